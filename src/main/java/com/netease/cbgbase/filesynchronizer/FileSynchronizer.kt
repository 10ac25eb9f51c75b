/*
 * Coordinates file updates into a subdirectory, sharing one file record and one checker across
 * calls and tracking in-flight downloads by the key retPath + fileMd5. checkUpdate lets the caller
 * add files to a FileDownloadImpl, drops files whose key is already in flight, records the rest,
 * and registers a listener that removes their keys when the download finishes. init must run
 * before context is read, since it is lateinit.
 */
package com.netease.cbgbase.filesynchronizer

import android.annotation.SuppressLint
import android.content.Context
import com.netease.cbgbase.filesynchronizer.fileinterface.synchronize.FileSynchronizeListener3
import com.netease.cbgbase.filesynchronizer.model.FileInfo
import java.util.Collections

@SuppressLint("StaticFieldLeak")
object FileSynchronizer {
    const val TAG = "FileSynchronizer"
    const val FILE_KEY = "_csf_"
    lateinit var context: Context
        private set
    var logImpl: ILog? = null
    private val _defaultFileRecord: LocalFileRecord by lazy {
        LocalFileRecord()
    }
    private val _defaultFileChecker: FileCheckerImpl by lazy {
        FileCheckerImpl()
    }
    /**
     * Keys of downloads in progress, e.g. retPath "cfg/a.json" with MD5 "abc" gives
     * "cfg/a.jsonabc".
     */
    private val _fileDownloadingList = Collections.synchronizedList(mutableListOf<String>())

    @JvmStatic
    fun init(context: Context) {
        // Keeping the application context rather than the given one stops this static field from
        // holding an Activity.
        this.context = context.applicationContext
    }

    /**
     * @param fileDirectory 更新到沙河子目录下
     * @param downloadFunc fun FileDownloadImpl.() 添加需要下载的文件。
     */
    fun checkUpdate(fileDirectory: String, downloadFunc: FileDownloadImpl.() -> Unit) {
        logImpl?.d(TAG, "checkUpdate")
        val downloadImpl = FileDownloadImpl(fileDirectory)
        downloadImpl.fileRecord = _defaultFileRecord
        downloadImpl.fileChecker = _defaultFileChecker
        downloadFunc.invoke(downloadImpl)
        // Returning here happens before any key is recorded, so nothing is left in the in-flight
        // list.
        if (!downloadImpl.shouldUpdate()) {
            return
        }
        val needDownloadList = downloadImpl.getFileInfoList()?.toMutableList() ?: mutableListOf()
        val removeFileInfoList = mutableListOf<FileInfo>()
        // The check and add sit in one synchronized block so two concurrent calls cannot both
        // claim the same key; a duplicate within one list is also dropped, since its first copy
        // was just added.
        for (fileInfo in needDownloadList) synchronized(_fileDownloadingList) {
            if (_fileDownloadingList.contains(fileInfo.retPath + fileInfo.fileMd5)) {
                logImpl?.d(
                    TAG,
                    "onDownloadStart ---> 下载中队列已存在，不需要重复下载：" + fileInfo.retPath + ", " + fileInfo.fileMd5
                )
                removeFileInfoList.add(fileInfo)
            } else {
                logImpl?.d(
                    TAG,
                    "onDownloadStart ---> 添加到下载中队列：" + fileInfo.retPath + ", " + fileInfo.fileMd5
                )
                _fileDownloadingList.add(fileInfo.retPath + fileInfo.fileMd5)
            }
        }
        needDownloadList.removeAll(removeFileInfoList)
        downloadImpl.addFileSynchronizeListener(object : FileSynchronizeListener3() {
            override fun onDownloadStart(fileInfoList: List<FileInfo>) {

            }

            override fun onDownloadFinish(fileInfoList: List<FileInfo>) {
                for (fileInfo in fileInfoList) {
                    logImpl?.d(
                        TAG,
                        "onDownloadFinish ---> 从下载中队列移除：" + fileInfo.retPath + ", " + fileInfo.fileMd5
                    )
                    _fileDownloadingList.remove(fileInfo.retPath + fileInfo.fileMd5)
                }
            }

        })
        downloadImpl.downloadFile(needDownloadList)
    }

    fun injectLogHelper(logImpl: ILog) {
        this.logImpl = logImpl
    }

    interface ILog {
        fun v(tag: String, message: String)
        fun d(tag: String, message: String)
        fun i(tag: String, message: String)
        fun w(tag: String, message: String)
        fun e(tag: String, message: String)
    }
}
