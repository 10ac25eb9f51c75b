/*
 * Sends the login_begin, login_ok and login_failed report events to the given context through
 * ReportBuilder.
 */
package com.netease.ccgroomsdk.controller.login.helper;

import android.content.Context;

import com.netease.cc.utils.report.ReportBuilder;
import com.netease.ccgroomsdk.controller.f.TcpLinkController;

public class LoginReporter
{
    public static void reportLoginBegin(Context context, boolean firstlogin, int loginType)
    {
        // ip is host:port, read from the TCP link controller at call time.
        String ip = String.format("%s:%s", TcpLinkController.getInstance().tcpHost, TcpLinkController.getInstance().tcpPort);
        // firstlogin true reports relogin 0 and false reports 1; the numeric login type is sent as
        // its name.
        ReportBuilder.create("login_begin").addParam("relogin", firstlogin ? 0 : 1).addParam("ip", ip).addParam("login_type", LoginTypeNames.getLoginTypeName(loginType)).send(context);
    }

    public static void reportLoginOk(Context context, int relogin, String ip, String loginType)
    {
        // Here relogin, ip and login type arrive already resolved, so they pass through unchanged.
        ReportBuilder.create("login_ok").addParam("relogin", relogin).addParam("ip", ip).addParam("login_type", loginType).send(context);
    }

    public static void reportLoginFailed(Context context, String urs, int rc, String reason, int loginType, String phase)
    {
        ReportBuilder.create("login_failed").addParam("login_urs", urs).addParam("rc", rc).addParam("reason", reason).addParam("login_type", LoginTypeNames.getLoginTypeName(loginType)).addParam("phase", phase).send(context);
    }
}
