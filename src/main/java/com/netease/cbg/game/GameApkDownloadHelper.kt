/*
 * Tracks the download and install state of one product's game package and turns it into dialogs,
 * toasts, tracking events and listener callbacks. Updates arrive from androidx Observer callbacks
 * on the download manager, from a package-added broadcast receiver, from a Wi-Fi broadcast
 * receiver and from the app returning to the foreground. Every path funnels into
 * checkAndDispatchState, which merges only the fields that are not -1 into the shared
 * ApkInstallState and notifies weakly held listeners only when something changed. initialize arms
 * smart download. startSmartDownload registers the install receiver and the lifecycle callback
 * before launching the installer, and the foreground callback then unregisters both and shows the
 * failure dialog unless the install state has reached 3.
 */
package com.netease.cbg.game

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import apkdownload.GameApkDownloadManager
import apkdownload.PackageGameInfoStore
import com.netease.cbg.CbgApp as BaseApp
import com.netease.cbg.CbgApp
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory as ProductContext
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutGameApkDownloadInstallFailButtonBottomBinding
import com.netease.cbg.dialog.downloadapk.GameApkDownloadGuideDialog
import com.netease.cbg.dialog.downloadapk.GameApkInstallFailFeedbackDialog
import com.netease.cbg.dialog.downloadapk.GameApkInstallGuideDialog
import com.netease.cbg.tracker.widget.ExposureView
import com.netease.cbgbase.common.ActivityStack
import com.netease.cbgbase.common.Logger
import com.netease.cbgbase.util.CollectionUtils
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.utils.NetworkUtils2
import com.netease.cbgbase.utils.ToastUtil2
import env.AppEnv
import exposure.ExposureTracker
import manager.AppLifecycle
import manager.EntranceNavigator
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.tracker.action.Action
import ui.ViewUtil
import widget.VerticalButtonProvider
import java.lang.ref.WeakReference

/**
 * Holds one ApkInstallState per helper as the single source of truth; all mutations go through
 * checkAndDispatchState so that listeners see every change.
 */
class GameApkDownloadHelper(val productFactory: ProductFactory) {

    /**
     * Snapshot of the download and install state; the helper writes it and listeners only read it,
     * and -1 in any field means no value has been received yet.
     */
    class ApkInstallState(private val productFactory: ProductFactory) {
        /**
         * Refilled from the download manager each time installState changes, and copied into every
         * tracking action by addDevStateParams.
         */
        val extraParams = HashMap<String, String>()

        /**
         * Stays -1 until the first install-state update; the tip checks only accept 0, 1 or 2.
         */
        var installState = -1

        /**
         * Never holds the raw values 10001 or 10002, because checkAndDispatchState stores them as
         * 10003 and 10004.
         */
        var downloadState = -1

        var progress = -1

        /**
         * Epoch millis of the last shown tip; -1 makes the interval check in
         * canTodayShowDownloadTips pass at once.
         */
        var lastShowTime = -1L

        fun isInstalled() = downloadState == 10005

        fun isWaiting() = downloadState == 10000

        /**
         * 10002 is listed although checkAndDispatchState maps it to 10004, so this also holds if
         * the field is set elsewhere.
         */
        fun isFailed() = downloadState == 10004
                || downloadState == 10002

        fun isInstalling() = downloadState == 10003
                || downloadState == 10001

        /**
         * True for installState 1 when the config allows an update tip for the scene, or for
         * installState 2 when it allows a reinstall tip.
         */
        fun isTipAllowedForScene(scene: String): Boolean {
            val prodFactory = productFactory
            val isInstalled = this.installState == 1
                    && prodFactory.getConfig().getGameApkConfig().isUpdateTipScene(scene)
            val isPlayable = this.installState == 2
                    && prodFactory.getConfig().getGameApkConfig().isReinstallTipScene(scene)
            return isInstalled || isPlayable
        }

