/*
 * Exposes app settings to router callers through three sub-handlers named set, get and delete,
 * each reading group, key and type from the request parameters. Every handler gets its store from
 * getSettingPrefs, which keeps one SettingPrefs per group name for the lifetime of this singleton,
 * so repeated calls for a group reuse one instance. Values travel as JSON: set reads "value", get
 * falls back to "default" and replies with {"value": ...}, and string sets are JSON arrays.
 */
package com.netease.cbgbase.router.handler

import android.content.Context
import android.text.TextUtils
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.sp.SettingPrefs
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.SimpleRouterHandler
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap
import java.util.HashSet

object SettingRouter:BaseDispatcherRouterHandler("/setting", "xrouter") {

    /**
     * Keyed by group name; entries are added on first use and never removed here, each built with
     * the Context of the request that first asked for that group.
     */
    private val settingPrefsCache = HashMap<String, SettingPrefs>()

    init{
        register(object: SimpleRouterHandler("set") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                // optString yields an empty string for a missing group, which makes
                // getSettingPrefs return null and turns every write below into a no-op through the
                // safe calls.
                val group = request.params().optString("group")
                val key = request.params().optString("key")
                // opt keeps the raw JSON value, so only string types can match the branches below;
                // a numeric or missing type falls to the warning branch.
                val type = request.params().opt("type")
                val prefs = getSettingPrefs(request.context(), group)
                when (type) {
                    "int" -> {
                        // optInt coerces the JSON value and gives 0 when it is missing or not
                        // numeric, so {"value":"7"} stores 7 and an absent value stores 0.
                        prefs?.putInt(key, request.params().optInt("value"))
                    }
                    "string" -> {
                        prefs?.putString(key, request.params().optString("value"))
                    }
                    "long" -> {
                        prefs?.putLong(key, request.params().optLong("value"))
                    }
                    "bool" -> {
                        prefs?.putBoolean(key, request.params().optBoolean("value"))
                    }
                    "string_set" -> {
                        val array: JSONArray? = request.params().optJSONArray("value")
                        val set = HashSet<String>()
                        if (array != null) {
                            var i = 0
                            val length = array.length()
                            while (i < length) {
                                // Each element is stringified, so [1, "a"] is stored as the set
                                // {"1", "a"}; duplicates collapse, and a missing or non-array
                                // value stores an empty set.
                                set.add(array.get(i).toString())
                                i++
                            }
                        }
                        prefs?.putStringSet(key, set)
                    }
                    else -> {
                        LogHelper.warn("setting", "not support type:" + request.params())
                    }
                }
                // Success is reported whichever branch ran, including the unsupported-type and
                // empty-group cases.
                if (callback != null) {
                    callback.onResult(true, null)
                }
            }
        })
        register(object: SimpleRouterHandler("get") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                val group = request.params().optString("group")
                val key = request.params().optString("key")
                val prefs = getSettingPrefs(request.context(), group)
                var value: Any? = null
                when (request.params().opt("type")) {
                    "int" -> {
                        val default = request.params().optInt("default", 0)
                        // The default serves both as the store's fallback and as the answer when
                        // no store exists; with no group and no default an int read returns 0.
                        value = prefs?.getInt(key, default) ?: default
                    }
                    "string" -> {
                        val default = request.params().optString("default", "")
                        value = default
                        try {
                            value = prefs?.getString(key, default) ?: default
                        } catch (e: ClassCastException) {
                            e.printStackTrace()
                            // JSONObject.put removes the key for a null value, so a stored entry
                            // of another type yields a reply of {} rather than a value; an
                            // unsupported type likewise replies {}.
                            value = null
                        }
                    }
                    "long" -> {
                        val default = request.params().optLong("default", 0L)
                        value = prefs?.getLong(key, default) ?: default
                    }
                    "bool" -> {
                        val default = request.params().optBoolean("default", false)
                        value = prefs?.getBoolean(key, default) ?: default
                    }
                    "string_set" -> {
                        val array: JSONArray? = request.params().optJSONArray("default")
                        val set = HashSet<String>()
                        if (array != null) {
                            var i = 0
                            val length = array.length()
                            while (i < length) {
                                set.add(array.get(i).toString())
                                i++
                            }
                        }
                        // The set is returned as a JSON array in the iteration order of whichever
                        // set comes back.
                        val strings = prefs?.getStringSet(key, set) ?: set
                        val array2 = JSONArray()
                        for (str in strings) {
                            array2.put(str)
                        }
                        value = array2
                    }
                    else -> {
                        LogHelper.warn("setting", "not support type:" + request.params())
                    }
                }
                if (callback != null) {
                    callback.onResult(true, JSONObject().put("value", value))
                }
            }
        })
        register(object: SimpleRouterHandler("delete") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                val group = request.params().optString("group")
                val key = request.params().optString("key")
                val prefs = getSettingPrefs(request.context(), group)
                // With an empty group prefs is null and nothing is removed, yet success is still
                // reported.
                prefs?.remove(key)
                if (callback != null) {
                    callback.onResult(true, null)
                }
            }
        })
    }

    // One cached prefs instance per group; an empty group has none.
    fun getSettingPrefs(context: Context, group: String): SettingPrefs? {
        if (TextUtils.isEmpty(group)) {
            return null
        }
        // Entries are created once per distinct group string, so "a" and "A" get separate stores.
        val res = if (!settingPrefsCache.containsKey(group)) {
            val store  = SettingPrefs(context, group)
            settingPrefsCache[group] = store
            store
        } else {
            settingPrefsCache[group]
        }
        return res
    }
}
