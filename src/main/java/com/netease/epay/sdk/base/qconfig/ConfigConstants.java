/*
 * Holds the string keys under which remote configuration entries are looked up, sub-keys used
 * inside some entries, on/off switch values, and built-in default JSON or regex text for some
 * entries. Only some keys have a matching _DEFAULT constant, and callers pair the two themselves.
 * There is no behaviour here, only constants, and the defaults that take a value from another
 * constant or from String.format are computed once, when the class is initialised.
 */
package com.netease.epay.sdk.base.qconfig;

public class ConfigConstants {

    /**
     * Fallback address for the QYKF page when no configured one is available.
     */
    public static final String DEFAULT_QYKF_URL = "https://help.paycenter.example/qiyu/index.html";

    /**
     * The string values are the lookup keys themselves. Renaming a constant is harmless, but
     * changing its value points callers at a different entry.
     */
    public static final String KEY_RISK_DEVICE_SWITCH = "epaysdk_aos_risk_info_switch";
    public static final String KEY_SDK_AOS_CONFIG_JSON = "epaysdk_aos_configs_json";
    public static final String KEY_NEP_YIDUN = "NEP_YiDun_Config";
    public static final String KEY_STATIC_URLS = "epaysdk_static_urls";
    public static final String KEY_TRACK_CALLRESULT_WHITELIST = "EPay_Track_CallResult_Whitelist";
    public static final String KEY_KAOLA_PAY_CONFIG = "NEKaoLaPay_Configuration";
    public static final String KEY_WEBVIEW_OUTWHITE_LIST = "NEPWebViewOutWhiteListKey";
    public static final String KEY_ADD_CARD_NAME_REG = "NEP_AddCard_CMB_Name_Regex";
    public static final String KEY_FACE_NONE_IDENTITY_TIP = "NEPFaceNoneIdentityConfig";
    public static final String KEY_SPEED_BIZTYPE_LIST = "NEPSpeedBizTypeListConfig";
    public static final String KEY_NEP_SWITCHACCOUNT_CONFIG = "NEP_SwitchAccount_Config";
    public static final String KEY_NETWORK_PERFORMANCE_MONITOR = "NEPNetPerformanceMonitorConfig";
    public static final String KEY_DC_BATCH_HUBBLE_CONFIG = "NEP_Batch_Hubble_Config";
    public static final String KEY_CRASH_MANGER_WHITE_LIST = "NEPCrashMangerWhiteListKey";

    /**
     * Field names read inside an entry's value rather than top-level entry keys.
     */
    public static final String URLS_SUB_KEY_QYKF = "qykfUrl";
    public static final String SUB_KEY_CALLRESULT_WHITELIST = "EPaySDK";

    /**
     * Switch entries hold one of these two words. RISK_DEVICE_SWITCH_DEFAULT below reuses
     * SWITCH_ON, so that switch is on by default.
     */
    public static final String SWITCH_ON = "ON";
    public static final String SWITCH_OFF = "OFF";

    /**
     * Default value is a JSON object with two boolean flags, both true.
     */
    public static final String SDK_AOS_CONFIG_JSON_DEFAULT = "{\"paramsKaolaSignature\":true,\"devIdGrayOpen\":true}";

    public static final String RISK_DEVICE_SWITCH_DEFAULT = SWITCH_ON;

    /**
     * A regex character class that matches any single one of the six listed characters. It serves
     * as the default pattern for the name check on card addition.
     */
    public static final String ADD_CARD_NAME_REG_DEFAULT = "[\uff0e\u3001\uff0c\uff1b\u3002\ufe52]";

    /**
     * Protected, so only this package and subclasses can read it. Its settings sit under an AOS
     * object: batching enabled with a batch size of 6.
     */
    protected static final String DC_BATCH_HUBBLE_CONFIG_DEFAULT = "{\"AOS\":{\"enableBatchHubblePost\":true,\"batchSize\":6}}";

    /**
     * A JSON object with one array, outWhiteList, holding six names. The newlines and indentation
     * are only layout inside the string.
     */
    public static final String WEBVIEW_OUTWHITE_LIST_DEFAULT = "{\n" + "    \"outWhiteList\": [\n" + "        \"epay163\",\n" + "        \"tel\",\n" + "        \"mailto\",\n" + "        \"mbspay\",\n" + "        \"bocpay\",\n" + "        \"psbc\"\n" + "    ]\n" + "}";

