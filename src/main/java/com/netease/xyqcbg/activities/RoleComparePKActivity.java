package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.models.Equip;
import com.netease.cbg.util.WebViewUtil;
import com.netease.cbg.web.WebHookUtil;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.web.CustomWebView;
import com.netease.xyqcbg.model.LoginRole;

import java.util.HashMap;

/**
 * PK: the current role against the role on sale ("key_equip_info"). With a local compare page
 * ("key_compare_url", a page of the product's h5 files) the page is shown with the role's
 * identity as its query (the same fields the detail page gives a web PK page); without one the
 * two roles are set side by side here.
 */
public class RoleComparePKActivity extends CbgBaseActivity {

    private CustomWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("角色PK");
        Equip equip = getIntent().getParcelableExtra("key_equip_info");
        if (equip == null) {
            finish();
            return;
        }
        String compareUrl = getIntent().getStringExtra("key_compare_url");
        if (!TextUtils.isEmpty(compareUrl)) {
            showComparePage(compareUrl, equip);
        } else {
            showCompareTable(equip);
        }
    }

    private void showComparePage(String compareUrl, Equip equip) {
        HashMap<String, String> params = new HashMap<>();
        params.put("kindid", String.valueOf(equip.kindid));
        params.put("eid", equip.eid);
        params.put("serverid", String.valueOf(equip.serverid));
        params.put("equip_name", equip.equip_name);
        params.put("game_ordersn", equip.game_ordersn);
        params.put("equip_level", String.valueOf(equip.equip_level));
        params.put("server_name", equip.server_name);
        params.put("area_name", equip.area_name);
        params.put("price_desc", equip.price_desc);
        params.put("icon", equip.icon);
        webView = WebViewUtil.createCustomWebView(this);
        webView.setWebHookDispatcher(WebHookUtil.INSTANCE.createDispatcher(webView));
        setContentView(webView);
        webView.loadUrl(StringUtils.appendParams(mProductFactory.getHttp().getH5Url(compareUrl), params));
    }

    private void showCompareTable(Equip equip) {
        LoginRole mine = AccountManager.getInstance().getLoginRoleOf(mProductFactory);
        LinearLayout table = new LinearLayout(this);
        table.setOrientation(LinearLayout.VERTICAL);
        int padding = DimenUtils.dpToPx(this, 16f);
        table.setPadding(padding, padding, padding, padding);
        addRow(table, "", "我的角色", "对比角色");
        addRow(table, "角色", mine != null && mine.role != null ? mine.role.nickname : "未选择角色", equip.equip_name);
        addRow(table, "等级", mine != null && mine.role != null ? String.valueOf(mine.role.grade) : "", String.valueOf(equip.equip_level));
        addRow(table, "服务器", mine != null && mine.server != null ? joinServer(mine.server.area_name, mine.server.server_name) : "",
                joinServer(equip.area_name, equip.server_name));
        addRow(table, "价格", "", equip.price_desc);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(table);
        setContentView(scrollView);
    }

    private static String joinServer(String area, String server) {
        if (TextUtils.isEmpty(area)) {
            return server == null ? "" : server;
        }
        return TextUtils.isEmpty(server) ? area : area + "-" + server;
    }

    private void addRow(LinearLayout table, String label, String mine, String other) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = DimenUtils.dpToPx(this, 8f);
        row.setPadding(0, padding, 0, padding);
        for (String text : new String[]{label, mine, other}) {
            TextView cell = new TextView(this);
            cell.setText(text == null ? "" : text);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            cell.setGravity(Gravity.CENTER);
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        table.addView(row);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
