package com.netease.cbg.viewholder;

import com.netease.cbg.models.Order;

import java.util.HashMap;
import java.util.Map;

/**
 * A product's own hook into its order rows: a product registers a handler, and the order row hands
 * it each order it binds (after its own buttons are set), e.g. for a game's extra order actions.
 * Products without a handler keep the plain rows.
 */
public final class OrderPlugin {

    public interface Handler {
        void onBindOrder(Order order, OrderControlViewHolder holder);
    }

    private static final Map<String, Handler> HANDLERS = new HashMap<>();

    private final String product;

    private OrderPlugin(String product) {
        this.product = product;
    }

    /** The order plugin of a product (by its identifier). */
    public static OrderPlugin of(String product) {
        return new OrderPlugin(product);
    }

    public static synchronized void register(String product, Handler handler) {
        if (handler == null) {
            HANDLERS.remove(product);
        } else {
            HANDLERS.put(product, handler);
        }
    }

    public boolean isAvailable() {
        return getHandler() != null;
    }

    public Handler getHandler() {
        synchronized (OrderPlugin.class) {
            return HANDLERS.get(product);
        }
    }
}
