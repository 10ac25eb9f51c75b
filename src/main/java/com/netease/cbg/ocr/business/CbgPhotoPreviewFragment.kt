/*
 * Shows a photo from a content Uri, lets the user pick another photo, and sends the shown photo to
 * OcrEngine for recognition. Photos are read through the content resolver and rotated with
 * BitmapUtils before they are shown or recognized. While recognition runs, a scan bar sweeps over
 * the preview. If no result arrives within 2.6 seconds, the bar is swapped for a centered loading
 * animation, and the recognition callback later clears both. The companion adds or removes the
 * fragment through the host activity's support fragment manager.
 */
package com.netease.cbg.ocr.business

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.netease.cbgocr.databinding.CbgOcrActivityPhotoPreviewBinding
import p7.ErrorReporter
import q7.ResultCallback
import u7.Monitor
import w7.OcrEngine
import x7.AppInfoProvider
import x7.BitmapUtils
import x7.DimenUtils
import x7.ToastHelper

class CbgPhotoPreviewFragment : Fragment() {
    private lateinit var binding: com.netease.cbgocr.databinding.CbgOcrActivityPhotoPreviewBinding
    /**
     * Set by loadPhoto before the operation container is made visible, and read by
     * onRecognizeClick.
     */
    private lateinit var photoUri: Uri
    /**
     * Registered as a field so it exists before the fragment is created, as the activity result
     * API requires. A null Uri means the pick was cancelled or failed.
     */
    private val pickPhotoLauncher = registerForActivityResult(
        CbgOcrFragment.PickSinglePhotoContract()
    ) { uri: Uri? ->
        onPickResult(uri)
    }
    /**
     * Centered animation view that showLoadingView adds to containerPhotoPreview; it is null while
     * none is attached.
     */
    private var loadingView: View? = null
    /**
     * Infinite scan-bar animation from startScanAnimation; hideLoadingViews cancels it and clears
     * it.
     */
    private var scanAnimator: ObjectAnimator? = null
    /**
     * Kept as a single instance so removeCallbacks can cancel the delayed post made in
     * startScanAnimation.
     */
    private val showLoadingRunnable = Runnable {
        showLoadingView()
    }

    /**
     * Undoes both loading stages: it drops a pending delayed switch, removes the animation view,
     * and stops and hides the scan bar. It is called from the OCR callback and from onDestroyView.
     */
    private fun hideLoadingViews() {
        binding.root.removeCallbacks(showLoadingRunnable)
        loadingView?.let {
            binding.containerPhotoPreview.removeView(it)
            loadingView = null
        }
        scanAnimator?.cancel()
        binding.ocrLoadingView.visibility = View.GONE
        scanAnimator = null
    }

