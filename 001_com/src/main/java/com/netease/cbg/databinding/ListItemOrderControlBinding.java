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

/** Binding for list_item_order_control (an order row's state texts and buttons, OrderControlViewHolder). */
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
    public static ListItemOrderControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_order_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemOrderControlBinding bind(@NonNull View view) {
        CountDownTextView autoConfirmCountDown = ViewBindings.findChildViewById(view, R.id.auto_confirm_count_down);
        if (autoConfirmCountDown == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.auto_confirm_count_down)));
        }
        return new ListItemOrderControlBinding((LinearLayout) view, autoConfirmCountDown);
    }
}
