package com.netease.cbg.common

import android.app.Application
import com.netease.cbg.download.DownloadManager
import com.netease.cbg.network.CbgCookieListenerImpl
import com.netease.cbgbase.net.cookie.CookieManager
import com.netease.cbg.util.ExposureUtil
import com.netease.cbgbase.common.ActivityLifecycleHandler

/**
 * The app-wide helpers that must be set up once, when the app starts (after the privacy agreement):
 * activity tracking (current / top activity, foreground), the download manager's config and the
 * global exposure listener, the check of changed sid cookies.
 */
object StartupInitializer {
    @Volatile
    private var initialized = false

    @JvmStatic
    @Synchronized
    fun init(app: Application) {
        if (initialized) {
            return
        }
        initialized = true
        app.registerActivityLifecycleCallbacks(ActivityLifecycleHandler.getInstance())
        DownloadManager.getInstance().init(app)
        ExposureUtil.init()
        CookieManager.getInstance().setCookieListener(CbgCookieListenerImpl())
    }
}
