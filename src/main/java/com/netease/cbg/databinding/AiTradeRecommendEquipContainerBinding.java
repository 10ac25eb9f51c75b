/*
 * Binds the AI trade recommendation container, a FrameLayout root, to typed references for its
 * label icon, inner layout, two title rows, tip and see-more texts, and ViewPager. There is no
 * inflate method, so callers supply the inflated root to bind. bind consults the shared thunder
 * hook first, then resolves eight children by id in a fixed order and throws on the first one
 * missing. The root is also exposed as the public container field, so getRoot and container return
 * the same object.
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
import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class AiTradeRecommendEquipContainerBinding implements ViewBinding {
    /**
     * Shared static hook checked at the start of bind; when it is null, interception is skipped.
     */
    public static Thunder thunder;
    /**
     * Same object as container, because bind sets both from the single rootView argument.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivRecommendLabel;

    /**
     * Not looked up by id: bind stores the cast root here, so it is non-null whenever bind returns
     * normally.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final FrameLayout layoutRootInner;

    @NonNull
    public final LinearLayout llTradeTitleInfo;

    @NonNull
    public final LinearLayout llTradeTitleInfoNew;

    @NonNull
    public final TextView tvTradeRecommendTips;

    @NonNull
    public final TextView tvTradeSeeMoreNew;

    @NonNull
    public final TextView tvTradeSeeMoreNew2;

    @NonNull
    public final TextView tvTradeTitleNew;

    @NonNull
    public final ViewPager viewpager;

    /**
     * Callers reach this only through bind, which passes container as both the first and the third
     * argument.
     */
    private AiTradeRecommendEquipContainerBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivRecommendLabel, @NonNull FrameLayout container,
            @NonNull FrameLayout layoutRootInner, @NonNull LinearLayout llTradeTitleInfo,
            @NonNull LinearLayout llTradeTitleInfoNew, @NonNull TextView tvTradeRecommendTips,
            @NonNull TextView tvTradeSeeMoreNew, @NonNull TextView tvTradeSeeMoreNew2,
            @NonNull TextView tvTradeTitleNew, @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.ivRecommendLabel = ivRecommendLabel;
        this.container = container;
        this.layoutRootInner = layoutRootInner;
        this.llTradeTitleInfo = llTradeTitleInfo;
        this.llTradeTitleInfoNew = llTradeTitleInfoNew;
        this.tvTradeRecommendTips = tvTradeRecommendTips;
        this.tvTradeSeeMoreNew = tvTradeSeeMoreNew;
        this.tvTradeSeeMoreNew2 = tvTradeSeeMoreNew2;
        this.tvTradeTitleNew = tvTradeTitleNew;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiTradeRecommendEquipContainerBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            // Tag 16451 marks this method for ThunderUtil; when canDrop returns true, the drop
            // result is returned without any lookup.
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 16451)) {
                return (AiTradeRecommendEquipContainerBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 16451);
            }
        }
        ThunderUtil.canTrace(16451);
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_recommend_label;
            ImageView ivRecommendLabel = ViewBindings.findChildViewById(rootView, id);
            if (ivRecommendLabel == null) {
                break missingId;
            }

            // The root is taken by a cast rather than by an id lookup, so it can never cause a
            // missing-view error. A root that is not a FrameLayout throws ClassCastException here,
            // after iv_recommend_label has already been found.
            FrameLayout container = (FrameLayout) rootView;

            // Resource id names differ from the field names, for example
            // layout_ai_trade_recommend_equip_container_root_inner feeds layoutRootInner, so the
            // error message shows the resource name rather than the field name.
            id = R.id.layout_ai_trade_recommend_equip_container_root_inner;
            FrameLayout layoutRootInner = ViewBindings.findChildViewById(rootView, id);
            if (layoutRootInner == null) {
                break missingId;
            }

            id = R.id.ll_ai_trade_title_info;
            LinearLayout llTradeTitleInfo = ViewBindings.findChildViewById(rootView, id);
            if (llTradeTitleInfo == null) {
                break missingId;
            }

            id = R.id.ll_ai_trade_title_info_new;
            LinearLayout llTradeTitleInfoNew = ViewBindings.findChildViewById(rootView, id);
            if (llTradeTitleInfoNew == null) {
                break missingId;
            }

            id = R.id.tv_ai_trade_recommend_tips;
            TextView tvTradeRecommendTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTradeRecommendTips == null) {
                break missingId;
            }

            id = R.id.tv_ai_trade_see_more_new;
            TextView tvTradeSeeMoreNew = ViewBindings.findChildViewById(rootView, id);
            if (tvTradeSeeMoreNew == null) {
                break missingId;
            }

            // tv_ai_trade_see_more_new and tv_ai_trade_see_more_new2 are distinct ids, and both
            // are required.
            id = R.id.tv_ai_trade_see_more_new2;
            TextView tvTradeSeeMoreNew2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTradeSeeMoreNew2 == null) {
                break missingId;
            }

            id = R.id.tv_ai_trade_title_new;
            TextView tvTradeTitleNew = ViewBindings.findChildViewById(rootView, id);
            if (tvTradeTitleNew == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // container appears twice: once as the private root and once as the public field.
            return new AiTradeRecommendEquipContainerBinding(container, ivRecommendLabel, container,
                    layoutRootInner, llTradeTitleInfo, llTradeTitleInfoNew, tvTradeRecommendTips,
                    tvTradeSeeMoreNew, tvTradeSeeMoreNew2, tvTradeTitleNew, viewpager);
        }
        // id is the last id assigned before the break; it is never the root's id, because the root
        // is not looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
