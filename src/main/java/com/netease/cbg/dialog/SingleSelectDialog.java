package com.netease.cbg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.conditionparser.SelectConditionParser;

/**
 * Single choice of a legacy select condition: one list of the parser's options, the tapped one
 * becomes the parser's selection, and the confirm button hands over to the caller.
 */
public class SingleSelectDialog extends Dialog {
    private final TextView mTitleView;
    protected final LinearLayout mContentLayout;
    private final View mConfirmButton;
    private SelectConditionParser mParser;
    private ListView mSelectList;

    public SingleSelectDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_condition_select);
        mTitleView = findViewById(R.id.txt_dialog_title);
        mContentLayout = findViewById(R.id.layout_dialog_content);
        mConfirmButton = findViewById(R.id.btn_dialog_confirm);
    }

    public void setParser(SelectConditionParser parser) {
        mParser = parser;
        mTitleView.setText(parser.getCondition().name);
        mContentLayout.removeAllViews();
        mSelectList = createSelectList(getContext(), parser);
        mContentLayout.addView(mSelectList,
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public SelectConditionParser getParser() {
        return mParser;
    }

    /** Shows the parser's selection as it is now (it may have been changed after setParser). */
    @Override
    public void show() {
        if (mSelectList != null && mParser != null && !mParser.getSelectionTexts().isEmpty()) {
            mSelectList.setItemChecked(mParser.getSelectedPosition(), true);
        }
        super.show();
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        mConfirmButton.setOnClickListener(listener);
    }

    /** A single-choice list over the parser's options; a tap selects that option in the parser. */
    static ListView createSelectList(Context context, final SelectConditionParser parser) {
        final ListView listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice,
                parser.getSelectionTexts()));
        if (!parser.getSelectionTexts().isEmpty()) {
            listView.setItemChecked(parser.getSelectedPosition(), true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                parser.toggleSelected(position, true);
            }
        });
        return listView;
    }
}
