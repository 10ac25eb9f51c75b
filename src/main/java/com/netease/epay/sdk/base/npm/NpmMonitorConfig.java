/*
 * Loads the network-performance monitoring rules from remote config under the key
 * NEPNetPerformanceMonitorConfig and decides whether monitoring applies to this app. ConfigQuery
 * feeds the JSON into json(), which reads the package whitelist and the SDK version blacklist from
 * its "aos" section. isAllowed() needs the package to be whitelisted and the SDK version not
 * blacklisted, so it returns false when there is no whitelist.
 */
package com.netease.epay.sdk.base.npm;

import android.content.Context;

import com.netease.epay.sdk.base.qconfig.ConfigQuery;
import com.netease.epay.sdk.base.qconfig.IConfigFromJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NpmMonitorConfig implements IConfigFromJson {

    /**
     * Cached only once a load has succeeded; until then every getInstance() call queries again.
     */
    private static NpmMonitorConfig instance;

    // 默认不生效
    private boolean loaded;

    private List<String> pkgWhiteList;
    private List<String> sdkVersionBlackList;

    /**
     * 获取单例 memory cache
     *
     * @return NpmMonitorConfig
     */
    public static NpmMonitorConfig getInstance() {
        if (instance != null) {
            return instance;
        }

        NpmMonitorConfig config = new NpmMonitorConfig();
        ConfigQuery.getInstance().queryCfg("NEPNetPerformanceMonitorConfig", config);
        // A config whose json() has not received data by this point is returned but not cached,
        // and it allows nothing because its whitelist is null.
        if (config.loaded) {
            instance = config;
        }
        return config;
    }

    @Override
    public IConfigFromJson json(JSONObject json) {

        if (json != null) {
            // Any non-null JSON counts as loaded, even with no "aos" section; both lists then stay
            // null and monitoring is disallowed.
            loaded = true;
            JSONObject aosJson = json.optJSONObject("aos");
            if (aosJson != null) {
                // pkg white list
                JSONArray pkgWhiteArray = aosJson.optJSONArray("pkgWhiteList");
                if (pkgWhiteArray != null) {
                    pkgWhiteList = new ArrayList<>();
                    for (int i = 0; i < pkgWhiteArray.length(); i++) {
                        pkgWhiteList.add(pkgWhiteArray.optString(i));
                    }
                }

                // sdk version black list
                JSONArray sdkVersionBlackArray = aosJson.optJSONArray("sdkVersionBlackList");
                if (sdkVersionBlackArray != null) {
                    sdkVersionBlackList = new ArrayList<>();
                    for (int j = 0; j < sdkVersionBlackArray.length(); j++) {
                        sdkVersionBlackList.add(sdkVersionBlackArray.optString(j));
                    }
                }

            }
        }
        return this;
    }

    /**
     * 判断当前包名和当前sdk版本号是否处于黑白名单内部
     *
     * @return boolean
     */
    public boolean isAllowed(Context context) {
        // The SDK version checked is a fixed string written in the code, not a value read at
        // runtime.
        return isPackageWhitelisted(context) && !isSdkVersionBlacklisted("android7.6.6");
    }

    private boolean isPackageWhitelisted(Context context) {
        if (context == null || pkgWhiteList == null) {
            return false;
        }

        // 通配 *
        if (pkgWhiteList.contains("*")) {
            return true;
        }

        // 得到当前 pkg name
        String currentPkg = context.getPackageName();
        return pkgWhiteList.contains(currentPkg);
    }

    private boolean isSdkVersionBlacklisted(String value) {
        if (sdkVersionBlackList == null || value == null) {
            return false;
        }
        return sdkVersionBlackList.contains(value);
    }

}
