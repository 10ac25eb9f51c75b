package com.netease.cbgbase.upgrade;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Builds custom content holders that replace the default main area when a dialog's isEnabled() is
 * false.
 */
public interface DialogHolderFactory {

    /**
     * 创建更新对话框holder
     *
     * @param context 上下文
     * @param parent  view的容器
     * @return 更新对话框holder
     */
    UpgradeViewHolder createUpgradeHolder(Context context, ViewGroup parent);

    /**
     * 创建安装对话框holder
     *
     * @param context          上下文
     * @param parent           view的容器
     * @param delayAutoInstall 是否自动安装
     * @return 安装对话框holder
     */
    UpgradeViewHolder createInstallHolder(Context context, ViewGroup parent, Boolean delayAutoInstall);

    /**
     * 创建下载对话框holder
     *
     * @param context 上下文
     * @param parent  view的容器
     * @return 下载对话框holder
     */
    DownloadViewHolder createDownloadHolder(Context context, ViewGroup parent);
}
