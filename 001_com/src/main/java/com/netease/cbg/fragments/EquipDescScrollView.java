package com.netease.cbg.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * An equip's description pages shown one after another on one scrolling page: the opener hands the
 * pages ("data_list", each a map with "title", "file", "desc"), the page it was on ("currentIdx")
 * and the game ("product"); the page opened on gives the title.
 */
public class EquipDescScrollView extends CbgBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cbg_simple_page);
        setupToolbar();
        Serializable extra = getIntent().getSerializableExtra("data_list");
        List<?> pages = extra instanceof List ? (List<?>) extra : null;
        int current = getIntent().getIntExtra("currentIdx", 0);
        String title = null;
        if (pages != null && current >= 0 && current < pages.size() && pages.get(current) instanceof Map) {
            title = valueOf((Map<?, ?>) pages.get(current), "title");
        }
        setTitle(TextUtils.isEmpty(title) ? "物品描述" : title);
        findViewById(R.id.btn_page_action).setVisibility(View.GONE);
        if (pages == null || pages.isEmpty()) {
            ((TextView) findViewById(R.id.tv_page_message)).setText("暂无描述");
            return;
        }
        LinearLayout items = findViewById(R.id.layout_page_items);
        for (Object page : pages) {
            if (!(page instanceof Map)) {
                continue;
            }
            Map<?, ?> data = (Map<?, ?>) page;
            TextView titleView = new TextView(this);
            titleView.setTextSize(16);
            titleView.setPadding(0, 24, 0, 0);
            titleView.setText(valueOf(data, "title"));
            items.addView(titleView);
            String desc = valueOf(data, "desc");
            TextView descView = new TextView(this);
            descView.setTextSize(14);
            descView.setPadding(0, 8, 0, 0);
            descView.setText(TextUtils.isEmpty(desc) ? valueOf(data, "file") : desc);
            items.addView(descView);
        }
    }

    private static String valueOf(Map<?, ?> data, String key) {
        Object value = data.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
