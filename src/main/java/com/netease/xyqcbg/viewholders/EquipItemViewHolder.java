/*
 * Binds one equipment listing row in a scrolling list. The constructor looks up each child view
 * once, and the setters then fill in the name, prices, server, collect count, rank badge, status
 * icon, recommendation text and a fee guide overlay. Nearly every method first checks the static
 * thunder field: when it is set and ThunderUtil.canDrop accepts the arguments, the call goes to
 * ThunderUtil.drop or dropVoid with an integer id and the local body is skipped. The right side of
 * a row has three modes, set by updateQuickBuy, showSimplePriceInfo or setCollectInfo, each
 * rewriting the same group of visibilities, so the last one called wins. Flags such as
 * showCollectButton and showRankIconFlag must be set before the setters that read them, and the
 * guide overlay shares one static hasShown flag across all rows.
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

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.widget.CornerTextView;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.PriceTextView;
import com.netease.cbgbase.widget.richtext.RichTextHelper;
import com.netease.xyqcbg.setting.GuideSetting;

public class EquipItemViewHolder extends CommonHolder {
    /**
     * Shared by every instance; while it is null, each guarded method runs its own body. The
     * anonymous listeners and the guide timer check their own separate Thunder fields instead of
     * this one.
     */
    public static Thunder thunder;
    public ImageView imageviewIcon;
    public TextView txtEquipName;
    public PriceTextView txtPriceDesc;
    public TextView txtSubTitle;
    public TextView txtDesc;
    public TextView txtServerInfo;
    public PriceTextView txtPriceDesc2;
    public View btnAddToCart, txtDivider;
    public TextView tvLike, tvSellTime;
    public ImageView toggleSelected;
    public LinearLayout layoutSubDesc;
    public FlowLayout layoutHighLights;
    public View ivLike, ivPassFairShow, ivCanBargain;
    public CornerTextView mTvActivityTag;
    public View layoutCollectDesc;
    public View layoutCollectFunction;
    public TextView tvLowsetPrice;
    public View mViewLayoutItem;
    public boolean showQuickBuy;
    /**
     * Read by setCollectInfo to show the like icon and to enable taps on the collect layout.
     */
    public boolean showCollectButton;
    /**
     * Defaults to true, so setCollectInfo shows the collect layout unless
     * setShowCollectDescLayout(false) was called first.
     */
    public boolean showCollectDescLayout = true;
    public boolean showSimplePriceInfo;
    /**
     * Read by setRankIcon; set it through showRankIcon before binding, otherwise the rank badge
     * stays hidden.
     */
    public boolean showRankIconFlag = false;
    public TextView mTvFindSimilar;
    public TextView mTvFindSimilarOverly;
    public TextView mTvRecoDesc;
    public TextView mTvTryOn;
    private TextView mTvRankFlag;
    private ImageView mIvEquipStatus;
    protected LinearLayout layoutExtraRight;

    public ImageView mIvProtectLock;
    private ImageView mIvAnchor;
    private TextView mTvCollect;
    private TextView mTvCollectNum;
    /**
     * Created at most once per holder, the first time the guide is shown; because it already
     * exists afterwards, a second 30-second timer is never posted for the same holder.
     */
    private Runnable removeCrossBuyPoundageGuideRunnable;
    /**
     * Static, so one dismissal or timeout hides the guide for every row in the process, not just
     * this one; nothing here resets it.
     */
    private static boolean hasShown = false;

    /**
     * Routes a tap on the quick-buy button to the overridable onQuickBuyClick hook; updateQuickBuy
     * detaches and reattaches this listener depending on the selected state.
     */
    private View.OnClickListener onQuickBuyClickListener = new View.OnClickListener() {
        public static Thunder quickBuyThunder;

        @Override
        public void onClick(View v) {
            if (quickBuyThunder != null) {
                Class[] paramTypes = {View.class};
                // canDrop decides per call; when it refuses, the click falls through to the hook
                // below as if the Thunder were absent.
                if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, quickBuyThunder, false, 6122)) {
                    ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, quickBuyThunder, false, 6122);
                    return;
                }
            }

            onQuickBuyClick();
        }
    };
    /**
     * Passes the like icon's selected state as it is at tap time, before any change, to
     * toggleCollect so the override can decide whether to add or remove.
     */
    private View.OnClickListener collectClickListener = new View.OnClickListener() {
        public static Thunder collectThunder;

        @Override
        public void onClick(View v) {
            if (collectThunder != null) {
                Class[] paramTypes = {View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, collectThunder, false, 6123)) {
                    ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, collectThunder, false, 6123);
                    return;
                }
            }

            toggleCollect(ivLike.isSelected());
        }
    };
    /**
     * Attached to both the find-similar label and its overlay variant, so a tap on either ends in
     * onFindSimilarClick.
     */
    private View.OnClickListener findSimilarClickListener = new View.OnClickListener() {
        public static Thunder findSimilarThunder;

        @Override
        public void onClick(View v) {
            if (findSimilarThunder != null) {
                Class[] paramTypes = {View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, findSimilarThunder, false, 6124)) {
                    ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, findSimilarThunder, false, 6124);
                    return;
                }
            }

            onFindSimilarClick();
        }
    };

    /**
     * A browsed row is dimmed to 60% opacity; false restores full opacity, which recycled rows
     * need.
     */
    public void markBrowsed(boolean isMarked) {
        mViewLayoutItem.setAlpha(isMarked ? 0.6f : 1.0f);
    }

    /**
     * Empty hook, like the two below it; a subclass has to override it for the tap to have any
     * effect.
     */
    protected void onQuickBuyClick() {

    }

    protected void onFindSimilarClick() {

    }

    /**
     * selected is the like icon's state at tap time, so true means the item is currently shown as
     * collected.
     */
    protected void toggleCollect(boolean selected) {

    }

    /**
     * The Boolean is boxed into an Object array with a matching type array so ThunderUtil can
     * match the signature, the same pattern as every guarded method. GONE rather than INVISIBLE
     * lets the row close the gap.
     */
    public void showPassFairShow(boolean show) {
        if (thunder != null) {
            Class[] paramTypes = {Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(show)}, paramTypes, this, thunder, false, 6126)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(show)}, paramTypes, this, thunder, false, 6126);
                return;
            }
        }
        ivPassFairShow.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showCanBargain(boolean show) {
        if (thunder != null) {
            Class[] paramTypes = {Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(show)}, paramTypes, this, thunder, false, 6127)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(show)}, paramTypes, this, thunder, false, 6127);
                return;
            }
        }
        ivCanBargain.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes only the selected state of the check toggle; its visibility is handled separately by
     * showSelected.
     */
    public void setSelected(boolean selected) {
        if (thunder != null) {
            Class[] paramTypes = {Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(selected)}, paramTypes, this, thunder, false, 6128)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(selected)}, paramTypes, this, thunder, false, 6128);
                return;
            }
        }
        toggleSelected.setSelected(selected);
    }

    public void showSelected(boolean show) {
        if (thunder != null) {
            Class[] paramTypes = {Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(show)}, paramTypes, this, thunder, false, 6129)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(show)}, paramTypes, this, thunder, false, 6129);
                return;
            }
        }
        toggleSelected.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The state lives in the toggle view itself, not in a field, so it reflects whatever last set
     * that view.
     */
    public boolean isSelected() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[0], paramTypes, this, thunder, false, 6130)) {
                // The drop result is cast and unboxed, so a null return from the dropped call
                // would throw here.
                return ((Boolean) ThunderUtil.drop(new Object[0], paramTypes, this, thunder, false, 6130)).booleanValue();
            }
        }
        return toggleSelected.isSelected();
    }

    /**
     * Loading is delegated to the shared ImageLoader2 instance, which writes into imageviewIcon.
     */
    public void displayIcon(String iconUrl) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{iconUrl}, paramTypes, this, thunder, false, 6131)) {
                ThunderUtil.dropVoid(new Object[]{iconUrl}, paramTypes, this, thunder, false, 6131);
                return;
            }
        }
        ImageLoader2.getInstance().loadImage(imageviewIcon, iconUrl);
    }

    /**
     * Each view used later is looked up here once. Listeners are attached without null checks on
     * the collect layout, the quick-buy button and the find-similar label, so any item layout used
     * with this holder must contain those ids; the overlay label and the guide layout are
     * optional.
     */
    public EquipItemViewHolder(View itemView) {
        super(itemView);
        imageviewIcon = (ImageView) itemView.findViewById(R.id.imageview_icon);
        txtEquipName = (TextView) itemView.findViewById(R.id.txt_equip_name);
        txtPriceDesc = (PriceTextView) itemView.findViewById(R.id.txt_price_desc);
        txtSubTitle = (TextView) itemView.findViewById(R.id.txt_sub_title);
        txtDesc = (TextView) itemView.findViewById(R.id.txt_desc);
        txtServerInfo = (TextView) itemView.findViewById(R.id.txt_server_info);
        txtPriceDesc2 = (PriceTextView) itemView.findViewById(R.id.txt_price_desc_2);
        btnAddToCart = itemView.findViewById(R.id.btn_add_to_cart);
        txtDivider = itemView.findViewById(R.id.txt_divider);
        tvLike = (TextView) itemView.findViewById(R.id.tv_like);
        tvSellTime = (TextView) itemView.findViewById(R.id.tv_sell_time);
        layoutSubDesc = (LinearLayout) itemView.findViewById(R.id.layout_sub_desc);
        layoutHighLights = (FlowLayout) itemView.findViewById(R.id.layout_highlights);
        ivLike = findViewById(R.id.iv_like);
        ivPassFairShow = findViewById(R.id.iv_pass_fair_show);
        ivCanBargain = findViewById(R.id.iv_can_bargain);
        layoutCollectDesc = findViewById(R.id.layout_collect_desc);
        layoutCollectFunction = findViewById(R.id.layout_collect_function);
        mTvActivityTag = (CornerTextView) itemView.findViewById(R.id.iv_activity_tag);
        toggleSelected = (ImageView) findViewById(R.id.toggle_selected);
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
        mTvFindSimilar.setOnClickListener(findSimilarClickListener);

        mTvFindSimilarOverly = (TextView) itemView.findViewById(R.id.tv_find_similar_overly);
        // crossBuyGuideLayoutClickListener is declared below the constructor, but instance field
        // initializers run before the constructor body, so it is already non-null when it is
        // attached a few lines below.
        mPoundageTextView = (TextView) itemView.findViewById(R.id.show_cross_buy_poundage);
        mCrossBuyPoundageGuideLayout = (FrameLayout) itemView.findViewById(R.id.guide_view_layout);
        if (mTvFindSimilarOverly != null) {
            mTvFindSimilarOverly.setOnClickListener(findSimilarClickListener);
        }
        if (mCrossBuyPoundageGuideLayout != null) {
            mCrossBuyPoundageGuideLayout.setOnClickListener(crossBuyGuideLayoutClickListener);
        }
        mTvRecoDesc = (TextView) itemView.findViewById(R.id.tv_reco_desc);
        mTvTryOn = (TextView) itemView.findViewById(R.id.tv_try_on);
    }

    /**
     * A tap on the guide overlay dismisses it for good. hasShown is set so
     * displayCrossBuyPoundageGuideView returns early in every row, and the pending 30-second timer
     * is cancelled so it does not run later.
     */
    private View.OnClickListener crossBuyGuideLayoutClickListener = new View.OnClickListener() {
        public static Thunder crossBuyGuideThunder;

        @Override
        public void onClick(View v) {
            if (crossBuyGuideThunder != null) {
                Class[] crossBuyArgs = {View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, crossBuyArgs, this, crossBuyGuideThunder, false, 6125)) {
                    ThunderUtil.dropVoid(new Object[]{v}, crossBuyArgs, this, crossBuyGuideThunder, false, 6125);
                    return;
                }
            }
            hasShown = true;
            mCrossBuyPoundageGuideLayout.removeCallbacks(removeCrossBuyPoundageGuideRunnable);
            mCrossBuyPoundageGuideLayout.setVisibility(View.GONE);
            // 同时触发点击事件
            if (mView != null) {
                mView.performClick();
            }
        }
    };

    private TextView mPoundageTextView;

    private FrameLayout mCrossBuyPoundageGuideLayout;


    /**
     * Joins area and server with a hyphen. ("A", "S") gives "A-S"; (null, "S") gives "S"; ("A",
     * "") gives an empty string, because an empty server name drops the area as well.
     */
    public void setServerInfo(String areaName, String severName) {
        if (thunder != null) {
            Class[] paramTypes = {String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{areaName, severName}, paramTypes, this, thunder, false, 6133)) {
                ThunderUtil.dropVoid(new Object[]{areaName, severName}, paramTypes, this, thunder, false, 6133);
                return;
            }
        }

        if (TextUtils.isEmpty(severName)) {
            setServerInfo("");
        } else if (TextUtils.isEmpty(areaName)) {
            setServerInfo(severName);
        } else {
            setServerInfo(String.format("%s-%s", areaName, severName));
        }
    }

    /**
     * Writes the text as given; visibility of the server label is left to the mode methods.
     */
    public void setServerInfo(String severInfo) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{severInfo}, paramTypes, this, thunder, false, 6134)) {
                ThunderUtil.dropVoid(new Object[]{severInfo}, paramTypes, this, thunder, false, 6134);
                return;
            }
        }
        txtServerInfo.setText(severInfo);
    }

    public EquipItemViewHolder setShowQuickBuy(boolean showQuickBuy) {
        this.showQuickBuy = showQuickBuy;
        return this;
    }

    /**
     * This setter and the one below return this for chaining and only store flags; setCollectInfo
     * reads them when it runs later.
     */
    public EquipItemViewHolder setShowCollectButton(boolean showCollectButton) {
        this.showCollectButton = showCollectButton;
        return this;
    }

    public EquipItemViewHolder setShowCollectDescLayout(boolean showCollectDescLayout) {
        this.showCollectDescLayout = showCollectDescLayout;
        return this;
    }

    /**
     * Only hides the collect layout; the next setCollectInfo call shows it again according to
     * showCollectDescLayout.
     */
    public void hideCollectLayout() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[0], paramTypes, this, thunder, false, 6135)) {
                ThunderUtil.dropVoid(new Object[0], paramTypes, this, thunder, false, 6135);
                return;
            }
        }
        layoutCollectDesc.setVisibility(View.GONE);
    }

    /**
     * Quick-buy mode: shows the button and the second price view, and hides the first price, the
     * server info and the collect layout.
     */
    public void updateQuickBuy(boolean selected, boolean enable) {
        if (thunder != null) {
            Class[] paramTypes = {Boolean.TYPE, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(selected), new Boolean(enable)}, paramTypes, this, thunder, false, 6136)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(selected), new Boolean(enable)}, paramTypes, this, thunder, false, 6136);
                return;
            }
        }
        btnAddToCart.setVisibility(View.VISIBLE);
        txtPriceDesc2.setVisibility(View.VISIBLE);
        txtPriceDesc.setVisibility(View.GONE);
        txtServerInfo.setVisibility(View.GONE);
        layoutCollectDesc.setVisibility(View.GONE);

        btnAddToCart.setSelected(selected);
        btnAddToCart.setEnabled(enable);
        // A selected button loses its listener, so further taps do nothing. An unselected one gets
        // onQuickBuyClickListener back, which a recycled row needs when it goes from selected to
        // unselected.
        if (selected) {
            btnAddToCart.setOnClickListener(null);
        } else {
            btnAddToCart.setOnClickListener(onQuickBuyClickListener);
        }
    }

    /**
     * Simple mode: the same as quick-buy mode but with the button hidden, leaving only the second
     * price view on the right.
     */
    public void showSimplePriceInfo() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[0], paramTypes, this, thunder, false, 6137)) {
                ThunderUtil.dropVoid(new Object[0], paramTypes, this, thunder, false, 6137);
                return;
            }
        }
        txtPriceDesc2.setVisibility(View.VISIBLE);
        btnAddToCart.setVisibility(View.GONE);
        txtPriceDesc.setVisibility(View.GONE);
        txtServerInfo.setVisibility(View.GONE);
        layoutCollectDesc.setVisibility(View.GONE);
    }

    /**
     * Collect mode: the first price, the server info and the collect layout replace the button and
     * the second price. A null or empty count gives an empty like text and hides the count label;
     * a count of "12" puts "12收藏" in tvLike.
     */
    public void setCollectInfo(String collectCnt, boolean isCollect) {
        if (thunder != null) {
            Class[] paramTypes = {String.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{collectCnt, new Boolean(isCollect)}, paramTypes, this, thunder, false, 6138)) {
                ThunderUtil.dropVoid(new Object[]{collectCnt, new Boolean(isCollect)}, paramTypes, this, thunder, false, 6138);
                return;
            }
        }
        tvLike.setText(TextUtils.isEmpty(collectCnt) ? "" : String.format("%s收藏", collectCnt));
        ivLike.setSelected(isCollect);

        btnAddToCart.setVisibility(View.GONE);
        txtPriceDesc2.setVisibility(View.GONE);
        txtPriceDesc.setVisibility(View.VISIBLE);
        layoutCollectDesc.setVisibility(View.VISIBLE);
        txtServerInfo.setVisibility(View.VISIBLE);
        ivLike.setVisibility(showCollectButton ? View.VISIBLE : View.GONE);
        layoutCollectDesc.setEnabled(showCollectButton);
        // Overrides the VISIBLE set a few lines above, so showCollectDescLayout decides the final
        // state.
        layoutCollectDesc.setVisibility(showCollectDescLayout ? View.VISIBLE : View.GONE);

        // Skipped when the layout has no such labels; the toggle text follows isCollect in either
        // case.
        if (mTvCollect != null && mTvCollectNum != null) {
            mTvCollect.setText(isCollect ? "取消收藏" : "收藏");
            if (!TextUtils.isEmpty(collectCnt)) {
                mTvCollectNum.setText(collectCnt);
                mTvCollectNum.setVisibility(View.VISIBLE);
            } else {
                mTvCollectNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs a non-null equip. The layout may be absent, but when present it must contain both
     * collect-function children. The text is a state label followed by a space and the count, so
     * collect_num 8 ends in " 8". The collected colour is a fixed hex value; the other comes from
     * the current skin.
     */
    public void setCollectFunction(Equip equip) {
        if (thunder != null) {
            Class[] equipThunder = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, equipThunder, this, thunder, false, 6139)) {
                ThunderUtil.dropVoid(new Object[]{equip}, equipThunder, this, thunder, false, 6139);
                return;
            }
        }
        if (layoutCollectFunction == null) {
            return;
        }
        ImageView iv = (ImageView) layoutCollectFunction.findViewById(R.id.iv_collect_in_collect_function);
        TextView tv = (TextView) layoutCollectFunction.findViewById(R.id.tv_collect_in_collect_function);
        layoutCollectFunction.setSelected(equip.has_collect);

        iv.setSelected(equip.has_collect);
        tv.setText(equip.has_collect ? "已收藏 " + equip.collect_num : "收藏 " + equip.collect_num);
        if(equip.has_collect) {
            tv.setTextColor(Color.parseColor("#ECAE04"));
        } else {
            tv.setTextColor(CbgSkinUtil.instance.getColor(tv.getContext(), R.color.textColor2));
        }
    }

    /**
     * Only the emptiness of text matters: any non-empty string shows the anchor icon, and the text
     * itself is never displayed.
     */
    public void setAnchorView(String text) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{text}, paramTypes, this, thunder, false, 6140)) {
                ThunderUtil.dropVoid(new Object[]{text}, paramTypes, this, thunder, false, 6140);
                return;
            }
        }

        if (!TextUtils.isEmpty(text)) {
            mIvAnchor.setVisibility(View.VISIBLE);
        } else {
            mIvAnchor.setVisibility(View.GONE);
        }
    }

    /**
     * Amounts are divided by 100 with long integer division, so fractions are dropped. With
     * poundage 1250 and infoFee 0 the first label gets ¥12; with poundage 1000 and infoFee 500 the
     * second label gets ¥15. A poundage of zero or less hides the view whatever infoFee is.
     */
    public void setPoundageView(long poundage, long infoFee) {
        if (thunder != null) {
            Class[] paramTypes = {Long.TYPE, Long.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Long(poundage), new Long(infoFee)}, paramTypes, this, thunder, false, 6141)) {
                ThunderUtil.dropVoid(new Object[]{new Long(poundage), new Long(infoFee)}, paramTypes, this, thunder, false, 6141);
                return;
            }
        }
        if (mPoundageTextView == null) {
            return;
        }

        if (poundage <= 0) {
            mPoundageTextView.setVisibility(View.GONE);
            return;
        }

        String textValue;
        if (infoFee <= 0) {
            textValue = "另需跨服费 ¥" + (poundage / 100);
        } else {
            textValue = "另需信息费 ¥" + ((poundage + infoFee) / 100);
        }
        mPoundageTextView.setVisibility(View.VISIBLE);
        mPoundageTextView.setText(textValue);

    }

    public void hideCollectInfo() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[0], paramTypes, this, thunder, false, 6142)) {
                ThunderUtil.dropVoid(new Object[0], paramTypes, this, thunder, false, 6142);
                return;
            }
        }
        layoutCollectDesc.setVisibility(View.GONE);
    }

    /**
     * Hides only the button; unlike the mode methods, it leaves the price and server views as they
     * are.
     */
    public void hideQuickBuy() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[0], paramTypes, this, thunder, false, 6143)) {
                ThunderUtil.dropVoid(new Object[0], paramTypes, this, thunder, false, 6143);
                return;
            }
        }
        btnAddToCart.setVisibility(View.GONE);
    }

    /**
     * Inflates with layoutSubDesc as parent but with attachToRoot false, so the view gets that
     * parent's layout params and the caller must add it.
     */
    public TextView createSubDescView(Context context, String itemText) {
        if (thunder != null) {
            Class[] paramTypes = {Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, itemText}, paramTypes, this, thunder, false, 6156)) {
                return (TextView) ThunderUtil.drop(new Object[]{context, itemText}, paramTypes, this, thunder, false, 6156);
            }
        }
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_widget_equip_sub_des_view,
                layoutSubDesc, false);
        textView.setText(itemText);
        return textView;
    }

    /**
     * Same pattern for highlights; nothing in this class adds the result to layoutHighLights, so a
     * caller has to.
     */
    public TextView createHighlightView(Context context, String highlightText) {
        if (thunder != null) {
            Class[] paramTypes = {Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, highlightText}, paramTypes, this, thunder, false, 6157)) {
                return (TextView) ThunderUtil.drop(new Object[]{context, highlightText}, paramTypes, this, thunder, false, 6157);
            }
        }
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_widget_equip_highlight_view,
                layoutHighLights, false);
        textView.setText(highlightText);
        return textView;
    }

    /**
     * A non-empty array clears the old children and adds one inflated label per entry. A null or
     * empty array only hides the container, leaving earlier children in place but not visible.
     */
    public void setSubDesc(String[] textArray) {
        if (thunder != null) {
            Class[] paramTypes = {String[].class};
            if (ThunderUtil.canDrop(new Object[]{textArray}, paramTypes, this, thunder, false, 6144)) {
                ThunderUtil.dropVoid(new Object[]{textArray}, paramTypes, this, thunder, false, 6144);
                return;
            }
        }
        if (textArray != null && textArray.length > 0) {
            layoutSubDesc.removeAllViews();
            layoutSubDesc.setVisibility(View.VISIBLE);
            for (int i = 0; i < textArray.length; i++) {
                // Goes through createSubDescView, so a dropped replacement of that method also
                // controls how each label is built.
                layoutSubDesc.addView(createSubDescView(layoutSubDesc.getContext(), textArray[i]));
            }

        } else {
            layoutSubDesc.setVisibility(View.GONE);
        }
    }

    public void setEquipName(String equipName) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{equipName}, paramTypes, this, thunder, false, 6145)) {
                ThunderUtil.dropVoid(new Object[]{equipName}, paramTypes, this, thunder, false, 6145);
                return;
            }
        }
        txtEquipName.setText(equipName);
    }

    /**
     * Combines two optional lines. With both set, "a" and "b" become "a<br />b", which
     * RichTextHelper renders as two lines. With only one set, that one is used alone; with
     * neither, the view is hidden.
     */
    public void setRecDesc(String recDesc, String recDescTwo) {
        if (thunder != null) {
            Class[] paramTypes = {String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{recDesc, recDescTwo}, paramTypes, this, thunder, false, 6146)) {
                ThunderUtil.dropVoid(new Object[]{recDesc, recDescTwo}, paramTypes, this, thunder, false, 6146);
                return;
            }
        }
        if (!TextUtils.isEmpty(recDesc) || !TextUtils.isEmpty(recDescTwo)) {
            if (TextUtils.isEmpty(recDesc)) {
                recDesc = recDescTwo;
            } else if (!TextUtils.isEmpty(recDescTwo)) {
                recDesc = recDesc + "<br />" + recDescTwo;
            }
            mTvRecoDesc.setVisibility(View.VISIBLE);
            RichTextHelper.parse(recDesc).into(mTvRecoDesc);
        } else {
            mTvRecoDesc.setVisibility(View.GONE);
        }
    }

    /**
     * An empty subtitle makes the divider INVISIBLE, not GONE, so it still takes its space and the
     * row keeps its layout.
     */
    public void setSubTitle(String subTitle) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{subTitle}, paramTypes, this, thunder, false, 6147)) {
                ThunderUtil.dropVoid(new Object[]{subTitle}, paramTypes, this, thunder, false, 6147);
                return;
            }
        }
        txtSubTitle.setText(subTitle);
        txtDivider.setVisibility(TextUtils.isEmpty(subTitle) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The same value goes to both price views, so whichever one the current mode shows is up to
     * date.
     */
    public void setPrice(long price) {
        if (thunder != null) {
            Class[] paramTypes = {Long.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Long(price)}, paramTypes, this, thunder, false, 6148)) {
                ThunderUtil.dropVoid(new Object[]{new Long(price)}, paramTypes, this, thunder, false, 6148);
                return;
            }
        }
        txtPriceDesc.setPriceFen(price);
        txtPriceDesc2.setPriceFen(price);
    }

    /**
     * Applies to both price views at once, overriding what the last mode method set.
     */
    public void setPriceVisibility(int visibility) {
        if (thunder != null) {
            Class[] paramTypes = {Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(visibility)}, paramTypes, this, thunder, false, 6149)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(visibility)}, paramTypes, this, thunder, false, 6149);
                return;
            }
        }
        txtPriceDesc.setVisibility(visibility);
        txtPriceDesc2.setVisibility(visibility);
    }

    public void setPriceColor(int color) {
        if (thunder != null) {
            Class[] paramTypes = {Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(color)}, paramTypes, this, thunder, false, 6150)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(color)}, paramTypes, this, thunder, false, 6150);
                return;
            }
        }
        txtPriceDesc.setTextColor(color);
        txtPriceDesc2.setTextColor(color);
    }

    public void setDesc(String desc) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{desc}, paramTypes, this, thunder, false, 6151)) {
                ThunderUtil.dropVoid(new Object[]{desc}, paramTypes, this, thunder, false, 6151);
                return;
            }
        }
        txtDesc.setText(desc);

    }

    /**
     * Only shows a confirmation toast through mContext; it does not change ivLike or the count,
     * which setCollectInfo updates.
     */
    public void setCollected(boolean collected) {
        if (thunder != null) {
            Class[] paramTypes = {Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(collected)}, paramTypes, this, thunder, false, 6152)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(collected)}, paramTypes, this, thunder, false, 6152);
                return;
            }
        }
        if (collected) {
            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must be called before setRankIcon, which reads the stored flag.
     */
    public void showRankIcon(boolean showRankIconFlag) {
        this.showRankIconFlag = showRankIconFlag;
    }

    public void setRankIcon(int rank) {
        if (thunder != null) {
            Class[] paramTypes = {Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(rank)}, paramTypes, this, thunder, false, 6153)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(rank)}, paramTypes, this, thunder, false, 6153);
                return;
            }
        }
        // Ranks 1 to 3 use dedicated drawables with empty text. Any other value, including 0 or
        // negatives, prints the number on the generic badge, so 7 shows "7". The text is cleared
        // first so that a recycled row that showed a number does not keep it over a ranked
        // drawable.
        if (showRankIconFlag) {
            mTvRankFlag.setVisibility(View.VISIBLE);
            mTvRankFlag.setText("");
            switch (rank) {
                case 1: {
                    mTvRankFlag.setBackgroundResource(R.drawable.icon_rank_one);
                    break;
                }
                case 2: {
                    mTvRankFlag.setBackgroundResource(R.drawable.icon_rank_two);
                    break;
                }
                case 3: {
                    mTvRankFlag.setBackgroundResource(R.drawable.icon_rank_three);
                    break;
                }
                default: {
                    mTvRankFlag.setText(String.valueOf(rank));
                    mTvRankFlag.setBackgroundResource(R.drawable.icon_rank_other);
                }
            }
        } else {
            mTvRankFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Values 0, 1 and 7 share one drawable and 4, 5 and 6 another; every other value, such as 2 or
     * 3, hides the icon. The view is made visible first so that only the default branch needs to
     * hide it.
     */
    public void setShowEquipStatusView(int showUnderstockTime) {
        if (thunder != null) {
            Class[] paramTypes = {Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(showUnderstockTime)}, paramTypes, this, thunder, false, 6154)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(showUnderstockTime)}, paramTypes, this, thunder, false, 6154);
                return;
            }
        }
        mIvEquipStatus.setVisibility(View.VISIBLE);
        switch (showUnderstockTime) {
            case 0:
            case 1:
            case 7: {
                mIvEquipStatus.setBackgroundResource(R.drawable.icon_equip_has_down);
                break;
            }
            case 4:
            case 5:
            case 6: {
                mIvEquipStatus.setBackgroundResource(R.drawable.icon_equip_has_sale);
                break;
            }
            default:
                mIvEquipStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Showing does nothing once hasShown is set. The first show on a holder records
     * hasCrossBuyGuide in GuideSetting and posts one 30-second timer; later shows on the same
     * holder only make the overlay visible without restarting the timer. Passing false hides the
     * overlay without setting hasShown.
     */
    public void displayCrossBuyPoundageGuideView(boolean show) {
        if (thunder != null) {
            Class[] paramTypes = {Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(show)}, paramTypes, this, thunder, false, 6155)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(show)}, paramTypes, this, thunder, false, 6155);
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
                    GuideSetting.getInstance().hasCrossBuyGuide.setValue(true);
                    removeCrossBuyPoundageGuideRunnable = new Runnable() {
                        public static Thunder removeGuideThunder;

                        @Override
                        public void run() {
                            if (removeGuideThunder != null) {
                                Class[] removeArgs = null;
                                if (ThunderUtil.canDrop(new Object[0], removeArgs, this, removeGuideThunder, false, 6121)) {
                                    ThunderUtil.dropVoid(new Object[0], removeArgs, this, removeGuideThunder, false, 6121);
                                    return;
                                }
                            }
                            // Timer expiry counts as shown, so no row shows the guide again.
                            hasShown = true;
                            if (mCrossBuyPoundageGuideLayout != null) {
                                mCrossBuyPoundageGuideLayout.setVisibility(View.GONE);
                            }
                        }
                    };
                    // hide the guide automatically after 30 seconds
                    mCrossBuyPoundageGuideLayout.postDelayed(removeCrossBuyPoundageGuideRunnable, 30 * 1000);
                }
            } else {
                mCrossBuyPoundageGuideLayout.setVisibility(View.GONE);
            }
        }
    }
}
