/*
 * Runs on CameraX frames as an ImageAnalysis analyzer, at most once per configured interval. For
 * each chosen frame it converts the image to a bitmap, runs OCR through CameraSessionManager and
 * scores the recognized text. Every analysis is logged to Monitor, and the score is compared with
 * the match threshold and delivered as a boolean on the main thread. A one-shot frame callback can
 * grab a single converted frame, and setEnabled pauses analysis without detaching the analyzer.
 */
package com.netease.cbg.ocr.business

import android.content.Context
import android.graphics.Bitmap
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat
import com.netease.cbg.ocr.predicator.OcrPredictor
import p7.ErrorReporter
import q7.ResultCallback
import r7.CameraSessionManager
import s7.ImageQualityConfig.ImageQualityConfigHolder
import s7.ThresholdConfig.ThresholdConfigHolder
import u7.Monitor
import x7.DebugLog

class ImageLocalOcrAnalyzer(
    private val context: Context,
    private val resultCallback: ResultCallback<Boolean>?,
) : ImageAnalysis.Analyzer {


    //首帧设置为当前时间
    private var lastAnalyzeTime: Long = System.currentTimeMillis()
    /**
     * Volatile because setEnabled may be called from a thread other than the analyzer's executor.
     */
    @Volatile
    private var enabled: Boolean = true
    /**
     * Minimum gap in milliseconds between analyses, read once at construction.
     */
    private var analyzeInterval: Int = ImageQualityConfigHolder.getAnalyzeInterval()

    /**
     * One-shot consumer for the next frame; setFrameCallback sets it and it is cleared once used.
     */
    private var frameCallback: ((Bitmap) -> Unit)? = null

    init {
        CameraSessionManager.reset()
    }

    /**
     * With a threshold of 0.8, a score of 0.85 reports true and a score of 0.79 reports false.
     */
    private fun notifyResult(accept: Float) {
        resultCallback?.onResult(accept >= ThresholdConfigHolder.getMatchThreshold())
    }

    override fun analyze(image: ImageProxy) {
        // Cleared before conversion so each setFrameCallback call delivers one frame. This check
        // runs on every frame, whatever the interval or the enabled flag.
        frameCallback?.let {
            frameCallback = null
            DebugLog.log("dttt","onceGetBitmap")
            val bitmap = ErrorReporter.yuvConverter().convert(image)
            DebugLog.log("dttt","yuvToBitmap")
            it(bitmap)
        }

        // use closes the ImageProxy on every path, including the early returns, so CameraX can
        // deliver the next frame.
        image.use {
            if (System.currentTimeMillis() - lastAnalyzeTime > analyzeInterval && enabled) {
                // While the session is not ready the time is still updated, so the readiness check
                // also waits a full interval between tries.
                if (!CameraSessionManager.isReady()) {
                    if (OcrPredictor.isLoaded()) {
                        //会话未就绪但模型已加载时，重置模型状态和会话
                        OcrPredictor.setLoaded(false)
                        CameraSessionManager.reset()
                    }
                    lastAnalyzeTime = System.currentTimeMillis()
                    return
                }
                val bitmap = ErrorReporter.yuvConverter().convert(image)
                // The time is left unchanged here, so the next frame is analyzed again without
                // waiting.
                if (bitmap == null) {
                    return
                }
                val ocrResult = CameraSessionManager.analyze(bitmap)
                val start = System.currentTimeMillis()
                val score = CameraSessionManager.evaluate(ocrResult.texts)
                val duration = System.currentTimeMillis() - start
                DebugLog.log(
                    TAG, "OCR检测结果:${
                        ocrResult.result
                    }"
                )
                val params = Monitor.createParams()
                params["ocr_cost_time"] = ocrResult.costTime.toString()
                params["equip_check_cost_time"] = duration.toString()
                params["equip_check_result"] = score
                params["image_size"] = "w:${bitmap.width},h:${bitmap.height}"
                Monitor.trackEvent("preview_ocr", params)


                lastAnalyzeTime = System.currentTimeMillis()

                // Posted so the result callback runs on the main thread rather than the analysis
                // thread.
                ContextCompat.getMainExecutor(context).execute {
                    notifyResult(score)
                }
            }
        }
    }

    fun resetState() {

    }

    fun setFrameCallback(callback: (Bitmap) -> Unit) {
        frameCallback = callback
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    companion object {
        private const val TAG = "ImageLocalOcrAnalyzer"
    }
}
