/*
 * Checks the SMS code for the card-signing flow. On open it shows the masked phone number and
 * starts the resend countdown. Through BaseSmsActivity's onSendCode and onConfirm it resends the
 * code with the card arguments, or submits the typed code together with the sign data to
 * "verify_sign_card". A successful verification sets RESULT_OK and finishes, which
 * WalletAddCardStep2Activity takes as the end of the whole add-card flow.
 */
package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.VerifyCodeCountdown;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;

import org.json.JSONObject;

public class WalletAddCardVerifyActivity extends BaseSmsActivity {
    // Hot-patch hook; when set, calls may be redirected to a patch.
    public static Thunder thunder;

    private VerifyCodeCountdown smsCountdown;
    /**
     * cardArgs comes from WalletAddCardStep2Activity and holds at least "mobilePhone";
     * verifySignArgs is the parsed "sign_data" from the sign request.
     */
    private Bundle cardArgs;
    private Bundle verifySignArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Class[] paramTypes = {Bundle.class};
        if (thunder != null && ThunderUtil.canDrop(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 1351)) {
            ThunderUtil.dropVoid(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 1351);
        } else {
            super.onCreate(savedInstanceState);
            setupToolbar();

            cardArgs = getIntent().getBundleExtra("card_args");
            verifySignArgs = getIntent().getBundleExtra("verify_sign_args");
            // Both extras must be present, since cardArgs is dereferenced at once and
            // verifySignArgs later in verifySignCard.
            String phone = cardArgs.getString("mobilePhone");
            // Mask the middle digits of an 11-digit mobile number
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                // Keeps the first three and last four characters, so "abcdefghijk" shows as
                // "abc****hijk". Other lengths are shown unmasked.
                phone = String.format("%s****%s", phone.substring(0, 3), phone.substring(7, 11));
            }
            tipText.setText(String.format("验证码已发送至手机号:%s", phone));
            // The countdown owns the send button, showing the idle label or the HTML-coloured
            // seconds label. The countdown starts at once because the code is treated as already
            // sent on entry.
            smsCountdown = new VerifyCodeCountdown(this, sendCodeButton,
                    "发送验证码", "<font color='#E76464'>%s</font>秒后重新发送",
                    "wallet.py?act=sign_card");
            smsCountdown.startCountdown();
            confirmButton.setText(R.string.confirm);
        }
    }

    @Override
    protected void onDestroy() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1352)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1352);
        } else {
            super.onDestroy();
            // Stops the countdown when the screen is destroyed.
            smsCountdown.cancelCountdown();
        }
    }

    @Override
    public void onSendCode() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1353)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1353);
        } else {
            // Resending uses the same card arguments as the original sign request.
            smsCountdown.sendVerifyRequest(mProductFactory, cardArgs);
        }
    }

    @Override
    public void onConfirm() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1354)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1354);
        } else {
            verifySignCard();
        }
    }

    private void verifySignCard() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1355)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1355);
        } else {
            String authCode = authCodeEdit.getText().toString().trim();
            if (authCode.isEmpty()) {
                showToast("验证码不能为空");
            } else {
                Bundle args = new Bundle();
                args.putString("authCode", authCode);
                // authCode goes in first, so a sign-data key with that same name would overwrite
                // it. Each sign value is copied as a string.
                for (String key : verifySignArgs.keySet()) {
                    args.putString(key, verifySignArgs.getString(key));
                }

                HttpRequester.request(getContext(),
                        "wallet.py?act=verify_sign_card",
                        args,
                        new JsonResponseCallback() {
                            public static Thunder thunder;

                            @Override
                            protected void onSuccess(JSONObject response) {
                                Class[] responseTypes = {JSONObject.class};
                                if (thunder != null && ThunderUtil.canDrop(new Object[]{response}, responseTypes, this, thunder, false, 1350)) {
                                    ThunderUtil.dropVoid(new Object[]{response}, responseTypes, this, thunder, false, 1350);
                                    return;
                                }

                                WalletAddCardVerifyActivity.this.showToast("绑卡成功");
                                // WalletAddCardStep2Activity reads RESULT_OK under
                                // requestCodeVerify and closes too.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }
        }
    }
}
