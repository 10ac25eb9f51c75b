/*
 * Turns the server's pay-info reply into the epay SDK's bank card screen.
 * PayLauncher.manageBankCard creates this callback and passes it to EpaySdkUtil.requestSdkPayInfo.
 * On success it builds token credentials from the account, sets the SDK's static params and opens
 * card management through a helper that reports to BankCardBindResultCallback.
 */
package com.netease.cbg.pay;

import android.app.Activity;
import android.content.Context;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.epay.sdk.core.UserCredentials;
import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONObject;

public final class BankCardBindRequest extends ProgressNetCallback {
    public static Thunder thunder;

    /**
     * Must be non-null, because onSuccess reads its token, device id and key without a check;
     * manageBankCard returns early when no account is saved.
     */
    final UrsAccountInfo accountInfo;
    final Activity activity;

    BankCardBindRequest(Context context, boolean cancelable, UrsAccountInfo accountInfo, Activity activity) {
        super(context, cancelable);
        this.accountInfo = accountInfo;
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JSONObject ret) {
        int i = 4380;
        if (thunder != null) {
            Class[] argClass = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{ret}, argClass, this, thunder, false, i)) {
                ThunderUtil.dropVoid(new Object[]{ret}, argClass, this, thunder, false, i);
                return;
            }
        }
        // optString returns an empty string for a missing key, so a partial reply still reaches
        // the SDK instead of throwing.
        String signBase64 = ret.optString("epay_sdk_pay_sign");
        String payInfo = ret.optString("epay_sdk_pay_args");

        UserCredentials credentials = UserCredentials
                .initWithToken(accountInfo.token, accountInfo.ursDevId, accountInfo.ursKey);
        EpayInitParams params = new EpayInitParams(credentials, payInfo, signBase64);
        EpayHelper.initParams(params);
        EpayHelper helper = PayLauncher.createEpayHelper(activity, new BankCardBindResultCallback(this));
        helper.manageBankCard(activity);
    }
}
