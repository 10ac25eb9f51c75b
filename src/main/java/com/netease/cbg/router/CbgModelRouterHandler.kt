/*
 * Builds a GameModel for the "game_model" path of the "cbg_model" dispatcher. The model holds the
 * current product's game name and, outside the Xyq app type, the icon of the default game from
 * GameListConfig2. The model is serialized with Gson and parsed into an org.json object, so it
 * nests under "game_model" as an object rather than a string.
 */
package com.netease.cbg.router

import com.google.gson.Gson
import com.netease.cbg.common.AppType
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.GameListConfig2
import com.netease.cbg.models.GameModel
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.BasePathRouterHandler
import org.json.JSONObject

object CbgModelRouterHandler : BaseDispatcherRouterHandler("cbg_model") {

    override val gson = Gson()

    init {
        register(object : BasePathRouterHandler("game_model") {

            override fun router(request: Request, callback: XRouter.Callback?) {
                val gameContext = ProductFactory.getCurrent()
                if (gameContext == null) {
                    callback?.onResult(false, null)
                    return
                }
                val gameModel = GameModel()
                gameModel.currentGame = ProductFactory.getCurrent().gameName
                val info = GameListConfig2.getInstance().getGame(
                    ProductFactory.getDefaultGameName()
                )
                // When the default game is missing from the config, info is null and urlIcon stays
                // unset.
                if (!AppType.getInstance().isXyq) {
                    gameModel.urlIcon = info?.icon
                }
                val dataJson = gson.toJson(gameModel)
                val responseData = JSONObject().put("game_model", JSONObject(dataJson))
                callback?.onResult(true, responseData)
            }
        })
    }
}
