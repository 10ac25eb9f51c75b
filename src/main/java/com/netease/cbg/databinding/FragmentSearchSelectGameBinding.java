/*
 * Implements ViewBinding around a private LinearLayout field, which getRoot returns directly with
 * the narrower LinearLayout type.
 */
package com.netease.cbg.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 搜索选择游戏界面
 */
public final class FragmentSearchSelectGameBinding implements ViewBinding {
    @NonNull
    private LinearLayout root;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
