package com.netease.cbg.business.gamedownload

import com.netease.cbg.CbgApp
import com.netease.cbgbase.sp.SettingPrefs

/**
 * String values kept across launches in their own preferences file: CpsApkDownloadManager's list
 * of downloads started but not finished.
 */
object KeyValueStorage {
    private val prefs: SettingPrefs by lazy { SettingPrefs(CbgApp.getContext(), "key_value_storage") }

    fun getString(key: String): String? = prefs.getString(key, null)

    fun putString(key: String, value: String?) {
        prefs.putString(key, value)
    }
}
