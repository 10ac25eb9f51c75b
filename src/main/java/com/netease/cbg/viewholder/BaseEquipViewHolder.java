/*
 * Base list-item holder for an Equip. It fills shared text views such as the description, extra
 * text, original price, discount and allowance tags, and it chooses which price and promotion
 * layout to show. Final price rendering, binding and the checked state are left to subclasses
 * through abstract methods. The central path is setPriceWithPromotionTag: bindPrice forwards to
 * it, it picks a branch from the equip's promotion and unsalable flags, and every branch ends by
 * calling the subclass's showPrice. Each public method with logic first offers the call to the
 * shared static thunder through ThunderUtil and returns early when the call is dropped.
 */
package com.netease.cbg.viewholder;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.PriceExplanation;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.statis.action.ScanAction;

import com.netease.cbg.util.PriceFormatter;


public abstract class BaseEquipViewHolder extends BaseAbsViewHolder<Equip> {
    /**
     * Static, so one hook is shared by every holder instance; while it is null, every guarded
     * method runs its normal body.
     */
    public static Thunder thunder;
    public boolean selected;
    public boolean enabled;
    public boolean visible;
    public TextView descriptionText;
    public View backgroundView;
    public TextView statusText;
    public int position;
    protected boolean htmlEnabled = true;
    protected boolean showTag = false;
    protected boolean selectable = false;
    protected TextView priceText;
    protected TextView salePriceText;
    protected TextView discountText;
    protected TextView extraText;
    protected FlowLayout allowanceLayout;
    protected boolean allowanceEnabled = true;
    protected boolean showRedPoint;
    protected boolean priceDown = false;
    protected EquipInfo callback;
    /**
     * Starts with defaults, and setDisplayOptions turns null into a fresh instance, so hideDivider
     * and setShowCollectDescLayout can write to it without a null check.
     */
    protected DisplayOptions displayOptions = new DisplayOptions();
    /**
     * Set only through the protected setter but readable by anyone through isCollapsed.
     */
    protected boolean collapsed = false;
    /** "已售出" on sold equips (statuses 4-6). */
    protected boolean showSoldTip = true;
    /** The add-to-cart button on equips that may go into the cart (those asking for it always show it). */
    protected boolean addToCartEnabled = false;
    protected TextView promotionTagText;
    protected View promotionLayout;
    protected TextView originPriceText;
    protected View discountLayout;

    public void setShowSoldTip(boolean showSoldTip) {
        this.showSoldTip = showSoldTip;
    }

    public void setAddToCartEnabled(boolean addToCartEnabled) {
        this.addToCartEnabled = addToCartEnabled;
    }

