/*
 * Runs a full-screen video feed: pages of VideoItem are loaded through FeedRequester, or through
 * ProductRequester when the fragment is opened from an equip detail, and kept in videoList, which
 * VideoFeedAdapter displays. A single ExoMediaViewManager is attached by playVideo and playItem to
 * the holder that becomes current. When videoList[0] is a MultiVideoItem and currentIndex is 0,
 * the playing video is chosen by horizontalPosition inside that row. PlaybackController turns
 * visibility into resumePlayback or pausePlayback, and the first resume starts the first play, the
 * first page load and the ads. Player state changes feed the tracker, the tracing spans and
 * AdManager, and at state 6 the video either replays or advances. onViewCreated must create the
 * player before restorePlayback and initPullView use it.
 */
package com.netease.cbg.module.video.feed

import com.netease.cbg.inneraction.InnerAction as ActionSender
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.activities.ContainerActivity
import com.netease.cbg.databinding.FragmentVideoFeedBinding
import com.netease.cbg.databinding.ItemVideoHorizontalRvBinding
import com.netease.cbg.fragments.BaseHomeFragment
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.models.Equip
import com.netease.cbg.module.video.modules.CbgMediaView2
import com.netease.cbgbase.common.Logger
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.utils.JsonUtils
import com.netease.xyqcbg.model.ActionEvent
import com.netease.xyqcbg.net.ErrorInfo2 as ApiErrorInfo
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.xyqcbg.net.CbgDialogListCallback
import com.netease.xyqcbg.net.CbgListCallback
import com.netease.xyqcbg.net.TextBlock
import com.netease.cbg.common.Callback2 as BooleanCallback
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.exception.CrashLogger
import env.AppEnv
import io.jaegertracing.internal.JaegerSpan
import json.JsonParams
import lifecycle.ActivityVisibilityListener
import listener.ShowHideListener
import media.AdActionHost
import media.AdManager
import media.PlayerListener
import org.json.JSONObject
import playback.StateListener
import player.ExoMediaViewManager
import recycler.RecyclerSetup
import request.FeedRequester
import request.ProductRequester
import startup.AppInitHelper
import tracing.TraceHelper
import com.netease.cbg.common.JsonBuilder
import tracker.ParamMap
import ui.StatusBarUtil
import ui.VideoTaskGuide

/**
 * Shown inside ContainerActivity through the companion launch helpers; videoList, currentIndex and
 * horizontalPosition together decide which video the shared player drives.
 */
class VideoFeedFragment : BaseHomeFragment(), ActivityVisibilityListener, ContainerActivity.ActivityCallback {
    private lateinit var binding: FragmentVideoFeedBinding
    lateinit var exoMediaViewManager: ExoMediaViewManager
    /**
     * The callback gets true to resume and false to pause; onFragmentResume and onFragmentPause
     * call updateState, and onFragmentResume resets the controller first while firstLoad is still
     * true.
     */
    private var playbackController: PlaybackController = PlaybackController(this, object : BooleanCallback<Boolean> {
        override fun onResult(result: Boolean) {
            if (result) {
                resumePlayback()
            } else {
                pausePlayback()
            }
        }
    })
    /**
     * Shared with the adapter by reference, so every change here needs a matching adapter notify
     * call; entry 0 may be a MultiVideoItem that holds a horizontal row.
     */
    private val videoList = ArrayList<VideoItem>()
    /**
     * Filled only by backupListCallback and cleared together with videoList when a first page
     * arrives or a new video loc is set.
     */
    private val backupList = ArrayList<VideoItem>()
    private val adapter = VideoFeedAdapter(videoList, this)
    /**
     * -1 means nothing has played yet; playVideo type 1 ignores a request for the index already
     * playing, so refreshList sets this back to -1 to let index 0 start again.
     */
    private var currentIndex = -1
    private var pageIndex = 0
    /**
     * Position inside the first-row MultiVideoItem; it only selects the video while currentIndex
     * is 0 and videoList[0] is a MultiVideoItem.
     */
    private var horizontalPosition = 0
    /**
     * Stays true until the first resumePlayback; it gates the loading view, ad setup, refresh(),
     * the reset done by setVideoLoc and the insertion made by restorePlayback.
     */
    private var firstLoad = true
    private var inHomeTab = false
    /**
     * Guards loadData against overlapping requests and is cleared only by loadMore; isLoading
     * below is a separate flag cleared by onLoadFinished.
     */
    private var loading = false
    private var adManager: AdManager? = null
    private var floatAdController: FloatAdController? = null
    private val tracker: VideoTracker = VideoTracker()
    private var tryShowTaskGuide = false
    private var videoLoc: String? = null
    /**
     * Set from the arguments only when a video was passed in; finishWithResult writes a result
     * only when this is true.
     */
    private var shouldRememberPlayStatus = false
    private var fromEquipDetail = false
    private var videoMute = false
    private var equip: Equip? = null
    private var pullView: VideoFeedPuller? = null
    private var mediaView: CbgMediaView2? = null
    var currentHolder: VideoFeedItemViewHolder? = null
    /**
     * playSpan covers each switch made by playVideo, while firstPlaySpan covers the first play
     * started in resumePlayback; traceMediaState prefers firstPlaySpan when both exist.
     */
    private var playSpan: JaegerSpan? = null
    private var firstPlaySpan: JaegerSpan? = null
    /**
     * Both are per gesture and reset on ACTION_DOWN; once gestureHandled is true, the rest of the
     * gesture is no longer sent to pullView.
     */
    private var gestureHandled = false
    private var touchStartY: Float = -1f
    /**
     * Video passed in through the arguments, either one item or a MultiVideoItem; restorePlayback
     * puts it into the list and finishWithResult returns it.
     */
    private var currentItem: VideoItem? = null
    /**
     * While this is non-null, a page-0 result that is not a refresh is appended instead of
     * replacing the list.
     */
    private var refreshAnchor: Any? = null
    private var loadingRequest: Any? = null
    private var isLoading = false
    var currentPage = 0

