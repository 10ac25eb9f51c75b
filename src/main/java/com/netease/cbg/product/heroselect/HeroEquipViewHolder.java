/*
 * Shows an Equip as a card that keeps the base card's binding but puts the area and server names
 * in its title and server views. Its hero list comes from the equip's top_cards, and each hero row
 * is a HeroCardViewHolder. Each override first offers the call to ThunderUtil when the static
 * thunder is set, and skips its own body if ThunderUtil takes it.
 */
package com.netease.cbg.product.heroselect;

import android.view.ViewGroup;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.viewholder.EquipCardHolder;
import com.netease.cbg.viewholder.HeroCardViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HeroEquipViewHolder extends EquipCardHolder {

    /**
     * Shared by every instance; while it is null, each method below runs only its own body.
     */
    public static Thunder thunder;

    public HeroEquipViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bind(Equip equip, boolean isViewed) {
        if (thunder != null) {
            Class[] cs = {Equip.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{equip, new Boolean(isViewed)}, cs, this, thunder, false, 3232)) {
                ThunderUtil.dropVoid(new Object[]{equip, new Boolean(isViewed)}, cs, this, thunder, false, 3232);
                return;
            }
        }
        // The base binding runs first so that the two setText calls after it win over any text it
        // puts in these views.
        super.bind(equip, isViewed);
        titleView.setText(equip.area_name);
        serverInfoView.setText(equip.server_name);
    }

    @Override
    protected List<JSONObject> loadHeroes(Equip equip) {
        if (thunder != null) {
            Class[] cs = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, cs, this, thunder, false, 3233)) {
                return (List) ThunderUtil.drop(new Object[]{equip}, cs, this, thunder, false, 3233);
            }
        }
        // Without other_info the result is an empty mutable list rather than null.
        if (equip.other_info != null) {
            return parseHeroes(equip.other_info.top_cards);
        }
        return new ArrayList<>();
    }

    @Override
    protected ItemHolder createHeroItem(ViewGroup container) {
        if (thunder != null) {
            Class[] cs = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{container}, cs, this, thunder, false, 3234)) {
                return (ItemHolder) ThunderUtil.drop(new Object[]{container}, cs, this, thunder, false, 3234);
            }
        }
        return HeroCardViewHolder.create(container);
    }
}
