/*
 * Wraps CameraX setup for a fragment-based scan page. bind creates the delegate and hooks it to
 * the fragment lifecycle: onCreate asks for camera permission and onDestroy stops analysis.
 * Callers add use cases through usePreview2, useImageCapture and useImageAnalysis2 into one shared
 * list. startCamera binds that list to the back camera once permission is granted. usePreview2
 * should run first, because the other two read the preview size it stores. takePhoto pauses frame
 * analysis, saves a JPEG into the cache directory, and switches analysis back on when the result
 * arrives.
 */
package com.netease.cbg.ocr.business

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.util.Size
import android.view.Display
import android.view.View
import android.view.WindowManager
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import p7.ErrorReporter
import q7.PermissionHelper
import q7.ResultCallback
import r7.CameraSessionManager
import r7.ExecutorHolder
import s7.ImageQualityConfig
import u7.Monitor
import x7.DebugLog
import x7.DimenUtils
import x7.ToastHelper
import java.io.File
import java.util.concurrent.ExecutorService

/**
 * 扫一扫页面封装类
 */
internal class CbgOcrPageDelegate private constructor(
    private val fragment: Fragment,
    private val context: Context,
) {
    /**
     * 拍照后，返回生成的位图和图片保存路径
     */
    class CapturedPhoto(
        val picPath: String,
        val bitmap: Bitmap?,
    )

    /**
     * Created only by setupAnalysis. Until then, enableAnalysis, disableAnalysis and takePhoto's
     * analyzer calls do nothing.
     */
    private var analyzer: ImageLocalOcrAnalyzer? = null

    /**
     * Set by usePreview2 and read when the analysis and capture use cases are built. A use case
     * built before it is set falls back to a 4:3 aspect ratio instead of the preview resolution.
     */
    private var previewSize: Size? = null

    /**
     * Becomes true only in the permission callback. startCamera is a silent no-op before then.
     */
    private var permissionGranted = false

    /**
     * Cached by bindCamera so later startCamera calls skip the asynchronous provider lookup.
     */
    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * Guards against rebinding. It must be cleared before startCamera can bind a changed use-case
     * list.
     */
    private var cameraBound = false

    /**
     * Only ever appended to. Calling a use method twice adds a second use case of that kind.
     */
    private val useCases = ArrayList<UseCase>()

    private val analysisExecutor: ExecutorService = ExecutorHolder.analysisExecutor()

    private val captureExecutor: ExecutorService = ExecutorHolder.captureExecutor()

    /**
     * Used as the prefix of saved photo file names.
     */
    private var businessId = ""

    private val jpegQuality = ImageQualityConfig.jpegQuality()

    /**
     * 绑定相关相机用例
     */
    @SuppressLint("SetTextI18n")
    private fun bindCamera(cameraProvider: ProcessCameraProvider) {
        // With nothing to bind, any earlier binding is released and the provider is not cached.
        if (useCases.isEmpty()) {
            DebugLog.w("CbgOcrPageDelegate", "没有指定相机功能，请先调用useImageCapture()/usePreview()/useImageAnalysis()方法")
            cameraProvider.unbindAll()
            return
        }
        // An already bound camera is left as is, so repeated startCamera calls are cheap.
        if (cameraBound) return
        this.cameraProvider = cameraProvider
        // 使用后置摄像头
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        try {
            // 相机重新绑定前，先解绑已绑定的用例
            cameraProvider.unbindAll()
            val builder = UseCaseGroup.Builder()
            for (useCase in useCases) {
                builder.addUseCase(useCase)
            }
            // The fragment is the lifecycle owner, so CameraX opens and closes the camera with it.
            // If binding throws, cameraBound stays false and a later startCamera retries.
            cameraProvider.bindToLifecycle(fragment, cameraSelector, builder.build())
            cameraBound = true
        } catch (e: Exception) {
            Monitor.logError("start_camera_error", e)
            ErrorReporter.report(e)
        }
    }

    /**
     * 请求相机权限
     */
    private fun requestCameraPermission() {
        // When granted with no use cases yet, only the flag is recorded, and the camera starts on
        // a later startCamera call.
        PermissionHelper.request(fragment) { allGranted ->
            if (allGranted) {
                permissionGranted = true
                if (useCases.isEmpty()) return@request
                startCamera()
            } else {
                ToastHelper.show("需要相机和存储权限才能使用此功能")
                Monitor.logError("camera_permission_error", Throwable("user reject permission"))
            }
        }.setup().also {
            it.permissions(arrayOf(Manifest.permission.CAMERA))
                .rationale("需要相机和存储权限才能使用此功能")
                .start()
        }
        // Events matching the current binding state are ignored. true while unbound starts the
        // camera, and false while bound releases it.
        ErrorReporter.observePermission {
            // 与当前相机绑定状态不一致时才处理事件
            if (it != cameraBound) {
                if (it) startCamera() else unbindCamera()
            }
        }
    }

    /**
     * 停止识别，释放分析资源
     */
    private fun stopAnalysis() {
        // Runs on fragment destroy. The camera binding itself ends with the lifecycle it was bound
        // to.
        analyzer?.resetState()
        CameraSessionManager.release()
    }

    /**
     * 释放相机
     */
    private fun unbindCamera() {
        // With no cached provider, get() blocks until the provider is ready.
        val cameraProvider = cameraProvider ?: ProcessCameraProvider.getInstance(context).get()
        try {
            cameraProvider.unbindAll()
            cameraBound = false
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Queue depth 2 with KEEP_ONLY_LATEST means the analyzer always receives the newest YUV frame
     * and older ones are dropped.
     */
    private fun setupAnalysis(callback: ResultCallback<Boolean>?) {
        val analysisBuilder = ImageAnalysis.Builder()
            .setImageQueueDepth(2)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
            // 背压策略，使用KEEP_ONLY_LATEST，只提供给图像分析使用器最新帧
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        previewSize?.let {
            analysisBuilder.setTargetResolution(it)
        } ?: analysisBuilder.setTargetAspectRatio(AspectRatio.RATIO_4_3)
        val analysis = analysisBuilder.build()
        analyzer = ImageLocalOcrAnalyzer(context, callback)
        // Frames are analysed on the dedicated analysis executor, not the main thread.
        analysis.setAnalyzer(analysisExecutor, analyzer!!)
        useCases.add(analysis)
    }

    /**
     * 使用拍照功能
     */
    fun useImageCapture(businessId: String) {
        this.businessId = businessId
        val builder = ImageCapture.Builder().apply {
            // 优先保证图像质量
            setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            // The JPEG quality comes from ImageQualityConfig, read once when the delegate is
            // built.
            setJpegQuality(jpegQuality)
        }
        previewSize?.let {
            builder.setTargetResolution(it)
        } ?: builder.setTargetAspectRatio(AspectRatio.RATIO_4_3)
        useCases.add(builder.build())
    }

    /**
     * 使用预览功能
     */
    fun usePreview2(
        previewContainer: View,
        previewView: PreviewView,
        dynamicWidthByRatio: Boolean,
    ) {
        val builder = Preview.Builder()
        // Height is width divided by 0.75, a 3:4 portrait frame. For example, a width of 1080
        // gives a container and target resolution of 1080x1440.
        if (dynamicWidthByRatio) {
            var screenWidth = previewContainer.width
            // previewContainer宽度为0时（尚未布局），使用屏幕宽度
            if (screenWidth == 0) screenWidth = getScreenWidth(context)
            val params = previewContainer.layoutParams
            params.width = screenWidth
            params.height = (screenWidth / 0.75f).toInt()
            previewContainer.setLayoutParams(params)
            val targetResolution = Size(screenWidth, (screenWidth / 0.75f).toInt())
            builder.setTargetResolution(targetResolution)
            previewSize = targetResolution
        } else {
            // The container's layout params are used as they are for the target resolution.
            val targetResolution = Size(
                previewContainer.layoutParams.width, previewContainer.layoutParams.height,
            )
            builder.setTargetResolution(targetResolution)
            previewSize = targetResolution
        }
        val preview = builder.build()
        preview.setSurfaceProvider(previewView.surfaceProvider)
        useCases.add(preview)
    }

    /**
     * 启动相机功能
     */
    fun startCamera() {
        if (!permissionGranted) return
        // A cached provider binds synchronously and skips the future below.
        cameraProvider?.let {
            bindCamera(it)
            return
        }
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // The listener runs on the main thread. A provider lookup failure tells the user scanning
        // is unsupported, while bind failures are handled inside bindCamera.
        cameraProviderFuture.addListener({
            try {
                val provider = cameraProviderFuture.get()
                bindCamera(provider)
            } catch (e: Exception) {
                Monitor.logError("start_camera_error", e)
                ToastHelper.show("暂不支持扫一扫功能")
                ErrorReporter.report(e)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * 使用图片识别功能
     * 把识别相关功能抽离出来，放在具体的业务并把业务的callback传递过来
     */
    fun useImageAnalysis2(
        previewView: PreviewView? = null,
        callback: ResultCallback<Boolean>? = null,
    ) {
        // With a view, setupAnalysis runs only after the view's posted message, so the analysis
        // use case is added later; a camera started before then is rebound to include it.
        previewView?.post {
            setupAnalysis(callback)
            if (cameraBound) {
                cameraBound = false
                startCamera()
            }
        } ?: setupAnalysis(callback)
    }

    /**
     * 启动帧识别功能
     */
    fun enableAnalysis() {
        // The analyzer decides what enabled means. Both calls are ignored before useImageAnalysis2
        // has run setupAnalysis.
        analyzer?.setEnabled(true)
    }

    /**
     * 停止帧识别功能
     */
    fun disableAnalysis() {
        analyzer?.setEnabled(false)
    }

    /**
     * 能力：拍照
     */
    fun takePhoto(
        previewSnapshot: (bitmap: Bitmap) -> Unit,
        imageCaptureCallBack: ResultCallback<CapturedPhoto?>,
        timeCostTracer: Monitor.StatsEvent,
    ) {
        // 没调用useImageCapture()，不能拍照
        val capture = useCases.filterIsInstance<ImageCapture>().firstOrNull() ?: run {
            // Without a capture use case, the caller gets plain null rather than a CapturedPhoto.
            DebugLog.w("CbgOcrPageDelegate", "没调用useImageCapture，无法直接拍照")
            imageCaptureCallBack.onResult(null)
            return
        }
        // 处理完成后，做界面显示
        analyzer?.setFrameCallback {
            DimenUtils.post {
                previewSnapshot(it)
            }
        }
        // 业务采用takePhoto的形式，禁用掉帧回调
        analyzer?.setEnabled(false)
        // Photos go under cacheDir/cbg_camera, and the folder is created on first use.
        val dir = File(context.cacheDir, "cbg_camera").apply {
            if (!exists()) mkdirs()
        }
        // The name is businessId, an underscore, the current milliseconds, then .jpg. Two shots in
        // the same millisecond would share a name.
        val picPath = File(dir, businessId + "_" + System.currentTimeMillis() + ".jpg").absolutePath
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(File(picPath)).build()
        // The save runs on captureExecutor. A failed save still yields a CapturedPhoto with this
        // path and a null bitmap.
        capture.takePicture(outputFileOptions, captureExecutor, CbgCameraCaptureSaveCallback(
            timeCostTracer,
            context,
            object : ResultCallback<Bitmap?> {
                override fun onResult(data: Bitmap?) {
                    // Analysis is switched back on whether the capture succeeded or failed.
                    analyzer?.setEnabled(true)
                    imageCaptureCallBack.onResult(CapturedPhoto(picPath, data))
                }
            }))
    }


    private fun onPauseHook() {
        // 暂无处理
    }

    private fun onResumeHook() {
        // 暂无处理
    }

    companion object {
        /**
         * An Activity context uses its own window manager, and any other context asks the system
         * service.
         */
        private fun getDisplay(context: Context): Display? {
            val wm: WindowManager?
            if (context is Activity) {
                wm = context.windowManager
            } else {
                wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            }
            return wm?.defaultDisplay
        }

        /**
         * The observer is added to the fragment's lifecycle, which replays onCreate at once if the
         * fragment is already created. Calling bind later still requests permission.
         */
        fun bind(fragment: Fragment): CbgOcrPageDelegate {
            val context = fragment.requireContext()
            val delegate = CbgOcrPageDelegate(fragment, context)
            fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                    delegate.requestCameraPermission()
                }

                override fun onStart(owner: LifecycleOwner) {
                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    delegate.onResumeHook()
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                    delegate.onPauseHook()
                }

                override fun onStop(owner: LifecycleOwner) {
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    delegate.stopAnalysis()
                }
            })
            return delegate
        }

        /**
         * Returns the default display's width in pixels, or 0 when no display is available.
         */
        fun getScreenWidth(context: Context): Int {
            val point = getDisplay(context)?.let {
                Point().apply { it.getSize(this) }
            }
            return point?.x ?: 0
        }
    }
}
