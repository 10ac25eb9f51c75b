/*
 * Binds a card-grid equip row for this product: it runs the base binding, then sets area and
 * server text and toggles two badges from StzbOtherInfo flags. The overrides fix the grid to card
 * layout with 5 rows and 10 columns, create each cell through StzbCardsViewHolder.create, and take
 * cell data from other_info top_cards via parseCardList. As in the sibling holders, each
 * non-constant method can be taken over by ThunderUtil.drop or dropVoid when the static thunder is
 * set and canDrop accepts.
 */
package com.netease.cbg.product.stzb;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.viewholder.BaseCardEquipViewHolder;
import com.netease.cbg.viewholder.StzbCardsViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StzbEquipViewHolderV2 extends BaseCardEquipViewHolder {
    public static Thunder thunder;
    public StzbEquipViewHolderV2(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bindEquip(Equip equip, boolean showArea) {
        if (thunder != null) {
            Class[] argType = {Equip.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{equip, showArea}, argType, this, thunder, false, 21700)) {
                ThunderUtil.dropVoid(new Object[]{equip, showArea}, argType, this, thunder, false, 21700);
                return;
            }
        }
        ThunderUtil.canTrace(21700);
        super.bindEquip(equip, showArea);

        firstInfoView.setText(equip.area_name);
        secondInfoView.setText(equip.server_name);

        // otherInfo ends up null when the equip has no other info or when getAttribute yields
        // null; in both cases the two badges below are hidden.
        StzbOtherInfo otherInfo = equip.getOtherInfo() != null
                ? equip.getOtherInfo().getAttribute(StzbOtherInfo.class) : null;

        // Each badge is recomputed on every bind, so a reused row never keeps a mark from a
        // previous equip; GONE collapses the badge's space when the flag is false.
        findViewById(com.netease.cbg.R.id.mark_stzb_zhuan).setVisibility(otherInfo != null && otherInfo.getCanTransferToCombatArea() ? View.VISIBLE : View.GONE);
        findViewById(com.netease.cbg.R.id.mark_stzb_free_modify_name).setVisibility(otherInfo != null && otherInfo.getCanFreeChangeName() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean isCardLayout() {
        return true;
    }

    @Override
    protected int getRowCount() {
        // These constant sizes are what the base class is given for this product's card grid;
        // changing them changes the grid for every row this holder binds.
        return 5;
    }

    @Override
    public int getColumnCount() {
        return 10;
    }

    @Override
    protected BaseCardViewHolder createCardViewHolder(ViewGroup parent) {
        if (thunder != null) {
            Class[] argType = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, argType, this, thunder, false, 21702)) {
                return (BaseCardViewHolder) ThunderUtil.drop(new Object[]{parent}, argType, this, thunder, false, 21702);
            }
        }
        ThunderUtil.canTrace(21702);
        return StzbCardsViewHolder.create(parent);
    }

    @Override
    protected List<JSONObject> getCardList(Equip equip) {
        if (thunder != null) {
            Class[] argType = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argType, this, thunder, false, 21701)) {
                return (List<JSONObject>) ThunderUtil.drop(new Object[]{equip}, argType, this, thunder, false, 21701);
            }
        }
        ThunderUtil.canTrace(21701);
        // Missing other info yields an empty list rather than null, so the grid gets no cards.
        if (equip.getOtherInfo() != null) {
            return parseCardList(equip.getOtherInfo().top_cards);
        }
        return new ArrayList<JSONObject>();
    }
}
