/*
 * Keeps a local directory in step with a remote file list. It works out which entries still need
 * downloading, fetches them one at a time, validates each, and moves the finished set into place.
 * getFileInfoList asks the onFetchResource hook for the list and drops entries that the checker
 * and record report as present. downloadFile(list) then downloads the rest in a coroutine and
 * reports start, per-file progress, success or failure, and finish to every registered listener;
 * the instance's own listener forwards these to the lambdas set through the onDownload* methods.
 * applyDownloadFile moves files from file_download into the apply directory, parking replaced ones
 * under old and moving them back if a move fails.
 */
package com.netease.cbgbase.filesynchronizer

import com.netease.cbg.download.DownloadFile
import com.netease.cbg.download.DownloadManager
import com.netease.cbgbase.filesynchronizer.fileinterface.IFileChecker
import com.netease.cbgbase.filesynchronizer.fileinterface.IFileRecord
import com.netease.cbgbase.filesynchronizer.fileinterface.synchronize.FileSynchronizeListener3
import com.netease.cbgbase.filesynchronizer.fileinterface.synchronize.IFileSynchronizeListener
import com.netease.cbgbase.filesynchronizer.fileinterface.IDownloadAdapter
import com.netease.cbgbase.filesynchronizer.model.FileInfo
import com.netease.cbgbase.filesynchronizer.model.FileProgressInfo
import com.netease.cbgbase.filesynchronizer.utils.ConditionUtils
import com.netease.cbgbase.filesynchronizer.utils.TimeUtils
import java.io.File
import java.io.IOException
import java.security.InvalidParameterException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Open, and downloadSuspend calls downloadFile(FileInfo) through the instance, so a subclass
 * override of that method changes how each single file is fetched.
 */
open class FileDownloadImpl(private val filePath: String) {

    /**
     * file_download and old sit inside the apply directory, so a file named a/b.txt moves from
     * filePath/file_download/a/b.txt to filePath/a/b.txt, and a replaced copy goes to
     * filePath/old/a/b.txt.
     */
    private val fileApplyDirectory: File = File(filePath)
    private val fileDownloadDirectory: File = File("$filePath/file_download")
    private val oldFileDirectory: File = File("$filePath/old")

    /**
     * Without either of these, checkExist treats every listed file as missing, so getFileInfoList
     * keeps all of them for download.
     */
    var fileChecker: IFileChecker? = null
    var fileRecord: IFileRecord? = null
    /**
     * When true, shouldUpdate returns true without looking at the time since the last download.
     */
    open var applyImmediately: Boolean = false
    /**
     * 本地更新文件状态
     */
    private var isFileReady: Boolean = false
    /**
     * When true, a fully successful download is applied at once; otherwise the caller applies it
     * later through applyDownloadFile().
     */
    open var isForceUpdate: Boolean = false

    /**
     * Set only through the matching onDownload* methods and invoked by downloadListener, so each
     * holds at most one lambda and a later call replaces the earlier one.
     */
    internal var onDownloadStart: ((List<FileInfo>) -> Unit)? = null
        private set
    internal var onDownloadSuccess: (() -> Unit)? = null
        private set
    internal var onDownloadFileProgress: ((FileProgressInfo) -> Unit)? = null
        private set
    internal var onDownloadFailed: ((List<FileInfo>) -> Unit)? = null
        private set
    internal var onDownloadFinish: ((List<FileInfo>) -> Unit)? = null
        private set

    /** Set: files download through it (to fileDownloadFullPath) instead of DownloadManager. */
    private var downloadAdapter: IDownloadAdapter? = null
    /** Set by ignoreDownloadDir: files download straight into the apply directory. */
    private var downloadDirIgnored = false
    /** The file being downloaded and the list's size, for the adapter's progress reports. */
    internal var downloadingIndex = 0
    private var downloadingTotal = 0

    /**
     * Version可能是多个
     * Returns:
     * 返回版本列表
     */
    private var onFetchResource: (() -> List<FileInfo>?)? = null

    /**
     * 单个更新
     * param: 当前文件的版本信息
     */
    private var onFetchSingleResource: (FileInfo.() -> Unit)? = null

    /**
     * 下载成功的文件信息列表
     */
    var downloadedFileList: ArrayList<FileInfo> = ArrayList()

    /**
     * Stamped when downloadSuspend starts; the initial -1 lets the first shouldUpdate check pass.
     */
    private var lastRequestTime: Long = -1L

