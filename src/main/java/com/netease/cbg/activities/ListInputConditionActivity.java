package com.netease.cbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.models.Condition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The labelled input fields of a ListInputConditionParser condition (its selections are [key, label]
 * pairs): each field's text goes to the condition's extra values under its key, and confirm returns
 * the condition as "EXTRA_CONDITION".
 */
public class ListInputConditionActivity extends CbgBaseActivity {
    public static final String EXTRA_CONDITION = "EXTRA_CONDITION";

    private Condition mCondition;
    private final List<String> mKeys = new ArrayList<>();
    private final List<EditText> mInputs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_condition);
        setupToolbar();
        mCondition = getIntent().getParcelableExtra(EXTRA_CONDITION);
        if (mCondition == null) {
            finish();
            return;
        }
        setTitle(mCondition.name);
        ListView listView = findViewById(R.id.lv_list_condition);
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        JSONObject extraValues = mCondition.getExtraValues();
        try {
            JSONArray selections = new JSONArray(mCondition.getSelections());
            for (int i = 0; i < selections.length(); i++) {
                JSONArray pair = selections.getJSONArray(i);
                String key = pair.getString(0);
                TextView label = new TextView(this);
                label.setText(pair.getString(1));
                EditText input = new EditText(this);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setText(extraValues != null ? extraValues.optString(key) : "");
                fields.addView(label);
                fields.addView(input);
                mKeys.add(key);
                mInputs.add(input);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listView.addHeaderView(fields, null, false);
        listView.setAdapter(new android.widget.ArrayAdapter<String>(this, android.R.layout.simple_list_item_1));
        findViewById(R.id.btn_list_condition_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        JSONObject extraValues = mCondition.getExtraValues();
        if (extraValues == null) {
            extraValues = new JSONObject();
        }
        try {
            for (int i = 0; i < mKeys.size(); i++) {
                extraValues.put(mKeys.get(i), mInputs.get(i).getText().toString().trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mCondition.setExtraValues(extraValues);
        Intent data = new Intent();
        data.putExtra(EXTRA_CONDITION, mCondition);
        setResult(RESULT_OK, data);
        finish();
    }
}
