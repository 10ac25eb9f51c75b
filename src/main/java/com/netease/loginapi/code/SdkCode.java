/*
 * Negative SDK error codes, grouped by subject rather than sorted by value; READ_SP_FAIL at -24 is
 * listed before WRITE_SP_FAIL at -23. Every value here is distinct and lies between -14 and -80,
 * inside the [-1, -99] range stated below.
 */
package com.netease.loginapi.code;

import com.netease.loginapi.minify.NoProguard;

/**
 * 自定义错误码区间：[-1, -99]
 */
@NoProguard
public interface SdkCode {

    int UNSET_CODE = -14;

    int SDK_INIT_FAIL = -15;

    int GET_APP_SIGNATURE_FAIL = -16;

    /**
     * The SDK_INIT group runs from -60 to -66, but its declaration order differs from its numeric
     * order.
     */
    int SDK_INIT_pribyte = -62;

    int SDK_INIT_prikey = -60;

    int SDK_INIT_src = -61;

    int SDK_INIT_signature = -63;

    int SDK_INIT_signText = -64;

    int SDK_INIT_signRSA = -65;

    int SDK_INIT_strEncode = -66;

    int SDK_OnePassFail_innerGetPhoneNumber = -70;

    int SDK_OnePassFail_getTicket1 = -71;

    int SDK_OnePassFail_getTicket2 = -72;

    int SDK_OnePassFail_ticketLogin = -73;

    int URSOAUTH_IS_NULL = -74;

    int WXAUTHORIZER_IS_NULL = -75;

    int CAPTCHA_CLOSE = -76; // 验证码关闭

    int CAPTCHA_ERROR = -77; // 验证码校验失败

    int CAPTCHA_CONTEXT_NOT_ACTIVITY = -78; // 验证码 context 非 Activity

    int CAPTCHA_CONTEXT_NULL = -79;

    int CAPTCHA_CONFIGURATION_NULL = -80;

    int READ_SP_FAIL = -24;

    int WRITE_SP_FAIL = -23;

    int RETRY_SUCCESS = -22;

    int RETRY_OCCURRED = -21;

    int RETRY_LOG = -20;

    int SUBMIT_LOG_FAIL = -50;

    int APPLY_LOG_FAIL = -51;

    int ENCRYPT_URS_DATA_FAIL = -25;

    int DECRYPT_URS_DATA_FAIL = -26;

    int GENERATE_URS_SIGN_FAIL = -28;

    int VERIFY_URS_SIGN_FAIL = -27;

    int GENERATE_MD5_FAIL = -29;

    int RELINKER_READ_ZIP_FILE_FAIL = -30;
}
