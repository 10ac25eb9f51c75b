/*
 * Parses the page-speed JSON config into one PageSpeedConfig per business type, plus a global
 * switch and a business-type white list. query() fills a fresh instance via ConfigQuery.queryCfg,
 * and callers then check isEnable and look up the page config by business type. With an empty or
 * unparseable value the map stays empty, the switch false and the white list null.
 */
package com.netease.epay.sdk.base.qconfig;

import android.text.TextUtils;

import com.netease.epay.sdk.base.speed.PageSpeedConfig;
import com.netease.epay.sdk.base.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeedManagerConfig implements IConfigFromJson {

    private boolean enable;
    private List<String> whiteList;

    /**
     * Keyed by bizType; a later bizList entry with the same bizType replaces an earlier one.
     */
    private Map<String, PageSpeedConfig> pageConfigMap = new HashMap<>();

    public static SpeedManagerConfig query() {
        SpeedManagerConfig config = new SpeedManagerConfig();
        ConfigQuery.getInstance().queryCfg("NEPSpeedBizTypeListConfig", config);
        return config;
    }

    @Override
    public IConfigFromJson json(JSONObject json) {
        if (json!=null){
            try {

                JSONArray bizListJA = json.optJSONArray("bizList");
                if (null!=bizListJA){
                    for (int i = 0; i < bizListJA.length(); i++) {
                        JSONObject bizJO = bizListJA.optJSONObject(i);
                        if (bizJO != null) {
                            PageSpeedConfig pageSpeedConfig = new PageSpeedConfig();
                            // A missing bizType reads as an empty string. Such an entry is stored
                            // under "", where containsBizType and getPageSpeedConfig, which reject
                            // empty keys, never reach it.
                            pageSpeedConfig.bizType = bizJO.optString("bizType");
                            pageSpeedConfig.page = bizJO.optString("page");

                            // apiList and optApiList stay null when their arrays are absent.
                            JSONArray apiListJA = bizJO.optJSONArray("apiList");
                            if (null != apiListJA) {
                                pageSpeedConfig.apiList = new ArrayList<>();
                                for (int j = 0; j < apiListJA.length(); j++) {
                                    pageSpeedConfig.apiList.add(apiListJA.optString(j));
                                }
                            }

                            JSONArray optApiListJA = bizJO.optJSONArray("optApiList");
                            if (null != optApiListJA) {
                                pageSpeedConfig.optApiList = new ArrayList<>();
                                for (int j = 0; j < optApiListJA.length(); j++) {
                                    pageSpeedConfig.optApiList.add(optApiListJA.optString(j));
                                }
                            }

                            pageConfigMap.put(pageSpeedConfig.bizType, pageSpeedConfig);
                        }

                    }
                }

                enable = json.optBoolean("enable");

                JSONArray whiteListJsonArr = json.optJSONArray("whiteList");

                if (null != whiteListJsonArr) {
                    whiteList = new ArrayList<>();
                    for (int i = 0; i < whiteListJsonArr.length(); i++) {
                        whiteList.add(whiteListJsonArr.optString(i));
                    }
                }

            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return this;
    }

    /**
     * Needs both the global switch and a white-list match; for example, enable true with whiteList
     * ["pay"] gives true for "pay" and false for any other type or for null.
     */
    public boolean isEnable(String bizType) {
        return enable && isInWhiteList(bizType);
    }

    public boolean containsBizType(String bizType) {
        if (TextUtils.isEmpty(bizType)) {
            return false;
        }
        return pageConfigMap.containsKey(bizType);
    }

    public PageSpeedConfig getPageSpeedConfig(String bizType) {
        if (TextUtils.isEmpty(bizType)) {
            return null;
        }
        return pageConfigMap.get(bizType);
    }


    private boolean isInWhiteList(String bizType) {
        // A null white list, which results from a missing whiteList array, means no type is
        // listed.
        if (whiteList == null) {
            return false;
        }
        return whiteList.contains(bizType);
    }

}
