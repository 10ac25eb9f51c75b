/*
 * A composite filter condition that groups one option condition, built from the "option" object,
 * with a list of value conditions built from the "values" array, and shows them as one labelled
 * block. The constructor builds every child through ConditionFactory and attaches one shared
 * listener that reports any child change as this condition's own change. View creation, view type,
 * reset, setArgs and arg keys go to all children, and fold-state changes go to the value
 * conditions only. getArgs merges child arguments and joins string values that share a key with
 * commas. It returns empty args when no value condition reports a description. getValueDesc
 * renders the option description, a colon, and the comma-separated value descriptions.
 */
package com.netease.xyqcbg.filtercondition;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.xyqcbg.common.EquipNavigator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionSelectCondition extends BaseConfigCondition {
    // Hot-patch hook; when set it may replace method bodies.
    public static Thunder thunder;

    /**
     * Filled by hand in the constructor rather than by JSON parsing; createConfig hands this
     * instance back.
     */
    public static class Config extends BaseConfig {
        public JSONObject optionObj;
        public List<JSONObject> valueObjs;
    }

    /**
     * Built from the "option" object; its args and description lead the merged output.
     */
    private BaseCondition mEitherOrCondition;
    /**
     * Value conditions in "values" order; factory results that are null are skipped, so the list
     * holds only non-null entries.
     */
    private List<BaseCondition> mValueConditionList = new ArrayList<>();
    private Config mOptionSelectConfig;

    /**
     * Shared by every child so that a change in any of them becomes notifyValueChanged on this
     * condition.
     */
    private OnValueChangedListener mOnValueChangedListener = new OnValueChangedListener() {
        public static Thunder thunder;

        @Override
        public void onValueChanged() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2848)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2848);
            } else {
                notifyValueChanged();
            }
        }
    };

    private LinearLayout mViewContainer;

    public OptionSelectCondition(Context context, JSONObject configJson) {
        super(context, configJson);
        mOptionSelectConfig = new Config();
        // optString yields an empty label when "label" is missing.
        mOptionSelectConfig.label = configJson.optString("label");
        mOptionSelectConfig.optionObj = configJson.optJSONObject("option");
        List<JSONObject> valueObjs = new ArrayList<>();
        JSONArray valueArray = configJson.optJSONArray("values");
        for (int i = 0; i < valueArray.length(); ++i) {
            valueObjs.add(valueArray.optJSONObject(i));
        }
        mOptionSelectConfig.valueObjs = valueObjs;
        try {
            // If the factory throws a JSONException, it is logged, the remaining children are not
            // built, and the list keeps those created so far.
            mEitherOrCondition = ConditionFactory.createInnerCondition(mContext, mOptionSelectConfig.optionObj);
            mEitherOrCondition.setOnValueChangedListener(mOnValueChangedListener);
            for (JSONObject conditionConfig : mOptionSelectConfig.valueObjs) {
                BaseCondition condition = ConditionFactory.createInnerCondition(mContext, conditionConfig);
                if (condition != null) {
                    mValueConditionList.add(condition);
                    condition.setOnValueChangedListener(mOnValueChangedListener);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected BaseConfig createConfig(String configJson) {
        return mOptionSelectConfig;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        if (thunder != null) {
            Class[] cs = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, cs, this, thunder, false, 2849)) {
                return (View) ThunderUtil.drop(new Object[]{parent}, cs, this, thunder, false, 2849);
            }
        }
        mViewContainer = new LinearLayout(mContext);
        mViewContainer.setOrientation(LinearLayout.VERTICAL);

        // Without an option condition the block stays empty and no value views are added either.
        if (mEitherOrCondition == null) {
            return mViewContainer;
        }
        // Each child builds its view against the same parent; the wrapped views stack vertically,
        // option first, then values in config order.
        mEitherOrCondition.dispatchCreateView(parent);
        mViewContainer.addView(EquipNavigator.wrapView(mEitherOrCondition.getView()));

        for (BaseCondition condition : mValueConditionList) {
            condition.dispatchCreateView(parent);
            mViewContainer.addView(EquipNavigator.wrapView(condition.getView()));
        }
        return mViewContainer;
    }

    @Override
    public void setViewType(int viewType) {
        if (thunder != null) {
            Class[] cs = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(viewType)}, cs, this, thunder, false, 2850)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(viewType)}, cs, this, thunder, false, 2850);
                return;
            }
        }
        // The view type is applied to this condition and then copied to every child.
        super.setViewType(viewType);
        mEitherOrCondition.setViewType(viewType);
        for (BaseCondition condition : mValueConditionList) {
            condition.setViewType(viewType);
        }
    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2851)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2851);
        }
        JSONObject args = new JSONObject();
        List<String> valueDescList = getValueDescList();
        // Args stay empty unless some value condition reports descriptions, so the option
        // condition's arg is never sent alone.
        if (valueDescList == null || valueDescList.size() <= 0) return args;

        // The option args go in first; value args then go through mergeBundle so that shared keys
        // are joined. For example, value A {"k":"1"} and B {"k":"2"} give {"k":"1,2"}.
        JsonUtil.mergeJson(args, mEitherOrCondition.getArgs());
        for (BaseCondition condition : mValueConditionList) {
            JSONObject valueBundle = condition.getArgs();
            if (valueBundle != null) {
                mergeBundle(args, valueBundle);
            }
        }
        return args;
    }

    // Copies keys of target into src; string values of keys already in src are joined with a comma.
    private void mergeBundle(JSONObject src, JSONObject target) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{src, target}, cs, this, thunder, false, 2852)) {
                ThunderUtil.dropVoid(new Object[]{src, target}, cs, this, thunder, false, 2852);
                return;
            }
        }
        // Example: src {"a":"x"} and target {"a":"y","b":2} leave src as {"a":"x,y","b":2}; a
        // non-string target value for a key already in src is dropped, keeping src's value.
        Iterator<String> it = target.keys();
        while (it.hasNext()) {
            try {
                String key = it.next();
                if (src.has(key)) {
                    Object value = target.get(key);
                    if (value instanceof String) {
                        src.put(key, src.getString(key) + "," + value);
                    }
                } else {
                    src.put(key, target.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void resetArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2853)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2853);
        } else {
            mEitherOrCondition.resetArgs();
            for (BaseCondition condition : mValueConditionList) {
                condition.resetArgs();
            }
        }
    }

    @Override
    public List<String> getArgKeys() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2854)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2854);
        }
        List<String> keys = new ArrayList<>();
        // Keys are listed option first, then each value condition in order; children sharing a key
        // contribute it more than once.
        keys.addAll(mEitherOrCondition.getArgKeys());
        for (BaseCondition condition : mValueConditionList) {
            keys.addAll(condition.getArgKeys());
        }
        return keys;
    }

    @Override
    public void setArgs(JSONObject args) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{args}, cs, this, thunder, false, 2855)) {
                ThunderUtil.dropVoid(new Object[]{args}, cs, this, thunder, false, 2855);
                return;
            }
        }
        // The same args object goes to every child, and each one picks out only its own keys.
        mEitherOrCondition.setArgs(args);
        for (BaseCondition condition : mValueConditionList) {
            condition.setArgs(args);
        }
    }

    @Override
    public String getLabel() {
        return mOptionSelectConfig.label;
    }

    @Override
    public String getValueDesc() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2856)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2856);
        }
        // The value descriptions are gathered only to decide whether anything is selected; the
        // text itself is built from getValueDesc.
        List<String> valueDescList = new ArrayList<>();
        for (BaseCondition condition : mValueConditionList) {
            List<String> descs = condition.getValueDescList();
            if (descs != null) {
                valueDescList.addAll(descs);
            }
        }
        StringBuffer valueBuffer = new StringBuffer();
        if (valueDescList != null && valueDescList.size() > 0) {
            // Example: option description "D" and value descriptions "a", "" and "b" build
            // "D:a,b," and then the trailing comma is deleted. If every value description is
            // empty, the deletion removes the colon and leaves "D".
            valueBuffer.append(mEitherOrCondition.getValueDesc()).append(":");
            int size = mValueConditionList.size();
            for (int i = 0; i < size; ++i) {
                String desc = mValueConditionList.get(i).getValueDesc();
                if (!TextUtils.isEmpty(desc)) {
                    valueBuffer.append(desc).append(",");
                }
            }
            valueBuffer.deleteCharAt(valueBuffer.length() - 1);
        }
        // An empty string when no value condition has descriptions.
        return valueBuffer.toString();
    }

    @Override
    protected void onFoldStateChanged(String filterKey) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{filterKey}, cs, this, thunder, false, 2857)) {
                ThunderUtil.dropVoid(new Object[]{filterKey}, cs, this, thunder, false, 2857);
                return;
            }
        }
        // Only the value conditions receive the fold state; the option condition does not.
        for (BaseCondition condition : mValueConditionList) {
            if (condition != null) {
                condition.onFoldStateChanged(filterKey);
            }
        }
    }
}
