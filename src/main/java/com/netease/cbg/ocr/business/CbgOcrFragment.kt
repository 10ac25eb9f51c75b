/*
 * Runs a camera page that captures a photo, shows it with a scanning animation while OcrEngine
 * recognizes it, and lets the user pick a gallery image for CbgPhotoPreviewFragment instead.
 * onViewCreated closes the page unless the pass_check argument is set. It then wires the
 * launchers, toolbar buttons and the CbgOcrPageDelegate, and posts startCameraPreview so the
 * camera container can be sized from measured heights. A shutter press sets recognizing, which
 * blocks other clicks, guide display and analysis tips until runOcr's callback or a capture
 * failure clears it. resetCapture restores the idle view, at once on failure or from onResume
 * after a success.
 */
package com.netease.cbg.ocr.business

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.camera.view.PreviewView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.netease.cbg.activities.ContainerActivity
import com.netease.cbgocr.R
import com.netease.cbgocr.databinding.CbgOcrActivityImageRecognitionBinding
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import p7.ErrorReporter
import q7.PermissionHelper
import q7.PreferenceStore
import q7.ResultCallback
import q7.ToolButton.ToolButtonSpec
import s7.ImageQualityConfig
import s7.OcrStrings
import u7.ImageDownloader
import u7.Monitor
import u7.Monitor.StatsEvent
import w7.OcrEngine
import x7.AnimatorUtils
import x7.AppInfoProvider
import x7.DebugLog
import x7.DimenUtils
import x7.ToastHelper

class CbgOcrFragment : Fragment() {

    private lateinit var binding: CbgOcrActivityImageRecognitionBinding

    /**
     * True from a shutter press until runOcr's result or a failed capture. While set, shot and
     * gallery clicks only show a toast, showGuide returns early, and analysis results don't toggle
     * the failure tip.
     */
    private var recognizing = false

    private lateinit var cbgOcrPageDelegate: CbgOcrPageDelegate

    /**
     * The guide image is cached under this fixed name in the app cache dir. It is lazy because
     * requireContext only works once the fragment is attached. loadGuideImage writes the file and
     * loadGuideBitmap reads it.
     */
    private val guideImagePath by lazy {
        File(requireContext().cacheDir, "ocr_guide_img.png").absolutePath
    }

    /**
     * Holds the scan-line animator started by showCapturedPreview. It repeats forever, so
     * resetCapture and showLoading must cancel it.
     */
    private var guideAnimator: ObjectAnimator? = null

    private lateinit var pickPhotoLauncher: ActivityResultLauncher<String?>
    private lateinit var requestStoragePermissionLauncher: PermissionHelper.PermissionRequest
    /**
     * The animation view added by showLoading, tracked so a second call or resetCapture removes it
     * from cameraContainer before another is added.
     */
    private var loadingView: View? = null

    /**
     * Set after a successful recognition so the captured frame stays frozen until the next
     * onResume, which then resets the capture UI and re-enables analysis.
     */
    private var resumeGuidePending = false

    companion object Launcher {
        /**
         * pass_check is written both into the fragment arguments and the intent extra; the
         * fragment itself reads it from its arguments. NEW_TASK is added for non-Activity contexts
         * because Android requires it when starting an activity from outside an activity.
         */
        fun launch(context: Context) {
            val args = Bundle()
            args.putBoolean("pass_check", true)
            val intent = ContainerActivity.createIntent(context, CbgOcrFragment::class.java, args)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("pass_check", true)
            context.startActivity(intent)
        }

        /**
         * Adds a fresh instance straight into parent instead of opening an activity, using
         * CbgPhotoPreviewFragment's add helper with the same pass_check argument.
         */
        fun launchInContainer(activity: Activity, parent: ViewGroup) {
            val fragment = CbgOcrFragment()
            val bundle = Bundle()
            bundle.putBoolean("pass_check", true)
            CbgPhotoPreviewFragment.addFragment(activity, fragment, parent, bundle)
        }
    }

