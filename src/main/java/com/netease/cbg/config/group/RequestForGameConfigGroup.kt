/*
 * Reads the white_list_match array of the request_for_game_config group into PathItem entries and
 * answers whether a request path plus its act parameter is whitelisted. parsePathItem binds each
 * array element to a PathItem through JSON, and matchesWhiteList scans the resulting list. The
 * path setter, parsePathItem and matchesWhiteList each check a static thunder first: when it is
 * set and ThunderUtil.canDrop agrees, the call goes to ThunderUtil.drop or dropVoid and the normal
 * body is skipped; otherwise canTrace runs and the body continues.
 */
package com.netease.cbg.config.group

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.json.CbgKeep
import com.netease.cbg.config.group.ConfigGroup as BaseConfigGroup
import com.netease.cbg.config.group.JsonArrayList as ListConfigItem
import org.json.JSONArray

class RequestForGameConfigGroup(configSource: ConfigSource) : BaseConfigGroup("request_for_game_config", configSource) {

    @CbgKeep
    class PathItem {
        var path: String = ""
            set(value) {
                val currentThunder = thunder
                val classes = arrayOf<Class<*>>(String::class.java)
                if (currentThunder != null &&
                    ThunderUtil.canDrop(arrayOf<Any?>(value), classes, this, currentThunder, false, 854)
                ) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), classes, this, currentThunder, false, 854)
                    return
                } else {
                    ThunderUtil.canTrace(854)
                }
                // Assigned only after the check; when the call is dropped, the field keeps its
                // previous value, "" by default.
                field = value
            }
        /**
         * Null or empty means the entry accepts any act, even a missing one.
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
                ThunderUtil.canDrop(arrayOf<Any?>(array, i), classes, null, currentThunder, true, 853)
            ) {
                return ThunderUtil.drop(arrayOf<Any?>(array, i), classes, null, currentThunder, true, 853) as PathItem
            } else {
                ThunderUtil.canTrace(853)
            }
            return JsonUtils.fromJson(array.optJSONObject(i).toString(), PathItem::class.java)
        }
    }

    /**
     * Bound to the white_list_match key of this group; each element index is converted by
     * parsePathItem.
     */
    private val pathItems = ListConfigItem(
        "white_list_match", this
    ) { array, i ->
        parsePathItem(
            array,
            i
        )
    }

    fun matchesWhiteList(path: String, params: HashMap<String, String>
    ): Boolean {
        val currentThunder = thunder
        val classes = arrayOf<Class<*>>(String::class.java, HashMap::class.java)
        if (currentThunder != null &&
            ThunderUtil.canDrop(arrayOf<Any?>(path, params), classes, this, currentThunder, false, 852)
        ) {
            return ThunderUtil.drop(arrayOf<Any?>(path, params), classes, this, currentThunder, false, 852) as Boolean
        } else {
            ThunderUtil.canTrace(852)
        }
        // Null when params has no act; such a request matches only entries whose act list is null
        // or empty, because contains(null) is false.
        val act = params["act"]
        val whiteListMatchList = pathItems.datas
        for (pathItem in whiteListMatchList) {
            val pathItemAct = pathItem.act
            // Exact string comparison, so "/a/" or "/a?x=1" does not match an entry path "/a".
            val isMatchPath = pathItem.path == path
            // Example: an entry {path "/a", act ["buy"]} matches path "/a" with act "buy" but not
            // with act "sell".
            val isMatchAct = pathItemAct.isNullOrEmpty() || pathItemAct.contains(act)
            if (isMatchPath && isMatchAct) {
                return true
            }
        }
        // Also the result when the list is empty.
        return false
    }
}
