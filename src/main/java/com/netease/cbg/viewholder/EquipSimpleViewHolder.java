/*
 * Fills a lighter card row from the same list_item_equip_new layout. bind sets the equip, name,
 * description and subtitle on the wrapped EquipViewHolder. setPrice, setPriceVisible,
 * setFooterVisible and hideSecondary are empty, so no price is ever set through this holder. bind
 * is skipped when the static thunder is set and ThunderUtil.canDrop accepts its arguments.
 */
package com.netease.cbg.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.viewholders.EquipViewHolder;

public class EquipSimpleViewHolder extends EquipTextHolder {

    private EquipViewHolder equipCardViewHolder;
    public static Thunder thunder;

    public EquipSimpleViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_equip_new, parent, false));

        this.equipCardViewHolder = EquipViewHolder.createEquipViewHolder(mView);
    }

    @Override
    public void hideSecondary() {
    }

    @Override
    public void bind(Equip _equip, boolean isSelectedMode) {
        if (thunder != null) {
            Class[] vp = new Class[]{Equip.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{_equip, new Boolean(isSelectedMode)}, vp, this, thunder, false, 3892)) {
                ThunderUtil.dropVoid(new Object[]{_equip, new Boolean(isSelectedMode)}, vp, this, thunder, false, 3892);
                return;
            }
        }
        equipCardViewHolder.setEquip( _equip);
        equipCardViewHolder.setEquipName(_equip.format_equip_name);
        equipCardViewHolder.setDesc(_equip.desc_sumup_short);

        // This branch runs after the earlier setEquipName call, so its choice is the name that
        // stays: the level description for storage_type 3, otherwise the formatted name.
        if (_equip.storage_type == 3) {
            equipCardViewHolder.setEquipName(_equip.level_desc);
            equipCardViewHolder.setSubTitle("");
        } else {
            equipCardViewHolder.setEquipName(_equip.format_equip_name);
            equipCardViewHolder.setSubTitle(_equip.level_desc);
        }
    }

    @Override
    public void setFooterVisible(int visible) {

    }

    @Override
    public void setPrice(long price) {

    }

    @Override
    public void setPriceVisible(boolean priceVisible) {

    }
}
