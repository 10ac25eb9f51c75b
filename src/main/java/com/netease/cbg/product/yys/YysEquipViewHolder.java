/*
 * Binds an equip row for this product with hero tiles: it runs the base binding and then shows the
 * display subtitle as the title, with tiles created by YysHeroViewHolder.create. loadHeroes
 * prefers the top_skins list, tagging each of its entries with render_type "skin", and falls back
 * to top_heros only when that list is empty. Each override defers to ThunderUtil.drop or dropVoid
 * when the static thunder is set and canDrop accepts the call.
 */
package com.netease.cbg.product.yys;

import android.view.ViewGroup;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.viewholder.EquipCardHolder;
import com.netease.cbg.viewholder.YysHeroViewHolder;
import com.netease.cbgbase.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YysEquipViewHolder extends EquipCardHolder {
    public static Thunder thunder;
    public YysEquipViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bind(Equip equip, boolean showArea) {
        if (thunder != null) {
            Class[] argType = {Equip.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{equip, showArea}, argType, this, thunder, false, 21729)) {
                ThunderUtil.dropVoid(new Object[]{equip, showArea}, argType, this, thunder, false, 21729);
                return;
            }
        }
        ThunderUtil.canTrace(21729);
        // The base binding runs first, so the title set next replaces whatever the base put there.
        super.bind(equip, showArea);
        titleView.setText(equip.getDisplaySubTitle());
    }

    @Override
    protected ItemHolder createHeroItem(ViewGroup parent) {
        if (thunder != null) {
            Class[] argType = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, argType, this, thunder, false, 21731)) {
                return (ItemHolder) ThunderUtil.drop(new Object[]{parent}, argType, this, thunder, false, 21731);
            }
        }
        ThunderUtil.canTrace(21731);
        return YysHeroViewHolder.create(parent);
    }

    @Override
    protected List<JSONObject> loadHeroes(Equip equip) {
        if (thunder != null) {
            Class[] argType = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argType, this, thunder, false, 21730)) {
                return (List<JSONObject>) ThunderUtil.drop(new Object[]{equip}, argType, this, thunder, false, 21730);
            }
        }
        ThunderUtil.canTrace(21730);
        if (equip.other_info != null) {
            // skins are preferred; fall back to heroes when there are none
            List<JSONObject> cards = parseHeroes(equip.other_info.top_skins);
            // Only a non-empty skins list is used; otherwise control drops to the heroes list
            // below.
            if (!CollectionUtils.isEmpty(cards)) {
                try {
                    // put changes the parsed objects in place, so the returned list carries the
                    // tag; a JSONException is rethrown unchecked and aborts the bind.
                    for (JSONObject skin : cards) {
                        skin.put("render_type", "skin");
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                return cards;
            }
            // Example: if top_skins parses to three entries, those three come back tagged; if it
            // parses to none, top_heros is parsed and returned without the tag.
            return parseHeroes(equip.other_info.top_heros);
        }
        return new ArrayList<JSONObject>();
    }
}
