/*
 * Contract for a downloader that supplies its own file list, decides whether an update is needed,
 * and downloads that list.
 */
package com.netease.cbgbase.filesynchronizer.fileinterface

import com.netease.cbgbase.filesynchronizer.model.FileInfo

interface IFileDownLoad {
    /**
     * 下载资源文件的方法
     * @param fileList fetchResource方法返回的同样的fileList
     */
    fun downloadFile(fileList: List<FileInfo>)


    /**
     * 是否需要重新下载的依据方法
     */
    fun shouldUpdate(): Boolean

    /**
     * 通过外部设置下载文件属性
     */
    fun getFileInfoList(): List<FileInfo>
}
