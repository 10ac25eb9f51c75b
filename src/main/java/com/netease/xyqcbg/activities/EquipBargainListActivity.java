package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.module.xyqbargain.helper.XyqBargainMsgDetailViewHolder;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ToastUtil;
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
 * status; an offer waiting for the seller is accepted or refused with user_trade.py?act=resp_bargain.
 */
public class EquipBargainListActivity extends XyqBaseActivity {

    private final HashMap<String, String> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_simple_page);
        setupToolbar();
        String title = getIntent().getStringExtra("key_title");
        setTitle(TextUtils.isEmpty(title) ? "还价消息" : title);

        Bundle cgiParams = getIntent().getBundleExtra("key_cgi_param");
        if (cgiParams != null) {
            for (String key : cgiParams.keySet()) {
                params.put(key, String.valueOf(cgiParams.get(key)));
            }
        }
        loadRecords();
    }

    private void loadRecords() {
        getNonNullProductFactory().getApiClient().request(getIntent().getStringExtra("key_cgi_act"), params,
                new ProgressNetCallback(this, true) {
                    @Override
                    protected void onSuccess(JSONObject response) {
                        showRecords(JsonUtil2.fromJsonList(response.optString("bargain_list", "[]"), BargainRecord[].class));
                    }
                });
    }

    /** The offers are answered here by the seller of the item (the user's own bargains are only shown). */
    protected boolean canAnswer() {
        return true;
    }

    private void showRecords(List<BargainRecord> records) {
        ((TextView) findViewById(R.id.tv_page_message)).setText(
                records == null || records.isEmpty() ? "暂无还价消息" : "共" + records.size() + "条还价");
        LinearLayout listLayout = findViewById(R.id.layout_page_items);
        listLayout.removeAllViews();
        if (records == null) {
            return;
        }
        for (BargainRecord record : records) {
            View row = getLayoutInflater().inflate(R.layout.xyq_item_equip_bargain_msg, listLayout, false);
            ((TextView) row.findViewById(R.id.tv_price)).setText(record.bargain_price_desc);
            ((TextView) row.findViewById(R.id.tv_label)).setText(record.getDesc() + "  " + record.last_status_modify_time);
            XyqBargainMsgDetailViewHolder holder = XyqBargainMsgDetailViewHolder.Companion.create(row);
            // status 0: waiting for the seller; 5: expired
            boolean waiting = canAnswer() && record.status == 0;
            holder.getSellerTabLayout().setVisibility(waiting || record.status == 5 ? View.VISIBLE : View.GONE);
            holder.getAcceptBargainButton().setVisibility(waiting ? View.VISIBLE : View.GONE);
            holder.getRefuseBargainButton().setVisibility(waiting ? View.VISIBLE : View.GONE);
            holder.getExpiredSellerButton().setVisibility(record.status == 5 ? View.VISIBLE : View.GONE);
            holder.getAcceptBargainButton().setOnClickListener(v -> answer(record, 1));
            holder.getRefuseBargainButton().setOnClickListener(v -> answer(record, 2));
            listLayout.addView(row);
        }
    }

    /** The seller's answer to an offer: 1 accepts it, 2 refuses it (the record's status codes); the list is asked again. */
    private void answer(BargainRecord record, int respStatus) {
        HashMap<String, String> answer = new HashMap<>();
        answer.put("bargainid", String.valueOf(record.bargainid));
        answer.put("resp_status", String.valueOf(respStatus));
        getNonNullProductFactory().getApiClient().post("user_trade.py?act=resp_bargain", answer,
                new ProgressNetCallback(this, true) {
                    @Override
                    protected void onSuccess(JSONObject response) {
                        ToastUtil.show(getContext(), respStatus == 1 ? "已接受还价" : "已拒绝还价");
                        loadRecords();
                    }
                });
    }
}
