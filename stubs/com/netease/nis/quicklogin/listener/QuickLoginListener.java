// Stand-in for the NetEase Yidun one-click login SDK (com.netease.nis.quicklogin), which no public registry serves.
package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

/**
 * Everything the one-click login reports: the masked number, the login token, errors, and extra
 * messages from the pre-check server (return false to stop the flow).
 */
public interface QuickLoginListener {

    void onGetMobileNumberSuccess(String ydToken, String mobileNumber);

    void onGetMobileNumberError(String ydToken, String msg);

    void onGetTokenSuccess(String ydToken, String accessCode);

    void onGetTokenError(String ydToken, String msg);

    boolean onExtendMsg(JSONObject jsonObject);
}
