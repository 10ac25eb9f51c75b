package com.netease.epay.sdk.base.util.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.text.TextUtils;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SharedPreferencesUtil;

import java.util.UUID;

/**
 * Fingerprint pay: a token per account is kept on the device once fingerprint pay is opened; a
 * successful fingerprint check hands that token to the callback to sign the payment.
 */
public class FingerPrintHelper {
    /** Why a check failed: the system's code and text. */
    public static class ErrorInfo {
        public final int code;
        public final CharSequence msg;

        public ErrorInfo(int code, CharSequence msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public interface SimpleAuthenticationCallback {
        void onAuthenticationSucceeded(String token);

        /** {@code stop}: no more tries (locked out or cancelled). */
        default void onAuthenticationFail(boolean stop) {
            com.netease.epay.sdk.base.util.LogUtil.d("fingerprint check failed, stop=" + stop);
        }

        default void onAuthenticationFail(boolean stop, ErrorInfo errorInfo) {
            onAuthenticationFail(stop);
        }
    }

    private static final String KEY_PREFIX = "epaysdk_finger_token_";
    private final Context context;
    private SimpleAuthenticationCallback callback;
    private CancellationSignal cancel;
    private int purpose = 1;
    private String requestAccountId;

    public FingerPrintHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(SimpleAuthenticationCallback callback) {
        this.callback = callback;
    }

    /** 1 opening fingerprint pay, 2 paying with it. */
    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }

    public void setRequestAccountId(String accountId) {
        this.requestAccountId = accountId;
    }

    private String account() {
        return TextUtils.isEmpty(requestAccountId) ? BaseData.getCurrentAccountId() : requestAccountId;
    }

    public boolean containsToken(String accountId) {
        return !TextUtils.isEmpty(SharedPreferencesUtil.readString(context, KEY_PREFIX + accountId, null));
    }

    /** Creates and keeps a new token for the account (when fingerprint pay is opened). */
    public String generateToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        SharedPreferencesUtil.writeString(context, KEY_PREFIX + account(), token);
        return token;
    }

    public static void deleteToken(String accountId, Context context) {
        SharedPreferencesUtil.remove(context, KEY_PREFIX + accountId);
    }

    public static void deleteToken(Context context) {
        deleteToken(BaseData.getCurrentAccountId(), context);
    }

    /** Starts listening for a finger; false when the device cannot check one or (paying) no token is kept. */
    public boolean authenticate() {
        if (!LogicUtil.isSupportFingerPrint(context) || (purpose == 2 && !containsToken(account()))) {
            return false;
        }
        FingerprintManager fm = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        cancel = new CancellationSignal();
        try {
            fm.authenticate(null, cancel, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    String token = purpose == 2 ? SharedPreferencesUtil.readString(context, KEY_PREFIX + account(), null) : generateToken();
                    if (callback != null) {
                        callback.onAuthenticationSucceeded(token);
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    if (callback != null) {
                        callback.onAuthenticationFail(false, null);
                    }
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    if (callback != null) {
                        callback.onAuthenticationFail(true, new ErrorInfo(errorCode, errString));
                    }
                }
            }, null);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    public void stopAuthenticate() {
        if (cancel != null) {
            cancel.cancel();
            cancel = null;
        }
    }
}
