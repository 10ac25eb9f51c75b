/*
 * Default playback and drawable callback that only logs each event it receives. Subclasses
 * override the methods they need, and CcSVGADrawable registers the instance as both its
 * Drawable.Callback and its event listener.
 */
package com.netease.cc.svgaplayer

import android.graphics.drawable.Drawable

open class CcSVGADrawableCallback : Drawable.Callback, SVGACallback {
    /**
     * Because this only logs, invalidateSelf from a drawable using the base class repaints no view
     * unless a subclass overrides this.
     */
    override fun invalidateDrawable(who: Drawable) {
        SVGALogs.d(TAG, "$this invalidateDrawable")
    }

    override fun onAttachedToWindow() {
        SVGALogs.i(TAG, "$this onAttachedToWindow")
    }

    override fun onCancel() {
        SVGALogs.d(TAG, "$this onCancel")
    }

    override fun onDetachedFromWindow() {
        SVGALogs.i(TAG, "$this onDetachedFromWindow")
    }

    override fun onFinished() {
        SVGALogs.d(TAG, "$this onFinished")
    }

    override fun onPause() {
        SVGALogs.d(TAG, "$this onPause")
    }

    override fun onRepeat() {
        SVGALogs.i(TAG, "$this onRepeat")
    }

    override fun onStart() {
        SVGALogs.d(TAG, "$this onStart")
    }

    override fun onStep(frame: Int, percentage: Double) {
        SVGALogs.d(TAG, String.format("$this onStep frame:%s, percentage:%s", frame, percentage))
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        SVGALogs.d(TAG, "$this scheduleDrawable")
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        SVGALogs.d(TAG, "$this unscheduleDrawable")
    }

    private val TAG = "CcSVGADrawableCallback"
}
