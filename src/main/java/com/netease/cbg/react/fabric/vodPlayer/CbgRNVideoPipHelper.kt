/*
 * Moves the player's root view out of its React parent into a floating, rounded, draggable window
 * on the activity's decor view, and back again. enterPip records the view's current size, detaches
 * it, resizes it to a frame computed by VideoSize and shifts it with negative margins so the
 * smaller window crops it around the centre. exitPip hides the window, re-attaches the view to the
 * parent captured at construction and restores the recorded size through TextBlock. The window is
 * built on the first enter and afterwards only toggled between VISIBLE and GONE. Its touch
 * handling drags it between the title and bottom bars and snaps it horizontally to the nearer side
 * on release.
 */
package com.netease.cbg.react.fabric.vodPlayer

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.facebook.react.bridge.ReactContext
import com.netease.cbg.R
import com.netease.cbg.fragment.EquipVideoFragment
import com.netease.cbgbase.widget.RoundFrameLayout
import kotlin.math.abs
import layout.TextBlock
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.tracker.TrackerManager
import util.ActivityUtil
import com.netease.cbgbase.utils.DensityUtil
import viewutil.ViewTintUtil

/**
 * 画中画相关逻辑
 */
class CbgRNVideoPipHelper(
    private val reactContext: ReactContext,
    private val playerHelper: CBGVodPlayerViewHelper,
) {

    /**
     * Set by enterPip from the view's current size and applied again by exitPip; both stay 0 until
     * the first enter.
     */
    private var savedWidth = 0
    private var savedHeight = 0
    /**
     * Null until the first enterPip, then kept and reused, so a null value means the window has
     * never been shown.
     */
    private var pipLayout: PipFrameLayout? = null

    /**
     * The binding root must already have a parent when the helper is built, because this non-null
     * cast fails otherwise; this parent is where exitPip puts the view back.
     */
    private val parentGroup = playerHelper.getBinding().root.parent as ViewGroup

    /**
     * Null when the current context is not an Activity or its decor view is not a FrameLayout; in
     * that case enterPip and exitPip return at once.
     */
    private val decorFrame =
        (ActivityUtil.getCurrentContext(reactContext) as? Activity)?.window?.decorView as? FrameLayout

    private val titleBarHeight = DensityUtil.dp2px(56).toFloat()// 56 头部bar

    private val bottomBarHeight = DensityUtil.dp2px(50).toFloat()// 50 底部bar

    private val edgeMargin = DensityUtil.dp2px(10).toFloat()// pip距离边缘间距

    private val pipTopOffset = DensityUtil.dp2px(188).toFloat()// pip初始纵向偏移

    /**
     * Computed on first access from the ratio reported at that moment and never recomputed; NONE
     * means there is no locking, so it is only for single-thread use.
     */
    private val videoSizeLazy = lazy(LazyThreadSafetyMode.NONE) {
        VideoSize(playerHelper.getVideoRatio())
    }

    private val videoSize by videoSizeLazy

    /**
     * False both before the window exists and while it is GONE.
     */
    private fun isPipShowing(): Boolean {
        return pipLayout != null && pipLayout?.visibility == View.VISIBLE
    }

    fun exitPip() {
        if (decorFrame == null) return
        if (isPipShowing()) {
            // The window is only hidden, not removed, so a later enterPip can show it again.
            pipLayout!!.visibility = View.GONE
            playerHelper.onPipExit()
            (playerHelper.getBinding().root.parent as? ViewGroup)?.removeView(playerHelper.getBinding().root)
            playerHelper.getBinding().controlLayout.visibility = View.VISIBLE
            parentGroup.addView(playerHelper.getBinding().root)
            val kylinVideo = playerHelper.getBinding().root
            // enterPip overwrote the view's layout params with the pip frame size, so the pre-pip
            // size is pushed back here.
            TextBlock.INSTANCE.updateSize(reactContext, kylinVideo, savedWidth, savedHeight)// 更新尺寸
        }
    }

    fun enterPip() {
        if (decorFrame == null) return
        if (!isPipShowing()) {
            // The first call creates the window and adds it to the decor view; later calls only
            // make the existing window visible again.
            if (pipLayout == null) {
                pipLayout = createPipLayout()
                decorFrame.addView(pipLayout)
            } else {
                pipLayout!!.visibility = View.VISIBLE
            }
            // 记录进入pip前的尺寸，退出时恢复
            savedWidth = playerHelper.getBinding().root.width
            savedHeight = playerHelper.getBinding().root.height
            // The view has to be detached before it is added to the window below.
            parentGroup.removeView(playerHelper.getBinding().root)
            playerHelper.getBinding().controlLayout.visibility = View.GONE
            val kylinVideo = playerHelper.getBinding().root
            val lp = kylinVideo.layoutParams
            lp.width = videoSize.frameWidth
            lp.height = videoSize.frameHeight
            // The negative margins move the oversized frame up or left by half of the cropped
            // excess, so the window shows its centre.
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.setMargins(
                    -videoSize.horizontalOffset,
                    -videoSize.verticalOffset,
                    0,
                    0,
                )
            }
            kylinVideo.layoutParams = lp
            // 重新添加到pip layout中
            pipLayout?.refreshMuteIcon()
            // Index 0 puts the video beneath the close and mute buttons that the window already
            // holds.
            pipLayout?.addView(playerHelper.getBinding().root, 0)
        }
    }

    /**
     * The window is as large as the cropped content size. END gravity and the 10dp margins start
     * it at the right side.
     */
    private fun createPipLayout(): PipFrameLayout {
        val layout = PipFrameLayout(reactContext)
        layout.layoutParams = FrameLayout.LayoutParams(videoSize.contentWidth, videoSize.contentHeight)
            .apply {
                gravity = Gravity.END
                setMargins(
                    edgeMargin.toInt(),
                    edgeMargin.toInt(),
                    edgeMargin.toInt(),
                    edgeMargin.toInt()
                )
            }
        layout.setBackgroundColor(Color.TRANSPARENT)
        // Vertical start is the title bar plus the initial offset, less the edge margin: 56 + 188
        // − 10 = 234dp.
        layout.y = (titleBarHeight + pipTopOffset - edgeMargin.toInt())
        return layout
    }

    /**
     * Works out the video frame size and the smaller window that crops it, both from the ratio,
     * read as width over height.
     */
    inner class VideoSize(private val videoRatio: Float) {
        // 视频视图宽度
        val frameWidth: Int
        // 视频视图高度
        val frameHeight: Int
        // 内容宽度（裁剪后）
        val contentWidth: Int
        // 内容高度
        val contentHeight: Int
        // 水平偏移
        val horizontalOffset: Int
        // 垂直偏移
        val verticalOffset: Int

        init {
            val targetHeight: Int
            val targetWidth: Int
            var cropWidth: Int
            var cropHeight: Int
            // Example for ratio 2.0: height 153dp, width 306dp, crop width 153 × 16/9 ≈ 272dp,
            // horizontal offset (306 − 272) / 2 = 17dp. A ratio of exactly 1 takes the else branch
            // and gives a 117dp square with no crop.
            if (videoRatio > 1) {
                // 宽视频 固定高度
                targetHeight = DensityUtil.dp2px(153)
                targetWidth = (targetHeight * videoRatio).toInt()
                // 宽于16:9时按16:9裁剪
                cropWidth = targetWidth
                cropHeight = targetHeight
                if (videoRatio > 16f / 9) {
                    cropWidth = (targetHeight * (16f / 9)).toInt()
                }
                frameWidth = targetWidth
                frameHeight = targetHeight
            } else {
                // 窄视频 固定宽度
                targetWidth = DensityUtil.dp2px(117)
                // Example for ratio 0.5: width 117dp, height 234dp, crop height 117 / (9/16) =
                // 208dp, vertical offset (234 − 208) / 2 = 13dp.
                targetHeight = (targetWidth / videoRatio).toInt()
                // 窄于9:16时按9:16裁剪
                cropHeight = targetHeight
                cropWidth = targetWidth
                if (videoRatio < 9f / 16) {
                    cropHeight = (targetWidth / (9f / 16)).toInt()
                }
                frameWidth = targetWidth
                frameHeight = targetHeight
            }
            // Only the axis that was cropped gets an offset, equal to half the cut-off length; the
            // other offset is 0.
            horizontalOffset = if (videoRatio > 1) ((targetWidth - cropWidth) / 2f).toInt() else 0
            verticalOffset =
                if (videoRatio <= 1) ((targetHeight - cropHeight) / 2f).toInt() else 0
            contentWidth = cropWidth
            contentHeight = cropHeight
        }
    }

    /**
     * The floating window itself: rounded corners, a close button at the top end, a mute button at
     * the bottom end, and drag and snap on touch.
     */
    private inner class PipFrameLayout(context: Context) : RoundFrameLayout(context) {
        private var lastRawX = 0f
        private var lastRawY = 0f
        /**
         * Hold the movement of the latest MOVE event, not the total distance since DOWN.
         */
        private var deltaX = 0f
        private var deltaY = 0f
        private var dragging = false
        private val closeButton = ImageView(context)
        private val muteButton = ImageView(context)
        private val muteContainer = FrameLayout(context)
        /**
         * Float.MAX_VALUE marks that no click has recorded a position yet.
         */
        private var savedTranslationX: Float = Float.MAX_VALUE
        private var savedTranslationY: Float = Float.MAX_VALUE

        init {
            setCornerRadius(DensityUtil.dp2px(16).toFloat())
            setupChildViews(this)
            // Setting a click listener makes the layout clickable, so super.onTouchEvent fires
            // this on a tap that was not a drag. The translation is recorded before the helper is
            // told.
            setOnClickListener {
                savedTranslationX = translationX
                savedTranslationY = translationY
                playerHelper.onPipClick()
            }
        }

        private fun setupChildViews(layout: FrameLayout) {
            // 关闭按钮
            closeButton.setImageResource(R.drawable.icon_video_pip_close)
            closeButton.layoutParams = FrameLayout.LayoutParams(
                DensityUtil.dp2px(20),
                DensityUtil.dp2px(20)
            ).apply {
                gravity = Gravity.END
                setMargins(
                    DensityUtil.dp2px(8),
                    DensityUtil.dp2px(8),
                    DensityUtil.dp2px(8),
                    DensityUtil.dp2px(8)
                )
            }
            // Order: the helper is told before closing, the view is moved back, the event is
            // tracked, and then the helper is told the close is done.
            closeButton.setOnClickListener {
                playerHelper.onPipClosing()
                exitPip()
                TrackerManager.getInstance().track(TrackEvent.PIP_CLOSE_CLICK)
                playerHelper.onPipClosed()
            }
            ViewTintUtil.setTint(closeButton, Color.WHITE)
            layout.addView(closeButton)
            // 静音按钮背景
            muteContainer.setPadding(
                DensityUtil.dp2px(8),
                DensityUtil.dp2px(8),
                DensityUtil.dp2px(8),
                DensityUtil.dp2px(8)
            )
            muteContainer.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dp2px(30)
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.END
            }
            // 静音按钮
            muteButton.layoutParams = FrameLayout.LayoutParams(
                DensityUtil.dp2px(20),
                DensityUtil.dp2px(20)
            ).apply {
                gravity = Gravity.CENTER_VERTICAL or Gravity.END
            }
            // Toggles mute, redraws the icon from the new state and stores that state in
            // EquipVideoFragment.
            muteButton.setOnClickListener {
                playerHelper.setMute(!playerHelper.isMute())
                refreshMuteIcon()
                EquipVideoFragment.setMuteState(playerHelper.isMute())
                TrackerManager.getInstance().track(TrackEvent.PIP_MUTE_CLICK)
            }
            // Sets the first icon from the player's mute state before the button is shown.
            refreshMuteIcon()
            muteContainer.addView(muteButton)
            layout.addView(muteContainer)
        }

        fun refreshMuteIcon() {
            val muteResId =
                if (playerHelper.isMute()) R.drawable.icon_video_pip_mute else R.drawable.icon_video_pip_unmute
            muteButton.setImageResource(muteResId)
        }

        /**
         * Takes every touch away from the children, so taps and drags over the video reach this
         * layout. Touches inside the close button or the mute area are left to those views. ev.x
         * and ev.y are in this layout's coordinates, the same space as the children's bounds.
         */
        override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
            if (ev == null) return super.onInterceptTouchEvent(ev)
            val x = ev.x
            val y = ev.y
            val inClosePanel =
                x >= closeButton.left && x <= closeButton.right && y >= closeButton.top && y <= closeButton.bottom
            val inMutePanel =
                x >= muteContainer.left && x <= muteContainer.right && y >= muteContainer.top && y <= muteContainer.bottom
            return !inClosePanel && !inMutePanel
        }

        override fun onTouchEvent(event: MotionEvent?): Boolean {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                    dragging = false
                }

                // lastRaw is updated on every move, so the 3px threshold is checked for each
                // event's step, not the total distance.
                MotionEvent.ACTION_MOVE -> {
                    deltaX = event.rawX - lastRawX
                    deltaY = event.rawY - lastRawY
                    moveBy(deltaX, deltaY)
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                    // 拖动阈值判断（避免误触）
                    if (abs(deltaX) > 3 || abs(deltaY) > 3) {
                        dragging = true
                    }
                }

                // Snapping runs on every release, even a tap. After a drag, returning true skips
                // super, so no click fires.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // 吸边
                    snapToEdge()
                    if (dragging) {
                        deltaX = 0f
                        deltaY = 0f
                        dragging = false
                        return true
                    }
                }
            }
            // Because the layout is clickable, super returns true for DOWN, which keeps MOVE and
            // UP coming to this view.
            return super.onTouchEvent(event)
        }

        /**
         * 拖动pip，并限制在可见区域内
         */
        private fun moveBy(deltaX: Float, deltaY: Float) {
            // 以decorView作为边界容器
            val frameLayout: FrameLayout = decorFrame ?: return
            // X is kept between the edge margins of the decor view. Y is kept between the title
            // bar and the bottom bar, less the window's own height.
            val pip: View = pipLayout ?: return
            val minX = edgeMargin
            val maxX = frameLayout.width - pip.width - edgeMargin
            val newX: Float = when {
                pip.x + deltaX < minX -> minX
                pip.x + deltaX > maxX -> maxX
                else -> pip.x + deltaX
            }
            val minY = titleBarHeight + edgeMargin
            val maxY = frameLayout.height - bottomBarHeight - edgeMargin
            val newY = when {
                pip.y + deltaY < minY -> minY
                // Example: decor height 2000, bottom bar 150 and margin 30 give maxY 1820, so a
                // 400-tall window can go no lower than y 1420.
                pip.y + deltaY > maxY - pip.height -> 1f * (maxY - pip.height)
                else -> pip.y + deltaY
            }
            pip.x = newX
            pip.y = newY
        }

        /**
         * 吸边
         */
        private fun snapToEdge() {
            val frameLayout: FrameLayout = decorFrame ?: return
            val pip: View = pipLayout ?: return
            // centerX is the left position that would centre the window. Example: width 1080 and
            // window 300 give 390, so a window at x 500 goes to 1080 − 300 − margin.
            val centerX = frameLayout.width / 2 - pip.width / 2
            val targetX = if (pip.x > centerX) {
                frameLayout.width - pip.width - edgeMargin
            } else {
                edgeMargin
            }
            // Only x is animated, over 100ms; y keeps the value the drag left.
            pip.animate()
                .x(targetX)
                .setDuration(100)
                .start()
        }
    }
}
