/*
 * Wraps a layout whose root is a single TextView, so that root is the only view held and bind
 * performs no child lookups.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutEquipDetailTipBelowHeaderBinding implements ViewBinding {
    public static Thunder thunderHolder;
    @NonNull
    private final TextView tipText;

    private LayoutEquipDetailTipBelowHeaderBinding(@NonNull final TextView tipText) {
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return tipText;
    }

    @NonNull
    public static LayoutEquipDetailTipBelowHeaderBinding bind(@NonNull final View view) {
        // As in the other bindings, a set hook that canDrop accepts short-circuits the call to the
        // cast result of ThunderUtil.drop.
        if (thunderHolder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunderHolder, true, 15926)) {
                return (LayoutEquipDetailTipBelowHeaderBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, thunderHolder, true, 15926);
            }
        }
        ThunderUtil.canTrace(15926);
        // The null check follows the hook branch, so a null view still reaches canDrop first; a
        // root that is not a TextView fails at the cast.
        if (view != null) {
            return new LayoutEquipDetailTipBelowHeaderBinding((TextView) view);
        }
        throw new NullPointerException("rootView");
    }
}
