/*
 * Card-style row for an Equip. The constructor inflates the card layout, looks up its views, turns
 * off HTML for the description and builds a fixed row of five hero slots. bind fills server text,
 * price, channel icon, favorite count, description, highlights and marks, then calls bindHeroes,
 * which asks the subclass's loadHeroes for hero records and hands each to the ItemHolder at the
 * same index. Subclasses supply loadHeroes and createHeroItem, and heroItems and the slots in
 * heroLayout share indexes 0 to 4. Every non-abstract method except the constructor first offers
 * its call to cardThunder.
 */
package com.netease.cbg.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.util.CbgFairShowUtil;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.PriceTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class EquipCardHolder extends EquipTextHolder {

    // Patch hook: when set, calls may be redirected through ThunderUtil
    public static Thunder cardThunder;
    public ImageView platformView;
    public TextView collectView;
    public TextView titleView;
    public TextView serverInfoView;
    /**
     * Declared as PriceTextView so amounts can be passed straight to setPriceFen.
     */
    public PriceTextView priceView;
    public LinearLayout heroLayout;
    public View bottomView;
    /**
     * buildHeroGrid fills this with exactly five holders, and bindHeroes reads indexes 0 to 4
     * without checking the size.
     */
    public List<ItemHolder> heroItems;
    public FlowLayout highlightLayout;
    public View priceLayout;
    public ImageView gongshiMark;
    public ImageView bargainMark;

    public EquipCardHolder(ViewGroup parent) {
        // attachToRoot is false, so the row is not added to parent here; parent only supplies the
        // context and layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.equip_list_item_card_style, parent, false));
        // Descriptions on this card are shown as plain text, because setDesc skips Html.fromHtml
        // when useHtml is false.
        useHtml = false;
        titleView = (TextView) findViewById(R.id.tv_title);
        collectView = (TextView) findViewById(R.id.tv_collect);
        // descView and originPriceView are inherited from EquipTextHolder, so setDesc and
        // bindOriginPrice there act on this layout's views.
        descView = (TextView) findViewById(R.id.tv_desc);
        platformView = (ImageView) findViewById(R.id.iv_platform);
        serverInfoView = (TextView) findViewById(R.id.tv_server_info);
        priceView = (PriceTextView) findViewById(R.id.price_text_view);
        heroLayout = (LinearLayout) findViewById(R.id.layout_grid_hero);
        bottomView = findViewById(R.id.view_bottom);
        heroItems = new ArrayList<>();
        highlightLayout = (FlowLayout) findViewById(R.id.layout_highlight);
        priceLayout = findViewById(R.id.layout_price);
        gongshiMark = (ImageView) mView.findViewById(R.id.mark_gongshi);
        bargainMark = (ImageView) mView.findViewById(R.id.mark_bargain);
        originPriceView = (TextView) findViewById(R.id.tv_origin_price);

        // This runs inside the constructor, so createHeroItem is called before a subclass's own
        // field initializers and constructor body have run.
        buildHeroGrid();
    }

    private void buildHeroGrid() {
        if (cardThunder != null && ThunderUtil.canDrop(new Object[0], null, this, cardThunder, false, 3806)) {
            ThunderUtil.dropVoid(new Object[0], null, this, cardThunder, false, 3806);
            return;
        }

        // Five equally weighted hero slots separated by fixed-width spacers
        for (int i = 0; i < 5; ++i) {
            // Width 0 with weight 1 splits what the spacers leave evenly among the five slots.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.weight = 1;
            ItemHolder itemHolder = createHeroItem(heroLayout);
            heroLayout.addView(itemHolder.mView, llp);
            heroItems.add(itemHolder);
            // Only the gaps between slots get a spacer, four for five slots, so heroLayout ends
            // with nine children and no trailing spacer.
            if (i != 4) {
                View divider = new View(mContext);
                // Each spacer is padding_M wide and 1 px tall and only reserves horizontal space.
                divider.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtil.getDimen(R.dimen.padding_M), 1));
                heroLayout.addView(divider);
            }
        }
    }

    @Override
    public void setPrice(long price) {
        if (cardThunder != null) {
            Class<?>[] classes = new Class[]{Long.TYPE};
            // The long is boxed to fit the Object[] given to canDrop, while classes records the
            // primitive type so the argument list matches this signature.
            if (ThunderUtil.canDrop(new Object[]{new Long(price)}, classes, this, cardThunder, false, 3807)) {
                ThunderUtil.dropVoid(new Object[]{new Long(price)}, classes, this, cardThunder, false, 3807);
                return;
            }
        }

        priceView.setPriceFen(price);
    }

    @Override
    public void bind(Equip equip, boolean hideBottom) {
        if (cardThunder != null) {
            Class<?>[] classes = new Class[]{Equip.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{equip, new Boolean(hideBottom)}, classes, this, cardThunder, false, 3808)) {
                ThunderUtil.dropVoid(new Object[]{equip, new Boolean(hideBottom)}, classes, this, cardThunder, false, 3808);
                return;
            }
        }

        // A null equip returns early and leaves the row showing whatever it was last bound to.
        if (equip == null) {
            return;
        }
        // Alpha is 0.6 only when dimmed is set and the game's region helper contains this equip.
        // Otherwise 1.0 resets any earlier dimming on a reused row.
        ViewHelper.setViewsAlpha(dimmed && GameContext.forGame(equip.product).getRegionHelper().containsEquip(equip) ? 0.6f : 1.0f, new View[]{mView});

        serverInfoView.setText(DisplayFormatUtil.pickDisplayText(equip.area_name, equip.server_name));

        priceView.setPriceFen(equip.price);

        // hideBottom true takes the footer out of layout with GONE.
        bottomView.setVisibility(hideBottom ? View.GONE : View.VISIBLE);

        ViewHelper.setChannelIcon(platformView, equip.platform_type, equip.game_channel);
        collectView.setText(DisplayFormatUtil.formatFavoriteCount(equip.collect_num));

        setDesc(equip.desc_sumup_short);
        ViewHelper.fillHighlights(highlightLayout, equip.highlights);
        CbgFairShowUtil.setFairShowImageView(gongshiMark, equip);
        // The mark shows only when both the equip's allow_urs_bargain flag and the product config
        // for its storage_type allow bargaining.
        bargainMark.setVisibility(equip.allow_urs_bargain && GameContext.obtain(equip.product).getBaseConfig().isBargainEnabledFor(equip.storage_type) ? View.VISIBLE : View.GONE);

        // Order matters: the setPrice(0) below must come after setPriceFen above, or the real
        // price would overwrite it.
        bindHeroes(equip);

        // While onsale_reviewing_remain_seconds is positive, the price is replaced by 0 through
        // setPrice, so a patched setPrice also applies here.
        if (equip.onsale_reviewing_remain_seconds > 0) {
            setPrice(0);
        }
    }

    protected void bindHeroes(Equip equip) {
        if (cardThunder != null) {
            Class<?>[] classes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, classes, this, cardThunder, false, 3809)) {
                ThunderUtil.dropVoid(new Object[]{equip}, classes, this, cardThunder, false, 3809);
                return;
            }
        }

        List<JSONObject> heroDataList = loadHeroes(equip);
        // A null or empty list hides the whole hero row.
        if (CollectionUtils.isEmpty(heroDataList)) {
            heroLayout.setVisibility(View.GONE);
        } else {
            heroLayout.setVisibility(View.VISIBLE);
            // Example: three heroes bind slots 0 to 2 and make slots 3 and 4 INVISIBLE, which
            // keeps their weighted space so the filled slots keep their width. Entries past the
            // fifth are ignored.
            for (int i = 0; i < 5; i++) {
                ItemHolder itemHolder = heroItems.get(i);
                if (heroDataList.size() > i) {
                    itemHolder.mView.setVisibility(View.VISIBLE);
                    itemHolder.bind(heroDataList.get(i), equip);
                } else {
                    itemHolder.mView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    protected List<JSONObject> parseHeroes(JsonElement heroArray) {
        if (cardThunder != null) {
            Class<?>[] classes = new Class[]{JsonElement.class};
            if (ThunderUtil.canDrop(new Object[]{heroArray}, classes, this, cardThunder, false, 3810)) {
                return (List<JSONObject>) ThunderUtil.drop(new Object[]{heroArray}, classes, this, cardThunder, false, 3810);
            }
        }

        List<JSONObject> heroDataList = new ArrayList<>();
        // Null input gives an empty list, never null.
        if (heroArray == null) {
            return heroDataList;
        }

        try {
            // The Gson tree is turned into text and reparsed with org.json, so a value that is not
            // an array throws and yields an empty list.
            JSONArray heroJsonArray = new JSONArray(heroArray.toString());
            for (int i = 0; i < heroJsonArray.length(); ++i) {
                // getJSONObject throws on an entry that is not an object. The catch keeps entries
                // added before it, so [obj, obj, 5] gives two records.
                heroDataList.add(heroJsonArray.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return heroDataList;
    }

    /**
     * Returns the hero records for equip; a null or empty result hides the hero row.
     */
    protected abstract List<JSONObject> loadHeroes(Equip equip);

    /**
     * Called five times from the constructor. Each returned holder's mView is added to heroLayout,
     * so it must not already have a parent.
     */
    protected abstract ItemHolder createHeroItem(ViewGroup parent);

    @Override
    public void setFooterVisible(int visible) {
        if (cardThunder != null) {
            Class<?>[] classes = new Class[]{Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(visible)}, classes, this, cardThunder, false, 3811)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(visible)}, classes, this, cardThunder, false, 3811);
                return;
            }
        }

        // visible goes straight to setVisibility, so it must be one of View.VISIBLE, INVISIBLE or
        // GONE.
        bottomView.setVisibility(visible);
    }

    @Override
    public void hideSecondary() {
        if (cardThunder != null && ThunderUtil.canDrop(new Object[0], null, this, cardThunder, false, 3812)) {
            ThunderUtil.dropVoid(new Object[0], null, this, cardThunder, false, 3812);
            return;
        }

        // Only the price and gongshiMark are hidden; priceLayout, bargainMark and the original
        // price stay as bound.
        priceView.setVisibility(View.GONE);
        gongshiMark.setVisibility(View.GONE);
    }

    @Override
    public void setPriceVisible(boolean visible) {
        if (cardThunder != null) {
            Class<?>[] classes = new Class[]{Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(visible)}, classes, this, cardThunder, false, 3813)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(visible)}, classes, this, cardThunder, false, 3813);
                return;
            }
        }

        if (visible) {
            priceView.setVisibility(View.VISIBLE);
        } else {
            priceView.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for one hero slot. bind gets that hero's record plus the whole equip and is called
     * only for slots that have data.
     */
    public static abstract class ItemHolder extends CommonHolder {

        public ItemHolder(View view) {
            super(view);
        }

        protected abstract void bind(JSONObject item, Equip equip);
    }
}
