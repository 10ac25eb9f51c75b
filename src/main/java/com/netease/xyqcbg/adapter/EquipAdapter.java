/*
 * Shows Equip items as rows inflated from list_item_equip_new and leaves all drawing of an item to
 * EquipViewHolder. The base adapter calls createViewHolder and setUpdateView, which forward to the
 * create and bind methods here. Each of those defers to ThunderUtil when the static thunder field
 * is set and canDrop accepts the call.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.ViewHolderAdapter;
import com.netease.xyqcbg.viewholders.EquipViewHolder;

//商品展示
public class EquipAdapter extends ViewHolderAdapter<Equip, CommonHolder> {
    public static Thunder thunder;
    public EquipAdapter(Context context) {
        super(context);

    }

    @Override
    protected CommonHolder createViewHolder(int position, ViewGroup parent) {
        return createEquipViewHolder(position, parent);
    }

    @Override
    protected void setUpdateView(CommonHolder holder, int position) {
        bindEquipViewHolder((EquipViewHolder) holder, position);
    }

    protected EquipViewHolder createEquipViewHolder(int position, ViewGroup parent){
        if (thunder != null) {

            Class[] argTypes = new Class[]{int.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position), parent}, argTypes, this, thunder, false, 8405)) {
                return (EquipViewHolder) ThunderUtil.drop(new Object[]{new Integer(position), parent}, argTypes, this, thunder, false, 8405);
            }
        }

        // The view is inflated against parent for its layout params but is not attached, and
        // EquipViewHolder.createEquipViewHolder builds the holder around it.
        return EquipViewHolder.createEquipViewHolder(LayoutInflater.from(getContext()).
                inflate(R.layout.list_item_equip_new, parent, false));
    }

    protected void bindEquipViewHolder(EquipViewHolder holder,int position){
        if (thunder != null) {

            Class[] argTypes = new Class[]{EquipViewHolder.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder, new Integer(position)}, argTypes, this, thunder, false, 8406)) {
                ThunderUtil.dropVoid(new Object[]{holder, new Integer(position)}, argTypes, this, thunder, false, 8406);
                return;
            }
        }

        // The typed adapter returns an Equip directly, and setEquip on the holder fills in the
        // whole row.
        Equip equip = getItem(position);
        holder.setEquip(equip);
    }
}
