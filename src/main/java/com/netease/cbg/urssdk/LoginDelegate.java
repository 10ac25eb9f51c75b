package com.netease.cbg.urssdk;

/**
 * The login screen as a URSdkHelper.LoginHandler sees it when a login has succeeded (the handler
 * takes over from there). No member of it is called in the app.
 */
public interface LoginDelegate {
}
