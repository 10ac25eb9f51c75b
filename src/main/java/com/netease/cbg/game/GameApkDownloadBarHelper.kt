/*
 * Drives the game APK download bar: it inflates the bar layout, keeps it in step with the install
 * state of the GameApkDownloadHelper that productFactory2 supplies, and handles its confirm and
 * delete buttons. Construction runs bindListeners, which registers two event handlers, the click
 * handlers and a state listener, then does a first refresh. Every state change, marquee toggle or
 * advertise update goes through refreshDownloadBar, which decides visibility, fills texts from
 * remote strings and styles the button for the installed, downloading, failed or idle case. The
 * instance state shared across these paths is the pulse AnimatorSet, the one-off install tip
 * popup, marqueeVisible, scene and closeListener, which is told when the bar is dismissed or may
 * not show today.
 */
package com.netease.cbg.game

import android.animation.AnimatorSet
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.netease.cbg.common.ProductFactory as ProductFactory2
import com.netease.cbg.databinding.DialogViewRetainDownloadCpsBinding
import com.netease.cbg.databinding.LayoutGameApkDownloadBarBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.cbgbase.utils.ViewUtils
import com.netease.xyqcbg.activities.HomeActivity
import com.netease.cbg.R
import exposure.ExposureTracker as ListScroller
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.setting.AppConfigSetting as AppEnv
import com.netease.cbg.tracker.action.Action
import com.netease.cbg.game.DownloadTipPopup as TipUtil
import com.netease.cbgbase.setting.item.BooleanSetting as BooleanPref

/**
 * 游戏apk下载底bar
 */
