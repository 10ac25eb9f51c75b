/*
 * Downloads game APKs, keeps a saved record of unfinished ones and shows their progress in one
 * ongoing notification. A CpsGameInfo becomes an OkDownloadFileInfo named after its package and
 * version inside fileDirPath. startDownload hands the work to checkUpdate, which runs
 * FileSynchronizer on an IO coroutine with the one shared OkDownloadAdapter. checkUpdate's
 * listener keeps runningCount and runningTasks up to date, and while anything runs a 5-second
 * main-thread loop merges runningTasks into the JSON list in KeyValueStorage. Most methods first
 * let thunder take over the call through ThunderUtil and skip their own body when it does.
 */
package com.netease.cbg.business.gamedownload

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.netease.cbg.CbgApp
import com.netease.cbg.R
import com.netease.xyqcbg.activities.LoadingActivity
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.filesynchronizer.FileDownloadImpl
import com.netease.cbgbase.filesynchronizer.FileSynchronizer
import com.netease.cbgbase.filesynchronizer.OkDownloadAdapter
import com.netease.cbgbase.filesynchronizer.fileinterface.synchronize.FileSynchronizeListener3
import com.netease.cbgbase.filesynchronizer.model.FileInfo
import com.netease.cbgbase.filesynchronizer.model.OkDownloadFileInfo
import com.netease.cbgbase.utils.FileUtils
import com.netease.cbgbase.utils.JsonUtils
import com.netease.xyqcbg.activities.HomeActivity
import com.netease.cbg.business.gamedownload.ApkDownloadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.netease.cbg.business.gamedownload.KeyValueStorage
import java.io.File

/**
 * Single process-wide instance, so fileDirPath, runningCount, runningTasks and the adapter are
 * shared by every caller and by every synchronizer callback.
 */
object CpsApkDownloadManager {

    private const val NOTIFICATION_CHANNEL_ID = "Download"
    private const val NOTIFICATION_CHANNEL_NAME = "Download Channel"
    /**
     * Every progress and finish update reuses this id, so there is only one download notification
     * at a time; cancelNotification and the failure callback remove it by the same id.
     */
    private const val NOTIFICATION_ID = 9998

    // 热修复拦截入口
    @JvmField
    var thunder: Thunder? = null

    /**
     * Read when the object is first used; setFileDirPath replaces it, and getDownloadFile,
     * toFileInfo and checkUpdate read whatever value is current at call time.
     */
    private var fileDirPath: String = FileUtils.getDir("game_download").absolutePath

    // 正在下载的文件数
    private var runningCount: Int = 0
    /**
     * Counts files, not batches: onDownloadStart adds the batch size to runningCount. With one
     * file running, canStartMore is still true; with two, checkUpdate refuses new work.
     */
    private const val maxConcurrent: Int = 2

    /**
     * 是否有正在下载的任务
     */
    fun hasActiveDownloads(): Boolean {
        // True from a batch's onDownloadStart until its onDownloadFinish subtracts the same count
        // again; cancelAll and scheduleRefresh use it as their early-exit test.
        return runningCount > 0
    }

    /**
     * 是否可以启动新的下载任务
     */
    fun canStartMore(): Boolean {
        // Example: runningCount 1 gives 1 < 2, true; runningCount 2 gives false, and checkUpdate
        // then returns without starting anything or calling any listener.
        return runningCount < maxConcurrent
    }

    // 当前正在下载的任务列表
    private var runningTasks = ArrayList<OkDownloadFileInfo>()
    
