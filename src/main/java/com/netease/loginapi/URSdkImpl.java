package com.netease.loginapi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPIBuilder;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.URSUIProcessErrorCallback;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSCaptchaConfiguration;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.impl.task.SdkInitTask;
import com.netease.loginapi.library.URSBaseParam;
import com.netease.loginapi.library.URSJsonResponse;
import com.netease.loginapi.library.vo.RAquireSmsCode;
import com.netease.loginapi.library.vo.RExchangeToken;
import com.netease.loginapi.library.vo.RMailLogin;
import com.netease.loginapi.library.vo.RMobileAccountWrap;
import com.netease.loginapi.library.vo.ROnePassTicket;
import com.netease.loginapi.library.vo.ROnePassTicketLogin;
import com.netease.loginapi.library.vo.RWebTicket;
import com.netease.loginapi.util.MD5Util;

/**
 * The URS APIs over the SDK's http layer: each call posts its parameters to the login host and
 * hands the decoded answer (or the error) to the builder's callback.
 */
public class URSdkImpl extends AbstractURSSdk implements INELoginAPI, URSUrl {

    private final Context mContext;
    private final URSAPIBuilder mBuilder;

    public URSdkImpl(Context context, URSAPIBuilder builder) {
        this.mContext = context;
        this.mBuilder = builder;
    }

    private NEConfig config() {
        return mBuilder.getConfig();
    }

    private URSBaseParam param() {
        return new URSBaseParam(config());
    }

    private void post(URSAPI api, String path, URSBaseParam param, Class<?> resultClass) {
        URSHttp.async(api, new URSdkCommsCallback() {
            @Override
            protected boolean onIntercept(Object ctx, URSAPIBuilder builder, int serial, Object tag) {
                return false;
            }
        }).setURSAPIBuilder(mBuilder).setTag(mBuilder.getTag()).want(resultClass).post(path, param);
    }

    @Override
    public void requestInitMobApp() {
        URSBaseParam param = param();
        param.appendParameter("pkgname", mContext == null ? "" : mContext.getPackageName());
        param.appendParameter("pubkey", config().getURSServerPublicKey());
        URSHttp.async(URSAPI.SDK_INIT, new URSdkCommsCallback() {
            @Override
            protected boolean onIntercept(Object ctx, URSAPIBuilder builder, int serial, Object tag) {
                return false;
            }
        }).setURSAPIBuilder(mBuilder).clearPretasks().want(SdkInitTask.RInitMobApp.class)
                .post(URL_INIT_MOBILE_APP, param);
    }

    @Override
    public void requestURSLogin(String account, String password, URSCaptchaConfiguration captchaConfiguration) {
        requestURSLogin(account, password, new LoginOptions(LoginOptions.AccountType.EMAIL));
    }

    @Override
    public void requestURSLogin(String account, String password, LoginOptions options) {
        URSBaseParam param = param();
        boolean mobile = options != null && options.accuntType == LoginOptions.AccountType.MOBILE;
        String pwd = options != null && options.alreadyMD5Password ? password : MD5Util.convertToMd5(config().getId(), password);
        if (mobile) {
            param.appendParameter("mobile", account).appendParameter("password", pwd);
            post(URSAPI.MOBILE_LOGIN, URL_MOBILE_LOGIN, param, RMobileAccountWrap.class);
        } else {
            param.appendParameter("username", account).appendParameter("password", pwd);
            post(URSAPI.LOGIN, URL_MAIL_LOGIN, param, RMailLogin.class);
        }
    }

    @Override
    public void aquireSmsCode(String mobile) {
        post(URSAPI.AQUIRE_SMS_CODE, URL_AQUIRE_SMS_CODE, param().appendParameter("mobile", mobile), RAquireSmsCode.class);
    }

    @Override
    public void vertifySmsCode(String mobile, String smsCode, LoginOptions options) {
        URSBaseParam param = param().appendParameter("mobile", mobile).appendParameter("smscode", smsCode);
        post(URSAPI.VERTIFY_SMS_CODE, URL_VERTIFY_SMS_CODE, param, RMobileAccountWrap.class);
    }

    @Override
    public void requestMobileDirectLogin(String mobile) {
        post(URSAPI.MOBILE_LOGIN, URL_EXCHANGE_MOBILE_DIRECT_LOGIN_TOKEN, param().appendParameter("mobile", mobile),
                RMobileAccountWrap.class);
    }

    @Override
    public void requestCheckToken(LoginOptions.AccountType accountType, String token) {
        URSBaseParam param = param().appendParameter("token", token)
                .appendParameter("accountType", accountType == null ? 0 : accountType.code);
        post(URSAPI.CHECK_TOKEN, URL_CHECK_TOKEN, param, URSJsonResponse.class);
    }

    @Override
    public void aquireWebTicket(String username, String backUrl, String domains, String token) {
        URSBaseParam param = param().appendParameter("username", username).appendParameter("url", backUrl)
                .appendParameter("domains", domains).appendParameter("token", token);
        post(URSAPI.AQUIRE_WEB_TICKET, URL_WEB_TICKETS, param, RWebTicket.class);
    }

    @Override
    public void exchangeTokenByCrossAppTicket(String ticket, String appKey) {
        URSBaseParam param = param().appendParameter("ticket", ticket).appendParameter("appKey", appKey);
        post(URSAPI.EXCHANGE_TOKEN_BY_TICKET, URL_EXCHANGE_TOKEN_BY_CROSS_APP_TICKET, param, RExchangeToken.class);
    }

    @Override
    public void onePassTicketLogin(String ticket, LoginOptions options) {
        post(URSAPI.SMS_FREE_TICKET_LOGIN, URL_SMS_FREE_TICKET_LOGIN, param().appendParameter("ticket", ticket),
                ROnePassTicketLogin.class);
    }

    @Override
    public void getOnePassLoginTicket(String bizId, String ydToken, String accessToken, String mobile) {
        URSBaseParam param = param().appendParameter("businessId", bizId).appendParameter("ydToken", ydToken)
                .appendParameter("accessToken", accessToken).appendParameter("mobile", mobile);
        post(URSAPI.SMS_FREE_LOGIN_TICKET, URL_GET_SMS_FREE_LOGIN_TICKET, param, ROnePassTicket.class);
    }

    @Override
    public void qrVerify(String qrText) {
        URSBaseParam param = param().appendParameter("uuid", qrText).appendParameter("type", "verify");
        post(URSAPI.QR_VERIFY, URL_QR_AUTH, param, URSJsonResponse.class);
    }

    @Override
    public void qrAuthVerify(String qrText, String token) {
        URSBaseParam param = param().appendParameter("uuid", qrText).appendParameter("type", "login")
                .appendParameter("token", token);
        post(URSAPI.QR_AUTH_VERIFY, URL_QR_AUTH, param, URSJsonResponse.class);
    }

    @Override
    public void processAllError(Activity activity, URSAPI api, int errorType, int errorCode, String description, Object extra) {
        NEConfig config = config();
        URSUIProcessErrorCallback callback = config == null ? null : config.getUrsuiProcessErrorCallback();
        Activity host = activity != null ? activity : (config == null ? null : config.getDefaultErrorProcessingActivity());
        if (callback != null && callback.onProcessError(host, api, errorType, errorCode, description, extra)) {
            return;
        }
        if (host == null || host.isFinishing()) {
            return;
        }
        String text = !TextUtils.isEmpty(description) ? description
                : URSException.typeDescription(errorType) + "(" + errorCode + ")";
        Toast.makeText(host, text, Toast.LENGTH_SHORT).show();
    }
}