    /**
     * A JSON object with a quick-switch flag, two password-recovery addresses, and ursMsg, which
     * maps three-digit ids to message text. ursErr maps error codes to objects whose msg field
     * names an ursMsg id rather than holding text. For example, 422 resolves to the text under 005
     * and also carries url and btnTitle for a button, while 609 adds isAlert. Many codes share one
     * id, such as 002, and some keys are six digits long, so ids and codes must be kept in step
     * when editing.
     */
    public static final String NEP_SWITCHACCOUNT_CONFIG_DEFAULT = "{\n" + "    \"enableQuickSwitch\": true,\n" + "    \"ursEmailForgetPasswordUrl\": \"https://reg.passport.example/getpasswd/RetakePassword.jsp\",\n" + "    \"ursPhoneForgetPasswordUrl\": \"https://aq.reg.passport.example/ydaq/welcome?module=offlinePasswordFind\",\n" + "    \"ursMsg\": {\n" + "        \"000\": \"登录状态失效，请重新登录\",\n" + "        \"001\": \"系统错误，请稍后重试\",\n" + "        \"002\": \"登录操作过于频繁，请一小时后重试\",\n" + "        \"003\": \"验证未通过，请重新输入\",\n" + "        \"004\": \"账号或密码错误\",\n" + "        \"005\": \"该账号已被锁定\",\n" + "        \"006\": \"账号服务已到期，请续费后使用\",\n" + "        \"007\": \"登录失败，请重新登录\",\n" + "        \"008\": \"账号或密码错误，请重新输入\",\n" + "        \"009\": \"请求失败，请稍后重试\",\n" + "        \"010\": \"请输入正确格式的手机号码\",\n" + "        \"011\": \"为保证您的账号安全，本次登录请使用短信登录\",\n" + "        \"012\": \"错误次数过多，请一小时后重试\"\n" +
            "    },\n" + "    \"ursErr\": {\n" + "        \"400\": {\n" + "            \"msg\": \"000\"\n" + "        },\n" + "        \"401\": {\n" + "            \"msg\": \"001\"\n" + "        },\n" + "        \"402\": {\n" + "            \"msg\": \"001\"\n" + "        },\n" + "        \"412\": {\n" + "            \"msg\": \"012\"\n" + "        },\n" +
            "        \"413\": {\n" + "            \"msg\": \"003\"\n" + "        },\n" + "        \"414\": {\n" + "            \"msg\": \"002\"\n" + "        },\n" + "        \"415\": {\n" + "            \"msg\": \"002\"\n" + "        },\n" + "        \"416\": {\n" + "            \"msg\": \"002\"\n" + "        },\n" + "        \"417\": {\n" + "            \"msg\": \"002\"\n" + "        },\n" + "        \"418\": {\n" + "            \"msg\": \"002\"\n" + "        },\n" + "        \"419\": {\n" + "            \"msg\": \"002\"\n" + "        },\n" +
            "        \"420\": {\n" + "            \"msg\": \"004\"\n" + "        },\n" + "        \"422\": {\n" + "            \"msg\": \"005\",\n" + "            \"url\": \"https://aq.reg.passport.example/ydaq/welcome?module=offAccountUnlock\",\n" + "            \"btnTitle\": \"自主解锁\"\n" + "        },\n" + "        \"423\": {\n" + "            \"msg\": \"006\",\n" + "            \"url\": \"http://vip.passport.example/webapp/#from=login&domain=passport&accountChange=1\",\n" + "            \"btnTitle\": \"前往续费\"\n" + "        },\n" + "        \"427\": {\n" + "            \"msg\": \"007\"\n" + "        },\n" + "        \"460\": {\n" + "            \"msg\": \"008\"\n" +
            "        },\n" + "        \"500\": {\n" + "            \"msg\": \"009\"\n" + "        },\n" + "        \"503\": {\n" + "            \"msg\": \"009\"\n" + "        },\n" + "        \"601\": {\n" + "            \"msg\": \"010\"\n" + "        },\n" + "        \"602\": {\n" + "            \"msg\": \"010\",\n" +
            "            \"url\": \"https://aq.reg.passport.example/ydaq/welcome?module=offAccountAppeal\",\n" + "            \"btnTitle\": \"解冻\"\n" + "        },\n" + "        \"605\": {\n" + "            \"msg\": \"008\"\n" + "        },\n" + "        \"609\": {\n" + "            \"msg\": \"011\",\n" + "            \"isAlert\": true\n" + "        },\n" + "        \"635\": {\n" + "            \"msg\": \"008\"\n" + "        },\n" + "        \"4301\": {\n" + "            \"msg\": \"008\"\n" +
            "        },\n" + "        \"4302\": {\n" + "            \"msg\": \"008\"\n" + "        },\n" + "        \"4401\": {\n" + "            \"msg\": \"008\"\n" + "        },\n" + "        \"412414\": {\n" + "            \"msg\": \"002\"\n" + "        },\n" +
            "        \"412415\": {\n" + "            \"msg\": \"002\"\n" + "        },\n" + "        \"412417\": {\n" + "            \"msg\": \"002\"\n" + "        },\n" + "        \"460416\": {\n" + "            \"msg\": \"002\"\n" + "        },\n" + "        \"460417\": {\n" + "            \"msg\": \"002\"\n" + "        },\n" +
            "        \"460418\": {\n" + "            \"msg\": \"002\"\n" + "        },\n" + "        \"460419\": {\n" + "            \"msg\": \"002\"\n" + "        }\n" + "    }\n" + "}";

    /**
     * A JSON object that, under one platform key, maps two package names to business id strings.
     */
    public static final String NEP_YIDUN_DEFAULT = "{\"yidun_Android\":{\"com.kaola\":\"YIDUN_BUSINESS_ID_PLACEHOLDER_1\",\"com.netease.epay\":\"YIDUN_BUSINESS_ID_PLACEHOLDER_2\"}}";

    /**
     * String.format fills the four placeholders in order: balance, order, self-help and learn-more
     * URL fields. The values are inserted without escaping, so they must contain no quotes.
     */
    public static final String KAOLA_PAY_CONFIG_DEFAULT = String.format("{\"balanceURL\":\"%s\",\"orderURL\":\"%s\",\"selfHelpURL\":\"%s\",\"learnMoreURL\":\"%s\"}", "https://paycenter.example/h5/partner/balance/list/index.htm", "https://paycenter.example/h5/partner/trade/list/index.htm", "https://i.paystatic.example/a/eyq/h5/epay-help/index.html#/selfHelp", "https://i.paystatic.example/a/ebj/h5/app/learnMore.html");

}
