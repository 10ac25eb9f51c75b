package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.xyqcbg.R;

/**
 * A page that checks an SMS code: a tip (where the code went), the code input, a button that
 * (re)sends the code and a confirm button; the subclass sends and checks the code.
 */
public abstract class BaseSmsActivity extends XyqBaseActivity {
    protected TextView tipText;
    protected EditText authCodeEdit;
    protected Button sendCodeButton;
    protected Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_sms);
        tipText = findViewById(R.id.tv_sms_tip);
        authCodeEdit = findViewById(R.id.edit_sms_code);
        sendCodeButton = findViewById(R.id.btn_send_sms_code);
        confirmButton = findViewById(R.id.btn_sms_confirm);
        sendCodeButton.setOnClickListener(v -> onSendCode());
        confirmButton.setOnClickListener(v -> onConfirm());
    }

    /** Sends (again) the SMS code. */
    public abstract void onSendCode();

    /** Checks the code typed in. */
    public abstract void onConfirm();
}
