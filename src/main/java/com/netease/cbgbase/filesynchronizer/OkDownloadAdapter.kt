/*
 * Adapts the OkDownload library to the IDownloadAdapter interface so that a file URL can be
 * downloaded to a local path from a coroutine. downloadFile builds a task, suspends, and hands the
 * continuation to realExecuteTask, whose listener reports progress and retries failed attempts
 * with the same task. The listener resumes the continuation with true on success, or with false on
 * cancellation or when retries run out. The listener also writes timing, size and failure details
 * into an OkDownloadFileInfo. The query and cancel helpers build a fresh task from the same URL
 * and path instead of keeping a reference to the running one.
 */
package com.netease.cbgbase.filesynchronizer

import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.Util
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.exception.PreAllocateException
import com.netease.cbgbase.filesynchronizer.fileinterface.IDownloadAdapter
import com.netease.cbgbase.filesynchronizer.model.FileInfo
import com.netease.cbgbase.filesynchronizer.model.OkDownloadFileInfo
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class OkDownloadAdapter(private val connectionCount: Int = 1) : IDownloadAdapter {
    /**
     * Read when a task is built, so a change only affects tasks built afterwards, including those
     * built by cancelTask and the status helpers.
     */
    var isWifiRequired = true
    /**
     * Counts retries after the first attempt, so the default of 2 allows up to three attempts in
     * total. It is read at each failed taskEnd, so a change during a download applies to its next
     * failure.
     */
    var maxRetryCount = MAX_RETRY_COUNT

    /**
     * Every caller builds its task through here so that URL, path and options match. Progress
     * callbacks arrive at most every 300 ms on the UI thread, and a file that is already complete
     * passes without being downloaded again.
     */
    private fun buildDownloadTask(fileUrl: String, downloadPath: String): DownloadTask {
        val task = DownloadTask.Builder(fileUrl, File(downloadPath))
            .setMinIntervalMillisCallbackProcess(300)
            .setConnectionCount(connectionCount)
            .setWifiRequired(isWifiRequired)
            .setAutoCallbackToUIThread(true)
            .setPassIfAlreadyCompleted(true)
            .build()
        return task
    }


    /**
     * Enqueues one attempt; on a failure it calls itself with the same task and continuation, so
     * exactly one terminal taskEnd resumes the coroutine. starTime stays that of the first
     * attempt, so the recorded costs cover all retries.
     */
    private fun realExecuteTask(
        fileInfo: OkDownloadFileInfo,
        downloadTask: DownloadTask,
        continuation: CancellableContinuation<Boolean>,
        onDownloadFileProgress: (Int) -> Unit,
        starTime: Long,
        retriedCount: Int
    ) {


        // Running sum of block lengths from fetchStart minus bytes from fetchProgress; only used
        // in the log line.
        var contentLengthVal: Long = 0
        downloadTask.enqueue(object : DownloadListener {
            override fun taskStart(task: DownloadTask) {
                FileSynchronizer.logImpl?.d(
                    "FileSynchronizer",
                    "OkDownloadAdapter taskStart"
                )

            }

            override fun connectEnd(
                task: DownloadTask,
                blockIndex: Int,
                responseCode: Int,
                responseHeaderFields: MutableMap<String, MutableList<String>>
            ) {
            }

            override fun connectStart(
                task: DownloadTask,
                blockIndex: Int,
                requestHeaderFields: MutableMap<String, MutableList<String>>
            ) {
            }

            override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {
                FileSynchronizer.logImpl?.d(
                    "FileSynchronizer",
                    "OkDownloadAdapter blockIndex = $blockIndex,  fetchEnd $contentLength"
                )
            }

            override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) {
                contentLengthVal -= increaseBytes


                // The percentage is for this block only. With several connections it reflects the
                // block's own progress, not the whole file's.
                val blockInfo: BlockInfo? = task.info?.getBlock(blockIndex)

                blockInfo?.let {
                    fileInfo.downloadingTimeCost = System.currentTimeMillis() - starTime
                    // 进度回调的异常不影响下载
                    runCatching {
                        val currentOffset = it.currentOffset
                        // For example, an offset of 512 in a block of 2048 bytes gives 25. A
                        // zero-length block throws ArithmeticException, and runCatching swallows
                        // it.
                        val percent = ((currentOffset * 100) / (it.contentLength)).toInt()
                        onDownloadFileProgress(percent)
                    }
                }

                FileSynchronizer.logImpl?.d(
                    "FileSynchronizer",
                    "OkDownloadAdapter blockIndex = $blockIndex, fetchProgress $increaseBytes ,  ${Thread.currentThread().name}, $contentLengthVal"
                )
            }

            override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {
                contentLengthVal += contentLength
                FileSynchronizer.logImpl?.d(
                    "FileSynchronizer",
                    "OkDownloadAdapter blockIndex = $blockIndex, fetchStart $contentLength"
                )
            }

            override fun taskEnd(
                task: DownloadTask,
                cause: EndCause,
                e: Exception?
            ) {

                FileSynchronizer.logImpl?.d(
                    "FileSynchronizer",
                    "OkDownloadAdapter taskEnd ${cause.name},  cause = ${e?.stackTraceToString()}"
                )

                // 被取消了，或者超过最大重试次数，直接结束当前这个任务，报下载失败
                // 其他下载异常，手动重试，直到成功或者超过最大重试次数
                if (cause != EndCause.COMPLETED) {
                    // A cancellation ends the download at once, whatever the retry count.
                    val isCancel = cause == EndCause.CANCELED
                    if (isCancel) {
                        FileSynchronizer.logImpl?.d(
                            "FileSynchronizer",
                            "OkDownloadAdapter taskEnd error, retry: ${retriedCount + 1}"
                        )
                    }
                    // With maxRetryCount 2, the attempt with retriedCount 0 fails, then 1 fails,
                    // and the failure at 2 resumes false.
                    if (isCancel || retriedCount >= maxRetryCount) {
                        fileInfo.endCause = cause.toString()
                        fileInfo.failException = e
                        // Partial bytes written before the failure, or 0 when the task has no
                        // breakpoint info.
                        fileInfo.downloadedFileSize = task.info?.totalOffset ?: 0L
                        fileInfo.downloadedTimeCost += System.currentTimeMillis() - starTime
                        fileInfo.downloadingTimeCost = 0L
                        continuation.resume(false)

                    } else {
                        fileInfo.selfRetryCount++
                        FileSynchronizer.logImpl?.d(
                            "FileSynchronizer",
                            "OkDownloadAdapter taskEnd error, retry: ${retriedCount + 1}"
                        )
                        // Enqueues the same DownloadTask again rather than a new one.
                        realExecuteTask(
                            fileInfo,
                            downloadTask,
                            continuation,
                            onDownloadFileProgress,
                            starTime,
                            retriedCount + 1
                        )
                    }
                    return
                }


                // 成功
                fileInfo.endCause = cause.toString()
                fileInfo.failException = null
                fileInfo.downloadedFileSize = task.info?.totalOffset ?: 0L
                fileInfo.downloadedTimeCost += System.currentTimeMillis() - starTime
                fileInfo.downloadingTimeCost = 0L

                FileSynchronizer.logImpl?.d(
                    "FileSynchronizer",
                    "OkDownloadAdapter end, time cost seconds = ${
                        ((System.currentTimeMillis() - starTime) / 1000)
                    }"
                )
                // Sent before resuming so callers see 100 even if the last fetchProgress reported
                // less.
                onDownloadFileProgress(100)
                continuation.resume(true)
            }

            override fun downloadFromBeginning(
                task: DownloadTask,
                info: BreakpointInfo,
                cause: ResumeFailedCause
            ) {
            }

            override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {
            }

            override fun connectTrialEnd(
                task: DownloadTask,
                responseCode: Int,
                responseHeaderFields: MutableMap<String, MutableList<String>>
            ) {

            }

            override fun connectTrialStart(
                task: DownloadTask,
                requestHeaderFields: MutableMap<String, MutableList<String>>
            ) {

            }

        })
    }

    /**
     * Cancels through a rebuilt task with the same URL and path. Nothing happens when the URL is
     * null.
     */
    fun cancelTask(fileInfo: FileInfo) {

        val fileUrl = fileInfo.fileUrl ?: return

        val task = buildDownloadTask(fileUrl, fileInfo.fileDownloadFullPath)
        FileSynchronizer.logImpl?.d(
            "FileSynchronizer",
            "cancel task ${fileInfo.retPath}, task id = ${task.id}"
        )
        task.cancel()
    }

    override suspend fun downloadFile(
        fileInfo: FileInfo,
        onDownloadFileProgress: (Int) -> Unit
    ): Boolean {
        val fileDownloadFullPath = fileInfo.fileDownloadFullPath
        // A null URL fails at once without touching the library.
        val fileUrl = fileInfo.fileUrl ?: return false


        // Listener results are written to this object. When the caller passes a plain FileInfo,
        // they land on a copy holding only the md5, URL, path and retPath, so the caller's object
        // does not get them.
        val okDownloadFileInfo: OkDownloadFileInfo = if (fileInfo is OkDownloadFileInfo) {
            fileInfo
        } else {
            OkDownloadFileInfo().apply {
                fileMd5 = fileInfo.fileMd5
                this.fileUrl = fileInfo.fileUrl
                this.fileDownloadFullPath = fileInfo.fileDownloadFullPath
                this.retPath = fileInfo.retPath
            }
        }

        FileSynchronizer.logImpl?.d(
            "FileSynchronizer",
            "OkDownloadAdapter buildDownloadFile fileUrl = ${fileInfo.fileUrl}, retPah = ${fileInfo.fileDownloadFullPath}"
        )


        // Replaces the library's process-wide logger on every call, prefixing each library tag
        // with "FileSynchronizer" so its output goes through the same logImpl.
        Util.setLogger(object : Util.Logger {
            override fun d(tag: String?, msg: String?) {
                FileSynchronizer.logImpl?.d("FileSynchronizer" + tag, "$msg")
            }

            override fun i(tag: String?, msg: String?) {
                FileSynchronizer.logImpl?.i("FileSynchronizer" + tag, "$msg")
            }

            override fun w(tag: String?, msg: String?) {
                FileSynchronizer.logImpl?.w("FileSynchronizer" + tag, "$msg")
            }

            override fun e(tag: String?, msg: String?, e: Exception?) {
                FileSynchronizer.logImpl?.e("FileSynchronizer" + tag, "$msg${e?.stackTraceToString()}")
            }
        })


        // Suspends until the listener resumes with true or false; the first attempt starts with
        // retriedCount 0 and the current time.
        return suspendCancellableCoroutine { continuation ->

            val downloadTask = buildDownloadTask(fileUrl, fileDownloadFullPath)

            realExecuteTask(
                okDownloadFileInfo,
                downloadTask,
                continuation,
                onDownloadFileProgress,
                System.currentTimeMillis(),
                0
            )
        }
    }

    /**
     * 注意：如果找不到，返回0
     */
    fun findDownloadedPercent(fileInfo: FileInfo): Int {


        // As with the status check below, a null URL, an unknown status or missing breakpoint info
        // all give 0, so 0 does not tell "not started" apart from "not found".
        val fileUrl = fileInfo.fileUrl ?: return 0

        val task = buildDownloadTask(fileUrl, fileInfo.fileDownloadFullPath)
        val status = StatusUtil.getStatus(task)

        if (status == StatusUtil.Status.UNKNOWN) {
            return 0
        } else {

            val info = task.info
            if (info == null) {
                return 0
            } else {
                val totalOffset = info.totalOffset
                val totalLength = info.totalLength
                // Float arithmetic, for example 300 of 1200 bytes gives 25, and a zero total
                // length raises no exception.
                val i = (totalOffset * 100f / totalLength).toInt()
                return i
            }
        }

    }

    fun isTaskCompleted(fileInfo: FileInfo): Boolean {

        val fileUrl = fileInfo.fileUrl ?: return false

        // Asks the library whether a task with this URL and path is complete; a null URL counts as
        // not completed.
        return StatusUtil.isCompleted(buildDownloadTask(fileUrl, fileInfo.fileDownloadFullPath))
    }


    /**
     * Lets callers check a stored failException for a pre-allocation failure without depending on
     * the library's exception type.
     */
    fun checkIsPreAllocateException(throwable: Throwable?): Boolean {
        return throwable is PreAllocateException
    }

    companion object {
        private const val MAX_RETRY_COUNT = 2
    }

}
