/*
 * Shows an image that rotates in steps while attached to a window. Every constructor loads the
 * animation resource and gives it a 1000 ms duration and a 12-step interpolator; attaching starts
 * it and detaching clears it.
 */
package com.netease.cc.cui.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import androidx.appcompat.widget.AppCompatImageView
import com.netease.cc.cui.R
import kotlin.math.floor

class CWaitingView : AppCompatImageView {

    constructor(context: Context) : super(context) {
        setAnimation()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setAnimation()
    }

    private var animationEntry: Animation? = null

    /**
     * Number of fixed positions per cycle; with a 1000 ms duration each step lasts about 83 ms.
     */
    private val animationFrame = 12

    private val animationDuration = 1000

    constructor(context: Context, attributeSet: AttributeSet,
                defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        setAnimation()
    }

    private fun setAnimation() {
        // The interpolator rounds progress down to multiples of 1/12: input 0.49 gives
        // floor(5.88)/12 = 5/12 and input 0.5 gives 6/12, so the rotation jumps between frames.
        animationEntry =
                AnimationUtils.loadAnimation(context, R.anim.c_animation_waiting)?.also {
                    it.duration = animationDuration.toLong()
                    it.startTime
                    // Step through the rotation in animationFrame discrete frames
                    it.interpolator =
                            Interpolator { input -> floor(animationFrame * input) / animationFrame }
                }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Started on every attach, so a view that is removed and added again starts its animation
        // over.
        startAnimation(animationEntry)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAnimation()
    }
}
