/*
 * Wraps a ScrollView so a listener hears each change of scroll position and, separately, when
 * scrolling has been quiet for one second. Every onScrollChanged cancels the pending stop
 * callback, notifies the listener, then reposts the callback 1000 ms ahead. As a result,
 * onScrollStopped fires once, a second after the last change. Both hooks first let ThunderUtil
 * take over the call when the shared thunder is set.
 */
package com.netease.cbg.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.util.HandlerUtil
import skin.support.widget.SkinCompatBackgroundHelper as ScrollBarHelper

class ObservableScrollView : ScrollView {
    private var scrollViewListener: ScrollViewListener? = null

    private val handler = HandlerUtil.getHandler()

    /**
     * Kept as a single instance so that removeCallbacks can find and cancel the copy posted by the
     * previous scroll change.
     */
    private val scrollStopRunnable = Runnable {
        notifyScrollStopped(this)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(
                Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(l, t, oldl, oldt),
                    cs,
                    this,
                    thunder,
                    false,
                    4703
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(l, t, oldl, oldt),
                    cs,
                    this,
                    thunder,
                    false,
                    4703
                )
                return
            }
        }
        ThunderUtil.canTrace(4703)
        super.onScrollChanged(l, t, oldl, oldt)
        // Removing before reposting leaves at most one stop notice pending. For example, changes
        // at 0, 300 and 700 ms give one onScrollStopped at about 1700 ms.
        handler.removeCallbacks(scrollStopRunnable)
        scrollViewListener?.onScrollChanged2(this, l, t, oldl, oldt)
        handler.postDelayed(scrollStopRunnable, 1000)
    }

    fun setScrollViewListener(listener: ScrollViewListener?) {
        scrollViewListener = listener
    }

    /**
     * Property initialisers run before this body, so scrollBarHelper already exists here even
     * though it is declared further down.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        scrollBarHelper.loadFromAttributes(attrs, 0)
    }

    interface ScrollViewListener {
        fun onScrollChanged2(
            scrollView: ObservableScrollView,
            x: Int,
            y: Int,
            oldx: Int,
            oldy: Int
        )

        fun onScrollStopped(scrollView: ObservableScrollView)
    }

    private val scrollBarHelper = ScrollBarHelper(this)
    companion object {
        @JvmField
        var thunder: Thunder? = null
        // The listener is read when the delay expires, so a listener cleared in the meantime is
        // not notified.
        private fun notifyScrollStopped(scrollView: ObservableScrollView) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(
                    ObservableScrollView::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any>(scrollView),
                        cs,
                        null,
                        thunder,
                        true,
                        4704
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(scrollView),
                        cs,
                        null,
                        thunder,
                        true,
                        4704
                    )
                    return
                }
            }
            ThunderUtil.canTrace(4704)
            scrollView.scrollViewListener?.onScrollStopped(scrollView)
        }
    }
}
