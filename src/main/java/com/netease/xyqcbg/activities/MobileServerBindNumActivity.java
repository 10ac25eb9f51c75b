package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.cbg.activities.VerifyMobileActivity;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.dialog.ChangePhoneSmsDialog;
import com.netease.xyqcbg.model.MobileServer;
import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A trade phone still to bind: with "urs_bind_key" the account's own (URS) number is the one to
 * bind, else another number is. The account's number is bound with the code ChangePhoneSmsDialog
 * sends (get_change_to_urs_mobile_code), handed in as change_to_urs_mobile; another number typed
 * here is verified and bound on the tree's VerifyMobileActivity, its code sent as
 * get_bind_mobile_code and checked as bind_mobile (all three act names are this page's: the tree
 * names none that binds).
 */
public class MobileServerBindNumActivity extends MobileServerActivity {
    private static final int REQUEST_BIND_MOBILE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mobileServer == null) {
            return;
        }
        Button bindButton = findViewById(R.id.btn_page_action);
        bindButton.setVisibility(View.VISIBLE);
        if (!bindsUrsMobile(mobileServer)) {
            final EditText mobileInput = new EditText(this);
            mobileInput.setHint("请输入手机号");
            mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
            ((LinearLayout) findViewById(R.id.layout_page_items)).addView(mobileInput);
            bindButton.setText("绑定手机");
            bindButton.setOnClickListener(v -> bindMobile(mobileInput.getText().toString().trim()));
            return;
        }
        bindButton.setText("绑定账号手机");
        bindButton.setOnClickListener(v -> {
            final ChangePhoneSmsDialog[] dialog = new ChangePhoneSmsDialog[1];
            dialog[0] = new ChangePhoneSmsDialog(this, getNonNullProductFactory(),
                    (d, which) -> bindUrsMobile(dialog[0]));
            dialog[0].setPhoneNumber(mobileServer.urs_mobile);
            dialog[0].show();
        });
    }

    private boolean bindsUrsMobile(MobileServer server) {
        return getIntent().getBooleanExtra("urs_bind_key", false) && server.has_urs_mobile;
    }

    private void bindUrsMobile(final ChangePhoneSmsDialog dialog) {
        String smsCode = dialog.getSmsCode().trim();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast(this, "请输入验证码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sms_code", smsCode);
        getNonNullProductFactory().getApiClient().request("bind_phone.py?act=change_to_urs_mobile", params,
                new ProgressNetCallback(this, true) {
                    @Override
                    protected void onSuccess(JSONObject json) {
                        dialog.dismiss();
                        ToastUtils.showToast(MobileServerBindNumActivity.this, "绑定成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void bindMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        startActivityForResult(new Intent(this, VerifyMobileActivity.class)
                .putExtra("mobile", mobile)
                .putExtra("key_send_url", "bind_phone.py?act=get_bind_mobile_code")
                .putExtra("key_check_url", "bind_phone.py?act=bind_mobile"), REQUEST_BIND_MOBILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BIND_MOBILE && resultCode == RESULT_OK) {
            ToastUtils.showToast(this, "绑定成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected String describe(MobileServer server) {
        if (bindsUrsMobile(server)) {
            return "尚未绑定藏宝阁手机，可绑定账号手机：" + server.urs_mobile;
        }
        return "尚未绑定藏宝阁手机，请绑定一个手机号";
    }
}
