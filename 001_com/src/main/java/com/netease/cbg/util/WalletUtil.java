package com.netease.cbg.util;

import android.app.Activity;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.urssdk.URSdkHelper;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Wallet requests: the context the epay SDK's wallet pages are opened with (the reply carries
 * epay_args, sign, user_token, ursDevId and ursKey).
 */
public class WalletUtil {

    static final String EPAY_SDK_CONTEXT_URL = "app-api/wallet.py?act=get_epay_sdk_ctx";

    public static void requestEpaySdkContext(Activity activity, GameContext gameContext, ProgressNetCallback callback) {
        if (activity == null || gameContext == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        UrsAccountInfo account = URSdkHelper.getInstance().getCurrentAccount();
        // The same login pair the other epay-context requests send.
        if (account != null) {
            params.put("loginId", account.ursDevId);
            params.put("loginToken", account.token);
        }
        gameContext.getApiClient().post(EPAY_SDK_CONTEXT_URL, params, callback);
    }
}
