/*
 * Keeps per-product web resources (a versioned zip that unpacks to www, plus separately tracked
 * auto_js and auto_json files) in sync with the product's server, and resolves resource URLs and
 * config text against them. checkProductResourceUpdate compares the server's version and md5 list
 * with the product record in md5Json; when anything differs it hands a download list to
 * FileUpdateManager and stores the new values under downloaded_* keys. applyResource later moves
 * those files into place through tryApplyDownloaded, then buildProductInfo promotes the
 * downloaded_* keys to current ones, unpackDownloadedZip expands the zip into www, and the record
 * is saved. getWebResourceUrl and loadProductConfig read the applied files and fall back to remote
 * URLs or StaticFileManager. Most methods first offer their arguments to ThunderUtil and return
 * its result instead when canDrop accepts them.
 */
package com.netease.cbg.config

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.netease.cbg.CbgApp
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.utils.FileHelper
import com.netease.cbgbase.utils.TextFileUtil
import com.netease.cbgbase.utils.ZipUtil
import com.netease.loginapi.ActivityStack
import com.netease.loginapi.AlertHelper
import com.netease.loginapi.Analytics
import com.netease.loginapi.AppTypeConfig
import com.netease.loginapi.AppUtil
import com.netease.loginapi.AutoFileInfo
import com.netease.loginapi.DownloadFileInfo
import com.netease.loginapi.ErrorInfo
import com.netease.loginapi.ExceptionHandler
import com.netease.loginapi.FileDeleteUtil
import com.netease.loginapi.FileUpdateManager
import com.netease.loginapi.FileUpdater
import com.netease.loginapi.ListUtil
import com.netease.loginapi.LocalResourceMapper
import com.netease.cbgbase.staticfiles.StaticFileInfo
import com.netease.loginapi.StaticFileManager
import com.netease.loginapi.TimeThrottle
import com.netease.loginapi.WebResourceAction
import com.netease.loginapi.appendUrlParams
import com.netease.loginapi.paramMap
import com.netease.xyqcbg.net.ResponseHandler
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Singleton whose base class receives the directory path filesDir + "/resource/web_resource";
 * relative paths below are turned into full paths with resolveFilePath and kept in one shared
 * md5Json record.
 */
