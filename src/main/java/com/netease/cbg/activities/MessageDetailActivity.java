package com.netease.cbg.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.models.Message;
import com.netease.cbgbase.utils.JsonUtils;
import com.netease.xyqcbg.net.ResponseHandler;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * One message of the multi-game message centre. The opener passes the message itself
 * ("key_msg_info") or its id: "key_msg_sn" (preferred) or "key_msg_id", with "key_server_id"; then
 * the message is fetched from user_info.py?act=rich_msg_detail. "key_title" titles the page.
 */
public class MessageDetailActivity extends CbgBaseActivity {
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_MSG_INFO = "key_msg_info";
    public static final String KEY_MSG_ID = "key_msg_id";
    public static final String KEY_MSG_SN = "key_msg_sn";
    public static final String KEY_SERVER_ID = "key_server_id";

    private TextView mFromView;
    private TextView mTimeView;
    private TextView mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cbg_message_detail);
        setupToolbar();
        String title = getIntent().getStringExtra(KEY_TITLE);
        setTitle(TextUtils.isEmpty(title) ? "消息详情" : title);
        mFromView = findViewById(R.id.tv_msg_detail_from);
        mTimeView = findViewById(R.id.tv_msg_detail_time);
        mContentView = findViewById(R.id.tv_msg_detail_content);
        Message message = (Message) getIntent().getSerializableExtra(KEY_MSG_INFO);
        if (message != null) {
            showMessage(message);
        } else {
            loadMessage();
        }
    }

    private void loadMessage() {
        if (getProductFactory() == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        Object serverId = getIntent().getExtras() != null ? getIntent().getExtras().get(KEY_SERVER_ID) : null;
        if (serverId != null && !"0".equals(String.valueOf(serverId))) {
            params.put("serverid", String.valueOf(serverId));
        }
        String msgSn = getIntent().getStringExtra(KEY_MSG_SN);
        if (!TextUtils.isEmpty(msgSn)) {
            params.put("msg_sn", msgSn);
        } else {
            String msgId = getIntent().getStringExtra(KEY_MSG_ID);
            if (TextUtils.isEmpty(msgId)) {
                finish();
                return;
            }
            params.put("msgid", msgId);
        }
        getProductFactory().getHttp().sendGet("user_info.py?act=rich_msg_detail", params, new ResponseHandler(this) {
            @Override
            protected void onSuccess(JSONObject response) {
                JSONObject info = response.optJSONObject("message_info");
                if (info != null) {
                    showMessage(JsonUtils.parse(info.toString(), Message.class));
                }
            }
        });
    }

    private void showMessage(Message message) {
        if (message == null) {
            return;
        }
        String from = !TextUtils.isEmpty(message.from_user_nickname) ? message.from_user_nickname : message.from_info;
        mFromView.setText(from == null ? "" : from);
        mTimeView.setText(message.send_time == null ? "" : message.send_time);
        mContentView.setText(message.message == null ? "" : Html.fromHtml(message.message));
    }
}
