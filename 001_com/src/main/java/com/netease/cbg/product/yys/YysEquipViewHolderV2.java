package com.netease.cbg.product.yys;

import android.view.ViewGroup;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.viewholder.BaseCardEquipViewHolder;
import com.netease.cbg.viewholder.YysHeroViewHolder;
import com.netease.cbgbase.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Equip row for the yys product; shows the subtitle and a grid of skin or hero cards.
 */
public class YysEquipViewHolderV2 extends BaseCardEquipViewHolder {
    public static Thunder thunder;
    public YysEquipViewHolderV2(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bindEquip(Equip equip, boolean showArea) {
        if (thunder != null) {
            Class[] argType = {Equip.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{equip, showArea}, argType, this, thunder, false, 21729)) {
                ThunderUtil.dropVoid(new Object[]{equip, showArea}, argType, this, thunder, false, 21729);
                return;
            }
        }
        ThunderUtil.canTrace(21729);
        super.bindEquip(equip, showArea);
        firstInfoView.setText(equip.getDisplaySubTitle());
    }

    @Override
    protected BaseCardViewHolder createCardViewHolder(ViewGroup parent) {
        if (thunder != null) {
            Class[] argType = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, argType, this, thunder, false, 21731)) {
                return (BaseCardViewHolder) ThunderUtil.drop(new Object[]{parent}, argType, this, thunder, false, 21731);
            }
        }
        ThunderUtil.canTrace(21731);
        // The card is built against cardContainer, not the passed parent.
        return YysHeroViewHolder.create(cardContainer);
    }

    @Override
    protected List<JSONObject> getCardList(Equip equip) {
        if (thunder != null) {
            Class[] argType = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argType, this, thunder, false, 21730)) {
                return (List<JSONObject>) ThunderUtil.drop(new Object[]{equip}, argType, this, thunder, false, 21730);
            }
        }
        ThunderUtil.canTrace(21730);
        if (equip.getOtherInfo() != null) {
            // skins are preferred; fall back to heroes when there are none
            List<JSONObject> cards = parseCardList(equip.getOtherInfo().top_skins);
            // Skins are tagged with render_type "skin" so the hero card view can tell them apart;
            // heroes are returned untagged.
            if (!CollectionUtils.isEmpty(cards)) {
                try {
                    for (JSONObject skin : cards) {
                        skin.put("render_type", "skin");
                    }
                } catch (JSONException e) {
                    // A JSONException on put is rethrown unchecked because this method cannot
                    // declare it.
                    throw new RuntimeException(e);
                }
                return cards;
            }
            return parseCardList(equip.getOtherInfo().top_heros);
        }
        // Missing other info yields an empty list, so the grid shows no cards.
        return new ArrayList<JSONObject>();
    }
}