    public final void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    public BaseEquipViewHolder(View itemView) {
        super(itemView);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setExplainText(String explainText) {
        // When thunder is set and ThunderUtil.canDrop accepts these arguments under id 19823,
        // dropVoid handles the call and the body below is skipped; the other methods open with the
        // same guard under their own ids.
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{explainText}, cs, this, thunder, false, 19823)) {
                ThunderUtil.dropVoid(new Object[]{explainText}, cs, this, thunder, false, 19823);
                return;
            }
        }
        ThunderUtil.canTrace(19823);
        // Layouts without a description view skip the text update entirely.
        if (descriptionText == null) {
            return;
        }
        // TextUtils.isEmpty counts null as empty, so null or "" clears the text and collapses the
        // view with GONE so it takes no space.
        if (!TextUtils.isEmpty(explainText)) {
            // htmlEnabled, true by default, decides whether the string is parsed as HTML markup or
            // shown literally.
            descriptionText.setText(htmlEnabled ? Html.fromHtml(explainText) : explainText);
            descriptionText.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setText("");
            descriptionText.setVisibility(View.GONE);
        }
    }

    public void setExtraText(String extraText1) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{extraText1}, cs, this, thunder, false, 19824)) {
                ThunderUtil.dropVoid(new Object[]{extraText1}, cs, this, thunder, false, 19824);
                return;
            }
        }
        ThunderUtil.canTrace(19824);
        if (extraText == null) {
            return;
        }
        // Same show-or-collapse rule as setExplainText, but the text is always shown literally and
        // never parsed as HTML.
        if (!TextUtils.isEmpty(extraText1)) {
            extraText.setText(extraText1);
            extraText.setVisibility(View.VISIBLE);
        } else {
            extraText.setText("");
            extraText.setVisibility(View.GONE);
        }
    }

    public void showOriginPrice(Equip equip) {
        if (thunder != null) {
            Class[] cs = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, cs, this, thunder, false, 19825)) {
                ThunderUtil.dropVoid(new Object[]{equip}, cs, this, thunder, false, 19825);
                return;
            }
        }
        ThunderUtil.canTrace(19825);
        // Holders whose layout has no original-price view skip this entirely.
        if (originPriceText == null) {
            return;
        }
        if (equip.isPriceDown()) {
            // setFlags replaces every paint flag, anti-aliasing included, so anti-aliasing is
            // switched back on right after the strike-through is set.
            originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originPriceText.getPaint().setAntiAlias(true);
            originPriceText.setVisibility(View.VISIBLE);
            originPriceText.setText(String.format("原价：¥%s", PriceFormatter.format(equip.origin_price)));
        } else {
            originPriceText.setVisibility(View.GONE);
        }
    }

    public void showDiscount(Equip equip) {
        if (thunder != null) {
            Class[] cs = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, cs, this, thunder, false, 19826)) {
                ThunderUtil.dropVoid(new Object[]{equip}, cs, this, thunder, false, 19826);
                return;
            }
        }
        ThunderUtil.canTrace(19826);
        if (discountText == null) {
            return;
        }
        // Hides the original-price line first, whatever showOriginPrice set before, so only the
        // discount line can show.
        originPriceText.setVisibility(View.GONE);
        if (equip.isPriceDown()) {
            discountText.setVisibility(View.VISIBLE);
            // The amount is origin_price minus price; for example, 500 and 450 pass 50 to
            // PriceFormatter.format.
            discountText.setText(String.format("距收藏降￥%s",
                    PriceFormatter.format(equip.origin_price - equip.price)));
        } else {
            discountText.setVisibility(View.GONE);
        }
    }

    /**
     * Same as setPriceWithPromotionTag with ignoreCloseActivity false, so a close-activity
     * original price on the chosen price item is honoured.
     */
    public void bindPrice(Equip equip, boolean excludePromotion, String priceEquipStr) {
        if (thunder != null) {
            Class[] cs = {Equip.class, boolean.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{equip, new Boolean(excludePromotion), priceEquipStr}, cs, this, thunder, false, 19827)) {
                ThunderUtil.dropVoid(new Object[]{equip, new Boolean(excludePromotion), priceEquipStr}, cs, this, thunder, false, 19827);
                return;
            }
        }
        ThunderUtil.canTrace(19827);
        setPriceWithPromotionTag(equip, excludePromotion, priceEquipStr, false);
    }

    public void setAllowanceTag(Equip equip) {
        if (thunder != null) {
            Class[] cs = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, cs, this, thunder, false, 19829)) {
                ThunderUtil.dropVoid(new Object[]{equip}, cs, this, thunder, false, 19829);
                return;
            }
        }
        ThunderUtil.canTrace(19829);
        // With allowances disabled or no current product, the layout is hidden and nothing is
        // bound; otherwise the current product is fetched again for the helper.
        if (!allowanceEnabled || ProductFactory.getCurrentProduct() == null) {
            allowanceLayout.setVisibility(View.GONE);
            return;
        }
        AllowanceTagHelper.bindAllowance(allowanceLayout, equip, ProductFactory.getCurrentProduct());
    }

    /**
     * Branches are tried in order, so an equip that is both a promotion and unsalable takes the
     * promotion branch unless excludePromotion is true. Both styled branches also need
     * promotionLayout and promotionTagText, or else the plain branch runs. For example,
     * excludePromotion true on an unsalable equip with a chosen price item shows the label, puts
     * the item's price in priceText, and hands unsalable_equip_price to showPrice.
     */
    public void setPriceWithPromotionTag(Equip equip, boolean excludePromotion, String priceEquipStr, boolean ignoreCloseActivity) {
        if (thunder != null) {
            Class[] cs = {Equip.class, boolean.class, String.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{equip, new Boolean(excludePromotion), priceEquipStr, new Boolean(ignoreCloseActivity)}, cs, this, thunder, false, 19828)) {
                ThunderUtil.dropVoid(new Object[]{equip, new Boolean(excludePromotion), priceEquipStr, new Boolean(ignoreCloseActivity)}, cs, this, thunder, false, 19828);
                return;
            }
        }
        ThunderUtil.canTrace(19828);
        // May be null; each branch that reads it checks it first.
        PriceExplanation.PriceItem priceInfo = equip.getChoosePriceItem();

        if (!excludePromotion && equip.isPromotionEquip() && promotionLayout != null && promotionTagText != null) {
            promotionLayout.setVisibility(View.VISIBLE);

            // When the chosen price item marks a close-activity original price and the caller did
            // not ask to ignore that, the discount block is hidden and priceEquipStr is shown as a
            // plain tag beside the item's price.
            if (!ignoreCloseActivity && priceInfo != null && priceInfo.isCloseActivityOriginPrice()) {
                discountLayout.setVisibility(View.GONE);
                promotionTagText.setVisibility(View.VISIBLE);
                promotionTagText.setText(priceEquipStr);
                showPrice(priceInfo.price);
            } else {
                // Otherwise the discount block shows priceEquipStr followed by the price_unit
                // string, priceText holds the formatted chosen price, and showPrice still gets the
                // equip's own price.
                promotionTagText.setVisibility(View.GONE);
                discountLayout.setVisibility(View.VISIBLE);
                salePriceText.setText(priceEquipStr + " " + mContext.getString(R.string.price_unit));
                priceText.setText(PriceFormatter.format(
                        equip.getChoosePrice(), false));
                showPrice(equip.price);
            }
        } else if (equip.isUnsalableEquip() && priceInfo != null && promotionLayout != null && promotionTagText != null) {
            promotionLayout.setVisibility(View.VISIBLE);
            promotionTagText.setVisibility(View.GONE);

            discountLayout.setVisibility(View.VISIBLE);
            salePriceText.setText(priceEquipStr + " " + mContext.getString(R.string.price_unit));
            priceText.setText(PriceFormatter.format(
                    priceInfo.price, false));
            showPrice(equip.unsalable_equip_price);
        } else {
            // Plain case: hides whichever promotion views exist, each checked for null because a
            // layout may lack them, then shows the equip's price.
            if (promotionLayout != null)
                promotionLayout.setVisibility(View.GONE);
            if (promotionTagText != null)
                promotionTagText.setVisibility(View.GONE);

            showPrice(equip.price);
        }
    }

    /**
     * Subclass renders the given amount; every branch of setPriceWithPromotionTag ends with this
     * call.
     */
    public abstract void showPrice(long price);

    public abstract void refreshView();

    public abstract void bindPosition(int position);

    public abstract void bind(Equip equip, boolean showTag);

    /**
     * No-op here, like highlightSearchKey, setMaxCount, onEquipChanged and onRecycled; these are
     * left for subclasses to override.
     */
    public void setSpacing(int spacing) {
    }

    public void highlightSearchKey(String text, String searchKey, int searchKeyColor, int chooseEquipValidPriceStyle) {
    }

    public final void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    public final void setHtmlEnabled(boolean htmlEnabled) {
        this.htmlEnabled = htmlEnabled;
    }

    public void setCallback(EquipInfo callback) {
        this.callback = callback;
    }

    public abstract void setChecked(boolean checked);

    public void setMaxCount(int maxCount) {
    }

    protected void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @Deprecated
    public void setShowCollectDescLayout(boolean showCollectLayout) {
        // Shortcut that writes showCollectDesc on the current displayOptions, the same as changing
        // that field through getDisplayOptions.
        displayOptions.showCollectDesc = showCollectLayout;
    }

    public void clearBackground() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19830)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 19830);
            return;
        }
        ThunderUtil.canTrace(19830);
        // Clearing the drawable and then setting resource 0 leaves the row with no background at
        // all.
        backgroundView.setBackground(null);
        backgroundView.setBackgroundResource(0);
    }

    public DisplayOptions getDisplayOptions() {
        return displayOptions;
    }

    public void setDisplayOptions(DisplayOptions options) {
        if (thunder != null) {
            Class[] cs = {DisplayOptions.class};
            if (ThunderUtil.canDrop(new Object[]{options}, cs, this, thunder, false, 19831)) {
                ThunderUtil.dropVoid(new Object[]{options}, cs, this, thunder, false, 19831);
                return;
            }
        }
        ThunderUtil.canTrace(19831);
        // Null becomes a fresh default set, keeping displayOptions non-null; a non-null argument
        // is stored by reference, so later changes the caller makes to it show up here.
        this.displayOptions = (options == null) ? new DisplayOptions() : options;
    }

    public void hideDivider() {
        displayOptions.showDivider = false;
    }

    public void setAllowanceEnabled(boolean show) {
        this.allowanceEnabled = show;
    }

    public void setPriceDown(boolean showPriceDown) {
        this.priceDown = showPriceDown;
    }

    public void onEquipChanged(Equip equip) {
    }

    public void onRecycled() {
    }

    /**
     * Per-holder display switches, reached through getDisplayOptions; the fields are public and
     * mutable, and their defaults apply until changed.
     */
    public static class DisplayOptions {
        public boolean showDivider = true;
        public boolean showCollectDesc = true;
        public boolean showBadge = false;
        public boolean showStrikeLine = false;
        public boolean showPromotion = true;
        public boolean highlighted;
        @ColorRes
        public int backgroundColorRes = -1;
        public boolean dimmed = false;
        @Nullable
        public String subtitle = null;
        public float scale = -1;
        public boolean showIcon = true;
        public boolean showPriceFlag = true;
        public boolean showPromotionTag = false;
        public String tagText;
        public boolean showDynamicTags = true;
        public boolean showVideoTag = true;
        public boolean showHighlight = true;
        public boolean showQuickBargain = false;
        /** The scan action the quick bargain is opened under (null: none). */
        @Nullable
        public ScanAction scanSource = null;
        /** Colour resource of the free-charge tip; 0 keeps the default colour. */
        @ColorRes
        public int freeChargeTipColor = 0;
    }
}
