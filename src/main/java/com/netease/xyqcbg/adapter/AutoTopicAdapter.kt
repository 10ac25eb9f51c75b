/*
 * Binds a list of TopicInfo entries into cards laid out two per row, reusing each inflated row
 * through a ViewHolder kept in a keyed view tag. For each position, getView fills the holder
 * through handleTopicUI, picks a corner-rounding mode from where the item sits in the list, and
 * sets the card height to the taller card of its row pair. handleTopicUI switches between a plain
 * topic layout and a hooked-equipment layout on has_hook, and applies colours parsed from strings
 * in try blocks so that a bad value falls back to a default. It also stores the TopicInfo as the
 * root view's plain tag, which the shared click listener reads to open XyqAutoTopicActivity and
 * record a click event.
 */
package com.netease.xyqcbg.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.netease.cbg.R
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.PageTracker
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbg.widget.CornerTextView
import com.netease.cbg.widget.RoundRectLayout
import com.netease.cbgbase.adapter.AbsListAdapter
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.util.DimenUtils
import com.netease.cbgbase.widget.FlowLayout
import com.netease.xyqcbg.activities.XyqAutoTopicActivity
import com.netease.xyqcbg.fragments.XyqMainHomeFragment
import com.netease.xyqcbg.model.TopicInfo
import com.netease.xyqcbg.statis.action.ScanAction

