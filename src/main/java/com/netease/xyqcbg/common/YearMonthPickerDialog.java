package com.netease.xyqcbg.common;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Picks a year and a month (a credit card's expiry in WalletAddCardStep2Activity): the year from
 * this year on, the month 1 to 12; confirming hands both to the listener.
 */
public class YearMonthPickerDialog {
    /** How many years after this one the year column offers. */
    private static final int YEAR_COUNT = 20;

    public interface OnDateSelectListener {
        void onDateSelect(int year, int month);
    }

    private final Context context;
    private final String title;
    private final OnDateSelectListener listener;

    public YearMonthPickerDialog(Context context, String title, OnDateSelectListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    public AlertDialog showPicker() {
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);

        final NumberPicker yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(thisYear);
        yearPicker.setMaxValue(thisYear + YEAR_COUNT);
        yearPicker.setValue(thisYear);
        yearPicker.setWrapSelectorWheel(false);

        final NumberPicker monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(now.get(Calendar.MONTH) + 1);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(yearPicker);
        layout.addView(monthPicker);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) {
                        listener.onDateSelect(yearPicker.getValue(), monthPicker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }
}
