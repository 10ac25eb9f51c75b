package com.netease.cbg.skin.thirdwidgetcompat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import skin.support.app.SkinLayoutInflater

/**
 * Skin inflater for the third-party and base widgets: a layout tag of one of them is built as its
 * skinnable Compat class of this package.
 */
class ThirdWidgetInflater : SkinLayoutInflater {

    override fun createView(context: Context, name: String, attrs: AttributeSet): View? {
        val compatName = COMPAT_CLASSES[name] ?: return null
        return try {
            Class.forName(compatName)
                .getConstructor(Context::class.java, AttributeSet::class.java)
                .newInstance(context, attrs) as View
        } catch (e: ReflectiveOperationException) {
            // a Compat class missing from this build leaves the tag to LayoutInflater
            null
        }
    }

    companion object {
        private const val PKG = "com.netease.cbg.skin.thirdwidgetcompat."

        /** widget tag -> its skinnable class */
        private val COMPAT_CLASSES = mapOf(
            "androidx.cardview.widget.CardView" to PKG + "CardViewCompat",
            "androidx.recyclerview.widget.RecyclerView" to PKG + "RecyclerViewCompat",
            "com.netease.cbgbase.widget.rv.FlowRecyclerView" to PKG + "FlowRecyclerViewCompat",
            "com.cpiz.android.bubbleview.BubbleLinearLayout" to PKG + "BubbleLinearLayoutCompat",
            "com.netease.cbgbase.widget.CustomInsetsLinearLayout" to PKG + "CustomInsetsLinearLayoutCompat",
            "com.netease.cbgbase.widget.RatioFitImageView" to PKG + "RatioFitImageViewCompat",
            "com.netease.cbgbase.widget.RatioFrameLayout" to PKG + "RatioFrameLayoutCompat",
            "com.netease.cbg.widget.RoundLinearLayout" to PKG + "HttpBgSupportForRoundLinearLayout"
        )
    }
}
