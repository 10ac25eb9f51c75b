/*
 * Derives the app skin from the extraConfig of the advertisement that AdvertiseManager.getAppSkin
 * returns: bottom bar tab colors and icons, home entrance icons, and background strings. Each
 * public getter first calls checkAndLoadSkin and then reads the cached fields. checkAndLoadSkin
 * reparses only when the advertisement or its config text has changed. Before a reparse every
 * cache is cleared, so a removed or empty config leaves the getters returning empty strings, null
 * or empty lists. In every method, when the companion's thunder is set and ThunderUtil.canDrop
 * accepts the call, ThunderUtil's result replaces the method body.
 */
package com.netease.cbg.skin

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import com.netease.cbg.common.AdvertiseManager
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.ViewHelper
import com.netease.cbgbase.advertise.Advertise
import org.json.JSONObject

class AppSkin constructor(
    private val advertiseLoader: AdvertiseManager
) {

    /**
     * Holds the config text of the last parse. It starts empty, and when the advertisement is null
     * it becomes the string "null", because toString is called on a null receiver.
     */
    private var lastAdvertiseStr: String = ""
    /**
     * Compared with equals against the newly fetched advertisement, so an unchanged advertisement
     * skips all work.
     */
    private var lastAdvertise: Advertise? = null

    // 底部栏信息
    private var homeEntranceBg: String? = null
    private var navigationBg: String? = null
    /**
     * Keeps each tab's raw JSON object even when it has no colors, so icon lookups still work.
     */
    private var tabInfoMap: HashMap<String, JSONObject> = HashMap()
    /**
     * Only tabs whose object has both color and color2 get an entry here.
     */
    private var tabColorsMap: java.util.HashMap<String, ColorStateList> = HashMap()
    /**
     * getHomeEntranceIconList returns this list as is, so callers hold the live list that later
     * reparses clear and refill.
     */
    private var homeEntranceIconList: ArrayList<String> = ArrayList()


    private fun getAdvertise():Advertise?{
        if(thunder !=null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 8566)){
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 8566) as Advertise?
        }
        return advertiseLoader.getAppSkin()
    }

    private fun checkAndLoadSkin() {
        if(thunder !=null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 8567)){
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 8567)
            return
        }
        val advertise =getAdvertise()
        if (lastAdvertise == advertise) {
            return
        }
        lastAdvertise = advertise
        // A different advertisement object with the same config text still stops here. A null
        // advertisement gives "null", which differs from the initial empty string, so the caches
        // are cleared once.
        val extraConfigStr = advertise?.extraConfig.toString()
        if (TextUtils.equals(extraConfigStr, lastAdvertiseStr)) {
            return
        }
        // 先清空
        tabInfoMap.clear()
        tabColorsMap.clear()
        homeEntranceIconList.clear()
        homeEntranceBg = ""
        navigationBg = ""
        // Recorded before the empty and null checks, so an empty or absent config is not processed
        // again on the next call.
        lastAdvertiseStr = extraConfigStr
        if (TextUtils.isEmpty(extraConfigStr)) {
            return
        }
        if (advertise == null) {
            return
        }

        // 解析数据
        val navigationIcons = advertise.extraConfig.getString("navigation_icons")
        val homeEntranceIcons = advertise.extraConfig.getString("home_entrance_icons")
        // The background strings stay set even if icon parsing fails later.
        homeEntranceBg = advertise.extraConfig?.getString("home_entrance_bg")
        navigationBg = advertise.extraConfig?.getString("navigation_background")
        
        // 解析底部栏
        if (!TextUtils.isEmpty(navigationIcons)) {
            // Each part is parsed under its own catch, so bad navigation JSON or a bad color still
            // lets the home entrance icons load. The maps keep any entries parsed before the
            // failure.
            try {
                parseNavigationIcons(navigationIcons)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 解析首页入口
        if (!TextUtils.isEmpty(homeEntranceIcons)) {
            try {
                parseHomeEntranceIcon(homeEntranceIcons)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    fun getHomeEntranceBg(): String? {
        if(thunder !=null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 8568)){
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 8568) as String?
        }
        checkAndLoadSkin()
        return homeEntranceBg
    }

    fun getNavigationBg(): String? {
        if(thunder !=null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 8569)){
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 8569) as String?
        }
        checkAndLoadSkin()
        return navigationBg
    }

    fun getHomeEntranceIconList(): List<String> {
        if(thunder !=null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 8570)){
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 8570) as List<String>
        }
        checkAndLoadSkin()
        return homeEntranceIconList
    }

    private fun parseHomeEntranceIcon(homeEntranceIconStr: String) {
        if(thunder !=null && ThunderUtil.canDrop(arrayOf<Any?>(homeEntranceIconStr), arrayOf<Class<*>> (String::class.java ), this, thunder, false, 8571)){
            ThunderUtil.dropVoid(arrayOf<Any?>(homeEntranceIconStr), arrayOf<Class<*>> (String::class.java), this, thunder, false, 8571)
            return
        }
        // A non-empty list is filled only here; a skin change empties it before parsing.
        homeEntranceIconList.clear()
        // For example, " a " and " b " on two lines give ["a", "b"]; a blank line in the middle
        // gives an empty entry.
        homeEntranceIconStr.trim()
                .split('\n').forEach {
                    homeEntranceIconList.add(it.trim())
                }
    }


    private fun parseNavigationIcons(iconUrlsStr: String) {
        if(thunder !=null && ThunderUtil.canDrop(arrayOf<Any?>(iconUrlsStr), arrayOf<Class<*>> (String::class.java ), this, thunder, false, 8572)){
            ThunderUtil.dropVoid(arrayOf<Any?>(iconUrlsStr), arrayOf<Class<*>> (String::class.java), this, thunder, false, 8572)
            return
        }
        // These are cleared here as well as in checkAndLoadSkin, so this method rebuilds both maps
        // on its own.
        tabColorsMap.clear()
        tabInfoMap.clear()
        val iconUrlsStr = iconUrlsStr.trim()
        // Expects an object that maps each tab key to an object with optional color, color2, icon,
        // icon2, icon_return_top and icon_app fields.
        val jsonObject = JSONObject(iconUrlsStr)
        val keySet = jsonObject.keys()
        for (key in keySet) {
            val jsonObject1 = jsonObject.getJSONObject(key)
            if (jsonObject1.has("color") && jsonObject1.has("color2")) {

                // Color.parseColor throws on a color string it cannot read. That ends the loop,
                // and checkAndLoadSkin catches the exception.
                val color = Color.parseColor(jsonObject1.optString("color"))
                val color2 = Color.parseColor(jsonObject1.optString("color2"))

                val colorStateList =
                    ViewHelper.buildTextColorStateList(
                        color,
                        color2
                    )
                tabColorsMap.put(key, colorStateList)
            }
            tabInfoMap[key] = jsonObject1
        }
    }

    fun getTabSkinTextColor(tabKey: String): ColorStateList? {
        if(thunder !=null && ThunderUtil.canDrop(arrayOf<Any?>(tabKey), arrayOf<Class<*>> (String::class.java ), this, thunder, false, 8573)){
            return ThunderUtil.drop(arrayOf<Any?>(tabKey), arrayOf<Class<*>> (String::class.java), this, thunder, false, 8573) as ColorStateList?
        }
        checkAndLoadSkin()
        // Null when the tab lacks either color or when no skin is loaded.
        return tabColorsMap.get(tabKey)
    }

    fun getTabSkinDrawableUrl(tabKey: String): String? {
        if(thunder !=null && ThunderUtil.canDrop(arrayOf<Any?>(tabKey), arrayOf<Class<*>> (String::class.java ), this, thunder, false, 8574)){
            return ThunderUtil.drop(arrayOf<Any?>(tabKey), arrayOf<Class<*>> (String::class.java), this, thunder, false, 8574) as String?
        }
        checkAndLoadSkin()
        // optString gives an empty string when the tab exists without this field; the map lookup
        // gives null when the tab is unknown.
        return tabInfoMap.get(tabKey)?.optString("icon")
    }

    fun getTabSkinDrawableUrl2(tabKey: String): String? {
        if(thunder !=null && ThunderUtil.canDrop(arrayOf<Any?>(tabKey), arrayOf<Class<*>> (String::class.java ), this, thunder, false, 8575)){
            return ThunderUtil.drop(arrayOf<Any?>(tabKey), arrayOf<Class<*>> (String::class.java), this, thunder, false, 8575) as String?
        }
        checkAndLoadSkin()
        return tabInfoMap.get(tabKey)?.optString("icon2")
    }

    fun getTabSkiDrawableReturnToTop(tabKey: String): String? {
        if(thunder !=null && ThunderUtil.canDrop(arrayOf<Any?>(tabKey), arrayOf<Class<*>> (String::class.java ), this, thunder, false, 8576)){
            return ThunderUtil.drop(arrayOf<Any?>(tabKey), arrayOf<Class<*>> (String::class.java), this, thunder, false, 8576) as String?
        }
        checkAndLoadSkin()
        return tabInfoMap.get(tabKey)?.optString("icon_return_top")
    }

    fun getTabSkiDrawableAppIcon(tabKey: String): String? {
        if(thunder !=null && ThunderUtil.canDrop(arrayOf<Any?>(tabKey), arrayOf<Class<*>> (String::class.java ), this, thunder, false, 8577)){
            return ThunderUtil.drop(arrayOf<Any?>(tabKey), arrayOf<Class<*>> (String::class.java), this, thunder, false, 8577) as String?
        }
        checkAndLoadSkin()
        // Reads icon_app with the same lookup rules as the other icon getters: an empty string for
        // a missing field, null for an unknown tab.
        return tabInfoMap.get(tabKey)?.optString("icon_app")
    }
    companion object {
        @JvmField
        var thunder: Thunder? = null;
    }
}
