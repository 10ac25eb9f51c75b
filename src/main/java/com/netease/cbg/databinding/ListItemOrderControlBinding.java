package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbgbase.widget.CountDownTextView;

/** The order item's control block (list_item_order_control): the auto-confirm countdown. */
public final class ListItemOrderControlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CountDownTextView autoConfirmCountDown;

    private ListItemOrderControlBinding(@NonNull LinearLayout rootView, @NonNull CountDownTextView autoConfirmCountDown) {
        this.rootView = rootView;
        this.autoConfirmCountDown = autoConfirmCountDown;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemOrderControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemOrderControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_order_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemOrderControlBinding bind(@NonNull View rootView) {
        CountDownTextView autoConfirmCountDown = ViewBindings.findChildViewById(rootView, R.id.auto_confirm_count_down);
        if (autoConfirmCountDown == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.auto_confirm_count_down));
        }
        return new ListItemOrderControlBinding((LinearLayout) rootView, autoConfirmCountDown);
    }
}
