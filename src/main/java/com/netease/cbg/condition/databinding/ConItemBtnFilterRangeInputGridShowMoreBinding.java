/*
 * Inflates the con_item_btn_filter_range_input_grid_show_more layout, which has a LinearLayout
 * root and one tv_option text view. bind looks up that view and throws a NullPointerException
 * naming its id when it is absent. It then casts the root and builds the binding.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

/**
 * Binding class for con_item_btn_filter_range_input_grid_show_more.xml
 */
public final class ConItemBtnFilterRangeInputGridShowMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound by the tv_option id, the same id name that the grid check binding uses; each binding
     * resolves it only within its own root.
     */
    @NonNull
    public final TextView tvOption;

    private ConItemBtnFilterRangeInputGridShowMoreBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvOption) {
        this.rootView = rootView;
        this.tvOption = tvOption;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConItemBtnFilterRangeInputGridShowMoreBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConItemBtnFilterRangeInputGridShowMoreBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; the root is added to parent only when attachToParent is
        // true, so parent must not be null then.
        View root = inflater.inflate(R.layout.con_item_btn_filter_range_input_grid_show_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConItemBtnFilterRangeInputGridShowMoreBinding bind(@NonNull View rootView) {
        // Set to R.id.tv_option before the lookup so the throw below can report it.
        int id;
        missingId: {
            id = R.id.tv_option;
            TextView tvOption = ViewBindings.findChildViewById(rootView, id);
            if (tvOption == null) {
                break missingId;
            }

            // The cast comes after the lookup, so a root of another class fails with
            // ClassCastException only once tv_option has been found.
            return new ConItemBtnFilterRangeInputGridShowMoreBinding((LinearLayout) rootView,
                    tvOption);
        }
        // Reached only through the break when tv_option is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
