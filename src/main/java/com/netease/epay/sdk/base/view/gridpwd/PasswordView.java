/*
 * Password input contract: register a change listener, clear input, read the password given an RSA
 * key.
 */
package com.netease.epay.sdk.base.view.gridpwd;

interface PasswordView {

    void setOnPasswordChangedListener(OnPasswordChangedListener onPasswordChangedListener);

    void clearPassword();

    String getPassWord(String rsaKey);

}
