/*
 * Loads category topic conditions from a static JSON file under the base directory, converts it
 * with a ConditionDataTransfer bound to that directory's game context, and indexes the
 * "conditions" object as category type to a map of label to condition JSON. requestInit reads the
 * file and reports success through a callback. updateConfig re-parses after the base class update
 * and then reloads the game context's condition mappings. Every getTopicsAsync call runs
 * requestInit again before the lookup, so each lookup re-reads and re-parses the file. parseTopics
 * replaces the shared topicConditions map.
 */
package com.netease.xyqcbg.topic;

import androidx.collection.ArrayMap;

import com.netease.cbg.common.BooleanResultCallback;
import com.netease.cbg.common.Callback2;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.condition.trans.ConditionDataTransfer;
import com.netease.cbg.config.NewBaseConfig;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.util.JsonUtil2;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 按照类目做配置
 */
public class AutoTopicConfig extends NewBaseConfig {
    /**
     * When this is non-null, each method first asks ThunderUtil.canDrop whether to hand the call
     * off; if it returns true, ThunderUtil runs the call and the method body below is skipped.
     */
    public static Thunder thunderPatch;
    private final ConditionDataTransfer conditionTransfer;
    /**
     * Null until a non-empty "conditions" object has been parsed; the outer key is the category
     * type and the inner key is each condition's "label" value.
     */
    private ArrayMap<String,ArrayMap<String, JSONObject>> topicConditions;

    public AutoTopicConfig(String baseDir) {
        super(baseDir, baseDir + "/config/app_auto_topic_condition.json", true);
        this.conditionTransfer = new ConditionDataTransfer(GameContext.obtain(baseDir));
        // Marks the config as lazily initialised; no data is parsed in the constructor, and
        // requestInit does the loading.
        setLazyInit(true);
    }

    @Override
    public void requestInit(final Callback2<Boolean> callback) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{Callback2.class};
            if (ThunderUtil.canDrop(new Object[]{callback}, argTypes, this, thunderPatch, false, 5254)) {
                ThunderUtil.dropVoid(new Object[]{callback}, argTypes, this, thunderPatch, false, 5254);
                return;
            }
        }
        try {
            // A missing file, bad JSON or a transfer error ends in the catch and reports false; an
            // absent "conditions" member gives null, which parseTopics ignores, so that case still
            // reports true and keeps any earlier map.
            parseTopics(conditionTransfer.transfer(new JSONArray(StaticFileManager.getInstance().readStaticFile(getConfigFile()))).optJSONObject("conditions"));
            // hasInit is set only after the parse succeeds, so a failed load leaves it unchanged.
            setHasInit(true);
            callback.onResult(true);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false);
        }
    }

    @Override
    public void updateConfig(String baseDir) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{baseDir}, argTypes, this, thunderPatch, false, 5255)) {
                ThunderUtil.dropVoid(new Object[]{baseDir}, argTypes, this, thunderPatch, false, 5255);
                return;
            }
        }
        // The base class update runs first; the parse below then reads getConfigArrayData.
        super.updateConfig(baseDir);
        try {
            parseTopics(conditionTransfer.transfer(getConfigArrayData()).optJSONObject("conditions"));
            // Runs only if the parse succeeded; any exception skips the mapping reload and is only
            // logged.
            GameContext.obtain(getProduct()).loadConditionMappings();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty map before anything has been parsed, but null when the map exists and the
     * type was absent or skipped for an empty array, so callers must handle both.
     */
    private ArrayMap<String,JSONObject> getTopics(String type) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{type}, argTypes, this, thunderPatch, false, 5256)) {
                return (ArrayMap) ThunderUtil.drop(new Object[]{type}, argTypes, this, thunderPatch, false, 5256);
            }
        }
        if (topicConditions == null) {
            return new ArrayMap<>();
        }
        return topicConditions.get(type);
    }

    /**
     * The callback gets the init result together with the lookup; after a failed init, getTopics
     * still reads whatever map an earlier parse left.
     */
    public void getTopicsAsync(String type, final BooleanResultCallback<ArrayMap> callback) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{String.class, BooleanResultCallback.class};
            if (ThunderUtil.canDrop(new Object[]{type, callback}, argTypes, this, thunderPatch, false, 5257)) {
                ThunderUtil.dropVoid(new Object[]{type, callback}, argTypes, this, thunderPatch, false, 5257);
                return;
            }
        }
        // The anonymous callback reads this final copy of the parameter.
        final String topic = type;
        requestInit(new Callback2<Boolean>() {
            public static Thunder thunderPatch;

            @Override
            public void onResult(Boolean result) {
                if (thunderPatch != null) {
                    Class[] argTypes = new Class[]{Boolean.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, argTypes, this, thunderPatch, false, 5253)) {
                        ThunderUtil.dropVoid(new Object[]{result}, argTypes, this, thunderPatch, false, 5253);
                        return;
                    }
                }
                callback.onResult(result, getTopics(topic));
            }
        });
    }

    /**
     * A null or empty object returns early and keeps the old map. Otherwise the map is replaced
     * before the loop, so a JSONException from a non-object array element leaves it partly filled.
     * Example: {"a":[{"label":"x"},{"k":1}],"b":[]} yields a -> {x -> {"label":"x"}}, with no
     * entry for b.
     */
    private void parseTopics(JSONObject jsonObject) throws JSONException {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonObject}, argTypes, this, thunderPatch, false, 5258)) {
                ThunderUtil.dropVoid(new Object[]{jsonObject}, argTypes, this, thunderPatch, false, 5258);
                return;
            }
        }
        if (JsonUtil2.isEmpty(jsonObject)) {
            return;
        }
        Iterator<String> iter = jsonObject.keys();
        topicConditions = new ArrayMap<>();
        while (iter.hasNext()) {
            String type = iter.next();
            JSONArray jsonArray = jsonObject.optJSONArray(type);
            if (JsonUtil2.isEmpty(jsonArray)) {
                continue;
            }
            int len = jsonArray.length();
            ArrayMap<String, JSONObject> map = new ArrayMap<>();
            for (int i = 0; i < len; i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                if (JsonUtil2.isEmpty(json)) {
                    continue;
                }
                if (!json.has("label")) {
                    continue;
                }
                // When labels repeat, the later entry overwrites the earlier one.
                map.put(json.optString("label"), json);
            }
            topicConditions.put(type, map);
        }
    }
}
