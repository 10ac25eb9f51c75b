package com.netease.cbg.network;

import static org.junit.Assert.assertEquals;

import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbgbase.net.cookie.CookieManager;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's sid check (set on the cookie store when the app starts): with android_check_sid_expires
 * on, a new persistent sid that expires no later than the kept one is refused, a later one replaces it.
 */
@RunWith(RobolectricTestRunner.class)
public class CbgCookieListenerTest {
    private static final HttpUrl URL = HttpUrl.parse("https://cbg.example/cgi/api/login");
    private static final long DAY = 24L * 3600 * 1000;

    private JSONObject savedConfig;

    @After
    public void tearDown() {
        CookieManager.getInstance().setCookieListener(null);
        CookieManager.getInstance().clear();
        if (savedConfig != null) {
            GlobalManualConfig.getInstance().configJson = savedConfig;
        }
    }

    @Test
    public void keepsTheLongerLivedSidWhileTheSwitchIsOn() throws Exception {
        savedConfig = GlobalManualConfig.getInstance().configJson;
        GlobalManualConfig.getInstance().configJson = new JSONObject(savedConfig.toString()).put("android_check_sid_expires", true);
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookieListener(new CbgCookieListenerImpl());
        long now = System.currentTimeMillis();

        cookies.saveFromResponse(URL, Collections.singletonList(sid("first-session", now + 2 * DAY)));
        cookies.saveFromResponse(URL, Collections.singletonList(sid("shorter-session", now + DAY)));
        assertEquals("first-session", sidValue(cookies));

        cookies.saveFromResponse(URL, Collections.singletonList(sid("longer-session", now + 3 * DAY)));
        assertEquals("longer-session", sidValue(cookies));
    }

    private static Cookie sid(String value, long expiresAt) {
        return new Cookie.Builder().name("sid").value(value).domain("cbg.example").path("/").expiresAt(expiresAt).build();
    }

    private static String sidValue(CookieManager cookies) {
        for (Cookie cookie : cookies.loadForRequest(URL)) {
            if ("sid".equals(cookie.name())) {
                return cookie.value();
            }
        }
        return null;
    }
}
