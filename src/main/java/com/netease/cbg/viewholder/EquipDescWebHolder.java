/*
 * Shows an equipment description in a CustomWebView that loads a static HTML page. bind runs the
 * parent's bind, then loadWebPage, then makes the web view visible. loadWebPage works in four
 * steps. It picks the page file from the storage type when the newDescPage config is enabled. It
 * builds a javascript:setup(...) call carrying the data. It wires hooks onto a fresh
 * WebHookDispatcher and loads the file's URL. onRecycle runs the parent's recycle and then
 * destroys the web view through ViewHelper.
 */
package com.netease.cbg.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.CbgUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbg.web.EquipDescHook;
import com.netease.cbg.web.FixedUrlHook;
import com.netease.cbg.web.WebHookUtil;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.web.CustomWebView;
import com.netease.cbgbase.web.WebHookDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class EquipDescWebHolder extends EquipCacheHolder {
    /**
     * When set and ThunderUtil.canDrop agrees, each method's body is replaced by ThunderUtil.drop
     * or dropVoid.
     */
    public static Thunder thunder;
    protected CustomWebView webView;

    protected ViewGroup webContainer;

    public EquipDescWebHolder(View inflate, String product) {
        super(inflate, product);
        webView = (CustomWebView) findViewById(R.id.equip_desc_webview);
        webContainer = (ViewGroup) findViewById(R.id.layout_web_view);
        // With the new description page, the web container loses all padding.
        if (productFactory.getConfig().newDescPage.isEnabled()) {
            webContainer.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void bind(JSONObject equip) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{equip}, new Class[]{JSONObject.class}, this, thunder, false, 3859)) {
            ThunderUtil.dropVoid(new Object[]{equip}, new Class[]{JSONObject.class}, this, thunder, false, 3859);
            return;
        }
        super.bind(equip);
        loadWebPage(equip);
        webView.setVisibility(View.VISIBLE);
    }

    private void loadWebPage(JSONObject equip) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{equip}, new Class[]{JSONObject.class}, this, thunder, false, 3860)) {
            ThunderUtil.dropVoid(new Object[]{equip}, new Class[]{JSONObject.class}, this, thunder, false, 3860);
            return;
        }
        JSONObject json = new JSONObject();
        // Default page, kept when newDescPage is disabled or the storage type is not 1 to 4. With
        // the flag on, product "xyq" and type 2 give "xyq/www/pet.html".
        String file = String.format("%s/www/equip_desc.html", productName);
        // 每个模块的 html 都不同，分配其应有的页面
        if (productFactory.getConfig().newDescPage.isEnabled()) {
            switch (storageType) {
                case 4:
                    file = String.format("%s/www/role.html", productName);
                    break;
                case 1:
                    file = String.format("%s/www/equip.html", productName);
                    break;
                case 2:
                    file = String.format("%s/www/pet.html", productName);
                    break;
                case 3:
                    file = String.format("%s/www/money.html", productName);
            }
        }
        String startFuncCall = null;
        try {
            if (productFactory.getConfig().newDescPage.isEnabled()) {
                // The new page receives the whole equip JSON wrapped as the data field, as
                // setup({data:{...}}).
                startFuncCall = String.format("javascript:setup({data:%s});", equip.toString());
            } else {
                // The legacy page gets desc, name ("pet" for type 2, otherwise format_equip_name),
                // type_desc and storage_type.
                json.put("desc", equipDesc);
                if (storageType == 2) {
                    json.put("name", "pet");
                } else {
                    json.put("name", equip.optString("format_equip_name"));
                }
                // get throws JSONException when equip_type_desc is absent. startFuncCall then
                // stays null and a toast is shown, but the hooks are still set and the page still
                // loads.
                json.put("type_desc", equip.get("equip_type_desc"));
                json.put("storage_type", equip.optInt("storage_type"));
                startFuncCall = String.format("javascript:setup(%s);", json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(mContext, "系统繁忙，请稍后再试");
        }

        // A new dispatcher is built on every load, so hooks from an earlier bind are not carried
        // over.
        WebHookDispatcher dispatcher = WebHookUtil.INSTANCE.createDispatcher(webView);
        // Index 0 puts EquipDescHook ahead of every hook added by createDispatcher.
        dispatcher.getHooks().add(0, new EquipDescHook((Activity) mContext, productFactory.getIdentifier()));
        // Receives the setup call built above, which is null if building it failed.
        dispatcher.addHook(new FixedUrlHook(startFuncCall));
        webView.setWebHookDispatcher(dispatcher);
        webView.setBackgroundColor(Color.WHITE);

        String url = CbgUtil.getHtmlStaticFileUrl(file, productFactory);
        webView.loadUrl(url);
    }

    @Override
    public void onRecycle() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3861)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3861);
            return;
        }
        super.onRecycle();
        // Runs after the parent's recycle.
        ViewHelper.destroyWebView(webView);
    }
}
