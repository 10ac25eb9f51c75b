package com.netease.cbg.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.cbg.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Inner row holders of EquipViewHolderLazy by layout key: a product that registered its own card
 * layout gets it under its product key, every other key the common equip row (equip_list_item).
 */
public final class EquipViewHolderFactory {

    public interface Creator {
        BaseEquipViewHolder create(ViewGroup parent);
    }

    private static final Map<String, Creator> CREATORS = new HashMap<>();

    private EquipViewHolderFactory() {
    }

    public static synchronized void register(String product, Creator creator) {
        CREATORS.put(product, creator);
    }

    public static synchronized boolean isSupported(String product) {
        return product != null && CREATORS.containsKey(product);
    }

    public static BaseEquipViewHolder create(String layoutKey, ViewGroup parent) {
        Creator creator;
        synchronized (EquipViewHolderFactory.class) {
            creator = CREATORS.get(layoutKey);
        }
        if (creator != null) {
            return creator.create(parent);
        }
        return new EquipViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.equip_list_item, parent, false));
    }
}
