package com.netease.cbg.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.common.LruStringCache;
import com.netease.cbg.util.CbgUtil;
import com.netease.cbg.util.WebViewUtil;
import com.netease.cbg.web.EquipDescHook;
import com.netease.cbg.web.FixedUrlHook;
import com.netease.cbg.web.WebHookUtil;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.web.CustomWebView;
import com.netease.cbgbase.web.WebHookDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Map;

/**
 * 物品描述 of one item of an equip: the page named in the "data" map handed in ("file", "title", with the
 * equip's "serverid", "game_ordersn", "eid" and "create_time") of a game ("product"); the opener
 * also names the cache key of the detail (N in the classic detail, flagged by O, else
 * "desc_cache_key"). The page is the product's static description page (product/www/file), set up
 * with the description as the detail's description page is (setup with desc, name, create_time).
 */
public class EquipDescItemActivity extends CbgBaseActivity {
    /** Extra: the cache key of the equip's whole detail JSON (the classic detail). */
    public static final String N = "key_equip_detail_cache_key";
    /** Extra: the item is shown in the classic detail. */
    public static final String O = "key_classic_detail";

    private CustomWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_list_page);
        setupToolbar();
        Serializable extra = getIntent().getSerializableExtra("data");
        Map<?, ?> data = extra instanceof Map ? (Map<?, ?>) extra : null;
        String title = data == null ? null : (String) data.get("title");
        setTitle(TextUtils.isEmpty(title) ? "物品描述" : title);
        if (data == null) {
            return;
        }
        webView = showPage(this, (String) data.get("file"), null, setupScript(this, data));
    }

    /**
     * The setup call of an item's description page: its description (from the data, else the
     * opener's LruStringCache key "desc_cache_key"), name and create_time.
     */
    public static String setupScript(CbgBaseActivity activity, Map<?, ?> data) {
        String desc = (String) data.get("desc");
        if (TextUtils.isEmpty(desc)) {
            desc = LruStringCache.get2(activity.getIntent().getStringExtra("desc_cache_key"));
        }
        JSONObject setup = new JSONObject();
        try {
            setup.put("desc", desc);
            setup.put("name", "pet.html".equals(data.get("file")) ? "pet" : data.get("title"));
            setup.put("create_time", data.get("create_time"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return String.format("javascript:setup(%s);", setup);
    }

    /**
     * Loads the product's static page product/www/file (with the query, when given) in the page's
     * web view, the setup script run once it has loaded.
     */
    static CustomWebView showPage(CbgBaseActivity activity, String file, String query, String setupScript) {
        CustomWebView webView = createPage(activity, file, query, setupScript);
        ((ViewGroup) activity.findViewById(R.id.layout_fragment_container)).addView(webView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return webView;
    }

    /** The web view of the product's static page product/www/file, loading, not yet placed on the page. */
    public static CustomWebView createPage(CbgBaseActivity activity, String file, String query, String setupScript) {
        CustomWebView webView = WebViewUtil.createCustomWebView(activity);
        WebHookDispatcher dispatcher = WebHookUtil.INSTANCE.createDispatcher(webView);
        String product = activity.getIntent().getStringExtra("product");
        if (TextUtils.isEmpty(product)) {
            product = activity.getNonNullProductFactory().getIdentifier();
        }
        dispatcher.getHooks().add(0, new EquipDescHook(activity, product));
        if (setupScript != null) {
            dispatcher.addHook(new FixedUrlHook(setupScript));
        }
        webView.setWebHookDispatcher(dispatcher);
        String url = CbgUtil.getHtmlStaticFileUrl(product + "/www/" + file, activity.getNonNullProductFactory());
        webView.loadUrl(TextUtils.isEmpty(query) ? url : StringUtils.appendQuery(url, query));
        return webView;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
