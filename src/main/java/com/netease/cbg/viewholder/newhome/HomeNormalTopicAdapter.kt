/*
 * Builds the rows of a home-page topic list and opens the matching topic screen when a row is
 * tapped. getView reuses or inflates an item_home_topic row, keeps its ViewHolder in the view's
 * tag under the layout id, and then binds the row. It picks a corner mode from the row's position
 * and the list size, cycles the background and subtitle colour by position, and fills the image,
 * title, subtitle and tag. Each row's click listener calls the companion's openTopic with the
 * adapter and that row's TopicInfo. openTopic records traffic info, chooses a destination from the
 * product and the topic, and then logs a click event.
 */
package com.netease.cbg.viewholder.newhome

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.AutoTopicActivity2
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.fragment.EquipVideoFragment
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.UserPageTracingInfo
import com.netease.cbg.widget.CommonPlayerHelper
import com.netease.cbg.widget.RoundRectLayout
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.adapter.BaseListAdapter
import com.netease.xyqcbg.activities.XyqAutoTopicActivity
import com.netease.xyqcbg.model.TopicInfo
import com.netease.xyqcbg.statis.action.ScanAction
import ia.StatusBarUtil
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import pb.ImageLoader

/**
 * topicsById is read only on the isXyq path of openTopic. When it is null or lacks the tapped
 * topic_id, the tap opens nothing.
 */
