package com.netease.cbg.download

/** The download task under the name the Kotlin callers use (DownloadFile.create(path, url), task.state). */
typealias DownloadFile = DownloadTask
