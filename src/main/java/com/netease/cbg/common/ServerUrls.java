/*
 * Computes the base URLs that requests go to, depending on debug settings. getApiBaseUrl (center
 * API) and getUrlForRole (per game) choose in the same order. A fixed online host wins when
 * debugOnlineServer is on. Otherwise they try an https test URL when testServerHttps2 is on, then
 * a custom test URL, then a default root from global or game config, and the result goes through
 * resolveUrl. getApiBaseUrl also aligns its dev host with the default game's. getCgiUrl,
 * getCenterUrl and getRecommendUrl add paths on top. Each method first offers the call to the
 * Thunder hook.
 */
package com.netease.cbg.common;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbg.util.DebugUtil;
import com.netease.xyqcbg.setting.ProductSettings;

import java.util.Arrays;
import java.util.List;

public class ServerUrls {
    public static Thunder thunder;
    /**
     * Dev and test hosts that alignHost treats as interchangeable.
     */
    private static List<String> whitelistHosts = Arrays.asList("dev.app.example", "dev2.app.example",
            "dev3.app.example",
            "test.app.example");


    public static String getRecommendUrl(Context context, GameContext gameContext) {
        if (thunder != null) {
            Class[] paramTypes = {Context.class, GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{context, gameContext}, paramTypes, null, thunder, true, 2637)) {
                return (String) ThunderUtil.drop(new Object[]{context, gameContext}, paramTypes, null, thunder, true, 2637);
            }
        }
        // Without a game context the result is an empty string here, whereas getUrlForRole returns
        // null.
        if (gameContext == null) {
            return "";
        }
        // The recommend host is used only when the game configures a recommend root and online
        // debugging is on. The root is only checked for being non-empty; the game name is
        // substituted into the fixed host pattern.
        if (!TextUtils.isEmpty(gameContext.getConfig().getRecommendRootUrl()) && AppConfigSetting.getInstance().debugOnlineServer.isTrue()) {
            return String.format("https://recommd.%s.app.example", gameContext.getGameName());
        } else {
            return getUrlForRole(gameContext);
        }
    }

    public static String getApiBaseUrl(Context context) {
        if (thunder != null) {
            Class[] paramTypes = {Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, paramTypes, null, thunder, true, 2638)) {
                return (String) ThunderUtil.drop(new Object[]{context}, paramTypes, null, thunder, true, 2638);
            }
        }
        //开启调试线上服时，默认线上地址
        if (AppConfigSetting.getInstance().debugOnlineServer.isTrue()) {
            return "https://dc-android.app.example";
        }
        String apiUrl = null;
        //是否优先测试https域名
        if (AppConfigSetting.getInstance().testServerHttps2.isTrue()) {
            apiUrl = AppConfigSetting.getInstance().testServerUrlHttps.getValue();
            if (TextUtils.isEmpty(apiUrl)) {
                apiUrl = DebugUtil.getTestDefaultCenterRootUrl(GlobalManualConfig.getInstance().httpsCgiRootUrl);
            }
        }
        if (TextUtils.isEmpty(apiUrl)) {
            //是否配置自定义API地址
            apiUrl = AppConfigSetting.getInstance().testServerUrlV2.getValue();
        }
        if (TextUtils.isEmpty(apiUrl)) {
            //默认测试接口地址
            apiUrl = DebugUtil.getTestDefaultCenterRootUrl(GlobalManualConfig.getInstance().cgiRootUrl);
        }
        // alignHost works on the resolved URL, so resolveUrl must come first.
        apiUrl = resolveUrl(apiUrl);
        apiUrl = alignHost(context, apiUrl);
        return apiUrl;
    }

    private static String applyDevHost(String url) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{url}, paramTypes, null, thunder, true, 2639)) {
                return (String) ThunderUtil.drop(new Object[]{url}, paramTypes, null, thunder, true, 2639);
            }
        }
        if (TextUtils.isEmpty(url)) return url;
        // The dev host is applied only when the test server flag is on, the root URL config has at
        // least one entry, and the URL contains ".dev"; otherwise the URL is returned unchanged.
        if (!GlobalManualConfig.getInstance().testServerFlag.getValue()
                || GlobalManualConfig.getInstance().rootUrlConfig.getValue() == null
                || GlobalManualConfig.getInstance().rootUrlConfig.getValue().size() <= 0
                || !url.contains(".dev")) return url;
        // The first configured host is inserted right after "://", with no separator. With host
        // "x" and "a.dev.y" after the scheme, the result has "xa.dev.y" after it.
        int startIndex = url.indexOf("://") + 3;
        return url.substring(0, startIndex)
                + GlobalManualConfig.getInstance().rootUrlConfig.getValue().get(0).host
                + url.substring(startIndex);
    }

    public static String resolveUrl(String url) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{url}, paramTypes, null, thunder, true, 2640)) {
                return (String) ThunderUtil.drop(new Object[]{url}, paramTypes, null, thunder, true, 2640);
            }
        }
        return CbgHttpUtil.instance.getBaseUrl(url);
    }

    private static String alignHost(Context context, String url) {
        if (thunder != null) {
            Class[] paramTypes = {Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, url}, paramTypes, null, thunder, true, 2641)) {
                return (String) ThunderUtil.drop(new Object[]{context, url}, paramTypes, null, thunder, true, 2641);
            }
        }
        // Needs a default game context and non-empty URLs; otherwise url comes back unchanged.
        if (GameContext.getDefault() == null) return url;
        String defaultUrl = getUrlForRole(GameContext.getDefault());
        if (TextUtils.isEmpty(defaultUrl) || TextUtils.isEmpty(url)) return url;
        // Take each whitelisted host that the default game URL uses but url does not. Every other
        // whitelisted host found in url is replaced by it. For example, if the default URL is on
        // the test host and url is on the first dev host, that dev host becomes the test host.
        for (String whitelistHost : whitelistHosts) {
            if (defaultUrl.contains(whitelistHost) && !url.contains(whitelistHost)) {
                for (String suffixHost : whitelistHosts) {
                    if (TextUtils.equals(suffixHost, whitelistHost)) continue;
                    if (url.contains(suffixHost)) url = url.replace(suffixHost, whitelistHost);
                }
            }
        }
        return url;
    }

    public static String getCgiUrl(Context context) {
        if (thunder != null) {
            Class[] paramTypes = {Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, paramTypes, null, thunder, true, 2642)) {
                return (String) ThunderUtil.drop(new Object[]{context}, paramTypes, null, thunder, true, 2642);
            }
        }
        // Appends "/cgi/" to the API base chosen above.
        return getApiBaseUrl(context) + "/cgi/";
    }

    public static String getDefaultUrl() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 2643)) {
            return (String) ThunderUtil.drop(new Object[0], null, null, thunder, true, 2643);
        }
        // Returns null when there is no default game context.
        return getUrlForRole(GameContext.getDefault());
    }

    public static String getUrlForRole(GameContext gameContext) {
        if (thunder != null) {
            Class[] paramTypes = {GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{gameContext}, paramTypes, null, thunder, true, 2644)) {
                return (String) ThunderUtil.drop(new Object[]{gameContext}, paramTypes, null, thunder, true, 2644);
            }
        }
        if (gameContext == null) {
            return null;
        }
        ProductSettings gameData = gameContext.getGameData();
        String baseUrl = null;
        //开启调试线上服时，默认线上地址
        if (AppConfigSetting.getInstance().debugOnlineServer.isTrue()) {
            return String.format("https://%s-android2.app.example", gameContext.getGameName());
        }
        //是否优先测试https域名
        if (AppConfigSetting.getInstance().testServerHttps2.isTrue()) {
            baseUrl = gameData.testServerUrlHttps.getValue();
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = applyDevHost(gameContext.getBaseConfig().httpsCgiRootUrl);
            }
        }
        // A custom test domain is used when neither https path produced a value.
        if (TextUtils.isEmpty(baseUrl)) {
            //是否配置自定义域名
            baseUrl = gameData.testServerUrl.getValue();
        }
        // After applyDevHost, every "/cbg-center" is removed from the Android cgi root.
        // getCenterUrl adds "/cbg-center/" back for games other than xyq.
        if (TextUtils.isEmpty(baseUrl)) {
            //使用 dev 域名
            baseUrl = applyDevHost(gameContext.getBaseConfig().cgiRootUrlAndroid);
            if (!TextUtils.isEmpty(baseUrl)) {
                baseUrl = baseUrl.contains("/cbg-center") ? baseUrl.replace("/cbg-center", "") : baseUrl;
            }

        }
        // Every non-online path ends in resolveUrl, even when baseUrl is still empty or null.
        return resolveUrl(baseUrl);
    }

    public static String getCenterUrl(Context context, String gameKey) {
        if (thunder != null) {
            Class[] paramTypes = {Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, gameKey}, paramTypes, null, thunder, true, 2647)) {
                return (String) ThunderUtil.drop(new Object[]{context, gameKey}, paramTypes, null, thunder, true, 2647);
            }
        }
        String baseUrl = getUrlForRole(GameContext.obtain(gameKey));
        // xyq takes the "/app2-cgi-bin/" path; every other game key gets "/cbg-center/".
        if ("xyq".equals(gameKey)) {
            return baseUrl + "/app2-cgi-bin/";
        } else {
            return baseUrl + "/cbg-center/";
        }
    }

    public static class ServerEntry {
        public String name;
        public String host;
        public String url;
    }

}
