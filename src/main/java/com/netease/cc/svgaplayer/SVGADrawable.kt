/*
 * Draws one chosen frame of an SVGA video straight onto the given canvas through SVGACanvasDrawer,
 * with no animator or offscreen bitmap. Code in the same module sets currentFrame and cleared, and
 * each change invalidates the drawable.
 */
package com.netease.cc.svgaplayer

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.netease.cc.svgaplayer.drawer.SVGACanvasDrawer
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAVideoEntity

class SVGADrawable(val videoItem: SVGAVideoEntity, val dynamicItem: SVGADynamicEntity) : Drawable() {

    var cropAlignRight: Boolean = false
    /**
     * Set only within the module; it invalidates only when the value changes.
     */
    var currentFrame: Int = 0
        internal set(value) {
            if (field == value) {
                return
            }
            field = value
            invalidateSelf()
        }
    /**
     * Starts true, so draw paints nothing until cleared is set to false.
     */
    var cleared: Boolean = true
        internal set(value) {
            if (field == value) {
                return
            }

            field = value
            invalidateSelf()
        }
    var scaleType: ImageView.ScaleType = ImageView.ScaleType.MATRIX
    private val drawer = SVGACanvasDrawer(videoItem, dynamicItem)

    /**
     * Unlike CcSVGADrawable, this renders directly into the caller's canvas, leaving earlier
     * content on that canvas in place.
     */
    override fun draw(canvas: Canvas) {
        when (cleared) {
            true -> return
            false -> {}
        }
        when (canvas != null) {
            true -> {
                drawer.setCropAlignRight(cropAlignRight)
                drawer.drawFrame(canvas, currentFrame, scaleType)
            }
            false -> {
                return
            }
        }
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    internal fun clear() {

    }

    constructor(videoItem: SVGAVideoEntity) : this(videoItem, SVGADynamicEntity())
}
