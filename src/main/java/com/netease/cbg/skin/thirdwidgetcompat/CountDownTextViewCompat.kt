package com.netease.cbg.skin.thirdwidgetcompat

import android.content.Context
import android.util.AttributeSet
import com.netease.cbgbase.widget.CountDownTextView
import skin.support.widget.SkinCompatBackgroundHelper
import skin.support.widget.SkinCompatSupportable

/**
 * The count-down text with skin support for its background (as FlowLayoutCompat): the background
 * resource is read again when the skin changes.
 */
class CountDownTextViewCompat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CountDownTextView(context, attrs, defStyleAttr), SkinCompatSupportable {

    private val backgroundHelper = SkinCompatBackgroundHelper(this)

    init {
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun setBackgroundResource(resid: Int) {
        super.setBackgroundResource(resid)
        @Suppress("SENSELESS_COMPARISON")
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resid)
        }
    }

    override fun applySkin() {
        backgroundHelper.applySkin()
    }
}
