/*
 * Sends exposure events from ExposureView to PageTracker once ExposureUtil.init registers this
 * object as the global listener. Advertise tags are first turned into actions by
 * ExposureUtil.createAdExposureAction, and Action tags are tracked as they are. A non-null static
 * thunder can take the whole call over through ThunderUtil.
 */
package com.netease.cbg.util

import com.netease.cbg.common.PageTracker
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.tracker.action.Action
import com.netease.cbg.tracker.widget.ExposureView
import com.netease.cbgbase.advertise.Advertise

object ExposureCallback : ExposureView.OnExposureListener {

    @JvmField
    var thunder: Thunder? = null

    override fun onExposure(view: ExposureView?, exposureTag: Any?) {
        if (thunder != null) {
            val args = arrayOf<Any?>(view, exposureTag)
            val argsType = arrayOf<Class<*>>(ExposureView::class.java, Any::class.java)
            if (ThunderUtil.canDrop(args, argsType, this, thunder, false, 8947)) {
                ThunderUtil.dropVoid(args, argsType, this, thunder, false, 8947)
                return
            }
        }

        // Null tags are ignored, and so are tags of any type other than Advertise or Action.
        if (exposureTag == null) {
            return
        }
        if (exposureTag is Advertise) {
            PageTracker.getInstance().trackEvent(ExposureUtil.createAdExposureAction(exposureTag))
        } else if (exposureTag is Action) {
            PageTracker.getInstance().trackEvent(exposureTag)
        }
    }

}
