/*
 * Binds the item_search_keyword layout, which is a LinearLayout root with a close ImageView and a
 * label TextView. inflate creates the tree and passes it to bind, which resolves both children by
 * id before building the binding. Either factory may instead return what ThunderUtil.drop
 * supplies, when the static thunder is set and canDrop agrees.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemSearchKeywordBinding implements ViewBinding {
    /**
     * When this is set, it is consulted before every inflate and bind call.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final TextView label;

    /**
     * This constructor is reached only from bind, once both children have been found.
     */
    private ItemSearchKeywordBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon,
                                     @NonNull TextView label) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 15871)) {
                return (ItemSearchKeywordBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 15871);
            }
        }
        ThunderUtil.canTrace(15871);
        // The root is created without attaching, so parent only contributes layout params. A true
        // attachToParent requires a non-null parent for the addView call below.
        View root = inflater.inflate(R.layout.item_search_keyword, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchKeywordBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 15872)) {
                return (ItemSearchKeywordBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 15872);
            }
        }
        ThunderUtil.canTrace(15872);
        int id;
        // iv_close is checked before tv_label, so if both are missing the error names iv_close.
        missingId: {
            id = R.id.iv_close;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // A root other than a LinearLayout throws ClassCastException here.
            return new ItemSearchKeywordBinding((LinearLayout) rootView, closeIcon, label);
        }
        // This is reached only through a break. id then holds the missing view's id, which is
        // turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
