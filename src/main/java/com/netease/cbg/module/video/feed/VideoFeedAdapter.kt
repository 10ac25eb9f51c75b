/*
 * Drives a vertical RecyclerView of video rows. getItemViewType makes a MultiVideoItem at position
 * 0 a nested horizontal list when hasMultiVideo is set, and makes every other row a single video.
 * Single rows are bound through one shared HomePage binder. Multi rows get a fresh
 * VideoFeedHorizontalAdapter. Setter values reach the binders only when rows are bound.
 */
package com.netease.cbg.module.video.feed

import videobinder.HomePage
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import videoplayer.ExoMediaViewManager
import com.netease.cbg.databinding.ItemVideoFeedBinding
import com.netease.cbg.databinding.ItemVideoHorizontalRvBinding
import com.netease.cbg.models.Equip

class VideoFeedAdapter(
    private val items: List<VideoItem>,
    private val fragment: VideoFeedFragment
) : RecyclerView.Adapter<VideoFeedAdapter.VideoFeedViewHolder>() {

    /** 为 true 且首项为 MultiVideoItem 时，首项按水平列表展示
     */
    private var hasMultiVideo = false

    /** 仅保存，适配器内未使用
     */
    private var expanded = false
    /** 数据来源
     */
    private var source: String? = null

    /** 仅保存，适配器内未使用
     */
    private var playerListener: ExoMediaViewManager? = null
    private var equip: Equip? = null

    /** 单个视频条目共用的绑定器，首次绑定时创建
     */
    private var itemBinder: HomePage? = null


    /**
     * Wraps either an ItemVideoFeedBinding or an ItemVideoHorizontalRvBinding, and viewType
     * decides which cast is used.
     */
    class VideoFeedViewHolder(
        val binding: ViewBinding,
        private val viewType: Int
    ) : RecyclerView.ViewHolder(binding.root) {

        private var itemHolder: VideoFeedItemViewHolder? = null

        init {
            // Only single-video rows get an item holder up front, while multi rows look theirs up
            // in the nested list.
            if (viewType == TYPE_SINGLE_VIDEO) {
                val feedBinding = binding as ItemVideoFeedBinding
                itemHolder = VideoFeedItemViewHolder(feedBinding)
            }
        }

        /**
         * For a multi row, returns the nested child's holder at pos, or null when the layout
         * manager has no view at that position; single rows ignore pos.
         */
        fun getItemHolder(pos: Int = 0): VideoFeedItemViewHolder? {
            return if (viewType == TYPE_MULTI_VIDEO) {
                val view = (binding as ItemVideoHorizontalRvBinding).rvHorizontal.layoutManager
                    ?.findViewByPosition(pos) ?: return null
                binding.rvHorizontal.getChildViewHolder(view) as VideoFeedItemViewHolder
            } else {
                itemHolder
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoFeedViewHolder {
        return if (viewType == TYPE_MULTI_VIDEO) {
            val binding = ItemVideoHorizontalRvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            VideoFeedViewHolder(binding, viewType)
        } else {
            val binding = ItemVideoFeedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            VideoFeedViewHolder(binding, viewType)
        }
    }

    override fun onBindViewHolder(holder: VideoFeedViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_MULTI_VIDEO) {
            // The cast holds because TYPE_MULTI_VIDEO is only returned for a MultiVideoItem.
            val multiVideoItem = items[position] as MultiVideoItem
            val recyclerView = (holder.binding as ItemVideoHorizontalRvBinding).rvHorizontal
            // A new horizontal adapter is built on every bind, and only its binder receives equip.
            val adapter = VideoFeedHorizontalAdapter(multiVideoItem)
            adapter.getBinder().setEquip(equip)
            applySettings(adapter.getBinder())
            recyclerView.adapter = adapter
            VideoFeedRecyclerViewHelper.setRecyclerView(
                recyclerView,
                fragment,
                multiVideoItem.videoList.size > 1,
                0,
                multiVideoItem.initPosition
            )
            // 延迟滚动到 initPosition 位置
            recyclerView.postDelayed({
                recyclerView.smoothScrollToPosition(multiVideoItem.initPosition)
            }, 10)
        } else {
            val item = items[position]
            holder.getItemHolder()?.let {
                // One HomePage is created lazily and shared by every single-video row.
                if (itemBinder == null) {
                    itemBinder = HomePage()
                }
                // Reapplied on each bind, so setter changes made since the last bind reach the
                // shared binder.
                itemBinder?.let { it1 -> applySettings(it1) }
                itemBinder?.bind(it, item)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 can become a horizontal row; a MultiVideoItem anywhere else, or with the
        // flag off, binds as a single row.
        if (hasMultiVideo && position == 0 && items[position] is MultiVideoItem) {
            return TYPE_MULTI_VIDEO
        }
        return super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Pushes the multi-video flag, seek listener and source into a binder before it binds.
     */
    private fun applySettings(feedBinder: HomePage) {
        feedBinder.setHasMultiVideo(hasMultiVideo)
        feedBinder.setSeekListener(seekListener)
        feedBinder.setSource(source)
    }

    fun setEquip(equip: Equip?) {
        this.equip = equip
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun setPlayerListener(playerListener: ExoMediaViewManager?) {
        this.playerListener = playerListener
    }

    /**
     * Triggers no rebind, so the new value applies when rows are next bound.
     */
    fun setHasMultiVideo(hasMultiVideo: Boolean) {
        this.hasMultiVideo = hasMultiVideo
    }

    private var seekListener: VideoSeekListener? = null

    fun setSeekListener(seekListener: VideoSeekListener?) {
        this.seekListener = seekListener
    }

    fun setSource(source: String?) {
        this.source = source
    }

    companion object {
        /**
         * Equals the default 0 returned by RecyclerView.Adapter.getItemViewType, which is how
         * ordinary rows get this type.
         */
        private const val TYPE_SINGLE_VIDEO = 0
        private const val TYPE_MULTI_VIDEO = 1
    }

    /**
     * Handed to each binder through applySettings.
     */
    interface VideoSeekListener {
        fun onProgressChanged(seekBar: SeekBar, progress: Int)
        fun onDraggingChanged(dragging: Boolean)
    }
}
