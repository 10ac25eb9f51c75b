/*
 * Plain list holder that inflates list_item_equip_new, wraps it in a NewEquipHolder and in
 * matchesItem sets the equip, name, descriptions and title/subtitle. The price, status, favourite
 * and recycle hooks do nothing here, and bindEquipSimple goes through bindEquip with index -1.
 */
package com.netease.cbg.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.viewholders.NewEquipHolder;

public class XyqViewHolder extends BaseEquipViewHolder {

    private NewEquipHolder equipHolder;

    public XyqViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_equip_new, parent, false));
        equipHolder = NewEquipHolder.createEquipViewHolder(mView);
    }

    @Override
    public void setPrice(long price) {
    }

    @Override
    public void setStatus(int status) {
    }

    @Override
    public void setFavorite(boolean fav) {
    }

    @Override
    public void onRecycle() {
    }

    /**
     * When set and ThunderUtil.canDrop accepts a method's id, ThunderUtil handles that call and
     * the method body is skipped.
     */
    public static Thunder thunder;

    @Override
    public boolean matchesItem(Equip equip, boolean hideBottomLine, int index) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Equip.class, Boolean.TYPE, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{equip, new Boolean(hideBottomLine), new Integer(index)}, argTypes, this, thunder, false, 4513)) {
                return (Boolean) ThunderUtil.drop(new Object[]{equip, new Boolean(hideBottomLine), new Integer(index)}, argTypes, this, thunder, false, 4513);
            }
        }
        // The wrapped holder receives the whole Equip first, before the individual text fields are
        // set.
        equipHolder.setEquip(equip);
        // The name set here is replaced by the storage-type branch below, which has the last say.
        equipHolder.setEquipName(equip.format_equip_name);
        equipHolder.setDesc(equip.desc_sumup_short);
        equipHolder.setExtraDesc(equip.extra_desc_sumup_short);
        // Storage type 3 shows level_desc as the title with an empty subtitle; other types show
        // format_equip_name with level_desc as subtitle.
        if (equip.storage_type == 3) {
            equipHolder.setEquipName(equip.level_desc);
            equipHolder.setSubTitle("");
        } else {
            equipHolder.setEquipName(equip.format_equip_name);
            equipHolder.setSubTitle(equip.level_desc);
        }
        // Returns true so callers treat the row as bound by this method.
        return true;
    }

    @Override
    public void bindEquipSimple(Equip equip, boolean hideBottomLine) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Equip.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{equip, new Boolean(hideBottomLine)}, argTypes, this, thunder, false, 4514)) {
                ThunderUtil.dropVoid(new Object[]{equip, new Boolean(hideBottomLine)}, argTypes, this, thunder, false, 4514);
                return;
            }
        }
        // Index -1 is passed because the simple bind has no list position.
        bindEquip(equip, hideBottomLine, -1);
    }
}
