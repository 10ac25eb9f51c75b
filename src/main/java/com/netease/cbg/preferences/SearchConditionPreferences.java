package com.netease.cbg.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.cbg.CbgApp;
import com.netease.cbg.models.Condition;
import com.netease.cbg.models.OverAllSearchKind;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The values last chosen on an overall-search kind's conditions, per game and kind: save writes
 * every condition's value and extra values, load puts them back into the kind's conditions.
 */
public class SearchConditionPreferences {
    private static final String PREFS_NAME = "search_condition_preferences";
    private static SearchConditionPreferences sInstance;

    private final SharedPreferences mPrefs;

    private SearchConditionPreferences(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SearchConditionPreferences getInstance() {
        if (sInstance == null) {
            sInstance = new SearchConditionPreferences(CbgApp.getContext());
        }
        return sInstance;
    }

    private static String keyOf(String product, OverAllSearchKind kind) {
        return product + "_" + kind.kindId;
    }

    public void save(String product, OverAllSearchKind kind) {
        if (kind == null || kind.getConditions() == null) {
            return;
        }
        JSONObject saved = new JSONObject();
        try {
            for (Condition condition : kind.getConditions()) {
                JSONObject item = new JSONObject();
                item.put("value", condition.getValue());
                if (condition.getExtraValues() != null) {
                    item.put("extra_values", condition.getExtraValues());
                }
                saved.put(condition.getIdentifier(), item);
            }
        } catch (JSONException e) {
            return;
        }
        mPrefs.edit().putString(keyOf(product, kind), saved.toString()).apply();
    }

    public void load(String product, OverAllSearchKind kind) {
        if (kind == null || kind.getConditions() == null) {
            return;
        }
        String json = mPrefs.getString(keyOf(product, kind), null);
        if (json == null) {
            return;
        }
        try {
            JSONObject saved = new JSONObject(json);
            for (Condition condition : kind.getConditions()) {
                JSONObject item = saved.optJSONObject(condition.getIdentifier());
                if (item == null) {
                    continue;
                }
                JSONObject extraValues = item.optJSONObject("extra_values");
                if (extraValues != null) {
                    condition.setExtraValues(extraValues);
                }
                condition.setValue(item.optString("value"));
            }
        } catch (JSONException e) {
            mPrefs.edit().remove(keyOf(product, kind)).apply();
        }
    }

    public void clear(String product, OverAllSearchKind kind) {
        mPrefs.edit().remove(keyOf(product, kind)).apply();
    }
}
