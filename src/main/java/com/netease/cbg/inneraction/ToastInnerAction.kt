/*
 * Inner action that shows a toast whose text comes from the msg query parameter of the event's
 * uri.
 */
package com.netease.cbg.inneraction

import android.content.Context
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.util.ToastUtils
import com.netease.xyqcbg.model.ActionEvent

class ToastInnerAction : InnerAction("toast", 20) {
    override fun perform(context: Context, event: ActionEvent) {
        // Lets ThunderUtil take over the call when it reports that it can
        if (thunder != null) {
            val argTypes = arrayOf<Class<*>>(Context::class.java, ActionEvent::class.java)
            val argValues = arrayOf<Any?>(context, event)
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 10272)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 10272)
                return
            }
        }
        // Any exception from reading the uri or showing the toast is printed and swallowed, so
        // perform returns normally.
        try {
            ToastUtils.showToast(
                context,
                event.uri.getQueryParameter("msg")
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * This field is shared by all instances, and while it is null, perform always runs its own
         * body.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}
