package com.syrotec.qpm.library.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syrotec.qpm.library.R;
import com.syrotec.qpm.library.diagnostics.CrashHandler;

/**
 * Debug page showing the stack of the crash kept from the last run, if there is one.
 */
public class SentryCrashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextIsSelectable(true);
        String crash = CrashHandler.getInstance().peekSavedCrash();
        if (crash == null) {
            textView.setText(R.string.qpm_no_crash);
        } else {
            textView.setText(crash);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
