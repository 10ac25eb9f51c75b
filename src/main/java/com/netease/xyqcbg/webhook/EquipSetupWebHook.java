package com.netease.xyqcbg.webhook;

import android.text.TextUtils;

import com.netease.cbgbase.web.hook.WebHook;

/**
 * Sets up an equip description page once it has loaded: the provider's script (a
 * "javascript:setup(...)" url carrying the equip data) is run in the page.
 */
public class EquipSetupWebHook extends WebHook {

    /** The script that hands the equip data to the page. */
    public interface SetupScriptProvider {
        String getScript();
    }

    private final SetupScriptProvider provider;

    public EquipSetupWebHook(SetupScriptProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        if (mWebView == null || provider == null) {
            return;
        }
        String script = provider.getScript();
        if (!TextUtils.isEmpty(script)) {
            mWebView.loadUrl(script);
        }
    }
}
