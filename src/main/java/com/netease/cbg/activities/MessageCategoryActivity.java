package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.compat.MessageDetailActivityCompat;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.adapter.MessageAdapter;
import com.netease.xyqcbg.model.Message;
import com.netease.xyqcbg.model.MessageGroup;
import com.netease.xyqcbg.net.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Message centre: the user's message groups (bargains, orders, system ...) of the current game,
 * each with its unread count and latest message. A tapped group opens this page on that group's
 * messages ("key_msg_group", "key_msg_group_url": the group's own list, titled "key_title"), whose
 * rows open their message through MessageDetailActivityCompat.
 */
public class MessageCategoryActivity extends CbgBaseActivity {
    private static final String KEY_GROUP = "key_msg_group";
    private static final String KEY_GROUP_URL = "key_msg_group_url";

    private final List<MessageGroup> mGroups = new ArrayList<>();
    private GroupAdapter mAdapter;
    private MessageAdapter mMessageAdapter;
    private TextView mTvEmpty;

    public static void openMessageCategoryActivity(Context context) {
        Intent intent = new Intent(context, MessageCategoryActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context) {
        openMessageCategoryActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_category);
        setupToolbar();
        setTitle("消息中心");
        ListView listView = findViewById(R.id.list_message_group);
        mTvEmpty = findViewById(R.id.tv_empty);
        listView.setEmptyView(mTvEmpty);
        if (getIntent().hasExtra(KEY_GROUP_URL) && getProductFactory() != null) {
            String title = getIntent().getStringExtra("key_title");
            setTitle(title);
            int group = getIntent().getIntExtra(KEY_GROUP, -1);
            mMessageAdapter = new MessageAdapter(this, getProductFactory());
            mMessageAdapter.setListView(listView);
            listView.setAdapter(mMessageAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> MessageDetailActivityCompat.INSTANCE.openMessage(
                    this, getProductFactory(), mMessageAdapter.getItem(position), title, group, null));
            return;
        }
        mAdapter = new GroupAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            MessageGroup group = mGroups.get(position);
            startActivity(new Intent(this, MessageCategoryActivity.class).putExtra("key_title", group.label)
                    .putExtra(KEY_GROUP, group.group).putExtra(KEY_GROUP_URL, group.url));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadGroups();
    }

    private void loadGroups() {
        if (getProductFactory() == null) {
            return;
        }
        if (mMessageAdapter != null) {
            getProductFactory().getHttp().sendGet(getIntent().getStringExtra(KEY_GROUP_URL), new HashMap<String, String>(), new ResponseHandler(this) {
                @Override
                protected void onSuccess(JSONObject response) {
                    mMessageAdapter.setDatas(JsonUtil2.fromJsonList(response.optString("msg_list", "[]"), Message[].class));
                    mMessageAdapter.notifyDataSetChanged();
                }
            });
            return;
        }
        getProductFactory().getHttp().sendGet("message.py?act=msg_group_list", new HashMap<String, String>(), new ResponseHandler(this) {
            @Override
            protected void onSuccess(JSONObject response) {
                showGroups(parseGroups(response.optJSONArray("groups")));
            }
        });
    }

    static List<MessageGroup> parseGroups(JSONArray array) {
        List<MessageGroup> groups = new ArrayList<>();
        if (array == null) {
            return groups;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            MessageGroup group = new MessageGroup();
            group.group = item.optInt("group");
            group.label = item.optString("label");
            group.icon = item.optString("icon");
            group.unread_count = item.optInt("unread_count");
            group.url = item.optString("url");
            JSONObject lastMsg = item.optJSONObject("last_msg");
            if (lastMsg != null) {
                group.last_msg = new HashMap<>();
                Iterator<String> keys = lastMsg.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    group.last_msg.put(key, lastMsg.optString(key));
                }
            }
            groups.add(group);
        }
        return groups;
    }

    private void showGroups(List<MessageGroup> groups) {
        mGroups.clear();
        mGroups.addAll(groups);
        mAdapter.notifyDataSetChanged();
    }

    private class GroupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mGroups.size();
        }

        @Override
        public MessageGroup getItem(int position) {
            return mGroups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_category, parent, false);
            MessageGroup group = getItem(position);
            ((TextView) view.findViewById(R.id.tv_label)).setText(group.label);
            String subject = group.last_msg == null ? null : group.last_msg.get("subject");
            ((TextView) view.findViewById(R.id.tv_last_msg)).setText(TextUtils.isEmpty(subject) ? "" : subject);
            TextView tvUnread = view.findViewById(R.id.tv_unread_count);
            tvUnread.setVisibility(group.unread_count > 0 ? View.VISIBLE : View.GONE);
            tvUnread.setText(group.unread_count > 99 ? "99+" : String.valueOf(group.unread_count));
            return view;
        }
    }
}
