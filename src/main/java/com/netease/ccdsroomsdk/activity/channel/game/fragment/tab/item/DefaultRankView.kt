/*
 * A compact rank label whose constructor alone sets its look: a fixed background, centred white
 * 11sp text without font padding, 6dp side padding and a 19dp wrap-content size. Callers only need
 * to set the text and any compound drawables.
 */
package com.netease.ccdsroomsdk.activity.channel.game.fragment.tab.item

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.netease.cc.sdkwrapper.R
import com.netease.cc.utils.DensityUtil

class DefaultRankView @JvmOverloads constructor(
    context: Context,
    attributedSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attributedSet, defStyleAttr) {

    init {
        setBackgroundResource(R.drawable.bg_default_rank_entry)
        gravity = Gravity.CENTER
        textSize = 11f
        setTextColor(Color.WHITE)
        includeFontPadding = false
        compoundDrawablePadding = DensityUtil.dp2px(2)
        setPadding(DensityUtil.dp2px(6), 0, DensityUtil.dp2px(6), 0)
        // These preset params are used only when a parent adds this view without passing its own
        // params; addView with explicit params replaces them, and the 19dp height is lost.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(19))
    }
}
