/*
 * Shows the confirmation screen for a scanned QR login. It reads the scan text, token bundle and
 * product flag from the intent, shows a masked username, and on a button press sends qrAuthVerify
 * with the scan text and token. On success it finishes and broadcasts "CLOSE". On error it shows a
 * status panel that fades out after a delay. If the scan text is missing, the screen finishes
 * before any layout is set.
 */
package com.netease.loginapi.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.R;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.Progress;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.CallbackDispatcher;
import com.netease.loginapi.SDKManager;
import com.netease.loginapi.qrcode.widget.AnimationListenerAdapter;
import com.netease.loginapi.qrcode.widget.DelayTask;
import com.netease.loginapi.qrcode.widget.NetworkStateReceiver;
import com.netease.loginapi.qrcode.widget.ProgressButton;
import com.netease.loginapi.util.Commons;

import java.util.concurrent.TimeUnit;

public class URSQRAuthActivity extends URSBaseQRActivity implements URSAPICallback {
    /**
     * Milliseconds the SDK error panel stays up before fading out.
     */
    public static final int DURATION = 1300;
    public String mQRResult;
    public TokenBundle mTokenBundle;

    public ProgressButton mProgressButton;

    public TextView mTextAuthState;
    public View mLayoutAuthState;
    public SparseArray<String> mErrorMessageMap;
    public String product;

    @Override
    public String getTitleText() {
        return getString(R.string.text_auth);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mQRResult = this.getIntent().getStringExtra("EXTRAS_SCAN_RESULT");
        // A null or empty scan text shows a toast and finishes before setContentView, so no view
        // field is set.
        if (TextUtils.isEmpty(mQRResult)) {
            Toast.makeText(this, "数据非法", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }

        mErrorMessageMap = Commons.errorMessageMap(this, R.array.qr_common_errors, R.array.qr_auth_errors);
        setContentView(R.layout.activity_qr_auth_confirm);
        mProgressButton = (ProgressButton) findViewById(R.id.button_confirm);
        this.mProgressButton.setOnClickListener(this.mOnClickListener);
        mLayoutAuthState = findViewById(R.id.layout_auth_status);
        mTextAuthState = (TextView) findViewById(R.id.text_auth_status);
        mTokenBundle = (TokenBundle) getIntent().getSerializableExtra(TokenBundle.intentKey());
        product = getIntent().getStringExtra(URSCaptureActivity.PRODUCT_FLAG);
        NEConfig config = SDKManager.obtain(product).getConfig();
        // With no bundle in the intent, the SDK's stored token and username are used.
        if (mTokenBundle == null) {
            mTokenBundle = new TokenBundle(config.getToken(), config.getUserName());
        }
        this.showAuthTip();
    }

    private void showAuthTip() {
        TextView textView = (TextView) findViewById(R.id.text_username);
        String username = mTokenBundle.getUsername();
        // With no username, a generic line is shown and the tip text is hidden.
        if (TextUtils.isEmpty(username)) {
            textView.setText(R.string.msg_login_tip_without_username);
            findViewById(R.id.text_tip).setVisibility(View.GONE);
        } else {
            username = fixUsername(username);
            username = proguardUsername(username);
            textView.setText(username);
        }
    }

    /**
     * Appends a fixed mail domain when the name has no '@'. Callers must pass non-null;
     * showAuthTip calls it only for non-empty names.
     */
    public static String fixUsername(String username) {
        if (!username.contains("@")) {
            username += "@163.com";
        }
        return username;
    }

    public String proguardUsername(String username) {
        String[] s = username.split("@");

        String split = s[0];
        if (split.length() > 2) {
            split = split.charAt(0) + "*" + split.charAt(split.length() - 1);
            username = split + (s.length > 1 ? "@" + s[1] : "");
        }
        return username;
    }

    @Override
    public final void onNetworkStateChanged(boolean available) {
        super.onNetworkStateChanged(available);
        // While offline the button is disabled and labelled as offline; reconnecting restores the
        // login label.
        mProgressButton.setText(available ? R.string.button_login : R.string.msg_offline);
        mProgressButton.setEnabled(available);
    }

    @Override
    public void onError(URSAPI Act, int category, int errcode, int subcode, String errmsg, Object result, Object tag) {
        URSAPICallback.super.onError(Act, category, errcode, subcode, errmsg, result, tag);
    }

    @Override
    public void onSuccess(URSAPI Act, Object result, Object tag) {
        CallbackDispatcher.dispatchSuccess(this, Act, result, tag);
    }

    @Override
    public void onError(URSAPI Act, int category, int errcode, String errmsg, Object result, Object tag) {
        // The base class may consume the error; in that case no panel is shown.
        boolean breakFlow = interruptError(category, errcode, result);
        if (breakFlow) {
            return;
        }

        // Uses the map text for errcode, or a generic message with the code, shown for DURATION
        // ms.
        showStateView(this.mErrorMessageMap.get(errcode, getString(R.string.msg_auth_error, errcode)), DURATION);
    }

    @Override
    public final void onSuccess(URSAPI Act, int rescode, Object result, Object tag) {
        onSuccess();
        // The broadcast is sent after onSuccess() has already called finish.
        sendBroadcast(new Intent("CLOSE"));
    }

    /**
     * Overridable hook: shows a short toast and closes the screen.
     */
    public void onSuccess() {
        Toast.makeText(this, "已发送登录请求", Toast.LENGTH_SHORT).show();
        this.finish();
    }

    /**
     * Hides the button's spinner, pops the panel in, and schedules its fade-out after duration ms.
     */
    private void showStateView(String errmsg, final int duration) {
        mProgressButton.setProgressVisible(false);
        mLayoutAuthState.setVisibility(View.VISIBLE);
        mTextAuthState.setText(errmsg);
        final Animation animation = URSCaptureActivity.getAnimation(true);
        mLayoutAuthState.startAnimation(animation);
        DelayTask delayTask = new DelayTask(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                dismissStateView();
                return true;
            }
        });
        delayTask.schedule(duration);
    }

    private void dismissStateView() {
        Animation animation = URSCaptureActivity.getAnimation(false);
        animation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE removes the panel from layout once the fade ends.
                mLayoutAuthState.setVisibility(View.GONE);
            }
        });
        mLayoutAuthState.startAnimation(animation);
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Offline: shows the panel for 1000 ms and disables the button; onNetworkStateChanged
            // enables it again when the network returns.
            if (!NetworkStateReceiver.isConnected(URSQRAuthActivity.this)) {
                showStateView("无网络", 1000);
                mProgressButton.setEnabled(false);
                return;
            }
            // Uses the same SDK setup as the scan screen: a 500 ms minimum interval, and progress
            // that shows the button's spinner. The outcome returns through onSuccess or onError.
            URSdk.customize(product, URSQRAuthActivity.this)
                    .setProgress(new Progress() {
                        @Override
                        public void onDone(boolean isOk) {
                        }

                        @Override
                        public void onProgress() {
                            mProgressButton.setProgressVisible(true);
                        }
                    }).setMinInterval(500, TimeUnit.MILLISECONDS)
                    .build().qrAuthVerify(mQRResult, mTokenBundle.getToken());
        }
    };
}
