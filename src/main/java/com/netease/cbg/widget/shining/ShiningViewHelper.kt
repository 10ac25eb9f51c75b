package com.netease.cbg.widget.shining

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Draws a light band that sweeps across its view from left to right, again and again, over what
 * the view has drawn (ShiningButton draws it over its text, ShiningFrameLayout over its children).
 * The sweep starts with the first draw and stops on release(); a later draw starts it again.
 */
class ShiningViewHelper(private val view: View) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val matrix = Matrix()
    private var shader: LinearGradient? = null
    private var shaderWidth = 0
    private var animator: ValueAnimator? = null
    private var progress = 0f

    /** Milliseconds one sweep takes, pause included. */
    var duration = 2000L

    fun draw(canvas: Canvas) {
        val width = view.width
        val height = view.height
        if (width <= 0 || height <= 0) {
            return
        }
        if (shader == null || shaderWidth != width) {
            val bandWidth = width / 3f
            shader = LinearGradient(0f, 0f, bandWidth, 0f,
                intArrayOf(0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF), floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP)
            shaderWidth = width
            paint.shader = shader
        }
        startIfNeeded()
        // The band enters from the left edge and leaves past the right one.
        val bandWidth = width / 3f
        matrix.setTranslate(-bandWidth + (width + bandWidth) * progress, 0f)
        shader?.setLocalMatrix(matrix)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    private fun startIfNeeded() {
        if (animator != null) {
            return
        }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@ShiningViewHelper.duration
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                view.invalidate()
            }
            start()
        }
    }

    fun release() {
        animator?.cancel()
        animator = null
        progress = 0f
    }
}
