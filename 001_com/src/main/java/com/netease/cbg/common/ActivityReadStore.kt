package com.netease.cbg.common

import com.netease.cbg.CbgApp
import com.netease.cbgbase.setting.SettingStore
import com.netease.cbgbase.setting.item.BooleanSetting
import com.netease.cbgbase.setting.item.StringSetSetting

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
}