    private fun appendVideos(list: List<VideoItem>) {
        videoList.addAll(list)
    }

    private fun onLoadFinished() {
        isLoading = false
    }

    // Shows the player controls with the controller and hides them with it;
    // the fullscreen button is only offered for horizontal videos.
    val controllerListener = object : ShowHideListener() {
        override fun onShow() {
            super.onShow()
            currentHolder?.binding?.layoutController?.visibility = View.VISIBLE
            currentHolder?.binding?.btnFullScreen?.visibility =
                if (currentItem?.isHorizontal() == true) View.VISIBLE else View.GONE
        }

        override fun onHide() {
            super.onHide()
            currentHolder?.binding?.layoutController?.visibility = View.GONE
            currentHolder?.binding?.btnFullScreen?.visibility = View.GONE
        }
    }

    /**
     * Returns a ParamMap builder; a null item gives an empty video_url and a null video_type.
     */
    fun playErrorParams(code: Int, msg: String, item: VideoItem?): ParamMap.() -> ParamMap = {
        append("error_code", code.toString())
        append("error_msg", msg)
        append("video_url", item?.video_url ?: "")
        append("video_type", item?.video_type?.toString())
    }

    fun notStartedJson(): JsonBuilder.() -> JsonBuilder = {
        put("has_start", 0)
    }

    /**
     * Sends a result for the event on both paths: null on error and the response JSON on success.
     */
    fun actionCallback(event: ActionEvent, context: Context): TextBlock = object : TextBlock(context) {
        override fun onError(errorInfo: ApiErrorInfo) {
            ActionSender.sendResult(event, null)
        }

        override fun onSuccess(result: JSONObject) {
            ActionSender.sendResult(event, result)
        }
    }

    /**
     * Page 0 either appends, when it is not a refresh and refreshAnchor is set, or replaces the
     * whole list; later pages always append. Example: with 10 videos held and 5 received,
     * notifyItemRangeInserted(10, 5) is sent. The !! cast requires the fragment to be attached to
     * a CbgBaseActivity.
     */
    fun videoListCallback(page: Int, refresh: Boolean): ApiRequest2<List<VideoItem>> =
        object : ApiRequest2<List<VideoItem>>((activity as CbgBaseActivity?)!!, false) {
            override fun onFinish() {
                onLoadFinished()
            }

            override fun onResult(result: List<VideoItem>, jsonResult: JSONObject) {
                if (page == 0) {
                    if (!refresh && refreshAnchor != null) {
                        appendVideos(result)
                        if (result.isNotEmpty()) {
                            // Prepares the first newly appended video on the player.
                            exoMediaViewManager.prepare(result[0])
                        }
                        adapter.notifyItemRangeInserted(videoList.size - result.size, result.size)
                    } else {
                        refreshAnchor = null
                        videoList.clear()
                        appendVideos(result)
                        adapter.notifyDataSetChanged()
                    }
                    // The empty view is restyled for the dark feed and shown only when page 0 came
                    // back empty.
                    binding.layoutCommonCbgEmpty.root.setBackgroundColor(Color.TRANSPARENT)
                    binding.layoutCommonCbgEmpty.emptyText.setTextColor(Color.WHITE)
                    binding.layoutCommonCbgEmpty.root.visibility =
                        if (result.isNotEmpty()) View.GONE else View.VISIBLE
                } else {
                    appendVideos(result)
                    adapter.notifyItemRangeInserted(videoList.size - result.size, result.size)
                }
                onLoadFinished()
                // isLoading is cleared both here and in onFinish.
                currentPage = page
                loadingRequest = null
            }

            override fun parseResult(result: JSONObject): List<VideoItem> {
                // A response without video_list gives an empty list instead of an error, and items
                // failing isValidData are dropped, so the list can be shorter than the server
                // array.
                val array = result.optJSONArray("video_list") ?: return emptyList()
                val list = JsonUtils.parseList(array.toString(), Array<VideoItem>::class.java)
                return list.filter { it.isValidData() }
            }

            // Load errors are not reported.
            override fun onError(errorInfo: ApiErrorInfo) {
            }
        }

    fun backupListCallback(): ApiRequest2<List<VideoItem>> =
        object : ApiRequest2<List<VideoItem>>((activity as CbgBaseActivity?)!!, false) {
            override fun onResult(result: List<VideoItem>, jsonResult: JSONObject) {
                backupList.addAll(result)
                // Only the videos received in this call are appended to the feed.
                appendVideos(result)
                // Prepares backupList[0], the first backup video ever received, which is not
                // necessarily one from this call.
                if (backupList.isNotEmpty()) {
                    exoMediaViewManager.prepare(backupList[0])
                }
                // Inserts are announced for the range the new videos occupy at the end of the list.
                adapter.notifyItemRangeInserted(videoList.size - result.size, result.size)
            }

            override fun parseResult(result: JSONObject): List<VideoItem> {
                val array = result.optJSONArray("video_list") ?: return emptyList()
                val list = JsonUtils.parseList(array.toString(), Array<VideoItem>::class.java)
                return list.filter { it.isValidData() }
            }
        }

