package tips

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.netease.cbgbase.utils.DensityUtil

/**
 * A tip bubble under a view (the fee tips of module/order CustomFeeViewHolder): the text on a dark
 * rounded card, [Options.margin] pixels below the view; a tap outside closes it. With
 * [Options.showMask] the screen behind the tip is dimmed.
 */
object TipUtil {

    open class Options {
        var showMask: Boolean = true
        var margin: Int = 0
    }

    /**
     * A guide tip's options: the bubble's pointer sits [arrowOffset] dp from its left edge over the
     * view's middle, the text wraps at [maxWidth] pixels (0: the default width), a tap on the tip
     * closes it when [dismissOnTouch], and with [autoHide] it closes by itself after [durationMillis].
     * A guide tip leaves the screen undimmed unless its caller sets [showMask] (the plain Options
     * dim it: CustomFeeViewHolder turns that off by hand).
     */
    class TipConfig : Options() {
        init {
            showMask = false
        }
        var autoHide: Boolean = false
        var arrowOffset: Int = 0
        var dismissOnTouch: Boolean = false
        var durationMillis: Long = 0
        var maxWidth: Int = 0
    }

    @JvmStatic
    fun show(anchor: View, text: CharSequence, options: Options): PopupWindow {
        val context = anchor.context
        val padding = DensityUtil.dpToPx(context, 10)
        val content = TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            maxWidth = DensityUtil.dpToPx(context, 240)
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(0xCC000000.toInt())
                cornerRadius = DensityUtil.dpToPx(context, 6).toFloat()
            }
        }
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isOutsideTouchable = true
        var xOffset = 0
        if (options is TipConfig) {
            if (options.maxWidth > 0) {
                content.maxWidth = options.maxWidth
            }
            if (options.arrowOffset > 0) {
                xOffset = anchor.width / 2 - DensityUtil.dpToPx(context, options.arrowOffset)
            }
            if (options.dismissOnTouch) {
                content.setOnClickListener { popup.dismiss() }
            }
            if (options.autoHide && options.durationMillis > 0) {
                content.postDelayed({ if (popup.isShowing) popup.dismiss() }, options.durationMillis)
            }
        }
        popup.showAsDropDown(anchor, xOffset, options.margin)
        if (options.showMask) {
            dimBehind(popup)
        }
        return popup
    }

    private fun dimBehind(popup: PopupWindow) {
        val root = popup.contentView.rootView
        val params = root.layoutParams as? WindowManager.LayoutParams ?: return
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.4f
        val windowManager = root.context.getSystemService(WindowManager::class.java) ?: return
        windowManager.updateViewLayout(root, params)
    }
}
