/*
 * On non-online builds with the test server flag and the fixUrl setting on, rewrites game page
 * URLs onto test server hosts and shows a toast with the old and new base URLs. It also requests
 * the test install md5 file, throttled by its own timer.
 */
package com.netease.cbg.util;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.cbg.CbgApp;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.BuildTypeHelper;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ServerUrls;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbgbase.common.ExpiryTimer;
import com.netease.cbgbase.net.HttpClient;
import com.netease.cbgbase.net.request.HttpRequest;
import com.netease.cbgbase.util.ToastUtils;

public class TestUrlHelper {

    private static final ExpiryTimer md5Throttle = new ExpiryTimer("key_fresh_test_md5", 60.0F, true);

    public static final void refreshTestMd5(boolean isForce) {
        // Runs only when forced or when the timer has expired. The timer is touched before the
        // request, and the value returned by execute is not used.
        if (!md5Throttle.isExpired() && !isForce) {
            return;
        }
        md5Throttle.touch();
        String baseUrl = toBaseUrl(GlobalManualConfig.getInstance().fileUpdateRootUrl.getString());
        // The URL is built as base +
        // "/install/md5?version=android/<channel>-<staticUpdateVersion>", with the two %s filled
        // by the channel name and the update version.
        String url = baseUrl + String.format("/install/md5?version="
                        + "android/%s-%s",
                AppType.getInstance().getChannelName(),
                AppConfigSetting.getInstance().staticUpdateVersion.getValue());
        HttpClient.getInstance().execute(new HttpRequest(url));
    }

    public static String replaceUrl(String url) {
        String newUrl = mapTestUrl(url);
        // TextUtils.equals also handles null, so a null url passes through without a toast.
        if (!TextUtils.equals(newUrl, url)) {
            ToastUtils.showToast(CbgApp.getContext(), String.format(
                    "测试地址动态替换\n%s\n%s",
                    toBaseUrl(url), toBaseUrl(newUrl)));
        }
        return newUrl;
    }

    private static String mapTestUrl(String url) {
        GameContext gameContext = GameContext.getDefault();
        // Any one of these conditions leaves the URL unchanged, so online builds never rewrite.
        if (BuildTypeHelper.isOnlineBuild()
                || !GlobalManualConfig.getInstance().testServerFlag.getValue()
                || TextUtils.isEmpty(url)
                || gameContext == null
                || !AppConfigSetting.getInstance().fixUrl.isEnabled()) {
            return url;
        }
        if (gameContext == null) {
            return url;
        }
        //替换动态域
        if (url.startsWith("http") && url.contains("wap/page")
                && url.contains(GameContext.getDefault().getGameName())) {
            return ServerUrls.getUrlForRole(gameContext) + "/" + url.substring(url.indexOf("wap/page"));
        }
        if (url.startsWith("http") && url.contains("wap/page")
                && url.contains(gameContext.getGameName())) {
            return ServerUrls.getDefaultUrl() + "/" + url.substring(url.indexOf("wap/page"));
        }
        // mweb CGI URLs move to the default test host, keeping everything from "cgi/mweb" onward.
        if (url.startsWith("http") && url.contains("cgi/mweb") && url.contains(gameContext.getGameName())) {
            return ServerUrls.getDefaultUrl() + "/" + url.substring(url.indexOf("cgi/mweb"));
        }
        if (url.contains("docker=1") && url.contains(gameContext.getGameName())) {
            // docker URLs keep their path and query on the default host. The original scheme,
            // host, port and fragment are dropped.
            return ServerUrls.getDefaultUrl() + Uri.parse(url).getPath() + "?" + Uri.parse(url).getQuery();
        }
        return url;
    }

    private static String toBaseUrl(String url) {
        return CbgHttpUtil.instance.getBaseUrl(url);
    }
}