    /**
     * Skipped inside the home tab; otherwise it is deferred with post, turns off the refresh
     * layout's own pull-to-refresh and installs a VideoFeedPuller bound to the player.
     */
    private fun initPullView() {
        if (inHomeTab) {
            return
        }
        binding.root.post {
            binding.refreshLayout.setPullRefreshEnabled(false)
            val puller = VideoFeedPuller(requireContext())
            puller.bind(binding, exoMediaViewManager, VideoFeedFragmentCallback(this))
            pullView = puller
        }
    }

    /**
     * Only a feed opened from an equip detail listens for KEY_SWITCH_TAB.
     */
    private fun observeSwitchTab() {
        if (fromEquipDetail) {
            BikeHelper.observe("KEY_SWITCH_TAB", this) { index: Int? -> onSwitchTab(index) }
        }
    }

    private fun onSwitchTab(index: Int?) {
        // Only the row at position 0 is used; it scrolls its inner list to the index unless the
        // index is null or equal to horizontalPosition, and it does not update horizontalPosition
        // itself.
        val view = binding.recyclerView.layoutManager?.findViewByPosition(0)
        if (view != null) {
            val holder = binding.recyclerView.getChildViewHolder(view) as VideoFeedAdapter.VideoFeedViewHolder
            if (index != null && horizontalPosition != index) {
                val rv = (holder.binding as ItemVideoHorizontalRvBinding).recyclerView
                rv.smoothScrollToPosition(index!!)
            }
        }
    }

    /**
     * The lambda reads the current video's equip_param_fix at the moment AdManager asks for it.
     */
    private fun initAd() {
        adManager?.setProductFactory(mProductFactory)
        adManager?.setAutoShow(true)
        adManager?.loadAd(requireContext(), mProductFactory, binding) {
            currentVideoItem?.equip_param_fix
        }
    }

    /**
     * Any earlier manager is released before a new one is created, and listeners are added again
     * because they belong to the old instance.
     */
    private fun setupPlayer() {
        if (::exoMediaViewManager.isInitialized) {
            exoMediaViewManager.release()
        }
        exoMediaViewManager = ExoMediaViewManager(requireContext())
        resetPlayerListeners()
    }

    private fun resetPlayerListeners() {
        exoMediaViewManager.addStateListener(object : StateListener {
            override fun onStateChanged(playbackState: Int) {
                Logger.i("VideoFeed", "onStateChanged pos = $currentIndex, state = $playbackState")
                // Nothing happens unless the item at currentIndex is laid out and has a holder for
                // horizontalPosition.
                val layoutManager = binding.recyclerView.layoutManager ?: return
                val view = layoutManager.findViewByPosition(currentIndex) ?: return
                val holder = getItemHolder(view, horizontalPosition) ?: return
                holder.onPlayStateChanged(playbackState)
                notifyPlayState(playbackState)
                traceMediaState(playbackState)
                // At state 6 the play mode decides: "loop", or shouldReplay(), reports the
                // finished play and restarts the same video with reset play info; "next" outside
                // fullscreen advances through scrollHorizontal; any other mode does nothing.
                if (playbackState == 6) {
                    val playbackMode = mProductFactory.getProductSetting().videoPlayMode.current().getKey()
                    val isFullScreen = currentHolder?.isFullScreen() ?: false
                    val shouldReplay = playbackController.shouldReplay()
                    val videoItem = currentVideoItem
                    if ("loop" == playbackMode || shouldReplay) {
                        tracker.reportPlay(currentHolder?.getMediaView(), true)
                        videoItem?.resetPlayInfo()
                        tracker.startPlay(videoItem, currentIndex)
                        exoMediaViewManager.play(currentVideoItem?.video_url)
                    } else if ("next" == playbackMode && !isFullScreen) {
                        tracker.pauseTiming()
                        scrollHorizontal(currentIndex)
                        videoItem?.resetPlayInfo()
                    }
                }
            }
        })
        exoMediaViewManager.addPlayerListener(object : PlayerListener {
            override fun onProgress(position: Long, bufferPercent: Int, duration: Long) {
                currentHolder?.syncProgress()
            }

            override fun onStart() {
                super.onStart()
                tracker.onPlayerStart()
                tracker.resumeTiming()
            }

            override fun onResume() {
                super.onResume()
                tracker.onPlayerStart()
                tracker.resumeTiming()
            }

            override fun onPause() {
                super.onPause()
                tracker.pauseTiming()
            }

            // Player errors are tracked as cbg_player_error with the current video's
            // business_extra and tag.
            override fun onError(errorCode: Int, errorMsg: String) {
                super.onError(errorCode, errorMsg)
                val item = currentVideoItem
                val params = JsonParams.buildMap {
                    it.put("error_code", errorCode)
                    it.put("error_msg", errorMsg)
                    it.put("business_extra", item?.business_extra)
                    it.put("tag", item?.tag)
                }
                TrackerManager.getInstance().trackEvent("cbg_player_error", "", params)
            }
        })
        adapter.setPlayerListener(exoMediaViewManager)
    }

    private fun onBackClick(view: View?) {
        val activity = activity ?: return
        (activity as? ComponentActivity)?.onBackPressed()
    }

    private fun isAdShowing(): Boolean {
        return (adManager?.isShowing() == true) || (floatAdController?.isShowing() ?: false)
    }

    /**
     * Ends a load cycle by clearing loading, stopping the refresh spinner and hiding the loading
     * view; every outcome of VideoListCallback and LoadMoreCallback calls it.
     */
    private fun loadMore() {
        loading = false
        binding.refreshLayout.setRefreshing(false)
        binding.layoutCommonCbgLoading.root.visibility = View.GONE
    }

