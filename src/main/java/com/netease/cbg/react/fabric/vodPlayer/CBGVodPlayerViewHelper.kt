/*
 * Embeds a video player in a React Native host view, binding the inflated controls to a
 * PlayerHelper and relaying playback, mute, seek and click changes to JavaScript as events. The
 * constructor wires everything: the player's state and progress callbacks, a touch redirect that
 * turns drags on the bottom strip into seek-bar input, the play, video and mute click handlers,
 * the gradient background and the highlight dots. Playback starts through playVideo or the play
 * button, and both go through play. While a drag is in progress, seeking stops progress updates,
 * and onSeekStarted and onSeekStopped swap the large bar and top dots for the thin bar and bottom
 * dots. Analytics rely on shared state: currentState deduplicates tracked statuses, and
 * playingTimeMillis with lastTimestamp accumulate watch time across play, pause and end.
 */
package com.netease.cbg.react.fabric.vodPlayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import b7.PlayerHelper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.Event
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutCommonCbgPlayerBinding
import com.netease.cbg.fragment.EquipVideoFragment
import com.netease.cbg.models.Equip
import com.netease.cbg.module.video.feed.VideoHighlightPoint
import com.netease.cbg.module.video.feed.VideoHighlightPointAttribute
import com.netease.cbgbase.common.Logger
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.utils.NetworkUtils2
import com.netease.cbgbase.utils.ToastUtil2
import ic.StateListener
import java.util.Locale
import ka.paramMap
import com.netease.cbgbase.utils.DensityUtil
import la.ViewUtil
import com.netease.cbg.tracker.TrackerManager
import o9.TrackAction
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject
import com.netease.cbgbase.net.ImageLoader
import q9.Action
import com.netease.cbg.skin.ColorHelper
import r8.ClickEvent
import r8.CurrentDurationEvent
import r8.MuteStatusEvent
import r8.PlayingStatusEvent
import r8.QuitEvent
import r8.ShowControlEvent
import z6.PlayerListener

/**
 * The binding is inflated and attached to container straight away, so each instance adds one
 * player layout to that container.
 */
