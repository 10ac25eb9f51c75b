package com.netease.cbg.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbgbase.adapter.CommonHolder;

/**
 * Row of a range search condition (list_item_condition_interval_input): name, lower and upper
 * bound boxes.
 */
public class IntervalInputConditionViewHolder extends CommonHolder {
    public final TextView nameView;
    public final EditText lowEditText;
    public final EditText highEditText;

    public IntervalInputConditionViewHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.txt_condition_name);
        lowEditText = view.findViewById(R.id.et_condition_low);
        highEditText = view.findViewById(R.id.et_condition_high);
    }
}
