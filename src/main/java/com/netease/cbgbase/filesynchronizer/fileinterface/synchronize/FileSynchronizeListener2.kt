/*
 * Abstract listener with empty finish, per-file and progress callbacks, so a subclass only
 * implements onDownloadStart, onDownloadSuccess and onDownloadFailed.
 */
package com.netease.cbgbase.filesynchronizer.fileinterface.synchronize

import com.netease.cbgbase.filesynchronizer.model.FileInfo

/**
 * @describe 空实现
 */
abstract class FileSynchronizeListener2 : IFileSynchronizeListener {

    override fun beforeOneFileDownloaded(fileInfo: FileInfo) {
    }

    override fun onDownloadFinish(fileInfoList: List<FileInfo>) {
    }


    override fun onDownloadFileListProgress(fileIndex: Int, fileCount: Int, percent: Int, isLast: Boolean) {
    }
}