    /**
     * Every notify* method walks this list; init puts downloadListener in it first, and
     * releaseOutsideListener keeps only that entry.
     */
    private val downloadListeners = ArrayList<IFileSynchronizeListener>()

    private val downloadListener = object : FileSynchronizeListener3() {
        override fun onDownloadStart(fileInfoList: List<FileInfo>) {
            this@FileDownloadImpl.onDownloadStart?.invoke(fileInfoList)
        }

        override fun onDownloadSuccess() {
            this@FileDownloadImpl.onDownloadSuccess?.invoke()
        }

        override fun onDownloadFileListProgress(fileIndex: Int, fileCount: Int, percent: Int, isLast: Boolean) {
            this@FileDownloadImpl.onDownloadFileProgress?.invoke(FileProgressInfo().apply {
                listIndex = fileIndex
                totalFileListCount = fileCount
                currentFileProgress = percent
                // Counts the current file as still left: index 0 of 3 gives 3, and index 2 gives
                // 1.
                leftFieListCount = fileCount - fileIndex
            })
        }

        override fun onDownloadFailed(failedList: List<FileInfo>) {
            this@FileDownloadImpl.onDownloadFailed?.invoke(failedList)
        }

        override fun onDownloadFinish(fileInfoList: List<FileInfo>) {
            this@FileDownloadImpl.onDownloadFinish?.invoke(fileInfoList)
        }
    }

    init {
        // create folder
        if (!fileApplyDirectory.exists() || !fileApplyDirectory.isDirectory) {
            // The infix and evaluates both sides, so all three mkdirs run even if one fails; the
            // folders are created here only when the apply directory is missing or is not a
            // directory.
            val ret = fileApplyDirectory.mkdirs() and fileDownloadDirectory.mkdirs() and oldFileDirectory.mkdirs()
            ConditionUtils.ifFalse(ret) {
                // assert create file failed
            }
        }
        downloadListeners.add(downloadListener)
    }

    fun onDownloadSuccess(onDownloadSuccess: () -> Unit) {
        this.onDownloadSuccess = onDownloadSuccess
    }

    fun onDownloadStart(onDownloadStart: (List<FileInfo>) -> Unit) {
        this.onDownloadStart = onDownloadStart
    }

    fun onDownloadFileProgress(onDownloadFileProgress: (FileProgressInfo) -> Unit) {
        this.onDownloadFileProgress = onDownloadFileProgress
    }

    fun onDownloadFailed(onDownloadFailed: (List<FileInfo>) -> Unit) {
        this.onDownloadFailed = onDownloadFailed
    }

    fun onDownloadFinish(onDownloadFinish: (List<FileInfo>) -> Unit) {
        this.onDownloadFinish = onDownloadFinish
    }

    fun setDownloadAdapter(adapter: IDownloadAdapter) {
        this.downloadAdapter = adapter
    }

    /** Downloads go straight into the apply directory, not its file_download folder. */
    fun ignoreDownloadDir() {
        this.downloadDirIgnored = true
    }

    /** Drops the listeners added from outside (a closed screen's); the callbacks set here stay. */
    fun releaseOutsideListener() {
        // Compares by identity, so an outside listener that is merely equal to downloadListener is
        // still dropped.
        downloadListeners.retainAll { it === downloadListener }
    }

    /**
     * Target for new downloads; with ignoreDownloadDir set, a file lands directly where it is
     * used.
     */
    private fun downloadDirectory(): File = if (downloadDirIgnored) fileApplyDirectory else fileDownloadDirectory

    fun onFetchResource(onFetchResource: () -> List<FileInfo>?) {
        this.onFetchResource = onFetchResource
    }

    fun addFileSynchronizeListener(listener: IFileSynchronizeListener) {
        if (!downloadListeners.contains(listener)) {
            downloadListeners.add(listener)
        }
    }

    /**
     * Returns null for a missing or uncontained retPath, which makes downloadFile return false
     * without a request.
     */
    private fun buildDownloadFile(fileInfo: FileInfo): DownloadFile? {
        val downloadTask = DownloadFile()
        downloadTask.url = fileInfo.fileUrl
        fileInfo.retPath?.takeIf { isValidFileName(it) }?.let {
            downloadTask.path = File(downloadDirectory(), it).path
            downloadTask.md5 = fileInfo.fileMd5
            return downloadTask
        }
        return null
    }

