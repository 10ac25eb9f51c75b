/*
 * Hosts a video renderer inside a child FrameLayout and connects it to a MediaViewBridge from the
 * player side, passing the current Surface between them and answering the player's questions about
 * video size. The renderer is built in init and rebuilt whenever the player reports a new video
 * size, and the stored aspect-ratio type is applied again each time. The Surface and the bridge
 * can arrive in either order: each one is stored, and whichever comes second hands the Surface to
 * the bridge. Before the container has been laid out, size queries can fall back to an estimate
 * from the last known width-to-height ratio. Most methods with a body first check the shared
 * thunder hook with their own id, and when ThunderUtil.canDrop agrees they hand the call to
 * ThunderUtil instead of running their body.
 */
package com.netease.cbg.module.video.modules

import android.annotation.SuppressLint
import android.content.Context
import android.view.Surface
import android.widget.FrameLayout
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.ScreenUtil
import com.netease.cbgmedia.view.RenderView
import com.netease.cbgmedia.view.VideoRenderer
import com.netease.cbgmedia.player.MediaViewBridge
import com.netease.cbgmedia.player.PlayerEvents as PredictorConfig
import com.netease.cbgmedia.view.BridgeVideoView as TextBlock
import com.netease.cbgmedia.view.SurfaceCallback

/**
 * When positive, mediaWidth and mediaHeight take priority over the sizes the bridge reports in
 * getCurrentVideoWidth and getCurrentVideoHeight; a null value, or one of 0 or less, defers to the
 * bridge.
 */
