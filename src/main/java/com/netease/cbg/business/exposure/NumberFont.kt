package com.netease.cbg.business.exposure

import android.graphics.Typeface
import android.widget.TextView

/** The typeface the exposure pages show their counts in (a bold condensed sans). */
object NumberFont {
    private val typeface: Typeface by lazy { Typeface.create("sans-serif-condensed", Typeface.BOLD) }

    fun numberTypeface(): Typeface = typeface

    fun applyNumberFont(textView: TextView) {
        textView.typeface = typeface
    }
}
