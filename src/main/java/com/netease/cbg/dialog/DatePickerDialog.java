package com.netease.cbg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks one day for a date range field (the wallet statement's begin and end dates): a title, a
 * date picker and a confirm button. Dates go in and out as "yyyy-MM-dd" text; the confirm listener
 * runs after the pick, then the dialog closes.
 */
public class DatePickerDialog extends Dialog {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    /** The default range ends today and begins this many days earlier. */
    private static final int DEFAULT_RANGE_DAYS = 30;

    private final TextView mTitleView;
    private final DatePicker mDatePicker;
    private View.OnClickListener mConfirmListener;

    public DatePickerDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextSize(17);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        mTitleView.setPadding(padding, padding, padding, 0);
        layout.addView(mTitleView);
        mDatePicker = new DatePicker(context);
        mDatePicker.setMaxDate(System.currentTimeMillis());
        layout.addView(mDatePicker);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(v);
                }
                dismiss();
            }
        });
        layout.addView(confirm);
        setContentView(layout);
    }

    public void setTitleText(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        mConfirmListener = listener;
    }

    /** Shows the given "yyyy-MM-dd" day in the picker; text that is no such date leaves the picker as it is. */
    public void setSelectedDate(String date) {
        try {
            Date parsed = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    public String getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        return format(calendar);
    }

    public String getDefaultStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -DEFAULT_RANGE_DAYS);
        return format(calendar);
    }

    public String getDefaultEndDate() {
        return format(Calendar.getInstance());
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(calendar.getTime());
    }
}
