package com.netease.cbg.module.video.feed

import action.ActionSender
import android.content.Context
import android.graphics.Color
import android.view.View
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.databinding.FragmentVideoFeedBinding
import com.netease.cbgbase.utils.JsonUtils
import com.netease.xyqcbg.model.ActionEvent
import com.netease.xyqcbg.net.ApiErrorInfo
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.xyqcbg.net.TextBlock
import listener.ShowHideListener
import org.json.JSONObject
import player.ExoMediaViewManager
import tracker.JsonBuilder
import tracker.ParamMap

class VideoFeedFragment : BaseLazyFragment() {

    private lateinit var binding: FragmentVideoFeedBinding
    private val viewPager2Adapter = VideoFeedAdapter(this)
    lateinit var mediaManager: ExoMediaViewManager

    val videoList = mutableListOf<VideoItem>()
    private val backupList = mutableListOf<VideoItem>()

    var currentHolder: VideoFeedItemViewHolder? = null
    private var currentItem: VideoItem? = null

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
     * Replies to the action with the result on success and with null on error, so the sender
     * always gets an answer.
     */
    fun actionCallback(event: ActionEvent, context: Context): TextBlock = object : TextBlock(context) {
        override fun onError(errorInfo: ApiErrorInfo) {
            ActionSender.reply(event, null)
        }

        override fun onSuccess(result: JSONObject) {
            ActionSender.reply(event, result)
        }
    }

    fun videoListCallback(page: Int, refresh: Boolean): ApiRequest2<List<VideoItem>> =
        object : ApiRequest2<List<VideoItem>>((activity as CbgBaseActivity?)!!, false) {
            // Runs on success and failure alike, so the loading flag is always cleared even though
            // errors are not reported.
            override fun onFinish() {
                onLoadFinished()
            }

            override fun onResult(result: List<VideoItem>, jsonResult: JSONObject) {
                if (page == 0) {
                    // On page 0 with a refresh anchor kept and no refresh asked for, results are
                    // appended to the current list instead of replacing it.
                    if (!refresh && refreshAnchor != null) {
                        appendVideos(result)
                        if (result.isNotEmpty()) {
                            // The first new video is prepared in the player ahead of being shown.
                            mediaManager.prepare(result[0])
                        }
                        // Result was appended after the existing items, so its first index is the
                        // old size; e.g. 10 items plus 3 new gives 13 - 3 = 10.
                        viewPager2Adapter.notifyItemInserted(videoList.size - result.size)
                    } else {
                        // A refresh or a first load replaces the whole list, so the anchor is
                        // dropped and the adapter is told everything changed.
                        refreshAnchor = null
                        videoList.clear()
                        appendVideos(result)
                        viewPager2Adapter.notifyDataSetChanged()
                    }
                    binding.layoutCommonCbgEmpty.root.setBackgroundColor(Color.TRANSPARENT)
                    binding.layoutCommonCbgEmpty.emptyText.setTextColor(Color.WHITE)
                    // The empty view shows only when page 0 brings no videos; later pages never
                    // touch it.
                    binding.layoutCommonCbgEmpty.root.visibility =
                        if (result.isNotEmpty()) View.GONE else View.VISIBLE
                } else {
                    appendVideos(result)
                    viewPager2Adapter.notifyItemInserted(videoList.size - result.size)
                }
                onLoadFinished()
                // The page is recorded only after a successful result, so a failed load keeps the
                // previous page number.
                currentPage = page
                loadingRequest = null
            }

            override fun parseResult(result: JSONObject): List<VideoItem> {
                // A missing video_list yields an empty list rather than an error; invalid entries
                // are dropped before they reach the adapter.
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
                // The whole backup list is appended each time, so anything held from an earlier
                // call is added again.
                appendVideos(backupList)
                if (backupList.isNotEmpty()) {
                    mediaManager.prepare(backupList[0])
                }
                // Inserts are announced at position 1 regardless of how many videos were added or
                // where they landed.
                viewPager2Adapter.notifyItemInserted(1)
            }

            override fun parseResult(result: JSONObject): List<VideoItem> {
                val array = result.optJSONArray("video_list") ?: return emptyList()
                val list = JsonUtils.parseList(array.toString(), Array<VideoItem>::class.java)
                return list.filter { it.isValidData() }
            }
        }
}
