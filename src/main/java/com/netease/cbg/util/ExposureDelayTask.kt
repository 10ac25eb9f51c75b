/*
 * Posted to the main handler by ExposureUtil.delayCheckExposure; when it runs, it asks
 * ExposureManager to check whether the held view is exposed, unless the static thunder takes the
 * call over.
 */
package com.netease.cbg.util

import android.view.View
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.tracker.widget.ExposureManager

class ExposureDelayTask(private val view: View?) : Runnable {

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    override fun run() {
        if (thunder != null) {
            val args = arrayOf<Any?>()
            if (ThunderUtil.canDrop(args, null, this, thunder, false, 8948)) {
                ThunderUtil.dropVoid(args, null, this, thunder, false, 8948)
                return
            }
        }

        // A null view also passes a null context.
        ExposureManager.getInstance().checkExposure(view?.context, view)
    }

}
