/*
 * A filter condition that offers two radio options for how sub-conditions combine, and emits "or"
 * or "and" under the configured key. mIndex is the shared state: -1 means nothing chosen,
 * otherwise it indexes OPTIONS. The checked-change listener, setArgs and resetArgs write it, while
 * getArgs and getValueDescList read it. onCreateView builds the buttons from OPTIONS and applies
 * any index set before the view existed. After that, setArgs and resetArgs touch the buttons only
 * when checkViewCreated reports a view. A user check notifies the optional check listener at once
 * and the value-changed listener 10 ms later.
 */
package com.netease.xyqcbg.filtercondition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LogicRadioCondition extends BaseCondition {
    // Hot-patch hook; when set it may replace method bodies.
    public static Thunder thunder;

    // Each option: {display text, argument value}
    private static String[][] OPTIONS = new String[][]{{"满足一种", "or"}, {"满足全部", "and"}};

    /**
     * Created in onCreateView and null before it.
     */
    private RadioGroup mViewContainer;

    /**
     * Only the argument key is read from the condition JSON.
     */
    private static class Config {
        public static Thunder thunder;
        private String key;
    }

    private Config mConfig;

    public LogicRadioCondition(Context context, JSONObject configJson) {
        super(context, configJson);
        mConfig = JsonUtil.fromJson(configJson.toString(), Config.class);
    }

    @Override
    public String getLabel() {
        // Empty label, so this condition supplies no title text.
        return "";
    }

    /**
     * Selected option index, or -1 for none.
     */
    private int mIndex = -1;

    @Override
    public View onCreateView(ViewGroup parent) {
        if (thunder != null) {
            Class[] cs = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, cs, this, thunder, false, 2841)) {
                return (View) ThunderUtil.drop(new Object[]{parent}, cs, this, thunder, false, 2841);
            }
        }
        mViewContainer = new RadioGroup(mContext);
        mViewContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Buttons are added in OPTIONS order, so child index i is option i; getChildAt(mIndex) in
        // onCreateView and setArgs relies on this.
        for (int i = 0; i < OPTIONS.length; ++i) {
            String[] options = OPTIONS[i];
            RadioButton radioButton = new RadioButton(mContext);
            // The tag holds the option index that the listener reads back.
            radioButton.setTag(i);
            radioButton.setText(options[0]);
            radioButton.setOnCheckedChangeListener(mRadioCheckedChangeListener);
            mViewContainer.addView(radioButton);
        }

        // Restores a selection made by setArgs before the view existed; the listener is already
        // attached, so this check also fires it and its notifications.
        if (mIndex >= 0) {
            ((RadioButton) mViewContainer.getChildAt(mIndex)).setChecked(true);
        }
        return mViewContainer;
    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2842)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2842);
        }
        // Null when nothing is chosen, so no key for this condition is added.
        if (mIndex == -1) {
            return null;
        }
        JSONObject args = new JSONObject();
        try {
            // Example: mIndex 1 gives {key: "and"}.
            args.put(mConfig.key, OPTIONS[mIndex][1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return args;
    }

    @Override
    public List<String> getArgKeys() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2843)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2843);
        }
        List<String> argKeyList = new ArrayList<>();
        argKeyList.add(mConfig.key);
        return argKeyList;
    }

    @Override
    public void resetArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2844)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2844);
        } else {
            // mIndex is cleared first; clearCheck then unchecks the buttons, and the listener
            // ignores those unchecked events.
            mIndex = -1;
            if (checkViewCreated()) {
                mViewContainer.clearCheck();
            }
        }
    }

    @Override
    public void setArgs(JSONObject args) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{args}, cs, this, thunder, false, 2845)) {
                ThunderUtil.dropVoid(new Object[]{args}, cs, this, thunder, false, 2845);
                return;
            }
        }
        if (args == null) return;
        if (args.has(mConfig.key)) {
            // An unknown value gives -1, and the buttons are only updated on a match.
            mIndex = getIndexByValue(args.optString(mConfig.key));

            if (mIndex > -1 && checkViewCreated()) {
                ((RadioButton) mViewContainer.getChildAt(mIndex)).setChecked(true);
            }
        }
    }

    /**
     * Linear search on the argument value; e.g. "and" gives 1 and any other unmatched string gives
     * -1.
     */
    private int getIndexByValue(String value) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{value}, cs, this, thunder, false, 2846)) {
                return (Integer) ThunderUtil.drop(new Object[]{value}, cs, this, thunder, false, 2846);
            }
        }
        for (int i = 0; i < OPTIONS.length; ++i) {
            if (OPTIONS[i][1].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public List<String> getValueDescList() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2847)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2847);
        }
        // Returns the display text of the chosen option as a one-item list, or null when none is
        // chosen.
        if (mIndex == -1) return null;
        List<String> list = new ArrayList<>();
        list.add(OPTIONS[mIndex][0]);
        return list;
    }

    @Override
    public String getValueDesc() {
        return null;
    }

    private CompoundButton.OnCheckedChangeListener mRadioCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        public static Thunder thunder;

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (thunder != null) {
                Class[] cs = {CompoundButton.class, boolean.class};
                if (ThunderUtil.canDrop(new Object[]{buttonView, new Boolean(isChecked)}, cs, this, thunder, false, 2840)) {
                    ThunderUtil.dropVoid(new Object[]{buttonView, new Boolean(isChecked)}, cs, this, thunder, false, 2840);
                    return;
                }
            }
            // Checking one button also unchecks the other, which arrives here with false and is
            // ignored, so only the newly checked button updates mIndex.
            if (isChecked) {
                int index = (Integer) buttonView.getTag();
                mIndex = index;
                if (mOnCheckChangedListener != null) {
                    // Passes the whole {display text, value} pair of the chosen option.
                    mOnCheckChangedListener.onCheckChanged(OPTIONS[index]);
                }
                // The value-changed notification is posted on the button's handler 10 ms later
                // instead of being sent inline.
                buttonView.postDelayed(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2839)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2839);
                        } else {
                            if (mOnValueChangedListener != null) {
                                mOnValueChangedListener.onValueChanged();
                            }
                        }
                    }
                }, 10);
            }
        }
    };

    private OnCheckChangedListener mOnCheckChangedListener = null;

    public void setOnCheckChangedListener(OnCheckChangedListener onCheckChangedListener) {
        mOnCheckChangedListener = onCheckChangedListener;
    }

    /**
     * Receives the {display text, argument value} pair from OPTIONS for the option just checked.
     */
    public interface OnCheckChangedListener {
        void onCheckChanged(String[] options);
    }
}
