package com.netease.cbgbase.filesynchronizer.fileinterface

import com.netease.cbgbase.filesynchronizer.model.FileInfo

/**
 * The returned Boolean is the per-file result; progress values run from 0 to 100.
 */
interface IDownloadAdapter {
    /**
     * 下载单个文件
     * @param fileInfo 包含要下载的文件的信息
     * @param onDownloadFileProgress 需要下载单个文件的时候上报下载进度，取值0-100
     * @return 返回下载的状态, true代表成功, false代表失败
     */
    suspend fun downloadFile(fileInfo: FileInfo, onDownloadFileProgress: (Int) -> Unit): Boolean
}
