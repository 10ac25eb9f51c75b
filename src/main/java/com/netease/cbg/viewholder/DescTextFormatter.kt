package com.netease.cbg.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * The server's description texts of an equip (platform description, evaluation) as a text view
 * shows them: their HTML markup rendered, like the equip summary of a list row (EquipBean).
 */
object DescTextFormatter {

    @JvmStatic
    fun format(context: Context, desc: String?): CharSequence {
        if (TextUtils.isEmpty(desc)) {
            return ""
        }
        return HtmlCompat.fromHtml(desc!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /** The description layout shows something: a visible child, a text view among them with text. */
    @JvmStatic
    fun hasContent(layout: ViewGroup): Boolean {
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            if (child.visibility != View.VISIBLE) {
                continue
            }
            if (child !is TextView || !TextUtils.isEmpty(child.text)) {
                return true
            }
        }
        return false
    }
}