    private fun reportEquipView() {
        if (fromEquipDetail) {
            val map = HashMap<String, String>()
            // Builds a one-element nested array; for example serverid 12 and ordersn AB1 give
            // [[12,"AB1"]].
            val value = String.format("[[%s,\"%s\"]]", equip?.serverid, equip?.game_ordersn)
            map["equips"] = value
            ProductRequester.queryEquips(mProductFactory, map, LoadMoreCallback(this, getActivityBase()))
        }
    }

    private fun updateStatusBar() {
        StatusBarUtil.setStatusBarDark(activity, false)
    }

    fun getTracker(): VideoTracker {
        return tracker
    }

    fun getPageIndex(): Int {
        return pageIndex
    }

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    fun getPlayIndex(): Int {
        return currentIndex
    }


    val horizontalIndex: Int
        get() = horizontalPosition
    val videoList2: ArrayList<VideoItem>
        get() = videoList

    /**
     * Acts as the back-press interceptor and returns false on every path. When the play status is
     * remembered, it puts the current item in a RESULT_OK intent, or the selected inner video when
     * the first row is a MultiVideoItem.
     */
    private fun finishWithResult(): Boolean {
        if (!shouldRememberPlayStatus) {
            return false
        }
        var item = currentItem
        if (item != null) {
            try {
                val activity = activity
                if (activity != null) {
                    val intent = Intent()
                    val index = getHorizontalIndex()
                    if (currentIndex == 0 && index >= 0 && item is MultiVideoItem) {
                        item = item.videoList[index] as VideoItem
                    }
                    // && binds tighter than ||, so this is true when the item is the one on the
                    // player and its state is 4, or when pullView is showing with state 4.
                    item.shouldContinuePlay = currentVideoItem == item
                            && exoMediaViewManager.getPlayState() == 4
                            || (pullView?.isShowing() == true && pullView?.getState() == 4)
                    // The position is only saved when this item is the one loaded on the player.
                    if (currentVideoItem == item) {
                        item.currentPlayTime = exoMediaViewManager.getCurrentPosition()
                    }
                    intent.putExtra("KEY_VIDEO_INFO", item as Parcelable)
                    activity.setResult(Activity.RESULT_OK, intent)
                }
            } catch (e: Exception) {
                CrashLogger.report(e)
            }
        }
        return false
    }

    /**
     * Observer of the play-mode setting; after the first load it sets the ads up again when
     * AdManager says they need loading.
     */
    private fun onProductChanged(p: String) {
        if (!firstLoad && (adManager != null && adManager!!.needLoad(mProductFactory))) {
            initAd()
        }
    }

    /**
     * The play time is saved into the holder's item before the play is reported to the tracker.
     */
    private fun pausePlayback() {
        Logger.d("VideoFeed", "onVideoFragmentPause")
        exoMediaViewManager.pause()
        currentHolder?.syncPlayTime(currentVideoItem)
        tracker.reportPlay(currentHolder?.getMediaView())
    }

    /**
     * There are three cases. On the first resume it opens the first-play span, plays index 0 if
     * the list already holds items such as a passed-in video, requests page 0 and sets up the ads.
     * Without a media view it plays currentIndex. Otherwise it restarts tracking and resumes the
     * player unless an ad is showing.
     */
    private fun resumePlayback() {
        Logger.d("VideoFeed", "onVideoFragmentResume")
        exoMediaViewManager.onPageResume()
        if (firstLoad) {
            firstPlaySpan = TraceHelper.startSpan("video_feed_first_play")
            if (videoList.isNotEmpty()) {
                playVideo(0, true, 1)
            }
            loadData(0, false)
            firstLoad = false
            initAd()
        } else if (mediaView == null) {
            playVideo(currentIndex, true, 1)
        } else {
            tracker.startPlay(currentVideoItem, currentIndex)
            if (!isAdShowing()) {
                exoMediaViewManager.resume()
            }
            adManager?.resume()
        }
        floatAdController?.onResume(getActivityBase())
    }

    /**
     * currentIndex goes back to -1 so that playVideo will not skip index 0 after the reload.
     */
    private fun refreshList() {
        pageIndex = 0
        currentIndex = -1
        loadData(0, true)
    }

    /**
     * When holder.getItemIndex() is above 1, the inner row steps forward, wrapping to 0 at
     * getItemIndex() - 1; otherwise the outer list scrolls to pos + 1. Example: getItemIndex() 3
     * with horizontalPosition 2 scrolls the row back to 0.
     */
    private fun scrollHorizontal(pos: Int) {
        val layoutManager = binding.recyclerView.layoutManager
        val view = layoutManager?.findViewByPosition(currentIndex) ?: return
        val holder = getItemHolder(view, horizontalPosition) ?: return
        if (holder.getItemIndex() > 1 && horizontalPosition != holder.getItemIndex() - 1
        ) {
            // 如果列表数量大于1，并且不是最后一个，执行动画
            val vh = binding.recyclerView.getChildViewHolder(view)
            val rv = ((vh as VideoFeedAdapter.VideoFeedViewHolder).binding as ItemVideoHorizontalRvBinding).recyclerView
            rv.smoothScrollToPosition(horizontalPosition + 1)
            ++horizontalPosition
        } else if (holder.getItemIndex() > 1 && horizontalPosition == holder.getItemIndex() - 1
        ) {
            // 如果列表数量大于1，并且是最后一个，回到第一个
            val vh = binding.recyclerView.getChildViewHolder(view)
            val rv = ((vh as VideoFeedAdapter.VideoFeedViewHolder).binding as ItemVideoHorizontalRvBinding).recyclerView
            rv.smoothScrollToPosition(0)
            horizontalPosition = 0
        } else {
            // 如果不是最后一个，执行动画
            if (pos + 1 > adapter.itemCount - 1) {
                // 最后一条视频不需要在滑动
                return
            }
            binding.recyclerView.smoothScrollToPosition(pos + 1)
        }
    }

