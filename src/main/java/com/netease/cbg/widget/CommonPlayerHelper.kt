/*
 * Wraps a VideoPlayer in an inflated player layout inside a fragment's container, and drives the
 * cover, play button, mute toggle, seek bar, highlight dots and tracking from that player. The
 * init block wires everything together: player state changes and progress callbacks feed
 * updateProgress and the tracking methods, while seek bar drag callbacks switch between a compact
 * bottom bar and an enlarged bar with a time popup. Play time is measured by pairing
 * updatePlayTime(false) at each start or resume with updatePlayTime(true) at each pause, end or
 * release, and trackPlayStatus reports the total on "quit". An activity lifecycle callback pauses
 * and resumes playback with the hosting activity, and release must be called to unregister it and
 * free the player.
 */
package com.netease.cbg.widget

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import videoplayer.VideoPlayer

import com.netease.cbg.BaseApp
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutCommonCbgPlayerBinding
import com.netease.cbg.fragment.EquipVideoFragment
import com.netease.cbg.helper.CbgVideoPipHelper
import com.netease.cbg.models.Equip
import com.netease.cbg.module.video.feed.VideoFeedFragment
import com.netease.cbg.module.video.feed.VideoHighlightPoint
import com.netease.cbg.module.video.feed.VideoHighlightPointAttribute
import com.netease.cbgbase.common.Logger
import com.netease.cbgbase.common.SimpleActivityLifecycleCallbacks
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.NetworkUtils2
import com.netease.cbgbase.utils.ScreenUtil
import com.netease.cbgbase.utils.ToastUtil2

import productui.ProductUiHelper

import playerstate.StateListener

import config.AppEnv

import params.paramMap

import uikit.DensityUtil
import uikit.ViewUtil

import com.netease.cbg.tracker.TrackerManager

import com.netease.cbg.tracker.action.TrackEvent
import traceevent.VideoStatusAction

import image.ImageLoader

import trace.Action

import com.netease.cbg.skin.ColorHelper

import java.util.Locale

import playercallback.PlayerListener

/**
 * Constructing the helper inflates the layout into container, registers lifecycle callbacks and
 * reports "open"; playback starts later through autoPlayIfAllowed, playWithAutoPlay or the play
 * button.
 */
