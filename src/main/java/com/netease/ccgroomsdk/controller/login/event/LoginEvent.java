/*
 * Login state change broadcast on the default EventBus; the static post helper is the only way to
 * build one.
 */
package com.netease.ccgroomsdk.controller.login.event;

import org.greenrobot.eventbus.EventBus;

public class LoginEvent
{
    public enum Type
    {
        DEFAULT, LOGIN_FAILURE, LOGIN_SUCCESS, LOGOUT
    }

    public Type type = Type.DEFAULT;
    public int code = -200;

    private LoginEvent(Type type, int code)
    {
        this.type = type;
        this.code = code;
    }

    public boolean isLogout()
    {
        // A LOGOUT event counts as a logout only with code -204596.
        return type == Type.LOGOUT && code == -204596;
    }

    public boolean isLoginSuccess()
    {
        // Success also needs code 0.
        return type == Type.LOGIN_SUCCESS && code == 0;
    }

    public static void post(Type type, int code)
    {
        EventBus.getDefault().post(new LoginEvent(type, code));
    }
}