        /**
         * Covers installState 0 only; together with isTipAllowedForScene it gates all prompts and
         * auto-downloads.
         */
        fun isTipAllowedIdle(scene: String): Boolean {
            val prodFactory = productFactory
            return this.installState == 0
                    && prodFactory.getConfig().getGameApkConfig().isDownloadTipScene(scene)
        }

        /**
         * The productFactory parameter shadows the constructor field: it drives the interval check
         * and the log, while the scene checks still use the field.
         */
        fun canTodayShowDownloadTips(productFactory: ProductContext, scene: String): Boolean {
            if (tipsSuppressed) {
                return false
            }
            // Example: an interval of 3 days gives 259,200,000 ms, so a tip shown 2 days ago
            // blocks; abs also treats a clock moved backwards as elapsed time.
            val canTimeIntervalShow = Math.abs(System.currentTimeMillis() - lastShowTime) >
                    productFactory.getConfig().getGameApkConfig().getTipsIntervalDays().value().toLong() * 86400000L
            Logger.info(
                GameApkDownloadHelper.TAG,
                productFactory.getIdentifier() + " canTodayShowDownloadTips, timeIntervalCheck=" + canTimeIntervalShow
            )
            return canTimeIntervalShow && (isTipAllowedForScene(scene) || isTipAllowedIdle(scene))
        }

        /**
         * Looks up the name by the installState index in the manager's table, so it depends on
         * that table covering the stored value.
         */
        fun getStateDesc(): String? {
            return GameApkDownloadManager.getInstallStateNames()[installState] as String?
        }

        /**
         * Maps the initial -1 to 0 for display; any positive value passes through unchanged.
         */
        fun getClampedProgress(): Int {
            return Math.max(0, progress)
        }

        companion object {

            /**
             * Shared by every ApkInstallState in the process, so one markDownloadTipsShown call
             * blocks canTodayShowDownloadTips for all products until setTipsSuppressed(false).
             */
            private var tipsSuppressed = false

            fun setTipsSuppressed(isSuppressed: Boolean) {
                this.tipsSuppressed = isSuppressed
            }
        }
    }

    /**
     * Both observers are attached only through observeDownloadState and only to a
     * FragmentActivity, so their lifetime follows that activity.
     */
    private val downloadStateObserver = Observer<Int> { downloadState ->
        onDownloadStateChanged(
            downloadState
        )
    }
    private val downloadProgressObserver = Observer<Int> { progress ->
        onDownloadProgressChanged(
            progress
        )
    }

    /**
     * Listeners are held weakly, so a caller must keep its own strong reference to the lambda or
     * it can be collected and stop receiving updates; cleared entries are skipped but stay in the
     * list.
     */
    private val listeners = ArrayList<WeakReference<(ApkInstallState) -> Unit>>()

    /**
     * Lets onBackToForeground unregister the install receiver only once, since unregistering a
     * receiver that is not registered throws.
     */
    private var installReceiverRegistered = false

    /**
     * Set once the observers have been attached by initObserversIfReady, so later calls do
     * nothing.
     */
    private var observing = false

    /**
     * Set only after game info exists, so an initialize call made before the info arrives can be
     * repeated later.
     */
    private var initialized = false

