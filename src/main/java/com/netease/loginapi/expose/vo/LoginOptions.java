/*
 * Collects per-login flags (password handling, account type, leak and abnormal-state queries, lock
 * handling) as public fields, with chained setters that return this. The no-argument constructor
 * sets the defaults, and the typed constructor runs it before applying the type. A static helper
 * cuts over-long passwords unless the user name's domain is in an exempt list.
 */
package com.netease.loginapi.expose.vo;

import android.text.TextUtils;

import com.netease.loginapi.util.Commons;

public class LoginOptions {

    public enum AccountType {
        UNKNOWN(0), EMAIL(1), MOBILE(2);

        public final int code;

        AccountType(int code) {
            this.code = code;
        }

        /**
         * Maps a numeric code back to a type; any value other than 1 or 2, including 0, yields
         * UNKNOWN.
         */
        public static AccountType from(int s) {
            switch (s) {
                case 1:
                    return EMAIL;
                case 2:
                    return MOBILE;
                default:
                    return UNKNOWN;
            }
        }
    }

    public static final int CODE_ACCOUNT_EMAIL = 1;
    public static final int CODE_ACCOUNT_MOBILE = 2;

    /**
     * 密码是否为经过MD5之后的
     */
    public boolean alreadyMD5Password;
    /**
     * 是否加密密码
     */
    public boolean encryptPassword;
    /**
     * 账户类型
     */
    public AccountType accuntType;
    /**
     * 挤占查询
     */
    public int leakQueryFlag;
    /**
     * 异常状态查询,
     *
     * @see {@link #setAbnormalStateQueryFlag(int flag)}
     */
    public int abnormalQueryFlag;
    /**
     * 是否忽略冻结账户
     */
    public int ignoreLock;

    public LoginOptions() {
        // This is the state before enableIgnoreLock, which lowers the value to 0.
        ignoreLock = 1;
        encryptPassword = true;
        alreadyMD5Password = false;
        accuntType = AccountType.EMAIL;
    }

    public LoginOptions(AccountType type) {
        // The defaults run first, so the EMAIL default is replaced by the given type rather than
        // the other way round.
        this();
        setAccountType(type);
    }

    /**
     * 账号域名不在白名单内时，将密码截断到限制长度
     *
     * @param userName
     * @param password
     */
    public static String fixLenOfPasswordBefore09(String userName, String password) {
        String domain = null;
        if (!TextUtils.isEmpty(userName)) {
            final int pos = userName.lastIndexOf("@");
            if (pos != -1) {
                domain = userName.substring(pos + 1, userName.length());
            }
        }
        // 密码长度做下限制,不能超过B09的16
        if (!TextUtils.isEmpty(password)
                && password.length() > B09_PWD_LIMIT_LEN
                && !Commons.inArray(domain, NONE_LIMIT_PWD_DOMAINS)) {
            // Keeps the first 16 characters, so a 20-character password for a domain outside the
            // list becomes its first 16.
            password = password.substring(0, B09_PWD_LIMIT_LEN);
        }
        return password;
    }

    public LoginOptions disablePasswordEncrypt() {
        encryptPassword = false;
        return this;
    }


    public void setAlreadyMD5Password() {
        this.alreadyMD5Password = true;
    }

    public LoginOptions setAccountType(AccountType type) {
        // A null type falls back to EMAIL, so this setter never stores null.
        if (type == null) {
            type = AccountType.EMAIL;
        }
        accuntType = type;
        return this;
    }

    /**
     * 设置flag，用于指明希望查询的异常状态类型
     *
     * @param flag
     * @return
     */
    public LoginOptions setAbnormalStateQueryFlag(int flag) {
        this.abnormalQueryFlag = flag;
        return this;
    }

    public LoginOptions queryLeakState() {
        leakQueryFlag = 1;
        return this;
    }

    private static final int B09_PWD_LIMIT_LEN = 16;

    /**
     * These domains skip the 16-character cut and are matched against the text after the last '@'
     * in fixLenOfPasswordBefore09.
     */
    public static final String[] NONE_LIMIT_PWD_DOMAINS = {
            "126.com", "188.com", "vip.163.com"
    };


    public LoginOptions enableIgnoreLock() {
        ignoreLock = 0;
        return this;
    }
}