class AutoTopicAdapter(context: Context) : AbsListAdapter<TopicInfo>(context) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // mDatas must be set before the list asks for views; every access here uses !! and throws
        // if it is null.
        val topicInfo = mDatas!![position]
        val viewHolder = if (convertView == null) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.xyq_item_auto_topic, parent, false)
            ViewHolder(view).also {
                it.mView.setOnClickListener(onClickListener)
                // The holder goes under a keyed tag so that the plain tag stays free for the
                // TopicInfo that handleTopicUI stores and onClickListener reads.
                view.setTag(R.layout.xyq_item_auto_topic, it)
            }
        } else {
            // Assumes every convertView was inflated by this adapter; any other view has no holder
            // under this key and the cast fails.
            convertView.getTag(R.layout.xyq_item_auto_topic) as ViewHolder
        }
        // Binding comes before rounding and sizing, and it resets colours and visibility on each
        // call, so a recycled row keeps nothing from its last item.
        handleTopicUI(context, viewHolder, topicInfo)
        try {
            // Round the outer corners of the first and last row in the two-column grid
            when (position) {
                // Branches are checked top to bottom, so positions 0 and 1 win even in a list of
                // two. With 4 items, position 2 gets 13 because the size is even, and position 3
                // gets 14 because it is odd. With 5 items, position 3 gets 0 and position 4 gets
                // 13.
                0 -> viewHolder.mLayoutItemBgView.setRoundMode(11)
                1 -> viewHolder.mLayoutItemBgView.setRoundMode(12)
                mDatas!!.size - 2 -> viewHolder.mLayoutItemBgView.setRoundMode(if (mDatas!!.size % 2 == 0) 13 else 0)
                mDatas!!.size - 1 -> viewHolder.mLayoutItemBgView.setRoundMode(if (position % 2 == 0) 13 else 14)
                else -> viewHolder.mLayoutItemBgView.setRoundMode(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Example: with 5 items, position 2 takes the larger of the heights of 2 and 3,
            // position 3 takes the larger of 3 and 2, and position 4 keeps its own height.
            val itemHeight = calculateItemHeight(topicInfo, position)
            val layoutParams = viewHolder.mLayoutItemBgView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The height from getTopicHeight is in dp and is converted to pixels here; any failure
            // leaves the card's current size.
            layoutParams.height = DimenUtils.dpToPx(context, itemHeight)
        } catch (e: Exception) {
        }
        return viewHolder.mView
    }

    // Both items of a row take the height of the taller one
    private fun calculateItemHeight(topicInfo: TopicInfo, position: Int): Float {
        var itemHeight = XyqMainHomeFragment.getTopicHeight(topicInfo)
        if (position % 2 == 0) {
            // Only an even position at the end of an odd-sized list has no right partner, and it
            // keeps its own height.
            if (position + 1 <= mDatas!!.size - 1) {
                itemHeight =
                    itemHeight.coerceAtLeast(XyqMainHomeFragment.getTopicHeight(mDatas!![position + 1]))
            }
        } else {
            // An odd position always has a left partner at position - 1, so no bounds check is
            // needed.
            itemHeight =
                itemHeight.coerceAtLeast(XyqMainHomeFragment.getTopicHeight(mDatas!![position - 1]))
        }
        return itemHeight
    }

    /**
     * One listener serves every row. It finds the item through the view's tag, not its position,
     * so it depends on handleTopicUI having set that tag.
     */
    private val onClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val topicInfo = v.tag as TopicInfo
            // The whole TopicInfo travels in the extras under KEY_TOPIC_INFO, which requires it to
            // be Parcelable; topic_id and the tag data are also passed separately.
            XyqAutoTopicActivity.startIntent(
                context,
                topicInfo.topic_id,
                ScanAction.Companion.create().withTagKey(topicInfo.tag_key).withTag(topicInfo.tag),
                Bundle().apply {
                    putParcelable("KEY_TOPIC_INFO", topicInfo)
                }
            )
            // The event text joins topic_id and tag with an underscore, so topic 7 with tag new
            // gives 7_new.
            PageTracker.getInstance().trackViewEvent(
                v,
                ClickEvent.topicAutoHome.copy()
                    .setText("${topicInfo.topic_id}_${topicInfo.tag}")
            )
        }
    }

    /**
     * View lookups run once per inflated row and are then reused through the keyed tag.
     */
    class ViewHolder(mView: View) : AbsViewHolder(mView) {
        val title = findViewById<TextView>(R.id.tv_title)
        val subTitle = findViewById<TextView>(R.id.tv_subtitle)
        val icon = findViewById<ImageView>(R.id.iv_topic)
        val tvRank = findViewById<CornerTextView>(R.id.tv_rank)
        val mLayoutItemBgView = findViewById<RoundRectLayout>(R.id.layout_auto_topic_item_bg)
        val mViewTopicIconBg = findViewById<View>(R.id.iv_topic_icon_bg)
        val mIvEquipIcon = findViewById<ImageView>(R.id.iv_equip_icon)
        val mTvEquipName = findViewById<TextView>(R.id.tv_equip_name)
        val mTvEquipSubTitle = findViewById<TextView>(R.id.tv_sub_title)
        val mTvDescShort = findViewById<TextView>(R.id.tv_desc_short)
        val layoutHighLights = findViewById<FlowLayout>(R.id.layout_highlights)

        /**
         * These defaults only apply at inflation; handleTopicUI sets the title colours again on
         * every bind.
         */
        init {
            title.setTextColor(ContextCompat.getColor(mView.context, R.color.textColor))
            subTitle.setTextColor(ContextCompat.getColor(mView.context, R.color.textColor3))
            mLayoutItemBgView.setCornerRadius(DimenUtils.dpToPx(mContext, 10f))
        }
    }

    companion object {

        /**
         * Public so that other screens can bind a ViewHolder of this layout. Each branch sets the
         * visibility of every view it touches, because holders are reused across items.
         */
        fun handleTopicUI(context: Context, holder: ViewHolder, topicInfo: TopicInfo) {
            ImageLoader2.getInstance().loadImage(holder.icon, topicInfo.icon_url)
            holder.title.text = topicInfo.title
            holder.subTitle.text = topicInfo.sub_title
            holder.mView.tag = topicInfo
            // With show_more_btn, the badge shows fixed text on white, coloured by
            // desc_font_color. Otherwise it shows rank on desc_background_color in white text.
            if (topicInfo.show_more_btn) {
                holder.tvRank.visibility = View.VISIBLE
                holder.tvRank.text = "\u70b9\u51fb\u67e5\u770b"
                holder.tvRank.setBgColor(Color.WHITE)
                holder.tvRank.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                try {
                    // A bad colour string throws in Color.parseColor; it is caught here, so the
                    // text keeps the default colour set above.
                    if (!TextUtils.isEmpty(topicInfo.desc_font_color)) {
                        holder.tvRank.setTextColor(Color.parseColor(topicInfo.desc_font_color))
                    }
                } catch (_: Exception) {
                }
            } else {
                try {
                    if (!TextUtils.isEmpty(topicInfo.desc_background_color)) {
                        holder.tvRank.setBgColor(Color.parseColor(topicInfo.desc_background_color))
                    }
                } catch (_: Exception) {
                }
                holder.tvRank.setTextColor(CbgSkinUtil.instance.getColor(context,R.color.white_without_skin))
                if (TextUtils.isEmpty(topicInfo.rank)) {
                    // INVISIBLE rather than GONE keeps the badge's space, so the layout does not
                    // shift between ranked and unranked items.
                    holder.tvRank.visibility = View.INVISIBLE
                } else {
                    holder.tvRank.visibility = View.VISIBLE
                    holder.tvRank.text = topicInfo.rank
                }
            }

            if (topicInfo.has_hook) {
                // If desc_font_color is missing or cannot be parsed, the default text colour is
                // used.
                var equipColor = ContextCompat.getColor(context, R.color.textColor)
                try {
                    equipColor = Color.parseColor(topicInfo.desc_font_color)
                } catch (_: Exception) {
                }
                holder.mTvEquipName.text = topicInfo.hook_equip.equip_name
                holder.mTvEquipName.setTextColor(equipColor)
                holder.mTvEquipName.visibility = View.VISIBLE
                holder.mTvEquipSubTitle.text = topicInfo.hook_equip.subtitle
                holder.mTvEquipSubTitle.setTextColor(equipColor)
                holder.mTvEquipSubTitle.visibility = View.VISIBLE
                holder.mTvDescShort.text = topicInfo.hook_equip.desc_sumup
                holder.mTvDescShort.setTextColor(equipColor)
                holder.mTvDescShort.visibility = View.VISIBLE
                ImageLoader2.getInstance().loadImage(
                    holder.mIvEquipIcon,
                    topicInfo.hook_equip.icon,
                    5
                )
                holder.mIvEquipIcon.visibility = View.VISIBLE
                // The hooked layout swaps the subtitle and topic icon for the equipment name,
                // subtitle, summary and icon.
                holder.subTitle.visibility = View.GONE
                holder.icon.visibility = View.GONE
                holder.mViewTopicIconBg.visibility = View.GONE
                // The params are rebuilt from the current ones in both branches, so only the
                // margins change; the right margin is 10 dp here and 50 dp in the plain layout.
                val lp =
                    LinearLayout.LayoutParams(holder.tvRank.layoutParams)
                lp.setMargins(
                    0,
                    DimenUtils.dpToPx(context, 8f),
                    DimenUtils.dpToPx(context, 10f),
                    0
                )
                holder.tvRank.layoutParams = lp
                // A failure in the highlights is only printed, so background and title colours
                // below are still applied.
                try {
                    setHighLights(context, holder, topicInfo)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                holder.mTvEquipName.visibility = View.GONE
                holder.mIvEquipIcon.visibility = View.GONE
                holder.mTvEquipSubTitle.visibility = View.GONE
                holder.mTvDescShort.visibility = View.GONE
                holder.subTitle.visibility = View.VISIBLE
                holder.icon.visibility = View.VISIBLE
                holder.mViewTopicIconBg.visibility = View.VISIBLE
                // In the plain layout highlights are always hidden; in the hooked one
                // setHighLights decides.
                holder.layoutHighLights.visibility = View.GONE
                val lp =
                    LinearLayout.LayoutParams(holder.tvRank.layoutParams)
                lp.setMargins(
                    0,
                    DimenUtils.dpToPx(context, 8f),
                    DimenUtils.dpToPx(context, 50f),
                    0
                )
                holder.tvRank.layoutParams = lp
            }

            try {
                // Two or more range entries give a two-colour gradient from the first two;
                // anything else uses the single background_color. A parse failure throws before
                // the background is assigned, so the card's current background stays.
                if (topicInfo.background_color_range != null && topicInfo.background_color_range.size > 1) {
                    val gd = GradientDrawable()
                    val colors = IntArray(2)
                    colors[0] = Color.parseColor(topicInfo.background_color_range[0])
                    colors[1] = Color.parseColor(topicInfo.background_color_range[1])
                    gd.colors = colors
                    // valueOf needs the exact name of an Orientation constant, such as TOP_BOTTOM;
                    // any other text throws and is caught below.
                    if (!TextUtils.isEmpty(topicInfo.background_color_direction)) {
                        gd.orientation =
                            GradientDrawable.Orientation.valueOf(topicInfo.background_color_direction!!)
                    } else {
                        gd.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    }
                    holder.mLayoutItemBgView.background = gd
                } else {
                    holder.mLayoutItemBgView.setBackgroundColor(Color.parseColor(topicInfo.background_color))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The colours of the ViewHolder init come first, so with an empty or invalid
            // font_color a recycled view keeps none of the last item's font colour.
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.textColor))
            holder.subTitle.setTextColor(ContextCompat.getColor(context, R.color.textColor3))
            try {
                // One font_color colours both title and subtitle.
                if (!TextUtils.isEmpty(topicInfo.font_color)) {
                    val fontColor = Color.parseColor(topicInfo.font_color)
                    holder.title.setTextColor(fontColor)
                    holder.subTitle.setTextColor(fontColor)
                }
            } catch (_: Exception) {
            }
        }

        private fun setHighLights(
            context: Context,
            holder: ViewHolder,
            topicInfo: TopicInfo
        ) {
            // A null hook_equip, a null highlight or an empty highlight all hide the flow layout.
            if (topicInfo.hook_equip?.highlight?.isNotEmpty() == true) {
                // Old chips are removed first, so a reused row does not pile up chips from earlier
                // items.
                holder.layoutHighLights.removeAllViews()
                holder.layoutHighLights.visibility = View.VISIBLE
                for (i in topicInfo.hook_equip.highlight.indices) {
                    // Only the first string of each non-empty inner entry becomes a chip; empty
                    // entries are skipped.
                    if (topicInfo.hook_equip.highlight[i].isNotEmpty()) {
                        holder.layoutHighLights.addView(
                            createHighlightView(
                                context,
                                topicInfo.hook_equip.highlight[i][0], topicInfo
                            )
                        )
                    }
                }
            } else {
                holder.layoutHighLights.visibility = View.GONE
            }
        }

        private fun createHighlightView(
            context: Context,
            s: String,
            topicInfo: TopicInfo
        ): TextView {
            // Inflating with a null parent ignores the root's layout attributes, so the chip gets
            // whatever default params the flow layout gives it in addView.
            val tvHighLight = LayoutInflater.from(context)
                .inflate(R.layout.layout_widget_equip_highlight_view, null) as TextView
            try {
                // Chips share the equipment texts' desc_font_color; when it cannot be parsed, the
                // chip keeps the colour from its layout.
                tvHighLight.setTextColor(Color.parseColor(topicInfo.desc_font_color))
            } catch (_: Exception) {
            }
            tvHighLight.setBackgroundResource(R.drawable.bg_auto_topic_equip_high_light)
            tvHighLight.text = s
            return tvHighLight
        }
    }
}
