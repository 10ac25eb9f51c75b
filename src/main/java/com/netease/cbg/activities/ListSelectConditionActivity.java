package com.netease.cbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.cbg.R;
import com.netease.cbg.conditionparser.SelectConditionParser;
import com.netease.cbg.models.Condition;

/**
 * Multiple choice of a legacy select condition (SelectConditionParser): the condition comes in as
 * "EXTRA_CONDITION", the checked options become its value, and confirm returns it under the same
 * key for the parser's onActivityResult.
 */
public class ListSelectConditionActivity extends CbgBaseActivity {
    public static final String EXTRA_CONDITION = "EXTRA_CONDITION";

    private Condition mCondition;
    private SelectConditionParser mParser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_condition);
        setupToolbar();
        mCondition = getIntent().getParcelableExtra(EXTRA_CONDITION);
        if (mCondition == null || !(mCondition.getParser() instanceof SelectConditionParser)) {
            finish();
            return;
        }
        setTitle(mCondition.name);
        mParser = (SelectConditionParser) mCondition.getParser();
        final ListView listView = findViewById(R.id.lv_list_condition);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mParser.getSelectionTexts()));
        for (Integer position : mParser.getSelectedPositions()) {
            listView.setItemChecked(position, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mParser.toggleSelected(position, listView.isItemChecked(position));
            }
        });
        findViewById(R.id.btn_list_condition_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mParser.apply();
                Intent data = new Intent();
                data.putExtra(EXTRA_CONDITION, mCondition);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
