/*
 * Binds the item_alipay_payments_record layout's root and its required children to typed fields
 * through a single bind method, with no inflate overloads. The root is exposed twice, as getRoot
 * and as the public content field. As in the other bindings, a non-null static thunder lets
 * ThunderUtil return a substitute result before any lookup runs.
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

public final class ItemAlipayPaymentsRecordBinding implements ViewBinding {
    /**
     * Checked only in bind, the sole factory method here.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView alipayRedPoint;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView tvAlipayRecord;

    @NonNull
    public final TextView tvHasAlipayNewIncome;

    private ItemAlipayPaymentsRecordBinding(@NonNull LinearLayout root,
            @NonNull ImageView alipayRedPoint, @NonNull LinearLayout content,
            @NonNull TextView tvAlipayRecord, @NonNull TextView tvHasAlipayNewIncome) {
        this.root = root;
        this.alipayRedPoint = alipayRedPoint;
        this.content = content;
        this.tvAlipayRecord = tvAlipayRecord;
        this.tvHasAlipayNewIncome = tvHasAlipayNewIncome;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Expects a view already inflated from this layout. It runs three id lookups and throws on the
     * first one that fails.
     */
    @NonNull
    public static ItemAlipayPaymentsRecordBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] type = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView},type,null, thunder,true,17596)) {
                return (ItemAlipayPaymentsRecordBinding) ThunderUtil.drop(new Object[]{rootView},type,null,thunder,true,17596);
            }
        }
        ThunderUtil.canTrace(17596);

        int id;
        missingId: {
            id = R.id.iv_alipay_red_point;
            ImageView alipayRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (alipayRedPoint == null) {
                break missingId;
            }

            // The content field is the root itself, so it is cast directly rather than looked up.
            // The library's child search does not examine rootView itself, so a lookup would not
            // find the root.
            LinearLayout content = (LinearLayout) rootView;

            id = R.id.tv_alipay_record;
            TextView tvAlipayRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvAlipayRecord == null) {
                break missingId;
            }

            id = R.id.tv_has_alipay_new_income;
            TextView tvHasAlipayNewIncome = ViewBindings.findChildViewById(rootView, id);
            if (tvHasAlipayNewIncome == null) {
                break missingId;
            }

            return new ItemAlipayPaymentsRecordBinding((LinearLayout) rootView, alipayRedPoint,
                    content, tvAlipayRecord, tvHasAlipayNewIncome);
        }
        // At this point id holds whichever of the two text view ids or the red point id failed
        // first. The exception message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
