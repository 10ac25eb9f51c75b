/*
 * Renders an Equip as a card row. The constructor inflates list_item_equip_new and wraps its root
 * in an EquipViewHolder, and bind copies the equip's fields into that card. setPrice forwards to
 * the card, while hideSecondary, setFooterVisible and setPriceVisible do nothing. bind and
 * setPrice first offer their arguments to ThunderUtil when the static thunder is set, and skip
 * their body if ThunderUtil.canDrop accepts.
 */
package com.netease.cbg.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.util.ViewHelper;
import com.netease.xyqcbg.viewholders.EquipViewHolder;

public class EquipNewViewHolder extends EquipTextHolder {

    protected EquipViewHolder equipCardViewHolder;
    public static Thunder thunder;

    public EquipNewViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_equip_new, parent, false));

        // The card wrapper is built from mView, so it needs the layout already passed to super.
        this.equipCardViewHolder = EquipViewHolder.createEquipViewHolder(mView);
    }

    @Override
    public void hideSecondary() {
    }

    @Override
    public void bind(Equip _equip, boolean isSelectedMode) {
        if (thunder != null) {
            Class[] vp = new Class[]{Equip.class, boolean.class};
            // The boolean is boxed because the argument array holds Objects, while vp records the
            // primitive type.
            if (ThunderUtil.canDrop(new Object[]{_equip, new Boolean(isSelectedMode)}, vp, this, thunder, false, 3890)) {
                ThunderUtil.dropVoid(new Object[]{_equip, new Boolean(isSelectedMode)}, vp, this, thunder, false, 3890);
                return;
            }
        }
        equipCardViewHolder.displayIcon(_equip.icon);
        equipCardViewHolder.showPassFairShow(_equip.pass_fair_show == 0);

        // For storage_type 3 the level description becomes the name and the subtitle is blanked;
        // other types show the formatted name with the level description beneath.
        if (_equip.storage_type == 3) {
            equipCardViewHolder.setEquipName(_equip.level_desc);
            equipCardViewHolder.setSubTitle("");
        } else {
            equipCardViewHolder.setEquipName(_equip.format_equip_name);
            equipCardViewHolder.setSubTitle(_equip.level_desc);
        }

        // accept_bargain decides whether the card shows that the equip can be bargained for.
        equipCardViewHolder.showCanBargain(_equip.accept_bargain);
        equipCardViewHolder.showPassFairShow(_equip.pass_fair_show == 0);

        equipCardViewHolder.setDesc(_equip.desc_sumup_short);
        equipCardViewHolder.setServerInfo(_equip.area_name, _equip.server_name);
        //highlights
        ViewHelper.fillHighlightsFromRows(equipCardViewHolder.layoutHighLights, _equip.highlight);

        equipCardViewHolder.setSubDesc(_equip.agg_added_attrs);
        equipCardViewHolder.setAnchorView(_equip.anchor_comment);

        // A count of zero or less hides the collect info; otherwise a count of 12, for example,
        // becomes 12人收藏.
        if (_equip.collect_num <= 0) {
            equipCardViewHolder.hideCollectInfo();
        } else {
            equipCardViewHolder.setCollectInfo(String.format("%s人收藏", _equip.collect_num), false);
        }
        // The quick-buy control is hidden on every bind.
        equipCardViewHolder.hideQuickBuy();
    }

    @Override
    public void setFooterVisible(int visible) {

    }

    @Override
    public void setPrice(long price) {
        if (thunder != null) {
            Class[] vp = new Class[]{long.class};
            // The long price is boxed for the Object array in the same way as the boolean in bind.
            if (ThunderUtil.canDrop(new Object[]{new Long(price)}, vp, this, thunder, false, 3891)) {
                ThunderUtil.dropVoid(new Object[]{new Long(price)}, vp, this, thunder, false, 3891);
                return;
            }
        }
        equipCardViewHolder.setPrice(price);
    }

    @Override
    public void setPriceVisible(boolean priceVisible) {

    }
}
