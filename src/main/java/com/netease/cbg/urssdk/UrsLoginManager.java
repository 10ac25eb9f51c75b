/*
 * Process-wide entry point for login through the URS SDK. One instance, reached through
 * getInstance, holds the login config, the SDK config built from it, a weak reference to the
 * current Activity and the callback of the login in progress; init must run first, since most
 * methods rely on its context and config. Results from the login screen, stored-token checks and
 * cross-app tickets return through onLoginSuccess, onLoginCancel and onLoginError, and a success
 * is saved in UrsAccountStore. Static hooks hand events, third-party login and agreements to the
 * host app.
 */
package com.netease.cbg.urssdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import action.CommonUtils;
import com.netease.cbg.urssdk.callback.FragmentLifecycleListener;
import com.netease.cbg.urssdk.model.ErrorInfo;
import com.netease.cbg.urssdk.model.ThirdLoginUrsAccountInfo;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.cbg.urssdk.ui.activity.UrsLoginActivity;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.URSErrorHandler;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSCaptchaConfiguration;
import com.netease.loginapi.expose.vo.WebTicket;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.urs.android.sfl.OnePassSdkConfig;
import com.netease.urs.android.sfl.OnePassSdkFactory;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class UrsLoginManager {

    /**
     * Static and shared; every use of this listener and of the delegate below checks for null, so
     * when unset, errors, logs and third-party calls are skipped.
     */
    public static UrsEventListener eventListener;
    public static ThirdLoginDelegate thirdLoginDelegate;
    public static AgreementHandler agreementHandler;

    public interface AgreementHandler {

        void showAgreement(@NonNull Activity activity, @NonNull OnFinishCallback callback, @Nullable UrsAccountInfo ursAccountInfo);

        /**
         * To check if user has agreed agreements.
         *
         * @return true if user has agreed agreements，false otherwise.
         */
        boolean isAgreed();
    }

    public interface UrsEventListener {
        void onOpenPage(Activity activity, String page, int requestCode);
        void onUrsError(URSAPI action, int errorCode, String errorMessage);
        void onLogMessage(String msg);
        void onEvent(String eventId, String info);
    }

    public interface ThirdLoginDelegate {
        void startThirdLogin(Activity activity);

        /**
         * 获取第三方登录信息
         */
        JSONObject getLoginInfo();

        /**
         * 获取第三方登录列表
         */
        JSONArray getThirdLoginList();

        /**
         * 绑定第三方登录账号
         */
        void bindAccount(View view, ThirdLoginUrsAccountInfo account);

        /**
         * launch third login
         */
        void launchThirdLogin(String appId, String url, Activity activity);

        /**
         * The mpay third-party login came back to the login activity with a user ticket. A
         * delegate that does not take tickets ends the login screen.
         */
        default void onThirdLoginResult(String userTicket, String reqCode, Activity activity) {
            // logMessage does nothing when no event listener is set; the Activity is finished
            // either way.
            logMessage("third login ticket not taken, req_code=" + reqCode);
            activity.finish();
        }
    }

    /**
     * Defaults returned by the getters below until a setter changes them.
     */
    private int logoResId = R.drawable.urs_logo;
    private int navigationIconResId = R.drawable.urs_ic_navigation_black_normal;
    private int retryCount = 3;
    private int titleBarHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int logoWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int logoHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private String loginTips = "";
    private int dialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Email shape: 1 to 32 letters, digits, dots, hyphens or underscores, then @, then 1 to 32 of
     * the same, then a dot and a 2 to 4 letter ending. A 33-character local part or a 5-letter
     * ending does not fit.
     */
    private String emailPattern = "[a-zA-Z0-9.\\-_]{1,32}@[a-zA-Z0-9.\\-_]{1,32}\\.[A-Za-z]{2,4}";
    /**
     * With -1, startLoginActivity launches from the application context instead of asking for a
     * result.
     */
    private int requestCode = -1;
    /**
     * Guards one-time SDK creation in init; it stays false after a failed attempt, so the next
     * init tries again.
     */
    private boolean initialized = false;
    private boolean loadingEnabled = true;
    private FragmentLifecycleListener protocolCallback;

    /**
     * Built on the attached Activity and reused until that Activity is destroyed.
     */
    private Dialog loadingDialog;
    private WeakReference<Activity> activityRef;
    public Context appContext;
    private UrsSettingInfo settings;
    private NEConfig neConfig;
    private String accountName;
    private LoginConfig loginConfig;
    private LoginCallback callback;

    static {
        // Registered once when the class loads; handle returns false for every error.
        URSdk.addGlobalErrorHandler(new URSErrorHandler() {
            @Override
            public int getErrorType() {
                return 7;
            }

            @Override
            public boolean handle(Context context, URSAPI api, int errorType, int errorCode, String description, @Nullable Object extra) {
                return false;
            }
        });
    }

    private UrsLoginManager() {

    }

    /**
     * Only the Activity is held weakly, so the manager does not keep a finished screen alive.
     * Dismissing and dropping the loading dialog on ON_DESTROY stops it from outliving the
     * Activity it was built with.
     */
    public void attachContext(final Context context) {
        // Always updated; a non-Activity context leaves activityRef as it was.
        appContext = context.getApplicationContext();
        if (context instanceof Activity) {
            activityRef = new WeakReference<>((Activity) context);
            if (context instanceof LifecycleOwner) {
                ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            hideLoading();
                            loadingDialog = null;
                        }
                    }
                });
            }
        }
    }

    public static UrsLoginManager getInstance() {
        // The holder class loads on the first call, so the instance is created lazily and exactly
        // once, with thread-safe initialization from the JVM.
        return InstanceHolder.instance;
    }

    public String getProduct() {
        // Throws a NullPointerException if init has not set a config yet.
        return loginConfig.product;
    }

    public LoginCallback getCallback() {
        return callback;
    }

    public LoginConfig getLoginConfig() {
        return loginConfig;
    }

    public void init(Context context, LoginConfig config) {
        // Runs first so appContext is set before SDK creation uses it.
        attachContext(context);
        loginConfig = config;
        settings = new UrsSettingInfo(context);
        // Rebuilt on every call, even after the SDK exists, so getNeConfig and resetSdk see the
        // latest keys.
        neConfig = new NEConfig.NEConfigBuilder()
                .ursServerPublicKey(config.serverPublicKey)
                .product(config.product)
                .ursClientPrivateKey(config.clientPrivateKey)
                .build();
        if (!initialized) {
            try {
                URSdk.createAPI(appContext, true, neConfig);
                // The empty callback ignores the results of the app init request.
                URSdk.customize(new URSAPICallback() {
                    @Override
                    public void onSuccess(URSAPI action, Object json, Object object) {
                    }

                    @Override
                    public void onError(URSAPI action, int errorType, int errorCode,
                                        String desc, Object extra, Object object) {
                    }
                }).build().requestInitMobApp();

                // The one-pass SDK is set up only when an app key is given.
                if (!TextUtils.isEmpty(config.onePassAppKey)) {
                    OnePassSdkFactory.init(config.product, new OnePassSdkConfig(config.onePassAppKey));
                }
                initialized = true;
            } catch (Exception e) {
                e.printStackTrace();
                if (eventListener != null) {
                    // The stack trace is appended so the host can log the cause.
                    eventListener.onUrsError(URSAPI.SDK_INIT, 0, "SDK 初始化失败" + Log.getStackTraceString(e));
                }
            }
        }
    }

    public void resetSdk() {
        // A new default config is built only to call reset on it; the SDK is then created again
        // with the config from the last init.
        new NEConfig.NEConfigBuilder().build().reset();
        // Skipped if init never ran. Dropping the store singleton makes its next use reload
        // accounts from preferences.
        if (appContext != null) {
            URSdk.createAPI(appContext, true, neConfig);
            UrsAccountStore.getInstance(appContext).reset();
        }
    }

    public NEConfig getNeConfig() {
        return neConfig;
    }

    public static void setEventListener(UrsEventListener listener) {
        eventListener = listener;
    }

    public static void notifyError(URSAPI action, int errorCode, String message) {
        if (eventListener != null) {
            eventListener.onUrsError(action, errorCode, message);
        }
    }

    public static void logMessage(String msg) {
        if (eventListener != null) {
            eventListener.onLogMessage(msg);
        }
    }

    public static void setThirdLoginDelegate(ThirdLoginDelegate delegate) {
        thirdLoginDelegate = delegate;
    }

    public static void setAgreementHandler(AgreementHandler handler) {
        agreementHandler = handler;
    }

    public AgreementHandler getAgreementHandler() {
        return agreementHandler;
    }

    public void clearAgreementHandler() {
        agreementHandler = null;
    }

    public static void notifyActivity(Activity activity) {
        if (thirdLoginDelegate != null) {
            thirdLoginDelegate.startThirdLogin(activity);
        }
    }

    public static JSONObject getThirdLoginInfo() {
        if (thirdLoginDelegate != null) {
            return thirdLoginDelegate.getLoginInfo();
        }
        return null;
    }

    public static JSONArray getThirdLoginList() {
        if (thirdLoginDelegate != null) {
            return thirdLoginDelegate.getThirdLoginList();
        }
        return null;
    }

    public static void bindThirdLoginAccount(View v, ThirdLoginUrsAccountInfo account) {
        if (thirdLoginDelegate != null) {
            thirdLoginDelegate.bindAccount(v, account);
        }
    }

    /**
     * Captcha timeout of 10000 ms, that is, 10 seconds.
     */
    public static URSCaptchaConfiguration createCaptchaConfiguration(Context context) {
        CaptchaConfiguration.Builder captchaConfiguration = new CaptchaConfiguration.Builder()
                .timeout(10000L);
        return URSCaptchaConfiguration.createCaptchaConfigurationBuilder(captchaConfiguration, context);
    }

    public static void processError(Activity act, URSAPI action, int errorType, int errorCode, String description,
                                    @Nullable Object extra) {
        // Lets the SDK apply its standard handling for the error on the given Activity, with no
        // result callback.
        URSdk.customize("cbg", null).build().processAllError(act, action, errorType, errorCode, description, extra);
    }

    public int getLogoResId() {
        return logoResId;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    /**
     * Returns this so setters can be chained.
     */
    public UrsLoginManager setLogoSize(int width, int height) {
        this.logoWidth = width;
        this.logoHeight = height;
        return this;
    }

    public String getLoginTips() {
        return loginTips;
    }

    public void setLoginTips(String loginTips) {
        this.loginTips = loginTips;
    }

    /**
     * The third-party login settings the delegate gives (e.g. show_third_login_entrance).
     */
    public static JSONObject getExtraConfig() {
        // Null when no third-party login delegate is set.
        return getThirdLoginInfo();
    }

    /**
     * Forgets the signed-in user: no current account in the store and no login data in the SDK
     * config.
     */
    public void clearLoginState() {
        // getInstance needs a non-null context only when no store instance exists yet.
        UrsAccountStore.getInstance(appContext).clearCurrentAccount();
        if (neConfig != null) {
            neConfig.clearLoginData();
        }
    }

    public UrsLoginManager setLogoResId(int logoResId) {
        this.logoResId = logoResId;
        return this;
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public String getEmailPattern() {
        return emailPattern;
    }

    private static class InstanceHolder {
        private static UrsLoginManager instance = new UrsLoginManager();
    }

    public interface LoginCallback {
        void onSuccess(UrsAccountInfo data);

        void onCancel();

        void onError(int code, String message);
    }

    /**
     * Holder with chainable setters; init copies the keys and product into the SDK config.
     */
    public static class LoginConfig {
        public String product;
        public String serverPublicKey;
        public String clientPrivateKey;
        public String onePassAppKey;

        public LoginConfig setProduct(String product) {
            this.product = product;
            return this;
        }

        public LoginConfig setServerPublicKey(String serverPublicKey) {
            this.serverPublicKey = serverPublicKey;
            return this;
        }

        public LoginConfig setClientPrivateKey(String clientPrivateKey) {
            this.clientPrivateKey = clientPrivateKey;
            return this;
        }

        public LoginConfig setOnePassAppKey(String onePassAppKey) {
            this.onePassAppKey = onePassAppKey;
            return this;
        }
    }

    /**
     * Leaves onSuccess and onError to subclasses and ignores cancellation.
     */
    public static abstract class DefaultLoginCallback implements UrsLoginManager.LoginCallback {
        @Override
        public void onCancel() {
            //do nothing
        }
    }

    /**
     * The type required by checkStoredAccount and checkToken; it adds nothing to its parent.
     */
    public static abstract class AccountLoginCallback extends DefaultLoginCallback {

    }

    public interface WebTicketCallback {
        void onSuccess(WebTicket data);

        void onError(int code, String message);
    }

    public final void loginWithAccount(String email, LoginCallback callback) {
        startLoginActivity(email, LoginOptions.AccountType.EMAIL, callback);
    }

    public final void startLoginActivity(String userName, LoginOptions.AccountType defaultAccountType, LoginCallback callback) {
        // Replaces any earlier callback, so only the latest request receives results.
        this.callback = callback;
        Intent intent = new Intent(appContext, UrsLoginActivity.class);
        // Needed because the fallback below starts the Activity from the application context,
        // which Android requires to open a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_to_login_account", userName);
        // The screen receives 1 for EMAIL and 2 for any other type, null included.
        intent.putExtra("key_to_login_account_type", (defaultAccountType == LoginOptions.AccountType.EMAIL ? 1 : 2));
        // A result is requested only while a live Activity is attached and the request code is
        // non-negative.
        if (activityRef != null && activityRef.get() != null && requestCode >= 0) {
            activityRef.get().startActivityForResult(intent, requestCode);
        } else {
            appContext.startActivity(intent);
        }
    }

    //处理登录成功
    public final void onLoginSuccess(UrsAccountInfo data) {
        // The callback runs before the save, so during onSuccess the store still holds the
        // previous current account.
        if (callback != null) {
            callback.onSuccess(data);
        }
        // saveAccount gives the account a new index and makes it current.
        UrsAccountStore.getInstance(appContext).saveAccount(data);
    }

    public final void onAccountSelected(UrsAccountInfo data) {
        // Unlike onLoginSuccess, nothing is saved: the current account is cleared, and only the
        // index counter advances to give data the newest index in memory.
        UrsAccountStore.getInstance(appContext).clearCurrentAccount();
        data.index = UrsAccountStore.getInstance(appContext).nextIndex();
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    public final void onLoginCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public final void onLoginError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    public UrsAccountInfo getCurrentAccount() {
        return UrsAccountStore.getInstance(appContext).getCurrentAccount();
    }

    public String getCurrentAccountName() {
        return UrsAccountStore.getInstance(appContext).getCurrentAccountName();
    }

    private void showLoading() {
        // Both show and hide return early while loading is disabled, so disabling it while a
        // dialog is up leaves that dialog showing.
        if (!loadingEnabled) {
            return;
        }
        // Reuses one dialog. With no live Activity it stays null, the show below fails inside the
        // try, and no dialog appears.
        if (loadingDialog == null && activityRef != null && activityRef.get() != null) {
            loadingDialog = CommonUtils.createProgressDialog(activityRef.get());
            loadingDialog.setCancelable(false);
        }
        try {
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    public void hideLoading() {
        if (!loadingEnabled) {
            return;
        }
        try {
            // Exceptions, a null dialog included, are swallowed, so this can be called whether or
            // not a dialog is showing.
            loadingDialog.dismiss();
        } catch (Exception e) {
        }
    }

    public void loginByCrossAppTicket(String crossAppTicket, String appKey, DefaultLoginCallback callback) {
        // The parameter, not the field, receives the results below.
        this.callback = callback;
        showLoading();
        URSdk.attach(new URSAPICallback() {
            @Override
            public void onSuccess(URSAPI action, Object data, Object object) {
                // Typed UNKNOWN and filled from the SDK response; this account is not saved to the
                // store.
                UrsAccountInfo account = new UrsAccountInfo(LoginOptions.AccountType.UNKNOWN);
                account.update(data);
                callback.onSuccess(account);
                hideLoading();
            }

            @Override
            public void onError(URSAPI action, int errorType, int errorCode, String desc, Object extra, Object object) {
                // Concatenating with "" turns a null extra into the text null.
                callback.onError(errorCode, "" + extra);
                notifyError(action, errorCode, "" + extra);
                hideLoading();
            }
        }).exchangeTokenByCrossAppTicket(crossAppTicket, appKey);
    }

    public void checkStoredAccount(String account, AccountLoginCallback callback) {
        this.callback = callback;
        // Only names already in the store reach the token check.
        final UrsAccountInfo info = UrsAccountStore.getInstance(appContext).findAccount(account);
        if (info == null) {
            // The callback gets the 400 code, while the listener is told 401.
            callback.onError(ErrorInfo.ERR_URS_TOKEN_CHECK_400.errorCode, "");
            notifyError(URSAPI.CHECK_TOKEN, ErrorInfo.ERR_URS_LOGIN_401.errorCode, "info == null");
            return;
        }
        showLoading();
        URSdk.attach(new URSAPICallback() {
            @Override
            public void onSuccess(URSAPI action, Object data, Object object) {
                // A valid token saves the stored account again, making it current with a new
                // index.
                onLoginSuccess(info);
                hideLoading();
            }

            @Override
            public void onError(URSAPI action, int errorType, int errorCode, String desc, Object extra, Object object) {
                callback.onError(errorCode, "" + extra);
                notifyError(action, errorCode, "" + extra);
                hideLoading();
            }
        }).requestCheckToken(info.accountType, info.token);
    }

    public void checkToken(final UrsAccountInfo info, AccountLoginCallback callback) {
        this.callback = callback;
        // A null account, or one with an empty token, is refused before any request.
        if (info == null || TextUtils.isEmpty(info.token)) {
            callback.onError(ErrorInfo.ERR_URS_TOKEN_CHECK_400.errorCode, "");
            notifyError(URSAPI.CHECK_TOKEN, ErrorInfo.ERR_URS_LOGIN_401.errorCode, "info == null");
            return;
        }
        showLoading();
        URSdk.attach(new URSAPICallback() {
            @Override
            public void onSuccess(URSAPI action, Object data, Object object) {
                onLoginSuccess(info);
                hideLoading();
            }

            @Override
            public void onError(URSAPI action, int errorType, int errorCode, String desc, Object extra, Object object) {
                callback.onError(errorCode, "" + extra);
                notifyError(action, errorCode, "" + extra);
                hideLoading();
            }
        }).requestCheckToken(info.accountType, info.token);
    }

    public void acquireWebTicket(String service, final WebTicketCallback callback) {
        // With no current account, for example after clearCurrentAccount, an error is reported
        // before any request.
        if (getCurrentAccount() == null) {
            callback.onError(ErrorInfo.ERR_URS_TOKEN_CHECK_400.errorCode, "");
            notifyError(URSAPI.AQUIRE_WEB_TICKET, ErrorInfo.ERR_URS_TOKEN_CHECK_400.errorCode, "info == null");
            return;
        }
        // Uses a fixed return page and domain with the current account's token.
        requestWebTicket(service, "http://reg.163.com/error.jsp", "163.com", getCurrentAccount().token, callback);
    }

    public void requestWebTicket(String service, String backUrl, String domains, String token, final WebTicketCallback callback) {
        showLoading();
        URSdk.attach(new URSAPICallback() {
            @Override
            public void onSuccess(URSAPI action, Object data, Object object) {
                // The success data is cast to WebTicket.
                callback.onSuccess((WebTicket) data);
                hideLoading();
            }

            @Override
            public void onError(URSAPI action, int errorType, int errorCode, String desc, Object extra, Object object) {
                callback.onError(errorCode, "" + extra);
                notifyError(action, errorCode, "" + extra);
                hideLoading();
            }
        }).aquireWebTicket(service, backUrl, domains, token);
    }

    /**
     * Only stored here and read back through getRetryCount.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getNavigationIconResId() {
        return navigationIconResId;
    }

    public void setNavigationIconResId(int navigationIconResId) {
        this.navigationIconResId = navigationIconResId;
    }

    public void setTitleBarHeight(int titleBarHeight) {
        this.titleBarHeight = titleBarHeight;
    }

    public int getDialogWidth() {
        return dialogWidth;
    }

    public void setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
    }

    public int getTitleBarHeight() {
        return titleBarHeight;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    public void setProtocolCallback(FragmentLifecycleListener protocolCallback) {
        this.protocolCallback = protocolCallback;
    }

    public FragmentLifecycleListener getProtocolCallback() {
        return protocolCallback;
    }
}
