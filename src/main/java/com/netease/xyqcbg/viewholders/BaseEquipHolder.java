/*
 * Binds one equipment listing onto a list-item view. The constructor looks up each child view once
 * and wires the click listeners, and callers then push values through setters that change
 * visibility, text, color or selection on those cached views. The price area has three layouts,
 * and whichever of setCollectInfo, showSimplePriceInfo or updateQuickBuy ran last decides it,
 * since each rewrites the same visibility flags. Flags such as showRankIconFlag, showCollectButton
 * and showCollectDescLayout must be set before the setters that read them. Clicks lead into
 * overridable hooks (onQuickBuyClick, toggleCollect, onFindSimilarClick) that do nothing here, and
 * most public methods first offer the call to ThunderUtil when the static thunder field is set.
 */
package com.netease.xyqcbg.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.tracker.TrackerManager;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.viewholder.XyqBuyerFeeViewHolder;
import com.netease.cbg.widget.CornerTextView;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.net.ImageHelper;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.PriceTextView;

import com.netease.cbg.skin.ColorHelper;

import com.netease.cbg.tracker.action.TrackEvent;

import com.netease.cc.utils.HtmlUtil;

import com.netease.cbg.viewholder.GuideEvents;

/**
 * 装备数据绑定
 */
public class BaseEquipHolder extends AbsViewHolder {

    /**
     * Views cached from the item layout in the constructor. Some are treated as optional and
     * null-checked before use. Others, such as layoutCollectDesc, btnAddToCart and mTvFindSimilar,
     * are dereferenced directly, so the layout must provide them.
     */
    public ImageView imageviewIcon;
    public TextView txtEquipName;
    public PriceTextView txtPriceDesc;
    public PriceTextView txtPriceDescOld;
    public TextView txtSubTitle;
    public TextView txtDesc;
    public TextView txtExtraDesc;
    public TextView txtServerInfo;
    public PriceTextView txtPriceDesc2;
    public View btnAddToCart;
    public View btnQuickBuy;
    public View txtDivider;

    public TextView tvLike;
    public TextView tvSellTime;
    public LinearLayout layoutSubDesc;
    public FlowLayout layoutHighLights;
    public FlowLayout layoutDynamicTags;
    public CornerTextView mTvActivityTag;
    public TextView tvTryOn;
    public View layoutCollectDesc;
    public View layoutCollectFunction;
    public View ivLike;
    public View ivPassFairShow;
    public View ivTimeLockText;
    public View ivCanBargain;
    public ImageView toggleSelected;
    private TextView mTvRankFlag;
    private TextView mTvCollect;
    private TextView mTvCollectNum;
    private ImageView mIvAnchor;
    public TextView tvLowsetPrice;
    public View mViewLayoutItem;
    private ImageView mIvEquipStatus;
    public LinearLayout layoutExtraRight;
    public TextView layoutExtraRightTagView;
    public ImageView mIvProtectLock;
    public TextView mTvFindSimilar;
    public TextView mTvFindSimilarOverly;
    private FrameLayout mCrossBuyPoundageGuideLayout;
    public TextView mTvRecoDesc;

    protected View mLayoutPromotionInfo;
    protected TextView mTvPromotionTag;
    protected TextView mTvPromotionPrice;
    protected TextView mTvPromotionPriceLabel;

    protected ImageView mIvAllowance;
    protected ImageView mIvTopRightIcon;

    protected TextView mTvGoodChoice;

    protected TextView mTvExposureRecommendDesc;

    /**
     * Read by setRankIcon. While it is false the rank badge stays hidden whatever rank is passed,
     * so showRankIcon(true) must come before setRankIcon.
     */
    public boolean showRankIconFlag = false;
    /**
     * Read by setCollectInfo to show ivLike and enable clicks on layoutCollectDesc. A change made
     * after that call has no effect until setCollectInfo runs again.
     */
    public boolean showCollectButton = false;
    /**
     * Read by setCollectInfo as the final word on layoutCollectDesc visibility, overriding the
     * VISIBLE it sets a few lines earlier.
     */
    public boolean showCollectDescLayout = true;
    public boolean showQuickBuy;
    public boolean showSimplePriceInfo;
    public ImageView mIvSubscribeEquipShield;

    protected boolean disableAllowanceShow = false;

    protected TextView mEquipPriceLabel;
    protected TextView mRecentVisitor;

    /**
     * Present only when the item layout contains layout_fee_info and null otherwise, so each use
     * must check for null.
     */
    @Nullable
    protected XyqBuyerFeeViewHolder mXyqBuyerFeeViewHolder;

    /**
     * When non-null, each guarded method first calls ThunderUtil.canDrop with its arguments,
     * argument types, this holder and a fixed integer id. If that returns true, the call goes to
     * ThunderUtil.drop or dropVoid and the method's own body is skipped. The field is static, so
     * it covers every instance at once.
     */
    public static Thunder thunder;

