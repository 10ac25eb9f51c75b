package com.netease.cbg.business.gamedownload

import com.netease.cbgbase.filesynchronizer.model.FileInfo
import com.netease.cbgbase.filesynchronizer.model.FileProgressInfo

/**
 * The caller's side of one CPS game apk download (CpsApkDownloadManager.startDownload): the
 * product and title its notification shows, and the download's steps as they happen.
 */
interface ApkDownloadListener {
    fun getProduct(): String

    fun getNotificationTitle(): String

    fun onDownloadStart(fileInfoList: List<FileInfo>)

    fun onDownloadProgress(progressInfo: FileProgressInfo)

    fun onDownloadSuccess()

    fun onDownloadFailed(failedList: List<FileInfo>)

    /** The disk could not hold the file (okdownload's pre-allocation failed). */
    fun onPreAllocateFailed()

    fun onDownloadFinish(fileInfoList: List<FileInfo>)
}