    /**
     * Blocks its thread until the file is fetched, which is why downloadSuspend calls it on
     * Dispatchers.IO; a set adapter takes precedence over DownloadManager's synchronous download.
     */
    open fun downloadFile(fileInfo: FileInfo):Boolean {
        downloadAdapter?.let { adapter ->
            val name = fileInfo.retPath?.takeIf { isValidFileName(it) } ?: return false
            fileInfo.fileDownloadFullPath = File(downloadDirectory(), name).path
            // Captured now because downloadSuspend moves downloadingIndex on to the next file,
            // while downloadingTotal is read when each progress event runs.
            val index = downloadingIndex
            return runBlocking {
                adapter.downloadFile(fileInfo) { percent ->
                    GlobalScope.launch(Dispatchers.Main) {
                        downloadListeners.forEach { it.onDownloadFileListProgress(index, downloadingTotal, percent, index == downloadingTotal - 1) }
                    }
                }
            }
        }
        val downloadManager = DownloadManager.getInstance()
        val downloadFile = buildDownloadFile(fileInfo)
        return downloadFile?.let {
            return downloadManager.downloadSync(it)
        } ?: false
    }

    /**
     * Returns true once TimeUtils.toMillis(10) milliseconds have passed since downloadSuspend last
     * started, or at any time when applyImmediately is set.
     */
    open fun shouldUpdate(): Boolean {
        return if (!applyImmediately) {
            System.currentTimeMillis() - lastRequestTime >= TimeUtils.toMillis(10)
        } else {
            true
        }
    }

    /**
     * Returns the entries still to download, while entries already present go to
     * downloadedFileList, which is cleared first so items from a previous run do not carry over.
     */
    open fun getFileInfoList(): List<FileInfo>? {
        downloadedFileList.clear()
        // The list hook wins over the single-resource hook, and a null list from it yields null
        // rather than an empty list.
        onFetchResource?.let { versionFilter ->
            return versionFilter.invoke()?.let { filterDownloadVersion(it) }?.toMutableList()
        }
        // Builds one blank FileInfo, lets the hook fill it in as receiver, and filters it like a
        // one-item list.
        onFetchSingleResource?.let {
            val versionInfo = FileInfo()
            it.invoke(versionInfo)
            return filterDownloadVersion(arrayListOf(versionInfo)).toMutableList()
        }
        throw InvalidParameterException("必须实现 onFetchResource 或 onFetchSingleResource")
    }

    /**
     * A null or empty list reports success and finish at once on the calling thread, with no start
     * event; otherwise the work runs in a GlobalScope coroutine on the main dispatcher, and this
     * returns before it ends.
     */
    open fun downloadFile(fileInfoList: List<FileInfo>?) {
        if (fileInfoList.isNullOrEmpty()) {
            notifyDownloadSuccess()
            notifyDownloadFinish(emptyList())
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            isFileReady = false
            // start
            notifyDownloadStart(fileInfoList)
            val ret = downloadSuspend(fileInfoList, this@launch, this@FileDownloadImpl)
            // downloadSuspend returns how many files failed to download or pass the check, so only
            // zero counts as ready; on failure, only entries whose isDownloaded is still false are
            // reported, and finish always gets the full list.
            isFileReady = (ret == 0)
            if (isFileReady) {
                // success
                downloadedFileList.addAll(fileInfoList)
                //更新records
                fileRecord?.saveFileRecord(fileInfoList)
                notifyDownloadSuccess()
                // The result of applying is not used here; listeners have already been told of
                // success.
                ConditionUtils.ifTrue(this@FileDownloadImpl.isForceUpdate){
                    this@FileDownloadImpl.applyDownloadFile(fileInfoList)
                }
            } else {
                // failed
                notifyDownloadFailed(fileInfoList.filter { !it.isDownloaded })
            }
            // finish
            notifyDownloadFinish(fileInfoList)
        }
    }

