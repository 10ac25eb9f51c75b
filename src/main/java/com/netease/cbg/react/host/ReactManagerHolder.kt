package com.netease.cbg.react.host

import android.app.Activity
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactContext
import com.netease.cbg.react.CbgReactPackage

/**
 * The one React instance the host screens of this process share. The first screen builds it (from
 * the application's ReactNativeHost when there is one, else from the bundle in assets); later
 * screens reuse it until a reload releases it.
 */
object ReactManagerHolder {
    private const val BUNDLE_ASSET = "assets://index.android.bundle"

    private var manager: ReactInstanceManager? = null

    @Volatile
    private var active = false

    /** Whether a host screen is in the foreground. */
    @JvmStatic
    fun setActive(active: Boolean) {
        this.active = active
    }

    @JvmStatic
    fun isActive(): Boolean = active

    @JvmStatic
    fun hasInstance(): Boolean = manager != null

    @JvmStatic
    fun currentReactContext(): ReactContext? = manager?.currentReactContext

    /**
     * Gives the shared instance to [callback]; the second argument tells whether it was built by
     * this call (the first load in this process, or the load after a reload).
     */
    @JvmStatic
    fun load(activity: Activity, isReload: Boolean, callback: (ReactInstanceManager, Boolean) -> Unit) {
        val existing = manager
        if (existing != null && !isReload) {
            callback(existing, false)
            return
        }
        BundleLoadState.setLoading(true)
        val application = activity.application
        val created = (application as? ReactApplication)?.reactNativeHost?.reactInstanceManager
            ?: ReactInstanceManager.builder()
                .setApplication(application)
                .setJSBundleFile(BUNDLE_ASSET)
                .addPackage(CbgReactPackage())
                .build()
        manager = created
        created.addReactInstanceEventListener { BundleLoadState.setLoading(false) }
        if (created.currentReactContext != null) BundleLoadState.setLoading(false)
        callback(created, true)
    }

    /** Tears the shared instance down (its modules are invalidated and its root views unmounted). */
    @JvmStatic
    fun release() {
        val application = manager?.currentReactContext?.applicationContext
        val host = (application as? ReactApplication)?.reactNativeHost
        if (host != null && host.hasInstance()) {
            host.clear()
        } else {
            manager?.destroy()
        }
    }

    /** Forgets the shared instance, so the next load builds a new one. */
    @JvmStatic
    fun reset() {
        manager = null
    }
}
