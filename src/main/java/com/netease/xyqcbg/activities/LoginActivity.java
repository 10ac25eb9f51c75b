package com.netease.xyqcbg.activities;

import android.os.Bundle;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.models.CbgLoginOptions;
import com.netease.xyqcbg.callback.SelectCallback;

/**
 * Runs the login flow for a caller that is no activity (LoginManager.loginWithOptions): it logs
 * in with the options of "key_login_option", tells the listener set before it was started, and
 * closes.
 */
public class LoginActivity extends CbgBaseActivity {
    private static SelectCallback pendingListener;

    /** The listener of the next login this screen runs (handed over outside the intent). */
    public static void setOnLoginSuccessListener(SelectCallback listener) {
        pendingListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SelectCallback listener = pendingListener;
        pendingListener = null;
        CbgLoginOptions options = getIntent().getParcelableExtra("key_login_option");
        if (options == null) {
            options = new CbgLoginOptions();
        }
        login(options, new SelectCallback() {
            @Override
            public void onSelectStart() {
                if (listener != null) {
                    listener.onSelectStart();
                }
                finish();
            }

            @Override
            public void onSelectCancel() {
                if (listener != null) {
                    listener.onSelectCancel();
                }
                finish();
            }

            @Override
            public void onSelectFinish() {
                if (listener != null) {
                    listener.onSelectFinish();
                }
                finish();
            }
        });
    }
}
