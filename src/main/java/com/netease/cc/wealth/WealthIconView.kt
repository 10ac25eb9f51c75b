/*
 * Shows a wealth badge in one of two modes, chosen by WealthConfig for the given type: a single
 * static image, or a looping SVGA animation with a separate number image laid over it.
 * updateWealth switches which of the three child views are visible, starts the animation when a
 * URL exists, then calls resizeToDrawable. currentDrawable is the state the two methods share: the
 * first stores it and the second reads its proportions. The child lookups are lazy and need the
 * layout inflated by the constructor before updateWealth runs.
 */
package com.netease.cc.wealth

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.netease.cc.sdkwrapper.R
import com.netease.cc.svga.callback.SvgaCallback
import com.netease.cc.util.setViewHeight
import com.netease.cc.util.setViewWidth
import com.netease.cc.widget.svgaimageview.CCSVGAImageView

class WealthIconView : FrameLayout {
    private val wealthIv: ImageView by lazy {
        findViewById(R.id.wealth_iv)
    }

    private val wealthNumIv:ImageView by lazy {
        findViewById(R.id.wealth_num_iv)
    }

    private val wealthSvgaIv: CCSVGAImageView by lazy {
        findViewById(R.id.wealth_svga_iv)
    }

    private var currentDrawable: Drawable? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_wealth_icon, this, true)
    }

    fun updateWealth(type: Int) {
        // Stored in both modes, so even an animated badge is sized by this static drawable's
        // proportions.
        currentDrawable = WealthConfig.getDrawable(type)
        if (WealthConfig.isSvga(type)) {
            wealthSvgaIv.visibility = View.VISIBLE
            wealthNumIv.visibility = View.VISIBLE
            wealthIv.visibility = View.GONE
            // The animation is set up and started only when a URL is returned; otherwise the SVGA
            // and number views are made visible but nothing new is loaded into them.
            WealthConfig.getSvgaUrl(type)?.let {
                wealthSvgaIv.setSvgaUrl(it)
                wealthSvgaIv.loops = -1
                wealthSvgaIv.scaleType = ImageView.ScaleType.FIT_XY
                wealthSvgaIv.callback = object : SvgaCallback {
                    override fun onStart() {
                        // The number image is set only once playback starts, so the number appears
                        // together with the animation rather than before it.
                        wealthNumIv.setImageResource(WealthConfig.getResId(type))
                    }
                }
                wealthSvgaIv.startAnimation()
            }

        } else {
            wealthIv.setImageDrawable(currentDrawable)
            wealthSvgaIv.visibility = View.GONE
            wealthNumIv.visibility = View.GONE
            wealthIv.visibility = View.VISIBLE
        }

        // Runs in both branches, because either mode can change the drawable and so the size.
        resizeToDrawable()
    }

    /**
     * 根据drawable设置当前大小
     */
    private fun resizeToDrawable() {
        currentDrawable?.let {
            // A drawable that has no intrinsic size reports zero or a negative value, so the sizes
            // are left unchanged; this check also keeps the width division from dividing by zero.
            if (it.intrinsicWidth <= 0 || it.intrinsicHeight <= 0) {
                return
            }

            val aspectRatio = it.intrinsicHeight.toFloat() / it.intrinsicWidth

            // Before the first layout height is 0, so a fixed height from the layout params is used;
            // with wrap or match there (negative) or no params, the drawable's own height is.
            var viewHeight: Int = height
            if (viewHeight <= 0) {
                viewHeight = layoutParams?.height?.takeIf { h -> h > 0 } ?: it.intrinsicHeight
            }

            // Width keeps the drawable's proportions, for example a 60x20 drawable gives a ratio
            // of 0.333, so a height of 30 gives a width of 90, and the result is truncated toward
            // zero.
            val viewWidth = (viewHeight / aspectRatio).toInt()

            // All three children get the same box so the number overlay lines up with the
            // animation and the static image.
            wealthIv.setViewHeight(viewHeight)
            wealthNumIv.setViewHeight(viewHeight)
            wealthSvgaIv.setViewHeight(viewHeight)

            // Only this view's width is forced; its own height stays as its layout gives it.
            setViewWidth(viewWidth)
            wealthIv.setViewWidth(viewWidth)
            wealthNumIv.setViewWidth(viewWidth)
            wealthSvgaIv.setViewWidth(viewWidth)
        }
    }
}
