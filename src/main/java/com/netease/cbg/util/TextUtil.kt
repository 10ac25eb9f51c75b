/*
 * Builds an underlined, colored SpannableString whose taps reach a listener through
 * LinkClickableSpan.
 */
package com.netease.cbg.util

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

object TextUtil {
    //补丁入口，各方法执行前经 ThunderUtil 检查
    @JvmField
    var thunder: Thunder? = null

    /**
     * Returns null for an empty string. Otherwise all three spans cover the whole text, from 0 to
     * text.length. A null listener still gives a styled span, but clicks on it do nothing. The
     * TextView needs a movement method such as LinkMovementMethod for ClickableSpan taps to
     * register.
     */
    fun createClickableSpan(text: String, listener: View.OnClickListener?): SpannableString? {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(String::class.java, View.OnClickListener::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(text, listener), paramTypes, this, thunder, false, 8896)) {
                return ThunderUtil.drop(arrayOf<Any?>(text, listener), paramTypes, this, thunder, false, 8896) as SpannableString?
            }
        }
        if (TextUtils.isEmpty(text)) return null
        val spannable = SpannableString(text)
        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted later at either edge is not covered by the
        // span.
        spannable.setSpan(UnderlineSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(LinkClickableSpan(listener), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // parseColor reads the #RRGGBB form, and the color is parsed again on each call.
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#4c88ff")), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
