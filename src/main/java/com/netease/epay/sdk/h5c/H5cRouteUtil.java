/*
 * Resolves the web page URL for a named scene by checking three sources in turn: the route list in
 * BaseData.h5cRoutes, a private SharedPreferences store, and a built-in JSON table. saveH5cRoutes
 * fills that store and writes a digest beside each URL, and getH5cUrlFromSp returns a URL only
 * while the digest recomputed from it still matches. getDemoteH5cUrl reads the same in-memory list
 * but answers only for routes whose hitResult is positive. Every method catches its own
 * exceptions, reports them with a code, and returns null instead of throwing.
 */
package com.netease.epay.sdk.h5c;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.H5cRoute;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.base.util.SdkBase64;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;

public class H5cRouteUtil {

    /**
     * Preferences file shared by saveH5cRoutes and getH5cUrlFromSp; each scene has a URL key and a
     * companion key, the scene plus "_s", that holds the digest.
     */
    private static final String H5C_ROUTES_SP_NAME = "_nep_h5c_routes_";
    /**
     * Last-resort scene-to-URL table. It is public and not final, so callers may replace it, and
     * it is parsed again on every fallback lookup.
     */
    public static String DEFAULT_H5C_ROUTES = "{\n" +
            "  \"card.add\": \"https://wallet.example/h5Main/bind-card/home\",\n" +
            "  \"account.bind\": \"https://wallet.example/h5Main/h5Main/account/bind/auth\",\n" +
            "  \"pay.passwdFree.open\": \"https://wallet.example/h5Main/password-free/open\",\n" +
            "  \"renewal.pureOpen\": \"https://wallet.example/h5Main/cloud-music/auth\",\n" +
            "  \"pay.common\": \"https://wallet.example/cashier/m/redirectCashier?requestFsTransparent\",\n" +
            "  \"trade.record\": \"https://wallet.example/h5Main/red-packet/trading-record/list\",\n" +
            "  \"account.logout\": \"https://help.wallet.example/h5/#/logoutStatement?requestNativeTitleBar\"\n" +
            "}";

    public static String getDemoteH5cUrl(String apiScene) {
        try {
            List<H5cRoute> h5cRoutes = BaseData.h5cRoutes;
            if (h5cRoutes == null || h5cRoutes.isEmpty()) {
                return null;
            }
            // Scans the whole list: a matching scene whose hitResult is zero or negative is
            // skipped, so a later route with the same scene and a positive hitResult can still be
            // returned.
            for (H5cRoute h5cRoute : h5cRoutes) {
                if (TextUtils.equals(apiScene, h5cRoute.scene)) {
                    if (h5cRoute.hitResult > 0) {
                        return h5cRoute.h5Url;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP5C19");
            return null;
        }
        return null;
    }

    /**
     * An empty URL from any source counts as a miss and moves on to the next source. The final
     * fallback can return an empty string rather than null, because optString yields "" for an
     * unknown key.
     */
    public static String getH5cUrl(Context context, String apiScene) {
        try {
            if (TextUtils.isEmpty(apiScene)) {
                ExceptionUtil.uploadSentry("EP5C10", "h5c apiScene is empty");
                return null;
            }
            // 从内存中找
            String url = getH5cUrlFromMemory(apiScene);
            if (!TextUtils.isEmpty(url)) {
                return url;
            } else {
                ExceptionUtil.uploadSentry("EP5C11", "h5c apiScene is not in memory: " + apiScene);
            }
            // 从本地缓存中找
            url = getH5cUrlFromSp(context, apiScene);
            if (!TextUtils.isEmpty(url)) {
                return url;
            } else {
                ExceptionUtil.uploadSentry("EP5C12", "h5c apiScene is not in sp: " + apiScene);
            }
            // 从默认路由中找
            return getH5cUrlFromDefaultRoutes(apiScene);
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP5C13");
            return null;
        }
    }

    private static String getH5cUrlFromDefaultRoutes(String apiScene) {
        try {
            JSONObject jsonObject = new JSONObject(DEFAULT_H5C_ROUTES);
            return jsonObject.optString(apiScene);
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP5C16");
            return null;
        }
    }

    private static String getH5cUrlFromMemory(String apiScene) {
        try {
            List<H5cRoute> h5cRoutes = BaseData.h5cRoutes;
            if (h5cRoutes == null || h5cRoutes.isEmpty()) {
                return null;
            }
            // Returns the first route with this scene even if its h5Url is empty or its hitResult
            // is not positive; getH5cUrl then treats an empty result as a miss.
            for (H5cRoute h5cRoute : h5cRoutes) {
                if (TextUtils.equals(apiScene, h5cRoute.scene)) {
                    return h5cRoute.h5Url;
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP5C14");
            return null;
        }

        return null;
    }

    private static String getH5cUrlFromSp(Context context, String apiScene) {
        try {
            // A null context falls back to the activity currently tracked by
            // FrameworkActivityManager.
            Context realContext = context == null ? FrameworkActivityManager.getInstance().currentActivity() : context;
            SharedPreferences sp = realContext.getSharedPreferences(H5C_ROUTES_SP_NAME, Context.MODE_PRIVATE);
            String url = sp.getString(apiScene, "");
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            String s = sp.getString(apiScene + "_s", "");
            if (TextUtils.isEmpty(s)) {
                return null;
            }
            // The check value is the MD5 of the Base64 form of the URL's UTF-8 bytes, the same
            // recipe saveH5cRoutes uses. A mismatch or a missing digest key yields null, and
            // getH5cUrl then falls through to the default table.
            String hash = DigestUtil.getMD5(SdkBase64.encode(url.getBytes(StandardCharsets.UTF_8)));
            if (TextUtils.equals(s, hash)) {
                return url;
            }
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP5C15");
            return null;
        }
        return null;
    }

    public static void saveH5cRoutes(Context context, List<H5cRoute> h5cRoutes) {
        try {
            // A null or empty list leaves the stored routes untouched.
            if (h5cRoutes != null && !h5cRoutes.isEmpty()) {
                Context realContext = context == null ? FrameworkActivityManager.getInstance().currentActivity() : context;
                if (realContext == null) {
                    return;
                }
                SharedPreferences sp = realContext.getSharedPreferences(H5C_ROUTES_SP_NAME, Context.MODE_PRIVATE);
                // Wiping the file first drops scenes that are absent from the new list, so the
                // store holds only the latest routes.
                sp.edit().clear().apply();
                SharedPreferences.Editor edit = sp.edit();
                for (H5cRoute route : h5cRoutes) {
                    String url = route.h5Url;
                    String s = DigestUtil.getMD5(SdkBase64.encode(url.getBytes(StandardCharsets.UTF_8)));
                    edit.putString(route.scene, url).putString(route.scene + "_s", s);
                }
                edit.apply();
            }
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP5C17");
        }
    }

}
