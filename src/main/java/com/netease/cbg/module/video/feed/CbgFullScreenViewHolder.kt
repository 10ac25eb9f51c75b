/*
 * Moves a media view out of its list container into a full-screen landscape overlay added to
 * parentContainer, and puts it back on exit. show() switches orientation and system UI flags,
 * moves the view, binds the seek bar, text, like holder, mute toggle, tap handling and the back
 * button, then adds the overlay root. While shown, the caller feeds player state through
 * onPlayerStateChanged and position through updateTime. The seeking flag, shared with the seek-bar
 * listener, keeps updateTime from overwriting the bar during a drag. Controls slide away through a
 * delayed task on the main handler and slide back on taps or exit.
 */
package com.netease.cbg.module.video.feed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutVideoFullscreenBinding
import com.netease.cbg.module.video.modules.CbgMediaView2
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.utils.ViewUtils
import com.netease.cbg.module.video.feed.PlayTimeFormatter as TimeFormatter
import com.netease.cbg.skin.ColorHelper

@SuppressLint("SourceLockedOrientationActivity")
class CbgFullScreenViewHolder(
    private val activity: Activity,
    private val parentContainer: ViewGroup
) :
    AbsViewHolder(
        LayoutVideoFullscreenBinding.inflate(LayoutInflater.from(activity), parentContainer, false)
            .root
    ) {

    /**
     * Wraps mView in a binding so the views of the inflated layout can be reached by name.
     */
    val binding: LayoutVideoFullscreenBinding = LayoutVideoFullscreenBinding.bind(this.mView)
    private val videoLikeHolder = VideoLikeViewHolder(binding.layoutVideoLike)

    /**
     * Set to true at the end of show() and back to false by the back button; isShowing exposes it
     * read-only.
     */
    private var showing = false
    val isShowing: Boolean
        get() = showing

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so updateTime leaves the bar
     * and time text alone during a drag.
     */
    private var seeking = false

    /**
     * Keeps the back-press interceptor to one registration per holder, even if show() runs many
     * times.
     */
    private var backInterceptorAdded = false

    /**
     * One shared Runnable instance, so removeCallbacks can cancel a pending hide before a new one
     * is posted.
     */
    private val hideControlsTask = Runnable {
        hideControls()
    }

    init {
        // Default top-to-bottom gradient from transparent to 80% black, so the progress area
        // darkens toward the bottom edge.
        val progressDrawable = GradientDrawable()
        progressDrawable.colors = intArrayOf(
            ColorHelper.parseColor("rgba(0, 0, 0, 0)"),
            ColorHelper.parseColor("rgba(0, 0, 0, 0.8)")
        )
        binding.containerProgress.background = progressDrawable

        // Opaque black at the top fading to transparent, the mirror of the progress background.
        val toolbarDrawable = GradientDrawable()
        toolbarDrawable.colors = intArrayOf(
            ColorHelper.parseColor("#000000"),
            ColorHelper.parseColor("#00000000")
        )
        binding.containerToolbar.background = toolbarDrawable
    }

    fun show(
        videoView: CbgMediaView2,
        item: VideoItem,
        listener: ExitListener,
        needShowMute: Boolean
    ) {
        // Returns with no change when landscape is already requested, so a repeated call does not
        // move the view again.
        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) return
        val decorView = activity.window?.decorView as? FrameLayout ?: return
        // Saved before enterLandscape overwrites the flags, so the back button can restore them.
        val uiOptions = activity.window.decorView.systemUiVisibility
        // The original parent is kept so exit can put the view back at index 0 of it.
        val orgContainer = videoView.parent as? ViewGroup ?: return

        enterLandscape(decorView)
        attachVideoView(videoView)
        bindSeekBar(videoView)
        bindVideoInfo(item)
        videoLikeHolder.bindItem(item)
        // State 4 hides the start button and starts the 2000 ms auto-hide. State 5 shows the
        // button. Any other state leaves it as it is.
        val playState = videoView.mediaViewBridge?.getPlayState()
        if (playState == 4) {
            binding.btnStartPlay.visibility = View.GONE
            HandlerUtil.getMainHandler().postDelayed(hideControlsTask, 2000)
        } else if (playState == 5) {
            binding.btnStartPlay.visibility = View.VISIBLE
        }
        if (needShowMute) {
            binding.ivVideoFeedMuteForDetail.visibility = View.VISIBLE
            if (VideoFeedFragment.isMuted) {
                binding.ivVideoFeedMuteForDetail.setImageResource(R.drawable.iv_video_feed_mute_for_detail)
            } else {
                binding.ivVideoFeedMuteForDetail.setImageResource(R.drawable.iv_video_feed_not_mute_for_detail)
            }
            // The toggle reads the shared VideoFeedFragment.isMuted and updates the icon, the
            // player and the shared flag together, so the feed and this screen stay in step.
            binding.ivVideoFeedMuteForDetail.setOnClickListener {
                // 静音或取消静音
                if (!VideoFeedFragment.isMuted) {
                    binding.ivVideoFeedMuteForDetail.setImageResource(R.drawable.iv_video_feed_mute_for_detail)
                    videoView.mediaViewBridge?.setMuted(true)
                    VideoFeedFragment.setMuted(true)
                } else {
                    binding.ivVideoFeedMuteForDetail.setImageResource(R.drawable.iv_video_feed_not_mute_for_detail)
                    videoView.mediaViewBridge?.setMuted(false)
                    VideoFeedFragment.setMuted(false)
                }
            }
        } else {
            binding.ivVideoFeedMuteForDetail.visibility = View.GONE
        }

        // Each tap cancels any pending hide and brings the controls back. Then state 6 calls play,
        // 4 calls pause and 5 calls resume; other states only show the controls.
        binding.containerVideo.setOnClickListener {
            showControls()
            val bridge = videoView.mediaViewBridge
            if (bridge?.getPlayState() == 6) {
                bridge.play()
            } else if (bridge?.getPlayState() == 4) {
                bridge.pause()
            } else if (bridge?.getPlayState() == 5) {
                bridge.resume()
            }
        }

        // The listener is set anew on each show(), so it uses the current view, container and
        // saved flags. Exit restores portrait and the saved UI flags, removes the overlay and
        // returns the video view to its old parent. It also resets the bars, notifies the listener
        // and clears showing.
        binding.btnBack.setOnClickListener {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            decorView.systemUiVisibility = uiOptions
            parentContainer.removeView(binding.root)
            ViewUtils.removeFromParent(videoView)
            orgContainer.addView(videoView, 0)
            showControls()
            listener.onExit()
            showing = false
        }

        // The interceptor calls performClick on btnBack, whose listener each show() replaces, so
        // the one registration always runs the latest exit logic.
        if (activity is CbgBaseActivity && !backInterceptorAdded) {
            backInterceptorAdded = true
            // leave fullscreen on back press while in landscape
            activity.addBackPressInterceptor({
                // Consumes the back press (true) only while landscape is requested; false leaves
                // the press to normal handling.
                if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    binding.btnBack.performClick()
                    return@addBackPressInterceptor true
                }
                return@addBackPressInterceptor false
            }, 0)
        }

        // The overlay is attached only after every view is bound.
        parentContainer.addView(binding.root)
        showing = true
    }

    /**
     * States 5 and 6 show the start button. State 4 hides it and restarts the 2000 ms timer,
     * removing the old post first so only one hide is pending. Other states change nothing.
     */
    fun onPlayerStateChanged(newState: Int) {
        when (newState) {
            5, 6 -> binding.btnStartPlay.visibility =
                View.VISIBLE
            4 -> {
                binding.btnStartPlay.visibility = View.GONE
                HandlerUtil.getMainHandler().removeCallbacks(hideControlsTask)
                HandlerUtil.getMainHandler().postDelayed(hideControlsTask, 2000)
            }
        }
    }

    /**
     * Example: curPos 30000, duration 120000 and max 100 give 0.25 × 100 = 25 as progress.
     */
    fun updateTime(curPos: Long, duration: Long) {
        if (seeking) return
        binding.tvTimeInfo.text =
            TimeFormatter.format(curPos) + "/" + TimeFormatter.format(duration)
        binding.progressBar.progress = (curPos * 1.0 / duration * binding.progressBar.max).toInt()
    }

    /**
     * Shows only the drag preview and does not seek. The fraction progress/total scales the bridge
     * duration: 50 of 100 with duration 200000 shows 100000. Without a bridge both times are 0.
     */
    private fun updateProgress(videoView: CbgMediaView2, progress: Long, total: Long) {
        val bridge = videoView.mediaViewBridge
        val newTime = progress * 1.0f / total * (bridge?.duration ?: 0L)
        val duration = bridge?.duration ?: 0L
        binding.layoutVideoSeekTime.seekTimeContainer.visibility = View.VISIBLE
        binding.layoutVideoSeekTime.tvSeekCurrent.text = TimeFormatter.format(newTime.toLong())
        binding.layoutVideoSeekTime.tvSeekTotal.text = TimeFormatter.format(duration)
    }

    /**
     * The view is detached first because a view can have only one parent. Index 0 places it under
     * the other overlay children. It is centered, with wrap-content width and match-parent (-1)
     * height.
     */
    private fun attachVideoView(videoView: CbgMediaView2) {
        ViewUtils.removeFromParent(videoView)
        binding.containerVideo.addView(
            videoView,
            0,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, -1).apply {
                gravity = Gravity.CENTER
            })
    }

    /**
     * Assigning the flags replaces every earlier system UI flag, which is why show() saves them
     * beforehand.
     */
    private fun enterLandscape(decorView: FrameLayout) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    /**
     * Each show() installs a new listener bound to this videoView, replacing the previous one.
     */
    private fun bindSeekBar(videoView: CbgMediaView2) {
        binding.progressBar.setOnSeekBarChangeListener(createSeekBarChangeListener(videoView))
    }

    /**
     * For video_type 10 with video enabled, a mask is shown and the computed title is forced
     * empty, which hides the title view.
     */
    private fun bindVideoInfo(item: VideoItem) {
        val title: CharSequence?
        if (item.video_type == 10 && ProductFactory.getInstance().isVideoEnabled) {
            // Three stops, transparent then opaque twice, make the lower half of the mask solid
            // black.
            val colors = IntArray(3)
            colors[0] = ColorHelper.parseColor("rgba(0, 0, 0, 0)")
            colors[1] = ColorHelper.parseColor("rgba(0, 0, 0, 1)")
            colors[2] = ColorHelper.parseColor("rgba(0, 0, 0, 1)")
            binding.rflMyHighlightVideoMask.visibility = View.VISIBLE
            binding.rflMyHighlightVideoMask.background =
                GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
            // Posted so the container has been laid out; a container 1080 high gives a mask 302
            // high (28%).
            binding.rflMyHighlightVideoMask.post {
                val maskLayoutParams = binding.rflMyHighlightVideoMask.layoutParams
                maskLayoutParams.height = (binding.containerVideo.height * 0.28).toInt()
                binding.rflMyHighlightVideoMask.layoutParams = maskLayoutParams
            }
            title = ""
        } else {
            binding.rflMyHighlightVideoMask.visibility = View.GONE
            title = item.video_title
        }
        // Visibility follows the computed title, so the title stays hidden in the mask case.
        if (!title.isNullOrEmpty()) {
            binding.tvVideoTitle.visibility = View.VISIBLE
            binding.tvVideoTitle.text = item.video_title
        } else {
            binding.tvVideoTitle.visibility = View.GONE
        }
        if (!item.video_desc.isNullOrEmpty()) {
            binding.tvVideoDesc.visibility = View.VISIBLE
            binding.tvVideoDesc.text = item.video_desc
        } else {
            binding.tvVideoDesc.visibility = View.GONE
        }
    }

    /**
     * Cancels the pending auto-hide and slides both bars back to translation 0.
     */
    private fun showControls() {
        HandlerUtil.getMainHandler().removeCallbacks(hideControlsTask)
        binding.containerBottom.removeCallbacks(null)
        binding.containerBottom.animate().translationY(0f).start()
        binding.containerToolbar.animate().translationY(0f).start()
    }

    /**
     * Each bar moves by its own height, the bottom one down and the toolbar up, off their edges.
     * At height 0, before layout, nothing visibly moves.
     */
    private fun hideControls() {
        binding.containerBottom.animate().translationY(binding.containerBottom.height.toFloat())
            .start()
        binding.containerToolbar.animate().translationY(-binding.containerToolbar.height.toFloat())
            .start()
    }

    /**
     * Called by the back button after the video view is back in its original container.
     */
    interface ExitListener {
        fun onExit()
    }

    private fun createSeekBarChangeListener(videoView: CbgMediaView2): SeekBar.OnSeekBarChangeListener {
        return object : SeekBar.OnSeekBarChangeListener {

            /**
             * Only drags by the user update the preview; progress set by updateTime is ignored
             * here.
             */
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (seekBar != null && fromUser) {
                    updateProgress(
                        videoView,
                        seekBar.progress.toLong(),
                        seekBar.max.toLong()
                    )
                }
            }

            /**
             * Stops the auto-hide for the drag, hides the time and like views, and swaps in the
             * pressed drawables.
             */
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seeking = true
                binding.tvTimeInfo.visibility = View.GONE
                binding.layoutVideoLike.root.visibility = View.GONE
                seekBar.progressDrawable = ContextCompat.getDrawable(
                    seekBar.context, R.drawable.seekbar_player_list_pressed
                )
                seekBar.thumb = ContextCompat.getDrawable(
                    seekBar.context, R.drawable.seekbar_player_list_thumb_pressed
                )
                HandlerUtil.getMainHandler().removeCallbacks(hideControlsTask)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Cleared before the updateTime call below, which would otherwise return early.
                seeking = false
                binding.tvTimeInfo.visibility = View.VISIBLE
                binding.layoutVideoLike.root.visibility = View.VISIBLE
                seekBar.progressDrawable = ContextCompat.getDrawable(
                    seekBar.context, R.drawable.seekbar_player_list_big
                )
                seekBar.thumb = ContextCompat.getDrawable(
                    seekBar.context, R.drawable.seekbar_player_list_thumb_big
                )
                binding.layoutVideoSeekTime.seekTimeContainer.visibility = View.GONE
                // Example: progress 40 of max 100 with duration 60000 seeks to 24000. Without a
                // bridge no seek happens.
                val seekProgress = seekBar.progress * 1.0f / seekBar.max
                val bridge = videoView.mediaViewBridge
                val newTime = seekProgress * (bridge?.duration ?: 0L)
                bridge?.seekTo(newTime.toLong())
                if (bridge != null) {
                    updateTime(bridge.currentPosition, bridge.duration)
                }
            }
        }
    }
}
