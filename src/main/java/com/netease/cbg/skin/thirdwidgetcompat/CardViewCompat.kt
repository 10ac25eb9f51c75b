/*
 * Makes a CardView set its background drawable again from the current skin. The constructor reads
 * the background resource id from the CardView styleable and then calls applySkin. applySkin
 * resolves the id through checkResourceId. When the result is non-zero and SkinDrawableResolver.f
 * returns a drawable, that drawable becomes the background. applySkin first checks the static
 * thunder through ThunderUtil, and skips its body when canDrop returns true.
 */
package com.netease.cbg.skin.thirdwidgetcompat

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import skin.support.b.a.d as SkinDrawableResolver
import skin.support.widget.SkinCompatHelper as SkinResolver
import skin.support.widget.SkinCompatSupportable as SkinSupport

class CardViewCompat @SuppressLint("CustomViewStyleable") @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr), SkinSupport {
    /**
     * A value of 0 means there is no background resource, and then applySkin changes nothing.
     */
    private var backgroundResId = 0

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CardView, defStyleAttr, 0)
        try {
            // resource used as the card's background
            if (array.hasValue(2)) {
                backgroundResId = array.getResourceId(2, 0)
            }
        } finally {
            array.recycle()
        }
        applySkin()
    }

    override fun applySkin() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 10325)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 10325)
            return
        }
        ThunderUtil.canTrace(10325)
        backgroundResId = SkinResolver.checkResourceId(backgroundResId)
        if (backgroundResId != 0) {
            val newBgDrawable =
                SkinDrawableResolver.f(getContext(), backgroundResId)
            if (newBgDrawable != null) {
                // The padding is saved before and set again after, because setting a background
                // can replace it with the drawable's own padding.
                val paddingLeft = getPaddingLeft()
                val paddingTop = getPaddingTop()
                val paddingRight = getPaddingRight()
                val paddingBottom = getPaddingBottom()
                ViewCompat.setBackground(this, newBgDrawable)
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            }
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
