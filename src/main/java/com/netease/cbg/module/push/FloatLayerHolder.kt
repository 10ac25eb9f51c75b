package com.netease.cbg.module.push

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.netease.cbg.R
import com.netease.cbg.models.FloatLayerItem
import com.netease.xyqcbg.viewholders.NotificationViewHolder

/**
 * One float layer on a screen: the message's card laid over the top of the screen's content. It
 * goes away on dismiss (a tap, the close button, a swipe or its time running out), once, and then
 * tells its owner.
 */
class FloatLayerHolder(
    private val activity: Activity,
    val item: FloatLayerItem,
    private val onDismiss: () -> Unit
) {
    val viewHolder = NotificationViewHolder(activity)
    var isDismissed = false
        private set

    init {
        viewHolder.setTitle(item.title)
        viewHolder.setContent(item.msg ?: "")
        viewHolder.setIconResource(R.drawable.app_icon)
        viewHolder.setNotTipVisible(false)
    }

    fun attach() {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        content.addView(
            viewHolder.mView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        )
    }

    fun dismiss() {
        if (isDismissed) {
            return
        }
        isDismissed = true
        (viewHolder.mView.parent as? ViewGroup)?.removeView(viewHolder.mView)
        onDismiss()
    }
}
