package com.netease.cbg.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbgbase.adapter.CommonHolder;

/** Row of a text-input search condition (list_item_condition_input): name, input box, unit. */
public class InputConditionViewHolder extends CommonHolder {
    public final TextView nameView;
    public final EditText editText;
    public final TextView unitView;

    public InputConditionViewHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.txt_condition_name);
        editText = view.findViewById(R.id.et_condition_input);
        unitView = view.findViewById(R.id.txt_condition_unit);
    }
}
