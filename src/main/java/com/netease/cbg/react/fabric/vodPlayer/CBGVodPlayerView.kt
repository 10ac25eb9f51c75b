/*
 * A React Native view that hosts a video player inside a rounded frame. It sends playback commands
 * to a CBGVodPlayerViewHelper and picture-in-picture calls to a CbgRNVideoPipHelper. Properties
 * such as videoLogInfo, the player size, aspectRatioType and muteMode are set first and read once
 * by initPlayer, which builds both helpers. Until then every command does nothing, because each
 * goes through a null-safe call. Most public methods first ask ThunderUtil whether to drop the
 * call, using the shared thunder and their own number. A completion listener built in initPlayer
 * either replays or leaves picture-in-picture, depending on supportLoopPlayback.
 */
package com.netease.cbg.react.fabric.vodPlayer

import android.content.Context
import android.view.View
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.views.view.ReactViewBackgroundManager
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.widget.RoundFrameLayout

class CBGVodPlayerView(context: Context) : RoundFrameLayout(context) {

    /**
     * Applies background colors through React's background manager rather than the plain View
     * background; setBackgroundColor routes through it.
     */
    private val backgroundManager = ReactViewBackgroundManager(this)
    /**
     * Null until initPlayer succeeds; every playback method reaches it through ?. so commands sent
     * earlier are silently ignored.
     */
    private var playerHelper: CBGVodPlayerViewHelper? = null
    /**
     * Created together with playerHelper and wrapping it, so picture-in-picture calls also do
     * nothing before initPlayer.
     */
    private var pipHelper: CbgRNVideoPipHelper? = null
    /**
     * Size set by setPlayerSize; it is read only when initPlayer builds the helper, so later
     * changes do not reach an existing player.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * JSON text that initPlayer parses into Equip.VideoInfo and also passes raw to the helper;
     * while it is null, initPlayer does nothing and can be called again later.
     */
    var videoLogInfo: String? = null
    /** 视频播放地址  */
    var videoUrl: String? = null
    /** 是否支持全屏  */
    var supportFullScreen: String? = null
    /** 视频封面地址。  */
    var coverImageUrl: String? = null
    /** 是否自动透出静音  */
    var supportMuteAuto = false
    /**
     * 播放初始静音模式。
     *   true: 以静音模式开始播放
     *   false: 关闭到播放的时候，不采用静音播放模式
     */
    var muteMode = false
    /** 是否支持循环播放  */
    var supportLoopPlayback = false
    /** 使用复杂背景  */
    var useBlurBackground = false
    var videoSize: ReadableMap? = null
    var sliderPadding = 0.0
    var floatWindowWidth = 0.0
    var floatWindowHeight = 0.0
    var floatWindowDragArea: ReadableMap? = null

