/*
 * Contract for judging a downloaded file against given rules and for confirming that a recorded
 * download is really on disk, using an IFileRecord.
 */
package com.netease.cbgbase.filesynchronizer.fileinterface

import com.netease.cbgbase.filesynchronizer.model.FileInfo
import java.io.File

interface IFileChecker {

    /**
     * 检查下载下来的文件根据给定的规则是否有效
     */
    fun checkDownloadFileValid(fileInfo: FileInfo, downloadedFile: File): Boolean

    /**
     * 检查下载下来的文件是否真正存在（不只是下载记录并不是本地实际存储文件）
     */
    fun checkDownloadedFileExist(fileInfo: FileInfo, fileRecord: IFileRecord): Boolean

}
