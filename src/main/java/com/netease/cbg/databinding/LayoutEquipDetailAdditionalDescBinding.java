/*
 * Binds a layout whose root is a ConstraintLayout to typed references for one LinearLayout
 * container, one TextView and five ViewStubs. bind takes an already built view tree and looks up
 * all seven children by ID in a fixed order. It either returns a binding holding all of them or
 * throws, naming the first ID it could not find. Before that, the static thunderDispatch hook may
 * supply the result through ThunderUtil.canDrop and ThunderUtil.drop, in which case no lookup
 * happens.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutEquipDetailAdditionalDescBinding implements ViewBinding {
    /**
     * Static, so one value governs every call to bind; when it is null, bind goes straight to
     * ThunderUtil.canTrace and the lookups.
     */
    public static Thunder thunderDispatch;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Five of the seven child fields are ViewStubs: containerAiAnalyse, layoutEquipPlatformDesc,
     * layoutGoodsDescribe, layoutGoodsDescribeV3 and layoutKolInfo. Each refers to the stub
     * itself, and once a stub is inflated it leaves the hierarchy and its layout takes its place.
     */
    @NonNull
    public final ViewStub containerAiAnalyse;
    @NonNull
    public final LinearLayout layoutAdditionalDescContainer;
    @NonNull
    public final ViewStub layoutEquipPlatformDesc;
    @NonNull
    public final ViewStub layoutGoodsDescribe;
    @NonNull
    public final ViewStub layoutGoodsDescribeV3;
    @NonNull
    public final ViewStub layoutKolInfo;
    @NonNull
    public final TextView tvEquipAdditionDesc;

    private LayoutEquipDetailAdditionalDescBinding(@NonNull ConstraintLayout rootLayout, @NonNull ViewStub containerAiAnalyse, @NonNull LinearLayout layoutAdditionalDescContainer, @NonNull ViewStub layoutEquipPlatformDesc, @NonNull ViewStub layoutGoodsDescribe, @NonNull ViewStub layoutGoodsDescribeV3, @NonNull ViewStub layoutKolInfo, @NonNull TextView tvEquipAdditionDesc) {
        this.rootLayout = rootLayout;
        this.containerAiAnalyse = containerAiAnalyse;
        this.layoutAdditionalDescContainer = layoutAdditionalDescContainer;
        this.layoutEquipPlatformDesc = layoutEquipPlatformDesc;
        this.layoutGoodsDescribe = layoutGoodsDescribe;
        this.layoutGoodsDescribeV3 = layoutGoodsDescribeV3;
        this.layoutKolInfo = layoutKolInfo;
        this.tvEquipAdditionDesc = tvEquipAdditionDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutEquipDetailAdditionalDescBinding bind(@NonNull View rootView) {
        // region thunder
        Thunder thunder = thunderDispatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{View.class};
            // The same numeric key is passed to canDrop, drop and canTrace, tying all three calls
            // to this method.
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 15920)) {
                return (LayoutEquipDetailAdditionalDescBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunderDispatch, true, 15920);
            }
        }
        ThunderUtil.canTrace(15920);
        // endregion
        int id;
        // Lookups follow field order, from container_ai_analyse to tv_equip_addition_desc. The
        // first null stores its ID and breaks to the throw, so later views are not searched. For
        // example, if layout_goods_describe is absent, the lookups for layout_goods_describe_v3,
        // layout_kol_info and tv_equip_addition_desc never run.
        missingId:
        {
            ViewStub containerAiAnalyse = ViewBindings.findChildViewById(rootView, R.id.container_ai_analyse);
            if (containerAiAnalyse != null) {
                LinearLayout layoutAdditionalDescContainer = ViewBindings.findChildViewById(rootView, R.id.layout_additional_desc_container);
                if (layoutAdditionalDescContainer != null) {
                    ViewStub layoutEquipPlatformDesc = ViewBindings.findChildViewById(rootView, R.id.layout_equip_platform_desc);
                    if (layoutEquipPlatformDesc != null) {
                        ViewStub layoutGoodsDescribe = ViewBindings.findChildViewById(rootView, R.id.layout_goods_describe);
                        if (layoutGoodsDescribe != null) {
                            ViewStub layoutGoodsDescribeV3 = ViewBindings.findChildViewById(rootView, R.id.layout_goods_describe_v3);
                            if (layoutGoodsDescribeV3 != null) {
                                ViewStub layoutKolInfo = ViewBindings.findChildViewById(rootView, R.id.layout_kol_info);
                                if (layoutKolInfo != null) {
                                    TextView tvEquipAdditionDesc = ViewBindings.findChildViewById(rootView, R.id.tv_equip_addition_desc);
                                    if (tvEquipAdditionDesc != null) {
                                        // The root must be a ConstraintLayout, or this cast throws
                                        // ClassCastException even though every child was found.
                                        return new LayoutEquipDetailAdditionalDescBinding((ConstraintLayout) rootView, containerAiAnalyse, layoutAdditionalDescContainer, layoutEquipPlatformDesc, layoutGoodsDescribe, layoutGoodsDescribeV3, layoutKolInfo, tvEquipAdditionDesc);
                                    }
                                    id = R.id.tv_equip_addition_desc;
                                    break missingId;
                                }
                                id = R.id.layout_kol_info;
                                break missingId;
                            }
                            id = R.id.layout_goods_describe_v3;
                            break missingId;
                        }
                        id = R.id.layout_goods_describe;
                        break missingId;
                    }
                    id = R.id.layout_equip_platform_desc;
                    break missingId;
                }
                id = R.id.layout_additional_desc_container;
                break missingId;
            }
            id = R.id.container_ai_analyse;
        }
        // The stored ID is turned into its full resource name, so the NullPointerException message
        // identifies the view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
