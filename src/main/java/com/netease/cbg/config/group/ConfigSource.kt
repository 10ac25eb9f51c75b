package com.netease.cbg.config.group

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.netease.cbg.util.WebViewUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Where config groups take their values from: a config file's JSON (each group reads the array
 * under its key) and its defaults, the client's params the items are matched against, and a notice
 * to the groups when the file changes.
 */
interface ConfigSource {
    fun getConfigJson(): JSONObject

    fun getDefaultConfigJson(): JSONObject?

    fun getMatchParams(): Map<String, Any?>

    /** The product the source's file belongs to, or null for the app-wide one. */
    fun product(): String?

    fun addListener(listener: ConfigChangeListener)
}

/** Told when the source's file changed; answers whether its selected config changed. */
interface ConfigChangeListener {
    fun onSourceChanged(): Boolean

    fun configKey(): String
}

/** A config held as JSON: the item a group selected from its source. */
open class JsonConfig {
    var config: JSONObject? = null
}

/** A list read from a JsonConfig's array under a key, one item per element. */
class JsonArrayList<T>(
    private val key: String,
    private val jsonConfig: JsonConfig,
    private val parser: (JSONArray, Int) -> T
) {
    /** The items of the config's current array; null when it has none. */
    fun items(): List<T>? {
        val array = jsonConfig.config?.optJSONArray(key) ?: return null
        return (0 until array.length()).map { parser(array, it) }
    }

    /** The same items, an empty list when the config has none. */
    val datas: List<T>
        get() = items() ?: emptyList()
}

/** Opens an H5 page of the app in the app's web page; statusBarFollowTheme tells the page how to color the status bar. */
object H5Navigator {
    const val KEY_STATUS_BAR_FOLLOW_THEME = "key_status_bar_follow_theme"

    fun open(context: Context, url: String, statusBarFollowTheme: Int, newTask: Boolean) {
        val extras = Bundle()
        extras.putInt(KEY_STATUS_BAR_FOLLOW_THEME, statusBarFollowTheme)
        val starter = if (newTask || context !is Activity) context.applicationContext else context
        WebViewUtil.openUrl(starter, url, null, extras)
    }
}
