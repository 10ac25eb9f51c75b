/*
 * Hosts a React Native root view inside an Android activity and forwards the activity's lifecycle,
 * back, key, result and permission events to the React instance manager. The content is a
 * FrameLayout: setBundleContentView builds it with a screenshot ImageView, and
 * attachBundleContainer adds the root view once ReactManagerHolder.load returns a manager. A
 * "reload_bundle" event works in four steps: it captures a screenshot, tears down the old
 * instance, waits for "bundle_destroy" or a 2-second timer, then loads again. The screenshot
 * covers the gap until "rn_module_loaded" hides it. The companion helpers read and write the
 * reload time, container and screenshot that are kept in instance fields.
 */
package com.netease.cbg.react.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.netease.cbg.CbgApp
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import android.app.NotificationManager
import android.content.Context
import com.netease.cbg.common.CbgBaseExtra
import com.netease.cbg.common.StartupInitializer
import com.netease.cbg.common.paramMap
import com.netease.cbg.util.ActivityHelper
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.react.javamodule.CbgDarkModeModule
import com.netease.cbgbase.common.Logger
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.util.PermissionUtil
import com.netease.cbg.react.host.BundleLoadState
import com.netease.cbg.react.host.ViewWatcher
import com.netease.cbg.react.host.HomeFeatureHelper
import com.netease.cbg.react.host.PushMessageHandler
import com.netease.cbg.react.host.ActivityHook
import kotlin.jvm.internal.Ref
import com.netease.cbg.react.host.BackPressHandler
import com.netease.cbg.react.host.PerfMonitor
import com.netease.cbg.react.host.PermissionResultDispatcher
import com.netease.cbg.react.host.ActivityResultHandler
import com.netease.cbg.react.host.ActivityWatcher
import com.netease.cbg.react.host.ActivityResultNotifier
import com.netease.cbg.react.host.ReactManagerHolder
import com.netease.cbg.react.host.RnEventReporter
import com.netease.cbg.react.host.TextBlock
import com.netease.cbg.react.host.AppStartTracker
import com.netease.cbg.tracker.TrackerManager

/**
 * Implementing DefaultHardwareBackBtnHandler lets React Native return back presses it did not use
 * through invokeDefaultOnBackPressed, and PermissionAwareActivity routes React permission requests
 * to requestPermissions below.
 */
