/*
 * Handles the take_video path: after camera and storage permission checks it picks an output path,
 * parks a TakeVideoCallback in ActivityResultHandler.targetCallback and starts video capture with
 * optional limits. A missing permission is requested and the call answers false at once.
 */
package com.netease.cbgbase.router.handler

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.netease.cbgbase.router.constants.RequestCodes
import com.netease.cbgbase.util.DateUtils
import com.netease.cbgbase.util.PermissionUtil
import com.netease.cbgbase.util.SystemUtils
import com.netease.xrouter.Request2
import com.netease.xrouter.callback.Callback2
import com.netease.xrouter.dispatch.BasePathRouterHandler
import java.io.File

class TakeVideoRouterHandler : BasePathRouterHandler("take_video"){
    override fun router(request: Request2, callback: Callback2?) {
        // Camera is checked before storage, so a user missing both needs two calls before
        // recording starts.
        if (!PermissionUtil.hasPermission(request.context, Manifest.permission.CAMERA)) {
            PermissionUtil.requestPermission(request.context as Activity, Manifest.permission.CAMERA, 0)
            callback?.onResult(false, null)
            return
        }
        if (!PermissionUtil.hasReadStoragePermission(request.context)) {
            PermissionUtil.requestReadStoragePermission(request.context as Activity, 0)
            callback?.onResult(false, null)
            return
        }

        var videoPath = request.params.optString("video_path")
        // optInt gives 0 for an absent or non-numeric limit, which leaves that limit off.
        var limitSize = request.params.optInt("limit_size")
        var limitDuration = request.params.optInt("limit_duration")
        // With no video_path the clip goes into the app's external DCIM directory, named by the
        // current time to the second.
        if (TextUtils.isEmpty(videoPath)) {
            // 文件名字
            val dateString = DateUtils.formatDate(
                System.currentTimeMillis(),
                "yyyy_MM_dd_HH_mm_ss"
            )
            val filename = "$dateString.mp4"
            // 文件路径
            val videoFile = File(
                request.context.getExternalFilesDir(Environment.DIRECTORY_DCIM),
                filename
            )
            videoPath = videoFile.absolutePath
        }

        ActivityResultHandler.targetCallback = TakeVideoCallback(videoPath, callback)

        var bundle = Bundle()
        // The duration limit is in seconds and the size limit in bytes, so limit_duration 15 with
        // limit_size 1048576 caps a clip at 15 s or 1 MiB.
        if (limitDuration > 0) {
            bundle.putInt(MediaStore.EXTRA_DURATION_LIMIT, limitDuration)
        }
        if (limitSize > 0) {
            bundle.putLong(MediaStore.EXTRA_SIZE_LIMIT, limitSize.toLong())
        }
        // Quality 1 asks the camera app for high quality, where 0 means low.
        bundle.putInt( MediaStore.EXTRA_VIDEO_QUALITY, 1);
        SystemUtils.startVideoCapture(request.context as Activity, RequestCodes.capture(), videoPath, bundle)
    }
}
