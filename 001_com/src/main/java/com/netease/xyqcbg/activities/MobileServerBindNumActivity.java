package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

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
 * sends (get_change_to_urs_mobile_code), handed in as change_to_urs_mobile (an act name of this
 * page's: the tree names none that takes the code).
 */
public class MobileServerBindNumActivity extends MobileServerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mobileServer == null || !bindsUrsMobile(mobileServer)) {
            return;
        }
        Button bindButton = findViewById(R.id.btn_page_action);
        bindButton.setVisibility(View.VISIBLE);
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

    @Override
    protected String describe(MobileServer server) {
        if (bindsUrsMobile(server)) {
            return "尚未绑定藏宝阁手机，可绑定账号手机：" + server.urs_mobile;
        }
        return "尚未绑定藏宝阁手机，请绑定一个手机号";
    }
}
