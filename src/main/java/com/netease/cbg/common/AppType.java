/*
 * Works out which app build this is and answers questions about it: the type number, the channel
 * and flavor names, and whether the build counts as multi-server, channel, cbg, xy2 or xyq. The
 * screens use alias methods that forward to these checks. getChannel picks the channel to report.
 * For channel builds that is the app's own channel; otherwise it is the last user channel saved in
 * the default game context. getInstance and getChannel first offer the call to the Thunder hook,
 * which may supply the result instead.
 */
package com.netease.cbg.common;

import com.netease.cbg.CbgApp;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class AppType {
    /**
     * Shared hook. While it is null, methods run their own bodies. When it is set and
     * ThunderUtil.canDrop accepts a call, ThunderUtil.drop supplies the result and the body is
     * skipped.
     */
    public static Thunder thunder;
    /**
     * Stays 0 until the constructor runs; values 1 to 5 map to the cbg, tx2, xy2, channel and xyq
     * branches.
     */
    private int type = 0;
    private String channelName = null;
    private String flavorName = null;

    /**
     * Only types 3 (xy2) and 5 (xyq) count as multi-server.
     */
    public boolean isMultiServer() {
        return type == 3 || type == 5;
    }

    public boolean isCbg() {
        return 1 == type;
    }

    public boolean isXy2() {
        return 3 == type;
    }

    public boolean isChannel() {
        return 4 == type;
    }

    public boolean isXyq() {
        return this.type == 5;
    }

    /**
     * Builds a fresh instance on each call; nothing is cached, so callers get equal but distinct
     * objects.
     */
    public static AppType getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 2397)) {
            return (AppType) ThunderUtil.drop(new Object[0], null, null, thunder, true, 2397);
        }
        return new AppType();
    }

    public AppType() {
        // These tests compare fixed literals, so only the xyqcbg branch matches. Each instance
        // therefore gets type 5 with channel and flavor "xyq".
        if ("xyqcbg".equals("cbg")) {
            this.type = 1;
            this.channelName = "cbg";
        } else if ("xyqcbg".equals("tx2cbg")) {
            this.type = 2;
            this.channelName = "tx2";
            this.flavorName = "tx2";
        } else if ("xyqcbg".equals("xy2cbg")) {
            this.type = 3;
            this.channelName = "xy2";
            this.flavorName = "xy2";
        } else if ("channelcbg".equals("xyqcbg")) {
            this.type = 4;
            this.channelName = "channelcbg";
        } else if ("xyqcbg".equals("xyqcbg")) {
            this.type = 5;
            this.channelName = "xyq";
            this.flavorName = "xyq";
        } else {
            throw new RuntimeException("productFlavor xyqcbghas no app type config");
        }
    }

    public int getType() {
        return type;
    }

    // ---- the names the screens ask the build's type by (they call it ServerConfig) ----

    /** The "app_type" the server is told: the channel name. */
    public String getAppType() {
        return channelName;
    }

    public int getServerType() {
        return type;
    }

    public boolean isChannelServer() {
        return isChannel();
    }

    /** The default build: the multi-game cbg app. */
    public boolean isDefaultServer() {
        return isCbg();
    }

    /** Game icons come from the global config (the channel app's android_channel_game_icons), not the game list. */
    public boolean useRemoteIcon() {
        return isChannel();
    }

    public boolean isMultiGame() {
        return isMultiServer();
    }

    public String getChannelName() {
        return channelName;
    }

    public String getFlavorName() {
        return flavorName;
    }

    public String getChannel() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2398)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2398);
        }
        // Channel builds report the app's own channel. Others use the default game context's last
        // user channel, or "unknown" when there is no context or the value is empty.
        if (AppType.getInstance().isChannel()) {
            return CbgApp.getChannel();
        }
        GameContext gameContext = GameContext.getDefault();
        return (null == gameContext || gameContext.getGameData().lastUserChannel.isEmpty()) ? "unknown" : gameContext.getGameData().lastUserChannel.getValue();
    }

    /**
     * Same literal the constructor tests for its xyq branch.
     */
    public static String getDefaultFlavor() {
        return "xyqcbg";
    }
}