    private fun traceMediaState(state: Int) {
        // If neither span exists, the state is ignored; state 4 finishes the span and clears both
        // fields.
        when (state) {
            1 -> {
                TraceHelper.addEvent(firstPlaySpan ?: playSpan ?: return, "media_ready")
            }
            3 -> {
                TraceHelper.addEvent(firstPlaySpan ?: playSpan ?: return, "media_start")
            }
            4 -> {
                TraceHelper.finishSpan(firstPlaySpan ?: playSpan ?: return)
                firstPlaySpan = null
                playSpan = null
            }
            else -> {
            }
        }
    }

    private fun notifyPlayState(state: Int) {
        val videoItem = currentVideoItem ?: return
        // Tells AdManager, per video id, whether the state is 4.
        adManager?.onVideoPlayState(videoItem.getVideo_id(), state == 4)
    }

    /**
     * On the first load the passed-in item is inserted so it shows before network data arrives; it
     * is preloaded at its saved time whenever it exists.
     */
    private fun restorePlayback() {
        val item = currentItem
        if (item != null && firstLoad) {
            addVideos(listOf(item))
            adapter.notifyDataSetChanged()
        }
        item?.let { exoMediaViewManager.preload(it, item.currentPlayTime) }
    }

    private fun initView() {
        if (!inHomeTab) {
            binding.layoutCommonCbgEmpty.root.visibility = View.VISIBLE
            binding.btnBack.setOnClickListener { view -> onBackClick(view) }
        }
        adapter.setSeekListener(object : VideoFeedAdapter.VideoSeekListener {
            override fun onTrackingTouch(start: Boolean) {
                tracker.onSeekTouch(start)
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int) {
                // Maps the bar fraction onto the duration; for example progress 50 of max 100 on a
                // 60000 ms video seeks to 30000 ms.
                val previewTimeMs = progress * 1f / seekBar.max * exoMediaViewManager.getDuration()
                exoMediaViewManager.seekTo(previewTimeMs.toLong())
            }
        })
        var videoFeed = false
        // This checks the list as it stands before restorePlayback adds a passed-in item.
        if (videoList.size > 0 && (videoList[0] is MultiVideoItem)) {
            videoFeed = true
        }
        VideoFeedRecyclerViewHelper.setup(
            binding.recyclerView, this,
            videoFeed, 1
        )
        adapter.setFromEquipDetail(fromEquipDetail)
        // sMuted lives in the companion, so this fragment's argument sets the value that isMuted
        // reports everywhere.
        sMuted = videoMute
        adapter.setMuted(sMuted)
        adapter.setEquip(equip)
        binding.refreshLayout.setPullViewBackground(R.color.transparent)
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        binding.recyclerView.adapter = adapter
        RecyclerSetup.preloadViews(requireActivity(), R.layout.equip_list_item, binding.recyclerView, 4)
    }

    private fun onRefresh() {
        refreshList()
    }

    private fun addVideos(list: List<VideoItem>) {
        videoList.addAll(list)
    }

    /**
     * Records the holder and media view, then picks the neighbour in the direction of travel for
     * preloading. Example: forward at position 3 of 5 gives neighbour 4, and forward at position 4
     * gives none. A video marked shouldContinuePlay resumes at currentPlayTime; any other video
     * only shows its stored progress.
     */
    private fun playItem(item: VideoItem, holder: VideoFeedItemViewHolder, list: List<VideoItem>, position: Int, forward: Boolean) {
        val binding = holder.binding
        tracker.startPlay(item, currentIndex)
        currentHolder = holder
        mediaView = holder.getMediaView()
        binding.posterImage.setOnClickListener {
            // At state 6 a tap on the poster replays; in any other state it toggles play.
            if (exoMediaViewManager.getPlayState() == 6) {
                exoMediaViewManager.replay()
            } else {
                exoMediaViewManager.togglePlay()
            }
        }
        holder.setCurrentItem(item)
        binding.seekTimeLayout.isEnabled = false
        var targetIndex = -1
        if (forward && position < list.size - 1) {
            targetIndex = position + 1
        } else if (!forward && position > 0) {
            targetIndex = position - 1
        }
        val targetItem = if (targetIndex == -1) null else list[targetIndex]
        exoMediaViewManager.attach(mediaView, item, targetItem, targetItem?.currentPlayTime ?: 0L)
        if (item.shouldContinuePlay) {
            exoMediaViewManager.play(item.video_url, item.currentPlayTime)
        } else {
            currentHolder?.updateProgress(item.currentPlayTime, item.durationMs)
            holder.updateMaskRatio()
        }
        if (targetItem != null) {
            // The neighbour is stored as JSON in AppEnv's preloadVideo.
            AppEnv.getInstance().preloadVideo.set(JsonUtils.toJson(targetItem))
        }
        adManager?.onVideoChanged()
        if (currentIndex == 0 && videoList.isNotEmpty()) {
            VideoTaskGuide.tryShow(requireContext())
        }
    }

