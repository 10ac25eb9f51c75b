/*
 * Wraps the item_equip_promotion_tag layout, whose root is a single TextView, so the text field
 * and the root are the same object. inflate creates the view and passes it to bind, which needs no
 * id lookups and only casts the root. Both methods check the static thunder hook first and can
 * return its result in place of the normal path.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemEquipPromotionTagBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Same TextView as rootView, so changing text here changes the root view.
     */
    @NonNull
    public final TextView text;

    private ItemEquipPromotionTagBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEquipPromotionTagBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // When thunder is set and canDrop accepts the arguments, drop's result is returned and
        // nothing is inflated.
        if (thunder != null) {
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunder, true, 17736)) {
                return (ItemEquipPromotionTagBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunder, true, 17736);
            }
        }
        ThunderUtil.canTrace(17736);
        View root = inflater.inflate(R.layout.item_equip_promotion_tag, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEquipPromotionTagBinding bind(@NonNull View rootView) {
        Thunder thunder = ItemEquipPromotionTagBinding.thunder;
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 17737)) {
                return (ItemEquipPromotionTagBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null, thunder, true, 17737);
            }
        }
        ThunderUtil.canTrace(17737);
        // Despite the @NonNull annotation, this explicit check makes a null argument fail with the
        // message rootView before the cast is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here; no child search is done.
        TextView text = (TextView) rootView;

        return new ItemEquipPromotionTagBinding((TextView) rootView, text);
    }

    /**
     * Static hook shared by inflate and bind; while null, both always take the normal path.
     */
    public static Thunder thunder;
}