    class PickSinglePhotoContract : ActivityResultContract<String?, Uri?>() {
        /**
         * The input is ignored; the picker always asks for any image type.
         */
        override fun createIntent(context: Context, input: String?): Intent {
            val base = Intent(Intent.ACTION_PICK)
            return base.setType("image/*")
        }

        /**
         * A cancelled or empty pick yields null, which onPhotoPicked reports with a failure toast.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            return when {
                intent == null || resultCode != Activity.RESULT_OK -> null
                else -> intent.data
            }
        }
    }

    /**
     * Buttons are 32dp squares with 4dp padding and a 5dp left gap, appended to the right toolbar
     * in call order. initView's help button therefore comes before the provider's buttons.
     */
    private fun addToolButton(spec: ToolButtonSpec) {
        val imageView = ImageView(requireContext())
        imageView.setImageResource(spec.icon())
        imageView.setBackgroundResource(R.drawable.cbg_ocr_bg_black_notalpha_60_round_8dp)
        imageView.setOnClickListener(spec.listener())
        imageView.setPadding(
            DimenUtils.dp(requireContext(), 4f), DimenUtils.dp(requireContext(), 4f),
            DimenUtils.dp(requireContext(), 4f), DimenUtils.dp(requireContext(), 4f)
        )
        val lp = LinearLayout.LayoutParams(
            DimenUtils.dp(requireContext(), 32f),
            DimenUtils.dp(requireContext(), 32f)
        )
        lp.setMargins(DimenUtils.dp(requireContext(), 5f), 0, 0, 0)
        lp.gravity = Gravity.CENTER_VERTICAL
        imageView.layoutParams = lp
        binding.containerToolbarRight.addView(imageView)
    }

    /**
     * Attaches the bitmap size and the quality setting to the OCR stats event once a result
     * arrives.
     */
    private fun runOcr(
        bitmap: Bitmap,
        t: StatsEvent,
        picPath: String?
    ) {
        val params = HashMap<String, Any>()
        params["image_size_width"] = bitmap.width
        params["image_size_height"] = bitmap.height
        params["image_quality"] = ImageQualityConfig.quality()

        // Image analysis is paused while recognition runs; only the failure branch and onResume
        // turn it back on.
        cbgOcrPageDelegate.disableAnalysis()

        OcrEngine.recognize(requireActivity(), bitmap, 0, t, object : ResultCallback<Boolean> {
            override fun onResult(success: Boolean) {
                t.addParams(params)
                Monitor.setUserId("")
                // On failure the UI returns to idle at once. On success it stays on the captured
                // frame until onResume sees resumeGuidePending.
                if (!success) {
                    ToastHelper.show("识图失败，请重试")
                    resetCapture()
                    cbgOcrPageDelegate.enableAnalysis()
                } else {
                    resumeGuidePending = true
                }
                // Cleared in both branches, so a new shot is accepted as soon as the result
                // arrives.
                recognizing = false
                // The application context is read before switching threads, so the background task
                // never touches the fragment, which may be detached by then.
                val appContext = activity?.applicationContext
                DimenUtils.getExecutor().execute {
                    // Only successful captures with a saved file are inserted into the media store
                    // and rescanned, off the main thread.
                    if (success && picPath != null && appContext != null) {
                        MediaStore.Images.Media.insertImage(
                            appContext.contentResolver,
                            picPath,
                            "coc_tp_" + System.currentTimeMillis(),
                            null
                        )
                        MediaScannerConnection.scanFile(appContext, arrayOf(picPath), null, null)
                    }
                }
            }
        })
    }

    /**
     * Removes this fragment through the same helper used to add it, then notifies the animation
     * loader if one is registered.
     */
    private fun dismissPage() {
        CbgPhotoPreviewFragment.removeFragment(this)
        ErrorReporter.getAnimationLoader()?.apply {
            onPageClosed()
        }
    }