    /**
     * Starts at -1 so the first refreshStateThrottled call always passes the throttle.
     */
    private var lastRefreshTime = -1L
    val state = ApkInstallState(productFactory)
    /**
     * Registered by registerInstallReceiver; for a package: URI the scheme-specific part is the
     * package name, which is compared with the stored game package.
     */
    private val installReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.info(TAG, "onReceive: " + intent.action)
            val data = intent.data
            val pkgName = data?.schemeSpecificPart
            val gameInfo = PackageGameInfoStore.getGameInfo(productFactory)
            // Other packages being installed are ignored; a match re-reads the install state and
            // passes it as the installState argument.
            if (pkgName == gameInfo?.package_name) {
                val bean = GameApkDownloadManager.getInstallState(productFactory)
                checkAndDispatchState(-1, -1, bean, -1L)
            }
        }
    }

    /**
     * Registered when smart download waits for Wi-Fi; it starts the download once Wi-Fi is up and
     * the state still allows a tip.
     */
    private val myNetworkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.info(TAG, "myNetworkReceiver: onReceive, action=" + intent.action)
            Logger.info(TAG, "myNetworkReceiver: isWifiConnected=" + NetworkUtils2.isWifiConnected(context))
            // startApkDownload turns smart download off, so later Wi-Fi broadcasts fail this check
            // and do not start the download again.
            if (NetworkUtils2.isWifiConnected(context)
                && !state.isInstalling()
                && productFactory.getSettings().smartDownload.isOn()
                && (state.isTipAllowedForScene("")
                        || state.isTipAllowedIdle(""))
            ) {
                Logger.info(TAG, "WIFI已经链接，开始下载")
                startApkDownload(context, true)
            }
        }
    }

    /**
     * Registered together with the install receiver while the installer is open; coming back to
     * the foreground ends that install attempt.
     */
    private val lifecycleCallbacks = object : AppLifecycle.SimpleCallbacks() {
        override fun onBackToForeground(topActivity: Activity) {
            // Posted to the main handler, so the callback is removed on a later main-loop turn
            // rather than while the lifecycle callback is running.
            HandlerUtil.getMainHandler().post { CbgApp.unRegisterApplicationLifecycleCallbacks(getLifecycleCallbacks()) }
            if (installReceiverRegistered) {
                BaseApp.sApp.unregisterReceiver(installReceiver)
                installReceiverRegistered = false
            }
            val bean = GameApkDownloadManager.getInstallState(productFactory)
            checkAndDispatchState(-1, -1, bean, -1L)
            // Any result other than installState 3 after returning from the installer is treated
            // as a failed install and shows the failure dialog.
            if (state.installState != 3) {
                showInstallFailDialog(topActivity)
            }
        }
    }

    private fun getLifecycleCallbacks(): AppLifecycle.Callbacks {
        return lifecycleCallbacks
    }

    /**
     * Retry re-enters startSmartDownload, which registers the receiver and lifecycle callback
     * again before launching the installer.
     */
    private fun onInstallRetryClick(
        context: Context, thiz: GameApkDownloadHelper,
        dialog: DialogInterface, which: Int
    ) {
        thiz.startSmartDownload(context)
        TrackerManager.getInstance().track(TrackEvent.GAME_APK_INSTALL_FAIL_RETRY)
    }

    /**
     * Only turns the setting off; a network receiver that is already registered stays registered
     * but then fails its smartDownload check.
     */
    private fun onSmartDownloadCancel(
        thiz: GameApkDownloadHelper,
        dialog: DialogInterface, which: Int
    ) {
        thiz.productFactory.getSettings().smartDownload.turnOff()
    }

    private fun onSmartDownloadConfirm(
        context: Context, thiz: GameApkDownloadHelper,
        dialog: DialogInterface, which: Int
    ) {
        thiz.startApkDownload(context, true)
    }

    /**
     * Does nothing without game info or on repeated calls; otherwise resumes paused downloads on
     * Wi-Fi and, with smart download on, downloads now on Wi-Fi or waits for it.
     */
    fun initialize(context: Context) {
        if (!hasGameInfo()) {
            return
        }
        if (initialized) {
            return
        }
        initialized = true
        if (NetworkUtils2.isWifiConnected(context)) {
            GameApkDownloadManager.resumeDownloads(context)
        }
        // The scene checks read state.installState, which is still -1 unless an update has already
        // been dispatched, and in that case both checks are false.
        if (productFactory.getSettings().smartDownload.isOn() && (state.isTipAllowedForScene("")
                    || state.isTipAllowedIdle(""))
        ) {
            if (NetworkUtils2.isWifiConnected(context)) {
                startApkDownload(context, true)
            } else {
                registerNetworkReceiver()
            }
        }
    }

    /**
     * Example: calls at t=1000 and t=1200 ms run updateApkState once, a call at t=1300 runs it
     * again, and force=true always runs it.
     */
    fun refreshStateThrottled(force: Boolean) {
        if (Math.abs(lastRefreshTime - System.currentTimeMillis()) < REFRESH_WAIT_TIME && !force) {
            return
        }
        lastRefreshTime = System.currentTimeMillis()
        updateApkState()
    }

    /**
     * Pulls the install state, download state and last tip time from storage and the manager in
     * one pass and dispatches them together.
     */
    fun updateApkState() {
        if (!hasGameInfo()) {
            return
        }
        val downloadSdk = GameApkDownloadManager
        val downloadBean = downloadSdk.getInstallState(productFactory)
        val downloadState = downloadSdk.getDownloadState(productFactory, downloadBean)
        Logger.info(TAG, "updateGameApkState.downloadState=$downloadState")
        // Runs after the state has been read, so the values dispatched below come from before the
        // refresh; later changes arrive through the observers.
        downloadSdk.refreshDownloadTask(productFactory)
        val downloadId = AppEnv.getInstance().gameApkTipsShowTime.getValue()
        // The stored tip time becomes lastShowTime, which restores the tip interval across
        // restarts.
        checkAndDispatchState(downloadState, -1, downloadBean, downloadId!!)
    }

    /**
     * When the manager refuses to start a new download, only a toast is shown and smart download
     * stays on.
     */
    private fun startApkDownload(context: Context, manual: Boolean) {
        val isAbleToDownload = GameApkDownloadManager.canStartDownload()
        if (!isAbleToDownload) {
            if (manual) {
                ToastUtil2.show(context, "仅支持同时下载2个游戏")
            }
            return
        }
        // Turned off before starting so that the Wi-Fi receiver and initialize do not start the
        // same download a second time.
        productFactory.getSettings().smartDownload.turnOff()
        GameApkDownloadManager.startDownload(context, productFactory, true)
        if (manual) {
            ToastUtil2.show(context, "正在下载，「首页-顶部」查看进度")
        }
    }

    /**
     * Sends the progress alone; checkAndDispatchState ignores 0 and -1.
     */
    private fun onDownloadProgressChanged(progress: Int?) {
        Logger.info(TAG, productFactory.getIdentifier() + " downloadProgressObserver.progress=$progress")
        checkAndDispatchState(-1, progress!!, -1, -1L)
    }

    /**
     * Dispatches the new state, then opens the install guide when this transition finished a
     * download for the product currently in front.
     */
    private fun onDownloadStateChanged(downloadState: Int?) {
        Logger.info(
            TAG,
            productFactory.getIdentifier() + " downloadStateObserver.downloadState=$downloadState"
        )
        // Read before dispatch because checkAndDispatchState overwrites state.downloadState.
        val oldDownloadState = state.downloadState
        checkAndDispatchState(downloadState!!, -1, -1, -1L)
        // Example: 10003 followed by 10005 shows the guide, but 10004 followed by 10005 does not.
        val shouldShowInstallGuide = oldDownloadState == 10003
                && state.isInstalled()
                && ProductFactory.getCurrent() == productFactory
                && ActivityStack.getInstance().isAppForeground()
        if (shouldShowInstallGuide) {
            // Persists the flag that refreshAndCheckDownloaded requires before it reports
            // anything.
            AppEnv.getInstance().gameApkInstallGuideShown.setValue(true)
            val activity = ActivityStack.getInstance().getTopActivity()
            if (activity != null && activity is FragmentActivity && !activity.isFinishing) {
                showInstallGuideDialog(activity)
            }
        }
    }

    /**
     * Must run before the installer is launched so the package-added broadcast is not missed.
     */
    private fun registerInstallReceiver() {
        val filter = IntentFilter()
        // Without the package data scheme the package-added actions do not match this filter.
        filter.addDataScheme("package")
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        BaseApp.sApp.registerReceiver(installReceiver, filter)
        installReceiverRegistered = true
        CbgApp.registerApplicationLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * Listens to both Wi-Fi enable and Wi-Fi connection changes; the receiver checks the actual
     * connection itself.
     */
    private fun registerNetworkReceiver() {
        val filter = IntentFilter()
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
        filter.addAction("android.net.wifi.STATE_CHANGE")
        BaseApp.sApp.registerReceiver(myNetworkReceiver, filter)
    }

    /**
     * Always tracks a misc action with the old and new states; old is -1 on the first change.
     */
    private fun logDownloadStateChange(oldDownloadState: Int, newDownloadState: Int) {
        var setupEvent = ""
        val statisticAction = Action("misc", "", true)
        statisticAction.put("misc_type", "download_state_change")
        statisticAction.put("old_state", oldDownloadState.toString())
        statisticAction.put("new_state", newDownloadState.toString())
        TrackerManager.getInstance().track(statisticAction)
        when {
            (oldDownloadState == 10004 || oldDownloadState == 10000) && newDownloadState == 10003 -> {
                setupEvent = ""
            }
            oldDownloadState == 10003 && newDownloadState == 10004 -> {
                setupEvent = ""
            }
            oldDownloadState == 10003 && newDownloadState == 10005 -> {
                setupEvent = ""
            }
        }
        if (!TextUtils.isEmpty(setupEvent)) {
            logSetupEvent(setupEvent)
        }
    }

    private fun logSetupEvent(event: String) {
        val action = Action("package_download_setup_log", "", true)
        action.put("event", event)
        addDevStateParams(action)
        TrackerManager.getInstance().track(action)
    }

    /**
     * Adds installState, its name from the manager table and all extraParams to the given action.
     */
    fun addDevStateParams(action: Action) {
        val deviceApkState = state
        action.put("dev_game_apk_install_state", "" + deviceApkState.installState)
        action.put("dev_game_apk_install_state_desc", deviceApkState.getStateDesc())
        action.putAll(deviceApkState.extraParams)
    }

    /**
     * Does nothing for a Context that is not a FragmentActivity, so no state or progress updates
     * arrive for it.
     */
    private fun observeDownloadState(context: Context) {
        if (context is FragmentActivity) {
            GameApkDownloadManager.observeDownloadState(context, productFactory, downloadStateObserver)
            GameApkDownloadManager.observeDownloadProgress(context, productFactory, downloadProgressObserver)
        }
    }

    /**
     * Each argument uses -1 as "no update", and progress also ignores 0; fields are compared with
     * the current snapshot, and listeners run synchronously only if at least one changed.
     */
    private fun checkAndDispatchState(
        downloadState: Int,
        progress: Int,
        installState: Int,
        showTime: Long
    ) {
        var dispatchChanged = false
        // Example: installState 3 arriving while state.installState is 2 counts as a change; 3
        // arriving again later is ignored.
        if (installState != -1 && installState != state.installState) {
            dispatchChanged = true
            // These checks see the previous installState because the new value is stored only
            // below.
            if (state.isTipAllowedForScene("")
                || state.isTipAllowedIdle("")
            ) {
                if (installState == 3) {
                    logSetupEvent("")
                    HandlerUtil.getMainHandler().post { CbgApp.unRegisterApplicationLifecycleCallbacks(getLifecycleCallbacks()) }
                    Logger.info(TAG, "")

                    // delete package on install success
                    GameApkDownloadManager.deleteDownloadedApk(productFactory)
                    Logger.info(TAG, "删除已下载安装包")
                }
            }
            // extraParams is cleared and refilled only on install-state changes, so it keeps the
            // parameters from the last install transition.
            state.installState = installState

            state.extraParams.clear()
            val extraParams: Map<String, String>? =
                GameApkDownloadManager.getExtraParams(productFactory)
            if (extraParams != null) {
                state.extraParams.putAll(extraParams)
            }
        }
        // Comparison uses the raw value, so after 10001 has been stored as 10003 a later raw 10001
        // counts as a change again and logs 10003 to 10003.
        if (downloadState != -1 && downloadState != state.downloadState) {
            dispatchChanged = true
            Logger.info(TAG, "checkAndDispatchGameDownloadState.downloadState=$downloadState")
            // raw states 10001 and 10002 are stored as 10003 and 10004
            val stateName = when (downloadState) {
                10001 -> {
                    10003
                }
                10002 -> {
                    10004
                }
                else -> downloadState
            }

            // Logged before the store so the tracking action carries both the old and the new
            // value.
            logDownloadStateChange(state.downloadState, stateName)

            state.downloadState = stateName
        }
        // Progress is stored even when no download is active; the check below then asks for a
        // resync.
        if (progress != 0 && progress != -1 && progress != state.progress) {
            dispatchChanged = true
            state.progress = progress
            // Progress while not in 10003 means the snapshot is behind, so a full updateApkState
            // is scheduled 100 ms later on the main thread.
            if (state.downloadState != 10003) {
                Logger.warn(TAG, "有进度回调，但是当前不是下载中状态？ 触发一次状态检查")
                // 进度回调但是没有下载中？
                HandlerUtil.getMainHandler().postDelayed({ updateApkStateDelayed(this) }, 100L)
            }
        }
        // Only markDownloadTipsShown and updateApkState pass a show time; everything else passes
        // -1.
        if (showTime != -1L && showTime != state.lastShowTime) {
            dispatchChanged = true
            state.lastShowTime = showTime
        }
        if (!dispatchChanged) {
            return
        }
        // Runs on the caller's thread, in registration order; a listener that adds a listener
        // during this loop would modify the list while it is iterated.
        for (stateListener: WeakReference<(ApkInstallState) -> Unit> in listeners) {
            stateListener.get()?.invoke(state)
        }
    }

    private fun updateApkStateDelayed(thiz: GameApkDownloadHelper) {
        thiz.updateApkState()
    }

    /**
     * Without any network it only warns; on mobile data it turns smart download on and offers an
     * immediate download; on Wi-Fi it downloads at once.
     */
    fun startSmartDownloadOrPrompt(context: Context) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtil2.showWarning(context, "无网络，请开启网络连接")
            return
        }
        if (!NetworkUtils2.isWifiConnected(context)) {
            // Turned on before the dialog, so closing it without choosing still leaves the Wi-Fi
            // receiver armed.
            productFactory.getSettings().smartDownload.turnOn()
            registerNetworkReceiver()
            val packageGameInfo =
                PackageGameInfoStore.getGameInfo(productFactory)
            val sizeDesc = packageGameInfo?.sizeDesc
            DialogUtil.createBuilder(context)
                .setTitle("智能下载已开启")
                .setMessage("将在连接WIFI后，自动下载游戏\n如需使用移动网络下载，可以点击立即下载\n（预计消耗" + sizeDesc + "")
                .setButtonOrientation(1)
                .setMessageGravity(0)
                .setButtonProvider(VerticalButtonProvider())
                .setPositiveButton(
                    "") { dialog, which ->
                    onSmartDownloadConfirm(
                        context,
                        this, dialog, which
                    )
                }
                .setNegativeButton(
                    "取消智能下载") { dialog, which ->
                    onSmartDownloadCancel(
                        this, dialog, which
                    )
                }
                .setCloseIcon(R.drawable.icon_dialog_right_top_close, null).create().show()
        } else {
            startApkDownload(context, true)
        }
    }

    /**
     * Order matters: the receiver and lifecycle callback must be active before installApk hands
     * control to the system installer.
     */
    fun startSmartDownload(context: Context) {
        registerInstallReceiver()
        logSetupEvent("")
        GameApkDownloadManager.installApk(context, productFactory)
    }

    /**
     * Suppresses tips for every product in this process, persists the time for later sessions, and
     * pushes it to listeners through lastShowTime.
     */
    fun markDownloadTipsShown() {
        val currentTimeMillis = System.currentTimeMillis()
        ApkInstallState.setTipsSuppressed(true)
        AppEnv.getInstance().gameApkTipsShowTime.setValue(currentTimeMillis)
        checkAndDispatchState(-1, -1, -1, currentTimeMillis)
    }

    fun refreshAndCheckDownloaded(): Boolean {
        // Returns false, without refreshing, until the install guide flag has been set by
        // onDownloadStateChanged.
        if (!AppEnv.getInstance().gameApkInstallGuideShown.isEnabled()) {
            return false
        }
        updateApkState()
        return state.isInstalled()
    }

    /**
     * The context must be a FragmentActivity; any other Context fails at the cast.
     */
    fun showInstallGuideDialog(context: Context) {
        val productContext = productFactory.getProductContext()
        GameApkInstallGuideDialog(productContext).show((context as FragmentActivity).supportFragmentManager, null)
    }

    fun resetDownloadTask() {
        GameApkDownloadManager.resetDownloadTask(productFactory)
    }

    /**
     * Attaches the observers on each call, but adds the listener only if an equal lambda is not
     * already held.
     */
    fun addStateListener(context: Context, listener: (ApkInstallState) -> Unit) {
        observeDownloadState(context)
        var abort = false
        for (stateListener: WeakReference<(ApkInstallState) -> Unit> in listeners) {
            if (stateListener.get() == listener) {
                abort = true
            }
        }
        if (!abort) {
            listeners.add(WeakReference(listener))
        }
    }

    /**
     * Needs a scene that allows a tip and a state that is waiting or failed; a FragmentActivity
     * context is required for the cast.
     */
    fun showDownloadGuideIfNeeded(context: Context, scene: String) {
        val deviceApkState = state
        if (!deviceApkState.isTipAllowedIdle(scene) && !deviceApkState.isTipAllowedForScene(
                scene
            )
        ) {
            return
        }
        if (deviceApkState.isWaiting()
            || deviceApkState.isFailed()
        ) {
            val dialog = GameApkDownloadGuideDialog()
            dialog.show((context as FragmentActivity).supportFragmentManager, null)
        }
    }

    /**
     * The install guide URL from remote config is passed to the button provider as its scene, and
     * retry calls startSmartDownload again.
     */
    fun showInstallFailDialog(context: Context) {
        val remoteConfig = productFactory.getRemoteConfig()
        val appInstallLogConfig = remoteConfig.gameApkInstallConfig.getValue()
        val scene = appInstallLogConfig.getInstallGuideUrl()
        DialogUtil.createBuilder(context).setTitle(productFactory.getGameName() + "")
            .setMessage("")
            .setCloseIcon(R.drawable.icon_dialog_right_top_close, null)
            .setButtonProvider(InstallFailButtonProvider(context, scene, this))
            .setCancelable(true)
            .setPositiveButton(
                "") { dialog, which -> onInstallRetryClick(context, this, dialog, which) }
            .setNegativeButton("", null)
            .create().show()
    }

    fun hasGameInfo(): Boolean {
        return PackageGameInfoStore.getGameInfo(productFactory) != null
    }

    /**
     * Unlike initialize, this does not set observing while game info is missing, so it can be
     * called repeatedly until the info appears.
     */
    fun initObserversIfReady(context: Context) {
        if (observing) {
            return
        }
        if (PackageGameInfoStore.getGameInfo(productFactory) != null) {
            observing = true
            observeDownloadState(context)
        }
    }

    /**
     * Adds feedback and install-guide links above the dialog's standard vertical buttons and
     * records a failure exposure event.
     */
    class InstallFailButtonProvider(
        private val context: Context,
        private val scene: String?,
        private val helper: GameApkDownloadHelper
    ) : VerticalButtonProvider() {

        /**
         * Inflates the extra layout into the container, shows each link only when it has content,
         * then lets the base class build the normal buttons inside buttonContainer.
         */
        override fun createButtons(container: ViewGroup, builder: DialogUtil.Builder) {
            val binding: LayoutGameApkDownloadInstallFailButtonBottomBinding =
                LayoutGameApkDownloadInstallFailButtonBottomBinding.inflate(
                    LayoutInflater.from(context), container, true
                )
            TrackEvent.GAME_APK_INSTALL_FAIL_FEEDBACK.bindClick(binding.tvFeedback)
            TrackEvent.GAME_APK_INSTALL_GUIDE.bindClick(binding.tvInstallGuide)

            val exposureView: ExposureView = binding.exposureView
            val exposureItem = ExposureTracker.createExposureAction("package_setup_failed_exposure", "")
            // Takes the state parameters from the helper that the product context returns, not
            // from the helper passed to this provider.
            helper.productFactory.getProductContext().getGameApkDownloadHelper().addDevStateParams(exposureItem)
            exposureView.setExposureAction(exposureItem)
            ExposureTracker.checkExposure(binding.exposureView, 500L)

            // An empty or null install guide URL hides the guide link; an empty feedback reason
            // list hides the feedback link.
            ViewUtil.setVisible(binding.tvInstallGuide, !TextUtils.isEmpty(scene))
            ViewUtil.setVisible(
                binding.tvFeedback,
                !CollectionUtils.isEmpty(helper.productFactory.getConfig().getGameApkConfig().getFeedbackReasons().getItems())
            )

            // The divider is shown only when both links are visible, and the whole extra area is
            // hidden when neither is.
            if (ViewUtil.isVisible(binding.tvFeedback)
                || ViewUtil.isVisible(binding.tvInstallGuide)
            ) {
                if (!(ViewUtil.isVisible(binding.tvFeedback)
                            && ViewUtil.isVisible(binding.tvInstallGuide))
                ) {
                    ViewUtil.setVisible(binding.divider, false)
                }
            } else {
                ViewUtil.setVisible(binding.buttonLayoutExtra, false)
            }
            binding.tvInstallGuide.setOnClickListener { v: View ->
                onInstallGuideClick(
                    v
                )
            }
            binding.tvFeedback.setOnClickListener { v: View -> onFeedbackClick(v) }
            super.createButtons(binding.buttonContainer, builder)
            // Without a binding from the base class, the padding change below is skipped.
            val normalBuilder =
                getButtonBinding() ?: return

            // hide spaces below buttons
            normalBuilder.root.setPadding(normalBuilder.root.paddingLeft, normalBuilder.root.paddingTop,
                normalBuilder.root.paddingRight, 0)
            normalBuilder.bottomSpace.visibility = View.GONE
        }

        /**
         * Opens the install guide with the URL held in scene.
         */
        private fun onInstallGuideClick(v: View) {
            EntranceNavigator.openInstallGuide(context, helper.productFactory, scene)
        }

        /**
         * The context must be a FragmentActivity; any other Context fails at the cast.
         */
        private fun onFeedbackClick(v: View) {
            GameApkInstallFailFeedbackDialog(helper.productFactory).show(
                (context as FragmentActivity).supportFragmentManager,
                null
            )
        }
    }

    companion object {
        const val TAG = "GameApkDownloadHelper"
        /**
         * Minimum gap in milliseconds between two unforced refreshStateThrottled runs.
         */
        const val REFRESH_WAIT_TIME = 250L
    }
}
