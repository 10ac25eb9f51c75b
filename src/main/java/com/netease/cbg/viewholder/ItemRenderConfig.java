package com.netease.cbg.viewholder;

import java.util.HashMap;
import java.util.Map;

/**
 * How a product's equip rows are rendered: products with their own row layouts
 * (EquipViewHolderFactory) get the lazy row, which picks its layout per equip; and a product may
 * register a hook that finishes each bound row of its own (onItemBound, after the common bind).
 */
public final class ItemRenderConfig {

    public interface OnItemBoundListener {
        void onItemBound(BaseEquipViewHolder holder);
    }

    private static final Map<String, OnItemBoundListener> LISTENERS = new HashMap<>();

    private ItemRenderConfig() {
    }

    public static boolean isLazyLayout(String product) {
        return EquipViewHolderFactory.isSupported(product);
    }

    public static synchronized void setOnItemBoundListener(String productKey, OnItemBoundListener listener) {
        if (listener == null) {
            LISTENERS.remove(productKey);
        } else {
            LISTENERS.put(productKey, listener);
        }
    }

    public static void onItemBound(String productKey, BaseEquipViewHolder holder) {
        OnItemBoundListener listener;
        synchronized (ItemRenderConfig.class) {
            listener = LISTENERS.get(productKey);
        }
        if (listener != null) {
            listener.onItemBound(holder);
        }
    }
}
