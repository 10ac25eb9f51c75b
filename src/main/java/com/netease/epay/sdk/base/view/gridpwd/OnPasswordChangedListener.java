/*
 * Callbacks for password input changes and risky input, and a key source.
 */
package com.netease.epay.sdk.base.view.gridpwd;

public interface OnPasswordChangedListener {
    void onPwdChanged(boolean finish, String psw);
    
    void riskInput(boolean cleanAll);

    String randomKey16Byte();
}
