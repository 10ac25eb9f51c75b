/*
 * Formats the remaining-payment countdown shown by CountDownTextView as HTML. The hours, minutes
 * and seconds are rendered in red as zero-padded HH:MM:SS after a fixed label.
 */
package com.netease.cbg.activities

import android.text.Html
import android.text.Spanned
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.widget.CountDownTextView

object CountdownFormatter : CountDownTextView.TimeFormator {
    /**
     * Delegates to formatCountdown, so a caller that needs a Spanned can call that method
     * directly.
     */
    override fun formatTime(hours: Int, mins: Int, seconds: Int): CharSequence { return formatCountdown(hours, mins, seconds) }

    fun formatCountdown(hours: Int, mins: Int, seconds: Int): Spanned {
        if (thunder != null) {
            val thunderParams = arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf(hours, mins, seconds), thunderParams, this, thunder, false, 9460)) {
                // A call handled here must yield a Spanned, or the cast throws ClassCastException.
                return ThunderUtil.drop(arrayOf(hours, mins, seconds), thunderParams, this, thunder, false, 9460) as Spanned
            }
        }
        // %02d pads each field to at least two digits: 1, 5 and 9 give 01:05:09, while 100 hours
        // print as 100.
        return Html.fromHtml(String.format(
                "剩余支付时间：<font color='#E74E4B'>%02d:%02d:%02d</font>",
                hours, mins, seconds))
    }

    private var thunder: Thunder? = null
}
