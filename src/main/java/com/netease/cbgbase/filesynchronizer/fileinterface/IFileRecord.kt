/*
 * Contract for persisting finished downloads and asking whether a given file is present locally.
 */
package com.netease.cbgbase.filesynchronizer.fileinterface

import com.netease.cbgbase.filesynchronizer.model.FileInfo

interface IFileRecord {
    /**
     * 记录当前文件下载完成
     */
    fun saveFileRecord(fileList: List<FileInfo>)

    /**
     * 检查指定文件是否存在本地
     */
    fun checkExist(fileInfo: FileInfo): Boolean
}
