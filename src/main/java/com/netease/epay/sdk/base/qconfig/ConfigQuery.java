/*
 * Keeps one process-wide cache of server-driven string settings, keyed by config name, and turns
 * selected entries into typed objects. preInit seeds the cache from the built-in defaults below,
 * passing each one through a database lookup. sync then reports every cached key with its value
 * hash to the query_config.data endpoint, and writes the returned entries into the cache and,
 * asynchronously, into the database. query reads a raw value from the cache, and queryCfg parses
 * it as JSON into an IConfigFromJson. The SDK-internal settings object is rebuilt from its JSON
 * key after preInit and after each successful sync that returns entries.
 */
package com.netease.epay.sdk.base.qconfig;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.db.DataSupport;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigQuery {
    /**
     * Eagerly created singleton; the private constructor forces every caller through getInstance,
     * so all of them share one cache.
     */
    private static ConfigQuery instance = new ConfigQuery();

    /**
     * Built-in fallback values. Only keys listed here are seeded by preInit. Since sync reports
     * only cached keys, a key missing from this map is not sent on the first sync and is not
     * readable through query unless a sync response happens to include it.
     */
    private static HashMap<String, String> ORIGIN_CONFIGS = new HashMap<String, String>() {{
        put("epaysdk_aos_risk_info_switch", "ON");
        // 埋点批量上报兜底配置
        put("NEP_Batch_Hubble_Config", "{\"AOS\":{\"enableBatchHubblePost\":true,\"batchSize\":6}}");
        // 招行卡四要素姓名替换正则兜底配置
        put("NEP_AddCard_CMB_Name_Regex", "[\uff0e\u3001\uff0c\uff1b\u3002\ufe52]");
        // 考拉Pay兜底配置
        put("NEKaoLaPay_Configuration", ConfigConstants.KAOLA_PAY_CONFIG_DEFAULT);
        // 易盾兜底配置
        put("NEP_YiDun_Config",
                "{\"yidun_Android\":{\"com.kaola\":\"YIDUN_PRODUCT_ID_1\",\"com.netease.epay\":\"YIDUN_PRODUCT_ID_2\"}}");
        // 静态接口请求地址配置 key
        put("epaysdk_static_urls", "");
        put("EPay_Track_CallResult_Whitelist", "");
        //切换账号配置
        put("NEP_SwitchAccount_Config",
                "{\n    \"enableQuickSwitch\": true,\n    \"ursEmailForgetPasswordUrl\": \"https://reg.account.example/getpasswd/RetakePassword.jsp\",\n    \"ursPhoneForgetPasswordUrl\": \"https://aq.account.example/ydaq/welcome?module=offlinePasswordFind\",\n    \"ursMsg\": {\n        \"000\": \"\u767b\u5f55\u72b6\u6001\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\",\n        \"001\": \"\u7cfb\u7edf\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\",\n        \"002\": \"\u767b\u5f55\u64cd\u4f5c\u8fc7\u4e8e\u9891\u7e41\uff0c\u8bf7\u4e00\u5c0f\u65f6\u540e\u91cd\u8bd5\",\n        \"003\": \"\u9a8c\u8bc1\u672a\u901a\u8fc7\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\",\n        \"004\": \"\u8d26\u53f7\u6216\u5bc6\u7801\u9519\u8bef\",\n        \"005\": \"\u8be5\u8d26\u53f7\u5df2\u88ab\u9501\u5b9a\",\n        \"006\": \"\u8d26\u53f7\u670d\u52a1\u5df2\u5230\u671f\uff0c\u8bf7\u7eed\u8d39\u540e\u4f7f\u7528\",\n        \"007\": \"\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\",\n        \"008\": \"\u8d26\u53f7\u6216\u5bc6\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\",\n        \"009\": \"\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\",\n        \"010\": \"\u8bf7\u8f93\u5165\u6b63\u786e\u683c\u5f0f\u7684\u624b\u673a\u53f7\u7801\",\n        \"011\": \"\u4e3a\u4fdd\u8bc1\u60a8\u7684\u8d26\u53f7\u5b89\u5168\uff0c\u672c\u6b21\u767b\u5f55\u8bf7\u4f7f\u7528\u77ed\u4fe1\u767b\u5f55\",\n        \"012\": \"\u9519\u8bef\u6b21\u6570\u8fc7\u591a\uff0c\u8bf7\u4e00\u5c0f\u65f6\u540e\u91cd\u8bd5\"\n    },\n    \"ursErr\": {\n        \"400\": {\n            \"msg\": \"000\"\n        },\n        \"401\": {\n            \"msg\": \"001\"\n        },\n        \"402\": {\n            \"msg\": \"001\"\n        },\n        \"412\": {\n            \"msg\": \"012\"\n        },\n        \"413\": {\n            \"msg\": \"003\"\n        },\n        \"414\": {\n            \"msg\": \"002\"\n        },\n        \"415\": {\n            \"msg\": \"002\"\n        },\n        \"416\": {\n            \"msg\": \"002\"\n        },\n        \"417\": {\n            \"msg\": \"002\"\n        },\n        \"418\": {\n            \"msg\": \"002\"\n        },\n        \"419\": {\n            \"msg\": \"002\"\n        },\n        \"420\": {\n            \"msg\": \"004\"\n        },\n        \"422\": {\n            \"msg\": \"005\",\n            \"url\": \"https://aq.account.example/ydaq/welcome?module=offAccountUnlock\",\n            \"btnTitle\": \"\u81ea\u4e3b\u89e3\u9501\"\n        },\n        \"423\": {\n            \"msg\": \"006\",\n            \"url\": \"http://vip.account.example/webapp/#from=login&domain=example&accountChange=1\",\n            \"btnTitle\": \"\u524d\u5f80\u7eed\u8d39\"\n        },\n        \"427\": {\n            \"msg\": \"007\"\n        },\n        \"460\": {\n            \"msg\": \"008\"\n        },\n        \"500\": {\n            \"msg\": \"009\"\n        },\n        \"503\": {\n            \"msg\": \"009\"\n        },\n        \"601\": {\n            \"msg\": \"010\"\n        },\n        \"602\": {\n            \"msg\": \"010\",\n            \"url\": \"https://aq.account.example/ydaq/welcome?module=offAccountAppeal\",\n            \"btnTitle\": \"\u89e3\u51bb\"\n        },\n        \"605\": {\n            \"msg\": \"008\"\n        },\n        \"609\": {\n            \"msg\": \"011\",\n            \"isAlert\": true\n        },\n        \"635\": {\n            \"msg\": \"008\"\n        },\n        \"4301\": {\n            \"msg\": \"008\"\n        },\n        \"4302\": {\n            \"msg\": \"008\"\n        },\n        \"4401\": {\n            \"msg\": \"008\"\n        },\n        \"412414\": {\n            \"msg\": \"002\"\n        },\n        \"412415\": {\n            \"msg\": \"002\"\n        },\n        \"412417\": {\n            \"msg\": \"002\"\n        },\n        \"460416\": {\n            \"msg\": \"002\"\n        },\n        \"460417\": {\n            \"msg\": \"002\"\n        },\n        \"460418\": {\n            \"msg\": \"002\"\n        },\n        \"460419\": {\n            \"msg\": \"002\"\n        }\n    }\n}");

        put("NEPWebViewOutWhiteListKey",
                "{\n    \"outWhiteList\": [\n        \"epay163\",\n        \"tel\",\n        \"mailto\",\n        \"mbspay\",\n        \"bocpay\",\n        \"psbc\"\n    ]\n}");

        // An empty default makes queryCfg skip parsing, so typed configs read under these keys
        // keep their field defaults until the server sends a value. For example, the crash-manager
        // config then has no white list and its isEnable returns false.
        put("NEPCrashMangerWhiteListKey", "");

        put("NEPNetPerformanceMonitorConfig", "");

        put("NEPSpeedBizTypeListConfig", "");

        put("NEPFaceNoneIdentityConfig", "");

        // SDK内部动态配置
        put("epaysdk_aos_configs_json", "{\"paramsKaolaSignature\":true,\"devIdGrayOpen\":true}");
    }};

    /**
     * Live values, filled by preInit and by the sync success callback and read by query. The keys
     * present here are exactly what the next sync reports.
     */
    ConcurrentHashMap<String, ConfigObj> cacheConfigs;

    /**
     * Parsed SDK-internal settings; null until preInit or a successful sync that returns entries
     * has run.
     */
    private SdkDmConfigs dmConfigs;


    /**
     * 不允许用new初始化
     */
    private ConfigQuery() {
        cacheConfigs = new ConcurrentHashMap<>(16);
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static ConfigQuery getInstance() {
        return instance;
    }

    /**
     * 影响的方法：
     * {@link ConfigQuery#query(String key)}
     * <p>
     * 作用：
     * 在同步完成之前，用兜底配置或数据库中的配置填充缓存，使目标配置项可以【快速返回】
     * 缓存已有内容时不会重复填充
     */

    public void preInit() {
        // Seeds only an empty cache, so calling preInit again after a sync does not overwrite
        // server values with defaults; the settings object is still rebuilt on every call.
        if (cacheConfigs.size() == 0) {
            HashMap<String, String> configs = ORIGIN_CONFIGS;
            Set<Map.Entry<String, String>> entries = configs.entrySet();
            for (Object obj : entries) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) obj;
                String key = entry.getKey();
                String defaultVal = entry.getValue();
                // hash=""表示初始化时设置的只读的默认值
                ConfigObj configObj = new ConfigObj(key, defaultVal, "");
                // 直接从db查询一次
                ConfigObj result = (ConfigObj) configObj.query();
                // The object returned by query(), not configObj itself, is cached, so whatever it
                // yields decides the value read later and the hash reported on the next sync.
                cacheConfigs.put(key, result);
            }
        }

        // 构建Json参数配置
        dmConfigs = (SdkDmConfigs) queryCfg("epaysdk_aos_configs_json", new SdkDmConfigs());
    }

    /**
     * 向服务端同步本地缓存的配置项，并保存服务端返回的新配置
     *
     * @param context
     */
    public void sync(Context context, JSONObject extraBody) {
        sync(context, extraBody, null);
    }

    /**
     * Posts the cached key/hash list, merged into extraBody, and applies the response. callBack,
     * when given, receives the settings object after an update or after a retcode failure; it is
     * not called when the response carries no entries.
     */
    public void sync(Context context, JSONObject extraBody, final ISyncCallBack callBack) {
        JSONArray array = new JSONArray();
        // 收集本地配置项及其hash
        Set<Map.Entry<String, ConfigObj>> entries = cacheConfigs.entrySet();
        for (Object obj : entries) {
            Map.Entry<String, ConfigObj> entry = (Map.Entry<String, ConfigObj>) obj;
            if (entry.getValue() != null) {
                // 如果缓存里未查到可能就会存在空
                JSONObject pair = new JSONObject();
                try {
                    // An entry still holding its seeded default has the empty hash given in
                    // preInit, and that empty hash is what gets reported.
                    pair.put("configKey", entry.getValue().key);
                    pair.put("configValueHash", entry.getValue().hash);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(pair);
            }
        }

        // The caller's extraBody is modified in place: configQuery is added to that same object,
        // replacing any existing field of that name.
        JSONObject jsonObject = extraBody == null ? new JSONObject() : extraBody;
        try {
            jsonObject.put("configQuery", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only a FragmentActivity is handed on as the attached activity; any other Context,
        // including an application context, is passed as null.
        HttpClient.startRequest("query_config.data", jsonObject, false, context instanceof FragmentActivity ? (FragmentActivity) context : null, new ConfigQueryNetCallback<ConfigResponse>() {

            // 这里是成功返回之后的回调
            @Override
            public void success(FragmentActivity activity, ConfigResponse response) {
                // A missing or empty list ends the callback here, leaving the cache and settings
                // unchanged and skipping callBack.
                if (response == null || response.configInfos == null || response.configInfos.size() <= 0) {
                    return;
                }

                ArrayList<ConfigObj> results = new ArrayList<>();
                for (ConfigObj configInfo : response.configInfos) {
                    // 只保留key、val、hash都不为空的配置项
                    if (configInfo.key != null && configInfo.val != null && configInfo.hash != null) {
                        results.add(configInfo);
                        // Accepted entries go into the cache at once, so query sees them before
                        // the asynchronous database save finishes; a duplicate key later in the
                        // list overwrites an earlier one.
                        cacheConfigs.put(configInfo.key, configInfo);
                    }
                }
                // 异步保存到数据库
                DataSupport.asyncSaveAll(results);

                // 每次同步成功刷新SDK内部动态配置
                dmConfigs = (SdkDmConfigs) queryCfg("epaysdk_aos_configs_json", new SdkDmConfigs());
                if (callBack != null) {
                    callBack.success(dmConfigs);
                }
            }

            // 这里是接口返回成功了，但是返回json里的retcode指示为失败之后的回调
            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                // Nothing was updated, so the callback gets the current settings object, which is
                // null if neither preInit nor an earlier sync has set it.
                if (callBack != null) {
                    // 失败时配置无更新，传回的是本地配置
                    callBack.success(dmConfigs);
                }
                // The base class returns false here.
                return super.parseFailureBySelf(response);
            }
        }, false);
    }


    /**
     * 请务必在{@link ConfigQuery#sync(Context, JSONObject)}或
     * 者{@link ConfigQuery#preInit()} 初始化后使用
     *
     * @param key
     * @return
     */
    public String query(String key) {
        // Cache lookup only; no database or network access happens in this method.
        ConfigObj configObj = cacheConfigs.get(key);
        if (configObj != null) {
            // May be an empty string when the seeded default is empty.
            return configObj.val;
        } else {
            // 要检查此次取值的key是否在兜底配置中配置过了
            LogUtil.e("ConfigQuery:U must call init() first !!! key=" + key);
            // Unknown keys, and any key read before preInit or a sync has filled the cache, give
            // null plus an error log.
            return null;
        }
    }

    /**
     * 将key对应的json配置解析到defaultVal中，无配置或解析失败时原样返回defaultVal
     *
     * @param key
     * @return
     */
    public IConfigFromJson queryCfg(String key, IConfigFromJson defaultVal) {
        String value = query(key);
        // Null and empty values are both treated as absent; for example, a key seeded with ""
        // returns defaultVal untouched.
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                if (defaultVal != null) {
                    // The result of json() is returned. The config classes in this package fill
                    // themselves and return this, which is why their query() helpers can ignore
                    // this return value.
                    return defaultVal.json(jsonObject);
                }
            } catch (Exception e) {
                // Malformed JSON is logged and swallowed, falling through to return defaultVal,
                // which json() may already have partly filled.
                e.printStackTrace();
            }
        }
        // Also reached with a null defaultVal, in which case null is returned.
        return defaultVal;
    }

    public SdkDmConfigs getDmConfigs() {
        return dmConfigs;
    }
}
