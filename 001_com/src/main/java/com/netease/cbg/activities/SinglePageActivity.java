package com.netease.cbg.activities;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * A single page of an equip's description: the page named in the "data" map handed in ("file",
 * "title" and the equip's ids) of a game ("product").
 */
public class SinglePageActivity extends CbgBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable extra = getIntent().getSerializableExtra("data");
        Map<?, ?> data = extra instanceof Map ? (Map<?, ?>) extra : null;
        String title = data == null ? null : (String) data.get("title");
        SimplePage.setup(this, TextUtils.isEmpty(title) ? "物品详情" : title);
        if (data == null) {
            return;
        }
        SimplePage.addRow(this, "页面", (String) data.get("file"));
        SimplePage.addRow(this, "物品编号", (String) data.get("game_ordersn"));
        SimplePage.addRow(this, "服务器", (String) data.get("serverid"));
        SimplePage.addRow(this, "创建时间", (String) data.get("create_time"));
    }
}
