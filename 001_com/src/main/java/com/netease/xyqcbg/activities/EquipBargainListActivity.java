package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.model.BargainRecord;
import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * The bargain messages of one item on sale ("还价消息"): the list the caller names by its cgi
 * ("key_cgi_act", e.g. message.py?act=equip_bargain_msg_list) and arguments ("key_cgi_param", the
 * item's ordersn), under the title "key_title". Each row is a bargain record: its price and
 * status.
 */
public class EquipBargainListActivity extends XyqBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_simple_page);
        setupToolbar();
        String title = getIntent().getStringExtra("key_title");
        setTitle(TextUtils.isEmpty(title) ? "还价消息" : title);

        HashMap<String, String> params = new HashMap<>();
        Bundle cgiParams = getIntent().getBundleExtra("key_cgi_param");
        if (cgiParams != null) {
            for (String key : cgiParams.keySet()) {
                params.put(key, String.valueOf(cgiParams.get(key)));
            }
        }
        getNonNullProductFactory().getApiClient().request(getIntent().getStringExtra("key_cgi_act"), params,
                new ProgressNetCallback(this, true) {
                    @Override
                    protected void onSuccess(JSONObject response) {
                        showRecords(JsonUtil2.fromJsonList(response.optString("bargain_list", "[]"), BargainRecord[].class));
                    }
                });
    }

    private void showRecords(List<BargainRecord> records) {
        ((TextView) findViewById(R.id.tv_page_message)).setText(
                records == null || records.isEmpty() ? "暂无还价消息" : "共" + records.size() + "条还价");
        if (records == null) {
            return;
        }
        LinearLayout listLayout = findViewById(R.id.layout_page_items);
        for (BargainRecord record : records) {
            TextView row = new TextView(this);
            row.setPadding(0, 16, 0, 16);
            row.setText(record.bargain_price_desc + "  " + record.status_desc + "\n" + record.last_status_modify_time);
            listLayout.addView(row);
        }
    }
}
