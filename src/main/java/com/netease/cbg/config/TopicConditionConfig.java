/*
 * Loads a game's topic conditions and indexes them first by attribute, then by each condition's
 * label. useTransfer chooses the file path and the data source: with it, ConditionDataTransfer
 * converts the file's array data; without it, the object data is used as is. updateConfig
 * refreshes the game's condition mappings, reads the "conditions" object and rebuilds the index.
 * requestInit feeds it the static file, marks the config initialised only when parsing worked, and
 * reports the outcome through a callback. getConditions reads the index.
 */
package com.netease.cbg.config;

import androidx.collection.ArrayMap;

import com.netease.cbg.common.Callback2;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.condition.trans.ConditionDataTransfer;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.util.JsonUtil2;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicConditionConfig extends NewBaseConfig {

    public static Thunder thunder11;
    /**
     * Replaced whole at the end of each successful parse, so readers see either the old index or
     * the new one. It stays null until the first parse that finds conditions.
     */
    private ArrayMap<String/*attribute*/, ArrayMap<String/*label*/, JSONObject>> conditionsByKey;
    final private String key;
    final private boolean useTransfer;
    private final ConditionDataTransfer dataTransfer;
    /**
     * Set by updateConfig and read by requestInit right after that call to learn whether the
     * content was usable.
     */
    private boolean parseFailed;
    /** The product asks for its topics in the new format (its config's auto_topic_type2). */
    public final com.netease.cbgbase.staticfile.config.BooleanConfig supportNewFormat;

    public TopicConditionConfig(String key, boolean useTransfer) {
        super(key, buildPath(key, useTransfer), useTransfer);
        this.key = key;
        this.useTransfer = useTransfer;

        dataTransfer = new ConditionDataTransfer(GameContext.obtain(key));
        supportNewFormat = GameContext.obtain(key).getConfig().autoTopicNewFormat;

        // Runs last, once key, useTransfer and dataTransfer are set, since the parsing methods
        // here read them.
        initConfig(true);
    }

    @Override
    public void requestInit(Callback2<Boolean> callback) {
        if (thunder11 != null) {
            Class[] argClass = new Class[]{Callback2.class};
            if (ThunderUtil.canDrop(new Object[]{callback}, argClass, this, thunder11, false, 2907)) {
                ThunderUtil.dropVoid(new Object[]{callback}, argClass, this, thunder11, false, 2907);
                return;
            }
        }
        try {
            // A read failure lands in the catch and reports false. A parse failure is caught
            // inside updateConfig and shows only through parseFailed. Both paths give false
            // without setHasInit.
            updateConfig(StaticFileManager.getInstance().readStaticFile(getConfigPath()));
            if (parseFailed) {
                if (callback != null) callback.onResult(false);
                return;
            }
            setHasInit(true);
            if (callback != null) callback.onResult(true);
        } catch (Exception e) {
            if (callback != null) callback.onResult(false);
        }
    }

    public static String buildPath(String projectId, boolean useTransfer) {
        if (thunder11 != null) {
            Class[] argClass = new Class[]{String.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{projectId, useTransfer}, argClass, null, thunder11, true, 2908)) {
                return (String) ThunderUtil.drop(new Object[]{projectId, useTransfer}, argClass, null, thunder11, true, 2908);
            }
        }
        // Example: ("lh", true) gives "lh/config/app_auto_topic_condition.json", and ("lh", false)
        // gives "lh/config/auto_topic_conditions.json".
        return projectId + "/config/" +
                (useTransfer ? "app_auto_topic_condition.json" : "auto_topic_conditions.json");
    }

    @Override
    public void updateConfig(String configData) {
        if (thunder11 != null) {
            Class[] argClass = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{configData}, argClass, this, thunder11, false, 2909)) {
                ThunderUtil.dropVoid(new Object[]{configData}, argClass, this, thunder11, false, 2909);
                return;
            }
        }
        super.updateConfig(configData);

        // Cleared before each parse so that one bad file does not mark later good ones as failed.
        parseFailed = false;
        try {
            GameContext context = GameContext.obtain(key);
            if (context != null) {
                context.loadConditionMappings();
            }

            JSONObject rootData = useTransfer ? dataTransfer.transfer(getConfigArrayData()) : getConfigData();
            // getJSONObject throws when "conditions" is missing or not an object. That sets
            // parseFailed and keeps the previous index.
            JSONObject matchData = rootData.getJSONObject("conditions");
            parseConditions(matchData);
        } catch (Exception e) {
            parseFailed = true;
            ExceptionReporter.report(e);
        }
    }

    public ArrayMap<String, JSONObject> getConditions(String key) {
        if (thunder11 != null) {
            Class[] argClass = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, argClass, this, thunder11, false, 2910)) {
                return (ArrayMap) ThunderUtil.drop(new Object[]{key}, argClass, this, thunder11, false, 2910);
            }
        }
        // Before any successful parse an empty map is returned. After that, an attribute absent
        // from the index gives null.
        if (conditionsByKey == null) {
            return new ArrayMap<>();
        }
        return conditionsByKey.get(key);
    }

    private void parseConditions(JSONObject matchData) throws JSONException {
        if (thunder11 != null) {
            Class[] argClass = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{matchData}, argClass, this, thunder11, false, 2911)) {
                ThunderUtil.dropVoid(new Object[]{matchData}, argClass, this, thunder11, false, 2911);
                return;
            }
        }
        // An empty conditions object returns early and leaves the previous index in place.
        if (JsonUtil2.isEmpty(matchData)) return;

        Iterator iterator = matchData.keys();
        ArrayMap<String, ArrayMap<String, JSONObject>> parsed = new ArrayMap<>();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            JSONArray conditionArray = matchData.optJSONArray(key);
            if (JsonUtil2.isEmpty(conditionArray)) continue;

            int length = conditionArray.length();
            ArrayMap<String, JSONObject> conditions = new ArrayMap<>();
            for (int i = 0; i < length; i++) {
                JSONObject condition = conditionArray.getJSONObject(i);
                // Entries that are empty or have no label are skipped, and show_label is written
                // into the kept JSON objects themselves. A repeated label keeps the later entry:
                // [{"label":"A"},{},{"label":"A","v":2}] indexes only A, mapped to the entry with
                // v 2.
                if (JsonUtil2.isEmpty(condition) || !condition.has("label")) continue;
                condition.put("show_label", false);
                conditions.put(condition.optString("label"), condition);
            }
            // An attribute whose array is empty or missing is left out of the index. An attribute
            // whose entries were all skipped is stored with an empty map.
            parsed.put(key, conditions);
        }
        conditionsByKey = parsed;
    }

}
