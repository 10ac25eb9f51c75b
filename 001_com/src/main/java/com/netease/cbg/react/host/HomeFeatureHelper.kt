package com.netease.cbg.react.host

import com.netease.cbg.react.activity.CbgReactActivity

/**
 * Decides how a React host screen starts. A host that reloads its bundle (the home screen) and
 * finds a React instance left from an earlier host in this process reloads into a fresh one
 * instead of reusing the old instance.
 */
object HomeFeatureHelper {
    @JvmStatic
    fun shouldReload(activity: CbgReactActivity): Boolean {
        return activity.shouldReloadBundle() && ReactManagerHolder.hasInstance()
    }
}