    private fun loadPhotoDeferred(uri: Uri) {
        loadPhoto(uri)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = com.netease.cbgocr.databinding.CbgOcrActivityPhotoPreviewBinding.inflate(
            layoutInflater
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Uri comes from the arguments bundle set in addFragment; without it the fragment
        // removes itself.
        val uri = arguments?.getParcelable<Uri>("intent_key_photo_uri")
        if (uri == null) {
            removeFragment(this)
            return
        }
        // Prepared here, before any recognize call can come from onRecognizeClick.
        OcrEngine.prepare(requireContext(), null, null)
        // Posted to the preview view so loading runs after the view is attached and queued behind
        // layout.
        binding.ivPhotoPreview.post {
            loadPhotoDeferred(uri)
        }
        binding.tvReselectPhoto.setOnClickListener { onPickClick(it) }
        binding.tvScanNow.setOnClickListener { onRecognizeClick(it) }
        binding.ivBack.setOnClickListener { onCloseClick(it) }
    }

    override fun onDestroyView() {
        // Cancels the delayed runnable and the animator so neither touches the binding after the
        // view is gone.
        hideLoadingViews()
        super.onDestroyView()
    }

    private fun onPickClick(view: View) {
        Monitor.logEvent("mltuhgzj")
        pickPhotoLauncher.launch(null)
    }

    /**
     * Decodes photoUri again rather than reusing the preview bitmap, rotates it as loadPhoto does,
     * starts the scan animation, and passes the rotated bitmap to OcrEngine with scene 1. A
     * missing stream or an undecodable image only shows a toast.
     */
    private fun onRecognizeClick(view: View) {
        Monitor.setAppInfo(AppInfoProvider.getAppInfo())
        Monitor.logEvent("t9r10nb3")
        val event = Monitor.StatsEvent.create("camera_select_photo_and_waiting_ocr_result")
        val resolver = requireContext().contentResolver
        val inputStream = resolver.openInputStream(photoUri)
        if (inputStream != null) {
            val photo = BitmapFactory.decodeStream(inputStream)
            if (photo == null) {
                inputStream.close()
                ToastHelper.show("识图失败，请重试")
                return
            }
            val rotation = BitmapUtils.readRotation(requireContext(), photoUri, inputStream)
            inputStream.close()
            val rotatedPhoto = BitmapUtils.rotate(photo, rotation)
            startScanAnimation(rotatedPhoto)
            // The size is stored now and reported with the stats event when OcrResultCallback
            // fires.
            val params = HashMap<String, Any>()
            params["image_size_width"] = rotatedPhoto.width
            params["image_size_height"] = rotatedPhoto.height
            OcrEngine.recognize(
                requireContext(),
                photo = rotatedPhoto,
                scene = 1,
                event,
                OcrResultCallback(event, params, this@CbgPhotoPreviewFragment)
            )
        } else {
            ToastHelper.show("识图失败，请重试")
        }
    }

    private fun onCloseClick(view: View) {
        removeFragment(this)
    }

    private fun onPickResult(uri: Uri?) {
        if (uri == null) {
            ToastHelper.show("选择图片失败，请重试")
            return
        }
        loadPhoto(uri)
    }

    /**
     * Runs 2600 ms after the scan starts if no result has arrived yet. Any earlier animation view
     * is removed first, so at most one is attached. If the loader or load returns null, nothing is
     * added and the scan bar keeps running.
     */
    private fun showLoadingView() {
        loadingView?.let {
            binding.containerPhotoPreview.removeView(it)
            loadingView = null
        }
        loadingView = ErrorReporter.animationLoader()?.load(
            binding.containerPhotoPreview, "cbg_ocr_request_loading.svga"
        )?.apply {
            layoutParams = FrameLayout.LayoutParams(
                DimenUtils.dpToPx(requireContext(), 102f),
                DimenUtils.dpToPx(requireContext(), 102f)
            ).apply {
                gravity = Gravity.CENTER
            }
            binding.containerPhotoPreview.addView(this)
            scanAnimator?.cancel()
            binding.ocrLoadingView.visibility = View.GONE
        }
    }

    /**
     * Cancels a previous run and any pending switch, so repeated taps restart both timers. The bar
     * travels from the top to the preview height minus 64 dp. With an 800 px view and 192 px for
     * 64 dp, it moves 608 px each second and repeats until cancelled.
     */
    private fun startScanAnimation(rotatedPhoto: Bitmap) {
        scanAnimator?.cancel()
        binding.root.removeCallbacks(showLoadingRunnable)
        val itemHeight = DimenUtils.dpToPx(requireContext(), 64f)
        var length = (binding.ivPhotoPreview.height - itemHeight).toFloat()
        binding.ocrLoadingView.visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(binding.ocrLoadingView, "translationY", 0f, length)
        animator.duration = 1000
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.start()
        scanAnimator = animator
        binding.root.postDelayed(showLoadingRunnable, 2600)
    }

    /**
     * Sets photoUri first, so a later scan uses this Uri even if decoding fails. On success the
     * rotated bitmap is shown and the operation container becomes visible. A null stream or bitmap
     * leaves the previous preview in place.
     */
    private fun loadPhoto(uri: Uri) {
        photoUri = uri
        val inputStream = requireContext().contentResolver.openInputStream(uri)
        if (inputStream != null) {
            val photo = BitmapFactory.decodeStream(inputStream)
            if (photo == null) {
                inputStream.close()
                return
            }
            val rotation = BitmapUtils.readRotation(requireContext(), uri, inputStream)
            inputStream.close()
            val rotatedPhoto = BitmapUtils.rotate(photo, rotation)
            binding.ivPhotoPreview.setImageBitmap(rotatedPhoto)
            binding.containerOperation.visibility = View.VISIBLE
        }
    }

    /**
     * On any result, true or false, it reports the event with the size params, clears the app info
     * set in onRecognizeClick, and ends the loading views.
     */
    class OcrResultCallback(
        private val event: Monitor.StatsEvent,
        private val params: HashMap<String, Any>,
        private val fragment: CbgPhotoPreviewFragment
    ) : ResultCallback<Boolean> {
        override fun onResult(result: Boolean) {
            event.report(params)
            Monitor.setAppInfo("")
            onLoadingFinished(fragment)
        }
    }

    companion object {
        private fun onLoadingFinished(fragment: CbgPhotoPreviewFragment) {
            fragment.hideLoadingViews()
        }

        /**
         * Copies the bundle into fresh arguments and adds the fragment into the container with
         * parent's id. With a null bundle the commit adds nothing, and with a non-AppCompat
         * activity nothing is committed at all.
         */
        fun addFragment(
            activity: Activity,
            fragment: Fragment,
            parent: ViewGroup,
            bundle: Bundle?
        ) {
            val compatActivity = activity as? AppCompatActivity ?: return
            val manager = compatActivity.supportFragmentManager
            val transaction = manager.beginTransaction()
            if (bundle != null) {
                val arguments = Bundle()
                arguments.putAll(bundle)
                fragment.arguments = arguments
                transaction.add(parent.id, fragment)
            }
            transaction.commit()
        }

        /**
         * Goes through the fragment's own activity, so the fragment must still be attached.
         */
        fun removeFragment(fragment: Fragment) {
            val transaction = fragment.requireActivity().supportFragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commit()
        }
    }
}
