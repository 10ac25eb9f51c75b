/*
 * Binds a list of TopicInfo items into cells of the auto topic grid. Each cell is inflated once
 * and its ViewHolder is cached under a layout-keyed tag, while the cell's plain tag holds the
 * bound TopicInfo. A single shared click listener reads that plain tag, so getView must set it
 * before a click can be handled. When the user is not logged in, the click is routed through
 * checkAndLogin. onTopicClick opens AutoTopicActivity2 and records a tracking event.
 */
package com.netease.cbg.product.yjwujian.autotopic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.AutoTopicActivity2
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbgbase.adapter.AbsListAdapter
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.xyqcbg.model.TopicInfo
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.cbg.common.AppConfig2 as CartConfig
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbg.utilbox.extension.DimenExt as DensityUtil

class YjWuJianAutoTopicAdapter(context: Context) : AbsListAdapter<TopicInfo>(context) {

    private var inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Every cell shares this one listener instance. If there is no login, the same handler is
     * passed to checkAndLogin, which requires mContext to be a CbgBaseActivity or the cast throws.
     */
    private val clickListener : View.OnClickListener = View.OnClickListener {
        if (CartConfig.instance().isLogin) {
            onTopicClick(it)
        } else {
            (mContext as CbgBaseActivity).checkAndLogin {
                onTopicClick(it)
            }
        }
    }

    class ViewHolder(
        mView: View,
    ) : AbsViewHolder(mView) {
        /**
         * Each findViewById result is forced non-null, so the item layout must contain all four
         * ids or holder construction throws.
         */
        val title: TextView = mView.findViewById<TextView>(R.id.tv_title)!!
        val subtitle: TextView = mView.findViewById<TextView>(R.id.tv_subtitle)!!
        val equipIcon: ImageView = mView.findViewById<ImageView>(R.id.iv_auto_equip_icon)!!
        //背景图标
        val backgroundIcon: ImageView = mView.findViewById<ImageView>(R.id.iv_topic_background)!!
    }

    private fun onTopicClick(view: View){
        // The cast throws if the clicked view's tag is not a TopicInfo, which is why getView sets
        // the tag on the same root view that holds the listener.
        val info = view.tag as TopicInfo
        AutoTopicActivity2.startIntentFromGameHome(context,info,ScanAction.AUTO_TOPIC_CLICK.clone().withTagKey(info.tag_key))
        // The event value joins topic_id and tag with a pipe; for example, topic_id 12 and tag "a"
        // give "12|a".
        TrackerManager.instance().trackEvent(TrackEvent.AUTO_TOPIC_CLICK.clone().withValue("${info.topic_id}|${info.tag}"))
    }

    override fun getView(position: Int, v: View?, parent: ViewGroup): View {
        var convertView = v
        val holder: ViewHolder
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_yjwujian_auto_topic, parent, false)
            holder = ViewHolder(convertView)
            holder.mView.setOnClickListener(clickListener)
            // The holder is stored under the layout resource id as a key, which leaves the plain
            // tag free for the TopicInfo that the click listener reads.
            convertView.setTag(R.layout.item_yjwujian_auto_topic, holder)
        } else {
            holder = convertView.getTag(R.layout.item_yjwujian_auto_topic) as ViewHolder
        }
        // A null item returns the row without binding any new data.
        val info = mDatas[position] ?: return convertView
        holder.title.text = info.title
        holder.subtitle.text = info.sub_title
        holder.mView.tag = info
        // The icon radius is passed as the literal 10, while the background radius below is
        // converted from 2 dp.
        ImageLoader.getInstance().loadRound(holder.equipIcon, info.icon_url, 10)
        if (info.background_color_icon_url.isNullOrEmpty().not()){
            ImageLoader.getInstance().loadRound(holder.backgroundIcon, info.background_color_icon_url, DensityUtil.dp(2))
        } else {
            // Clearing the drawable when there is no background URL keeps a recycled cell from
            // showing the previous item's background.
            holder.backgroundIcon.setImageDrawable(null)
        }
        return convertView
    }

}
