/*
 * Draws a looping attention effect around a single centred child. The child shrinks, bounces past
 * full size and settles, and after each cycle glowing outlines spread outward from its edges and
 * fade. onMeasure leaves room for the outlines, onLayout centres the child, scheduleInitialPulse
 * later captures the child's size and starts the scale animator, and that animator's end handler
 * seeds the ripple lists that draw advances frame by frame. Detaching cancels the animator and
 * attaching restarts it. Most methods first let ThunderUtil take over when the shared thunder is
 * set.
 */
package com.netease.cbg.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import android.animation.AnimatorListenerAdapter as SimpleAnimatorListener

class ScaleRippleFrameLayout : FrameLayout {
    private var bounds: RectF? = null
    /**
     * Set by scheduleInitialPulse and never cleared, so the initial pulse is scheduled at most
     * once per instance.
     */
    private var scheduled = false
    /**
     * Counts ripple draw steps since the last cycle began. Once it passes 50, draw stops painting
     * ripples and stops requesting frames.
     */
    private var drawCount = 0
    /**
     * True only between a detach that cancelled a running pulse and the next attach, which
     * restarts the pulse.
     */
    private var pulsePausedOnDetach = false
    private val ripplePaint = Paint()
    /**
     * Parallel lists indexed by ripple: horizontal growth, vertical growth and paint alpha. They
     * are cleared and appended together, so they always hold the same number of entries.
     */
    private val rippleScales = ArrayList<Float>()
    private val rippleOffsets = ArrayList<Float>()
    private val rippleAlphas = ArrayList<Int>()

    /**
     * Copied from the child by updateChildSizeAndPulse and -1 until then; draw uses them to place
     * the outlines.
     */
    private var childWidth = -1
    private var childHeight = -1

    constructor(context: Context) : this(
        context,
        null
    )

    constructor(context: Context, attrs: AttributeSet?) : this(
        context, attrs, 0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // FrameLayout skips its own drawing by default; without this call, the ripples would never
        // be painted.
        setWillNotDraw(false)
        ripplePaint.color = Color.parseColor("#FFC02D")
        ripplePaint.style = Paint.Style.STROKE
        ripplePaint.strokeWidth = 10f
        ripplePaint.isAntiAlias = true
        // A SOLID blur keeps the stroke opaque and adds a soft glow outside it.
        ripplePaint.maskFilter =
            BlurMaskFilter(10f, BlurMaskFilter.Blur.SOLID)
    }

