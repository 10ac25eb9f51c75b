package com.netease.cbg.config

import com.netease.cbg.CbgApp
import com.netease.cbgbase.common.ActivityLifecycleHandler
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.util.FileUtil2
import com.netease.cbgbase.util.Md5Util
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

// The downloaded-resource update of the global static files (GlobalResourceHandler): what is
// downloaded, where it waits, and when it is put in place.

/** A resource set that checks the server for a newer version and applies a downloaded one. */
interface ResourceUpdateHandler {
    fun checkUpdate(retry: Boolean)

    fun applyPendingUpdate()
}

/** One file of an update: its address, its name under the resource folder and its md5 ("sha1"). */
class DownloadFile {
    var url: String = ""
    var file: String = ""
    var sha1: String = ""
}

/**
 * Resources are swapped only while no page is on screen (at app start), so no open page reads a
 * file while it is replaced.
 */
object ResourceApplyChecker {
    @JvmStatic
    fun canApply(): Boolean = ActivityLifecycleHandler.getInstance().currentActivity == null
}

/** The downloaded files of a resource folder (in its "file_download" folder) and putting them in place. */
class DownloadTask(private val applyPath: String) {
    private var files: List<DownloadFile> = emptyList()

    fun setDownloadFiles(files: List<DownloadFile>) {
        this.files = files
    }

    /** Moves each downloaded file whose md5 matches into the folder; false when one is missing or damaged. */
    fun applyDownloadedFiles(): Boolean {
        val downloadDir = File(applyPath, ResourceDownloader.DOWNLOAD_DIR)
        for (item in files) {
            val source = File(downloadDir, item.file)
            if (!source.exists() || Md5Util.md5(source) != item.sha1) {
                return false
            }
        }
        for (item in files) {
            val target = File(applyPath, item.file)
            FileUtil2.delete(target)
            if (!File(downloadDir, item.file).renameTo(target)) {
                return false
            }
        }
        return true
    }
}

/** Downloads an update's files into the resource folder's "file_download" folder, checking each md5. */
object ResourceDownloader {
    const val DOWNLOAD_DIR = "file_download"
    private const val TAG = "ResourceDownloader"

    class Request {
        internal var files: () -> List<DownloadFile> = { emptyList() }
        internal var success: () -> Unit = {}
        internal var complete: () -> Unit = {}

        fun fileListProvider(provider: () -> List<DownloadFile>) {
            files = provider
        }

        fun onSuccess(action: () -> Unit) {
            success = action
        }

        fun onComplete(action: () -> Unit) {
            complete = action
        }
    }

    /** Runs on the caller's (background) thread: onSuccess once every file is there, then onComplete always. */
    fun checkUpdate(applyPath: String, setup: Request.() -> Unit) {
        val request = Request().apply(setup)
        val dir = File(applyPath, DOWNLOAD_DIR)
        dir.mkdirs()
        var allDone = true
        for (item in request.files()) {
            val target = File(dir, item.file)
            if (target.exists() && Md5Util.md5(target) == item.sha1) {
                continue
            }
            if (!download(item.url, target) || Md5Util.md5(target) != item.sha1) {
                LogHelper.log(TAG, "download failed: " + item.url)
                FileUtil2.delete(target)
                allDone = false
                break
            }
        }
        if (allDone) {
            request.success()
        }
        request.complete()
    }

    private fun download(url: String, target: File): Boolean {
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    return false
                }
                connection.inputStream.use { input -> target.outputStream().use { input.copyTo(it) } }
                true
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            LogHelper.log(TAG, "download error: " + e.message)
            false
        }
    }
}

/**
 * The older place of the updatable static files ("updatable_resource" in the app's files): reads
 * their text, keeping what was read until the resources change.
 */
class UpdatableResourceManager private constructor() {
    val updatableDir: File = File(CbgApp.getContext().filesDir, "updatable_resource")
    private val files = HashMap<String, File>()
    private val dataCache = HashMap<String, String>()

    @Synchronized
    fun loadFileData(relativePath: String): String {
        dataCache[relativePath]?.let { return it }
        val file = files.getOrPut(relativePath) { File(updatableDir, relativePath) }
        val text = if (file.exists()) FileUtil2.readString(file) else ""
        dataCache[relativePath] = text
        return text
    }

    @Synchronized
    fun clearCache() {
        files.clear()
    }

    @Synchronized
    fun clearDataCache() {
        dataCache.clear()
    }

    companion object {
        private val sInstance by lazy { UpdatableResourceManager() }

        @JvmStatic
        fun getInstance(): UpdatableResourceManager = sInstance
    }
}

/** Runs a block only when a condition holds (or does not). */
object ConditionUtil {
    inline fun ifTrue(condition: Boolean, block: () -> Unit) {
        if (condition) block()
    }

    inline fun ifFalse(condition: Boolean, block: () -> Unit) {
        if (!condition) block()
    }
}
