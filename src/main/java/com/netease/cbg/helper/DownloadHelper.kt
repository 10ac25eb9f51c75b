/*
 * Drives a per-product APK download through the shared DownloadProxy and turns its JSON callbacks
 * into local broadcasts. Each DownloadHelper registers itself in a companion list. The single
 * companion listener passed to DownloadProxy fans every callback out to all registered helpers. A
 * helper forwards a callback to its private downloadCallback when the reported filename contains
 * its own file name, or when its product is the one recorded as last started. That record,
 * mLastDownloadingGame, is shared by all helpers, so starting a different product first cancels
 * the running download and retries one second later.
 */
package com.netease.cbg.helper

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.netease.cbg.CbgApp
import com.netease.cbg.activities.GameDownloadPageActivity
import com.netease.cbg.common.BuildTypeHelper
import com.netease.cbg.common.PageTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.common.BackgroundExecutor
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.util.Md5Util
import com.netease.cbgbase.util.StorageUtil
import com.netease.cbgbase.util.ToastUtils
import com.netease.download.downloader.DownloadProxy
import com.netease.download.listener.DownloadListener
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class DownloadHelper(var mProductFactory: ProductFactory) : DownloadListener {
    init {
        // Removes an earlier helper for the same product identifier, so the fan-out reaches one
        // helper per product; otherwise a recreated helper would broadcast each event twice.
        globalDownloadListenerList.removeAll { it is DownloadHelper && it.mProductFactory.identifier == mProductFactory.identifier }
        globalDownloadListenerList.add(this)
    }

    var context: Context = CbgApp.getContext()
    /**
     * Fixed at construction, for example cbg-download-game-<identifier>.apk; onFinish and
     * onProgress match reported filenames against it.
     */
    private var mDownloadFileName: String = getDownloadFile(mProductFactory).name
    /**
     * Set to the error state only by a manual stop in downloadCallback.onFinish, and reset by
     * startDownload; while it is in the error state, progress broadcasts are suppressed.
     */
    private var mDownloadStatus: Int = DOWNLOAD_STATUS_START

    /**
     * 开始下载；若其他游戏正在下载，会先停止它并在1秒后重新开始
     */
    fun startDownload(context: Context, paramsJson: JSONObject) {
        // 没有正在下载的游戏或是同一个游戏，直接执行
        if (mLastDownloadingGame.isNullOrEmpty() || mLastDownloadingGame == mProductFactory.identifier) {
            mDownloadStatus = DOWNLOAD_STATUS_START
            mLastDownloadingGame = mProductFactory.identifier
            DownloadProxy.getInstance().downloadFunc(context, paramsJson, globalDownloadListener)
        } else {
            // Another product holds the shared slot, so this cancels it, then after 1000 ms clears
            // the slot and calls again, which then takes the first branch.
            stopDownload(context)
            HandlerUtil.getMainHandler().postDelayed(object : Runnable {
                override fun run() {
                    mLastDownloadingGame = null
                    startDownload(context, paramsJson)
                }

            }, 1000L)
        }
    }

    fun stopDownload(context: Context) {
        // The cancel request carries only its method id and names no product or file.
        DownloadProxy.getInstance().downloadFunc(context, getStopDownloadInfo(), globalDownloadListener)
    }

    /**
     * Builds the request used with startDownload: one downfile entry for this product's file,
     * three threads, no wifi restriction, logging on dev builds only, and a downloadid taken from
     * the current time in milliseconds.
     */
    fun getStartDownloadInfo(productFactory: ProductFactory): JSONObject {
        val downloadInfoJson = JSONObject()
        downloadInfoJson.put("methodId", "download")

        // Falls back to the project id cbg when the product config has none.
        if (productFactory.config.downloadGameProjectid.isEmpty()) {
            downloadInfoJson.put("projectid", "cbg")
        } else {
            downloadInfoJson.put("projectid", productFactory.config.downloadGameProjectid.value())
        }

        downloadInfoJson.put("downloadid", System.currentTimeMillis().toString())
        downloadInfoJson.put("wifionly", "false")
        if (BuildTypeHelper.isDevBuild()) {
            downloadInfoJson.put("logopen", "true")
        } else {
            downloadInfoJson.put("logopen", "false")
        }
        downloadInfoJson.put("threadnum", "3")
        val downfileArray = JSONArray()
        val downfileJson = JSONObject()

        downfileJson.put("targeturl", productFactory.config.apkDownloadUrl.value())
        downfileJson.put("filepath", getDownloadFilePath(productFactory))

        downfileJson.put("size", productFactory.config.downloadGameSize.value())
        // The md5 sent is a fixed literal, not a hash of the file; the real hash is computed only
        // after a successful finish.
        downfileJson.put("md5", "NotMD5")
        downfileArray.put(downfileJson)
        downloadInfoJson.put("downfile", downfileArray)
        return downloadInfoJson
    }

    fun getDownloadFilePath(productFactory: ProductFactory): String {
        return getDownloadFile(productFactory).absolutePath
    }

    fun getDownloadFile(productFactory: ProductFactory): File {
        // The name embeds the product identifier, so each product downloads to its own file.
        return StorageUtil.getFile("cbg-download-game-" + productFactory.identifier + ".apk")
    }

    fun getStopDownloadInfo(): JSONObject {
        val stopDownloadInfo = JSONObject()
        stopDownloadInfo.put("methodId", "downloadcancel")
        return stopDownloadInfo
    }

    // 需要通过比较文件名来决定上报借口
    override fun onFinish(jsonObject: JSONObject) {
        // Events whose filename does not include this product's file, such as the config and DNS
        // events skipped later, still reach downloadCallback when this product is the last one
        // started.
        val fileName = jsonObject.optString("filename")
        if (fileName != null) {
            if (fileName.contains(mDownloadFileName)) {
                downloadCallback.onFinish(jsonObject)
            } else if (mLastDownloadingGame == mProductFactory.identifier) {
                downloadCallback.onFinish(jsonObject)
            }
        }
    }

    // 需要通过比较文件名来决定上报借口
    override fun onProgress(jsonObject: JSONObject) {
        // Uses the same routing as onFinish, so progress for another product's file is dropped
        // unless this product was the last one started.
        val fileName = jsonObject.optString("filename")
        if (fileName != null) {
            if (fileName.contains(mDownloadFileName)) {
                downloadCallback.onProgress(jsonObject)
            } else if (mLastDownloadingGame == mProductFactory.identifier) {
                downloadCallback.onProgress(jsonObject)
            }
        }
    }

    companion object {
        /**
         * The one listener handed to DownloadProxy; it relays each callback to every helper in
         * globalDownloadListenerList, in registration order.
         */
        var globalDownloadListener: DownloadListener = object : DownloadListener {
            override fun onFinish(jsonObject: JSONObject) {
                globalDownloadListenerList.forEach {
                    it.onFinish(jsonObject)
                }
            }

            override fun onProgress(jsonObject: JSONObject) {
                globalDownloadListenerList.forEach {
                    it.onProgress(jsonObject)
                }
            }
        }

        /**
         * Identifier of the product whose download was last started; it is shared by all helpers
         * and cleared only by the delayed retry in startDownload.
         */
        private var mLastDownloadingGame: String? = null

        var globalDownloadListenerList: ArrayList<DownloadListener> = arrayListOf()

        private const val DOWNLOAD_STATUS_START = 1
        private const val DOWNLOAD_STATUS_ERROR = 3

    }


    private val downloadCallback = object : DownloadCallBack {

        override fun onProgress(jsonObject: JSONObject) {
            try {
                // After a manual stop, late progress events are dropped, so no start_download_msg
                // follows the stop_download_msg.
                if (mDownloadStatus == DOWNLOAD_STATUS_ERROR) {
                    return
                }
                // The casts require progress to be a String and size and bytes to be Long; any
                // other type throws, and the event is only logged.
                val progress = jsonObject.get("progress") as String
                val size = jsonObject.get("size") as Long
                val bytes = jsonObject.get("bytes") as Long
                val intent = Intent("start_download_msg")
                intent.putExtra("download_progress", progress)
                intent.putExtra("download_total_size", size)
                intent.putExtra("download_read_bytes", bytes)
                intent.putExtra("product", mProductFactory.identifier)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        override fun onFinish(jsonObject: JSONObject) {
            try {
                val code = jsonObject.optInt("code", -1)
                val fileName = jsonObject.optString("filename")
                when (code) {
                    // Broadcasts a stop when GameDownloadPageActivity has flagged a manual stop,
                    // and an error otherwise; only the manual case marks this helper as errored.
                    12 -> {
                        if (GameDownloadPageActivity.isManualStop) {
                            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("stop_download_msg").putExtra("product", mProductFactory.identifier))
                            mDownloadStatus = DOWNLOAD_STATUS_ERROR
                        } else {
                            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("error_download_msg").putExtra("product", mProductFactory.identifier))
                        }
                    }
                    1, 2, 4, 5, 11, 13, 14, 15, 16 -> {
                        // The toast and tracking event are sent only when the payload has a
                        // non-empty error text; the error broadcast is sent either way.
                        val error = jsonObject.optString("error")
                        if (error.isNotEmpty()) {
                            ToastUtils.showToast(context, error)
                            PageTracker.getInstance().logEvent("game_download_error_msg", code.toString() + ":" + error)
                        }
                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("error_download_msg").putExtra("product", mProductFactory.identifier))
                    }
                    0 -> {
                        // skip the download config and DNS resolve callbacks
                        if (fileName in listOf("__DOWNLOAD_CONFIG__", "__DOWNLOAD_DNS_RESOLVED__")) {
                            return
                        }
                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("success_download_msg")
                                    .putExtra("product", mProductFactory.identifier))

                        //计算 MD5
                        BackgroundExecutor.getInstance().execute(object : Runnable {
                            override fun run() {
                                // Hashing runs off the main thread and happens only when the file
                                // length equals the configured size; the stored value is the
                                // download URL with the MD5 appended.
                                val file = getDownloadFile(mProductFactory)
                                try {
                                    if (file.exists() && file.length() == mProductFactory.config.downloadGameSize.value().toLong()) {
                                        val resultMd5 = Md5Util.md5(file)
                                        val resultUrl = mProductFactory.config.apkDownloadUrl.value() + resultMd5
                                        mProductFactory.gameData.downloadedGameMd5.setValue(resultUrl)
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                        })
                    }
                    else -> {
                    }
                }

                // Clears the manual-stop flag after each finish event that gets here without
                // throwing, so one manual stop affects one event only.
                GameDownloadPageActivity.isManualStop = false
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Receives the callbacks that onFinish and onProgress have already routed to this helper's
     * product.
     */
    interface DownloadCallBack {
        fun onProgress(jsonObject: JSONObject)

        fun onFinish(jsonObject: JSONObject)
    }
}
