package com.netease.cbg.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.AutoTopicActivity2;
import com.netease.cbg.helper.AutoTopicHelper;
import com.netease.cbg.models.TopicInfo;
import com.netease.cbg.tracker.TrackerManager;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.xyqcbg.statis.action.ScanAction;

/**
 * The home page's grid of automatic topics (AutoTopicHelper fills it): a cell per topic with its
 * icon, title and subtitle on the topic's background; a tap opens the topic's equip list.
 */
public class TopicItemAdapter extends SimpleListAdapter<TopicInfo> {

    public TopicItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_topic_grid_cell, parent, false);
            convertView.setOnClickListener(this::openTopic);
        }
        TopicInfo topicInfo = getItem(position);
        convertView.setTag(topicInfo);
        ImageLoader.getInstance().load((ImageView) convertView.findViewById(R.id.iv_topic_icon), topicInfo.icon_url);
        TextView titleView = convertView.findViewById(R.id.tv_topic_title);
        ColorStateList defaultTitleColors = (ColorStateList) titleView.getTag(R.id.tv_topic_title);
        if (defaultTitleColors == null) {
            defaultTitleColors = titleView.getTextColors();
            titleView.setTag(R.id.tv_topic_title, defaultTitleColors);
        }
        titleView.setTextColor(defaultTitleColors);
        TextView subtitleView = convertView.findViewById(R.id.tv_topic_subtitle);
        titleView.setText(topicInfo.title);
        subtitleView.setText(topicInfo.sub_title);
        subtitleView.setVisibility(TextUtils.isEmpty(topicInfo.sub_title) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(topicInfo.font_color)) {
            try {
                titleView.setTextColor(Color.parseColor(topicInfo.font_color));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        AutoTopicHelper.setTopicBackground(topicInfo, convertView);
        return convertView;
    }

    private void openTopic(View view) {
        TopicInfo topicInfo = (TopicInfo) view.getTag();
        AutoTopicActivity2.startIntentFromGameHome(mContext, topicInfo, ScanAction.HOME_AUTO_TOPIC.clone().setTagKey(topicInfo.tag_key));
        TrackerManager.getInstance().track(TrackEvent.AUTO_TOPIC_CLICK.clone().setLabel(topicInfo.topic_id + "|" + topicInfo.tag));
    }
}
