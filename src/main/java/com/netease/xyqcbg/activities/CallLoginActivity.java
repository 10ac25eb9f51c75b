/*
 * Starts the login flow and closes itself unless the current role is the fake one; in that case
 * the activity stays open with no content set.
 */
package com.netease.xyqcbg.activities;

import android.os.Bundle;

import com.netease.cbg.common.AccountManager;
import com.netease.cbgbase.common.BaseActivity;
import com.netease.xyqcbg.common.LoginManager;

public class CallLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AccountManager.getInstance().isFakeRoleCurrent()) {
            LoginManager.login(this);
            finish();
        }
    }
}
