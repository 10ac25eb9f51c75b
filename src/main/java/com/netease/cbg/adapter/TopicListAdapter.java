package com.netease.cbg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.adapter.BaseListAdapter;

import org.json.JSONObject;

/**
 * The game's local topics on the home page (JSON items of the config: "name" and "icon", and the
 * "params" of the list the topic opens, which the page reads on a tap).
 */
public class TopicListAdapter extends BaseListAdapter<JSONObject> {

    public TopicListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_home_topic, parent, false);
        JSONObject topic = getItem(position);
        TextView nameView = view.findViewById(R.id.tv_topic_name);
        ImageView iconView = view.findViewById(R.id.iv_topic_icon);
        nameView.setText(topic.optString("name"));
        String icon = topic.optString("icon");
        if (!TextUtils.isEmpty(icon)) {
            ViewHelper.loadImage(iconView, icon);
        } else {
            iconView.setImageResource(R.drawable.icon_placeholder_not_result);
        }
        return view;
    }
}