    /**
     * The listener fields are declared after this constructor, but Java runs instance field
     * initializers before the constructor body, so collectClickListener and the others are already
     * set when they are attached below.
     */
    public BaseEquipHolder(View itemView) {
        super(itemView);
        imageviewIcon = (ImageView) itemView.findViewById(R.id.imageview_icon);
        txtEquipName = (TextView) itemView.findViewById(R.id.txt_equip_name);
        txtPriceDesc = (PriceTextView) itemView.findViewById(R.id.txt_price_desc);
        txtPriceDescOld = (PriceTextView) itemView.findViewById(R.id.txt_price_desc_old);

        txtSubTitle = (TextView) itemView.findViewById(R.id.txt_sub_title);
        txtDesc = (TextView) itemView.findViewById(R.id.txt_desc);
        txtExtraDesc = (TextView) itemView.findViewById(R.id.txt_extra_desc);
        txtServerInfo = (TextView) itemView.findViewById(R.id.txt_server_info);
        txtPriceDesc2 = (PriceTextView) itemView.findViewById(R.id.txt_price_desc_2);
        btnAddToCart = itemView.findViewById(R.id.btn_add_to_cart);
        btnQuickBuy = itemView.findViewById(R.id.tv_quick_buy);
        txtDivider = itemView.findViewById(R.id.txt_divider);
        tvLike = (TextView) itemView.findViewById(R.id.tv_like);
        tvSellTime = (TextView) itemView.findViewById(R.id.tv_sell_time);
        layoutSubDesc = (LinearLayout) itemView.findViewById(R.id.layout_sub_desc);
        layoutHighLights = (FlowLayout) itemView.findViewById(R.id.layout_highlights);
        layoutDynamicTags = (FlowLayout) itemView.findViewById(R.id.layout_dynamic_tags);
        mTvActivityTag = (CornerTextView) itemView.findViewById(R.id.iv_activity_tag);
        tvTryOn = (TextView) findViewById(R.id.iv_try_on);
        layoutCollectDesc = findViewById(R.id.layout_collect_desc);

        layoutCollectFunction = findViewById(R.id.layout_collect_function);
        // layoutCollectFunction is optional. When present, it carries the COLLECT_FUNCTION_CLICK
        // action as a tag under the tree_click_event_log_action key.
        if (layoutCollectFunction != null) {
            layoutCollectFunction.setTag(R.id.tree_click_event_log_action, TrackEvent.COLLECT_FUNCTION_CLICK);
        }

        ivLike = findViewById(R.id.iv_like);
        ivPassFairShow = findViewById(R.id.iv_pass_fair_show);
        ivTimeLockText = findViewById(R.id.iv_time_lock);
        ivCanBargain = findViewById(R.id.iv_can_bargain);
        toggleSelected = (ImageView) findViewById(R.id.toggle_selected);

        // These two listeners are attached without a null check, so every layout using this holder
        // needs layoutCollectDesc and btnAddToCart. updateQuickBuy later detaches and reattaches
        // the quick-buy listener.
        layoutCollectDesc.setOnClickListener(collectClickListener);
        btnAddToCart.setOnClickListener(onQuickBuyClickListener);
        mTvRankFlag = (TextView) itemView.findViewById(R.id.tv_icon_rank_flag);
        mTvCollect = (TextView) itemView.findViewById(R.id.tv_collect);
        mTvCollectNum = (TextView) itemView.findViewById(R.id.tv_collect_num);
        mIvAnchor = (ImageView) itemView.findViewById(R.id.iv_anchor_list_item);
        tvLowsetPrice = (TextView) itemView.findViewById(R.id.tv_lowest_price);
        mViewLayoutItem = itemView.findViewById(R.id.layout_equip_item);
        mIvEquipStatus = (ImageView) itemView.findViewById(R.id.iv_equip_status);
        layoutExtraRight = (LinearLayout) itemView.findViewById(R.id.layout_extra_right);
        mIvProtectLock = (ImageView) itemView.findViewById(R.id.iv_protect_lock);
        mTvFindSimilar = (TextView) itemView.findViewById(R.id.tv_find_similar);
        // The plain find-similar text and its overlay variant share one listener, which routes to
        // onFindSimilarClick.
        mTvFindSimilar.setOnClickListener(findSimilarClickListener);
        mTvFindSimilarOverly = (TextView) itemView.findViewById(R.id.tv_find_similar_overly);
        // Tags the overlay for click tracking with the FIND_SIMILAR_OVERLY_CLICK event.
        CbgBaseActivity.traceView(mTvFindSimilarOverly, TrackEvent.FIND_SIMILAR_OVERLY_CLICK);

        mCrossBuyPoundageGuideLayout = (FrameLayout) itemView.findViewById(R.id.guide_view_layout);
        if (mTvFindSimilarOverly != null) {
            mTvFindSimilarOverly.setOnClickListener(findSimilarClickListener);
        }
        if (mCrossBuyPoundageGuideLayout != null) {
            mCrossBuyPoundageGuideLayout.setOnClickListener(crossBuyGuideLayoutClickListener);
        }
        mTvRecoDesc = (TextView) itemView.findViewById(R.id.tv_reco_desc);

        mLayoutPromotionInfo = itemView.findViewById(R.id.layout_promotion_info);
        mTvPromotionTag = (TextView) itemView.findViewById(R.id.tv_promotion_tag);
        mTvPromotionPrice = (TextView) itemView.findViewById(R.id.tv_promotion_price);
        mTvPromotionPriceLabel = (TextView) itemView.findViewById(R.id.tv_promotion_price_label);

        mIvAllowance = (ImageView) itemView.findViewById(R.id.iv_allowance);
        mIvTopRightIcon = (ImageView) itemView.findViewById(R.id.iv_right_top_icon);

        mTvGoodChoice = (TextView) itemView.findViewById(R.id.tv_good_choice);

        mTvExposureRecommendDesc = (TextView) itemView.findViewById(R.id.tv_exposure_recommend_desc);

        mEquipPriceLabel = (TextView) itemView.findViewById(R.id.tv_equip_price_label);

        mRecentVisitor = (TextView) itemView.findViewById(R.id.idle_equip_visitor_text);

        // The fee sub-holder is built only when the fee layout exists, so mXyqBuyerFeeViewHolder
        // stays null for layouts without it.
        View feeView = itemView.findViewById(R.id.layout_fee_info);
        if (feeView != null) {
            mXyqBuyerFeeViewHolder = new XyqBuyerFeeViewHolder(feeView);
        } else {
            mXyqBuyerFeeViewHolder = null;
        }
    }

