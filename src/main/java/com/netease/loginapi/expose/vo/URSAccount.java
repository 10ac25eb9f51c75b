/*
 * Holds account data returned after a mobile login, extending UrsUser with mobile-specific flags
 * read from server keys. Integer flags become booleans by comparison with 1. The abnormal-state
 * string is split on '#' into a message and a numeric flag. writeLocal stores the account in the
 * given config as a MOBILE account, and toString lists every derived value.
 */
package com.netease.loginapi.expose.vo;

import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.util.Commons;

/**
 * 登陆成功后服务器返回的账户信息，一般用于保存到本地
 */
public class URSAccount extends UrsUser {


    @SerializedKey("ydAccount")
    private String mobileAccount;
    @SerializedKey("verify_time")
    private long verifyTime;
    @SerializedKey("isleak")
    private int isLeaked;
    @SerializedKey("flag_pass")
    private int hasPassword;
    @SerializedKey("flag_secuEmail")
    private int hasSecurityEmail;
    @SerializedKey("flag_reg")
    private int isMobileJustRegisterNow;

    private String product;
    @SerializedKey("loginException")
    private String abnormalState; // 数据格式：msg#flag

    /**
     * @return 移动账户的账户名
     */
    public String getMobileAccount() {
        // Falls back to the SSN when no mobile account name is set. getUsername is overridden to
        // use this, so the username field inherited from UrsUser is not consulted.
        return TextUtils.isEmpty(mobileAccount) ? getMajorAccount() : mobileAccount;
    }

    @Override
    public String getUsername() {
        return getMobileAccount();
    }

    /**
     * @return 主账号（ssn）
     */
    public String getMajorAccount() {
        return getSSN();
    }

    /**
     * @return 是否已设置安全邮箱
     */
    public int hasSecurityEmail() {
        return this.hasSecurityEmail;
    }

    /**
     * @return 是否刚刚注册
     */
    public int isMobileJustRegisterNow() {
        return this.isMobileJustRegisterNow;
    }

    /**
     * @return 用户是否已设置过密码
     */
    public boolean hasPasswordSet() {
        return hasPassword == 1;
    }

    /**
     * @return 是否挤占
     */
    public boolean isLeaked() {
        return isLeaked == 1;
    }

    /**
     * @return 服务器返回的异常状态码，例如 2
     */
    public int getAbnormalFlag() {
        // Only an exact two-part value yields a flag: 'pwdmodfy#8' gives 8, while 'a#b#c' and a
        // value without '#' give -1. So does 'abc#', because split drops the trailing empty part
        // and leaves length 1.
        if (!TextUtils.isEmpty(abnormalState)) {
            String[] values = abnormalState.split("#");
            if (values.length == 2) {
                return Commons.asInt(values[1], -1);
            }
        }
        return -1;
    }

    /**
     * @return 服务器返回异常状态的具体消息
     */
    public String getAbnormalMessageCode() {
        // A two-part value gives the part before '#', such as 'pwdmodfy' from 'pwdmodfy#8'. Any
        // other non-empty value is returned whole, and an empty or null value gives null.
        if (!TextUtils.isEmpty(abnormalState)) {
            String[] values = abnormalState.split("#");
            if (values.length == 2) {
                return values[0];
            } else {
                return abnormalState;
            }
        }
        return null;
    }

    /**
     * @return 从服务器拿到的异常状态，格式例如：pwdmodfy#8
     */
    public String getAbnormalState() {
        return abnormalState;
    }

    public boolean validate() {
        // Valid only when both the raw mobile account field and the SSN are non-empty; unlike
        // getMobileAccount, this check has no SSN fallback.
        return Commons.notEmpty(mobileAccount, getSSN());
    }

    public String getProduct() {
        return this.product;
    }

    /**
     * @return 服务器返回的验证时间
     */
    public long getVerifyTime() {
        return verifyTime;
    }

    /**
     * 将字段写入Sp缓存
     */
    public synchronized void writeLocal(NEConfig cfg) {
        // Always records MOBILE, unlike UrsUser.saveToSp, which derives the type from the token or
        // SSN. The stored user name is the mobile name, or the SSN when that name is missing.
        cfg.setAccountType(LoginOptions.AccountType.MOBILE);
        cfg.setUserName(getMobileAccount());
        cfg.setToken(getToken());
        cfg.setSSN(getMajorAccount());
    }

    @Override
    public String toString() {
        // The leading newline starts the listing on its own line, and each entry is written as
        // 'key:value' followed by a newline.
        final StringBuilder sb = new StringBuilder("\n");
        append(sb, "product", getProduct());
        append(sb, "token", getToken());
        append(sb, "ydAccount", getMobileAccount());
        append(sb, "ssn", getMajorAccount());
        append(sb, "flag_secuEmail", hasSecurityEmail());
        append(sb, "flag_pass", hasPasswordSet());
        append(sb, "isLeaked", isLeaked());
        append(sb, "loginException", getAbnormalState());
        append(sb, "abnormal flag", getAbnormalFlag());
        append(sb, "abnormal msg", getAbnormalMessageCode());
        append(sb, "vertifyTime", getVerifyTime());
        return sb.toString();
    }

    private void append(StringBuilder sb, String item, Object value) {
        sb.append(item).append(":").append(value).append("\n");
    }
}