    /**
     * Example: with currentIndex 0, a first-row MultiVideoItem of 3 videos and horizontalPosition
     * 1, it returns inner video 1. An empty list, or a position out of range such as -1, gives
     * null.
     */
    private val currentVideoItem: VideoItem?
        get() {
            if (videoList.isEmpty()) {
                return null
            }

            val firstItem = videoList[0]
            val isMulti = currentIndex == 0 && firstItem is MultiVideoItem
            val pos = if (isMulti) {
                horizontalPosition
            } else {
                currentIndex
            }
            val list: List<*> = if (isMulti) {
                (firstItem as MultiVideoItem).videoList
            } else {
                videoList
            }

            return if (pos >= 0 && pos <= list.size - 1) list[pos] as VideoItem else null
        }

    /**
     * Returns -1 for an empty list; otherwise it follows the same row-or-list rule as
     * currentVideoItem.
     */
    private fun getHorizontalIndex(): Int {
        if (videoList.isEmpty()) {
            return -1
        }

        val firstItem = videoList[0]
        return if (currentIndex == 0 && firstItem is MultiVideoItem) {
            horizontalIndex
        } else {
            currentIndex
        }
    }

    /**
     * Any Throwable, such as a failed cast when the holder is not a VideoFeedViewHolder, gives
     * null.
     */
    fun getItemHolder(itemView: View, pos: Int): VideoFeedItemViewHolder? {
        return try {
            val holder = binding.recyclerView.getChildViewHolder(itemView)
            (holder as VideoFeedAdapter.VideoFeedViewHolder).getItemHolder(pos)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * With firstLoad set again, the next resumePlayback behaves like the first one; ads are set up
     * again when needed and refreshed otherwise.
     */
    override fun resetFeed() {
        videoList.clear()
        adapter.notifyDataSetChanged()
        firstLoad = true
        if (adManager != null && adManager!!.needLoad(mProductFactory)) {
            initAd()
        } else {
            adManager?.refreshAd(mProductFactory)
        }
    }

    override fun runWithFloatAd(runnable: Runnable): Boolean {
        return floatAdController != null && floatAdController!!.runWhenHidden(getActivityBase(), runnable)
    }

    /**
     * Returns while a load is running. The loading animation shows only on the first load without
     * a passed-in video. A feed opened from an equip detail queries its equip instead of the feed,
     * so lastPostId is not sent on that path.
     */
    fun loadData(lastPostId: Int, forceUpdate: Boolean) {
        Logger.d("VideoFeed", "loadData:$lastPostId")
        if (loading) {
            return
        }
        if (firstLoad && currentItem == null) {
            binding.layoutCommonCbgLoading.root.visibility = View.VISIBLE
            val drawable = binding.layoutCommonCbgLoading.ivAdClose.drawable
            if (drawable is AnimationDrawable) {
                drawable.start()
            }
        }
        val callback = VideoListCallback(lastPostId, forceUpdate, this, getActivityBase())
        callback.setNullDialogDim()
        loading = true
        if (!fromEquipDetail) {
            FeedRequester.loadFeed(mProductFactory, lastPostId, videoLoc, callback)
        } else {
            reportEquipView()
        }
    }

    /**
     * Type 0 plays inner video mainIndex of the first-row MultiVideoItem, which must be at
     * videoList[0]; type 1 plays videoList[mainIndex]. Nothing happens while the fragment is not
     * visible.
     */
    fun playVideo(mainIndex: Int, forward: Boolean, type: Int) {
        if (!isFragmentVisible()) {
            Logger.d("VideoFeed", "页面不可见，不处理播放逻辑")
            return
        }
        when (type) {
            0 -> {
                currentIndex = 0
                val item = videoList[0] as MultiVideoItem
                val videoItem = item.videoList[mainIndex] as VideoItem
                val layoutManager = binding.recyclerView.layoutManager
                val view = layoutManager?.findViewByPosition(0) ?: return
                val holder = getItemHolder(view, mainIndex) ?: return
                horizontalPosition = mainIndex
                playItem(videoItem, holder, item.videoList, mainIndex, forward)
            }
            1 -> {
                if (currentIndex == mainIndex) {
                    return
                }

                Logger.d("VideoFeed", "playVideo:$mainIndex")

                // On a switch away from an existing video, a pending first-play span is closed
                // with has_start true, the previous play span is closed with has_start false, and
                // a new play span opens.
                if (currentIndex >= 0) {
                    firstPlaySpan?.let { span ->
                        span.setTag(
                            "extra_business_json_param",
                            JsonParams.buildJson { it.put("has_start", true) }.toString()
                        )
                        TraceHelper.finishSpan(span)
                        firstPlaySpan = null
                    }
                    playSpan?.setTag(
                        "extra_business_json_param",
                        JsonParams.buildJson { it.put("has_start", false) }.toString()
                    )
                    playSpan?.let { TraceHelper.finishSpan(it) }
                    playSpan = TraceHelper.startSpan("video_feed_play")
                }
                val item = videoList[mainIndex]

                val layoutManager = binding.recyclerView.layoutManager
                val view = layoutManager?.findViewByPosition(mainIndex) ?: return
                // currentIndex changes once the view exists, even if no holder is then found.
                currentIndex = mainIndex

                val holder = getItemHolder(view, 0) ?: return
                playItem(item, holder, videoList, mainIndex, forward)
            }
        }
    }

    /**
     * Ignored before the first load; otherwise it shows the spinner and reloads page 0.
     */
    fun refresh() {
        if (firstLoad) {
            return
        }
        binding.refreshLayout.setRefreshing(true)
        refreshList()
    }

    /**
     * The loc is always stored, but only a non-empty loc during the first load drops the passed-in
     * video and both lists.
     */
    fun setVideoLoc(videoLoc: String?) {
        this.videoLoc = videoLoc
        if (videoLoc.isNullOrEmpty() || !firstLoad) {
            return
        }
        currentItem = null
        videoList.clear()
        backupList.clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * Gestures reach pullView only while it exists and currentIndex is 0 or less. An upward move
     * larger than the touch slop before pulling starts gives the gesture up: for example, a start
     * at y 500 with a slop of 24, moved to y 470, gives 30 > 24. An unconsumed event returns
     * false.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return false
        }
        if (ev.action == MotionEvent.ACTION_DOWN) {
            touchStartY = ev.y
            gestureHandled = false
        }

        if (gestureHandled) {
            return false
        }

        if (pullView == null || currentIndex > 0) {
            gestureHandled = true
            return false
        }

        if (ev.action == MotionEvent.ACTION_MOVE) {
            if (pullView?.isPulling() != true) {
                val scaledTouchSlop = ViewConfiguration.get(requireContext()).scaledTouchSlop
                if (touchStartY - ev.y > scaledTouchSlop) {
                    gestureHandled = true
                    return false
                }
            }
        }

        return pullView?.dispatchTouchEvent(ev) == true
    }

    override fun onAdvertiseUpdate() {
        super.onAdvertiseUpdate()
        adManager?.refreshAd(mProductFactory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extra = arguments
        if (extra != null) {
            inHomeTab = extra.getBoolean("KEY_IS_IN_HOME_TAB", false)
            val loc = extra.getString("KEY_VIDEO_LOC")
            tracker.setVideoLoc(loc)
            adapter.setVideoLoc(loc)
            val videoInfo = extra.getString("KEY_VIDEO_INFO")
            val allVideoInfo =
                extra.getParcelableArrayList<VideoItem>("KEY_ALL_VIDEO_INFO")
            fromEquipDetail =
                extra.getBoolean("KEY_IS_FROM_EQUIP_DETAIL", false)
            // The horizontal position is read only for an equip-detail launch and only when it is
            // non-zero.
            if (fromEquipDetail && extra.getInt("KEY_CURRENT_HORIZONTAL_POSITION") != 0) {
                horizontalPosition =
                    extra.getInt("KEY_CURRENT_HORIZONTAL_POSITION")
            }
            tryShowTaskGuide =
                extra.getBoolean("KEY_TRY_SHOW_TASK_GUIDE", false)
            // A list of videos takes priority over the JSON video info: one entry becomes
            // currentItem directly, and several are wrapped in a MultiVideoItem at
            // horizontalPosition.
            if (allVideoInfo != null && allVideoInfo.isNotEmpty()) {
                currentItem = if (allVideoInfo.size == 1) {
                    allVideoInfo[0]
                } else {
                    MultiVideoItem(allVideoInfo, horizontalPosition)
                }
                shouldRememberPlayStatus =
                    extra.getBoolean("KEY_SHOULD_REMEMBER_PASS_IN_VIDEO_PLAY_STATUS")
            } else if (!videoInfo.isNullOrEmpty()) {
                try {
                    val currentItem = JsonUtils.fromJson(videoInfo, VideoItem::class.java)
                    // A parsed video is kept only with a non-empty id and url; a parse failure is
                    // reported together with the raw string.
                    if (currentItem.getVideo_id().isNotEmpty() && !currentItem.getVideo_url().isNullOrEmpty()) {
                        this.currentItem = currentItem
                    }
                    shouldRememberPlayStatus =
                        extra.getBoolean("KEY_SHOULD_REMEMBER_PASS_IN_VIDEO_PLAY_STATUS")
                } catch (e: Exception) {
                    CrashLogger.report(Throwable("video info = $videoInfo", e))
                }
            }
            videoMute = extra.getBoolean("KEY_IS_VIDEO_MUTE", false)
            equip = extra.getParcelable("KEY_EQUIP")
        }
        if (!inHomeTab) {
            StatusBarUtil.setTranslucent(activity)
            HandlerUtil.getMainHandler().post { updateStatusBar() }
        }
        AppInitHelper.ensureInit(requireContext())
        // Lets finishWithResult place the result intent before the activity handles back.
        getActivityBase().setBackPressedInterceptor { finishWithResult() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVideoFeedBinding.inflate(inflater, container, false)
        // One listener serves both AdManager and FloatAdController. A click reports the task for
        // the current video, hiding resumes the player, an immediate show pauses it, and
        // onShowNoEvent(true) sends the play state again.
        adManager = AdManager(
            getActivityBase(),
            binding.containerAdFloat,
            binding.oldContainerAdFloat,
            "cbg_video_stream",
            tracker.getVideoLoc()
        )
        adManager?.setTryShowTaskGuide(tryShowTaskGuide)
        val callback = object : AdActionHost.AdActionListener {
            override fun onAdClicked(action: ActionEvent, taskName: String, type: Int) {
                val videoItem = currentVideoItem ?: return
                FeedRequester.reportTask(mProductFactory, videoItem.getVideo_id(), type, taskName, ActionCallback(action, requireContext()))
            }

            override fun onHidden() {
                exoMediaViewManager.resume()
            }

            override fun onShowNoEvent(b: Boolean) {
                if (b) {
                    notifyPlayState(exoMediaViewManager.getPlayState())
                }
            }

            override fun onShownImmediately() {
                exoMediaViewManager.pause()
            }
        }
        adManager?.setActionListener(callback)
        floatAdController = FloatAdController(callback)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        adManager?.destroy()
        exoMediaViewManager.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        playbackController.release()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        playbackController.updateState()
    }

    /**
     * The controller is reset only while the first load is still pending, before its state is
     * updated.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        if (firstLoad) {
            playbackController.reset()
        }
        playbackController.updateState()
    }

    override fun onRegisterEvent() {
        super.onRegisterEvent()
        mProductFactory.getProductSetting().videoPlayMode.observe(
            this
        ) { s: String -> onProductChanged(s) }
    }

    /**
     * setupPlayer must run before restorePlayback and initPullView, which use exoMediaViewManager.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeSwitchTab()
        setupPlayer()
        restorePlayback()
        initPullView()
    }

    override fun onFullscreenChanged(activity: Activity, isFullscreen: Boolean) {
        StatusBarUtil.setStatusBarDark(activity, false)
    }

    /**
     * sMuted is shared by every instance; isMuted and isMute read the same value.
     */
    companion object Launcher {
        private var sMuted = false
        val isMuted: Boolean
            get() = sMuted
        val isMute: Boolean
            get() = sMuted

        fun setMuted(muted: Boolean) {
            sMuted = muted
        }

        /**
         * params are added after the fixed keys, so they can overwrite KEY_VIDEO_INFO and
         * KEY_VIDEO_LOC.
         */
        fun launch(context: Context, eventLoc: String?, videoInfo: String?, params: Bundle? = null) {
            val bundle = Bundle()
            bundle.putString("KEY_VIDEO_INFO", videoInfo)
            bundle.putString("KEY_VIDEO_LOC", eventLoc)
            if (params != null) {
                bundle.putAll(params)
            }
            ContainerActivity.showFragment(context, VideoFeedFragment::class.java, bundle)
        }

        fun launchForResult(
            fragment: Fragment,
            eventLoc: String?,
            videoInfo: String?,
            requestCode: Int,
            params: Bundle?,
            allInfo: List<VideoItem>?
        ) {
            // A requestCode of 0 or below falls back to launch with no result, and allInfo is not
            // passed on.
            if (requestCode <= 0) {
                launch(fragment.requireContext(), eventLoc, videoInfo, params)
                return
            }

            val bundle = Bundle()
            bundle.putString("KEY_VIDEO_INFO", videoInfo)
            bundle.putString("KEY_VIDEO_LOC", eventLoc)
            if (params != null) {
                bundle.putAll(params)
            }
            if (!allInfo.isNullOrEmpty()) {
                bundle.putParcelableArrayList(
                    "KEY_ALL_VIDEO_INFO",
                    ArrayList(allInfo)
                )
            }
            ContainerActivity.showFragmentForResult(
                fragment,
                VideoFeedFragment::class.java,
                bundle,
                requestCode
            )
        }
    }

    private class VideoFeedFragmentCallback(val fragment: VideoFeedFragment) : PlayerListener
    /**
     * When videos arrive, pageIndex grows, a lastPostId of 0 clears both lists before appending,
     * and the whole adapter is refreshed; loadMore runs on every outcome.
     */
    private class VideoListCallback(val lastPostId: Int, val forceUpdate: Boolean, val fragment: VideoFeedFragment, activityBase: CbgBaseActivity?) : CbgListCallback<VideoInfoResult?>(activityBase) {
        fun onSuccess(result: VideoInfoResult?, jsonString: String) {
            val activityBase = activityBase
            if (result == null || activityBase == null || activityBase.isFinishing) {
                fragment.loadMore()
                return
            }
            val videoList = result.feedVideos
            if (videoList != null && videoList.isNotEmpty()) {
                fragment.pageIndex = fragment.pageIndex + 1
                if (lastPostId == 0) {
                    fragment.videoList.clear()
                    fragment.backupList.clear()
                }
                fragment.addVideos(videoList)
                fragment.adapter.notifyDataSetChanged()
            }
            fragment.loadMore()
        }

        fun onFail(errorCode: Int, resp: String, errorMessage: String, fail2Retry: Boolean) {
            fragment.loadMore()
        }
    }
    /**
     * Each returned equip becomes one VideoItem, and a non-empty result replaces the list instead
     * of appending to it.
     */
    private class LoadMoreCallback(val fragment: VideoFeedFragment, activityBase: CbgBaseActivity?) : CbgListCallback<EquipStateResult?>(activityBase) {
        fun onSuccess(result: EquipStateResult?, jsonString: String) {
            val activityBase = activityBase
            if (result == null || activityBase == null || activityBase.isFinishing) {
                fragment.loadMore()
                return
            }
            val videoList = result.equips.map {
                VideoItem(it)
            }.toList()
            if (videoList.isNotEmpty()) {
                fragment.pageIndex++
                fragment.videoList.clear()
                fragment.backupList.clear()
                fragment.addVideos(videoList)
                fragment.adapter.notifyDataSetChanged()
            }
            fragment.loadMore()
        }

        fun onFail(errorCode: Int, resp: String, errorMessage: String, fail2Retry: Boolean) {
            fragment.loadMore()
        }
    }
    /**
     * Records success or failure on the ad action event.
     */
    private class ActionCallback(val action: ActionEvent, context: Context?) : CbgDialogListCallback<NewActionResult?>(context) {
        fun onSuccess(result: NewActionResult?) {
            action.setIsSuccess(true)
        }

        fun onFail(errorCode: Int, errorMessage: String) {
            action.setIsSuccess(false)
        }
    }
}
