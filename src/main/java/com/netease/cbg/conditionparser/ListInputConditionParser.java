/*
 * Handles a search condition made of several labelled text inputs, whose values are kept in the
 * condition's extra-values JSON object. The constructor reads an optional suffix. It then parses
 * the selections string, a JSON array of [key, label] pairs, into parallel keys and values lists
 * plus a key-to-label map. onClick opens ListInputConditionActivity with the condition, and
 * onActivityResult copies the edited condition back, while onTextChange and getValue address
 * inputs by their position in the keys list. getShowText, setQueryParam and checkValid work only
 * on keys whose stored value is non-empty, as found by filterNoEmptyKeys.
 */
package com.netease.cbg.conditionparser;

import android.content.Intent;
import android.text.TextUtils;

import com.netease.cbg.CbgApp;
import com.netease.cbg.activities.ListInputConditionActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbgbase.util.StringUtil;
import com.netease.cbgbase.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListInputConditionParser extends BaseInputConditionParser {
    /**
     * Static hook shared by all instances: when it is set and ThunderUtil.canDrop accepts a call,
     * each method hands that call to ThunderUtil and skips its own body.
     */
    public static Thunder thunder;
    /**
     * Labels in selection order, at the same indices as keys.
     */
    private List<String> values = new ArrayList<>();
    private List<String> keys = new ArrayList<>();
    /**
     * Key to label; with a duplicate key the map keeps the last label while both lists keep both
     * entries.
     */
    private Map<String, String> keysMap = new HashMap<>();
    /**
     * Null when the condition has no extra configs, and empty when the configs have no "suffix"
     * entry.
     */
    private String suffix;

    public ListInputConditionParser(Condition condition) {
        super(condition);
        if (condition.getExtraConfigs() != null) {
            suffix = condition.getExtraConfigs().optString("suffix", "");
        }
        loadConfig();
    }

    private void loadConfig() {
        if (thunder != null) {//thunder:loadConfig,()V,2201
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2201)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2201);
                return;
            }
        }
        try {
            // Expects selections such as [["k1","Label 1"],["k2","Label 2"]], giving keys [k1, k2]
            // and values [Label 1, Label 2].
            String selecrtions = mCondition.getSelections();
            JSONArray array = new JSONArray(selecrtions);
            for (int i = 0; i < array.length(); i++) {
                JSONArray kv = array.getJSONArray(i);
                String key = kv.getString(0);
                String value = kv.getString(1);
                values.add(value);
                keys.add(key);
                keysMap.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reloadCondition() {
        if (thunder != null) {//thunder:reloadCondition,()V,2202
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2202)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2202);
                return;
            }
        }
        super.reloadCondition();
    }

    @Override
    public void onClick(IConditionActivity activity) {
        if (thunder != null) {//thunder:onClick,(Lcom/netease/cbg/conditionparser/IConditionActivity;)V,2203
            Class[] argTypes = new Class[]{IConditionActivity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, argTypes, this, thunder, false, 2203)) {
                ThunderUtil.dropVoid(new Object[]{activity}, argTypes, this, thunder, false, 2203);
                return;
            }
        }
        // The whole condition goes to the input screen, and the edited copy comes back through
        // onActivityResult.
        Intent intent = new Intent(activity.getActivity(), ListInputConditionActivity.class);
        intent.putExtra("EXTRA_CONDITION", mCondition);
        activity.startActivityForResult(mCondition, intent);
    }

    @Override
    public String getShowText() {
        if (thunder != null) {//thunder:getShowText,()Ljava/lang/String;,2204
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2204)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2204);
            }
        }
        List<String> notEmptyKeys = filterNoEmptyKeys();
        // When no input is filled, the text is "不限".
        if (notEmptyKeys == null || notEmptyKeys.size() == 0) {
            return "不限";
        }
        List<String> list = new ArrayList<>();
        // Each entry is label, then suffix, then value: label "A", suffix "=" and value "5" give
        // "A=5", and entries are joined with commas, as in "A=5,B=7".
        for (String notEmptykey : notEmptyKeys) {
            // suffix stays null when the condition has no extra configs, so it is treated as empty
            // here.
            list.add(keysMap.get(notEmptykey) + (getSuffix() == null ? "" : getSuffix()) + mCondition.getExtraValues().optString(notEmptykey));
        }
        return StringUtil.join(list, ",");
    }

    @Override
    public void setQueryParam(Map<String, String> query) {
        if (thunder != null) {//thunder:setQueryParam,(Ljava/util/Map;)V,2205
            Class[] argTypes = new Class[]{Map.class};
            if (ThunderUtil.canDrop(new Object[]{query}, argTypes, this, thunder, false, 2205)) {
                ThunderUtil.dropVoid(new Object[]{query}, argTypes, this, thunder, false, 2205);
                return;
            }
        }
        // Blank inputs are never put, so the query gets one entry per filled input and nothing
        // when all are empty.
        List<String> notEmptyKeys = filterNoEmptyKeys();
        if (notEmptyKeys == null || notEmptyKeys.size() == 0) {
            return;
        }
        for (String notEmptykey : notEmptyKeys) {
            query.put(notEmptykey, mCondition.getExtraValues().optString(notEmptykey, ""));
        }
    }

    /**
     * Returns, in selection order, the keys whose extra value is a non-empty string; optString
     * yields "" for a missing key, so unset inputs are dropped, and the body builds a new list
     * rather than returning null.
     */
    public List<String> filterNoEmptyKeys() {
        if (thunder != null) {//thunder:filterNoEmptyKeys,()Ljava/util/List,2206
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2206)) {
                return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2206);
            }
        }
        List<String> filterList = new ArrayList<>();
        for (String key : keys) {
            if (!TextUtils.isEmpty(mCondition.getExtraValues().optString(key))) {
                filterList.add(key);
            }
        }
        return filterList;
    }

    @Override
    public void onActivityResult(Intent data) {
        if (thunder != null) {//thunder:onActivityResult,(Landroid/content/Intent;)V,2207
            Class[] argTypes = new Class[]{Intent.class};
            if (ThunderUtil.canDrop(new Object[]{data}, argTypes, this, thunder, false, 2207)) {
                ThunderUtil.dropVoid(new Object[]{data}, argTypes, this, thunder, false, 2207);
                return;
            }
        }
        // The base handling runs first, then this condition takes the value of the condition
        // returned under EXTRA_CONDITION.
        super.onActivityResult(data);
        Condition condition = (Condition) data.getParcelableExtra("EXTRA_CONDITION");
        mCondition.setValue(condition);
    }

    /**
     * position indexes keys, so a position outside the list throws IndexOutOfBoundsException; a
     * JSONException from put is only printed.
     */
    public void onTextChange(int position, String value) {
        if (thunder != null) {//thunder:onTextChange,(ILjava/lang/String;)V,2208
            Class[] argTypes = new Class[]{int.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position), value}, argTypes, this, thunder, false, 2208)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(position), value}, argTypes, this, thunder, false, 2208);
                return;
            }
        }
        try {
            mCondition.getExtraValues().put(keys.get(position), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the internal labels list itself, which shares indices with the positions used by
     * onTextChange and getValue.
     */
    public List<String> getValues() {
        return values;
    }

    @Override
    public boolean checkValid() {
        if (thunder != null) {//thunder:checkValid,()Z,2209
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2209)) {
                return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2209);
            }
        }
        // Uses the short message that names the whole condition rather than the failing input.
        return checkValid(false);
    }

    /**
     * Runs checkInputValid on each filled input in key order and stops at the first failure with a
     * toast naming the input's label when showDetail is true, or the condition otherwise; empty
     * inputs are skipped, so all-empty input passes.
     */
    public boolean checkValid(boolean showDetail) {
        if (thunder != null) {//thunder:checkValid,(Z)Z,2210
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(showDetail)}, argTypes, this, thunder, false, 2210)) {
                return (Boolean) ThunderUtil.drop(new Object[]{new Boolean(showDetail)}, argTypes, this, thunder, false, 2210);
            }
        }
        List<String> notEmptyKeys = filterNoEmptyKeys();
        for (String key : notEmptyKeys) {
            String value = mCondition.getExtraValues().optString(key);
            if (!checkInputValid(value)) {
                if (showDetail) {
                    ToastUtil.show(CbgApp.getContext(), keysMap.get(key) + "格式错误");
                } else {
                    ToastUtil.show(CbgApp.getContext(), mCondition.name + "格式错误，请重新编辑");
                }
                return false;
            }
        }
        return true;
    }

    public String getValue(int position) {
        if (thunder != null) {//thunder:getValue,(I)Ljava/lang/String;,2211
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position)}, argTypes, this, thunder, false, 2211)) {
                return (String) ThunderUtil.drop(new Object[]{new Integer(position)}, argTypes, this, thunder, false, 2211);
            }
        }
        // Returns "" for an input that has not been set; the position follows the same rule as in
        // onTextChange.
        return mCondition.getExtraValues().optString(keys.get(position), "");
    }

    public String getSuffix() {
        return suffix;
    }

    @Override
    public void reset() {
        if (thunder != null) {//thunder:reset,()V,2212
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2212)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2212);
                return;
            }
        }
        // Clears every input by swapping in an empty object; keys, labels and suffix stay loaded.
        mCondition.setExtraValues(new JSONObject());
    }

}
