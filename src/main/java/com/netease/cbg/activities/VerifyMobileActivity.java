package com.netease.cbg.activities;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.netease.cbgbase.util.ToastUtil;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;

import org.json.JSONObject;

/**
 * 验证手机: sends an SMS code to the number handed in ("mobile") through the opener's send path
 * ("key_send_url" with "key_send_params"), then checks the typed code through "key_check_url";
 * a passed check ends the page with RESULT_OK.
 */
public class VerifyMobileActivity extends CbgBaseActivity {
    private String mobile;
    private EditText codeInput;
    private Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.setup(this, "验证手机");
        mobile = getIntent().getStringExtra("mobile");
        SimplePage.addRow(this, "手机号", mobile);
        codeInput = SimplePage.addInput(this, "请输入短信验证码", InputType.TYPE_CLASS_NUMBER);
        actionButton = SimplePage.setAction(this, "获取验证码", v -> sendCode());
    }

    private void sendCode() {
        Bundle params = getIntent().getBundleExtra("key_send_params");
        Bundle sendParams = params == null ? new Bundle() : new Bundle(params);
        sendParams.putString("mobile", mobile);
        HttpRequester.request(this, getIntent().getStringExtra("key_send_url"), sendParams, new JsonResponseCallback(this, true) {
            @Override
            protected void onSuccess(JSONObject response) {
                ToastUtil.show(getContext(), "验证码已发送");
                actionButton.setText("提交验证");
                actionButton.setOnClickListener(v -> checkCode());
            }
        });
    }

    private void checkCode() {
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, "请输入短信验证码");
            return;
        }
        Bundle checkParams = new Bundle();
        checkParams.putString("mobile", mobile);
        checkParams.putString("sms_code", code);
        HttpRequester.request(this, getIntent().getStringExtra("key_check_url"), checkParams, new JsonResponseCallback(this, true) {
            @Override
            protected void onSuccess(JSONObject response) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
