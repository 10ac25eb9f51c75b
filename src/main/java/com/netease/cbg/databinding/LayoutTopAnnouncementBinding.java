/*
 * Implements ViewBinding only by returning the private LinearLayout field rootLayout from getRoot;
 * the class declares no constructor, inflate or bind method.
 */
package com.netease.cbg.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutTopAnnouncementBinding implements ViewBinding{
    @NonNull
    private LinearLayout rootLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
