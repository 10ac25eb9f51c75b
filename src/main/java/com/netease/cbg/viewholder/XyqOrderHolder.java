/*
 * Order-list holder that inflates list_item_equip_new, wraps it in a NewEquipHolder and does all
 * binding in matchesItem from the Equip fields. setPrice forwards to the wrapped holder, while the
 * status, favourite and recycle hooks do nothing. bindEquipSimple goes through bindEquip with
 * index -1.
 */
package com.netease.cbg.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.common.GlobalConfigHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.module.xyqbargain.XyqBargainBusiness;
import com.netease.cbg.util.EquipViewUtil;
import com.netease.xyqcbg.viewholders.NewEquipHolder;

public class XyqOrderHolder extends BaseEquipViewHolder {

    /**
     * When set and ThunderUtil.canDrop accepts a method's id, ThunderUtil handles that call and
     * the method body is skipped.
     */
    public static Thunder thunder;

    protected NewEquipHolder equipHolder;

    public XyqOrderHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_equip_new, parent, false));
        // Built from mView after super, so the wrapped holder works on this holder's inflated
        // layout.
        equipHolder = NewEquipHolder.createEquipViewHolder(mView);
    }

    @Override
    public void setPrice(long price) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Long.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Long(price)}, argTypes, this, thunder, false, 4512)) {
                ThunderUtil.dropVoid(new Object[]{new Long(price)}, argTypes, this, thunder, false, 4512);
                return;
            }
        }
        equipHolder.setPrice(price);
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

    @Override
    public boolean matchesItem(Equip equip, boolean hideBottomLine, int index) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Equip.class, Boolean.TYPE, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{equip, new Boolean(hideBottomLine), new Integer(index)}, argTypes, this, thunder, false, 4510)) {
                return (Boolean) ThunderUtil.drop(new Object[]{equip, new Boolean(hideBottomLine), new Integer(index)}, argTypes, this, thunder, false, 4510);
            }
        }
        equipHolder.displayIcon(equip.icon);
        equipHolder.showPassFairShow(equip.pass_fair_show == 0);
        // Storage type 3 uses level_desc as the title and blanks the subtitle; any other type
        // shows format_equip_name with level_desc below it.
        if (equip.storage_type == 3) {
            equipHolder.setEquipName(equip.level_desc);
            equipHolder.setSubTitle("");
        } else {
            equipHolder.setEquipName(equip.format_equip_name);
            equipHolder.setSubTitle(equip.level_desc);
        }
        equipHolder.showCanBargain(equip.isAcceptBargain());
        equipHolder.showPassFairShow(equip.pass_fair_show == 0);
        equipHolder.setDesc(equip.desc_sumup_short);
        equipHolder.setExtraDesc(equip.extra_desc_sumup_short);
        equipHolder.setServerInfo(equip.area_name, equip.server_name);
        EquipViewUtil.setHighlightTags(equipHolder.layoutHighLights, equip.highlight);
        equipHolder.setSubDesc(equip.agg_added_attrs);
        equipHolder.setAnchorView(equip.anchor_comment);
        int collectNum = equip.collect_num;
        // Zero or negative counts hide the collect info; e.g. collect_num 12 is shown as the
        // formatted text "12人收藏".
        if (collectNum <= 0) {
            equipHolder.hideCollectInfo();
        } else {
            equipHolder.setCollectInfo(String.format("%s人收藏", collectNum), false);
        }
        // Quick buy is hidden on every bind in this holder.
        equipHolder.hideQuickBuy();
        equipHolder.setTimeLockView(equip);
        // The bargain business is looked up for the current global config; when none exists, the
        // right-side area is hidden instead.
        XyqBargainBusiness xyqBargainBusiness = XyqBargainBusiness.Companion.get(GlobalConfigHelper.current());
        if (xyqBargainBusiness != null) {
            // the tag view is created once and reused on later binds
            if (equipHolder.layoutExtraRightTagView == null) {
                // The null check keeps exactly one tag view inside layoutExtraRight across
                // repeated binds of this holder.
                equipHolder.layoutExtraRightTagView = xyqBargainBusiness.getTagViewHelper().createView(mContext);
                equipHolder.layoutExtraRight.addView(equipHolder.layoutExtraRightTagView);
            }
            // Prepay info is rebound each time because the tag view is reused between items.
            xyqBargainBusiness.getTagViewHelper().bindView(equipHolder.layoutExtraRightTagView, equip.bargain_prepay_info);
            equipHolder.layoutExtraRight.setVisibility(View.VISIBLE);
        } else {
            equipHolder.layoutExtraRight.setVisibility(View.GONE);
        }
        // Returns true so callers treat the row as fully bound here.
        return true;
    }

    @Override
    public void bindEquipSimple(Equip equip, boolean hideBottomLine) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Equip.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{equip, new Boolean(hideBottomLine)}, argTypes, this, thunder, false, 4511)) {
                ThunderUtil.dropVoid(new Object[]{equip, new Boolean(hideBottomLine)}, argTypes, this, thunder, false, 4511);
                return;
            }
        }
        // Index -1 is passed because the simple bind has no list position.
        bindEquip(equip, hideBottomLine, -1);
    }
}
