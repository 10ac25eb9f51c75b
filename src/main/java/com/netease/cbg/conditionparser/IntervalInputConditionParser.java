/*
 * An abstract parser for a condition entered as a low/high pair of numbers. Both ends are kept as
 * strings in the condition's extra values under the keys from getIntervalLowKey and
 * getIntervalHighKey. The two text watchers write those keys as the user types, and loadInterval
 * reads them back. checkValid and setQueryParam parse the stored strings, substituting the
 * configured or default bound for a blank or unparseable end. They then pass the pair to the
 * subclass's checkInterval or to the three-argument setQueryParam. Every method first offers its
 * call to the static thunder hook.
 */
package com.netease.cbg.conditionparser;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbg.viewholder.IntervalInputConditionViewHolder;
import com.netease.cbgbase.common.SimpleTextWatcher;
import com.netease.xyqcbg.R;

import java.util.Map;

import org.json.JSONObject;

public abstract class IntervalInputConditionParser extends ConditionParser {
    public static Thunder thunder;// 输入型条件视图
    protected static final int DEFAULT_MIN_VALUE = 0;
    protected static final int DEFAULT_MAX_VALUE = 9999999;
    /**
     * These are static, so they are shared by every instance and subclass; getIntervalMin and
     * getIntervalMax overwrite them whenever a config supplies a bound, so they hold the last
     * bound read by any instance.
     */
    protected static int mMinDefaultValue = DEFAULT_MIN_VALUE;
    protected static int mMaxDefaultValue = DEFAULT_MAX_VALUE;
    protected String mKeyWord;
    private String intervalLowKey;
    private String intervalHighKey;
    protected boolean useDefault;

    public IntervalInputConditionParser(Condition data) {
        super(data);
        mKeyWord = data.getKeyword();
        // A missing use_default reads as false.
        useDefault = data.getExtraConfigs().optBoolean("use_default");

        // The keys are computed once here through overridable getters; a subclass override runs
        // before the subclass's own fields are set, so it can rely only on mKeyWord and
        // mCondition, and mKeyWord must be assigned first.
        intervalLowKey = getIntervalLowKey();
        intervalHighKey = getIntervalHighKey();
    }

    @Override
    public ConditionViewType getViewType() {
        return ConditionViewType.INTERVAL_INPUT;
    }

