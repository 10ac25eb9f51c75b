package com.netease.xyqcbg.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbgbase.widget.popup.BasePopup;
import com.netease.xyqcbg.listener.OnItemPositionClickListener;

/**
 * The drop-down under the equip list's filter bar that picks the sale form ("全部", "公示期",
 * "可还价"): one row per item, the selected one highlighted; a tap reports the row's position and
 * closes it, a tap beside the rows only closes it.
 */
public class FormTypeDialog extends BasePopup {

    private final LinearLayout itemsLayout;
    private String[] items = new String[0];
    private int selectedIndex = -1;
    private OnItemPositionClickListener onItemClickListener;

    public FormTypeDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackgroundColor(Color.WHITE);
        root.addView(itemsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        bindItems();
    }

    public void setItems(String[] items) {
        this.items = items;
        bindItems();
    }

    public String[] getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemPositionClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void bindItems() {
        itemsLayout.removeAllViews();
        float density = getContext().getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView itemView = new TextView(getContext());
            itemView.setText(items[i]);
            itemView.setTextSize(14);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            itemView.setTextColor(i == selectedIndex ? 0xFFE76464 : 0xFF333333);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                    dismiss();
                }
            });
            itemsLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        }
    }
}
