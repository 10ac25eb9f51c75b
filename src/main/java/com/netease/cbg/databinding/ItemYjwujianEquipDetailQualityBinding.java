/*
 * Binds the item_yjwujian_equip_detail_quality layout, a LinearLayout root holding a quality icon
 * and two TextViews for the id and the name. inflate creates the layout and forwards its root to
 * bind. bind fetches the three children in a fixed order and either returns the holder or throws
 * with the first missing id. Both factories first give the static thunder hook a chance to supply
 * the result through ThunderUtil.canDrop and drop.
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

public final class ItemYjwujianEquipDetailQualityBinding implements ViewBinding {
    /**
     * One static hook for both factories; a null value means every call inflates or looks up views
     * normally.
     */
    public static Thunder thunder;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView qualityIcon;

    @NonNull
    public final TextView qualityId;

    @NonNull
    public final TextView qualityName;

    private ItemYjwujianEquipDetailQualityBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView qualityIcon,
            @NonNull TextView qualityId, @NonNull TextView qualityName) {
        this.rootLayout = rootLayout;
        this.qualityIcon = qualityIcon;
        this.qualityId = qualityId;
        this.qualityName = qualityName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemYjwujianEquipDetailQualityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // When canDrop returns true, the drop result is cast and returned, and no layout is
            // inflated.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null,
                    thunder, true, 18102)) {
                return (ItemYjwujianEquipDetailQualityBinding) ThunderUtil.drop(new Object[]{inflater, parent,
                        new Boolean(attachToParent)}, argTypes, null, thunder, true, 18102);
            }
        }
        ThunderUtil.canTrace(18102);
        // The root is inflated detached so that bind receives the LinearLayout itself. It is added
        // to parent only on request, which makes a non-null parent required in that case.
        View root = inflater.inflate(R.layout.item_yjwujian_equip_detail_quality, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemYjwujianEquipDetailQualityBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 18103)) {
                return (ItemYjwujianEquipDetailQualityBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes,
                        null, thunder, true, 18103);
            }
        }
        ThunderUtil.canTrace(18103);
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The order is iv_quality_icon, tv_quality_id, then tv_quality_name. For example, with the
        // icon and the id text present but the name text absent, id ends as R.id.tv_quality_name
        // and the exception reports that resource. Only the first absent view is ever reported.
        missingId:
        {
            id = R.id.iv_quality_icon;
            ImageView qualityIcon = ViewBindings.findChildViewById(rootView, id);
            if (qualityIcon != null) {
                id = R.id.tv_quality_id;
                TextView qualityId = ViewBindings.findChildViewById(rootView, id);
                if (qualityId != null) {
                    id = R.id.tv_quality_name;
                    TextView qualityName = ViewBindings.findChildViewById(rootView, id);
                    if (qualityName != null) {
                        // The LinearLayout cast is reached only when all three children exist; any
                        // other root type throws ClassCastException.
                        return new ItemYjwujianEquipDetailQualityBinding((LinearLayout) rootView, qualityIcon, qualityId,
                                qualityName);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
