package com.netease.cbg.util;

import android.app.Activity;

import com.netease.cbg.common.GameContext;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.pay.EpayLauncher;

/**
 * Wallet requests: the context the epay SDK's wallet pages are opened with (the reply carries
 * epay_args and sign; EpayLauncher.requestEpayContext adds user_token, ursDevId and ursKey from the
 * saved account).
 */
public class WalletUtil {

    public static void requestEpaySdkContext(Activity activity, GameContext gameContext, ProgressNetCallback callback) {
        if (activity == null || gameContext == null) {
            return;
        }
        EpayLauncher.requestEpayContext(activity, callback, gameContext);
    }
}
