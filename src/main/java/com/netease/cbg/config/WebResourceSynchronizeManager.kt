/*
 * Keeps a per-product copy of web front-end resources in sync with the server, resolves which URL
 * a page should load, and reads config files from it. checkProductResourceUpdate asks the server
 * for the latest version and zip and auto-file md5s, downloads what changed, and records it under
 * the "downloaded_*" keys of the product's JSON. applyResource later checks those files, then
 * either installs them and promotes the keys to current ones or clears the keys. Activity
 * lifecycle callbacks start that apply step on list pages and track detail pages for trace counts.
 * Config state is one shared JSON tree whose "products" object holds one entry per product
 * identifier.
 */
package com.netease.cbg.config

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import androidx.annotation.WorkerThread

import com.netease.cbg.BaseApp
import com.netease.cbg.CbgApp
import com.netease.cbg.activities.AutoTopicActivity2
import com.netease.cbg.activities.EquipInfoActivity
import com.netease.cbg.activities.EquipListActivity
import com.netease.cbg.activities.EquipListFilterActivityV2
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.util.FileUtil2 as FileIOUtil
import com.netease.cbgbase.utils.MD5Util
import com.netease.cbgbase.utils.ZipUtil
import com.netease.loginapi.ActivityStack
import com.netease.loginapi.AppType
import com.netease.loginapi.AppUtil
import com.netease.loginapi.AssetsMount
import com.netease.loginapi.DownloadFile
import com.netease.loginapi.ExceptionLogger
import com.netease.loginapi.FileMd5
import com.netease.loginapi.FileUtil
import com.netease.loginapi.IntervalLimiter
import com.netease.loginapi.ListUtil
import com.netease.loginapi.RequestError
import com.netease.loginapi.ResourceFileManager
import com.netease.loginapi.ResourceUpdater
import com.netease.cbgbase.common.SimpleActivityLifecycleCallbacks
import com.netease.loginapi.ToastUtil
import com.netease.loginapi.TraceAction
import com.netease.loginapi.TraceManager
import com.netease.loginapi.UrlUtil
import com.netease.loginapi.WebResourceUrlMapper
import com.netease.loginapi.paramMap
import com.netease.xyqcbg.activities.EquipDetailActivity
import com.netease.xyqcbg.activities.XyqAutoTopicActivity
import com.netease.xyqcbg.net.ResponseHandler

import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Single shared manager whose resource root is the app's files directory plus
 * "/resource/web_resource"; all local paths below are relative to it.
 */
