/*
 * Binds the dialog_consignment_sale_no_meet layout: a ConstraintLayout root with a close
 * ImageView, an item LinearLayout and two TextViews, each exposed as a final field. The
 * one-argument inflate forwards with no parent. The three-argument inflate builds the tree
 * detached, attaches it if asked, and passes the root to bind. bind resolves each child by ID and
 * throws a NullPointerException naming the first missing one. Each static method first gives the
 * static thunder field, through ThunderUtil, the chance to return a result itself.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class DialogConsignmentSaleNoMeetBinding implements ViewBinding {
    /**
     * Read by every static method. A null value skips the canDrop and drop calls and always runs
     * the lookups.
     */
    public static Thunder thunder;
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llItemContainer;

    @NonNull
    public final TextView tvDialogTitle;

    @NonNull
    public final TextView tvInstructions;

    /**
     * Reached only from bind, once all four lookups have succeeded, so every field is non-null.
     */
    private DialogConsignmentSaleNoMeetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
            @NonNull LinearLayout llItemContainer, @NonNull TextView tvDialogTitle, @NonNull TextView tvInstructions) {
        this.root = rootView;
        this.ivClose = ivClose;
        this.llItemContainer = llItemContainer;
        this.tvDialogTitle = tvDialogTitle;
        this.tvInstructions = tvInstructions;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogConsignmentSaleNoMeetBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, clsArr, null, thunder, true, 16659)) {
                return (DialogConsignmentSaleNoMeetBinding) ThunderUtil.drop(new Object[]{inflater}, clsArr, null, thunder, true, 16659);
            }
        }
        ThunderUtil.canTrace(16659);
        // Forwards with parent null and attachToParent false, so the caller receives an unattached
        // root.
        return DialogConsignmentSaleNoMeetBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConsignmentSaleNoMeetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 16660)) {
                return (DialogConsignmentSaleNoMeetBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 16660);
            }
        }
        ThunderUtil.canTrace(16660);
        // Inflating with false keeps the returned view as the layout root for bind. Attaching is
        // done on its own below.
        View root = inflater.inflate(R.layout.dialog_consignment_sale_no_meet, parent, false);
        // parent must be non-null when this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConsignmentSaleNoMeetBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 16661)) {
                return (DialogConsignmentSaleNoMeetBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 16661);
            }
        }
        ThunderUtil.canTrace(16661);

        int id;
        // Each step sets id before its lookup. Breaking out keeps the ID of the view that failed,
        // for the exception after the block.
        missingId:
        {
            // iv_close is checked first, so if it and tv_instructions are both missing, the
            // exception names only iv_close.
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_item_container;
            LinearLayout llItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (llItemContainer == null) {
                break missingId;
            }

            id = R.id.tv_dialog_title;
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            id = R.id.tv_instructions;
            TextView tvInstructions = ViewBindings.findChildViewById(rootView, id);
            if (tvInstructions == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout. A root of any other type throws
            // ClassCastException.
            return new DialogConsignmentSaleNoMeetBinding((ConstraintLayout) rootView, ivClose, llItemContainer,
                    tvDialogTitle, tvInstructions);
        }
        // The message joins the fixed prefix with the full resource name of id, for example the
        // name for R.id.ll_item_container when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