@SuppressLint("ViewConstructor")
class ExoMediaView constructor(
    context: Context,
    private val mediaWidth: Int?,
    private val mediaHeight: Int?,
) : FrameLayout(context), SurfaceCallback, TextBlock, RenderView.Callback,
    PredictorConfig.Callback, PredictorConfig.Listener {

    /**
     * Shared by every instance; while it is null, each guarded method skips ThunderUtil.canDrop,
     * calls ThunderUtil.canTrace and runs its body.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Holds the renderer's views; detachRenderer empties it, and its measured width drives both
     * onLayoutChanged and the width fallback.
     */
    private val container = FrameLayout(context)
    private var renderViewType: Int = 0
    /**
     * Never changed in this class, so VideoRenderer.setup always receives 0 for it.
     */
    private var playerType: Int = 0
    /**
     * Null between detachRenderer and the next attachRenderer; attachRenderer only builds a
     * renderer while this is null.
     */
    private var videoRenderer: VideoRenderer? = null
    /**
     * Assigned only after an attaching bridge has been given the callback, listener and surface;
     * cleared by onViewBridgeDetached.
     */
    private var viewBridge: MediaViewBridge? = null
    /**
     * The last Surface from onSurfaceAvailable, kept so that a bridge attached later can be given
     * it; null after onSurfaceDestroyed.
     */
    private var surface: Surface? = null

    // 容器尚未布局且已知宽高比时，按容器宽度或屏幕宽度估算视频尺寸
    private var useFallbackSize = false
    /**
     * Width divided by height from the last onVideoSizeChanged with both sides positive, so it is
     * either -1 or positive; while it is -1, onLayoutChanged keeps the fallback off.
     */
    private var videoAspectRatio: Float = -1f
    /**
     * -1 means no type has been chosen, so attachRenderer does not pass it to a new renderer.
     */
    private var aspectRatioType = -1

    /**
     * Runs after the property initializers above, so container exists and aspectRatioType is
     * already -1 when the first renderer is built; moving this block above them would give setup
     * an uninitialized container.
     */
    init {
        addView(container)
        attachRenderer()
    }

    /**
     * 设置渲染视图类型
     */
    fun setRenderViewType(type: Int) {
        // Only stored: the current renderer keeps its type, and the new value reaches setup the
        // next time a renderer is built, for example after onVideoSizeChanged.
        this.renderViewType = type
    }

    fun getRenderViewType(): Int = renderViewType

    /**
     * Stores the type even when there is no renderer, so attachRenderer can apply it to each new
     * one; if a renderer exists, it gets the type at once.
     */
    fun setAspectRatioType(type: Int) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(type),
                arrayOf(Int::class.java),
                this,
                thunder,
                false,
                8691
            )
        ) {
            ThunderUtil.dropVoid(arrayOf(type), arrayOf(Int::class.java), this, thunder, false, 8691)
            return
        } else {
            ThunderUtil.canTrace(8691)
        }
        aspectRatioType = type
        videoRenderer?.setAspectRatioType(type)
    }

    /**
     * Builds a renderer only when none exists, so the calls from init and onViewBridgeAttached do
     * not stack renderers; this view is passed to setup as both callbacks.
     */
    private fun attachRenderer() {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                8692
            )
        ) {
            ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 8692)
            return
        } else {
            ThunderUtil.canTrace(8692)
        }
        if (videoRenderer != null) {
            return
        }
        val renderer = VideoRenderer()
        videoRenderer = renderer
        renderer.setup(context, container, this, this, playerType, renderViewType)
        // A new renderer starts without the stored type, so a type set earlier through
        // setAspectRatioType is applied again here.
        if (aspectRatioType != -1) {
            videoRenderer?.setAspectRatioType(aspectRatioType)
        }
    }

    /**
     * Removes the renderer's views from the container and drops the reference, so the next
     * attachRenderer builds a new one; the bridge and the Surface are left as they are.
     */
    private fun detachRenderer() {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                8693
            )
        ) {
            ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 8693)
            return
        } else {
            ThunderUtil.canTrace(8693)
        }
        container.removeAllViews()
        videoRenderer = null
    }

    /**
     * Registers this view as the bridge's callback and listener, makes sure a renderer exists, and
     * passes the stored Surface, which is null if onSurfaceAvailable has not run yet.
     */
    override fun onViewBridgeAttached(viewBridge: MediaViewBridge) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(viewBridge),
                arrayOf(MediaViewBridge::class.java),
                this,
                thunder,
                false,
                8694
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf(viewBridge),
                arrayOf(MediaViewBridge::class.java),
                this,
                thunder,
                false,
                8694
            )
            return
        } else {
            ThunderUtil.canTrace(8694)
        }
        viewBridge.setCallback(this)
        viewBridge.setListener(this)
        attachRenderer()
        viewBridge.setSurface(surface)
        this.viewBridge = viewBridge
    }

    /**
     * The argument is not used: the bridge stored by onViewBridgeAttached loses its callback,
     * listener and Surface, so a null argument still detaches it.
     */
    override fun onViewBridgeDetached(viewBridge: MediaViewBridge?) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(viewBridge),
                arrayOf(MediaViewBridge::class.java),
                this,
                thunder,
                false,
                8695
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf(viewBridge),
                arrayOf(MediaViewBridge::class.java),
                this,
                thunder,
                false,
                8695
            )
            return
        } else {
            ThunderUtil.canTrace(8695)
        }
        this.viewBridge?.setCallback(null)
        this.viewBridge?.setListener(null)
        this.viewBridge?.setSurface(null)
        this.viewBridge = null
    }

    /**
     * Example: 1920 by 1080 gives a ratio of about 1.78, while a side of 0 keeps the previous
     * ratio. In both cases the renderer is rebuilt, so it picks up the current renderViewType and
     * aspect-ratio type.
     */
    override fun onVideoSizeChanged(width: Int, height: Int) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(width, height),
                arrayOf(Int::class.java, Int::class.java),
                this,
                thunder,
                false,
                8696
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf(width, height),
                arrayOf(Int::class.java, Int::class.java),
                this,
                thunder,
                false,
                8696
            )
            return
        } else {
            ThunderUtil.canTrace(8696)
        }
        if (width > 0 && height > 0) {
            videoAspectRatio = width.div(height.toFloat())
        }
        // Cleared so that size queries report only real sizes until onLayoutChanged finds the
        // container unmeasured again.
        useFallbackSize = false
        detachRenderer()
        attachRenderer()
    }

    /**
     * Forwards the Surface if a bridge is attached; otherwise it is kept for onViewBridgeAttached.
     */
    override fun onSurfaceAvailable(surface: Surface?) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(surface),
                arrayOf(Surface::class.java),
                this,
                thunder,
                false,
                8698
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf(surface),
                arrayOf(Surface::class.java),
                this,
                thunder,
                false,
                8698
            )
            return
        } else {
            ThunderUtil.canTrace(8698)
        }
        viewBridge?.setSurface(surface)
        this.surface = surface
    }

    override fun onSurfaceUpdated(surface: Surface?) {
    }

    /**
     * Detaches the Surface from the bridge and forgets it; the normal path returns true, while the
     * dropped path returns whatever ThunderUtil.drop gives.
     */
    override fun onSurfaceDestroyed(surface: Surface?): Boolean {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(surface),
                arrayOf(Surface::class.java),
                this,
                thunder,
                false,
                8699
            )
        ) {
            return ThunderUtil.drop(
                arrayOf(surface),
                arrayOf(Surface::class.java),
                this,
                thunder,
                false,
                8699
            ) as Boolean
        } else {
            ThunderUtil.canTrace(8699)
        }
        viewBridge?.setSurface(null)
        this.surface = null
        return true
    }

    override fun onSurfaceChanged(surface: Surface?, width: Int, height: Int) {
    }

    override fun onCreate() {
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onRelease() {
    }

    override fun onReady() {
    }

    override fun onFirstFrame() {
    }

    override fun onRotationChanged(rotateDegree: Int) {
    }

    override fun onVideoStop() {
    }

    override fun onStateChanged(state: Int) {
    }

    override fun onProgress(position: Long, state: Int, duration: Long) {
    }

    override fun onPlaybackCompleted() {
    }

    /**
     * Past the guard, the body does nothing with the error code or message.
     */
    override fun onError(errorCode: Int, errorMsg: String) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(errorCode, errorMsg),
                arrayOf(Int::class.java, String::class.java),
                this,
                thunder,
                false,
                8704
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf(errorCode, errorMsg),
                arrayOf(Int::class.java, String::class.java),
                this,
                thunder,
                false,
                8704
            )
            return
        } else {
            ThunderUtil.canTrace(8704)
        }
    }

    /**
     * Both return 1, so getVideoSarNum over getVideoSarDen is fixed at 1:1.
     */
    override fun getVideoSarNum(): Int {
        return 1
    }

    override fun getVideoSarDen(): Int {
        return 1
    }

    override fun onSeekComplete() {
    }

    override fun getCurrentVideoHeight(): Int {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                8701
            )
        ) {
            return (ThunderUtil.drop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                8701
            ) as Int?)!!
        } else {
            ThunderUtil.canTrace(8701)
        }
        // Order: a positive mediaHeight, then the bridge's height, then 0. For example, a null
        // mediaHeight with a bridge reporting 720 gives 720, and no bridge gives 0, which leaves
        // the estimate below as the only source.
        var height = mediaHeight?.takeIf { it > 0 } ?: viewBridge?.getVideoHeight() ?: 0
        // The estimate divides the width by the ratio, so with a ratio of 1.78 and a width of
        // 1080 it gives 606. This path only runs when onLayoutChanged found a ratio above 0.
        if (height <= 0 && useFallbackSize) {
            // The width used here goes through the same chain, so it can be mediaWidth, the bridge
            // width, or the container or screen estimate.
            height = (getCurrentVideoWidth() / videoAspectRatio).toInt()
        }
        return height
    }

    override fun getCurrentVideoWidth(): Int {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                8700
            )
        ) {
            return (ThunderUtil.drop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                8700
            ) as Int?)!!
        } else {
            ThunderUtil.canTrace(8700)
        }
        // Same order as the height: a positive mediaWidth, then the bridge width, then 0.
        var width = mediaWidth?.takeIf { it > 0 } ?: viewBridge?.getVideoWidth() ?: 0
        if (width <= 0 && useFallbackSize) {
            // Uses the container width once it is measured, and otherwise the screen width from
            // ScreenUtil; for example, a 0-wide container on a 1080-pixel screen gives 1080.
            width =
                if (container.width > 0) container.width else ScreenUtil.getScreenWidth(context)
        }
        return width
    }

    override fun onLayoutChanged() {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                8702
            )
        ) {
            ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 8702)
            return
        } else {
            ThunderUtil.canTrace(8702)
        }
        // Acts only while the container has a zero side: the fallback turns on if a positive ratio
        // is known, and the renderer is asked to lay out again. Once the container has a size, the
        // flag stays as it was.
        if (container.width == 0 || container.height == 0) {
            useFallbackSize = videoAspectRatio > 0
            videoRenderer?.relayout()
        }
    }

    override fun onRenderSizeChanged(width: Int, height: Int) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(width, height),
                arrayOf(Int::class.java, Int::class.java),
                this,
                ExoMediaView.thunder,
                false,
                8703
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf(width, height),
                arrayOf(Int::class.java, Int::class.java),
                this,
                ExoMediaView.thunder,
                false,
                8703
            )
            return
        } else {
            ThunderUtil.canTrace(8703)
        }
        // The width and height passed in are not used; relayout runs only when the bridge reports
        // a non-zero video width and height, and nothing happens without a bridge, since both then
        // default to 0.
        val textureWidth = viewBridge?.getVideoWidth() ?: 0
        val textureHeight = viewBridge?.getVideoHeight() ?: 0
        if (textureWidth == 0 || textureHeight == 0) return
        videoRenderer?.relayout()
    }

}
