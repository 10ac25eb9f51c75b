/*
 * Opens the private sync-setting preferences on first access; FileSynchronizer.context must
 * already be set.
 */
package com.netease.cbgbase.filesynchronizer

import android.content.Context
import com.netease.cbgbase.filesynchronizer.constant.sp.FILE_SYNC_SETTING

internal object SyncSetting {

    var mPrefs = FileSynchronizer.context.getSharedPreferences(FILE_SYNC_SETTING, Context.MODE_PRIVATE)

}
