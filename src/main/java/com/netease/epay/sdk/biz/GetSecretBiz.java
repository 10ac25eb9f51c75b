package com.netease.epay.sdk.biz;

import android.content.Context;
import android.text.TextUtils;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.qconfig.ConfigConstants;
import com.netease.epay.sdk.base.qconfig.ConfigQuery;
import com.netease.epay.sdk.base.util.LogUtil;

import org.json.JSONObject;

/**
 * Gets this app's key for an outside service from the SDK's remote config. For "YIDUN" (Yidun's
 * one-tap phone check) the config "NEP_YiDun_Config" maps, under its "yidun_Android" entry, each
 * host app's package name to the Yidun business id; an app the config does not name has no key.
 */
public class GetSecretBiz {

    /** The answer: the key, or onFail when the service has no key for this app. */
    public interface Callback {
        void onSuccess(String secret);

        void onFail();
    }

    public void execute(String type, Callback callback) {
        if (callback == null) {
            return;
        }
        String secret = null;
        if ("YIDUN".equals(type)) {
            secret = readKey(ConfigConstants.KEY_NEP_YIDUN, "yidun_Android");
        }
        if (TextUtils.isEmpty(secret)) {
            callback.onFail();
        } else {
            callback.onSuccess(secret);
        }
    }

    private static String readKey(String configKey, String platformKey) {
        Context context = BaseData.context;
        String config = ConfigQuery.getInstance().query(configKey);
        if (context == null || TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            JSONObject platform = new JSONObject(config).optJSONObject(platformKey);
            return platform == null ? null : platform.optString(context.getPackageName(), null);
        } catch (Exception e) {
            LogUtil.e("GetSecretBiz: bad config " + configKey + ": " + e.getMessage());
            return null;
        }
    }
}