    /**
     * Routes quick-buy presses to the onQuickBuyClick hook. Each anonymous listener has its own
     * static thunder, checked the same way as the holder's.
     */
    private View.OnClickListener onQuickBuyClickListener = new View.OnClickListener() {

        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 9804)) {
                    ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 9804);
                    return;
                }
            }
            onQuickBuyClick();
        }
    };

    /**
     * Logs COLLECT_CLICK, then calls toggleCollect with ivLike's current selection. setCollectInfo
     * set that selection from hasCollect, so true reports the item as collected at the moment of
     * the click. What happens next is up to the subclass.
     */
    private View.OnClickListener collectClickListener = new View.OnClickListener() {

        public static Thunder thunder;

        @Override
        public void onClick(View view) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 9805)) {
                    ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 9805);
                    return;
                }
            }
            TrackerManager.getInstance().traceClick(view, TrackEvent.COLLECT_CLICK);
            toggleCollect(ivLike.isSelected());
        }
    };

    /**
     * Forwards the clicked view, either the plain or the overlay find-similar text, to
     * onFindSimilarClick.
     */
    private View.OnClickListener findSimilarClickListener = new View.OnClickListener() {

        public static Thunder thunder;

        @Override
        public void onClick(View view) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 9806)) {
                    ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 9806);
                    return;
                }
            }
            onFindSimilarClick(view);
        }
    };

    /**
     * Static, so once any holder's guide is dismissed by a click or by the timeout,
     * displayCrossBuyPoundageGuideView(true) returns early for every holder in the process.
     */
    private static boolean hasShown = false;
    /**
     * Created on the first visible show of this holder's guide. Once it is non-null, the shown
     * event has been posted and the 30-second hide scheduled for this holder.
     */
    private Runnable removeCrossBuyPoundageGuideRunnable;
    /**
     * A tap on the guide logs CROSS_BUY_GUIDE_CLICK and sets hasShown, so no holder shows the
     * guide again. It then cancels the pending auto-hide, hides the overlay, and performs a click
     * on mView so the tap still reaches the item.
     */
    private View.OnClickListener crossBuyGuideLayoutClickListener = new View.OnClickListener() {

        public static Thunder thunder;

        @Override
        public void onClick(View view) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 9807)) {
                    ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 9807);
                    return;
                }
            }
            TrackerManager.getInstance().traceClick(view, TrackEvent.CROSS_BUY_GUIDE_CLICK);
            hasShown = true;
            mCrossBuyPoundageGuideLayout.removeCallbacks(removeCrossBuyPoundageGuideRunnable);
            mCrossBuyPoundageGuideLayout.setVisibility(View.GONE);
            // mView comes from AbsViewHolder. When it is not set, the forwarded click is skipped.
            if (BaseEquipHolder.this.mView != null) {
                BaseEquipHolder.this.mView.performClick();
            }
        }
    };

    /**
     * Hook for the find-similar buttons. It is empty here, so taps do nothing unless a subclass
     * overrides it.
     */
    protected void onFindSimilarClick(View view) {
    }

    /**
     * Inflates one highlight chip, using layoutHighLights only for layout parameters (attachToRoot
     * is false). The returned view is not yet attached, so the caller must add it.
     */
    public TextView createHighlightView(Context context, String description) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, description}, argTypes, this, thunder, false, 9844)) {
                return (TextView) ThunderUtil.drop(new Object[]{context, description}, argTypes, this, thunder, false, 9844);
            }
        }
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_widget_equip_highlight_view, layoutHighLights, false);
        textView.setText(description);
        return textView;
    }

    /**
     * Same pattern as createHighlightView, with layoutSubDesc supplying the params. setSubDesc
     * calls it once per entry and adds each result itself.
     */
    public TextView createSubDescView(Context context, String description) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, description}, argTypes, this, thunder, false, 9843)) {
                return (TextView) ThunderUtil.drop(new Object[]{context, description}, argTypes, this, thunder, false, 9843);
            }
        }
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_widget_equip_sub_des_view, layoutSubDesc, false);
        textView.setText(description);
        return textView;
    }

    /**
     * With show false, the guide is hidden without touching hasShown, so it can appear again
     * later. With show true, the method returns early once hasShown is set and otherwise makes the
     * guide visible. Only the first visible call per holder posts the shown event and schedules
     * the hide; later calls just set visibility and rely on that one timer. Nothing happens when
     * the layout has no guide view.
     */
    public void displayCrossBuyPoundageGuideView(boolean show) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{show}, argTypes, this, thunder, false, 9842)) {
                ThunderUtil.dropVoid(new Object[]{show}, argTypes, this, thunder, false, 9842);
                return;
            }
        }
        if (mCrossBuyPoundageGuideLayout != null) {
            if (show) {
                if (hasShown) {
                    return;
                }
                mCrossBuyPoundageGuideLayout.setVisibility(View.VISIBLE);
                if (removeCrossBuyPoundageGuideRunnable == null) {
                    // Posts crossBuyGuideShown at most once per holder, because it sits inside the
                    // null check on the runnable.
                    GuideEvents.getInstance().crossBuyGuideShown.post(true);
                    // 30秒后隐藏提示view
                    removeCrossBuyPoundageGuideRunnable = new Runnable() {

                        public static Thunder thunder;

                        @Override
                        public void run() {
                            if (thunder != null) {
                                if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 9803)) {
                                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 9803);
                                    return;
                                }
                            }
                            // The timeout counts as having shown the guide. After any holder's 30
                            // seconds elapse, no holder shows it again.
                            hasShown = true;
                            if (mCrossBuyPoundageGuideLayout != null) {
                                mCrossBuyPoundageGuideLayout.setVisibility(View.GONE);
                            }
                        }
                    };
                    // 30 * 1000 = 30000 ms. The runnable is posted on the guide view itself, so
                    // removeCallbacks on the same view in the click listener can cancel it.
                    mCrossBuyPoundageGuideLayout.postDelayed(removeCrossBuyPoundageGuideRunnable, 30 * 1000);
                }
            } else {
                // Hiding here leaves any scheduled runnable in place, so it will still set
                // hasShown when it fires.
                mCrossBuyPoundageGuideLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hook reached from btnAddToCart through onQuickBuyClickListener. It is empty here.
     */
    protected void onQuickBuyClick() {
    }

    /**
     * Hook reached from the collect row click, where isCollect is ivLike's selection at click
     * time. It is empty here.
     */
    protected void toggleCollect(boolean isCollect) {
    }

    /**
     * The URL is handed to ImageHelper as is, and loading into imageviewIcon is left to it.
     */
    public void displayIcon(String imgUrl) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{imgUrl}, argTypes, this, thunder, false, 9814)) {
                ThunderUtil.dropVoid(new Object[]{imgUrl}, argTypes, this, thunder, false, 9814);
                return;
            }
        }
        ImageHelper.getInstance().display(imageviewIcon, imgUrl);
    }

    /**
     * Hides the collect row until setCollectInfo shows it again. showSimplePriceInfo and
     * updateQuickBuy keep it hidden.
     */
    public void hideCollectInfo() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 9824)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 9824);
                return;
            }
        }

        layoutCollectDesc.setVisibility(View.GONE);
    }

    /**
     * Same effect as hideCollectInfo: both set layoutCollectDesc to GONE.
     */
    public void hideCollectLayout() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 9818)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 9818);
                return;
            }
        }
        layoutCollectDesc.setVisibility(View.GONE);
    }

    /**
     * Hides the quick-buy button until updateQuickBuy makes it visible again.
     */
    public void hideQuickBuy() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 9825)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 9825);
                return;
            }
        }

        btnAddToCart.setVisibility(View.GONE);
    }

    /**
     * Returns the last value given to setSelected on toggleSelected, whether or not the toggle is
     * shown.
     */
    public boolean isSelected() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 9813)) {
                return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 9813);
            }
        }
        return toggleSelected.isSelected();
    }

    /**
     * 已浏览的装备以半透明显示
     *
     * @param isMarked 是否被浏览过
     */
    public void markBrowsed(boolean isMarked) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isMarked}, argTypes, this, thunder, false, 9815)) {
                ThunderUtil.dropVoid(new Object[]{isMarked}, argTypes, this, thunder, false, 9815);
                return;
            }
        }
        // Both branches set alpha because holders are recycled. Without the reset, an unbrowsed
        // item reusing a browsed item's view would stay at 0.6.
        if (isMarked) {
            mViewLayoutItem.setAlpha(0.6f);
        } else {
            mViewLayoutItem.setAlpha(1.0f);
        }
    }

    public void setAnchorView(String anchor) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{anchor}, argTypes, this, thunder, false, 9823)) {
                ThunderUtil.dropVoid(new Object[]{anchor}, argTypes, this, thunder, false, 9823);
                return;
            }
        }
        // Only emptiness matters: any non-empty anchor string shows the anchor icon, and null or
        // "" hides it. The string itself is never displayed.
        if (!TextUtils.isEmpty(anchor)) {
            mIvAnchor.setVisibility(View.VISIBLE);
        } else {
            mIvAnchor.setVisibility(View.GONE);
        }
    }

    public void setCollectFunction(Equip equip) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argTypes, this, thunder, false, 9822)) {
                ThunderUtil.dropVoid(new Object[]{equip}, argTypes, this, thunder, false, 9822);
                return;
            }
        }
        // Returns quietly when the layout has no collect-function block; otherwise equip must be
        // non-null.
        if (layoutCollectFunction == null) {
            return;
        }
        ImageView imageView = (ImageView) layoutCollectFunction.findViewById(R.id.iv_collect_in_collect_function);
        TextView textView = (TextView) layoutCollectFunction.findViewById(R.id.tv_collect_in_collect_function);
        layoutCollectFunction.setSelected(equip.has_collect);
        imageView.setSelected(equip.has_collect);
        // Example: has_collect true with collect_num 12 gives "已收藏 12" in a fixed hex color, and
        // false gives "收藏 12" in the textColor2 resource resolved through ColorHelper.
        textView.setText(equip.has_collect ? "已收藏 " + equip.collect_num : "收藏 " + equip.collect_num);
        if (equip.has_collect) {
            textView.setTextColor(Color.parseColor("#ECAE04"));
        } else {
            textView.setTextColor(ColorHelper.INSTANCE.getColor(textView.getContext(), R.color.textColor2));
        }
    }

    /**
     * Switches the price area to the collect layout: main price and server info become visible,
     * and the second price and quick-buy button are hidden. For example, collectNum "12" shows
     * "12收藏" on tvLike, while null or "" clears it.
     */
    public void setCollectInfo(String collectNum, boolean hasCollect) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{collectNum, hasCollect}, argTypes, this, thunder, false, 9821)) {
                ThunderUtil.dropVoid(new Object[]{collectNum, hasCollect}, argTypes, this, thunder, false, 9821);
                return;
            }
        }
        tvLike.setText(TextUtils.isEmpty(collectNum) ? "" : String.format("%s收藏", collectNum));
        ivLike.setSelected(hasCollect);
        btnAddToCart.setVisibility(View.GONE);
        txtPriceDesc2.setVisibility(View.GONE);
        txtPriceDesc.setVisibility(View.VISIBLE);
        layoutCollectDesc.setVisibility(View.VISIBLE);
        txtServerInfo.setVisibility(View.VISIBLE);
        ivLike.setVisibility(showCollectButton ? View.VISIBLE : View.GONE);
        layoutCollectDesc.setEnabled(showCollectButton);
        // This later line overrides the VISIBLE set above, so showCollectDescLayout decides
        // whether the row appears.
        layoutCollectDesc.setVisibility(showCollectDescLayout ? View.VISIBLE : View.GONE);
        // The collect text pair is optional. When either view is missing, the method stops after
        // the shared visibility changes above.
        if (mTvCollect == null || mTvCollectNum == null) {
            return;
        }
        // The label switches to the uncollect text while hasCollect is true.
        mTvCollect.setText(hasCollect ? "取消收藏" : "收藏");
        // With an empty count, the number view is hidden rather than left showing an empty string.
        if (!TextUtils.isEmpty(collectNum)) {
            mTvCollectNum.setText(collectNum);
            mTvCollectNum.setVisibility(View.VISIBLE);
        } else {
            mTvCollectNum.setVisibility(View.GONE);
        }
    }

    /**
     * Only shows a short toast for the result of a collect or uncollect. No view state changes
     * here, so setCollectInfo is still needed to update the row. mContext is inherited from
     * AbsViewHolder.
     */
    public void setCollected(boolean isCollect) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isCollect}, argTypes, this, thunder, false, 9839)) {
                ThunderUtil.dropVoid(new Object[]{isCollect}, argTypes, this, thunder, false, 9839);
                return;
            }
        }
        if (isCollect) {
            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_SHORT).show();
        }
    }

    public void setDesc(String textDesc) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{textDesc}, argTypes, this, thunder, false, 9837)) {
                ThunderUtil.dropVoid(new Object[]{textDesc}, argTypes, this, thunder, false, 9837);
                return;
            }
        }
        txtDesc.setText(textDesc);
    }

    public void setDisableAllowanceShow(boolean disableAllowanceShow) {
        this.disableAllowanceShow = disableAllowanceShow;
    }

    public void setEquipName(String equipName) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{equipName}, argTypes, this, thunder, false, 9827)) {
                ThunderUtil.dropVoid(new Object[]{equipName}, argTypes, this, thunder, false, 9827);
                return;
            }
        }
        txtEquipName.setText(equipName);
    }

    public void setExposureRecDesc(Equip equip) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argTypes, this, thunder, false, 9829)) {
                ThunderUtil.dropVoid(new Object[]{equip}, argTypes, this, thunder, false, 9829);
                return;
            }
        }
        // Allowance or promotion items never show the exposure reason, even when one exists.
        if (equip.is_giv2_allowance || equip.isPromotionEquip()) {
            mTvExposureRecommendDesc.setVisibility(View.GONE);
            return;
        }
        String desc = equip.getExposureRecommendReason();
        // Null or empty hides the view, so a recycled row does not keep an earlier item's reason.
        if (TextUtils.isEmpty(desc)) {
            mTvExposureRecommendDesc.setVisibility(View.GONE);
        } else {
            mTvExposureRecommendDesc.setVisibility(View.VISIBLE);
            mTvExposureRecommendDesc.setText(desc);
        }
    }

    public void setExtraDesc(String extra) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{extra}, argTypes, this, thunder, false, 9838)) {
                ThunderUtil.dropVoid(new Object[]{extra}, argTypes, this, thunder, false, 9838);
                return;
            }
        }
        // Null or empty hides the view instead of leaving stale text from a recycled item.
        if (TextUtils.isEmpty(extra)) {
            txtExtraDesc.setVisibility(View.GONE);
        } else {
            txtExtraDesc.setVisibility(View.VISIBLE);
            txtExtraDesc.setText(extra);
        }
    }

    public void setPrice(long price) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{long.class};
            if (ThunderUtil.canDrop(new Object[]{price}, argTypes, this, thunder, false, 9831)) {
                ThunderUtil.dropVoid(new Object[]{price}, argTypes, this, thunder, false, 9831);
                return;
            }
        }
        // Both price views get the same value through setPriceFen, so whichever one the active
        // layout mode shows has it. Which view is visible is decided by the layout-mode methods.
        txtPriceDesc.setPriceFen(price);
        txtPriceDesc2.setPriceFen(price);
    }

    public void setPriceColor(int priceColor) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{priceColor}, argTypes, this, thunder, false, 9836)) {
                ThunderUtil.dropVoid(new Object[]{priceColor}, argTypes, this, thunder, false, 9836);
                return;
            }
        }

        // Applied to both price views for the same reason as in setPrice.
        txtPriceDesc.setTextColor(priceColor);
        txtPriceDesc2.setTextColor(priceColor);
    }

    public void setPriceLabel(String label, int labelColor, int padding) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{label, labelColor, padding}, argTypes, this, thunder, false, 9833)) {
                ThunderUtil.dropVoid(new Object[]{label, labelColor, padding}, argTypes, this, thunder, false, 9833);
                return;
            }
        }
        // Only the right padding is set; left, top and bottom become 0. An empty label hides the
        // view but keeps its previous text and color.
        if (!TextUtils.isEmpty(label)) {
            mEquipPriceLabel.setTextColor(labelColor);
            mEquipPriceLabel.setText(label);
            mEquipPriceLabel.setVisibility(View.VISIBLE);
            mEquipPriceLabel.setPadding(0, 0, padding, 0);
        } else {
            mEquipPriceLabel.setVisibility(View.GONE);
        }
    }

    public void setPriceOld(long priceOld) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{long.class};
            if (ThunderUtil.canDrop(new Object[]{priceOld}, argTypes, this, thunder, false, 9834)) {
                ThunderUtil.dropVoid(new Object[]{priceOld}, argTypes, this, thunder, false, 9834);
                return;
            }
        }
        // Only a strictly positive old price is shown; 0 or a negative value hides the view.
        // Example: 0 hides it, and 1 shows it via setPriceFen(1).
        if (priceOld > 0) {
            txtPriceDescOld.setVisibility(View.VISIBLE);
            txtPriceDescOld.setPriceFen(priceOld);
        } else {
            txtPriceDescOld.setVisibility(View.GONE);
        }
    }

    public void setPriceTextSize(int buyIntSize, int buyDecimalSize) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{buyIntSize, buyDecimalSize}, argTypes, this, thunder, false, 9832)) {
                ThunderUtil.dropVoid(new Object[]{buyIntSize, buyDecimalSize}, argTypes, this, thunder, false, 9832);
                return;
            }
        }
        // Only txtPriceDesc gets these sizes; txtPriceDesc2 keeps its own.
        txtPriceDesc.setTextSizeInt(buyIntSize);
        txtPriceDesc.setTextSizeDecimal(buyDecimalSize);
    }

    public void setPriceVisibility(int visibility) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{visibility}, argTypes, this, thunder, false, 9835)) {
                ThunderUtil.dropVoid(new Object[]{visibility}, argTypes, this, thunder, false, 9835);
                return;
            }
        }
        // Sets both price views to the same visibility. This overrides the mode chosen by
        // setCollectInfo, showSimplePriceInfo or updateQuickBuy until one of them runs again.
        txtPriceDesc.setVisibility(visibility);
        txtPriceDesc2.setVisibility(visibility);
    }

    public void setRankIcon(int icon) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{icon}, argTypes, this, thunder, false, 9840)) {
                ThunderUtil.dropVoid(new Object[]{icon}, argTypes, this, thunder, false, 9840);
                return;
            }
        }
        // Ranks 1 to 3 use dedicated backgrounds with empty text. Any other value, including 0 or
        // negatives, shows the number itself on a generic background. Example: 7 shows "7" over
        // icon_rank_other.
        if (showRankIconFlag) {
            mTvRankFlag.setVisibility(View.VISIBLE);
            // Clearing the text first matters on recycled views. Without it, a top-three badge
            // could keep the number from an earlier default-case bind.
            mTvRankFlag.setText("");
            switch (icon) {
                case 1:
                    mTvRankFlag.setBackgroundResource(R.drawable.icon_rank_one);
                    break;
                case 2:
                    mTvRankFlag.setBackgroundResource(R.drawable.icon_rank_two);
                    break;
                case 3:
                    mTvRankFlag.setBackgroundResource(R.drawable.icon_rank_three);
                    break;
                default:
                    mTvRankFlag.setText(String.valueOf(icon));
                    mTvRankFlag.setBackgroundResource(R.drawable.icon_rank_other);
            }
        } else {
            mTvRankFlag.setVisibility(View.GONE);
        }
    }

    public void setRecDesc(String recDesc, String returnFee) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{recDesc, returnFee}, argTypes, this, thunder, false, 9828)) {
                ThunderUtil.dropVoid(new Object[]{recDesc, returnFee}, argTypes, this, thunder, false, 9828);
                return;
            }
        }
        // Joins the two strings and renders them as HTML. Example: "A" and "B" give "A<br />B",
        // shown on two lines. If one string is empty, only the other is shown, and if both are
        // empty the view is hidden. Because the text is parsed as HTML, any markup in either
        // string is interpreted.
        if (TextUtils.isEmpty(recDesc) && TextUtils.isEmpty(returnFee)) {
            mTvRecoDesc.setVisibility(View.GONE);
        } else {
            String desc = recDesc;

            if (TextUtils.isEmpty(recDesc)) {
                desc = returnFee;
            } else if (TextUtils.isEmpty(returnFee)) {
                desc = recDesc;
            } else {
                desc = recDesc + "<br />" + returnFee;
            }
            mTvRecoDesc.setVisibility(View.VISIBLE);
            mTvRecoDesc.setText(HtmlUtil.fromHtml(desc));
        }
    }

    public void setSelected(boolean isSelected) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isSelected}, argTypes, this, thunder, false, 9811)) {
                ThunderUtil.dropVoid(new Object[]{isSelected}, argTypes, this, thunder, false, 9811);
                return;
            }
        }
        // Only records the state on the toggle. showSelected controls visibility separately, and
        // isSelected reads the state back.
        toggleSelected.setSelected(isSelected);
    }

    public void setServerInfo(String area, String server) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{area, server}, argTypes, this, thunder, false, 9816)) {
                ThunderUtil.dropVoid(new Object[]{area, server}, argTypes, this, thunder, false, 9816);
                return;
            }
        }
        // Builds "area-server" and delegates to the one-argument overload. Example: "East" and
        // "Alpha" give "East-Alpha", and an empty area gives "Alpha". An empty server gives ""
        // even when the area is set.
        if (TextUtils.isEmpty(server)) {
            setServerInfo("");
        } else if (TextUtils.isEmpty(area)) {
            setServerInfo(server);
        } else {
            setServerInfo(String.format("%s-%s", area, server));
        }
    }

    /**
     * Fluent setter that returns this for chaining. The flag takes effect only at the next
     * setCollectInfo call.
     */
    public BaseEquipHolder setShowCollectButton(boolean show) {
        showCollectButton = show;
        return this;
    }

    /**
     * Fluent setter like the one above; the flag is read at the end of setCollectInfo.
     */
    public BaseEquipHolder setShowCollectDescLayout(boolean show) {
        showCollectDescLayout = show;
        return this;
    }

    public void setShowEquipStatusView(int state) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{state}, argTypes, this, thunder, false, 9841)) {
                ThunderUtil.dropVoid(new Object[]{state}, argTypes, this, thunder, false, 9841);
                return;
            }
        }
        // The view is made visible before the switch, so the default branch is the only path that
        // hides it. States 0, 1 and 7 share the icon_equip_has_down background, and 4, 5 and 6
        // share icon_equip_has_sale.
        mIvEquipStatus.setVisibility(View.VISIBLE);
        switch (state) {
            case 0:
            case 1:
            case 7:
                mIvEquipStatus.setBackgroundResource(R.drawable.icon_equip_has_down);
                break;
            case 4:
            case 5:
            case 6:
                mIvEquipStatus.setBackgroundResource(R.drawable.icon_equip_has_sale);
                break;
            default:
                mIvEquipStatus.setVisibility(View.GONE);
                break;
        }
    }

    public BaseEquipHolder setShowQuickBuy(boolean showQuickBuy) {
        this.showQuickBuy = showQuickBuy;
        return this;
    }

    public void setSubDesc(String[] subDescs) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String[].class};
            if (ThunderUtil.canDrop(new Object[]{subDescs}, argTypes, this, thunder, false, 9826)) {
                ThunderUtil.dropVoid(new Object[]{subDescs}, argTypes, this, thunder, false, 9826);
                return;
            }
        }
        // removeAllViews runs before adding, so a recycled view does not pile up entries from
        // earlier binds. Null or empty input only hides the container and leaves the old children
        // inside it.
        if (subDescs != null && subDescs.length > 0) {
            layoutSubDesc.removeAllViews();
            layoutSubDesc.setVisibility(View.VISIBLE);
            for (int i = 0; i < subDescs.length; ++i) {
                layoutSubDesc.addView(createSubDescView(layoutSubDesc.getContext(), subDescs[i]));
            }
        } else {
            layoutSubDesc.setVisibility(View.GONE);
        }
    }

    public void setSubTitle(String subTitle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{subTitle}, argTypes, this, thunder, false, 9830)) {
                ThunderUtil.dropVoid(new Object[]{subTitle}, argTypes, this, thunder, false, 9830);
                return;
            }
        }
        txtSubTitle.setText(subTitle);
        // The divider becomes INVISIBLE rather than GONE for an empty subtitle, so it keeps its
        // space in the layout.
        txtDivider.setVisibility(TextUtils.isEmpty(subTitle) ? View.INVISIBLE : View.VISIBLE);
    }

    public void setTimeLockView(Equip equip) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argTypes, this, thunder, false, 9808)) {
                ThunderUtil.dropVoid(new Object[]{equip}, argTypes, this, thunder, false, 9808);
                return;
            }
        }
        // One flag drives both the top-right icon and the time-lock label, so they show and hide
        // together. equip must be non-null.
        mIvTopRightIcon.setVisibility(equip.is_time_lock ? View.VISIBLE : View.GONE);
        ivTimeLockText.setVisibility(equip.is_time_lock ? View.VISIBLE : View.GONE);
    }

    public void showCanBargain(boolean isShow) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isShow}, argTypes, this, thunder, false, 9810)) {
                ThunderUtil.dropVoid(new Object[]{isShow}, argTypes, this, thunder, false, 9810);
                return;
            }
        }
        ivCanBargain.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showPassFairShow(boolean isShow) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isShow}, argTypes, this, thunder, false, 9809)) {
                ThunderUtil.dropVoid(new Object[]{isShow}, argTypes, this, thunder, false, 9809);
                return;
            }
        }
        ivPassFairShow.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showRankIcon(boolean showRankIconFlag) {
        // Only stores the flag and does not refresh a badge already shown, so it must be called
        // before setRankIcon.
        this.showRankIconFlag = showRankIconFlag;
    }

    public void showSelected(boolean isShow) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isShow}, argTypes, this, thunder, false, 9812)) {
                ThunderUtil.dropVoid(new Object[]{isShow}, argTypes, this, thunder, false, 9812);
                return;
            }
        }
        // Controls only the toggle's visibility. The selected state from setSelected is kept while
        // the toggle is hidden.
        toggleSelected.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showSimplePriceInfo() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 9820)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 9820);
                return;
            }
        }
        // Simple mode: only the second price view stays visible, while the main price, server
        // info, quick-buy button and collect row are hidden.
        txtPriceDesc2.setVisibility(View.VISIBLE);
        btnAddToCart.setVisibility(View.GONE);
        txtPriceDesc.setVisibility(View.GONE);
        txtServerInfo.setVisibility(View.GONE);
        layoutCollectDesc.setVisibility(View.GONE);
    }

    public void updateQuickBuy(boolean isSelected, boolean isEnabled) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isSelected, isEnabled}, argTypes, this, thunder, false, 9819)) {
                ThunderUtil.dropVoid(new Object[]{isSelected, isEnabled}, argTypes, this, thunder, false, 9819);
                return;
            }
        }
        // Quick-buy mode: shows the button and the second price, and hides the main price, server
        // info and collect row. It then applies the selection and enabled state.
        btnAddToCart.setVisibility(View.VISIBLE);
        txtPriceDesc2.setVisibility(View.VISIBLE);
        txtPriceDesc.setVisibility(View.GONE);
        txtServerInfo.setVisibility(View.GONE);
        layoutCollectDesc.setVisibility(View.GONE);
        btnAddToCart.setSelected(isSelected);
        btnAddToCart.setEnabled(isEnabled);
        // While selected, the listener is removed, so taps on the button reach no handler.
        // Deselecting puts the same listener back; without that, a button selected once would stay
        // unclickable after reuse.
        if (isSelected) {
            btnAddToCart.setOnClickListener(null);
        } else {
            btnAddToCart.setOnClickListener(onQuickBuyClickListener);
        }
    }

    public void setServerInfo(String serverInfo) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{serverInfo}, argTypes, this, thunder, false, 9817)) {
                ThunderUtil.dropVoid(new Object[]{serverInfo}, argTypes, this, thunder, false, 9817);
                return;
            }
        }
        // Target of the two-argument overload. It sets the text without changing visibility, so an
        // empty string leaves a blank but visible line in the collect mode.
        txtServerInfo.setText(serverInfo);
    }
}