    // 定时刷新 Handler
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 设置文件下载目录路径
     */
    fun setFileDirPath(fileDirPath: String) {
        thunder?.let {
            // When thunder is set and canDrop accepts this call, dropVoid runs instead and the
            // method returns at once; otherwise canTrace runs and the normal body follows. The
            // other guarded methods use the same pattern, and the value-returning ones cast drop's
            // result to their return type.
            if (ThunderUtil.canDrop(arrayOf<Any?>(fileDirPath), arrayOf<Class<*>>(String::class.java), this, it, false, 5119)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(fileDirPath), arrayOf<Class<*>>(String::class.java), this, thunder, false, 5119)
                return
            }
        }
        ThunderUtil.canTrace(5119)
        this.fileDirPath = fileDirPath
    }

    /** 下载适配器 */
    private val adapter: OkDownloadAdapter by lazy {
        val adapter = OkDownloadAdapter()
        // The adapter is created on first use and installed on every FileDownloadImpl in
        // checkUpdate, so this retry limit and the Wi-Fi flag apply to all downloads started here.
        adapter.maxRetryCount = 4 //重试4次后直接下载失败
        adapter
    }

    /**
     * 设置下载任务是否启动wifi检查
     */
    fun setWifiOnly(isWifiOnly: Boolean) {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(isWifiOnly), arrayOf<Class<*>>(Boolean::class.java), this, it, false, 5137)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(isWifiOnly), arrayOf<Class<*>>(Boolean::class.java), this, thunder, false, 5137)
                return
            }
        }
        ThunderUtil.canTrace(5137)
        // The stored flag matches the argument, so isWifiOnly returns the value last passed to
        // setWifiOnly.
        adapter.isWifiRequired = isWifiOnly
    }

    /**
     * 获取下载任务是否启动wifi检查
     */
    fun isWifiOnly(): Boolean {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 5138)) {
                return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 5138) as Boolean
            }
        }
        ThunderUtil.canTrace(5138)
        // Reading the adapter creates it if needed, so this works before any download has been
        // started.
        return adapter.isWifiRequired
    }

    /**
     * 获取下载文件
     */
    fun getDownloadFile(
        cpsGameInfo: CpsGameInfo
    ): File {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(cpsGameInfo), arrayOf<Class<*>>(CpsGameInfo::class.java), this, it, false, 5125)) {
                return ThunderUtil.drop(arrayOf<Any?>(cpsGameInfo), arrayOf<Class<*>>(CpsGameInfo::class.java), this, thunder, false, 5125) as File
            }
        }
        ThunderUtil.canTrace(5125)
        val fileInfo = toFileInfo(cpsGameInfo)
        // Example: package_name "com.a", version_name "1.0", version_code 3 gives
        // fileDirPath/com.a_1.0_3.apk. The path comes from the game info alone, whether or not the
        // file exists yet.
        return File(fileDirPath, fileInfo.retPath ?: "")
    }

    /**
     * 获取下载进度
     */
    fun getDownloadedPercent(
        cpsGameInfo: CpsGameInfo
    ): Int {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(cpsGameInfo), arrayOf<Class<*>>(CpsGameInfo::class.java), this, it, false, 5136)) {
                return ThunderUtil.drop(arrayOf<Any?>(cpsGameInfo), arrayOf<Class<*>>(CpsGameInfo::class.java), this, thunder, false, 5136) as Int
            }
        }
        ThunderUtil.canTrace(5136)
        val fileInfo = toFileInfo(cpsGameInfo)
        // The adapter gets a freshly built FileInfo, not the object held by a running task, so the
        // lookup depends on the URL, MD5 and file name matching the ones used when the download
        // started.
        return adapter.findDownloadedPercent(fileInfo)
    }

    /**
     * 下载完成
     */
    fun isDownloadComplete(
        cpsGameInfo: CpsGameInfo
    ): Boolean {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(cpsGameInfo), arrayOf<Class<*>>(CpsGameInfo::class.java), this, it, false, 5133)) {
                return ThunderUtil.drop(arrayOf<Any?>(cpsGameInfo), arrayOf<Class<*>>(CpsGameInfo::class.java), this, thunder, false, 5133) as Boolean
            }
        }
        ThunderUtil.canTrace(5133)
        val fileInfo = toFileInfo(cpsGameInfo)
        return adapter.isTaskCompleted(fileInfo)
    }

    /**
     * 取消下载
     */
    fun cancelDownload(
        cpsGameInfo: CpsGameInfo
    ) {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(cpsGameInfo), arrayOf<Class<*>>(CpsGameInfo::class.java), this, it, false, 5131)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(cpsGameInfo), arrayOf<Class<*>>(CpsGameInfo::class.java), this, thunder, false, 5131)
                return
            }
        }
        ThunderUtil.canTrace(5131)
        val fileInfo = toFileInfo(cpsGameInfo)
        // This method leaves runningTasks and runningCount alone; only the listener added in
        // checkUpdate changes them.
        adapter.cancelTask(fileInfo)
    }

    /**
     * 取消所有下载
     */
    fun cancelAll() {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 5132)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 5132)
                return
            }
        }
        ThunderUtil.canTrace(5132)
        // Returns early whenever runningCount is 0, whatever runningTasks currently holds.
        if (!hasActiveDownloads()) {
            return
        }
        // 复制列表避免并发修改
        for (task in ArrayList(runningTasks)) {
            adapter.cancelTask(task)
        }
    }

    /**
     * 取消下载通知
     */
    fun cancelNotification() {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 5140)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 5140)
                return
            }
        }
        ThunderUtil.canTrace(5140)
        val service =
            CbgApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Only removes what is shown; a later progress callback from a running download posts the
        // notification again.
        service.cancel(NOTIFICATION_ID)
    }

    /**
     * 获取未完成下载的文件列表
     */
    fun loadUnfinishedList(): List<OkDownloadFileInfo> {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 5124)) {
                @Suppress("UNCHECKED_CAST")
                return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 5124) as List<OkDownloadFileInfo>
            }
        }
        ThunderUtil.canTrace(5124)
        val list = mutableListOf<OkDownloadFileInfo>()
        // Any failure while reading or parsing the stored JSON is swallowed, including a missing
        // value, so the result is then an empty list. Each call returns a new list that callers
        // may change before saving.
        kotlin.runCatching {
            val json = KeyValueStorage.getString("start_download_but_not_end_list")
            val array = JsonUtils.fromJson(
                json, Array<OkDownloadFileInfo>::class.java
            )
            list.addAll(array)
        }
        return list
    }

    /**
     * 保存未完成下载的文件列表
     */
    fun saveUnfinishedList(newList: List<OkDownloadFileInfo>) {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(newList), arrayOf<Class<*>>(List::class.java), this, it, false, 5123)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(newList), arrayOf<Class<*>>(List::class.java), this, thunder, false, 5123)
                return
            }
        }
        ThunderUtil.canTrace(5123)
        // Replaces the whole stored value. removeTask and mergeAndSave both load the list, build a
        // new one and write it back here.
        val json = JsonUtils.toJson(newList)
        KeyValueStorage.putString("start_download_but_not_end_list", json)
    }

    /**
     * 构建下载文件名
     */
    fun buildFileName(cpsGameInfo: CpsGameInfo): String {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(cpsGameInfo), arrayOf<Class<*>>(CpsGameInfo::class.java), this, it, false, 5135)) {
                return ThunderUtil.drop(arrayOf<Any?>(cpsGameInfo), arrayOf<Class<*>>(CpsGameInfo::class.java), this, thunder, false, 5135) as String
            }
        }
        ThunderUtil.canTrace(5135)
        // Example: package "com.a", version "1.0", code 3 gives "com.a_1.0_3.apk"; getDownloadFile
        // and toFileInfo rely on this same name.
        return "${cpsGameInfo.package_name}_${cpsGameInfo.version_name}_${cpsGameInfo.version_code}.apk"
    }

    /**
     * 删除未完成下载列表中的任务记录
     */
    private fun removeTask(fileInfo: FileInfo) {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(fileInfo), arrayOf<Class<*>>(FileInfo::class.java), this, it, false, 5129)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(fileInfo), arrayOf<Class<*>>(FileInfo::class.java), this, thunder, false, 5129)
                return
            }
        }
        ThunderUtil.canTrace(5129)
        val list = loadUnfinishedList()
        val newList = mutableListOf<OkDownloadFileInfo>()
        if (list.isNotEmpty()) {
            for (file in list) {
                // A record is dropped only when retPath, fileMd5 and fileUrl all match. A record
                // with the same name but a different URL or MD5 is kept.
                if (!(file.retPath == fileInfo.retPath && file.fileMd5 == fileInfo.fileMd5 && file.fileUrl == fileInfo.fileUrl)) {
                    newList.add(file)
                }
            }
        }
        saveUnfinishedList(newList)
    }

    /**
     * 恢复下载任务
     */
    private fun resumeTask(fileInfo: OkDownloadFileInfo) {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(fileInfo), arrayOf<Class<*>>(OkDownloadFileInfo::class.java), this, it, false, 5127)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(fileInfo), arrayOf<Class<*>>(OkDownloadFileInfo::class.java), this, thunder, false, 5127)
                return
            }
        }
        ThunderUtil.canTrace(5127)
        // Saves a single record through mergeAndSave, so it replaces any stored record with the
        // same retPath and moves to the front of the list.
        val list: ArrayList<OkDownloadFileInfo> = arrayListOf(fileInfo)
        mergeAndSave(list)
    }

    /**
     * 合并下载任务列表并保存
     */
    private fun mergeAndSave(fileInfoList: ArrayList<OkDownloadFileInfo>) {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(fileInfoList), arrayOf<Class<*>>(ArrayList::class.java), this, it, false, 5128)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(fileInfoList), arrayOf<Class<*>>(ArrayList::class.java), this, thunder, false, 5128)
                return
            }
        }
        ThunderUtil.canTrace(5128)
        val list = loadUnfinishedList()
        val newList = mutableListOf<OkDownloadFileInfo>()
        if (list.isNotEmpty()) {
            for (info in list) {
                // 只保留不在新列表中的旧记录
                if (fileInfoList.none { fileInfo -> info.retPath == fileInfo.retPath }) {
                    newList.add(info)
                }
            }
        }
        // Incoming records go first, in their given order. Example: stored [A, B] with input [B2],
        // where B2.retPath equals B.retPath, gives [B2, A]. Matching here uses retPath only, while
        // removeTask needs all three fields to match.
        newList.addAll(0, fileInfoList)
        saveUnfinishedList(newList)
    }

    /**
     * 开始下载
     */
    fun startDownload(
        fileUrl: String,
        fileName: String,
        fileMd5: String,
        downloadListener: ApkDownloadListener,
        lifecycleOwner: LifecycleOwner? = null,
    ) {
        thunder?.let {
            val types = arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, ApkDownloadListener::class.java, LifecycleOwner::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(fileUrl, fileName, fileMd5, downloadListener, lifecycleOwner), types, this, it, false, 5121)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(fileUrl, fileName, fileMd5, downloadListener, lifecycleOwner), types, this, thunder, false, 5121)
                return
            }
        }
        ThunderUtil.canTrace(5121)
        var fileInfo: OkDownloadFileInfo? = null
        // A stored record is reused only when URL, file name and MD5 all match. markRestarted runs
        // and saves for every such match, and the last one wins. This happens before checkUpdate
        // checks the concurrency limit.
        val unfinishedList = loadUnfinishedList()
        for (info in unfinishedList) {
            if (info.fileUrl == fileUrl && info.retPath == fileName && info.fileMd5 == fileMd5) {
                markRestarted(info)
                fileInfo = info
            }
        }
        // The block passed here runs later on an IO coroutine inside checkUpdate and registers the
        // caller-facing callbacks on that FileDownloadImpl.
        checkUpdate(lifecycleOwner) {
            //待下载任务列表, 优先使用未完成记录中的任务
            onFetchResource {
                val list = mutableListOf<FileInfo>()
                // A reused record keeps its saved timing and restart counters; otherwise a new
                // record carries only the URL, name and MD5.
                val newFileInfo = fileInfo ?: OkDownloadFileInfo().apply {
                    this.fileUrl = fileUrl
                    this.retPath = fileName
                    this.fileMd5 = fileMd5
                }
                list.add(newFileInfo)
                list
            }

            //下载开始回调
            onDownloadStart { list ->
                downloadListener.onDownloadStart(list)
            }

            //单个文件下载进度回调
            onDownloadFileProgress { fileProgressInfo ->
                downloadListener.onDownloadProgress(fileProgressInfo)
                // Both concurrent downloads post to the same notification id, so it shows
                // whichever file reported progress last.
                showNotification(
                    downloadListener.getProduct(),
                    downloadListener.getNotificationTitle(),
                    fileProgressInfo.currentFileProgress,
                    false
                )
            }

            //下载成功回调
            onDownloadSuccess {
                downloadListener.onDownloadSuccess()
            }

            //下载失败回调
            onDownloadFailed { failedList ->
                val notificationManager =
                    CbgApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The progress notification is removed before the listener hears of the failure,
                // so a notification the listener posts itself is not wiped afterwards.
                notificationManager.cancel(NOTIFICATION_ID)

                downloadListener.onDownloadFailed(failedList)
                for (f in failedList) {
                    val x = f as? OkDownloadFileInfo ?: continue
                    // onPreAllocateFailed fires at most once per failure callback, for the first
                    // OkDownloadFileInfo whose exception the adapter classifies that way; other
                    // entry types are skipped.
                    val isPreAllocateException = adapter.checkIsPreAllocateException(x.failException)
                    if (isPreAllocateException) {
                        downloadListener.onPreAllocateFailed()
                        break
                    }
                }
            }

            //下载结果回调
            onDownloadFinish { list ->
                for (fileInfo1 in list) {
                    // Only entries marked downloaded get the finished notification. Passing
                    // fileDownloadFullPath makes showNotification take the install branch, and
                    // with several entries the last one overwrites the rest.
                    if (fileInfo1.isDownloaded) {
                        showNotification(
                            downloadListener.getProduct(),
                            downloadListener.getNotificationTitle(),
                            100,
                            true,
                            fileInfo1.fileDownloadFullPath
                        )
                    }
                }
                downloadListener.onDownloadFinish(list)
            }
        }
    }

    /**
     * 更新任务重启次数, 记录到未完成下载列表中
     */
    private fun markRestarted(info: OkDownloadFileInfo) {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(info), arrayOf<Class<*>>(OkDownloadFileInfo::class.java), this, it, false, 5122)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(info), arrayOf<Class<*>>(OkDownloadFileInfo::class.java), this, thunder, false, 5122)
                return
            }
        }
        ThunderUtil.canTrace(5122)
        info.apply {
            // Example: downloadedTimeCost 30, downloadingTimeCost 12 and taskRestartCount 1 become
            // 42, 0 and 2. resumeTask then saves the record at the front of the unfinished list.
            this.downloadedTimeCost = this.downloadedTimeCost + downloadingTimeCost
            this.downloadingTimeCost = 0
            this.taskRestartCount = this.taskRestartCount + 1
        }
        resumeTask(info)
    }

    /**
     * 显示下载通知
     */
    fun showNotification(
        product: String,
        notificationTitle: String,
        progress: Int,
        downloadFinish: Boolean,
        downloadFilePath: String = ""
    ) {
        thunder?.let {
            val types = arrayOf<Class<*>>(String::class.java, String::class.java, Int::class.java, Boolean::class.java, String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(product, notificationTitle, progress, downloadFinish, downloadFilePath), types, this, it, false, 5139)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(product, notificationTitle, progress, downloadFinish, downloadFilePath), types, this, thunder, false, 5139)
                return
            }
        }
        ThunderUtil.canTrace(5139)
        val context = CbgApp.getContext()
        // From API 26 a channel is required, so it is created on every call. Sound, lights and
        // vibration are off, so frequent progress updates stay silent.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                NOTIFICATION_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.setSound(null, null)
            channel.enableLights(false) //关闭指示灯
            channel.enableVibration(false)
            val service =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            service.createNotificationChannel(channel)
            NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
        } else {
            NotificationCompat.Builder(context)
        }

        builder.setAutoCancel(false)
        val remoteViews = RemoteViews(
            context.packageName,
            R.layout.base_layout_app_upgrade
        )
        builder.setSmallIcon(R.drawable.app_icon)
        builder.setContent(remoteViews)
        remoteViews.setTextViewText(R.id.tv_app_name, notificationTitle)
        val bitmap = BitmapFactory.decodeResource(
            context.resources, R.drawable.app_icon
        )
        remoteViews.setImageViewBitmap(R.id.icon, bitmap);
        // Both conditions are needed for the install text and HomeActivity intent. Example:
        // downloadFinish true with an empty path falls to the else branch and shows the progress
        // text with the given number.
        if (downloadFinish && downloadFilePath.isNotEmpty()) {
            remoteViews.setTextViewText(
                R.id.tv_progress, "下载完成，点击进行安装"
            )
            // FLAG_UPDATE_CURRENT with request code 0 refreshes the extras of an existing matching
            // PendingIntent, so the latest product value is the one delivered.
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context, 0, createOpenIntent(product),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        } else {
            // While downloading, a tap opens LoadingActivity as a launcher-style start in a new
            // task.
            val resultIntent = Intent(Intent.ACTION_MAIN)
            resultIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, LoadingActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val resultPendingIntent = PendingIntent.getActivity(
                context,
                0,
                resultIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            builder.setContentIntent(resultPendingIntent)
            remoteViews.setTextViewText(
                R.id.tv_progress, String.format("已下载%s", progress) + "%"
            )
            builder.setContentText(String.format("已下载%s", progress) + "%")
        }
        val service =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = builder.build()
        // With FLAG_NO_CLEAR and auto-cancel off, the user cannot swipe or clear the notification,
        // even after the download finishes; it stays until it is cancelled by NOTIFICATION_ID.
        notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
        service.notify(NOTIFICATION_ID, notification)
    }

    /**
     * 检查更新
     */
    fun checkUpdate(
        lifecycleOwner: LifecycleOwner?,
        downloadFunc: FileDownloadImpl.() -> Unit
    ) {
        thunder?.let {
            val types = arrayOf<Class<*>>(LifecycleOwner::class.java, Function1::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(lifecycleOwner, downloadFunc), types, this, it, false, 5120)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(lifecycleOwner, downloadFunc), types, this, thunder, false, 5120)
                return
            }
        }
        ThunderUtil.canTrace(5120)
        // Returns silently at the limit, so neither downloadFunc nor any listener callback runs
        // for this request.
        if (!canStartMore()) {
            return
        }
        // The coroutine is not tied to lifecycleOwner; the owner is used only to release the
        // synchronizer's outside listener when it is destroyed.
        GlobalScope.launch(Dispatchers.IO) {
            FileSynchronizer.checkUpdate(fileDirPath) {
                val impl = this
                if (lifecycleOwner != null) {
                    // Lifecycle observers have to be added on the main thread, which is why this
                    // runs through the main-looper handler rather than on the IO coroutine.
                    handler.post { lifecycleOwner.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        private var thunder: Thunder? = null

                        override fun onDestroy(owner: LifecycleOwner) {
                            thunder?.let {
                                if (ThunderUtil.canDrop(arrayOf<Any?>(owner), arrayOf<Class<*>>(LifecycleOwner::class.java), this, it, false, 5147)) {
                                    ThunderUtil.dropVoid(arrayOf<Any?>(owner), arrayOf<Class<*>>(LifecycleOwner::class.java), this, thunder, false, 5147)
                                    return
                                }
                            }
                            ThunderUtil.canTrace(5147)
                            super.onDestroy(owner)
                            impl.releaseOutsideListener()
                        }
                    }) }
                }

                //使用共享的下载适配器
                impl.setDownloadAdapter(adapter)
                impl.ignoreDownloadDir()

                // The caller's configuration runs after the shared adapter is set and before the
                // counting listener below is added.
                downloadFunc.invoke(impl)

                impl.addFileSynchronizeListener(object : FileSynchronizeListener3() {

                    // Remembers this batch's size so finish subtracts exactly what start added.
                    // Example: a one-file batch moves runningCount 0 to 1 on start and back to 0
                    // on finish.
                    private var fileCount: Int = 0

                    override fun onDownloadFinish(fileInfoList: List<FileInfo>) {
                        runningCount -= fileCount
                        for (fileInfo in fileInfoList) {
                            when (fileInfo) {
                                is OkDownloadFileInfo -> {
                                    // Removal uses equals against the reported object, and the
                                    // saved record is then either deleted or refreshed and moved
                                    // to the front.
                                    runningTasks.remove(fileInfo)

                                    if (fileInfo.isDownloaded) {
                                        //已经下载完成, 从待下载列表中删除
                                        removeTask(fileInfo)
                                    } else {
                                        //未下载完成, 继续保留在待下载列表中
                                        resumeTask(fileInfo)
                                    }
                                }
                            }
                        }
                    }

                    override fun onDownloadStart(fileInfoList: List<FileInfo>) {
                        // A second onDownloadStart on the same listener overwrites fileCount, so
                        // only the latest size is subtracted on finish.
                        fileCount = fileInfoList.size
                        runningCount += fileCount
                        //将加入队列中的任务添加到正在下载的任务列表中
                        for (fileInfo in fileInfoList) {
                            when (fileInfo) {
                                is OkDownloadFileInfo -> {
                                    runningTasks.add(fileInfo)
                                }
                            }
                        }
                        // Saves the running tasks at once and starts the 5-second save loop, which
                        // stops by itself once runningCount returns to 0.
                        scheduleRefresh()
                    }
                })
            }
        }
    }

    /**
     * 转换下载的文件信息
     */
    private fun toFileInfo(info: CpsGameInfo): FileInfo {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(info), arrayOf<Class<*>>(CpsGameInfo::class.java), this, it, false, 5134)) {
                return ThunderUtil.drop(arrayOf<Any?>(info), arrayOf<Class<*>>(CpsGameInfo::class.java), this, thunder, false, 5134) as FileInfo
            }
        }
        ThunderUtil.canTrace(5134)
        val fileInfo = OkDownloadFileInfo()
        fileInfo.apply {
            fileUrl = info.download_url
            fileMd5 = info.md5
            val fileName = buildFileName(info)
            retPath = fileName
            // The full path is absolute under the current fileDirPath, while retPath keeps only
            // the file name; startDownload matches on that name.
            fileDownloadFullPath = File(fileDirPath, fileName).absolutePath
        }
        return fileInfo
    }

    private fun createOpenIntent(product: String?): Intent {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(product), arrayOf<Class<*>>(String::class.java), this, it, false, 5141)) {
                return ThunderUtil.drop(arrayOf<Any?>(product), arrayOf<Class<*>>(String::class.java), this, thunder, false, 5141) as Intent
            }
        }
        ThunderUtil.canTrace(5141)
        val intent = Intent()
        intent.setClass(CbgApp.getContext(), HomeActivity::class.java)
        // Assigning flags replaces any earlier ones. The two extras mark that HomeActivity was
        // opened from the finished notification and pass the product.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("from_install_cps_apk", true)
        intent.putExtra("download_product", product)
        return intent
    }


    /**
     * 保存正在下载的任务并安排下一次刷新
     */
    private fun scheduleRefresh() {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 5130)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 5130)
                return
            }
        }
        ThunderUtil.canTrace(5130)
        // This check is what ends the refresh loop; with nothing running, no save happens and
        // nothing more is posted.
        if (!hasActiveDownloads()) {
            return
        }
        // Saves the live task objects, with whatever timing and progress fields they hold at this
        // moment, at the front of the unfinished list, so an interrupted download can be matched
        // and reused by startDownload.
        mergeAndSave(runningTasks)
        // Runs on the main looper after 5000 ms; periodicRefresh calls back into this method,
        // which makes the cycle repeat.
        handler.postDelayed({
            periodicRefresh()
        }, 5000)
    }

    /**
     * 定期刷新下载状态
     */
    private fun periodicRefresh() {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, null, it, true, 5142)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, null, thunder, true, 5142)
                return
            }
        }
        ThunderUtil.canTrace(5142)
        // Only re-enters scheduleRefresh, which decides whether to save and post again.
        scheduleRefresh()
    }
}
