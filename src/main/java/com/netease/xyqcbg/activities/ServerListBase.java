package com.netease.xyqcbg.activities;

import com.netease.cbg.models.Server;

/**
 * What the XYQ screens share about the chosen server: whether a server is chosen at all. A server
 * with no id (the "all servers" entry, or nothing stored) counts as none.
 */
public final class ServerListBase {

    private ServerListBase() {
    }

    /** True when no server is chosen: null, or a server without an id. */
    public static boolean checkEmptyServer(Server server) {
        return server == null || server.serverid <= 0;
    }

    /** True when the server cannot be sent with a request (no server, or one without an id). */
    public static boolean isInvalidServer(Server server) {
        return checkEmptyServer(server);
    }
}
