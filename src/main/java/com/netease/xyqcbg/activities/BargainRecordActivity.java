package com.netease.xyqcbg.activities;

import android.os.Bundle;

/**
 * 我的还价: the user's bargain records (the Me tab's item_my_bargain). The same bargain message
 * list as an item's "还价消息" page, asked for without an item, so it holds the bargains of all of
 * the user's items.
 */
public class BargainRecordActivity extends EquipBargainListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra("key_cgi_act")) {
            getIntent().putExtra("key_cgi_act", "message.py?act=equip_bargain_msg_list");
            getIntent().putExtra("key_title", "我的还价");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean canAnswer() {
        return false;
    }
}