    /**
     * Downloads the files one after another in a child coroutine of the caller's scope and waits
     * for it with join, then returns failedCount; for example, three files where the second fails
     * its check give 1.
     */
    private suspend fun downloadSuspend(fileInfoList: List<FileInfo>, coroutineScope: CoroutineScope, fileDownloadImpl: FileDownloadImpl): Int {
        lastRequestTime = System.currentTimeMillis()
        var failedCount = 0
        return coroutineScope.launch(Dispatchers.Main) {
            var index = 0
            val total = fileInfoList.size
            var left = total
            downloadingTotal = total
            fileInfoList.forEach {
                downloadingIndex = index
                var checkPassed = false
                // Only the blocking download and the check run on Dispatchers.IO, and progress
                // reporting comes back on the main dispatcher.
                val success: Boolean? = withContext(Dispatchers.IO) {
                    val result = fileDownloadImpl.downloadFile(it)
                    // checkPassed and isDownloaded are set only inside the block guarded by the
                    // checker's result, and the ifFalse branch on that result deletes the
                    // downloaded file, so a rejected file is not left in the download directory to
                    // be applied.
                    ConditionUtils.ifFalse(ConditionUtils.ifTrue(result) {
                        val fileDownloaded = File(downloadDirectory(), it.retPath ?: "")
                        val checkRet = fileChecker?.checkDownloadFileValid(it, fileDownloaded)
                        ConditionUtils.ifFalse(ConditionUtils.ifTrue(checkRet) {
                            it.isDownloaded = true
                            checkPassed = true
                        }) {
                            fileDownloaded.delete()
                        }
                    }) {
                    }
                }
                // left-- passes the count before decrementing, so for three files the calls get 3,
                // 2 and 1 and only the third is flagged last; success reports 100 percent, and
                // anything else, null included, reports 0.
                fileDownloadImpl.notifyDownloadProgress(index, left--, total, success ?: false)
                if (!checkPassed) failedCount++
                index++
            }
        }.join()
                .let { failedCount }
    }

    /**
     * Applies downloadedFileList, which holds the files getFileInfoList found already present as
     * well as those fetched by the last successful downloadFile(list).
     */
    fun applyDownloadFile(): Boolean{
        return this.applyDownloadFile(this.downloadedFileList)
    }

    /**
     * Apply downloaded files
     */
    private fun applyDownloadFile(fileInfoList: List<FileInfo>): Boolean {
        // An empty list needs no moves, and neither do direct downloads into the apply directory,
        // so both report success.
        if (fileInfoList.isEmpty()) return true
        // Files downloaded straight into the apply directory are already in place.
        if (downloadDirIgnored) return true
        var mvSuccess = false
        var mvTarget: String
        var oldTarget: String
        var mvSrc: String
        var targetFile: File
        var oldFile: File
        var srcFile: File

        // 命名
        val modified = ArrayList<FileInfo>()
        for (versionInfo in fileInfoList) {
            val name = versionInfo.retPath
            // A null retPath skips the check, while any other name that escapes one of the three
            // directories aborts before anything is moved.
            if (name != null && !isValidFileName(name)) {
                return false
            }
            mvSrc = fileDownloadDirectory.path + File.separator + versionInfo.retPath
            mvTarget = fileApplyDirectory.path + File.separator + versionInfo.retPath
            oldTarget = oldFileDirectory.path + File.separator + versionInfo.retPath
            targetFile = File(mvTarget)
            oldFile = File(oldTarget)
            srcFile = File(mvSrc)
            mvSuccess = false
            // The current file is parked under old first, creating parent folders as needed, so it
            // can be moved back if a later step fails.
            if (targetFile.exists()) {
                val dir = File(oldFile.parent)
                ConditionUtils.ifFalse((dir.exists() && dir.isDirectory)) {
                    dir.mkdirs()
                }
                mvSuccess = targetFile.renameTo(oldFile)
            } else {
                // assert target is not exist
                mvSuccess = true
            }
            // 开始替换
            if (mvSuccess) {
                val dir = File(targetFile.parent)
                ConditionUtils.ifFalse((dir.exists() && dir.isDirectory)) {
                    dir.mkdirs()
                }
                mvSuccess = srcFile.renameTo(targetFile)
                // Added even when this rename failed, so the rollback below also covers the entry
                // whose move broke.
                modified.add(versionInfo)
            }
            if (!mvSuccess) {
                break
            }
        }
        // 失败 移回原来的文件
        val applied = mvSuccess
        // applied keeps the result from before the rollback, so any failed move returns false even
        // if the rollback works; the rollback moves each parked original still found in old back
        // into place, and mvSuccess ends as the result of the last restore tried.
        if (!mvSuccess) {
            for (versionInfo in modified) {
                mvTarget = fileApplyDirectory.path + File.separator + versionInfo.retPath
                oldTarget = oldFileDirectory.path + File.separator + versionInfo.retPath
                targetFile = File(mvTarget)
                oldFile = File(oldTarget)
                ConditionUtils.ifTrue(oldFile.exists()) {
                    val dir = File(targetFile.parent)
                    ConditionUtils.ifFalse((dir.exists() && dir.isDirectory)) {
                        dir.mkdirs()
                    }
                    mvSuccess = oldFile.renameTo(targetFile)
                }
            }
        }
        // 失败 删除剩余文件夹文件夹
        if (!mvSuccess) {
            // Reached when no restore ran or the last one failed, for example when the very first
            // file could not be parked; the contents of all three directories are then cleared.
            deleteFile(fileApplyDirectory)
            deleteFile(fileDownloadDirectory)
            deleteFile(oldFileDirectory)
        }

        return applied
    }

