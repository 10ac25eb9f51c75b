/*
 * Binds an inflated LinearLayout root that holds a nested equipment item and exposes that item as
 * its own binding object, alongside a few sibling views. bind first lets the static thunder hook
 * supply the result, then finds each child in order. It builds the nested binding from the
 * equip_container view as soon as that view is found. The first null lookup throws a
 * NullPointerException naming that id.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class EquipWithExposureSaleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListItemEquipNewBinding equipContainer;

    @NonNull
    public final FrameLayout flExposurePutOnSaleContainer;

    @NonNull
    public final ImageView ivArrowRed;

    @NonNull
    public final LinearLayout layoutEquipInfo;

    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final TextView tvFirst;

    @NonNull
    public final TextView tvKeyData;

    @NonNull
    public final TextView tvSecond;

    private EquipWithExposureSaleBinding(@NonNull LinearLayout rootView,
            @NonNull ListItemEquipNewBinding equipContainer,
            @NonNull FrameLayout flExposurePutOnSaleContainer, @NonNull ImageView ivArrowRed,
            @NonNull LinearLayout layoutEquipInfo, @NonNull LinearLayout rootContainer,
            @NonNull TextView tvFirst, @NonNull TextView tvKeyData, @NonNull TextView tvSecond) {
        this.rootView = rootView;
        this.equipContainer = equipContainer;
        this.flExposurePutOnSaleContainer = flExposurePutOnSaleContainer;
        this.ivArrowRed = ivArrowRed;
        this.layoutEquipInfo = layoutEquipInfo;
        this.rootContainer = rootContainer;
        this.tvFirst = tvFirst;
        this.tvKeyData = tvKeyData;
        this.tvSecond = tvSecond;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EquipWithExposureSaleBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            // The constant 17024 is shared by canDrop, drop and canTrace here, and a hook that
            // takes the call skips every lookup, including the nested bind.
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 17024)) {
                return ((EquipWithExposureSaleBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null, thunder, true, 17024));
            }
        }
        ThunderUtil.canTrace(17024);
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.equip_container;
            // Kept as a plain View because it is only passed on to ListItemEquipNewBinding.bind,
            // which accepts a View.
            View equipContainer = ViewBindings.findChildViewById(rootView, id);
            if (equipContainer == null) {
                break missingId;
            }
            // Built before the remaining lookups, so the nested bind has already run even when a
            // later sibling such as tv_second turns out to be missing and this call then throws.
            ListItemEquipNewBinding equipContainerBinding = ListItemEquipNewBinding.bind(equipContainer);

            id = R.id.fl_exposure_put_on_sale_container;
            FrameLayout flExposurePutOnSaleContainer = ViewBindings.findChildViewById(rootView, id);
            if (flExposurePutOnSaleContainer == null) {
                break missingId;
            }

            id = R.id.iv_arrow_red;
            ImageView ivArrowRed = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowRed == null) {
                break missingId;
            }

            id = R.id.layout_equip_info;
            LinearLayout layoutEquipInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutEquipInfo == null) {
                break missingId;
            }

            // Uses rootView itself rather than a lookup, so id is untouched, and a root that is
            // not a LinearLayout fails with ClassCastException instead of the missing-view
            // message.
            LinearLayout rootContainer = (LinearLayout) rootView;

            id = R.id.tv_first;
            TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
            if (tvFirst == null) {
                break missingId;
            }

            id = R.id.tv_key_data;
            TextView tvKeyData = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyData == null) {
                break missingId;
            }

            id = R.id.tv_second;
            TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvSecond == null) {
                break missingId;
            }

            return new EquipWithExposureSaleBinding((LinearLayout) rootView,
                    equipContainerBinding, flExposurePutOnSaleContainer, ivArrowRed, layoutEquipInfo,
                    rootContainer, tvFirst, tvKeyData, tvSecond);
        }
        // id was last set just before the failing lookup; for example, a missing tv_key_data gives
        // a message ending in id/tv_key_data.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    /**
     * Separate from the thunder fields of the other binding classes, since each class declares its
     * own static field; null means the hook is skipped.
     */
    public static Thunder thunder;
 }
