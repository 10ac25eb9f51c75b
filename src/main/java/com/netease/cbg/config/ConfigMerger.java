/*
 * Merges a JSON app configuration into a target JSONObject, keeping only entries that apply to
 * this Android install. An entry applies when its optional platform, app-type and channel lists
 * admit the current values and its optional min/max app version bounds pass. doAppendConfig first
 * flattens the two special list keys into plain key/value pairs on the target. It then filters
 * template_attributes, and for other array keys either stores the filtered array or copies the
 * first applicable element's fields. Template definitions, taken from the server config or from
 * GlobalManualConfig, decide which array keys are kept as arrays. appendConfig wraps the merge so
 * failures are reported and not thrown.
 */
package com.netease.cbg.config;

import android.text.TextUtils;

import com.netease.cbg.CbgApp;
import com.netease.cbg.common.AppType;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.CrashReporter;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.SystemInfo;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigMerger {
    public static Thunder thunder;
    /**
     * Targeting and identity fields of an array element that copyConfigFields never copies into
     * the target.
     */
    private static List<String> excludedKeys =
            Arrays.asList("begin_time", "end_time", "product", "id", "platform", "app_type_list", "app_channel_list");
    /**
     * Keys that appendSpecialConfig turns into flat key/value pairs, so the general merge pass
     * skips them.
     */
    private static final List<String> specialConfigKeys =
            Arrays.asList("function_switch_config", "function_text_config");

    private static boolean arrayContains(JSONArray jsonArray, String platform) {
        if (thunder != null) {
            Class[] types = {JSONArray.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{jsonArray, platform}, types, null, thunder, true, 2924)) {
                return (Boolean) ThunderUtil.drop(new Object[]{jsonArray, platform}, types, null, thunder, true, 2924);
            }
        }
        // A missing or empty list means no restriction. For example, ["ios","android"] with
        // "android" is true, ["ios"] is false, and [] is true.
        if (jsonArray == null || jsonArray.length() == 0) {
            return true;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            if (TextUtils.equals(jsonArray.optString(i), platform)) {
                return true;
            }
        }

        return false;
    }

    private static boolean matchesPlatform(JSONObject config) {
        if (thunder != null) {
            Class[] types = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{config}, types, null, thunder, true, 2925)) {
                return (Boolean) ThunderUtil.drop(new Object[]{config}, types, null, thunder, true, 2925);
            }
        }
        // Only the fixed value "android" is checked against the entry's "platform" list.
        return arrayContains(config.optJSONArray("platform"), "android");
    }

    public static boolean matchesAppType(JSONObject config) {
        if (thunder != null) {
            Class[] types = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{config}, types, null, thunder, true, 2926)) {
                return (Boolean) ThunderUtil.drop(new Object[]{config}, types, null, thunder, true, 2926);
            }
        }
        return arrayContains(config.optJSONArray("app_type_list"), AppType.getInstance().getChannelName());
    }

    public static boolean matchesChannel(JSONObject config) {
        if (thunder != null) {
            Class[] types = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{config}, types, null, thunder, true, 2927)) {
                return (Boolean) ThunderUtil.drop(new Object[]{config}, types, null, thunder, true, 2927);
            }
        }
        // Apps that are not channel builds pass regardless of the entry's app_channel_list.
        if (!AppType.getInstance().isChannel()) {
            return true;
        }
        return arrayContains(config.optJSONArray("app_channel_list"), CbgApp.getChannel());
    }

    private static boolean isApplicable(JSONObject config) {
        if (thunder != null) {
            Class[] types = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{config}, types, null, thunder, true, 2928)) {
                return (Boolean) ThunderUtil.drop(new Object[]{config}, types, null, thunder, true, 2928);
            }
        }
        // A null entry is never applicable. Otherwise the checks run in order (platform, app type,
        // channel, version) and stop at the first one that fails.
        if (config == null) {
            return false;
        }

        if (!matchesPlatform(config)) {
            return false;
        }

        if (!matchesAppType(config)) {
            return false;
        }

        if (!matchesChannel(config)) {
            return false;
        }

        if (!matchesAppVersion(config)) {
            return false;
        }

        return true;
    }

    public static JSONObject buildTemplateAttributes(JSONObject config, boolean isServer) throws JSONException {
        if (thunder != null) {
            Class[] types = {JSONObject.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{config, new Boolean(isServer)}, types, null, thunder, true, 2929)) {
                return (JSONObject) ThunderUtil.drop(new Object[]{config, new Boolean(isServer)}, types, null, thunder, true, 2929);
            }
        }
        JSONObject attributes = new JSONObject();
        JSONArray configTemplateAttributes = config.optJSONArray("template_attributes");
        // For a non-server merge, the templates come from GlobalManualConfig's
        // template_attributes, and the config's own list is ignored.
        if (!isServer) {
            configTemplateAttributes =
                    GlobalManualConfig.getInstance().getConfigJson().optJSONArray("template_attributes");
        }
        if (configTemplateAttributes != null) {
            for (int i = 0; i < configTemplateAttributes.length(); i++) {
                // getJSONObject and getString throw JSONException when an element is not an object
                // or lacks template_key. The key is read before the applicability check, so an
                // inapplicable entry can still throw.
                JSONObject templateAttribute = configTemplateAttributes.getJSONObject(i);
                String key = templateAttribute.getString("template_key");

                // 判断是否是适用于当前渠道的模板，不适用的话就不能作为模板
                if (!isApplicable(templateAttribute)) {
                    continue;
                }

                if (!TextUtils.isEmpty(key)) {
                    // Entries are indexed by template_key. A later applicable entry with the same
                    // key replaces an earlier one, and entries with an empty key are dropped.
                    attributes.put(key, templateAttribute);
                }
            }
        }
        return attributes;
    }

    /**
     * @param target 最终输出
     * @param app    要合并的配置数据
     * @throws JSONException
     */
    public static void appendConfig(JSONObject target, JSONObject app, boolean isServer) throws JSONException {
        if (thunder != null) {
            Class[] types = {JSONObject.class, JSONObject.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{target, app, new Boolean(isServer)}, types, null, thunder, true, 2930)) {
                ThunderUtil.dropVoid(new Object[]{target, app, new Boolean(isServer)}, types, null, thunder, true, 2930);
                return;
            }
        }
        // Any exception from the merge, including a ClassCastException, is reported to
        // CrashReporter and swallowed. The target keeps whatever was already written before the
        // failure.
        try {
            doAppendConfig(target, app, isServer);
        } catch (Exception e) {
            CrashReporter.reportThrowable(e);
        }
    }

    /**
     * @param target 最终输出
     * @param app    要合并的配置数据
     * @throws JSONException
     */
    public static void doAppendConfig(JSONObject target, JSONObject app, boolean isServer) throws JSONException {
        if (thunder != null) {
            Class[] types = {JSONObject.class, JSONObject.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{target, app, new Boolean(isServer)}, types, null, thunder, true, 2931)) {
                ThunderUtil.dropVoid(new Object[]{target, app, new Boolean(isServer)}, types, null, thunder, true, 2931);
                return;
            }
        }
        if (app == null) {
            return;
        }

        // Built before either pass, because the array branch of the second pass looks up
        // keep_array in it.
        JSONObject templateAttributes = buildTemplateAttributes(app, isServer);
        LogHelper.log("config", String.format("append templateAttributes:%s:%s", "", templateAttributes));

        // First pass: appendSpecialConfig's boolean result is ignored here. Non-special keys are
        // simply left for the second pass.
        Iterator<?> attributeNames = app.keys();
        while (attributeNames.hasNext()) {
            String attributeName = (String) attributeNames.next();
            Object attributeValue = app.opt(attributeName);
            appendSpecialConfig(target, attributeName, attributeValue);
        }

        // 全局属性合并子项
        attributeNames = app.keys();
        // Second pass over the same keys. Non-null values that are neither a JSONArray nor
        // template_attributes (strings, numbers, objects) are not copied into the target.
        while (attributeNames.hasNext()) {
            String attributeName = (String) attributeNames.next();
            Object attributeValue = app.opt(attributeName);

            //过滤某个设置特定逻辑处理的字段
            if (specialConfigKeys.contains(attributeName)) {
                continue;
            }

            // 模板处理，只保留适用的模板
            if (TextUtils.equals(attributeName, "template_attributes")) {
                // The value is cast directly, so a non-array template_attributes throws;
                // appendConfig catches it. The filtered list replaces any existing target value,
                // whatever isServer is.
                JSONArray array = (JSONArray) attributeValue;
                JSONArray appResult = new JSONArray();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject app_attribute = array.optJSONObject(i);
                    if (isApplicable(app_attribute)) {
                        appResult.put(app_attribute);
                    }
                }
                target.put(attributeName, appResult);
                continue;
            }

            // A key whose value is JSON null yields a non-null placeholder from opt, so this check
            // only skips a value opt returns as Java null.
            if (attributeValue == null) {
                continue;
            }

            // 数组类属性合并
            if (attributeValue instanceof JSONArray) {
                JSONArray attributeArray = (JSONArray) attributeValue;
                boolean isArrayField = false;
                // An array is kept as an array only if a template with the same key sets
                // keep_array true, e.g. templates {"banner":{"keep_array":true}}.
                if (templateAttributes.has(attributeName) && templateAttributes.getJSONObject(attributeName).optBoolean("keep_array", false)) {
                    isArrayField = true;
                }

                JSONArray appResult = new JSONArray();
                for (int i = 0; i < attributeArray.length(); i++) {
                    JSONObject app_attribute = attributeArray.optJSONObject(i);
                    if (isApplicable(app_attribute)) {
                        // 非数组字段只取第一个适用项的字段
                        if (!isArrayField) {
                            // Without keep_array, the first applicable element's fields go
                            // straight into the target's top level, not under attributeName. For
                            // example, [{"platform":["ios"],"tip":1},{"id":3,"tip":2}] sets
                            // target.tip=2 and skips id. If no element applies, nothing is
                            // written.
                            copyConfigFields(target, app_attribute);
                            break;
                        }
                        appResult.put(app_attribute);
                    }
                }
                // With keep_array, the filtered array always replaces the target's value, even
                // when it is empty. An empty result is also logged under append_config_empty.
                if (isArrayField) {
                    target.put(attributeName, appResult);
                    LogHelper.log("config", String.format("append array:%s:%s", attributeName, appResult));
                    if (appResult.length() == 0) {
                        LogHelper.log("append_config_empty", "key=" + attributeName);
                    }
                }
            }
        }
    }

    private static boolean appendSpecialConfig(JSONObject target, String attributeName, Object attributeValue) throws JSONException {
        if (thunder != null) {
            Class[] types = {JSONObject.class, String.class, Object.class};
            if (ThunderUtil.canDrop(new Object[]{target, attributeName, attributeValue}, types, null, thunder, true, 2932)) {
                return (Boolean) ThunderUtil.drop(new Object[]{target, attributeName, attributeValue}, types, null, thunder, true, 2932);
            }
        }
        //function_switch_config功能开关类项转换为二元组{<key,value>}
        if ("function_switch_config".equals(attributeName)) {
            if (attributeValue instanceof JSONArray) {
                JSONArray array = (JSONArray) attributeValue;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    if (isApplicable(obj)) {
                        // Elements lacking "value" store false, and elements lacking "key" are
                        // written under the empty key. getJSONObject throws if an element is not
                        // an object.
                        target.put(obj.optString("key"), obj.optBoolean("value"));
                    }
                }
            }
            // Returns true for either special key even when its value is not an array and nothing
            // was written.
            return true;
        } else if ("function_text_config".equals(attributeName)) {
            //function_text_config功能文字配置类项，key对应的值为value
            if (attributeValue instanceof JSONArray) {
                JSONArray array = (JSONArray) attributeValue;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    if (isApplicable(obj)) {
                        target.put(obj.optString("key"), obj.optString("value"));
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static void copyConfigFields(JSONObject target, JSONObject app_attribute) {
        if (thunder != null) {
            Class[] types = {JSONObject.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{target, app_attribute}, types, null, thunder, true, 2933)) {
                ThunderUtil.dropVoid(new Object[]{target, app_attribute}, types, null, thunder, true, 2933);
                return;
            }
        }
        // Copies every field except excludedKeys, overwriting keys the target already has.
        for (Iterator<String> iter = app_attribute.keys(); iter.hasNext(); ) {
            String key = iter.next();
            if (excludedKeys.contains(key)) {
                continue;
            }
            // A failed put on one key is printed and skipped, and the remaining keys are still
            // copied.
            try {
                Object value = app_attribute.opt(key);
                target.put(key, value);
                LogHelper.log("config", String.format("append config:%s:%s", key, value));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean matchesAppVersion(JSONObject attribute) {
        if (thunder != null) {
            Class[] types = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{attribute}, types, null, thunder, true, 2934)) {
                return (Boolean) ThunderUtil.drop(new Object[]{attribute}, types, null, thunder, true, 2934);
            }
        }
        String minVersionKey = "min_app_version";
        // optString returns an empty string for a missing key, so an absent bound imposes no
        // limit.
        String minVersion = attribute.optString(minVersionKey);
        if (!TextUtils.isEmpty(minVersion)) {
            // A bound that is present but fails SystemInfo.isVersionValid rejects the entry
            // outright, without any comparison.
            if (!SystemInfo.isVersionValid(minVersion)) {
                return false;
            }
            // The entry is rejected when compareWithAppVersion returns a negative value for the
            // minimum bound.
            if (SystemInfo.compareWithAppVersion(minVersion) < 0) {
                return false;
            }
        }
        String maxVersionKey = "max_app_version";
        String maxVersion = attribute.optString(maxVersionKey);
        if (!TextUtils.isEmpty(maxVersion)) {
            if (!SystemInfo.isVersionValid(maxVersion)) {
                return false;
            }
            // The entry is rejected when compareWithAppVersion returns a positive value for the
            // maximum bound. Both bounds must pass for the entry to apply.
            if (SystemInfo.compareWithAppVersion(maxVersion) > 0) {
                return false;
            }
        }
        return true;
    }
}
