package com.netease.cbg.game

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/** The download bar's animations: its button's pulse and the bar's fade-in. */
object ButtonAnimator {

    /** Makes [view] grow by 6% and back, over and over, until the returned set is cancelled. */
    fun startPulse(view: View): AnimatorSet {
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.06f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
        }
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.06f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
        }
        return AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            duration = 1000
            start()
        }
    }

    /** Fades [view] in from transparent (once, when it is not already shown fully). */
    fun fadeInView(view: View) {
        if (view.visibility == View.VISIBLE && view.alpha == 1f && view.animation == null) {
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(300).start()
        }
    }
}
