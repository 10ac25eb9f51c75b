/*
 * A FrameLayout that hands each incoming MotionEvent to an optional callback and then lets
 * FrameLayout dispatch it as usual, so the callback's result never changes how the touch is
 * handled.
 */
package com.netease.cbg.react.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.netease.cbg.common.Callback2 as BooleanCallback

class TouchMonitorFrameLayout : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var dispatchCallback: BooleanCallback<MotionEvent>? = null

    /**
     * A plain wrapper over dispatchCallback; setting it to null stops the reporting.
     */
    var onDispatchTouchEventCallback: BooleanCallback<MotionEvent>?
        get() = dispatchCallback
        set(value) {
            dispatchCallback = value
        }

    // Reports every touch event to the callback before the normal dispatch
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        dispatchCallback?.onResult(ev)
        return super.dispatchTouchEvent(ev)
    }
}
