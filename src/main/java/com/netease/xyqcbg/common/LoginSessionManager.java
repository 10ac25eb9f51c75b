package com.netease.xyqcbg.common;

import android.app.Activity;

import com.netease.cbg.urssdk.model.LoginInfo;
import com.netease.cbg.urssdk.model.UrsAccountInfo;

/**
 * The URS login session the wallet hands to epay: the saved account's token, device id and key
 * (as BankCardBindHelper passes them to UserCredentials.initWithToken), or null without a saved
 * account - the session timed out.
 */
public class LoginSessionManager {

    private static final LoginSessionManager instance = new LoginSessionManager();

    public static LoginSessionManager getInstance() {
        return instance;
    }

    public LoginInfo getLoginInfo(Activity activity) {
        UrsAccountInfo account = LoginManager.getInstance().getSavedAccount(activity);
        if (account == null) {
            return null;
        }
        return new LoginInfo(account.ursDevId, account.token, account.ursKey);
    }
}
