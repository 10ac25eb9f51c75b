/*
 * Plays an SVGA animation as an Android Drawable. A ValueAnimator steps an integer frame index
 * across a frame range, SVGACanvasDrawer renders that frame into a private offscreen bitmap, and
 * draw then copies the bitmap onto the target canvas. Animator events arrive through two weakly
 * held listener objects, which update isAnimating and currentFrame and forward start, step,
 * repeat, cancel and finish events to the stored CcSVGADrawableCallback. Visibility changes are
 * counted, so playback starts when the first owner shows the drawable and stops only when the last
 * one hides it. While cleared is true, draw paints nothing.
 */
package com.netease.cc.svgaplayer

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.annotation.RequiresApi

import com.netease.cc.svgaplayer.drawer.SVGACanvasDrawer
import com.netease.cc.svgaplayer.utils.SVGARange
import com.netease.cc.svgaplayer.utils.log.LogUtils
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity

import java.lang.ref.WeakReference
import java.lang.reflect.Field

public class CcSVGADrawable(public val videoItem: SVGAVideoEntity
                            , private val dynamicItem: SVGADynamicEntity) : Drawable() {
    /**
     * Receives the playback events; setCallback also registers it as the Drawable callback, so
     * invalidateSelf reaches its invalidateDrawable.
     */
    private var callback: CcSVGADrawableCallback? = null
    private var clearsAfterStop = false

    public var cropAlignRight: Boolean = false

    /**
     * The setter invalidates only on a real change, so an animator tick that yields the same frame
     * index causes no redraw.
     */
    private var currentFrame: Int = 0
        private set(value) {
            if (field == value) {
                return
            }
            field = value
            invalidateSelf()
        }
    private var isAnimating: Boolean = false
    /**
     * Offscreen target for each frame, sized to the bounds, because intrinsicWidth and
     * intrinsicHeight are derived from current.bounds.
     */
    private var limitBitmap: Bitmap? = null
    private var limitCanvas: Canvas? = null
    private var limitPaint: Paint? = null
    public var loops: Int = 0
    private var mAnimator: ValueAnimator? = null
    private var mEndFrame: Int = 0
    private var mStartFrame: Int = 0
    /**
     * Number of owners that have made this drawable visible and not yet hidden it; setVisible
     * never lets it fall below zero.
     */
    private var playingOwnerCount: Int = 0
    private val TAG = "CcSVGADrawable"

    /**
     * Starts true, so nothing is drawn until play sets it false; stopAnimation(true) and
     * clearAnimation set it back to true.
     */
    private var cleared: Boolean = true
        private set(value) {
            if (field == value) {
                return
            }

            field = value
            invalidateSelf()
        }

    public var scaleType: ImageView.ScaleType = ImageView.ScaleType.MATRIX
    private val drawer = SVGACanvasDrawer(this@CcSVGADrawable.videoItem, this@CcSVGADrawable.dynamicItem)

    private val mAnimatorListener = AnimatorListener(this@CcSVGADrawable)

    private val mAnimatorUpdateListener = AnimatorUpdateListener(this@CcSVGADrawable)

    private var fillMode: SVGAImageView.FillMode = SVGAImageView.FillMode.Forward

    /**
     * Stops every sound still playing in the soundPool and forgets its playID, then lets videoItem
     * release its own resources.
     */
    private fun clear() {
        for (audio in this@CcSVGADrawable.videoItem.audioList) {
            audio.playID?.let {
                this@CcSVGADrawable.videoItem.soundPool?.stop(it.toInt())
            }
            audio.playID = null
        }
        this@CcSVGADrawable.videoItem.clear()
    }

    /**
     * Full teardown: hides the drawable, releases audio and recycles the offscreen bitmap. The
     * next draw after a new play rebuilds the canvas lazily.
     */
    private fun clearAnimation() {
        SVGALogs.d(TAG, "$this clearAnimation")
        this@CcSVGADrawable.cleared = true
        clear()
        this@CcSVGADrawable.limitBitmap?.recycle()
        this@CcSVGADrawable.limitBitmap = null
        this@CcSVGADrawable.limitCanvas = null
        this@CcSVGADrawable.limitPaint = null
    }

    /**
     * Bounds must be non-empty here, because Bitmap.createBitmap rejects a width or height of
     * zero.
     */
    private fun createLimitCanvas() {
        this@CcSVGADrawable.limitBitmap = Bitmap.createBitmap(this@CcSVGADrawable.intrinsicWidth, this@CcSVGADrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val limitBitmap = this@CcSVGADrawable.limitBitmap
        limitBitmap!!
        this@CcSVGADrawable.limitCanvas = Canvas(limitBitmap)
        this@CcSVGADrawable.limitPaint = Paint()
    }

    /**
     * Reads the animator duration scale through reflection and returns 1.0 if the field cannot be
     * read. When the scale is 0, the field itself is set to 1, so that animations with this scale
     * still advance through their frames.
     */
    private fun generateScale(): Double {
        var scale = 1.0
        //由于部分设备关闭动画导致无法生成SVGA动画,故取animator_duration_scale设置
        try {
            val animatorDurationScaleField: Field
            val durationScaleClass: Class<*> = Class.forName("android.animation.ValueAnimator")

            animatorDurationScaleField = durationScaleClass.getDeclaredField("sDurationScale")
            if (animatorDurationScaleField != null) {
                animatorDurationScaleField.isAccessible = true
                var animatorDurationScaleFieldValue: Float = (animatorDurationScaleField.getFloat(durationScaleClass)).toDouble().toFloat()
                scale = (animatorDurationScaleFieldValue).toDouble()
                if (scale == 0.0) {
                    animatorDurationScaleField.setFloat(durationScaleClass, 1.toFloat())
                    scale = (1.0)
                    LogUtils.info(TAG, "The animation duration scale has been reset to 1.0x, because you closed it on developer options.")
                }
            }
        } catch (e: Exception) {
        }
        return scale
    }

    /**
     * Runs when the animator ends naturally or after cancel while it is still attached. It stops
     * the animator, then applies the fill mode, then notifies the callback.
     */
    private fun onAnimationEnd(animator: Animator) {
        val valueAnimator = animator as ValueAnimator
        this@CcSVGADrawable.isAnimating = false

        stopAnimation()

        // With the Forward fill mode the last frame of the range stays shown, and with Backward
        // the range's first frame stays shown. Any other mode leaves the frame where the animator
        // stopped.
        when (!this@CcSVGADrawable.clearsAfterStop) {
            true -> {
                when (this@CcSVGADrawable.fillMode) {
                    SVGAImageView.FillMode.Backward -> this@CcSVGADrawable.currentFrame = this@CcSVGADrawable.mStartFrame
                    SVGAImageView.FillMode.Forward -> this@CcSVGADrawable.currentFrame = this@CcSVGADrawable.mEndFrame
                    else -> {}
                }
            }
            false -> {}
        }
        when (this@CcSVGADrawable.clearsAfterStop) {
            true -> {
                when (valueAnimator.repeatCount > 0) {
                    false -> clearAnimation()
                    true -> {}
                }
            }
            false -> {}
        }

        this@CcSVGADrawable.callback?.onFinished()
    }

    private fun onAnimatorUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        this@CcSVGADrawable.currentFrame = value
        // One-based progress through the whole video, not just the range. For example, frame 49 of
        // 100 frames gives 0.5, and the last frame gives 1.0.
        val percentage = ((this@CcSVGADrawable.currentFrame + 1).toDouble()) / (this@CcSVGADrawable.videoItem.frames).toDouble()
        this@CcSVGADrawable.callback?.onStep(this@CcSVGADrawable.currentFrame, percentage)
    }

    /**
     * Builds a fresh animator for every play call. The previous one is expected to have been
     * detached by stopAnimation first.
     */
    private fun play(range: SVGARange?, reverse: Boolean) {
        this@CcSVGADrawable.cleared = false
        // A null range plays everything. The end becomes min(frames - 1, MAX_VALUE - 1), which is
        // frames - 1.
        this@CcSVGADrawable.mStartFrame = Math.max(0, range?.location ?: 0)
        // Clamps the end to the last frame. With location 10, length 20 and 100 frames, the range
        // is 10..29; with location 90 and length 20, it is 90..99.
        this@CcSVGADrawable.mEndFrame = Math.min(this@CcSVGADrawable.videoItem.frames - 1, (range?.location ?: 0) + (range?.length ?: Integer.MAX_VALUE) - 1)
        val animator = ValueAnimator.ofInt(this@CcSVGADrawable.mStartFrame, this@CcSVGADrawable.mEndFrame)
        animator.interpolator = LinearInterpolator()
        // The time is the frame count times the milliseconds per frame, divided by the duration
        // scale. ValueAnimator multiplies durations by that scale, and this division offsets it.
        // Example: 20 frames at 20 FPS gives 20 * 50 = 1000 ms when the scale is 1.0.
        animator.duration = (((this@CcSVGADrawable.mEndFrame - this@CcSVGADrawable.mStartFrame) + 1) * (1000 / this@CcSVGADrawable.videoItem.FPS) / generateScale()).toLong()
        // loops = 3 gives repeatCount 2, so the range plays three times. Zero or a negative value
        // means an effectively endless 99999 repeats.
        animator.repeatCount = when (this@CcSVGADrawable.loops > 0) {
            true -> this@CcSVGADrawable.loops - 1
            false -> 99999
        }
        animator.addUpdateListener(this@CcSVGADrawable.mAnimatorUpdateListener)
        animator.addListener(this@CcSVGADrawable.mAnimatorListener)

        // With reverse, the animator counts from mEndFrame down to mStartFrame.
        when (reverse) {
            true -> {
                animator.reverse()
            }
            false -> {
                animator.start()
            }
        }

        this@CcSVGADrawable.mAnimator = animator
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun resizeLimitCanvas(width: Int, height: Int) {
        // Does nothing until draw has created the bitmap. A bitmap that is too small is replaced;
        // a large enough one is reconfigured in place to the new size, keeping its memory.
        this@CcSVGADrawable.limitBitmap?.let {
            when (it.width >= width && it.height >= height) {
                false -> {
                    it.recycle()
                    createLimitCanvas()
                }
                true -> {
                    it.width = intrinsicWidth
                    it.height = intrinsicHeight
                }
            }
        }
    }

    /**
     * Every frame is drawn into limitCanvas, then copied in one call to the bounds' top-left
     * corner.
     */
    public override fun draw(canvas: Canvas) {
        when (this@CcSVGADrawable.cleared) {
            true -> return
            false -> {}
        }
        when (canvas != null) {
            true -> {
                // The first draw allocates the offscreen bitmap. Later draws erase it to
                // transparent so that pixels from the previous frame do not remain.
                when (this@CcSVGADrawable.limitCanvas) {
                    null -> { createLimitCanvas() }
                    else -> this@CcSVGADrawable.limitCanvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                }
                this@CcSVGADrawable.drawer.setCropAlignRight(cropAlignRight)
                this@CcSVGADrawable.drawer.drawFrame(this@CcSVGADrawable.limitCanvas!!, this@CcSVGADrawable.currentFrame, this@CcSVGADrawable.scaleType)
                canvas.drawBitmap(this@CcSVGADrawable.limitBitmap!!, current.bounds.left.toFloat(), current.bounds.top.toFloat(), this@CcSVGADrawable.limitPaint)
            }
            false -> {
                return
            }
        }
    }

    /**
     * current returns this drawable unless a subclass overrides it, so the intrinsic size is
     * simply the bounds size.
     */
    public override fun getIntrinsicHeight(): Int {
        return this@CcSVGADrawable.current.bounds.bottom - this@CcSVGADrawable.current.bounds.top
    }

    public override fun getIntrinsicWidth(): Int {
        return this@CcSVGADrawable.current.bounds.right - this@CcSVGADrawable.current.bounds.left
    }

    public override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }

    public fun isPlaying(): Boolean {
        return this@CcSVGADrawable.isAnimating
    }

    public override fun setAlpha(alpha: Int) {
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    public override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        SVGALogs.i(TAG, String.format("$this setBounds width:%s, height:%s, intrinsicWidth:%s, intrinsicHeight:%s", limitBitmap?.width, limitBitmap?.height, intrinsicWidth, intrinsicHeight))
        resizeLimitCanvas(this@CcSVGADrawable.intrinsicWidth, this@CcSVGADrawable.intrinsicHeight)
    }

    public override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    public fun setCallback(callback: CcSVGADrawableCallback): Unit {
        super.setCallback(callback)
        this@CcSVGADrawable.callback = callback
    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    public override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val success = super.setVisible(visible, restart)
        // Example: two views show the drawable (count 2), and one hides it (count 1), so playback
        // continues. When the second hides it (count 0), playback stops.
        this@CcSVGADrawable.playingOwnerCount += when (visible) {
            true -> 1
            false -> -1
        }
        if (this@CcSVGADrawable.playingOwnerCount < 0) {
            this@CcSVGADrawable.playingOwnerCount = 0
        }
        SVGALogs.d(TAG, String.format("$this setVisible visible:%s, isPlaying:%s, playingOwnerCount:%s", visible, this@CcSVGADrawable.isPlaying(), this@CcSVGADrawable.playingOwnerCount))
        when (visible) {
            true -> {
                // A restart clears the current image and stops the animator. With at least one
                // owner and no playback running, startAnimation then plays the full range again.
                when (restart) {
                    true -> {
                        stopAnimation(true)
                    }
                    false -> {}
                }
                when ((this@CcSVGADrawable.playingOwnerCount > 0) and !isPlaying()) {
                    true -> startAnimation()
                    false -> {}
                }
            }
            false -> {
                when ((this@CcSVGADrawable.playingOwnerCount == 0) and isPlaying()) {
                    true -> stopAnimation()
                    false -> {}
                }
            }
        }
        return success
    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    public fun startAnimation(range: SVGARange?, reverse: Boolean = false) {
        SVGALogs.i(TAG, "$this startAnimation")
        // Detaches the old animator first, keeping the current image, so that its listener
        // callbacks cannot change the state of the new run.
        stopAnimation(false)
        play(range, reverse)
    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    public fun startAnimation() {
        startAnimation(null, false)
    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    public fun stopAnimation() {
        stopAnimation(false)
    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    public fun stopAnimation(clear: Boolean) {
        SVGALogs.d(TAG, "$this stopAnimation clear $clear")
        // Listeners are removed after cancel, so the cancel and end events of this cancel still
        // reach this drawable. No later event from this animator does.
        this@CcSVGADrawable.mAnimator?.cancel()
        this@CcSVGADrawable.mAnimator?.removeAllListeners()
        this@CcSVGADrawable.mAnimator?.removeAllUpdateListeners()
        // false keeps the last drawn frame visible; true hides the drawable until the next play.
        this@CcSVGADrawable.cleared = clear
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    public override fun setBounds(bounds: Rect) {
        super.setBounds(bounds)
        SVGALogs.i(TAG, String.format("$this setBounds2 width:%s, height:%s, intrinsicWidth:%s, intrinsicHeight:%s", limitBitmap?.width, limitBitmap?.height, intrinsicWidth, intrinsicHeight))
        resizeLimitCanvas(this@CcSVGADrawable.intrinsicWidth, this@CcSVGADrawable.intrinsicHeight)
    }

    public constructor(videoItem: SVGAVideoEntity) : this(videoItem, SVGADynamicEntity())

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    private class AnimatorListener(svgaDrawable: CcSVGADrawable) : Animator.AnimatorListener {

        // A weak reference, so that a running animator does not keep the drawable reachable.
        // Events arriving after collection are dropped.
        private val weakReference = WeakReference<CcSVGADrawable>(svgaDrawable)

        override fun onAnimationCancel(animator: Animator) {
            weakReference.get()?.isAnimating = false
            weakReference.get()?.callback?.onCancel()
        }

        override fun onAnimationEnd(animator: Animator) {
            weakReference.get()?.onAnimationEnd(animator)
        }

        override fun onAnimationRepeat(animator: Animator) {
            weakReference.get()?.callback?.onRepeat()
        }

        override fun onAnimationStart(animator: Animator) {
            weakReference.get()?.isAnimating = true
            weakReference.get()?.callback?.onStart()
        }
    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    private class AnimatorUpdateListener(svgaDrawable: CcSVGADrawable) : ValueAnimator.AnimatorUpdateListener {

        /**
         * Same weak holding as AnimatorListener; each update moves currentFrame and reports
         * onStep.
         */
        private val weakReference = WeakReference<CcSVGADrawable>(svgaDrawable)

        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            weakReference.get()?.onAnimatorUpdate(valueAnimator)
        }
    }
}
