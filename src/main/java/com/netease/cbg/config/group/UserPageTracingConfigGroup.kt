/*
 * Decides whether a URL plus its params is on the white_list_match list of the
 * user_page_tracing_config group, which is bound to PathItem entries through JSON by
 * parsePathItem. Unlike the request-for-game variant, it takes a full URL, parses it with Uri,
 * compares only the path component and falls back to the act query parameter. Any Throwable during
 * matching turns into false. The path setter, parsePathItem and matchesWhiteList each consult a
 * static thunder first; when it is set and ThunderUtil.canDrop agrees, ThunderUtil.drop or
 * dropVoid handles the call instead of the body.
 */
package com.netease.cbg.config.group

import android.net.Uri
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.json.CbgKeep
import com.netease.cbg.config.group.ConfigGroup as BaseConfigGroup
import com.netease.cbg.config.group.JsonArrayList as ListConfigItem
import org.json.JSONArray

class UserPageTracingConfigGroup(configSource: ConfigSource) : BaseConfigGroup("user_page_tracing_config", configSource) {

    @CbgKeep
    class PathItem {
        var path: String = ""
            set(value) {
                val currentThunder = thunder
                val classes = arrayOf<Class<*>>(String::class.java)
                if (currentThunder != null &&
                    ThunderUtil.canDrop(arrayOf<Any?>(value), classes, this, currentThunder, false, 872)
                ) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), classes, this, currentThunder, false, 872)
                    return
                } else {
                    ThunderUtil.canTrace(872)
                }
                // Assigned only after the check; a dropped call leaves the previous value, "" by
                // default.
                field = value
            }
        /**
         * Null or empty accepts any act.
         */
        var act: List<String>? = emptyList()

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        private fun parsePathItem(array: JSONArray, i: Int): PathItem {
            val currentThunder = thunder
            val classes = arrayOf<Class<*>>(JSONArray::class.java, Int::class.java)
            if (currentThunder != null &&
                ThunderUtil.canDrop(arrayOf<Any?>(array, i), classes, null, currentThunder, true, 871)
            ) {
                return ThunderUtil.drop(arrayOf<Any?>(array, i), classes, null, currentThunder, true, 871) as PathItem
            } else {
                ThunderUtil.canTrace(871)
            }
            return JsonUtils.fromJson(array.optJSONObject(i).toString(), PathItem::class.java)
        }
    }

    private val pathItems = ListConfigItem(
        "white_list_match", this
    ) { array, i ->
        parsePathItem(
            array,
            i
        )
    }

    /**
     * Takes a read-only Map, so the classes array below lists Map.class to mirror the declared
     * parameter types.
     */
    fun matchesWhiteList(url: String, params: Map<String, String>
    ): Boolean {
        val currentThunder = thunder
        val classes = arrayOf<Class<*>>(String::class.java, Map::class.java)
        if (currentThunder != null &&
            ThunderUtil.canDrop(arrayOf<Any?>(url, params), classes, this, currentThunder, false, 870)
        ) {
            // This branch sits outside the try, so it is not covered by the catch below.
            return ThunderUtil.drop(arrayOf<Any?>(url, params), classes, this, currentThunder, false, 870) as Boolean
        } else {
            ThunderUtil.canTrace(870)
        }
        return try {
            val uri = Uri.parse(url)
            var act = params["act"]

            // Fall back to the query parameter when the params carry no act
            if (act.isNullOrEmpty()) {
                // Example: for the URL "/list?act=view" with params lacking act, act becomes
                // "view"; a non-empty act in params always wins over the query.
                act = uri.getQueryParameter("act")
            }

            val whiteListMatchList = pathItems.datas
            for (pathItem in whiteListMatchList) {
                val pathItemAct = pathItem.act
                // A URI whose path is null matches no entry, since uri.path is compared by
                // equality.
                val isMatchPath = pathItem.path == uri.path
                // With act still null, only entries with a null or empty act list can match.
                val isMatchAct = pathItemAct.isNullOrEmpty() || pathItemAct.contains(act)
                if (isMatchPath && isMatchAct) {
                    return true
                }
            }
            false
        } catch (th: Throwable) {
            false
        }
    }
}
