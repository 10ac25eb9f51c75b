/*
 * Edits a condition through a temporary copy that the factory builds from the condition's JSON
 * config. The original is changed only when Confirm passes the copy's own argument check and the
 * addon check. Until then, edits and Reset act only on the copy. setCondition may be called before
 * the dialog is created. In that case it only prepares the copy, and onCreate calls it again to
 * build and attach the copy's view. Confirm hands off to the outer listener and does not close the
 * dialog itself.
 */
package com.netease.cbg.condition.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.condition.ConditionFactory;
import com.netease.cbg.condition.IndexerListCondition;
import com.netease.cbg.condition.R;
import com.netease.cbgbase.base.BaseDialog;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各个条件的编辑对话框
 */

public class ConditionEditDialog extends BaseDialog {
    private BaseCondition mCondition;
    /**
     * Copy that holds the in-progress edit. It is null when building it from the config failed,
     * and Confirm then does nothing.
     */
    private BaseCondition mTempCondition;
    private ConditionFactory mConditionFactory;
    private boolean hasInit;
    private ViewGroup layoutContent;
    private TextView tvLabel;
    private TextView tvToast;
    private TextView mTvContentValue;
    private Button btnConfirm;

    private boolean mIsRemoveSV;

    private ScrollView mScrollView;
    private View.OnClickListener mOnConfirmListener;

    public ConditionEditDialog(ConditionFactory conditionFactory, Context context, boolean isRemoveSV) {
        this(conditionFactory, context, null, isRemoveSV);
    }

    public ConditionEditDialog(ConditionFactory conditionFactory,
                               Context context, BaseCondition condition, boolean isRemoveSV) {
        super(context);
        mIsRemoveSV = isRemoveSV;
        mCondition = condition;
        mConditionFactory = conditionFactory;
    }

    private void onConfirm(View view) {
        if (mTempCondition == null) {
            return;
        }
        // The copy's own onConfirm runs before checkArgs, so any final values it gathers are
        // included in the check.
        mTempCondition.onConfirm();
        if (mTempCondition.checkArgs()) {
            JSONObject args = mTempCondition.getArgs();
            if (filterSpecialArgs(args)) {
                return;
            }
            // Arguments are reset before being applied, so confirming an empty or null argument
            // set leaves the original condition cleared.
            mCondition.resetArgs();
            if (args != null && args.length() > 0) {
                mCondition.setArgs(args);
            }
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onClick(view);
            }
        }
    }

    /**
     * 先过滤一些因操作结果不符合预期的case
     */
    private boolean filterSpecialArgs(JSONObject args) {
        if (args == null) {
            return false;
        }
        // Arguments with "addon" but no "addon_sum_min", or the reverse, are rejected with a
        // toast. Confirm then stops, and the original condition stays as it was.
        if (args.has("addon")) {
            if (!args.has("addon_sum_min")) {
                ToastUtils.showToast(getContext(), "无效订阅条件，请重新选择！");
                return true;
            }
        } else {
            if (args.has("addon_sum_min") && !args.has("addon")) {
                ToastUtils.showToast(getContext(), "无效订阅条件，请重新选择！");
                return true;
            }
        }
        return false;
    }

    private void onReset() {
        if (mTempCondition != null) {
            // Clears only the copy; the original keeps its arguments until a later Confirm.
            mTempCondition.resetArgs();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The layout variant without the scroll view is chosen by the constructor flag; with it,
        // findViewById for the scroll view returns null.
        setContentView(mIsRemoveSV ? R.layout.con_dialog_condition_edit_not_sv : R.layout.con_dialog_condition_edit);
        layoutContent = (ViewGroup) findViewById(R.id.layout_content);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        tvLabel = (TextView) findViewById(R.id.tv_label);
        tvToast = (TextView) findViewById(R.id.tv_toast);
        mTvContentValue = (TextView) findViewById(R.id.tv_condition_value);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);

        // A tap on the outer layout area closes the dialog without applying the edit.
        findViewById(R.id.layout_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConditionEditDialog.this.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConditionEditDialog.this.onConfirm(v);
            }
        });
        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConditionEditDialog.this.onReset();
            }
        });

        hasInit = true;
        // Builds the editing view now for a condition passed to the constructor or set before
        // creation, rebuilding the copy as well.
        if (mCondition != null) {
            setCondition(mCondition);
        }
    }

    public void setCondition(BaseCondition condition) {
        if (mCondition != null) {
            // Drops the value listener on the condition being replaced.
            mCondition.setOnValueChangedListener(null);
        }
        mCondition = condition;
        // The original and the copy are both given view type 2 before the copy's view is created.
        mCondition.setViewType(2);
        try {
            mTempCondition = mConditionFactory.createCondition(getContext(), mCondition.getJsonConfig());
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(getContext(), "参数错误");
            // When the config cannot be parsed, the previous temporary copy is dropped and the
            // view is not rebuilt.
            mTempCondition = null;
            return;
        }
        // Before onCreate, the content views do not exist yet, so only the copy is kept here.
        if (hasInit) {
            mTempCondition.setViewType(2);
            mTempCondition.dispatchCreateView(layoutContent);
            // The copy's view is created before the original's arguments are loaded into it, and
            // only then is the view read and attached.
            JSONObject args = mCondition.getArgs();
            if (args != null) {
                mTempCondition.setArgs(args);
            }
            if (mTempCondition instanceof IndexerListCondition) {
                ((IndexerListCondition) mTempCondition).setParentScrollView(mScrollView);
            }
            View view = mTempCondition.getView();
            // Any earlier editor view is removed so only one condition is shown at a time.
            layoutContent.removeAllViews();
            layoutContent.addView(view);
            tvLabel.setText(mCondition.getLabel());

            mTempCondition.setOnToastListener(new BaseCondition.OnToastListener() {
                @Override
                public void onToast(BaseCondition condition, String toastText) {
                    tvToast.setText(toastText);
                }
            });

            mTvContentValue.setText("");
            mTempCondition.setOnValueChangedListener(new BaseCondition.OnValueChangedListener() {
                @Override
                public void onValueChanged(BaseCondition condition) {
                    tvToast.setText("");
                    // Showing the value description is opt-in through the copy's
                    // "show_desc_when_edit" config flag. Otherwise the text set to "" above stays
                    // blank.
                    if (mTempCondition.getJsonConfig().optBoolean("show_desc_when_edit")) {
                        List<String> strings = mTempCondition.getValueDescList();
                        if (strings != null) {
                            mTvContentValue.setText(StringUtils.join(strings, ","));
                        } else {
                            mTvContentValue.setText("");
                        }
                    }
                }
            });
        }
    }

    public void setOnConfirmListener(View.OnClickListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }
}