class CommonPlayerHelper(
    fragment: Fragment,
    container: ViewGroup,
    videoInfo: Equip.VideoInfo,
    listener: MuteListener?,
    videoList: List<Equip.VideoInfo>?,
    equip: Equip?
) {
    private val fragment: Fragment = fragment
    val container: ViewGroup = container
    private val videoInfo: Equip.VideoInfo = videoInfo
    private val listener: MuteListener? = listener
    private val videoList: List<Equip.VideoInfo>? = videoList
    private val equip: Equip? = equip
    private val context: Context = fragment.requireContext()
    val binding: LayoutCommonCbgPlayerBinding
    /**
     * Starts from the video's declared duration and is replaced by the player's duration on each
     * updateProgress call; the seek popup and the highlight positions divide by it.
     */
    private var durationMs: Long = videoInfo.durationMs
    /**
     * Last status sent to the tracker; trackPlayStatus uses it to drop a repeated status and any
     * "quit" that does not follow a "play".
     */
    private var currentStatus: String = ""
    /**
     * The container's context, compared by identity with each activity in the lifecycle callbacks
     * so that only the hosting activity's events act on this player.
     */
    private val activityContext: Context
    private val pipHelper: CbgVideoPipHelper
    /**
     * Highlight dots shown along the compact bar while no drag is in progress.
     */
    private val progressDots: MutableList<View> = ArrayList<View>()
    /**
     * Larger highlight markers, one per dot, shown only while the seek bar is being dragged.
     */
    private val progressMarkers: MutableList<View> = ArrayList<View>()
    private val lifecycleCallbacks: SimpleActivityLifecycleCallbacks
    /**
     * Width divided by height of the video; for example, 1080 by 1920 gives 0.5625, which selects
     * the taller 350dp layout.
     */
    var aspectRatio: Float = 0f
        private set

    private val player: VideoPlayer
    private val seekListener: SeekBar.OnSeekBarChangeListener

    private var playListener: PlayStateListener? = null
    private var controlsListener: ControlsListener? = null
    /**
     * lastTickTime is the timestamp of the last updatePlayTime call, and playDuration is the
     * milliseconds accumulated since the last "quit" report.
     */
    private var lastTickTime = 0L
    private var playDuration = 0L
    private var fullScreenDuration = 0L
    private var autoPlay = false
    /**
     * Set when the immersive feed is launched so the next resume of the activity skips automatic
     * resumption; it is cleared on every resume of the hosting activity.
     */
    private var returnFromPip = false
    /**
     * True only when the lifecycle callback paused a playing video, so a video the user paused is
     * not restarted on return.
     */
    private var pausedByLifecycle = false
    var muted = false
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while it is set, progress
     * callbacks leave the seek bar alone, and only a drag can trigger the highlight vibration.
     */
    private var seeking = false


    interface PlayStateListener {
        fun onPlayStateChanged(isStateEnded: Boolean)
    }

    interface ControlsListener {
        fun onControlsVisibilityChanged(visible: Boolean)
    }

    interface MuteListener {
        fun onMuteChanged(isMuted: Boolean)
    }

    init {
        val inflater = LayoutInflater.from(container.getContext())
        this.binding = LayoutCommonCbgPlayerBinding.inflate(inflater, container, true)

        this.activityContext = container.getContext()
        this.pipHelper = CbgVideoPipHelper(this)
        this.lifecycleCallbacks = object : SimpleActivityLifecycleCallbacks() {
            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                // The callbacks are registered on the whole application, so events from other
                // activities are ignored here.
                if (activityContext != activity) {
                    return
                }
                BaseApp.sApp.unregisterActivityLifecycleCallbacks(this)
            }

            override fun onActivityPaused(activity: Activity) {
                super.onActivityPaused(activity)
                if (activityContext != activity) {
                    return
                }
                // Only a playing video is paused and flagged, which leaves a user-paused video
                // untouched when the activity returns.
                if (isPlaying) {
                    pausedByLifecycle = true
                    pausePlayback()
                }
            }

            override fun onActivityResumed(activity: Activity) {
                super.onActivityResumed(activity)
                if (activityContext != activity) {
                    return
                }
                // Resuming needs both the flag and the paused state, so nothing happens if the
                // video ended or was restarted meanwhile; when returnFromPip is true, the flag is
                // consumed without resuming.
                if (pausedByLifecycle && isPaused) {
                    pausedByLifecycle = false
                    if (!this@CommonPlayerHelper.returnFromPip) {
                        resumePlayback()
                    }
                }
                this@CommonPlayerHelper.returnFromPip = false
            }
        }
        // Registration happens only for an activity context, which matches the identity checks in
        // the callbacks.
        if (activityContext is Activity) {
            BaseApp.sApp.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        }

        /**
         * 1.2. 此处的aspectRatio 为视频的宽高比。竖屏视频此处小于1，横屏视频大于1
         */
        val videoWidth = videoInfo.width
        val videoHeight = videoInfo.height
        this.aspectRatio = videoWidth.toFloat() / videoHeight

        /**
         * 画中画组件
         */
        pipHelper.attach()

        // 1. 设置宽高系数
        val ratioType =
            if (equip?.product == "xyq" && videoInfo.video_type == 10) 101 else -1
        binding.cbgMediaView.setAspectRatioType(ratioType)

        // 2. 创建播放器并绑定播放View
        player = VideoPlayer(container.getContext())
        player.setPlayerView(binding.cbgMediaView)
        player.setStateListener(object : StateListener {
            override fun onStateChanged(state: Int) {
                // Every state is stored in the companion's playerState, which all instances of
                // this class share.
                playerState = state
                // 4: 播放中；6: 播放结束
                when (state) {
                    4 -> {
                        binding.ivVideoCover.setVisibility(View.GONE)
                    }

                    // When playback ends, the play interval is closed, "quit" is reported if
                    // "play" was the last status, the listener receives true and
                    // picture-in-picture is reset.
                    6 -> {
                        updatePlayTime(true)
                        trackPlayStatus("quit")
                        playListener?.onPlayStateChanged(true)
                        pipHelper.resetPip(false)
                    }
                }
            }
        })

        // 3. 设置listener，相关播放状态
        player.setPlayerListener(object : PlayerListener {
            override fun onProgress(durationMills: Long, percent: Int, bufferMills: Long) {
                // Skipped during a drag so the player's progress does not move the thumb under the
                // user's finger.
                if (!seeking) {
                    updateProgress()
                }
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                super.onError(errorCode, errorMsg)
                // 上报错误信息
                val params = paramMap {
                    put("error_code", errorCode.toString())
                    put("error_msg", errorMsg)
                    put("video_url", videoInfo.video_url)
                    put("error_scene", "equip_detail")
                }
                TrackerManager.getInstance().traceEvent("cbg_player_error", "", params)
            }
        })

        /**
         * 5. 进度条、点击事件
         */
        val highlightPointAttribute =
            videoInfo.getAttribute<VideoHighlightPointAttribute>(VideoHighlightPointAttribute::class.java)
        // Posted so it runs after layout, when the bottom bar's hit rectangle and width are known.
        binding.layoutBottomControl.post(Runnable { installSeekTouchListener() })

        seekListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar, progress: Int, fromUser: Boolean
            ) {
                Logger.debug("dtt", "onProgressChanged $progress")
                // Example: durationMs 120000, progress 50 and max 100 give 60000, shown as
                // "01:00"; this also runs for programmatic progress changes, so the popup stays in
                // step.
                val nowTime =
                    durationMs * seekBar.getProgress() / seekBar.getMax()
                binding.tvMiddlePopNowTime.setText(formatTime(nowTime))
                if (!seeking) {
                    return
                }
                if (highlightPointAttribute == null || highlightPointAttribute.highlightPointList.isEmpty()) {
                    return
                }
                // 拖动到高光点时震动一次
                for (point in highlightPointAttribute.highlightPointList) {
                    // Scales the highlight time to a 0..100 value and compares it with progress
                    // directly; point_time 30 with durationMs 120000 gives 25, so the vibration
                    // fires only when the thumb lands on exactly 25.
                    val pointProgress = (point.point_time * 1000.0 / durationMs * 100).toInt()
                    Logger.debug(
                        "dtt",
                        "point  $pointProgress"
                    )
                    if (progress == pointProgress) {
                        val vibrator = (context
                            .getSystemService(Context.VIBRATOR_SERVICE)) as Vibrator
                        vibrator.vibrate(60)
                        // Returns after the first match, so one progress value vibrates at most
                        // once.
                        return
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seeking = true
                showSeekPreview(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seeking = false
                applySeekProgress(seekBar)
            }
        }

        // 6. 加载封面
        if (videoInfo.video_cover_url == null || videoInfo.video_cover_url!!.isEmpty()) {
            binding.ivVideoCover.setVisibility(View.GONE)
        } else {
            binding.ivVideoCover.setVisibility(View.VISIBLE)
            ImageLoader.getInstance()
                .load(binding.ivVideoCover, videoInfo.video_cover_url)
        }

        // 7. 设置相关UI
        if (ProductUiHelper.isExposureTypeSpi(ProductFactory.getCurrent())) {
            binding.videoContainer
                .setBackground(
                    ContextCompat.getDrawable(context, R.drawable.equip_detail_video_blur_image)
                )
            // Square area: the height is set to the screen width.
            val height = ScreenUtil.getScreenWidth(context)
            // The cast expects the container to hand out LinearLayout.LayoutParams, as a
            // LinearLayout does, because the binding was attached to it.
            var params = binding.root.getLayoutParams() as LinearLayout.LayoutParams
            params.height = height
            binding.root.setLayoutParams(params)
        } else if (aspectRatio < 1.0f) {
            val params = binding.root.getLayoutParams()
            params.height = DensityUtil.dp2px(350)
            binding.root.setLayoutParams(params)
        }

        // 播放按钮
        binding.ivPlay.setOnClickListener(View.OnClickListener { view: View? ->
            TrackerManager.getInstance().trace(view, TrackEvent.VIDEO_PLAY)
            // The idle and ended states both start the URL from the beginning with autoPlay
            // cleared; the paused state resumes; any other state is ignored.
            if (isPlayerIdle) {
                playUrl(videoInfo.video_url)
            } else if (isStateEnded) {
                playUrl(videoInfo.video_url)
            } else if (isPaused) {
                resumePlayback()
            }
        })

        // 视频区域点击
        binding.cbgMediaView.setOnClickListener(View.OnClickListener { view: View? ->
            TrackerManager.getInstance().trace(view, TrackEvent.VIDEO_FULL_SCREEN)
            // While the play icon is showing, a tap on the video acts as the play button.
            if (ViewUtil.isVisible(binding.ivPlay)) {
                binding.ivPlay.performClick()
            } else {
                //进入沉浸式
                returnFromPip = true
                // The position and the playing flag are stored in videoInfo before it is
                // serialized, so the feed receives them in its JSON.
                videoInfo.setCurrentPlayTime(player.getCurrentPosition())
                videoInfo.setShouldContinuePlay(isPlaying)
                VideoFeedFragment.launchForResult(
                    fragment,
                    "equip_detail",
                    JsonUtils.toJson(videoInfo),
                    550,
                    Bundle().apply {
                        putBoolean(
                            "KEY_SHOULD_REMEMBER_PASS_IN_VIDEO_PLAY_STATUS",
                            true
                        )
                        putBoolean(
                            "KEY_IS_FROM_EQUIP_DETAIL",
                            true
                        )
                        putBoolean(
                            "KEY_IS_VIDEO_MUTE",
                            muted
                        )
                        putParcelable(
                            "KEY_EQUIP",
                            equip
                        )
                        // indexOf gives -1 when this video is not in the list; 0 is used only when
                        // there is no list.
                        putInt(
                            "KEY_CURRENT_HORIZONTAL_POSITION",
                            videoList?.indexOf(videoInfo) ?: 0
                        )
                    },
                    videoList
                )
            }
        })

        binding.layoutVideoMuteControl.setOnClickListener(View.OnClickListener { view: View? ->
            TrackerManager.getInstance().traceClick(view, TrackEvent.VIDEO_MUTE)
            // 设置静音
            applyMuteState(!muted)
            // The picture-in-picture icon is refreshed after the mute state changes.
            pipHelper.refreshIcon()
        })

        binding.sbCcPlayer
            .setOnSeekBarChangeListener(seekListener)

        //上报视频打开
        trackPlayStatus("open")

        // 设置渐变色
        applyGradientBackground()
        // Posted for the same reason as the touch listener: the dots need the seek bar's width and
        // the compact bar's height after layout.
        binding.layoutBottomControl.post(Runnable {
            showHighlightPoints(
                highlightPointAttribute?.highlightPointList
            )
        })
    }

    val isStateEnded: Boolean
        get() = player.getState() == 6

    /**
     * Makes the bottom controls unclickable and hides them; enableInteraction reverses exactly
     * these three changes.
     */
    fun disableInteraction() {
        binding.cbgMediaView.setClickable(false)
        binding.layoutBottomControl.setClickable(false)
        binding.layoutBottomControl.setVisibility(View.GONE)
    }

    fun enableInteraction() {
        binding.cbgMediaView.setClickable(true)
        binding.layoutBottomControl.setClickable(true)
        binding.layoutBottomControl.setVisibility(View.VISIBLE)
    }

    fun clickMediaView() {
        binding.cbgMediaView.performClick()
    }

    /**
     * These properties treat state 5 as paused, 4 as playing, 6 as ended and 0 as idle.
     */
    val isPaused: Boolean
        get() = player.getState() == 5

    val isPlaying: Boolean
        get() {
            return player.getState() == 4
        }

    /**
     * Stores, shows, applies and broadcasts the mute state; startPlayback and resumePlayback call
     * it with the current value to reapply it to the player.
     */
    fun applyMuteState(state: Boolean) {
        muted = state
        binding.ivVideoMuteControl.setImageResource(if (state) R.drawable.icon_video_mute_state else R.drawable.icon_video_unmute_state)
        player.setMute(state)
        if (listener != null) {
            listener.onMuteChanged(state)
        }
    }

    /**
     * Closes the current play interval before pausing; the play icon is made visible through the
     * main handler.
     */
    fun pausePlayback() {
        updatePlayTime(true)
        player
            .pause()
        HandlerUtil.getMainHandler().post(Runnable { showPlayIcon() })
    }

    fun updateProgress() {
        // The duration is refreshed from the player on every call, and the check below also keeps
        // a position past the end from being drawn.
        durationMs = player.getDuration()
        val elapsed: Long = player.getCurrentPosition()
        // 防止总时长查询错误异常
        if (durationMs > 0 && elapsed < durationMs) {
            // Example: max 100, elapsed 30000 and durationMs 120000 give 25 on both seek bars.
            val sbProgress = binding.sbCcPlayer!!.getMax() * elapsed / durationMs
            binding.sbCcPlayer!!.setProgress(sbProgress.toInt())
            binding.sbCcPlayerBottom.setProgress(sbProgress.toInt())
        }
    }

    /**
     * Unregisters the callbacks, closes the play interval only if the video is playing, reports
     * "quit" (dropped unless "play" was last) and frees the player.
     */
    fun release() {
        BaseApp.sApp.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        if (isPlaying) {
            updatePlayTime(true)
        }
        trackPlayStatus("quit")
        player.release()
    }

    /**
     * Recomputes the root height with the same rules as construction, plus 200dp for landscape
     * videos, and forces full width.
     */
    fun updateLayoutSize() {
        val params = binding.root.getLayoutParams()
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        if (ProductUiHelper.isExposureTypeSpi(ProductFactory.getCurrent())) {
            params.height = ScreenUtil.getScreenWidth(context)
        } else if (aspectRatio < 1.0f) {
            params.height = DensityUtil.dp2px(350)
        } else {
            params.height = DensityUtil.dp2px(200)
        }

        binding.root.setLayoutParams(params)
    }

    fun resumePlayback() {
        // Starts a new play interval, so the paused time is not counted.
        updatePlayTime(false)
        applyMuteState(muted)
        binding.ivPlay.setVisibility(View.GONE)
        player.resume()
    }

    fun setPlayListener(listener: PlayStateListener) {
        this.playListener = listener
    }

    fun setControlsListener(listener: ControlsListener) {
        this.controlsListener = listener
    }

    fun autoPlayIfAllowed() {
        if (shouldAutoPlay(context, videoInfo)) {
            playWithAutoPlay()
        }
    }

    fun playWithAutoPlay() {
        autoPlay = true
        startPlayback(videoInfo.video_url)
    }

    /**
     * A null URL does nothing, not even tracking; otherwise the play icon is hidden, "play" is
     * reported, a new interval starts and the mute state is reapplied before the player starts at
     * seekTo milliseconds.
     */
    private fun startPlayback(url: String?, seekTo: Long = 0L) {
        if (url == null) {
            return
        }
        binding.ivPlay.setVisibility(View.GONE)
        trackPlayStatus("play")
        updatePlayTime(false)
        applyMuteState(muted)
        player.play(url, seekTo)
    }

    private fun playUrl(url: String?) {
        autoPlay = false
        startPlayback(url)
    }

    /**
     * With shouldResume, the video restarts from position; otherwise only the position moves,
     * after a 50 ms delay, and the seek bar is refreshed, leaving the play state as it was.
     */
    fun playFromPosition(position: Long, shouldResume: Boolean) {
        if (shouldResume) {
            startPlayback(videoInfo.video_url, position)
        } else {
            HandlerUtil.getMainHandler().postDelayed(Runnable {
                player.seekTo(position)
                updateProgress()
            }, 50)
        }
        pipHelper.resetPip(shouldResume)
    }

    /**
     * 累计播放时长：accumulate 为 true 时把上次计时点到现在的时间计入播放时长
     */
    private fun updatePlayTime(accumulate: Boolean) {
        // Example: lastTickTime 1000 and now 4000 with accumulate true add 3000 ms to
        // playDuration; with false, the elapsed time is dropped and only the start point moves.
        val currentTimeMillis = System.currentTimeMillis()
        if (accumulate) {
            playDuration += currentTimeMillis - lastTickTime
        }
        lastTickTime = currentTimeMillis
    }

    /**
     * 将底部控制栏上的触摸事件转发给进度条
     */
    private fun installSeekTouchListener() {
        // The rectangle is captured once, when the listener is installed, in the parent's
        // coordinates.
        val seekRect = Rect()
        binding.layoutBottomControl.getHitRect(seekRect)
        // Every event is redirected to the vertical middle of that rectangle, so a touch anywhere
        // on the bottom bar drags the seek bar; the seek bar's handling result is returned as the
        // listener result.
        binding.layoutBottomControl.setOnTouchListener { _, event ->
            val y = (seekRect.top + seekRect.height() / 2).toFloat()
            val x = event.getX() - DensityUtil.dp2px(12)
            val maxX = binding.layoutBottomControl.getWidth() - DensityUtil.dp2px(24)
            // x is shifted left by 12dp and clamped to the range 0 to width minus 24dp; for
            // example, with 12dp equal to 36 px, a touch at x = 10 becomes -26 and is clamped to
            // 0.
            val clampedX = if (x < 0f) 0f else if (x > maxX) maxX.toFloat() else x
            val seekEvent = MotionEvent.obtain(
                event.getDownTime(), event.getEventTime(), event.getAction(), clampedX, y,
                event.getMetaState()
            )
            binding.sbCcPlayer.onTouchEvent(seekEvent)
        }
    }

    /**
     * Runs when a drag ends: it restores the dots, hides the markers, seeks, and switches back to
     * the compact bar.
     */
    private fun applySeekProgress(seekBar: SeekBar) {
        for (progressDot in progressDots) {
            progressDot.setVisibility(View.VISIBLE)
        }
        for (progressMarker in progressMarkers) {
            progressMarker.setVisibility(View.INVISIBLE)
        }
        // Example: progress 25 of max 100 with a 120000 ms duration gives 30000 ms.
        val targetTime =
            (seekBar.getProgress() * 1.0f / seekBar.getMax() * player.getDuration()).toLong()
        // An ended video is played again from the target time instead of seeking.
        if (isStateEnded) {
            startPlayback(videoInfo.video_url, targetTime)
        } else {
            // The paused state is read before seeking, and playback resumes after the seek only if
            // it was set.
            val paused = isPaused
            player.seekTo(targetTime)
            if (paused) {
                resumePlayback()
            }
            updateProgress()
        }
        binding.layoutMiddlePopTime.setVisibility(View.GONE)
        binding.sbCcPlayer.setVisibility(View.GONE)
        binding.sbCcPlayerBottom.setVisibility(View.VISIBLE)
        binding.layoutVideoMuteControl.setVisibility(View.VISIBLE)
        // The listener receives true because the compact controls are back.
        if (controlsListener != null) {
            controlsListener!!.onControlsVisibilityChanged(true)
        }
    }

    /**
     * Runs when a drag starts: it shows the enlarged bar, the time popup and the markers, hides
     * the mute button and the compact bar, and passes false to the listener.
     */
    private fun showSeekPreview(seekBar: SeekBar) {
        for (progressDot in progressDots) {
            progressDot.setVisibility(View.INVISIBLE)
        }
        for (progressMarker in progressMarkers) {
            progressMarker.setVisibility(View.VISIBLE)
        }
        binding.tvMiddlePopTotalTime.setText(formatTime(durationMs))
        binding.tvMiddlePopNowTime.setText(
            formatTime(durationMs * seekBar.getProgress() / seekBar.getMax())
        )
        binding.layoutMiddlePopTime.setVisibility(View.VISIBLE)
        binding.sbCcPlayer.setVisibility(View.VISIBLE)
        binding.layoutVideoMuteControl.setVisibility(View.GONE)
        binding.sbCcPlayerBottom.setVisibility(View.GONE)
        if (controlsListener != null) {
            controlsListener!!.onControlsVisibilityChanged(false)
        }
    }

    private fun formatTime(ts: Long): String {
        // Example: 3725000 ms is 3725 s, giving hours 1, minutes 2, seconds 5 and "01:02:05";
        // below an hour, 65000 ms gives "01:05".
        val totalSeconds = (ts / 1000).toInt()
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        val hours = totalSeconds / 3600
        if (hours > 0) {
            return String.format(
                Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds
            )
        } else {
            return String.format(
                Locale.CHINA, "%02d:%02d", minutes, seconds
            )
        }
    }

    /**
     * 添加高光点
     */
    private fun showHighlightPoints(
        highlightPoints: List<VideoHighlightPoint>?
    ) {
        // Previously added views are removed from the bar before new ones are added.
        if (progressDots.isNotEmpty()) {
            for (view in progressDots) {
                binding.layoutBottomControl.removeView(view)
            }
        }


        if (progressMarkers.isNotEmpty()) {
            for (view in progressMarkers) {
                binding.layoutBottomControl.removeView(view)
            }
        }

        if (highlightPoints.isNullOrEmpty()) {
            return
        }

        for (highlightPoint in highlightPoints) {
            // Negative times are skipped; every other point gets a hidden marker and a visible
            // dot, added in that order.
            if (highlightPoint.point_time < 0) {
                continue
            }
            var marker = createPointView(highlightPoint, true)
            marker.setVisibility(View.INVISIBLE)
            binding.layoutBottomControl.addView(marker)
            progressMarkers.add(marker)

            val dot = createPointView(highlightPoint, false)
            binding.layoutBottomControl.addView(dot)
            progressDots.add(dot)
        }
    }

    /**
     * 创建高光标点
     */
    private fun createPointView(
        point: VideoHighlightPoint, isMusk: Boolean
    ): View {
        // Uses the same 0..100 scaling as the drag check, truncated; for example, 30 with
        // durationMs 120000 gives 25.
        val progress =
            (point.point_time * 1000.0 / durationMs * 100).toInt()
        val pointView = View(context)
        // Markers are 8dp circles centred vertically; dots are as tall as the compact bar and sit
        // on its bottom edge.
        val size =
            if (isMusk) DensityUtil.dp2px(8) else binding.sbCcPlayerBottom.getHeight()

        val params: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(size, size)
        if (isMusk) {
            params.addRule(RelativeLayout.CENTER_VERTICAL)
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        // The start margin is the same fraction of the enlarged seek bar's width; for example, 25
        // with a 400 px bar gives 100 px.
        params.setMarginStart(
            (progress * 1.0 / 100.0 * binding.sbCcPlayer.getWidth()).toInt()
        )
        pointView.setLayoutParams(params)


        val dotDrawable: GradientDrawable = GradientDrawable()
        dotDrawable.setColor(Color.parseColor("#99FFFFFF"))
        dotDrawable.shape = GradientDrawable.OVAL
        dotDrawable.setSize(size, size)
        pointView.setBackground(dotDrawable)

        return pointView
    }

    private fun applyGradientBackground() {
        /**
         * 部分产品的 video_type 为 10 的视频使用不透明的渐变
         */
        var colors: IntArray? = null
        // Both branches build three stops that start transparent at the top; the opaque branch
        // ends fully black, and the other ends partly black.
        if (ProductFactory.getCurrent().useOpaqueVideoGradient() && videoInfo.video_type == 10) {
            colors = intArrayOf(
                ColorHelper.parseRgba("rgba(0, 0, 0, 0)"),
                ColorHelper.parseRgba("rgba(0, 0, 0, 1)"),
                ColorHelper.parseRgba("rgba(0, 0, 0, 1)")
            )

        } else {
            colors = intArrayOf(
                ColorHelper.parseRgba("rgba(0, 0, 0, 0)"),
                ColorHelper.parseRgba("rgba(0, 0, 0, 0.54)"),
                ColorHelper.parseRgba("rgba(0, 0, 0, 0.43)")
            )
        }

        binding.layoutBottomControl.setBackground(
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, colors
            )
        )
    }

    val isPlayerIdle: Boolean
        get() = player.getState() == 0

    private fun showPlayIcon() {
        binding.ivPlay.setVisibility(View.VISIBLE)
    }

    private fun trackPlayStatus(status: String) {
        // A repeated status is dropped, and "quit" is dropped unless the last report was "play",
        // so an open followed by a quit reports nothing.
        if (status == currentStatus) {
            return
        }
        if (currentStatus != "play" && status == "quit") {
            return
        }

        currentStatus = status
        val action: Action = VideoStatusAction()
        action.putAll((videoInfo.traceParams))
        action.put("video_status", status)
        action.put("video_play_type", 1.toString())
        // On "quit", the accumulated times are sent and then reset, so the next play starts
        // counting from zero.
        if (status == "quit") {
            action.put("video_rt", playDuration.toString())
            action.put("full_screen_video_rt", fullScreenDuration.toString())

            // An ended video reports its full declared duration, or -1 when it has none; otherwise
            // the player's current position is reported.
            if (isStateEnded) {
                if (videoInfo.duration != null) {
                    action.put("quit_time", videoInfo.durationMs.toString())
                } else {
                    action.put(
                        "quit_time",
                        "-1"
                    )
                }
            } else {
                action.put(
                    "quit_time",
                    player.getCurrentPosition().toString()
                )
            }
            // play_finish is 0 when the player is in the ended state and 1 otherwise.
            action.put(
                "play_finish", ((if (isStateEnded) 0 else 1).toString())
            )
            playDuration = 0
            fullScreenDuration = 0
        }
        if (status == "quit" || status == "play") {
            action.put("auto_play", ((if (autoPlay) 1 else 0).toString()))
        }
        TrackerManager.getInstance()
            .trace(
                container,
                action
            )
    }

    companion object {

        /**
         * Last state seen by any instance's state listener; because it is in the companion object,
         * all instances share it.
         */
        var playerState: Int = 0

        /**
         * 判断当前是否应自动播放
         * 判断标准：
         * ①App设置
         * ②视频自身的 auto_play 设置
         */
        fun shouldAutoPlay(
            context: Context, videoInfo: Equip.VideoInfo? = null
        ): Boolean {
            // Example: with setting 1 on mobile data, a video whose auto_play is -1 returns false
            // and one with auto_play 1 returns true; setting 2 returns false whatever the video
            // says.
            val item = AppEnv.getInstance().videoAutoPlay.value
            // 关，返回false
            if (item == 2) {
                return false
            }

            // 视频自身指定了是否自动播放
            if ((videoInfo != null) && (videoInfo.auto_play >= 0)) {
                // A non-negative auto_play on the video overrides app settings 0 and 1.
                return videoInfo.auto_play != 0
            }

            // 0 始终自动播放，1 仅在 WiFi 下自动播放
            if ((item == 0) || (item == 1 && NetworkUtils2.isWifi(
                    context
                ))
            ) {
                return true
            }

            return false
        }
    }

    /**
     * On each broadcast, shows the mobile-data toast if this player is playing on a mobile network
     * and EquipVideoFragment.hasShownGuide is false, then sets that flag.
     */
    inner class NetworkChangeReceiver :
        BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if ((NetworkUtils2.isMobileNetwork(
                    context
                )) && this@CommonPlayerHelper.isPlaying
            ) {
                if (!EquipVideoFragment.hasShownGuide) {
                    ToastUtil2.show(
                        context,
                        "您正在使用移动网络，请注意流量消耗"
                    )
                    EquipVideoFragment.hasShownGuide = true
                }
            }
        }
    }
}