    private fun startPulse(v: View) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(
                View::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(v),
                    cs,
                    this,
                    thunder,
                    false,
                    4840
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(v),
                    cs,
                    this,
                    thunder,
                    false,
                    4840
                )
                return
            }
        }
        ThunderUtil.canTrace(4840)
        // Per cycle, press waits 3.375 × 160 = 540 ms and then shrinks to 0.93 over 160 ms. Bounce
        // grows to 1.14 over 240 ms, and restore returns to 1 over 280 ms, making 1220 ms before
        // the first ripple.
        val smallDuration = 160
        val scale1 = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.93f).setDuration(smallDuration.toLong())
        val scale2 = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.93f).setDuration(smallDuration.toLong())
        val scale3 = ObjectAnimator.ofFloat(v, "scaleX", 0.93f, 1.14f).setDuration((1.5f * smallDuration).toLong())
        val scale4 = ObjectAnimator.ofFloat(v, "scaleY", 0.93f, 1.14f).setDuration((1.5f * smallDuration).toLong())
        val scale5 = ObjectAnimator.ofFloat(v, "scaleX", 1.14f, 1f).setDuration((1.75f * smallDuration).toLong())
        val scale6 = ObjectAnimator.ofFloat(v, "scaleY", 1.14f, 1f).setDuration((1.75f * smallDuration).toLong())
        val scaleSet = AnimatorSet()
        val pressSet = AnimatorSet()
        pressSet.playTogether(scale1, scale2)
        pressSet.startDelay = (3.375f * smallDuration).toLong()
        val bounceSet = AnimatorSet()
        bounceSet.playTogether(scale3, scale4)
        val restoreSet = AnimatorSet()
        restoreSet.playTogether(scale5, scale6)
        scaleSet.playSequentially(pressSet, bounceSet, restoreSet)
        // The listener turns the set into a loop. Each natural end seeds the ripples and restarts
        // the set with an extra 800 ms delay, so later cycles take 2020 ms.
        scaleSet.addListener(object : SimpleAnimatorListener() {
            private var thunder: Thunder? = null
            // Separates a cancel from a natural end, because Animator.cancel also calls
            // onAnimationEnd. It is reset on every start, so a restart after reattaching loops
            // again.
            private var cancelled = false

            override fun onAnimationStart(animation: Animator) {
                cancelled = false
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (thunder != null) {
                    val cs1 = arrayOf<Class<*>>(
                        Animator::class.java
                    )
                    if (ThunderUtil.canDrop(
                            arrayOf<Any>(animation),
                            cs1,
                            this,
                            thunder,
                            false,
                            4842
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any>(animation),
                            cs1,
                            this,
                            thunder,
                            false,
                            4842
                        )
                        return
                    }
                }
                ThunderUtil.canTrace(4842)
                // A cancelled run neither shows ripples nor restarts, which is how
                // onDetachedFromWindow stops the loop.
                if (cancelled) return
                rippleScales.clear()
                rippleOffsets.clear()
                rippleAlphas.clear()
                rippleScales.add(0f)
                rippleOffsets.add(0f)
                // Starts one ripple on the child's own outline (scale and offset 0) at alpha 70;
                // draw adds the second ripple later.
                rippleAlphas.add(70)
                // Resetting the counter lets draw resume painting and scheduling frames after the
                // previous cycle's ripples stopped.
                drawCount = 0
                invalidate()
                // startDelay stays set for this start and every later one, including the restart
                // from onAttachedToWindow.
                scaleSet.startDelay = 800
                scaleSet.start()
            }
        })
        scaleSet.start()
        // Stored on the child so that pulseAnimator can find it for cancelling and restarting.
        v.setTag(R.id.tag_animator_component, scaleSet)
    }

    // The pulse animator that startPulse keeps on the first child.
    private val pulseAnimator: Animator?
        get() = if (childCount > 0) getChildAt(0).getTag(R.id.tag_animator_component) as? Animator else null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val anim = pulseAnimator
        if (anim != null && anim.isStarted) {
            pulsePausedOnDetach = true
            anim.cancel()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (pulsePausedOnDetach) {
            pulsePausedOnDetach = false
            // Replays the same set with its current startDelay; onAnimationStart clears the
            // cancelled flag, so the loop resumes.
            pulseAnimator?.start()
        }
    }

    override fun draw(canvas: Canvas) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(
                Canvas::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(canvas),
                    cs,
                    this,
                    thunder,
                    false,
                    4838
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(canvas),
                    cs,
                    this,
                    thunder,
                    false,
                    4838
                )
                return
            }
        }
        ThunderUtil.canTrace(4838)
        // The child is drawn first, so the outlines are painted over it.
        super.draw(canvas)
        // This return also skips postInvalidateDelayed, which ends the 16 ms frame loop until
        // onAnimationEnd resets drawCount and invalidates.
        if (drawCount > 50) return
        val validSize = rippleScales.size
        for (i in 0 until validSize) {
            // Counted before the scale check, so finished ripples still use up the budget. With
            // one ripple for 10 frames and two after that, the count passes 50 on the 31st frame,
            // roughly half a second at 16 ms per frame.
            drawCount++
            val alpha = rippleAlphas[i]
            ripplePaint.alpha = alpha
            val scale = rippleScales[i]
            val scaleOffset = rippleOffsets[i]

            // A ripple whose scale has reached 0.35 has spread to the layout's edges and is no
            // longer drawn.
            if (scale >= 0.35f) {
                continue
            }
            // Given onMeasure's sizes, scale 0 and offset 0 trace the child's own bounds: left
            // 0.35w, top 1.05h, right 1.35w, bottom 2.05h, where w and h are the child's size.
            // Scale 0.35 with offset 1.05 reaches the full 1.7w by 3.1h layout. The radius starts
            // at h, which rounds the ends fully.
            canvas.drawRoundRect(
                childWidth * (0.35f - scale), childHeight * (1.05f - scaleOffset),
                (1.35f + scale) * childWidth, (2.05f + scaleOffset) * childHeight,
                childHeight * 2 * (1f + 2 * scaleOffset) / 2f,
                childHeight * 2 * (1f + 2 * scaleOffset) / 2f,
                ripplePaint
            )

            if (alpha > 0 && scale <= 0.35) {  //// 仅在透明度大于0时动画执行才执行
                // Alpha drops by 3 per frame but never below 1, so the first ripple fades from 70
                // to about 10 over its 20 steps.
                rippleAlphas[i] = Math.max(alpha - 3, 1)
                // The step grows with the index: ripple 0 adds 0.0175 per frame and needs about 20
                // frames, while ripple 1 adds 0.02625 and needs about 14. The offset grows three
                // times as fast, so it reaches 1.05 as the scale reaches 0.35.
                rippleScales[i] = scale + (0.35f * (1f + 0.5f * i)) / 20
                rippleOffsets[i] = scaleOffset + (0.35f * (1f + 0.5f * i)) / 20 * 3
            }
        }
        // drawCount equals 10 only on the first ripple's tenth frame, while it is the only entry.
        // So a second, fainter ripple at alpha 50 is added once per cycle.
        if (drawCount == 10 && rippleScales.size == 1) {
            rippleScales.add(0f)
            rippleOffsets.add(0f)
            rippleAlphas.add(50)
        }
        // Requests the next frame about 16 ms later, keeping the ripples moving until drawCount
        // passes 50.
        postInvalidateDelayed(16L)
    }

    fun scheduleInitialPulse() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(),
                    null,
                    this,
                    thunder,
                    false,
                    4839
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(),
                    null,
                    this,
                    thunder,
                    false,
                    4839
                )
                return
            }
        }
        ThunderUtil.canTrace(4839)
        // Needs exactly one child. With none or several, it returns without setting scheduled, so
        // a later call can still schedule the pulse.
        if (scheduled || childCount != 1) {
            return
        }
        scheduled = true

        // Posting moves the read of the child's width and height to a later turn of the message
        // queue instead of this call; a child that has not been laid out would report 0.
        post {
            updateChildSizeAndPulse(
                this@ScaleRippleFrameLayout
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(
                Boolean::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(changed, left, top, right, bottom),
                    cs,
                    this,
                    thunder,
                    false,
                    4837
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(changed, left, top, right, bottom),
                    cs,
                    this,
                    thunder,
                    false,
                    4837
                )
                return
            }
        }
        ThunderUtil.canTrace(4837)
        if (childCount == 0) {
            return
        }
        // Only the first child is placed, centred in the area chosen by onMeasure.
        val child = getChildAt(0)
        val width = getMeasuredWidth()
        val height = getMeasuredHeight()
        val childWidth = child.measuredWidth
        val childHeight = child.measuredHeight
        // With onMeasure's factors, the margin is 0.35 of the child's width on each side and 1.05
        // of its height above and below. For example, a 200 px wide child in a 340 px wide layout
        // starts at x 70.
        val childLeft = (width - childWidth) / 2
        val childTop = (height - childHeight) / 2
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(
                Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(widthMeasureSpec, heightMeasureSpec),
                    cs,
                    this,
                    thunder,
                    false,
                    4836
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(widthMeasureSpec, heightMeasureSpec),
                    cs,
                    this,
                    thunder,
                    false,
                    4836
                )
                return
            }
        }
        ThunderUtil.canTrace(4836)
        if (childCount == 0) {
            // With no child, the layout takes no space.
            setMeasuredDimension(0, 0)
            return
        }
        val child = getChildAt(0)
        // The child is measured against the parent's own specs. The layout then reports 1.7 times
        // the child's width and about 3.1 times its height without consulting those specs, and the
        // extra space is where the ripples spread.
        measureChild(child, widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension((child.measuredWidth * 1.7).toInt(), (child.measuredHeight * 3.0999999999999996).toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(
                Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(w, h, oldw, oldh),
                    cs,
                    this,
                    thunder,
                    false,
                    4835
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(w, h, oldw, oldh),
                    cs,
                    this,
                    thunder,
                    false,
                    4835
                )
                return
            }
        }
        ThunderUtil.canTrace(4835)
        super.onSizeChanged(w, h, oldw, oldh)
        bounds = null
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
        /**
         * Runs from the post in scheduleInitialPulse and checks the child count again, since
         * children may have changed in between.
         */
        private fun updateChildSizeAndPulse(layout: ScaleRippleFrameLayout) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(
                    ScaleRippleFrameLayout::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any>(layout),
                        cs,
                        null,
                        thunder,
                        true,
                        4841
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(layout),
                        cs,
                        null,
                        thunder,
                        true,
                        4841
                    )
                    return
                }
            }
            ThunderUtil.canTrace(4841)
            if (layout.childCount != 1) {
                return
            }

            val child = layout.getChildAt(0)
            // Stored before the animator starts, so the ripples seeded at the end of the first
            // cycle use the child's real size.
            layout.childHeight = child.height
            layout.childWidth = child.width

            layout.startPulse(child)
        }
    }
}
