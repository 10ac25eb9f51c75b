/*
 * Shows an item's description in a web view. bind runs the base binding and then loadWebPage.
 * loadWebPage picks a page with getPageUrl, builds a setup script from the item's JSON, and
 * registers hooks on a WebHookDispatcher. It then loads the page with the item's id parameters
 * appended. The webConfig switch controls both the container padding set in the constructor and
 * which page is chosen. release clears the web view after the base release.
 */
package com.netease.cbg.viewholder;

import com.netease.cbgbase.web.WebHookDispatcher;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import webhook.ActivityHook;
import webhook.FragmentHook;
import webhook.ScriptHook;
import webhook.WebHooks;

import hook.CloseHook;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.utils.MoneyUtil;
import com.netease.cbgbase.utils.ToastUtil2;
import com.netease.cbgbase.web.CustomWebView;

import helper.DetailLoader;
import helper.EntranceListUtils;
import helper.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalEquipDetailHelper extends BaseEquipDetailHelper {
    public static Thunder thunder;
    protected CustomWebView webView;
    protected ViewGroup webContainer;

    /**
     * When webConfig is on, the web container loses all its padding.
     */
    public NormalEquipDetailHelper(View root, String product) {
        super(root, product);
        webView = findViewById(R.id.equip_desc_webview);
        webContainer = findViewById(R.id.layout_web_view);
        if (dataProvider.getConfig().webConfig.isOn()) {
            webContainer.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Defaults to equip_desc.html under the product path. With webConfig on, storage types 1 to 4
     * choose the equip, pet, money or role page, and any other type keeps the default. For product
     * "p" and storage type 2 the result is "p/www/pet.html".
     */
    private String getPageUrl() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 20530))
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 20530);
        ThunderUtil.canTrace(20530);
        String url = String.format("%s/www/equip_desc.html", product);
        if (dataProvider.getConfig().webConfig.isOn()) {
            switch (storageType) {
                case 1:
                    url = String.format("%s/www/equip.html", product);
                    break;
                case 2:
                    url = String.format("%s/www/pet.html", product);
                    break;
                case 3:
                    url = String.format("%s/www/money.html", product);
                    break;
                case 4:
                    url = String.format("%s/www/role.html", product);
                    break;
            }
        }
        return url;
    }

    private void loadWebPage(JSONObject info) {
        if (thunder != null) {
            Class[] parameterTypes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{info}, parameterTypes, this, thunder, false, 20531)) {
                ThunderUtil.dropVoid(new Object[]{info}, parameterTypes, this, thunder, false, 20531);
                return;
            }
        }
        ThunderUtil.canTrace(20531);
        String host;
        JSONObject jsonObject = new JSONObject();
        host = getPageUrl();

        String scriptType = null;
        try {
            // With either switch on, the whole info object is passed to the page. Otherwise a
            // smaller object is built from descriptionText and selected fields.
            if (dataProvider.getConfig().detailConfig.getSwitch().isOn() || dataProvider.getConfig().webConfig.isOn()) {
                scriptType = "data";
                jsonObject = info;
            } else {
                jsonObject.put("desc", descriptionText);
                if (storageType == 2) {
                    // Pet items get the fixed name "pet" instead of the formatted equipment name.
                    jsonObject.put("name", "pet");
                } else {
                    jsonObject.put("name", info.optString("format_equip_name"));
                }
                // get throws when equip_type_desc is absent. The catch then shows a toast and
                // scriptType stays null, so no setup call is built and ScriptHook receives a null
                // script.
                jsonObject.put("type_desc", info.get("equip_type_desc"));
                jsonObject.put("storage_type", info.optInt("storage_type"));
                if (info.has("equip_type")) {
                    jsonObject.put("equip_type", info.optInt("equip_type"));
                }
                scriptType = "js";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil2.showToast(mContext, "系统繁忙，请稍后再试");
        }
        String script = null;
        // The data mode wraps the object as {data: ...}. The js mode passes the object itself as
        // setup's argument.
        if (scriptType == "data") {
            script = String.format("javascript:setup({data:%s});", jsonObject.toString());
        } else if (scriptType == "js") {
            script = String.format("javascript:setup(%s);", jsonObject.toString());
        }
        WebHookDispatcher dispatcher = WebHooks.Factory.create(webView);
        // ActivityHook is inserted at index 0, ahead of the hooks already in the list. The cast
        // means mContext must be an Activity. FragmentHook is added only when the context is a
        // FragmentActivity.
        dispatcher.getHooks().add(0, new ActivityHook((Activity) mContext, dataProvider.getProductType()));
        if (mContext instanceof FragmentActivity) {
            dispatcher.getHooks().add(new FragmentHook((FragmentActivity) mContext));
        }
        dispatcher.addHook(new ScriptHook(script));
        dispatcher.addHook(new DetailLoader.Callback(loader));
        dispatcher.addHook(new CloseHook());
        webView.setWebHookDispatcher(dispatcher);
        webView.setBackgroundColor(Color.WHITE);

        // Each query parameter is added only when present: eid and ordersn when non-empty,
        // serverid when positive. A serverid of 0 is left out.
        int serverId = info.optInt("serverid");
        String ordersn = info.optString("game_ordersn");
        String eid = info.optString("eid");

        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(eid)) {
            params.put("eid", eid);
        }
        if (serverId > 0) {
            params.put("serverid", serverId + "");
        }
        if (!TextUtils.isEmpty(ordersn)) {
            params.put("ordersn", ordersn);
        }
        // The page path is first turned into a full entry URL, and then the parameters are
        // appended to it.
        String entryUrl = EntranceListUtils.buildUrl(host, dataProvider);
        String url = MoneyUtil.appendParams(entryUrl, params);
        webView.loadUrl(url);
    }

    @Override
    public void release() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 20532)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20532);
            return;
        }
        ThunderUtil.canTrace(20532);
        // The base release runs before the web view is cleared.
        super.release();
        StatusBarUtil.clearWebView(webView);
    }

    @Override
    public void bind(JSONObject info) {
        if (thunder != null) {
            Class[] parameterTypes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{info}, parameterTypes, this, thunder, false, 20529)) {
                ThunderUtil.dropVoid(new Object[]{info}, parameterTypes, this, thunder, false, 20529);
                return;
            }
        }
        ThunderUtil.canTrace(20529);
        // The base binding runs before loadWebPage. The web view is made visible only after the
        // load has been started.
        super.bind(info);
        loadWebPage(info);
        webView.setVisibility(View.VISIBLE);
    }

}
