package com.netease.cbg.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.cbg.conditionparser.InputConditionParser;
import com.netease.cbg.conditionparser.SelectConditionParser;

/**
 * A select condition with a typed value beside it (SelectInputConditionParser): the list edits the
 * select parser, the input box writes the input parser's value as it is typed.
 */
public class SelectInputDialog extends SingleSelectDialog {
    private SelectConditionParser mSelectParser;
    private InputConditionParser mInputParser;
    private EditText mInputView;

    public SelectInputDialog(Context context) {
        super(context);
    }

    public void setSelectParser(SelectConditionParser parser) {
        mSelectParser = parser;
        setParser(parser);
    }

    public void setInputParser(final InputConditionParser parser) {
        mInputParser = parser;
        if (mInputView == null) {
            mInputView = new EditText(getContext());
        }
        if (mInputView.getParent() == null) {
            mContentLayout.addView(mInputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mInputView.setInputType(parser.getInputType());
        mInputView.setFilters(parser.getInputFilters());
        mInputView.setText(parser.getValue());
        mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mInputParser.setValue(s.toString());
            }
        });
    }

    public SelectConditionParser getSelectParser() {
        return mSelectParser;
    }
}
