/*
 * Implements ViewBinding with one TextView root field, which getRoot returns as stored.
 */
package com.netease.cbg.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutSearchRewriteQueryBinding implements ViewBinding {
    @NonNull
    private TextView root;

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }
}
