/*
 * Wraps a CTitleTab and a red-dot ImageView in a FrameLayout. Construction inflates getLayoutId()
 * into this view, then initView finds both children and resolvePaddingTop pads the title.
 * Subclasses override these hooks, and the overrides run inside this constructor. Selection
 * progress, text and the dot's visibility all act on the two children.
 */
package com.netease.cc.cui.slidingbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.netease.cc.cui.R

open class CRedPointTitleTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), CSlidingStatusTab {

    var cInnerTitleTab: CTitleTab? = null
    var cRedPoint: ImageView? = null

    override fun changeStatus(ratio: Float, chooseStatus: CSlidingTabStatus) {
        cInnerTitleTab?.changeStatus(ratio, chooseStatus)
    }

    protected fun dip2px(dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 6dp at density 2.75 is 16.5,
        // and adding 0.5 gives 17.
        return (dpValue * scale + 0.5f).toInt()
    }

    protected open fun getLayoutId(): Int {
        return R.layout.c_title_tab
    }

    fun getText(): CharSequence? {
        return cInnerTitleTab?.text
    }

    init {
        View.inflate(context, getLayoutId(), this)
        initView()
    }

    protected open fun initView() {
        cInnerTitleTab = findViewById(R.id.baseTitleTab)
        cRedPoint = findViewById(R.id.redPoint)
        resolvePaddingTop()
    }

    /**
     * False when the inflated layout has no redPoint view.
     */
    fun isRedPointShowing(): Boolean {
        return cRedPoint != null && cRedPoint!!.visibility == View.VISIBLE
    }

    open fun resolvePaddingTop() {
        cInnerTitleTab?.setPadding(0, dip2px(1f), 0, 0)
    }

    fun setText(text: CharSequence) {
        cInnerTitleTab?.text = text
    }

    fun showRedPoint(show: Boolean) {
        // Showing the dot reserves 6dp of right margin beside the title, and hiding it clears the
        // margin. Assigning layoutParams back makes the new margin take effect.
        val layoutParams = cInnerTitleTab?.layoutParams as FrameLayout.LayoutParams
        if (show) {
            if (cRedPoint != null) {
                cRedPoint!!.visibility = View.VISIBLE
            }
            layoutParams.rightMargin = dip2px(6f)
        } else {
            if (cRedPoint != null) {
                cRedPoint!!.visibility = View.GONE
            }
            layoutParams.rightMargin = 0
        }

        cInnerTitleTab?.layoutParams = layoutParams

    }
}
