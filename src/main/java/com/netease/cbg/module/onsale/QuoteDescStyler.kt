package com.netease.cbg.module.onsale

import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.skin.ColorHelper

/** The colour of a buyer quote's status label: an accepted quote stands out, a closed one is greyed. */
object QuoteDescStyler {

    @JvmStatic
    fun styleActive(textView: TextView) {
        textView.setTextColor(ColorHelper.getColor(textView.context, R.color.textColor))
    }

    @JvmStatic
    fun styleClosed(textView: TextView) {
        textView.setTextColor(ColorHelper.getColor(textView.context, R.color.textColor3))
    }
}
