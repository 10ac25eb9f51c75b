/*
 * Keeps local copies of two resource bundles, "appstatic" and "server_auto", under the app's files
 * directory, and answers file and URL lookups from them, falling back to UpdatableResourceManager
 * when a file is absent. checkUpdate asks the server for each bundle's zip md5 and downloads the
 * zips whose md5 differs from the stored one. On success it records the new md5s as "downloaded_*"
 * entries in the "global" object of the shared md5Json. applyPendingUpdate later checks those
 * zips, hands them to DownloadTask, and then applyUnzippedResources unpacks them, checks every
 * file and promotes the "downloaded_*" md5s to current ones. The checkingUpdate flag orders the
 * two steps: applying is skipped while a check runs, and the download's completion clears the flag
 * before calling applyPendingUpdate. Most methods first let ThunderUtil take over when thunder is
 * set.
 */
package com.netease.cbg.config

import com.netease.cbg.CbgApp
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.network.suspendRequest
import com.netease.cbgbase.common.LogHelper
import com.netease.cbg.exception.CrashLogger as ExceptionHandler
import com.netease.cbg.network.RequestSender
import com.netease.cbgbase.common.ActivityLifecycleHandler as ActivityStackManager
import com.netease.cbgbase.common.ExpiryTimer
import com.netease.cbgbase.util.FileUtil2
import com.netease.cbgbase.util.Md5Util
import com.netease.cbgbase.utils.ZipUtil
import com.netease.cbgbase.staticfiles.StaticFileInfo
import com.netease.cbg.config.GlobalManualConfig as Account
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import org.json.JSONObject

/**
 * The directory under filesDir is passed to the base manager. applyPath, md5Json, resolveFilePath
 * and saveMd5File, used below but not declared here, come from the inherited types.
 */
