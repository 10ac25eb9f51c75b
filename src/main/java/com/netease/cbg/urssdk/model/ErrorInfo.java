/*
 * Defines error descriptors and per-request lookup tables that turn an integer result code into a
 * descriptor. Each descriptor holds the code, a primary description, optional override text and a
 * toast-or-dialog hint. Each table is a Matcher with an ordered list of descriptors and an
 * optional base Matcher. A lookup tries the base chain first, then its own list, and returns the
 * first descriptor whose code equals the query, or null. ERR_COMMON_MATCHER is the base of six
 * tables, so codes such as -1 or 2002 resolve the same in each of them, while a code like 401
 * resolves to a different descriptor per table. All tables are filled by static blocks that run
 * once at class initialization in textual order, and each block uses constants declared above it.
 */
package com.netease.cbg.urssdk.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ErrorInfo {
    /**
     * Compared with == in match. Any int is accepted, including -1 for the internal-logic entry
     * and six-digit values such as 412414. The field is public and writable, and instances are
     * shared across tables (ERR_COMMON_427 is added to seven), so changing it through one
     * reference changes lookups in all of them.
     */
    public int errorCode;
    /**
     * Primary description; getDesc falls back to it only when mDesc2 is null or empty.
     */
    public String mDesc;
    /**
     * Optional override text. Each constructor that omits it stores an empty string, which makes
     * getDesc return mDesc.
     */
    private String mDesc2;
    /**
     * Display hint, read only by showByToast. Constructors without an explicit ShowType store
     * DIALOG.
     */
    private ShowType mShowType;

    /**
     * Only TOAST changes behaviour here: showByToast is true for TOAST and false for DIALOG, so
     * any new constant would also read as non-toast.
     */
    public enum ShowType {
        TOAST,
        DIALOG
    }

    /**
     * Two-argument form: empty override and DIALOG, so getDesc returns desc and showByToast is
     * false. The 4301, 4302 and 4401 entries use it.
     */
    public ErrorInfo(int errorCode, String desc) {
        this(errorCode, desc, "", ShowType.DIALOG);
    }

    /**
     * Keeps the override empty but lets the caller pick the display. The -1, 1xxx and 2xxx common
     * entries use it with TOAST.
     */
    public ErrorInfo(int errorCode, String desc, ShowType showType) {
        this(errorCode, desc, "", showType);
    }

    /**
     * Override text with the default DIALOG display. For example, for ERR_URS_LOGIN_422 getDesc
     * returns the second string and showByToast is false.
     */
    public ErrorInfo(int errorCode, String desc, String desc2) {
        this(errorCode, desc, desc2, ShowType.DIALOG);
    }

    /**
     * All other constructors delegate here. Arguments are stored as given without checks: a null
     * showType makes showByToast false, and a null desc2 acts like an empty one in getDesc.
     */
    public ErrorInfo(int errorCode, String desc, String desc2, ShowType showType) {
        this.errorCode = errorCode;
        this.mDesc = desc;
        this.mDesc2 = desc2;
        this.mShowType = showType;
    }

    /**
     * Compares enum references, so only an explicit TOAST yields true.
     */
    public boolean showByToast() {
        return mShowType == ShowType.TOAST;
    }

    /**
     * Chooses the user-facing text. ERR_URS_LOGIN_420 has a non-empty second string, so that
     * string is returned. ERR_URS_LOGIN_412460 was built with an empty second string, so
     * TextUtils.isEmpty is true and mDesc is returned.
     */
    public String getDesc() {
        if (TextUtils.isEmpty(mDesc2)) {
            return mDesc;
        }
        return mDesc2;
    }

    /**
     * Exact integer comparison with no ranges or prefixes, so 412 does not match
     * ERR_URS_LOGIN_412414, and 412414 does not match 412.
     */
    public boolean match(int errorCode) {
        return this.errorCode == errorCode;
    }

    /**
     * A mutable lookup table with no synchronization. In the code here it is filled only inside
     * the static blocks below and queried afterwards.
     */
    public static class Matcher {
        /**
         * Kept in insertion order. Duplicates are not rejected, and the first entry with a given
         * code wins.
         */
        private List<ErrorInfo> errorInfoList = new ArrayList<>();
        /**
         * Null means no base. The chain must not loop back to this matcher, because matchInfo
         * recurses through it without a guard.
         */
        private Matcher mBaseMatcher;

        /**
         * Empty table with no base; the two *_INVALID tables are built this way.
         */
        public Matcher() {
        }

        /**
         * Builds a table whose lookups defer to the given matcher first. Passing null gives the
         * same result as the no-argument constructor.
         */
        public Matcher(Matcher matcher) {
            setBaseMatcher(matcher);
        }

        // The base matcher is consulted first, then this matcher's own entries
        public ErrorInfo matchInfo(int errorCode) {
            // Because the base wins, an own entry whose code also exists in the base is never
            // returned. In ERR_URS_LOGIN_MATCHER, 2002 resolves to ERR_COMMON_2002 from the base
            // before the own list is scanned, while 401 misses the base and reaches
            // ERR_URS_LOGIN_401.
            if (mBaseMatcher != null) {
                ErrorInfo info = mBaseMatcher.matchInfo(errorCode);
                if (info != null) {
                    return info;
                }
            }
            // Linear scan. Each entry must be non-null, because match is called on it directly.
            for (ErrorInfo info : errorInfoList) {
                if (info.match(errorCode)) {
                    return info;
                }
            }
            // Null means the code is unknown to this table and its whole base chain, so callers
            // must check for it.
            return null;
        }

        /**
         * Membership test over the same chain. Tables without a base, such as the *_INVALID ones,
         * answer true only for their own few codes.
         */
        public boolean match(int errorCode) {
            return matchInfo(errorCode) != null;
        }

        /**
         * Appends without checks. A later addition matters only when no earlier entry and no base
         * entry has the same code.
         */
        public void addErrInfo(ErrorInfo errInfo) {
            errorInfoList.add(errInfo);
        }

        /**
         * Replacing the base changes every later lookup, including lookups through tables that use
         * this one as their base.
         */
        public void setBaseMatcher(Matcher matcher) {
            mBaseMatcher = matcher;
        }
    }


    //---------------------------------------------------------------------------------------------
    public static final Matcher ERR_COMMON_MATCHER = new Matcher();

    /**
     * 427, 500 and 503 are not added to ERR_COMMON_MATCHER. Each per-request table adds the ones
     * it handles, so a table that omits one returns null for it.
     */
    public final static ErrorInfo ERR_COMMON_427 =
            new ErrorInfo(427, "配置错误", ShowType.TOAST);

    public final static ErrorInfo ERR_COMMON_500 =
            new ErrorInfo(500, "服务器异常，请稍后重试", ShowType.TOAST);

    public final static ErrorInfo ERR_COMMON_503 =
            new ErrorInfo(503, "服务器异常，请稍后重试", ShowType.TOAST);

    //内部逻辑异常
    public final static ErrorInfo ERR_COMMON_N1 =
            new ErrorInfo(-1, "内部逻辑异常", ShowType.TOAST);

    //网络不可用
    public final static ErrorInfo ERR_COMMON_2002 =
            new ErrorInfo(2002, "网络不可用", ShowType.TOAST);

    //连接超时
    public final static ErrorInfo ERR_COMMON_2003 =
            new ErrorInfo(2003, "连接超时", ShowType.TOAST);

    //无法连接
    public final static ErrorInfo ERR_COMMON_2004 =
            new ErrorInfo(2004, "无法连接", ShowType.TOAST);

    //连接中断
    public final static ErrorInfo ERR_COMMON_2005 =
            new ErrorInfo(2005, "连接中断", ShowType.TOAST);

    //证书异常
    public final static ErrorInfo ERR_COMMON_2010 =
            new ErrorInfo(2010, "证书异常", ShowType.TOAST);

    //证书异常
    public final static ErrorInfo ERR_COMMON_2011 =
            new ErrorInfo(2011, "证书异常", ShowType.TOAST);

    //安全协议异常
    public final static ErrorInfo ERR_COMMON_2012 =
            new ErrorInfo(2012, "安全协议异常", ShowType.TOAST);

    //安全协议异常
    public final static ErrorInfo ERR_COMMON_2013 =
            new ErrorInfo(2013, "安全协议异常", ShowType.TOAST);

    //安全协议异常
    public final static ErrorInfo ERR_COMMON_2014 =
            new ErrorInfo(2014, "安全协议异常", ShowType.TOAST);

    //连接异常
    public final static ErrorInfo ERR_COMMON_2015 =
            new ErrorInfo(2015, "连接异常", ShowType.TOAST);

    //响应错误
    public final static ErrorInfo ERR_COMMON_2016 =
            new ErrorInfo(2016, "响应错误", ShowType.TOAST);

    //请求异常
    public final static ErrorInfo ERR_COMMON_2030 =
            new ErrorInfo(2030, "请求异常", ShowType.TOAST);

    //url非法
    public final static ErrorInfo ERR_COMMON_1001 =
            new ErrorInfo(1001, "URL非法", ShowType.TOAST);

    //请求错误
    public final static ErrorInfo ERR_COMMON_1002 =
            new ErrorInfo(1002, "请求错误", ShowType.TOAST);

    //参数非法
    public final static ErrorInfo ERR_COMMON_1003 =
            new ErrorInfo(1003, "参数非法", ShowType.TOAST);

    //响应格式错误
    public final static ErrorInfo ERR_COMMON_1004 =
            new ErrorInfo(1004, "响应格式错误", ShowType.TOAST);

    //数据加密异常
    public final static ErrorInfo ERR_COMMON_1006 =
            new ErrorInfo(1006, "数据加密异常", ShowType.TOAST);

    //数据解密异常
    public final static ErrorInfo ERR_COMMON_1007 =
            new ErrorInfo(1007, "数据解密异常", ShowType.TOAST);

    //响应错误
    public final static ErrorInfo ERR_COMMON_1020 =
            new ErrorInfo(1020, "响应错误", ShowType.TOAST);

    //响应数据为空
    public final static ErrorInfo ERR_COMMON_1022 =
            new ErrorInfo(1022, "响应数据为空", ShowType.TOAST);

    /**
     * These account-status entries use the two-argument constructor, so unlike the other common
     * entries they show as dialogs.
     */
    public final static ErrorInfo ERR_COMMON_4301 =
            new ErrorInfo(4301, "帐号正在注销中，如需使用，请先前往网易帐号中心撤销注销");

    public final static ErrorInfo ERR_COMMON_4302 =
            new ErrorInfo(4302, "该帐号已经注销，请更换其他帐号");

    public final static ErrorInfo ERR_COMMON_4401 =
            new ErrorInfo(4401, "如需使用该帐号，请先前往网易帐号中心绑定安全手机");

    static {
        // Runs once during class initialization. The order among distinct codes does not affect
        // any result.
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_N1);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_2002);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_2003);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_2004);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_2005);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_2010);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_2011);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_2012);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_2013);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_2014);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_2015);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_2016);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_2030);

        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_1001);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_1002);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_1003);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_1004);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_1006);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_1007);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_1020);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_1022);

        // Putting these account codes in the common table makes them reachable from every table
        // that has ERR_COMMON_MATCHER as base. They are not reachable from the two *_INVALID
        // tables, which have no base.
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_4301);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_4302);
        ERR_COMMON_MATCHER.addErrInfo(ERR_COMMON_4401);
    }

    //---------------------------------------------------------------------------------------------
    public static final Matcher ERR_URS_LOGIN_MATCHER = new Matcher(ERR_COMMON_MATCHER);

    //URL语法错误或参数值非法
    public final static ErrorInfo ERR_URS_LOGIN_401 =
            new ErrorInfo(401, "URL语法错误或参数值非法", "您的输入有误，请重新输入");

    //不存在用户，同一地址验证口令失败次数超过6次
    public final static ErrorInfo ERR_URS_LOGIN_412 =
            new ErrorInfo(412, "不存在用户，同一地址验证口令失败次数超过6次", "您输入的次数过多，请稍后再试", ShowType.TOAST);

    //10分钟内，同一个地址，不同的存在帐号，连续失败1000次，锁定10分钟
    public final static ErrorInfo ERR_URS_LOGIN_412414 =
            new ErrorInfo(412414, "10分钟内，同一个地址，不同的存在帐号，连续失败1000次，锁定10分钟", "登录过于频繁，请稍后再试", ShowType.TOAST);

    //同一个存在的帐号，不同地址，一天内登录失败超过100次，后续登录被限制，次数限制第二天凌晨5点自动清空
    public final static ErrorInfo ERR_URS_LOGIN_412415 =
            new ErrorInfo(412415, "同一个存在的帐号，不同地址，一天内登录失败超过100次，后续登录被限制，次数限制第二天凌晨5点自动清空", "登录过于频繁，请稍后再试", ShowType.TOAST);

    // code=412，error=460 	url=NULL 	账号或密码输入有误
    public final static ErrorInfo ERR_URS_LOGIN_412460 =
            new ErrorInfo(412460, "账号或密码输入有误", "", ShowType.TOAST);

    //同一个ip不同帐号，两次登录时间间隔小于100毫秒
    public final static ErrorInfo ERR_URS_LOGIN_460416 =
            new ErrorInfo(460416, "同一个ip不同帐号，两次登录时间间隔小于100毫秒", "您的操作过于频繁，请稍后再试", ShowType.TOAST);

    //同一个ip每天登录成功次数超过60000次
    public final static ErrorInfo ERR_URS_LOGIN_460417 =
            new ErrorInfo(460417, "同一个ip每天登录成功次数超过60000次", "您的操作过于频繁，请稍后再试", ShowType.TOAST);

    //同一ip和帐号，一天内登录成功次数超过300次
    public final static ErrorInfo ERR_URS_LOGIN_460418 =
            new ErrorInfo(460418, "同一ip和帐号，一天内登录成功次数超过300次", "您的操作过于频繁，请稍后再试", ShowType.TOAST);

    //同一ip和帐号，两次登录请求间隔小于500毫秒
    public final static ErrorInfo ERR_URS_LOGIN_460419 =
            new ErrorInfo(460419, "同一ip和帐号，两次登录请求间隔小于500毫秒", "您的操作过于频繁，请稍后再试", ShowType.TOAST);

    //用户不存在
    public final static ErrorInfo ERR_URS_LOGIN_420 =
            new ErrorInfo(420, "用户不存在", "账号或密码错误", ShowType.TOAST);

    //账号锁定
    public final static ErrorInfo ERR_URS_LOGIN_422 =
            new ErrorInfo(422, "帐号锁定", "您的帐号遭到冻结/锁定，详情请咨询精灵");

    //VIP或188账号被冻结
    public final static ErrorInfo ERR_URS_LOGIN_423 =
            new ErrorInfo(423, "VIP或188帐号被冻结", "您的帐号遭到冻结/锁定，详情请咨询精灵");

    //密码错误
    public final static ErrorInfo ERR_URS_LOGIN_460 =
            new ErrorInfo(460, "密码错误", "您的输入有误，请重新输入");

    static {
        // Runs after the common block because static initializers execute in textual order. The
        // login table holds a reference to its base, not a copy, so entries added to the common
        // table are visible to it either way.
        ERR_URS_LOGIN_MATCHER.addErrInfo(ERR_URS_LOGIN_401);
        ERR_URS_LOGIN_MATCHER.addErrInfo(ERR_URS_LOGIN_412);
        ERR_URS_LOGIN_MATCHER.addErrInfo(ERR_URS_LOGIN_412414);
        ERR_URS_LOGIN_MATCHER.addErrInfo(ERR_URS_LOGIN_412415);
        // 412460 is a separate int: a lookup for 412 returns ERR_URS_LOGIN_412, never this entry.
        // Its empty override makes getDesc return mDesc.
        ERR_URS_LOGIN_MATCHER.addErrInfo(ERR_URS_LOGIN_412460);
        ERR_URS_LOGIN_MATCHER.addErrInfo(ERR_URS_LOGIN_460416);
        ERR_URS_LOGIN_MATCHER.addErrInfo(ERR_URS_LOGIN_460417);
        ERR_URS_LOGIN_MATCHER.addErrInfo(ERR_URS_LOGIN_460418);
        ERR_URS_LOGIN_MATCHER.addErrInfo(ERR_URS_LOGIN_460419);
        ERR_URS_LOGIN_MATCHER.addErrInfo(ERR_URS_LOGIN_420);
        ERR_URS_LOGIN_MATCHER.addErrInfo(ERR_URS_LOGIN_422);
        ERR_URS_LOGIN_MATCHER.addErrInfo(ERR_URS_LOGIN_423);
        ERR_URS_LOGIN_MATCHER.addErrInfo(ERR_URS_LOGIN_460);

        // These shared instances are not in the common base, so adding them here is the only way
        // the login table resolves 427, 500 and 503.
        ERR_URS_LOGIN_MATCHER.addErrInfo(ERR_COMMON_427);
        ERR_URS_LOGIN_MATCHER.addErrInfo(ERR_COMMON_500);
        ERR_URS_LOGIN_MATCHER.addErrInfo(ERR_COMMON_503);
    }
    //---------------------------------------------------------------------------------------------

    public final static ErrorInfo ERR_URS_TOKEN_CHECK_400 =
            new ErrorInfo(400, "appid和token不匹配帐号不存在用户上次修改信息时间晚于token创建时", "token过去");

    /**
     * Shares code 401 and its override text with ERR_URS_LOGIN_401 but is a separate instance with
     * a different primary text. Which one is returned depends only on which table is queried.
     */
    public final static ErrorInfo ERR_URS_TOKEN_CHECK_401 =
            new ErrorInfo(401, "请求参数错误", "您的输入有误，请重新输入");

    public final static ErrorInfo ERR_URS_TOKEN_CHECK_420 =
            new ErrorInfo(420, "帐号格式错误", "账号或密码错误", ShowType.TOAST);

    public final static ErrorInfo ERR_URS_TOKEN_CHECK_422 =
            new ErrorInfo(422, "帐号被锁定", "您的帐号遭到冻结/锁定，详情请咨询精灵");

    /**
     * Full token-check table: common codes through the base, then the four token entries, then
     * 503, 427 and 500.
     */
    public final static Matcher ERROR_URS_TOKEN_CHECK_MATCHER = new Matcher(ERR_COMMON_MATCHER);
    /**
     * Has no base, so common codes such as 2002 or -1 return null here. It answers only 400, 401,
     * 420 and 427, and leaves out 422.
     */
    public final static Matcher ERROR_URS_TOKEN_CHECK_MATCHER_TOKEN_INVALID = new Matcher();

    static {
        ERROR_URS_TOKEN_CHECK_MATCHER.addErrInfo(ERR_URS_TOKEN_CHECK_400);
        ERROR_URS_TOKEN_CHECK_MATCHER.addErrInfo(ERR_URS_TOKEN_CHECK_401);
        ERROR_URS_TOKEN_CHECK_MATCHER.addErrInfo(ERR_URS_TOKEN_CHECK_420);
        ERROR_URS_TOKEN_CHECK_MATCHER.addErrInfo(ERR_URS_TOKEN_CHECK_422);
        ERROR_URS_TOKEN_CHECK_MATCHER.addErrInfo(ERR_COMMON_503);
        ERROR_URS_TOKEN_CHECK_MATCHER.addErrInfo(ERR_COMMON_427);
        ERROR_URS_TOKEN_CHECK_MATCHER.addErrInfo(ERR_COMMON_500);

        ERROR_URS_TOKEN_CHECK_MATCHER_TOKEN_INVALID.addErrInfo(ERR_URS_TOKEN_CHECK_400);
        ERROR_URS_TOKEN_CHECK_MATCHER_TOKEN_INVALID.addErrInfo(ERR_URS_TOKEN_CHECK_401);
        ERROR_URS_TOKEN_CHECK_MATCHER_TOKEN_INVALID.addErrInfo(ERR_URS_TOKEN_CHECK_420);
        ERROR_URS_TOKEN_CHECK_MATCHER_TOKEN_INVALID.addErrInfo(ERR_COMMON_427);
    }

    //---------------------------------------------------------------------------------------------

    public final static ErrorInfo ERR_URS_MOBILE_TOKEN_CHECK_401 =
            new ErrorInfo(401, "请求参数错误");

    public final static ErrorInfo ERR_URS_MOBILE_TOKEN_CHECK_411 =
            new ErrorInfo(411, "登录已失效");

    public final static ErrorInfo ERR_URS_MOBILE_TOKEN_CHECK_420 =
            new ErrorInfo(420, "帐号已被锁定");

    /**
     * 601 and 609 are the only toast entries in this mobile-token group. The rest show as dialogs,
     * and only 609 has override text.
     */
    public final static ErrorInfo ERR_URS_MOBILE_TOKEN_CHECK_601 =
            new ErrorInfo(601, "非手机帐号", ShowType.TOAST);

    public final static ErrorInfo ERR_URS_MOBILE_TOKEN_CHECK_602 =
            new ErrorInfo(602, "帐号已被冻结");

    public final static ErrorInfo ERR_URS_MOBILE_TOKEN_CHECK_605 =
            new ErrorInfo(605, "帐号已被回收");

    public final static ErrorInfo ERR_URS_MOBILE_TOKEN_CHECK_609 =
            new ErrorInfo(609, "强制用户验证码登入", "请使用验证码登录", ShowType.TOAST);

    public final static ErrorInfo ERR_URS_MOBILE_TOKEN_CHECK_644 =
            new ErrorInfo(644, "手机帐号已冻结，可以通过验证码登录解冻");

    /**
     * Resolves common codes, then the eight mobile-token entries, 427 and 500. 503 is not added,
     * so it returns null.
     */
    public final static Matcher ERR_URS_MOBILE_TOKEN_CHECKER_MATCHER = new Matcher(ERR_COMMON_MATCHER);
    /**
     * Has no base: only 401, 411 and 420 match, so the 6xx account states, common codes and 427
     * all return null.
     */
    public final static Matcher ERR_URS_MOBILE_TOKEN_CHECKER_MATCHER_INVALID = new Matcher();

    static {
        ERR_URS_MOBILE_TOKEN_CHECKER_MATCHER.addErrInfo(ERR_URS_MOBILE_TOKEN_CHECK_401);
        ERR_URS_MOBILE_TOKEN_CHECKER_MATCHER.addErrInfo(ERR_URS_MOBILE_TOKEN_CHECK_411);
        ERR_URS_MOBILE_TOKEN_CHECKER_MATCHER.addErrInfo(ERR_URS_MOBILE_TOKEN_CHECK_420);
        ERR_URS_MOBILE_TOKEN_CHECKER_MATCHER.addErrInfo(ERR_URS_MOBILE_TOKEN_CHECK_601);
        ERR_URS_MOBILE_TOKEN_CHECKER_MATCHER.addErrInfo(ERR_URS_MOBILE_TOKEN_CHECK_602);
        ERR_URS_MOBILE_TOKEN_CHECKER_MATCHER.addErrInfo(ERR_URS_MOBILE_TOKEN_CHECK_605);
        ERR_URS_MOBILE_TOKEN_CHECKER_MATCHER.addErrInfo(ERR_URS_MOBILE_TOKEN_CHECK_609);
        ERR_URS_MOBILE_TOKEN_CHECKER_MATCHER.addErrInfo(ERR_URS_MOBILE_TOKEN_CHECK_644);
        ERR_URS_MOBILE_TOKEN_CHECKER_MATCHER.addErrInfo(ERR_COMMON_427);
        ERR_URS_MOBILE_TOKEN_CHECKER_MATCHER.addErrInfo(ERR_COMMON_500);

        ERR_URS_MOBILE_TOKEN_CHECKER_MATCHER_INVALID.addErrInfo(ERR_URS_MOBILE_TOKEN_CHECK_401);
        ERR_URS_MOBILE_TOKEN_CHECKER_MATCHER_INVALID.addErrInfo(ERR_URS_MOBILE_TOKEN_CHECK_411);
        ERR_URS_MOBILE_TOKEN_CHECKER_MATCHER_INVALID.addErrInfo(ERR_URS_MOBILE_TOKEN_CHECK_420);
    }

    //--------------------------------------------------------------------------------------------

    public final static ErrorInfo ERR_MOBILE_SMS_SEND_401 =
            new ErrorInfo(401, "参数缺少或格式错误", "您输入的手机号有误，请返回重新输入");

    /**
     * No override and no display argument, so getDesc returns the long server text and the entry
     * shows as a dialog.
     */
    public final static ErrorInfo ERR_MOBILE_SMS_SEND_411 =
            new ErrorInfo(411, "此号码在一定时间内发送超过5次需要发送解锁码后才能继续获取验证码");

    public final static ErrorInfo ERR_MOBILE_SMS_SEND_412 =
            new ErrorInfo(412, "验证码验证失败次数超过阀值阀值:20次", "您输入的次数过多，请稍后再试", ShowType.TOAST);

    public final static ErrorInfo ERR_MOBILE_SMS_SEND_413 =
            new ErrorInfo(413, "下发验证码超过了次数限制。国际号5次", "您输入的次数过多，请稍后再试", ShowType.TOAST);

    public final static ErrorInfo ERR_MOBILE_SMS_SEND_414 =
            new ErrorInfo(414, "次数限制：您的IP登录错误次数过多，请稍候再试", "您输入的次数过多，请稍后再试", ShowType.TOAST);

    public final static ErrorInfo ERR_MOBILE_SMS_SEND_415 =
            new ErrorInfo(415, "您今天登录错误次数已经太多,请明天再试", "您输入的次数过多，请稍后再试", ShowType.TOAST);

    public final static ErrorInfo ERR_MOBILE_SMS_SEND_416 =
            new ErrorInfo(416, "您的IP今天登录过于频繁，请稍后再试", "您的操作过于频繁，请稍后再试", ShowType.TOAST);

    public final static ErrorInfo ERR_MOBILE_SMS_SEND_417 =
            new ErrorInfo(417, "您的IP今天登录次数过多，请明天再试", "您的操作过于频繁，请稍后再试", ShowType.TOAST);

    /**
     * 418 is the only rate-limit entry in this group built without a display argument. It shows as
     * a dialog, while 412 to 417 and 419 are toasts.
     */
    public final static ErrorInfo ERR_MOBILE_SMS_SEND_418 =
            new ErrorInfo(418, "您今天登录次数过多,请明天再试", "您的操作过于频繁，请稍后再试");

    public final static ErrorInfo ERR_MOBILE_SMS_SEND_419 =
            new ErrorInfo(419, "您的登录操作过于频繁", "您的操作过于频繁，请稍后再试", ShowType.TOAST);

    public final static ErrorInfo ERR_MOBILE_SMS_SEND_422 =
            new ErrorInfo(422, "帐号被锁定", "您输入的手机号被锁定，详情请咨询精灵");

    public final static ErrorInfo ERR_MOBILE_SMS_SEND_433 =
            new ErrorInfo(433, "Referer 受限");

    public final static ErrorInfo ERR_MOBILE_SMS_SEND_601 =
            new ErrorInfo(601, "非手机账号", "您输入的帐号不存在，请重新输入", ShowType.TOAST);

    public final static ErrorInfo ERR_MOBILE_SMS_SEND_602 =
            new ErrorInfo(602, "用户已冻结", "您的帐号遭到冻结/锁定，详情请咨询精灵");

    /**
     * The own list holds the fourteen SMS-send entries plus 427 and 500. With ERR_COMMON_MATCHER
     * as base, 2003 resolves to ERR_COMMON_2003 before this list is read.
     */
    public final static Matcher ERR_MOBILE_SMS_SEND_MATCHER = new Matcher(ERR_COMMON_MATCHER);

    static {
        ERR_MOBILE_SMS_SEND_MATCHER.addErrInfo(ERR_MOBILE_SMS_SEND_401);
        ERR_MOBILE_SMS_SEND_MATCHER.addErrInfo(ERR_MOBILE_SMS_SEND_411);
        ERR_MOBILE_SMS_SEND_MATCHER.addErrInfo(ERR_MOBILE_SMS_SEND_412);
        ERR_MOBILE_SMS_SEND_MATCHER.addErrInfo(ERR_MOBILE_SMS_SEND_413);
        ERR_MOBILE_SMS_SEND_MATCHER.addErrInfo(ERR_MOBILE_SMS_SEND_414);
        ERR_MOBILE_SMS_SEND_MATCHER.addErrInfo(ERR_MOBILE_SMS_SEND_415);
        ERR_MOBILE_SMS_SEND_MATCHER.addErrInfo(ERR_MOBILE_SMS_SEND_416);
        ERR_MOBILE_SMS_SEND_MATCHER.addErrInfo(ERR_MOBILE_SMS_SEND_417);
        ERR_MOBILE_SMS_SEND_MATCHER.addErrInfo(ERR_MOBILE_SMS_SEND_418);
        ERR_MOBILE_SMS_SEND_MATCHER.addErrInfo(ERR_MOBILE_SMS_SEND_419);
        ERR_MOBILE_SMS_SEND_MATCHER.addErrInfo(ERR_MOBILE_SMS_SEND_422);
        ERR_MOBILE_SMS_SEND_MATCHER.addErrInfo(ERR_MOBILE_SMS_SEND_433);
        ERR_MOBILE_SMS_SEND_MATCHER.addErrInfo(ERR_MOBILE_SMS_SEND_601);
        ERR_MOBILE_SMS_SEND_MATCHER.addErrInfo(ERR_MOBILE_SMS_SEND_602);
        ERR_MOBILE_SMS_SEND_MATCHER.addErrInfo(ERR_COMMON_427);
        ERR_MOBILE_SMS_SEND_MATCHER.addErrInfo(ERR_COMMON_500);
    }

    //--------------------------------------------------------------------------------------------
    public final static ErrorInfo ERR_MOBILE_PWD_LOGIN_401 =
            new ErrorInfo(401, "参数缺少或格式错误或产品接口限制");

    public final static ErrorInfo ERR_MOBILE_PWD_LOGIN_412 =
            new ErrorInfo(412, "访问不存在用户超过限制 不存在用户阀值: 限制生效1分钟内限制30次（5分钟内自动清除） 密码登入不限制验证码验证失败次数", "您输入的次数过多，请稍后再试", ShowType.TOAST);

    public final static ErrorInfo ERR_MOBILE_PWD_LOGIN_413 =
            new ErrorInfo(413, "密码不正确", "您输入的密码有误，请重新输入", ShowType.TOAST);

    public final static ErrorInfo ERR_MOBILE_PWD_LOGIN_414 =
            new ErrorInfo(414, "次数限制：您的IP登录错误次数过多，请稍候再试", "登录过于频繁，请稍后再试", ShowType.TOAST);

    public final static ErrorInfo ERR_MOBILE_PWD_LOGIN_415 =
            new ErrorInfo(415, "次数限制：您今天登录错误次数已经太多,请明天再试(验证码和密码登入总和)100次", "您输入的次数过多，请稍后再试", ShowType.TOAST);

    public final static ErrorInfo ERR_MOBILE_PWD_LOGIN_416 =
            new ErrorInfo(416, "次数限制：您的IP今天登录过于频繁，请稍后再试", "您的操作过于频繁，请稍后再试", ShowType.TOAST);

    public final static ErrorInfo ERR_MOBILE_PWD_LOGIN_417 =
            new ErrorInfo(417, "您今天登录次数过多,请明天再试", "您的操作过于频繁，请稍后再试", ShowType.TOAST);

    public final static ErrorInfo ERR_MOBILE_PWD_LOGIN_418 =
            new ErrorInfo(418, "您今天登录次数过多,请明天再试", "您的操作过于频繁，请稍后再试", ShowType.TOAST);

    public final static ErrorInfo ERR_MOBILE_PWD_LOGIN_419 =
            new ErrorInfo(419, "您的登录操作过于频繁，请稍候再试", "您的操作过于频繁，请稍后再试", ShowType.TOAST);

    public final static ErrorInfo ERR_MOBILE_PWD_LOGIN_420 =
            new ErrorInfo(420, "用户不存在", "账号或密码错误", ShowType.TOAST);

    /**
     * Passes TOAST explicitly, whereas ERR_URS_LOGIN_422 shows as a dialog.
     */
    public final static ErrorInfo ERR_MOBILE_PWD_LOGIN_422 =
            new ErrorInfo(422, "帐号已被锁定", "您的帐号遭到冻结/锁定，详情请咨询精灵", ShowType.TOAST);

    public final static ErrorInfo ERR_MOBILE_PWD_LOGIN_433 =
            new ErrorInfo(433, "Referer 受限");

    public final static ErrorInfo ERR_MOBILE_PWD_LOGIN_601 =
            new ErrorInfo(601, "帐号非移动帐号");

    public final static ErrorInfo ERR_MOBILE_PWD_LOGIN_602 =
            new ErrorInfo(602, "帐号已冻结");

    public final static ErrorInfo ERR_MOBILE_PWD_LOGIN_609 =
            new ErrorInfo(609, "强制用户验证码登入", "请使用验证码登录", ShowType.TOAST);

    public final static ErrorInfo ERR_MOBILE_PWD_LOGIN_635 =
            new ErrorInfo(635, "该帐号已进入考察期，无法登录");

    public final static ErrorInfo ERR_MOBILE_PWD_LOGIN_644 =
            new ErrorInfo(644, "手机帐号已冻结，可以通过验证码登录解冻");

    /**
     * Collects the seventeen ERR_MOBILE_PWD_LOGIN_* entries plus 427 and 500, behind the common
     * base. 503 has no entry and returns null.
     */
    public final static Matcher ERR_SMS_LOGIN_MATCHER = new Matcher(ERR_COMMON_MATCHER);

    static {
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_MOBILE_PWD_LOGIN_401);
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_MOBILE_PWD_LOGIN_412);
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_MOBILE_PWD_LOGIN_413);
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_MOBILE_PWD_LOGIN_414);
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_MOBILE_PWD_LOGIN_415);
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_MOBILE_PWD_LOGIN_416);
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_MOBILE_PWD_LOGIN_417);
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_MOBILE_PWD_LOGIN_418);
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_MOBILE_PWD_LOGIN_419);
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_MOBILE_PWD_LOGIN_420);
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_MOBILE_PWD_LOGIN_422);
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_MOBILE_PWD_LOGIN_433);
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_MOBILE_PWD_LOGIN_601);
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_MOBILE_PWD_LOGIN_602);
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_MOBILE_PWD_LOGIN_609);
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_MOBILE_PWD_LOGIN_635);
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_MOBILE_PWD_LOGIN_644);
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_COMMON_427);
        ERR_SMS_LOGIN_MATCHER.addErrInfo(ERR_COMMON_500);
    }

    //--------------------------------------------------------------------------------------------
    public final static ErrorInfo ERR_VERIFY_SMS_CODE_401 =
            new ErrorInfo(401, "参数缺少或格式错误,产品受限制");

    /**
     * Declared and added before 412. The codes are distinct, so this order does not change any
     * lookup.
     */
    public final static ErrorInfo ERR_VERIFY_SMS_CODE_420 =
            new ErrorInfo(420, "创建用户失败，返回用户不存在", "账号或密码错误", ShowType.TOAST);

    public final static ErrorInfo ERR_VERIFY_SMS_CODE_412 =
            new ErrorInfo(412, "验证码失败次数超过阀值,请1小时后重试", "您输入的次数过多，请稍后再试", ShowType.TOAST);

    public final static ErrorInfo ERR_VERIFY_SMS_CODE_413 =
            new ErrorInfo(413, "验证码不正确", "您输入的验证码有误，请重新输入", ShowType.TOAST);

    public final static ErrorInfo ERR_VERIFY_SMS_CODE_422 =
            new ErrorInfo(422, "帐号已被锁定");

    public final static ErrorInfo ERR_VERIFY_SMS_CODE_601 =
            new ErrorInfo(601, "非手机账号登录");

    public final static ErrorInfo ERR_VERIFY_SMS_CODE_602 =
            new ErrorInfo(602, "用户已冻结");

    /**
     * Three-argument form, so the override text is shown in a dialog.
     */
    public final static ErrorInfo ERR_VERIFY_SMS_CODE_635 =
            new ErrorInfo(635, "账号已进入考察期，不能登录", "该帐号已进入考察期，无法登录");

    /**
     * Resolves common codes first, then the eight verify entries, 427 and 500. Codes such as 411,
     * 433 and 503 have no entry here and give null.
     */
    public final static Matcher ERR_VERIFY_SMS_CODE_MATCHER = new Matcher(ERR_COMMON_MATCHER);

    static {
        ERR_VERIFY_SMS_CODE_MATCHER.addErrInfo(ERR_VERIFY_SMS_CODE_401);
        ERR_VERIFY_SMS_CODE_MATCHER.addErrInfo(ERR_VERIFY_SMS_CODE_420);
        ERR_VERIFY_SMS_CODE_MATCHER.addErrInfo(ERR_VERIFY_SMS_CODE_412);
        ERR_VERIFY_SMS_CODE_MATCHER.addErrInfo(ERR_VERIFY_SMS_CODE_413);
        ERR_VERIFY_SMS_CODE_MATCHER.addErrInfo(ERR_VERIFY_SMS_CODE_422);
        ERR_VERIFY_SMS_CODE_MATCHER.addErrInfo(ERR_VERIFY_SMS_CODE_601);
        ERR_VERIFY_SMS_CODE_MATCHER.addErrInfo(ERR_VERIFY_SMS_CODE_602);
        ERR_VERIFY_SMS_CODE_MATCHER.addErrInfo(ERR_VERIFY_SMS_CODE_635);
        ERR_VERIFY_SMS_CODE_MATCHER.addErrInfo(ERR_COMMON_427);
        ERR_VERIFY_SMS_CODE_MATCHER.addErrInfo(ERR_COMMON_500);
    }
    //--------------------------------------------------------------------------------------------
}