object WebResourceSynchronizeManager : BaseResourceSynchronizeManager(
    CbgApp.getContext().getFilesDir().path + "/resource/web_resource"
) {
    /**
     * One limiter per product identifier, created on first check and reused so the check interval
     * holds across calls.
     */
    private val checkLimiters = hashMapOf<String, IntervalLimiter>()
    private var tag = "WebResourceSynchronizeManager"
    /**
     * Holds the toString() of the most recent detail-type activity created; getWebResourceUrl
     * compares it with lastVisitedActivityId to know when a new detail page was entered.
     */
    private var currentActivityId = "";
    private var lastVisitedActivityId = "";

    /**
     * Registered once, when the object is first used, so the callbacks only begin working after
     * that first access.
     */
    init {
        BaseApp.sApp.registerActivityLifecycleCallbacks(object : SimpleActivityLifecycleCallbacks() {
            override fun onActivityResumed(activity: Activity) {
                // Resuming any of these list or topic screens applies already downloaded resources
                // for the current product, so new files take effect between page visits rather
                // than during one.
                if (activity is EquipListActivity
                    || activity is EquipListFilterActivityV2
                    || activity is com.netease.xyqcbg.activities.EquipListActivity
                    || activity is AutoTopicActivity2
                    || activity is XyqAutoTopicActivity
                ) {
                    if (isProductIdValid(ProductFactory.getCurrentIdentifier())) {
                        applyResource()
                    }
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityCreated(activity, savedInstanceState)
                // Only equip detail screens update the id; creating the same instance again does
                // not reset the visit count.
                if (activity is EquipInfoActivity || activity is EquipDetailActivity) {
                    if (currentActivityId != activity.toString()) {
                        currentActivityId = activity.toString()
                    }
                }
            }
        })
    }

    /**
     * Checks every file recorded in "html_file_info" and "auto_file_info" against its stored md5
     * under "<resourceDir>/<productId>/<key>"; a single missing or changed file makes the product
     * out of date. Exceptions are logged and the method then returns true.
     */
    private fun isProductUpToDate(productFactory: ProductFactory): Boolean {
        try {
            val productJson = getProductJson(productFactory.identifier)

            // 检查HTML文件
            val oldHtmlFileInfoJo = productJson.optJSONObject("html_file_info")
            // Keys in "html_file_info" are "www/..." paths written by installDownloadedResource,
            // so they line up with the unpacked www directory.
            if (oldHtmlFileInfoJo != null) {
                val keys = oldHtmlFileInfoJo.keys()
                if (keys != null) {
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val file = File(getLocalFilePath(productFactory.identifier + "/" + key))
                        if (!file.exists() || MD5Util.getFileMd5(file) != oldHtmlFileInfoJo.optString(key)) {
                            return false
                        }
                    }
                }
            }

            // 检查auto文件
            val oldAutoFileInfoJo = productJson.optJSONObject("auto_file_info")
            if (oldAutoFileInfoJo != null) {
                val keys = oldAutoFileInfoJo.keys()
                if (keys != null) {
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val file = File(getLocalFilePath(productFactory.identifier + "/" + key))
                        if (!file.exists() || MD5Util.getFileMd5(file) != oldAutoFileInfoJo.optString(key)) {
                            return false
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ExceptionLogger.log(e)
        }
        return true
    }

    /**
     * Promotes the downloaded state to current: rc version and zip md5 are copied over, downloaded
     * auto-file md5s overwrite or add entries in "auto_file_info", and the three "downloaded_*"
     * keys are removed. It must run before installDownloadedResource, which reads
     * "current_rc_version" to find the zip.
     */
    private fun mergeDownloadedInfo(productFactory: ProductFactory): JSONObject {
        val productJson = getProductJson(productFactory.identifier)

        // If nothing was downloaded, optString gives an empty string, so the current version
        // becomes empty.
        productJson.put("current_rc_version", productJson.optString("downloaded_rc_version"))
        productJson.put("zip_md5", productJson.optString("downloaded_zip_md5"))

        // Creates and attaches "auto_file_info" when absent so the merge loop below always has a
        // target.
        val autoFileInfoJo = productJson.optJSONObject("auto_file_info") ?: run {
            JSONObject().also { productJson.put("auto_file_info", it) }
        }
        val downloadedAutoFileInfoJo = productJson.optJSONObject("downloaded_auto_file_info")

        // Merge keeps old entries that were not downloaded again, because only changed auto files
        // are ever put in "downloaded_auto_file_info".
        downloadedAutoFileInfoJo?.let { jsonObject ->
            jsonObject.keys()?.let { keys ->
                keys.forEach { key ->
                    autoFileInfoJo.put(key, jsonObject.optString(key))
                }
            }
        }

        // Removing these keys stops tryApplyDownloadedResource from applying the same download
        // again.
        productJson.remove("downloaded_rc_version")
        productJson.remove("downloaded_auto_file_info")
        productJson.remove("downloaded_zip_md5")

        return productJson
    }

    /**
     * For "p1/www/index.html" gives "<resourceDir>/p1/www/index.html" with the platform separator.
     */
    private fun getLocalFilePath(filePath: String) = "${getResourceDir()}${File.separatorChar}$filePath"
    private fun buildFileUrl(basePath: String, filePath: String) = "file://${basePath}${File.separatorChar}${filePath}"

    /**
     * Returns the live product JSONObject inside the config tree, creating "products" and the
     * product entry if missing, so changes to it are saved by saveConfig without putting it back.
     */
    private fun getProductJson(productId: String): JSONObject {
        if (getConfigJson().optJSONObject("products") == null) {
            getConfigJson().put("products", JSONObject())
        }
        val products = getConfigJson().optJSONObject("products")
        var productJo: JSONObject? = null
        if (products != null) {
            productJo = products.optJSONObject(productId)
        }
        if (productJo == null) {
            productJo = JSONObject()
            getConfigJson().optJSONObject("products")?.put(productId, productJo)
        }
        return productJo
    }

    /**
     * Picks where a page is loaded from: a non-empty local file under the resource dir wins;
     * otherwise, with a known rc version, a remote H5 resource URL for that version; with no
     * version, the server's "latest" URL plus a background forced update; and with no product, the
     * updatable assets directory.
     */
    private fun resolveWebResourceUrl(productId: String?, filePath: String): String {
        if (!productId.isNullOrEmpty()) {
            val localResourceUrl = buildFileUrl(getResourceDir(), filePath)
            if (isProductIdValid(productId)) {
                val file = File(getLocalFilePath(filePath))
                // A zero-length file counts as missing, so a partly written file is not served.
                if (file.isNonEmpty()) {
                    return localResourceUrl
                }
                // A downloaded but not yet applied version is preferred, since its files already
                // exist on the server.
                var rcVersion = getProductJson(productId).optString("downloaded_rc_version")
                if (rcVersion.isBlank()) {
                    rcVersion = getProductJson(productId).optString("current_rc_version")
                }
                // No version is known at all, so a forced check is started in the background and
                // the page falls back to the server's latest copy for now.
                if (rcVersion.isBlank()) {
                    GlobalScope.launch {
                        checkProductResourceUpdate(ProductFactory.getProduct(productId), force = true)
                    }
                    // Strips the product prefix for the "name" parameter: "p1/www/index.html" has
                    // "/" at index 2, so name becomes "www/index.html"; a path with no "/" or
                    // ending in "/" is sent whole.
                    val index = filePath.indexOf("/")
                    val cloudPath = paramMap {
                        add("name", filePath)
                    }
                    if (index > 0 && index < filePath.length - 1) {
                        val start = filePath.indexOf("/") + 1
                        val end = filePath.length
                        cloudPath["name"] = filePath.substring(start, end)
                    }
                    return UrlUtil.appendUrlParams(ProductFactory.getProduct(productId).http.getH5Url("rc/appstatic/latest"), cloudPath)
                } else {
                    // "p1/www/index.html" splits into ["p1/", "index.html"], giving H5 resource
                    // path "<rcVersion>/index.html"; a path without "www/" is served from the
                    // updatable assets directory.
                    val dirSplit = filePath.split("www/")
                    if (dirSplit.size > 1) {
                        return ProductFactory.getProduct(productId).http.getH5ResUrl("$rcVersion/${dirSplit[1]}")
                    } else {
                        return buildFileUrl(AssetsMount.getInstance().updatableDir.absolutePath, filePath)
                    }
                }
            }
            return if (File(getLocalFilePath(filePath)).isNonEmpty()) localResourceUrl else
                buildFileUrl(AssetsMount.getInstance().updatableDir.absolutePath, filePath)
        }
        // With no product identifier only bundled, updatable assets can be used.
        return buildFileUrl(AssetsMount.getInstance().updatableDir.absolutePath, filePath)
    }

    /**
     * Collects the expected downloaded files (the version zip and each changed auto file, with
     * md5s from the product JSON), checks them in "<resourceDir>/file_download", and lets
     * ResourceFileManager apply them. Calls success only when applying returns true; a null
     * productId returns at once with neither callback.
     */
    private fun tryApplyDownloadedResource(productId: String?, success: () -> Unit, failed: (() -> Unit)?) {
        LogHelper.log(getLogTag(), "try apply")
        val downloadManager = ResourceFileManager(getResourceDir())
        val fileDownloadList = mutableListOf<DownloadFile>()
        // The return exits this method, not only the expression, so neither success nor failed
        // runs for a null product.
        val productJo = getProductJson(productId ?: return)
        val downloadedRcVersion = productJo.optString("downloaded_rc_version")
        val downloadZipMd5 = productJo.optString("downloaded_zip_md5")
        // The zip is only expected when both version and md5 were recorded by a finished download.
        if (downloadedRcVersion.isNotEmpty() && downloadZipMd5.isNotEmpty()) {
            val fileDownloadTask = DownloadFile()
            fileDownloadTask.path = "$productId/$downloadedRcVersion.zip"
            fileDownloadTask.md5 = downloadZipMd5
            fileDownloadList.add(fileDownloadTask)
        }

        val downloadedAutoFileInfoJo = productJo.optJSONObject("downloaded_auto_file_info")
        if (downloadedAutoFileInfoJo != null) {
            val autoKeys = downloadedAutoFileInfoJo.keys()
            // Each changed auto file is expected at "<productId>/<key>" inside the download
            // directory, e.g. "p1/auto_json/a.json".
            autoKeys?.forEach { key ->
                val fileDownloadTask = DownloadFile()
                fileDownloadTask.path = "$productId/$key"
                fileDownloadTask.md5 = downloadedAutoFileInfoJo.optString(key)
                fileDownloadList.add(fileDownloadTask)
            }
        }

        // Nothing downloaded is not a failure: returning without the failed callback keeps the
        // product JSON as it is.
        if (fileDownloadList.isEmpty()) {
            return
        }

        val downloadDir = File("${getResourceDir()}/file_download")
        val event = TraceAction()
        val configMap = event.params
        configMap["scene"] = "try_apply"
        val configDetailMap = event.params
        configDetailMap["try_apply_success"] = false.toString()
        // A missing download directory means files cannot exist, so this is traced and treated as
        // failure, which clears the downloaded keys.
        if (!downloadDir.exists() || !downloadDir.isDirectory) {
            LogHelper.log(getLogTag(), "${downloadDir.path}下载目录不存在")
            configDetailMap["scene_desc"] = "${downloadDir.path}下载目录不存在"
            TraceManager.getInstance().trace(event)
            failed?.invoke()
            return
        }

        val validFileList = mutableListOf<DownloadFile>()
        fileDownloadList.forEach {
            val file = File(downloadDir, it.path)
            // A file not downloaded yet is skipped, not failed, so a partial set may still be
            // applied.
            if (!file.exists()) {
                LogHelper.log(getLogTag(), "文件还未下载${it.path}")
                return@forEach
            }
            val fileMd5 = MD5Util.getFileMd5(file)
            // One md5 mismatch aborts the whole apply and calls failed, so no file from a bad set
            // is used.
            if (fileMd5 != it.md5) {
                LogHelper.log(getLogTag(), "下载的文件md5和最新的md5不一致，下载的MD5 = $fileMd5, 最新MD5 = ${it.md5}")
                configDetailMap["scene_desc"] = "下载的文件md5和最新的md5不一致，下载的MD5 = $fileMd5, 最新MD5 = ${it.md5}"
                TraceManager.getInstance().trace(event)
                failed?.invoke()
                return
            }
            LogHelper.log(getLogTag(), "有可应用的文件：${it.path}")
            validFileList.add(it)
        }

        // Every expected file was missing, which also counts as failure.
        if (validFileList.isEmpty()) {
            LogHelper.log(getLogTag(), "没有有效的可应用文件")
            failed?.invoke()
            return
        }
        // The trace event is sent after the callbacks, so its result reflects applyFiles even if a
        // callback throws nothing back here.
        downloadManager.setApplyFiles(validFileList)
        val result = downloadManager.applyFiles()
        if (result) {
            success.invoke()
        } else {
            failed?.invoke()
        }
        LogHelper.log(getLogTag(), "尝试应用已下载的资源：$result")
        configDetailMap["scene_desc"] = "尝试应用已下载的资源：$result"
        configDetailMap["try_apply_success"] = result.toString()
        TraceManager.getInstance().trace(event)
    }

    /**
     * Unpacks "<resourceDir>/<productId>/<current_rc_version>.zip" next to itself, replaces the
     * old www directory with the unpacked folder, and rebuilds "html_file_info" from
     * app-file-md5.json so isProductUpToDate can check the html files.
     */
    private fun installDownloadedResource(productFactory: ProductFactory, productJo: JSONObject) {
        val file = File(getResourceDir(), productFactory.identifier
            + "/" + productJo.optString("current_rc_version") + ".zip")
        // The rename below expects the archive to unpack into a folder named exactly after the rc
        // version, e.g. "1.2.zip" to "1.2/".
        ZipUtil.unzip(file, file.parentFile)
        val existedWWWDir = File(file.parentFile, "www")
        if (existedWWWDir.exists() && existedWWWDir.isDirectory) {
            // The old www directory is deleted first so the rename target is free.
            FileUtil.deleteDir(existedWWWDir)
        }
        val newWWWDir = File(file.parentFile, productJo.optString("current_rc_version"))
        LogHelper.log(getLogTag(), "temp file path = ${newWWWDir.path}, target file path = ${existedWWWDir.path}")
        newWWWDir.renameTo(existedWWWDir)
        // Md5 keys get a "www/" prefix, e.g. "index.html" becomes "www/index.html", to match the
        // path under the product directory; a parse failure is only logged and leaves the old html
        // info.
        val appFileMd5File = File(existedWWWDir, "app-file-md5.json")
        if (appFileMd5File.exists()) {
            runCatching {
                val htmlMd5Jo = JSONObject(FileIOUtil.readString(appFileMd5File))
                val htmlFileInfo = JSONObject()
                htmlMd5Jo.keys().forEach {
                    htmlFileInfo.put("www/$it", htmlMd5Jo.optString(it))
                }
                productJo.put("html_file_info", htmlFileInfo)
            }.onFailure { LogHelper.log(getLogTag(), "app-file-md5.json读取失败: ${it.message}") }
        }
    }

    /**
     * Treats missing and zero-length files alike, so an empty file never counts as a usable local
     * resource.
     */
    private fun File.isNonEmpty() = exists() && length() > 0L

    fun isAutoJsonPath(filePath: String) = filePath.contains("auto_json")

    /**
     * Returns false as soon as one configured core path reads as null or empty; an empty or
     * missing list counts as ready.
     */
    fun isCorePathsReady(productFactory: ProductFactory): Boolean {
        val corePathList: List<String> = productFactory.config.webConfigGroup.corePathConfig.datas

        if (ListUtil.isEmpty(corePathList)) {
            return true
        }
        for (corePath in corePathList) {
            if (TextUtils.isEmpty(readConfigText(productFactory.identifier, corePath))) {
                return false
            }
        }
        return true
    }

    @WorkerThread
    @Synchronized
    fun checkProductResourceUpdate(
        productFactory: ProductFactory? = ProductFactory.getCurrent(),
        showErrorToast: Boolean = false,
        force: Boolean = false
    ) {
        LogHelper.log(getLogTag(), "checkProductResourceUpdate")
        if (productFactory == null) {
            return
        }

        // The limiter is stored back each time so a newly created one is kept for the next call.
        val checkLimiter = checkLimiters[productFactory.identifier] ?: IntervalLimiter("h5_resource_check_update_${productFactory.identifier}", 300.0f)
        checkLimiters[productFactory.identifier] = checkLimiter
        // A run is recorded only after the enabled check, so a disabled product does not use up
        // the interval.
        if (!force && !checkLimiter.canRun()) {
            return
        }

        if (!productFactory.config.isWebResourceEnabled()) {
            return
        }
        checkLimiter.recordRun()

        // If any recorded file is missing or changed, the whole product entry is dropped, so the
        // compare below sees no current version and downloads everything again.
        if (!isProductUpToDate(productFactory)) {
            getConfigJson().optJSONObject("products")?.remove(productFactory.identifier)
        }

        // Every path in the handler ends in countDown, either directly or through
        // onDownloadFinish, so the wait below can end before the timeout.
        val latch = CountDownLatch(1)
        productFactory.http.request("cgi/api/appstatic-version", null, object : ResponseHandler(ActivityStack.getInstance().topActivity) {
            override fun onError(err: RequestError) {
                latch.countDown()
                if (showErrorToast) {
                    ToastUtil.show(ActivityStack.getInstance().topActivity, "前端资源下载失败，请检查接口${productFactory.http.getH5Url("cgi/api/appstatic-version")}是否正常：" + err)
                }
            }

            override fun onSuccess(result: JSONObject) {
                LogHelper.log(getLogTag(), "cgi/api/appstatic-version = $result")
                // A response without "result" or "fed" is ignored and local state is kept.
                val response = result.optJSONObject("result") ?: run {
                    latch.countDown()
                    return
                }
                val feWebJo = response.optJSONObject("fed") ?: run {
                    latch.countDown()
                    return
                }
                val rcVersion: String = feWebJo.optString("version")
                val zipMd5: String = feWebJo.optString("zip_md5")
                val envPath: String = response.optString("env_path")

                // Without both a version and a zip md5 nothing can be checked or downloaded, so
                // the response is ignored.
                if (rcVersion.isBlank() || zipMd5.isBlank()) {
                    latch.countDown()
                    return
                }
                val newAutoFileMd5List = parseAutoFileMd5s(response)
                val productJo = getProductJson(productFactory.identifier)

                val curRcVersion: String = productJo.optString("current_rc_version") ?: ""
                val curZipMd5: String = productJo.optString("zip_md5") ?: ""
                val oldAutoFileMd5List = arrayListOf<FileMd5>()
                productJo.optJSONObject("auto_file_info")?.let {
                    for (key in it.keys()) {
                        oldAutoFileMd5List.add(FileMd5(key, it.optString(key)))
                    }
                }

                val autoFileMd5List = arrayListOf<FileMd5>()
                var curZipChanged = false
                var curAutoFileChange = false
                val autoFileJSON = JSONObject()
                // Either a new version or a new md5 for the same version forces the zip download.
                if (curRcVersion != rcVersion || curZipMd5 != zipMd5) {
                    curZipChanged = true
                    LogHelper.log(getLogTag(), "zip md5 changed")
                }

                // Only auto files whose path and md5 pair is not among the stored ones go into
                // autoFileJSON and the download list, so unchanged files are not fetched again.
                for (item in newAutoFileMd5List) {
                    if (!oldAutoFileMd5List.contains(item)) {
                        autoFileMd5List.add(item)
                        autoFileJSON.put(item.path, item.md5)
                        curAutoFileChange = true
                    } else {
                        // Matched entries are removed from the old list; the remaining ones are
                        // not used further.
                        oldAutoFileMd5List.remove(item)
                    }
                }

                LogHelper.log(getLogTag(), "autoFileMd5List size = ${autoFileMd5List.size}")
                if (curZipChanged || curAutoFileChange) {
                    // The download callbacks use curZipChanged, autoFileMd5List and autoFileJSON
                    // captured from this response, not state read later.
                    ResourceUpdater.checkUpdate(getResourceDir()) {
                        fun collectUpdateFiles(): ArrayList<DownloadFile> {
                            val fileUpdateList = arrayListOf<DownloadFile>()
                            if (curZipChanged) {
                                val zipDownloadFileName = "$rcVersion.zip"
                                val fileUpdateTask = DownloadFile()
                                fileUpdateTask.md5 = zipMd5
                                // With empty env_path the URL is the H5 resource URL for
                                // "1.2.zip"; with env_path "env" it is the base resource URL plus
                                // "env/1.2.zip".
                                fileUpdateTask.url =
                                    if (envPath.isNullOrEmpty()) productFactory.http
                                        .getH5ResUrl(zipDownloadFileName) else productFactory.http
                                        .getH5ResUrl(null) + "$envPath/$zipDownloadFileName"
                                fileUpdateTask.path = "${productFactory.identifier}/$zipDownloadFileName"
                                fileUpdateList.add(fileUpdateTask)
                            }
                            if (curAutoFileChange) {
                                for (item in autoFileMd5List) {
                                    val fileUpdateTask = DownloadFile()
                                    fileUpdateTask.md5 = item.md5
                                    fileUpdateTask.url =
                                        if (envPath.isNullOrEmpty()) productFactory.http
                                            .getH5ResUrl(item.path) else productFactory.http
                                            .getH5ResUrl(null) + "$envPath/${item.path}"
                                    fileUpdateTask.path = "${productFactory.identifier}/${item.path}"
                                    fileUpdateList.add(fileUpdateTask)
                                }
                            }
                            return fileUpdateList
                        }

                        downloadFiles { collectUpdateFiles() }
                        // Recording the downloaded version only on success means
                        // tryApplyDownloadedResource never expects files from a failed download.
                        onDownloadSuccess {
                            LogHelper.log(getLogTag(), "下载成功，保存下载md5相关信息")
                            productJo.put("downloaded_rc_version", rcVersion)
                            productJo.put("downloaded_zip_md5", zipMd5)
                            productJo.put("downloaded_auto_file_info", autoFileJSON)
                            saveConfig()
                        }
                        // Finish releases the waiting thread whether or not the download
                        // succeeded.
                        onDownloadFinish {
                            LogHelper.log(getLogTag(), "下载结束")
                            latch.countDown()
                        }
                    }
                } else {
                    latch.countDown()
                    LogHelper.log(getLogTag(), "前端资源无新版本，当前版本：${curRcVersion}")
                }
            }
        }).start()

        // A timeout is only traced; the download may still finish and record its result later.
        if (!latch.await(20, TimeUnit.SECONDS)) {
            TraceManager.getInstance().traceMessage("前端资源下载时间过长")
        }
    }

    /**
     * Flattens "auto_md5s.auto_js" and "auto_md5s.auto_json" into path and md5 pairs, e.g. auto_js
     * {"a.js":"m1"} gives FileMd5("auto_js/a.js","m1"); a missing group adds nothing.
     */
    private fun parseAutoFileMd5s(response: JSONObject): ArrayList<FileMd5> {
        val autoFileMd5s = JSONObject()
        response.optJSONObject("auto_md5s")?.let {
            val autoJs = it.optJSONObject("auto_js")
            autoJs?.let {
                for (key in autoJs.keys()) {
                    autoFileMd5s.put("auto_js/$key", autoJs.optString(key))
                }
            }
        }
        response.optJSONObject("auto_md5s")?.let {
            val autoJson = it.optJSONObject("auto_json")
            autoJson?.let {
                for (key in autoJson.keys()) {
                    autoFileMd5s.put("auto_json/$key", autoJson.optString(key))
                }
            }
        }
        val newAutoFileMd5List = arrayListOf<FileMd5>()
        // Entries are taken from one JSONObject, so a path appearing twice keeps only its last
        // md5.
        autoFileMd5s.keys().let {
            for (key in it) {
                val md5 = autoFileMd5s.optString(key)
                newAutoFileMd5List.add(FileMd5(key, md5))
            }
        }
        return newAutoFileMd5List
    }

    /**
     * True only when the last path segment contains one of the globally configured names and the
     * file exists locally; a "/config/" path is checked at its "/auto_json/" counterpart instead.
     */
    fun hasAutoConfigFile(filePath: String): Boolean {
        val productModel = runCatching {
            filePath.split("/").last()
        }.getOrElse { return false }
        val autoConfigPathList = GlobalConfig.getInstance().staticFileDownloadConfigGroup.useProductDomainConfigList.datas
        return autoConfigPathList.any {
            productModel.contains(it)
        }.let {
            if (!it) {
                false
            } else {
                // The return leaves hasAutoConfigFile directly, while the other branch's value
                // flows through let.
                if (filePath.contains("/config/")) {
                    return File(getLocalFilePath(filePath.replace("/config/", "/auto_json/"))).exists()
                } else {
                    File(getLocalFilePath(filePath)).exists()
                }
            }
        }
    }

    fun removeProduct(product: String) {
        getConfigJson().optJSONObject("products")?.remove(product)
    }

    /**
     * Prefers the downloaded auto_json copy, e.g. "p1/auto_json/a.json", and falls back to
     * "p1/config/a.json" when hasAutoConfigFile rejects it.
     */
    fun getConfigPath(product: String, configName: String) =
        "$product/auto_json/$configName".let {
            if (hasAutoConfigFile(it)) it else "$product/config/$configName"
        }

    /**
     * Returns the URL a page should load: a mapped override first, otherwise the resolved local or
     * remote URL with platform, app version and app type appended. Each resolved call also sends a
     * trace event describing where the URL points.
     */
    @SuppressLint("CatchBlockNoDeal")
    fun getWebResourceUrl(productFactory: ProductFactory? = null, filePath: String): String {
        // A mapper result different from the input is returned as is, without trace or extra
        // parameters.
        val localUrl = WebResourceUrlMapper.mapUrl(filePath)
        if (localUrl != filePath) {
            return localUrl
        }
        val productId = productFactory?.identifier
        val url = resolveWebResourceUrl(productId, filePath)

        LogHelper.log(getLogTag(), "getWebResourceUrl: $url")

        // Both trace fields are "true" or "false" strings; a URL starting with "http" counts as
        // remote.
        val remoteOpen = isProductIdValid(productId).toString()
        val event = TraceAction()
        val configMap = event.params
        configMap["is_remote_open"] = remoteOpen
        val urlIsRemote = url.startsWith("http").toString()
        configMap["is_remote_url"] = urlIsRemote

        // For a local URL the file md5 and the current rc version go into the trace; errors here
        // are ignored so tracing never blocks the URL.
        if (urlIsRemote == "false") {
            try {
                val uri = Uri.parse(url)
                uri.path?.let { path ->
                    val file = File(path)
                    configMap["local_file_md5"] = MD5Util.getFileMd5(file)
                    productId?.let {
                        configMap["local_file_rc_version"] = getProductJson(productId).optString("current_rc_version")
                    }
                }
            } catch (e: Exception) { }
        }

        if (productFactory != null) {
            val equipDetailVisitCount = productFactory.statRecorder.equipDetailVisitCounter
            // 进入新的装备详情页后重新计数
            if (lastVisitedActivityId != currentActivityId) {
                lastVisitedActivityId = currentActivityId
                equipDetailVisitCount.reset()
            }
            configMap["equip_detail_visit_count"] = equipDetailVisitCount.count.toString()

        }
        configMap["url"] = url

        TraceManager.getInstance().trace(event)

        // These parameters are appended to local and remote URLs alike.
        val cloudPath = paramMap {
            add("platform", "android")
            val versionName = AppUtil.getVersionName(CbgApp.getContext())
            add("version", versionName)
            val appType = AppType.getInstance().name
            add("app_type", appType)
        }
        return UrlUtil.appendUrlParams(url, cloudPath)
    }

    /**
     * Reads a file relative to the resource dir, returning null when it does not exist.
     */
    fun readLocalConfigText(filePath: String) =
        File(getLocalFilePath(filePath)).let {
            if (it.exists()) {
                FileIOUtil.readString(it)
            } else {
                null
            }
        }

    /**
     * Paths containing "auto_json" come from downloaded files, all others from the mounted assets.
     */
    fun readConfigText(product: String, configName: String) =
        getConfigPath(product, configName).let {
            if (isAutoJsonPath(it)) readLocalConfigText(it) else AssetsMount.getInstance().readConfig(it)
        }

    /**
     * Any non-empty identifier counts as valid.
     */
    fun isProductIdValid(productId: String?) = !productId.isNullOrEmpty()

    override fun getLogTag() = tag

    override fun getResourceType() = "web"

    fun onDestroy() {

    }

    /**
     * Applies downloaded resources for the product inside runTask; a null product does nothing and
     * exceptions are only logged.
     */
    fun applyResource(productFactory: ProductFactory? = ProductFactory.getCurrent()) = runTask {
        val product = productFactory ?: return@runTask
        try {
            // On success the order matters: merge sets current_rc_version, install unpacks that
            // zip, then config is saved and the asset mount is reset; on failure the downloaded
            // keys are cleared and saved, so the next check downloads again.
            tryApplyDownloadedResource(product.identifier, success = {
                val productJo = mergeDownloadedInfo(product)
                installDownloadedResource(product, productJo)
                saveConfig()
                AssetsMount.getInstance().resetMountPath()
            }, failed = {
                val productJo = getProductJson(product.identifier)
                productJo.remove("downloaded_rc_version")
                productJo.remove("downloaded_auto_file_info")
                productJo.remove("downloaded_zip_md5")
                saveConfig()
            })
        } catch (e: Exception) {
            ExceptionLogger.log(e)
        }
    }
}
