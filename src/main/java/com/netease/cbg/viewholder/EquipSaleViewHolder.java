/*
 * Combines two holders into one sale row: an equipment list item placed inside layout_equip, and a
 * sale status header bound over the same root view, plus a bottom sale view. create() builds and
 * wires both children from the GameContext. bind() passes the Equip to each child, then overrides
 * parts of their state.
 */
package com.netease.cbg.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.adapter.CommonHolder;

public class EquipSaleViewHolder extends CommonHolder {
    // Patch hook: when set and it claims a call, the patched body runs instead
    public static Thunder thunder;

    public EquipViewHolder2 equipListHolder;
    public SaleStatusViewHolder saleTitleHolder;

    public View bottomSaleView;

    public EquipSaleViewHolder(View itemView) {
        super(itemView);
        bottomSaleView = findViewById(R.id.view_bottom_sale);
    }

    /**
     * The layout is inflated without attaching, so parent only supplies layout params. The child
     * item holder's view is added by hand into layout_equip. The status holder's action listener
     * comes from the game's base config.
     */
    public static EquipSaleViewHolder create(Context context, ViewGroup parent, GameContext gameContext) {
        if (thunder != null) {
            Class[] cs = {Context.class, ViewGroup.class, GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{context, parent, gameContext}, cs, null, thunder, true, 3804)) {
                return (EquipSaleViewHolder) ThunderUtil.drop(new Object[]{context, parent, gameContext}, cs, null, thunder, true, 3804);
            }
        }
        View v = LayoutInflater.from(context).inflate(
                R.layout.layout_item_equip_list_sale,
                parent,
                false
        );
        EquipSaleViewHolder viewHolder = new EquipSaleViewHolder(v);
        ViewGroup equipParent = (ViewGroup) v.findViewById(R.id.layout_equip);
        viewHolder.equipListHolder = EquipItemViewHolder.create(equipParent, gameContext.getGameName());
        equipParent.addView(viewHolder.equipListHolder.mView);

        viewHolder.saleTitleHolder = new SaleStatusViewHolder(v);
        viewHolder.saleTitleHolder.setActionListener(gameContext.getBaseConfig().saleActionItem.getValue());

        return viewHolder;
    }

    public void bind(Equip equip,boolean hideBottomSaleView){
        if (thunder != null) {
            Class[] cs = {Equip.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{equip, new Boolean(hideBottomSaleView)}, cs, this, thunder, false, 3805)) {
                ThunderUtil.dropVoid(new Object[]{equip, new Boolean(hideBottomSaleView)}, cs, this, thunder, false, 3805);
                return;
            }
        }
        // Order matters here. The footer is hidden and the locked state applied only after the
        // children bind, so these overrides win over whatever those binds set.
        equipListHolder.bind(equip, hideBottomSaleView);
        saleTitleHolder.bind(equip);
        equipListHolder.setFooterVisible(View.GONE);
        if (equip.equip_locked){
            saleTitleHolder.showLockedState();
        }
        bottomSaleView.setVisibility(hideBottomSaleView ? View.GONE : View.VISIBLE);
    }
}