class GameApkDownloadBarHelper(layoutGameApkDownloadBarBinding: LayoutGameApkDownloadBarBinding, private var productFactory2: ProductFactory2?, scene: String) :
    AbsViewHolder(layoutGameApkDownloadBarBinding.root) {
    /**
     * Public view binding; refreshDownloadBar rewrites its texts, backgrounds and visibility on
     * each state change.
     */
    val binding: LayoutGameApkDownloadBarBinding = layoutGameApkDownloadBarBinding
    /**
     * Pulse animation on the confirm button; non-null while started, and reset to null by
     * cancelAnimation so startButtonAnimation can start a fresh one.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Install tip popup; it is never cleared after dismissal, so this instance shows the tip at
     * most once.
     */
    private var popupWindow: PopupWindow? = null

    //跑马灯是否可见（可见时隐藏底bar）
    private var marqueeVisible = false
    /**
     * Notified when today's tip rules hide the bar and when the user closes the retention dialog
     * with its negative button.
     */
    private var closeListener: CloseListener? = null

    /**
     * Scene key passed to the state's tip checks; changing it does not refresh the bar, and the
     * new value takes effect on the next refresh.
     */
    var scene: String = scene
        set(value) {
            val thunder = thunder
            // When the companion thunder is set and ThunderUtil.canDrop accepts the call,
            // ThunderUtil.dropVoid (or drop, for methods with a result) handles it and the normal
            // body is skipped; otherwise canTrace runs and the body follows. Most methods here
            // repeat this guard with their own number.
            if (thunder != null && ThunderUtil.canDrop(arrayOf(value), arrayOf<Class<*>>(String::class.java), this, thunder, false, 6056)) {
                ThunderUtil.dropVoid(arrayOf(value), arrayOf<Class<*>>(String::class.java), this, thunder, false, 6056)
                return
            }
            ThunderUtil.canTrace(6056)
            field = value
        }

    /**
     * Kept as a field so the same function object is handed to addStateListener; each state pushed
     * by the download helper is forwarded to refreshDownloadBar, guarded by listenerThunder.
     */
    private val listener = object : (GameApkDownloadHelper.ApkInstallState) -> Unit {
        override fun invoke(gameApkState: GameApkDownloadHelper.ApkInstallState) {
            val thunder = listenerThunder
            if (thunder != null && ThunderUtil.canDrop(arrayOf(gameApkState), arrayOf(GameApkDownloadHelper.ApkInstallState::class.java), this, thunder, false, 6073)) {
                ThunderUtil.dropVoid(arrayOf(gameApkState), arrayOf(GameApkDownloadHelper.ApkInstallState::class.java), this, listenerThunder, false, 6073)
                return
            } else {
                ThunderUtil.canTrace(6073)
                refreshDownloadBar(gameApkState)
                return
            }
        }
    }

    /**
     * Wiring happens at construction, so a helper obtained from create is already listening and
     * showing the current state.
     */
    init {
        bindListeners()
    }

    /**
     * 启动按钮動畫
     */
    private fun startButtonAnimation() {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls(0), null, this, thunder, false, 6057)) {
            ThunderUtil.dropVoid(arrayOfNulls(0), null, this, thunder, false, 6057)
            return
        } else {
            ThunderUtil.canTrace(6057)
            // Returning while the pulse runs keeps repeated refreshes from restarting it;
            // otherwise any stopped set is cleared before a new one is stored.
            if (animatorSet?.isRunning == true) {
                return
            }
            cancelAnimation()
            animatorSet = ButtonAnimator.startPulse(binding.btnConfirm)
            return
        }
    }

    /**
     * Builds the downloading or failed button background: a translucent full-width layer with a
     * left-clipped copy on top whose width follows the clamped progress.
     */
    private fun buildProgressBackground(state: GameApkDownloadHelper.ApkInstallState, view: View): Drawable {
        val thunder = thunder
        if (thunder != null) {
            val clsArr = arrayOf<Class<*>>(GameApkDownloadHelper.ApkInstallState::class.java, View::class.java)
            if (ThunderUtil.canDrop(arrayOf(state, view), clsArr, this, thunder, false, 6062)) {
                return ThunderUtil.drop(arrayOf(state, view), clsArr, this, GameApkDownloadBarHelper.thunder, false, 6062) as Drawable
            }
        }
        ThunderUtil.canTrace(6062)
        // Layer sizes need real dimensions; before layout, a plain background is returned and
        // applyDrawableWhenLaidOut re-runs the refresh 100 ms later.
        if (view.width == 0 || view.height == 0) {
            //view还未布局时
            view.postDelayed({ applyDrawableWhenLaidOut(view, this) }, 100)

            val normalDrawable = ColorHelper.getDrawable(R.drawable.gradient_cps_download_bar_progress_background)
            return normalDrawable!!
        }
        val drawables = mutableListOf<Drawable>()
        val normalDrawable = ColorHelper.getDrawable(R.drawable.gradient_cps_download_bar_progress_background)
        val drawable = normalDrawable!!
        // 180 of 255 dims the base layer so the clipped fill on top reads as progress.
        drawable.alpha = 180
        drawables.add(drawable)

        //slice
        val selectedDrawable = ColorHelper.getDrawable(R.drawable.gradient_cps_download_bar_progress_background)!!
        // mutate gives the clip layer its own drawable state, and ClipDrawable anchored LEFT
        // reveals only the left part.
        val sliceDrawable = ClipDrawable(selectedDrawable.mutate(), Gravity.LEFT, ClipDrawable.HORIZONTAL)
        val clampedProgress = state.getClampedProgress()
        // ClipDrawable levels span 0 to 10000; a clamped progress of 40 gives 10000 * 0.4 = 4000,
        // so the left 40% of the fill is drawn.
        sliceDrawable.level = (10000 * (clampedProgress / 100f)).toInt()
        drawables.add(sliceDrawable)
        val layerDrawable = LayerDrawable(drawables.toTypedArray())
        // Each layer is sized to the button so the clip fraction maps onto the button's full
        // width.
        for (i in drawables.indices) {
            layerDrawable.setLayerSize(i, view.width, view.height)
        }
        layerDrawable.setBounds(0, 0, view.width, view.height)
        return layerDrawable
    }

    /**
     * 停止按钮动画
     */
    private fun cancelAnimation() {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls(0), null, this, thunder, false, 6058)) {
            ThunderUtil.dropVoid(arrayOfNulls(0), null, this, thunder, false, 6058)
            return
        } else {
            ThunderUtil.canTrace(6058)
            // Listeners are removed before cancel so no end or cancel callbacks fire for the
            // stopped set.
            animatorSet?.removeAllListeners()
            animatorSet?.cancel()
            animatorSet = null
            return
        }
    }

    fun bindListeners() {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls(0), null, this, thunder, false, 6059)) {
            ThunderUtil.dropVoid(arrayOfNulls(0), null, this, thunder, false, 6059)
            return
        } else {
            ThunderUtil.canTrace(6059)
            // On an advertise update the current state is re-read and the bar redrawn, since
            // remote texts may have changed.
            register("advertise_update") { _: String ->
                productFactory2?.getGameApkDownloadHelper()?.state?.let { refreshDownloadBar(it) }
            }
            // Stores the marquee flag before refreshing; while it is true, refreshDownloadBar
            // hides the bar.
            register("key_home_marquee_visible") { visible: Boolean? ->
                marqueeVisible = visible!!
                productFactory2?.getGameApkDownloadHelper()?.state?.let { refreshDownloadBar(it) }
            }
            binding.btnConfirm.setOnClickListener {
                val productFactory2 = productFactory2
                if (productFactory2 != null) {
                    val state = productFactory2.getGameApkDownloadHelper().state
                    // The click depends on the state at click time: installed shows the install
                    // guide and tracks installClick, downloading resets the download task, and
                    // anything else tracks downloadClick and starts or prompts the download.
                    if (state.isInstalled()) {
                        //已安装
                        productFactory2.getGameApkDownloadHelper().showInstallGuideDialog(mContext)
                        TrackerManager.getInstance().track(TrackEvent.installClick.clone())
                    } else if (state.isInstalling()) {
                        //下载中
                        productFactory2.getGameApkDownloadHelper().resetDownloadTask()
                    } else {
                        //未安装时，点击触发下载
                        TrackerManager.getInstance().track(TrackEvent.downloadClick.clone())
                        productFactory2.getGameApkDownloadHelper().startSmartDownloadOrPrompt(mContext)
                    }
                }
            }
            // The delete icon does not hide the bar directly; it opens a retention dialog whose
            // buttons decide what happens.
            binding.ivDelete.setOnClickListener {
                val gameApkDownloadHelper = productFactory2?.getGameApkDownloadHelper()
                val state = gameApkDownloadHelper?.state
                // Upgrade type means the state allows the tip for this scene; it selects the
                // remote text holder message as the dialog body.
                val isUpgradeType = productFactory2 != null && state != null && state.isTipAllowedForScene(scene)

                val gameApkDownloadHelper2 = productFactory2?.getGameApkDownloadHelper()
                val state2 = gameApkDownloadHelper2?.state
                val isDownloadType = (productFactory2 != null && state2 != null && state2.isInstalling())

                // The positive button shows the confirm button's current text only when neither
                // downloading nor upgrade type applies; otherwise its title is empty.
                val title: CharSequence = if (isDownloadType) {
                    ""
                } else {
                    if (isUpgradeType) "" else binding.btnConfirm.text
                }
                var normalStringSpannable: SpannableString = SpannableUtil.createSpan("", 13, color = ColorHelper.getColor(
                    R.color.colorPrimaryNew1))

                if (isUpgradeType) {
                    // A missing factory, product info, detail info or text holder falls back to an
                    // empty body text.
                    val remoteString = productFactory2?.productInfo?.detailInfo
                        ?.getTextHolder()?.text ?: ""
                    normalStringSpannable = if (remoteString.isNotEmpty()) {
                        SpannableString(remoteString)
                    } else {
                        SpannableString("")
                    }
                }
                val dialogBuilder = DialogUtil.builder(mContext)

                val contentBinding =
                    DialogViewRetainDownloadCpsBinding.inflate(LayoutInflater.from(mContext), null, false)
                contentBinding.tvRetainUserDownloadCpsTips.text = normalStringSpannable
                val contentView = contentBinding.root
                val cps = isDownloadType
                // The content view is wrapped with 20 dp padding on two sides before being set on
                // the dialog.
                dialogBuilder.setContentView(ViewUtils.wrapWithPadding(contentView, ViewUtils.Padding(0, 0, DensityUtil.dpToPx(20), DensityUtil.dpToPx(20))))
                    .setPositiveButton(title) { _, _ ->
                        if (!cps) {
                            // Reuses the confirm button's click path, so the positive button acts
                            // like a confirm tap on the state at that moment.
                            binding.btnConfirm.performClick()
                        }
                    }
                    .setNegativeButton("") { _, _ ->
                        productFactory2?.getGameApkDownloadHelper()?.markDownloadTipsShown()
                        // While downloading, the toast says the download continues and only the
                        // bar is hidden; either way the tips are marked shown and closeListener is
                        // told.
                        if (cps) {
                            ToastUtil2.showToast(mContext, "下载流程保留，仅隐藏小黄条")
                        }
                        closeListener?.onClose()
                    }.setCloseIcon(
                        R.drawable.icon_dialog_right_top_close,
                        null
                    )
                    .create().show()
            }
            val productFactory2 = productFactory2
            // Without a factory there is no state to follow, so the inner layout is hidden and no
            // state listener is added.
            if (productFactory2 == null) {
                binding.layoutInner.visibility = View.GONE
                return
            }
            productFactory2.getGameApkDownloadHelper().addStateListener(mContext, listener)
            // The first refresh uses the current state so the bar is right before the first change
            // arrives.
            refreshDownloadBar(productFactory2.getGameApkDownloadHelper().state)
        }
    }

    /**
     * 刷新底bar
     */
    private fun refreshDownloadBar(state: GameApkDownloadHelper.ApkInstallState) {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf(state), arrayOf(GameApkDownloadHelper.ApkInstallState::class.java), this, thunder, false, 6060)) {
            ThunderUtil.dropVoid(arrayOf(state), arrayOf(GameApkDownloadHelper.ApkInstallState::class.java), this, thunder, false, 6060)
            return
        }
        ThunderUtil.canTrace(6060)
        // A null factory leaves the bar as it is, without hiding it.
        val productFactory2 = productFactory2 ?: return
        //跑马灯出现优先展示跑马灯，不展示底bar
        if (marqueeVisible) {
            binding.layoutInner.visibility = View.GONE
            return
        }
        // When today's tip rules refuse, the bar is hidden and closeListener is told; the scene
        // and idle check below hides without notifying.
        if (!state.canTodayShowDownloadTips(productFactory2, scene)) {
            binding.layoutInner.visibility = View.GONE
            closeListener?.onClose()
        } else {
            if (!state.isTipAllowedForScene(scene) && !state.isTipAllowedIdle(scene)) {
                binding.layoutInner.visibility = View.GONE
                return
            }
            binding.layoutInner.visibility = View.VISIBLE
            val isUpgrade = state.isTipAllowedForScene(scene)
            var bindingTitle = "${productFactory2.productName}"
            var bindingDescription = "未安装官服导致您无法登录所购角色"
            var bindingButton = ""
            var titleKey = "not_install_title"
            var descKey = "not_install_desc"
            var btnKey = "not_install_button"
            // Upgrade swaps both the fallback texts and the remote keys, so upgrade and
            // not-installed copy are looked up separately.
            if (isUpgrade) {
                bindingTitle = "${productFactory2.productName}"
                bindingDescription = "未更新官服有可能存在部分功能缺失"
                bindingButton = ""
                titleKey = "upgrade_title"
                descKey = "upgrade_desc"
                btnKey = "upgrade_button"
            }
            when (val productInfo = productFactory2.productInfo) {
                null -> {}
                else -> {
                    when (val detailInfo = productInfo.detailInfo) {
                        null -> {}
                        else -> {
                            // Each remote lookup gets the current value as its default, and a null
                            // result becomes empty.
                            bindingTitle = detailInfo.getRemoteString(productFactory2, titleKey, bindingTitle) ?: ""
                            bindingDescription = detailInfo.getRemoteString(productFactory2, descKey, bindingDescription) ?: ""
                            bindingButton = detailInfo.getRemoteString(productFactory2, btnKey, bindingButton) ?: ""
                        }
                    }
                }
            }
            // Any empty text hides the bar. Because the button fallback is empty, the bar stays
            // only when the remote lookup supplies a button text.
            if (TextUtils.isEmpty(bindingTitle) || TextUtils.isEmpty(bindingDescription) || TextUtils.isEmpty(bindingButton)) {
                binding.layoutInner.visibility = View.GONE
                return
            } else {
                // A title containing "font" goes to ImageRequest.load for tvText instead of being
                // set as text.
                if (bindingTitle.contains("font")) {
                    ImageRequest.load(bindingTitle).into(binding.tvText)
                } else {
                    binding.tvText.text = SpannableUtil.createSpan(bindingTitle, 3, color = Color.parseColor(""))
                }
                binding.tvDesc.text = bindingDescription
                binding.btnConfirm.text = bindingButton
                binding.btnConfirm.alpha = 1f
                binding.btnConfirm.setTextColor(Color.parseColor(""))
                binding.btnConfirm.background =
                    ColorHelper.getDrawable(R.drawable.gradient_cps_download_bar_progress_background)
                // The pulse starts for every visible state here; the downloading branch below
                // cancels it straight away.
                startButtonAnimation()
            }

            // The old exposure action is cleared first so a state that sets none does not keep the
            // previous one.
            binding.exposureView.setExposureAction(null)
            val action: Action?
            if (state.isInstalled()) {
                //已安装
                binding.btnConfirm.text = ""
                // Installed: exposure is reported as package setup, and the install tip popup may
                // be scheduled.
                action = ListScroller.createExposureAction("package_setup_exposure", "")
                scheduleTipPopup()
            } else if (state.isInstalling()) {
                //下载中
                cancelAnimation()

                binding.btnConfirm.setTextColor(Color.parseColor(""))
                binding.btnConfirm.alpha = 0.9f
                binding.btnConfirm.text = ""
                // Downloading: the pulse stops, the button is dimmed to 0.9 and its background
                // shows progress; no exposure action is set.
                binding.btnConfirm.background = buildProgressBackground(state, binding.btnConfirm)

                action = null
            } else if (state.isFailed()) {
                binding.btnConfirm.text = ""
                binding.btnConfirm.background = buildProgressBackground(state, binding.btnConfirm)

                // Failed: the progress background stays and exposure carries the continue-download
                // location.
                action = ListScroller.createExposureAction("package_download_exposure", "")
                action.addParam("location", "game_apk_download_bar_continue_download")
            } else {
                action = ListScroller.createExposureAction("package_download_exposure", "")
                //需更新展示更新 位置参数
                if (state.isTipAllowedForScene(scene)) {
                    // Idle: the location tells upgrade apart from first download, using the same
                    // scene check as isUpgrade.
                    action.addParam("location", "game_apk_download_bar_upgrade")
                } else {
                    action.addParam("location", "game_apk_download_bar_download")
                }
            }
            if (action != null) {
                // Extra state parameters from the download helper are added only when an action
                // exists.
                this.productFactory2?.getGameApkDownloadHelper()?.addDevStateParams(action)
            }
            binding.exposureView.setExposureAction(action)
            if (binding.root.context is HomeActivity) {
                // In HomeActivity the exposure check is delayed by 300.
                binding.exposureView.setDelayCheckTime(300)
            }
            // Fades the bar in after each refresh that leaves it visible.
            ButtonAnimator.fadeInView(binding.layoutInner)
        }
    }

    /**
     * 延迟展示下载完成提示
     */
    private fun scheduleTipPopup() {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls(0), null, this, thunder, false, 6061)) {
            ThunderUtil.dropVoid(arrayOfNulls(0), null, this, thunder, false, 6061)
            return
        }
        ThunderUtil.canTrace(6061)
        // Shows only when the showInstallTip setting is true and no popup exists yet; the popup
        // appears 3000 ms later.
        val show = AppEnv.getInstance().showInstallTip
        if (show.value() && popupWindow == null) {
            binding.btnConfirm.postDelayed({ showPackageSetupTip(show) }, 3000)
        }
    }

    /**
     * Checks popupWindow again because several delayed posts may be queued by repeated refreshes.
     */
    private fun showPackageSetupTip(show: BooleanPref) {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf(this, show), arrayOf(GameApkDownloadBarHelper::class.java, BooleanPref::class.java), null, thunder, true, 6070)) {
            ThunderUtil.dropVoid(arrayOf(this, show), arrayOf(GameApkDownloadBarHelper::class.java, BooleanPref::class.java), null, thunder, true, 6070)
            return
        }
        ThunderUtil.canTrace(6070)
        if (popupWindow == null) {
            popupWindow = TipUtil.showTip(
                binding.exposureView,
                "已下载完成，点击开始安装，无需消耗流量",
                TipUtil.PopupConfig().apply {
                    showArrow = false
                    outsideTouchable = false
                    focusable = false
                    // Popup is shifted 12 dp left and fixed at 140 dp wide, with no arrow, focus
                    // or outside touch.
                    offsetX = -DensityUtil.dpToPx(12)
                    width = DensityUtil.dpToPx(140)
                })
            // Clearing the setting means scheduleTipPopup skips the tip from now on.
            show.setValue(false)
            // Auto-dismisses the tip after 3000 ms on the shared handler.
            HandlerUtil.getHandler().postDelayed({ dismissPopup() }, 3000)
        }
    }

    private fun dismissPopup() {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf(this), arrayOf<Class<*>>(GameApkDownloadBarHelper::class.java), null, thunder, true, 6069)) {
            ThunderUtil.dropVoid(arrayOf(this), arrayOf<Class<*>>(GameApkDownloadBarHelper::class.java), null, thunder, true, 6069)
            return
        }
        ThunderUtil.canTrace(6069)
        // Dismisses only; popupWindow keeps the instance, so the tip is not shown again from this
        // helper.
        popupWindow?.dismiss()
    }

    /**
     * Callback for the bar being closed or not allowed to show today; the owner decides what
     * closing means.
     */
    interface CloseListener {
        fun onClose()
    }

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    fun setCloseListener(closeListener: CloseListener?) {
        this.closeListener = closeListener
    }

    /**
     * Thunder fields used by the guards: thunder for instance methods, factoryThunder for create,
     * listenerThunder for the state listener.
     */
    companion object {
        @JvmStatic
        var thunder: Thunder? = null

        @JvmStatic
        var factoryThunder: Thunder? = null

        /**
         * Inflates the bar against viewGroup without attaching it, so the caller must add
         * binding.root itself.
         */
        fun create(viewGroup: ViewGroup, productFactory2: ProductFactory2?, scene: String): GameApkDownloadBarHelper {
            val thunder = factoryThunder
            return if (thunder != null && ThunderUtil.canDrop(arrayOf(viewGroup, productFactory2, scene), arrayOf(ViewGroup::class.java, ProductFactory2::class.java, String::class.java), this, thunder, false, 6072)) {
                ThunderUtil.drop(arrayOf(viewGroup, productFactory2, scene), arrayOf(ViewGroup::class.java, ProductFactory2::class.java, String::class.java), this, factoryThunder, false, 6072) as GameApkDownloadBarHelper
            } else {
                ThunderUtil.canTrace(6072)
                val binding: LayoutGameApkDownloadBarBinding = LayoutGameApkDownloadBarBinding.inflateGameApkDownloadBar(LayoutInflater.from(viewGroup.context), viewGroup, false)
                GameApkDownloadBarHelper(binding, productFactory2, scene)
            }
        }

        @JvmStatic
        private var listenerThunder: Thunder? = null

        /**
         * Runs 100 ms after buildProgressBackground met an unlaid-out view; a refresh redraws the
         * button with the real size.
         */
        @JvmStatic
        private fun applyDrawableWhenLaidOut(view: View, helper: GameApkDownloadBarHelper) {
            val thunder2 = thunder
            if (thunder2 != null && ThunderUtil.canDrop(arrayOf(view, helper), arrayOf(View::class.java, GameApkDownloadBarHelper::class.java), null, thunder2, true, 6071)) {
                ThunderUtil.dropVoid(arrayOf(view, helper), arrayOf(View::class.java, GameApkDownloadBarHelper::class.java), null, thunder, true, 6071)
                return
            }
            ThunderUtil.canTrace(6071)
            // If the width is still 0 it stops and schedules no further retry.
            if (view.width == 0) {
                return
            }
            // Re-reads the current state rather than the one that was being drawn, so a newer
            // state wins.
            helper.productFactory2?.getGameApkDownloadHelper()?.state?.let { helper.refreshDownloadBar(it) }
        }
    }
}
