package com.netease.cbg.product.f7;

import android.view.ViewGroup;

import com.netease.cbg.models.Equip;
import com.netease.cbg.viewholder.EquipCardHolder;
import com.netease.cbg.viewholder.HeroCardViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Equip row for the f7 product: the card row with a grid of the role's top heroes
 * (other_info.top_heros), each in the shared hero card.
 */
public class F7EquipViewHolder extends EquipCardHolder {

    public F7EquipViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected List<JSONObject> loadHeroes(Equip equip) {
        if (equip.other_info != null) {
            return parseHeroes(equip.other_info.top_heros);
        }
        return new ArrayList<>();
    }

    @Override
    protected ItemHolder createHeroItem(ViewGroup parent) {
        return HeroCardViewHolder.create(parent);
    }
}
