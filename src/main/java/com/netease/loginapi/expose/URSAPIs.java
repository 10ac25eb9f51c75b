package com.netease.loginapi.expose;

import android.app.Activity;
import android.os.Handler;

import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSCaptchaConfiguration;

/**
 * The URS login APIs. Each call answers through the URSAPICallback the API object was made with.
 */
public interface URSAPIs {

    void registerHandler(Handler handler);

    void removeHandler(Handler handler);

    /** Registers the app with the server (gets the app id and key). */
    void requestInitMobApp();

    /** Mail account (or mobile number with password) login. */
    void requestURSLogin(String account, String password, URSCaptchaConfiguration captchaConfiguration);

    void requestURSLogin(String account, String password, LoginOptions options);

    /** Sends a login SMS code to the mobile number. */
    void aquireSmsCode(String mobile);

    /** Logs in with the SMS code sent to the mobile number. */
    void vertifySmsCode(String mobile, String smsCode, LoginOptions options);

    /**
     * Logs in the mobile number that has sent the server's upstream SMS (the message body to the
     * number the server gave): the server answers with the account once it has the message.
     */
    void requestMobileDirectLogin(String mobile);

    void requestCheckToken(LoginOptions.AccountType accountType, String token);

    void aquireWebTicket(String username, String backUrl, String domains, String token);

    void exchangeTokenByCrossAppTicket(String ticket, String appKey);

    void onePassTicketLogin(String ticket, LoginOptions options);

    /** Exchanges a carrier one-click token for a URS login ticket. */
    void getOnePassLoginTicket(String bizId, String ydToken, String accessToken, String mobile);

    /** Checks a scanned login QR code. */
    void qrVerify(String qrText);

    /** Confirms the login of a scanned QR code with the signed-in account's token. */
    void qrAuthVerify(String qrText, String token);

    /** Shows an API error to the user (the app's own error callback first). */
    void processAllError(Activity activity, URSAPI api, int errorType, int errorCode, String description, Object extra);
}
