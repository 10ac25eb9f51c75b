/*
 * Implements ViewBinding by returning the private RelativeLayout field rootLayout from getRoot;
 * the class declares no constructor, inflate or bind.
 */
package com.netease.cbg.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutTipsCommonNewBinding implements ViewBinding{
    @NonNull
    private RelativeLayout rootLayout;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
