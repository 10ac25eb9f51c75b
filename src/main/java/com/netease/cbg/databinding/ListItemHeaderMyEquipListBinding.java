/*
 * Wraps one inflated list-header layout whose root is a LinearLayout, holding typed references to
 * its buttons, text views, image views and containers, plus one nested tip binding, so callers
 * reach them without repeated lookups. The static bind(View) is the only code that calls the
 * private constructor. First, if the static thunder hook is set and ThunderUtil.canDrop accepts
 * the call, bind returns whatever ThunderUtil.drop yields. Otherwise it looks up each required
 * child id in a fixed order and stops at the first one that is absent. On success every reference
 * is stored in a final field; on failure the last id tried is turned into a resource name and
 * reported in a NullPointerException.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundLinearLayout;

/**
 * Implements ViewBinding so generic code can get the root through getRoot. The view fields are
 * public and final, so they cannot change once bind has returned an instance. Every field except
 * main points to a descendant found under the root passed to bind.
 */
public final class ListItemHeaderMyEquipListBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot. It holds the same object as the public main field,
     * because bind passes the cast root for both parameters.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCancelAudit;

    @NonNull
    public final Button btnHighlightSetting;

    @NonNull
    public final Button btnModifyPrice;

    @NonNull
    public final Button btnMyBargain;

    @NonNull
    public final Button btnOffsale;

    @NonNull
    public final Button btnOpenBargain;

    @NonNull
    public final Button btnOrderOffsale;

    @NonNull
    public final Button btnPutOnSale;

    @NonNull
    public final Button btnQuickSell;

    @NonNull
    public final Button btnSplitSell;

    @NonNull
    public final LinearLayout containerControlButton;

    @NonNull
    public final FrameLayout flExposurePutOnSaleContainer;

    @NonNull
    public final ImageView ivArrowRed;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final LinearLayout layoutControlButton;

    @NonNull
    public final RoundLinearLayout layoutDistributionTip;

    @NonNull
    public final LinearLayout layoutEquipInfo;

    @NonNull
    public final BubbleLinearLayout layoutExposureTips;

    @NonNull
    public final LinearLayout layoutFooterInfo;

    @NonNull
    public final LinearLayout layoutUseExposureCardArea;

    /**
     * Not a view but a nested binding built from the view with id layout_xyq_my_equip_tip. Its own
     * child references are reached through this object; the raw view it wraps is not stored in
     * this class.
     */
    @NonNull
    public final LayoutXyqMyEquipTipBinding layoutXyqMyEquipTip;

    /**
     * Refers to the root itself rather than to a child. Bind fills it with the same cast rootView
     * that becomes the private rootView field, so main and getRoot() return the identical object.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final TextView tvDistributionTip;

    @NonNull
    public final TextView tvExposurePutOnSale;

    @NonNull
    public final TextView tvExposureTips;

    @NonNull
    public final TextView tvFirst;

    @NonNull
    public final TextView tvFooterRightDesc;

    @NonNull
    public final TextView tvGoToExposureDetail;

    @NonNull
    public final TextView tvGotoSet;

    @NonNull
    public final TextView tvHighlightSettingGuideTips;

    @NonNull
    public final TextView tvKeyData;

    @NonNull
    public final TextView tvSecKillStatus;

    @NonNull
    public final TextView tvSecond;

    @NonNull
    public final TextView tvUseExposureCardState;

    /**
     * Private, so instances come only through bind. It stores each argument as given with no null
     * checks and relies on bind having already checked every lookup. Many parameters share a type,
     * so the argument order at the call in bind must match this list: a swap would still compile
     * but would wire the wrong view to a field.
     */
    private ListItemHeaderMyEquipListBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancelAudit,
            @NonNull Button btnHighlightSetting, @NonNull Button btnModifyPrice, @NonNull Button btnMyBargain,
            @NonNull Button btnOffsale, @NonNull Button btnOpenBargain, @NonNull Button btnOrderOffsale,
            @NonNull Button btnPutOnSale, @NonNull Button btnQuickSell, @NonNull Button btnSplitSell,
            @NonNull LinearLayout containerControlButton, @NonNull FrameLayout flExposurePutOnSaleContainer,
            @NonNull ImageView ivArrowRed, @NonNull ImageView ivMore, @NonNull LinearLayout layoutControlButton,
            @NonNull RoundLinearLayout layoutDistributionTip, @NonNull LinearLayout layoutEquipInfo,
            @NonNull BubbleLinearLayout layoutExposureTips, @NonNull LinearLayout layoutFooterInfo,
            @NonNull LinearLayout layoutUseExposureCardArea,
            @NonNull LayoutXyqMyEquipTipBinding layoutXyqMyEquipTip, @NonNull LinearLayout main,
            @NonNull TextView tvDistributionTip, @NonNull TextView tvExposurePutOnSale,
            @NonNull TextView tvExposureTips, @NonNull TextView tvFirst, @NonNull TextView tvFooterRightDesc,
            @NonNull TextView tvGoToExposureDetail, @NonNull TextView tvGotoSet,
            @NonNull TextView tvHighlightSettingGuideTips, @NonNull TextView tvKeyData,
            @NonNull TextView tvSecKillStatus, @NonNull TextView tvSecond, @NonNull TextView tvUseExposureCardState) {
        // Plain assignments with no copying or validation; each field keeps the exact view object
        // bind found.
        this.rootView = rootView;
        this.btnCancelAudit = btnCancelAudit;
        this.btnHighlightSetting = btnHighlightSetting;
        this.btnModifyPrice = btnModifyPrice;
        this.btnMyBargain = btnMyBargain;
        this.btnOffsale = btnOffsale;
        this.btnOpenBargain = btnOpenBargain;
        this.btnOrderOffsale = btnOrderOffsale;
        this.btnPutOnSale = btnPutOnSale;
        this.btnQuickSell = btnQuickSell;
        this.btnSplitSell = btnSplitSell;
        this.containerControlButton = containerControlButton;
        this.flExposurePutOnSaleContainer = flExposurePutOnSaleContainer;
        this.ivArrowRed = ivArrowRed;
        this.ivMore = ivMore;
        this.layoutControlButton = layoutControlButton;
        this.layoutDistributionTip = layoutDistributionTip;
        this.layoutEquipInfo = layoutEquipInfo;
        this.layoutExposureTips = layoutExposureTips;
        this.layoutFooterInfo = layoutFooterInfo;
        this.layoutUseExposureCardArea = layoutUseExposureCardArea;
        this.layoutXyqMyEquipTip = layoutXyqMyEquipTip;
        this.main = main;
        this.tvDistributionTip = tvDistributionTip;
        this.tvExposurePutOnSale = tvExposurePutOnSale;
        this.tvExposureTips = tvExposureTips;
        this.tvFirst = tvFirst;
        this.tvFooterRightDesc = tvFooterRightDesc;
        this.tvGoToExposureDetail = tvGoToExposureDetail;
        this.tvGotoSet = tvGotoSet;
        this.tvHighlightSettingGuideTips = tvHighlightSettingGuideTips;
        this.tvKeyData = tvKeyData;
        this.tvSecKillStatus = tvSecKillStatus;
        this.tvSecond = tvSecond;
        this.tvUseExposureCardState = tvUseExposureCardState;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the view originally passed to bind, narrowed to LinearLayout, which is the same
        // object exposed as main.
        return rootView;
    }

    /**
     * Builds a binding over a view that is already inflated. rootView must be a LinearLayout whose
     * descendants include every required id, or this method throws. Each lookup is nested inside
     * the previous null check, so the first missing view ends the search and the later ids are
     * never queried.
     */
    @NonNull
    public static ListItemHeaderMyEquipListBinding bind(@NonNull View rootView) {
        // Reads the static hook into a local so the null check and canDrop see the same instance.
        // While the field is null, the whole hook branch is skipped.
        Thunder thunder = ListItemHeaderMyEquipListBinding.thunder;
        if (thunder != null) {
            // 方法签名：bind(View)
            Class[] argTypes = new Class[] {View.class};
            // Describes this call to ThunderUtil as the single rootView argument with type View,
            // null in the third slot, a true flag and the fixed number 15941, which is also passed
            // to canTrace below. Only a true result from canDrop skips the normal lookups.
            if (ThunderUtil.canDrop(new Object[] {rootView}, argTypes, null, thunder, true, 15941)) {
                // The value from ThunderUtil.drop is cast and returned as it is, so none of the
                // view checks below run for it. A non-null value of another type fails the cast
                // with ClassCastException.
                return (ListItemHeaderMyEquipListBinding) ThunderUtil.drop(new Object[] {rootView}, argTypes, null, ListItemHeaderMyEquipListBinding.thunder, true, 15941);
            }
        }
        // Runs whenever the hook is absent or canDrop returns false. It is called before any
        // lookup, so it still runs when bind later throws for a missing view.
        ThunderUtil.canTrace(15941);

        // missingId is rewritten as we traverse the layout.
        int missingId;

        // find all views.
        missingId = R.id.btn_cancel_audit;
        // Each lookup is preceded by storing its id in missingId. If the view is absent, that null
        // check fails, the nesting unwinds to the throw at the end, and the message names the id.
        // ViewBindings.findChildViewById searches the children of rootView, not rootView itself.
        Button btnCancelAudit = ViewBindings.findChildViewById(rootView, R.id.btn_cancel_audit);
        if (btnCancelAudit != null) {
            missingId = R.id.btn_highlight_setting;
            // The generic result is narrowed to Button by this assignment. A view with this id but
            // an unrelated type fails here with ClassCastException instead of the missing-view
            // error.
            Button btnHighlightSetting = ViewBindings.findChildViewById(rootView, R.id.btn_highlight_setting);
            if (btnHighlightSetting != null) {
                missingId = R.id.btn_modify_price;
                Button btnModifyPrice = ViewBindings.findChildViewById(rootView, R.id.btn_modify_price);
                if (btnModifyPrice != null) {
                    missingId = R.id.btn_my_bargain;
                    Button btnMyBargain = ViewBindings.findChildViewById(rootView, R.id.btn_my_bargain);
                    if (btnMyBargain != null) {
                        missingId = R.id.btn_offsale;
                        Button btnOffsale = ViewBindings.findChildViewById(rootView, R.id.btn_offsale);
                        if (btnOffsale != null) {
                            missingId = R.id.btn_open_bargain;
                            Button btnOpenBargain = ViewBindings.findChildViewById(rootView, R.id.btn_open_bargain);
                            if (btnOpenBargain != null) {
                                missingId = R.id.btn_order_offsale;
                                Button btnOrderOffsale = ViewBindings.findChildViewById(rootView, R.id.btn_order_offsale);
                                if (btnOrderOffsale != null) {
                                    missingId = R.id.btn_put_on_sale;
                                    Button btnPutOnSale = ViewBindings.findChildViewById(rootView, R.id.btn_put_on_sale);
                                    if (btnPutOnSale != null) {
                                        missingId = R.id.btn_quick_sell;
                                        Button btnQuickSell = ViewBindings.findChildViewById(rootView, R.id.btn_quick_sell);
                                        if (btnQuickSell != null) {
                                            missingId = R.id.btn_split_sell;
                                            Button btnSplitSell = ViewBindings.findChildViewById(rootView, R.id.btn_split_sell);
                                            if (btnSplitSell != null) {
                                                missingId = R.id.container_control_button;
                                                // Containers are required just like leaf views. A
                                                // layout that lacks container_control_button fails
                                                // at this step even when all ten buttons were found.
                                                LinearLayout containerControlButton = ViewBindings.findChildViewById(rootView, R.id.container_control_button);
                                                if (containerControlButton != null) {
                                                    missingId = R.id.fl_exposure_put_on_sale_container;
                                                    FrameLayout flExposurePutOnSaleContainer = ViewBindings.findChildViewById(rootView, R.id.fl_exposure_put_on_sale_container);
                                                    if (flExposurePutOnSaleContainer != null) {
                                                        missingId = R.id.iv_arrow_red;
                                                        ImageView ivArrowRed = ViewBindings.findChildViewById(rootView, R.id.iv_arrow_red);
                                                        if (ivArrowRed != null) {
                                                            missingId = R.id.iv_more;
                                                            ImageView ivMore = ViewBindings.findChildViewById(rootView, R.id.iv_more);
                                                            if (ivMore != null) {
                                                                missingId = R.id.layout_control_button;
                                                                LinearLayout layoutControlButton = ViewBindings.findChildViewById(rootView, R.id.layout_control_button);
                                                                if (layoutControlButton != null) {
                                                                    missingId = R.id.layout_distribution_tip;
                                                                    RoundLinearLayout layoutDistributionTip = ViewBindings.findChildViewById(rootView, R.id.layout_distribution_tip);
                                                                    if (layoutDistributionTip != null) {
                                                                        missingId = R.id.layout_equip_info;
                                                                        LinearLayout layoutEquipInfo = ViewBindings.findChildViewById(rootView, R.id.layout_equip_info);
                                                                        if (layoutEquipInfo != null) {
                                                                            missingId = R.id.layout_exposure_tips;
                                                                            BubbleLinearLayout layoutExposureTips = ViewBindings.findChildViewById(rootView, R.id.layout_exposure_tips);
                                                                            if (layoutExposureTips != null) {
                                                                                missingId = R.id.layout_footer_info;
                                                                                LinearLayout layoutFooterInfo = ViewBindings.findChildViewById(rootView, R.id.layout_footer_info);
                                                                                if (layoutFooterInfo != null) {
                                                                                    missingId = R.id.layout_use_exposure_card_area;
                                                                                    LinearLayout layoutUseExposureCardArea = ViewBindings.findChildViewById(rootView, R.id.layout_use_exposure_card_area);
                                                                                    if (layoutUseExposureCardArea != null) {
                                                                                        missingId = R.id.layout_xyq_my_equip_tip;
                                                                                        // Fetched as a plain View because only the nested
                                                                                        // binding built from it is kept. The null check
                                                                                        // still applies: an absent include ends bind with
                                                                                        // missingId set to layout_xyq_my_equip_tip.
                                                                                        View layoutXyqMyEquipTip = ViewBindings.findChildViewById(rootView, R.id.layout_xyq_my_equip_tip);
                                                                                        if (layoutXyqMyEquipTip != null) {
                                                                                            // Delegates to the nested binding's own bind before
                                                                                            // the remaining text views are checked. Any
                                                                                            // exception raised there propagates out of this
                                                                                            // method unchanged, because nothing here catches it.
                                                                                            LayoutXyqMyEquipTipBinding binding_layoutXyqMyEquipTip = LayoutXyqMyEquipTipBinding.bind(layoutXyqMyEquipTip);
                                                                                            // The root is cast rather than looked up, so no
                                                                                            // missingId is set for it. A root that is not a
                                                                                            // LinearLayout fails with ClassCastException only
                                                                                            // here, after the first 21 lookups have passed. If
                                                                                            // one of those earlier views is missing, the
                                                                                            // NullPointerException below is thrown first.
                                                                                            LinearLayout main = (LinearLayout) rootView;
                                                                                            // The text views come after the root cast and the
                                                                                            // nested bind. The checks inside the nested binding
                                                                                            // have therefore already run before any of these ids
                                                                                            // is tried.
                                                                                            missingId = R.id.tv_distribution_tip;
                                                                                            TextView tvDistributionTip = ViewBindings.findChildViewById(rootView, R.id.tv_distribution_tip);
                                                                                            if (tvDistributionTip != null) {
                                                                                                missingId = R.id.tv_exposure_put_on_sale;
                                                                                                TextView tvExposurePutOnSale = ViewBindings.findChildViewById(rootView, R.id.tv_exposure_put_on_sale);
                                                                                                if (tvExposurePutOnSale != null) {
                                                                                                    missingId = R.id.tv_exposure_tips;
                                                                                                    TextView tvExposureTips = ViewBindings.findChildViewById(rootView, R.id.tv_exposure_tips);
                                                                                                    if (tvExposureTips != null) {
                                                                                                        missingId = R.id.tv_first;
                                                                                                        TextView tvFirst = ViewBindings.findChildViewById(rootView, R.id.tv_first);
                                                                                                        if (tvFirst != null) {
                                                                                                            missingId = R.id.tv_footer_right_desc;
                                                                                                            TextView tvFooterRightDesc = ViewBindings.findChildViewById(rootView, R.id.tv_footer_right_desc);
                                                                                                            if (tvFooterRightDesc != null) {
                                                                                                                missingId = R.id.tv_go_to_exposure_detail;
                                                                                                                TextView tvGoToExposureDetail = ViewBindings.findChildViewById(rootView, R.id.tv_go_to_exposure_detail);
                                                                                                                if (tvGoToExposureDetail != null) {
                                                                                                                    missingId = R.id.tv_goto_set;
                                                                                                                    TextView tvGotoSet = ViewBindings.findChildViewById(rootView, R.id.tv_goto_set);
                                                                                                                    if (tvGotoSet != null) {
                                                                                                                        missingId = R.id.tv_highlight_setting_guide_tips;
                                                                                                                        TextView tvHighlightSettingGuideTips = ViewBindings.findChildViewById(rootView, R.id.tv_highlight_setting_guide_tips);
                                                                                                                        if (tvHighlightSettingGuideTips != null) {
                                                                                                                            // For example, if every view except tv_key_data is
                                                                                                                            // present, missingId ends at R.id.tv_key_data from
                                                                                                                            // this assignment and the check below fails. The
                                                                                                                            // exception then names tv_key_data, even though
                                                                                                                            // tv_sec_kill_status, tv_second and
                                                                                                                            // tv_use_exposure_card_state were never looked up.
                                                                                                                            missingId = R.id.tv_key_data;
                                                                                                                            TextView tvKeyData = ViewBindings.findChildViewById(rootView, R.id.tv_key_data);
                                                                                                                            if (tvKeyData != null) {
                                                                                                                                missingId = R.id.tv_sec_kill_status;
                                                                                                                                TextView tvSecKillStatus = ViewBindings.findChildViewById(rootView, R.id.tv_sec_kill_status);
                                                                                                                                if (tvSecKillStatus != null) {
                                                                                                                                    missingId = R.id.tv_second;
                                                                                                                                    TextView tvSecond = ViewBindings.findChildViewById(rootView, R.id.tv_second);
                                                                                                                                    if (tvSecond != null) {
                                                                                                                                        missingId = R.id.tv_use_exposure_card_state;
                                                                                                                                        TextView tvUseExposureCardState = ViewBindings.findChildViewById(rootView, R.id.tv_use_exposure_card_state);
                                                                                                                                        // This is the last required view. Control reaches
                                                                                                                                        // the constructor only after all 33 child lookups,
                                                                                                                                        // the nested bind and the root cast have succeeded.
                                                                                                                                        if (tvUseExposureCardState != null) {
                                                                                                                                            // rootView is cast again here and also passed as
                                                                                                                                            // main through the earlier local, so the private
                                                                                                                                            // root and main hold the same object. The
                                                                                                                                            // nested-binding parameter gets
                                                                                                                                            // binding_layoutXyqMyEquipTip, not the raw included
                                                                                                                                            // view.
                                                                                                                                            return new ListItemHeaderMyEquipListBinding((LinearLayout) rootView, btnCancelAudit,
                                                                                                                                                    btnHighlightSetting, btnModifyPrice, btnMyBargain, btnOffsale, btnOpenBargain,
                                                                                                                                                    btnOrderOffsale, btnPutOnSale, btnQuickSell, btnSplitSell, containerControlButton,
                                                                                                                                                    flExposurePutOnSaleContainer, ivArrowRed, ivMore, layoutControlButton,
                                                                                                                                                    layoutDistributionTip, layoutEquipInfo, layoutExposureTips, layoutFooterInfo,
                                                                                                                                                    layoutUseExposureCardArea, binding_layoutXyqMyEquipTip, main, tvDistributionTip,
                                                                                                                                                    tvExposurePutOnSale, tvExposureTips, tvFirst, tvFooterRightDesc, tvGoToExposureDetail,
                                                                                                                                                    tvGotoSet, tvHighlightSettingGuideTips, tvKeyData, tvSecKillStatus, tvSecond,
                                                                                                                                                    tvUseExposureCardState);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some null check above failed. missingId then holds the id assigned
        // just before the failing lookup, because every failed branch falls through to this point.
        String missingId_;
        // getResourceName turns the integer id into its full package:type/entry name. For example,
        // a missing btn_offsale gives a name ending in id/btn_offsale. It throws
        // Resources.NotFoundException if the id is unknown to these resources, and that exception
        // then replaces the one below.
        missingId_ = rootView.getResources().getResourceName(missingId);
        // Reports the absent view by throwing instead of returning null, so this path never hands
        // a caller a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId_));
    }

    /**
     * Static hook read at the start of bind. It is public and can be reassigned, and whenever it
     * is null, bind takes the normal lookup path.
     */
    public static Thunder thunder;
}
