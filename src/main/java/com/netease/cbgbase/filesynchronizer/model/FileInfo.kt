/*
 * Mutable record of one downloadable file: source, target path, expected MD5, completion flag and
 * retry count.
 */
package com.netease.cbgbase.filesynchronizer.model

import kotlin.jvm.Volatile

open class FileInfo {

    var fileUrl: String? = null

    var retPath: String? = null

    //下载md5
    var fileMd5: String? = null

    //下载时候需要写到的文件path
    var fileDownloadFullPath = ""

    //下载存储成功
    @Volatile
    var isDownloaded = false

    //文件重试次数
    var retryTime = 0

}
