package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;

/**
 * Binding of view_head, the pull-to-refresh header of the React Native refresh control
 * (CbgRefreshControlManager pads its content, CbgRefreshHeader animates the logo and sets the tip).
 */
public final class ViewHeadBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout headerContent;

    @NonNull
    public final ImageView ivXyqLogo;

    @NonNull
    public final TextView tvRefreshTip;

    private ViewHeadBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout headerContent,
                            @NonNull ImageView ivXyqLogo, @NonNull TextView tvRefreshTip) {
        this.rootView = rootView;
        this.headerContent = headerContent;
        this.ivXyqLogo = ivXyqLogo;
        this.tvRefreshTip = tvRefreshTip;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHeadBinding bind(@NonNull View rootView) {
        int id = R.id.header_content;
        LinearLayout headerContent = ViewBindings.findChildViewById(rootView, id);
        if (headerContent != null) {
            id = R.id.iv_xyq_logo;
            ImageView ivXyqLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivXyqLogo != null) {
                id = R.id.tv_refresh_tip;
                TextView tvRefreshTip = ViewBindings.findChildViewById(rootView, id);
                if (tvRefreshTip != null) {
                    return new ViewHeadBinding((FrameLayout) rootView, headerContent, ivXyqLogo, tvRefreshTip);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