    @Override
    public View getConditionView(Context context, View convertView, ViewGroup parent) {

        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{context, convertView, parent}, argTypes, this, thunder, false, 2184)) {
                return (View) ThunderUtil.drop(new Object[]{context, convertView, parent}, argTypes, this, thunder, false, 2184);
            }
        }
        IntervalInputConditionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_condition_interval_input, parent, false);
            holder = new IntervalInputConditionViewHolder(convertView);
            convertView.setTag(R.layout.list_item_condition_interval_input, holder);
        } else {
            holder = (IntervalInputConditionViewHolder) convertView.getTag(R.layout.list_item_condition_interval_input);
            // Both watchers left by the previous binding are detached so they stop writing into
            // another parser's condition.
            holder.lowEditText.removeTextChangedListener((TextWatcher) holder.lowEditText.getTag());
            holder.highEditText.removeTextChangedListener((TextWatcher) holder.highEditText.getTag());
        }


        // The watchers are attached before the texts are set, so setText writes the loaded values
        // back through setLow and setHigh unchanged.
        holder.lowEditText.addTextChangedListener(priceLowWatch);
        holder.lowEditText.setTag(priceLowWatch);
        holder.highEditText.addTextChangedListener(priceHighWatch);
        holder.highEditText.setTag(priceHighWatch);

        holder.nameView.setText(mCondition.name);

        String[] valLowAndHi = loadInterval();

        holder.lowEditText.setText(valLowAndHi[0]);
        holder.highEditText.setText(valLowAndHi[1]);

        // conditionHolder is assigned only after the texts are set, so the explicit refreshHint
        // call below is what sets this row's hints on bind.
        priceLowWatch.conditionHolder = holder;
        priceHighWatch.conditionHolder = holder;
        refreshHint(holder.lowEditText, holder.highEditText);
        holder.highEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static Thunder thunder;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class, boolean.class};
                    if (ThunderUtil.canDrop(new Object[]{v, hasFocus}, argTypes, this, thunder, false, 2179)) {
                        ThunderUtil.dropVoid(new Object[]{v, hasFocus}, argTypes, this, thunder, false, 2179);
                        return;
                    }
                }
                v.dispatchWindowFocusChanged(hasFocus);
            }
        });
        holder.lowEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static Thunder thunder;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class, boolean.class};
                    if (ThunderUtil.canDrop(new Object[]{v, hasFocus}, argTypes, this, thunder, false, 2180)) {
                        ThunderUtil.dropVoid(new Object[]{v, hasFocus}, argTypes, this, thunder, false, 2180);
                        return;
                    }
                }
                v.dispatchWindowFocusChanged(hasFocus);
            }
        });
        return convertView;
    }

    private void refreshHint(EditText lowEditText, EditText highEditText) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{EditText.class, EditText.class};
            if (ThunderUtil.canDrop(new Object[]{lowEditText, highEditText}, argTypes, this, thunder, false, 2185)) {
                ThunderUtil.dropVoid(new Object[]{lowEditText, highEditText}, argTypes, this, thunder, false, 2185);
                return;
            }
        }
        // The hints show the bounds used for a blank end, e.g. a configured keyword_min of 10
        // gives "10", otherwise "0" and "9999999".
        lowEditText.setHint("" + getIntervalMin());
        highEditText.setHint("" + getIntervalMax());
    }

    private _MyTextWatcher priceLowWatch = new _MyTextWatcher() {
        public static Thunder thunder;

        @Override
        public void afterTextChanged(Editable editable) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Editable.class};
                if (ThunderUtil.canDrop(new Object[]{editable}, argTypes, this, thunder, false, 2181)) {
                    ThunderUtil.dropVoid(new Object[]{editable}, argTypes, this, thunder, false, 2181);
                    return;
                }
            }
            // The base call refreshes the hints before the new low text is stored.
            super.afterTextChanged(editable);
            setLow(editable.toString());
        }
    };

    private _MyTextWatcher priceHighWatch = new _MyTextWatcher() {
        public static Thunder thunder;

        @Override
        public void afterTextChanged(Editable editable) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Editable.class};
                if (ThunderUtil.canDrop(new Object[]{editable}, argTypes, this, thunder, false, 2182)) {
                    ThunderUtil.dropVoid(new Object[]{editable}, argTypes, this, thunder, false, 2182);
                    return;
                }
            }
            // The base call refreshes the hints before the new high text is stored.
            super.afterTextChanged(editable);
            setHigh(editable.toString());
        }
    };

    /**
     * Base for both watchers: each keystroke re-runs refreshHint on the row held in
     * conditionHolder, which stays null until getConditionView assigns it.
     */
    private abstract class _MyTextWatcher extends SimpleTextWatcher {
        public static Thunder thunder;
        public IntervalInputConditionViewHolder conditionHolder;

        public _MyTextWatcher() {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Editable.class};
                if (ThunderUtil.canDrop(new Object[]{editable}, argTypes, this, thunder, false, 2183)) {
                    ThunderUtil.dropVoid(new Object[]{editable}, argTypes, this, thunder, false, 2183);
                    return;
                }
            }
            if (conditionHolder != null)
                refreshHint(conditionHolder.lowEditText, conditionHolder.highEditText);
        }
    }

    private String[] loadInterval() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2186)) {
            return (String[]) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2186);
        }
        // A missing key reads as "", so a cleared end comes back as an empty string rather than
        // null.
        return new String[]{mCondition.getExtraValues().optString(intervalLowKey, ""), mCondition.getExtraValues().optString(intervalHighKey, "")};
    }

    @Override
    public void reset() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2187)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2187);
            return;
        }
        // Clearing both ends removes both keys from the extra values.
        super.reset();
        set("", "");
    }

    public void setLow(String valueStr) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{valueStr}, argTypes, this, thunder, false, 2188)) {
                ThunderUtil.dropVoid(new Object[]{valueStr}, argTypes, this, thunder, false, 2188);
                return;
            }
        }
        // Empty text removes the key instead of storing "", so loadInterval returns "" and the end
        // counts as blank. The text is stored as typed and is parsed only later.
        if (TextUtils.isEmpty(valueStr)) {
            mCondition.getExtraValues().remove(intervalLowKey);
        } else {
            try {
                mCondition.getExtraValues().put(intervalLowKey, "" + valueStr);
            } catch (Exception e) {
                // The checked exception from JSONObject.put is caught and logged, leaving the
                // previous value in place.
                e.printStackTrace();
            }
        }
    }

    public void setHigh(String valueStr) {

        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{valueStr}, argTypes, this, thunder, false, 2189)) {
                ThunderUtil.dropVoid(new Object[]{valueStr}, argTypes, this, thunder, false, 2189);
                return;
            }
        }
        if (TextUtils.isEmpty(valueStr)) {
            mCondition.getExtraValues().remove(intervalHighKey);
        } else {
            try {
                mCondition.getExtraValues().put(intervalHighKey, "" + valueStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void set(String low, String high) {

        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{low, high}, argTypes, this, thunder, false, 2190)) {
                ThunderUtil.dropVoid(new Object[]{low, high}, argTypes, this, thunder, false, 2190);
                return;
            }
        }
        setLow(low);
        setHigh(high);
    }

    @Override
    public boolean checkValid() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2191)) {
            return (boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2191);
        }
        String[] valLowAndHi = loadInterval();
        // Both ends blank is valid without consulting checkInterval; one blank end takes the
        // bound, e.g. low "" and high "50" with no config give checkInterval(0, 50).
        if (TextUtils.isEmpty(valLowAndHi[1]) && TextUtils.isEmpty(valLowAndHi[0]))
            return true;
        return checkInterval(parseInt(valLowAndHi[0], getIntervalMin()), parseInt(valLowAndHi[1], getIntervalMax()));
    }

    protected abstract boolean checkInterval(int low, int high);

    @Override
    public void setQueryParam(Map<String, String> params) {

        if (thunder != null) {
            Class[] argTypes = new Class[]{Map.class};
            if (ThunderUtil.canDrop(new Object[]{params}, argTypes, this, thunder, false, 2192)) {
                ThunderUtil.dropVoid(new Object[]{params}, argTypes, this, thunder, false, 2192);
                return;
            }
        }
        String[] valLowAndHi = loadInterval();
        // With isUseDefaultWhenEmpty set, two blank ends still send both bounds, e.g. 0 and
        // 9999999 with no config.
        if (!mCondition.isUseDefaultWhenEmpty() && TextUtils.isEmpty(valLowAndHi[1]) && TextUtils.isEmpty(valLowAndHi[0])) {
            return;
        }
        int min = parseInt(valLowAndHi[0], getIntervalMin());
        int max = parseInt(valLowAndHi[1], getIntervalMax());

        // A negative end such as "-5" drops the whole condition from the query.
        if (min < 0 || max < 0)
            return;
        // This overload receives the parsed ints; subclasses can override it to send them
        // differently.
        setQueryParam(params, min, max);
    }

    private int parseInt(String valueStr, int defaultVal) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{valueStr, defaultVal}, argTypes, this, thunder, false, 2193)) {
                return (int) ThunderUtil.drop(new Object[]{valueStr, defaultVal}, argTypes, this, thunder, false, 2193);
            }
        }
        if (TextUtils.isEmpty(valueStr))
            return defaultVal;
        try {
            // Text like "1.5", "abc" or a number beyond int range throws here and falls back to
            // the default.
            return Integer.valueOf(valueStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    protected void setQueryParam(Map<String, String> params, int min, int max) {

        if (thunder != null) {
            Class[] argTypes = new Class[]{Map.class, int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{params, min, max}, argTypes, this, thunder, false, 2194)) {
                ThunderUtil.dropVoid(new Object[]{params, min, max}, argTypes, this, thunder, false, 2194);
                return;
            }
        }
        // The query uses the same key names as the extra values.
        params.put(intervalLowKey, "" + min);
        params.put(intervalHighKey, "" + max);
    }

    protected String getIntervalLowKey() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2195)) {
            return (String) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2195);
        }
        // E.g. keyword "level" gives "level_min".
        return mKeyWord + "_min";
    }

    protected String getIntervalHighKey() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2196)) {
            return (String) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2196);
        }
        return mKeyWord + "_max";
    }

    protected int getIntervalMin() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2197)) {
            return (int) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2197);
        }
        JSONObject obj = mCondition.getExtraConfigs();
        // The config is looked up under the same key name as the value; a present but non-numeric
        // entry makes optInt return 0.
        if (obj != null && obj.has(getIntervalLowKey())) {
            mMinDefaultValue = obj.optInt(getIntervalLowKey());
            return mMinDefaultValue;
        }
        return DEFAULT_MIN_VALUE;
    }

    protected int getIntervalMax() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2198)) {
            return (int) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2198);
        }
        JSONObject obj = mCondition.getExtraConfigs();
        if (obj != null && obj.has(getIntervalHighKey())) {
            // Besides returning the bound, this overwrites the shared static mMaxDefaultValue.
            mMaxDefaultValue = obj.optInt(getIntervalHighKey());
            return mMaxDefaultValue;
        }
        return DEFAULT_MAX_VALUE;
    }
}
