package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.RefreshHelper;
import com.netease.xyqcbg.common.VerifyCodeCountdown;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;
import com.netease.xyqcbg.pay.WalletCardApi;

import org.json.JSONObject;

/**
 * Checks the SMS code of a payment with a new bank card (opened by WalletAddCardStep2Activity
 * after wallet.py?act=pay_card): the code goes with the answer's pay data to
 * wallet.py?act=verify_pay_card; a resend repeats the pay request with the same order and card
 * fields. A confirmed payment closes the screen with RESULT_OK and tells the app an order changed.
 */
public class WalletPayVerifyActivity extends BaseSmsActivity {
    private Bundle payArgs;
    private Bundle verifyPayArgs;
    private VerifyCodeCountdown smsCountdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setTitle(R.string.add_bank_card_pay);
        payArgs = getIntent().getBundleExtra("apply_pay_args");
        verifyPayArgs = getIntent().getBundleExtra("verify_pay_args");
        String phone = payArgs == null ? null : payArgs.getString("mobilePhone");
        // The middle digits of an 11-digit mobile number are masked, as on the sign-card check.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            phone = String.format("%s****%s", phone.substring(0, 3), phone.substring(7, 11));
        }
        tipText.setText(String.format("验证码已发送至手机号:%s", phone));
        // The pay request that opened this screen has already sent a code.
        smsCountdown = new VerifyCodeCountdown(this, sendCodeButton,
                "发送验证码", "<font color='#E76464'>%s</font>秒后重新发送",
                WalletCardApi.URL_PAY_CARD);
        smsCountdown.startCountdown();
        confirmButton.setText(R.string.confirm);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        smsCountdown.cancelCountdown();
    }

    @Override
    public void onSendCode() {
        smsCountdown.sendVerifyRequest(mProductFactory, payArgs);
    }

    @Override
    public void onConfirm() {
        String authCode = authCodeEdit.getText().toString().trim();
        if (authCode.isEmpty()) {
            showToast("验证码不能为空");
            return;
        }
        Bundle args = new Bundle();
        args.putString("authCode", authCode);
        if (verifyPayArgs != null) {
            for (String key : verifyPayArgs.keySet()) {
                args.putString(key, verifyPayArgs.getString(key));
            }
        }
        HttpRequester.request(getContext(), WalletCardApi.URL_VERIFY_PAY_CARD, args, new JsonResponseCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                showToast("支付成功");
                RefreshHelper.sendOrderChanged(getContext(), null);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
