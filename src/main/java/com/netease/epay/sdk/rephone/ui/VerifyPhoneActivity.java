/*
 * Final step for the new phone. It shows the formatted number and submits the typed SMS code, with
 * the phone and uuid, to VerifyPhonePresenter. The phone and uuid arrive as intent extras, and a
 * missing one closes the screen. Code requests go through sendSms, which this activity provides as
 * the SendSmsButton listener.
 */
package com.netease.epay.sdk.rephone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.base.view.SmsErrorTextView;
import com.netease.epay.sdk.rephone.presenter.VerifyPhonePresenter;
import com.netease.epay.sdk.wallet.R;

public class VerifyPhoneActivity extends BaseModifyPhoneActivity<VerifyPhonePresenter> implements View.OnClickListener, SendSmsButton.ISendSmsListener {
    private TextView phoneView;
    private SendSmsButton sendSmsButton;
    private EditText smsInput;
    private Button doneButton;
    private String phone;
    private String uuid;

    /**
     * The verifyPhone and uuid extra keys are read back by readArguments.
     */
    public static void start(Context activity, String phone, String uuid) {
        Intent intent = new Intent(activity, VerifyPhoneActivity.class);
        intent.putExtra("verifyPhone", phone);
        intent.putExtra("uuid", uuid);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        String sms = smsInput.getText().toString();
        // Only emptiness is checked here; whether the code is correct is left to the server
        // request.
        if (!TextUtils.isEmpty(sms)) {
            submit(sms);
        } else {
            showToast("请输入正确的验证码");
        }
    }

    private void submit(String authCode) {
        // The argument order must match VerifyPhonePresenter.buildParams: code, phone, uuid.
        presenter.modifySecurityPhone(authCode, phone, uuid);
    }

    @Override
    public void sendSms() {
        // Success needs no action here; failures go to NetCallback's default handling.
        presenter.sendPhoneAuthCode(phone, new NetCallback() {
            @Override
            public void success(FragmentActivity activity, Object data) {
            }
        });
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_phone_verification);
        readArguments();
        // Both extras are required, and a missing one finishes the screen before any view is
        // bound.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(uuid)) {
            finish();
            return;
        }
        bindViews();
        bindInputs();
    }

    private void readArguments() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("verifyPhone");
        uuid = intent.getStringExtra("uuid");
    }

    private void bindViews() {
        phoneView = findViewById(R.id.epaysdk_tvPhoneNumber);
        sendSmsButton = findViewById(R.id.btn_send_sms);
        sendSmsButton.sendSms(true);
        smsInput = findViewById(R.id.et_input_sms);
        doneButton = findViewById(R.id.btn_done);
        doneButton.setOnClickListener(this);
        phoneView.setText(getString(R.string.epaysdk_password_phone_verify_new_phone_desc, LogicUtil.formatPhoneNumber(phone)));
        SmsErrorTextView smsErrorTextView = findViewById(R.id.tv_receiving_sms_error);
        smsErrorTextView.setNoSmsType(5);
    }

    private void bindInputs() {
        (new EditBindButtonUtil(doneButton)).addEditText(smsInput);
        sendSmsButton.setListener(this);
        // Opens the keyboard on the code field so the user can type at once.
        LogicUtil.showSoftInput(smsInput);
    }
}
