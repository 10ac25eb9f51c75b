package com.netease.xyqcbg.common;

import com.netease.cbg.common.GameContext;

/** Questions about one game's servers. */
public class ProductHelper {
    private final String gameName;

    public ProductHelper(String gameName) {
        this.gameName = gameName;
    }

    /** Whether the game's server list (app_server_list.json) has the server. */
    public boolean isSupportedServer(int serverId) {
        return GameContext.obtain(gameName).getOrderHelper().getServerById(serverId) != null;
    }
}
