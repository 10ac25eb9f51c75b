package com.netease.cbg.module.onsale.viewholder

import android.graphics.Paint
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.skin.ColorHelper

/** Text styles of the put-on-sale options. */
object TextStyleUtil {

    /** Shows the text as a link (the licence of a service): underlined, in the link colour. */
    fun applyLinkStyle(textView: TextView) {
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        textView.setTextColor(ColorHelper.getColor(R.color.color_blue_7))
    }
}