    /**
     * Undoes what showCapturedPreview and showLoading set up: the pending loading switch, the
     * loading animation, the scan line and the frozen frame. It then brings back the hole overlay
     * and range tips.
     */
    private fun resetCapture() {
        binding.root.removeCallbacks(hideGuideRunnable)
        loadingView?.let {
            binding.cameraContainer.removeView(it)
            loadingView = null
        }
        guideAnimator?.cancel()
        binding.ocrLoadingView.isVisible = false
        binding.ivSendOcrImg.setImageBitmap(null)
        binding.ivSendOcrImg.isVisible = false
        binding.holeOverlayView.isVisible = true
        binding.ocrLoadingView.isVisible = false
        binding.layoutOcrRangeTips.isVisible = true
        guideAnimator = null
    }

    /**
     * Called from onViewCreated, before the fragment reaches STARTED, which
     * registerForActivityResult requires. The permission callback opens the picker only when every
     * requested permission was granted.
     */
    private fun setUpLaunchers() {
        pickPhotoLauncher =
            registerForActivityResult(PickSinglePhotoContract()) { uri ->
                onPhotoPicked(uri)
            }
        requestStoragePermissionLauncher =
            PermissionHelper.requestPermission(this) { isAllGranted ->
                if (!isAllGranted) {
                    ToastHelper.show("需要存储权限才能使用此功能")
                } else {
                    pickPhotoLauncher.launch(null)
                }
            }
    }

    /**
     * The picked Uri is handed to a new CbgPhotoPreviewFragment laid over rootLayout, under the
     * key intent_key_photo_uri.
     */
    private fun onPhotoPicked(uri: Uri?) {
        if (uri == null) {
            ToastHelper.show("选择图片失败，请重试")
            return
        }
        CbgPhotoPreviewFragment.addFragment(
            requireActivity(),
            CbgPhotoPreviewFragment(),
            binding.rootLayout,
            Bundle().apply {
                putParcelable("intent_key_photo_uri", uri)
            }
        )
    }

    private fun onBackClick(v: View) {
        Monitor.logEvent("bzid45fx")
        dismissPage()
    }

    private fun onShotClick(v: View) {
        binding.userGuideContainer.isVisible = false
        if (isRecognizing()) {
            ToastHelper.show("正在识别，请稍后...")
            return
        }
        Monitor.setUserId(AppInfoProvider.getId())
        Monitor.logEvent("qrifa9kn")
        // Set before capture starts, so a second tap during the capture is rejected by the guard
        // above.
        recognizing = true
        val tPhoneTake = StatsEvent.eventFactory.create(
            "camera_take_picture"
        )
        val tOcr = StatsEvent.eventFactory.create(
            "camera_take_picture_and_waiting_ocr_result"
        )
        // Both the early bitmap callback and the final result may offer a frame. This flag makes
        // showCapturedPreview run once, with whichever frame arrives first.
        var previewed = false
        OcrEngine.warmUp(requireContext(), null, null)
        cbgOcrPageDelegate.takePhoto(
            {
                // A null early frame is ignored; the final callback can still show the preview.
                if (it == null) {
                    return@takePhoto
                }
                if (!previewed) {
                    showCapturedPreview(it)
                }
                previewed = true
            },
            object : ResultCallback<CbgOcrPageDelegate.CapturedPhoto?> {
                override fun onResult(result: CbgOcrPageDelegate.CapturedPhoto?) {
                    DebugLog.log("dttt", "takepic")
                    tPhoneTake.report()
                    val bitmap = result?.bitmap
                    // A null result or bitmap ends the attempt without running OCR.
                    if (bitmap == null) {
                        ToastHelper.show("拍照失败，请重试")
                        // A failed capture may report on the capture thread.
                        DimenUtils.post {
                            recognizing = false
                            resetCapture()
                        }
                        return
                    }
                    if (!previewed) {
                        showCapturedPreview(bitmap)
                    }
                    previewed = true
                    // result is non-null here because its bitmap was non-null.
                    runOcr(bitmap, tOcr, result!!.picPath)
                }
            },
            tOcr
        )
    }

