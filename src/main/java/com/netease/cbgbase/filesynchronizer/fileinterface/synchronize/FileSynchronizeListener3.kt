/*
 * Abstract listener with empty success, failure, per-file and progress callbacks, so a subclass
 * only implements onDownloadStart and onDownloadFinish to see the list before and after
 * downloading.
 */
package com.netease.cbgbase.filesynchronizer.fileinterface.synchronize

import com.netease.cbgbase.filesynchronizer.model.FileInfo

/**
 * @describe 空实现
 */
abstract class FileSynchronizeListener3 : IFileSynchronizeListener {

    override fun onDownloadSuccess() {

    }

    override fun onDownloadFailed(failedList: List<FileInfo>) {

    }

    override fun beforeOneFileDownloaded(fileInfo: FileInfo) {

    }


    override fun onDownloadFileListProgress(fileIndex: Int, fileCount: Int, percent: Int, isLast: Boolean) {

    }
}
