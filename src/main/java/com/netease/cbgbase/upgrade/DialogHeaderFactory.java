package com.netease.cbgbase.upgrade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the header view that the upgrade and install dialogs add into their header container.
 */
public interface DialogHeaderFactory {

    /**
     * 创建更新对话框header view
     *
     * @param context 上下文
     * @param parent  view的容器
     * @return header view
     */
    View createUpgradeHeader(Context context, ViewGroup parent);

    /**
     * 创建安装对话框header view
     *
     * @param context 上下文
     * @param parent  view的容器
     * @return header view
     */
    View createInstallHeader(Context context, ViewGroup parent);
}
