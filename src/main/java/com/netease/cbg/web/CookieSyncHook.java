/*
 * Copies cookies from the OkHttp-side cookie store into the WebView CookieManager for a fixed set
 * of base URLs. onWebInit runs the copy for this hook's game context each time a WebView is
 * initialised, and syncCookies runs it for the default game context. Both go through
 * syncCookiesFor, which calls setCookiesForUrl once per chosen URL. Each method first offers the
 * call to the static thunder through ThunderUtil, and skips its own body when that path takes the
 * call.
 */
package com.netease.cbg.web;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.netease.cbg.auth.AuthUrls;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.config.GameListConfig2;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.setting.LoginInfo;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 将 OkHttp 中的 cookie 同步到 WebView 中。
 */
public class CookieSyncHook extends CbgWebHook {
    /**
     * Shared by every instance; while it is null, each method goes straight to its own body.
     */
    public static Thunder thunder;

    @Override
    public void onWebInit(WebView webView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{WebView.class};
            if (ThunderUtil.canDrop(new Object[]{webView}, argTypes, this, thunder, false, 4647)) {
                ThunderUtil.dropVoid(new Object[]{webView}, argTypes, this, thunder, false, 4647);
                return;
            }
        }
        super.onWebInit(webView);
        // Runs after the base onWebInit and uses this hook's getGameContext(), not
        // GameContext.getDefault() as syncCookies does.
        syncCookiesFor(webView.getContext(), getGameContext());
    }

    public static void syncCookies(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 4648)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunder, true, 4648);
                return;
            }
        }
        syncCookiesFor(context, GameContext.getDefault());
    }

    public static void syncCookiesFor(Context context, GameContext gameContext) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{context, gameContext}, argTypes, null, thunder, true, 4649)) {
                ThunderUtil.dropVoid(new Object[]{context, gameContext}, argTypes, null, thunder, true, 4649);
                return;
            }
        }
        // 将 okhttp 中的 Cookie 拷贝到 CookieManager 中。
        try {
            WebView webView = new WebView(context);
            // The request helper's base URL is always synced; the game API URL only when the game
            // is not a mobile game, and the auth root only when hasEverAuth is true.
            setCookiesForUrl(GlobalManualConfig.getInstance().requestHelper.getUrl(""));
            if (gameContext != null) {
                if (!GameListConfig2.getInstance().isMobileGame(gameContext.getGameName())) {
                    setCookiesForUrl(gameContext.getApiClient().getUrl(""));
                }
            }
            if (LoginInfo.getInstance().hasEverAuth.isTrue()) {
                setCookiesForUrl(AuthUrls.INSTANCE.getRootUrl());
            }
        } catch (Exception e) {
            // Any exception ends the sync, so URLs after the failing one are not copied; the error
            // is only printed.
            e.printStackTrace();
        }
    }

    private static void setCookiesForUrl(final String url) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{url}, argTypes, null, thunder, true, 4650)) {
                ThunderUtil.dropVoid(new Object[]{url}, argTypes, null, thunder, true, 4650);
                return;
            }
        }

        // Cookies are selected by OkHttp's own matching for the URL, then each is written under
        // the same URL string in the Set-Cookie form that Cookie.toString() produces, so its
        // domain, path and expiry attributes carry over.
        List<Cookie> cookies = com.netease.cbgbase.net.cookie.CookieManager.getInstance().loadForRequest(HttpUrl.parse(url));
        CookieManager webCookieManager = CookieManager.getInstance();
        for (Cookie cookie : cookies) {
            webCookieManager.setCookie(url, cookie.toString());
        }
    }
}
