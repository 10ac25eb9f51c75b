package com.netease.epaysdk.sac.urs;

import android.content.Context;

import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.LoginOptions;

/**
 * The URS login steps of the switch-account pages, run under the pay SDK's own URS product
 * ("epay_client", whose login UrsLoginTask reads back): the SMS code of a phone, its check, and
 * the password login of a phone or mail account.
 */
public class UrsHandler {
    public static final String PRODUCT = "epay_client";
    private static UrsHandler instance;

    private UrsHandler() {
    }

    /** The context is that of the caller's page; URSdk keeps its own. */
    public static synchronized UrsHandler getInstance(Context context) {
        if (instance == null) {
            instance = new UrsHandler();
        }
        return instance;
    }

    public void sendSmsCode(String mobile, URSAPICallback callback) {
        URSdk.attach(PRODUCT, callback).aquireSmsCode(mobile);
    }

    public void verifySmsCode(String mobile, String smsCode, URSAPICallback callback) {
        URSdk.attach(PRODUCT, callback).vertifySmsCode(mobile, smsCode, new LoginOptions(LoginOptions.AccountType.MOBILE));
    }

    /** A password login; a phone account (useSms: the phone tab) logs in as a mobile account. */
    public void requestLogin(boolean useSms, String account, String password, URSAPICallback callback) {
        LoginOptions options = new LoginOptions(useSms ? LoginOptions.AccountType.MOBILE : LoginOptions.AccountType.EMAIL);
        URSdk.attach(PRODUCT, callback).requestURSLogin(account, password, options);
    }
}
