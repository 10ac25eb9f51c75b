/*
 * Abstract IFileSynchronizeListener with empty start, finish, per-file and progress callbacks, so
 * a subclass only has to implement onDownloadSuccess and onDownloadFailed.
 */
package com.netease.cbgbase.filesynchronizer.fileinterface.synchronize

import com.netease.cbgbase.filesynchronizer.model.FileInfo

/**
 * @describe 空实现
 */
abstract class FileSynchronizeListener1 : IFileSynchronizeListener {

    override fun onDownloadStart(fileInfoList: List<FileInfo>) {

    }

    override fun onDownloadFinish(fileInfoList: List<FileInfo>) {

    }

    override fun beforeOneFileDownloaded(fileInfo: FileInfo) {

    }

    override fun onDownloadFileListProgress(fileIndex: Int, fileCount: Int, percent: Int, isLast: Boolean) {
    }

}
