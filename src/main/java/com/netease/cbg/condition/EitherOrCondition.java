/*
 * Shows a label and a tappable option text that switches between the first two configured options,
 * and reports the chosen option's value under the config key. State starts at "全都满足" with the
 * value "and"; once the view is created with options, the first option becomes both the current
 * choice and the default used by resetArgs.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbgbase.util.JsonUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EitherOrCondition extends BaseConfigCondition<EitherOrCondition.Config> {

    /**
     * These defaults are instance fields that onCreateView overwrites, so resetArgs goes back to
     * the first option only after the view exists.
     */
    private String DEFAULT_LABEL = "全都满足";
    private String DEFAULT_VALUE = "and";
    private String mLabel = DEFAULT_LABEL;
    private String mValue = DEFAULT_VALUE;

    private TextView mTvLabel;
    private TextView mTvOption;


    public EitherOrCondition(ConditionFactory factory, Context context, JSONObject dataBlock) {
        super(factory, context, dataBlock);
    }

    @Override
    protected Config createConfig(String dataBlock) {
        return JsonUtil2.fromJson2(dataBlock, Config.class);
    }

    @Override
    protected View onCreateView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.con_condition_either_or, null);
        mTvLabel = (TextView) view.findViewById(R.id.tv_label);
        mTvOption = (TextView) view.findViewById(R.id.tv_option);

        // A colon is added after the label; an empty label keeps the text from the layout.
        if (!TextUtils.isEmpty(mConfig.label)) {
            mTvLabel.setText(mConfig.label + ":");
        }

        if (mConfig.options != null && mConfig.options.size() > 0) {
            Option defaultOption = mConfig.options.get(0);
            mTvOption.setText(defaultOption.label);
            mLabel = defaultOption.label;
            mValue = defaultOption.value;
            DEFAULT_LABEL = defaultOption.label;
            DEFAULT_VALUE = defaultOption.value;
        }

        mTvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchOption();
            }
        });

        return view;
    }

    private void switchOption() {
        // At least two options are needed to switch; options past the second are never used.
        if (mConfig.options == null || mConfig.options.size() <= 1) {
            return;
        }
        Option optionA = mConfig.options.get(0);
        Option optionB = mConfig.options.get(1);

        // From option B the toggle goes to A; from A, or any other value, it goes to B.
        if (mValue.equals(optionB.value)) {
            mTvOption.setText(optionA.label);
            mValue = optionA.value;
            mLabel = optionA.label;
        } else {
            mTvOption.setText(optionB.label);
            mValue = optionB.value;
            mLabel = optionB.label;
        }
        notifyValueChanged();
    }

    @Override
    public JSONObject getArgs() {
        // Always returns an object holding the current value, even when it is still the default.
        JSONObject json = new JSONObject();
        try {
            json.put(mConfig.key, mValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public List<String> getArgKeys() {
        List<String> keys = new ArrayList<String>();
        keys.add(mConfig.key);
        return keys;
    }

    @Override
    public void resetArgs() {
        mLabel = DEFAULT_LABEL;
        mValue = DEFAULT_VALUE;
        // The view may not exist yet; the state is still reset and listeners are notified.
        if (checkViewCreated()) {
            mTvOption.setText(DEFAULT_LABEL);
        }
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject args) {
        if (args == null) {
            return;
        }
        if (args.has(mConfig.key)) {
            String key = args.optString(mConfig.key);
            if (mConfig.options != null) {
                // A value that matches no option leaves the current choice as it is, but listeners
                // are still notified.
                for (Option option : mConfig.options) {
                    if (key.equals(option.value)) {
                        if (checkViewCreated()) {
                            mTvOption.setText(option.label);
                        }
                        mValue = option.value;
                        mLabel = option.label;
                    }
                }
            }
        }
        notifyValueChanged();
    }

    @Override
    public String getValueDesc() {
        return mLabel;
    }


    protected static class Config extends BaseConfig {
        private String key;
        private List<Option> options;
    }

    protected static class Option {
        private String label;
        private String value;
    }
}
