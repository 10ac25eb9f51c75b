package com.netease.cbg.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.pay.PayInfo;
import com.netease.xyqcbg.activities.BaseSmsActivity;
import com.netease.xyqcbg.common.RefreshHelper;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;
import com.netease.xyqcbg.pay.PayItem;

import org.json.JSONObject;

/**
 * 短信验证 of a payment made in full from the wallet (PayLauncher, after get_full_wallet_pay_info):
 * the code goes to the phone handed in ("extra_phone_number") for the order of the payment
 * ("key_pay_item" or "key_pay_info", with the wallet's sub-pay "extra_wallet_pay_id"); the code
 * typed in is checked and the wallet pays. A verified payment ends the page with RESULT_OK; a
 * refused code keeps it open with the server's message.
 */
public class CbgWalletVerifyMessageActivity extends BaseSmsActivity {
    static final String URL_SEND_SMS = "user_trade.py?act=send_full_wallet_pay_sms";
    static final String URL_VERIFY = "user_trade.py?act=verify_full_wallet_pay";

    private String orderId;
    private String walletPayId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setTitle("短信验证");
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        PayItem payItem = extras.getParcelable("key_pay_item");
        PayInfo payInfo = extras.getParcelable("key_pay_info");
        orderId = payItem != null ? payItem.orderIdToEpayList : payInfo != null ? (payInfo.count == 1 ? payInfo.extra : payInfo.orderId) : null;
        walletPayId = extras.getString("extra_wallet_pay_id");
        String phone = extras.getString("extra_phone_number");
        // The middle digits of an 11-digit mobile number are masked, as on the card pay check.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            phone = String.format("%s****%s", phone.substring(0, 3), phone.substring(7, 11));
        }
        tipText.setText(String.format("验证码将发送至手机号:%s", phone));
        sendCodeButton.setText("发送验证码");
        confirmButton.setText("确认支付");
    }

    private Bundle payParams() {
        Bundle params = new Bundle();
        params.putString("orderid_to_epay", orderId);
        if (!TextUtils.isEmpty(walletPayId)) {
            params.putString("wallet_sub_payid", walletPayId);
        }
        return params;
    }

    @Override
    public void onSendCode() {
        HttpRequester.request(getContext(), URL_SEND_SMS, payParams(), new JsonResponseCallback(getContext(), true) {
            @Override
            protected void onSuccess(JSONObject response) {
                showToast("验证码已发送");
            }
        });
    }

    @Override
    public void onConfirm() {
        String code = authCodeEdit.getText().toString().trim();
        if (code.isEmpty()) {
            showToast("验证码不能为空");
            return;
        }
        Bundle params = payParams();
        params.putString("sms_code", code);
        HttpRequester.request(getContext(), URL_VERIFY, params, new JsonResponseCallback(getContext(), true) {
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
