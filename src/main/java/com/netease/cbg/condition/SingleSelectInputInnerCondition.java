/*
 * Builds a filter condition that pairs one choice from a configured option list, picked in a
 * dropdown dialog, with a numeric text field, and turns both into request arguments. The chosen
 * index and typed text live in mSelectPosition and mEditString rather than only in the widgets, so
 * setArgs and resetArgs can run with or without a view, and onCreateView restores the widgets from
 * them. Config picks one of three behaviours: hide_input sends only the selection,
 * input_with_select shows the field only after an option other than the first is picked, and the
 * default sends selection and text together. Picking an option and editing the text both call
 * notifyValueChanged and may forward the chosen option's depend_on_args.
 */
package com.netease.cbg.condition;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.cbg.condition.dialog.ConditionSingleSelectDialog;
import com.netease.cbg.condition.view.BubbleInterceptLayout;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.common.SimpleTextWatcher2;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleSelectInputInnerCondition extends BaseCondition {
    /**
     * Parsed once in the constructor from the raw JSON; every other method reads it.
     */
    private Config mConfig;
    //select
    private TextView mTvSelectLabel, mTvSelectValue, mTvSymbol;
    /**
     * Index into mConfig.options and mLabels. In hide_input and input_with_select modes, index 0
     * counts as no choice: no argument is sent and the description is empty.
     */
    private int mSelectPosition = 0;

    private ConditionSingleSelectDialog mSelectDialog;
    /**
     * Holds one label per entry of mConfig.options, in the same order, so
     * mLabels.get(mSelectPosition) is the text shown for the current choice.
     */
    private List<String> mLabels = new ArrayList<>();

    //输入框
    private EditText mEditTxtInput;
    /**
     * The last text taken from the field or from setArgs; getArgs, checkArgs and getValueDesc read
     * this instead of the EditText.
     */
    private String mEditString;

    @SuppressWarnings("WeakerAccess")
    public static class Config extends BaseConfig {
        public List<GridButtonChecker.CheckOption> options;
        public String input_key;
        public String select_key;
        public String keyboard;
        public String hint;
        public String input_label = "";
        public String input_label_addition;
        /**
         * Shown in the symbol view before the input and inserted into descriptions; onCreateView
         * falls back to "≥" when the JSON gives an empty string.
         */
        public String range_label = "≥";
        public boolean input_with_select;

        public String bubble_tip;

        public int min;
        /**
         * When positive, the text watcher clamps typed values to it and checkArgs rejects larger
         * ones; setArgs also uses its digit count to split a shared select/input value.
         */
        public int max;

        public boolean auto_fix;

        /**
         * Select-only mode: the symbol and input are hidden, and getArgs sends only select_key.
         */
        public boolean hide_input;
        public String select_label;
        public String select_label_after;

        public boolean show_label_top; // 将 label 放在顶部
    }

    public SingleSelectInputInnerCondition(ConditionFactory factory, Context context, JSONObject conf) {
        super(factory, context, conf);
        // Must run before initData, which reads options from the parsed config.
        mConfig = JsonUtil2.fromJson2(conf.toString(), Config.class);
        initData();
    }

    private void initData() {
        for (GridButtonChecker.CheckOption option : mConfig.options) {
            mLabels.add(option.label);
        }
    }

    @Override
    public String getLabel() {
        return mConfig.label;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without attaching, because the caller attaches whatever this returns, which may
        // be the wrapper built below.
        View view = inflater.inflate(R.layout.con_condition_single_select_input, parent, false);

        if (!TextUtils.isEmpty(mConfig.bubble_tip)) {
            view.findViewById(R.id.iv_select_help).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_select_help).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBubbleTips(v);
                }
            });
        }
        mTvSelectLabel = view.findViewById(R.id.txt_select_label);
        if (TextUtils.isEmpty(mConfig.select_label)) {
            mTvSelectLabel.setVisibility(View.GONE);
        } else {
            mTvSelectLabel.setText(mConfig.select_label);
            mTvSelectLabel.setVisibility(View.VISIBLE);
        }
        // In hide_input mode the right-hand label shows select_label_after; in input_with_select
        // mode that label is hidden.
        if (mConfig.hide_input) {
            if (!TextUtils.isEmpty(mConfig.select_label_after)) {
                ((TextView) view.findViewById(R.id.txt_select_right_label)).setText(mConfig.select_label_after);
                view.findViewById(R.id.txt_select_right_label).setVisibility(View.VISIBLE);
            }
        } else {
            if (mConfig.input_with_select) {
                view.findViewById(R.id.txt_select_right_label).setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(mConfig.input_label)) {
            ((TextView) view.findViewById(R.id.txt_input_label)).setText(mConfig.input_label);
        }
        ((TextView) view.findViewById(R.id.txt_input_label_addition)).setText(mConfig.input_label_addition);
        mEditTxtInput = view.findViewById(R.id.edit_txt_input);
        mTvSelectValue = view.findViewById(R.id.tv_select_value);
        mTvSymbol = view.findViewById(R.id.tv_input_symbol);
        mTvSymbol.setText(TextUtils.isEmpty(mConfig.range_label) ? "≥" : mConfig.range_label);

        // Visibility follows the current mSelectPosition, so a choice restored by setArgs before
        // the view existed shows the field at once.
        if (mConfig.input_with_select) {
            mTvSelectLabel.setMinWidth(DimenUtils.dpToPx(mContext, 100.0F));

            view.findViewById(R.id.txt_input_label).setVisibility(View.GONE);
            mEditTxtInput.setVisibility(mSelectPosition > 0 ? View.VISIBLE : View.GONE);
            mTvSymbol.setVisibility(mSelectPosition > 0 ? View.VISIBLE : View.GONE);
        }

        // Add label on top
        if (!TextUtils.isEmpty(mConfig.label) && mConfig.show_label_top) {
            LinearLayout wrapContainerLayout = new LinearLayout(mContext);
            wrapContainerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            wrapContainerLayout.setOrientation(LinearLayout.VERTICAL);

            TextView wrapLabelView = (TextView) ViewUtils.inflateSingleLayout(mContext, null, "TextView");
            wrapLabelView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtils.dpToPx(mContext, 32.0F)));
            wrapLabelView.setGravity(Gravity.CENTER_VERTICAL);
            wrapLabelView.setText(mConfig.label);

            // setTextAppearance(int) exists only from API 23, so older devices get just the text
            // colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                wrapLabelView.setTextAppearance(R.style.ConTextColorTextAppearance);
            } else {
                wrapLabelView.setTextColor(ContextCompat.getColor(mContext, R.color.con_textColor));
            }
            wrapLabelView.setTextSize(14);

            wrapContainerLayout.addView(wrapLabelView);
            wrapContainerLayout.addView(view);
            view = wrapContainerLayout;
        }

        mEditTxtInput.setHint(mConfig.hint);
        // Only "input_float" allows a decimal point; otherwise digits only, which fits the
        // Integer.valueOf calls in getArgs.
        if (TextUtils.equals(mConfig.keyboard, "input_float")) {
            mEditTxtInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            mEditTxtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        mSelectDialog = new ConditionSingleSelectDialog(mContext);
        mSelectDialog.setData(mConfig.options);
        mSelectDialog.setOnItemClickListener(new ConditionSingleSelectDialog.ConditionItemClickListener() {
            @Override
            public void onItemClick(GridButtonChecker.CheckOption option, int position) {
                // Selection is applied first so that checkDependOnCondition reads the new option's
                // depend_on_args.
                setSelection(position);
                checkDependOnCondition();
            }
        });
        mSelectDialog.setDialogBackground(R.drawable.ic_bg_spinner_dropdown);
        // Restores the saved state into the new widgets. The text is set before initEvents adds
        // the watcher, so restoring it neither clamps nor notifies.
        mTvSelectValue.setText(mLabels.get(mSelectPosition));
        if (!TextUtils.isEmpty(mEditString)) {
            mEditTxtInput.setText(mEditString);
        }
        initEvents();

        // Runs after the input_with_select visibility step, so hide_input wins when both flags are
        // set.
        if (mConfig.hide_input) {
            mTvSymbol.setVisibility(View.GONE);
            mEditTxtInput.setVisibility(View.GONE);
            // 隐藏了输入框且 input_label 为空时隐藏 input_label 视图
            if (TextUtils.isEmpty(mConfig.input_label)) {
                view.findViewById(R.id.txt_input_label).setVisibility(View.GONE);
                // 重新设置 layout_weight 为 1, 以便调整比例
                ViewGroup.LayoutParams layoutParams = mTvSelectLabel.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) layoutParams;
                    layoutParams1.weight = 1.0f;
                    mTvSelectLabel.setLayoutParams(layoutParams1);
                }
            }
        }
        return view;
    }

    /**
     * Attaches a tip under the help icon. One BubbleInterceptLayout per activity is found by id in
     * the content view, or created and added, and each click adds a new TextView to it. A context
     * that is not an Activity, or any other error, is caught and only printed.
     */
    private void showBubbleTips(View v) {
        try {
            Activity activity = (Activity) v.getContext();
            ViewGroup rootContainer = activity.findViewById(android.R.id.content);

            Rect anchorRect = new Rect();
            Rect rootContainerRect = new Rect();

            v.getGlobalVisibleRect(anchorRect);
            rootContainer.getGlobalVisibleRect(rootContainerRect);

            BubbleInterceptLayout bubbleViewGroup;
            if (rootContainer.findViewById(R.id.bubble_tips_view_group_id) != null) {
                bubbleViewGroup = rootContainer.findViewById(R.id.bubble_tips_view_group_id);
            } else {
                bubbleViewGroup = new BubbleInterceptLayout(activity);
                bubbleViewGroup.setId(R.id.bubble_tips_view_group_id);
            }
            bubbleViewGroup.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            TextView bubbleView = new TextView(activity);
            bubbleView.setText(mConfig.bubble_tip);
            bubbleView.setTextColor(v.getResources().getColor(R.color.base_color_white));
            bubbleView.setPadding(DimenUtils.dpToPx(v.getContext(), 10.0F), DimenUtils.dpToPx(v.getContext(), 10.0F), DimenUtils.dpToPx(v.getContext(), 10.0F), DimenUtils.dpToPx(v.getContext(), 10.0F));
            bubbleView.setBackgroundResource(R.color.con_guide_tip_background_color);
            bubbleView.setTag(R.id.bubble_tips_view_tag, "bubble_tips");
            bubbleView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            bubbleViewGroup.addView(bubbleView);

            // The container is added to the content view only on first use; after that it already
            // has a parent.
            if (bubbleViewGroup.getParent() == null) {
                rootContainer.addView(bubbleViewGroup);
            }
            // Y is relative to the content view: anchor top minus root top, plus anchor height,
            // plus a 10dp gap. Example: top 300, root top 80, height 40, 10dp = 30px gives 290.
            float bubbleViewTopY = (anchorRect.top - rootContainerRect.top) + v.getHeight() + DimenUtils.dpToPx(v.getContext(), 10.0F);
            bubbleView.setY(bubbleViewTopY);
            bubbleView.setX(DimenUtils.dpToPx(v.getContext(), 10.0F));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject getArgs() {
        // Read before any mode check, so the options list must contain mSelectPosition.
        String selectValue = mConfig.options.get(mSelectPosition).value;
        JSONObject jsonObject = new JSONObject();

        if (mConfig.hide_input) {
            try {
                // The first option means no choice, so it sends an empty object.
                if (mSelectPosition != 0) {
                    jsonObject.put(mConfig.select_key, selectValue);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        // Returns null when either the option value or select_key is empty. Empty text is sent as
        // "0" and written back to mEditString, so later descriptions and checks see "0".
        if (mConfig.input_with_select) {
            if (TextUtils.isEmpty(selectValue)) {
                return null;
            }
            if (TextUtils.isEmpty(mConfig.select_key)) {
                return null;
            }
            try {
                jsonObject.put(mConfig.select_key, selectValue);

                mEditString = TextUtils.isEmpty(mEditString) ? "0" : mEditString;
                if (!TextUtils.isEmpty(mConfig.input_key)) {
                    jsonObject.put(mConfig.input_key, mEditString);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        // Default mode sends nothing until text is entered.
        if (TextUtils.isEmpty(mEditString)) {
            return null;
        }
        try {
            if (TextUtils.isEmpty(mConfig.select_key)) {
                // Without select_key the option value itself is the key. Example: option "a" with
                // text "5" gives {"a":"5"}.
                jsonObject.put(selectValue, mEditString);
            } else {
                // When both keys are equal, one number is sent. Float mode sends the typed value
                // alone. Integer mode adds the option value: option "1000" plus typed "25" gives
                // 1025.0, the reverse of the split in setArgs. A parse failure is caught, and the
                // object may come back empty.
                if (TextUtils.equals(mConfig.select_key, mConfig.input_key)) {
                    if (TextUtils.equals(mConfig.keyboard, "input_float")) {
                        jsonObject.put(mConfig.input_key, Double.valueOf(mEditString).doubleValue());
                    } else {
                        jsonObject.put(mConfig.input_key, (double) (Integer.valueOf(mEditString) + Integer.valueOf(selectValue)));
                    }
                } else {
                    jsonObject.put(mConfig.select_key, selectValue);
                    jsonObject.put(mConfig.input_key, mEditString);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public List<String> getArgKeys() {
        List<String> keys = new ArrayList<>();
        if (TextUtils.isEmpty(mConfig.select_key)) {
            for (GridButtonChecker.CheckOption option : mConfig.options) {
                keys.add(option.value);
            }
        } else {
            keys.add(mConfig.select_key);
            keys.add(mConfig.input_key);
        }
        return keys;
    }

    @Override
    public void resetArgs() {
        // State is cleared first so it resets even without a view; the widgets are touched only
        // when checkViewCreated passes.
        mSelectPosition = 0;
        mEditString = "";
        if (checkViewCreated()) {
            setSelection(0);
            mEditTxtInput.setText("");
        }
    }

    /**
     * Touches the widgets, so callers call it only when the view exists; it always ends with
     * notifyValueChanged.
     */
    private void setSelection(int position) {
        mSelectPosition = position;
        mTvSelectValue.setText(mLabels.get(position));

        if (mConfig.input_with_select) {
            if (position > 0) {
                mEditTxtInput.setVisibility(View.VISIBLE);
                mTvSymbol.setVisibility(View.VISIBLE);
            } else {
                mEditTxtInput.setVisibility(View.GONE);
                mTvSymbol.setVisibility(View.GONE);
            }
        }
        notifyValueChanged();
    }

    private void initEvents() {
        mTvSelectValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sizes the dropdown to the width of the tapped value view.
                mSelectDialog.setWindowWidth(v.getWidth());
                mSelectDialog.show(v);
            }
        });

        mEditTxtInput.addTextChangedListener(new SimpleTextWatcher2() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clamping uses setText, which runs this watcher again with the clamped text. The
                // return skips storing the over-limit value. Example: max 99, typing 150 gives
                // "99", and the second pass stores "99". Text that cannot be parsed, such as "."
                // in float mode, is stored unchanged.
                if (!TextUtils.isEmpty(mEditTxtInput.getText())) {
                    try {
                        if (mConfig.max > 0 && Double.parseDouble(mEditTxtInput.getText().toString().trim()) > mConfig.max) {
                            mEditTxtInput.setText(String.valueOf(mConfig.max));
                            mEditTxtInput.setSelection(mEditTxtInput.getText().length());
                            return;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                mEditString = s.toString();
                notifyValueChanged();

                checkDependOnCondition();
            }
        });
    }

    /**
     * Acts only when the field has text and mViewType is 1. The chosen option's depend_on_args
     * string is parsed as JSON and forwarded if non-empty; parse errors are printed and ignored.
     */
    private void checkDependOnCondition() {
        if (!TextUtils.isEmpty(mEditTxtInput.getText())) {
            try {
                String dependOnArgs = mConfig.options.get(mSelectPosition).depend_on_args;
                if (!TextUtils.isEmpty(dependOnArgs)) {
                    if (mViewType == 1) {
                        JSONObject jsonObject = new JSONObject(dependOnArgs);
                        if (!JsonUtil2.isEmpty(jsonObject)) {
                            notifyDependOnValueChanged(jsonObject);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean checkArgs() {
        // Empty text passes. Text that cannot be parsed shows a toast and fails, and so does a
        // value above a positive max.
        if (!TextUtils.isEmpty(mEditString)) {
            float floatValue = 0;
            try {
                floatValue = Float.valueOf(mEditString);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("输入内容错误");
                return false;
            }
            if (mConfig.max > 0 && floatValue > mConfig.max) {
                showToast("不能大于" + mConfig.max);
                return false;
            }
        }
        return true;
    }

    /**
     * 根据参数更新condition的值
     * <p>
     * 若select_key与input_key相同，则按max的位数将该值拆分为选择值与输入值
     */

    @Override
    public void setArgs(JSONObject args) {
        if (args == null) return;
        // The first option whose value is a key in args wins, and that key's value becomes the
        // input text.
        if (TextUtils.isEmpty(mConfig.select_key)) {
            //若select_key为空
            for (int i = 0; i < mConfig.options.size(); i++) {
                String key = mConfig.options.get(i).value;
                if (args.has(key)) {
                    mSelectPosition = i;
                    mEditString = args.optString(key);
                    if (checkViewCreated()) {
                        setSelection(i);
                        mEditTxtInput.setText(mEditString);
                    }
                    break;
                }
            }
        } else {
            String select_key = mConfig.select_key;
            String selectValue = args.optString(select_key);
            String input_key = mConfig.input_key;
            String editValue = args.optString(input_key);
            // Splits one number by the digit count of max. Example: max 99 has 2 digits, so pow is
            // 100; 1025 splits into select "1000" and input "25". If parsing fails, both raw
            // strings are kept.
            if (TextUtils.equals(select_key, input_key)) {
                try {
                    int integerValue = Integer.parseInt(selectValue);
                    int pow = (int) Math.pow(10, String.valueOf(mConfig.max).length());
                    selectValue = String.valueOf(integerValue - integerValue % pow);
                    editValue = String.valueOf(integerValue % pow);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (args.has(select_key)) {
                int index = getSelectIndexByValue(selectValue);
                // A value that matches no option leaves the current selection unchanged.
                if (index != -1) {
                    mSelectPosition = index;
                    if (checkViewCreated()) {
                        setSelection(index);
                    }
                }
            }
            if (args.has(input_key)) {
                mEditString = editValue;
                if (checkViewCreated()) {
                    mEditTxtInput.setText(mEditString);
                }
            }
        }
        // Notifies once even when args matched nothing.
        notifyValueChanged();
    }

    private int getSelectIndexByValue(String value) {
        for (int i = 0; i < mConfig.options.size(); i++) {
            String s = mConfig.options.get(i).value;
            // Options with a null value are skipped; -1 means no match.
            if (s != null && s.equals(value)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public List<String> getValueDescList() {
        // The list has no entries for an empty description and one entry otherwise.
        String value = getValueDesc();
        List<String> valueDescList;
        if (TextUtils.isEmpty(value)) {
            valueDescList = new ArrayList<>();
        } else {
            valueDescList = new ArrayList<>();
            valueDescList.add(value);
        }
        return valueDescList;
    }

    @Override
    public String getValueDesc() {
        if (mConfig.hide_input) {
            if (mSelectPosition != 0) {
                // Example: select_label "Lv", option label "10", select_label_after "+" gives "Lv
                // 10+".
                return String.format("%s %s%s",
                        mConfig.select_label == null ? "" : mConfig.select_label,
                        mLabels.get(mSelectPosition),
                        mConfig.select_label_after == null ? "" : mConfig.select_label_after);
            }
        } else if (mConfig.input_with_select) {
            if (mSelectPosition == 0) {
                return "";
            }
            // range_label is dropped while the text is empty. Example: "Tier A", "≥", "5", "k"
            // gives "Tier A≥5k".
            return joinStr(mLabels.get(mSelectPosition), TextUtils.isEmpty(mEditString) ? "" : mConfig.range_label, mEditString, mConfig.input_label_addition);
        } else {
            if (TextUtils.isEmpty(mEditString)) return "";
            return joinStr(mLabels.get(mSelectPosition), mConfig.input_label, mConfig.range_label, mEditString, mConfig.input_label_addition);
        }
        return "";
    }

    /**
     * Joins the non-empty parts with no separator; null and empty parts are skipped.
     */
    private String joinStr(String... args) {
        if (args == null) return "";
        StringBuilder sb = new StringBuilder();
        for (String arg : args) {
            if (TextUtils.isEmpty(arg)) continue;
            sb.append(arg);
        }
        return sb.toString();
    }
}
