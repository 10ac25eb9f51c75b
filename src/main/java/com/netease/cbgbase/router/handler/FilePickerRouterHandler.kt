/*
 * Exposes two router paths under the "filepicker" dispatcher. Each turns the caller's parameters
 * into an input stream and passes it to uploadStream, which uploads through FilePickerClient and
 * reports back on the router callback. Image uploads come from a file path, optionally downscaled
 * by a byte limit, or from Base64 data decoded to a bitmap. Video uploads come only from a file
 * path. The reported file type comes from getFileType for raw files and falls back to "other" for
 * re-encoded bitmaps, while missing input and any thrown exception both end in a failed completion
 * carrying a message.
 */
package com.netease.cbgbase.router.handler

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.webkit.MimeTypeMap
import com.netease.cbgbase.util.BitmapUtils2
import com.netease.cbgbase.util.JsonUtil2
import com.netease.filepicker.FilePickerClient
import com.netease.filepicker.SuccessUploadCallback
import com.netease.xrouter.Request2
import com.netease.xrouter.callback.Callback2
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.PathRouterHandler
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * Router handler that uploads images and videos through the file picker service.
 */
object FilePickerRouterHandler : BaseDispatcherRouterHandler("filepicker") {
    init {
        // 上传图片
        registerHandler(object : PathRouterHandler("upload_image") {
            override fun request(request: Request2, callback: Callback2?) {
                try {
                    val token = request.params().optString("token")
                    val project = request.params().optString("project")
                    JsonUtil2.removeNullFields(request.params())
                    val imagePath = request.params().optString("image_path")
                    val imageData = request.params().optString("image_data")
                    // image_path takes priority over image_data, so when both are given the Base64
                    // data is ignored.
                    if (!TextUtils.isEmpty(imagePath)) {
                        // optLong yields 0 when limit_size is missing, so only a positive limit
                        // triggers downscaling; otherwise the original file bytes are streamed
                        // unchanged.
                        val limitSize = request.params().optLong("limit_size")
                        if (limitSize > 0) {
                            val bitmap = BitmapUtils2.loadScaledBitmap(imagePath, 0f, 0f, limitSize)
                            // No fileType is passed because the bitmap is re-encoded, so the
                            // success result reports "other".
                            uploadStream(request.context(), project, token, BitmapUtils2.toInputStream(bitmap), callback)
                        } else {
                            uploadStream(
                                request.context(),
                                project,
                                token,
                                FileInputStream(File(imagePath)),
                                callback,
                                getFileType(imagePath)
                            )
                        }
                    } else if (!TextUtils.isEmpty(imageData)) {
                        // Base64.DEFAULT decoding throws IllegalArgumentException on malformed
                        // input, which lands in the catch below; the decoded bytes are turned into
                        // a bitmap and re-encoded rather than uploaded as they are.
                        val decodeData = Base64.decode(imageData, Base64.DEFAULT)
                        uploadStream(
                            request.context(), project, token,
                            BitmapUtils2.toInputStream(
                                BitmapFactory.decodeByteArray(
                                    decodeData,
                                    0,
                                    decodeData.size
                                )
                            ), callback
                        )
                    } else callback?.complete(false, JSONObject().put("msg", "参数错误"))

                } catch (e: Exception) {
                    // Missing files, decoding errors and anything thrown while starting the upload
                    // all end here, in one failed completion with a message.
                    e.printStackTrace()
                    callback?.complete(false, JSONObject().put("msg", "异常"))
                }
            }
        })

        //上传视频文件
        registerHandler(object : PathRouterHandler("upload_video") {
            override fun request(request: Request2, callback: Callback2?) {
                try {
                    val token = request.params().optString("token")
                    val project = request.params().optString("project")
                    JsonUtil2.removeNullFields(request.params())
                    val videoPath = request.params().optString("video_path")
                    // Unlike images, video has no size limit and no inline data option.
                    if (!TextUtils.isEmpty(videoPath)) {
                        uploadStream(
                            request.context(),
                            project,
                            token,
                            FileInputStream(File(videoPath)),
                            callback,
                            getFileType(videoPath)
                        )
                    } else callback?.complete(false, JSONObject().put("msg", "参数错误"))
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.complete(false, JSONObject().put("msg", "异常"))
                }
            }
        })
    }

    /**
     * Derives the type from the path's extension through the platform MIME table and strips only
     * an "image/" prefix, so "pic.png" gives "png" while "clip.mp4" gives "video/mp4". An unknown
     * extension yields null, which uploadStream turns into "other".
     */
    fun getFileType(filePath: String?): String? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(filePath)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)?.replace("image/", "")
    }


    fun uploadStream(
        context: Context,
        project: String,
        token: String,
        inputStream: InputStream,
        callback: Callback2?,
        fileType: String? = null
    ) {
        // Null and empty types both fall back to "other", so file_type in the success result is
        // never empty.
        val fileTypeName = if (TextUtils.isEmpty(fileType)) "other" else fileType
        FilePickerClient(project).upload(
            context, token, inputStream,
            inputStream.available(), object : SuccessUploadCallback() {
                override fun onSuccess(statusCode: Int, fileUrl: String) {
                    super.onSuccess(statusCode, fileUrl)
                    // The success result carries the uploaded URL plus the type chosen above.
                    callback?.complete(true, JSONObject().put("file_url", fileUrl).put("file_type", fileTypeName))

                }

                override fun onFailure(statusCode: Int, errMsg: String) {
                    super.onFailure(statusCode, errMsg)
                    // Failure reports the upload service's status code and message rather than a
                    // "msg" field.
                    callback?.complete(
                        false,
                        JSONObject().put("status_code", statusCode).put("err_msg", errMsg)
                    )
                }

            })
    }

}
