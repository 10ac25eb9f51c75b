package com.netease.cbg.helper

import android.content.Context
import com.netease.cbg.common.GameContext
import com.netease.cbg.util.WebViewUtil

/**
 * Service entries of the order pages: the game's help centre (its configured help_center_url) and
 * the online customer service (the service page address asked from the trade server).
 */
object ServiceHelper {

    @JvmStatic
    fun showGameHome(game: GameContext, context: Context) {
        WebViewUtil.openUrl(context, game.baseConfig.helpCenterUrl.value(), "帮助中心")
    }

    @JvmStatic
    fun showGameDetail(game: GameContext, context: Context) {
        OnlineServiceHelper(game).openOnlineService(null, game, context)
    }
}
