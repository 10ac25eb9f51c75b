/*
 * Stores and reads string values in a disk store opened per group under the app context, so
 * readCache only finds a value written by putCacheString with the same key and group.
 */
package com.netease.cbg.util

import com.netease.cbg.CbgApp
import com.netease.cbgbase.cache.DiskCache as SettingStore
import com.netease.cbgbase.util.FileUtil2

object CbgCacheUtil {

    fun putCacheString(key: String, value: String, group: String) {
        SettingStore.open(CbgApp.getContext(), group).put(key, value)
    }

    fun readCache(key: String, group: String): String? {
        try {
            // Returns null both when no stream exists for the key and when opening or reading
            // throws; the exception is only printed.
            val stream = SettingStore.open(CbgApp.getContext(), group).openStream(key)
            if (stream != null) {
                return FileUtil2.readString(stream)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
