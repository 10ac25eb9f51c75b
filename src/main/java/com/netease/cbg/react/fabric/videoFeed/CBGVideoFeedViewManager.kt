/*
 * Connects a native video feed view, CBGVideoFeedView, to React Native, so that JavaScript can
 * create it, set its props, send it commands and receive its events. Each override first checks
 * the shared static thunder hook, and if ThunderUtil.canDrop accepts the call, ThunderUtil.drop or
 * dropVoid handles it in place of the local body. Otherwise the method calls ThunderUtil.canTrace
 * with its own id and runs its plain body, which is nearly always one call or one assignment on
 * the view. Prop setters write fields on the view, and onAfterUpdateTransaction then tells the
 * view to refresh its player once the batch of props is applied. Commands arrive as strings and
 * are routed through the generated delegate back to the interface methods below.
 */
package com.netease.cbg.react.fabric.videoFeed

import android.content.Context
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManagerDelegate
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.viewmanagers.CBGVideoFeedViewManagerDelegate
import com.facebook.react.viewmanagers.CBGVideoFeedViewManagerInterface
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

/**
 * Implements the generated CBGVideoFeedViewManagerInterface, so every prop setter and command
 * method is called through mDelegate rather than by reflection alone. Every override uses the same
 * guard with a distinct numeric id, and each passes that id to canDrop, drop or dropVoid, and
 * canTrace. Keep the id the same across those calls when editing one method. Views arrive as
 * nullable in most methods, and a null view turns the method into a no-op after the trace call.
 */
