/*
 * Loads a channel's game auto config and attaches it to a per-channel product data manager. A
 * static map links five channel keys to factories that build the matching manager from that
 * channel's GameContext. The constructor picks the full or plain file name, reloads, and tries to
 * create the manager at once. getProduct creates the manager only when none exists yet, but passes
 * this config to it on every call.
 */
package com.netease.cbg.config;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ObjectFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.product.BaseGameDataManager;
import com.netease.cbg.product.f7.F7Product;
import com.netease.cbg.product.heroselect.HeroSelectProduct;
import com.netease.cbg.product.lh.LhProduct;
import com.netease.cbg.product.mount.MountDataManager;
import com.netease.cbg.product.options.RoleOptionsProduct;

import java.util.HashMap;
import org.json.JSONObject;
import java.util.Map;

public class GameAutoConfig extends BaseConfig2 {
    public static Thunder gameConfigThunder;
    /**
     * Filled only in the static block and only read afterwards; a channel missing from this map
     * gets no product.
     */
    private static Map<String, ObjectFactory> handlers = new HashMap<String, ObjectFactory>();

    static {
        handlers.put("stzb", new ObjectFactory() {
            @Override
            public Object create() {
                return new HeroSelectProduct(GameContext.obtain("stzb"));
            }
        });
        handlers.put("lh", new ObjectFactory() {
            @Override
            public Object create() {
                return new LhProduct(GameContext.obtain("lh"));
            }
        });
        handlers.put("f7", new ObjectFactory() {
            @Override
            public Object create() {
                return new F7Product(GameContext.obtain("f7"));
            }
        });
        handlers.put("tx", new ObjectFactory() {
            @Override
            public Object create() {
                return new RoleOptionsProduct(GameContext.obtain("tx"));
            }
        });
        handlers.put("sd", new ObjectFactory() {
            @Override
            public Object create() {
                return new MountDataManager(GameContext.obtain("sd"));
            }
        });
    }

    private String channel;
    private BaseGameDataManager product;

    public GameAutoConfig(String channel, boolean isfull) {
        // Example: channel "lh" with isfull true reads
        // "lh/config/app_format_game_auto_config.json".
        super(String.format("%s/config/%s", channel, isfull ? "app_format_game_auto_config.json" : "app_game_auto_config.json"));
        // channel must be set before the getProduct call below, which looks up the factory by it.
        this.channel = channel;

        reload();
        getProduct();
    }

    public final BaseGameDataManager getProduct() {
        if (gameConfigThunder != null &&
                ThunderUtil.canDrop(new Object[0], null, this, gameConfigThunder, false, 2905)) {
            return (BaseGameDataManager) ThunderUtil.drop(new Object[0], null, this, gameConfigThunder, false, 2905);
        }
        // Once a manager exists it is reused. A channel without a factory leaves product null, and
        // the method then returns null.
        if (product == null) {
            ObjectFactory parser = handlers.get(channel);
            if (parser != null) {
                product = (BaseGameDataManager) parser.create();
            }
        }
        // setConfig runs on each call, even for a cached manager, so the manager always points
        // back at this config.
        if (product != null) product.setConfig(this);
        return product;
    }

    /** The game's auto config as read from its file. */
    public JSONObject getConfig() {
        return getConfigJson();
    }

    public static boolean hasHandler(String channel) {
        if (gameConfigThunder != null) {
            Class[] argClass = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{channel}, argClass, null, gameConfigThunder, true, 2906)) {
                return (Boolean) ThunderUtil.drop(new Object[]{channel}, argClass, null, gameConfigThunder, true, 2906);
            }
        }
        // Tells whether getProduct can build a manager for the given channel.
        return handlers.containsKey(channel);
    }
}
