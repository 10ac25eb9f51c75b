/*
 * A tip whose content is a layout chosen by the caller. The Builder stores the layout id and an
 * optional listener, and insideBuild creates the tip. createContentView inflates that layout into
 * the content frame and then hands the frame's first child to the listener.
 */
package com.netease.cc.cui.tip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/**
 * 你可以指定自定义的layout进行内容显示的提示框
 * 增加OnCustomViewAddedListener的回调，当layoutId成功添加到当前Tip后，会触发该回调
 */
class CCustomTip(context: Context?, builder: Builder) : CBaseTip<CCustomTip.Builder>(context, builder) {

    interface OnCustomViewAddedListener {
        fun onCustomViewAdded(tip: CCustomTip, customView: View)
    }

    class Builder : CBaseTip.Builder<Builder, CCustomTip>() {

        var customViewLayoutId: Int? = null
            private set

        var customViewAddedListener: OnCustomViewAddedListener? = null
            private set

        /**
         * 需要添加的布局id
         */
        fun customViewLayoutId(layoutId: Int) = apply {
            this.customViewLayoutId = layoutId
        }

        /**
         * 当[customViewLayoutId]成功添加到Tip的时候，会触发该回调
         */
        fun onCustomViewAdded(customViewAddedListener: OnCustomViewAddedListener) = apply {
            this.customViewAddedListener = customViewAddedListener
        }

        /**
         * 以函数形式设置[OnCustomViewAddedListener]
         */
        fun onCustomViewAdded(callback: (tip: CCustomTip, customView: View) -> Unit) = apply {
            // The lambda is wrapped in a listener object. Both overloads write the same field, so
            // the last call replaces any listener set before it.
            onCustomViewAdded(object : OnCustomViewAddedListener {
                override fun onCustomViewAdded(tip: CCustomTip, customView: View) {
                    callback(tip, customView)
                }
            })
        }

        override fun insideBuild(context: Context?): CCustomTip {
            return CCustomTip(context, this)
        }

    }

    override fun createContentView(contentFrameLayout: FrameLayout) {
        // Without a layout id the content frame stays empty and the listener is never called.
        val customViewLayoutId = builder.customViewLayoutId ?: return
        // attachToRoot为true时，inflate返回的是contentFrameLayout本身
        val customViewRoot = LayoutInflater.from(context)?.inflate(customViewLayoutId, contentFrameLayout, true) as FrameLayout
        // The first child of the frame is passed as the custom view; if the frame has no child,
        // the callback is skipped.
        val customView = customViewRoot.getChildAt(0) ?: return
        builder.customViewAddedListener?.onCustomViewAdded(this, customView)
    }

}
