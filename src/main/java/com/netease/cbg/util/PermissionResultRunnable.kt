/*
 * A Runnable posted after both storage permissions are granted. Unless ThunderUtil takes the call
 * through a non-null thunder, it hands its activity and optional productFactory to
 * PermissionHelper.applyPermissionResult.
 */
package com.netease.cbg.util

import android.app.Activity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

internal class PermissionResultRunnable(private val activity: Activity, private val productFactory: ProductFactory?) : Runnable {
    override fun run() {
        // run takes no arguments, so an empty argument array and a null parameter-type array are
        // passed.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 8895)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 8895)
            return
        }
        PermissionHelper.applyPermissionResult(activity, productFactory)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
