/*
 * Embeds a video player, with its controls, inside a caller-supplied ViewGroup and keeps its UI,
 * fullscreen layout and tracking data in step with the player's state. The constructor inflates
 * the layout, hooks the host Activity's lifecycle to pause, resume and release playback, and wires
 * the control clicks and seek bar. Playback starts through playVideo or autoPlay, and both go
 * through playUrl. Player events come back through the CCPlayer callback, which updates the cover,
 * the controls and the tracking. Play time and fullscreen time are accumulated in segments by
 * updatePlayTime and updateFullScreenTime, and trackStatus reports them when playback quits.
 */
package com.netease.cbg.widget

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import com.netease.cbg.BaseApp
import com.netease.cbg.R
import com.netease.cbg.databinding.LayoutCommonCcPlayerBinding
import com.netease.cbg.fragment.EquipVideoFragment
import com.netease.cbg.models.Equip
import com.netease.cbg.util.ViewUtils
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.net.ImageHelper
import com.netease.cc.ccplayerwrapper.CCPlayer
import com.netease.cc.ccplayerwrapper.Constants
import com.netease.cc.ccplayerwrapper.VideoConfig
import com.netease.loginapi.CCPlayerHandler
import com.netease.loginapi.DebugConfig
import com.netease.cbgbase.utils.DensityUtil
import com.netease.loginapi.ExceptionUtil
import com.netease.loginapi.GlobalConfig
import com.netease.loginapi.MainHandler
import com.netease.loginapi.NetworkUtil
import com.netease.cbgbase.common.SimpleActivityLifecycleCallbacks
import com.netease.loginapi.SimpleTraceEvent
import com.netease.loginapi.StatusBarUtil
import com.netease.loginapi.ToastUtil
import com.netease.loginapi.TraceActions
import com.netease.loginapi.TraceEvent
import com.netease.loginapi.TraceManager
import java.lang.ref.WeakReference
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * 播放视频展示
 */
