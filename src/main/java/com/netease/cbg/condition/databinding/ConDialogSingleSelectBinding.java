/*
 * Inflates the con_dialog_single_select layout and binds its single list view for the dialog's
 * caller. The root must be a MaxHeightLinearLayout, and it doubles as layoutRoot. bind finds
 * list_condition among the root's descendants and throws a NullPointerException naming the id if
 * it is absent.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;
import com.netease.xyqcbg.widget.MaxHeightLinearLayout;

/**
 * Binding class for con_dialog_single_select.xml
 */
public final class ConDialogSingleSelectBinding implements ViewBinding {
    /**
     * Returned by getRoot and identical to layoutRoot.
     */
    @NonNull
    private final MaxHeightLinearLayout rootView;

    /**
     * Filled by casting rootView in bind, not by an id lookup.
     */
    @NonNull
    public final MaxHeightLinearLayout layoutRoot;

    @NonNull
    public final ListView listCondition;

    private ConDialogSingleSelectBinding(@NonNull MaxHeightLinearLayout rootView,
            @NonNull MaxHeightLinearLayout layoutRoot, @NonNull ListView listCondition) {
        this.rootView = rootView;
        this.layoutRoot = layoutRoot;
        this.listCondition = listCondition;
    }

    @Override
    @NonNull
    public MaxHeightLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConDialogSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConDialogSingleSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so that attaching happens only via addView below, and only
        // for a non-null parent.
        View root = inflater.inflate(R.layout.con_dialog_single_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConDialogSingleSelectBinding bind(@NonNull View rootView) {
        // Keeps the id being searched, so the error after the block can name it.
        int id;
        missingId: {
            // A root of any other class fails here with ClassCastException before any id lookup.
            MaxHeightLinearLayout layoutRoot = (MaxHeightLinearLayout) rootView;

            id = R.id.list_condition;
            ListView listCondition = ViewBindings.findChildViewById(rootView, id);
            if (listCondition == null) {
                break missingId;
            }

            return new ConDialogSingleSelectBinding((MaxHeightLinearLayout) rootView, layoutRoot,
                    listCondition);
        }
        // Reached only by the break, when list_condition is absent; its resource name is appended
        // to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
