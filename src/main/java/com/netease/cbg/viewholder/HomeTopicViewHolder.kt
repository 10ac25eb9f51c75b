/*
 * Shows the first topic of a HotReco as a card with title, subtitle and icon, painted with a
 * left-to-right gradient built from two colour strings. setData stores the HotReco in the view's
 * tag, and the click listener set up in init reads it back from there. So setData must run before
 * the card can be clicked. A click logs a tracking event and opens a topic screen, and the screen
 * is chosen by the game field.
 */
package com.netease.cbg.viewholder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.AutoTopicActivity2
import com.netease.cbg.common.PageTracker
import com.netease.cbg.models.HotReco
import com.netease.cbg.models.TopicInfo
import com.netease.cbg.clicktrack.ClickEvent as ClickAction
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.util.CollectionUtils
import com.netease.xyqcbg.activities.XyqAutoTopicActivity
import com.netease.xyqcbg.statis.action.ScanAction

class HomeTopicViewHolder(view: View) : AbsViewHolder(view) {
    private val tvTitle = findViewById<TextView>(R.id.tv_title)
    private val tvSubTitle = findViewById<TextView>(R.id.tv_subtitle)
    private val ivIcon = findViewById<ImageView>(R.id.iv_icon)

    init {
        mView.setOnClickListener {
            // A card whose data had no topics has nothing to open, so the click does nothing.
            val hotReco = it.tag as HotReco
            val topic = hotReco.topics?.firstOrNull() ?: return@setOnClickListener
            // The tracked text joins topic_id and tag with an underscore, so id 12 with tag "hot"
            // gives "12_hot".
            PageTracker.getInstance().trackViewEvent(it, ClickAction.homeGuessLikeCard.copy().setText("${topic.topic_id}_${topic.tag}"))
            // For the "xyq" game the topic opens in XyqAutoTopicActivity without the game
            // argument; every other game goes to AutoTopicActivity2, which also gets hotReco.game.
            if (TextUtils.equals("xyq", hotReco.game)) {
                XyqAutoTopicActivity.startIntent(mContext, topic.topic_id, ScanAction.topicScan.copy().setTagKey(topic.tag_key))
            } else {
                AutoTopicActivity2.startIntent(mContext, topic.topic_id, ScanAction.topicScan.copy().setTagKey(topic.tag_key), hotReco.game)
            }
        }
    }

    fun setData(data: HotReco, leftColor: String, rightColor: String) {
        // The tag is set before the empty check, so a card without topics still carries its data
        // and the click listener can return quietly.
        mView.tag = data
        // With no topics, the title, subtitle, icon and background keep whatever they showed
        // before.
        if (CollectionUtils.isEmpty(data.topics)) {
            return
        }
        val topicInfo: TopicInfo = data.topics[0]
        tvTitle.text = topicInfo.title
        tvSubTitle.text = topicInfo.desc
        ImageLoader2.getInstance().loadImage(ivIcon, topicInfo.icon_url)
        try {
            val gradientDrawable = GradientDrawable()
            // Color.parseColor throws on a malformed string, so a bad leftColor or rightColor
            // sends control to the catch, where the topic's own background_color is tried as a
            // solid colour.
            gradientDrawable.colors = intArrayOf(Color.parseColor(leftColor), Color.parseColor(rightColor))
            gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            mView.setBackgroundDrawable(gradientDrawable)
        } catch (ignore: Exception) {
            // An unparsable background_color leaves the background as it is.
            try {
                mView.setBackgroundColor(Color.parseColor(topicInfo.background_color))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ignore.printStackTrace()
        }
    }
}
