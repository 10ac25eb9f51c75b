package com.netease.cbg.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.AppConfig2;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.databinding.EquipListItemBinding;
import com.netease.cbg.databinding.EquipListItemSubLayoutContentBinding;
import com.netease.cbg.databinding.EquipListItemSubLayoutRightBinding;
import com.netease.cbg.databinding.LayoutDhxyTeamTagBinding;
import com.netease.cbg.databinding.LayoutFeeDiscountBinding;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.widget.CornerTextView;
import com.netease.cbgbase.common.Logger;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.utils.MoneyUtil;
import com.netease.cbgbase.utils.ToastUtil2;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.PriceTextView;
import com.netease.xyqcbg.activities.FindSimilarActivity;
import com.netease.xyqcbg.common.OrderCache;
import com.netease.xyqcbg.net.ApiRequest2;
import com.netease.xyqcbg.statis.action.ScanAction;

import com.netease.xyqcbg.common.LoginManager;

import com.netease.cbg.ViewExtKt;

import com.netease.cbg.common.Callback2;
import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.util.CbgHttpUtil;


import kotlin.Unit;

import com.netease.cbgbase.net.ImageLoader;

import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbg.util.CbgFairShowUtil;
import com.netease.cbg.util.ViewHelper;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.cbgbase.widget.richtext.RichTextHelper;


import com.netease.cbg.skin.ColorHelper;


import com.netease.cbg.dialog.TipPopupHelper;

import com.netease.cbg.tracker.action.TrackEvent;

public class EquipViewHolder extends BaseEquipViewHolder {
    /**
     * Static, so shared by every holder of this class. bind adds one for each call that gets past
     * its null and product checks, and totalBindTime adds that call's elapsed milliseconds.
     * Dividing one by the other gives the mean bind time across all rows.
     */
    public static int bindCount = 0;
    public static long totalBindTime = 0;

    /**
     * Checked at the top of most methods. When it is non-null and ThunderUtil.canDrop accepts the
     * call's arguments, ThunderUtil.drop or dropVoid handles the call, and its result stands in
     * for the body. Otherwise ThunderUtil.canTrace is called with the same method id and the body
     * runs.
     */
    public static Thunder thunderData;
    public TextView nameView;
    public PriceTextView priceView;
    public PriceTextView oldPriceView;
    public PriceTextView priceDescView;
    public ImageView equipImageView;
    public ImageView typeLabelView;
    public TextView uniDescView;
    protected View descDividerView;
    public ImageView gongshiMarkView;
    public ImageView onSaleProtectionView;
    public ImageView bargainMarkView;
    public ImageView migrateLockView;
    public ImageView appointedMarkView;
    public ImageView sellWhilePlayMarkView;
    public ImageView rankIconView;
    public View bottomLineView;
    public TextView serverInfoView;
    public ImageView platformIconView;
    private TextView tipView;
    private TextView tip2View;
    private ImageView timeServerIconView;
    public FlowLayout highlightLayout;
    public FlowLayout dynamicTagsLayout;
    public FlowLayout tableInfoLayout;
    public FlowLayout pictureListLayout;
    private ImageView drawMarkView;
    private ImageView alipayMarkView;
    private TextView orderServerTipsView;
    private View orderServerTipsContainer;
    protected View addToCartView;
    private View quickBuyView;
    private View quickBargainView;
    public ViewGroup collectDescLayout;
    public TextView extraDescView;
    public ViewGroup subDescLayout;
    private ImageView anchorIconView;
    private View timeLockView;
    private ImageView rightTopIconView;
    private TextView sellTimeView;
    private CornerTextView activityTagView;
    public View collectFunctionView;
    public View likeView;
    public TextView lowestPriceView;
    private ImageView statusIcon;
    public ImageView protectLockIcon;
    public TextView findSimilarView;
    public TextView recoDescView;
    public TextView seasonThemeView;
    private FrameLayout guideViewLayout;
    protected TextView goodChoiceView;
    protected TextView exposureRecoView;
    protected TextView priceLabelView;
    protected TextView visitorTextView;
    protected TextView freeChargeTipsView;
    protected TextView highlightSettingView;
    public TextView tryOnView;
    public ImageView splitInfoView;
    public FrameLayout customEquipInfoLayout;
    public FrameLayout tryPlayLayout;
    public FrameLayout equipImageLayout;
    // Row views bindViews looks up; the row keeps them for its price and description parts.
    private TextView descriptionSubText;
    private TextView priceDownTipsText;
    private View promotionInfoView;
    private View allowancePriceView;
    private TextView promotionPriceText;
    private TextView promotionPriceLabelText;
    private FlowLayout allowanceContainer;
    private TextView activityPriceTagText;

    public ImageView toggleSelectedView;
    public boolean isCompact = false;
    /**
     * Read by bindExtraInfo: true calls showLastOrderOnly, which swaps priceView for priceDescView
     * and hides the server info; false restores priceView.
     */
    public boolean showLastOrderPriceOnly;
    /**
     * Decides likeView's visibility in updateCollectState; set through setCollectFunctionVisible.
     */
    public boolean showCollectFunction;
    /**
     * The item last passed to bind, stored even when it is null. Collect, find-similar, the
     * server-level popup and updateCollectState read it, so they need a bind with a non-null item
     * first.
     */
    public Equip equip;
    /**
     * Gives the refer sent with collect requests (ScanAction.LIST when null), and a clone tagged
     * with the item's tag_key is passed to FindSimilarActivity.
     */
    private ScanAction scanAction;
    /**
     * Bound once in bindViews and handed to FeeDiscountBinder on every bind.
     */
    private LayoutFeeDiscountBinding feeDiscountBinding;

    /**
     * true: updateCollectState shows the collect count in statusText and hides sellTimeView;
     * false: sellTimeView shows selling_time_ago_desc and statusText is hidden.
     */
    private boolean showCollectCount = true;

    /**
     * Wraps the footer container found in bindViews; bind fills it through bindDesc and
     * hideDivider empties it.
     */
    protected ListItemFooterViewHolder footerViewHolder;

    /**
     * Made once per holder by setGuideVisible and posted on guideViewLayout with a 30 s delay;
     * guideClickListener removes it when the guide is tapped first.
     */
    private Runnable hideGuideRunnable;

    /**
     * Static, so once any row's guide is dismissed by a tap or by the timeout,
     * setGuideVisible(true) shows it on no row again while the class stays loaded.
     */
    private static boolean guideShown = false;

    public LayoutDhxyTeamTagBinding teamTagBinding;

    /**
     * Set on findSimilarView in bindViews. The anonymous class has its own thunderData field,
     * separate from the holder's, guarding this click.
     */
    private View.OnClickListener findSimilarClickListener = new View.OnClickListener() {
        public static Thunder thunderData;

        @Override
        public void onClick(View v) {
            if (thunderData != null) {
                Class[] paramTypes = {View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunderData, false, 19859)) {
                    ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunderData, false, 19859);
                    return;
                }
            }
            ThunderUtil.canTrace(19859);

