package com.netease.cbg.skin.thirdwidgetcompat

import android.content.Context
import android.util.AttributeSet
import com.netease.cbgbase.widget.FlowLayout
import skin.support.widget.SkinCompatBackgroundHelper
import skin.support.widget.SkinCompatSupportable

/**
 * The flow layout with skin support for its background (as skin-support's SkinCompatFrameLayout):
 * the background resource is read again when the skin changes.
 */
class FlowLayoutCompat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FlowLayout(context, attrs, defStyleAttr), SkinCompatSupportable {

    private val backgroundHelper = SkinCompatBackgroundHelper(this)

    init {
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun setBackgroundResource(resid: Int) {
        super.setBackgroundResource(resid)
        // Called from the View constructor too, before backgroundHelper exists.
        @Suppress("SENSELESS_COMPARISON")
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resid)
        }
    }

    override fun applySkin() {
        backgroundHelper.applySkin()
    }
}
