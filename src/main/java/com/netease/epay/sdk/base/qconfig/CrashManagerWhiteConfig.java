/*
 * Parses the crash-monitoring JSON config into lists, flags and a threshold, and answers whether
 * monitoring applies to the running app. query() fills a fresh instance through
 * ConfigQuery.queryCfg under the crash-manager key. When that value is empty or unparseable, every
 * list stays null and every flag false, so isEnable returns false. isEnable is true only when the
 * app's package name is in the white list and a fixed SDK version name is absent from the version
 * black list.
 */
package com.netease.epay.sdk.base.qconfig;

import android.content.Context;

import com.netease.epay.sdk.base.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashManagerWhiteConfig implements IConfigFromJson{
    private List<String> whiteList;
    private boolean enableJavaCrash;
    private boolean enableNativeCrash;
    private boolean enableANR;
    private boolean enableBlock;
    private long blockThreshold;
    private List<String> sdkVersionBlackList;
    private List<String> careAboutList;
    /**
     * Maps each care-about method name to the source key it was listed under; unlike the lists, it
     * is never null.
     */
    private Map<String, String> careAboutSourceMap = new HashMap<>();


    public static CrashManagerWhiteConfig query() {
        CrashManagerWhiteConfig config = new CrashManagerWhiteConfig();
        ConfigQuery.getInstance().queryCfg("NEPCrashMangerWhiteListKey", config);
        return config;
    }

    @Override
    public IConfigFromJson json(JSONObject json) {
        if (json!=null){
            try {
                JSONArray whiteListJsonArr = json.optJSONArray("whiteList");
                if (null != whiteListJsonArr) {
                    whiteList = new ArrayList<>();
                    for (int i = 0; i < whiteListJsonArr.length(); i++) {
                        whiteList.add(whiteListJsonArr.optString(i));
                    }
                }

                JSONArray blackListJsonArr = json.optJSONArray("sdkVersionBlackList");
                if (blackListJsonArr != null) {
                    sdkVersionBlackList = new ArrayList<>();
                    for (int i = 0; i < blackListJsonArr.length(); i++) {
                        sdkVersionBlackList.add(blackListJsonArr.optString(i));
                    }
                }

                // careAbout is an object whose keys are sources and whose values are arrays of
                // method names; non-array values are skipped. A method listed under two sources
                // appears twice in careAboutList and maps to whichever source is iterated last.
                JSONObject careAboutJsonArr = json.optJSONObject("careAbout");
                if (careAboutJsonArr != null) {
                    careAboutList = new ArrayList<>();
                    Iterator<String> keys = careAboutJsonArr.keys();
                    while (keys.hasNext()) {
                        String source = keys.next();
                        Object obj = careAboutJsonArr.opt(source);
                        if (obj instanceof JSONArray) {
                            JSONArray methodJsonArr = (JSONArray) obj;
                            for (int i = 0; i < methodJsonArr.length(); i++) {
                                String method = methodJsonArr.optString(i);
                                careAboutList.add(method);
                                careAboutSourceMap.put(method, source);
                            }
                        }
                    }
                }

                // Absent keys read as false, and an absent blockThreshold as 0.
                enableJavaCrash = json.optBoolean("enableJavaCrash");
                enableNativeCrash = json.optBoolean("enableNativeCrash");
                enableANR = json.optBoolean("enableANR");
                enableBlock = json.optBoolean("enableBlock");
                blockThreshold = json.optLong("blockThreshold");


            } catch (Exception e) {
                // A parse error is logged and stops parsing, so fields not yet reached keep their
                // defaults.
                LogUtil.e(e.getMessage(), e);
            }
        }
        return this;
    }

    /**
     * Returns null for a null method or for one not listed under careAbout.
     */
    public String careAoutSource(String method) {
        if (method != null && careAboutSourceMap != null) {
            return careAboutSourceMap.get(method);
        }
        return null;
    }

    public boolean isEnable(Context context) {
        // For example, a white list ["com.example.app"] with no version black list gives true for
        // an app with that package name; a null white list gives false.
        return isInWhiteList(context) && !isBlackSdkVersion("android7.6.6");
    }

    public boolean isInWhiteList(Context context) {
        // A null context or a missing white list counts as not listed; matching is exact on the
        // package name.
        if (context != null && whiteList != null) {
            String packageName = context.getPackageName();
            return whiteList.contains(packageName);
        }
        return false;
    }

    private boolean isBlackSdkVersion(String sdkVersionName) {
        if (sdkVersionBlackList != null && sdkVersionName != null) {
            return sdkVersionBlackList.contains(sdkVersionName);
        }
        return false;
    }

    /**
     * Null when the JSON had no careAbout object.
     */
    public List<String> getCareAboutList() {
        return careAboutList;
    }

    public boolean isEnableJavaCrash() {
        return enableJavaCrash;
    }

    public boolean isEnableNativeCrash() {
        return enableNativeCrash;
    }

    public boolean isEnableANR() {
        return enableANR;
    }

    public boolean isEnableBlock() {
        return enableBlock;
    }

    public long getBlockThreshold() {
        return blockThreshold;
    }
}
