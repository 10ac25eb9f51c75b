package com.netease.epay.sdk.base.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.netease.epay.sdk.base.view.listener.CreditDatePickListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a credit card's expiry date: month and year, from this month on (cards run up to
 * {@link #YEARS} years). The listener gets the date as the card prints it ("MM/yy") and as the server
 * takes it ("yyMM").
 */
public class CreditCardDatePickDialog {
    static final int YEARS = 20;

    public static AlertDialog show(Activity activity, final CreditDatePickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Calendar now = Calendar.getInstance();
        final int firstYear = now.get(Calendar.YEAR);
        final NumberPicker month = new NumberPicker(activity);
        final int firstMonth = now.get(Calendar.MONTH) + 1;
        month.setMinValue(firstMonth);
        month.setMaxValue(12);
        month.setValue(firstMonth);
        month.setFormatter(value -> String.format(Locale.US, "%02d", value));
        final NumberPicker year = new NumberPicker(activity);
        year.setMinValue(firstYear);
        year.setMaxValue(firstYear + YEARS);
        year.setValue(firstYear);
        year.setOnValueChangedListener((picker, oldVal, newVal) ->
                month.setMinValue(newVal == firstYear ? firstMonth : 1));

        LinearLayout pickers = new LinearLayout(activity);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        pickers.addView(month);
        pickers.addView(year);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择有效期")
                .setView(pickers)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (listener != null) {
                        String[] date = format(month.getValue(), year.getValue());
                        listener.onDateSet(date[0], date[1]);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /** {"MM/yy", "yyMM"} of the month (1-12) and the four-digit year. */
    static String[] format(int month, int year) {
        String mm = String.format(Locale.US, "%02d", month);
        String yy = String.format(Locale.US, "%02d", year % 100);
        return new String[]{mm + "/" + yy, yy + mm};
    }
}
