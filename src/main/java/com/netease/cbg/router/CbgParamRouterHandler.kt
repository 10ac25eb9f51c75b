/*
 * Keeps a synchronized map of login and product values and returns a chosen subset of it to
 * callers of the "get_params" path. setupParams fills the map from the account manager and the
 * current product, and the router only reads it. A request therefore sees whatever the last
 * setupParams call stored. Keys whose value is null are left out of the response.
 */
package com.netease.cbg.router

import android.text.TextUtils
import com.netease.cbg.common.AccountManager as LoginInformation
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.util.CrashReporter
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.util.JsonUtil2
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.BasePathRouterHandler
import org.json.JSONObject
import java.util.Collections

object CbgParamRouterHandler : BaseDispatcherRouterHandler("cbg_params") {

    val cbgPrams = Collections.synchronizedMap(HashMap<String, Any?>())

    fun setupParams() {
        try {
            // 登录角色
            val loginRole = LoginInformation.getInstance().currentLoginRole
            if (loginRole != null) {
                cbgPrams["roleid"] =
                    LoginInformation.getInstance().currentLoginRole.role.roleid
                cbgPrams["urs"] =
                    LoginInformation.getInstance().currentLoginRole.role.urs
            } else {
                // Writing explicit nulls clears the previous role's values, so a logged-out state
                // does not return an old roleid or urs.
                cbgPrams["roleid"] = null
                cbgPrams["urs"] = null
            }
            cbgPrams["product"] = ProductFactory.getCurrent()?.gameName
            cbgPrams["xyq_search_keyword"] = getXyqKeyWordFirst()
            cbgPrams["serverid"] =
                ProductFactory.getCurrent()?.gameData?.getSelectedServerId()
        } catch (e: Exception) {
            LogHelper.log("CbgParamRouterHandler", "setup fail")
            CrashReporter.reportThrowable(e)
        }
    }

    /**
     * Returns the first entry of the stored search-history JSON array. It returns null when there
     * is no product, the stored text is empty, parsing yields null or the list is empty. For
     * example, ["sword","bow"] gives "sword".
     */
    private fun getXyqKeyWordFirst(): String? {
        if (ProductFactory.getCurrent() == null) {
            return null
        }
        val words = ProductFactory.getCurrent().gameData.historySearchWords
        val historySearchWordsContent = words.get()
        if (TextUtils.isEmpty(historySearchWordsContent)) {
            return null
        }
        val searchHistoryWords: List<String>? =
            JsonUtil2.fromJsonList(historySearchWordsContent, Array<String>::class.java)
        if (searchHistoryWords != null) {
            if (searchHistoryWords.isNotEmpty()) {
                return searchHistoryWords.first()
            }
            return null
        }
        return null
    }

    init {
        register(object : BasePathRouterHandler("get_params") {

            override fun router(request: Request, callback: XRouter.Callback?) {
                val result = JSONObject()
                val keys = request.params.optString("keys")
                // A missing "keys" parameter splits into one empty key that matches nothing, so
                // the result is an empty object. Keys are not trimmed, so "roleid, urs" looks up "
                // urs".
                keys.split(",").forEach { key ->
                    if (cbgPrams.containsKey(key) && cbgPrams[key] != null) {
                        result.put(key, cbgPrams[key])
                    }
                }
                val responseData = JSONObject().put("result", result)
                callback?.onResult(true, responseData)
            }
        })
    }
}
