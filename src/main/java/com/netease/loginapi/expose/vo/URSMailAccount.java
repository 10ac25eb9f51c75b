/*
 * Holds mail account data: the UrsUser identity (ssn, user name, token) plus optional
 * second-verification info, which stays null when the three-argument or no-argument constructor is
 * used.
 */
package com.netease.loginapi.expose.vo;

import com.netease.loginapi.library.vo.SecondCheck;

/**
 * 邮箱账户信息
 */
public class URSMailAccount extends UrsUser {

    private SecondCheck secondVerify;

    public URSMailAccount(String ssn, String userName, String token) {
        super(ssn, userName, token);
    }

    public URSMailAccount(String ssn, String userName, String token, SecondCheck secondVerify) {
        super(ssn, userName, token);
        this.secondVerify = secondVerify;
    }

    public URSMailAccount() {

    }

    /**
     * @return 二次验证信息
     */
    public SecondCheck getSecondVerify() {
        return secondVerify;
    }

}
