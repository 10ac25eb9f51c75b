package com.netease.cbg.game

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.skin.ColorHelper
import com.netease.cbgbase.utils.DensityUtil

/** A short tip shown over a view of the download bar, as a PopupWindow the caller dismisses. */
object DownloadTipPopup {

    class PopupConfig {
        var showArrow = true
        var outsideTouchable = true
        var focusable = true
        var offsetX = 0
        var offsetY = 0
        var width = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /** Shows [text] above [anchor], moved by the config's offsets; null when the anchor is not on screen. */
    fun showTip(anchor: View, text: CharSequence, config: PopupConfig): PopupWindow? {
        if (anchor.windowToken == null) {
            return null
        }
        val padding = DensityUtil.dpToPx(8)
        val textView = TextView(anchor.context).apply {
            this.text = text
            textSize = 12f
            setTextColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(ColorHelper.getColor(R.color.color_70p_000000))
        }
        val popup = PopupWindow(textView, config.width, ViewGroup.LayoutParams.WRAP_CONTENT, config.focusable)
        popup.isOutsideTouchable = config.outsideTouchable
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        textView.measure(
            View.MeasureSpec.makeMeasureSpec(if (config.width > 0) config.width else 0,
                if (config.width > 0) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + config.offsetX,
            location[1] - textView.measuredHeight + config.offsetY)
        return popup
    }
}
