/*
 * A circle progress bar that, each time it attaches, sets its style and a 360 maximum before the
 * base class runs its own attach handling.
 */
package com.netease.cc.roomplay.blessbox

import android.content.Context
import android.util.AttributeSet

import com.netease.cc.widget.CircleProgressBar

/**
 * 相比于基类，此处的差别在于：附加到窗口前固定进度样式，并将总进度设为 360 度
 */
class BlessBoxCircleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.netease.cc.widget.CircleProgressBar(context, attrs) {

    companion object {}

    override fun onAttachedToWindow() {
        progressStyle = 2
        maxProgress = 360f
        // The base call comes after both assignments, so it runs with the fixed style and maximum
        // already in place.
        super.onAttachedToWindow()
    }
}