class HomeNormalTopicAdapter(
    context: Context,
    private val productFactory: ProductFactory,
    private val topicsById: HashMap<String, TopicInfo>? = null
) : BaseListAdapter<TopicInfo>(
    context
) {
    /**
     * Rows take entries from this list by position modulo its size, so the six gradients repeat.
     * For example, position 7 gets index 1, which is gradient_home_normal_topic2.
     */
    private val backgroundResIds = arrayListOf<Int>().apply {
        add(R.drawable.gradient_home_normal_topic1)
        add(R.drawable.gradient_home_normal_topic2)
        add(R.drawable.gradient_home_normal_topic3)
        add(R.drawable.gradient_home_normal_topic4)
        add(R.drawable.gradient_home_normal_topic5)
        add(R.drawable.gradient_home_normal_topic6)
    }

    /**
     * Each entry is paired by index with the gradient in backgroundResIds. Both lists hold six
     * entries, so the modulo in getView picks the same slot in each.
     */
    private val subTitleColorResIds = arrayListOf<Int>().apply {
        add(R.color.home_normal_topic_sub_title_color1)
        add(R.color.home_normal_topic_sub_title_color2)
        add(R.color.home_normal_topic_sub_title_color3)
        add(R.color.home_normal_topic_sub_title_color4)
        add(R.color.home_normal_topic_sub_title_color5)
        add(R.color.home_normal_topic_sub_title_color6)
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // When thunder is set and canDrop accepts this call, the View returned by ThunderUtil.drop
        // is used, and none of the binding below runs.
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(position, convertView, parent),
                arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!, View::class.java, ViewGroup::class.java
                ),
                this,
                thunder,
                false,
                4342
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(position, convertView, parent),
                arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!, View::class.java, ViewGroup::class.java
                ),
                this,
                thunder,
                false,
                4342
            ) as View
        }
        ThunderUtil.canTrace(4342)

        // Reuse assumes convertView came from this adapter, because the tag lookup and the
        // ViewHolder cast on the next line depend on it.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_home_topic, parent, false).also {
                it.setTag(R.layout.item_home_topic, ViewHolder(it))
            }
        val holder = view.getTag(R.layout.item_home_topic) as ViewHolder
        // The radius is set on every bind because rows are recycled. A reused row keeps whatever
        // was set on it last.
        holder.topicLayout.cornerRadius = DensityUtil.dpToPx(10)
        // If the corner mode fails to apply, the exception is logged and the row is still bound.
        try {
            // A two-row list gets modes 2 and 4. In longer lists the first two rows and the last
            // two rows each get their own mode, and every other row is reset to 0. The when checks
            // branches in order, so with three rows, position 1 matches 1 before size - 2 and gets
            // 12. A one-row list gives position 0 mode 11.
            if (mDatas.size == 2) {
                when (position) {
                    0 -> {
                        holder.topicLayout.roundMode = 2
                    }
                    1 -> {
                        holder.topicLayout.roundMode = 4
                    }
                }
            } else {
                when (position) {
                    0 -> {
                        holder.topicLayout.roundMode = 11
                    }
                    1 -> {
                        holder.topicLayout.roundMode = 12
                    }
                    mDatas.size - 2 -> {
                        holder.topicLayout.roundMode = 13
                    }
                    mDatas.size - 1 -> {
                        holder.topicLayout.roundMode = 14
                    }
                    else -> {
                        holder.topicLayout.roundMode = 0
                    }
                }
            }
        } catch (e: Exception) {
            CrashLogger.msg(e)
        }
        // Position 8 with six backgrounds uses index 2.
        val backgroundRes = backgroundResIds[position % backgroundResIds.size]
        view.setBackgroundResource(backgroundRes)
        holder.subtitleText.setTextColor(
            ColorHelper.res2color(
            subTitleColorResIds[position % backgroundResIds.size]
        ))
        val info = mDatas[position]
        // The listener is replaced on each bind, so a recycled row opens the topic it currently
        // shows, not an earlier one.
        view.setOnClickListener { openTopic(this, info, it) }
        StatusBarUtil.loadImage(holder.topicImage, info.icon_url, 10)
        val tabName = when {
            // Titles longer than six characters are cut to five characters plus "...". For
            // example, "ABCDEFG" becomes "ABCDE...", while a six-character title is shown whole.
            info.title.length > 6 -> info.title.substring(0, 5) + "..."
            else -> info.title
        }

        holder.titleText.text = tabName
        holder.subtitleText.text = info.sub_title

        // Both tag views are hidden when their field is null or empty. Otherwise a recycled row
        // would keep the previous topic's tag.
        holder.tagImage.run {
            if (!info.tag_bg_img.isNullOrEmpty()) {
                visibility = View.VISIBLE
                ImageLoader.get().loadImage(this, info.tag_bg_img)
            } else {
                visibility = View.GONE
            }
        }
        holder.tagText.run {
            if (!info.tag_text.isNullOrEmpty()) {
                visibility = View.VISIBLE
                text = info.tag_text
            } else {
                visibility = View.GONE
            }
        }
        return view
    }

    /**
     * The six views are looked up once per inflated row and then reused on every bind of that row.
     */
    class ViewHolder(mView: View) : AbsViewHolder(mView) {
        val topicImage: ImageView = mView.findViewById(R.id.iv_topic)
        val titleText: TextView = mView.findViewById(R.id.tv_title)
        val subtitleText: TextView = mView.findViewById(R.id.tv_subtitle)
        val tagText: TextView = mView.findViewById(R.id.tv_topic_tag_text)
        val tagImage: ImageView = mView.findViewById(R.id.tv_topic_tag)
        val topicLayout: RoundRectLayout = mView.findViewById(R.id.layout_home_topic)
    }

    companion object {
        // Hotfix hook: when set, a patch may take over the hooked methods
        @JvmField
        var thunder: Thunder? = null

        /**
         * The method is static and takes the adapter explicitly, and it reads the adapter's
         * context, productFactory and topicsById.
         */
        private fun openTopic(
            adapter: HomeNormalTopicAdapter,
            info: TopicInfo,
            view: View
        ) {
            // If thunder is set and canDrop accepts, dropVoid handles the call and none of the
            // navigation or tracking below runs.
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any>(adapter, info, view),
                    arrayOf<Class<*>>(
                        HomeNormalTopicAdapter::class.java, TopicInfo::class.java,
                        View::class.java
                    ),
                    null,
                    thunder,
                    true,
                    4343
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(adapter, info, view),
                    arrayOf<Class<*>>(
                        HomeNormalTopicAdapter::class.java, TopicInfo::class.java,
                        View::class.java
                    ),
                    null,
                    thunder,
                    true,
                    4343
                )
                return
            }
            ThunderUtil.canTrace(4343)

            // The adapter's context must be an Activity, or this cast throws. Traffic info is
            // passed before any of the returns below.
            UserPageTracingInfo.passTrafficInfoToCertainPage(
                adapter.context as Activity, "f_reco_topic_auto_new_home"
            )

            if (adapter.productFactory.isXyq()) {
                // This early return also skips the click tracking at the end.
                val topicInfo = adapter.topicsById?.get(info.topic_id) ?: return
                // Topics with video_info open the configured video topic route. The mute state and
                // auto-play choice are passed as "1" or "0".
                if (info.video_info != null) {
                    adapter.productFactory.getConfig().videoTopicPage.getRoute().newBuilder()
                        .appendParam("from_app", "1")
                        .appendParam("topic_id", info.topic_id)
                        .appendParam("is_mute", if (EquipVideoFragment.isMute()) "1" else "0")
                        .appendParam(
                            "auto_play",
                            if (CommonPlayerHelper.shouldAutoPlay(adapter.mContext)) "1" else "0"
                        )
                        .start(adapter.context)
                } else {
                    // The Xyq screen is given the TopicInfo from topicsById, not the row's own
                    // info. Its tag key and tag also come from that map entry.
                    XyqAutoTopicActivity.startIntent(
                        adapter.context,
                        topicInfo.topic_id,
                        ScanAction.TOPIC.clone().setTagKey(topicInfo.tag_key).setTag(topicInfo.tag),
                        Bundle().apply {
                            putParcelable("KEY_TOPIC_INFO", topicInfo)
                        })
                }
            } else {
                // Products other than Xyq open AutoTopicActivity2 with the row's own info, so
                // topicsById is not needed on this path.
                AutoTopicActivity2.startIntent(
                    adapter.context,
                    info,
                    ScanAction.TOPIC.clone().withTagKey(info.tag_key),
                    null
                )
            }
            // The event value joins topic_id and tag with an underscore. For example, id "12" and
            // tag "a" give "12_a".
            TrackerManager.getInstance()
                .traceClick(
                    view,
                    TrackEvent.HOME_TOPIC_CLICK.clone().setValue(info.topic_id + "_" + info.tag)
                )
        }
    }
}
