/*
 * Adds app, game and environment markers to the WebView's user agent when the WebView is
 * initialised. onWebInit starts from the current string, or the platform default when that is
 * empty. It adds an APP_CBG field and the optional pieces, then joins all of them with single
 * spaces.
 */
package com.netease.cbg.web;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.SystemInfo;
import com.netease.cbgbase.web.hook.BaseWebHook;
import com.netease.epay.sdk.core.EpayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现自定义 UserAgent 的功能。
 */
public class UserAgentHook extends BaseWebHook {
    public static Thunder thunder;

    @Override
    public void onWebInit(WebView webView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{WebView.class};
            if (ThunderUtil.canDrop(new Object[]{webView}, argTypes, this, thunder, false, 4651)) {
                ThunderUtil.dropVoid(new Object[]{webView}, argTypes, this, thunder, false, 4651);
                return;
            }
        }
        super.onWebInit(webView);

        String channel = AppType.getInstance().getChannelName();
        GameContext context = GameContext.getDefault();
        // When the host is a CbgBaseActivity, its product factory replaces the default game
        // context.
        if (webView.getContext() instanceof CbgBaseActivity) {
            context = ((CbgBaseActivity) webView.getContext()).getProductFactory();
        }
        // Without a context the game slot holds the text null; for channel abc and version 1.2.0
        // code 120 this gives APP_CBG/abc/null/1.2.0/120.
        String gameName = context == null ? "null" : context.getGameName();
        String clientVersionName = SystemInfo.getVersionName(webView.getContext());
        int clientVersionCode = SystemInfo.getVersionCode(webView.getContext());

        // Starting from the existing string keeps any agent already set on this WebView.
        String userAgent = webView.getSettings().getUserAgentString();
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = WebSettings.getDefaultUserAgent(webView.getContext());
        }

        List<String> parts = new ArrayList<String>();
        String cbgInfo = String.format("APP_CBG/%s/%s/%s/%s", channel, gameName, clientVersionName, clientVersionCode);
        parts.add(userAgent);
        parts.add(cbgInfo);

        // Channel builds add game_channel with the last user channel, or unknown when there is no
        // context or that value is empty.
        if (AppType.getInstance().isChannel()) {
            parts.add("game_channel/"
                    + (context == null || context.getGameData().lastUserChannel.isEmpty() ? "unknown" : context.getGameData().lastUserChannel.getValue()));
        }

        if (GlobalManualConfig.getInstance().testServerFlag.getValue()) {
            parts.add("is_cbg_test_server");
        }

        // A home-dialog tag set on the WebView is appended as its toString() text.
        if (webView.getTag(R.id.tag_webview_home_dialog) != null) {
            parts.add(webView.getTag(R.id.tag_webview_home_dialog).toString());
        }

        // Only non-channel builds add the payment SDK's user-agent piece.
        if (!AppType.getInstance().isChannel()) {
            parts.add(EpayHelper.userAgentForUEPay(getContext()));
        }

        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(StringUtils.join(parts, " "));
    }
}