class CBGVodPlayerViewHelper(
    val container: ViewGroup,
    private val width: Int,
    private val height: Int,
    private val videoInfo: Equip.VideoInfo,
    private val extraVideoLogInfo: String,
    aspectRatioType: Int,
    private val muteListener: MuteListener?,
    private val endListener: PlayEndListener?
) {
    val binding =
        LayoutCommonCbgPlayerBinding.inflate(LayoutInflater.from(container.context), container, true)

    /**
     * Starts from the video metadata and is replaced by the player's own duration on every
     * updateProgress call, so time labels and highlight percentages use whichever value was set
     * last.
     */
    private var durationMs = videoInfo.durationMs

    /**
     * Last status passed to trackEvent, used to drop repeats and to allow quit only after play.
     */
    private var currentState = ""

    private val context = container.context

    /**
     * Highlight dots, one bottom and one top view per point; the bottom set is shown at rest and
     * the top set only while the seek bar is dragged.
     */
    private val bottomPointViews = ArrayList<View>()
    private val topPointViews = ArrayList<View>()

    /**
     * Integer width and height are divided as floats, so 1920 by 1080 gives about 1.78 rather than
     * 1.
     */
    val aspectRatio = videoInfo.width.toFloat() / videoInfo.height

    private val playerHelper: PlayerHelper = PlayerHelper(container.context)

    private val highlightAttr: VideoHighlightPointAttribute? =
        videoInfo.getAttribute(VideoHighlightPointAttribute::class.java)

    var muted = false
        private set

    companion object {
        /**
         * Shared by every instance and overwritten on each state change of any player, so it holds
         * the most recent state from whichever player reported last.
         */
        private var lastPlayerState: Int = 0

        fun setLastPlayerState(state: Int) {
            lastPlayerState = state
        }
    }

    interface MuteListener {
        fun onMuteChanged(muted: Boolean)
    }

    interface PlayEndListener {
        fun onEnd()
    }

    /**
     * Requires container's context to be a ReactContext; any other context fails the cast, and a
     * missing dispatcher for the view's tag throws on the non-null assertion.
     */
    private fun dispatchEvent(event: Event<*>) {
        val viewId = CBGVodPlayerView.getViewId(container)
        val reactContext = container.context as ReactContext
        val dispatcher = UIManagerHelper.getEventDispatcherForReactTag(reactContext, viewId)
        dispatcher!!.dispatchEvent(event)
    }

    fun dispatchEmptyEvent() {
        val viewId = CBGVodPlayerView.getViewId(container)
        val eventData = Arguments.createMap()
        dispatchEvent(ClickEvent(viewId, eventData))
    }

    fun enableControls() {
        binding.cbgMediaView.isClickable = true
        binding.layoutBottomControl.isClickable = true
        binding.layoutBottomControl.visibility = View.VISIBLE
    }

    fun clickVideoView() {
        binding.cbgMediaView.performClick()
    }

    private var seeking = false
    /**
     * Drives the centre time popup and vibration from the drag, and toggles seeking so that player
     * progress ticks do not move the bar under the user's finger.
     */
    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Long integer arithmetic, so the product is taken before dividing; a progress of 250
            // out of 1000 on a 120000 ms video gives 30000 ms.
            val nowTime = durationMs * seekBar.progress / seekBar.max
            val nowTimeStr = formatTime(nowTime)
            binding.tvMiddlePopNowTime.text = nowTimeStr

            if (seeking && highlightAttr != null) {
                val highlight = highlightAttr.highlightPointList
                if (highlight.isNullOrEmpty()) {
                    return
                }
                for (point in highlightAttr.highlightPointList) {
                    // Turns the point's time, scaled by 1000 to match durationMs, into a whole
                    // percentage: a point at 30 on a 120000 ms video gives 25. The phone vibrates
                    // only when the raw progress equals that number.
                    val pointTime = (point.point_time * 1000.0 / durationMs * 100.0).toInt()
                    Logger.d("dtt", "point  $pointTime")
                    if (progress == pointTime) {
                        val vibrator = seekBar.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibrator.vibrate(60)
                        break
                    }
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seeking = true
            onSeekStarted(seekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            seeking = false
            onSeekStopped(seekBar)
        }
    }

    init {
        // Size and aspect settings are applied before attachView so the media view is configured
        // when PlayerHelper takes it over.
        binding.cbgMediaView.setAspectRatioType(aspectRatioType, true)

        binding.cbgMediaView.setVideoSize(videoInfo.width, videoInfo.height)
        playerHelper.attachView(binding.cbgMediaView)
        playerHelper.setStateListener(object : StateListener {
            override fun onStateChanged(state: Int) {
                // Every state change sends a PlayingStatusEvent with the current duration and
                // position, not just changes to or from playing.
                setLastPlayerState(state)
                val duration = playerHelper.duration
                val curTime = playerHelper.currentPosition
                // state 4 means playing, state 6 means the video has finished
                val playingStatus = if (state == 4) 1 else 0
                val viewId = CBGVodPlayerView.getViewId(container)
                val eventData = Arguments.createMap()
                eventData.putInt("playing_status", playingStatus)
                eventData.putDouble("duration", duration.toDouble())
                eventData.putDouble("currentDuration", curTime.toDouble())
                dispatchEvent(PlayingStatusEvent(viewId, eventData))

                when (state) {
                    4 -> {
                        binding.ivVideoCover.visibility = View.GONE
                    }

                    6 -> {
                        // Closes the open watch-time interval before trackEvent("quit") reads
                        // playingTimeMillis, so the report includes the final stretch.
                        updatePlayTime(true)
                        trackEvent("quit")
                        val viewId = CBGVodPlayerView.getViewId(container)
                        val eventData = Arguments.createMap()
                        dispatchEvent(QuitEvent(viewId, eventData))
                        endListener?.onEnd()
                    }

                    else -> {}
                }
            }
        })

        playerHelper.setPlayerListener(object : PlayerListener {
            override fun onProgress(duration: Long, width: Int, height: Long) {
                // Progress ticks are ignored while the user drags, otherwise the bar would snap
                // back to the playing position mid-drag.
                if (!seeking) {
                    updateProgress()
                }
            }

            override fun onError(errCode: Int, errMsg: String) {
                super.onError(errCode, errMsg)
                val params = paramMap {
                    put("error_code", errCode.toString())
                    put("error_msg", errMsg)
                    put("video_url", videoInfo.video_url)
                    put("error_scene", "equip_detail")
                }
                TrackerManager.getInstance().trackEvent("cbg_player_error", "", params)
            }
        })

        // Posted so the hit rect is read after layout; it is read once, so later resizes of the
        // strip keep the old centre line.
        binding.layoutBottomControl.post {
            val rect = Rect()
            binding.layoutBottomControl.getHitRect(rect)
            binding.layoutBottomControl.setOnTouchListener { view, e ->
                if (e.action == MotionEvent.ACTION_DOWN) {
                    binding.layoutBottomControl.requestDisallowInterceptTouchEvent(true)
                } else if (e.action != MotionEvent.ACTION_MOVE) {
                    binding.layoutBottomControl.requestDisallowInterceptTouchEvent(false)
                }
                // Converts a touch on the strip into seek-bar input: x is shifted left by 12dp and
                // clamped to between 0 and the strip width minus 24dp, and y is pinned to the
                // strip's vertical centre, so a drag anywhere on the strip moves the bar.
                val ex: Float = e.x - DensityUtil.dp2px(12)
                val coorY = (rect.top + rect.height() / 2).toFloat()
                val motionEvent: MotionEvent = when {
                    ex < 0 -> {
                        val event = MotionEvent.obtain(
                            e.downTime, e.eventTime, e.action, 0f, coorY,
                            e.metaState
                        )
                        event
                    }

                    ex > binding.layoutBottomControl.width - DensityUtil.dp2px(24) -> {
                        val vertical =
                            binding.layoutBottomControl.width - DensityUtil.dp2px(24)
                        val event = MotionEvent.obtain(
                            e.downTime, e.eventTime, e.action, vertical.toFloat(), coorY,
                            e.metaState
                        )
                        event
                    }

                    else -> {
                        val event = MotionEvent.obtain(
                            e.downTime, e.eventTime, e.action, ex, coorY,
                            e.metaState
                        )
                        event
                    }
                }
                binding.sbCcPlayer.onTouchEvent(motionEvent)
            }
        }

        val imageUrl = videoInfo.video_cover_url
        // With no cover URL the cover stays hidden; otherwise it shows until state 4 hides it.
        if (imageUrl.isNullOrEmpty()) {
            binding.ivVideoCover.visibility = View.GONE
        } else {
            binding.ivVideoCover.visibility = View.VISIBLE
            ImageLoader.getInstance().load(binding.ivVideoCover, videoInfo.video_cover_url)
        }

        val params = binding.root.layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.root.layoutParams = params

        binding.ivPlay.setOnClickListener { view ->
            TrackerManager.getInstance().trackAction(view, TrackEvent.CLICK_PLAY)
            // Idle and ended both restart from the beginning as a manual play; paused resumes; any
            // other state leaves the click without effect.
            if (isIdle()) {
                playFromUrl(videoInfo.video_url)
            } else if (isEnded()) {
                playFromUrl(videoInfo.video_url)
            } else if (isPaused()) {
                resumePlayer()
            }
        }

        binding.cbgMediaView.setOnClickListener { view ->
            TrackerManager.getInstance().trackAction(view, TrackEvent.CLICK_VIDEO)
            // While the play button is showing, a tap on the video acts as a tap on play;
            // otherwise the tap only reports the current position to JavaScript.
            if (ViewUtil.isVisible(binding.ivPlay)) {
                binding.ivPlay.performClick()
            } else {
                val curTime = playerHelper.currentPosition
                val viewId = CBGVodPlayerView.getViewId(container)
                val eventData = Arguments.createMap()
                eventData.putDouble("current_duration", curTime.toDouble())
                dispatchEvent(CurrentDurationEvent(viewId, eventData))
            }
        }

        binding.layoutVideoMuteControl.setOnClickListener { v ->
            TrackerManager.getInstance().trackViewAction(v, TrackEvent.CLICK_MUTE)
            // setMute updates the icon, the player and muteListener; JavaScript is told separately
            // through MuteStatusEvent.
            val isMuted = !muted
            setMute(isMuted)
            val viewId = CBGVodPlayerView.getViewId(container)
            val eventData = Arguments.createMap()
            eventData.putBoolean("mute_status", isMuted)
            dispatchEvent(MuteStatusEvent(viewId, eventData))
        }

        applyBackground()

        setHighlightPoints(highlightAttr?.highlightPointList)

        binding.sbCcPlayer.setOnSeekBarChangeListener(seekBarListener)

        trackEvent("open")
    }

    /**
     * milSecond holds whole seconds after dividing by 1000. For example, 3725000 ms gives 3725,
     * which formats as 01:02:05, while 125000 ms has no hours and formats as 02:05.
     */
    private fun formatTime(duration: Long): String {
        val milSecond = (duration / 1000).toInt()
        val formatterD = Locale.CHINA
        val seconds = milSecond % 60
        val minutes = milSecond / 60 % 60
        val hour: Int = milSecond / 3600
        return if (hour > 0) {
            String.format(formatterD, "%02d:%02d:%02d", hour, minutes, seconds)
        } else {
            String.format(formatterD, "%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Restores the at-rest controls and applies the drag's position. If playback has ended the
     * video is restarted from the chosen point, because seeking alone would leave it stopped;
     * otherwise it seeks, resumes if paused and refreshes both bars at once.
     */
    private fun onSeekStopped(seekBar: SeekBar) {
        for (view in bottomPointViews) {
            view.visibility = View.VISIBLE
        }
        for (view in topPointViews) {
            view.visibility = View.INVISIBLE
        }
        // Uses the player's duration, not durationMs, so a bar at 250 of 1000 on a 120000 ms video
        // seeks to 30000 ms.
        val seekTo = (seekBar.progress * 1.0f / seekBar.max * playerHelper.duration).toLong()
        if (isEnded()) {
            play(videoInfo.video_url, seekTo)
        } else {
            val paused = isPaused()
            playerHelper.seekTo(seekTo)
            if (paused) {
                resumePlayer()
            }
            updateProgress()
        }
        binding.layoutMiddlePopTime.visibility = View.GONE
        binding.sbCcPlayer.visibility = View.GONE
        binding.sbCcPlayerBottom.visibility = View.VISIBLE
        binding.layoutVideoMuteControl.visibility = View.VISIBLE
        val viewId = CBGVodPlayerView.getViewId(container)
        val eventData = Arguments.createMap()
        eventData.putInt("show", 1)
        // show 1 tells JavaScript the outer controls can reappear; onSeekStarted sends 0 to hide
        // them.
        dispatchEvent(ShowControlEvent(viewId, eventData))
    }

    private fun onSeekStarted(seekBar: SeekBar) {
        for (view in bottomPointViews) {
            view.visibility = View.INVISIBLE
        }
        for (view in topPointViews) {
            view.visibility = View.VISIBLE
        }
        // Both labels are filled at the start of the drag so the popup is correct before the first
        // progress change arrives.
        binding.tvMiddlePopTotalTime.text = formatTime(durationMs)
        binding.tvMiddlePopNowTime.text =
            formatTime(durationMs * seekBar.progress / seekBar.max)
        binding.layoutMiddlePopTime.visibility = View.VISIBLE
        binding.sbCcPlayer.visibility = View.VISIBLE
        binding.layoutVideoMuteControl.visibility = View.GONE
        binding.sbCcPlayerBottom.visibility = View.GONE
        val viewId = CBGVodPlayerView.getViewId(container)
        val eventData = Arguments.createMap()
        eventData.putInt("show", 0)
        dispatchEvent(ShowControlEvent(viewId, eventData))
    }

    /**
     * Also called from play and resumePlayer with the current value, so the mute state is pushed
     * to the player again each time playback starts or resumes.
     */
    fun setMute(isMuted: Boolean) {
        muted = isMuted
        binding.ivVideoMuteControl.setImageResource(if (isMuted) R.drawable.icon_video_mute_state else R.drawable.icon_video_unmute_state)
        playerHelper.muteAudio(isMuted)
        muteListener?.onMuteChanged(isMuted)
    }

    fun pausePlayer() {
        // Closes the watch-time interval before pausing, so paused time is not counted.
        updatePlayTime(true)
        playerHelper.pause()
        // The visibility change is posted to the main handler so the view is changed on the main
        // thread.
        HandlerUtil.getMainHandler().post { binding.ivPlay.visibility = View.VISIBLE }
    }

    private fun play(url: String?, milliSeconds: Long) {
        // A null URL returns before any state, tracking or UI change.
        if (url == null) {
            return
        }
        binding.ivPlay.visibility = View.GONE
        trackEvent("play")
        // Opens a watch-time interval; it is closed by pausePlayer or by the end state.
        updatePlayTime(false)
        setMute(muted)
        playerHelper.play(url, milliSeconds)
    }

    private fun playFromUrl(url: String?) {
        // autoPlay marks whether the current playback was started by playVideo (true) or by the
        // play button (false); it is reported with play and quit events.
        this.autoPlay = false
        play(url, 0)
    }

    fun playVideo() {
        this.autoPlay = true
        play(videoInfo.video_url, 0)
    }

    /**
     * Total watched time since the last quit report; trackEvent resets it to 0 after sending.
     */
    private var playingTimeMillis: Long = 0
    private var fullScreenVideoRt: Long = 0
    private var autoPlay = false
    /**
     * Start of the current watch interval, or 0 when none is open.
     */
    private var lastTimestamp = 0L
    /**
     * Pass false to mark when playing starts. Pass true to add the time since that mark to
     * playingTimeMillis and clear the mark. A true call made with no mark adds nothing.
     */
    private fun updatePlayTime(isAdd: Boolean) {
        val now = System.currentTimeMillis()
        if (isAdd) {
            if (lastTimestamp > 0) {
                playingTimeMillis += (now - lastTimestamp)
            }
            lastTimestamp = 0L
        } else {
            lastTimestamp = now
        }
    }

    /**
     * Warns with a toast when the network is mobile while this player is playing; the flag on
     * EquipVideoFragment is static, so the warning shows at most once per process, whichever
     * player triggers it.
     */
    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (NetworkUtils2.isMobile(context) && isPlaying()) {
                if (!EquipVideoFragment.hasShownGuide) {
                    ToastUtil2.show(context, "您正在使用移动网络，请注意流量消耗")
                    EquipVideoFragment.hasShownGuide = true
                }
            }
        }
    }

    private fun applyBackground() {
        val colors: IntArray
        // When the product uses a dark mask and video_type is 10, the bottom gradient runs from
        // transparent to fully opaque black; otherwise it ends in partial black.
        if (ProductFactory.getInstance().useDarkVideoMask() && videoInfo.video_type == 10) {
            colors = intArrayOf(
                ColorHelper.parseColor("rgba(0, 0, 0, 0)"),
                ColorHelper.parseColor("rgba(0, 0, 0, 1)"),
                ColorHelper.parseColor("rgba(0, 0, 0, 1)")
            )
        } else {
            colors = intArrayOf(
                ColorHelper.parseColor("rgba(0, 0, 0, 0)"),
                ColorHelper.parseColor("rgba(0, 0, 0, 0.54)"),
                ColorHelper.parseColor("rgba(0, 0, 0, 0.43)")
            )
        }
        binding.layoutBottomControl.background =
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
    }

    /**
     * Sends each status change once: a repeat of the current status is dropped, and quit is
     * ignored unless the last sent status was play. So open, then quit sends nothing for the quit,
     * and only play, then quit reports watch time.
     */
    private fun trackEvent(state: String) {
        if (state == currentState) {
            return
        }
        if (currentState != "play" && state == "quit") {
            return
        }
        currentState = state
        val extras: MutableMap<String, String> =
            LinkedHashMap()
        try {
            // extraVideoLogInfo is read as a JSON object whose values are copied as strings; text
            // that is not valid JSON is ignored, leaving extras empty.
            val jsonObject = JSONObject(extraVideoLogInfo)
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = jsonObject.optString(key)
                extras[key] = value
            }
        } catch (ignored: Throwable) {
        }
        val action: Action = TrackAction()
        if (extras.isNotEmpty()) {
            action.putAll(extras)
        }
        action.putAll(videoInfo.traceParams)
        action.put("video_status", state)
        action.put("video_play_type", "1")
        if (state == "quit") {
            action.put("video_rt", playingTimeMillis.toString())
            action.put("full_screen_video_rt", fullScreenVideoRt.toString())
            if (isEnded()) {
                if (videoInfo.duration != null) {
                    action.put("quit_time", videoInfo.durationMs.toString())
                } else {
                    action.put("quit_time", "-1")
                }
            } else {
                // When not ended, quit_time is the live playback position; when ended, it is the
                // metadata duration, or -1 if that duration is absent.
                action.put("quit_time", playerHelper.currentPosition.toString())
            }
            action.put("play_finish", if (isEnded()) "0" else "1")
            // Counters are reset only after a quit is reported, so time is accumulated across
            // pauses until then.
            playingTimeMillis = 0
            fullScreenVideoRt = 0
        }
        if (state == "quit" || state == "play") {
            action.put("auto_play", if (!autoPlay) "0" else "1")
        }
        TrackerManager.getInstance().trackAction(container, action)
    }

    fun updateProgress() {
        // Also refreshes durationMs for labels and dot placement. Nothing is updated while the
        // duration is 0 or the position has reached it. Otherwise progress is position times the
        // bar's max over duration: with a max of 1000, 30000 of 120000 ms gives 250.
        durationMs = playerHelper.duration
        val currentPosition = playerHelper.currentPosition
        if (durationMs > 0 && currentPosition < durationMs) {
            val progress = currentPosition * binding.sbCcPlayer.max / durationMs
            binding.sbCcPlayer.progress = progress.toInt()
            binding.sbCcPlayerBottom.progress = progress.toInt()
        }
    }

    fun stopPlayer() {
        // Quit is tracked before stop, while the player still reports its position for quit_time.
        trackEvent("quit")
        playerHelper.stop()
    }

    fun resumePlayer() {
        updatePlayTime(false)
        setMute(muted)
        binding.ivPlay.visibility = View.GONE
        playerHelper.resume()
    }

    /**
     * Moves the player only; the bars catch up on the next progress tick.
     */
    fun seekTo(milliseconds: Double) {
        playerHelper.seekTo(milliseconds.toLong())
    }

    /**
     * Existing dots are detached from the layout before new ones are added. Points with negative
     * times are skipped, and each remaining point gets a hidden 8dp top dot and a visible 2dp
     * bottom dot.
     */
    private fun setHighlightPoints(highlightPointList: List<VideoHighlightPoint>?) {
        if (bottomPointViews.isNotEmpty()) {
            for (view in bottomPointViews) {
                binding.layoutBottomControl.removeView(view)
            }
        }
        if (topPointViews.isNotEmpty()) {
            for (view in topPointViews) {
                binding.layoutBottomControl.removeView(view)
            }
        }
        if (highlightPointList.isNullOrEmpty()) return
        for (p in highlightPointList) {
            if (p.point_time < 0) continue

            val pointViewT = createPointView(p, true)
            pointViewT.visibility = View.INVISIBLE
            binding.layoutBottomControl.addView(pointViewT)
            topPointViews.add(pointViewT)

            val pointViewB = createPointView(p, false)
            binding.layoutBottomControl.addView(pointViewB)
            bottomPointViews.add(pointViewB)
        }
    }

    private fun createPointView(point: VideoHighlightPoint, top: Boolean): View {
        // Uses durationMs as it is when called, which during construction is the metadata
        // duration.
        val percent = (point.point_time * 1000.0 / durationMs * 100.0).toInt()
        val view = View(binding.root.context)
        val h = if (top) DensityUtil.dp2px(8) else DensityUtil.dp2px(2)
        val params = RelativeLayout.LayoutParams(h, h)
        if (top) {
            params.addRule(RelativeLayout.CENTER_VERTICAL)
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        // Places the dot at its percentage of the track width, which is width minus the 24dp of
        // side padding that the touch clamp also removes. For example, 25 percent puts it a
        // quarter of the way along.
        params.marginStart = (percent * 1.0 / 100f * DensityUtil.dp2px(width - 24)).toInt()
        view.layoutParams = params

        val drawable = GradientDrawable()
        drawable.setColor(Color.parseColor("#99FFFFFF"))
        drawable.shape = GradientDrawable.OVAL
        drawable.setSize(h, h)
        view.background = drawable

        return view
    }

    /**
     * State 6 is the same value the state listener treats as finished.
     */
    fun isEnded(): Boolean {
        return playerHelper.state == 6
    }

    fun isIdle(): Boolean {
        return playerHelper.state == 0
    }

    fun isPaused(): Boolean {
        return playerHelper.state == 5
    }

    fun isPlaying(): Boolean {
        return playerHelper.state == 4
    }

}
