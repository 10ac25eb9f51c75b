package com.netease.cbg.module.push

import android.app.Activity
import android.text.TextUtils
import com.netease.cbg.common.ActionRouter
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.PushMessageHelper
import com.netease.cbg.models.FloatLayerItem

/**
 * Shows a float-layer message on a screen: a tap opens the message's action_url in its game and
 * counts the tap, the close button or a swipe closes it, and it closes by itself after
 * SHOW_DURATION ms. onDismiss runs once when it is gone.
 */
object FloatLayerViewHelper {

    const val SHOW_DURATION = 5000L

    @JvmStatic
    fun show(activity: Activity, item: FloatLayerItem, onDismiss: () -> Unit): FloatLayerHolder {
        val holder = FloatLayerHolder(activity, item, onDismiss)
        holder.viewHolder.setOnMainClickListener { view ->
            holder.dismiss()
            if (!TextUtils.isEmpty(item.actionUrl)) {
                val product = if (TextUtils.isEmpty(item.product)) ProductFactory.getCurrent() else ProductFactory.forProduct(item.product)
                ActionRouter.getInstance().openActionWithProduct(view.context, product, item.actionUrl)
            }
            PushMessageHelper.instance.traceClick(item.rawExt, "floatLayer")
        }
        holder.viewHolder.setCloseListener { holder.dismiss() }
        holder.attach()
        holder.viewHolder.mView.postDelayed({ holder.dismiss() }, SHOW_DURATION)
        return holder
    }
}
