/*
 * Posts the click events clk_mob_81_3 and clk_mob_81_4 for a match config, each carrying its
 * act_id as name and the SDK platform.
 */
package com.netease.ccgroomsdk.controller.matchplugin;

import com.netease.cc.utils.ClickEventUtil;
import com.netease.ccgroomsdk.config.SDKConfig;

import java.util.Locale;

public class MatchStatisticsReporter
{
    public static void reportClickFirst(MatchConfigInfo configInfo)
    {
        // A null config reports name 0.
        int matchId = configInfo != null ? configInfo.act_id : 0;
        // Locale.US keeps %d in ASCII digits; act_id 12 gives {"name":12,...}.
        ClickEventUtil.postCustomClick("clk_mob_81_3", String.format(Locale.US, "{\"name\":%d,\"platform\":\"%s\"}", matchId, SDKConfig.getInstance().getPlatform()));
    }

    public static void reportClickSecond(MatchConfigInfo configInfo)
    {
        int matchId = configInfo != null ? configInfo.act_id : 0;
        ClickEventUtil.postCustomClick("clk_mob_81_4", String.format(Locale.US, "{\"name\":%d,\"platform\":\"%s\"}", matchId, SDKConfig.getInstance().getPlatform()));
    }
}
