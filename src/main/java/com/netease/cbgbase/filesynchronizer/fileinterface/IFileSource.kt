/*
 * Single-method source of the FileInfo list that the download and record contracts then consume.
 */
package com.netease.cbgbase.filesynchronizer.fileinterface

import com.netease.cbgbase.filesynchronizer.model.FileInfo

interface IFileSource {

    /**
     * 拉取资源包的配置，创建并返回FileInfo对象数组
     * @return 返回FileInfo数组，如果返回空则不发生任何更新
     */
    fun fetchResource(): List<FileInfo>?
}
