/*
 * Binds the views of the layout_equip_detail_header_v3b layout to typed fields, either by
 * inflating that layout or by looking up children of an existing root. inflate builds the view
 * tree and passes it to bind. bind finds each required child by ID in a fixed order, wraps two
 * included areas in their own binding classes, and creates the instance through the private
 * constructor. Both static factories first check the shared static thunder field, and when
 * ThunderUtil.canDrop accepts the call they return the drop result instead.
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

/**
 * The constructor is private, so outside code gets instances only through bind or inflate, and
 * every field is assigned once there.
 */
public final class LayoutEquipDetailHeaderV3bBinding implements ViewBinding {
    // When set, ThunderUtil may replace the static factory calls below.
    public static Thunder thunder;

    @NonNull
    public final RoundLinearLayout adEntranceContainer;

    @NonNull
    public final RoundLinearLayout belowPriceModule;

    /**
     * The stub fields hold the ViewStub placeholders, not the layouts they inflate. After
     * ViewStub.inflate a stub leaves the hierarchy, so callers must keep the view that inflate
     * returns.
     */
    @NonNull
    public final ViewStub additionalDescStub;

    @NonNull
    public final FrameLayout containerEquipVideoCard;

    @NonNull
    public final ViewStub baseInfoStub;

    @NonNull
    public final ViewStub headerPriceAreaStub;

    @NonNull
    public final ViewStub headerPriceNoVideoStub;

    @NonNull
    public final ViewStub headerTipStub;

    @NonNull
    public final ViewStub inspectionViewStub;

    /**
     * This nested binding is built from the included child view, so the views inside it are
     * reached through this field rather than through lookups in this class.
     */
    @NonNull
    public final LayoutEquipDetailOtherInfoAreaBinding otherInfoArea;

    @NonNull
    public final LayoutEquipDetailV3EquipInfoBinding equipInfo;

    @NonNull
    public final ViewStub buyerServiceAreaStub;

