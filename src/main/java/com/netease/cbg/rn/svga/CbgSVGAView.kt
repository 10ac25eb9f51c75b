/*
 * Hosts an SVGAImageView that fills this FrameLayout, and clips all drawing to a rounded
 * rectangle. setRadius stores the radius in pixels and invalidates, and the next draw() rebuilds
 * the clip from the current size and radius. setUrl makes a new SVGAParser for each url, and its
 * onComplete puts an SVGADrawable of the result on the image view and starts the animation.
 */
package com.netease.cbg.rn.svga

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.Log
import android.widget.FrameLayout
import com.facebook.react.uimanager.PixelUtil
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.MalformedURLException
import java.net.URL

class CbgSVGAView(context: Context) : FrameLayout(context) {

  companion object {
    private const val TAG = "CbgSVGAView"
  }

  /**
   * Here -1 by -1 means MATCH_PARENT in both directions, so the animation covers the whole view.
   */
  private val svgaImageView = SVGAImageView(context).also {
    addView(it, -1, -1)
  }

  private var radius: Float = 0f

  private val clipPath = Path()

  init {
    clipPath.fillType = Path.FillType.EVEN_ODD
    // Without a background a ViewGroup skips draw(), which would leave the clip below unapplied.
    setWillNotDraw(false)
  }

  override fun draw(canvas: Canvas) {
    canvas ?: return
    // The clip lasts only until restoreToCount, so it does not spread to drawing outside this
    // view.
    val save = canvas.save()
    clipPath.reset()
    clipPath.addRoundRect(
      RectF(0f, 0f, width.toFloat(), height.toFloat()),
      radius,
      radius,
      Path.Direction.CW
    )
    canvas.clipPath(clipPath)
    super.draw(canvas)
    canvas.restoreToCount(save)
  }

  fun setRadius(value: Double) {
    Log.d(TAG, "setRadius: $value")
    // The value is converted from dp to pixels once, here; for example 8 at a density of 2 gives
    // 16 px.
    radius = PixelUtil.toPixelFromDIP(value)
    invalidate()
  }

  fun setUrl(url: String?) {
    Log.d(TAG, "setUrl: $url")
    if (url.isNullOrEmpty()) return
    svgaImageView.setBackgroundColor(0)
    svgaImageView.run {
      val parser = SVGAParser(context)
      try {
        parser.p(url.let(::URL), object : SVGAParser.ParseCompletion {
          override fun onComplete(videoItem: SVGAVideoEntity) {
            setImageDrawable(SVGADrawable(videoItem))
            startAnimation()
          }

          override fun onError() {}

        })
      } catch (e: MalformedURLException) {
        // an invalid url leaves the view empty
      }
    }
  }
}
