package com.netease.xyqcbg.activities;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.xyqcbg.callback.FullSelectAdapter;
import com.netease.xyqcbg.callback.LoginCallback;

/**
 * CbgBaseActivity with the XYQ screens' login form, login(LoginCallback).
 */
@Deprecated
public abstract class XyqBaseActivity extends CbgBaseActivity {

    /** Logs in and tells the callback once the login has succeeded. */
    public void login(final LoginCallback callback) {
        login(new FullSelectAdapter() {
            @Override
            public void onLoginSuccess() {
                if (callback != null) {
                    callback.onLoginSuccess();
                }
            }
        });
    }
}
