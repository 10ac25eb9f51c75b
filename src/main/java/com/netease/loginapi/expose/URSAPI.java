/*
 * Catalogues the SDK's API operations as enum constants, each holding an integer code, and from
 * maps a code back to its constant by reflecting over the enum's own fields. Constants built from
 * two numbers pass both through CodeMerge.merge, so AUTH_ALIPAY(123, 423) stores the same value as
 * writing CodeMerge.merge(123, 423). Constants built from one number store it unchanged. Several
 * constants share a code, so a lookup cannot always tell them apart.
 */
package com.netease.loginapi.expose;

import com.netease.loginapi.util.CodeMerge;

import java.lang.reflect.Field;

/**
 * 列举URS所有的API
 */
public enum URSAPI {

    /**
     * Its code of zero matters less than its role: from returns UNKNOWN whenever no constant
     * matches or reflection fails.
     */
    UNKNOWN(0x0000),

    /**
     * 由URS SDK发起的初始化请求请求
     */
    SDK_INIT(CodeMerge.merge(101, 401)),

    /**
     * 旧版初始化请求，与{@link #SDK_INIT}使用相同编码
     * @hide
     */
    SDK_OLD_INIT(SDK_INIT.code),

    /**
     * 授权登录
     */
    LOGIN(CodeMerge.merge(106, 406)),

    /**
     * Token交换（登录成功后通过此接口将登录结果交换成登录状态）
     */
    EXCHANGE_TOKEN(CodeMerge.merge(110, 410)),

    /**
     * 交换{@link #EXCHANGE_TOKEN}的Token
     */
    GET_TICKETS(CodeMerge.merge(109, 409)),

    /**
     * 登录状态Token校验
     */
    CHECK_TOKEN(CodeMerge.merge(107, 407)),

    /**
     * 登录状态Token更新
     */
    UPDATE_TOKEN(CodeMerge.merge(111, 411)),

    /**
     * 支付宝移动支付平台登录
     */
    EXCHANGE_MOB_TOKEN(CodeMerge.merge(113, 413)),

    /**
     * 与{@link #EXCHANGE_MOB_TOKEN}使用相同编码
     */
    EXCHANGE_ALIPAY_TOKEN(EXCHANGE_MOB_TOKEN.code),

    /**
     * Ticket Token 登录
     */
    EXCHANGE_TOKEN_BY_TICKET(135,438),

    /**
     * 验证码获取接口
     */
    AQUIRE_SMS_CODE(CodeMerge.merge(114, 414)),

    /**
     * 注册手机用户时获取验证码
     */
    AQUIRE_SMS_CODE_FOR_MOBILE_REGISTER(CodeMerge.merge(125, 428)),

    /**
     * 验证短信验证码
     */
    VERTIFY_SMS_CODE(CodeMerge.merge(115, 415)),

    /**
     * 普通手机注册
     */
    MOBILE_REGISTER(CodeMerge.merge(126, 429)),

    /**
     * 手机一键注册及登录
     */
    MOBILE_LOGIN(CodeMerge.merge(116, 416)),

    /**
     * 校验Mobile Token
     */
    CHECK_MOBILE_TOKEN(CodeMerge.merge(117, 417)),

    /**
     * URS注销
     */
    URS_LOGOUT(CodeMerge.merge(108, 408)),

    /**
     * 微信登录
     */
    AUTH_WX(CodeMerge.merge(120, 420)),

    /**
     * QQ登录
     */
    AUTH_QQ(CodeMerge.merge(121, 421)),

    /**
     * QQUnionId登录
     */
    AUTH_QQ_UNIONID(CodeMerge.merge(133, 436)),

    /**
     * 新浪微博登录
     */
    AUTH_SINA_WEIBO(CodeMerge.merge(122, 422)),

    /**
     * 支付宝（直连）登录
     */
    AUTH_ALIPAY(123, 423),

    /**
     * 支付宝（直连）API2.0 登录
     */
    AUTH_ALIPY_V2(134, 437),

