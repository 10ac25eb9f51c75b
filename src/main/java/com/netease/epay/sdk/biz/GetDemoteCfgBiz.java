/*
 * Fetches the demote configuration and caches it in the shared BaseData.sCfgData. With a callback
 * and a cached value, the cached value is returned without a request. Otherwise a request is sent
 * whose params are built lazily in IParamsCallback: a device block, an app block and the SDK
 * version, grouped under "ruleDataSource". onBodyJson turns the "config" string in the body into a
 * DemoteCfgData with Gson. success stores a non-null result in the cache and notifies the
 * callback, while failed or empty results call onFail.
 */
package com.netease.epay.sdk.biz;

import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.DemoteCfgData;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.IParamsCallback;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

public class GetDemoteCfgBiz {

    /**
     * With no callback the cache shortcut is skipped, so this overload always requests and
     * refreshes BaseData.sCfgData.
     */
    public void execute(FragmentActivity activity) {
        execute(activity, null);
    }

    public void execute(FragmentActivity activity, Callback callback) {
        final DemoteCfgData demoteCfgData = BaseData.sCfgData;
        // Both conditions are needed: a cached value with no callback still triggers a request.
        if (demoteCfgData != null && callback != null) {
            callback.onSuccess(demoteCfgData);
            return;
        }
        HttpClient.startRequest("get_demote_config.htm", new IParamsCallback() {
            @Override
            public JSONObject getJsonObject() {
                // Called each time the params are built, before the session-free base params are
                // created.
                BaseData.getNewFp(activity, false);
                JSONObject param = new JsonBuilder().addNoSession().build();

                JSONObject config = new JSONObject();

                JSONObject device = new JSONObject();
                LogicUtil.jsonPut(device, "platform", "Android");
                LogicUtil.jsonPut(device, "model", Build.MODEL);
                LogicUtil.jsonPut(device, "version", String.valueOf(Build.VERSION.SDK_INT));
                LogicUtil.jsonPut(device, "manufacturer", Build.MANUFACTURER);

                JSONObject app = new JSONObject();
                LogicUtil.jsonPut(app, "version", BaseData.appVersionFromSelf);
                LogicUtil.jsonPut(app, "buildVersion", BaseData.appVersionCodeFromSelf);
                LogicUtil.jsonPut(app, "id", BaseData.appId);

                LogicUtil.jsonPut(config, "device", device);
                LogicUtil.jsonPut(config, "app", app);
                // Strips the "android" prefix so only the numeric part of the version string is
                // sent.
                LogicUtil.jsonPut(config, "sdkVersion", "android7.12.29".replace("android", ""));
                LogicUtil.jsonPut(param, "ruleDataSource", config);

                return param;
            }
        }, false, activity, new NetCallback<DemoteCfgData>() {
            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                if (callback != null) {
                    callback.onFail();
                }
                return true;
            }

            @Override
            public DemoteCfgData onBodyJson(String body) {
                try {
                    String config = new JSONObject(body).optString("config");
                    if (!TextUtils.isEmpty(config)) {
                        return SdkGson.getGson().fromJson(config, DemoteCfgData.class);
                    }
                } catch (Exception e) {
                    ExceptionUtil.handleException(e, "EP1828");
                }
                return super.onBodyJson(body);
            }

            @Override
            public void success(FragmentActivity activity, DemoteCfgData response) {
                // A null result leaves any existing cached config in place and only reports
                // onFail.
                if (response != null) {
                    BaseData.sCfgData = response;
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }
        }, 0);
    }

    /**
     * Exactly one of the two methods is called for each execute, whether the result comes from the
     * cache or from the network.
     */
    public interface Callback {
        void onSuccess(DemoteCfgData data);

        void onFail();
    }
}
