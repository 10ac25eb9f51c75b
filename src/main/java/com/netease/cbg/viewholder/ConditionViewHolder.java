package com.netease.cbg.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;

/**
 * One row of the legacy condition list (com.netease.cbg.conditionparser): the condition's name and
 * the text of its current value. txtName/txtValue and nameView/valueView name the same two views.
 */
public class ConditionViewHolder {
    public final View itemView;
    public final TextView nameView;
    public final TextView valueView;
    public final TextView txtName;
    public final TextView txtValue;

    public ConditionViewHolder(View itemView) {
        this.itemView = itemView;
        nameView = itemView.findViewById(R.id.txt_condition_name);
        valueView = itemView.findViewById(R.id.txt_condition_value);
        txtName = nameView;
        txtValue = valueView;
    }
}
