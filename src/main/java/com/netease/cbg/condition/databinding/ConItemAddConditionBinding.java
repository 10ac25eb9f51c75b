/*
 * Inflates the con_item_add_condition layout and binds a condition container and a delete label
 * under a LinearLayout root. bind looks up ll_condition_container and then tv_delete, and the
 * first missing id is named in a NullPointerException. The root is cast only when both lookups
 * succeed.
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
 * Binding class for con_item_add_condition.xml
 */
public final class ConItemAddConditionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A child found by id, distinct from the root even though both are LinearLayouts.
     */
    @NonNull
    public final LinearLayout llConditionContainer;

    @NonNull
    public final TextView tvDelete;

    private ConItemAddConditionBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llConditionContainer, @NonNull TextView tvDelete) {
        this.rootView = rootView;
        this.llConditionContainer = llConditionContainer;
        this.tvDelete = tvDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConItemAddConditionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConItemAddConditionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the root is added to parent only in the branch below, which must
        // have a non-null parent.
        View root = inflater.inflate(R.layout.con_item_add_condition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConItemAddConditionBinding bind(@NonNull View rootView) {
        // Tracks which lookup is running so that the message after the block names the right view.
        int id;
        missingId: {
            // Checked first, so when both views are absent, only ll_condition_container appears in
            // the error.
            id = R.id.ll_condition_container;
            LinearLayout llConditionContainer = ViewBindings.findChildViewById(rootView, id);
            if (llConditionContainer == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after both children are found, and throws
            // ClassCastException for any other root class.
            return new ConItemAddConditionBinding((LinearLayout) rootView, llConditionContainer,
                    tvDelete);
        }
        // Reached only through a break; getResourceName turns the failing id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
