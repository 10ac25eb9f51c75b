package com.netease.cbg.common

import com.netease.cbg.CbgApp
import com.netease.cbg.config.AppConfigManager
import com.netease.cbg.config.UpdatableResourceManager
import com.netease.cbgbase.setting.SettingStore
import com.netease.cbgbase.setting.item.BooleanSetting
import com.netease.cbgbase.setting.item.StringSetSetting
import java.io.File

/**
 * Which of the advertised activity pages ("activity_webview" advertises) the user has already
 * opened. Each advertise refresh syncs the store with the ids on offer: read marks of activities
 * that are gone are dropped, and, when asked to, it records whether an unread activity is on offer.
 */
object ActivityReadStore : SettingStore(CbgApp.getContext(), "activity_read_store") {
    private val readIds = StringSetSetting("key_read_activity_ids", this)
    val hasNewActivity = BooleanSetting("key_has_new_activity", this)

    fun syncActivityIds(activityIds: List<String>, checkForNewPopup: Boolean) {
        val kept = readIds.all.filter { activityIds.contains(it) }.toSet()
        readIds.value = kept
        if (checkForNewPopup) {
            hasNewActivity.setValue(activityIds.any { !kept.contains(it) })
        }
    }

    fun markRead(activityId: String) {
        readIds.add(activityId)
    }

    /**
     * The local copy of a file of the activity pages (LocalH5ResHook serves it to the web view): a URL
     * under the remote folder of the updatable static files maps to the same relative path in the
     * updatable resource folder, e.g. ".../updatable/act/a.js" to "updatable_resource/act/a.js".
     * Null for other URLs; the caller checks that the file exists.
     */
    fun getFile(url: String): File? {
        val remoteRoot = AppConfigManager.getInstance().getRemotePath("")
        val index = url.indexOf(remoteRoot)
        if (index < 0) {
            return null
        }
        val relativePath = url.substring(index + remoteRoot.length)
        if (relativePath.isEmpty()) {
            return null
        }
        val root = File(UpdatableResourceManager.getInstance().updatableDir, "")
        val file = File(root, relativePath)
        return try {
            if (file.canonicalPath.startsWith(root.canonicalPath + File.separator)) file else null
        } catch (e: java.io.IOException) {
            null
        }
    }
}
