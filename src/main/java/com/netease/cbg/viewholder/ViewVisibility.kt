@file:JvmName("ViewVisibility")

package com.netease.cbg.viewholder

import android.view.View
import com.netease.cbg.helper.setVisible as showOrGone

/**
 * Shows the view (VISIBLE) or takes it out of the layout (GONE), as the rows and cards call it:
 * `view.visible(flag)` / `view.setVisible(flag)`.
 */
fun View.visible(show: Boolean) = showOrGone(show)

fun View.setVisible(show: Boolean) = visible(show)

/** The same switch for callers that pass the view: `ViewUtil.setVisible(view, flag)`. */
object ViewUtil {
    @JvmStatic
    fun setVisible(view: View, show: Boolean) = view.visible(show)
}