object GlobalResourceHandler : BaseResourceSynchronizeManager(
    CbgApp.getContext().filesDir.path + "/resource/global_resource"
), ResourceUpdateHandler {
    @Volatile
    private var checkingUpdate: Boolean = false
    /**
     * When non-null, each guarded method calls ThunderUtil.canDrop first. If canDrop returns true,
     * the result of ThunderUtil.drop is returned in place of the normal body.
     */
    @JvmField
    var thunder: Thunder? = null
    override fun getLogTag() = "GlobalResourceHandler"

    // 检查文件md5是否合法
    private fun verifyFileMd5(file: File, md5: String): Boolean {
        // When canDrop returns true, the value from drop, cast to Boolean, becomes the result.
        // Otherwise canTrace is called and the normal check below runs. The same pattern opens the
        // other guarded methods.
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(File::class.java, String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(file, md5), classes, null, thunder, true, 14640)) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(file, md5),
                    classes,
                    null,
                    thunder,
                    true,
                    14640
                ) as Boolean
            }
        }
        ThunderUtil.canTrace(14640)

        if (!file.exists()) {
            return false
        }
        val checkMd5 = Md5Util.md5(file)
        if (checkMd5 != md5) {
            return false
        }
        return true
    }

    /**
     * Short-circuits: "server_auto" is checked only when every recorded "appstatic" file still
     * matches, so the first failure decides the result.
     */
    private fun checkResourcesValid(): Boolean {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 14639)) {
                return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 14639) as Boolean
            }
        }
        ThunderUtil.canTrace(14639)

        var valid = checkResourceMd5s("appstatic")
        if (valid) {
            valid = checkResourceMd5s("server_auto")
        }
        return valid
    }

    /**
     * Reads the "<dir>_md5s" map that unzipPackage stored. Its keys already carry the bundle
     * prefix, such as "appstatic/index.html", so File(applyPath, key) points straight into the
     * bundle folder.
     */
    private fun checkResourceMd5s(dir: String): Boolean {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(dir), classes, null, thunder, true, 14642)) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(dir),
                    classes,
                    null,
                    thunder,
                    true,
                    14642
                ) as Boolean
            }
        }
        ThunderUtil.canTrace(14642)

        val md5s = getGlobalObject().optJSONObject(dir + "_md5s")
        // With no map recorded, for example before any bundle has been unpacked, there is nothing
        // to check and the bundle counts as valid.
        if (md5s != null) {
            for (key in md5s.keys()) {
                val file = File(applyPath, key)
                if (!file.exists() || Md5Util.md5(file) != md5s.optString(key)) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Prefixes the bundle folder and resolves through the inherited resolveFilePath. For example,
     * "js/a.js" becomes "appstatic" + separator + "js/a.js" before resolving.
     */
    private fun resolveAppStaticPath(relativePath: String): String {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(relativePath), classes, this, thunder, false, 14632)) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(relativePath),
                    classes,
                    this,
                    thunder,
                    false,
                    14632
                ) as String
            }
        }
        ThunderUtil.canTrace(14632)

        val path = "appstatic" + File.separator + relativePath
        return resolveFilePath(path)
    }

    private fun resolveServerAutoPath(relativePath: String): String {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(relativePath), classes, this, thunder, false, 14634)) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(relativePath),
                    classes,
                    this,
                    thunder,
                    false,
                    14634
                ) as String
            }
        }
        ThunderUtil.canTrace(14634)

        val path = "server_auto" + File.separator + relativePath
        return resolveFilePath(path)
    }

    private fun loadServerAutoFileData(relativePath: String): String {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(relativePath), classes, this, thunder, false, 14633)) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(relativePath),
                    classes,
                    this,
                    thunder,
                    false,
                    14633
                ) as String
            }
        }
        ThunderUtil.canTrace(14633)

        // Uses the unpacked server_auto copy when it exists. Otherwise
        // UpdatableResourceManager.loadFileData gets the bare relative path, without the bundle
        // prefix.
        val file = File(resolveFilePath("server_auto" + File.separator + relativePath))
        return if (file.exists()) {
            LogHelper.log(logTag, "loadServerAutoFileData 新路径：$relativePath")
            FileUtil2.readString(file)
        } else {
            LogHelper.log(logTag, "loadServerAutoFileData 旧路径：$relativePath")
            UpdatableResourceManager.getInstance().loadFileData(relativePath)
        }
    }

    /**
     * Creates the "global" object on first use, so callers always get a non-null object. It is the
     * same instance stored in md5Json, so callers' puts change md5Json directly but reach disk
     * only when saveMd5File runs.
     */
    private fun getGlobalObject(): JSONObject {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 14638)) {
                return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 14638) as JSONObject
            }
        }
        ThunderUtil.canTrace(14638)

        if (md5Json.optJSONObject("global") == null) {
            md5Json.put("global", JSONObject())
        }
        return md5Json.optJSONObject("global")!!
    }

    // zip包解压后，如果有更新zip包，则保存对应的zip包md5信息，清除临时zip包md5信息
    private fun applyUnzippedResources() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 14637)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 14637)
                return
            }
        }
        ThunderUtil.canTrace(14637)

        // 解压
        var success = unzipResourcePackage("appstatic")
        if (success) {
            success = unzipResourcePackage("server_auto")
        }
        val global = getGlobalObject()
        if (success) {
            LogHelper.log(logTag, "解压成功，保存md5信息，回调配置更新")
            global.put("appstatic_md5", global.optString("downloaded_appstatic_md5"))
            global.put("server_auto_md5", global.optString("downloaded_server_auto_md5"))
        }
        global.remove("downloaded_appstatic_md5")
        global.remove("downloaded_server_auto_md5")
        saveMd5File()
    }

    /**
     * A missing zip counts as success, since that bundle has nothing to apply. Otherwise the zip
     * is unpacked into "temp_zip" beside it. It must contain "<dir>/file_md5.json", which maps
     * each file name to its md5. Every listed file must exist and match before the bundle replaces
     * the current one.
     */
    private fun unzipResourcePackage(dir: String): Boolean {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(dir), classes, null, thunder, true, 14641)) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(dir),
                    classes,
                    null,
                    thunder,
                    true,
                    14641
                ) as Boolean
            }
        }
        ThunderUtil.canTrace(14641)

        LogHelper.log(logTag, "解压压缩包：$dir.zip")
        val file = File(applyPath, "$dir.zip")
        if (!file.exists()) {
            return true
        }

        try {
            // 先解压到过渡文件夹
            val tempDir = File(file.parentFile, "temp_zip")
            ZipUtil.unzip(file, tempDir)
            // 校验文件
            val dirFile = File(tempDir, dir)
            val md5File = File(dirFile, "file_md5.json")
            val md5s = JSONObject(FileUtil2.readString(md5File))
            val newMd5s = JSONObject()
            for (key in md5s.keys()) {
                val subFile = File(dirFile, key)
                if (!subFile.exists() || Md5Util.md5(subFile) != md5s.optString(key)) {
                    LogHelper.log(logTag, "压缩包：$dir.zip内的文件损坏：$key")
                    return false
                }
                // The key gets the bundle prefix so it is relative to applyPath, the form
                // checkResourceMd5s expects. For example, entry "index.html" in appstatic is
                // stored as "appstatic/index.html".
                newMd5s.put("$dir/$key", md5s.optString(key))
            }
            // Stored in the shared global object. It is written to disk by the saveMd5File call in
            // applyUnzippedResources.
            getGlobalObject().put(dir + "_md5s", newMd5s)
            // 校验通过，把过渡文件夹改名，删除压缩包，删除过渡文件夹
            val resultDir = File(applyPath, dir)
            // The previous bundle folder is deleted first so renameTo can move the checked folder
            // into its place. Then the zip and the temp folder are deleted.
            if (resultDir.exists() && resultDir.isDirectory) {
                FileUtil2.delete(resultDir)
            }
            dirFile.renameTo(resultDir)
            file.delete()
            FileUtil2.delete(tempDir)
        } catch (exception: Exception) {
            LogHelper.log(logTag, "压缩包$dir.zip解压异常")
            ExceptionHandler.logException(exception)
            return false
        }

        return true
    }

    // 优先使用appstatic目录下的资源，不存在时使用旧路径下的资源
    fun getWebResourceUrl(filePath: String): String {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(filePath), classes, this, thunder, false, 14630)) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(filePath),
                    classes,
                    this,
                    thunder,
                    false,
                    14630
                ) as String
            }
        }
        ThunderUtil.canTrace(14630)

        val path = resolveAppStaticPath(filePath)
        return if (File(path).exists()) {
            LogHelper.log(logTag, "getWebResourceUrlWithScheme 新路径：$path")
            toFileUrl(path)
        } else {
            LogHelper.log(logTag, "getWebResourceUrlWithScheme 旧路径：$filePath")
            toFileUrlInDir(UpdatableResourceManager.getInstance().updatableDir.absolutePath, filePath)
        }
    }

    // 优先读取appstatic目录下的文件，不存在时读取server_auto下的文件
    fun loadAppStaticFileData(fileName: String): String {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(fileName), classes, this, thunder, false, 14631)) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(fileName),
                    classes,
                    this,
                    thunder,
                    false,
                    14631
                ) as String
            }
        }
        ThunderUtil.canTrace(14631)

        val file = File(resolveAppStaticPath(fileName))
        return if (file.exists()) {
            LogHelper.log(logTag, "loadAppStaticFileData 新路径：$fileName")
            FileUtil2.readString(file)
        } else {
            loadServerAutoFileData(fileName)
        }
    }

    /**
     * Called from every path in checkUpdate's coroutine that ends the check, including the
     * download's onComplete.
     */
    fun setCheckingUpdate(value: Boolean) {
        checkingUpdate = value
    }

    /**
     * retry skips the throttle. Otherwise work happens only when the ExpiryTimer named
     * "global_resource_check_update" (300.0f) has expired. touch restarts the timer before any
     * work, so calls inside the window do nothing.
     */
    override fun checkUpdate(retry: Boolean) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(arrayOf<Any?>(retry), classes, this, thunder, false, 14635)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(retry), classes, this, thunder, false, 14635)
                return
            }
        }
        ThunderUtil.canTrace(14635)

        val handler = ExpiryTimer("global_resource_check_update", 300.0f)
        if (retry || handler.isExpired) {
            handler.touch()
            // If any recorded file is missing or altered, "global" is replaced with an empty
            // object. The stored current md5s then read as "" and differ from the server's, which
            // forces both bundles to download. This runs even when a check is already in progress.
            if (!checkResourcesValid()) {
                // 有缺失，删除记录，强制下载更新
                md5Json.put("global", JSONObject())
            }

            if (checkingUpdate) {
                return
            }
            LogHelper.log(logTag, "checkUpdate")
            checkingUpdate = true
            // The request needs the current activity. With none, the flag is cleared and the check
            // ends without a download.
            GlobalScope.launch {
                // 检查静态资源更新
                val activity =
                    ActivityStackManager.getInstance().getCurrentActivity() ?: run {
                        setCheckingUpdate(false)
                        return@launch
                    }

                // Builds the URL by joining base URL, "static/center_global", the bundle name and
                // the zip name. For example, "server_auto" gives
                // .../static/center_global/server_auto/server_auto.zip. The local file name is
                // "server_auto.zip", and the zip md5 is placed in the sha1 field.
                fun generateDownloadFileList(
                    list: MutableList<DownloadFile>,
                    fileName: String,
                    md5: String
                ) {
                    val zipFileName = "$fileName.zip"
                    val downloadFile = DownloadFile().apply {
                        sha1 = md5
                        url = RequestSender.joinUrl(
                            RequestSender.joinUrl(
                                RequestSender.joinUrl(Account.getInstance().getBaseUrl(), "static/center_global"),
                                fileName
                            ), zipFileName
                        )
                        file = zipFileName
                    }
                    list.add(downloadFile)
                }

                // The response is read as result.appstatic.zip_md5 and result.server_auto.zip_md5.
                // A null response or a missing level yields null for that md5.
                val response = Account.getInstance().requestHelper.suspendRequest(
                    activity, "appstatic-version", null
                )
                val appstaticResource =
                    response?.optJSONObject("result")?.optJSONObject("appstatic")
                val newAppstaticMd5: String? = appstaticResource?.optString("zip_md5")
                val serverAutoResource =
                    response?.optJSONObject("result")?.optJSONObject("server_auto")
                val newServerAutoMd5: String? = serverAutoResource?.optString("zip_md5")

                // 下载
                if (newAppstaticMd5.isNullOrEmpty()
                    || newServerAutoMd5.isNullOrEmpty()
                ) {
                    // 数据不完整
                    setCheckingUpdate(false)
                    return@launch
                }

                // Reached only when both server md5s are non-empty. Each bundle is queued only if
                // its md5 differs from the stored current one, so the list holds zero, one or two
                // zips.
                val currentAppstaticMd5 = getGlobalObject().optString("appstatic_md5")
                val currentServerAutoMd5 = getGlobalObject().optString("server_auto_md5")
                val list = mutableListOf<DownloadFile>()

                if (newServerAutoMd5 != currentServerAutoMd5) {
                    generateDownloadFileList(
                        list,
                        "server_auto",
                        newServerAutoMd5
                    )
                }
                if (newAppstaticMd5 != currentAppstaticMd5) {
                    generateDownloadFileList(
                        list,
                        "appstatic",
                        newAppstaticMd5
                    )
                }
                // onSuccess records both new md5s as "downloaded_*", even when only one bundle was
                // queued, and saves them. onComplete clears checkingUpdate before calling
                // applyPendingUpdate, since that method returns at once while the flag is true.
                if (list.isNotEmpty()) {
                    LogHelper.log(logTag, "有可更新的资源大小：" + list.size)
                    ResourceDownloader.checkUpdate(applyPath) {
                        fileListProvider { list }
                        onSuccess {
                            LogHelper.log(logTag, "下载成功，保存下载md5相关信息")
                            // 储存临时md5信息
                            getGlobalObject().put("downloaded_appstatic_md5", newAppstaticMd5)
                            getGlobalObject().put("downloaded_server_auto_md5", newServerAutoMd5)
                            saveMd5File()
                        }
                        onComplete {
                            LogHelper.log(logTag, "下载结束")
                            setCheckingUpdate(false)
                            applyPendingUpdate()
                        }
                    }
                } else {
                    setCheckingUpdate(false)
                    LogHelper.log(logTag, "Global资源无新版本")
                }
            }
        }
    }

    /**
     * Does nothing while a check runs or ResourceApplyChecker.canApply() is false. Otherwise it
     * queues each recorded zip under "file_download" whose md5 still matches. For example, if only
     * appstatic.zip is present and valid, the list has one entry. On success it unpacks and clears
     * UpdatableResourceManager caches so later reads see the new files.
     */
    override fun applyPendingUpdate() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 14636)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 14636)
                return
            }
        }
        ThunderUtil.canTrace(14636)

        if (checkingUpdate
            || !ResourceApplyChecker.canApply()
        ) {
            return
        }
        // 如果有更新，则应用更新内容
        val downloadHelper = DownloadTask(applyPath)
        val newDownloadFiles = mutableListOf<DownloadFile>()
        // 先计算下载的内容是否正确，再应用。
        val configJson = getGlobalObject()
        val downloadedAppstaticMd5 = configJson.optString("downloaded_appstatic_md5")
        val downloadedServerAutoMd5 = configJson.optString("downloaded_server_auto_md5")
        // Both keys are empty before the first download and after any apply attempt, since both
        // branches below remove them.
        if (downloadedAppstaticMd5.isEmpty() && downloadedServerAutoMd5.isEmpty()) {
            // 不更新 Global 资源
            return
        }
        val downloadDir = File(applyPath + "/file_download")
        if (downloadedAppstaticMd5.isNotEmpty()) {
            val zipFile = File(downloadDir, "appstatic.zip")
            if (verifyFileMd5(zipFile, downloadedAppstaticMd5)) {
                val downloadFile = DownloadFile().apply {
                    val zipFileName = "appstatic.zip"
                    file = zipFileName
                    sha1 = downloadedAppstaticMd5
                }
                newDownloadFiles.add(downloadFile)
            }
        }
        if (downloadedServerAutoMd5.isNotEmpty()) {
            val zipFile = File(downloadDir, "server_auto.zip")
            if (verifyFileMd5(zipFile, downloadedServerAutoMd5)) {
                val downloadFile = DownloadFile().apply {
                    val zipFileName = "server_auto.zip"
                    file = zipFileName
                    sha1 = downloadedServerAutoMd5
                }
                newDownloadFiles.add(downloadFile)
            }
        }
        val applySuccess =
            if (newDownloadFiles.isNotEmpty()) {
                downloadHelper.setDownloadFiles(newDownloadFiles)
                downloadHelper.applyDownloadedFiles()
            } else {
                false
            }
        if (applySuccess) {
            LogHelper.log(logTag, "应用资源成功")
            // zip 包解压，更新md5缓存信息
            applyUnzippedResources()
            // 清缓存
            UpdatableResourceManager.getInstance().clearCache()
            UpdatableResourceManager.getInstance().clearDataCache()
        } else {
            LogHelper.log(logTag, "应用资源失败")
            configJson.remove("downloaded_appstatic_md5")
            configJson.remove("downloaded_server_auto_md5")
            saveMd5File()
        }
    }

    // 有url时不使用本地资源，否则检查appstatic或server_auto下是否存在该文件
    fun isStaticFileAvailable(staticFileInfo: StaticFileInfo): Boolean {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(StaticFileInfo::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(staticFileInfo), classes, this, thunder, false, 14629)) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(staticFileInfo),
                    classes,
                    this,
                    thunder,
                    false,
                    14629
                ) as Boolean
            }
        }
        ThunderUtil.canTrace(14629)

        if (!staticFileInfo.url.isNullOrEmpty()) {
            // 使用线上url资源
            return false
        }
        // 检查本地资源是否存在
        return File(resolveAppStaticPath(staticFileInfo.fileName)).exists()
                || File(resolveServerAutoPath(staticFileInfo.fileName)).exists()
    }
}
