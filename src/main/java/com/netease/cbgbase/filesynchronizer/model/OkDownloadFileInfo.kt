/*
 * Adds outcome, restart and retry counts and timings to the file record; endCause and
 * failException are JVM-transient, so Java serialization skips them.
 */
package com.netease.cbgbase.filesynchronizer.model

import kotlin.jvm.Transient

class OkDownloadFileInfo : FileInfo() {

    //结束原因
    @Transient
    var endCause: String? = null

    //失败异常
    @Transient
    var failException: Throwable? = null

    //下载过的文件大小
    var downloadedFileSize: Long = 0L

    //okdownload 任务重启次数
    var taskRestartCount = 0

    //下载逻辑重做次数
    var selfRetryCount = 0

    //下载耗时
    var downloadingTimeCost: Long = 0

    //下载+校验等总共耗时
    var downloadedTimeCost: Long = 0

}
