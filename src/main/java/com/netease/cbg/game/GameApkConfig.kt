package com.netease.cbg.game

import com.netease.cbg.business.gamedownload.CpsGameInfo
import com.netease.cbgbase.staticfile.config.JsonConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * The product config's "game_apk_config": the official game package the app offers for download
 * ("game_info": download_url, md5, package_name, product, version_name, version_code, apk_size,
 * app_channel), the scenes where the download / update / reinstall tips show, the days between two
 * tips, the install-failure reasons the user can report and the install guide link.
 */
class GameApkConfig(private val json: JsonConfig) {

    /** The config as a whole, under the name the install dialogs read it (getValue()). */
    fun getValue(): GameApkConfig = this

    private fun obj(): JSONObject = json.value() ?: JSONObject()

    private fun scenes(key: String): List<String> {
        val array: JSONArray = obj().optJSONArray(key) ?: return emptyList()
        return (0 until array.length()).map { array.optString(it) }
    }

    /** A scene list holding "" or "all" lets the tip show on every scene. */
    private fun inScenes(key: String, scene: String): Boolean {
        val list = scenes(key)
        return list.contains(scene) || list.contains("") || list.contains("all")
    }

    fun isDownloadTipScene(scene: String): Boolean = inScenes("download_tip_scenes", scene)

    fun isUpdateTipScene(scene: String): Boolean = inScenes("update_tip_scenes", scene)

    fun isReinstallTipScene(scene: String): Boolean = inScenes("reinstall_tip_scenes", scene)

    fun getTipsIntervalDays(): IntValue = IntValue(obj().optInt("tips_interval_days", 1))

    fun getFeedbackReasons(): Items = Items(scenesOf(obj().optJSONArray("install_fail_reasons")))

    fun getInstallFailFeedback(): Reasons = Reasons(getFeedbackReasons().getItems())

    fun getInstallGuideUrl(): String = obj().optString("install_guide_url")

    fun getGuideLink(): String = getInstallGuideUrl()

    fun getGameInfo(): CpsGameInfo? {
        val info = obj().optJSONObject("game_info") ?: return null
        return CpsGameInfo().apply {
            download_url = info.optString("download_url")
            md5 = info.optString("md5")
            package_name = info.optString("package_name")
            product = info.optString("product")
            version_name = info.optString("version_name")
            app_channel = info.optString("app_channel")
            last_check_time = info.optString("last_check_time")
            version_code = info.optInt("version_code")
            apk_size = info.optLong("apk_size")
            min_sdk_version = info.optInt("min_sdk_version")
            target_sdk_version = info.optInt("target_sdk_version")
        }
    }

    private fun scenesOf(array: JSONArray?): List<String> =
        if (array == null) emptyList() else (0 until array.length()).map { array.optString(it) }

    class IntValue(private val value: Int) {
        fun value(): Int = value
    }

    class Items(private val items: List<String>) {
        fun getItems(): List<String> = items
    }

    class Reasons(private val reasons: List<String>) {
        fun getReasons(): List<String> = reasons
    }
}
