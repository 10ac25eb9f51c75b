package com.netease.cbg.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.netease.cbg.conditionparser.SelectConditionParser;

import java.util.List;

/**
 * Two select conditions side by side (SelectCombineConditionParser). A choice in the first list is
 * reported through OnConditionSelectListener so a related second list can be refilled.
 */
public class ConditionSelectDialog extends SingleSelectDialog {

    public interface OnConditionSelectListener {
        void onConditionSelect(int position);
    }

    private SelectConditionParser mFirstParser;
    private SelectConditionParser mSecondParser;
    private ListView mSecondList;
    private OnConditionSelectListener mOnConditionSelectListener;

    public ConditionSelectDialog(Context context) {
        super(context);
    }

    public void setFirstParser(final SelectConditionParser parser) {
        mFirstParser = parser;
        setParser(parser);
        final ListView firstList = (ListView) mContentLayout.getChildAt(0);
        firstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, android.view.View view, int position, long id) {
                parser.toggleSelected(position, true);
                if (mOnConditionSelectListener != null) {
                    mOnConditionSelectListener.onConditionSelect(position);
                }
            }
        });
    }

    public void setSecondParser(SelectConditionParser parser) {
        mSecondParser = parser;
        if (mSecondList != null) {
            mContentLayout.removeView(mSecondList);
        }
        mSecondList = createSelectList(getContext(), parser);
        mContentLayout.addView(mSecondList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Shows new options in the second list (the related condition's texts for the first choice) and
     * selects the given position in it and in the second parser.
     */
    public void setSecondSelections(List<String> texts, int selectedPosition) {
        if (mSecondList == null) {
            return;
        }
        mSecondList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, texts));
        if (selectedPosition >= 0 && selectedPosition < texts.size()) {
            mSecondList.setItemChecked(selectedPosition, true);
            mSecondParser.toggleSelected(selectedPosition, true);
        }
    }

    public SelectConditionParser getFirstParser() {
        return mFirstParser;
    }

    public SelectConditionParser getSecondParser() {
        return mSecondParser;
    }

    public void setOnConditionSelectListener(OnConditionSelectListener listener) {
        mOnConditionSelectListener = listener;
    }
}