    private fun onGalleryClick(v: View) {
        binding.userGuideContainer.isVisible = false
        if (isRecognizing()) {
            ToastHelper.show("正在识别，请稍后...")
            return
        }
        Monitor.logEvent("q6k1bqhl")
        // Both storage permissions are requested; the picker opens from the callback set up in
        // setUpLaunchers.
        requestStoragePermissionLauncher
            .builder()
            .permissions(
                arrayOf(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
            .rationale("需要手机存储的读写权限才能使用此功能")
            .request()
    }

    private fun initView() {
        binding.ivBack.setOnClickListener { onBackClick(it) }
        // The overlay's clear window spans 90% of the width and 85% of the height.
        binding.holeOverlayView.setCenterCropWidthRatio(0.9f)
        binding.holeOverlayView.setCenterCropHeightRatio(0.85f)
        binding.ivShot.setOnClickListener { onShotClick(it) }
        binding.containerAlbum.setOnClickListener { onGalleryClick(it) }
        // 添加帮助按钮
        val questionButton = ToolButtonSpec(
            R.drawable.cbg_ocr_ic_guide_question,
            "question",
            View.OnClickListener {
                onHelpClick(it)
            }
        )
        addToolButton(questionButton)

        // Extra buttons come from the provider and are added after the help button.
        val extraList = ErrorReporter.getToolButtonSpecProvider().getSpecs()
        for (spec in extraList) {
            addToolButton(spec)
        }

        binding.tvAnalyzeFailTips.text = OcrStrings.analyzeFailTip()
        binding.tvOcrRangeTips.text = OcrStrings.rangeTip()
    }

    private fun onHelpClick(v: View) {
        // Forced display always shows the guide image. Closing it plays the shutter hint only if
        // this engine version's shown flag was still unset when showGuide ran.
        showGuide(true)
    }

    /**
     * Fits a 3:4 camera view (width to height 0.75) between the top and the controls. At full
     * width its height is screen width / 0.75. If that height plus 210dp for the controls fits in
     * the root, the container is pushed down by the slack and keeps full width.
     */
    private fun startCameraPreview(
        cbgOcrPageDelegate: CbgOcrPageDelegate,
        t: Ref.ObjectRef<StatsEvent?>
    ) {
        val quadRatio = 0.75f
        val detectViewWidth = (CbgOcrPageDelegate.getScreenWidth(requireActivity()) / quadRatio).toInt()
        val screenHeight = binding.root.height
        val topMargin: Int = screenHeight - detectViewWidth - DimenUtils.dp(requireActivity(), 210f)
        val isPreviewCompat = if (topMargin >= 0) {
            binding.cameraContainer.layoutParams.apply {
                if (this is MarginLayoutParams) {
                    this.topMargin = topMargin
                }
                binding.cameraContainer.layoutParams = this
            }
            true
        } else {
            // Otherwise the controls area shrinks from 160dp by the shortfall, never below 96dp.
            // The container shrinks to fit what remains minus 50dp, keeping 3:4. For example, at
            // density 3 a width of 1080 gives 1440. A root of 1600 then gives topMargin
            // 1600-1440-630 = -470, so bh = max(288, 10) = 288. maxDetectHeight is 1600-288-150 =
            // 1162, so the container becomes 1162 by 871 and isMatchScreen is false.
            binding.cameraContainer.layoutParams.apply {
                if (this is MarginLayoutParams) {
                    this.topMargin = 0
                }
                binding.cameraContainer.layoutParams = this
            }
            val bh = max(
                DimenUtils.dp(requireContext(), 96f),
                topMargin + DimenUtils.dp(requireActivity(), 160f)
            )
            binding.containerControls.layoutParams.apply {
                this.height = bh
                binding.containerControls.layoutParams = this
            }
            val maxDetectHeight = screenHeight - bh - DimenUtils.dp(requireActivity(), 50f)
            val minHeight = min(maxDetectHeight, detectViewWidth)
            val isMatchScreen = minHeight == detectViewWidth
            if (!isMatchScreen) {
                binding.cameraContainer.layoutParams.let {
                    it.height = minHeight
                    it.width = (minHeight * quadRatio).toInt()
                    binding.cameraContainer.layoutParams = it
                    // The toolbar is narrowed to the same width so it stays aligned with the
                    // smaller camera view.
                    binding.ocrToolbar.layoutParams.apply {
                        width = it.width
                        binding.ocrToolbar.layoutParams = this
                    }
                }
            }
            isMatchScreen
        }
        binding.cameraContainer.isVisible = true
        // isPreviewCompat is true when the container keeps its full-width size, either because it
        // fit or because no shrink was needed.
        cbgOcrPageDelegate.usePreview2(
            binding.cameraContainer,
            binding.previewView, isPreviewCompat
        )
        cbgOcrPageDelegate.useImageAnalysis2(
            callback = object : ResultCallback<Boolean> {
                // Ignored while recognizing. Otherwise the failure tip shows for an incompatible
                // result and is hidden 1500 ms later.
                override fun onResult(isPhoneCompat: Boolean) {
                    if (!isRecognizing()) {
                        binding.tvAnalyzeFailTips.isVisible = !isPhoneCompat
                        DimenUtils.getHandler().postDelayed({
                            binding.tvAnalyzeFailTips.isVisible = false
                        }, 1500L)
                    }
                }
            }
        )
        cbgOcrPageDelegate.useImageCapture("coc_tp")
        cbgOcrPageDelegate.startCamera()
        // On each STREAMING state, start_camera is reported at most once because the holder is
        // cleared. The guide flag is read before it is stored, so only the first stream per
        // OcrEngine version forces the guide.
        binding.previewView.previewStreamState.observe(viewLifecycleOwner, {
            if (it == PreviewView.StreamState.STREAMING) {
                t.element?.report()
                t.element = null
                binding.containerControls.isVisible = true
                val guideShowedKey = "is_guide_image_show_" + OcrEngine.getVersion()
                val shouldGuide =
                    PreferenceStore.getBoolean(guideShowedKey, false)
                showGuide(!shouldGuide)
                PreferenceStore.putBoolean(guideShowedKey, true)
            }
        })
    }

    /**
     * Downloads the guide image only when the configured URL is non-empty and differs from the one
     * last saved. The URL is stored only on success, so a failed download is retried on the next
     * open.
     */
    private fun loadGuideImage() {
        val lastGuideUrl = PreferenceStore.getString("KEY_LOCAL_GUIDE_IMAGE", "none")
        val currUrl = OcrStrings.guideImageUrl()
        if (currUrl.isEmpty()) {
            return
        }
        if (lastGuideUrl == currUrl) {
            return
        }
        // 预先下载好引导图片，展示引导时再使用
        ImageDownloader().download(currUrl, File(guideImagePath), object : ImageDownloader.DownloadListener2 {
            override fun onSuccess(file: File) {
                PreferenceStore.putString("KEY_LOCAL_GUIDE_IMAGE", currUrl)
            }

            override fun onStart() {

            }
        })
    }

    /**
     * Swaps the scan line for a centered 102dp loading animation. If no loader or view is
     * returned, loadingView ends up null and nothing is added.
     */
    private fun showLoading() {
        loadingView?.let {
            binding.cameraContainer.removeView(it)
            loadingView = null
        }
        val v = ErrorReporter.getAnimationLoader()
            ?.load(binding.cameraContainer, "cbg_ocr_request_loading.svga")
        v?.let {
            val lp = FrameLayout.LayoutParams(
                DimenUtils.dp(requireContext(), 102f),
                DimenUtils.dp(requireContext(), 102f)
            )
            lp.gravity = Gravity.CENTER
            it.layoutParams = lp
            guideAnimator?.cancel()
            binding.ocrLoadingView.isVisible = false
            binding.cameraContainer.addView(it)
        }
        loadingView = v
    }

    /**
     * Kept as a field so resetCapture can remove the exact instance that showCapturedPreview
     * posted.
     */
    private val hideGuideRunnable = Runnable {
        showLoading()
    }

    private fun setUpSystemBars() {
        DimenUtils.setFullScreen(requireActivity())
        DimenUtils.setLightStatusBar(requireActivity(), false)
        requireActivity().window?.let {
            val colorBlack = Color.parseColor("#000000")
            it.navigationBarColor = colorBlack
        }
    }

    /**
     * Does nothing unless a capture is in progress, so a late frame arriving after a reset is not
     * shown.
     */
    private fun showCapturedPreview(bitmap: Bitmap?) {
        if (!isRecognizing()) {
            return
        }
        if (bitmap != null) {
            binding.ivSendOcrImg.setImageBitmap(bitmap)
            binding.ivSendOcrImg.isVisible = true
        } else {
            binding.ivSendOcrImg.isVisible = false
        }
        binding.layoutOcrRangeTips.isVisible = false
        binding.holeOverlayView.isVisible = false
        binding.tvAnalyzeFailTips.isVisible = false
        // The scan line moves from the top to 64dp above the container's bottom, once per second,
        // repeating. For example, a 1162 px container at density 3 gives 1162-192 = 970 px of
        // travel.
        val translationMax = (binding.cameraContainer.height - DimenUtils.dp(requireContext(), 64f)).toFloat()
        binding.ocrLoadingView.isVisible = true
        val animator = ObjectAnimator.ofFloat(binding.ocrLoadingView, "translationY", 0f, translationMax)
        animator.duration = 1000
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.start()
        guideAnimator = animator
        // After 2600 ms the scan line gives way to the loading animation, unless resetCapture
        // removes this callback first.
        binding.root.postDelayed(hideGuideRunnable, 2600L)
    }

    private fun showGuide(forceShow: Boolean) {
        if (isRecognizing()) {
            return
        }
        // When called from the stream observer, this runs before the flag is stored. On first run
        // it is therefore false, and closing the guide plays the shutter hint; later it is true,
        // and closing only shows the range tips.
        val shouldGuide = PreferenceStore.getBoolean("is_guide_image_show_" + OcrEngine.getVersion(), false)
        binding.ivCloseGuide.setOnClickListener {
            onGuideTipClick(!shouldGuide, it)
        }
        if (forceShow) {
            // Posted so the container height used for sizing is read after pending layout changes.
            binding.cameraContainer.post {
                loadGuideBitmap()
            }
        } else {
            binding.layoutOcrRangeTips.isVisible = true
        }
    }

    /**
     * Places a 150dp animation 14dp right of and 10dp above the shutter's window position,
     * measured relative to root. The animation and the pulsing shutter are torn down after 2
     * seconds. If no animation view is returned, the range tips stay hidden.
     */
    private fun onGuideTipClick(shouldGuide: Boolean, v: View) {
        binding.userGuideContainer.isVisible = false
        if (shouldGuide) {
            val fab1Location = IntArray(2)
            binding.ivShot.getLocationInWindow(fab1Location)
            val surfaceViewLocation = IntArray(2)
            binding.root.getLocationInWindow(surfaceViewLocation)
            val videoContainer = FrameLayout(requireContext())
            val lp = FrameLayout.LayoutParams(
                DimenUtils.dp(requireContext(), 150f),
                DimenUtils.dp(requireContext(), 150f)
            )
            lp.leftMargin =
                fab1Location[0] - surfaceViewLocation[0] + DimenUtils.dp(
                    requireActivity(),
                    14f
                )
            lp.topMargin =
                fab1Location[1] - surfaceViewLocation[1] - DimenUtils.dp(
                    requireActivity(),
                    10f
                )
            videoContainer.layoutParams = lp
            val v1 = ErrorReporter.getAnimationLoader()
                ?.load(videoContainer, "cbg_ocr_guide_animation.svga")
            v1?.let {
                val lp1 = FrameLayout.LayoutParams(
                    DimenUtils.dp(requireContext(), 150f),
                    DimenUtils.dp(requireContext(), 150f)
                )
                lp1.gravity = Gravity.CENTER
                it.layoutParams = lp1
                binding.tvGuideShotTips.isVisible = true
                videoContainer.addView(it)

                binding.root.addView(videoContainer)
                val scaleAnimator = AnimatorUtils.createScaleAnimator(binding.ivShot)
                binding.ivShot.postDelayed({
                    scaleAnimator.removeAllListeners()
                    scaleAnimator.cancel()
                    binding.root.removeView(videoContainer)
                    binding.tvGuideShotTips.isVisible = false
                    binding.layoutOcrRangeTips.isVisible = true
                }, 2000L)
            }
        } else {
            binding.layoutOcrRangeTips.isVisible = true
        }
    }

    /**
     * Sizes the guide image at 70% of the camera container height, with width at 80% of that; a
     * 1162 px container gives 813 by 650. The image is set only if the cached file exists. Decode
     * failures are swallowed and leave the range tips as they were.
     */
    private fun loadGuideBitmap() {
        binding.userGuideContainer.isVisible = true
        val ch = binding.cameraContainer.height
        binding.ivUserGuideImage.layoutParams.apply {
            height = (ch * 0.7f).toInt()
            width = (height * 0.8f).toInt()
            binding.ivUserGuideImage.layoutParams = this
        }
        val exists = File(guideImagePath).exists()
        if (exists) {
            kotlin.runCatching {
                binding.ivUserGuideImage.setImageBitmap(
                    BitmapFactory.decodeFile(
                        guideImagePath
                    )
                )
                binding.layoutOcrRangeTips.isVisible = false
            }
        }
    }

    private fun isRecognizing(): Boolean {
        return recognizing
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CbgOcrActivityImageRecognitionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs once the fragment resumes after a successful recognition, restoring the idle camera
        // view.
        if (!recognizing && resumeGuidePending) {
            resetCapture()
            cbgOcrPageDelegate.enableAnalysis()
            resumeGuidePending = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments count as false, which closes the page immediately.
        val passCheck = arguments?.getBoolean("pass_check", false) ?: false
        if (!passCheck) {
            dismissPage()
            return
        }
        setUpLaunchers()
        setUpSystemBars()
        initView()
        // The delegate is passed directly to the posted preview start; the field is assigned right
        // after.
        val cbgOcrPageDelegate = CbgOcrPageDelegate.bind(this)
        val isCameraGranted = PermissionHelper.hasPermissions(
            requireActivity(),
            arrayOf(android.Manifest.permission.CAMERA)
        )
        // A mutable holder, so the stream observer can report the event once and then clear it. It
        // stays null without camera permission.
        val t = Ref.ObjectRef<StatsEvent?>()
        if (isCameraGranted) {
            // 仅在已有相机权限时记录相机启动耗时
            t.element = StatsEvent.eventFactory.create(
                "start_camera"
            )
        }
        // Posted so the root has been measured before startCameraPreview reads its height.
        binding.previewView.post {
            startCameraPreview(cbgOcrPageDelegate, t)
        }
        this.cbgOcrPageDelegate = cbgOcrPageDelegate
        loadGuideImage()
    }


}
