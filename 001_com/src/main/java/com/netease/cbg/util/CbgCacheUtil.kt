package com.netease.cbg.util

import com.netease.cbg.CbgApp
import com.netease.cbgbase.store.SettingStore
import com.netease.cbgbase.util.FileUtil2

object CbgCacheUtil {

    fun putCacheString(key: String, value: String, group: String) {
        SettingStore.getInstance(CbgApp.getContext(), group).put(key, value)
    }

    /**
     * Any read failure is printed and reported as null, same as a missing key.
     */
    fun readCache(key: String, group: String): String? {
        try {
            val stream = SettingStore.getInstance(CbgApp.getContext(), group).getStream(key)
            if (stream != null) {
                return FileUtil2.readString(stream)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
