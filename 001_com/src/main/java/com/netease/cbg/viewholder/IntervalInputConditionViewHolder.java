package com.netease.cbg.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.R;

/**
 * Row of the legacy condition list with a low and a high bound typed in.
 */
public class IntervalInputConditionViewHolder {
    public final View itemView;
    public final TextView nameView;
    public final EditText lowEditText;
    public final EditText highEditText;

    public IntervalInputConditionViewHolder(View itemView) {
        this.itemView = itemView;
        nameView = itemView.findViewById(R.id.txt_condition_name);
        lowEditText = itemView.findViewById(R.id.et_condition_low);
        highEditText = itemView.findViewById(R.id.et_condition_high);
    }
}
