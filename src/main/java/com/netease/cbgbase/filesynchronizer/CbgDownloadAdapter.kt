/*
 * Adapts the file synchronizer's download interface to DownloadManager: each FileInfo is turned
 * into a DownloadFile carrying its URL, full target path and expected MD5, and the synchronous
 * download result is returned as the success flag.
 */
package com.netease.cbgbase.filesynchronizer

import com.netease.cbgbase.filesynchronizer.fileinterface.IDownloadAdapter
import com.netease.cbgbase.filesynchronizer.model.FileInfo
import com.netease.cbg.download.DownloadFile
import com.netease.cbg.download.DownloadManager

class CbgDownloadAdapter : IDownloadAdapter{

    private fun buildDownloadFile(fileInfo: FileInfo): DownloadFile {
        val retDownloadFile = DownloadFile()
        retDownloadFile.url = fileInfo.fileUrl
        retDownloadFile.path = fileInfo.fileDownloadFullPath
        // Logs only when a logger has been injected into FileSynchronizer.
        FileSynchronizer.logImpl?.d(
            FileSynchronizer.TAG,
            "buildDownloadFile fileUrl = " + retDownloadFile.url + ", retPah = " +
                    retDownloadFile.path
        )
        retDownloadFile.md5 = fileInfo.fileMd5
        return retDownloadFile
    }

    override suspend fun downloadFile(fileInfo: FileInfo, onDownloadFileProgress: (Int) -> Unit): Boolean {
        return DownloadManager.getInstance().downloadSync(buildDownloadFile(fileInfo))
    }
}
