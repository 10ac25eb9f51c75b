/*
 * Wraps the floating-layer popup as a notification that AppNotificationControlCenter can schedule.
 * canShow defers to FloatLayerNotifyManager.isPageAllowed. createContent takes the next queued
 * item from that manager, shows it over the top activity and sets the manager's shared isShowing
 * flag, which the dismiss callback clears again. Every method first checks the static thunder:
 * when it is set and ThunderUtil.canDrop accepts the call, the value from ThunderUtil.drop is
 * returned in place of the method's own body.
 */
package com.netease.cbg.module.push

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.FloatLayerItem
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.common.ActivityLifecycleHandler as ActivityStackManager

class FloatLayerNotification : AppNotificationControlCenter.NotificationProxy<FloatLayerHolder?> {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    public constructor() : super(100) {
    }

    override fun canShow(): Boolean {
        val thunder = FloatLayerNotification.thunder
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 21489)) {
                return (ThunderUtil.drop(arrayOf<Any?>(), null, this, FloatLayerNotification.thunder, false, 21489) as Boolean)
            }
        }
        ThunderUtil.canTrace(21489)
        return FloatLayerNotifyManager.isPageAllowed
    }

    override fun isShowing(): Boolean {
        val thunder = FloatLayerNotification.thunder
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 21488)) {
                return (ThunderUtil.drop(arrayOf<Any?>(), null, this, FloatLayerNotification.thunder, false, 21488) as Boolean)
            }
        }
        ThunderUtil.canTrace(21488)
        // Reports showing only once createContent has produced a holder; before that, or when it
        // returned null, this is false whatever the manager's flag says.
        return if (content != null) FloatLayerNotifyManager.isShowing else false
    }

    override fun createContent(): FloatLayerHolder? {
        val thunder = FloatLayerNotification.thunder
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 21486)) {
                return ThunderUtil.drop(arrayOf<Any?>(), null, this, FloatLayerNotification.thunder, false, 21486) as FloatLayerHolder?
            }
        }
        ThunderUtil.canTrace(21486)
        // nextItem removes the chosen item from the manager's queue as it returns it; with no
        // valid item, or no activity at the top of the stack, nothing is shown and null is
        // returned.
        val item: FloatLayerItem = FloatLayerNotifyManager.nextItem ?: return null
        val activity = ActivityStackManager.getInstance().getTopActivity()
        if (activity == null) {
            return null
        }
        val holder = FloatLayerViewHelper.show(
            activity,
            item,
            {
                val thunder = FloatLayerNotification.thunder
                if (thunder != null) {
                    if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 21490)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, FloatLayerNotification.thunder, false, 21490)
                        return@show
                    }
                }
                ThunderUtil.canTrace(21490)
                // Runs when the shown layer is dismissed: clearing the shared flag lets
                // FloatLayerNotifyManager.tryNotify dispatch the next item, then the base class's
                // dismissCallback, if any, is invoked.
                FloatLayerNotifyManager.isShowing = false
                dismissCallback?.invoke()
            }
        )
        // Set before saving so that tryNotify will not dispatch a second layer while this one is
        // up.
        FloatLayerNotifyManager.isShowing = true
        LogHelper.log("notifyMessage send")
        // Persists the queue without the item just shown, so it is not offered again from saved
        // settings.
        FloatLayerNotifyManager.saveItems()
        return holder
    }
}
