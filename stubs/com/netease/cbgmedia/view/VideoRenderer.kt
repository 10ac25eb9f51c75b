// Stand-in for the maker's media player library com.netease.cbgmedia (not served by any registry).
// Puts a render view (a TextureView, or a SurfaceView for render type 1) into the container, reports
// its surface to the SurfaceCallback and sizes it from the video size the RenderView.Callback gives.
package com.netease.cbgmedia.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Gravity
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class VideoRenderer {
    private var renderView: RenderView? = null

    fun setup(
        context: Context, container: ViewGroup, surfaceCallback: SurfaceCallback,
        renderCallback: RenderView.Callback, playerType: Int, renderViewType: Int
    ) {
        val view = if (renderViewType == RENDER_SURFACE_VIEW) {
            SurfaceRenderView(context, surfaceCallback, renderCallback)
        } else {
            TextureRenderView(context, surfaceCallback, renderCallback)
        }
        renderView = view
        container.addView(
            view.getView(),
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER
            )
        )
    }

    fun setAspectRatioType(type: Int) {
        renderView?.setAspectRatioType(type)
    }

    fun relayout() {
        renderView?.getView()?.requestLayout()
    }

    companion object {
        const val RENDER_TEXTURE_VIEW = 0
        const val RENDER_SURFACE_VIEW = 1

        /** Fits the whole video in the view, keeping its ratio (the default). */
        const val ASPECT_FIT = 0
        /** Fills the view, keeping the ratio; the overflow is cut off. */
        const val ASPECT_FILL = 1
        /** Stretches the video to the view. */
        const val ASPECT_MATCH = 2

        /** The measured size of a video of the callback's size in a view of the given measure specs. */
        internal fun measure(
            callback: RenderView.Callback, aspectRatioType: Int, widthSpec: Int, heightSpec: Int
        ): IntArray {
            val width = View.MeasureSpec.getSize(widthSpec)
            val height = View.MeasureSpec.getSize(heightSpec)
            var videoWidth = callback.getCurrentVideoWidth()
            val videoHeight = callback.getCurrentVideoHeight()
            val sarNum = callback.getVideoSarNum()
            val sarDen = callback.getVideoSarDen()
            if (sarNum > 0 && sarDen > 0) {
                videoWidth = videoWidth * sarNum / sarDen
            }
            if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0 || aspectRatioType == ASPECT_MATCH) {
                return intArrayOf(width, height)
            }
            val videoRatio = videoWidth.toFloat() / videoHeight
            val viewRatio = width.toFloat() / height
            val widerThanView = videoRatio > viewRatio
            return if (widerThanView xor (aspectRatioType == ASPECT_FILL)) {
                intArrayOf(width, (width / videoRatio).toInt())
            } else {
                intArrayOf((height * videoRatio).toInt(), height)
            }
        }
    }

    private class TextureRenderView(
        context: Context, private val surfaceCallback: SurfaceCallback,
        private val renderCallback: RenderView.Callback
    ) : TextureView(context), RenderView, TextureView.SurfaceTextureListener {
        private var aspectRatioType = ASPECT_FIT
        private var surface: Surface? = null

        init {
            surfaceTextureListener = this
        }

        override fun getView(): View = this

        override fun setAspectRatioType(type: Int) {
            aspectRatioType = type
            requestLayout()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val size = measure(renderCallback, aspectRatioType, widthMeasureSpec, heightMeasureSpec)
            setMeasuredDimension(size[0], size[1])
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            renderCallback.onRenderSizeChanged(w, h)
        }

        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            super.onLayout(changed, left, top, right, bottom)
            if (changed) renderCallback.onLayoutChanged()
        }

        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
            surface = Surface(texture)
            surfaceCallback.onSurfaceAvailable(surface)
        }

        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
            surfaceCallback.onSurfaceChanged(surface, width, height)
        }

        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
            val release = surfaceCallback.onSurfaceDestroyed(surface)
            if (release) {
                surface?.release()
                surface = null
            }
            return release
        }

        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
            surfaceCallback.onSurfaceUpdated(surface)
        }
    }

    private class SurfaceRenderView(
        context: Context, private val surfaceCallback: SurfaceCallback,
        private val renderCallback: RenderView.Callback
    ) : SurfaceView(context), RenderView, SurfaceHolder.Callback {
        private var aspectRatioType = ASPECT_FIT

        init {
            holder.addCallback(this)
        }

        override fun getView(): View = this

        override fun setAspectRatioType(type: Int) {
            aspectRatioType = type
            requestLayout()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val size = measure(renderCallback, aspectRatioType, widthMeasureSpec, heightMeasureSpec)
            setMeasuredDimension(size[0], size[1])
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            renderCallback.onRenderSizeChanged(w, h)
        }

        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            super.onLayout(changed, left, top, right, bottom)
            if (changed) renderCallback.onLayoutChanged()
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            surfaceCallback.onSurfaceAvailable(holder.surface)
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            surfaceCallback.onSurfaceChanged(holder.surface, width, height)
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            surfaceCallback.onSurfaceDestroyed(holder.surface)
        }
    }
}
