/*
 * Binds a LinearLayout root holding an icon ImageView and two TextViews to typed fields. The class
 * has bind but no inflate, so a caller must obtain the view itself and pass its root. bind
 * resolves iv_equip_category_icon, tv_equip_category_desc and tv_equip_category_label in that
 * order, and constructs the binding or throws for the first one absent.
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

public final class LayoutVideoItemEquipCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivEquipCategoryIcon;

    @NonNull
    public final TextView tvEquipCategoryDesc;

    @NonNull
    public final TextView tvEquipCategoryLabel;

    private LayoutVideoItemEquipCategoryBinding(@NonNull LinearLayout rootView,
                                                @NonNull ImageView ivEquipCategoryIcon,
                                                @NonNull TextView tvEquipCategoryDesc,
                                                @NonNull TextView tvEquipCategoryLabel) {
        this.rootView = rootView;
        this.ivEquipCategoryIcon = ivEquipCategoryIcon;
        this.tvEquipCategoryDesc = tvEquipCategoryDesc;
        this.tvEquipCategoryLabel = tvEquipCategoryLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The thunder check below can return a binding before any lookup takes place.
     */
    @NonNull
    public static LayoutVideoItemEquipCategoryBinding bind(@NonNull View rootView) {
        // When thunder is set and ThunderUtil.canDrop accepts the argument and its View type,
        // drop's result is returned cast to this class.
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class};
            Object[] objArray = new Object[]{rootView};
            if (ThunderUtil.canDrop(objArray, clsArray, null, thunder, true, 18055)) {
                return (LayoutVideoItemEquipCategoryBinding) ThunderUtil.drop(objArray, clsArray, null, thunder, true, 18055);
            }
        }
        ThunderUtil.canTrace(18055);
        // Holds the id of the current lookup; after a break it still names the child that was
        // missing.
        int id;
        missingId:
        {
            id = R.id.iv_equip_category_icon;
            ImageView ivEquipCategoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivEquipCategoryIcon == null) {
                break missingId;
            }

            id = R.id.tv_equip_category_desc;
            TextView tvEquipCategoryDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvEquipCategoryDesc == null) {
                break missingId;
            }

            id = R.id.tv_equip_category_label;
            TextView tvEquipCategoryLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvEquipCategoryLabel == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout, else ClassCastException.
            return new LayoutVideoItemEquipCategoryBinding((LinearLayout) rootView, ivEquipCategoryIcon,
                    tvEquipCategoryDesc, tvEquipCategoryLabel);
        }
        // If only tv_equip_category_label is absent, the first two lookups pass and the message
        // names that third id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    /**
     * While null, bind performs only canTrace and the lookups.
     */
    public static Thunder thunder;
}
