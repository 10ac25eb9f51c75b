package com.netease.cbg.helper

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Taps on links and icons inside an equip's custom description. A tap a link or icon consumed sets
 * isLinkClicked, so the text view's own click handler (expand / collapse) skips that tap and clears
 * the flag.
 */
object DescLinkState {
    @JvmField
    var isLinkClicked: Boolean = false

    @JvmField
    val linkMovementMethod: LinkMovementMethod = object : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            val action = event.action
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                val layout = widget.layout ?: return super.onTouchEvent(widget, buffer, event)
                val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                val line = layout.getLineForVertical(y)
                val offset = layout.getOffsetForHorizontal(line, x.toFloat())
                val icons = buffer.getSpans(offset, offset, IconSpan::class.java)
                val links = buffer.getSpans(offset, offset, ClickableSpan::class.java)
                if (icons.isNotEmpty() || links.isNotEmpty()) {
                    if (action == MotionEvent.ACTION_UP) {
                        isLinkClicked = true
                        if (icons.isNotEmpty()) icons[0].onClick() else links[0].onClick(widget)
                    } else if (links.isNotEmpty()) {
                        Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]))
                    }
                    return true
                }
                Selection.removeSelection(buffer)
            }
            return super.onTouchEvent(widget, buffer, event)
        }
    }
}
