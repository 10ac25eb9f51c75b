package com.netease.cbg.util;

import android.app.Activity;

import com.netease.cbg.common.GameContext;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the trading server for the signed arguments the epay SDK is started with (its answer
 * carries "epay_sdk_pay_args" and "epay_sdk_pay_sign", read by the callback).
 */
public class EpaySdkUtil {

    static final String SDK_PAY_INFO_URL = "app-api/wallet.py?act=get_epay_sdk_pay_info";

    public static void requestSdkPayInfo(Activity activity, GameContext gameContext, ProgressNetCallback callback) {
        if (activity == null || gameContext == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        gameContext.getApiClient().request(SDK_PAY_INFO_URL, params, callback);
    }
}
