package com.netease.cbg.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbgbase.web.CustomWebView;

import java.io.Serializable;
import java.util.Map;

/**
 * A single page of an equip's description: the page named in the "data" map handed in ("file",
 * "title" and its query "param") of a game ("product"), the product's static page product/www/file.
 */
public class SinglePageActivity extends CbgBaseActivity {

    private CustomWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.netease.cbg.R.layout.activity_equip_list_page);
        setupToolbar();
        Serializable extra = getIntent().getSerializableExtra("data");
        Map<?, ?> data = extra instanceof Map ? (Map<?, ?>) extra : null;
        String title = data == null ? null : (String) data.get("title");
        setTitle(TextUtils.isEmpty(title) ? "物品详情" : title);
        if (data == null) {
            return;
        }
        webView = EquipDescItemActivity.showPage(this, (String) data.get("file"), (String) data.get("param"), null);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
