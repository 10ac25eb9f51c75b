/*
 * Hosts one ExoMediaView child and keeps at most one MediaViewBridge attached to it. addVideoView
 * rebuilds the child whenever setMediaType, setVideoSize or setAspectRatioType asks for it, and
 * moves any current bridge from the old child to the new one. attachBridge and detachBridge keep
 * mediaViewBridge in step with the child. Layout attributes can build the child during inflation.
 * Otherwise one of the setters must run before any bridge or size call, because videoView is
 * lateinit.
 */
package com.netease.cbg.module.video.modules

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.shuyu.gsy.exoplayer.R
import com.netease.cbgmedia.player.MediaViewBridge
import com.netease.cbgmedia.view.VideoView

open class CbgMediaView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), VideoView {

    private var mediaType = 0

    private var renderViewType = 0

    var mediaViewBridge: MediaViewBridge? = null

    private var aspectRatioType = -1

    private lateinit var videoView: VideoView

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CbgMediaView, defStyle, 0
        )
        mediaType = typedArray.getInt(R.styleable.CbgMediaView_media_type, -1)
        renderViewType = typedArray.getInt(R.styleable.CbgMediaView_render_type, 0)
        typedArray.recycle()
        // -1 means no media type was configured, so no video view is created yet
        if (mediaType != -1) {
            setMediaType(mediaType, 0, 0)
        }
    }

    /**
     * Detaches the bridge from the old child before removing it, then attaches it to the fresh
     * child. The stored render type is always reapplied; aspect ratio is reapplied only when it is
     * not -1.
     */
    private fun addVideoView(videoWidth: Int? = null, videoHeight: Int? = null) {
        val bridge = mediaViewBridge
        if (childCount > 0) {
            if (bridge != null) {
                videoView.detachBridge(bridge)
            }
            removeAllViews()
        }
        videoView = ExoMediaView(context, videoWidth, videoHeight).also {
            it.setRenderViewType(renderViewType)
            if (aspectRatioType != -1) {
                it.setAspectRatioType(aspectRatioType)
            }
            addView(it)
        }
        if (bridge != null) {
            videoView.attachBridge(bridge)
        }
    }

    /**
     * A non-null bridge that isn't the current one is ignored. A null argument still goes to the
     * child and clears mediaViewBridge.
     */
    override fun detachBridge(targetBridge: MediaViewBridge?) {
        if (targetBridge != null) {
            if (targetBridge != mediaViewBridge) {
                return
            }
        }
        videoView.detachBridge(targetBridge)
        mediaViewBridge = null
    }

    override fun setVideoSize2(videoWidth: Int, videoHeight: Int) {
        // Detaching first leaves mediaViewBridge null after a resize, and nothing here attaches it
        // again.
        if (mediaViewBridge != null) {
            detachBridge(mediaViewBridge)
        }
        videoView.setVideoSize2(videoWidth, videoHeight)
    }

    override fun attachBridge(viewBridge: MediaViewBridge) {
        // Attaching the current bridge again only forwards it to the child. A different bridge
        // replaces the old one, and the old one is detached first.
        if (viewBridge == mediaViewBridge) {
            videoView.attachBridge(viewBridge)
            return
        } else {
            var mediaBridge = mediaViewBridge
            if (mediaBridge != null) {
                detachBridge(mediaBridge)
            }
            videoView.attachBridge(viewBridge)
            mediaViewBridge = viewBridge
        }
    }

    fun setMediaType(
        mediaType: Int, videoWidth: Int, videoHeight: Int
    ) {
        this.mediaType = mediaType
        addVideoView()
        // Size is applied only when both sides are positive, so (0, 0) just rebuilds the child.
        if (videoWidth > 0 && videoHeight > 0) {
            setVideoSize2(videoWidth, videoHeight)
        }
    }

    fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        this.mediaType = 0
        // Unlike setMediaType, this also passes the size to the ExoMediaView constructor.
        addVideoView(videoWidth, videoHeight)
        if (videoWidth > 0 && videoHeight > 0) {
            setVideoSize2(videoWidth, videoHeight)
        }
    }

    fun setAspectRatioType(requestedValue: Int, updateMedia: Boolean = false) {
        aspectRatioType = requestedValue
        // Rebuilds unless updateMedia is true or no type is set. After setVideoSize, the rebuild
        // goes through setMediaType(0, 0, 0), so the constructor size is not passed again.
        if (!updateMedia && mediaType != -1) {
            setMediaType(mediaType, 0, 0)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    companion object
}
