package com.netease.cbg.helper

import android.content.Context
import android.text.style.ImageSpan

/**
 * An icon inside a text that reacts to taps (through DescLinkState.linkMovementMethod).
 */
class IconSpan(context: Context, drawableRes: Int, private val onClick: () -> Unit) :
    ImageSpan(context, drawableRes, ALIGN_BASELINE) {

    fun onClick() {
        onClick.invoke()
    }
}
