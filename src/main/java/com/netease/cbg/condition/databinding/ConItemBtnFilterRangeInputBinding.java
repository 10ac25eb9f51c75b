/*
 * Inflates the con_item_btn_filter_range_input layout, whose FrameLayout root holds one TextView
 * with id btn. bind looks up that view and throws a NullPointerException naming the id if it is
 * missing. It then casts the root and builds the binding.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

/**
 * Binding class for con_item_btn_filter_range_input.xml
 */
public final class ConItemBtnFilterRangeInputBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Declared as a TextView, so the layout's btn view must be a TextView or a subclass of it.
     */
    @NonNull
    public final TextView btn;

    private ConItemBtnFilterRangeInputBinding(@NonNull FrameLayout rootView, @NonNull TextView btn) {
        this.rootView = rootView;
        this.btn = btn;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConItemBtnFilterRangeInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConItemBtnFilterRangeInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false defers attaching; the root is added to parent only when attachToParent is true,
        // and then parent must be non-null.
        View root = inflater.inflate(R.layout.con_item_btn_filter_range_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConItemBtnFilterRangeInputBinding bind(@NonNull View rootView) {
        // Holds R.id.btn while it is searched, so the error below can name it.
        int id;
        missingId: {
            id = R.id.btn;
            TextView btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            // The root cast happens here, after the lookup, so a root that is not a FrameLayout
            // fails with ClassCastException.
            return new ConItemBtnFilterRangeInputBinding((FrameLayout) rootView, btn);
        }
        // Runs only when btn is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
