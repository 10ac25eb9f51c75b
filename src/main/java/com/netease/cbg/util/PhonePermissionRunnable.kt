/*
 * A delayed task from requestPermissionDelay that asks for the phone-state permission only if its
 * activity is still the current one when it runs.
 */
package com.netease.cbg.util

import android.app.Activity
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.ActivityLifecycleHandler

internal class PhonePermissionRunnable(private val activity: Activity) : Runnable {
    override fun run() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 8893)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 8893)
            return
        }
        val lifecycleHandler = ActivityLifecycleHandler.getInstance()
        //仅当该页面仍在前台时申请
        if (lifecycleHandler.currentActivity == activity) {
            PermissionHelper.requestPhoneStatePermission(activity)
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
