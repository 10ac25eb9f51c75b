package com.netease.cbgbase.filesynchronizer.fileinterface.synchronize

import com.netease.cbgbase.filesynchronizer.model.FileInfo

/**
 * onDownloadStart and onDownloadFinish fire only when a download actually happens.
 * onDownloadSuccess or onDownloadFailed comes before onDownloadFinish.
 */
interface IFileSynchronizeListener {
    /**
     * 开始下载时回调要下载的文件列表
     * 在没有下载动作发生时不会触发回调
     */
    fun onDownloadStart(fileInfoList: List<FileInfo>)

    /**
     * 在有下载动作发生时最终回调已下载的文件列表(FileInfo的成员downloadStatus存储了下载结果) 、本地是否可以正常访问
     * 在没有下载动作发生时不会触发回调
     */
    fun onDownloadFinish(fileInfoList: List<FileInfo>)

    /**
     * 触发文件更新，在收集好待下载文件列表后回调，触发准备下载文件的具体动作，如移动文件目录等
     * beforeDownloadFile -> downloadProcess -> afterDownloadFile
     */
    fun beforeOneFileDownloaded(fileInfo: FileInfo)

    /**
     * 监听下载文件列表进度的变化
     * @param fileIndex 当前正在下载的文件Index
     * @param fileCount 总共要下载的文件数
     * @param percent 当前正在下载的文件的下载进度
     * @param isLast 是否需要在fileIndex对应的文件下载完成时更新filesynchronizer文件夹的tag文件
     */
    fun onDownloadFileListProgress(fileIndex: Int, fileCount: Int, percent: Int, isLast: Boolean)

    /**
     * 下载成功回调，在onDownloadFinish之前执行
     */
    fun onDownloadSuccess()

    /**
     * 下载出错回调,回调参数中带入出错时的文件列表，在onDownloadFinish之前执行
     */
    fun onDownloadFailed(failedList: List<FileInfo>)

}