    fun play() {
        // If the shared thunder is set and ThunderUtil reports this method number as droppable,
        // the call goes to dropVoid and the normal body is skipped; the other gated methods follow
        // the same pattern with their own numbers.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9978)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 9978)
            return
        }
        ThunderUtil.canTrace(9978)
        playerHelper?.play()
    }

    fun stopPip() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9972)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 9972)
            return
        }
        ThunderUtil.canTrace(9972)
        pipHelper?.enterPip()
    }

    fun reset() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9976)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 9976)
            return
        }
        ThunderUtil.canTrace(9976)
        playerHelper?.reset()
    }

    /**
     * Mirrors hasInit, which becomes true only after initPlayer ran with a non-null videoLogInfo.
     */
    fun isInitialized(): Boolean {
        return hasInit
    }

    /**
     * Public and writable, so resetting it to false lets initPlayer build a new helper pair over
     * the old one.
     */
    var hasInit = false
    /**
     * Passed unchanged to the helper at init time, including the default of -1.
     */
    var aspectRatioType = -1

    fun initPlayer() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9971)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 9971)
            return
        }
        ThunderUtil.canTrace(9971)
        // Keeps repeated init calls from building a second helper pair.
        if (hasInit) return
        val logInfo = videoLogInfo
        if (logInfo != null) {
            // videoInfo is force-unwrapped below, so the JSON must parse into a non-null
            // Equip.VideoInfo.
            val videoInfo: Equip.VideoInfo? = JsonUtils.fromJson(logInfo, Equip.VideoInfo::class.java)
            val helper: CBGVodPlayerViewHelper?
            if (context != null) {
                // Size, aspect type and log info are captured here; NoOpHelperCallback ignores
                // state changes.
                helper = CBGVodPlayerViewHelper(
                    this, videoWidth, videoHeight, videoInfo!!,
                    logInfo, aspectRatioType,
                    NoOpHelperCallback(),
                    object : CBGVodPlayerViewHelper.CompletionListener {
                        var thunder: Thunder? = null
                        override fun onCompletion() {
                            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9986)) {
                                ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 9986)
                                return
                            }
                            ThunderUtil.canTrace(9986)
                            // When playback ends, loop mode restarts through playerHelper, read at
                            // that moment; otherwise picture-in-picture is exited.
                            if (supportLoopPlayback) {
                                playerHelper?.play()
                            } else {
                                pipHelper?.exitPip()
                            }
                        }
                    })
                // The cast requires the view to have been created with a ReactContext; the pip
                // helper wraps the same player helper.
                pipHelper = CbgRNVideoPipHelper(context as ReactContext, helper)
            } else {
                helper = null
            }
            playerHelper = helper
            // Applies the initial muteMode once; later mute changes go through setMuteStatus.
            helper?.setMute(muteMode)
            // Set even when helper ended up null, so a later call will not retry.
            hasInit = true
        }
    }

    fun resume() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9981)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 9981)
            return
        }
        ThunderUtil.canTrace(9981)
        playerHelper?.play()
    }

    fun stop() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9975)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 9975)
            return
        }
        ThunderUtil.canTrace(9975)
        playerHelper?.stop()
    }

    fun playOrPause(shouldPlay: Boolean) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(shouldPlay), arrayOf<Class<*>>(java.lang.Boolean.TYPE), this, thunder, false, 9974)) {
            ThunderUtil.dropVoid(arrayOf<Any>(shouldPlay), arrayOf<Class<*>>(java.lang.Boolean.TYPE), this, thunder, false, 9974)
            return
        }
        ThunderUtil.canTrace(9974)
        if (shouldPlay) {
            playerHelper?.play()
        } else {
            playerHelper?.pause()
        }
    }

    fun resetToStart() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9980)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 9980)
            return
        }
        ThunderUtil.canTrace(9980)
        // Seeks before stopping so that the next play starts from position 0.
        playerHelper?.seekTo(0.0)
        playerHelper?.stop()
    }

    fun startPip() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9973)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 9973)
            return
        }
        ThunderUtil.canTrace(9973)
        pipHelper?.exitPip()
    }

    fun pauseOnHide(hidden: Boolean) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(hidden), arrayOf<Class<*>>(java.lang.Boolean.TYPE), this, thunder, false, 9977)) {
            ThunderUtil.dropVoid(arrayOf<Any>(hidden), arrayOf<Class<*>>(java.lang.Boolean.TYPE), this, thunder, false, 9977)
            return
        }
        ThunderUtil.canTrace(9977)
        // Only pauses; becoming visible again does not resume, which needs play or resume.
        if (hidden) playerHelper?.pause()
    }

    fun seekTo(position: Double) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(position), arrayOf<Class<*>>(java.lang.Double.TYPE), this, thunder, false, 9982)) {
            ThunderUtil.dropVoid(arrayOf<Any>(position), arrayOf<Class<*>>(java.lang.Double.TYPE), this, thunder, false, 9982)
            return
        }
        ThunderUtil.canTrace(9982)
        playerHelper?.seekTo(position)
    }

    fun setPlayerSize(width: Double, height: Double) {
        // toInt truncates toward zero, so 320.9 becomes 320; call this before initPlayer, since
        // these values are read only there.
        videoWidth = width.toInt()
        videoHeight = height.toInt()
    }

    /**
     * Overrides the View setter so that the color goes to the React background manager.
     */
    override fun setBackgroundColor(color: Int) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(color), arrayOf<Class<*>>(java.lang.Integer.TYPE), this, thunder, false, 9985)) {
            ThunderUtil.dropVoid(arrayOf<Any>(color), arrayOf<Class<*>>(java.lang.Integer.TYPE), this, thunder, false, 9985)
            return
        }
        ThunderUtil.canTrace(9985)
        backgroundManager.setBackgroundColor(color)
    }

    fun setBorderRadius(borderRadius: Float) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(borderRadius), arrayOf<Class<*>>(java.lang.Float.TYPE), this, thunder, false, 9983)) {
            ThunderUtil.dropVoid(arrayOf<Any>(borderRadius), arrayOf<Class<*>>(java.lang.Float.TYPE), this, thunder, false, 9983)
            return
        }
        ThunderUtil.canTrace(9983)
        // Fractional radii are truncated, so 8.7 becomes a corner radius of 8.
        setCornerRadius(borderRadius.toInt())
    }

    fun setMuteStatus(isMute: Boolean) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(isMute), arrayOf<Class<*>>(java.lang.Boolean.TYPE), this, thunder, false, 9979)) {
            ThunderUtil.dropVoid(arrayOf<Any>(isMute), arrayOf<Class<*>>(java.lang.Boolean.TYPE), this, thunder, false, 9979)
            return
        }
        ThunderUtil.canTrace(9979)
        // Has no effect before initPlayer, and it does not update muteMode.
        playerHelper?.setMute(isMute)
    }

    companion object {
        /**
         * A static field shared by every instance; each gated instance method checks it before
         * running.
         */
        @JvmField
        var thunder: Thunder? = null
        /**
         * Checked only by getViewId, separately from the instance-method thunder.
         */
        private var companionThunder: Thunder? = null

        /**
         * Returns the view's id, unless ThunderUtil drops the call, in which case the result of
         * ThunderUtil.drop is cast to Int.
         */
        fun getViewId(view: View): Int {
            if (companionThunder != null && ThunderUtil.canDrop(arrayOf<Any>(view), arrayOf<Class<*>>(View::class.java), this, companionThunder, false, 9987)) {
                return ThunderUtil.drop(arrayOf<Any>(view), arrayOf<Class<*>>(View::class.java), this, companionThunder, false, 9987) as Int
            }
            ThunderUtil.canTrace(9987)
            return view.id
        }
    }
}
