/*
 * Wires a RecyclerView into a paged video feed. setRecyclerView adds a touch listener that lets
 * the current page's inner scrollView keep vertical drags while it can still scroll. It also adds
 * a scroll listener that runs exposure checks, and installs a VideoFeedLayoutManager whose page
 * events go to PageChangeListener. The listener drives the fragment: it starts playback on
 * selection, prepares the next video when a page may become visible, syncs mute state, and loads
 * more data near the end of the vertical list. One Runnable that resets the player is shared
 * between these steps: it is posted after the playing page is released and removed whenever a page
 * is selected or initialization completes.
 */
package com.netease.cbg.module.video.feed

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.module.video.modules.CbgMediaView2
import com.netease.cbgbase.common.Logger
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbg.tracker.widget.ExposureManager as ExposureHelper

object VideoFeedRecyclerViewHelper {

    /**
     * Resets the fragment's shared exoMediaViewManager; it is only reached through the Runnable
     * built in setRecyclerView, so it can be posted and cancelled.
     */
    private fun resetPlayerState(fragment: VideoFeedFragment) {
        thunder?.let {
            val types = arrayOf<Class<*>>(VideoFeedFragment::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(fragment), types, null, it, true, 8594)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(fragment), types, null, it, true, 8594)
                return
            }
        }
        ThunderUtil.canTrace(8594)
        fragment.exoMediaViewManager.reset()
    }

    /**
     * Applies the global mute flag to one item: the media bridge is muted or unmuted if present,
     * and the mute icon is switched to match.
     */
    private fun setMuteState(holder: VideoFeedItemViewHolder, isMute: Boolean) {
        thunder?.let {
            val types = arrayOf<Class<*>>(VideoFeedItemViewHolder::class.java, Boolean::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(holder, isMute), types, this, it, false, 8593)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(holder, isMute), types, this, it, false, 8593)
                return
            }
        }
        ThunderUtil.canTrace(8593)
        val viewBridge = holder.mediaView.mediaViewBridge

        val resId = if (isMute) R.drawable.iv_video_feed_mute_for_detail else R.drawable.iv_video_feed_not_mute_for_detail
        viewBridge?.setMute(isMute)
        holder.binding.ivMute.setImageResource(resId)
    }

    /**
     * Call this once per RecyclerView, before it lays out pages. initPosition only matters for a
     * horizontal list, in onInitComplete.
     */
    fun setRecyclerView(view: RecyclerView, fragment: VideoFeedFragment, hasMultiItem: Boolean, orientation: Int, initPosition: Int = 0) {
        thunder?.let {
            val types = arrayOf<Class<*>>(RecyclerView::class.java, VideoFeedFragment::class.java, Boolean::class.java, Int::class.java, Int::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, fragment, hasMultiItem, orientation, initPosition), types, this, it, false, 8592)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, fragment, hasMultiItem, orientation, initPosition), types, this, it, false, 8592)
                return
            }
        }
        ThunderUtil.canTrace(8592)
        view.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {

            // Y coordinate of the previous DOWN or MOVE event within this gesture, used to tell
            // the drag direction on the next MOVE.
            private var lastTouchY = 0f

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                thunder?.let {
                    val types = arrayOf<Class<*>>(RecyclerView::class.java, MotionEvent::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(rv, e), types, this, it, false, 8595)) {
                        return ThunderUtil.drop(arrayOf<Any?>(rv, e), types, this, it, false, 8595) as Boolean
                    }
                }
                ThunderUtil.canTrace(8595)
                // Touches are only handled when a current holder exists and the touch falls inside
                // its scrollView's on-screen rectangle; rawX and rawY are screen coordinates,
                // matching getGlobalVisibleRect.
                val holder = fragment.currentHolder ?: return false
                val rect = Rect()
                holder.binding.scrollView.getGlobalVisibleRect(rect)
                if (!rect.contains(e.rawX.toInt(), e.rawY.toInt())) {
                    return false
                }

                // Direction 1 asks whether the scrollView can scroll further down and -1 whether
                // it can scroll up, despite the horizontal-sounding names.
                val canScrollRight = holder.binding.scrollView.canScrollVertically(1)
                val canScrollLeft = holder.binding.scrollView.canScrollVertically(-1)
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastTouchY = e.y
                        // If the inner view can scroll either way, parents including the
                        // RecyclerView are asked not to intercept, so the drag starts inside the
                        // scrollView.
                        if (canScrollLeft || canScrollRight) {
                            holder.binding.scrollView.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Positive means the finger moved up. For example, lastTouchY 300 and e.y
                        // 280 give 20, so interception stays blocked only while the content can
                        // still scroll down; otherwise the RecyclerView may take the gesture and
                        // page.
                        val diffX = lastTouchY - e.y
                        if (diffX >= 0) {
                            holder.binding.scrollView.requestDisallowInterceptTouchEvent(canScrollRight)
                        } else {
                            holder.binding.scrollView.requestDisallowInterceptTouchEvent(canScrollLeft)
                        }
                        lastTouchY = e.y
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Clears the flag when the gesture ends so the next gesture starts with
                        // normal interception.
                        holder.binding.scrollView.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Always false: this listener never consumes events itself; it only adjusts the
                // disallow-intercept flag.
                return false
            }


        })
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                thunder?.let {
                    val types = arrayOf<Class<*>>(RecyclerView::class.java, Int::class.java, Int::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(recyclerView, dx, dy), types, this, it, false, 8596)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(recyclerView, dx, dy), types, this, it, false, 8596)
                        return
                    }
                }
                ThunderUtil.canTrace(8596)
                super.onScrolled(recyclerView, dx, dy)
                // Every scroll step re-runs exposure tracking over the visible items.
                ExposureHelper.getInstance().checkExposure(recyclerView.context, recyclerView)
            }
        })

        val layoutLogic = VideoFeedLayoutManager(fragment.requireContext(), orientation, hasMultiItem)
        // A single Runnable instance is needed because removeCallbacks matches by identity; the
        // same object is handed to PageChangeListener.
        val resetPlayStateRun = Runnable {
            resetPlayerState(fragment)
        }
        // The page listener is attached before the layout manager is assigned to the view.
        layoutLogic.setPageListener(PageChangeListener(orientation, resetPlayStateRun, initPosition, fragment, view))
        view.layoutManager = layoutLogic
    }

    /**
     * Translates layout-manager page events into fragment actions. It holds no mutable state of
     * its own; it reads playIndex, horizontalPosition, videoList2 and currentHolder from the
     * fragment each time.
     */
    class PageChangeListener(private val orientation: Int, private val runnable: Runnable, private val initPosition: Int, private val fragment: VideoFeedFragment, private val recyclerView: RecyclerView) : PageListener {
        override fun onPageSelected(position: Int, isBottom: Boolean, needReload: Boolean) {
            thunder?.let {
                val types = arrayOf<Class<*>>(Int::class.java, Boolean::class.java, Boolean::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(position, isBottom, needReload), types, this, it, false, 8601)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(position, isBottom, needReload), types, this, it, false, 8601)
                    return
                }
            }
            ThunderUtil.canTrace(8601)
            Logger.log("dttt2 $orientationName", "onPageSelected:position:$position,isBottom:$isBottom")
            // Cancels a reset posted by onPageRelease within the last 50 ms, so it does not run
            // after playVideo starts the newly selected page.
            HandlerUtil.getMainHandler().removeCallbacks(runnable)
            fragment.playVideo(position, needReload, orientation)
            if (orientation == RecyclerView.VERTICAL) {
                // Requires an adapter to be set on the RecyclerView; the !! throws otherwise.
                val adapter = recyclerView.adapter!!
                // Prefetch threshold: with 20 items, selecting position 15 or later requests
                // pageIndex + 1. This can fire again for each later position.
                if (position >= adapter.itemCount - 5) {
                    fragment.loadData(fragment.pageIndex + 1)
                }
            }
        }

        override fun onPageRelease(isNext: Boolean, position: Int) {
            thunder?.let {
                val types = arrayOf<Class<*>>(Boolean::class.java, Int::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(isNext, position), types, this, it, false, 8600)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(isNext, position), types, this, it, false, 8600)
                    return
                }
            }
            ThunderUtil.canTrace(8600)
            Logger.log("dttt2 $orientationName", "onPageRelease:isNext:$isNext,position:$position,curPlayPos:${fragment.playIndex}")
            Logger.log("VideoFeed", "onPageRelease:isNext:$isNext,position:$position,curPlayPos:${fragment.playIndex}")

            // With no items there is nothing playing to restore.
            if (fragment.videoList2.isEmpty()) return
            val firstItem: VideoItem = fragment.videoList2[0]
            // Example: playIndex 0 with a first MultiVideoItem of 3 videos and horizontalPosition
            // 1 yields index 1 over that 3-item list.
            val (curPlayIndex, curPlayList) = if (fragment.playIndex == 0 && firstItem is MultiVideoItem) {
                Pair(fragment.horizontalPosition, firstItem.videoList)// 首条为多视频条目且播放位置为0时，取横向位置和它的视频列表
            } else {
                Pair(fragment.playIndex, fragment.videoList2)
            }
            // Only the page that is currently playing is restored, and never the last entry. With
            // a list of 4, releasing position 3 does nothing.
            if (curPlayIndex == position && position < curPlayList.size - 1) {
                //减次一条完全滑出时，需要还原为初始状态
                val currentVisiblePos = recyclerView.layoutManager?.findViewByPosition(position) ?: return
                // Horizontal pages are item holders directly; vertical pages wrap one, and
                // getItemHolder may return null.
                var holder: VideoFeedItemViewHolder?
                if (orientation == RecyclerView.HORIZONTAL) holder = recyclerView.getChildViewHolder(currentVisiblePos) as VideoFeedItemViewHolder
                else {
                    val p = recyclerView.getChildViewHolder(currentVisiblePos) as VideoFeedAdapter.VideoFeedViewHolder
                    holder = p.getItemHolder()
                }
                holder ?: return
                // Releases tracking on the media view, then rebinds the holder with its own item
                // to restore the initial look. The player reset is posted 50 ms later, where a
                // following onPageSelected can still cancel it.
                fragment.getTracker().release(holder.mediaView)
                holder.onVideoChanged(curPlayList[curPlayIndex])
                HandlerUtil.getMainHandler().postDelayed(runnable, 50)
            }
        }

        override fun onPageMayBeVisible(position: Int, view: View) {
            thunder?.let {
                val types = arrayOf<Class<*>>(Int::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(position, view), types, this, it, false, 8598)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(position, view), types, this, it, false, 8598)
                    return
                }
            }
            ThunderUtil.canTrace(8598)
            Logger.log("dttt2 $orientationName", "onPageMayBeVisible position = $position")
            // Indexing [0] requires videoList2 to be non-empty.
            val firstItem: VideoItem = fragment.videoList2[0]

            val (curPlayIndex, curPlayList) = if (fragment.playIndex == 0 && firstItem is MultiVideoItem) {
                Pair(fragment.horizontalPosition, firstItem.videoList)// 首条为多视频条目且播放位置为0时，取横向位置和它的视频列表
            } else {
                Pair(fragment.playIndex, fragment.videoList2)
            }
            // Skips the work when the computed play index lies outside the chosen list.
            if (curPlayIndex < 0 || curPlayIndex >= curPlayList.size) return
            // The URL of the item at the position that became visible is prepared.
            val videoUrl = (if (orientation == RecyclerView.HORIZONTAL) curPlayList else fragment.videoList2).getOrNull(position)?.video_url ?: return
            // The page view must contain the media view; if it does not, nothing is prepared.
            val mediaView = view.findViewById<CbgMediaView2>(R.id.cbg_media_view) ?: return
            val imghead = view.findViewById<ImageView>(R.id.iv_poster)
            // Loads the upcoming page's URL into the shared manager with its media view and
            // poster, ahead of it becoming fully visible.
            fragment.exoMediaViewManager.prepare(videoUrl, mediaView, imghead)

            // Dims the currently playing page to 0.7 while the incoming page is shown at full
            // alpha. Only direct item holders get the alpha and mute update here; vertical wrapper
            // holders are left unchanged.
            fragment.currentHolder?.setMaskAlpha(0.7f)
            val holder = recyclerView.getChildViewHolder(view)
            if (holder is VideoFeedItemViewHolder) {
                holder.setMaskAlpha(1f)
                // Same effect as setMuteState, applied inline.
                if (VideoFeedFragment.isMute) {
                    holder.mediaView.mediaViewBridge?.setMute(true)
                    holder.binding.ivMute.setImageResource(R.drawable.iv_video_feed_mute_for_detail)
                } else {
                    holder.mediaView.mediaViewBridge?.setMute(false)
                    holder.binding.ivMute.setImageResource(R.drawable.iv_video_feed_not_mute_for_detail)
                }
            }
        }

        /**
         * Once a page fully settles, the previously current holder's dimming is undone. The global
         * mute flag is then applied to the settled page, unwrapping the vertical holder when
         * needed.
         */
        override fun onPageFullVisible(position: Int) {
            thunder?.let {
                val types = arrayOf<Class<*>>(Int::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(position), types, this, it, false, 8599)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(position), types, this, it, false, 8599)
                    return
                }
            }
            ThunderUtil.canTrace(8599)
            Logger.log("dttt2 $orientationName", "onPageFullVisible position = $position")
            fragment.currentHolder?.setMaskAlpha(1f)
            val holder = recyclerView.findViewHolderForLayoutPosition(position)
            if (holder is VideoFeedItemViewHolder) {
                VideoFeedRecyclerViewHelper.setMuteState(holder, VideoFeedFragment.isMute)
            } else if (holder is VideoFeedAdapter.VideoFeedViewHolder) {
                val viewHolder = holder.getItemHolder()
                viewHolder?.let { VideoFeedRecyclerViewHelper.setMuteState(it, VideoFeedFragment.isMute) }
            }
        }

        /**
         * Runs once the layout manager has its first page.
         */
        override fun onInitComplete() {
            thunder?.let {
                if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 8597)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, it, false, 8597)
                    return
                }
            }
            ThunderUtil.canTrace(8597)
            Logger.log("dttt2 $orientationName", "onInitComplete")
            Logger.log("VideoFeed", "onInitComplete")
            HandlerUtil.getMainHandler().removeCallbacks(runnable) //移除可能的延时逻辑
            // Only a horizontal list starting at 0 plays without reload. Every other case plays
            // position 0 with reload, so a horizontal initPosition of 2 still gives playVideo(0,
            // true, HORIZONTAL).
            if (orientation == RecyclerView.HORIZONTAL && initPosition == 0) {
                fragment.playVideo(initPosition, false, orientation)
            } else {
                fragment.playVideo(0, true, orientation)
            }
        }

        /**
         * Used only to tag log lines.
         */
        private val orientationName: String get() = VideoFeedRecyclerViewHelper.getOrientationName(orientation)

        companion object {
            @JvmField
            var thunder: Thunder? = null

        }
    }

    /**
     * Returns the horizontal label for RecyclerView.HORIZONTAL; any other value, not just
     * VERTICAL, gets the vertical label.
     */
    private fun getOrientationName(orientation: Int): String {
        return if (orientation == RecyclerView.HORIZONTAL) "横向" else "竖向"
    }

    /**
     * When this is non-null and ThunderUtil.canDrop accepts a call's arguments, that call is
     * passed to ThunderUtil and its body is skipped. When it is null, every method runs its body
     * after canTrace.
     */
    @JvmField
    var thunder: Thunder? = null

}