class CommonCCPlayerHelper(
    private val context: Context,
    private val viewGroup: ViewGroup,
    private val videoInfo: Equip.VideoInfo,
    fullscreenListener: FullscreenListener?,
) {

    /**
     * Inflated with attachToParent set to true, so the layout is already a child of viewGroup when
     * the constructor finishes; toggleFullScreen later reads that parent as the place to return
     * to. It must be declared before player, because the player's initializer uses
     * binding.playerLayout.
     */
    private val binding = LayoutCommonCcPlayerBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, true)

    /** 静音状态*/
    private var muted = false

    /** 判断轻双击*/
    private var lastClickTime = 0L

    /** 双击后不再延迟显示控制区，用该变量控制 */
    private var skipAutoHide = false

    /** 视频长度*/
    private var duration = 0L

    /** 播放器消息处理*/
    private val videoHandler = CCPlayerHandler(WeakReference(this))

    /** 视频的原始父布局，为了处理各种情况的回退*/
    private var originalParent: ViewGroup? = null

    /** 页面切换到后台时，如果视频在播，pause掉，返回时再resume*/
    private var pausedByLifecycle = false

    /**
     * Only called from the play-ended branch of the player callback, and only when the video is
     * not the last in its series and not in fullscreen.
     */
    private var playEndListener: PlayEndListener? = null

    /**
     * Stored by setPlayerCallback; the interface declares no members.
     */
    private var playerCallback: PlayerCallback? = null

    /** 竖屏全屏*/
    private var portraitFullscreen = false

    /** 横屏全屏*/
    private var landscapeFullscreen = false

    /**播放时长数据埋点*/
    private var playSegmentStart = 0L
    /**
     * Start time of the current fullscreen segment; updateFullScreenTime closes the segment into
     * fullScreenMillis.
     */
    private var fullScreenSegmentStart = 0L
    /**
     * Play time accumulated since the last "quit" event; trackStatus reports it and then resets it
     * to 0.
     */
    private var playedMillis = 0L
    /**
     * Fullscreen time accumulated since the last "quit" event; it is reset together with
     * playedMillis.
     */
    private var fullScreenMillis = 0L
    /**
     * True only when playback was started by autoPlay; playVideo clears it, so a manual start
     * reports auto_play as "0".
     */
    private var autoPlayed = false
    /**
     * Last status sent by trackStatus; it suppresses repeated statuses and any "quit" that does
     * not follow a "play".
     */
    private var lastStatus = ""

    /**activity原始的systemUiVisibility，退出全屏时恢复*/
    private var savedUiVisibility = 0

    /**
     * Two taps closer together than this many milliseconds count as a double tap in onVideoClick.
     */
    private val doubleClickInterval: Long = 200

    /**
     * Width divided by height of the video, set in init. A value of 1 or more takes the landscape
     * fullscreen path and scale mode 3; below 1 takes the portrait path, a 350dp tall view and
     * scale mode 2.
     */
    private var aspectRatio: Float = 0.0f

    /**
     * Called after each mute toggle with the new mute state, despite its name.
     */
    fun interface FullscreenListener {
        fun onFullscreenChanged(isMuted: Boolean)
    }

    interface PlayerCallback

    interface PlayEndListener {
        fun onPlayEnded(isUpdateStatus: Boolean)
    }

    /**
     * Every player event is logged, then dispatched on `what`. The lambda always returns false.
     */
    private val player: CCPlayer = CCPlayer(viewGroup.context, binding.playerLayout) { what, arg1, arg2, o ->
        LogHelper.log("CommonCCPlayerHelper", "ccPlayer state: what = $what, arg1 = $arg1, ag2 = $arg2, o = $o")
        when (what) {
            // Only forwards to videoHandler, as message 0.
            1 -> {
                videoHandler.sendEmptyMessage(0)
            }

            // Closes the open play segment, and the fullscreen segment if one is open, then
            // reports "quit" while the player state can still be read. Only the last video of a
            // series, or a video in fullscreen, falls back to the replay button and cover;
            // otherwise the end listener is told.
            2 -> {
                updatePlayTime(true)
                if (portraitFullscreen || landscapeFullscreen) {
                    updateFullScreenTime(true)
                }
                trackStatus("quit")
                //系列视频，最后一个播放完了才回到封面状态
                if (videoInfo.is_last_video || portraitFullscreen || landscapeFullscreen) {
                    binding.ivPlay.visibility = View.VISIBLE
                    val coverUrl = videoInfo.video_cover_url
                    if (coverUrl != null && coverUrl.isNotEmpty()) {
                        binding.ivVideoCover.visibility = View.VISIBLE
                    }
                    binding.layoutCcPlayerControl.visibility = View.GONE
                } else {
                    playEndListener?.onPlayEnded(true)
                }
            }

            100 -> {
                // Reported to tracking only; the UI is left as it is.
                TraceManager.getInstance().logEvent("cc_player_error", "error code = $what, arg1 = $arg1, arg2 = $arg2, o = $o")
            }

            200 -> {
                // Hides the cover for this arg1 value only; other values of this event are
                // ignored.
                if (arg1 == 2000) {
                    binding.ivVideoCover.visibility = View.GONE
                }
            }
        }
        false
    }

    /**
     * Runs after all property initializers, so binding, videoHandler and player already exist
     * here.
     */
    init {
        val activityContext = viewGroup.context
        if (activityContext is Activity) {
            // Saved before any fullscreen change so that leaving fullscreen can restore the
            // Activity's original system UI flags.
            savedUiVisibility = activityContext.window.decorView.systemUiVisibility
            // Registered on the application, so it receives callbacks for every Activity; each
            // override first checks that the callback is for the Activity hosting this view.
            BaseApp.sApp.registerActivityLifecycleCallbacks(object : SimpleActivityLifecycleCallbacks() {
                override fun onActivityDestroyed(activity: Activity) {
                    super.onActivityDestroyed(activity)
                    if (activityContext != activity) {
                        return
                    }
                    // On destroy the player is released and the callback removes itself, so it is
                    // not held past the host Activity.
                    release()
                    BaseApp.sApp.unregisterActivityLifecycleCallbacks(this)
                }

                override fun onActivityPaused(activity: Activity) {
                    super.onActivityPaused(activity)
                    if (activityContext != activity) {
                        return
                    }
                    // Only a video that is playing is paused here, and pausedByLifecycle marks it.
                    // A video the user paused stays paused on return, because onActivityResumed
                    // checks the flag.
                    if (isPlaying()) {
                        pausedByLifecycle = true
                        binding.ivVideoPlayPause.setImageResource(R.drawable.icon_play)
                        pausePlayback()
                    }
                }

                override fun onActivityResumed(activity: Activity) {
                    super.onActivityResumed(activity)
                    if (activityContext != activity) {
                        return
                    }
                    if (pausedByLifecycle && isPaused()) {
                        pausedByLifecycle = false
                        binding.ivVideoPlayPause.setImageResource(R.drawable.icon_pause)
                        resumePlayback()
                    }
                }
            })
        }
        // Example: a 720x1280 video gives 0.5625, so the view is made 350dp tall below and is
        // treated as a portrait video throughout.
        aspectRatio = videoInfo.width.toFloat() / videoInfo.height
        showControlsInit()
        player.enableLog(DebugConfig.isDebug())
        if (this.videoInfo.video_cover_url.isNullOrEmpty()) {
            binding.ivVideoCover.visibility = View.GONE
        } else {
            binding.ivVideoCover.visibility = View.VISIBLE
            ImageHelper.getInstance().display(binding.ivVideoCover, this.videoInfo.video_cover_url)
        }
        if (videoInfo.video_title.isNotEmpty()) {
            binding.tvVideoNowPosition.text = videoInfo.video_title
        }
        // Shows the controls at once and queues message 1 on videoHandler two seconds ahead.
        showControls()
        if (aspectRatio < 1) {
            val params = binding.root.layoutParams
            params.height = DensityUtil.dp2px(350)
            binding.root.layoutParams = params
        }
        binding.ivVideoPlayPause.setOnClickListener { view: View ->
            // 播放/暂停切换
            TraceManager.getInstance().trace(view, TraceActions.VIDEO_PLAY_PAUSE)
            // Checked in this order: playing pauses, init or stopped starts from the beginning of
            // video_url, and paused resumes. In any other state the click does nothing beyond the
            // trace.
            if (isPlaying()) {
                binding.ivVideoPlayPause.setImageResource(R.drawable.icon_play)
                pausePlayback()
            } else if (isInit) {
                playVideo(videoInfo.video_url)
            } else if (isStopped) {
                playVideo(videoInfo.video_url)
            } else if (isPaused()) {
                binding.ivVideoPlayPause.setImageResource(R.drawable.icon_pause)
                resumePlayback()
            }
        }
        binding.ivPlay.setOnClickListener {
            onReplayClick(it)
        }
        binding.playerLayout.setOnClickListener {
            onVideoClick(it)
        }
        binding.ivTitleBackNavigation.setOnClickListener {
            backSmallFullscreen(it)
        }
        binding.ivVideoFullscreen.setOnClickListener {
            toggleFullscreen(it)
        }
        binding.ivVideoMuteControl.setOnClickListener {
            toggleMute(it, fullscreenListener)
        }

        val seekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only the popup time follows the drag; the player seeks in onStopTrackingTouch.
                // Example: duration 120000 ms, progress 250, max 1000 gives 30000 ms, shown as
                // "00:30". The multiplication comes before the division so that the Long math
                // keeps precision.
                binding.tvMiddlePopNowTime.text =
                    formatTime(duration * seekBar.progress / seekBar.max)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                binding.tvMiddlePopTotalTime.text = formatTime(duration)
                binding.tvMiddlePopNowTime.text = formatTime(duration * seekBar.progress / seekBar.max)
                binding.layoutMiddlePopTime.visibility = View.VISIBLE
                // The pending message 1 is dropped while the user drags, and it is queued again
                // two seconds after release.
                videoHandler.removeMessages(1)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                player.seekTo(duration * seekBar.progress / seekBar.max)
                binding.layoutMiddlePopTime.visibility = View.GONE
                videoHandler.sendEmptyMessageDelayed(1, 2000)
            }
        }
        binding.sbCcPlayer.setOnSeekBarChangeListener(seekBarChangeListener)
        // Sent once per helper. Because lastStatus is then "open", a later "quit" is only reported
        // after a "play".
        trackStatus("open")
    }

    /**
     * 处理控件展示的padding
     */
    private fun showControlsInit() {
        // Enlarges the seek bar's touch area by 15dp, so the thin bar is easier to grab.
        ViewUtils.expandTouchArea(binding.sbCcPlayer, DensityUtil.dp2px(15))
    }

    /**
     * Milliseconds are truncated to whole seconds. Example: 3725000 ms gives 3725 s, so h=1, m=2,
     * s=5 and the result is "01:02:05"; 65000 ms has h=0 and gives "01:05".
     */
    private fun formatTime(time: Long): String {
        val second = (time / 1000).toInt()
        val h = second / 3600
        val m = second % 3600 / 60
        val s = second % 60
        return if (h > 0) String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s) else String.format(Locale.CHINA, "%02d:%02d", m, s)
    }

    private fun onReplayClick(view: View) {
        TraceManager.getInstance().trace(view, TraceActions.VIDEO_REPLAY)
        playVideo(videoInfo.video_url)
    }


    private fun onVideoClick(view: View) {
        // Shows the controls after the delay unless a second tap set skipAutoHide in the meantime.
        fun autoHideControls() {
            if (!skipAutoHide)
                showControls()
        }

        TraceManager.getInstance().trace(view, TraceActions.VIDEO_CLICK)
        val nowTime = System.currentTimeMillis()
        //判断单指双击
        if (nowTime - lastClickTime < doubleClickInterval) {
            //双击：切换播放/暂停并隐藏控制区
            skipAutoHide = true
            MainHandler.get().removeCallbacksAndMessages(1)
            binding.ivVideoPlayPause.performClick()
            hideControls()
        } else {
            // A single tap on hidden controls shows them after doubleClickInterval, so that a
            // second tap can still turn the gesture into a double tap. A single tap on visible
            // controls hides them at once.
            if (binding.layoutCcPlayerControl.visibility == View.GONE) {
                //控制区在隐藏状态，延迟显示，以便区分双击
                skipAutoHide = false
                MainHandler.get().postDelayed({
                    autoHideControls()
                }, doubleClickInterval)
            } else {
                hideControls()
            }
        }
        //保存最后一次点击时间
        lastClickTime = nowTime
    }

    private fun backSmallFullscreen(view: View) {
        // The title back button reuses the fullscreen button's click, so it toggles fullscreen and
        // records the same trace.
        binding.ivVideoFullscreen.performClick()
    }


    private fun toggleFullscreen(view: View) {
        TraceManager.getInstance().traceClick(view, TraceActions.VIDEO_FULLSCREEN)
        view.context.let(::toggleFullScreen)
    }


    /**
     * Reads the requested orientation, not the current configuration, so it returns true only
     * after toggleFullScreen, or other code, has requested landscape.
     */
    private fun isLandscape(context: Context): Boolean {
        if (context !is Activity) {
            return false
        }
        return context.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    private fun toggleMute(view: View, fullscreenListener: FullscreenListener?) {
        TraceManager.getInstance().traceClick(view, TraceActions.VIDEO_MUTE)
        // setMuted updates the icon and the player together.
        setMuted(!isMuted())
        fullscreenListener?.onFullscreenChanged(isMuted())
    }

    val isStopped: Boolean
        get() {
            return player.playState == Constants.PLAY_STATE.STOP
        }

    val isInit: Boolean
        get() {
            return player.playState == Constants.PLAY_STATE.INIT
        }

    fun isPaused(): Boolean {
        return player.playState == Constants.PLAY_STATE.PAUSE
    }

    fun isPlaying(): Boolean {
        return player.playState == Constants.PLAY_STATE.PLAYING
    }

    fun isMuted(): Boolean {
        return muted
    }


    /**
     * The play and fullscreen segments are started here, before the player starts. The stored mute
     * state is applied again so that a flag set through setMutedFlag takes effect. Scale mode and
     * the probe command are sent before play().
     */
    private fun playUrl(url: String) {
        binding.ivPlay.visibility = View.GONE
        binding.ivVideoPlayPause.setImageResource(R.drawable.icon_pause)
        trackStatus("play")
        updatePlayTime(false)
        if (portraitFullscreen || landscapeFullscreen) {
            updateFullScreenTime(false)
        }
        setMuted(muted)
        player.enableMediaCodec(true)
        updateScaleMode()
        sendProbeSizeCmd()
        player.play(
            VideoConfig.Builder().type(VideoConfig.VIDEO_TYPE.VOD_URL).playurl(url).build()
        )
    }

    /**
     * Builds a player command as a JSON object and sends it through sendCmd; a JSONException from
     * a put is handed to ExceptionUtil.
     */
    private fun sendProbeSizeCmd() {
        val cmd = JSONObject()
        try {
            cmd.put("cmd", 201)
            cmd.put("operation", 1)
            cmd.put("key", "probesize")
            cmd.put("max-open-input-time", 20000)
            cmd.put("value", 32)
        } catch (e: JSONException) {
            ExceptionUtil.handle(e)
        }
        player.sendCmd(cmd)
    }

    /**
     * Sizes used outside landscape fullscreen; enlargeControlIcons sets the landscape ones.
     */
    private fun shrinkControlIcons() {
        val play = binding.ivVideoPlayPause
        setIconSize(play, 20, 20)
        val mute = binding.ivVideoMuteControl
        setIconSize(mute, 20, 20)
        val fullscreen = binding.ivVideoFullscreen
        setIconSize(fullscreen, 20, 20)
    }

    private fun enlargeControlIcons() {
        val play = binding.ivVideoPlayPause
        setIconSize(play, 25, 25)
        val mute = binding.ivVideoMuteControl
        setIconSize(mute, 25, 25)
        val fullscreen = binding.ivVideoFullscreen
        setIconSize(fullscreen, 25, 25)
    }

    /**
     * Reports a status change to tracking. A status equal to the last one is dropped, and "quit"
     * is dropped unless the last status was "play".
     */
    private fun trackStatus(status: String) {
        if (lastStatus == status) {
            return
        }
        if (lastStatus != "play" && status == "quit") {
            return
        }
        lastStatus = status
        val params: TraceEvent = SimpleTraceEvent()
        params.putAll(videoInfo.getTraceParams())
        params.put("video_status", status)
        params.put("video_play_type", 1.toString())
        // A "quit" carries the accumulated play and fullscreen times and then resets both, so each
        // quit reports only the time since the previous quit.
        if (status == "quit") {
            params.put("video_rt", playedMillis.toString())
            params.put("full_screen_video_rt", fullScreenMillis.toString())
            if (isStopped) {
                // When stopped, quit_time comes from the video's duration field in seconds.
                // Example: "12.5" gives 12500.0. A missing or unparsable value gives -1. Otherwise
                // the player's current position is used.
                val videoDuration = videoInfo.duration
                if (videoDuration != null) {
                    val seconds = videoDuration.toDoubleOrNull()
                    params.put("quit_time", (if (seconds == null) -1 else seconds * 1000).toString())
                } else {
                    params.put("quit_time", "-1")
                }
            } else {
                params.put("quit_time", player.currentPosition.toString())
            }
            // Writes "0" when the player is stopped and "1" otherwise.
            params.put("play_finish", if (isStopped) "0" else "1")
            playedMillis = 0
            fullScreenMillis = 0
        }
        if (status == "quit" || status == "play") {
            params.put("auto_play", if (autoPlayed) "1" else "0")
        }
        TraceManager.getInstance().trace(viewGroup, params)
    }

    /**
     * Forces CENTER_CROP and sets width and height in dp on the existing layout params.
     */
    private fun setIconSize(view: ImageView, w: Int, h: Int) {
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        val layout = view.layoutParams
        layout.width = DensityUtil.dp2px(w)
        layout.height = DensityUtil.dp2px(h)
        view.layoutParams = layout
    }


    /**
     * Moves the player root between its original parent and the Activity's decorView, and sets the
     * orientation, paddings, icon sizes and system UI to match. Contexts that are not an Activity
     * are ignored.
     */
    private fun toggleFullScreen(context: Context) {
        if (context !is Activity) return
        val wasFullScreen = landscapeFullscreen || portraitFullscreen
        //第一次横屏时记录下原始布局，要判断下为竖屏时再记录，防止赋值了错误的父布局
        if (originalParent == null && context.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            val parentView = binding.root.parent
            if (parentView is ViewGroup) {
                originalParent = parentView
            }
        }
        originalParent?.let { original ->
            //全屏时视图挂到 decorView 上
            val parent = context.window.decorView as ViewGroup
            val curOrientation = context.requestedOrientation
            if (curOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                binding.layoutTitle.visibility = View.GONE
                //1.横屏全屏退出
                if (aspectRatio >= 1) {
                    landscapeFullscreen = false
                    parent.removeView(binding.root)
                    binding.root.layoutParams = binding.root.layoutParams.apply {
                        //恢复高度为200dp
                        height = DensityUtil.dp2px(200)
                    }
                    // Subtracts the status bar height that the entering branch added to the
                    // title's top padding, keeping the two paddings symmetric.
                    binding.layoutTitle.setPadding(
                        binding.layoutTitle.paddingStart, binding.layoutTitle.paddingTop - StatusBarUtil.getStatusBarHeight(context),
                        binding.layoutTitle.paddingEnd, binding.layoutTitle.paddingBottom)
                    shrinkControlIcons()
                    //width、height，marginEnd = 15
                    binding.llVideoPositionContainer.layoutParams =
                        LinearLayout.LayoutParams(DensityUtil.dp2px(30), DensityUtil.dp2px(30)).apply {
                            setMargins(0, 0, DensityUtil.dp2px(15), 0)
                        }
                    binding.ivTitleBackNavigation.visibility = View.GONE
                    //下边距为10
                    binding.layoutCcPlayerControl.setPadding(0, 0, 0, DensityUtil.dp2px(10))
                    original.addView(binding.root)
                    context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    // Restores the system UI flags saved in init, which reverses the
                    // setSystemUiVisible(false) applied on entering fullscreen.
                    parent.systemUiVisibility = savedUiVisibility
                }
            } else {
                //2.竖屏--全屏
                binding.layoutTitle.visibility = binding.layoutCcPlayerControl.visibility
                //横屏全屏
                if (aspectRatio >= 1) {
                    landscapeFullscreen = true
                    original.removeView(binding.root)
                    binding.root.layoutParams = binding.root.layoutParams.apply {
                        // A height of -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the player
                        // fills the decorView.
                        height = -1
                    }
                    binding.layoutTitle.setPadding(
                        binding.layoutTitle.paddingStart, binding.layoutTitle.paddingTop + StatusBarUtil.getStatusBarHeight(context),
                        binding.layoutTitle.paddingEnd, binding.layoutTitle.paddingBottom
                    )
                    binding.ivTitleBackNavigation.visibility = View.VISIBLE
                    //横屏时控制区左右间距为45
                    binding.layoutCcPlayerControl.setPadding(
                            DensityUtil.dp2px(45),
                            0,
                            DensityUtil.dp2px(45),
                            DensityUtil.dp2px(30)
                    )
                    enlargeControlIcons()
                    //width、height，marginEnd = 50
                    binding.llVideoPositionContainer.layoutParams =
                        LinearLayout.LayoutParams(DensityUtil.dp2px(30), DensityUtil.dp2px(30)).apply {
                            setMargins(0, 0, DensityUtil.dp2px(50), 0)
                        }
                    parent.addView(binding.root)
                    context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    ViewUtils.setSystemUiVisible(context, false)
                } else {
                    //竖向视频：在竖屏全屏和原布局之间切换
                    if (!portraitFullscreen) {
                        //竖屏全屏
                        portraitFullscreen = true
                        original.removeView(binding.root)
                        binding.root.layoutParams = binding.root.layoutParams.apply {
                            //更改高度为全屏
                            height = -1
                        }
                        binding.layoutTitle.setPadding(
                            0, binding.layoutTitle.paddingTop + StatusBarUtil.getStatusBarHeight(context),
                            binding.layoutTitle.paddingEnd, binding.layoutTitle.paddingBottom
                        )
                        binding.ivTitleBackNavigation.layoutParams =
                            (binding.ivTitleBackNavigation.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                setMargins(DensityUtil.dp2px(5), DensityUtil.dp2px(1), 0, 0)
                            }
                        binding.ivTitleBackNavigation.visibility = View.VISIBLE
                        binding.layoutCcPlayerControl.setPadding(DensityUtil.dp2px(20), 0, DensityUtil.dp2px(20), DensityUtil.dp2px(30))
                        parent.addView(binding.root)
                        context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        ViewUtils.setSystemUiVisible(context, false)
                    } else {
                        portraitFullscreen = false
                        parent.removeView(binding.root)
                        binding.root.layoutParams = binding.root.layoutParams.apply {
                            // Goes back to the 350dp height that init gives portrait videos.
                            height = DensityUtil.dp2px(350)
                        }
                        binding.layoutTitle.setPadding(binding.layoutTitle.paddingStart, binding.layoutTitle.paddingTop - StatusBarUtil.getStatusBarHeight(context),
                            binding.layoutTitle.paddingEnd, binding.layoutTitle.paddingBottom)
                        binding.ivTitleBackNavigation.visibility = View.GONE
                        binding.layoutCcPlayerControl.setPadding(0, 0, 0, DensityUtil.dp2px(10))
                        original.addView(binding.root)
                        context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        parent.systemUiVisibility = savedUiVisibility
                    }
                }

            }
        }

        val isFullScreen = landscapeFullscreen || portraitFullscreen

        // Opens a fullscreen segment whenever the player ends up in fullscreen while playing. When
        // the video is paused, resumePlayback opens the segment instead.
        if (isFullScreen && isPlaying()) {
            updateFullScreenTime(false)
        }

        // Closes the segment only when fullscreen was just left and the video is still playing.
        if (wasFullScreen && !isFullScreen && isPlaying()) {
            // When paused, pausePlayback has already closed the segment, so nothing is added here.
            updateFullScreenTime(true)
        }
    }

    private fun updateScaleMode() {
        if (aspectRatio >= 1) {
            player.setScaleMode(3)
        } else {
            player.setScaleMode(2)
        }
    }

    fun setPlayEndListener(listener: PlayEndListener) {
        playEndListener = listener
    }

    fun setPlayerCallback(listener: PlayerCallback) {
        playerCallback = listener
    }

    /**
     * Always queues message 1 two seconds ahead. When the video is stopped, it shows the full
     * duration on both sides and fills the seek bar, because updateProgress returns before moving
     * the bar once the position reaches the duration.
     */
    private fun showControls() {
        videoHandler.sendEmptyMessageDelayed(1, 2000)
        if (isStopped) {
            binding.tvTotalTime.text = formatTime(duration) + "/" + formatTime(duration)
            binding.ivVideoPlayPause.setImageResource(R.drawable.icon_play)
            binding.sbCcPlayer.progress = binding.sbCcPlayer.max
        }
        binding.layoutTitle.visibility = if (isLandscape(context)) View.VISIBLE else View.GONE
        binding.layoutCcPlayerControl.visibility = View.VISIBLE
    }

    /**
     * Removes the pending message 1 so that a queued message does not act on the controls after
     * they are hidden.
     */
    fun hideControls() {
        videoHandler.removeMessages(1)
        binding.layoutCcPlayerControl.visibility = View.GONE
        binding.layoutTitle.visibility = View.GONE
    }

    private fun playVideo(url: String) {
        autoPlayed = false
        playUrl(url)
    }

    fun autoPlay() {
        // The per-video setting wins over the global one; see shouldAutoPlayForVideo.
        val autoPlay = AutoPlayPolicy.shouldAutoPlayForVideo(context, videoInfo)
        if (autoPlay) {
            autoPlayed = true
            playUrl(videoInfo.video_url)
        }
    }

    /**
     * Keeps the field, the icon and the player in step; setMutedFlag changes only the field.
     */
    fun setMuted(isMuted: Boolean) {
        this.muted = isMuted
        binding.ivVideoMuteControl.setImageResource(if (isMuted) R.drawable.icon_video_mute_state else R.drawable.icon_video_unmute_state)
        player.muteAudio(isMuted)
    }

    /**
     * Always refreshes the time text. Progress bars are left as they are when the duration is not
     * positive or the position has reached it, which also avoids dividing by zero. Example: max
     * 1000, position 30000, duration 120000 gives progress 250; with 6000 ms cached, secondary
     * progress is 300.
     */
    fun updateProgress() {
        duration = player.duration
        val position = player.currentPosition
        binding.tvTotalTime.text = formatTime(position) + "/" + formatTime(duration)
        if (duration <= 0 || position >= duration) {
            return
        }
        binding.sbCcPlayer.progress = (binding.sbCcPlayer.max * position / duration).toInt()
        binding.sbCcPlayer.secondaryProgress =
            (binding.sbCcPlayer.max * (position + player.videoCache) / duration).toInt()
    }

    /**
     * Closes the open play segment, and the fullscreen segment if fullscreen, before pausing, so
     * paused time is not counted.
     */
    fun pausePlayback() {
        updatePlayTime(true)
        if (portraitFullscreen || landscapeFullscreen) {
            updateFullScreenTime(true)
        }
        binding.ivVideoPlayPause.setImageResource(R.drawable.icon_play)
        player.pause()
    }

    fun resumePlayback() {
        updatePlayTime(false)
        setMuted(muted)
        if (landscapeFullscreen || portraitFullscreen) {
            updateFullScreenTime(false)
        }
        binding.ivVideoPlayPause.setImageResource(R.drawable.icon_pause)
        player.resume()
    }

    /**
     * The segment is closed and "quit" is reported before player.release(), because trackStatus
     * still reads the player's state and position.
     */
    fun release() {
        if (isPlaying()) {
            updatePlayTime(true)
        }
        trackStatus("quit")
        player.release()
    }

    /**
     * Returns true when the press was used to leave fullscreen, so the caller should not handle it
     * further.
     */
    fun onBackPressed(): Boolean {
        val activityContext = viewGroup.context
        when {
            activityContext is Activity && (landscapeFullscreen || portraitFullscreen) -> {
                toggleFullScreen(activityContext)
                return true
            }
            else -> return false
        }
    }

    /**
     * Sets only the field; the icon and the player pick it up on the next playUrl or
     * resumePlayback call through setMuted(muted).
     */
    fun setMutedFlag(isMuted: Boolean) {
        this.muted = isMuted
    }


    /**
     * Called with true to close a segment and with false to open one. Either way, the segment
     * start moves to now. Example: opened at 1000 and closed at 4000, so playedMillis grows by
     * 3000.
     */
    private fun updatePlayTime(isPause: Boolean) {
        val now = System.currentTimeMillis()
        if (isPause) {
            playedMillis += now - playSegmentStart
        }
        playSegmentStart = now
    }

    private fun updateFullScreenTime(isPause: Boolean) {
        val now = System.currentTimeMillis()
        if (isPause) {
            fullScreenMillis += now - fullScreenSegmentStart
        }
        fullScreenSegmentStart = now
    }

    /**
     * Acts only when the network is mobile and a video is playing, and shows its toast at most
     * once while the shared flag in EquipVideoFragment stays set.
     */
    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (NetworkUtil.isMobile(context) && isPlaying()) {
                if (!EquipVideoFragment.isMobileNetTipShown()) {
                    ToastUtil.show(context, "\u60a8\u6b63\u5728\u4f7f\u7528\u79fb\u52a8\u7f51\u7edc\uff0c\u8bf7\u6ce8\u610f\u6d41\u91cf\u6d88\u8017")
                    EquipVideoFragment.setMobileNetTipShown(true)
                }
            }
        }
    }

    companion object AutoPlayPolicy {
        fun shouldAutoPlay(context: Context): Boolean {
            return shouldAutoPlayForVideo(context)
        }

        fun shouldAutoPlayForVideo(context: Context, videoInfo: Equip.VideoInfo? = null): Boolean {
            // A per-video auto_play of 0 or more decides the result on its own: 0 means no auto
            // play and any other value means auto play. A negative value, or no video, falls
            // through to the global setting.
            if (videoInfo != null && videoInfo.auto_play >= 0) {
                return videoInfo.auto_play != 0
            }
            // 设置为 0 时总是自动播放，为 1 时仅在 wifi 下自动播放
            val autoPlaySetting = GlobalConfig.getInstance().videoAutoPlaySetting.getValue()
            if (autoPlaySetting == 0) {
                return true
            }
            val autoPlaySetting1 = GlobalConfig.getInstance().videoAutoPlaySetting.getValue()
            // Apart from 0, only a setting of 1 can auto play, and then only on Wi-Fi. For
            // example, 2 or null returns false.
            if (autoPlaySetting1 == null || autoPlaySetting1 != 1) {
                return false
            }
            return NetworkUtil.isWifi(context)
        }
    }

}
