package com.netease.cbg.activities;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * 物品描述 of one item of an equip: the page named in the "data" map handed in ("file", "title", with the
 * equip's "serverid", "game_ordersn", "eid" and "create_time") of a game ("product"); the opener
 * also names the cache key of the detail (N in the classic detail, flagged by O, else
 * "desc_cache_key").
 */
public class EquipDescItemActivity extends CbgBaseActivity {
    /** Extra: the cache key of the equip's whole detail JSON (the classic detail). */
    public static final String N = "key_equip_detail_cache_key";
    /** Extra: the item is shown in the classic detail. */
    public static final String O = "key_classic_detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable extra = getIntent().getSerializableExtra("data");
        Map<?, ?> data = extra instanceof Map ? (Map<?, ?>) extra : null;
        String title = data == null ? null : (String) data.get("title");
        SimplePage.setup(this, TextUtils.isEmpty(title) ? "物品描述" : title);
        if (data == null) {
            return;
        }
        SimplePage.addRow(this, "页面", (String) data.get("file"));
        SimplePage.addRow(this, "物品编号", (String) data.get("game_ordersn"));
        SimplePage.addRow(this, "服务器", (String) data.get("serverid"));
        SimplePage.addRow(this, "创建时间", (String) data.get("create_time"));
    }
}
