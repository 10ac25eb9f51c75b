/*
 * Sits between the captcha SDK and a login request. Each SDK callback goes to an optional, weakly
 * held CaptchaListener, and the outcome is also turned into a RequestVerifyCodeCallback result
 * posted to a weakly held Handler. A close schedules a failure report 80 ms later, which a
 * successful validation cancels, so a close that arrives with a pass is not reported as a user
 * cancel. Once the handler is collected, no request callbacks are posted and only the listener is
 * told.
 */
package com.netease.loginapi.captcha;

import android.os.Handler;
import android.text.TextUtils;

import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.RequestVerifyCodeCallback;
import com.netease.loginapi.CaptchaResult;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;

import java.lang.ref.WeakReference;

public final class CaptchaListenerWrapper implements Reserved, CaptchaListener {
    public final WeakReference<CaptchaListener> captchaListenerRef;
    public final WeakReference<Handler> handlerRef;
    public final RequestVerifyCodeCallback mRequestVerifyCodeCallback;
    public final String captureVersion;
    /**
     * Set by onClose and read by onValidate to cancel the delayed close report.
     */
    public Runnable captchaUserCloseRunnable;
    public CaptchaListenerWrapper(RequestVerifyCodeCallback requestVerifyCodeCallback, CaptchaListener captchaListener, Handler handler, String captureVersion) {
        this.captchaListenerRef = new WeakReference<>(captchaListener);
        this.handlerRef = new WeakReference<>(handler);
        this.captureVersion = captureVersion;
        mRequestVerifyCodeCallback = requestVerifyCodeCallback;
    }

    @Override
    public void onClose(Captcha.CloseType type) {
        if (handlerRef.get() != null) {
            handlerRef.get().post(() -> Captcha.getInstance().destroy());
            // 延时80毫秒上报用户关闭验证码，验证成功时取消
            captchaUserCloseRunnable = this::onUserClose;
            handlerRef.get().postDelayed(captchaUserCloseRunnable, 80);
        }

        if (captchaListenerRef.get() != null) {
            captchaListenerRef.get().onClose(type);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (handlerRef.get() != null) {
            handlerRef.get().post(() -> onErrorResult(code, msg));
        }

        if (captchaListenerRef.get() != null) {
            captchaListenerRef.get().onError(code, msg);
        }
    }

    @Override
    public void onReady() {
        if (captchaListenerRef.get() != null) {
            captchaListenerRef.get().onReady();
        }
    }

    /**
     * Only result "true" cancels the pending close report, so a failed validation still lets it
     * fire. The validate string is posted in either case.
     */
    @Override
    public void onValidate(String result, String validate, String msg) {
        if ("true".equals(result) && handlerRef.get() != null) {
            handlerRef.get().removeCallbacks(captchaUserCloseRunnable);
        }
        if (handlerRef.get() != null) {
            handlerRef.get().post(() -> onValidateResult(validate));
        }
        if (captchaListenerRef.get() != null) {
            captchaListenerRef.get().onValidate(result, validate, msg);
        }
    }

    /**
     * An empty validate string produces no callback, so the request hears only through the close
     * or error paths.
     */
    private void onValidateResult(String validate) {
        if (!TextUtils.isEmpty(validate) && mRequestVerifyCodeCallback != null) {
            CaptchaResult captchaResult = new CaptchaResult();
            captchaResult.validate = validate;
            captchaResult.captureVersion = captureVersion;
            mRequestVerifyCodeCallback.onVerified(captchaResult);
        }
    }

    /**
     * Reports the close as a URSException with business code -76.
     */
    private void onUserClose() {
        if (mRequestVerifyCodeCallback != null) {
            URSException ursException = URSException.ofBisuness(-76, "captcha closed!");
            mRequestVerifyCodeCallback.onFailed("captchaListener:onClose:", ursException);
        }
    }

    /**
     * Code -77 carries the SDK values in the message, e.g. code 501 and msg "timeout" give
     * "captcha error code=501, msg=timeout".
     */
    private void onErrorResult(int code, String msg) {
        if (mRequestVerifyCodeCallback != null) {
            URSException ursException = URSException.ofBisuness(-77, "captcha error code=" + code + ", msg=" + msg);
            mRequestVerifyCodeCallback.onFailed("captchaListener:onError:", ursException);
        }
    }
}
