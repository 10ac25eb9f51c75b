package com.netease.cbg.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.condition.ConditionFactory;
import com.netease.cbg.conditionparser.ZhuanRankConditionParser;
import com.netease.cbgbase.widget.popup.BasePopup;

import org.json.JSONObject;

/**
 * Drop-down of one filter condition below the filter bar: the condition's own view with reset and
 * confirm; confirm hands the condition to OnConditionSelectedListener. Opened without a condition
 * (ZhuanRankConditionParser) it asks for the lowest turn and level instead, and confirm asks
 * ConfirmListener, closing only when it accepts the values.
 */
public class ConditionDialog extends BasePopup {

    public interface OnConditionSelectedListener {
        void onConditionSelected(BaseCondition condition);
    }

    public interface ConfirmListener {
        boolean onConfirm();
    }

    private final BaseCondition mCondition;
    private final ConditionFactory mConditionFactory;
    private final LinearLayout mContentLayout;
    private OnConditionSelectedListener mOnConditionSelectedListener;
    private ConfirmListener mConfirmListener;
    private Spinner mMinZhuanView;
    private EditText mGradeLowView;

    public ConditionDialog(Activity activity) {
        this(activity, null, null);
    }

    public ConditionDialog(Activity activity, BaseCondition condition, ConditionFactory conditionFactory) {
        super(activity);
        mCondition = condition;
        mConditionFactory = conditionFactory;
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mContentLayout = new LinearLayout(activity);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        mContentLayout.setBackgroundColor(Color.WHITE);
        mContentLayout.setClickable(true);
        root.addView(mContentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (condition != null) {
            condition.dispatchCreateView(mContentLayout);
            mContentLayout.addView(com.netease.cbg.condition.Utils.removeFromParent(condition.getView()));
        }
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (condition != null) {
            Button reset = new Button(activity);
            reset.setText("重置");
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCondition.resetArgs();
                }
            });
            buttons.addView(reset, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        Button confirm = new Button(activity);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mContentLayout.addView(buttons);
        setContentView(root);
    }

    private void onConfirmClick() {
        if (mCondition != null) {
            if (!mCondition.checkArgs()) {
                return;
            }
            mCondition.onConfirm();
            if (mOnConditionSelectedListener != null) {
                mOnConditionSelectedListener.onConditionSelected(mCondition);
            }
            dismiss();
        } else if (mConfirmListener == null || mConfirmListener.onConfirm()) {
            dismiss();
        }
    }

    public BaseCondition getCondition() {
        return mCondition;
    }

    public ConditionFactory getConditionFactory() {
        return mConditionFactory;
    }

    /** The condition's current arguments (empty without a condition). */
    public JSONObject getArgs() {
        JSONObject args = mCondition != null ? mCondition.getArgs() : null;
        return args != null ? args : new JSONObject();
    }

    /**
     * Puts the arguments into the condition; with notify the listener hears of it as of a confirm.
     */
    public void setArgs(JSONObject args, boolean notify) {
        if (mCondition == null) {
            return;
        }
        mCondition.setArgs(args);
        if (notify && mOnConditionSelectedListener != null) {
            mOnConditionSelectedListener.onConditionSelected(mCondition);
        }
    }

    public void setOnConditionSelectedListener(OnConditionSelectedListener listener) {
        mOnConditionSelectedListener = listener;
    }

    /** The turn-and-level form of ZhuanRankConditionParser, filled with its current values. */
    public void setParser(ZhuanRankConditionParser parser) {
        if (mMinZhuanView == null) {
            mMinZhuanView = ZhuanGradeDialog.createZhuanSpinner(getContext(), 4);
            mGradeLowView = ZhuanGradeDialog.createGradeInput(getContext(), "最低等级");
            mContentLayout.addView(ZhuanGradeDialog.createRow(getContext(), "最低", mMinZhuanView, mGradeLowView), 0);
        }
        mMinZhuanView.setSelection(Math.max(0, Math.min(3, parser.getMinZhuan())));
        mGradeLowView.setText(parser.getGradeLow());
    }

    public void setConfirmListener(ConfirmListener listener) {
        mConfirmListener = listener;
    }

    public int getMinZhuan() {
        return mMinZhuanView != null ? mMinZhuanView.getSelectedItemPosition() : 0;
    }

    public String getGradeLow() {
        return mGradeLowView != null ? mGradeLowView.getText().toString().trim() : "";
    }
}
