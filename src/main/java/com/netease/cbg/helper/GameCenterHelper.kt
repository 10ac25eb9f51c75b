/*
 * Opens the game-center home or detail page through Flutter routes. showGameDetail falls back to
 * the home page when the game id is empty. Both methods first offer the call to hotfixThunder and
 * return early if ThunderUtil takes it.
 */
package com.netease.cbg.helper

import android.content.Context
import android.text.TextUtils
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.router.FlutterRouterHandler
import org.json.JSONObject

object GameCenterHelper {

    // Hotfix hook; when set, it may replace the bodies of the methods below.
    @JvmField
    var hotfixThunder: Thunder? = null

    fun showGameHome(context: Context) {
        if(hotfixThunder != null) {
            val thunder = hotfixThunder!!
            if(ThunderUtil.canDrop(arrayOf(context), arrayOf(Context::class.java), this, thunder, false, 9373)){
                ThunderUtil.dropVoid(arrayOf(context), arrayOf(Context::class.java), this, thunder, false, 9373)
                return
            }
        }
        // The home route is opened with no parameters.
        val param: JSONObject? = null
        FlutterRouterHandler.enterIntoFlutter(context, "cbg://game_center_home", param)
    }

    fun showGameDetail(context: Context, gameId: String) {
        if(hotfixThunder != null) {
            val thunder = hotfixThunder!!
            if(ThunderUtil.canDrop(arrayOf(context, gameId), arrayOf(Context::class.java, String::class.java), this, thunder, false, 9374)){
                ThunderUtil.dropVoid(arrayOf(context, gameId), arrayOf(Context::class.java, String::class.java), this, thunder, false, 9374)
                return
            }
        }
        // The check catches only an empty id, because the parameter type does not allow null. The
        // fallback goes through showGameHome, which runs its own hook check.
        if (TextUtils.isEmpty(gameId)) {
            showGameHome(context)
            return
        }
        // The id is sent as the game_id field: for gameId "42", the route receives
        // {"game_id":"42"}.
        FlutterRouterHandler.enterIntoFlutter(context, "cbg://game_center_detail", JSONObject().put("game_id", gameId))
    }

}
