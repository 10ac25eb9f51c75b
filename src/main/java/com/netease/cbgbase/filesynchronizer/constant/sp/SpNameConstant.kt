/*
 * Names of the SharedPreferences files used by the synchronizer module.
 */
package com.netease.cbgbase.filesynchronizer.constant.sp

internal const val FILE_INFO_SP_NAME = "file_info"

internal const val FILE_SYNC_SETTING = "cbg_file_sync_setting"
