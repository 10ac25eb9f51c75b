/*
 * Binds the item_yjwj_equip_detail_upgrade_ui_entrance layout, a ConstraintLayout root holding an
 * icon ImageView and a name TextView. inflate builds the layout and passes its root to bind. bind
 * finds both children and wraps them, or throws NullPointerException naming the missing id. Either
 * factory may instead return whatever ThunderUtil.drop yields, when the static thunder is set and
 * canDrop approves.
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

public final class ItemYjwjEquipDetailUpgradeUiEntranceBinding implements ViewBinding {
    /**
     * Shared static hook read by inflate and bind; if it is left null, both go straight to their
     * normal paths.
     */
    public static Thunder thunder;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView entranceIcon;

    @NonNull
    public final TextView entranceName;

    private ItemYjwjEquipDetailUpgradeUiEntranceBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView entranceIcon, @NonNull TextView entranceName) {
        this.rootLayout = rootLayout;
        this.entranceIcon = entranceIcon;
        this.entranceName = entranceName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemYjwjEquipDetailUpgradeUiEntranceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            // The Class array mirrors the method signature, with Boolean.TYPE for the primitive
            // flag, and travels with the boxed argument values.
            Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null,
                    thunder, true, 18096)) {
                return (ItemYjwjEquipDetailUpgradeUiEntranceBinding) ThunderUtil.drop(new Object[]{inflater, parent,
                        new Boolean(attachToParent)}, argTypes, null, thunder, true, 18096);
            }
        }
        ThunderUtil.canTrace(18096);
        // attachToRoot is false so that the inflated root, not parent, reaches bind; attaching
        // happens separately and then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_yjwj_equip_detail_upgrade_ui_entrance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemYjwjEquipDetailUpgradeUiEntranceBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 18097)) {
                return (ItemYjwjEquipDetailUpgradeUiEntranceBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes,
                        null, thunder, true, 18097);
            }
        }
        ThunderUtil.canTrace(18097);
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // There are only two lookups: iv_entrance_icon first, then tv_entrance_name. If the icon
        // is absent, id stays R.id.iv_entrance_icon; if only the name is absent, id is
        // R.id.tv_entrance_name. A failed check falls out of the block to the throw below.
        missingId:
        {
            id = R.id.iv_entrance_icon;
            ImageView entranceIcon = ViewBindings.findChildViewById(rootView, id);
            if (entranceIcon != null) {
                id = R.id.tv_entrance_name;
                TextView entranceName = ViewBindings.findChildViewById(rootView, id);
                if (entranceName != null) {
                    // The ConstraintLayout cast runs only after both children are found; a root of
                    // another type raises ClassCastException here.
                    return new ItemYjwjEquipDetailUpgradeUiEntranceBinding((ConstraintLayout) rootView, entranceIcon,
                            entranceName);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
