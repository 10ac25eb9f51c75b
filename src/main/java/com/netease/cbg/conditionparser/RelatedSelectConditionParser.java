/*
 * Drives a select condition whose options depend on the current value of another, related
 * condition. The selections string is a JSON object that maps each related value to its own option
 * array. loadRelateSelectInfos builds, for each related value, a key-to-text map and parallel key
 * and text lists, which may start with a "不限" entry. loadSelections looks up the related
 * condition's parsed value and copies that entry into the inherited textMap, selectionKeys and
 * selectionTexts. It falls back to setDefaultSelections when there is no related value or no
 * matching entry, and when the related condition changes, this condition's value is cleared.
 */
package com.netease.cbg.conditionparser;

import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelatedSelectConditionParser extends SelectConditionParser {
    public static Thunder thunder;
    /**
     * Null until the first load; keyed by values of the related condition.
     */
    private Map<String, RelateSelectInfo> selectInfoMap;

    /**
     * Options for one related value: selectionKeys and selectionTexts share indices, while textMap
     * maps key to text and never holds the "不限" entry.
     */
    private static class RelateSelectInfo {
        Map<String, String> textMap;
        List<String> selectionKeys;
        List<String> selectionTexts;

    }

    public RelatedSelectConditionParser(Condition condition) {
        super(condition);
    }

    private void loadRelateSelectInfos() throws JSONException {
        if (thunder != null) {//thunder:loadRelateSelectInfos,()V,2216
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2216)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2216);
                return;
            }
        }
        selectInfoMap = new HashMap<>();
        // For {"a":["x",["y","Y"]]} the entry for "a" gets keys [x, y] and texts [x, Y], preceded
        // by KEY_NOT_LIMIT and "不限" when showNotLimit() is true.
        JSONObject jsonObject = new JSONObject(mCondition.getSelections());
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray selections = jsonObject.getJSONArray(key);

            RelateSelectInfo relateSelectInfo = new RelateSelectInfo();
            Map<String, String> selectionsMap = new HashMap<>();
            List<String> selectionTexts = new ArrayList<>();
            List<String> selectionKeys = new ArrayList<>();
            for (int i = 0; i < selections.length(); i++) {
                String selectKey;
                String selectValue;
                Object o = selections.get(i);
                // A plain string option uses the same string as key and text; a pair uses
                // optString, so a missing text becomes ""; any other value, such as a number, uses
                // its toString for both.
                if (o instanceof String) {
                    selectKey = selections.getString(i);
                    selectValue = selectKey;
                } else if (o instanceof JSONArray) {
                    JSONArray array = selections.getJSONArray(i);
                    if (array != null) {
                        selectKey = array.optString(0);
                        selectValue = array.optString(1);
                    } else {
                        selectKey = null;
                        selectValue = null;
                    }
                } else {
                    selectKey = o.toString();
                    selectValue = selectKey;
                }
                // A duplicate key keeps the last text in the map but appears twice in the lists.
                selectionsMap.put(selectKey, selectValue);
                selectionTexts.add(selectValue);
                selectionKeys.add(selectKey);
            }
            // The "不限" entry goes to index 0 of both lists only, keeping them aligned.
            if (showNotLimit()) {
                selectionKeys.add(0, KEY_NOT_LIMIT);
                selectionTexts.add(0, "不限");
            }
            relateSelectInfo.textMap = selectionsMap;
            relateSelectInfo.selectionKeys = selectionKeys;
            relateSelectInfo.selectionTexts = selectionTexts;
            selectInfoMap.put(key, relateSelectInfo);
        }
    }

    @Override
    protected void loadSelections() throws JSONException {
        if (thunder != null) {//thunder:loadSelections,()V,2217
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2217)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2217);
                return;
            }
        }
        // The per-value infos are built once and then reused, but an empty map is rebuilt on each
        // call; a JSONException from parsing propagates to the caller.
        if (selectInfoMap == null || selectInfoMap.isEmpty()) {
            loadRelateSelectInfos();
        }
        String relateValue = getRelateValue();
        if (TextUtils.isEmpty(relateValue)) {
            setDefaultSelections();
            return;
        }
        RelateSelectInfo relateSelectInfo = selectInfoMap.get(relateValue);
        if (relateSelectInfo != null) {
            // Copies are taken so that edits to the inherited collections leave the cached infos
            // unchanged.
            textMap = new HashMap<>(relateSelectInfo.textMap);
            selectionTexts = new ArrayList<>(relateSelectInfo.selectionTexts);
            selectionKeys = new ArrayList<>(relateSelectInfo.selectionKeys);
        } else {
            setDefaultSelections();
        }
    }

    /**
     * Only the two lists are reset, to just the "不限" entry or to empty; textMap keeps its previous
     * contents.
     */
    public void setDefaultSelections() {
        if (thunder != null) {//thunder:setDefaultSelections,()V,2218
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2218)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2218);
                return;
            }
        }
        selectionTexts = new ArrayList<>();
        selectionKeys = new ArrayList<>();
        if (showNotLimit()) {
            selectionKeys.add(0, KEY_NOT_LIMIT);
            selectionTexts.add(0, "不限");
        }
    }

    /**
     * Unlike loadSelections, this returns the cached list itself rather than a copy, and it needs
     * selectInfoMap to have been built by loadSelections first.
     */
    public List<String> getSelectTexts(String relateKey) {
        if (thunder != null) {//thunder:getSelectTexts,(Ljava/lang/String;)Ljava/util/List,2219
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{relateKey}, argTypes, this, thunder, false, 2219)) {
                return (List) ThunderUtil.drop(new Object[]{relateKey}, argTypes, this, thunder, false, 2219);
            }
        }
        RelateSelectInfo relateSelectInfo = selectInfoMap.get(relateKey);
        // An unknown related key gets a new list that holds only "不限", or nothing when
        // showNotLimit() is false.
        if (relateSelectInfo == null) {
            List<String> list = new ArrayList<>();
            if (showNotLimit()) {
                list.add("不限");
            }
            return list;
        }
        return relateSelectInfo.selectionTexts;
    }

    private String getRelateValue() {
        if (thunder != null) {//thunder:getRelateValue,()Ljava/lang/String;,2220
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2220)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2220);
            }
        }
        // Empty when there is no related condition; otherwise the related condition's parseValue
        // result is the lookup key into selectInfoMap.
        String relateValue = "";
        if (mCondition.getRelateCondition() != null) {
            relateValue = mCondition.getRelateCondition().parseValue();
        }
        return relateValue;
    }

    @Override
    public void onRelateChange(Condition relate) {
        if (thunder != null) {//thunder:onRelateChange,(Lcom/netease/cbg/models/Condition;)V,2221
            Class[] argTypes = new Class[]{Condition.class};
            if (ThunderUtil.canDrop(new Object[]{relate}, argTypes, this, thunder, false, 2221)) {
                ThunderUtil.dropVoid(new Object[]{relate}, argTypes, this, thunder, false, 2221);
                return;
            }
        }
        super.onRelateChange(relate);
        // Clears the value so that no option chosen under the old related value stays selected.
        mCondition.setValue("");
    }
}
