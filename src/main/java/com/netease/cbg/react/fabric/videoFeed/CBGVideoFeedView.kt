/*
 * Implements a React Native Fabric native view for one video-feed card: a FrameLayout that stacks
 * a CbgMediaView2 player, a cover image, a centred play icon, a full-screen button and a gradient
 * disclaimer strip. The JS side sets the public fields, then calls refreshPlayer, which builds a
 * VideoItem, attaches the player and lays out the strip. Playback runs through VideoPlayerManager:
 * bindPlayerListener registers a state callback that maps raw player states to a playingStatus and
 * sends it to JS with progress. The event classes are used under import aliases such as HomePage
 * and TextBlock, and each event targets this view's id. Most methods first run a ThunderUtil
 * canDrop/dropVoid guard against the shared thunderInfo before their body.
 */
package com.netease.cbg.react.fabric.videoFeed

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.Event
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.module.video.feed.VideoItem
import com.netease.cbg.module.video.modules.CbgMediaView2
import com.netease.cbgbase.common.Logger
import com.netease.cbgbase.utils.ScreenUtil
import com.netease.cbgbase.widget.RatioFrameLayout
import com.netease.cbg.skin.ColorHelper as ColorParser
import com.netease.cbg.react.fabric.videoFeed.VideoPlayEvent as FullScreenEnteredEvent
import com.netease.cbg.react.fabric.videoFeed.VideoPullDownAndPlayEvent as HomePage
import com.netease.cbg.react.fabric.videoFeed.VideoReplayAndPauseEvent as PausedEvent
import com.netease.cbg.react.fabric.videoFeed.VideoPauseEvent as PlayStateChangedEvent
import com.netease.cbg.react.fabric.videoFeed.VideoReplayEvent as PlayingEvent
import com.netease.cbg.react.fabric.videoFeed.VideoPullUpAndPlayEvent as PredictorConfig
import com.netease.cbg.react.fabric.videoFeed.DurationInfoUpdateEvent as ProgressEvent
import com.netease.cbg.react.fabric.videoFeed.VideoPlayLandscapeEvent as TextBlock
import com.netease.cbg.react.fabric.videoFeed.VideoPlayDidFinishEvent as VideoStateEvent
import com.netease.cbgbase.net.ImageLoader
import org.json.JSONObject
import com.netease.cbg.react.fabric.videoFeed.VideoPlayStateChangedEvent as PlaybackProgressEvent
import com.netease.cbg.skin.ColorHelper as ColorResolver
import com.netease.cbgbase.utils.DensityUtil
import ui.ViewUtil

/**
 * 视频流卡片原生组件：
 * 1. 封面图展示
 * 2. 视频播放器
 * 3. 播放/暂停图标展示
 * 4. 全屏观看按钮与底部提示蒙层
 */
class CBGVideoFeedView : FrameLayout {
    /**
     * Created in initViews but not attached until refreshPlayer runs with needUpdate set;
     * setMuteStatus and bindPlayerListener use it whether or not it is attached.
     */
    var mediaView: CbgMediaView2? = null
    var videoUrl: String? = null
    /**
     * Held as Double and truncated to Int wherever it is applied, so 720.9 becomes 720 in the
     * VideoItem, the player and the mask sizing.
     */
    var videoHeight = 0.0
    var videoWidth = 0.0
    var rowID = 0.0
    var playerShouldSpeedUp = false
    var hideVideoCover = false
    /**
     * Only the exact string "support" lets updateFullScreenButton show the full-screen button;
     * null or any other value leaves it invisible.
     */
    var supportLandScapePlay: String? = null
    var supportLoopPlayback: String? = null
    var coverImageUrl: String? = null
    /**
     * A one-shot flag: refreshPlayer rebuilds videoInfo and re-sizes the mask only when it is
     * true, then clears it, so callers must set it again after changing the video fields.
     */
    var needUpdate = false
    /**
     * Written by getDurationInfo with the clamped player position, and used by bindPlayerListener
     * as the position passed to VideoPlayerManager.play, so calling getDurationInfo before a
     * rebind makes playback continue from there.
     */
    var currentDuration: Long = 0
    /**
     * Null until the first refreshPlayer with needUpdate set; replay and bindPlayerListener pass
     * whatever value it holds at that moment.
     */
    var videoInfo: VideoItem? = null
    private var playIcon: ImageView? = null
    private var coverImage: ImageView? = null
    private var fullScreenButton: Button? = null
    /**
     * Set once by the first refreshPlayer; until then card taps and getDurationInfo do nothing.
     */
    var hasInit = false

