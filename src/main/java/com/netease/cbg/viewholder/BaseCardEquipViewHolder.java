/*
 * Binds one equip listing to a card-style list row. The constructor inflates the row layout, looks
 * up its views and builds a fixed grid of hero cards from counts the subclass supplies; bind then
 * fills the text, price, marks, tags, hero cards and footer for each equip. Subclasses decide how
 * many cards there are, whether they wrap onto several rows, how each card is created and bound,
 * and which hero objects an equip yields. bindHeroCards hands hero i to card i and hides the rest.
 * Most methods first offer their call to ThunderUtil through the static thunder field, and return
 * whatever ThunderUtil gives when canDrop accepts, instead of running their own body.
 */
package com.netease.cbg.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.utils.ResourceUtil;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.PriceTextView;



import com.netease.cbg.util.CbgFairShowUtil;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbg.util.ViewHelper;

import java.util.ArrayList;
import java.util.List;


import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseCardEquipViewHolder extends BaseEquipViewHolder {
    /**
     * Shared by all instances. When it is non-null, each guarded method asks ThunderUtil.canDrop
     * whether to hand the call over. While it stays null the method bodies always run.
     */
    public static Thunder thunder;
    public TextView titleView;
    public TextView collectView;
    public TextView serverInfoView;
    public ImageView platformIcon;
    public LinearLayout heroGrid;
    public LinearLayout heroSecondLine;
    public FlowLayout dynamicTagsLayout;
    public FlowLayout highlightLayout;
    public View bottomView;
    public View priceLayout;
    public com.netease.xyqcbg.widget.PriceTextView priceView;
    public ImageView gongshiMark;
    public ImageView appointedMark;
    public ImageView onsaleProtectionMark;
    public ImageView bargainMark;
    public ImageView alipayMark;
    public TextView freeChargeTip;

    /**
     * Holds one holder per hero card, in creation order across all rows, so index i is the card
     * that shows hero i. initHeroGrid fills it once and nothing here clears it.
     */
    public List<BaseCardViewHolder> cardHolders;
    protected ListItemFooterViewHolder footerHolder;

    public BaseCardEquipViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the list attaches
        // the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.equip_list_item_card_style, parent, false));
        htmlEnabled = false;
        titleView = (TextView) findViewById(R.id.tv_title);
        collectView = (TextView) findViewById(R.id.tv_collect);
        // descriptionText and the price and promotion fields below are inherited. They are pointed
        // at this layout's views so inherited binding such as bindPrice and setAllowanceTag draws
        // into this card.
        descriptionText = (TextView) findViewById(R.id.tv_desc);
        platformIcon = (ImageView) findViewById(R.id.iv_platform);
        serverInfoView = (TextView) findViewById(R.id.tv_server_info);
        priceView = (PriceTextView) findViewById(R.id.price_text_view);
        heroGrid = (LinearLayout) findViewById(R.id.layout_grid_hero);
        heroSecondLine = (LinearLayout) findViewById(R.id.layout_grid_hero_second_line);
        bottomView = findViewById(R.id.view_bottom);
        // Must exist before initHeroGrid, which adds every created card to it.
        cardHolders = new ArrayList<>();
        highlightLayout = (FlowLayout) findViewById(R.id.layout_highlight);
        dynamicTagsLayout = (FlowLayout) findViewById(R.id.layout_dynamic_tags);
        priceLayout = findViewById(R.id.layout_price);
        gongshiMark = (ImageView) mView.findViewById(R.id.mark_gongshi);
        appointedMark = (ImageView) mView.findViewById(R.id.mark_appointed);
        onsaleProtectionMark = (ImageView) mView.findViewById(R.id.mark_onsale_protection);
        bargainMark = (ImageView) mView.findViewById(R.id.mark_bargain);
        alipayMark = (ImageView) mView.findViewById(R.id.mark_alipay);
        originPriceText = (TextView) findViewById(R.id.tv_origin_price);
        promotionLayout = mView.findViewById(R.id.layout_promotion_info);
        promotionTagText = (TextView) mView.findViewById(R.id.tv_activity_price_tag);
        discountLayout = mView.findViewById(R.id.layout_allowance_price);
        priceText = (TextView) mView.findViewById(R.id.tv_promotion_price);
        salePriceText = (TextView) mView.findViewById(R.id.tv_promotion_price_label);
        allowanceLayout = (FlowLayout) mView.findViewById(R.id.container_allowance);
        freeChargeTip = (TextView) findViewById(R.id.tv_tip_free_charge);

        footerHolder = new ListItemFooterViewHolder(findViewById(R.id.container_list_equip_item_footer));
        // Runs last because it needs heroGrid and cardHolders from above. It calls the subclass
        // overrides before the subclass's own field initializers have run, so those overrides must
        // not rely on subclass fields.
        initHeroGrid();
    }

    /**
     * Called once per card while the grid is built. The parent is the row the card goes into, and
     * the returned holder's mView is added to that row.
     */
    protected abstract BaseCardViewHolder createCardHolder(ViewGroup parent);

    /**
     * Total number of cards bound per equip. bindHeroCards reads cardHolders up to this index, so
     * it must not exceed the number of cards initHeroGrid built.
     */
    public int getColumnCount() {
        return 5;
    }

    /**
     * Number of cards per row when isMultiLine is true. It is also the hero count up to which rows
     * after the first stay hidden.
     */
    protected int getSecondLineCount() {
        return 5;
    }

    /**
     * When false, every card sits directly in heroGrid on a single row.
     */
    protected boolean isMultiLine() {
        return false;
    }

    /**
     * Appends column cards to layout. Each card is 0 wide with weight 1, so the cards split the
     * row width equally, and a spacer of padding_M width goes between neighbours. For column 5
     * that makes 5 cards and 4 spacers, 9 children in all.
     */
    private void addCardsToLayout(LinearLayout layout, int column) {
        if (thunder != null) {
            Class[] cs = {LinearLayout.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{layout, new Integer(column)}, cs, this, thunder, false, 20312)) {
                ThunderUtil.dropVoid(new Object[]{layout, new Integer(column)}, cs, this, thunder, false, 20312);
                return;
            }
        }
        ThunderUtil.canTrace(20312);
        for (int i = 0; i < column; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            BaseCardViewHolder holder = createCardHolder(layout);
            layout.addView(holder.mView, params);
            cardHolders.add(holder);

            // Spacers go only between cards. Their 1-pixel height does not affect the row, which
            // wraps its content to the tallest card.
            if (i != column - 1) {
                View divider = new View(mContext);
                divider.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtil.getDimensionPixelSize(R.dimen.padding_M), 1));
                layout.addView(divider);
            }
        }
    }

    /**
     * Builds all hero cards once. Single-line mode puts getColumnCount cards straight into
     * heroGrid. Multi-line mode turns heroGrid vertical and adds getColumnCount /
     * getSecondLineCount horizontal rows of getSecondLineCount cards each. For example, 10 and 5
     * give 2 rows of 5, and 12 and 5 also give 2 rows because the integer division drops the
     * remainder.
     */
    public void initHeroGrid() {
        Thunder thunder = BaseCardEquipViewHolder.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 20311)) {
            ThunderUtil.dropVoid(new Object[0], null, this, BaseCardEquipViewHolder.thunder, false, 20311);
            return;
        }
        ThunderUtil.canTrace(20311);
        if (isMultiLine()) {
            int line = getColumnCount() / getSecondLineCount();
            heroGrid.setOrientation(LinearLayout.VERTICAL);
            for (int j = 0; j < line; j++) {
                LinearLayout layout = new LinearLayout(heroGrid.getContext());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                addCardsToLayout(layout, getSecondLineCount());
                heroGrid.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            addCardsToLayout(heroGrid, getColumnCount());
        }
    }

    @Override
    public void bindPosition(int position) {
        if (thunder != null) {
            Class[] cs = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position)}, cs, this, thunder, false, 20318)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(position)}, cs, this, thunder, false, 20318);
                return;
            }
        }
        ThunderUtil.canTrace(20318);
        bottomView.setVisibility(position);
    }

    /**
     * A null equip leaves the row as it was last bound. Otherwise every part of the row is
     * refilled from the equip, and one step depends on order: the review check near the end
     * overwrites the price view after bindPrice.
     */
    @Override
    public void bind(Equip equip, boolean isLastItem) {
        if (thunder != null) {
            Class[] cs = {Equip.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{equip, new Boolean(isLastItem)}, cs, this, thunder, false, 20314)) {
                ThunderUtil.dropVoid(new Object[]{equip, new Boolean(isLastItem)}, cs, this, thunder, false, 20314);
                return;
            }
        }
        ThunderUtil.canTrace(20314);
        if (equip == null) {
            return;
        }

        // The row is dimmed to 60% alpha only when tags are shown and the product's dim checker
        // flags this equip. Otherwise alpha is set back to 1, so a reused row does not stay
        // dimmed.
        boolean showSoldIcon = showTag && ProductFactory.findProduct(equip.product).getDimChecker().shouldDim(equip);
        ViewHelper.setViewsAlpha(showSoldIcon ? 0.6f : 1.0f, mView);
        serverInfoView.setText(DisplayFormatUtil.pickDisplayText(equip.area_name, equip.server_name));
        bindPrice(equip, selectable, AllowanceTagHelper.getPromotionLabel(ProductFactory.getByProduct(equip.product), equip));
        setAllowanceTag(equip);
        // The divider under the row is dropped only for the last item.
        bottomView.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        ViewHelper.setChannelIcon(platformIcon, equip.platform_type, equip.game_channel);

        collectView.setText(DisplayFormatUtil.formatFavoriteCount(equip.collect_num));
        // The label is hidden when the formatted favorite count comes back empty, so no blank
        // label takes space.
        if (TextUtils.isEmpty(collectView.getText())) {
            collectView.setVisibility(View.GONE);
        } else {
            collectView.setVisibility(View.VISIBLE);
        }
        setExplainText(equip.desc_sumup_short);
        ViewHelper.fillHighlights(highlightLayout, equip.highlights);
        StatusBarUtil.bindDynamicTags(dynamicTagsLayout, equip.dynamic_tags);

        CbgFairShowUtil.setFairShowImageView(gongshiMark, equip);

        appointedMark.setVisibility(equip.is_appointed_buyer_equip ? View.VISIBLE : View.GONE);
        bargainMark.setVisibility(equip.allow_urs_bargain && ProductFactory.getByProduct(equip.product).getBaseConfig().isBargainEnabledFor(equip.storage_type) ? View.VISIBLE : View.GONE);
        onsaleProtectionMark.setVisibility(equip.is_onsale_protection_period ? View.VISIBLE : View.GONE);
        alipayMark.setVisibility(equip.is_show_alipay_privilege ? View.VISIBLE : View.GONE);

        bindHeroCards(equip);

        footerHolder.bindDesc(equip, displayOptions);

        // While the listing is still under review (remaining seconds above 0), showPrice(0) writes
        // 0 into priceView after bindPrice has run. That replaces whatever the price binding put
        // there, so this step must stay after bindPrice.
        if (equip.onsale_reviewing_remain_seconds > 0) {
            showPrice(0);
        }

        // The draw mark is looked up on every bind instead of being kept in a field.
        mView.findViewById(R.id.mark_draw).setVisibility(DrawHelper.INSTANCE.isDrawEquip(equip, ProductFactory.getByProduct(equip.product)) ? View.VISIBLE : View.GONE);
        // 显示免费上架提示
        if (!equip.pass_fair_show_exposure) {
            freeChargeTip.setVisibility(View.VISIBLE);
        } else {
            freeChargeTip.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the amount unchanged to PriceTextView.setPriceFen. bind calls it with 0 for listings
     * under review.
     */
    @Override
    public void showPrice(long newPrice) {
        if (thunder != null) {
            Class[] cs = {long.class};
            if (ThunderUtil.canDrop(new Object[]{new Long(newPrice)}, cs, this, thunder, false, 20315)) {
                ThunderUtil.dropVoid(new Object[]{new Long(newPrice)}, cs, this, thunder, false, 20315);
                return;
            }
        }
        ThunderUtil.canTrace(20315);
        priceView.setPriceFen(newPrice);
    }

    @Override
    public boolean matchesItem(Equip equip, boolean isLast, int position) {
        if (thunder != null) {
            Class[] cs = {Equip.class, boolean.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{equip, new Boolean(isLast), new Integer(position)}, cs, this, thunder, false, 20313)) {
                return (Boolean) ThunderUtil.drop(new Object[]{equip, new Boolean(isLast), new Integer(position)}, cs, this, thunder,
                        false, 20313);
            }
        }
        ThunderUtil.canTrace(20313);
        bind(equip, isLast);
        return true;
    }

    protected abstract List<JSONObject> getHeroList(Equip equip);

    /**
     * Converts a Gson array into org.json objects by serializing it and parsing the text again. A
     * null input gives an empty list. If the text is not an array, or an element is not an object,
     * the error is printed and the objects read before it are returned; for example
     * [{"a":1},{"b":2},3] yields the first two.
     */
    protected List<JSONObject> parseHeroJsonList(JsonElement list) {
        Thunder thunder = BaseCardEquipViewHolder.thunder;
        if (thunder != null) {
            Class[] cs = {JsonElement.class};
            if (ThunderUtil.canDrop(new Object[]{list}, cs, this, thunder, false, 20317)) {
                return (List<JSONObject>) ThunderUtil.drop(new Object[]{list}, cs, this, BaseCardEquipViewHolder.thunder, false, 20317);
            }
        }
        ThunderUtil.canTrace(20317);
        List<JSONObject> targetList = new ArrayList<>();
        if (list == null) {
            return targetList;
        }
        try {
            JSONArray array = new JSONArray(list.toString());
            for (int i = 0; i < array.length(); i++) {
                targetList.add(array.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetList;
    }

    @Override
    public void onEquipChanged(Equip equip) {
    }

    /**
     * Shows hero i on card i for every i below getColumnCount. Cards without a hero become
     * INVISIBLE rather than GONE, so the remaining cards keep their equal width. A list that
     * CollectionUtils.isEmpty reports as empty hides the whole grid.
     */
    protected void bindHeroCards(Equip equip) {
        Thunder thunder = BaseCardEquipViewHolder.thunder;
        if (thunder != null) {
            Class[] cs = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, cs, this, thunder, false, 20316)) {
                ThunderUtil.dropVoid(new Object[]{equip}, cs, this, BaseCardEquipViewHolder.thunder, false, 20316);
                return;
            }
        }
        ThunderUtil.canTrace(20316);
        List<JSONObject> heroList = getHeroList(equip);
        if (CollectionUtils.isEmpty(heroList)) {
            heroGrid.setVisibility(View.GONE);
        } else {
            heroGrid.setVisibility(View.VISIBLE);
            for (int i = 0; i < getColumnCount(); i++) {
                BaseCardViewHolder holder = cardHolders.get(i);
                if (heroList.size() > i) {
                    holder.mView.setVisibility(View.VISIBLE);
                    holder.bindHero(heroList.get(i), equip);
                } else {
                    holder.mView.setVisibility(View.INVISIBLE);
                }
            }
            // In multi-line mode, every child of heroGrid after the first is hidden when all
            // heroes fit in one row. With 5 per row, 3 heroes hide row two. 7 heroes show row two,
            // with the sixth and seventh heroes and three invisible cards.
            if (isMultiLine()) {

                if (heroGrid.getChildCount() > 1) {
                    boolean isGone = heroList.size() <= getSecondLineCount();
                    for (int i = 1; i < heroGrid.getChildCount(); i++) {
                        heroGrid.getChildAt(i).setVisibility(isGone ? View.GONE : View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void refreshView() {
        Thunder thunder = BaseCardEquipViewHolder.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 20319)) {
            ThunderUtil.dropVoid(new Object[0], null, this, BaseCardEquipViewHolder.thunder, false, 20319);
            return;
        }
        ThunderUtil.canTrace(20319);
        priceView.setVisibility(View.GONE);
        gongshiMark.setVisibility(View.GONE);
    }

    @Override
    public void hideDivider() {
        Thunder thunder = BaseCardEquipViewHolder.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 20321)) {
            ThunderUtil.dropVoid(new Object[0], null, this, BaseCardEquipViewHolder.thunder, false, 20321);
            return;
        }
        ThunderUtil.canTrace(20321);
        super.hideDivider();
        footerHolder.hideDesc();
    }

    @Override
    public void setChecked(boolean isChecked) {
        if (thunder != null) {
            Class[] cs = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(isChecked)}, cs, this, thunder, false, 20320)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(isChecked)}, cs, this, thunder, false, 20320);
                return;
            }
        }
        ThunderUtil.canTrace(20320);
        if (isChecked) {
            priceView.setVisibility(View.VISIBLE);
        } else {
            priceView.setVisibility(View.GONE);
        }
    }


    /**
     * A single hero card. bindHero receives that hero's JSON object together with the whole equip
     * it belongs to.
     */
    public static abstract class BaseCardViewHolder extends AbsViewHolder {

        public BaseCardViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void bindHero(JSONObject heroJson, Equip equip);
    }
}
