/*
 * Gathers the fixed host names and request paths used by the login SDK's HTTP calls, grouped by
 * feature: initialisation, config, registration, login, verification-code config, password
 * setting, third-party and shared login, QR codes and ticket exchange. Every member is an
 * implicitly static final String constant of the interface.
 */
package com.netease.loginapi;

public interface URSUrl {

    /**
     * Three alternative hosts: a default one, one for IPv6 and a BGP one; most paths below start
     * with a slash and carry no host of their own.
     */
    String DEFAULT_HOST_NAME = "sdk.reg.163.com";
    String DEFAULT_Ipv6_HOST = "sdk-v6.reg.163.com";
    String DEFAULT_BGP_HOST = "sdk2.reg.163.com";
    /**
     * 初始化接口
     */
    String URL_INIT_MOBILE_APP = "/yd/nonlogin/client/initSdk.do";
    /**
     * Older initialisation path in the /services form, kept beside the .do path above.
     */
    String URL_OLD_INIT_MOBILE_APP = "/services/initMobApp";

    /**
     * 配置接口
     */
    String URL_GET_CONFIG = "/interfaces/updateConfig.do";
    /**
     * 注册
     */
    String URL_REGISTER = "/reg/regClient.jsp";
    String URL_REGISTER_MOBILE_ACCOUNT = "/interfaces/yd/register2.do";
    String URL_QUERY_EMAIL_USER_EXISTENCE = "/interfaces/sdk/queryEmailAccount.do";
    String URL_REGISTER_EMAIL_USER = "/interfaces/sdk/regEmailAccount.do";
    String URL_QUERY_MOBILE_MAIL_USER_EXISTENCE = "/interfaces/sdk/queryMobEmail.do";
    String URL_REGISTER_MOBILE_MAIL_USER = "/interfaces/sdk/regMobEmail.do";
    String URL_ACQUIRE_SMSCODE_FOR_REGISTER_EMAIL_USER = "/interfaces/sdk/sendRegSMSForEmailAccount.do";
    String URL_ACQUIRE_SMSCODE_FOR_REGISTER_MOBILE_MAIL_USER = "/interfaces/sdk/sendRegSMSForMobEmail.do";
    /**
     * 登录
     */
    String URL_MAIL_LOGIN = "/services/safeUserLoginForMob";
    /**
     * Login paths mix the older /services form with .do paths under /interfaces and /yd.
     */
    String URL_LOGOUT = "/services/safeRemoveMobToken";
    String URL_isPhoneAccountExist = "/interfaces/yd/check.do";
    String URL_AQUIRE_SMS_CODE = "/interfaces/yd/login1.do";
    String URL_AQUIRE_SMS_CODE_FOR_REGISTER = "/interfaces/yd/register1.do";
    String URL_VERTIFY_SMS_CODE = "/interfaces/yd/login2.do";
    String URL_EXCHANGE_MOBILE_DIRECT_LOGIN_TOKEN = "/interfaces/yd/directLogin.do";
    String URL_MOBILE_LOGIN = "/interfaces/yd/pwdlogin.do";
    /**
     * Token checking has both an older /services path and a newer .do path, as initialisation
     * does.
     */
    String URL_OLD_CHECK_TOKEN = "/services/checkMobToken";
    String URL_CHECK_TOKEN = "/interfaces/mob/checkToken.do";
    String URL_VERTIFY_MOBILE_TOKEN = "/interfaces/yd/checkToken.do";
    String URL_SET_PASSWORD = "/interfaces/mob/setMobPass.do";
    String URL_SMS_FREE_LOGIN = "/yd/login/client/opLogin.do";
    String URL_GET_SMS_FREE_LOGIN_TICKET = "/yd/login/client/oneClickCheckToken.do";
    String URL_SMS_FREE_TICKET_LOGIN = "/yd/login/client/oneClickLogin.do";
    /**
     * Sending and confirming a second-check code are separate endpoints.
     */
    String SEND_SECOND_CHECK_VERIFY_CODE = "/yd/login/client/sendCode.do";
    String CONFIRM_SECOND_CHECK = "/yd/login/client/verifyCode.do";
    /************************************** 验证码相关接口 ***********************************/
    //验证码配置查询
    String URL_Get_UseVerifyCodeConfig = "/yd/login/client/getCp.do";


    //set Password by Token
    String URL_setPasswordByToken = "/yd/login/client/setLoginPwd.do";

    /**
     * 第三方
     */
    String URL_EXCHANGE_ALIPAY = "/outerLogin/oauth2/exchageAlipayOauthToken.do";
    String URL_EXCHANGE_OAUTH_TOKEN = "/outerLogin/oauth2/exchageMobLoginToken.do";
    /**
     * An absolute URL over https, fixed to the default host, unlike the relative paths around
     * it.
     */
    String URL_WEB_TICKETS = "https://sdk.reg.163.com/sharelg/view.do";
    String URL_EXCHANGE_TOKEN_BY_CROSS_APP_TICKET = "/interfaces/login/client/common/oauthTikChgToken.do";
    String URL_SSO_GET_TIKETS = "/interfaces/shareLogin/queryLoginInfo.do";
    String URL_SSO_GET_TOKEN = "/interfaces/shareLogin/exchageToken.do";
    String URL_UPDATE_TOKEN = "/interfaces/shareLogin/up.do";
    /**
     * qr code
     */
    String URL_QR_AUTH = "/qrcode/qrcodenotify";

    /**
     * outerlogin
     */
    String URL_TOKEN_TO_TICKET = "/interfaces/mobileapp/exchangeTicketByMobToken.do";

    /**
     * Also absolute, on a host different from the three defaults, so like URL_WEB_TICKETS it
     * carries its own scheme and host.
     */
    String URL_TICKET_TO_URL = "https://reg.163.com/services/ticketlogin";
}
