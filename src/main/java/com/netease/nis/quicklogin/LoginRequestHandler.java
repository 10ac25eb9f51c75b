/*
 * Routes quick-login requests to one AuthHelper, chosen by an integer operator type. Settings are
 * gathered through the nested Builder and copied into fields at construction. Each public request
 * method fetches the helper through getAuthHelper, which creates it on first use and reuses it
 * afterwards, then passes the listener on. Any exception thrown while creating or calling the
 * helper is caught and sent back to the same listener as an error carrying e.toString(), so
 * callers learn of failures only through their listener.
 */
package com.netease.nis.quicklogin;

import android.content.Context;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.netease.nis.quicklogin.helper.AuthHelper;
import com.netease.nis.quicklogin.helper.CmccAuthHelper;
import com.netease.nis.quicklogin.helper.SdkAuthHelper;
import com.netease.nis.quicklogin.helper.UiAuthHelper;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

final class LoginRequestHandler {

    private final Context context;
    private final String appId;
    private final String appKey;
    private final int operatorType;
    private final UnifyUiConfig uiConfig;

    private final String requestId;
    /**
     * Created lazily by getAuthHelper and kept for the life of this handler; it stays null until
     * the first request.
     */
    private AuthHelper authHelper;
    private boolean enabled;

    public LoginRequestHandler(Context context, Builder builder) {
        this.context = context;
        this.enabled = builder.enabled;
        this.requestId = builder.requestId;
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.uiConfig = builder.uiConfig;
        this.operatorType = builder.operatorType;
    }

    /**
     * Uses the requestId passed in here, not the one set through the Builder, both for the helper
     * call and for the error callback.
     */
    public void requestPreMobile(String requestId, QuickLoginPreMobileListener listener) {
        try {
            AuthHelper authHelper = getAuthHelper();
            authHelper.requestPreMobile(requestId, listener);
        } catch (Exception e) {
            listener.onGetMobileNumberError(requestId, e.toString());
        }
    }

    /**
     * Uses the Builder's requestId for both the helper call and the error callback.
     */
    public void requestToken(QuickLoginTokenListener listener) {
        try {
            AuthHelper authHelper = getAuthHelper();
            authHelper.requestToken(requestId, listener);
        } catch (Exception e) {
            listener.onGetTokenError(requestId, e.toString());
        }
    }

    public void requestTokenByNumber(String number, QuickLoginTokenListener listener) {
        try {
            getAuthHelper().requestTokenByNumber(context, number, requestId, listener);
        } catch (Exception e) {
            listener.onGetTokenError(requestId, e.toString());
        }
    }


    /**
     * Returns the cached helper when there is one. An operatorType other than 1, 2 or 3, including
     * the Builder's default of 0, leaves authHelper null, so the caller's method call throws a
     * NullPointerException that its catch turns into a listener error.
     */
    private AuthHelper getAuthHelper() {
        if (authHelper != null) {
            return authHelper;
        }

        // the operator type picks the helper implementation
        if (operatorType == 2) {
            // Wraps the instance returned by AuthnHelper.getInstance for this context.
            authHelper = new CmccAuthHelper(AuthnHelper.getInstance(context), appId, appKey);
        } else if (operatorType == 1) {
            authHelper = new SdkAuthHelper(context, appKey, appId, enabled);
        } else if (operatorType == 3) {
            authHelper = new UiAuthHelper(context, appId, appKey, uiConfig);
        }
        return authHelper;
    }

    /**
     * Collects settings before construction; a setter left uncalled leaves its field null, 0 or
     * false, and each setter returns this for chaining.
     */
    static class Builder {
        private String appKey;
        private String appId;
        private String requestId;
        private int operatorType;
        private boolean enabled;
        private UnifyUiConfig uiConfig;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setOperatorType(int operatorType) {
            this.operatorType = operatorType;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setUiConfig(UnifyUiConfig uiConfig) {
            this.uiConfig = uiConfig;
            return this;
        }

        public LoginRequestHandler build(Context context) {
            return new LoginRequestHandler(context, this);
        }
    }
}
