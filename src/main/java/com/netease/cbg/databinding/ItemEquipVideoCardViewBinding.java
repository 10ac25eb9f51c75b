/*
 * Binds the item_equip_video_card_view layout, whose LinearLayout root is itself exposed as
 * cardContent. inflate(inflater) forwards to inflateAndAttach with no parent and no attachment;
 * inflateAndAttach inflates the layout and hands the root to bind, and bind only casts the root.
 * Each of the three methods checks the static thunder hook first and can return its drop result
 * instead of continuing.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemEquipVideoCardViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same LinearLayout as rootView; bind casts the root into it rather than searching for a
     * child.
     */
    @NonNull
    public final LinearLayout cardContent;

    private ItemEquipVideoCardViewBinding(@NonNull LinearLayout rootView,
                                          @NonNull LinearLayout cardContent) {
        this.rootView = rootView;
        this.cardContent = cardContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEquipVideoCardViewBinding inflate(@NonNull LayoutInflater inflater) {
        Thunder thunder = ItemEquipVideoCardViewBinding.thunder;
        if (thunder != null) {
            Class[] paramTypes = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, paramTypes, null, thunder, true, 17741)) {
                return (ItemEquipVideoCardViewBinding) ThunderUtil.drop(new Object[]{inflater}, paramTypes, null, thunder, true, 17741);
            }
        }
        ThunderUtil.canTrace(17741);
        // With a null parent, LayoutInflater ignores the root element's layout_ attributes, so
        // this root carries no parent-specific layout params until a container adds it.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ItemEquipVideoCardViewBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The hook is checked again here even when inflate is the caller, since inflateAndAttach
        // reads the static field on its own.
        if (thunder != null) {
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunder, true, 17742)) {
                return (ItemEquipVideoCardViewBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunder, true, 17742);
            }
        }
        ThunderUtil.canTrace(17742);
        View root = inflater.inflate(R.layout.item_equip_video_card_view, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEquipVideoCardViewBinding bind(@NonNull View rootView) {
        // Local copy of the static hook, so the null check and both ThunderUtil calls see one
        // reference.
        Thunder thunder = ItemEquipVideoCardViewBinding.thunder;
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 17743)) {
                return (ItemEquipVideoCardViewBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null, thunder, true, 17743);
            }
        }
        ThunderUtil.canTrace(17743);
        // The explicit check turns a null root into a NullPointerException with the message
        // rootView, before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here; no id lookup happens
        // in this binding.
        LinearLayout cardContent = (LinearLayout) rootView;

        return new ItemEquipVideoCardViewBinding((LinearLayout) rootView, cardContent);
    }

    /**
     * Static hook read by all three methods; while null, each always takes its normal path.
     */
    public static Thunder thunder;
}
