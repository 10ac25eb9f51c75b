/*
 * Turns a finished CameraX photo save into an upright bitmap for the caller. A failed save gives
 * null, passed straight on the thread CameraX uses for the callback. A successful save records a
 * timing mark, reads the EXIF orientation of the saved file, decodes it, and rotates it when
 * needed. The bitmap is then handed over on the main thread.
 */
package com.netease.cbg.ocr.business

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.content.ContextCompat
import q7.ResultCallback
import s7.ImageQualityConfig
import u7.Monitor
import x7.BitmapUtils
import java.io.IOException

/**
 * 拍照保存回调
 * 拍照保存完成后，按照片的EXIF方向旋转位图，并在主线程返回
 */
internal class CbgCameraCaptureSaveCallback(
    private val timeCostTracer: Monitor.StatsEvent,
    private val context: Context,
    private val imageCaptureCallBack: ResultCallback<Bitmap?>,
) : ImageCapture.OnImageSavedCallback {

    private val imageQuality = ImageQualityConfig.imageQuality()

    override fun onError(exception: ImageCaptureException) {
        imageCaptureCallBack.onResult(null)
    }

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        timeCostTracer.record("local_take_camera_picture_time_cost")

        outputFileResults.savedUri?.path?.let {
            var rotateBitmap: Bitmap? = try {
                val exifInterface = ExifInterface(it)
                // A missing orientation tag becomes 0, which falls to the else branch, so the
                // image is returned unrotated.
                val orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION)?.toInt() ?: 0
                val degree = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }

                // The whole file is decoded at full size. For ORIENTATION_ROTATE_90 the bitmap is
                // passed to BitmapUtils.rotate with 90, the source is recycled, and only the
                // rotated result is kept.
                var original = BitmapFactory.decodeFile(it)
                if (degree != 0) {
                    val rotated = BitmapUtils.rotate(original, degree)
                    original.recycle()
                    original = rotated
                }
                original
            } catch (e: IOException) {
                // An IOException while reading EXIF is rethrown unchecked on the capture thread,
                // and no result is delivered.
                throw RuntimeException(e)
            }
            // Posting to the main executor lets callers touch views inside onResult. The post
            // happens only when savedUri has a path; otherwise the let block is skipped.
            ContextCompat.getMainExecutor(context).execute {
                imageCaptureCallBack.onResult(rotateBitmap)
            }
        }
    }
}
