/*
 * Binds the item_rb_check_button layout, whose root is itself a RadioButton, so the binding holds
 * only that root and does no child lookups. inflate builds the view and hands it to bind. Both
 * methods consult the static thunder through ThunderUtil before doing their own work.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemRbCheckButtonBinding implements ViewBinding {
    /**
     * While this is null, neither factory calls canDrop.
     */
    public static Thunder thunder;
    @NonNull
    private final RadioButton rootView;

    private ItemRbCheckButtonBinding(@NonNull RadioButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRbCheckButtonBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 17967)) {
                return (ItemRbCheckButtonBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 17967);
            }
        }
        ThunderUtil.canTrace(17967);
        // The root is attached by addView after inflating with false, so a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_rb_check_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRbCheckButtonBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 17968)) {
                return (ItemRbCheckButtonBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 17968);
            }
        }
        ThunderUtil.canTrace(17968);
        // With no children to find, the only check is for a null root. A non-null view that is not
        // a RadioButton fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemRbCheckButtonBinding((RadioButton) rootView);
    }
}
