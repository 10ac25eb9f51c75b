package com.netease.cbg.product.yys;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.viewholder.EquipBeanViewHolder;

/**
 * Role row of the yys product in bean lists: the common equip row (equip_list_item), built on a
 * recycled row view or inflated into the list.
 */
public class YysRoleViewHolder extends EquipBeanViewHolder {

    public YysRoleViewHolder(View itemView) {
        super(itemView);
    }

    public YysRoleViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.equip_list_item, parent, false));
    }
}