    /**
     * Assigned only in addMaskLayout, so refreshPlayer and setFullScreen throw
     * UninitializedPropertyAccessException if that method's body was skipped by its guard.
     */
    private lateinit var videoMaskLayout: MyVideoMaskLayout

    /**
     * Optional JSON text; buildVideoItem reads only its "video_type" key.
     */
    var extraVideoInfoStr: String? = null

    /**
     * Every constructor calls initViews, so the child views exist before any property or command
     * from JS arrives.
     */
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    fun reset() {
    }

    /**
     * 显示封面图
     */
    private fun showCoverImage() {
        // When the shared thunderInfo is non-null and ThunderUtil.canDrop accepts this method's
        // arguments and number, the call goes to ThunderUtil.dropVoid and the body is skipped;
        // otherwise canTrace is called with the same number and the body runs. The other guarded
        // methods in this view follow the same pattern with their own numbers.
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9899) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9899) }
            return
        }
        ThunderUtil.canTrace(9899)
        // The cover is stretched over the whole card. Its alpha is not reset here;
        // hideCoverAfterAnimation restores it to 1 after each fade so a later show starts fully
        // opaque.
        coverImage?.visibility = VISIBLE
        val layoutParams = coverImage?.layoutParams
        layoutParams?.width = LayoutParams.MATCH_PARENT
        layoutParams?.height = LayoutParams.MATCH_PARENT
        coverImage?.layoutParams =
            layoutParams
        // Loads coverImageUrl as it stands at this call, so the URL must be set before the first
        // refreshPlayer.
        ImageLoader.getInstance().loadImage(coverImage, coverImageUrl)
    }

    /**
     * 支持横屏播放时显示全屏观看按钮
     *
     * @param forceShow 是否重设按钮的尺寸与位置
     */
    private fun updateFullScreenButton(forceShow: Boolean) {
        if (thunderInfo != null) {
            val paramTypes = arrayOf(java.lang.Boolean.TYPE)
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(forceShow),
                    paramTypes,
                    this,
                    thunderInfo,
                    false,
                    9900
                )
            ) {
                thunderInfo?.let {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(
                            forceShow
                        ), paramTypes, this, it, false, 9900
                    )
                }
                return
            }
        }
        ThunderUtil.canTrace(9900)
        // With forceShow the button gets a 100x34dp size, a 150dp top margin and top-centre
        // gravity on its LayoutParams before it is made visible; without forceShow only visibility
        // changes.
        if ("support" == supportLandScapePlay) {
            if (forceShow) {
                // Uses the button's existing FrameLayout.LayoutParams and creates 100x34dp ones
                // only if none are present.
                var layoutParams =
                    fullScreenButton?.layoutParams as? LayoutParams
                if (layoutParams == null) {
                    layoutParams = LayoutParams(DensityUtil.dpToPx(100), DensityUtil.dpToPx(34))
                }
                layoutParams.width = DensityUtil.dpToPx(100)
                layoutParams.height = DensityUtil.dpToPx(34)
                layoutParams.topMargin = DensityUtil.dpToPx(150)
                layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
            fullScreenButton?.visibility = VISIBLE
        }
    }

    /**
     * 展示播放icon
     */
    private fun showPlayIcon() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9904) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9904) }
            return
        }
        ThunderUtil.canTrace(9904)
        playIcon?.visibility = VISIBLE
    }

    /**
     * 隐藏播放icon
     */
    private fun hidePlayIcon() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9905) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9905) }
            return
        }
        ThunderUtil.canTrace(9905)
        playIcon?.visibility = GONE
    }

    private fun addCoverImageView() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9897) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9897) }
            return
        }
        ThunderUtil.canTrace(9897)
        // Kept INVISIBLE rather than GONE until showCoverImage runs; it is added second, so it
        // draws above the full-screen button.
        coverImage = ImageView(context)
        coverImage!!.visibility = INVISIBLE
        addView(coverImage)
    }

    private fun addFullScreenButton() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9898) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9898) }
            return
        }
        ThunderUtil.canTrace(9898)
        val button = Button(context)
        button.text = "全屏观看"
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        button.setTextColor(ColorResolver.getColor(R.color.white_without_skin))
        button.setBackgroundResource(R.drawable.bg_player_fullscreen)
        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_player_rotate, 0, 0, 0)
        button.setPadding(DensityUtil.dpToPx(12), DensityUtil.dpToPx(6), DensityUtil.dpToPx(12), DensityUtil.dpToPx(6))
        // The handler is a companion function that receives this card and the button explicitly.
        button.setOnClickListener { v: View? -> onFullScreenButtonClick(this, button, v) }
        // Stays invisible until updateFullScreenButton finds landscape play supported.
        button.visibility = INVISIBLE
        fullScreenButton = button
        addView(button)
    }

    /**
     * 添加播放icon
     */
    private fun addPlayIcon() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9902) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9902) }
            return
        }
        ThunderUtil.canTrace(9902)
        // A 60x60dp icon centred on the card, invisible until updatePlayState reports a
        // non-playing state.
        playIcon = ImageView(context)
        playIcon!!.setImageResource(R.drawable.ic_video_list_play)
        playIcon!!.visibility = INVISIBLE
        val layoutParams = LayoutParams(
            DensityUtil.dpToPx(60),
            DensityUtil.dpToPx(60)
        )
        layoutParams.gravity = Gravity.CENTER
        playIcon!!.layoutParams = layoutParams
        addView(playIcon)
        // The tap listener is set on the whole card, not on the icon, so a tap anywhere on the
        // card toggles through onViewClick.
        setOnClickListener { v: View? -> onViewClick(this, v) }
    }

    /**
     * 添加蒙层
     */
    private fun addMaskLayout() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9896) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9896) }
            return
        }
        ThunderUtil.canTrace(9896)
        // Added last, so the mask draws above the cover and play icon.
        videoMaskLayout = MyVideoMaskLayout(context)
        addView(videoMaskLayout)
    }

    /**
     * Bottom disclaimer strip whose height comes from a ratio: it starts at ratio 0.2, is re-sized
     * from the source video size in updateLayout, and is pinned to the bottom in full-screen mode.
     * Its thunderInfo is separate from the outer class's field.
     */
    private class MyVideoMaskLayout(context: Context) : RatioFrameLayout(context) {
        /**
         * Zero until setVideoSize is called; while either size is non-positive, updateLayout only
         * applies default layout params.
         */
        private var sourceWidth = 0f
        private var sourceHeight = 0f

        /**
         * Runs after the size fields are initialised to 0f, so the updateLayout call inside
         * initViews takes the early-return branch.
         */
        init {
            initViews()
        }

        private fun initViews() {
            if (thunderInfo != null) {
                if (ThunderUtil.canDrop(
                        arrayOf<Any>(),
                        null,
                        this,
                        thunderInfo,
                        false,
                        9928
                    )
                ) {
                    thunderInfo?.let {
                        ThunderUtil.dropVoid(
                            arrayOf<Any>(),
                            null,
                            this,
                            it,
                            false,
                            9928
                        )
                    }
                    return
                }
            }
            ThunderUtil.canTrace(9928)
            // The strip is made visible and enabled first because updateLayout and setFullScreen
            // do nothing while it is not.
            ViewUtil.setVisibleAndEnable(this, true)
            setRatio(0.2f)
            updateLayout()
            setBaseMode(RatioFrameLayout.BASE_HEIGHT)
            // GradientDrawable spaces three colours evenly from top to bottom, so the first colour
            // shades into the second over the top half and the second fills the bottom half.
            background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    ColorParser.parseColor("rgba(0, 0, 0, 0)"),
                    ColorParser.parseColor("rgba(0, 0, 0, 1)"),
                    ColorParser.parseColor("rgba(0, 0, 0, 1)")
                )
            )

            // Hint text sits at the right end, vertically centred, with a 10dp end margin.
            val mps = TextView(context)
            mps.text = "视频仅供参考，具体数值以详情展示为准"
            mps.setTextColor(ColorParser.parseColor("#99FFFFFF"))
            mps.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            params.marginEnd = DensityUtil.dpToPx(10)
            mps.layoutParams = params
            addView(mps)
        }

        /**
         * Re-sizes the strip for the current source video size, assuming the card is the full
         * screen width. It needs setVideoSize first; with no valid size it only makes sure
         * layoutParams is set, defaulting to MATCH_PARENT width and 0 height.
         */
        fun updateLayout() {
            if (thunderInfo != null) {
                if (ThunderUtil.canDrop(
                        arrayOf<Any>(),
                        null,
                        this,
                        thunderInfo,
                        false,
                        9929
                    )
                ) {
                    thunderInfo?.let {
                        ThunderUtil.dropVoid(
                            arrayOf<Any>(),
                            null,
                            this,
                            it,
                            false,
                            9929
                        )
                    }
                    return
                }
            }
            ThunderUtil.canTrace(9929)
            // A hidden strip, for example one filtered out in refreshPlayer, keeps its last
            // layout.
            if (!ViewUtil.isVisibleAndEnable(this)) {
                return
            }
            val screenWidth = ScreenUtil.getScreenWidth(context)
            var params = layoutParams
            if (params == null) {
                params = LayoutParams(LayoutParams.MATCH_PARENT, 0)
            }
            if (sourceWidth <= 0 || sourceHeight <= 0) {
                layoutParams = params
                return
            }
            // Height of the video once scaled to the screen width: with a 1080px screen and a
            // 1920x1080 source, 1080 * 1080 / 1920 = 607.5.
            val videoScaledHeight = screenWidth * sourceHeight / sourceWidth
            // A quarter of the video's height/width ratio; the 1920x1080 example gives 1080 / 1920
            // * 0.25 = 0.140625.
            setRatio(sourceHeight / sourceWidth * 0.25f)
            if (params is LayoutParams) {
                params.gravity = Gravity.CENTER
                // Offset from the centred position by half the gap between the scaled video height
                // and screenWidth * ratio, plus 5dp. If ratio reads back 0.140625: (607.5 -
                // 151.875) / 2 = 227.8125, truncated to 227px.
                params.topMargin = ((videoScaledHeight - ScreenUtil.getScreenWidth(context) * ratio) / 2).toInt() + DensityUtil.dpToPx(
                    5
                )
            }
            layoutParams = params
        }

        /**
         * Only stores the sizes; callers must call updateLayout afterwards for them to take
         * effect, as refreshPlayer does.
         */
        fun setVideoSize(sourceWidth: Float, sourceHeight: Float) {
            this.sourceWidth = sourceWidth
            this.sourceHeight = sourceHeight
        }

        /**
         * In full screen the ratio becomes a quarter of screen width over screen height and the
         * strip is pinned to the bottom with no top margin; leaving full screen recomputes the
         * feed layout through updateLayout.
         */
        fun setFullScreen(isFullScreen: Boolean) {
            if (thunderInfo != null) {
                val paramTypes = arrayOf<Class<*>?>(
                    java.lang.Boolean.TYPE
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any>(isFullScreen),
                        paramTypes,
                        this,
                        thunderInfo,
                        false,
                        9930
                    )
                ) {
                    thunderInfo?.let {
                        ThunderUtil.dropVoid(
                            arrayOf<Any>(
                                isFullScreen
                            ), paramTypes, this, it, false, 9930
                        )
                    }
                    return
                }
            }
            ThunderUtil.canTrace(9930)
            if (!ViewUtil.isVisibleAndEnable(this)) {
                return
            }
            if (isFullScreen) {
                // For a 1080x2400 screen this gives 1080 * 0.25 / 2400 = 0.1125.
                setRatio(ScreenUtil.getScreenWidth(context) * 0.25f / ScreenUtil.getScreenHeight(context))
                val params = layoutParams
                if (params is LayoutParams) {
                    params.gravity = Gravity.BOTTOM
                    params.topMargin = 0
                }
                layoutParams = params
                return
            }
            updateLayout()
        }

        companion object {
            /**
             * Static field shared by every strip instance and read by its guards.
             */
            @JvmField
            var thunderInfo: Thunder? = null
        }
    }

    /**
     * Applies pending field changes and performs first-time setup. Each part runs at most once per
     * trigger: the needUpdate block once per set flag, and the hasInit block once for the view's
     * lifetime.
     */
    fun refreshPlayer() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9903) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9903) }
            return
        }
        ThunderUtil.canTrace(9903)
        if (needUpdate) {
            needUpdate = false
            videoInfo = buildVideoItem()
            // The player is attached once, at index 0, so it draws under every child that
            // initViews added; size and media type come from the truncated videoWidth and
            // videoHeight.
            if (mediaView?.parent == null) {
                addView(mediaView, 0)
                val layoutParams = mediaView?.layoutParams
                layoutParams?.width = LayoutParams.MATCH_PARENT
                layoutParams?.height = LayoutParams.MATCH_PARENT
                mediaView?.layoutParams = layoutParams
                mediaView?.setMediaType(0, videoWidth.toInt(), videoHeight.toInt())
                mediaView?.setVideoSize(videoWidth.toInt(), videoHeight.toInt())
            }
            val storeFactory = ProductFactory.getCurrent()
            // The strip is shown unless a current ProductFactory product asks to filter video
            // masks and the built item's video_type is 10; for example, a filtering product with
            // video_type 0 still shows it.
            val visibleAndEnable: Boolean = if (storeFactory == null || !storeFactory.shouldFilterVideoMask()) {
                true
            } else {
                videoInfo == null || videoInfo?.video_type != 10
            }
            ViewUtil.setVisibleAndEnable(videoMaskLayout, visibleAndEnable)
            // Size is set before updateLayout because updateLayout reads the stored source size.
            videoMaskLayout.setVideoSize(videoWidth.toFloat(), videoHeight.toFloat())
            videoMaskLayout.updateLayout()
        }
        // Cover and full-screen button are set up only on the first call; hideVideoCover must be
        // set before that call to have an effect.
        if (!hasInit) {
            hasInit = true
            if (!hideVideoCover) {
                // 展示封面图
                showCoverImage()
            }
            updateFullScreenButton(true)
        }
    }

    /**
     * Always calls VideoPlayerManager.pause() first, then shows the play icon when playing is
     * false and hides it when true. A JS event is sent only when sendEvent is true; onViewClick
     * passes false.
     */
    fun updatePlayState(playing: Boolean, sendEvent: Boolean) {
        if (thunderInfo != null) {
            val paramTypes = arrayOf<Class<*>?>(
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(playing, sendEvent),
                    paramTypes,
                    this,
                    thunderInfo,
                    false,
                    9912
                )
            ) {
                thunderInfo?.let {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(
                            playing,
                            sendEvent
                        ), paramTypes, this, it, false, 9912
                    )
                }
                return
            }
        }
        ThunderUtil.canTrace(9912)
        VideoPlayerManager.pause()
        if (!playing) {
            showPlayIcon()
        } else {
            hidePlayIcon()
        }
        if (sendEvent) {
            dispatchEvent(
                PlayStateChangedEvent(
                    getViewId(this),
                    Arguments.createMap()
                )
            )
        }
    }

    /**
     * Calls VideoPlayerManager.resume() and hides the play icon; it sends no event.
     */
    fun stopPlayback() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9914) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9914) }
            return
        }
        ThunderUtil.canTrace(9914)
        VideoPlayerManager.resume()
        hidePlayIcon()
    }

    /**
     * Sends only the JS event and does not touch the player or the icons.
     */
    fun notifyPaused() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9913) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9913) }
            return
        }
        ThunderUtil.canTrace(9913)
        dispatchEvent(
            PausedEvent(
                getViewId(this),
                Arguments.createMap()
            )
        )
    }

    /**
     * Starts the shared player before telling JS.
     */
    fun notifyPlaying() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9910) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9910) }
            return
        }
        ThunderUtil.canTrace(9910)
        VideoPlayerManager.start()
        dispatchEvent(
            PlayingEvent(
                getViewId(this),
                Arguments.createMap()
            )
        )
    }

    /**
     * Seconds are truncated to a Long, so 12.9 seeks with 12.
     */
    fun seekTo(progressSeconds: Double) {
        if (thunderInfo != null) {
            val paramTypes = arrayOf<Class<*>?>(
                java.lang.Double.TYPE
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(progressSeconds),
                    paramTypes,
                    this,
                    thunderInfo,
                    false,
                    9909
                )
            ) {
                thunderInfo?.let {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(
                            progressSeconds
                        ), paramTypes, this, it, false, 9909
                    )
                }
                return
            }
        }
        ThunderUtil.canTrace(9909)
        VideoPlayerManager.seekTo(progressSeconds.toLong())
    }

    /**
     * Pushes the current progress to JS and keeps the position in currentDuration for the next
     * bindPlayerListener.
     */
    fun getDurationInfo() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9908) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9908) }
            return
        }
        ThunderUtil.canTrace(9908)
        // Nothing is sent before the first refreshPlayer.
        if (!hasInit) return
        val progressInfo = videoProgressInfo
        // The casts depend on videoProgressInfo storing Long, Long and Double under these keys.
        currentDuration = progressInfo["currentDuration"] as Long
        val totalDuration = (progressInfo["totalDuration"] as Long).toDouble()
        val progress = progressInfo["progress"] as Double
        dispatchEvent(
            ProgressEvent(
                getViewId(this),
                Arguments.createMap().apply {
                    putDouble("currentDuration", currentDuration.toDouble())
                    putDouble("totalDuration", totalDuration)
                    putDouble("progress", progress)
                }
            )
        )
    }

    /**
     * Hides the play icon and, if landscape play is supported, makes the full-screen button
     * visible without resetting its layout.
     */
    fun hideControls() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9906) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9906) }
            return
        }
        ThunderUtil.canTrace(9906)
        updateFullScreenButton(false)
        hidePlayIcon()
    }

    /**
     * Only forwards to the mask strip; the player and the other children are not changed.
     */
    fun setFullScreen(isFullScreen: Boolean) {
        if (thunderInfo != null) {
            val paramTypes = arrayOf<Class<*>?>(
                java.lang.Boolean.TYPE
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(isFullScreen),
                    paramTypes,
                    this,
                    thunderInfo,
                    false,
                    9922
                )
            ) {
                thunderInfo?.let {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(
                            isFullScreen
                        ), paramTypes, this, it, false, 9922
                    )
                }
                return
            }
        }
        ThunderUtil.canTrace(9922)
        videoMaskLayout.setFullScreen(isFullScreen)
    }

    /**
     * Restarts from position 0 with the current videoInfo, which is null if refreshPlayer has not
     * built one.
     */
    fun replay() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9911) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9911) }
            return
        }
        ThunderUtil.canTrace(9911)
        VideoPlayerManager.playFrom(videoInfo, 0L)
    }

    /**
     * Does nothing when the player or its bridge is null.
     */
    fun setMuteStatus(isMute: Boolean) {
        if (thunderInfo != null) {
            val paramTypes = arrayOf<Class<*>?>(
                java.lang.Boolean.TYPE
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(isMute),
                    paramTypes,
                    this,
                    thunderInfo,
                    false,
                    9907
                )
            ) {
                thunderInfo?.let {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(isMute),
                        paramTypes,
                        this,
                        it,
                        false,
                        9907
                    )
                }
                return
            }
        }
        ThunderUtil.canTrace(9907)
        mediaView?.mediaViewBridge?.setMute(isMute)
    }

    /**
     * Builds the item from the current fields, truncating width and height to Int and setting
     * shouldContinuePlay.
     */
    private fun buildVideoItem(): VideoItem {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9919) } == true) {
            // On the drop path the result of ThunderUtil.drop is cast to VideoItem and returned.
            return thunderInfo?.let { ThunderUtil.drop(
                arrayOf<Any>(), null,
                this, it, false, 9919
            ) } as VideoItem
        }
        ThunderUtil.canTrace(9919)
        val videoItem = VideoItem()
        videoItem.video_url = videoUrl
        videoItem.video_cover_url = coverImageUrl
        videoItem.height = videoHeight.toInt()
        videoItem.width = videoWidth.toInt()
        videoItem.shouldContinuePlay = true
        // A missing or unparsable extraVideoInfoStr leaves an empty object, so optInt gives 0;
        // '{"video_type":10}' gives 10, the value refreshPlayer checks when filtering the mask.
        var json = JSONObject()
        extraVideoInfoStr?.let {
            try {
                json = JSONObject(it)
            } catch (e: Throwable) {
                // 解析失败时沿用空JSONObject
            }
        }
        videoItem.video_type = json.optInt("video_type")
        return videoItem
    }

    /**
     * Every event from this view goes through here and targets the view's Android id through
     * UIManagerHelper.
     */
    private fun dispatchEvent(event: Event<*>) {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(event), arrayOf<Class<*>?>(Event::class.java), this, it, false, 9920) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(event), arrayOf<Class<*>?>(Event::class.java), this, it, false, 9920) }
            return
        }
        ThunderUtil.canTrace(9920)
        val surfaceId = getViewId(this)
        // Requires the view to be hosted in a ReactContext; any other context makes this cast
        // throw.
        val reactContext = context as ReactContext
        val eventDispatcher =
            UIManagerHelper.getEventDispatcherForReactTag(
                reactContext,
                surfaceId
            )
        // Throws if no dispatcher is found for the id.
        eventDispatcher!!.dispatchEvent(event)
    }

    /**
     * 获取播放信息
     *
     * @return 播放信息
     */
    private val videoProgressInfo: Map<String, Any>
        get() {
            if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9921) } == true) {
                return thunderInfo?.let { ThunderUtil.drop(
                    arrayOf<Any>(), null, this, it, false, 9921
                ) } as Map<String, Any>
            }
            ThunderUtil.canTrace(9921)
            // Negative values from the player are clamped to 0 so JS never gets a negative
            // position or duration.
            var totalDuration: Long = VideoPlayerManager.getTotalDuration()
            var currentDuration: Long = VideoPlayerManager.getCurrentDuration()
            if (totalDuration < 0) {
                totalDuration = 0
            }
            if (currentDuration < 0) {
                currentDuration = 0
            }
            // Progress is a fraction from the two values: 15000 of 60000 gives 0.25; it is 0.0
            // when either value is 0, which also prevents a division by zero.
            val progress =
                if (totalDuration > 0 && currentDuration > 0) currentDuration * 1.0 / totalDuration else 0.0
            // Values keep their Long and Double types; getDurationInfo and the state callback cast
            // them with exactly these types.
            return mapOf(
                "currentDuration" to currentDuration,
                "totalDuration" to totalDuration,
                "progress" to progress
            )
        }

    /**
     * 绑定播放器状态回调，并从当前进度开始播放
     */
    private fun bindPlayerListener() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9918) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9918)
            }
            return
        }
        ThunderUtil.canTrace(9918)
        // Does nothing without a player. Otherwise it registers the state callback with the
        // current videoInfo, then calls VideoPlayerManager.play with videoUrl and the stored
        // currentDuration.
        if (mediaView != null) {
            // The lambda's this is the card, so the guard, getViewId and dispatchEvent inside it
            // refer to this view.
            VideoPlayerManager.bindPlayer(mediaView!!, videoInfo) { state ->
                if (thunderInfo != null) {
                    val paramTypes = arrayOf<Class<*>?>(
                        Integer.TYPE
                    )
                    if (ThunderUtil.canDrop(
                            arrayOf<Any>(state),
                            paramTypes,
                            this,
                            thunderInfo,
                            false,
                            9926
                        )
                    ) {
                        thunderInfo?.let {
                            ThunderUtil.dropVoid(
                                arrayOf<Any>(state), paramTypes, this,
                                it, false, 9926
                            )
                        }
                        // Leaves only the callback on the drop path; the outer method still goes
                        // on to call play.
                        return@bindPlayer
                    }
                }
                ThunderUtil.canTrace(9926)
                Logger.log("VideoFeed", "onStateChanged pos = $rowID, state = $state")
                // Raw player states become a playingStatus for JS: states 0 to 3 give 0, 4 gives
                // 1, 5 gives 2, 6 gives 3, and anything else, such as 7, gives 4.
                var playingStatus: Int = when (state) {
                    0, 1, 2, 3 -> 0
                    else -> 4
                }

                // 淡出并隐藏封面图
                if (state == 4) {
                    // State 4 also starts the cover fade, so the cover stays over the player until
                    // this state is reported.
                    playingStatus = 1
                    animateCoverHide()
                }
                if (state == 5) {
                    playingStatus = 2
                }
                // State 6 sends a separate finish event before the progress event below.
                if (state == 6) {
                    dispatchEvent(
                        VideoStateEvent(
                            getViewId(this),
                            Arguments.createMap()
                        )
                    )
                    playingStatus = 3
                }
                // Progress is read fresh on every state change.
                val progressInfo = videoProgressInfo
                val currentDuration = progressInfo["currentDuration"] as Long
                val totalDuration =
                    (progressInfo["totalDuration"] as Long).toDouble()
                dispatchEvent(
                    PlaybackProgressEvent(
                        getViewId(this),
                        Arguments.createMap().apply {
                            // This event uses the key "duration", while getDurationInfo sends the
                            // same value as "totalDuration".
                            putInt("playingStatus", playingStatus)
                            putDouble("currentDuration", currentDuration.toDouble())
                            putDouble("duration", totalDuration)
                        }
                    )
                )
            }
            // 播放 or 恢复播放
            VideoPlayerManager.play(videoUrl, currentDuration)
        }
    }

    /**
     * 动画淡出并隐藏封面图
     */
    private fun animateCoverHide() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9901) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9901) }
            return
        }
        ThunderUtil.canTrace(9901)
        // Fades the cover to 0.3 alpha over 100 ms; the end action then hides it and restores full
        // alpha.
        coverImage?.animate()
            ?.alpha(0.3f)
            ?.setDuration(100)
            ?.withEndAction { hideCoverAfterAnimation(this) }
            ?.start()
    }


    /**
     * Rebinds the player callback and starts play from currentDuration before telling JS.
     * notifyFullScreenEntered and notifyFullScreenExited do the same with their own events.
     */
    fun notifyPlaybackEnded() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9916) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9916) }
            return
        }
        ThunderUtil.canTrace(9916)
        bindPlayerListener()
        dispatchEvent(
            HomePage(
                getViewId(this),
                Arguments.createMap()
            )
        )
    }

    fun notifyFullScreenEntered() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9917) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9917) }
            return
        }
        ThunderUtil.canTrace(9917)
        bindPlayerListener()
        dispatchEvent(
            FullScreenEnteredEvent(
                getViewId(this),
                Arguments.createMap()
            )
        )
    }

    fun notifyFullScreenExited() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9915) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9915) }
            return
        }
        ThunderUtil.canTrace(9915)
        bindPlayerListener()
        dispatchEvent(
            PredictorConfig(
                getViewId(this),
                Arguments.createMap()
            )
        )
    }

    /**
     * Called from each constructor. The add order sets the drawing order from bottom to top:
     * button, cover, play icon, mask; the player is inserted under all of them later.
     */
    fun initViews() {
        if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(), null, this, it, false, 9895) } == true) {
            thunderInfo?.let { ThunderUtil.dropVoid(arrayOf<Any>(), null, this, it, false, 9895) }
            return
        }
        ThunderUtil.canTrace(9895)
        // Created here but not added to the layout.
        mediaView = CbgMediaView2(context)
        addFullScreenButton()
        addCoverImageView()
        addPlayIcon()
        addMaskLayout()
    }

    companion object {
        /**
         * Static field shared by every card; while it is null all guards skip canDrop and the
         * bodies run.
         */
        @JvmField
        var thunderInfo: Thunder? = null

        /**
         * The event target for this view is simply its Android view id.
         */
        fun getViewId(view: View): Int {
            if (thunderInfo?.let { ThunderUtil.canDrop(arrayOf<Any>(view), arrayOf<Class<*>?>(View::class.java), this, it, false, 9927) } == true) {
                return ThunderUtil.drop(
                    arrayOf<Any>(view), arrayOf<Class<*>?>(View::class.java),
                    this, thunderInfo, false, 9927
                )
                        as Int
            }
            ThunderUtil.canTrace(9927)
            return view.getId()
        }


        /**
         * Static click handler for the full-screen button; it sends the event from the card passed
         * in, then hides the button.
         */
        private fun onFullScreenButtonClick(
            view: CBGVideoFeedView,
            button: Button,
            v: View?
        ) {
            if (thunderInfo != null) {
                val paramTypes = arrayOf<Class<*>?>(
                    CBGVideoFeedView::class.java,
                    Button::class.java,
                    View::class.java
                )
                // The static handlers pass null as the instance and true for the flag that
                // instance methods pass as false.
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(view, button, v),
                        paramTypes,
                        null,
                        thunderInfo,
                        true,
                        9923
                    )
                ) {
                    thunderInfo?.let {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(
                                view,
                                button,
                                v
                            ), paramTypes, null, it, true, 9923
                        )
                    }
                    return
                }
            }
            ThunderUtil.canTrace(9923)

            view.dispatchEvent(
                TextBlock(
                    getViewId(
                        view
                    ), Arguments.createMap()
                )
            )
            // INVISIBLE keeps the button's space, and updateFullScreenButton can show it again.
            button.visibility = INVISIBLE
        }


        /**
         * Tap handler for the whole card; taps are ignored until the first refreshPlayer.
         */
        private fun onViewClick(view: CBGVideoFeedView, v: View?) {
            if (thunderInfo != null) {
                val paramTypes = arrayOf<Class<*>?>(
                    CBGVideoFeedView::class.java,
                    View::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(view, v),
                        paramTypes,
                        null,
                        thunderInfo,
                        true,
                        9925
                    )
                ) {
                    thunderInfo?.let {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(
                                view,
                                v
                            ), paramTypes, null, it, true, 9925
                        )
                    }
                    return
                }
            }
            ThunderUtil.canTrace(9925)
            if (view.hasInit) {
                // While the shared player reports playing, the tap goes to updatePlayState with no
                // JS event; otherwise it goes to stopPlayback.
                if (VideoPlayerManager.isPlaying()) {
                    view.updatePlayState(playing = false, sendEvent = false)
                } else {
                    view.stopPlayback()
                }
            }
        }


        /**
         * End action of the cover fade: hides the cover and restores its alpha.
         */
        private fun hideCoverAfterAnimation(view: CBGVideoFeedView) {
            if (thunderInfo != null) {
                val paramTypes = arrayOf<Class<*>?>(
                    CBGVideoFeedView::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any>(view),
                        paramTypes,
                        null,
                        thunderInfo,
                        true,
                        9924
                    )
                ) {
                    thunderInfo?.let {
                        ThunderUtil.dropVoid(
                            arrayOf<Any>(view), paramTypes, null, it, true,
                            9924
                        )
                    }
                    return
                }
            }
            ThunderUtil.canTrace(9924)
            view.coverImage?.visibility = GONE
            // Resetting alpha to 1 matters because showCoverImage only changes visibility, so a
            // cover shown again later would otherwise stay at 0.3.
            view.coverImage?.alpha = 1f
        }
    }
}