    /**
     * 获取外部Web Ticket
     */
    AQUIRE_WEB_TICKET(CodeMerge.merge(124, 424)),

    /**
     * 邮箱用户注册时发送验证码给待注册用户
     */
    ACQUIRE_SMS_CODE_FOR_REGISTER_EMAIL_USER(127, 430),

    /**
     * 邮箱手机注册账号时发送验证码给待注册用户
     */
    ACQUIRE_SMS_CODE_FOR_REGISTER_MOBILE_MAIL_USER(128, 431),

    /**
     * 查询邮箱账号是否存在
     */
    QUERY_IF_EMAIL_USER_EXIST(129, 432),

    /**
     * 查询邮箱手机注册账号是否存在
     */
    QUERY_IF_MOBILE_MAIL_USER_EXIST(130, 433),

    /**
     * 注册邮箱账号
     */
    REGISTER_EMAIL_USER(131, 434),

    /**
     * 注册邮箱手机账号
     */
    REGISTER_MOBILE_MAIL_USER(132, 435),

    /**
     * 获取二次校验手机号码
     */
    TRY_GRT_PHONE_NUMBER(138, 441),

    /**
     * 发送二次校验短信验证码
     */
    SEND_SECOND_CHECK_VERIFY_CODE(139, 442),

    /**
     * 二次校验后获取ticket
     */
    CONFIRM_SECOND_CHECK(140, 443),

    /**
     * 短信一键登录
     */
    SMS_FREE_LOGIN_TICKET(-1 ,-1),

    /**
     * 短信一键登录用ticket登录
     */
    SMS_FREE_TICKET_LOGIN(-1 ,-1),

    /**
     * 获取MASC地址
     */
    GET_MASC_URL(137, 440),

    /**
     * From here on the codes are plain numbers stored as given, not pairs passed through
     * CodeMerge.merge like those above.
     */
    QR_VERIFY(10101),

    QR_AUTH_VERIFY(10102),

    Code_IS_PHONEACCOUNT_EXIST(10200),

    Code_setPasswordByToken(10201),

    Get_UseVerifyCode_Config(20000)

    ;
    /**
     * API编码
     */
    public int code;

    /**
     * Used by single-number constants, including those that copy another constant's code, such as
     * SDK_OLD_INIT(SDK_INIT.code). Such a reference compiles only because the copied constant is
     * declared above it.
     */
    URSAPI(int code){
        this.code = code;
    }

    /**
     * Lets a pair be written without calling CodeMerge.merge. SMS_FREE_LOGIN_TICKET and
     * SMS_FREE_TICKET_LOGIN both pass (-1, -1), so they hold equal codes.
     */
    URSAPI(int code1OfCodeSpec, int code2OfCodeSpec) {
        this.code = CodeMerge.merge(code1OfCodeSpec, code2OfCodeSpec);
    }

    /**
     * 按编码查找API，找不到时返回{@link #UNKNOWN}
     */
    public static URSAPI from(int code) {
        // Scans the fields on every call rather than using a cached map. Any reflection exception
        // is swallowed and the method ends in UNKNOWN.
        try {
            // Besides the constants, getDeclaredFields also lists the int field code and may list
            // an array of URSAPI. The platform does not guarantee their order, so for shared codes
            // (SDK_INIT and SDK_OLD_INIT, EXCHANGE_MOB_TOKEN and EXCHANGE_ALIPAY_TOKEN) the
            // constant returned is not fixed.
            Field[] fields = URSAPI.class.getDeclaredFields();
            for (Field field : fields) {
                // The type test skips the int field and any URSAPI array, since neither type is
                // assignable to URSAPI.
                if(URSAPI.class.isAssignableFrom(field.getType())){
                    // get(null) works only because enum constants are static fields; the type test
                    // above keeps the instance field code from reaching this call.
                    URSAPI api = (URSAPI) field.get(null);
                    if(api.code == code){
                        return api;
                    }
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        // Reached both when nothing matches and after a swallowed exception, so a caller cannot
        // tell the two apart.
        return UNKNOWN;
    }
}
