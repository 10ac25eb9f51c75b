/*
 * Binds the main equipment-detail header. Its LinearLayout root holds live containers, ViewStubs
 * that stay un-inflated until a caller needs them, and two included layouts that are wrapped in
 * their own binding classes. inflate builds the tree from layout_equip_detail_header_v3a and hands
 * it to bind, and bind can also be called directly on a tree inflated elsewhere. Both static
 * methods first give the thunderPatch hook the chance to take the call, each with its own integer
 * key. bind then looks up fourteen children by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundLinearLayout;

public final class LayoutEquipDetailHeaderV3aBinding implements ViewBinding {
    public static Thunder thunderPatch;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Holds the stub itself; ViewStub.inflate replaces the stub in its parent and returns the new
     * view, so this and the other stub fields never point at inflated content.
     */
    @NonNull
    public final ViewStub sellWhilePlayGuideStub;

    @NonNull
    public final FrameLayout videoCardContainer;

    @NonNull
    public final ViewStub baseInfoStub;

    @NonNull
    public final LinearLayout adEntranceContainer;

    @NonNull
    public final RoundLinearLayout belowPriceModule;

    @NonNull
    public final ViewStub headerPriceAreaStub;

    @NonNull
    public final ViewStub additionalDescStub;

    @NonNull
    public final ViewStub buyerServiceStub;

    @NonNull
    public final ViewStub noVideoPriceAreaStub;

    @NonNull
    public final ViewStub headerTipStub;

    @NonNull
    public final ViewStub inspectionStub;

    /**
     * Holds the binding that LayoutEquipDetailOtherInfoAreaBinding.bind built from the view found
     * under layout_equip_detail_other_info_area, not that view itself; equipInfo below works the
     * same way.
     */
    @NonNull
    public final LayoutEquipDetailOtherInfoAreaBinding otherInfoArea;

    @NonNull
    public final LayoutEquipDetailV3EquipInfoBinding equipInfo;

    @NonNull
    public final FrameLayout gameApkDownloadContainer;

    /**
     * Stores references only; nothing here inflates the stubs, so each is inflated later, when a
     * caller decides to.
     */
    private LayoutEquipDetailHeaderV3aBinding(@NonNull LinearLayout rootView,
            @NonNull ViewStub sellWhilePlayGuideStub,
            @NonNull FrameLayout videoCardContainer, @NonNull ViewStub baseInfoStub,
            @NonNull LinearLayout adEntranceContainer,
            @NonNull RoundLinearLayout belowPriceModule, @NonNull ViewStub headerPriceAreaStub,
            @NonNull ViewStub additionalDescStub, @NonNull ViewStub buyerServiceStub,
            @NonNull ViewStub noVideoPriceAreaStub, @NonNull ViewStub headerTipStub,
            @NonNull ViewStub inspectionStub,
            @NonNull LayoutEquipDetailOtherInfoAreaBinding otherInfoArea,
            @NonNull LayoutEquipDetailV3EquipInfoBinding equipInfo,
            @NonNull FrameLayout gameApkDownloadContainer) {
        this.rootLayout = rootView;
        this.sellWhilePlayGuideStub = sellWhilePlayGuideStub;
        this.videoCardContainer = videoCardContainer;
        this.baseInfoStub = baseInfoStub;
        this.adEntranceContainer = adEntranceContainer;
        this.belowPriceModule = belowPriceModule;
        this.headerPriceAreaStub = headerPriceAreaStub;
        this.additionalDescStub = additionalDescStub;
        this.buyerServiceStub = buyerServiceStub;
        this.noVideoPriceAreaStub = noVideoPriceAreaStub;
        this.headerTipStub = headerTipStub;
        this.inspectionStub = inspectionStub;
        this.otherInfoArea = otherInfoArea;
        this.equipInfo = equipInfo;
        this.gameApkDownloadContainer = gameApkDownloadContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * parent must be non-null whenever attachToParent is true, since parent.addView is called on
     * it; with attachToParent false, parent may be null.
     */
    @NonNull
    public static LayoutEquipDetailHeaderV3aBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Hand the call to the patch if it takes over this method.
        if (thunderPatch != null
                && ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)},
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, null,
                thunderPatch, true, 18375)) {
            return (LayoutEquipDetailHeaderV3aBinding) ThunderUtil.drop(
                    new Object[]{inflater, parent, new Boolean(attachToParent)},
                    new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, null,
                    thunderPatch, true, 18375);
        }
        ThunderUtil.canTrace(18375);
        // Inflating with attachToParent false lets parent supply only layout params; the root is
        // then added by hand, so it is attached before bind runs.
        View root = inflater.inflate(R.layout.layout_equip_detail_header_v3a, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Even a freshly inflated tree goes through the full lookup, so bind can still throw if
        // the layout lacks a required child.
        return bind(root);
    }

    /**
     * Must run before any stub is inflated: an inflated stub leaves the tree, so its id is found
     * only if the inflated view carries the same id, and otherwise bind throws.
     */
    @NonNull
    public static LayoutEquipDetailHeaderV3aBinding bind(@NonNull View rootView) {
        // Hand the call to the patch if it takes over this method.
        if (thunderPatch != null
                && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{View.class}, null,
                thunderPatch, true, 18376)) {
            return (LayoutEquipDetailHeaderV3aBinding) ThunderUtil.drop(new Object[]{rootView},
                    new Class[]{View.class}, null, thunderPatch, true, 18376);
        }
        // The key passed here differs from the one inflate uses, so the two methods are hooked and
        // traced separately.
        ThunderUtil.canTrace(18376);
        int id;
        // id is updated before each lookup, so the throw below reports whichever id first came
        // back null.
        missingId:
        {
            id = R.id.activity_equip_info_sell_while_play_guide_entrance;
            ViewStub sellWhilePlayGuideStub = ViewBindings.findChildViewById(rootView, id);
            if (sellWhilePlayGuideStub == null) {
                break missingId;
            }

            id = R.id.container_equip_video_card_view;
            FrameLayout videoCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoCardContainer == null) {
                break missingId;
            }

            id = R.id.item_card_equip_detail_base_info_in_v3;
            ViewStub baseInfoStub = ViewBindings.findChildViewById(rootView, id);
            if (baseInfoStub == null) {
                break missingId;
            }

            id = R.id.layout_ad_entrance_container;
            LinearLayout adEntranceContainer = ViewBindings.findChildViewById(rootView, id);
            if (adEntranceContainer == null) {
                break missingId;
            }

            id = R.id.layout_below_price_module;
            RoundLinearLayout belowPriceModule = ViewBindings.findChildViewById(rootView, id);
            if (belowPriceModule == null) {
                break missingId;
            }

            id = R.id.layout_common_equip_detail_header_price_area;
            ViewStub headerPriceAreaStub = ViewBindings.findChildViewById(rootView, id);
            if (headerPriceAreaStub == null) {
                break missingId;
            }

            id = R.id.layout_equip_detail_additional_desc;
            ViewStub additionalDescStub = ViewBindings.findChildViewById(rootView, id);
            if (additionalDescStub == null) {
                break missingId;
            }

            id = R.id.layout_equip_detail_buyer_service_area_v3a;
            ViewStub buyerServiceStub = ViewBindings.findChildViewById(rootView, id);
            if (buyerServiceStub == null) {
                break missingId;
            }

            id = R.id.layout_equip_detail_header_price_area_no_video_not_xyq_role;
            ViewStub noVideoPriceAreaStub = ViewBindings.findChildViewById(rootView, id);
            if (noVideoPriceAreaStub == null) {
                break missingId;
            }

            id = R.id.layout_equip_detail_header_tip;
            ViewStub headerTipStub = ViewBindings.findChildViewById(rootView, id);
            if (headerTipStub == null) {
                break missingId;
            }

            id = R.id.layout_equip_detail_inspection_view;
            ViewStub inspectionStub = ViewBindings.findChildViewById(rootView, id);
            if (inspectionStub == null) {
                break missingId;
            }

            id = R.id.layout_equip_detail_other_info_area;
            View otherInfoArea = ViewBindings.findChildViewById(rootView, id);
            if (otherInfoArea == null) {
                break missingId;
            }
            // The included layout is bound right after it is found and before the later lookups;
            // this method catches nothing, so any exception that nested bind throws passes
            // straight out of this bind.
            LayoutEquipDetailOtherInfoAreaBinding binding_otherInfoArea = LayoutEquipDetailOtherInfoAreaBinding
                    .bind(otherInfoArea);

            id = R.id.layout_equip_detail_v3_equip_info;
            View equipInfo = ViewBindings.findChildViewById(rootView, id);
            if (equipInfo == null) {
                break missingId;
            }
            LayoutEquipDetailV3EquipInfoBinding binding_equipInfo = LayoutEquipDetailV3EquipInfoBinding
                    .bind(equipInfo);

            // If only this last id is missing, both nested bindings have already been built, and
            // they are dropped together with the thirteen earlier views when the throw happens.
            id = R.id.layout_game_apk_download_container_outer;
            FrameLayout gameApkDownloadContainer = ViewBindings.findChildViewById(rootView, id);
            if (gameApkDownloadContainer == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root, and getRoot returns it with that type.
            return new LayoutEquipDetailHeaderV3aBinding((LinearLayout) rootView,
                    sellWhilePlayGuideStub, videoCardContainer, baseInfoStub, adEntranceContainer,
                    belowPriceModule, headerPriceAreaStub, additionalDescStub, buyerServiceStub,
                    noVideoPriceAreaStub, headerTipStub, inspectionStub, binding_otherInfoArea,
                    binding_equipInfo, gameApkDownloadContainer);
        }
        // Reached only through a break; the message carries the full resource name of the missing
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