    /**
     * This is typed LinearLayout because bind casts the given root; a root of any other class
     * fails with ClassCastException in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The parameter order differs from the field declaration order, so any new view must be
     * matched by name, not by position, in both the signature and the call in bind.
     */
    private LayoutEquipDetailHeaderV3bBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout containerEquipVideoCard,
            @NonNull ViewStub baseInfoStub,
            @NonNull RoundLinearLayout adEntranceContainer,
            @NonNull RoundLinearLayout belowPriceModule,
            @NonNull ViewStub headerPriceAreaStub,
            @NonNull ViewStub additionalDescStub,
            @NonNull ViewStub buyerServiceAreaStub,
            @NonNull ViewStub headerPriceNoVideoStub,
            @NonNull ViewStub headerTipStub,
            @NonNull ViewStub inspectionViewStub,
            @NonNull LayoutEquipDetailOtherInfoAreaBinding otherInfoArea,
            @NonNull LayoutEquipDetailV3EquipInfoBinding equipInfo) {
        this.rootView = rootView;
        this.containerEquipVideoCard = containerEquipVideoCard;
        this.baseInfoStub = baseInfoStub;
        this.adEntranceContainer = adEntranceContainer;
        this.belowPriceModule = belowPriceModule;
        this.headerPriceAreaStub = headerPriceAreaStub;
        this.additionalDescStub = additionalDescStub;
        this.buyerServiceAreaStub = buyerServiceAreaStub;
        this.headerPriceNoVideoStub = headerPriceNoVideoStub;
        this.headerTipStub = headerTipStub;
        this.inspectionViewStub = inspectionViewStub;
        this.otherInfoArea = otherInfoArea;
        this.equipInfo = equipInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same view object that was passed to bind or inflated.
        return rootView;
    }

    @NonNull
    public static LayoutEquipDetailHeaderV3bBinding bind(@NonNull View rootView) {
        // If thunder is set and canDrop returns true for this argument list and View signature,
        // the cast drop result is returned and none of the lookups below run.
        if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 19335)) {
            return (LayoutEquipDetailHeaderV3bBinding)ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 19335);
        } else {
            ThunderUtil.canTrace(19335);
            // id always holds the ID being looked up. When a lookup returns null the nested ifs
            // fall through with id still naming that view, and the exception reports it.
            int id;
            id = R.id.container_equip_video_card_view;
            // findChildViewById searches rootView's descendants. Each lookup runs only if all
            // earlier ones succeeded, so this order decides which missing ID gets reported.
            FrameLayout containerEquipVideoCard = ViewBindings.findChildViewById(rootView, R.id.container_equip_video_card_view);
            if (containerEquipVideoCard != null) {
                id = R.id.item_card_equip_detail_base_info_in_v3;
                ViewStub baseInfoStub = ViewBindings.findChildViewById(rootView, R.id.item_card_equip_detail_base_info_in_v3);
                if (baseInfoStub != null) {
                    id = R.id.layout_ad_entrance_container;
                    RoundLinearLayout adEntranceContainer = ViewBindings.findChildViewById(rootView, R.id.layout_ad_entrance_container);
                    if (adEntranceContainer != null) {
                        id = R.id.layout_below_price_module;
                        RoundLinearLayout belowPriceModule = ViewBindings.findChildViewById(rootView, R.id.layout_below_price_module);
                        if (belowPriceModule != null) {
                            id = R.id.layout_common_equip_detail_header_price_area;
                            ViewStub headerPriceAreaStub = ViewBindings.findChildViewById(rootView, R.id.layout_common_equip_detail_header_price_area);
                            if (headerPriceAreaStub != null) {
                                id = R.id.layout_equip_detail_additional_desc;
                                ViewStub additionalDescStub = ViewBindings.findChildViewById(rootView, R.id.layout_equip_detail_additional_desc);
                                if (additionalDescStub != null) {
                                    id = R.id.layout_equip_detail_buyer_service_area_v3b;
                                    ViewStub buyerServiceAreaStub = ViewBindings.findChildViewById(rootView, R.id.layout_equip_detail_buyer_service_area_v3b);
                                    if (buyerServiceAreaStub != null) {
                                        id = R.id.layout_equip_detail_header_price_area_no_video_not_xyq_role;
                                        ViewStub headerPriceNoVideoStub = ViewBindings.findChildViewById(rootView, R.id.layout_equip_detail_header_price_area_no_video_not_xyq_role);
                                        if (headerPriceNoVideoStub != null) {
                                            id = R.id.layout_equip_detail_header_tip;
                                            ViewStub headerTipStub = ViewBindings.findChildViewById(rootView, R.id.layout_equip_detail_header_tip);
                                            if (headerTipStub != null) {
                                                id = R.id.layout_equip_detail_inspection_view;
                                                ViewStub inspectionViewStub = ViewBindings.findChildViewById(rootView, R.id.layout_equip_detail_inspection_view);
                                                if (inspectionViewStub != null) {
                                                    id = R.id.layout_equip_detail_other_info_area;
                                                    // This child is fetched as a plain View because the
                                                    // nested binding's bind, not this class, handles its
                                                    // inner views.
                                                    View otherInfoArea = ViewBindings.findChildViewById(rootView, R.id.layout_equip_detail_other_info_area);
                                                    if (otherInfoArea != null) {
                                                        LayoutEquipDetailOtherInfoAreaBinding binding_otherInfoArea = LayoutEquipDetailOtherInfoAreaBinding.bind(otherInfoArea);
                                                        id = R.id.layout_equip_detail_v3_equip_info;
                                                        View equipInfo = ViewBindings.findChildViewById(rootView, R.id.layout_equip_detail_v3_equip_info);
                                                        if (equipInfo != null) {
                                                            LayoutEquipDetailV3EquipInfoBinding binding_equipInfo = LayoutEquipDetailV3EquipInfoBinding.bind(equipInfo);
                                                            // All eleven children were found here; the cast
                                                            // assumes the layout's root element is a
                                                            // LinearLayout.
                                                            return new LayoutEquipDetailHeaderV3bBinding((LinearLayout) rootView, containerEquipVideoCard, baseInfoStub, adEntranceContainer, belowPriceModule, headerPriceAreaStub, additionalDescStub, buyerServiceAreaStub, headerPriceNoVideoStub, headerTipStub, inspectionViewStub, binding_otherInfoArea, binding_equipInfo);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Example: if every view up to buyerServiceAreaStub is found but the no-video price
            // stub is missing, id is
            // R.id.layout_equip_detail_header_price_area_no_video_not_xyq_role. The message then
            // ends with that resource name in package:type/entry form.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    @NonNull
    public static LayoutEquipDetailHeaderV3bBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // This follows the same gate as bind but with its own number. The boolean is boxed so it
        // fits the Object array, while Boolean.TYPE records the primitive parameter type.
        if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, null, thunder, true, 19334)) {
            return (LayoutEquipDetailHeaderV3bBinding)ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, null, thunder, true, 19334);
        } else {
            ThunderUtil.canTrace(19334);
            // Passing false keeps the root detached while still letting a non-null parent supply
            // layout params for it; attaching is left to the explicit step below.
            View root = inflater.inflate(R.layout.layout_equip_detail_header_v3b, parent, false);
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            if (attachToParent) {
                parent.addView(root);
            }

            // Binding runs only after any attach, so a layout that lacks a required view throws
            // even though the root may already have been added to parent.
            return bind(root);
        }
    }
}