    /**
     * Keeps entries whose retPath is non-empty and contained, and that the checker and record do
     * not report present; present ones go to downloadedFileList instead, and both kinds get
     * fileDownloadFullPath set under file_download.
     */
    private fun filterDownloadVersion(fileInfoList: List<FileInfo>): List<FileInfo> {
        return fileInfoList.filter {
            it.retPath?.takeIf { name -> name.isNotEmpty() && isValidFileName(name) }?.let { fileName ->
                val fileDownloadPath = File(fileDownloadDirectory, fileName)
                it.fileDownloadFullPath = fileDownloadPath.path

                val fileList = checkExist(it)
                ConditionUtils.ifTrue(fileList) {
                    downloadedFileList.add(it)
                }
                !fileList
            } ?: false
        }
    }

    /**
     * A name must resolve inside all three directories; for example, ../x resolved from
     * file_download stays inside filePath but leaves file_download, so it is rejected.
     */
    private fun isValidFileName(fileName: String): Boolean {
        return listOf(fileApplyDirectory, fileDownloadDirectory, oldFileDirectory).all {
            isInsideDirectory(it, fileName)
        }
    }

    private fun isInsideDirectory(directory: File, fileName: String): Boolean {
        return try {
            // Canonical paths resolve .. segments and symbolic links before comparing, and an I/O
            // error while resolving rejects the name.
            val base = directory.canonicalFile
            val target = File(base, fileName).canonicalFile
            // The added separator stops a sibling path such as filePath2 from matching filePath,
            // and rejects a name that resolves to the directory itself.
            target.path.startsWith(base.path + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Needs both fileChecker and fileRecord; with either missing, the file is treated as not
     * present.
     */
    private fun checkExist(fileInfo: FileInfo): Boolean {
        var checkRet = false
        if (fileChecker != null && fileRecord != null) {
            checkRet = fileChecker!!.checkDownloadedFileExist(fileInfo, fileRecord!!)
        }
        return checkRet
    }

    /**
     * Walks directories recursively, and the delete call sits in the branch taken for entries that
     * are not directories.
     */
    private fun deleteFile(file: File) {
        ConditionUtils.ifFalse(ConditionUtils.ifTrue(file.isDirectory) {
            file.listFiles().forEach { deleteFile(it) }
        }) {
            ConditionUtils.ifTrue(file.exists()) { file.delete() }
        }
    }

    private fun notifyDownloadStart(fileInfoList: List<FileInfo>) {
        downloadListeners.forEach {
            it.onDownloadStart(fileInfoList)
        }
    }

    private fun notifyDownloadSuccess() {
        downloadListeners.forEach {
            it.onDownloadSuccess()
        }
    }

    /**
     * Reports each file as a whole, at 100 or 0 percent, and marks it last when left is 1.
     */
    private fun notifyDownloadProgress(offset: Int, left: Int, total: Int, isCurrentSuccess: Boolean) {
        downloadListeners.forEach {
            it.onDownloadFileListProgress(offset, total, if (isCurrentSuccess) 100 else 0, left == 1)
        }
    }

    private fun notifyDownloadFailed(failedList: List<FileInfo>) {
        downloadListeners.forEach {
            it.onDownloadFailed(failedList)
        }
    }

    private fun notifyDownloadFinish(fileInfoList: List<FileInfo>) {
        downloadListeners.forEach {
            it.onDownloadFinish(fileInfoList)
        }
    }

}
