package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.util.WebViewUtil;
import com.netease.cbg.web.WebHookUtil;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.web.CustomWebView;
import com.netease.cbgbase.web.WebHookDispatcher;
import com.netease.xyqcbg.webhook.EquipSetupWebHook;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A role's description on a page of its own, opened from the role tabs of the equip detail page:
 * the product's description page (www/equip_desc.html) set up with the role data the detail page
 * hands in ("key_role_data", the payload of its own setup script), at the tab that was tapped
 * ("key_show_index").
 */
public class MultiEquipDescActivity extends CbgBaseActivity {

    private CustomWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("角色属性");
        final JSONObject roleData = parseRoleData(getIntent().getStringExtra("key_role_data"));
        final int showIndex = getIntent().getIntExtra("key_show_index", 0);
        try {
            roleData.put("show_index", showIndex);
            roleData.put("is_show_role", getIntent().getBooleanExtra("key_is_show_role", false));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        webView = WebViewUtil.createCustomWebView(this);
        WebHookDispatcher dispatcher = WebHookUtil.INSTANCE.createDispatcher(webView);
        dispatcher.addHook(new EquipSetupWebHook(() -> String.format("javascript:setup(%s);", roleData)));
        webView.setWebHookDispatcher(dispatcher);
        setContentView(webView);

        String query = "serverid=" + getIntent().getIntExtra("serverid", 0);
        String ordersn = getIntent().getStringExtra("ordersn");
        if (!TextUtils.isEmpty(ordersn)) {
            query += "&ordersn=" + ordersn;
        }
        String eid = getIntent().getStringExtra("eid");
        if (!TextUtils.isEmpty(eid)) {
            query += "&eid=" + eid;
        }
        webView.loadUrl(StringUtils.appendQuery(mProductFactory.getHttp().getH5Url("www/equip_desc.html"), query));
    }

    private static JSONObject parseRoleData(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
