package com.netease.cbg.product.lh;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.viewholder.BaseCardEquipViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Equip row for the soul hunter product; shows server and subtitle above a grid of
 * LhCardViewHolder cards.
 */
public class LhEquipViewHolder extends BaseCardEquipViewHolder {
    public static Thunder thunder;

    public LhEquipViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bindEquip(Equip equip, boolean showArea) {
        if (thunder != null) {
            Class[] argType = {Equip.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{equip, showArea}, argType, this, thunder, false, 21692)) {
                ThunderUtil.dropVoid(new Object[]{equip, showArea}, argType, this, thunder, false, 21692);
                return;
            }
        }
        ThunderUtil.canTrace(21692);
        // The base bind runs first and the two info lines are set after it, so these texts replace
        // whatever the base wrote.
        super.bindEquip(equip, showArea);
        firstInfoView.setText(equip.server_name);
        secondInfoView.setText(equip.getDisplaySubTitle());
    }

    @Override
    protected BaseCardViewHolder createCardViewHolder(ViewGroup parent) {
        if (thunder != null) {
            Class[] argType = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, argType, this, thunder, false, 21694)) {
                return (BaseCardViewHolder) ThunderUtil.drop(new Object[]{parent}, argType, this, thunder, false, 21694);
            }
        }
        ThunderUtil.canTrace(21694);
        // attachToRoot is false so the grid container decides when to add the card view.
        return new LhCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.netease.cbg.R.layout.grid_item_lh_card, parent, false));
    }

    @Override
    protected List<JSONObject> getCardList(Equip equip) {
        if (thunder != null) {
            Class[] argType = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argType, this, thunder, false, 21693)) {
                return (List<JSONObject>) ThunderUtil.drop(new Object[]{equip}, argType, this, thunder, false, 21693);
            }
        }
        ThunderUtil.canTrace(21693);
        // Without other info the grid gets an empty list instead of null.
        if (equip.getOtherInfo() != null) {
            return parseCardList(equip.getOtherInfo().top_soul_hunter);
        }
        return new ArrayList<JSONObject>();
    }
}
