/*
 * Serves device and app services to router requests through the /system dispatcher: checking for
 * and launching apps, the clipboard, saving images and videos, picking media or files, camera
 * capture and a shared table of device values. Each path handler reads its arguments from
 * request.params and answers through the optional Callback2, nearly always with false and no data
 * when something fails. Handlers that need a storage or camera permission request it on the spot
 * and answer false, so the caller must retry once it is granted. Handlers that launch another
 * activity park their callback in ActivityResultHandler.targetCallback instead of answering, and
 * initParams must run before get_params can return anything.
 */
package com.netease.cbgbase.router.handler

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import com.netease.cbgbase.router.constants.RequestCodes
import com.netease.cbgbase.util.BitmapUtils2
import com.netease.cbgbase.util.DateUtils
import com.netease.cbgbase.util.PermissionUtil
import com.netease.cbgbase.util.StorageUtil
import com.netease.cbgbase.util.SystemInfo
import com.netease.cbgbase.util.SystemUtils
import com.netease.xrouter.Request2
import com.netease.xrouter.callback.Callback2
import com.netease.xrouter.dispatch.BaseDispatcherRouterHandler
import com.netease.xrouter.dispatch.BasePathRouterHandler
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.util.Collections
import java.util.HashMap

object SystemRouterHandler : BaseDispatcherRouterHandler("/system") {

    /**
     * Device and app values served by get_params, empty until initParams fills them; the
     * synchronized wrapper locks each single get, put or containsKey call, not a sequence of them.
     */
    val commonParams = Collections.synchronizedMap(HashMap<String, Any?>())

    /**
     * Calling this again overwrites every key with fresh values; a value can be null, as when the
     * secure setting has no entry, and get_params then leaves that key out.
     */
    fun initParams(context: Context) {
        commonParams["fingerprint"] = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        commonParams["client_type"] = "android"
        commonParams["app_version"] = SystemInfo.getVersionName(context)
        commonParams["app_version_code"] = SystemInfo.getVersionCode(context).toString()
        commonParams["device_name"] = SystemInfo.getModel()
        commonParams["os_name"] = SystemInfo.getProduct()
        commonParams["os_version"] = SystemInfo.getOsVersion()
        commonParams["os_version_code"] = SystemInfo.getSdkVersion()
        commonParams["package_name"] = context.packageName
        commonParams["app_type"] = "cbg"
    }

