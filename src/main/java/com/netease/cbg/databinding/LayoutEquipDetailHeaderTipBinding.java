/*
 * Binds a tip bar whose LinearLayout root holds a close ImageView and a tip TextView, found under
 * iv_tip_close and tv_equip_tip. bind first offers the call to the static thunderPatch. It then
 * looks up the two children in that order and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutEquipDetailHeaderTipBinding implements ViewBinding {
    public static Thunder thunderPatch;
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final TextView tipText;

    private LayoutEquipDetailHeaderTipBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView closeIcon, @NonNull TextView tipText) {
        this.rootLayout = rootView;
        this.closeIcon = closeIcon;
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutEquipDetailHeaderTipBinding bind(@NonNull View rootView) {
        // Hand the call to the patch if it takes over this method.
        if (thunderPatch != null
                && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{View.class}, null,
                thunderPatch, true, 15923)) {
            return (LayoutEquipDetailHeaderTipBinding) ThunderUtil.drop(new Object[]{rootView},
                    new Class[]{View.class}, null, thunderPatch, true, 15923);
        }
        ThunderUtil.canTrace(15923);
        int id;
        // If iv_tip_close is missing, the break happens with id still set to it, and tv_equip_tip
        // is never looked up.
        missingId:
        {
            id = R.id.iv_tip_close;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.tv_equip_tip;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; a root of any other class throws
            // ClassCastException here, after both children were found.
            return new LayoutEquipDetailHeaderTipBinding((LinearLayout) rootView, closeIcon,
                    tipText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