            // The click view is forwarded unchanged, so the tracking in onFindSimilarClick records
            // the tapped view.
            onFindSimilarClick(v);
        }
    };

    /**
     * Set on guideViewLayout in bindViews, only when the layout has that view.
     */
    private View.OnClickListener guideClickListener = new View.OnClickListener() {
        public static Thunder thunderData;

        @Override
        public void onClick(View v) {
            if (thunderData != null) {
                Class[] paramTypes = {View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunderData, false, 19860)) {
                    ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunderData, false, 19860);
                    return;
                }
            }
            ThunderUtil.canTrace(19860);

            // Tracks the tap before any state changes, so the click is logged even though the
            // guide disappears at once.
            TrackerManager.getInstance().trackClick(v, TrackEvent.CROSS_BUY_GUIDE);
            // Setting the flag first keeps setGuideVisible from showing the guide again on a later
            // rebind, and removing the callback stops the pending timeout from running later.
            guideShown = true;
            guideViewLayout.removeCallbacks(hideGuideRunnable);
            guideViewLayout.setVisibility(View.GONE);
            // Passes the tap on to the row root, so dismissing the guide also performs the row's
            // own click.
            if (mView != null) {
                mView.performClick();
            }
        }
    };
    /**
     * ViewBinding wrappers over sub-layouts found in mView by id. updateActionButtons uses
     * listItemBinding's content area, and onEquipChanged and FeeDiscountBinder use rightBinding's
     * views.
     */
    protected EquipListItemBinding listItemBinding;
    protected EquipListItemSubLayoutRightBinding rightBinding;
    protected EquipListItemSubLayoutContentBinding contentBinding;

    /**
     * Pool that obtainTagImageView takes from first, before creating a new ImageView;
     * hideTagImages clears the bitmap of each image in it.
     */
    private final List<ImageView> recycledImages = new ArrayList<>();

    /**
     * backgroundView, a base-class field, is pointed at the row root before bindViews, so every
     * lookup happens once here and not on each bind.
     */
    protected EquipViewHolder(View itemView) {
        super(itemView);
        backgroundView = mView;
        bindViews();
    }

    /**
     * Looks up every child view once by id into fields; it must finish before any bind or setter
     * runs, since those use the fields without null checks, apart from guideViewLayout and
     * goodChoiceView.
     */
    private void bindViews() {
        if (thunderData != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderData, false, 19872)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderData, false, 19872);
                return;
            }
        }
        ThunderUtil.canTrace(19872);

        // The three bindings wrap sub-layouts found inside mView; the fee discount layout is
        // looked up inside the content binding's root, not the whole row.
        listItemBinding = EquipListItemBinding.bind(mView.findViewById(R.id.layout_equip_item_root));
        // Hands the row root to the tracking code before any child views are looked up.
        TrackEvent.bindRoot(listItemBinding.getRoot());
        rightBinding = EquipListItemSubLayoutRightBinding.bind(mView.findViewById(R.id.layout_equip_item_root_right));
        contentBinding = EquipListItemSubLayoutContentBinding.bind(mView.findViewById(R.id.layout_equip_item_root_content));
        feeDiscountBinding = LayoutFeeDiscountBinding.bind(contentBinding.getRoot().findViewById(R.id.layout_fee_discount));
        nameView = (TextView) mView.findViewById(R.id.equip_name);
        priceView = (PriceTextView) mView.findViewById(R.id.price_text_view);
        oldPriceView = (PriceTextView) mView.findViewById(R.id.tv_old_price);
        priceDescView = (PriceTextView) mView.findViewById(R.id.txt_price_desc_2);
        equipImageView = (ImageView) mView.findViewById(R.id.equip_img);
        typeLabelView = (ImageView) mView.findViewById(R.id.equip_type_label_img);
        // descriptionText, statusText and originPriceText are fields of the base class; they are
        // filled here so that base-class code sees this layout's views.
        descriptionText = (TextView) mView.findViewById(R.id.equip_desc);
        descriptionSubText = (TextView) mView.findViewById(R.id.equip_desc_sub);
        uniDescView = (TextView) mView.findViewById(R.id.uni_desc);
        descDividerView = mView.findViewById(R.id.v_desc_divider);
        gongshiMarkView = (ImageView) mView.findViewById(R.id.mark_gongshi);
        onSaleProtectionView = (ImageView) mView.findViewById(R.id.mark_onsale_protection);
        bargainMarkView = (ImageView) mView.findViewById(R.id.mark_bargain);
        migrateLockView = (ImageView) mView.findViewById(R.id.mark_migrate_lock);
        appointedMarkView = (ImageView) mView.findViewById(R.id.mark_appointed);
        sellWhilePlayMarkView = (ImageView) mView.findViewById(R.id.mark_sell_while_play);
        rankIconView = (ImageView) mView.findViewById(R.id.icon_rank_display);
        bottomLineView = mView.findViewById(R.id.bottom_line);
        platformIconView = (ImageView) mView.findViewById(R.id.iv_platform);
        serverInfoView = (TextView) mView.findViewById(R.id.tv_server_info);
        statusText = (TextView) mView.findViewById(R.id.tv_collect);
        highlightLayout = (FlowLayout) mView.findViewById(R.id.layout_highlight);
        dynamicTagsLayout = (FlowLayout) mView.findViewById(R.id.layout_dynamic_tags);
        tableInfoLayout = (FlowLayout) mView.findViewById(R.id.layout_table_info);
        tipView = (TextView) findViewById(R.id.tv_equip_tip);
        tip2View = (TextView) findViewById(R.id.tv_equip_tip_2);
        timeServerIconView = (ImageView) findViewById(R.id.iv_time_server);
        originPriceText = (TextView) findViewById(R.id.tv_origin_price);
        priceDownTipsText = (TextView) findViewById(R.id.tv_price_down_tips);
        orderServerTipsView = (TextView) findViewById(R.id.tv_order_server_tips);
        orderServerTipsContainer = findViewById(R.id.tv_order_server_tips_container);
        promotionInfoView = mView.findViewById(R.id.layout_promotion_info);
        allowancePriceView = mView.findViewById(R.id.layout_allowance_price);
        promotionPriceText = (TextView) mView.findViewById(R.id.tv_promotion_price);
        promotionPriceLabelText = (TextView) mView.findViewById(R.id.tv_promotion_price_label);
        // The same FlowLayout goes into the base-class allowanceLayout and this class's
        // allowanceContainer, so both names refer to one view.
        allowanceLayout = allowanceContainer = (FlowLayout) mView.findViewById(R.id.container_allowance);
        addToCartView = mView.findViewById(R.id.iv_add_to_cart);
        quickBuyView = mView.findViewById(R.id.tv_quick_buy);
        quickBargainView = mView.findViewById(R.id.btn_quick_bargain);
        drawMarkView = (ImageView) mView.findViewById(R.id.mark_draw);
        alipayMarkView = (ImageView) mView.findViewById(R.id.mark_alipay);
        seasonThemeView = (TextView) mView.findViewById(R.id.tv_clx_season_theme);
        collectDescLayout = (ViewGroup) findViewById(R.id.layout_collect_desc);
        extraDescView = (TextView) mView.findViewById(R.id.txt_extra_desc);
        subDescLayout = (ViewGroup) mView.findViewById(R.id.layout_sub_desc);
        anchorIconView = (ImageView) mView.findViewById(R.id.iv_anchor_list_item);
        timeLockView = findViewById(R.id.iv_time_lock);
        rightTopIconView = (ImageView) mView.findViewById(R.id.iv_right_top_icon);
        sellTimeView = (TextView) mView.findViewById(R.id.tv_sell_time);
        activityTagView = (CornerTextView) findViewById(R.id.iv_activity_tag);
        tryOnView = (TextView) findViewById(R.id.iv_try_on);
        collectFunctionView = findViewById(R.id.layout_collect_function);
        // The tag lets the click tracking name this view's action COLLECT_FUNCTION.
        collectFunctionView.setTag(R.id.tree_click_event_log_action, TrackEvent.COLLECT_FUNCTION);
        likeView = findViewById(R.id.iv_like);
        toggleSelectedView = (ImageView) findViewById(R.id.toggle_selected);
        lowestPriceView = (TextView) mView.findViewById(R.id.tv_lowest_price);
        statusIcon = (ImageView) mView.findViewById(R.id.iv_equip_status);
        protectLockIcon = (ImageView) mView.findViewById(R.id.iv_protect_lock);
        findSimilarView = (TextView) mView.findViewById(R.id.tv_find_similar);
        // Installed once here, not per bind; the listener reads this.equip at click time, so it
        // always acts on the item last bound.
        findSimilarView.setOnClickListener(findSimilarClickListener);
        FrameLayout layout = (FrameLayout) mView.findViewById(R.id.guide_view_layout);
        guideViewLayout = layout;
        // This layout may have no guide view; setGuideVisible and the runnable check
        // guideViewLayout for null for the same reason.
        if (layout != null) {
            layout.setOnClickListener(guideClickListener);
        }
        recoDescView = (TextView) mView.findViewById(R.id.tv_reco_desc);
        goodChoiceView = (TextView) mView.findViewById(R.id.tv_good_choice);
        // Inflated once with dynamicTagsLayout only as the source of layout params (attachToRoot
        // false); showDynamicTags adds it to that layout on each bind.
        exposureRecoView = (TextView) LayoutInflater.from(mContext)
                .inflate(R.layout.equip_list_item_sub_layout_content_exposure_reco, dynamicTagsLayout, false);
        priceLabelView = (TextView) mView.findViewById(R.id.tv_equip_price_label);
        visitorTextView = (TextView) mView.findViewById(R.id.idle_equip_visitor_text);
        splitInfoView = (ImageView) findViewById(R.id.iv_split_info);
        freeChargeTipsView = (TextView) mView.findViewById(R.id.tv_tips_free_charge);
        customEquipInfoLayout = (FrameLayout) mView.findViewById(R.id.container_custom_equip_info);
        tryPlayLayout = (FrameLayout) mView.findViewById(R.id.layout_support_try_play);
        teamTagBinding = LayoutDhxyTeamTagBinding.bind(mView.findViewById(R.id.container_team_entrance));
        pictureListLayout = (FlowLayout) mView.findViewById(R.id.fl_list_picture);
        activityPriceTagText = (TextView) mView.findViewById(R.id.tv_activity_price_tag);
        equipImageLayout = (FrameLayout) mView.findViewById(R.id.fl_equip_image);
        highlightSettingView = (TextView) mView.findViewById(R.id.tv_highlight_by_setting);
        // The footer holder gets its own container view and is kept for bindDesc and hideDesc.
        footerViewHolder = new ListItemFooterViewHolder(findViewById(R.id.container_list_equip_item_footer));
    }

    /**
     * Wraps a view that already holds the list item layout; bindViews runs on it in the
     * constructor.
     */
    public static BaseEquipViewHolder fromView(View view) {
        if (thunderData != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, paramTypes, null, thunderData, true, 19886)) {
                return (BaseEquipViewHolder) ThunderUtil.drop(new Object[]{view}, paramTypes, null, thunderData, true, 19886);
            }
        }
        ThunderUtil.canTrace(19886);

        // No layout is inflated here, so the view must already contain the ids bindViews looks up.
        return new EquipViewHolder(view);
    }

    /**
     * Inflates the full list item layout with the parent only for its layout params (attachToRoot
     * false), as a RecyclerView-style adapter needs.
     */
    public static BaseEquipViewHolder create(ViewGroup parent) {
        if (thunderData != null) {
            Class[] paramTypes = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, paramTypes, null, thunderData, true, 19884)) {
                return (BaseEquipViewHolder) ThunderUtil.drop(new Object[]{parent}, paramTypes, null, thunderData, true, 19884);
            }
        }
        ThunderUtil.canTrace(19884);

        return new EquipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.equip_list_item, parent, false));
    }

    /**
     * Builds the lazy variant over a FrameLayout placeholder and turns lazy inflation on.
     */
    public static BaseEquipViewHolder createLazy(ViewGroup parent) {
        if (thunderData != null) {
            Class[] paramTypes = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, paramTypes, null, thunderData, true, 19885)) {
                return (BaseEquipViewHolder) ThunderUtil.drop(new Object[]{parent}, paramTypes, null, thunderData, true, 19885);
            }
        }
        ThunderUtil.canTrace(19885);

        EquipViewHolderLazy holder = new EquipViewHolderLazy((FrameLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_equip_lazy, parent, false));
        // Set here only; createByProduct builds the same lazy holder without this call.
        holder.setLazyInflate(true);
        return holder;
    }

    /**
     * Chooses the layout from the product: lazy when ItemRenderConfig.isLazyLayout says so, the
     * full layout otherwise.
     */
    public static BaseEquipViewHolder createByProduct(ViewGroup parent, String product) {
        if (thunderData != null) {
            Class[] paramTypes = {ViewGroup.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{parent, product}, paramTypes, null, thunderData, true, 19883)) {
                return (BaseEquipViewHolder) ThunderUtil.drop(new Object[]{parent, product}, paramTypes, null, thunderData, true, 19883);
            }
        }
        ThunderUtil.canTrace(19883);

        if (ItemRenderConfig.isLazyLayout(product)) {
            return new EquipViewHolderLazy((FrameLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_equip_lazy, parent, false));
        }
        return new EquipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.equip_list_item, parent, false));
    }

    /** 展示服务器等级 */
    private void showServerLevel(View view) {
        if (thunderData != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, paramTypes, this, thunderData, false, 19950)) {
                ThunderUtil.dropVoid(new Object[]{view}, paramTypes, this, thunderData, false, 19950);
                return;
            }
        }
        ThunderUtil.canTrace(19950);

        // Reads this.equip, so it relies on bind having stored the item; bind makes this
        // rankIconView's click only when storage_type is 4 and the level description is non-empty.
        TipPopupHelper.showTip(view, "当前服务器等级：" + equip.server_level_description, false, false, true, false);
    }

    @Override
    public void onRecycled() {
        if (thunderData != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderData, false, 19942)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderData, false, 19942);
                return;
            }
        }
        ThunderUtil.canTrace(19942);

        // Color 0 is fully transparent, clearing any tint set on the row root while it was shown
        // before the holder is reused.
        super.onRecycled();
        listItemBinding.getRoot().setBackgroundColor(0);
    }

    @Override
    public void bindPosition(int index) {
        if (thunderData != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{index}, paramTypes, this, thunderData, false, 19877)) {
                ThunderUtil.dropVoid(new Object[]{index}, paramTypes, this, thunderData, false, 19877);
                return;
            }
        }
        ThunderUtil.canTrace(19877);

        bottomLineView.setVisibility(index);
    }

    /**
     * Binds one item to the row. The steps run in order, and several later ones change views an
     * earlier one set, so reordering changes what is shown.
     */
    @Override
    public void bind(Equip equip, boolean isShowCheckBox) {
        if (thunderData != null) {
            Class[] paramTypes = {Equip.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{equip, isShowCheckBox}, paramTypes, this, thunderData, false, 19879)) {
                ThunderUtil.dropVoid(new Object[]{equip, isShowCheckBox}, paramTypes, this, thunderData, false, 19879);
                return;
            }
        }
        ThunderUtil.canTrace(19879);

        // selected and this.equip are stored before the checks, so a null item still replaces the
        // previous one while the views keep their old content.
        selected = isShowCheckBox;
        this.equip = equip;
        if (equip == null) {
            return;
        }

        // Without a product ProductFactory cannot pick the config, so a toast is shown and the row
        // keeps whatever it showed before.
        if (TextUtils.isEmpty(equip.product)) {
            ToastUtil2.show(mContext, "缺少product信息");
            return;
        }
        // Counted only past both checks, so the timing covers real binds only.
        bindCount++;
        long startTime = System.currentTimeMillis();

        ProductFactory pf = ProductFactory.forProduct(equip.product);

        String nameStr = equip.getDisplayEquipName();
        String serverName = equip.getDisplaySubTitle();
        // For cross-server or cross-area products with storage_type 4, the title becomes the area
        // name and the subtitle the server name, and the separate server info is hidden.
        // updateActionButtons (for xyq) and the platformDisplay switch below can show it again.
        if ((pf.isCrossServerProduct() || pf.isCrossAreaProduct()) && equip.storage_type == 4) {
            nameStr = equip.area_name;
            serverName = equip.server_name;
            hideServerInfo();
        }
        nameView.setText(nameStr);

        // The product, not a server id, goes in as setNameText's second argument; setNameText
        // colours the subtitle only when it equals "di".
        setNameText(serverName, equip.product);

        // Uses the base-class selectable flag, not isShowCheckBox, together with the promotion
        // label picked for this product and item.
        bindPrice(equip, selectable, AllowanceTagHelper.getPromotionLabel(pf, equip));
        setAllowanceTag(equip);

        ViewHelper.loadEquipImage(equipImageView, equip.icon, equip.product);
        ViewHelper.setServerBackground(tipView, equip.product);
        // Runs after loadEquipImage, so the background from the item's other info sits behind the
        // loaded icon.
        ViewHelper.loadIconBackground(equipImageView, equip.getOtherInfo());

        // 装备小图标
        if (typeLabelView != null) {
            // An empty icon URL from the product config hides the label, so a recycled row drops
            // the previous item's label.
            String iconUrl = pf.getConfig().getEquipTypeIconUrl(equip.equip_type);
            if (TextUtils.isEmpty(iconUrl)) {
                typeLabelView.setVisibility(View.GONE);
            } else {
                typeLabelView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().display(typeLabelView, iconUrl);
            }
        }

        // When the basic attributes are shown as the row's table, the short summary would say the
        // same again, so the explain text is blanked.
        if (this.equip.showEquipBasicAttrs()) {
            setExplainText("");
        } else {
            setExplainText(equip.desc_sumup_short);
        }
        setExtraText(equip.unit_price_extra_info);
        boolean isDim = false;
        // The dim check runs only when showTag is on; otherwise isDim stays false and setDimmed
        // restores full opacity.
        if (showTag) {
            isDim = ProductFactory.findProduct(equip.product).getDimChecker().shouldDim(equip);
        }
        setDimmed(isDim);
        updateCollectState(this.equip);
        ViewHelper.setChannelIcon(platformIconView, equip.platform_type, equip.game_channel);
        CbgFairShowUtil.setFairShowImageView(gongshiMarkView, equip);
        // The on-sale protection mark needs the flag and a product other than xyq.
        onSaleProtectionView.setVisibility(equip.is_onsale_protection_period && !ProductFactory.findProduct(equip.product).isXyq() ? View.VISIBLE : View.GONE);

        setBargainVisible(equip.isEquipListAcceptBargain());

        migrateLockView.setVisibility(equip.has_migrate_lock ? View.VISIBLE : View.GONE);
        boolean isDrawMark = DrawHelper.INSTANCE.isDrawEquip(equip, pf);
        drawMarkView.setVisibility(isDrawMark ? View.VISIBLE : View.GONE);
        alipayMarkView.setVisibility(equip.is_show_alipay_privilege ? View.VISIBLE : View.GONE);
        SellWhilePlayMarkHelper.INSTANCE.bind(equip, sellWhilePlayMarkView);
        if (equip.is_appointed_buyer_equip) {
            appointedMarkView.setVisibility(View.VISIBLE);
        } else {
            appointedMarkView.setVisibility(View.GONE);
        }

        timeServerIconView.setVisibility(equip.is_time_server ? View.VISIBLE : View.GONE);

        // With hideServerInfo enabled the text is set to null, but the view's visibility is left
        // to later steps.
        if (!pf.getConfig().hideServerInfo.isEnabled()) {
            serverInfoView.setText(DisplayFormatUtil.pickDisplayText(equip.area_name, equip.server_name));
        } else {
            serverInfoView.setText(null);
        }

        // 存在服务器等级描述，才能展示Icon
        if (equip.storage_type == 4 && !TextUtils.isEmpty(this.equip.server_level_description)) {
            rankIconView.setVisibility(View.VISIBLE);
            // A new listener is set on each bind; showServerLevel reads this.equip at click time.
            rankIconView.setOnClickListener(view -> showServerLevel(view));
        } else {
            rankIconView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(equip.season_theme)) {
            seasonThemeView.setVisibility(View.VISIBLE);
            seasonThemeView.setText(equip.season_theme);
        } else {
            seasonThemeView.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the divider's space, so rows with checkboxes keep the same height.
        if (isShowCheckBox) {
            bottomLineView.setVisibility(View.INVISIBLE);
        } else {
            bottomLineView.setVisibility(View.VISIBLE);
        }
        updateHighlight(equip);
        // When dynamic tags are off, the layout is hidden and showDynamicTags, which also places
        // exposureRecoView, does not run.
        if (displayOptions.showDynamicTags) {
            showDynamicTags(equip);
        } else {
            dynamicTagsLayout.setVisibility(View.GONE);
        }
        ViewHelper.fillBasicAttrs(tableInfoLayout, equip);

        // tipView shows its text only for statuses 4, 5 and 6, the same ones setStatusIcon gives
        // icon_equip_has_sale, and only when showSoldTip is on; otherwise it is INVISIBLE and
        // emptied, keeping its space.
        if (showSoldTip && (equip.status == 4
                || equip.status == 5
                || equip.status == 6)) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText("已售出");
        } else {
            tipView.setVisibility(View.INVISIBLE);
            tipView.setText("");
        }

        // The second tip needs both the item flag and a non-empty ownRoleFullTip in the product
        // config.
        boolean showTipView2 = equip.is_own_role_full && !pf.getConfig().ownRoleFullTip.isEmpty();
        if (showTipView2) {
            tip2View.setText(pf.getConfig().ownRoleFullTip.getText());
            tip2View.setVisibility(View.VISIBLE);
        } else {
            tip2View.setVisibility(View.GONE);
        }

        // The footer, action buttons and tag run after the price and collect views, since
        // updateActionButtons may swap price views and hide collectDescLayout again.
        footerViewHolder.bindDesc(this.equip, displayOptions);
        updateActionButtons(equip, pf);
        updateVideoOrTag(this.equip);
        // Only xyq rows get the extra info, which rebinds the collect view, guide, VIP lock and
        // time lock.
        if (pf.isXyq()) {
            bindExtraInfo(this.equip, isShowCheckBox);
        }
        // Runs after bindExtraInfo, which also binds the fee discount, so this call's result is
        // the one shown.
        FeeDiscountBinder.INSTANCE.bind(displayOptions, this.equip, rightBinding.tvFeeDesc, feeDiscountBinding);
        setAttrTags(this.equip.agg_added_attrs);
        setExtraDesc(this.equip.extra_desc_sumup_short);
        setRecDesc(this.equip.rec_desc, this.equip.auto_desc);
        // pet_skill_icon is turned into icon names here; null or a non-array value hides the
        // picture list.
        setPetSkillIcons(toStringList(this.equip.pet_skill_icon));

        SplitInfoHelper.INSTANCE.bindSplitInfo(splitInfoView, equip);

        // When the platformDisplay switch is on, it overrides the earlier visibility of the
        // platform icon and server info: both show only for storage_type 4 on products that show
        // rent-server info.
        if (pf.getConfig().platformDisplay.getSwitch().isOn()) {
            if (this.equip.storage_type == 4 && pf.showsRentServerInfo()) {
                platformIconView.setVisibility(View.VISIBLE);
                serverInfoView.setVisibility(View.VISIBLE);
            } else {
                platformIconView.setVisibility(View.GONE);
                serverInfoView.setVisibility(View.GONE);
            }
        }

        // 试玩功能
        final boolean supportTryPlay = equip.supportGameTryPlay();
        // supportGameTryPlay alone decides the try-play layout's visibility.
        tryPlayLayout.setVisibility(supportTryPlay ? View.VISIBLE : View.GONE);

        // 组队
        TeamTagHelper.INSTANCE.bind(teamTagBinding, equip);

        // The end time is taken before onItemBound, so the logged and summed time leaves out that
        // call.
        long endTime = System.currentTimeMillis();
        ItemRenderConfig.onItemBound(pf.getProductKey(), this);
        totalBindTime += (endTime - startTime);
        Logger.debug("EquipViewHolder", "time = " + (endTime - startTime));
    }

    /**
     * Dimming sets alpha 0.6 on the row root through ViewHelper; false restores 1.0, so each bind
     * resets the alpha the previous item left.
     */
    public void setDimmed(boolean dimmed) {
        if (thunderData != null) {
            Class[] paramTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{dimmed}, paramTypes, this, thunderData, false, 19881)) {
                ThunderUtil.dropVoid(new Object[]{dimmed}, paramTypes, this, thunderData, false, 19881);
                return;
            }
        }
        ThunderUtil.canTrace(19881);

        float alpha = 1.0f;
        if (dimmed) {
            alpha = 0.6f;
        }
        ViewHelper.setViewsAlpha(alpha, getRootView());
    }

    @Override
    public void setSpacing(int spacing) {
        if (thunderData != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{spacing}, paramTypes, this, thunderData, false, 19940)) {
                ThunderUtil.dropVoid(new Object[]{spacing}, paramTypes, this, thunderData, false, 19940);
                return;
            }
        }
        ThunderUtil.canTrace(19940);

        super.setSpacing(spacing);
        descriptionText.setBackgroundResource(spacing);
    }

    public void onFindSimilarClick(View v) {
        if (thunderData != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunderData, false, 19932)) {
                ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunderData, false, 19932);
                return;
            }
        }
        ThunderUtil.canTrace(19932);

        // The shared FIND_SIMILAR event is cloned before a parameter is put on it, so each click
        // sends only its own order number.
        TrackEvent event = TrackEvent.FIND_SIMILAR.clone();
        event.putParam("game_ordersn", equip.game_ordersn);
        TrackerManager.getInstance().trackViewClick(v, event);

        ScanAction action = scanAction;
        if (scanAction != null) {
            // A tagged copy is passed on, so the shared scanAction keeps no item's tag key.
            action = scanAction.clone();
            action.setTagKey(equip.tag_key);
        }

        // Uses this.equip, the item last bound, not anything read from the clicked view.
        FindSimilarActivity.startNormal(mContext, equip, action);
    }

    public void setAnchorComment(String anchorComment) {
        if (thunderData != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{anchorComment}, paramTypes, this, thunderData, false, 19902)) {
                ThunderUtil.dropVoid(new Object[]{anchorComment}, paramTypes, this, thunderData, false, 19902);
                return;
            }
        }
        ThunderUtil.canTrace(19902);

        // Only the anchor icon's visibility depends on the comment; the comment text itself is not
        // shown here.
        if (!TextUtils.isEmpty(anchorComment)) {
            anchorIconView.setVisibility(View.VISIBLE);
        } else {
            anchorIconView.setVisibility(View.GONE);
        }
    }

    public void updateCollectView(Equip equip) {
        if (thunderData != null) {
            Class[] paramTypes = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, paramTypes, this, thunderData, false, 19913)) {
                ThunderUtil.dropVoid(new Object[]{equip}, paramTypes, this, thunderData, false, 19913);
                return;
            }
        }
        ThunderUtil.canTrace(19913);

        // Guards the lookup below; bindViews sets this field from the layout.
        if (collectFunctionView == null) {
            return;
        }

        ImageView ivCollect = (ImageView) collectFunctionView.findViewById(R.id.iv_collect_in_collect_function);
        TextView tvCollect = (TextView) collectFunctionView.findViewById(R.id.tv_collect_in_collect_function);

        // The selected state on the container and the icon switches their drawables between
        // collected and not collected.
        collectFunctionView.setSelected(equip.has_collect);

        ivCollect.setSelected(equip.has_collect);

        // The text carries the count, e.g. a collected item with collect_num 12 reads "已收藏 12".
        tvCollect.setText(equip.has_collect ? "已收藏 " + equip.collect_num : "收藏 " + equip.collect_num);
        if (equip.has_collect) {
            // Collected items get a fixed colour; others take textColor2 resolved through the
            // context's skin.
            tvCollect.setTextColor(Color.parseColor("#ECAE04"));
        } else {
            tvCollect.setTextColor(ColorHelper.INSTANCE.getContextColor(tvCollect.getContext(), R.color.textColor2));
        }
    }

    /**
     * Shows the last order price as the price, labelled through rightBinding, and the visitor
     * count; a value of 0 or less hides each part.
     */
    @Override
    public void onEquipChanged(Equip equip) {
        if (thunderData != null) {
            Class[] paramTypes = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, paramTypes, this, thunderData, false, 19907)) {
                ThunderUtil.dropVoid(new Object[]{equip}, paramTypes, this, thunderData, false, 19907);
                return;
            }
        }
        ThunderUtil.canTrace(19907);

        if (equip.last_order_price > 0) {
            priceView.setPriceFen(equip.last_order_price);
            rightBinding.tvEquipPriceLabel.setVisibility(View.VISIBLE);
            rightBinding.tvEquipPriceLabel.setText("购入价");
        } else {
            rightBinding.tvEquipPriceLabel.setVisibility(View.GONE);
        }
        if (equip.visitors > 0) {
            rightBinding.idleEquipVisitorText.setVisibility(View.VISIBLE);
            rightBinding.idleEquipVisitorText.setText("近期" + equip.visitors + "人想要");
        } else {
            rightBinding.idleEquipVisitorText.setVisibility(View.GONE);
        }
    }

    public void showCollectToast(boolean hasCollect) {
        if (thunderData != null) {
            Class[] paramTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{hasCollect}, paramTypes, this, thunderData, false, 19921)) {
                ThunderUtil.dropVoid(new Object[]{hasCollect}, paramTypes, this, thunderData, false, 19921);
                return;
            }
        }
        ThunderUtil.canTrace(19921);

        // The toast text depends only on the flag; toggleCollect passes the new state after its
        // request succeeds.
        if (hasCollect) {
            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean matchesItem(Equip equip, boolean isShowCheckBox, int position) {
        if (thunderData != null) {
            Class[] paramTypes = {Equip.class, boolean.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{equip, isShowCheckBox, position}, paramTypes, this, thunderData, false, 19878)) {
                return (boolean) ThunderUtil.drop(new Object[]{equip, isShowCheckBox, position}, paramTypes, this, thunderData, false, 19878);
            }
        }
        ThunderUtil.canTrace(19878);

        // Stores position, selected and equip, then rebinds; the result is always true, so this
        // holder accepts any item.
        this.position = position;
        this.selected = isShowCheckBox;
        this.equip = equip;
        bind(equip, isShowCheckBox);

        return true;
    }

    /**
     * Rebinds the collect view, price mode, guide, VIP lock and time lock; bind calls it only for
     * xyq.
     */
    public void bindExtraInfo(Equip equip, boolean isShowCheckBox) {
        if (thunderData != null) {
            Class[] paramTypes = {Equip.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{equip, isShowCheckBox}, paramTypes, this, thunderData, false, 19927)) {
                ThunderUtil.dropVoid(new Object[]{equip, isShowCheckBox}, paramTypes, this, thunderData, false, 19927);
                return;
            }
        }
        ThunderUtil.canTrace(19927);

        updateCollectView(equip);
        if (showLastOrderPriceOnly) {
            showLastOrderOnly();
        } else {
            priceDescView.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
        }
        // Runs after updateCollectView, so statusText, likeView and collectDescLayout end up as
        // updateCollectState sets them.
        updateCollectState(equip);

        setAnchorComment(equip.anchor_comment);
        // The guide's show state comes from the item; setGuideVisible still keeps it hidden once
        // guideShown is set.
        setGuideVisible(equip.isShowCrossBuyPoundageGuide);

        if (equip.is_vip_protection) {
            protectLockIcon.setVisibility(View.VISIBLE);
        } else {
            protectLockIcon.setVisibility(View.GONE);
        }

        updateTimeLock(equip);

        // Binds the fee discount with a binding made fresh from the same layout view instead of
        // the stored feeDiscountBinding.
        FeeDiscountBinder.INSTANCE.bind(displayOptions, equip, rightBinding.tvFeeDesc,
                LayoutFeeDiscountBinding.bind(contentBinding.getRoot().findViewById(R.id.layout_fee_discount)));
    }

    public void setEquipDesc(String desc) {
        if (thunderData != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{desc}, paramTypes, this, thunderData, false, 19898)) {
                ThunderUtil.dropVoid(new Object[]{desc}, paramTypes, this, thunderData, false, 19898);
                return;
            }
        }
        ThunderUtil.canTrace(19898);

        descriptionText.setText(desc);
    }

    @Override
    public void showPrice(long price) {
        if (thunderData != null) {
            Class[] paramTypes = {long.class};
            if (ThunderUtil.canDrop(new Object[]{price}, paramTypes, this, thunderData, false, 19887)) {
                ThunderUtil.dropVoid(new Object[]{price}, paramTypes, this, thunderData, false, 19887);
                return;
            }
        }
        ThunderUtil.canTrace(19887);

        // updatePrices sets the same price on priceView again and on priceDescView, so both price
        // views agree.
        priceView.setVisibility(View.VISIBLE);
        priceView.setPriceFen(price);
        updatePrices(price);
    }

    public void showOrderServerTips(String serverName, String areaName, int orderType, int orderStatus) {
        if (thunderData != null) {
            Class[] paramTypes = {String.class, String.class, int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{serverName, areaName, orderType, orderStatus}, paramTypes, this, thunderData, false, 19890)) {
                ThunderUtil.dropVoid(new Object[]{serverName, areaName, orderType, orderStatus}, paramTypes, this, thunderData, false, 19890);
                return;
            }
        }
        ThunderUtil.canTrace(19890);

        // The tip and its container are made visible on every call; nothing in this class hides
        // them again.
        orderServerTipsView.setVisibility(View.VISIBLE);
        orderServerTipsContainer.setVisibility(View.VISIBLE);
        // By Java precedence this reads (orderType not 2 and not 6) or orderStatus 6. Example:
        // orderType 2 with status 6 takes the first text; orderType 2 with status 1 takes the
        // second, which adds a parenthesised suffix after the same area-server part.
        if (orderType != 2 && orderType != 6 || orderStatus == 6) {
            orderServerTipsView.setText(Html.fromHtml(String.format("\u53ef\u4f7f\u7528\u5f53\u524d\u8d26\u53f7\u767b\u5f55<font color='#e63535'>\u3010%s-%s\u3011</font>\u67e5\u6536\u89d2\u8272",
                    areaName, serverName)));
        } else {
            orderServerTipsView.setText(Html.fromHtml(String.format("\u53ef\u4f7f\u7528\u5f53\u524d\u8d26\u53f7\u767b\u5f55<font color='#e63535'>\u3010%s-%s\u3011</font>\u67e5\u6536\u89d2\u8272(\u9884\u8ba1\u7b49\u5f8510\u5206\u949f)",
                    areaName, serverName)));
        }
    }

    public void setItemEnabled(boolean enabled) {
        if (thunderData != null) {
            Class[] paramTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{enabled}, paramTypes, this, thunderData, false, 19937)) {
                ThunderUtil.dropVoid(new Object[]{enabled}, paramTypes, this, thunderData, false, 19937);
                return;
            }
        }
        ThunderUtil.canTrace(19937);

        // Only the row root's enabled state changes; child views keep theirs.
        mView.setEnabled(enabled);
    }

    @Override
    public void setMaxCount(int count) {
        if (thunderData != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{count}, paramTypes, this, thunderData, false, 19941)) {
                ThunderUtil.dropVoid(new Object[]{count}, paramTypes, this, thunderData, false, 19941);
                return;
            }
        }
        ThunderUtil.canTrace(19941);

        super.setMaxCount(count);
    }

    public EquipViewHolder setCollectCheckable(boolean showPriceDown) {
        if (thunderData != null) {
            Class[] paramTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{showPriceDown}, paramTypes, this, thunderData, false, 19911)) {
                return (EquipViewHolder) ThunderUtil.drop(new Object[]{showPriceDown}, paramTypes, this, thunderData, false, 19911);
            }
        }
        ThunderUtil.canTrace(19911);

        // Forwards the flag to the base class's setPriceDown and returns this for chaining.
        super.setPriceDown(showPriceDown);
        return this;
    }

    public void setDisplayState(boolean collecteNotify) {
        if (thunderData != null) {
            Class[] paramTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{collecteNotify}, paramTypes, this, thunderData, false, 19924)) {
                ThunderUtil.dropVoid(new Object[]{collecteNotify}, paramTypes, this, thunderData, false, 19924);
                return;
            }
        }
        ThunderUtil.canTrace(19924);

        // Forwards the flag to the base class's setAllowanceEnabled.
        super.setAllowanceEnabled(collecteNotify);
    }

    protected void updateVideoOrTag(Equip equip) {
        if (thunderData != null) {
            Class[] paramTypes = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, paramTypes, this, thunderData, false, 19904)) {
                ThunderUtil.dropVoid(new Object[]{equip}, paramTypes, this, thunderData, false, 19904);
                return;
            }
        }
        ThunderUtil.canTrace(19904);

        // The tag is hidden first so that each branch starts from GONE and a recycled row drops
        // the previous item's tag.
        activityTagView.setVisibility(View.GONE);
        // The video tag needs the showVideoTag option, a non-null video_info and has_video; in any
        // other case the first equip tag is tried.
        if (displayOptions.showVideoTag && equip.video_info != null && equip.video_info.has_video) {
            showVideoTag(equip);
        } else {
            showEquipTag(equip);
        }
    }

    @SuppressLint("CatchBlockNoDeal")
    private void showEquipTag(Equip equip) {
        if (thunderData != null) {
            Class[] paramTypes = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, paramTypes, this, thunderData, false, 19906)) {
                ThunderUtil.dropVoid(new Object[]{equip}, paramTypes, this, thunderData, false, 19906);
                return;
            }
        }
        ThunderUtil.canTrace(19906);

        ProductFactory productFactory = ProductFactory.forProduct(equip.product);
        // Only the first entry of equip_tags is shown; a null or empty array hides the tag.
        if (this.equip.equip_tags != null && this.equip.equip_tags.length > 0) {
            activityTagView.setVisibility(View.VISIBLE);
            activityTagView.setText(this.equip.equip_tags[0]);
            // The text colour is fixed; only the background colour depends on the tag.
            activityTagView.setTextColor(ColorHelper.INSTANCE.getColor(R.color.textColor2));
            String color = null;
            // The try covers only the config lookup; a failing lookup leaves color null and the
            // default background is used.
            try {
                color = productFactory.getConfig().getTextColorByTag(this.equip.equip_tags[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A non-empty colour string is parsed with Color.parseColor, so it must be in a form
            // that accepts, such as "#RRGGBB".
            if (!TextUtils.isEmpty(color)) {
                activityTagView.setBgColor(Color.parseColor(color));
            } else {
                activityTagView.setBgColor(mContext.getResources().getColor(R.color.colorPrimaryAlpha_1));
            }
        } else {
            activityTagView.setVisibility(View.GONE);
        }
    }

    private void showVideoTag(Equip equip) {
        if (thunderData != null) {
            Class[] paramTypes = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, paramTypes, this, thunderData, false, 19905)) {
                ThunderUtil.dropVoid(new Object[]{equip}, paramTypes, this, thunderData, false, 19905);
                return;
            }
        }
        ThunderUtil.canTrace(19905);

        // Rechecked here because showVideoTag also sets the view's visibility itself.
        if (equip.video_info.has_video) {
            // An empty type description hides the tag, so the colour choice below runs only when
            // there is text.
            if (!TextUtils.isEmpty(equip.getVideoTypeDesc())) {
                activityTagView.setVisibility(View.VISIBLE);
                List colors;
                // Video types 10, 2, 3 and 4 each get their own two-colour pair; any other type
                // gets the last pair.
                if (equip.video_info.getVideo_type() == 10) {
                    colors = Arrays.asList(Color.parseColor("#4B1F19"), Color.parseColor("#9E4618"));
                } else if (equip.video_info.getVideo_type() == 2) {
                    colors = Arrays.asList(Color.parseColor("#FF813B"), Color.parseColor("#FF553D"));
                } else if (equip.video_info.getVideo_type() == 3) {
                    colors = Arrays.asList(Color.parseColor("#875CFF"), Color.parseColor("#627BFF"));
                } else if (equip.video_info.getVideo_type() == 4) {
                    colors = Arrays.asList(Color.parseColor("#FFAE00"), Color.parseColor("#FF8125"));
                } else {
                    colors = Arrays.asList(Color.parseColor("#5C7EFF"), Color.parseColor("#21A4FF"));
                }
                // The two colours go to CornerTextView as a list; the text colour is fixed
                // afterwards.
                activityTagView.setBgColors(colors);

                activityTagView.setText(equip.getVideoTypeDesc());
                activityTagView.setTextColor(ColorHelper.INSTANCE.getColor(R.color.white_without_skin));
            } else {
                activityTagView.setVisibility(View.GONE);
            }
        } else {
            activityTagView.setVisibility(View.GONE);
        }
    }

    /**
     * The remaining sale time on the row's time line: 0 or less hides it (an item off sale),
     * more shows it, e.g. "剩余2小时".
     */
    public void setRemainTime(long seconds) {
        if (seconds <= 0) {
            sellTimeView.setVisibility(View.GONE);
            return;
        }
        sellTimeView.setText("剩余" + com.netease.cbg.util.DisplayFormatUtil.formatDurationShort(seconds));
        sellTimeView.setVisibility(View.VISIBLE);
    }

    @Deprecated
    public void setEquip(Equip equip) {
        if (thunderData != null) {
            Class[] paramTypes = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, paramTypes, this, thunderData, false, 19925)) {
                ThunderUtil.dropVoid(new Object[]{equip}, paramTypes, this, thunderData, false, 19925);
                return;
            }
        }
        ThunderUtil.canTrace(19925);

        // Goes through the base class's bindData, which reaches bind through onBindData.
        bindData(equip);
    }

    /** bindData (setEquip) binds the row through bind, keeping its checked state. */
    @Override
    public void onBindData(Equip equip, boolean enabled) {
        bind(equip, selected);
    }

    /**
     * Binds the item and, when checkDim is set, applies the product's dim rule after the bind.
     */
    @Deprecated
    @SuppressLint("CatchBlockNoDeal")
    public void setEquip(Equip equip, boolean checkDim) {
        if (thunderData != null) {
            Class[] paramTypes = {Equip.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{equip, checkDim}, paramTypes, this, thunderData, false, 19926)) {
                ThunderUtil.dropVoid(new Object[]{equip, checkDim}, paramTypes, this, thunderData, false, 19926);
                return;
            }
        }
        ThunderUtil.canTrace(19926);

        // Writes the default product name into the passed item itself, so the caller's object
        // keeps it after this call.
        if (TextUtils.isEmpty(equip.product)) {
            equip.product = ProductFactory.getDefaultProductName();
        }
        setEquip(equip);

        ProductFactory pf = ProductFactory.forProduct(equip.product);
        if (checkDim) {
            // A failing dim rule is only printed; the row keeps the alpha the bind left.
            try {
                setDimmed(pf.getDimRule().appliesTo(equip));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updatePrices(long price) {
        if (thunderData != null) {
            Class[] paramTypes = {long.class};
            if (ThunderUtil.canDrop(new Object[]{price}, paramTypes, this, thunderData, false, 19894)) {
                ThunderUtil.dropVoid(new Object[]{price}, paramTypes, this, thunderData, false, 19894);
                return;
            }
        }
        ThunderUtil.canTrace(19894);

        // Sets both price views, so priceDescView already holds the right value whichever one is
        // visible.
        priceView.setPriceFen(price);
        priceDescView.setPriceFen(price);
    }

    public void setPriceColor(int resid) {
        if (thunderData != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{resid}, paramTypes, this, thunderData, false, 19897)) {
                ThunderUtil.dropVoid(new Object[]{resid}, paramTypes, this, thunderData, false, 19897);
                return;
            }
        }
        ThunderUtil.canTrace(19897);

        // The value goes to TextView.setTextColor(int), which takes a colour value, on both price
        // views.
        priceView.setTextColor(resid);
        priceDescView.setTextColor(resid);
    }

    public void setPriceLabel(String priceLabel, @ColorInt int color, int padding) {
        if (thunderData != null) {
            Class[] paramTypes = {String.class, int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{priceLabel, color, padding}, paramTypes, this, thunderData, false, 19920)) {
                ThunderUtil.dropVoid(new Object[]{priceLabel, color, padding}, paramTypes, this, thunderData, false, 19920);
                return;
            }
        }
        ThunderUtil.canTrace(19920);

        // An empty label hides the view; otherwise the padding is applied to the right side only,
        // with the other sides set to 0.
        if (!TextUtils.isEmpty(priceLabel)) {
            priceLabelView.setTextColor(color);
            priceLabelView.setText(priceLabel);
            priceLabelView.setVisibility(View.VISIBLE);
            priceLabelView.setPadding(0, 0, padding, 0);
        } else {
            priceLabelView.setVisibility(View.GONE);
        }
    }

    public void setOldPrice(long price) {
        if (thunderData != null) {
            Class[] paramTypes = {long.class};
            if (ThunderUtil.canDrop(new Object[]{price}, paramTypes, this, thunderData, false, 19903)) {
                ThunderUtil.dropVoid(new Object[]{price}, paramTypes, this, thunderData, false, 19903);
                return;
            }
        }
        ThunderUtil.canTrace(19903);

        // Only a positive old price is shown, underlined; 0 or less hides it.
        if (price > 0) {
            oldPriceView.setVisibility(View.VISIBLE);
            oldPriceView.showUnderline(true);
            oldPriceView.setPriceFen(price);
        } else {
            oldPriceView.setVisibility(View.GONE);
        }
    }

    public void setPriceTextSize(int int_, int decimal) {
        if (thunderData != null) {
            Class[] paramTypes = {int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{int_, decimal}, paramTypes, this, thunderData, false, 19893)) {
                ThunderUtil.dropVoid(new Object[]{int_, decimal}, paramTypes, this, thunderData, false, 19893);
                return;
            }
        }
        ThunderUtil.canTrace(19893);

        // The integer and decimal parts of the price are sized separately.
        priceView.setTextSizeInt(int_);
        priceView.setTextSizeDecimal(decimal);
    }

    public void setRecDesc(String recDesc, String autoDesc) {
        if (thunderData != null) {
            Class[] paramTypes = {String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{recDesc, autoDesc}, paramTypes, this, thunderData, false, 19914)) {
                ThunderUtil.dropVoid(new Object[]{recDesc, autoDesc}, paramTypes, this, thunderData, false, 19914);
                return;
            }
        }
        ThunderUtil.canTrace(19914);

        // Either text alone is shown as it is; both are joined with an HTML line break, e.g. "A"
        // and "B" become "A<br />B", and RichTextHelper parses the result.
        if (TextUtils.isEmpty(recDesc) && TextUtils.isEmpty(autoDesc)) {
            recoDescView.setVisibility(View.GONE);
        } else {
            String desc;
            if (TextUtils.isEmpty(recDesc)) {
                desc = autoDesc;
            } else if (TextUtils.isEmpty(autoDesc)) {
                desc = recDesc;
            } else {
                desc = recDesc + "<br />" + autoDesc;
            }
            recoDescView.setVisibility(View.VISIBLE);
            RichTextHelper.parse(desc).into(recoDescView);
        }
    }

    /** Before binding a row shown inside another card: its display options back to the defaults. */
    public void resetViews() {
        // A fresh options object drops every change made on the previous one, such as by
        // hideCollectInfo or hideDivider.
        displayOptions = new DisplayOptions();
    }

    /**
     * A row shown inside another card (e.g. the equips to reprice): without its action buttons,
     * find-similar and collect functions.
     */
    public void hideExtraViews() {
        addToCartView.setVisibility(View.GONE);
        quickBuyView.setVisibility(View.GONE);
        quickBargainView.setVisibility(View.GONE);
        findSimilarView.setVisibility(View.GONE);
        collectFunctionView.setVisibility(View.GONE);
        likeView.setVisibility(View.GONE);
    }

    /** Fits a row to the card it is shown in: no divider line of its own. */
    public void adjustLayout() {
        hideDivider();
    }

    public void hideCollectInfo() {
        if (thunderData != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderData, false, 19874)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderData, false, 19874);
                return;
            }
        }
        ThunderUtil.canTrace(19874);

        // Changes both the option and the layout, so a later updateCollectState also keeps the
        // layout hidden.
        displayOptions.showCollectDesc = false;
        collectDescLayout.setVisibility(View.GONE);
    }

    public boolean checkLogin() {
        if (thunderData != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderData, false, 19934)) {
                return (boolean) ThunderUtil.drop(new Object[]{}, null, this, thunderData, false, 19934);
            }
        }
        ThunderUtil.canTrace(19934);

        // When not logged in the login flow is started and false is returned, so the caller stops.
        if (AppConfig2.getInstance().isLoggedIn()) {
            return true;
        }
        LoginManager.login(mContext);
        return false;
    }

    private void checkCollectLimit(boolean isCollected, boolean checkCrossServer, Callback2<Boolean> callback) {
        if (thunderData != null) {
            Class[] paramTypes = {boolean.class, boolean.class, Callback2.class};
            if (ThunderUtil.canDrop(new Object[]{isCollected, checkCrossServer, callback}, paramTypes, this, thunderData, false, 19933)) {
                ThunderUtil.dropVoid(new Object[]{isCollected, checkCrossServer, callback}, paramTypes, this, thunderData, false, 19933);
                return;
            }
        }
        ThunderUtil.canTrace(19933);

        // Asks the server whether another item may be collected; only on success is toggleCollect
        // called again with checkLimit false, so this check does not repeat.
        ProductFactory.forProduct(equip.product).getHttp().post("user_info.py?act=if_add_collect_num", null,
                new ApiRequest2(mContext, true) {
                    @Override
                    protected void onSuccess(JSONObject json) {
                        toggleCollect(isCollected, false, checkCrossServer, callback);
                    }
                });
    }

    private boolean checkCrossServerCollect(boolean isCollected, boolean checkLimit, Callback2<Boolean> callback) {
        if (thunderData != null) {
            Class[] paramTypes = {boolean.class, boolean.class, Callback2.class};
            if (ThunderUtil.canDrop(new Object[]{isCollected, checkLimit, callback}, paramTypes, this, thunderData, false, 19935)) {
                return (boolean) ThunderUtil.drop(new Object[]{isCollected, checkLimit, callback}, paramTypes, this, thunderData, false, 19935);
            }
        }
        ThunderUtil.canTrace(19935);

        // An item on the current server needs no check: false tells toggleCollect to go on.
        if (equip.serverid == AppConfig2.getInstance().getCurrentServerId()) {
            return false;
        }
        Bundle params = new Bundle();
        params.putString("obj_serverid", "" + equip.serverid);
        params.putString("eid", equip.eid);
        // The request cannot be cancelled, and its success calls toggleCollect again with
        // checkCrossServer false, keeping checkLimit so the limit check still follows.
        ProductFactory.forProduct(equip.product).getHttp().post("user_info.py?act=check_can_collect_by_eid", CbgHttpUtil.INSTANCE.bundleToBodyMap(params),
                new ApiRequest2(mContext, true) {
                    @Override
                    protected void onSuccess(JSONObject json) {
                        toggleCollect(isCollected, checkLimit, false, callback);
                    }
                }.setCancelable(false));
        // true tells toggleCollect a request is under way and it must stop now.
        return true;
    }

    /**
     * Adds or removes this.equip from the user's collection. Adding may first run the cross-server
     * check and then the limit check, each a request whose success calls this method again with
     * its flag cleared. The synchronized lock covers only one pass; the later passes run from the
     * request callbacks.
     */
    public synchronized void toggleCollect(boolean isCollected, boolean checkLimit, boolean checkCrossServer, Callback2<Boolean> callback) {
        if (thunderData != null) {
            Class[] paramTypes = {boolean.class, boolean.class, boolean.class, Callback2.class};
            if (ThunderUtil.canDrop(new Object[]{isCollected, checkLimit, checkCrossServer, callback}, paramTypes, this, thunderData, false, 19936)) {
                ThunderUtil.dropVoid(new Object[]{isCollected, checkLimit, checkCrossServer, callback}, paramTypes, this, thunderData, false, 19936);
                return;
            }
        }
        ThunderUtil.canTrace(19936);

        // Every pass, including those from the callbacks, checks login again.
        if (!checkLogin()) {
            return;
        }
        // The checks apply only when adding; removal goes straight to its request.
        if (!isCollected) {
            // The cross-server check runs before the limit check; when it returns true a request
            // is pending and this pass ends.
            if (checkCrossServer && checkCrossServerCollect(isCollected, checkLimit, callback)) {
                return;
            }
            // Runs only when the collect config enables it and the caller asked for it.
            if (CollectSettings.getInstance().collectConfig.isLimitCheckEnabled() && checkLimit) {
                checkCollectLimit(isCollected, checkCrossServer, callback);
                return;
            }
        }
        Bundle params = new Bundle();
        String url;
        // Removal sends the order number and adding sends the eid; both requests also carry the
        // server id and refer fields below.
        if (isCollected) {
            url = "user_info.py?act=del_collect";
            params.putString("order_sn", equip.game_ordersn);
        } else {
            url = "user_info.py?act=add_collect_by_eid";
            params.putString("eid", equip.eid);
        }
        params.putInt("obj_serverid", equip.serverid);
        params.putString("refer_app", "list");
        // With no scanAction set, the refer comes from ScanAction.LIST.
        params.putString("refer", (scanAction == null ? ScanAction.LIST : scanAction).getRefer());
        ProductFactory.forProduct(equip.product).getHttp().post(url, CbgHttpUtil.INSTANCE.bundleToBodyMap(params), new ApiRequest2(mContext, true) {
            public static Thunder thunderData;

            @Override
            protected void onSuccess(JSONObject json) {
                if (thunderData != null) {
                    Class[] paramTypes = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{json}, paramTypes, this, thunderData, false, 19869)) {
                        ThunderUtil.dropVoid(new Object[]{json}, paramTypes, this, thunderData, false, 19869);
                        return;
                    }
                }
                ThunderUtil.canTrace(19869);

                // Removal and adding mirror each other: toast, count change, flag and views.
                if (isCollected) {
                    showCollectToast(false);
                    // When the server counts collects itself, collect_num is left as it is;
                    // otherwise it is moved by one here, e.g. 12 becomes 11 on removal.
                    if (!CollectSettings.getInstance().collectConfig.isServerCounted()) {
                        equip.collect_num--;
                    }
                    equip.has_collect = false;
                    updateCollectState(equip);
                } else {
                    showCollectToast(true);
                    if (!CollectSettings.getInstance().collectConfig.isServerCounted()) {
                        equip.collect_num++;
                    }
                    equip.has_collect = true;
                    updateCollectState(equip);
                }
                // Notifies AccessControl after the local state changes, so anything it triggers
                // sees the new has_collect.
                AccessControl.onCollectChanged(mContext);
                // The callback is called only on success and only with TRUE; the shown code never
                // passes FALSE.
                if (callback != null) {
                    callback.onResult(Boolean.TRUE);
                }
            }
        });
    }

    public void setStatusIcon(int status) {
        if (thunderData != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{status}, paramTypes, this, thunderData, false, 19922)) {
                ThunderUtil.dropVoid(new Object[]{status}, paramTypes, this, thunderData, false, 19922);
                return;
            }
        }
        ThunderUtil.canTrace(19922);

        statusIcon.setVisibility(View.VISIBLE);
        // Statuses 4, 5 and 6 share one icon, and 0, 1 and 7 share another; any other status hides
        // the icon set visible just above.
        switch (status) {
            case 4:
            case 5:
            case 6:
                statusIcon.setBackgroundResource(R.drawable.icon_equip_has_sale);
                break;
            case 0:
            case 1:
            case 7:
                statusIcon.setBackgroundResource(R.drawable.icon_equip_has_down);
                break;
            default:
                statusIcon.setVisibility(View.GONE);
        }
    }

    public boolean isSelected() {
        if (thunderData != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderData, false, 19910)) {
                return (boolean) ThunderUtil.drop(new Object[]{}, null, this, thunderData, false, 19910);
            }
        }
        ThunderUtil.canTrace(19910);

        // Reads the toggle view's state, not the base-class selected field that bind sets.
        return toggleSelectedView.isSelected();
    }

    public void setSelected(boolean selected) {
        if (thunderData != null) {
            Class[] paramTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{selected}, paramTypes, this, thunderData, false, 19908)) {
                ThunderUtil.dropVoid(new Object[]{selected}, paramTypes, this, thunderData, false, 19908);
                return;
            }
        }
        ThunderUtil.canTrace(19908);

        // Only the toggle view changes; the selected field used by bind is left as it is.
        toggleSelectedView.setSelected(selected);
    }

    public void showSelected(boolean show) {
        if (thunderData != null) {
            Class[] paramTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{show}, paramTypes, this, thunderData, false, 19909)) {
                ThunderUtil.dropVoid(new Object[]{show}, paramTypes, this, thunderData, false, 19909);
                return;
            }
        }
        ThunderUtil.canTrace(19909);

        // GONE, not INVISIBLE, so the row's layout closes up when the toggle is hidden.
        toggleSelectedView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public EquipViewHolder setScanAction(ScanAction scanAction) {
        // Returns this for chaining; the action is read by toggleCollect and onFindSimilarClick.
        this.scanAction = scanAction;
        return this;
    }

    public EquipViewHolder setCollectFunctionVisible(boolean isShow) {
        // Takes effect on the next updateCollectState, which sets likeView's visibility from it.
        this.showCollectFunction = isShow;
        return this;
    }

    public void setShowCollectCount(boolean showCollectCount) {
        // Takes effect on the next updateCollectState.
        this.showCollectCount = showCollectCount;
    }

    public TextView getCollectView() {
        return statusText;
    }

    @Nullable
    protected View getRootView() {
        return mView;
    }

    @Override
    public void hideDivider() {
        if (thunderData != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderData, false, 19882)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderData, false, 19882);
                return;
            }
        }
        ThunderUtil.canTrace(19882);

        // Sets the option for later binds and hides the footer's description at once.
        displayOptions.showDivider = false;
        footerViewHolder.hideDesc();
    }

    public void showLastOrderOnly() {
        if (thunderData != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderData, false, 19912)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderData, false, 19912);
                return;
            }
        }
        ThunderUtil.canTrace(19912);

        // Shows only priceDescView for the price and hides the server info; the next bind may
        // restore them.
        priceDescView.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.GONE);
        serverInfoView.setVisibility(View.GONE);
    }

    protected void updateCollectState(Equip equip) {
        if (thunderData != null) {
            Class[] paramTypes = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, paramTypes, this, thunderData, false, 19931)) {
                ThunderUtil.dropVoid(new Object[]{equip}, paramTypes, this, thunderData, false, 19931);
                return;
            }
        }
        ThunderUtil.canTrace(19931);

        // The option is copied so that xyq items with storage_type 3 can be excluded without
        // changing displayOptions. The product comes from this.equip while the other fields come
        // from the argument, so this.equip must be set first.
        boolean showCollectDesc = displayOptions.showCollectDesc;
        if (ProductFactory.forProduct(this.equip.product).isXyq() && equip.storage_type == 3) {
            showCollectDesc = false;
        }
        // Count and sell time share the spot: exactly one of statusText and sellTimeView stays
        // visible, unless the formatted count is empty, which hides both.
        if (showCollectCount) {
            String numStr = AreaServerFormatter.formatCollectNum(equip.collect_num);
            statusText.setText(numStr);
            statusText.setVisibility(TextUtils.isEmpty(numStr) ? View.GONE : View.VISIBLE);
            sellTimeView.setVisibility(View.GONE);
        } else {
            sellTimeView.setText(equip.selling_time_ago_desc);
            sellTimeView.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
        }
        // likeView reflects has_collect even when it is hidden.
        likeView.setSelected(equip.has_collect);
        likeView.setVisibility(showCollectFunction ? View.VISIBLE : View.GONE);
        // When shown, the layout is checked again and stays visible only if DescTextFormatter
        // finds content in it.
        collectDescLayout.setVisibility(showCollectDesc ? View.VISIBLE : View.GONE);
        if (showCollectDesc) {
            collectDescLayout.setVisibility(DescTextFormatter.INSTANCE.hasContent(collectDescLayout) ? View.VISIBLE : View.GONE);
        }
    }

    public void setExtraDesc(String text) {
        if (thunderData != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{text}, paramTypes, this, thunderData, false, 19899)) {
                ThunderUtil.dropVoid(new Object[]{text}, paramTypes, this, thunderData, false, 19899);
                return;
            }
        }
        ThunderUtil.canTrace(19899);

        // Null or empty text hides the view, so a recycled row drops the previous text.
        if (TextUtils.isEmpty(text)) {
            extraDescView.setVisibility(View.GONE);
        } else {
            extraDescView.setVisibility(View.VISIBLE);
            extraDescView.setText(text);
        }
    }

    public void setAttrTags(String tags[]) {
        if (thunderData != null) {
            Class[] paramTypes = {String[].class};
            if (ThunderUtil.canDrop(new Object[]{tags}, paramTypes, this, thunderData, false, 19900)) {
                ThunderUtil.dropVoid(new Object[]{tags}, paramTypes, this, thunderData, false, 19900);
                return;
            }
        }
        ThunderUtil.canTrace(19900);

        // Old tags are removed only when new ones come; null or an empty array only hides the
        // layout, leaving its children.
        if (tags != null && tags.length > 0) {
            subDescLayout.removeAllViews();
            subDescLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < tags.length; i++) {
                // Each tag gets its own view inflated with subDescLayout's layout params.
                View view = createSubDescView(subDescLayout.getContext(), tags[i]);
                subDescLayout.addView(view);
            }
        } else {
            subDescLayout.setVisibility(View.GONE);
        }
    }

    public void setNameText(CharSequence nameText, String serverId) {
        if (thunderData != null) {
            Class[] paramTypes = {CharSequence.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{nameText, serverId}, paramTypes, this, thunderData, false, 19871)) {
                ThunderUtil.dropVoid(new Object[]{nameText, serverId}, paramTypes, this, thunderData, false, 19871);
                return;
            }
        }
        ThunderUtil.canTrace(19871);

        // Only the product "di" gets two colours, split at the first "(", e.g. "abc(def)" has
        // index 3: "abc" gets the first colour and "(def)" the second. A "(" at index 0 or none
        // leaves the text plain.
        if (TextUtils.equals("di", serverId)) {
            int index = nameText.toString().indexOf("(");
            if (index > 0) {
                SpannableString stringBuilder = new SpannableString(nameText.toString());
                stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#AA8455")), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#898BEF")), index, nameText.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                uniDescView.setText(stringBuilder);
            } else {
                uniDescView.setText(nameText);
            }
        } else {
            uniDescView.setText(nameText);
        }

        // The divider next to the subtitle shows only when there is subtitle text.
        descDividerView.setVisibility(TextUtils.isEmpty(nameText) ? View.GONE : View.VISIBLE);
    }

    public ImageView getFreeModifyNameView() {
        if (thunderData != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderData, false, 19945)) {
                return (ImageView) ThunderUtil.drop(new Object[]{}, null, this, thunderData, false, 19945);
            }
        }
        ThunderUtil.canTrace(19945);

        // Looked up on each call, not kept in a field.
        return (ImageView) findViewById(R.id.mark_stzb_free_modify_name);
    }

    public ImageView getStzbZhuanView() {
        if (thunderData != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderData, false, 19944)) {
                return (ImageView) ThunderUtil.drop(new Object[]{}, null, this, thunderData, false, 19944);
            }
        }
        ThunderUtil.canTrace(19944);

        // Looked up on each call, not kept in a field.
        return (ImageView) findViewById(R.id.mark_stzb_zhuan);
    }

    public void updateTimeLock(Equip equip) {
        if (thunderData != null) {
            Class[] paramTypes = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, paramTypes, this, thunderData, false, 19873)) {
                ThunderUtil.dropVoid(new Object[]{equip}, paramTypes, this, thunderData, false, 19873);
                return;
            }
        }
        ThunderUtil.canTrace(19873);

        // Both the top-right icon and the time lock view follow the same flag.
        rightTopIconView.setVisibility(equip.is_time_lock ? View.VISIBLE : View.GONE);
        timeLockView.setVisibility(equip.is_time_lock ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshView() {
        if (thunderData != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderData, false, 19888)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderData, false, 19888);
                return;
            }
        }
        ThunderUtil.canTrace(19888);

        // Hides the price, fair-show mark, both tips, appointed mark and protection mark; the next
        // bind sets them again.
        priceView.setVisibility(View.GONE);
        gongshiMarkView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        appointedMarkView.setVisibility(View.GONE);
        tip2View.setVisibility(View.GONE);
        onSaleProtectionView.setVisibility(View.GONE);
    }

    public void applyDarkMode() {
        if (thunderData != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderData, false, 19943)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderData, false, 19943);
                return;
            }
        }
        ThunderUtil.canTrace(19943);

        // Theme colours for dark mode: white for the texts and a dark-mode colour for the price
        // and highlight chips.
        int color = ContextCompat.getColor(mContext, com.netease.cbg.R.color.colorPrimaryNew1_dark_mode);
        nameView.setTextColor(Color.WHITE);
        uniDescView.setTextColor(Color.WHITE);
        descriptionText.setTextColor(Color.WHITE);
        serverInfoView.setTextColor(Color.WHITE);
        statusText.setTextColor(Color.WHITE);
        priceView.setTextColor(color);


        // Highlights are limited to one line.
        highlightLayout.setMaxLine(1);

        // Only the chips present now are restyled, so this must run after the highlights are
        // bound; each gets its own rounded drawable with a 1 px stroke and a transparent fill.
        for (int i = 0; i < highlightLayout.getChildCount(); i++) {
            View view = highlightLayout.getChildAt(i);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DensityUtil.dip2px(mContext, 4));
            drawable.setStroke(1, color);
            drawable.setColor(Color.TRANSPARENT);

            view.setBackground(drawable);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
        }
    }

    public TextView createSubDescView(Context context, String str) {
        if (thunderData != null) {
            Class[] paramTypes = {Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, str}, paramTypes, this, thunderData, false, 19901)) {
                return (TextView) ThunderUtil.drop(new Object[]{context, str}, paramTypes, this, thunderData, false, 19901);
            }
        }
        ThunderUtil.canTrace(19901);

        // Inflated with subDescLayout only for layout params; the caller adds it. The top padding
        // is set to 0 dp, overriding the layout's own.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_widget_equip_sub_des_view, subDescLayout, false);
        textView.setPadding(0, DensityUtil.dip2px(mContext, 0F), 0, 0);
        textView.setText(str);
        return textView;
    }

    /**
     * Adds the item to the user's cart with a request; context must be an Activity, since success
     * casts it to one to refresh the order cache.
     */
    public static void addToCart(Context context, Equip equip) {
        if (thunderData != null) {
            Class[] paramTypes = {Context.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{context, equip}, paramTypes, null, thunderData, true, 19938)) {
                ThunderUtil.dropVoid(new Object[]{context, equip}, paramTypes, null, thunderData, true, 19938);
                return;
            }
        }
        ThunderUtil.canTrace(19938);

        ProductFactory pf = ProductFactory.forProduct(equip.product);
        Bundle params = new Bundle();
        params.putInt("serverid", equip.serverid);
        params.putString("eid", equip.eid);
        params.putString("client_passwd_free_pay_support_cancel_order", "1");
        params.putString("view_loc", ScanAction.ADD_TO_CART.getViewLoc());
        // The selected server id is sent only when it is positive.
        if (pf.getServerSelection().getSelectedServerId() > 0) {
            params.putString("urs_selected_serverid", pf.getServerSelection().getSelectedServerId() + "");
        }
        pf.getHttp().post("app-api/user_trade.py?act=add_order", CbgHttpUtil.INSTANCE.bundleToBodyMap(params),
                new ApiRequest2(context, true) {
                    public static Thunder thunderData;

                    @Override
                    protected void onSuccess(JSONObject json) {
                        if (thunderData != null) {
                            Class[] paramTypes = {JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{json}, paramTypes, this, thunderData, false, 19870)) {
                                ThunderUtil.dropVoid(new Object[]{json}, paramTypes, this, thunderData, false, 19870);
                                return;
                            }
                        }
                        ThunderUtil.canTrace(19870);

                        // On success the cart listeners are told first, then the order cache is
                        // refreshed, then the centred toast is shown.
                        AccessControl.onCartChanged(context);
                        OrderCache.getInstance().refresh(pf, (Activity) context, true);
                        showSuccessToast(mContext, "成功加入购物车");
                    }
                }
        );
    }

    protected static void showSuccessToast(Context mContext, String message) {
        if (thunderData != null) {
            Class[] paramTypes = {Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{mContext, message}, paramTypes, null, thunderData, true, 19939)) {
                ThunderUtil.dropVoid(new Object[]{mContext, message}, paramTypes, null, thunderData, true, 19939);
                return;
            }
        }
        ThunderUtil.canTrace(19939);

        // Inflated with no parent, since the view goes straight into a Toast.
        View view = LayoutInflater.from(mContext).inflate(R.layout.toast_center_success, null);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        Toast toast = new Toast(mContext);
        // Centres the custom success view on screen instead of the toast's default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    private void onAddToCartClick(ProductFactory pf, Equip equip, View view) {
        if (thunderData != null) {
            Class[] paramTypes = {ProductFactory.class, Equip.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{pf, equip, view}, paramTypes, this, thunderData, false, 19949)) {
                ThunderUtil.dropVoid(new Object[]{pf, equip, view}, paramTypes, this, thunderData, false, 19949);
                return;
            }
        }
        ThunderUtil.canTrace(19949);

        // pf and view are unused here; addToCart resolves the product again from equip.
        addToCart(mContext, equip);
    }

    private Unit onQuickBuyClick(ProductFactory pf, Equip equip, View view) {
        if (thunderData != null) {
            Class[] paramTypes = {ProductFactory.class, Equip.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{pf, equip, view}, paramTypes, this, thunderData, false, 19948)) {
                return (Unit) ThunderUtil.drop(new Object[]{pf, equip, view}, paramTypes, this, thunderData, false, 19948);
            }
        }
        ThunderUtil.canTrace(19948);

        // Quick buy is started with ScanAction.QUICK_BUY, and the click is tracked with the item
        // on a clone of the event.
        QuickBuyHelper.quickBuy(pf, mContext, equip, ScanAction.QUICK_BUY);
        TrackerManager.getInstance().trackClick(view, TrackEvent.QUICK_BUY.clone().withEquip(equip));
        // The Unit return fits the Kotlin click listener; null is returned.
        return null;
    }

    private Unit onQuickBargainClick(ProductFactory pf, Equip equip, View view) {
        if (thunderData != null) {
            Class[] paramTypes = {ProductFactory.class, Equip.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{pf, equip, view}, paramTypes, this, thunderData, false, 19947)) {
                return (Unit) ThunderUtil.drop(new Object[]{pf, equip, view}, paramTypes, this, thunderData, false, 19947);
            }
        }
        ThunderUtil.canTrace(19947);

        TrackerManager.getInstance().trackClick(view, TrackEvent.QUICK_BARGAIN);
        // Casting mContext is guarded by updateActionButtons, which sets this listener only when
        // the context is a CbgBaseActivity.
        QuickBargainHelper.INSTANCE.showQuickBargain((CbgBaseActivity) mContext, pf, equip, displayOptions.scanSource);
        return null;
    }

    private Unit onQuickOrderConfirmClick(ProductFactory pf, Equip equip, View view) {
        if (thunderData != null) {
            Class[] paramTypes = {ProductFactory.class, Equip.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{pf, equip, view}, paramTypes, this, thunderData, false, 19946)) {
                return (Unit) ThunderUtil.drop(new Object[]{pf, equip, view}, paramTypes, this, thunderData, false, 19946);
            }
        }
        ThunderUtil.canTrace(19946);

        // Same quick buy call as onQuickBuyClick but with the QUICK_ORDER_CONFIRM action, reached
        // from the row's content area.
        QuickBuyHelper.quickBuy(pf, mContext, equip, ScanAction.QUICK_ORDER_CONFIRM);
        TrackerManager.getInstance().trackClick(view, TrackEvent.QUICK_ORDER_CONFIRM.clone().withEquip(equip).withDesc("进入确认订单页"));
        return null;
    }

    private void updateActionButtons(Equip equip, ProductFactory pf) {
        if (thunderData != null) {
            Class[] paramTypes = {Equip.class, ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{equip, pf}, paramTypes, this, thunderData, false, 19880)) {
                ThunderUtil.dropVoid(new Object[]{equip, pf}, paramTypes, this, thunderData, false, 19880);
                return;
            }
        }
        ThunderUtil.canTrace(19880);

        // Clears the content area's click first, so a recycled row cannot keep the previous item's
        // quick order listener.
        listItemBinding.equipItemContentArea.setOnClickListener(null);
        listItemBinding.equipItemContentArea.setClickable(false);

        final boolean showCart = equip.isShowCart();
        // The cart button shows when the item asks for it, or when add-to-cart is enabled and
        // SplitInfoHelper allows it for this item.
        final boolean showAddCart = (addToCartEnabled && SplitInfoHelper.canAddToCart(equip, pf)) || showCart;
        if (showAddCart) {
            addToCartView.setVisibility(View.VISIBLE);
            TrackerManager.getInstance().trackExposure(addToCartView, TrackEvent.ADD_TO_CART);
            addToCartView.setOnClickListener(view -> onAddToCartClick(pf, equip, view));
        } else {
            addToCartView.setOnClickListener(null);
            addToCartView.setVisibility(View.GONE);
        }

        if (pf.isXyq()) {
            // For xyq, a cart button shown only through enablement makes the row use priceDescView
            // in place of the price and server info and hides the collect description; otherwise
            // the normal price and server info show.
            if (showAddCart && !showCart) {
                priceDescView.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.GONE);
                serverInfoView.setVisibility(View.GONE);
                collectDescLayout.setVisibility(View.GONE);
            } else {
                priceDescView.setVisibility(View.GONE);
                priceView.setVisibility(View.VISIBLE);
                serverInfoView.setVisibility(View.VISIBLE);
            }
        }

        // Quick buy needs a CbgBaseActivity context, a callback and an item that supports it.
        if (mContext instanceof CbgBaseActivity && callback != null && equip.isSupportQuickBuy(pf)) {
            // 支持快速购买
            if (!callback.shouldHideQuickBuy() || AppConfig2.getInstance().isQuickBuyEnabled()) {
                quickBuyView.setVisibility(View.VISIBLE);
                ViewExtKt.setClickListener(quickBuyView, (CbgBaseActivity) mContext, view -> {
                    return onQuickBuyClick(pf, equip, view);
                });
            } else {
                quickBuyView.setVisibility(View.GONE);
            }
        } else {
            quickBuyView.setVisibility(View.GONE);
        }

        // 快速还价
        boolean showQuickBargain = displayOptions.showQuickBargain && QuickBargainHelper.INSTANCE.isSupported(pf, equip);
        if (mContext instanceof CbgBaseActivity) {
            quickBargainView.setVisibility(showQuickBargain ? View.VISIBLE : View.GONE);
            ViewExtKt.setClickListener(quickBargainView, (CbgBaseActivity) mContext, view -> {
                return onQuickBargainClick(pf, equip, view);
            });
        } else {
            quickBargainView.setVisibility(View.GONE);
        }

        // This runs after both buttons' visibility is decided, so the cart button is dropped only
        // when both quick actions show.
        if (quickBargainView.getVisibility() == View.VISIBLE && quickBuyView.getVisibility() == View.VISIBLE) {
            // 快速还价和快速购买都显示了，去掉加入购物车
            addToCartView.setVisibility(View.GONE);
        }

        // The cast below depends on quick buy being visible, which the checks above allow only for
        // a CbgBaseActivity context.
        if (quickBuyView.getVisibility() == View.VISIBLE && equip.isSupportQuickOrderConfirm(pf)) {
            ViewExtKt.setClickListener(listItemBinding.equipItemContentArea, (CbgBaseActivity) mContext, view -> {
                return onQuickOrderConfirmClick(pf, equip, view);
            });
        } else {
            listItemBinding.equipItemContentArea.setOnClickListener(null);
            listItemBinding.equipItemContentArea.setClickable(false);
        }

        // The free-charge tip shows for items that have not passed fair-show exposure; a positive
        // freeChargeTipColor is used as a colour resource, 0 or less gives colorPrimaryNew1.
        if (!equip.pass_fair_show_exposure) {
            freeChargeTipsView.setVisibility(View.VISIBLE);
            int visitorTextColor = displayOptions.freeChargeTipColor;
            if (visitorTextColor > 0) {
                freeChargeTipsView.setTextColor(ColorHelper.INSTANCE.getColor(visitorTextColor));
            } else {
                freeChargeTipsView.setTextColor(ColorHelper.INSTANCE.getColor(R.color.colorPrimaryNew1));
            }
        } else {
            freeChargeTipsView.setVisibility(View.GONE);
        }
    }

    public void hidePriceView() {
        if (thunderData != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderData, false, 19875)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderData, false, 19875);
                return;
            }
        }
        ThunderUtil.canTrace(19875);

        // Only priceView is hidden; priceDescView keeps its state.
        priceView.setVisibility(View.GONE);
    }

    @Override
    public void setChecked(boolean isChecked) {
        if (thunderData != null) {
            Class[] paramTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isChecked}, paramTypes, this, thunderData, false, 19889)) {
                ThunderUtil.dropVoid(new Object[]{isChecked}, paramTypes, this, thunderData, false, 19889);
                return;
            }
        }
        ThunderUtil.canTrace(19889);

        // Checking shows the price and unchecking hides it.
        if (isChecked) {
            priceView.setVisibility(View.VISIBLE);
        } else {
            priceView.setVisibility(View.GONE);
        }
    }

    public void hideServerInfo() {
        if (thunderData != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderData, false, 19876)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderData, false, 19876);
                return;
            }
        }
        ThunderUtil.canTrace(19876);

        // Hides the view only; its text stays for a later show.
        serverInfoView.setVisibility(View.GONE);
    }

    public void setBargainVisible(boolean visibility) {
        if (thunderData != null) {
            Class[] paramTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{visibility}, paramTypes, this, thunderData, false, 19892)) {
                ThunderUtil.dropVoid(new Object[]{visibility}, paramTypes, this, thunderData, false, 19892);
                return;
            }
        }
        ThunderUtil.canTrace(19892);

        // The bargain mark is GONE, not INVISIBLE, when off.
        bargainMarkView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setGongshiVisible(boolean visibility) {
        if (thunderData != null) {
            Class[] paramTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{visibility}, paramTypes, this, thunderData, false, 19891)) {
                ThunderUtil.dropVoid(new Object[]{visibility}, paramTypes, this, thunderData, false, 19891);
                return;
            }
        }
        ThunderUtil.canTrace(19891);

        gongshiMarkView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setGoodChoiceVisibility(int visibility) {
        if (thunderData != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{visibility}, paramTypes, this, thunderData, false, 19929)) {
                ThunderUtil.dropVoid(new Object[]{visibility}, paramTypes, this, thunderData, false, 19929);
                return;
            }
        }
        ThunderUtil.canTrace(19929);

        // Checked for null before use; this method sets the visibility only when the layout has
        // the view.
        if (goodChoiceView != null) {
            goodChoiceView.setVisibility(visibility);
        }
    }

    public void updateExposureRecoText(Equip equip) {
        if (thunderData != null) {
            Class[] paramTypes = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, paramTypes, this, thunderData, false, 19919)) {
                ThunderUtil.dropVoid(new Object[]{equip}, paramTypes, this, thunderData, false, 19919);
                return;
            }
        }
        ThunderUtil.canTrace(19919);

        // Promotion items never show the recommendation reason.
        if (equip.isPromotionEquip()) {
            exposureRecoView.setVisibility(View.GONE);
            return;
        }
        String reason = equip.getExposureRecommendReason();
        if (TextUtils.isEmpty(reason)) {
            exposureRecoView.setVisibility(View.GONE);
        } else {
            // The reason is shown as is; an empty reason hides the view.
            exposureRecoView.setVisibility(View.VISIBLE);
            exposureRecoView.setText(reason);
        }
    }

    public ImageView getEquipImageView() {
        return equipImageView;
    }

    public void updateVisitorInfo(Equip equip) {
        if (thunderData != null) {
            Class[] paramTypes = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, paramTypes, this, thunderData, false, 19930)) {
                ThunderUtil.dropVoid(new Object[]{equip}, paramTypes, this, thunderData, false, 19930);
                return;
            }
        }
        ThunderUtil.canTrace(19930);

        // A positive last order price is shown through updatePrices with its label; 0 or less
        // hides the label only and leaves the prices as they were.
        if (equip.last_order_price > 0) {
            priceLabelView.setVisibility(View.VISIBLE);
            priceLabelView.setText("购入价");
            updatePrices(equip.last_order_price);
        } else {
            priceLabelView.setVisibility(View.GONE);
        }

        // A positive visitor count is shown in the text, e.g. 5 gives "近期5人想要".
        if (equip.visitors > 0) {
            visitorTextView.setText("近期" + equip.visitors + "人想要");
            visitorTextView.setVisibility(View.VISIBLE);
        } else {
            visitorTextView.setVisibility(View.GONE);
        }
    }

    /** The pet's skill icons as the server sends them: a JSON array of icon names (null: none). */
    private static List<String> toStringList(JsonElement element) {
        // Null or a non-array value returns null, which setPetSkillIcons treats as no icons.
        if (element == null || !element.isJsonArray()) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (JsonElement item : element.getAsJsonArray()) {
            // Non-primitive entries become "" so the other names keep their positions;
            // setPetSkillIcons clears that slot's bitmap.
            list.add(item.isJsonPrimitive() ? item.getAsString() : "");
        }
        return list;
    }

    public void setPetSkillIcons(List<String> skillIcons) {
        if (thunderData != null) {
            Class[] paramTypes = {List.class};
            if (ThunderUtil.canDrop(new Object[]{skillIcons}, paramTypes, this, thunderData, false, 19915)) {
                ThunderUtil.dropVoid(new Object[]{skillIcons}, paramTypes, this, thunderData, false, 19915);
                return;
            }
        }
        ThunderUtil.canTrace(19915);

        // Null or empty hides the layout and clears the pooled images.
        if (skillIcons == null || skillIcons.isEmpty()) {
            pictureListLayout.setVisibility(View.GONE);
            // hide recycled images
            hideTagImages();
        } else {
            pictureListLayout.setVisibility(View.VISIBLE);
            int imageCount = skillIcons.size();
            // Loops over whichever is larger, the current children or the icons. Example: 2
            // children and 4 icons create 2 more views; 5 children and 3 icons clear and hide the
            // last 2.
            int childCount = Math.max(pictureListLayout.getChildCount(), imageCount);
            for (int ei = 0; ei < childCount; ei++) {
                ImageView tagImage = getOrCreateTagImage(ei);
                if (ei < imageCount) {
                    String iconName = skillIcons.get(ei);
                    // An empty name clears the slot's bitmap, so it keeps its place in the row but
                    // shows nothing.
                    if (!iconName.isEmpty()) {
                        final ImageLoader.ImageRequest img = new ImageLoader.ImageRequest(tagImage, iconName);
                        // Each icon is loaded with 4 dp rounded corners.
                        img.setCornerRadius(DensityUtil.dip2px(mContext, 4.0f));
                        ImageLoader.getInstance().load(img);
                    } else {
                        tagImage.setImageBitmap(null);
                    }

                    tagImage.setVisibility(View.VISIBLE);
                } else {
                    tagImage.setImageBitmap(null);
                    // Extra slots are kept as hidden children so a later item with more icons can
                    // reuse them.
                    tagImage.setVisibility(View.GONE);
                }
            }
        }
    }

    private void hideTagImages() {
        if (thunderData != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderData, false, 19918)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderData, false, 19918);
                return;
            }
        }
        ThunderUtil.canTrace(19918);

        // Clears the bitmap and hides each image in the pool.
        for (ImageView img : recycledImages) {
            img.setImageBitmap(null);
            img.setVisibility(View.GONE);
        }
    }

    private void showDynamicTags(Equip equip) {
        if (thunderData != null) {
            Class[] paramTypes = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, paramTypes, this, thunderData, false, 19928)) {
                ThunderUtil.dropVoid(new Object[]{equip}, paramTypes, this, thunderData, false, 19928);
                return;
            }
        }
        ThunderUtil.canTrace(19928);

        // The reason text is updated first, since the visibility check below reads the view's
        // state.
        updateExposureRecoText(equip);
        // A view with a parent cannot be added again, so exposureRecoView is taken out of
        // dynamicTagsLayout before the tags are rebuilt.
        ViewParent parent = exposureRecoView.getParent();
        if (parent == dynamicTagsLayout) {
            dynamicTagsLayout.removeView(exposureRecoView);
        }
        StatusBarUtil.bindDynamicTags(dynamicTagsLayout, equip.dynamic_tags);
        // Added after the tags, so the recommendation reason is always the last child.
        dynamicTagsLayout.addView(exposureRecoView);
        // The layout is forced visible only when the reason shows; otherwise its visibility is
        // left as bindDynamicTags leaves it.
        if (exposureRecoView.getVisibility() == View.VISIBLE) {
            dynamicTagsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateHighlight(Equip equip) {
        if (thunderData != null) {
            Class[] paramTypes = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, paramTypes, this, thunderData, false, 19895)) {
                ThunderUtil.dropVoid(new Object[]{equip}, paramTypes, this, thunderData, false, 19895);
                return;
            }
        }
        ThunderUtil.canTrace(19895);

        // With highlights off, both the highlight chips and the setting text are hidden and
        // nothing else runs.
        if (!displayOptions.showHighlight) {
            highlightLayout.setVisibility(View.GONE);
            highlightSettingView.setVisibility(View.GONE);
            return;
        }
        // The product comes from this.equip, so this.equip must be set before the call.
        ProductFactory pf = ProductFactory.forProduct(this.equip.product);
        boolean visible = false;
        // Only xyq items with diy_sell_points can use the setting text; the points are turned into
        // a string and parsed as a JSON array.
        if (pf != null && pf.isXyq() && equip.diy_sell_points != null) {
            try {
                JSONArray array = new JSONArray(equip.diy_sell_points.toString());
                visible = array.length() > 0;
                // A non-empty array styles the view with a rounded stroked background and a 12 dp
                // left icon.
                if (visible) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(DensityUtil.dpToPx(4));
                    drawable.setStroke(DensityUtil.decimalDpToPx(1.5), ColorHelper.INSTANCE.getColor(com.netease.cbg.R.color.xyq_highlight_setting_desc_stroke_in_list));
                    drawable.setColor(ColorHelper.INSTANCE.getColor(com.netease.cbg.R.color.xyq_highlight_setting_desc_background_in_list));

                    highlightSettingView.setBackground(drawable);

                    DrawableHelper.setDrawableLeft(highlightSettingView, com.netease.cbg.R.drawable.icon_highlight_setting_desc, null, DensityUtil.dpToPx(12), DensityUtil.dpToPx(12));
                    highlightSettingView.setCompoundDrawablePadding(DensityUtil.dpToPx(2));

                    List<String> descData = new ArrayList<>();

                    // Names are joined with commas, e.g. entries named "A" and "B" give "A,B";
                    // entries with no name are skipped. If no entry has a name, the text is not
                    // set.
                    for (int i = 0; i < array.length(); i++) {
                        String name = array.optJSONObject(i).optString("name");
                        if (!TextUtils.isEmpty(name)) {
                            descData.add(name);
                        }
                    }
                    if (!CollectionUtils.isEmpty(descData)) {
                        highlightSettingView.setText(MoneyUtil.join(descData, ","));
                    }
                }
            } catch (JSONException e) {
                // Unparsable sell points end the bind with a RuntimeException that wraps the
                // JSONException.
                throw new RuntimeException(e);
            }

        }
        // The setting text and the highlight chips are shown instead of each other, never both.
        if (visible) {
            highlightSettingView.setVisibility(View.VISIBLE);
            highlightLayout.setVisibility(View.GONE);
        } else {
            highlightSettingView.setVisibility(View.GONE);
            ViewHelper.fillHighlights(highlightLayout, equip.highlights);
        }
    }

    private ImageView obtainTagImageView() {
        if (thunderData != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderData, false, 19917)) {
                return (ImageView) ThunderUtil.drop(new Object[]{}, null, this, thunderData, false, 19917);
            }
        }
        ThunderUtil.canTrace(19917);

        final ImageView tagImage;
        // A pooled view is taken first and detached from any old parent so it can be added again;
        // otherwise a new 21 dp square ImageView is made.
        if (!recycledImages.isEmpty()) {
            tagImage = recycledImages.remove(0);
            if (tagImage.getParent() != null) {
                ((ViewGroup) tagImage.getParent()).removeView(tagImage);
            }
        } else {
            tagImage = new ImageView(mContext);
            tagImage.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(mContext, 21), DensityUtil.dip2px(mContext, 21)));
        }
        return tagImage;
    }

    private ImageView getOrCreateTagImage(int index) {
        if (thunderData != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{index}, paramTypes, this, thunderData, false, 19916)) {
                return (ImageView) ThunderUtil.drop(new Object[]{index}, paramTypes, this, thunderData, false, 19916);
            }
        }
        ThunderUtil.canTrace(19916);

        final ImageView tagImage;
        // An index inside the current children reuses that child; any other index gets a new or
        // pooled view appended, so setPetSkillIcons must ask for indexes in order from 0.
        if (index < pictureListLayout.getChildCount()) {
            tagImage = (ImageView) pictureListLayout.getChildAt(index);
        } else {
            tagImage = obtainTagImageView();
            pictureListLayout.addView(tagImage);
        }
        return tagImage;
    }

    public void setGuideVisible(boolean show) {
        if (thunderData != null) {
            Class[] paramTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{show}, paramTypes, this, thunderData, false, 19923)) {
                ThunderUtil.dropVoid(new Object[]{show}, paramTypes, this, thunderData, false, 19923);
                return;
            }
        }
        ThunderUtil.canTrace(19923);

        // The guide exists only in some layouts, so without it the call does nothing.
        if (guideViewLayout != null) {
            if (show) {
                // Once any row's guide has been dismissed, the static flag keeps it hidden.
                if (guideShown) {
                    return;
                }
                guideViewLayout.setVisibility(View.VISIBLE);
                // The event and the timer start only the first time per holder; later shows reuse
                // the existing runnable without posting it again.
                if (hideGuideRunnable == null) {
                    GuideEvents.getInstance().crossBuyGuideShown.post(Boolean.TRUE);
                    hideGuideRunnable = new Runnable() {
                        public static Thunder thunderData;

                        @Override
                        public void run() {
                            if (thunderData != null) {
                                if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderData, false, 19858)) {
                                    ThunderUtil.dropVoid(new Object[]{}, null, this, thunderData, false, 19858);
                                    return;
                                }
                            }
                            ThunderUtil.canTrace(19858);

                            guideShown = true;
                            if (guideViewLayout != null) {
                                guideViewLayout.setVisibility(View.GONE);
                            }
                        }
                    };
                    // 30 * 1000 ms is 30 s, after which the guide hides and guideShown is set for
                    // every row.
                    guideViewLayout.postDelayed(hideGuideRunnable, 30 * 1000);
                }
            } else {
                // Hiding does not cancel the pending runnable, which still sets guideShown when it
                // runs.
                guideViewLayout.setVisibility(View.GONE);
            }
        }
    }
}