@ReactModule(name = CBGVideoFeedViewManager.NAME)
class CBGVideoFeedViewManager(context: Context) : SimpleViewManager<CBGVideoFeedView>(),
    CBGVideoFeedViewManagerInterface<CBGVideoFeedView> {

    /**
     * Built once for each manager and bound to this instance. It maps incoming prop names and
     * command strings onto the interface methods of this class.
     */
    private val mDelegate: ViewManagerDelegate<CBGVideoFeedView> =
        CBGVideoFeedViewManagerDelegate(this)

    /**
     * Hands the delegate to the framework, which uses it to apply props and dispatch commands for
     * this view type.
     */
    override fun getDelegate(): ViewManagerDelegate<CBGVideoFeedView>? {
        return mDelegate
    }

    /**
     * Returns the same NAME that the ReactModule annotation uses, so the module registration and
     * the view type registration agree on one string.
     */
    override fun getName(): String {
        return NAME
    }

    /**
     * Declares the direct events the view may emit, mapping each native event key to the
     * JavaScript callback prop that receives it.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? {
        // The hook is consulted only when thunder is non-null. canDrop gets an empty argument
        // array and a null type array because this method takes no parameters. When canDrop
        // returns true, the whole local body below is skipped.
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 9957)) {
            // The dropped result is cast straight to a mutable map, so whatever the hook returns
            // for id 9957 must be a map of event names, or the cast throws.
            return ThunderUtil.drop(
                arrayOfNulls<Any>(0),
                null,
                this,
                thunder,
                false,
                9957
            ) as MutableMap<String, Any>
        } else {
            // Reached either when thunder is null or when canDrop declined. Only this local path
            // is traced.
            ThunderUtil.canTrace(9957)
            // Starts from whatever events the superclass exports, so entries defined there are
            // kept unless a key below overwrites them.
            var export = super.getExportedCustomDirectEventTypeConstants()
            // The superclass may return null. In that case a fresh empty HashMap is used, so the
            // puts below always have a map to write into.
            if (export == null) {
                export = MapBuilder.newHashMap()
            }

            // Each key is the native event name the view dispatches, and registrationName is the
            // JavaScript prop it reaches. For example, topVideoPlay is delivered to onVideoPlay.
            export["topDurationInfoUpdate"] =
                MapBuilder.of("registrationName", "onDurationInfoUpdate")
            export["topVideoPlay"] = MapBuilder.of("registrationName", "onVideoPlay")
            export["topVideoPause"] = MapBuilder.of("registrationName", "onVideoPause")
            export["topVideoPullDownAndPlay"] =
                MapBuilder.of("registrationName", "onVideoPullDownAndPlay")
            export["topVideoPullUpAndPlay"] =
                MapBuilder.of("registrationName", "onVideoPullUpAndPlay")
            // Keys are matched as exact strings, so the lowercase r in topVideoreplay and
            // onVideoreplay must stay as written wherever the event is sent or handled.
            export["topVideoreplay"] = MapBuilder.of("registrationName", "onVideoreplay")
            export["topVideoReplayAndPause"] =
                MapBuilder.of("registrationName", "onVideoReplayAndPause")
            export["topVideoPlayDidFinish"] =
                MapBuilder.of("registrationName", "onVideoPlayDidFinish")
            export["topVideoPlayLandscape"] =
                MapBuilder.of("registrationName", "onVideoPlayLandscape")
            export["topVideoPlayStateChanged"] =
                MapBuilder.of("registrationName", "onVideoPlayStateChanged")

            // Returns the merged map, which holds the superclass entries plus the ten entries
            // above.
            return export
        }
    }

    /**
     * Keeps the default layout shadow node unless the hook for id 9960 supplies a replacement,
     * which must be a LayoutShadowNode for the cast to succeed.
     */
    override fun createShadowNodeInstance(): LayoutShadowNode {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 9960)) {
            return ThunderUtil.drop(
                arrayOfNulls<Any>(0),
                null,
                this,
                thunder,
                false,
                9960
            ) as LayoutShadowNode
        }
        ThunderUtil.canTrace(9960)
        return super.createShadowNodeInstance()
    }

    /**
     * Called by the framework once for each mounted view. It returns a new CBGVideoFeedView bound
     * to the themed context unless the hook for id 9931 returns one instead.
     */
    override fun createViewInstance(context: ThemedReactContext): CBGVideoFeedView {
        if (thunder != null) {
            // The arguments, and the declared parameter types in the same order, are handed to the
            // hook so it can match this method's signature. Both arrays must stay in step with the
            // parameter list.
            var thunderArgs = arrayOf<Any>(context)
            var paramClass = arrayOf<Class<*>?>(ThemedReactContext::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9931)) {
                return ThunderUtil.drop(
                    thunderArgs, paramClass, this, thunder, false, 9931
                ) as CBGVideoFeedView
            }
        }
        ThunderUtil.canTrace(9931)
        // Each call yields a distinct view instance, and nothing here caches or reuses it.
        return CBGVideoFeedView(context)
    }

    // 出发重置操作
    override fun enterFullScreen(view: CBGVideoFeedView?) {
        // When thunder is null, the hook is skipped entirely and the local body runs.
        if (thunder != null) {
            var thunderArgs = arrayOf<Any?>(view)
            var paramClass = arrayOf<Class<*>?>(CBGVideoFeedView::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9933)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9933)
                return
            }
        }
        ThunderUtil.canTrace(9933)
        view?.reset()
    }

    // 出发隐藏操作
    override fun exitFullScreen(view: CBGVideoFeedView?) {
        if (thunder != null) {
            var thunderArgs = arrayOf<Any?>(view)
            var paramClass = arrayOf<Class<*>?>(CBGVideoFeedView::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9934)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9934)
                return
            }
        }
        ThunderUtil.canTrace(9934)
        view?.hideControls()
    }

    override fun seekProgress(view: CBGVideoFeedView?, duration: Double) {
        if (thunder != null) {
            var thunderArgs = arrayOf<Any?>(view, duration)
            var paramClass = arrayOf<Class<*>?>(CBGVideoFeedView::class.java, Double::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9937)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9937)
                return
            }
        }
        ThunderUtil.canTrace(9937)
        // The double from JavaScript is forwarded unchanged, with no range or unit conversion and
        // no clamping here.
        view?.seekTo(duration)
    }

    override fun getDurationInfo(view: CBGVideoFeedView?) {
        if (thunder != null) {
            var thunderArgs = arrayOf<Any?>(view)
            var paramClass = arrayOf<Class<*>?>(CBGVideoFeedView::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9936)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9936)
                return
            }
        }
        ThunderUtil.canTrace(9936)

        view?.getDurationInfo()
    }

    override fun setMuteStatus(view: CBGVideoFeedView?, isMute: Boolean) {
        if (thunder != null) {
            var thunderArgs = arrayOf<Any?>(view, isMute)
            var paramClass = arrayOf<Class<*>?>(CBGVideoFeedView::class.java, Boolean::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9935)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9935)
                return
            }
        }
        ThunderUtil.canTrace(9935)

        view?.setMuteStatus(isMute)
    }

    override fun setFullScreenStatus(view: CBGVideoFeedView?, isFullScreen: Boolean) {
        if (thunder != null) {
            var thunderArgs = arrayOf<Any?>(view, isFullScreen)
            var paramClass = arrayOf<Class<*>?>(CBGVideoFeedView::class.java, Boolean::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9959)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9959)
                return
            }
        }
        ThunderUtil.canTrace(9959)

        view?.setFullScreen(isFullScreen)
    }

    /**
     * Runs after the framework has applied all changed props for one update, so refreshPlayer sees
     * the final values together. That includes needUpdate, which setVideoUrl may have set in the
     * same batch.
     */
    override fun onAfterUpdateTransaction(view: CBGVideoFeedView) {
        if (thunder != null) {
            var thunderArgs = arrayOf<Any>(view)
            var paramClass = arrayOf<Class<*>?>(CBGVideoFeedView::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9932)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9932)
                return
            }
        }
        ThunderUtil.canTrace(9932)

        // The superclass step runs before refreshPlayer, so the base view updates are already in
        // place when the player refreshes. If the hook drops id 9932, neither step runs.
        super.onAfterUpdateTransaction(view)
        view.refreshPlayer()
    }

    /**
     * 设置 coverImageUrl 属性
     * @param view CBGVideoFeedView
     * @param value 待设置的值
     */
    @ReactProp(name = "coverImageUrl")
    override fun setCoverImageUrl(view: CBGVideoFeedView?, value: String?) {
        // A null URL is stored as null on the view. This method does not validate or skip repeated
        // values.
        if (thunder != null) {
            var thunderArgs = arrayOf<Any?>(view, value)
            var paramClass = arrayOf<Class<*>?>(CBGVideoFeedView::class.java, String::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9954)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9954)
                return
            }
        }
        ThunderUtil.canTrace(9954)

        view?.coverImageUrl = value
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // /// props 添加
    //////////////////////////////////////////////////////////////////////////////////////////////

    @ReactProp(name = "videoUrl")
    override fun setVideoUrl(view: CBGVideoFeedView?, value: String?) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(view, value)
            val paramClass = arrayOf<Class<*>?>(CBGVideoFeedView::class.java, String::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9946)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9946)
                return
            }
        }
        ThunderUtil.canTrace(9946)

        // The view is only marked for update when the URL actually changes. For example, receiving
        // "a" twice sets needUpdate once. If view is null, the comparison is against null, but
        // both assignments are then no-ops.
        if (value != view?.videoUrl) {
            view?.needUpdate = true
            view?.videoUrl = value
        }
    }

    /**
     * Width, height and rowID arrive as JavaScript numbers, that is as doubles, and are stored on
     * the view as they are, with no rounding or unit conversion here.
     */
    @ReactProp(name = "videoHeight")
    override fun setVideoHeight(view: CBGVideoFeedView?, value: Double) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(view, value)
            val paramClass =
                arrayOf<Class<*>?>(CBGVideoFeedView::class.java, Double::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9947)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9947)
                return
            }
        }
        ThunderUtil.canTrace(9947)

        view?.videoHeight = value
    }

    @ReactProp(name = "videoWidth")
    override fun setVideoWidth(view: CBGVideoFeedView?, value: Double) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(view, value)
            val paramClass =
                arrayOf<Class<*>?>(CBGVideoFeedView::class.java, Double::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9948)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9948)
                return
            }
        }
        ThunderUtil.canTrace(9948)
        view?.videoWidth = value
    }

    @ReactProp(name = "rowID")
    override fun setRowID(view: CBGVideoFeedView?, value: Double) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(view, value)
            val paramClass =
                arrayOf<Class<*>?>(CBGVideoFeedView::class.java, Double::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9949)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9949)
                return
            }
        }
        ThunderUtil.canTrace(9949)
        view?.rowID = value
    }

    @ReactProp(name = "playerShouldSpeedUp")
    override fun setPlayerShouldSpeedUp(view: CBGVideoFeedView?, value: Boolean) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(view, value)
            val paramClass =
                arrayOf<Class<*>?>(CBGVideoFeedView::class.java, Boolean::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9950)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9950)
                return
            }
        }
        ThunderUtil.canTrace(9950)
        view?.playerShouldSpeedUp = value
    }

    @ReactProp(name = "hideVideoCover")
    override fun setHideVideoCover(view: CBGVideoFeedView?, value: Boolean) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(view, value)
            val paramClass =
                arrayOf<Class<*>?>(CBGVideoFeedView::class.java, Boolean::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9951)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9951)
                return
            }
        }
        ThunderUtil.canTrace(9951)
        view?.hideVideoCover = value
    }

    /**
     * This prop and supportLoopPlayback arrive as nullable strings rather than booleans. The raw
     * string, including null, is stored on the view without parsing.
     */
    @ReactProp(name = "supportLandScapePlay")
    override fun setSupportLandScapePlay(
        view: CBGVideoFeedView?,
        value: String?
    ) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(view, value)
            val paramClass =
                arrayOf<Class<*>?>(CBGVideoFeedView::class.java, String::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9952)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9952)
                return
            }
        }
        ThunderUtil.canTrace(9952)
        view?.supportLandScapePlay = value
    }

    @ReactProp(name = "supportLoopPlayback")
    override fun setSupportLoopPlayback(view: CBGVideoFeedView?, value: String?) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(view, value)
            val paramClass =
                arrayOf<Class<*>?>(CBGVideoFeedView::class.java, String::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9953)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9953)
                return
            }
        }
        ThunderUtil.canTrace(9953)
        view?.supportLoopPlayback = value
    }

    @ReactProp(name = "videoLogInfo")
    override fun setVideoLogInfo(view: CBGVideoFeedView?, value: String?) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(view, value)
            val paramClass =
                arrayOf<Class<*>?>(CBGVideoFeedView::class.java, String::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9955)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9955)
                return
            }
        }
        ThunderUtil.canTrace(9955)
        // The JavaScript prop named videoLogInfo is stored in the view field extraVideoInfoStr, so
        // a search for the prop name alone will not find where the view reads it.
        view?.extraVideoInfoStr = value
    }

    /**
     * Entry point for string-named commands from JavaScript. The local path does no work of its
     * own and defers to the delegate.
     */
    override fun receiveCommand(
        root: CBGVideoFeedView,
        commandId: String?,
        args: ReadableArray?
    ) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(root, commandId, args)
            val paramClass = arrayOf<Class<*>?>(
                CBGVideoFeedView::class.java,
                String::class.java,
                ReadableArray::class.java
            )
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9958)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9958)
                return
            }
        }
        ThunderUtil.canTrace(9958)
        // The delegate matches commandId against the command names and calls the matching
        // interface method on this manager, unpacking the values from args. So every command still
        // passes through its own thunder guard afterward.
        mDelegate.receiveCommand(root, commandId, args)
    }

    /**
     * Publishes the command names that JavaScript may send, each paired with an integer id from
     * the companion object. A dropped result must itself be a map from String to Int.
     */
    override fun getCommandsMap(): MutableMap<String, Int>? {
        if (thunder != null) {
            val thunderArgs = arrayOfNulls<Any>(0)
            if (ThunderUtil.canDrop(thunderArgs, null, this, thunder, false, 9956)) {
                return ThunderUtil.drop(
                    thunderArgs, null, this, thunder, false, 9956
                ) as MutableMap<String, Int>
            }
        }
        ThunderUtil.canTrace(9956)
        // A new mutable map is built on every call, so callers that change the returned map do not
        // affect later calls. It holds sixteen entries. pausePreload, resumePreload, toggleCheck
        // and clear have empty bodies, so sending those commands is accepted but changes nothing.
        return mutableMapOf(
            "enterFullScreen" to ENTER_FULL_SCREEN,//就是android中的reset方法
            "exitFullScreen" to EXIT_FULL_SCREEN,// android中的hideControls方法
            "setMuteStatus" to SET_MUTE_STATUS,
            "getDurationInfo" to GET_DURATION_INFO,
            "seekProgress" to SEEK_PROGRESS,
            "toggleCheck" to TOGGLE_CHECK,
            "replayAndPause" to REPLAY_AND_PAUSE,
            "replay" to REPLAY,
            "pullDownAndPlay" to PULL_DOWN_AND_PLAY,
            "pullUpAndPlay" to PULL_UP_AND_PLAY,
            "resumePreload" to RESUME_PRELOAD,
            "pausePreload" to PAUSE_PRELOAD,
            "preload" to PRELOAD,
            "pause" to PAUSE,
            "play" to PLAY,
            "clear" to CLEAR
        )
    }

    /**
     * 暂停预请求
     * [view] 要触发这个方法的实例
     */
    override fun pausePreload(view: CBGVideoFeedView?) {}

    /**
     * 恢复预请求
     * [view] 要触发这个方法的实例
     */
    override fun resumePreload(view: CBGVideoFeedView?) {}

    /**
     * toggleCheck
     * [view] 要触发这个方法的实例
     */
    override fun toggleCheck(
        view: CBGVideoFeedView?,
        pageId: String?,
        cardLength: Double,
        dsLength: Double
    ) {
    }

    /**
     * 视频预加载
     * [view] 要触发这个方法的实例
     */
    override fun preload(view: CBGVideoFeedView?) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(view)
            val paramClass = arrayOf<Class<*>?>(CBGVideoFeedView::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9943)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9943)
                return
            }
        }
        ThunderUtil.canTrace(9943)
        view?.replay()
    }

    /**
     * [view] 要触发这个方法的实例
     */
    override fun resume(view: CBGVideoFeedView?) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(view)
            val paramClass = arrayOf<Class<*>?>(CBGVideoFeedView::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9938)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9938)
                return
            }
        }
        ThunderUtil.canTrace(9938)
        view?.stopPlayback()
    }

    /**
     * 手动暂停（播放暂停状态）
     * [view] 要触发这个方法的实例
     * [hidePlayButton] 是否隐藏播放按钮
     */
    override fun pause(view: CBGVideoFeedView?, hidePlayButton: Boolean) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(view, hidePlayButton)
            val paramClass = arrayOf<Class<*>?>(
                CBGVideoFeedView::class.java,
                Boolean::class.java
            )
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9944)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9944)
                return
            }
        }
        ThunderUtil.canTrace(9944)
        // Passes the caller's hidePlayButton flag through, together with a fixed true as the
        // second argument, to the view's state update.
        view?.updatePlayState(hidePlayButton, true)
    }

    /**
     * [view] 要触发这个方法的实例
     */
    override fun play(view: CBGVideoFeedView?) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(view)
            val paramClass = arrayOf<Class<*>?>(CBGVideoFeedView::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9945)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9945)
                return
            }
        }
        ThunderUtil.canTrace(9945)
        view?.notifyFullScreenEntered()
    }

    /**
     * 顶部下拉触发
     * [view] 要触发这个方法的实例
     */
    override fun pullDownAndPlay(view: CBGVideoFeedView?) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(view)
            val paramClass = arrayOf<Class<*>?>(CBGVideoFeedView::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9941)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9941)
                return
            }
        }
        ThunderUtil.canTrace(9941)
        view?.notifyPlaybackEnded()
    }

    /**
     * 底部上拉触发
     * [view] 要触发这个方法的实例
     */
    override fun pullUpAndPlay(view: CBGVideoFeedView?) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(view)
            val paramClass = arrayOf<Class<*>?>(CBGVideoFeedView::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9942)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9942)
                return
            }
        }
        ThunderUtil.canTrace(9942)
        view?.notifyFullScreenExited()
    }

    /**
     * 循环播放触发
     * [view] 要触发这个方法的实例
     */
    override fun replay(view: CBGVideoFeedView?) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(view)
            val paramClass = arrayOf<Class<*>?>(CBGVideoFeedView::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9940)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9940)
                return
            }
        }
        ThunderUtil.canTrace(9940)
        view?.notifyPlaying()
    }

    /**
     * 循环暂停触发
     * [view] 要触发这个方法的实例
     */
    override fun replayAndPause(view: CBGVideoFeedView?) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(view)
            val paramClass = arrayOf<Class<*>?>(CBGVideoFeedView::class.java)
            if (ThunderUtil.canDrop(thunderArgs, paramClass, this, thunder, false, 9939)) {
                ThunderUtil.dropVoid(thunderArgs, paramClass, this, thunder, false, 9939)
                return
            }
        }
        ThunderUtil.canTrace(9939)
        view?.notifyPaused()
    }

    /**
     * [view] 要触发这个方法的实例
     */
    override fun clear(view: CBGVideoFeedView?) {}

    /**
     * Holds the registered view name, the integer command ids used by getCommandsMap, and the hook
     * that is shared by every instance of this manager.
     */
    companion object {
        const val NAME = "CBGVideoFeedView"

        /**
         * These ids are what getCommandsMap publishes for each command name. The values must stay
         * distinct, or two command names would share one id.
         */
        const val ENTER_FULL_SCREEN = 0x0
        const val EXIT_FULL_SCREEN = 0x1
        const val SET_MUTE_STATUS = 0x2
        const val GET_DURATION_INFO = 0x4
        const val SEEK_PROGRESS = 0x5

        const val TOGGLE_CHECK = 0x6
        const val REPLAY_AND_PAUSE = 0x7
        const val REPLAY = 0x8
        const val PULL_DOWN_AND_PLAY = 0x9
        const val PULL_UP_AND_PLAY = 0xA
        const val RESUME_PRELOAD = 0xB
        const val PAUSE_PRELOAD = 0xC
        const val PRELOAD = 0xD
        const val PAUSE = 0xE
        const val PLAY = 0xF
        const val CLEAR = 0x10

        /**
         * Static and mutable, and exposed as a plain Java field through JvmField so it can be
         * assigned from outside Kotlin. Its default is null, in which case every method above runs
         * its local body. Because it is shared, setting it affects all manager instances at once.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}
