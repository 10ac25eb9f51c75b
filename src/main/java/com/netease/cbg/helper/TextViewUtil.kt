package com.netease.cbg.helper

import android.widget.TextView

/** Text of the rows' text views that may be handed a missing value. */
object TextViewUtil {
    /** Shows the text; a null text clears the view. */
    @JvmStatic
    fun setText(textView: TextView, text: CharSequence?) {
        textView.text = text ?: ""
    }
}
