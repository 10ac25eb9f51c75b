/*
 * Filter condition that toggles between two configured options. It shows the config label and the
 * current option, and a tap on the option switches between the first two options. getArgs always
 * returns the config key mapped to the current value. The current and default selection start as
 * the literals below; when the view is built, the first configured option replaces both, so
 * resetArgs later returns to that option. setArgs selects the option whose value matches the
 * incoming one.
 */
package com.netease.xyqcbg.filtercondition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.xyqcbg.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EitherOrCondition extends BaseConfigCondition<EitherOrCondition.Config> {
    public static Thunder thunder;

    private TextView mTvLabel;
    private TextView mTvOption;
    /**
     * Not final: onCreateView overwrites both with the first configured option, and resetArgs then
     * restores that option.
     */
    private String DEFAULT_LABEL = "全都满足";
    private String DEFAULT_VALUE = "and";
    /**
     * The current choice: mValue is written into the args and mLabel is returned as the value
     * description.
     */
    private String mLabel = DEFAULT_LABEL;
    private String mValue = DEFAULT_VALUE;

    public EitherOrCondition(Context context, JSONObject data) {
        super(context, data);
    }

    @Override
    protected EitherOrCondition.Config createConfig(String jsonString) {
        // When the static thunder hook is set and ThunderUtil.canDrop accepts the call,
        // ThunderUtil.drop supplies the result and the body is skipped. Most methods below start
        // with the same guard.
        if (thunder != null) {
            Class[] cs = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{jsonString}, cs, this, thunder, false, 2750)) {
                return (EitherOrCondition.Config) ThunderUtil.drop(new Object[]{jsonString}, cs,
                    this, thunder, false, 2750);
            }
        }
        return JsonUtil.parse(jsonString,
                EitherOrCondition.Config.class);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        if (thunder != null) {
            Class[] cs = new Class[]{ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, cs, this, thunder, false, 2751)) {
                return (View) ThunderUtil.drop(new Object[]{parent}, cs, this, thunder, false,
                    2751);
            }
        }

        // Inflated without a parent, so the root's XML layout parameters are not applied.
        View v = LayoutInflater.from(mContext).inflate(R.layout.condition_either_or, null);
        mTvLabel = (TextView) v.findViewById(R.id.tv_label);
        mTvOption = (TextView) v.findViewById(R.id.tv_option);

        // A colon follows the label; an empty label keeps the layout's own text.
        if (!TextUtils.isEmpty(mConfig.label)) {
            mTvLabel.setText(mConfig.label + ":");
        }
        // With no options, the view shows the layout's text while mValue and mLabel keep their
        // literal defaults.
        if (mConfig.options != null && mConfig.options.size() > 0) {
            Option option = mConfig.options.get(0);
            mTvOption.setText(option.label);
            mLabel = option.label;
            mValue = option.value;
            DEFAULT_LABEL = option.label;
            DEFAULT_VALUE = option.value;
        }
        mTvOption.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] cs = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 2749)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 2749);
                        return;
                    }
                }
                switchOption();
            }
        });

        return v;
    }

    private void switchOption() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2752)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2752);
                return;
            }
        }

        // With fewer than two options a tap does nothing and sends no notification. Only the first
        // two options take part: the second is chosen unless it is already current. With options
        // "and" then "or", taps go and → or → and, and a third option set by setArgs also switches
        // to the second.
        if (mConfig.options != null && mConfig.options.size() > 1) {
            Option firstOption = mConfig.options.get(0);
            Option secondOption = mConfig.options.get(1);
            if (mValue.equals(secondOption.value)) {
                mTvOption.setText(firstOption.label);
                mValue = firstOption.value;
                mLabel = firstOption.label;
            } else {
                mTvOption.setText(secondOption.label);
                mValue = secondOption.value;
                mLabel = secondOption.label;
            }
            notifyValueChanged();
        }
    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2753)) {
                return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder,
                    false, 2753);
            }
        }

        // Never returns null; even at the default the key is written, for example the key mapped
        // to "and". If put throws, the exception is printed and the object is returned without
        // that entry.
        JSONObject args = new JSONObject();
        try {
            args.put(mConfig.key, mValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return args;
    }

    @Override
    public List<String> getArgKeys() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2754)) {
                return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false,
                    2754);
            }
        }

        // The single key this condition writes.
        List<String> temp = new ArrayList<>();
        temp.add(mConfig.key);
        return temp;
    }

    @Override
    public void resetArgs() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2755)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2755);
                return;
            }
        }
        mLabel = DEFAULT_LABEL;
        mValue = DEFAULT_VALUE;
        // The values are reset first. The text changes only once the view exists, and listeners
        // are told in every case.
        if (checkViewCreated()) {
            mTvOption.setText(DEFAULT_LABEL);
        }
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject args) {
        if (thunder != null) {
            Class[] cs = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{args}, cs, this, thunder, false, 2756)) {
                ThunderUtil.dropVoid(new Object[]{args}, cs, this, thunder, false, 2756);
                return;
            }
        }
        // A null args changes nothing and sends no notification. If the key's value matches no
        // option, the current choice stays; if several options share the value, the last match
        // wins. Listeners are notified whenever args is non-null, even if the key is absent.
        if (args != null) {
            if (args.has(mConfig.key)) {
                String tempStr = args.optString(mConfig.key);
                if (mConfig.options != null) {
                    for (Option option : mConfig.options) {
                        if (tempStr.equals(option.value)) {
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
    }

    @Override
    public String getValueDesc() {
        return mLabel;
    }

    /**
     * key names the args entry. options are kept in order: the first becomes the default once the
     * view is built, and the first two form the toggle pair.
     */
    protected static class Config extends BaseConfig {

        public static Thunder thunder;
        private String key;
        private List<Option> options;

    }

    /**
     * label is shown to the user and stored as mLabel; value is what getArgs sends.
     */
    protected static class Option {

        public static Thunder thunder;
        private String label;
        private String value;

    }
}
