package com.netease.cbg.viewholder

import android.content.Context
import android.text.TextUtils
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
}