    /**
     * Runs once, on first use of the object, and registers every path handler; no path is
     * reachable before that.
     */
    init {
        // 录制视频
        register(TakeVideoRouterHandler())

        // 判断某个app是否安装
        register(object : BasePathRouterHandler("check_app_install") {
            override fun router(request: Request2, callback: Callback2?) {
                // optString gives an empty string when package_name is absent, which
                // checkInstalled reports as not installed.
                val exist = checkInstalled(request.context, request.params.optString("package_name"))
                callback?.onResult(exist, null)
            }
        })

        // 拉起app接口
        register(object : BasePathRouterHandler("start_app") {
            override fun router(request: Request2, callback: Callback2?) {
                val exist = startApp(request.context, request.params.optString("package_name"))
                callback?.onResult(exist, null)
            }
        })

        // 设置剪切板内容
        register(object : BasePathRouterHandler("set_clipboard") {
            override fun router(request: Request2, callback: Callback2?) {
                // A missing data value copies an empty string and still answers true.
                SystemUtils.copyToClipboard(request.context, request.params.optString("data"))
                callback?.onResult(true, null)
            }
        })
        // 读取剪切板内容
        register(object : BasePathRouterHandler("read_clipboard") {
            override fun router(request: Request2, callback: Callback2?) {
                callback?.onResult(
                    true,
                    JSONObject().put(
                        "data",
                        SystemUtils.getClipboardText(request.context)
                    )
                )
            }
        })

        // 保存图片到相册
        register(object : BasePathRouterHandler("save_to_album") {
            override fun router(request: Request2, callback: Callback2?) {
                // Without permission the request goes out with code 0 and the call answers false
                // at once; the context must be an Activity or the cast throws.
                if (!PermissionUtil.hasWriteStoragePermission(request.context)) {
                    PermissionUtil.requestWriteStoragePermission(request.context as Activity, 0)
                    callback?.onResult(false, null)
                    return
                }
                try {
                    val filename = request.params.getString("file_name")
                    val data = request.params.getString("data")
                    // file_name and data are both required, and a missing one or malformed base64
                    // throws into the catch and answers false.
                    val bytes = Base64.decode(data, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(
                        bytes,
                        0,
                        bytes.size
                    )

                    // This only makes sure the storage directory for file_name exists;
                    // saveToCamera is handed file_name plus .jpg, so poster becomes poster.jpg.
                    val dstFile = StorageUtil.getFile(filename)
                    if (!dstFile.parentFile.exists()) {
                        dstFile.parentFile.mkdirs()
                    }

                    callback?.onResult(BitmapUtils2.saveToCamera(request.context, bitmap, "$filename.jpg"), null)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.onResult(false, null)
                }
            }
        })

        // 保存视频文件到相册
        register(object : BasePathRouterHandler("video_to_album") {
            override fun router(request: Request2, callback: Callback2?) {
                if (!PermissionUtil.hasWriteStoragePermission(request.context)) {
                    PermissionUtil.requestWriteStoragePermission(request.context as Activity, 0)
                    callback?.onResult(false, null)
                    return
                }
                try {
                    val filename = request.params.getString("file_path")
                    // mediaScan only broadcasts a scan request, so true means the request was
                    // sent, not that the video already shows in the album.
                    mediaScan(request.context, filename)
                    callback?.onResult(true, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.onResult(false, null)
                }
            }
        })

        // 保存图片到文件
        register(object : BasePathRouterHandler("image_save_to_file") {
            override fun router(request: Request2, callback: Callback2?) {
                if (!PermissionUtil.hasWriteStoragePermission(request.context)) {
                    PermissionUtil.requestWriteStoragePermission(request.context as Activity, 0)
                    callback?.onResult(false, null)
                    return
                }
                try {
                    val filename = request.params.getString("file_name")
                    val data = request.params.getString("data")
                    val bytes = Base64.decode(data, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(
                        bytes,
                        0,
                        bytes.size
                    )
                    // Data that does not decode gives a null bitmap, which fails the non-null
                    // check on this parameter and also lands in the catch.
                    val path = saveImageToFile(
                        request.context,
                        bitmap,
                        "$filename.jpg"
                    )
                    // saveImageToFile reports every failure as an empty path, including a
                    // file_name that escapes its base directory.
                    if (TextUtils.isEmpty(path)) {
                        callback?.onResult(false, null)
                        return
                    }
                    callback?.onResult(
                        true,
                        org.json.JSONObject()
                            .put("image_path", path)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.onResult(false, null)
                }
            }
        })

        // 选择图片
        register(object : BasePathRouterHandler("pick_image") {
            override fun router(request: Request2, callback: Callback2?) {
                if (!PermissionUtil.hasReadStoragePermission(request.context)) {
                    PermissionUtil.requestReadStoragePermission(request.context as Activity, 0)
                    callback?.onResult(false, null)
                    return
                }
                // Parks the callback rather than answering now; any request that sets
                // targetCallback before this picker returns replaces it.
                ActivityResultHandler.targetCallback = callback
                SystemUtils.startImagePick(request.context as Activity, RequestCodes.pickImage())
            }
        })

        // 选择视频
        register(object : BasePathRouterHandler("pick_video") {
            override fun router(request: Request2, callback: Callback2?) {
                if (!PermissionUtil.hasReadStoragePermission(request.context)) {
                    PermissionUtil.requestReadStoragePermission(request.context as Activity, 0)
                    callback?.onResult(false, null)
                    return
                }
                ActivityResultHandler.targetCallback = callback
                pickerVideo(request.context as Activity, RequestCodes.pickVideo())
            }
        })

        // 打开照相机
        register(object : BasePathRouterHandler("take_camera") {
            override fun router(request: Request2, callback: Callback2?) {
                // Camera and storage permissions are checked one after the other, so a user
                // missing both needs two calls before the camera opens.
                if (!PermissionUtil.hasPermission(request.context, Manifest.permission.CAMERA)) {
                    PermissionUtil.requestPermission(
                        request.context as Activity,
                        Manifest.permission.CAMERA,
                        0
                    )
                    callback?.onResult(false, null)
                    return
                }
                if (!PermissionUtil.hasReadStoragePermission(request.context)) {
                    PermissionUtil.requestReadStoragePermission(request.context as Activity, 0)
                    callback?.onResult(false, null)
                    return
                }
                var imagePath = request.params.optString("image_path")
                // With no image_path the photo goes into the app's external pictures directory,
                // named by the current time to the second, so two captures in the same second
                // share one file.
                if (TextUtils.isEmpty(imagePath)) {
                    // 文件名字
                    val dateString = DateUtils.formatDate(
                        System.currentTimeMillis(),
                        "yyyy_MM_dd_HH_mm_ss"
                    )
                    val filename = "$dateString.jpg"
                    // 文件路径
                    val imageFile = File(
                        request.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        filename
                    )
                    imagePath = imageFile.absolutePath
                }
                // Wraps the callback so the caller gets image_path back only if the file exists
                // after capture.
                ActivityResultHandler.targetCallback = TakeCameraCallback(
                    imagePath,
                    callback
                )
                SystemUtils.startImageCapture(
                    request.context as Activity,
                    RequestCodes.capture(),
                    imagePath
                )
            }
        })

        // 获取公共参数
        register(object : BasePathRouterHandler("get_params") {
            override fun router(request: Request2, callback: Callback2?) {
                val result = JSONObject()
                // keys is required and comma-separated, and a missing value throws from getString
                // uncaught here; unknown keys are skipped and JSONObject.put drops null values, so
                // client_type,foo yields {"result":{"client_type":"android"}}, and a space as in
                // "a, b" makes " b" its own key.
                val keys = request.params.getString("keys").split(",")
                for (key in keys) {
                    if (commonParams.containsKey(key)) {
                        result.put(key, commonParams[key])
                    }
                }
                callback?.onResult(true, JSONObject().put("result", result))
            }
        })

        // 打开文件管理器
        register(object : BasePathRouterHandler("open_file_manager") {
            override fun router(request: Request2, callback: Callback2?) {
                if (!PermissionUtil.hasReadStoragePermission(request.context)) {
                    PermissionUtil.requestReadStoragePermission(request.context as Activity, 0)
                    callback?.onResult(false, null)
                    return
                }
                ActivityResultHandler.targetCallback = callback
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "*/*"
                // Any file type is allowed, and CATEGORY_OPENABLE limits the choice to content
                // that can be opened as a stream.
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                (request.context as Activity).startActivityForResult(
                    intent,
                    RequestCodes.openFileManager()
                )
            }
        })
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which becomes false; a
     * null name turns into an empty string and also reports false.
     */
    private fun checkInstalled(context: Context, packName: String?): Boolean {
        var packageInfo: PackageInfo?
        try {
            packageInfo = context.packageManager.getPackageInfo(packName.orEmpty(), 0)
        } catch (e: PackageManager.NameNotFoundException) {
            packageInfo = null
        }
        return packageInfo != null
    }

    /**
     * Returns false when the package is missing or when starting its launch intent throws.
     */
    fun startApp(context: Context, packageName: String): Boolean {
        if (!checkInstalled(context, packageName)) {
            return false
        }

        try {
            val resolveIntent =
                context.packageManager.getLaunchIntentForPackage(packageName)
            context.startActivity(resolveIntent);
        } catch (e: Exception) {
            return false
        }
        return true
    }

    /**
     * Writes bmp as a JPEG at quality 100 into StorageUtil's base directory and returns the
     * absolute path, or an empty string after any failure, which is only logged.
     */
    fun saveImageToFile(context: Context, bmp: Bitmap, fileName: String?): String {
        var path = ""
        try {
            val baseDir = StorageUtil.getBaseDir()
            val dir = File(baseDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(baseDir + "/" + fileName)
            // With baseDir /a/b, the name ../x.jpg resolves to /a/x.jpg, whose parents /a and /
            // never equal /a/b, so it throws and the path stays empty.
            if (!isInsideDir(File(baseDir + "/"), file)) {
                throw IllegalArgumentException("invalid file name: $fileName")
            }
            FileOutputStream(file).use { fos ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
            path = file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return path
    }

    /**
     * Climbs the canonical parents of file and reports whether dir is one of them; a file directly
     * in dir matches on the first step, and dir itself does not count as inside.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        val base = dir.canonicalFile
        var parent = file.canonicalFile.parentFile
        while (parent != null) {
            if (parent == base) return true
            parent = parent.parentFile
        }
        return false
    }

    fun pickerVideo(activity: Activity, requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "video/*"
        // Setting the action here replaces ACTION_PICK, so the chooser sends ACTION_GET_CONTENT
        // limited to video types.
        intent.action = Intent.ACTION_GET_CONTENT
        activity.startActivityForResult(
            Intent.createChooser(intent, "选择视频"),
            requestCode
        )
    }

    /**
     * Asks the media scanner to index the file through a broadcast and returns true without
     * waiting for or checking the scan.
     */
    fun mediaScan(context: Context, filePath: String?): Boolean {
        val file = File(filePath)
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        scanIntent.data = Uri.fromFile(file)
        context.sendBroadcast(scanIntent)
        return true
    }


}
