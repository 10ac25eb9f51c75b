package com.netease.cbg.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.R;

/**
 * Row of the legacy condition list where the value is typed in: name, input box and unit.
 */
public class InputConditionViewHolder {
    public final View itemView;
    public final TextView nameView;
    public final EditText editText;
    public final TextView unitView;

    public InputConditionViewHolder(View itemView) {
        this.itemView = itemView;
        nameView = itemView.findViewById(R.id.txt_condition_name);
        editText = itemView.findViewById(R.id.et_condition_input);
        unitView = itemView.findViewById(R.id.txt_condition_unit);
    }
}
