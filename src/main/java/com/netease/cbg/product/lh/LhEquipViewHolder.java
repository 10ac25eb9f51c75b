/*
 * Specializes the generic equip card for this product: after the base binding it sets the title
 * and subtitle, builds each hero tile as an LhCardViewHolder inflated from grid_item_lh_card, and
 * feeds those tiles JSON parsed from the equip's top_soul_hunter field. Each of the three
 * overrides first lets ThunderUtil take over the call when the static thunder is set and canDrop
 * agrees, returning that result instead of running its own body.
 */
package com.netease.cbg.product.lh;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.viewholder.EquipCardHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LhEquipViewHolder extends EquipCardHolder {
    public static Thunder thunder;

    public LhEquipViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bind(Equip equip, boolean showArea) {
        if (thunder != null) {
            Class[] argType = {Equip.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{equip, showArea}, argType, this, thunder, false, 21692)) {
                ThunderUtil.dropVoid(new Object[]{equip, showArea}, argType, this, thunder, false, 21692);
                return;
            }
        }
        ThunderUtil.canTrace(21692);
        // The base binding runs first, so the title and server text set below overwrite whatever
        // it put in those views.
        super.bind(equip, showArea);
        titleView.setText(equip.server_name);
        serverInfoView.setText(equip.getDisplaySubTitle());
    }

    @Override
    protected ItemHolder createHeroItem(ViewGroup parent) {
        if (thunder != null) {
            Class[] argType = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, argType, this, thunder, false, 21694)) {
                return (ItemHolder) ThunderUtil.drop(new Object[]{parent}, argType, this, thunder, false, 21694);
            }
        }
        ThunderUtil.canTrace(21694);
        // Inflated with the parent's layout params but not attached to the parent here.
        return new LhCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.netease.cbg.R.layout.grid_item_lh_card, parent, false));
    }

    @Override
    protected List<JSONObject> loadHeroes(Equip equip) {
        if (thunder != null) {
            Class[] argType = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argType, this, thunder, false, 21693)) {
                return (List<JSONObject>) ThunderUtil.drop(new Object[]{equip}, argType, this, thunder, false, 21693);
            }
        }
        ThunderUtil.canTrace(21693);
        // Without other_info an empty list is returned rather than null, so no hero tiles are
        // produced.
        if (equip.other_info != null) {
            return parseHeroes(equip.other_info.top_soul_hunter);
        }
        return new ArrayList<JSONObject>();
    }
}
