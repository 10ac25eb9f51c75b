/*
 * Serves the horizontal row of a MultiVideoItem, with one VideoFeedItemViewHolder per inner video
 * and a single view type; binding is passed to HolderBinder along with the item and position. Each
 * overridden method first checks the companion thunder: when it is set and ThunderUtil.canDrop
 * accepts the arguments, the ThunderUtil.drop result replaces the normal work. Otherwise canTrace
 * is called and the method runs as usual.
 */
package com.netease.cbg.module.video.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binder.HolderBinder
import com.netease.cbg.databinding.ItemVideoFeedBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class VideoFeedHorizontalAdapter(
    private val itemData: MultiVideoItem
) : RecyclerView.Adapter<VideoFeedItemViewHolder>() {

    /**
     * Binds a holder from the whole MultiVideoItem plus the position.
     */
    val binder = HolderBinder()

    override fun onBindViewHolder(holder: VideoFeedItemViewHolder, position: Int) {
        if (thunder != null) {
            val clsArray = arrayOf<Class<*>?>(VideoFeedItemViewHolder::class.java, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(holder, position), clsArray, this, thunder, false, 8544)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(holder, position), clsArray, this, thunder, false, 8544)
                return
            }
        }
        ThunderUtil.canTrace(8544)
        binder.bind(holder, itemData, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoFeedItemViewHolder {
        if (thunder != null) {
            val clsArray = arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(parent, viewType), clsArray, this, thunder, false, 8542)) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(
                        parent,
                        viewType
                    ), clsArray, this, thunder, false, 8542
                ) as VideoFeedItemViewHolder
            }
        }
        ThunderUtil.canTrace(8542)
        return VideoFeedItemViewHolder(
            ItemVideoFeedBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 8543)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 8543) as Int
        }
        ThunderUtil.canTrace(8543)
        // One page per inner video of the MultiVideoItem.
        return itemData.videoList.size
    }

    override fun getItemViewType(position: Int): Int = 0

    companion object {
        /**
         * Null unless set elsewhere, in which case every method runs its normal path.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}
