/*
 * Turns on debug options only for gray-release targets. The remote values enableLog and
 * miniprogramType are applied only when the host app id is in pkgList and this SDK's fixed version
 * is in sdkVersionList. query creates, stores and queries one shared instance. Apps that are not
 * targeted keep logging off and type 0.
 */
package com.netease.epay.sdk.base.qconfig;

import com.netease.epay.sdk.base.core.BaseData;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkDebugConfig implements IConfigFromJson {

    private static SdkDebugConfig instance;

    public boolean enableLog = false;
    public int miniprogramType = 0;


    public static SdkDebugConfig query(){
        if (instance != null){
            return instance;
        }
        // The instance is stored before queryCfg runs, so every later query returns this same
        // object without querying again.
        instance = new SdkDebugConfig();
        ConfigQuery.getInstance().queryCfg("EP_SDK_AOS_DEBUG_Config", instance);
        return instance;
    }

    @Override
    public IConfigFromJson json(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONArray pkgsJson = jsonObject.optJSONArray("pkgList");
            boolean pkgMatched = false;
            if (pkgsJson != null) {
                for (int i = 0; i < pkgsJson.length(); i++) {
                    if (BaseData.appId.equals(pkgsJson.optString(i))) {
                        pkgMatched = true;
                        break;
                    }
                }
            }

            // 没有被灰度到的app，直接返回
            if (!pkgMatched) {
                return this;
            }

            JSONArray sdkVersionsJson = jsonObject.optJSONArray("sdkVersionList");
            boolean sdkVersionMatched = false;
            if (sdkVersionsJson != null) {
                for (int i = 0; i < sdkVersionsJson.length(); i++) {
                    if ("7.12.29.0".equals(sdkVersionsJson.optString(i))) {
                        sdkVersionMatched = true;
                        break;
                    }
                }
            }

            // 没有被灰度到的sdk版本，直接返回
            if (!sdkVersionMatched) {
                return this;
            }
            // Reached only after both matches. A missing key gives false or 0, the same as the
            // defaults.
            enableLog = jsonObject.optBoolean("enableLog");
            miniprogramType = jsonObject.optInt("miniprogramType");
        }
        return this;
    }

}
