/*
 * Binds the child views of a ConstraintLayout item layout into one object with typed final fields:
 * an icon, a FlowLayout of highlights, a description text and a PriceTextView. inflate builds the
 * view tree from R.layout.viewholder_similar_equip_item and hands its root to bind. bind looks up
 * each child by ID and constructs the binding. Both static methods first consult the shared static
 * thunder field through ThunderUtil, and may return the result of ThunderUtil.drop instead of
 * running the rest of their body.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.PriceTextView;

public final class ViewholderSimilarEquipItemBinding implements ViewBinding {
    /**
     * Shared by every call to inflate and bind. While it is null, both methods go straight to
     * their normal inflate or lookup path.
     */
    public static Thunder thunder;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final FlowLayout highlightLayout;
    @NonNull
    public final TextView descText;
    @NonNull
    public final PriceTextView priceDesc;

    private ViewholderSimilarEquipItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull FlowLayout highlightLayout, @NonNull TextView descText, @NonNull PriceTextView priceDesc) {
        this.rootView = rootView;
        this.icon = icon;
        this.highlightLayout = highlightLayout;
        this.descText = descText;
        this.priceDesc = priceDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderSimilarEquipItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // The same integer key goes to canDrop, drop and canTrace, so all three calls refer to
            // this one method. bind uses a different key.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 19352)) {
                return (ViewholderSimilarEquipItemBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 19352);
            }
        }
        ThunderUtil.canTrace(19352);
        // With attachToRoot false the inflater returns the inflated root itself rather than the
        // parent, and bind needs that root. Passing parent still lets the inflater build layout
        // params from it.
        View root = inflater.inflate(R.layout.viewholder_similar_equip_item, parent, false);
        if (attachToParent) {
            // Precondition: attachToParent true needs a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderSimilarEquipItemBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 19353)) {
                return (ViewholderSimilarEquipItemBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 19353);
            }
        }
        ThunderUtil.canTrace(19353);
        // id is set before each lookup, so when a lookup fails it still holds the ID that was
        // missing. For example, if the icon is found but layout_highlight is not, the exception
        // names layout_highlight.
        int id = R.id.imageview_icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.layout_highlight;
            FlowLayout highlightLayout = ViewBindings.findChildViewById(rootView, id);
            if (highlightLayout != null) {
                id = R.id.txt_desc;
                TextView descText = ViewBindings.findChildViewById(rootView, id);
                if (descText != null) {
                    id = R.id.txt_price_desc;
                    PriceTextView priceDesc = ViewBindings.findChildViewById(rootView, id);
                    if (priceDesc != null) {
                        // The root cast assumes the layout root is a ConstraintLayout. Any other
                        // root type throws ClassCastException here instead of the missing-view
                        // error.
                        return new ViewholderSimilarEquipItemBinding((ConstraintLayout) rootView, icon, highlightLayout, descText, priceDesc);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
        // readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
