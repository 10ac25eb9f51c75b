/*
 * Combines one "option" child condition with a list of "values" child conditions, all built
 * through the shared factory from the JSON given to the constructor. Every child reports changes
 * to one shared listener, which re-notifies as this condition, so outside code sees a single
 * value. The view stacks the option above the value views in a vertical container. Args, keys,
 * resets and view type are fanned out to all children. Args and the description are gathered only
 * when a value condition has something selected.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.cbgbase.util.JsonUtil2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionSelectCondition extends BaseConfigCondition {
    /**
     * Built once and returned by createConfig for any label, so the label read in the constructor
     * is what getLabel reports.
     */
    private Config mOptionSelectConfig = new Config();
    private LinearLayout mViewContainer;
    /**
     * The "option" child; it is null when its creation threw during construction.
     */
    private BaseCondition mEitherOrCondition;
    private List<BaseCondition> mValueConditionList = new ArrayList<>();

    public OptionSelectCondition(ConditionFactory conditionFactory, Context context, JSONObject jData) {
        super(conditionFactory, context, jData);
        mOptionSelectConfig.label = jData.optString("label");
        mOptionSelectConfig.optionObj = jData.optJSONObject("option");
        List<JSONObject> jArray = new ArrayList<JSONObject>();

        JSONArray dataArray = jData.optJSONArray("values");

        for (int i = 0; i < dataArray.length(); i++) {
            jArray.add(dataArray.optJSONObject(i));
        }
        mOptionSelectConfig.valueObjs = jArray;

        try {
            // If creating the option throws, the catch below leaves mEitherOrCondition null and no
            // value condition made; the overrides check for null before using it, except those
            // that reach it only through a value condition. A later throw leaves the list partly filled.
            mEitherOrCondition = mConditionFactory.createCondition(mContext, mOptionSelectConfig.optionObj);
            // Instance field initializers run after super() and before the rest of this body, so
            // mOnValueChangedListener is already assigned here even though it is declared below.
            mEitherOrCondition.setOnValueChangedListener(mOnValueChangedListener);
            for (JSONObject item : mOptionSelectConfig.valueObjs) {
                BaseCondition subCondition = mConditionFactory.createCondition(mContext, item);
                // Value items for which the factory returns null are dropped, so the list can be
                // shorter than the "values" array.
                if (subCondition != null) {
                    mValueConditionList.add(subCondition);
                    subCondition.setOnValueChangedListener(mOnValueChangedListener);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the option and every value condition; any child change surfaces as a change of
     * this condition.
     */
    private OnValueChangedListener mOnValueChangedListener = new OnValueChangedListener() {
        @Override
        public void onValueChanged(BaseCondition condition) {
            notifyValueChanged();
        }
    };

    @Override
    protected BaseConfig createConfig(String label) {
        return mOptionSelectConfig;
    }

    @Override
    protected View onCreateView(ViewGroup productSpecificConditionLayout) {
        mViewContainer = new LinearLayout(mContext);
        mViewContainer.setOrientation(LinearLayout.VERTICAL);
        if (mEitherOrCondition == null) {
            return mViewContainer;
        }
        mEitherOrCondition.dispatchCreateView(productSpecificConditionLayout);
        mViewContainer.addView(Utils.removeFromParent(mEitherOrCondition.getView()));
        for (BaseCondition item : mValueConditionList) {
            item.dispatchCreateView(productSpecificConditionLayout);
            // Only value conditions receive the drawer helper, and only when one is already set;
            // the option child never gets it.
            if (getConditionDrawerHelper() != null) {
                item.setConditionDrawerHelper(getConditionDrawerHelper());
            }

            mViewContainer.addView(Utils.removeFromParent(item.getView()));
        }
        return mViewContainer;
    }

    @Override
    public void setConditionDrawerHelper(ConditionDrawerHelper conditionDrawerHelper) {
        super.setConditionDrawerHelper(conditionDrawerHelper);
        for (BaseCondition condition : mValueConditionList) {
            if (getConditionDrawerHelper() != null) {
                condition.setConditionDrawerHelper(getConditionDrawerHelper());
            }
        }
    }

    @Override
    public void setViewType(int type) {
        super.setViewType(type);
        if (mEitherOrCondition != null) {
            mEitherOrCondition.setViewType(type);
        }
        for (BaseCondition item : mValueConditionList) {
            item.setViewType(type);
        }
    }

    @Override
    public JSONObject getArgs() {
        // When the selection description list is empty the result is an empty object, even if the
        // children hold args.
        JSONObject map = new JSONObject();
        List<String> vDescList = getValueDescList();
        if (vDescList != null && vDescList.size() > 0) {
            // Option args are merged with JsonUtil2.merge; value args use mergeBundle, which joins
            // clashing string values instead of choosing one.
            JsonUtil2.merge(map, mEitherOrCondition.getArgs());
            for (BaseCondition item : mValueConditionList) {
                JSONObject temp = item.getArgs();
                if (temp != null) {
                    mergeBundle(map, temp);
                }
            }
        }

        return map;
    }

    /**
     * Copies keys that src lacks. For a key already in src, a String value is appended with a
     * comma, e.g. src {"k":"1"} and other {"k":"3"} give "1,3". A non-String clash leaves src
     * unchanged. A JSONException on one key is logged and the remaining keys are still merged.
     */
    private void mergeBundle(JSONObject src, JSONObject other) {
        Iterator keys = other.keys();
        while (keys.hasNext()) {
            try {
                String key = (String) keys.next();
                if (src.has(key)) {
                    Object object = other.get(key);
                    if (object instanceof String) {
                        String newValue = src.getString(key) + "," + object;
                        src.put(key, newValue);
                    }
                } else {
                    src.put(key, other.opt(key));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void resetArgs() {
        if (mEitherOrCondition != null) {
            mEitherOrCondition.resetArgs();
        }
        for (BaseCondition item : mValueConditionList) {
            item.resetArgs();
        }
    }

    @Override
    public List<String> getArgKeys() {
        // The option's keys come first, then the value conditions' keys; duplicates are kept.
        List<String> keys = new ArrayList<String>();
        if (mEitherOrCondition != null) {
            keys.addAll(mEitherOrCondition.getArgKeys());
        }
        for (BaseCondition item : mValueConditionList) {
            keys.addAll(item.getArgKeys());
        }
        return keys;
    }

    @Override
    public void setArgs(JSONObject args) {
        // The same args object is passed to every child.
        if (mEitherOrCondition != null) {
            mEitherOrCondition.setArgs(args);
        }
        for (BaseCondition item : mValueConditionList) {
            item.setArgs(args);
        }
    }

    @Override
    public String getLabel() {
        return mOptionSelectConfig.label;
    }

    @Override
    public String getValueDesc() {
        // Collects description lists from value conditions only, to decide whether anything is
        // selected at all.
        List<String> tempList = new ArrayList<String>();
        for (BaseCondition item : mValueConditionList) {
            List<String> list = item.getValueDescList();
            if (list != null) {
                tempList.addAll(list);
            }
        }
        StringBuffer sb = new StringBuffer();
        if (tempList.size() > 0) {
            // The format is "option:v1,v2", e.g. option "Attack" with values "A", "" and "B" gives
            // "Attack:A,B"; empty value descriptions are skipped.
            sb.append(mEitherOrCondition.getValueDesc()).append(":");
            int size = mValueConditionList.size();
            for (int i = 0; i < size; i++) {
                String value = mValueConditionList.get(i).getValueDesc();
                if (!TextUtils.isEmpty(value)) {
                    sb.append(value).append(",");
                }
            }
            // Removes the trailing comma; when every value description was empty, it removes the
            // colon instead, leaving just the option's description.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    protected void onFoldStateUpdate(String value) {
        // Fold state goes only to value conditions, not to the option child.
        for (BaseCondition item : mValueConditionList) {
            if (item != null) {
                item.onFoldStateUpdate(value);
            }
        }
    }

    /**
     * Holds the raw JSON for the option and for each value item, kept for the life of the
     * condition.
     */
    public static class Config extends BaseConfig {
        public JSONObject optionObj;
        public List<JSONObject> valueObjs;
    }
}
