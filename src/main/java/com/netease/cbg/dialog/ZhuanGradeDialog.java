package com.netease.cbg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.netease.cbg.conditionparser.ZhuanGradeConditionParser;

/**
 * Turn ("转") plus level range of ZhuanGradeConditionParser: a lowest turn and level and a highest
 * turn and level. Confirm asks OnConfirmListener, which checks and stores the values; the dialog
 * closes only when it accepts them.
 */
public class ZhuanGradeDialog extends Dialog {

    public interface OnConfirmListener {
        boolean onConfirm();
    }

    static final String[] ZHUAN_LABELS = {"0转", "1转", "2转", "3转", "4转"};

    private final Spinner mMinZhuanView;
    private final Spinner mMaxZhuanView;
    private final EditText mLowGradeView;
    private final EditText mHighGradeView;
    private OnConfirmListener mOnConfirmListener;

    public ZhuanGradeDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        mMinZhuanView = createZhuanSpinner(context, ZHUAN_LABELS.length);
        mLowGradeView = createGradeInput(context, "最低等级");
        mMaxZhuanView = createZhuanSpinner(context, ZHUAN_LABELS.length);
        mHighGradeView = createGradeInput(context, "最高等级");
        root.addView(createRow(context, "最低", mMinZhuanView, mLowGradeView));
        root.addView(createRow(context, "最高", mMaxZhuanView, mHighGradeView));
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmListener == null || mOnConfirmListener.onConfirm()) {
                    dismiss();
                }
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    static Spinner createZhuanSpinner(Context context, int count) {
        Spinner spinner = new Spinner(context);
        String[] labels = new String[count];
        System.arraycopy(ZHUAN_LABELS, 0, labels, 0, count);
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, labels));
        return spinner;
    }

    static EditText createGradeInput(Context context, String hint) {
        EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint(hint);
        return editText;
    }

    static LinearLayout createRow(Context context, String label, View... views) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView labelView = new TextView(context);
        labelView.setText(label);
        row.addView(labelView);
        for (View view : views) {
            row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    /** Shows the parser's current values. */
    public void setCondition(ZhuanGradeConditionParser parser) {
        mMinZhuanView.setSelection(Math.max(0, Math.min(ZHUAN_LABELS.length - 1, parser.getMinZhuan())));
        mMaxZhuanView.setSelection(Math.max(0, Math.min(ZHUAN_LABELS.length - 1, parser.getMaxZhuan())));
        mLowGradeView.setText(parser.getGradeLow());
        mHighGradeView.setText(parser.getGradeHigh());
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
    }

    public int getMinZhuan() {
        return mMinZhuanView.getSelectedItemPosition();
    }

    public int getMaxZhuan() {
        return mMaxZhuanView.getSelectedItemPosition();
    }

    public String getLowGrade() {
        return mLowGradeView.getText().toString().trim();
    }

    public String getHighGrade() {
        return mHighGradeView.getText().toString().trim();
    }
}
