/*
 * A filter condition that shows a titled single-line text input and turns its text into one JSON
 * argument under the configured key. The constructor parses the condition JSON into a private
 * Config holding key, label, default text and optional length limits, and it keeps the Bundle it
 * was launched with. onCreateView inflates the layout, binds the title and input, and then fills
 * them through initView. getArgs, checkArgs, resetArgs and setArgs all read or write that input,
 * so they depend on onCreateView having run first.
 */
package com.netease.xyqcbg.filtercondition;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.xyqcbg.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InputStringCondition extends BaseConfigCondition {
    // Hot-patch hook; when set it may replace method bodies.
    public static Thunder thunder;

    private TextView mTxtTitle;
    private TextView mEditTextInput;

    /**
     * Arguments handed in at construction; only getDefaultText reads them, when the view is first
     * filled.
     */
    private Bundle mInitArgs;

    /**
     * Filled by JsonUtil from the condition JSON by matching field names such as default_value and
     * min_length; the Integer limits stay null when absent, and checkArgs treats null as no limit.
     */
    private class Config {
        public static Thunder thunder;
        private String key;
        private String label;
        private String default_value;
        private Integer min_length;
        private Integer max_length;
    }

    private Config mConfig;

    public InputStringCondition(Context context, JSONObject configJson, Bundle initArgs) {
        super(context, configJson);
        mInitArgs = initArgs;
        mConfig = JsonUtil.fromJson(configJson.toString(), Config.class);
    }

    @Override
    protected BaseConfig createConfig(String configJson) {
        // Returns null because this class parses and keeps its own mConfig instead of a
        // BaseConfig.
        return null;
    }

    private void initView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2832)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2832);
        } else {
            mTxtTitle.setText(mConfig.label);
            mEditTextInput.setText(getDefaultText());
        }
    }

    /**
     * Precedence is Bundle entry for the key, then default_value, then empty; e.g. key "name" with
     * Bundle {"name":"abc"} gives "abc" even when a default_value is configured.
     */
    private String getDefaultText() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2833)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2833);
        } else if (mInitArgs != null && mInitArgs.containsKey(mConfig.key)) {
            return mInitArgs.getString(mConfig.key);
        } else {
            if (mConfig.default_value != null) {
                return mConfig.default_value;
            }
            return "";
        }
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        if (thunder != null) {
            Class[] cs = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, cs, this, thunder, false, 2834)) {
                return (View) ThunderUtil.drop(new Object[]{parent}, cs, this, thunder, false, 2834);
            }
        }
        // Inflated with a null root, so the parent is not used for layout parameters here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.condition_input, null);
        mTxtTitle = (TextView) view.findViewById(R.id.txt_title);
        mEditTextInput = (EditText) view.findViewById(R.id.edit_text_input);
        mEditTextInput.setInputType(InputType.TYPE_CLASS_TEXT);
        initView();
        return view;
    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2835)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2835);
        }
        JSONObject args = new JSONObject();
        try {
            // Example: key "name" and typed "abc" give {"name":"abc"}; an empty input still puts
            // the key with "".
            args.put(mConfig.key, mEditTextInput.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return args;
    }

    @Override
    public boolean checkArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2836)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2836);
        }
        String input = mEditTextInput.getText().toString();
        // Empty input always passes, so the length limits apply only once something is typed.
        if (input == null || "".equals(input)) return true;
        // Example: min_length 2 and input "a" (length 1) shows the toast with 2 appended and fails
        // the check.
        if (mConfig.min_length != null && input.length() < mConfig.min_length) {
            showToast("的长度不能小于" + mConfig.min_length);
            return false;
        }
        if (mConfig.max_length != null && input.length() > mConfig.max_length) {
            showToast("的长度不能大于" + mConfig.max_length);
            return false;
        }
        return true;
    }

    @Override
    public void resetArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2837)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2837);
        } else {
            // Clears to empty text, not back to the Bundle or default value.
            mEditTextInput.setText("");
        }
    }

    @Override
    public void setArgs(JSONObject args) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{args}, cs, this, thunder, false, 2838)) {
                ThunderUtil.dropVoid(new Object[]{args}, cs, this, thunder, false, 2838);
                return;
            }
        }
        if (args == null) return;
        // A missing key leaves the current text unchanged; optString turns non-string values into
        // their text form.
        if (args.has(mConfig.key)) {
            mEditTextInput.setText(args.optString(mConfig.key));
        }
    }

    @Override
    public List<String> getValueDescList() {
        return null;
    }

    @Override
    public String getValueDesc() {
        return null;
    }
}
