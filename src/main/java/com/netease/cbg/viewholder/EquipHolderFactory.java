package com.netease.cbg.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.cbg.R;

/**
 * Builds the full equip row (EquipViewHolder over equip_list_item) for pages that place one row
 * into a container of their own; the caller adds the holder's view to the container.
 */
public final class EquipHolderFactory {

    private EquipHolderFactory() {
    }

    public static EquipViewHolder create(ViewGroup container) {
        return new EquipViewHolder(LayoutInflater.from(container.getContext())
                .inflate(R.layout.equip_list_item, container, false));
    }
}