abstract class CbgReactActivity : CbgBaseActivity(), CbgBaseExtra.ApplicationLifecycleCallbacks, DefaultHardwareBackBtnHandler,
    PermissionAwareActivity {

    /**
     * Created in onCreate; it gets the first chance at every activity result.
     */
    var activityResultHandler: ActivityResultHandler? = null
        private set
    /**
     * Null until ReactManagerHolder.load calls back in attachBundleContainer, and set to null
     * again while a reload tears the old one down, so each lifecycle forward checks it first.
     */
    private var reactInstanceManager: ReactInstanceManager? = null
    protected var reactRootView: ReactRootView? = null
        private set
    /**
     * Null until the first attach finishes; after that, setBundleContentView reuses it and only
     * swaps the root view.
     */
    private var container: ViewGroup? = null
    private var screenshotView: ImageView? = null
    /**
     * Holds a bitmap only between takeScreenshot and restoreScreenshot, which clears it.
     */
    private var screenshot: Bitmap? = null
    /**
     * elapsedRealtime of the latest reload, used by onReloadBundle to space reloads 2 seconds
     * apart; while it is 0, the first check measures the whole time since boot.
     */
    private var lastReloadTime: Long = 0
    /**
     * When false, a reload request finishes the activity, no loading state is set, lifecycle
     * callbacks are not registered and rn_module_loaded leaves the screenshot view alone.
     */
    abstract fun shouldReloadBundle(): Boolean

    /**
     * Set only while a reload waits for the old bundle to be destroyed; attachBundleContainer
     * removes and clears it.
     */
    private var bundleDestroyObserver: Observer<String>? = null
    /**
     * Night bits of uiMode last seen, seeded in onCreate so only real changes reach
     * onDarkModeChanged.
     */
    private var lastNightMode = Configuration.UI_MODE_NIGHT_UNDEFINED

    /**
     * Null intents are ignored; any other intent is checked 500 ms later on the main thread by
     * handleCpsInstallIntent.
     */
    private fun handleIntentDelayed(intent: Intent?) {
        if (intent == null) {
            return
        }
        HandlerUtil.getMainHandler().postDelayed({
            handleCpsInstallIntent(intent)
        }, 500)
    }

    private fun loadBundleIfNeeded() {
        if (!shouldReloadBundle()) {
            return
        }
        setBundleLoadingState(true)
    }

    override fun dontNeedSwipeBack(): Boolean {
        return true
    }

    protected fun getReactInstanceManager(): ReactInstanceManager? {
        return reactInstanceManager
    }

    protected fun setReactInstanceManager(reactInstanceManager: ReactInstanceManager?) {
        this.reactInstanceManager = reactInstanceManager
    }

    private fun setBundleLoadingState(loading: Boolean) {
        BundleLoadState.setLoading(loading)
    }

    /**
     * Both observers use this activity as owner and only delegate to the companion helpers.
     */
    private fun registerBikeListeners() {
        BikeHelper.observe<String>("reload_bundle", this) { reactTag ->
            // reload the bundle and show a screenshot of the old view meanwhile
            onReloadBundle(this, reactTag)
        }
        BikeHelper.observe<String>("rn_module_loaded", this) { reactTag ->
            hideScreenshot(this, reactTag)
        }
    }

    /**
     * Always puts a fresh ReactRootView in this.reactRootView. It then attaches at once or, for a
     * reload, destroys the old instance first and defers the attach. The old manager and root view
     * are captured in locals before replacement so the reload branch can tear them down.
     */
    private fun setBundleContentView(savedInstanceState: Bundle?, isReload: Boolean) {
        TextBlock.debug { "setBundleContentView start:isReload=$isReload" }
        val reactInstanceManager = reactInstanceManager
        val reactRootView = reactRootView
        val loadNewRunnable: Runnable
        var container = container
        // Holder passed into the runnable so attachBundleContainer knows whether the container was
        // created here and still needs setContentView.
        val isNeedSetContentView = Ref.BooleanRef()
        // First call: the screenshot view is added first and stays invisible, so the root view
        // later inserted at index 0 is drawn beneath it.
        if (container == null) {
            isNeedSetContentView.element = true
            screenshotView = ImageView(this)
            screenshotView!!.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            screenshotView!!.visibility = View.INVISIBLE
            container = FrameLayout(this)
            container.addView(screenshotView)
        } else {
            // Later calls detach the current root view, which is why takeScreenshot must run
            // before this method during a reload.
            container.removeView(this.reactRootView)
        }
        val newRootView = ReactRootView(this)
        this.reactRootView = newRootView
        ViewWatcher.watch(newRootView, "CbgReactActivity.mReactRootView")
        val startTime = System.currentTimeMillis()
        // A non-null savedInstanceState is passed on as isReOpen, meaning the activity is being
        // recreated.
        loadNewRunnable = Runnable {
            attachBundleContainer(
                this,
                isReload,
                container,
                isNeedSetContentView,
                startTime,
                savedInstanceState != null
            )
        }
        // Loading waits for the "bundle_destroy" event or the 2-second timer, whichever comes
        // first. If the event comes first, onBundleDestroyed cancels the timer. If the timer comes
        // first, attachBundleContainer removes the observer, so the load is not started a second
        // time.
        if (isReload) {
            TextBlock.info(true) { "cleanOldReactManager invoke" }
            reactRootView?.unmountReactApplication()
            reactInstanceManager?.onHostDestroy(this)
            reactInstanceManager?.destroy()
            ReactManagerHolder.release()
            ReactManagerHolder.reset()
            this.reactInstanceManager = null
            bundleDestroyObserver = Observer {
                onBundleDestroyed(loadNewRunnable, it)
            }
            BikeHelper.observe("bundle_destroy", this, bundleDestroyObserver!!)

            //兜底
            HandlerUtil.getMainHandler().postDelayed(loadNewRunnable, 2000)
        } else {
            // Without a reload there is nothing to wait for, so the attach runs on this call.
            loadNewRunnable.run()
        }
    }

    /**
     * The view is disabled and its drawing cache built just long enough to make a bitmap, then the
     * cache is disabled and destroyed. With no root view or no cache, screenshot keeps its
     * previous value.
     */
    private fun takeScreenshot() {
        reactRootView?.let {
            it.isEnabled = false
            it.isDrawingCacheEnabled = true
            it.buildDrawingCache()
            it.drawingCache?.let { cacheBitmap ->
                screenshot = Bitmap.createBitmap(cacheBitmap)
            }
            it.isEnabled = true
            it.isDrawingCacheEnabled = false
            it.destroyDrawingCache()
        }
    }

    /**
     * Does nothing when no bitmap was captured; otherwise it shows the bitmap above the new root
     * view and drops the field's reference.
     */
    private fun restoreScreenshot() {
        screenshot?.let { screenshotBitmap ->
            screenshotView?.setImageBitmap(screenshotBitmap)
            screenshotView?.visibility = View.VISIBLE
            TextBlock.debug { "tryShowScreenShotOldBundleView" }
            screenshot = null
        }
    }

    override fun onApplicationBackToForeground(topActivity: Activity) {}
    override fun onApplicationGoToBackground(lastActivity: Activity) {}

    /**
     * Every ACTION_DOWN stores its coordinates in the companion fields, so the last touch point is
     * shared by all instances; other events only pass through.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.x
            lastTouchY = ev.y
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * React Native calls this when JavaScript does not handle a back press. Going straight to
     * super skips this class's onBackPressed, which would send the press back to React.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the night bits are compared, so for example a rotation with night mode unchanged
        // does not call onDarkModeChanged.
        val nightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (nightMode != lastNightMode) {
            lastNightMode = nightMode
            onDarkModeChanged(newConfig)
        }
    }

    fun isTopActivity(): Boolean = CbgApp.getCurrentActivity() === this

    /**
     * The default reapplies the skin to follow the system setting, then notifies the dark-mode
     * module.
     */
    open fun onDarkModeChanged(configuration: Configuration) {
        CbgSkinUtil.followSystemDarkConfig(this)
        CbgDarkModeModule.notifyDarkModeChanged()
    }

    /**
     * If the result handler returns true, the result stops there; otherwise React Native,
     * ActivityResultNotifier and the base class each receive it in that order.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        activityResultHandler?.let {
            if (it.handleActivityResult(requestCode, resultCode, data)) {
                return
            }
        }
        reactInstanceManager?.onActivityResult(this, requestCode, resultCode, data)
        ActivityResultNotifier.onResult(resultCode, requestCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * BackPressHandler may consume the press first. Otherwise React gets it when a manager is
     * attached, else the default back behaviour runs.
     */
    override fun onBackPressed() {
        if (BackPressHandler.handleBackPressed(this)) {
            return
        }

        if (reactInstanceManager != null) {
            reactInstanceManager?.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * StartupInitializer runs first, the night-mode baseline is read before any configuration
     * change, and HomeFeatureHelper decides whether the first content setup is a reload.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StartupInitializer.init(application)
        lastNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        ReactManagerHolder.setActive(true)
        activityResultHandler = ActivityResultHandler(this)
        val isReload = HomeFeatureHelper.shouldReload(this)
        setBundleContentView(savedInstanceState, isReload)
        if (shouldReloadBundle()) {
            loadBundleIfNeeded()
            CbgApp.registerApplicationLifecycleCallbacks(this)
        }
        registerBikeListeners()
        // Five seconds later the content colour is applied to whichever root view is current at
        // that time.
        HandlerUtil.getMainHandler().postDelayed({
            setContentBackground(this)
        }, 5000)

        ActivityHook.install(this)

        ActivityWatcher.instance.register(this)
        // The launch intent goes through the same delayed install check as intents arriving in
        // onNewIntent.
        handleIntentDelayed(intent)
        AppStartTracker.mark("app_start", "CbgReactActivity.end")
    }

    /**
     * Mirrors onCreate: callbacks are unregistered only where they were registered, and host
     * destroy and unmount run only if the objects exist.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (shouldReloadBundle()) {
            CbgApp.unRegisterApplicationLifecycleCallbacks(this)
        }
        if (reactInstanceManager != null) {
            reactInstanceManager?.onHostDestroy(this)
        }
        if (reactRootView != null) {
            reactRootView?.unmountReactApplication()
        }
    }

    /**
     * With a manager attached, the menu key opens the React Native developer options dialog and
     * consumes the event.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager?.showDevOptionsDialog()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.info(
            TAG, "onNewIntent"
        )
        var launchURL: String? = null
        // Both values come from the KEY_LAUNCH_OPTIONS bundle; a missing bundle or key gives null,
        // and null or empty values are skipped below.
        launchURL = intent?.getBundleExtra("KEY_LAUNCH_OPTIONS")?.getString("launchURL")
        var pushData: String? = null
        pushData =
            intent?.getBundleExtra("KEY_LAUNCH_OPTIONS")?.getBundle("notificationData")
                ?.getString("custom_content")
        if (!launchURL.isNullOrEmpty()) {
            Logger.info(
                TAG, "ULinkDepose:$launchURL"
            )
            // The link reaches JavaScript as a one-element array.
            RnEventReporter.emitEvent(RnEventReporter.Event.ULinkDepose, Arguments.createArray().apply {
                pushString(launchURL.toString())
            })
        }
        if (!pushData.isNullOrEmpty()) {
            PushMessageHandler.handle(pushData, 1)
        }
        handleIntentDelayed(intent)
    }

    /**
     * An AssertionError from onHostPause is logged and swallowed so ReactManagerHolder is still
     * marked inactive.
     */
    override fun onPause() {
        super.onPause()
        try {
            if (reactInstanceManager != null) {
                reactInstanceManager?.onHostPause(this)
            }
        } catch (error: AssertionError) {
            TextBlock.info(true) { "AssertionError" }
        }
        ReactManagerHolder.setActive(false)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The window content is made transparent under a translucent status bar; the light-bar
        // flag is the inverse of the app's dark mode.
        findViewById<View>(android.R.id.content)?.setBackgroundResource(R.color.transparent)
        ActivityHelper.setTranslucentStatusBar(this)
        ActivityHelper.setLightStatusBar(this, !CbgSkinUtil.isAppDarkMode())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Only results that PermissionResultDispatcher does not claim reach the base class.
        if (PermissionResultDispatcher.dispatch(requestCode, permissions, grantResults)) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Paired with onPause: the host is resumed if attached, and the holder is marked active again.
     */
    override fun onResume() {
        super.onResume()
        CbgSkinUtil.followSystemDarkConfig(this)
        if (reactInstanceManager != null) {
            reactInstanceManager?.onHostResume(this)
        }
        ReactManagerHolder.setActive(true)
    }

    /**
     * Each permission without an entry in permissionDescriptions is tracked, and if any lacks one
     * the whole request is dropped without calling the listener. With two permissions where only
     * the second lacks one, one event is tracked and nothing is requested. A null array skips the
     * check.
     */
    override fun requestPermissions(
        permissions: Array<out String>?, requestCode: Int, listener: PermissionListener?
    ) {
        var ret = true
        permissions?.forEach {
            if (PermissionUtil.permissionDescriptions[it] == null) {
                TrackerManager.getInstance()
                    .trackEvent("permission_desc_not_found", "permission:$it", null)
                ret = false
            }
        }
        if (!ret) {
            return
        }
        PermissionUtil.requestPermissions(this, permissions, requestCode, object : PermissionUtil.PermissionCallback {
            override fun onRequestPermissionsResult(
                requestCode: Int, permissions: Array<String>, grantResults: IntArray
            ) {
                listener?.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        })
    }

    companion object {
        /**
         * Static, so written by whichever instance last saw a touch down.
         */
        private var lastTouchX: Float = 0f
        private var lastTouchY: Float = 0f
        fun getLastTouchX(): Float {
            return lastTouchX
        }

        fun getLastTouchY(): Float {
            return lastTouchY
        }

        /**
         * Does nothing if no root view exists yet.
         */
        private fun setContentBackground(activity: CbgReactActivity) {
            activity.reactRootView?.setBackgroundResource(CbgSkinUtil.getTargetResIdOrOldId(activity, R.color.contentAreaColor))
        }

        /**
         * With lastReloadTime at 10,000 and now at 11,200, elapsed is 1,200, which is under 2,000,
         * so the reload is posted 2,000 ms later. At 12,000 or later it runs immediately.
         */
        private fun onReloadBundle(activity: CbgReactActivity, tag: String) {
            val runnable = Runnable {
                reloadBundleAfterDelay(activity)
            }
            val elapsedTime: Long = SystemClock.elapsedRealtime() - activity.lastReloadTime
            if (elapsedTime < 2000) {
                HandlerUtil.getMainHandler().postDelayed(runnable, 2000)
            } else {
                runnable.run()
            }
        }

        /**
         * The reload time is recorded before the decision. Activities that do not reload are
         * finished instead, and the bundle is marked not loaded until hideScreenshot marks it
         * loaded.
         */
        private fun reloadBundleAfterDelay(activity: CbgReactActivity) {
            activity.lastReloadTime = SystemClock.elapsedRealtime()
            if (activity.shouldReloadBundle()) {
                PerfMonitor.instance.setBundleLoaded(false)
                HandlerUtil.getMainHandler().post({
                    reloadBundleView(activity)
                })
            } else {
                activity.finish()
            }
        }

        /**
         * Order matters: capture before setBundleContentView removes the old root view, then show
         * the capture over the new one until rn_module_loaded arrives.
         */
        private fun reloadBundleView(activity: CbgReactActivity) {
            activity.takeScreenshot()
            activity.setBundleContentView(null, true)
            activity.restoreScreenshot()
        }

        /**
         * Hides the cover and releases its bitmap from the view, only for activities that take
         * part in reloads.
         */
        private fun hideScreenshot(activity: CbgReactActivity, tag: String) {
            if (activity.shouldReloadBundle()) {
                PerfMonitor.instance.setBundleLoaded(true)
                activity.screenshotView?.visibility = View.INVISIBLE
                activity.screenshotView?.setImageBitmap(null)
            }
        }

        private fun onBundleDestroyed(runnable: Runnable, tag: String) {
            val runnableStr = "bundleDestroyObserver run"
            TextBlock.info(true) {
                runnableStr
            }
            // Cancelling the pending fallback first leaves this call as the only one to run the
            // load.
            HandlerUtil.getMainHandler().removeCallbacks(runnable)
            runnable.run()
        }

        private fun handleCpsInstallIntent(intent: Intent) {
            // Acts only on intents with from_install_cps_apk set to true. The product extra may be
            // null and is sent as is with the install event.
            if (intent.getBooleanExtra("from_install_cps_apk", false)) {
                val product = intent.getStringExtra("download_product")
                RnEventReporter.sendEvent(
                    RnEventReporter.Event.GameCpsDownloadStateChanged.eventName,
                    paramMap {
                        put("cps_event","install_game_apk")
                        put("product",product)
                    }
                )
                // CpsApkDownloadManager.cancelNotification() (that class is not in the build yet): its notification id is 9998
                (CbgApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(9998)
            }
        }

        /**
         * Called either immediately or after the old bundle is gone; the view work happens inside
         * the load callback.
         */
        private fun attachBundleContainer(
            activity: CbgReactActivity,
            isReload: Boolean,
            container: ViewGroup,
            isNeedSetContentView: Ref.BooleanRef,
            startTime: Long,
            isReOpen: Boolean
        ) {
            TextBlock.info(true) { "loadNewRunnable run" }
            ReactManagerHolder.load(activity, isReload) { reactInstanceManager, isInitLoad ->
                TextBlock.info(true) {
                    "load bundle cost:${System.currentTimeMillis() - startTime},isInitLoad:$isInitLoad,isTopActivity:${activity.isTopActivity()},isReload:$isReload"
                }
                AppStartTracker.mark("app_start", "loadNewRunnable.finish")
                activity.reactInstanceManager = reactInstanceManager
                // Without a KEY_LAUNCH_OPTIONS bundle, isReOpen and launchTimeStamp are not added
                // and null is passed as launch options.
                activity.reactRootView?.let { rootView ->
                    rootView.startReactApplication(
                        activity.reactInstanceManager,
                        activity.intent.getStringExtra("KEY_COMPONENT_NAME"),
                        activity.intent.getBundleExtra("KEY_LAUNCH_OPTIONS").apply {
                            this?.putInt("isReOpen", if (isReOpen) 1 else 0)
                            this?.putLong("launchTimeStamp", System.currentTimeMillis())
                        })
                }
                // Index 0 keeps the root view below the screenshot view.
                container.addView(activity.reactRootView, 0)
                // setContentView runs only when the container was newly built; reloads reuse the
                // container already on screen.
                if (isNeedSetContentView.element) {
                    activity.setContentView(container)
                }
                // On the first load, onResume may have run while reactInstanceManager was still
                // null and skipped onHostResume, so the top activity resumes the host here.
                if (isInitLoad) {
                    if (activity.isTopActivity()) {
                        activity.reactInstanceManager?.onHostResume(activity)
                    }
                }
            }

            // Stored right after load is requested, so the next setBundleContentView reuses this
            // container.
            activity.container = container
            // the bundle_destroy observer registered for a reload is no longer needed here
            activity.bundleDestroyObserver?.let {
                BikeHelper.removeObserver("bundle_destroy", it)
                activity.bundleDestroyObserver = null
            }
        }
    }
}
