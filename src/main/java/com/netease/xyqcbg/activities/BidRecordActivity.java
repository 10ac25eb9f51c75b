/*
 * Shows the bid history of one auction item, identified by the order number and server id passed
 * in the intent. onCreate reads those extras, then loadBidHistory adds a column-title header,
 * builds the request and loads the results into the list.
 */
package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.cbgbase.common.BaseActivity;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.listconfig.BidRecordListConfig;
import com.netease.xyqcbg.net.ApiRequest;

public class BidRecordActivity extends BaseActivity {
    private FlowListView listView;
    private String gameOrdersn;
    private int serverId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        gameOrdersn = intent.getStringExtra("key_param_game_ordersn");
        // Falls back to -1 when the extra is absent, and that value is still sent to the server as
        // "-1".
        serverId = intent.getIntExtra("key_param_serverid", -1);
        setContentView(R.layout.activity_bid_record);
        setupToolbar();
        listView = (FlowListView) findViewById(R.id.lv_bid_record);
        listView.setColorSchemeResources(R.color.colorPrimary);
        listView.setVisibility(View.VISIBLE);
        loadBidHistory();
    }

    private void loadBidHistory() {
        Bundle params = new Bundle();
        params.putString("equip_serverid", serverId + "");
        params.putString("game_ordersn", gameOrdersn);
        // The header is added before any loading starts, because ListView on older Android
        // versions accepts header views only before an adapter is set.
        listView.getListView().addHeaderView(LayoutInflater.from(this).inflate(R.layout.list_item_bid_record_title, null));
        listView.getListView().setDivider(getResources().getDrawable(R.drawable.divider_gray_line));
        BidRecordListConfig config = new BidRecordListConfig(getContext());
        config.setRequest(ApiRequest.create("auction.py?act=get_bid_history", params));
        listView.setConfig(config);
        listView.refresh();
    }
}
