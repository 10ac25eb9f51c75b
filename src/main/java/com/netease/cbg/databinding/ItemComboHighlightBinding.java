/*
 * Binds a LinearLayout row that holds two TextViews, prefixDesc and suffixDesc, found by resource
 * ID. inflate builds the item_combo_highlight layout, optionally adds it to a parent, and passes
 * the new root to bind. bind checks both IDs in order and throws on the first missing one. Each
 * method first lets the thunder hook supply its result.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemComboHighlightBinding implements ViewBinding {
    /**
     * When non-null, bind and inflate consult ThunderUtil and may return its result without
     * running their own body.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView prefixDesc;
    @NonNull
    public final TextView suffixDesc;

    private ItemComboHighlightBinding(@NonNull LinearLayout rootLayout, @NonNull TextView prefixDesc,
            @NonNull TextView suffixDesc) {
        this.rootLayout = rootLayout;
        this.prefixDesc = prefixDesc;
        this.suffixDesc = suffixDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemComboHighlightBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            // A true answer from canDrop returns drop's object directly, so neither lookup runs.
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 17704)) {
                return (ItemComboHighlightBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 17704);
            }
        }
        ThunderUtil.canTrace(17704);
        // id is overwritten before each lookup so that after a failure it names the view that was
        // missing.
        int id = R.id.tv_prefix_desc;
        TextView prefixDesc = ViewBindings.findChildViewById(rootView, id);
        if (prefixDesc != null) {
            id = R.id.tv_suffix_desc;
            TextView suffixDesc = ViewBindings.findChildViewById(rootView, id);
            if (suffixDesc != null) {
                // The root is cast to LinearLayout only after both TextViews are found; a root of
                // another class throws ClassCastException here.
                return new ItemComboHighlightBinding((LinearLayout) rootView, prefixDesc, suffixDesc);
            }
        }
        // Example: if tv_prefix_desc is found but tv_suffix_desc is not, id holds
        // R.id.tv_suffix_desc and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemComboHighlightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, attachToParent}, argTypes, null, thunder, true, 17703)) {
                return (ItemComboHighlightBinding) ThunderUtil.drop(new Object[]{inflater, parent, attachToParent}, argTypes, null, thunder, true, 17703);
            }
        }
        ThunderUtil.canTrace(17703);
        // Inflating without attaching returns the new root itself rather than parent, and parent,
        // when given, still provides layout params.
        View root = inflater.inflate(R.layout.item_combo_highlight, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so a missing child throws with the root already added
        // to parent.
        return bind(root);

    }
}