object ProductResourceHandler : BaseResourceSynchronizeManager(
    CbgApp.getContext().filesDir.path + "/resource/web_resource"
) {

    /**
     * Returns the private tag field, which is set to "WebResourceSynchronizeManager".
     */
    override fun getLogTag(): String {
        return tag
    }

    /**
     * A zero-length file counts as absent here, so getWebResourceUrlWithScheme treats an empty
     * local file as missing and builds a remote URL instead.
     */
    private fun isFileNonEmpty(file: File): Boolean {
        // When thunder is set and ThunderUtil.canDrop accepts these arguments, the value from
        // ThunderUtil.drop is returned and the body never runs; the same guard, each time with a
        // different number, opens most methods in this object.
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(File::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(file), classes, this, thunder, false, 14688)) {
                return ThunderUtil.drop(arrayOf<Any?>(file), classes, this, thunder, false, 14688) as Boolean
            }
        }
        // Called with the same number as the guard above; its return value is ignored and the body
        // always continues.
        ThunderUtil.canTrace(14688)
        return file.exists() && file.length() > 0
    }

    /**
     * Checks for a file under the resource directory, but redirects config paths to their
     * auto_json counterpart, e.g. "p/config/a.json" is checked as
     * resolveFilePath("p/auto_json/a.json"); replace rewrites every "/config/" in the string.
     */
    private fun isLocalFileExists(filePath: String): Boolean {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(filePath), classes, this, thunder, false, 14682)) {
                return ThunderUtil.drop(arrayOf<Any?>(filePath), classes, this, thunder, false, 14682) as Boolean
            }
        }
        ThunderUtil.canTrace(14682)
        var localFile: File
        if (filePath.contains("/config/")) {
            val autoPath = filePath.replace("/config/", "/auto_json/")
            localFile = File(resolveFilePath(autoPath))
        } else {
            val fullPath = resolveFilePath(filePath)
            localFile = File(fullPath)
        }
        return localFile.exists()
    }

    /**
     * Verifies that every file listed in the product's html_file_info and auto_file_info exists
     * and that its md5 matches the recorded value; the first missing or differing file returns
     * false. An empty record returns true, and so does any exception, since it is only reported.
     */
    private fun isProductUpToDate(productFactory: ProductFactory): Boolean {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(ProductFactory::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(productFactory), classes, this, thunder, false, 14689)) {
                return ThunderUtil.drop(arrayOf<Any?>(productFactory), classes, this, thunder, false, 14689) as Boolean
            }
        }
        ThunderUtil.canTrace(14689)
        try {
            // getProductJson creates an empty product entry in md5Json when none exists, so even
            // this read-only check can add one.
            val htmlFileInfo = getProductJson(productFactory.identifier).optJSONObject("html_file_info")
            if (htmlFileInfo != null) {
                val files = htmlFileInfo.keys()
                if (files != null) {
                    while (files.hasNext()) {
                        val fileName = files.next()
                        // html_file_info keys already carry the "www/" prefix added by
                        // unpackDownloadedZip, so "www/index.html" for product p resolves to
                        // p/www/index.html.
                        val fullPath = resolveFilePath(productFactory.identifier + "/" + fileName)
                        val file = File(fullPath)
                        if (!file.exists()) {
                            return false
                        }
                        val md5 = FileHelper.getMd5(file)
                        if (md5 != htmlFileInfo.optString(fileName)) {
                            return false
                        }
                    }
                }
            }

            val autoFileInfo = getProductJson(productFactory.identifier).optJSONObject("auto_file_info")
            if (autoFileInfo != null) {
                val files = autoFileInfo.keys()
                if (files != null) {
                    while (files.hasNext()) {
                        val fileName = files.next()
                        // auto_file_info keys come from parseAutoMd5s, e.g. "auto_json/a.json"
                        // resolves to p/auto_json/a.json.
                        val fullPath = resolveFilePath(productFactory.identifier + "/" + fileName)
                        val file = File(fullPath)
                        if (!file.exists()) {
                            return false
                        }

                        val md5 = FileHelper.getMd5(file)
                        if (md5 != autoFileInfo.optString(fileName)) {
                            return false
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Swallowing the exception lets the method fall through to true, so a failed check
            // does not reset the product record.
            ExceptionHandler.handle(e)
        }
        return true
    }

    /**
     * Promotes the pending download record to the current one in place, because getProductJson
     * returns the object stored inside md5Json: downloaded_rc_version becomes current_rc_version
     * and downloaded_zip_md5 becomes zip_md5. Must run before unpackDownloadedZip, which reads
     * current_rc_version to find the zip.
     */
    private fun buildProductInfo(productFactory: ProductFactory): JSONObject {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(ProductFactory::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(productFactory), classes, this, thunder, false, 14694)) {
                return ThunderUtil.drop(arrayOf<Any?>(productFactory), classes, this, thunder, false, 14694) as JSONObject
            }
        }
        ThunderUtil.canTrace(14694)
        val productInfo = getProductJson(productFactory.identifier)
        if (productInfo.has("downloaded_rc_version")) {
            productInfo.put("current_rc_version", productInfo.optString("downloaded_rc_version"))
        }
        if (productInfo.has("downloaded_zip_md5")) {
            productInfo.put("zip_md5", productInfo.optString("downloaded_zip_md5"))
        }

        // Downloaded auto entries are merged rather than replacing the map, e.g. current
        // {auto_js/a: m1, auto_json/b: m2} plus downloaded {auto_js/a: m3} gives {auto_js/a: m3,
        // auto_json/b: m2}, since the download list only holds changed files.
        var currentAutoFileInfo = productInfo.optJSONObject("auto_file_info")
        val downAutoFileJs = productInfo.optJSONObject("downloaded_auto_file_info")
        if (currentAutoFileInfo == null) {
            currentAutoFileInfo = JSONObject()
            productInfo.put("auto_file_info", currentAutoFileInfo)
        }

        if (downAutoFileJs != null) {
            val iterator = downAutoFileJs.keys()
            if (iterator != null) {
                while (iterator.hasNext()) {
                    val fileName = iterator.next()
                    var filePath = fileName
                    currentAutoFileInfo.put(filePath, downAutoFileJs.optString(fileName))
                }
            }
        }

        //不要这几个字段了，
        productInfo.remove("downloaded_rc_version")
        // Once merged, the pending keys are dropped so tryApplyDownloaded finds nothing more to
        // apply on its next run.
        productInfo.remove("downloaded_auto_file_info")
        productInfo.remove("downloaded_zip_md5")

        return productInfo
    }

    /**
     * Returns md5Json.products[product] and creates and attaches empty objects for a missing
     * "products" or product entry, so anything a caller puts into the result is kept in md5Json
     * and written out by the next saveMd5File.
     */
    private fun getProductJson(product: String): JSONObject {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(product), classes, this, thunder, false, 14692)) {
                return ThunderUtil.drop(arrayOf<Any?>(product), classes, this, thunder, false, 14692) as JSONObject
            }
        }
        ThunderUtil.canTrace(14692)
        var products = md5Json.optJSONObject("products")
        if (products == null) {
            products = JSONObject()
            md5Json.put("products", products)
        }
        var productJson = products?.optJSONObject(product)
        if (productJson == null) {
            productJson = JSONObject()
            products?.put(product, productJson)
        }
        return productJson
    }

    /**
     * Prefers the downloaded auto_json copy, e.g. ("p", "a.json") gives "p/auto_json/a.json" when
     * that file exists, otherwise "p/config/a.json", which is returned without checking that it
     * exists.
     */
    fun getProductConfigPath(product: String, configName: String): String {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(String::class.java, String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(product, configName), classes, this, thunder, false, 14686)) {
                return ThunderUtil.drop(arrayOf<Any?>(product, configName), classes, this, thunder, false, 14686) as String
            }
        }
        ThunderUtil.canTrace(14686)
        var filePath = "$product/auto_json/$configName"
        if (!isLocalFileExists(filePath)) {
            filePath = "$product/config/$configName"
        }
        return filePath
    }

    /**
     * Picks the URL for a resource in this order: the global handler when there is no product, a
     * file URL when the local file is non-empty, then a remote URL built from the downloaded or
     * current version, or the "latest" endpoint when no version is known at all.
     */
    private fun getWebResourceUrlWithScheme(product: String?, filePath: String): String {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(String::class.java, String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(product, filePath), classes, this, thunder, false, 14687)) {
                return ThunderUtil.drop(arrayOf<Any?>(product, filePath), classes, this, thunder, false, 14687) as String
            }
        }
        ThunderUtil.canTrace(14687)
        if (product.isNullOrEmpty()) {
            return GlobalResourceHandler.getWebResourceUrl(filePath)
        } else {
            val localResourceFile = resolveFilePath(filePath)
            val scheme = toFileUrl(localResourceFile)
            if (isFileNonEmpty(File(localResourceFile))) {
                return scheme
            } else {
                val productJson = getProductJson(product)
                val downloadedVersion = productJson.optString("downloaded_rc_version")
                // downloaded_rc_version wins over current_rc_version, so after a download but
                // before applyResource, remote URLs already point at the new version.
                var version = if (downloadedVersion.isBlank()) {
                    productJson.optString("current_rc_version")
                } else {
                    downloadedVersion
                }
                if (version.isBlank()) {
                    //下载前端资源
                    GlobalScope.launch { checkProductResourceUpdate(ProductFactory.getProduct(product), checkUpToDate = true) }
                    val lastSeparatorIndex = localResourceFile.lastIndexOf("/")
                    // The name parameter defaults to the whole local path and is cut to its last
                    // segment only when the final slash is neither first nor last, e.g.
                    // ".../p/www/a.html" gives "a.html".
                    val fileParam = paramMap { add("name", localResourceFile) }
                    if (lastSeparatorIndex > 0 && lastSeparatorIndex < localResourceFile.length - 1) {
                        val nameParam = localResourceFile.substring(localResourceFile.lastIndexOf("/") + 1)
                        fileParam.put("name", nameParam)
                    }

                    return appendUrlParams(ProductFactory.getProduct(product).http.getH5Url("rc/appstatic/latest"), fileParam)
                } else {
                    // split cuts at every "www/", and the part after the first one is used, e.g.
                    // ".../p/www/index.html" with version "1.3" asks getH5ResUrl for
                    // "1.3/index.html"; paths without "www/" go to StaticFileManager instead.
                    val fileName = localResourceFile.split("www/")
                    return if (fileName.size > 1) {
                        ProductFactory.getProduct(product).http.getH5ResUrl(version + "/" + fileName[1])
                    } else {
                        val path = StaticFileManager.getInstance().getStaticFile(filePath).absolutePath
                        toFileUrl(path)
                    }
                }
            }
        }
    }

    /**
     * Moves files that finished downloading into place: it collects the pending zip (only when
     * both downloaded_rc_version and downloaded_zip_md5 are set) and every downloaded auto file,
     * checks them under applyPath/file_download, and applies the verified ones through
     * FileUpdater. A null product or an empty pending list returns without calling either
     * callback.
     */
    private fun tryApplyDownloaded(product: String?, onSuccess: () -> Unit, onError: (() -> Unit)?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(String::class.java, Function0::class.java, Function0::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(product, onSuccess, onError), classes, this, thunder, false, 14695)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(product, onSuccess, onError), classes, this, thunder, false, 14695)
                return
            }
        }
        ThunderUtil.canTrace(14695)
        LogHelper.log(logTag, "try apply")
        val downloadManager = FileUpdater(applyPath)
        val filesToApply = mutableListOf<DownloadFileInfo>()
        if (product == null) {
            return
        }
        val productJson = getProductJson(product)

        // 收集所有需要应用的文件
        val version = productJson.optString("downloaded_rc_version")
        val zipMd5 = productJson.optString("downloaded_zip_md5")
        // Save paths match buildDownloadTasks, e.g. version "1.3" for product p is looked up as
        // p/1.3.zip.
        if (!version.isNullOrEmpty() && !zipMd5.isNullOrEmpty()) {
            val item = DownloadFileInfo()
            item.setSavePath("$product/$version.zip")
            item.setMd5(zipMd5)
            filesToApply.add(item)
        }

        val autoFileJs = productJson.optJSONObject("downloaded_auto_file_info")
        if (autoFileJs != null) {
            val fileNames = autoFileJs.keys()
            if (fileNames != null) {
                while (fileNames.hasNext()) {
                    val fileName = fileNames.next()
                    val item = DownloadFileInfo()
                    item.setSavePath("$product/$fileName")
                    item.setMd5(autoFileJs.optString(fileName))
                    filesToApply.add(item)
                }
            }
        }
        // With nothing pending, neither callback runs and nothing is tracked, so applyResource
        // leaves the record unchanged.
        if (filesToApply.isEmpty()) {
            return
        }
        // Files are looked up by their save path under the file_download folder of applyPath, e.g.
        // applyPath/file_download/p/1.3.zip.
        val downloadFiles = File("$applyPath/file_download")
        val action = WebResourceAction()
        action.params.put("scene", "try_apply")
        // Starts as false and is overwritten only after applyFiles has run.
        action.params.put("try_apply_success", false.toString())
        val hasMd5Right = arrayListOf<DownloadFileInfo>()
        if (downloadFiles.exists() && downloadFiles.isDirectory) {
            for (file in filesToApply) {
                val checkFile = File(downloadFiles, file.getSavePath())
                // A file that has not arrived yet is skipped, not treated as an error.
                if (!checkFile.exists()) {
                    LogHelper.log(logTag, "文件还未下载${file.getSavePath()}")
                    continue
                }
                val currentMd5 = FileHelper.getMd5(checkFile)
                // A single md5 mismatch stops the whole run before anything is applied, even if
                // other files already matched.
                if (currentMd5 != file.getMd5()) {
                    LogHelper.log(logTag, "下载的文件md5和最新的md5不一致，下载的MD5 = $currentMd5, 最新MD5 = ${file.getMd5()}")
                    val errMsg = "下载的文件md5和最新的md5不一致，下载的MD5 = $currentMd5, 最新MD5 = ${file.getMd5()}"
                    action.params.put("scene_desc", errMsg)
                    Analytics.getInstance().trackAction(action)
                    onError?.invoke()
                    return
                } else {
                    LogHelper.log(logTag, "有可应用的文件：${file.getSavePath()}")
                    hasMd5Right.add(file)
                }
            }
            // Reached when every pending file was still missing.
            if (hasMd5Right.isEmpty()) {
                LogHelper.log(logTag, "没有有效的可应用文件")
                onError?.invoke()
                return
            }
            // Only the verified subset is handed to FileUpdater; its boolean result decides which
            // callback runs.
            downloadManager.setFiles(hasMd5Right)
            var ret = downloadManager.applyFiles()
            if (ret) {
                onSuccess()
            } else {
                onError?.invoke()
            }
            LogHelper.log(logTag, "尝试应用已下载的资源：$ret")
            action.params.put("scene_desc", "尝试应用已下载的资源：$ret")
            action.params.put("try_apply_success", ret.toString())
            Analytics.getInstance().trackAction(action)
        } else {
            // No file_download folder means nothing was downloaded, which is reported and treated
            // as an error.
            LogHelper.log(logTag, "${downloadFiles.path}下载目录不存在")
            action.params.put("scene_desc", "${downloadFiles.path}下载目录不存在")
            Analytics.getInstance().trackAction(action)
            onError?.invoke()

        }
    }

    /**
     * Expects productInfo to be promoted already, so current_rc_version names the zip, e.g.
     * applyPath/p/1.3.zip. Returns when that zip is absent, as after a run where only auto files
     * changed. The archive is expected to unpack into a folder named after the version, which then
     * replaces the www folder.
     */
    private fun unpackDownloadedZip(productFactory: ProductFactory, productInfo: JSONObject) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(ProductFactory::class.java, JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(productFactory, productInfo), classes, this, thunder, false, 14693)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(productFactory, productInfo), classes, this, thunder, false, 14693)
                return
            }
        }
        ThunderUtil.canTrace(14693)
        val downloadedFile = File(applyPath, productFactory.identifier + "/" + productInfo.optString("current_rc_version") + ".zip")
        if (!downloadedFile.exists()) {
            return
        }

        // 解压到临时文件夹
        ZipUtil.unzip(downloadedFile, downloadedFile.parentFile)
        val unPackDirectory = File(downloadedFile.parentFile, "www")
        //删除原来的目录
        if (unPackDirectory.exists() && unPackDirectory.isDirectory) {
            FileDeleteUtil.delete(unPackDirectory)
        }
        val unPackTempFile = File(downloadedFile.parentFile, productInfo.optString("current_rc_version"))
        LogHelper.log(logTag, "temp file path = ${unPackTempFile.path}, target file path = ${unPackDirectory.path}")
        //改名
        unPackTempFile.renameTo(unPackDirectory)

        //删除压缩文件
        downloadedFile.delete()

        // Rebuilds html_file_info from www/app-file-md5.json with a "www/" prefix, e.g.
        // {"index.html": "m"} becomes {"www/index.html": "m"}, matching how isProductUpToDate
        // resolves paths; if reading fails the previous html_file_info is kept and the error only
        // logged.
        val fileMd5List = File(unPackDirectory, "app-file-md5.json")
        if (fileMd5List.exists()) {
            runCatching {
                val htmlMd5Jo = JSONObject(TextFileUtil.readText(fileMd5List))
                var htmlFileInfo = JSONObject()
                for (file in htmlMd5Jo.keys()) {
                    val fileName = "www/$file"
                    htmlFileInfo.put(fileName, htmlMd5Jo.optString(file))
                }
                productInfo.put("html_file_info", htmlFileInfo)
            }.onFailure {
                LogHelper.log(logTag, "app-file-md5.json读取失败: ${it.message}")
            }
        }

    }

    @WorkerThread
    @Synchronized
    fun checkProductResourceUpdate(
        productFactory: ProductFactory? = ProductFactory.getCurrent(),
        force: Boolean = false,
        checkUpToDate: Boolean = false
    ) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(ProductFactory::class.java,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(productFactory, force, checkUpToDate), classes, this, thunder,
                    false, 14697)
            ) {
                ThunderUtil.dropVoid(arrayOf<Any?>(productFactory, force, checkUpToDate), classes, this, thunder,
                    false, 14697)
                return
            }
        }
        ThunderUtil.canTrace(14697)
        LogHelper.log(logTag, "checkProductResourceUpdate")
        if (productFactory == null) return
        // One throttle per product identifier is kept in checkThrottles; 5 * 60f gives 300.
        val checkThrottle = checkThrottles[productFactory.identifier] ?: TimeThrottle(
            "h5_resource_check_update_" + productFactory.identifier, 5 * 60f)  //5分钟
        checkThrottles[productFactory.identifier] = checkThrottle
        // checkUpToDate skips only the throttle; the enabled check below still applies, and the
        // throttle is still reset.
        if (!checkUpToDate && !checkThrottle.isTimeUp()) {
            return
        }
        if (!productFactory.config.isResourceRequestEnabled()) {
            return
        }

        // The throttle is reset before the request, so a failed request still starts a new waiting
        // period.
        checkThrottle.reset()

        // Dropping the entry makes getProductJson return an empty object later in this call, so
        // current version, zip md5 and auto md5s all compare as blank and every file is downloaded
        // again; the removal reaches disk only with the next saveMd5File.
        if (!isProductUpToDate(productFactory)) {
            //本地文件和md5记录不一致，重置md5信息，强制更新一次
            md5Json.optJSONObject("products")?.remove(productFactory.identifier)
        }

        // Every path through the response handler counts this down once: request error, missing
        // result or fed, blank version or md5, no change, or the end of the download.
        val latch = CountDownLatch(1)

        val http = productFactory.http
        val activity = ActivityStack.getInstance().getTopActivity()
        http.request("cgi/api/appstatic-version", null, object : ResponseHandler(activity) {
            // The latch is released before the optional alert, so the waiting thread is not held
            // up by it.
            override fun onError(errorInfo: ErrorInfo) {
                latch.countDown()
                if (force) {
                    AlertHelper.show(ActivityStack.getInstance().getTopActivity(),
                        "" + "前端资源下载失败，请检查接口" + productFactory.http
                            .getH5Url("cgi/api/appstatic-version") + "是否正常：" + errorInfo)
                }
            }

            // Expects result.fed.version and result.fed.zip_md5 to be non-blank; env_path is
            // optional and changes how download URLs are built.
            override fun onSuccess(response: JSONObject) {
                LogHelper.log(logTag, "cgi/api/appstatic-version = $response")
                // return latch.countDown() releases the waiting thread and leaves the callback in
                // one step.
                val json = response.optJSONObject("result")
                    ?: return latch.countDown()
                val fed = json.optJSONObject("fed")
                    ?: return latch.countDown()
                val version = fed.optString("version")
                val zipMd5 = fed.optString("zip_md5")
                val envPath = json.optString("env_path")
                if (version.isBlank() || zipMd5.isBlank()) {
                    latch.countDown()
                    return
                }
                val autoFileMd5List = parseAutoMd5s(json)
                val productRelatedJo = getProductJson(productFactory.identifier)
                val currentRcVersion = productRelatedJo.optString("current_rc_version") ?: ""
                val currentZipMd5 = productRelatedJo.optString("zip_md5") ?: ""
                val currentAutoFileMd5List = mutableListOf<AutoFileInfo>()

                // Builds the list of auto files currently recorded, to compare against the server
                // list.
                val currentAutoFileJs = productRelatedJo.optJSONObject("auto_file_info")
                if (currentAutoFileJs != null) {
                    val iterator = currentAutoFileJs.keys()
                    while (iterator.hasNext()) {
                        val name = iterator.next()
                        val md5 = currentAutoFileJs.optString(name)
                        val autoInfo = AutoFileInfo(name, md5)
                        currentAutoFileMd5List.add(autoInfo)
                    }
                }
                val autoJsChangedList = ArrayList<AutoFileInfo>()
                var zipChange = false
                // Either difference triggers a zip download, e.g. current "1.3"/"aa" against
                // server "1.3"/"bb" counts as changed.
                if (currentRcVersion != version || currentZipMd5 != zipMd5) {
                    LogHelper.log(logTag, "zip md5 changed")
                    zipChange = true
                }
                var autoFileChange = false
                val autoFileChangedInfoJo = JSONObject()

                // A server entry is downloaded when contains finds no equal AutoFileInfo in the
                // current list; autoFileChangedInfoJo collects only those entries and later
                // becomes downloaded_auto_file_info.
                for (item in autoFileMd5List) {
                    if (!currentAutoFileMd5List.contains(item)) {
                        autoJsChangedList.add(item)
                        autoFileChangedInfoJo.put(item.getPath(), item.getMd5())
                        autoFileChange = true
                    } else {
                        currentAutoFileMd5List.remove(item) //从当前list中移除后，最后剩下的就是不需要的
                    }
                }

                // The logged size is that of the changed list, not the full server list.
                LogHelper.log(logTag, "autoFileMd5List size = ${autoJsChangedList.size}")


                if (zipChange || autoFileChange) {

                    // downloadList supplies the tasks, onDownloadSuccess records the pending
                    // state, and onDownloadFinish is the only place this path releases the latch,
                    // so the caller waits until it runs or 20 seconds pass.
                    FileUpdateManager.checkUpdate(applyPath) {
                        downloadList {
                            buildDownloadTasks(zipChange, version, zipMd5, envPath, autoFileChange, autoJsChangedList)
                        }
                        onDownloadSuccess {
                            LogHelper.log(logTag, "下载成功，保存下载md5相关信息")
                            // Only the downloaded_* keys are written; the current keys stay until
                            // applyResource promotes them, so a crash before applying leaves the
                            // old version recorded as current.
                            productRelatedJo.put("downloaded_rc_version", version)
                            productRelatedJo.put("downloaded_zip_md5", zipMd5)
                            productRelatedJo.put("downloaded_auto_file_info", autoFileChangedInfoJo)
                            saveMd5File()
                        }
                        onDownloadFinish {
                            LogHelper.log(logTag, "下载结束")
                            latch.countDown()
                        }
                    }
                } else {
                    latch.countDown()
                    LogHelper.log(logTag, "前端资源无新版本，当前版本：$currentRcVersion")
                }

            }

            /**
             *  下载文件配置
             */
            private fun buildDownloadTasks(
                needUpdate: Boolean,
                version: String,
                zipMd5: String,
                envPath: String?,
                needUpdateAuto: Boolean,
                downloadAutoFileMd5List: ArrayList<AutoFileInfo>
            ): ArrayList<DownloadFileInfo> {
                // Builds one task for the zip and one per changed auto file, all saved under the
                // product identifier. Zip example: version "1.3" and blank env_path gives
                // getH5ResUrl("1.3.zip"); env_path "test" gives getH5ResUrl(null) +
                // "test/1.3.zip". The save path p/1.3.zip is what tryApplyDownloaded checks.
                val list = ArrayList<DownloadFileInfo>()
                if (needUpdate) {
                    val zipFilePathName = "$version.zip"
                    val item = DownloadFileInfo()
                    item.setMd5(zipMd5)
                    item.setUrl(if (envPath.isNullOrEmpty()) {
                        productFactory.http.getH5ResUrl(zipFilePathName)
                    } else {
                        productFactory.http.getH5ResUrl(null) + envPath + "/" + zipFilePathName
                    })
                    item.setSavePath("${productFactory.identifier}/$zipFilePathName")
                    list.add(item)
                }

                if (needUpdateAuto) {
                    for (i in downloadAutoFileMd5List.indices) {
                        val item = downloadAutoFileMd5List[i]
                        val autoFileItem = DownloadFileInfo()
                        autoFileItem.setMd5(item.getMd5())
                        autoFileItem.setUrl(if (envPath.isNullOrEmpty()) {
                            productFactory.http.getH5ResUrl(item.getPath())
                        } else {
                            // Like the zip URL, the env_path form of an auto file URL is
                            // host + env_path + "/" + path.
                            productFactory.http.getH5ResUrl(null) + envPath + "/" + item.getPath()
                        })
                        // Save paths like p/auto_json/a.json are the same relative paths
                        // getProductConfigPath and isProductUpToDate resolve.
                        autoFileItem.setSavePath("${productFactory.identifier}/${item.getPath()}")
                        list.add(autoFileItem)
                    }
                }

                return list
            }

            /**
             * 处理auto_md5s字段里的Md5列表，返回文件path和md5信息
             */
            private fun parseAutoMd5s(json: JSONObject): ArrayList<AutoFileInfo> {
                // Flattens result.auto_md5s.auto_js and auto_json into one list keyed by folder,
                // e.g. {"auto_json": {"a.json": "m"}} gives ("auto_json/a.json", "m"); a missing
                // group is skipped, and a missing auto_md5s yields an empty list.
                val combinedJson = JSONObject()

                val autoJsMd5Js = json.optJSONObject("auto_md5s")?.optJSONObject("auto_js")
                if (autoJsMd5Js != null) {
                    val keys = autoJsMd5Js.keys()
                    while (keys.hasNext()) {
                        val autoJsFileName = keys.next()
                        combinedJson.put("auto_js/$autoJsFileName", autoJsMd5Js.optString(autoJsFileName))
                    }
                }

                val autoJsonMd5Js = json.optJSONObject("auto_md5s")?.optJSONObject("auto_json")
                if (autoJsonMd5Js != null) {
                    val keys = autoJsonMd5Js.keys()
                    while (keys.hasNext()) {
                        val autoJsonFileName = keys.next()
                        combinedJson.put("auto_json/$autoJsonFileName", autoJsonMd5Js.optString(autoJsonFileName))
                    }
                }

                val autoInfoList = ArrayList<AutoFileInfo>()
                val keys = combinedJson.keys()
                while (keys.hasNext()) {
                    val nextKey = keys.next()
                    val nextMd5Value = combinedJson.optString(nextKey)
                    val item = AutoFileInfo(nextKey, nextMd5Value)
                    autoInfoList.add(item)
                }
                return autoInfoList
            }

        }).start()
        // A timeout only reports an error; the method then returns while the download and its
        // callbacks may still run later.
        val downloadCountDown = latch.await(20, TimeUnit.SECONDS)
        if (!downloadCountDown) {
            Analytics.getInstance().reportError("前端资源下载时间过长")
        }
    }

    /**
     * 静态文件是否下载
     */
    fun isStaticFileAvailable(staticFileInfo: StaticFileInfo): Boolean {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(StaticFileInfo::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(staticFileInfo), classes, this, thunder, false, 14683)) {
                return ThunderUtil.drop(arrayOf<Any?>(staticFileInfo), classes, this, thunder, false, 14683) as Boolean
            }
        }
        ThunderUtil.canTrace(14683)
        // Needs a non-empty md5 in the StaticFileInfo, but compares only existence of the file,
        // with config paths redirected to auto_json by isLocalFileExists; the md5 value itself is
        // not checked.
        val privacyMd5 = staticFileInfo.md5
        if (privacyMd5.isNullOrEmpty()) {
            return false
        }
        val privacyLocalPath = staticFileInfo.fileName
        return isLocalFileExists(privacyLocalPath)
    }

    /**
     * 判断关键目录是否下载
     */
    fun isCorePathsReady(productFactory: ProductFactory): Boolean {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(ProductFactory::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(productFactory), classes, this, thunder, false, 14690)) {
                return ThunderUtil.drop(arrayOf<Any?>(productFactory), classes, this, thunder, false, 14690) as Boolean
            }
        }
        ThunderUtil.canTrace(14690)
        // No configured core paths means ready; otherwise each path must yield non-empty text from
        // loadProductConfig, which also falls back to StaticFileManager, so either source counts.
        val applyPaths = productFactory.config.settings.getWebResourceConfig().getCorePaths()
        val corePathList = applyPaths
        if (ListUtil.isEmpty(corePathList)) {
            return true
        }

        for (path in corePathList) {
            val configStr = loadProductConfig(productFactory.identifier, path)
            if (TextUtils.isEmpty(configStr)) {
                return false
            }
        }
        return true

    }

    fun removeProduct(product: String) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(product), classes, this, thunder, false, 14691)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(product), classes, this, thunder, false, 14691)
                return
            }
        }
        ThunderUtil.canTrace(14691)
        // Only the in-memory record changes; nothing is saved here and no files are deleted, and
        // the next getProductJson call starts an empty entry.
        md5Json.optJSONObject("products")?.remove(product)
    }

    /**
     * Checks LocalResourceMapper first; a mapped URL is returned exactly as mapped, without the
     * query parameters appended at the end.
     */
    @SuppressLint("CatchBlockNoDeal")
    fun getWebResourceUrl(productFactory: ProductFactory? = null, filePath: String): String {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(ProductFactory::class.java, String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(productFactory, filePath), classes, this, thunder, false, 14696)) {
                return ThunderUtil.drop(arrayOf<Any?>(productFactory, filePath), classes, this, thunder, false, 14696) as String
            }
        }
        ThunderUtil.canTrace(14696)
        var url = LocalResourceMapper.mapUrl(filePath)
        if (url != filePath) {
            return url
        }
        val product = productFactory?.identifier
        url = getWebResourceUrlWithScheme(product, filePath)
        LogHelper.log(logTag, "getWebResourceUrl: $url")
        product?.let {
            val action = WebResourceAction()
            // is_remote_open only reflects whether the product identifier is non-empty, not
            // whether the URL is remote.
            action.params.put("is_remote_open", (it.isNotEmpty()).toString())
            val isRemoteUrl = url.startsWith("http")
            action.params.put("is_remote_url", isRemoteUrl.toString())
            if (!isRemoteUrl) {
                try {
                    // For a file URL the Uri path is the filesystem path, so the md5 of the file
                    // actually served is reported; any failure here is ignored so tracking never
                    // stops the URL from being returned.
                    val localPath = Uri.parse(url)?.path
                    if (localPath != null) {
                        action.params.put("local_file_md5", FileHelper.getMd5(File(localPath)))
                        action.params.put("local_file_rc_version", getProductJson(it).optString("current_rc_version"))
                    }
                } catch (ignored: Exception) {
                }
            }

            action.params.put("url", url)
            Analytics.getInstance().trackAction(action)
        }
        // platform, version and app_type are appended to every URL reaching this point, local file
        // URLs included.
        val params = paramMap {
            add("platform", "android")
            add("version", AppUtil.getVersionName(CbgApp.getContext()))
            add("app_type", AppTypeConfig.getInstance().getAppType())
        }
        return appendUrlParams(url, params)
    }

    fun loadProductConfig(product: String, configName: String): String {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(String::class.java, String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(product, configName), classes, this, thunder, false, 14685)) {
                return ThunderUtil.drop(arrayOf<Any?>(product, configName), classes, this, thunder, false, 14685) as String
            }
        }
        ThunderUtil.canTrace(14685)
        // Reads the auto_json copy when present, otherwise the config path.
        val finalPath = getProductConfigPath(product, configName)
        return readConfigFile(finalPath)
    }

    fun readConfigFile(filePath: String): String {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(filePath), classes, this, thunder, false, 14684)) {
                return ThunderUtil.drop(arrayOf<Any?>(filePath), classes, this, thunder, false, 14684) as String
            }
        }
        ThunderUtil.canTrace(14684)
        // An existing file under the resource directory is read directly; otherwise the same
        // relative path is read through StaticFileManager.
        val jsonFile = File(resolveFilePath(filePath))
        var result: String
        if (jsonFile.exists()) {
            LogHelper.log(logTag, "loadProductPathServerConfigFileStr 新路径：$filePath")
            result = TextFileUtil.readText(jsonFile)
        } else {
            LogHelper.log(logTag, "loadProductPathServerConfigFileStr 旧路径：$filePath")
            result = StaticFileManager.getInstance().readStaticFile(filePath)
        }
        return result
    }

    /**
     * checkUpToDate == true applies on the calling thread at once; false or null defers the work
     * to addIdleTask.
     */
    fun applyResource(productFactory: ProductFactory? = ProductFactory.getCurrent(), checkUpToDate: Boolean? = false) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(ProductFactory::class.java, Boolean::class.javaObjectType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(productFactory, checkUpToDate), classes, this, thunder, false, 14698)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(productFactory, checkUpToDate), classes, this, thunder, false, 14698)
                return
            }
        }
        ThunderUtil.canTrace(14698)

        // Its guard passes null and true to ThunderUtil where the other methods pass this and
        // false.
        fun apply(product: ProductFactory?) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>?>(ProductFactory::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(product), classes, null, thunder, true, 14700)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(product), classes, null, thunder, true, 14700)
                    return
                }
            }
            ThunderUtil.canTrace(14700)
            try {
                // On success the order matters: buildProductInfo sets current_rc_version, which
                // unpackDownloadedZip needs to find the zip, and only then is the record saved.
                product?.let { productFactory ->
                    tryApplyDownloaded(productFactory.identifier, {

                        //应用后先构建product信息
                        val json = buildProductInfo(productFactory)

                        // 将子zip解压
                        unpackDownloadedZip(productFactory, json)

                        //将修改后的md5信息保存到文件
                        saveMd5File()

                        // StaticFileManager is reset and reloaded so later reads see the newly
                        // applied files.
                        StaticFileManager.getInstance().reset()
                        StaticFileManager.getInstance().reload()

                    }, {
                        // On failure the pending keys are cleared and saved, so the next check
                        // compares the server again against the current values and downloads anew.
                        val productId = productFactory.identifier
                        val json = getProductJson(productId)

                        //失败后移除已下载相关信息
                        json.remove("downloaded_rc_version")
                        json.remove("downloaded_auto_file_info")
                        json.remove("downloaded_zip_md5")

                        //将修改后的md5信息保存到文件
                        saveMd5File()

                    })
                }
            } catch (e: Exception) {
                ExceptionHandler.handle(e)
            }
        }

        // Comparing with true treats a null argument like false.
        if (checkUpToDate == true) {
            apply(productFactory)
        } else {
            addIdleTask { apply(productFactory) }
        }

    }

    /**
     * Has an empty body; calling it only makes sure this object is initialized, which runs the
     * base constructor with the resource path.
     */
    fun initialize() {}

    /**
     * Lives as long as the object; it is read and written only inside the synchronized
     * checkProductResourceUpdate.
     */
    private val checkThrottles = HashMap<String, TimeThrottle>()

    private var tag = "WebResourceSynchronizeManager"

    /**
     * Exposed as a plain Java field; while it is null the guard at the start of each method is
     * skipped and the normal body runs.
     */
    @JvmField
    var thunder: Thunder? = null
}
