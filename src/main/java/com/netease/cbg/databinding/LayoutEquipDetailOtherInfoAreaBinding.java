/*
 * Binds an inflated layout with a LinearLayout root to typed references for nine children: three
 * LinearLayouts, five TextViews and one plain View. bind first lets ThunderUtil short-circuit the
 * call through the static thunderHolder. Otherwise it resolves the children one after another with
 * ViewBindings.findChildViewById and builds the instance only when all of them exist. getRoot
 * returns the same view object that was passed to bind.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutEquipDetailOtherInfoAreaBinding implements ViewBinding {
    /**
     * Static and shared by all callers; only when it is non-null does bind consult ThunderUtil
     * before doing its own lookups.
     */
    public static Thunder thunderHolder;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llCanMigrateServer2;

    @NonNull
    public final LinearLayout llSellerInfo1;

    @NonNull
    public final LinearLayout llSellerInfo2;

    @NonNull
    public final TextView tvCanMigrateServerList;

    @NonNull
    public final TextView tvCanMigrateServerList2;

    @NonNull
    public final TextView tvEquipStatusDesc;

    @NonNull
    public final TextView tvSellerInfo1;

    @NonNull
    public final TextView tvSellerInfo2;

    @NonNull
    public final View vDivider;

    /**
     * Private, so instances come from bind; assignments mirror the parameters one to one with no
     * validation.
     */
    private LayoutEquipDetailOtherInfoAreaBinding(@NonNull final LinearLayout rootView, @NonNull final LinearLayout llCanMigrateServer2, @NonNull final LinearLayout llSellerInfo1, @NonNull final LinearLayout llSellerInfo2, @NonNull final TextView tvCanMigrateServerList, @NonNull final TextView tvCanMigrateServerList2, @NonNull final TextView tvEquipStatusDesc, @NonNull final TextView tvSellerInfo1, @NonNull final TextView tvSellerInfo2, @NonNull final View vDivider) {
        this.rootView = rootView;
        this.llCanMigrateServer2 = llCanMigrateServer2;
        this.llSellerInfo1 = llSellerInfo1;
        this.llSellerInfo2 = llSellerInfo2;
        this.tvCanMigrateServerList = tvCanMigrateServerList;
        this.tvCanMigrateServerList2 = tvCanMigrateServerList2;
        this.tvEquipStatusDesc = tvEquipStatusDesc;
        this.tvSellerInfo1 = tvSellerInfo1;
        this.tvSellerInfo2 = tvSellerInfo2;
        this.vDivider = vDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * view must be a LinearLayout whose descendants, excluding itself, carry every ID below; a
     * missing one ends in NullPointerException rather than a partial binding.
     */
    @NonNull
    public static LayoutEquipDetailOtherInfoAreaBinding bind(@NonNull final View view) {
        // A set hook that canDrop accepts for this one View argument makes bind return the cast
        // result of drop and skip everything after it.
        if (thunderHolder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunderHolder, true, 18379)) {
                return (LayoutEquipDetailOtherInfoAreaBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, thunderHolder, true, 18379);
            }
        }
        ThunderUtil.canTrace(18379);
        // id is updated before each lookup so the error names the first absent view: with both
        // seller-info rows missing, id stops at R.id.ll_seller_info_1 because the nested checks
        // stop there.
        int id = R.id.ll_can_migrate_server2;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_can_migrate_server2);
        if (linearLayout != null) {
            id = R.id.ll_seller_info_1;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_seller_info_1);
            if (linearLayout2 != null) {
                id = R.id.ll_seller_info_2;
                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_seller_info_2);
                if (linearLayout3 != null) {
                    id = R.id.tv_can_migrate_server_list;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_can_migrate_server_list);
                    if (textView != null) {
                        id = R.id.tv_can_migrate_server_list2;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_can_migrate_server_list2);
                        if (textView2 != null) {
                            id = R.id.tv_equip_status_desc;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_equip_status_desc);
                            if (textView3 != null) {
                                id = R.id.tv_seller_info_1;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_seller_info_1);
                                if (textView4 != null) {
                                    id = R.id.tv_seller_info_2;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_seller_info_2);
                                    if (textView5 != null) {
                                        id = R.id.v_divider;
                                        View viewFindChildViewById = ViewBindings.findChildViewById(view, R.id.v_divider);
                                        if (viewFindChildViewById != null) {
                                            // The cast of the root to LinearLayout happens only
                                            // after all nine lookups succeed, so a wrongly typed
                                            // root surfaces as ClassCastException here.
                                            return new LayoutEquipDetailOtherInfoAreaBinding((LinearLayout) view, linearLayout, linearLayout2, linearLayout3, textView, textView2, textView3, textView4, textView5, viewFindChildViewById);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message ends with the resource name in package:id/entry form, e.g. for v_divider
        // when only the divider is absent.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
