/*
 * Public contract for one-click login in three steps: prefetch the phone number, obtain a one-pass
 * login ticket, then log in with that ticket, with each result arriving through a Callback.
 */
package com.netease.urs.android.sfl;

import com.netease.loginapi.expose.OnePassLoginTicket;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSAccount;
import com.netease.urs.android.sfl.callback.Callback;

public interface OnePassSdk {

    /**
     * 尝试获取手机号码
     * 该方法主要是为了预处理，提升getOnePassLoginTicket接口的执行速度
     */
    void tryGetPhoneNumber(Callback<String> callback);

    /**
     * 获取一键登陆的ticket
     */
    void getOnePassLoginTicket(Callback<OnePassLoginTicket> callback);

    /**
     * 使用一键登陆的ticket直接进行登陆
     *
     * @param ticket        一键登陆的ticket
     * @param loginOptions  登陆选项
     */
    void doTicketLogin(String ticket, LoginOptions loginOptions, Callback<URSAccount> callback);
}
