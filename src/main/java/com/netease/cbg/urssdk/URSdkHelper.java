/*
 * Wraps an asynchronous login SDK in one shared helper. init builds the SDK configuration from a
 * LoginConfig and starts creation off the caller's path; the success and failure callbacks set the
 * initialized and initializing flags. The token-check, web-ticket and ticket-exchange requests
 * each bind a fresh URSAPICallback through URSdk.attach, show one shared progress dialog, and send
 * results to the caller's callback, to the saved-account store or to the static event listener.
 * context is set only by attachContext, which init also calls, so store lookups and activity
 * launches depend on one of these running first.
 */
package com.netease.cbg.urssdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.netease.android.extension.modular.SDKLaunchMode;
import com.netease.cbg.urssdk.model.ErrorInfo;
import com.netease.cbg.urssdk.model.ThirdLoginUrsAccountInfo;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.cbg.urssdk.ui.activity.UrsLoginActivity;
import com.netease.cbgbase.base.ProgressDialog2;
import com.netease.cbgbase.common.Logger;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.URSAPIs;
import com.netease.loginapi.expose.URSErrorHandler;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSCaptchaConfiguration;
import com.netease.loginapi.expose.vo.URSErrorInfo;
import com.netease.loginapi.expose.vo.WebTicket;
import com.netease.loginapi.privacy.PrivacyLevel;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.urs.android.sfl.OnePassSdkConfig;
import com.netease.urs.android.sfl.OnePassSdkFactory;
import com.netease.urs.model.URSConfig;

import java.lang.ref.WeakReference;

import org.json.JSONArray;

public class URSdkHelper {
    /**
     * Name passed to every URSdk.attach, customize and getConfig call here, so all request handles
     * and the stored config are looked up under the same key.
     */
    public static String appName = "cbg";

    private int logoRes = R.drawable.urs_logo;
    private int navIconRes = R.drawable.urs_ic_navigation_black_normal;
    /**
     * Defaults: retryCount 3, errorMode and errorTypeCode -2. This class only stores these values
     * and returns them through getters; it never acts on them.
     */
    private int retryCount = 3;
    private int errorMode = -2;
    private int errorTypeCode = -2;

    /**
     * Process-wide hooks set through the static setters. Every use in this class checks its hook
     * for null first, so an unset hook makes the related call do nothing or return false or null.
     */
    public static EventListener eventListener;
    public static ThirdLoginBridge thirdLoginBridge;
    public static AccountProvider accountProvider;
    public static UiHandler uiHandler;
    public static DialogHandler dialogHandler;
    public static LoginHandler loginHandler;
    public static IntentHandler intentHandler;

    /**
     * Private so that only SingletonHolder creates the instance.
     */
    private URSdkHelper() {

    }

    /**
     * The JVM initializes the holder class on first access to getInstance, so the single instance
     * is built lazily and exactly once without explicit locking.
     */
    private static class SingletonHolder {
        private static URSdkHelper instance = new URSdkHelper();

        static URSdkHelper getInstance() {
            return instance;
        }
    }

    public static URSdkHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Receiver of the notify* results. checkToken, checkAccountToken, exchangeTicket,
     * loginWithAccount and setCallback each replace it, so only the most recent caller hears later
     * notifications.
     */
    private LoginCallback callback;

    /**
     * Local part and domain each take 1 to 32 letters, digits, dots, hyphens or underscores,
     * followed by a dot and a 2 to 4 letter suffix. A five-letter suffix fails the last group.
     */
    private String emailPattern = "[a-zA-Z0-9.\\-_]{1,32}@[a-zA-Z0-9.\\-_]{1,32}\\.[A-Za-z]{2,4}";

    public int getNavIconRes() {
        return navIconRes;
    }


    public String getEmailPattern() {
        return emailPattern;
    }

    private URSCaptchaConfiguration captchaConfiguration;

    private LoginConfig loginConfig;

    /**
     * init sets initializing before the async start. Success sets initialized and clears
     * initializing. Failure, or an exception thrown at start, clears both flags so a later init
     * can try again.
     */
    private boolean initialized = false;
    private boolean initializing = false;

    /**
     * Filled from the SDK after init or reset succeeds. Until then getNEConfig builds a new config
     * from neConfigBuilder on each call, so it depends on init having set the builder.
     */
    private NEConfig neConfig;
    private NEConfig.NEConfigBuilder neConfigBuilder;
    /**
     * Always the application context, so the long-lived singleton holds no Activity through this
     * field.
     */
    public Context context;
    private boolean loadingEnabled = true;

    /**
     * One-shot target for invokeResultCallback, which clears it after the first delivery.
     */
    private ResultCallback resultCallback;

    /**
     * The dialog is bound to the Activity in loadingActivityRef. activityRef is the last attached
     * Activity. Weak references keep destroyed Activities collectable.
     */
    private Dialog loadingDialog;
    private WeakReference<Activity> loadingActivityRef;
    private WeakReference<Activity> activityRef;

    static {
        // Registered once, when the class is first loaded. Its handle method always returns false
        // for errors of the type it declares.
        URSdk.addGlobalErrorHandler(new URSErrorHandler() {
            @Override
            public int getErrorType() {
                return 7;
            }

            @Override
            public boolean handle(Context context, URSAPI urs, int type, int code, String s, Object o) {
                return false;
            }
        });
    }

    public static boolean isOneKeyLoginEnabled() {
        return thirdLoginBridge != null && thirdLoginBridge.isOneKeyEnabled();
    }

    public static boolean isThirdLoginEnabled() {
        return thirdLoginBridge != null && thirdLoginBridge.isThirdLoginAvailable();
    }

    /**
     * Returns null, not an empty array, when no bridge is set.
     */
    public static JSONArray getThirdLoginInfo() {
        if (thirdLoginBridge != null) {
            return thirdLoginBridge.getLoginInfoArray();
        }
        return null;
    }

    /**
     * Treated as a login without a password. The account is still saved through notifySuccess.
     */
    public final void notifyLoginSuccess(UrsAccountInfo ursAccountInfo) {
        notifySuccess(ursAccountInfo, false);
    }

    public final void notifyFailure(int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }

    public final void notifyCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * info must be non-null. The flag is set before the callback so the receiver sees it. The
     * account is saved after the callback, and it is saved even when no callback is set.
     */
    public final void notifySuccess(UrsAccountInfo info, boolean loginWithPassword) {
        info.loginWithPassword = loginWithPassword;
        if (callback != null) {
            callback.onSuccess3(info);
        }
        UrsAccountStore.getInstance(context).saveAccount(info);
    }

    /**
     * Re-reads the store, then gives info the store's next index before handing it over. Unlike
     * notifySuccess, nothing is saved here.
     */
    public final void notifyAccountSaved(UrsAccountInfo info) {
        UrsAccountStore.getInstance(context).refresh();
        info.index = UrsAccountStore.getInstance(context).nextIndex();
        if (callback != null) {
            callback.onSuccess3(info);
        }
    }

    /**
     * Only forwards to the event listener. No UI is shown by this method.
     */
    public final void showMessage(Activity activity, String type, String statistic) {
        if (eventListener != null) {
            eventListener.onActivityEvent(activity, type, statistic);
        }
    }

    public static void notifyThirdLoginClick(View view, ThirdLoginUrsAccountInfo info) {
        if (thirdLoginBridge != null) {
            thirdLoginBridge.onThirdLoginClick(view, info);
        }
    }


    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setErrorTypeCode(int errorTypeCode) {
        this.errorTypeCode = errorTypeCode;
    }

    public URSdkHelper setLogoRes(int logoRes) {
        this.logoRes = logoRes;
        return this;
    }


    /**
     * With no current account, fails at once with the token-check code and shows no loading.
     * Otherwise the token argument becomes fetchWebTicket's first (username) argument, and the
     * stored account's token is sent as the ticket token.
     */
    public void requestWebTicket(String token, WebTicketCallback callback) {
        if (getCurrentAccount() == null) {
            callback.onFailure(ErrorInfo.ERR_URS_TOKEN_CHECK_400.errorCode, "");
            URSdkHelper.reportError(URSAPI.AQUIRE_WEB_TICKET, ErrorInfo.ERR_URS_TOKEN_CHECK_400.errorCode, "info == null", 0, "");
            return;
        }
        fetchWebTicket(token, "http://reg.163.com/error.jsp", "163.com", getCurrentAccount().token, callback);
    }

    public void setErrorMode(int errorMode) {
        this.errorMode = errorMode;
    }

    public static void trackEvent(String event) {
        if (eventListener != null) {
            eventListener.onEvent(event);
        }
    }

    /**
     * activityRef changes only for Activity contexts. A service or application context updates
     * context but leaves the previously attached Activity in place.
     */
    public void attachContext(Context context) {
        this.context = context.getApplicationContext();
        if (context instanceof Activity) {
            activityRef = new WeakReference<>((Activity) context);
            if (context instanceof LifecycleOwner) {
                ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        // Dismisses and drops the dialog when its Activity is destroyed, so it is
                        // not left attached to a dead window nor keeps that Activity. The observer
                        // is added on every call, so each attached Activity gets its own.
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            hideLoading();
                            loadingDialog = null;
                        }
                    }
                });
            }
        }
    }

    /**
     * The dialog is shown before the request. Each outcome informs the caller first, then hides
     * it. The error text is built with string concatenation, so a null error object becomes the
     * text "null". The reported message also appends the token.
     */
    public void fetchWebTicket(String username, String backURL, String bizID, final String token, final WebTicketCallback callback) {
        showLoading();
        URSAPICallback urs_apiCallback = new URSAPICallback() {
            @Override
            public void onError(URSAPI ursapi, int type, int code, String s, Object error, Object o1) {
                callback.onFailure(code, error + "");
                URSdkHelper.reportError(ursapi, code, error + ";token = " + token, type, s);
                hideLoading();
            }

            @Override
            public void onSuccess(URSAPI ursapi, Object webTicket, Object o1) {
                callback.onSuccess2((WebTicket) webTicket);
                hideLoading();
            }
        };
        // Each call attaches a new handle bound to this request's callback, so concurrent requests
        // do not share callbacks.
        URSAPIs api = URSdk.attach(appName, urs_apiCallback);
        api.aquireWebTicket(username, backURL, bizID, token);
    }

    /**
     * Replaces the shared callback before the lookup, so on success notifyLoginSuccess reaches
     * this caller as onSuccess3 and also saves the account. An unknown username fails immediately,
     * without showing loading.
     */
    public void checkToken(String username, final TokenCheckCallback callback) {
        this.callback = callback;
        final UrsAccountInfo info = UrsAccountStore.getInstance(context).getAccount(username);
        if (info == null) {
            callback.onFailure(ErrorInfo.ERR_URS_TOKEN_CHECK_400.errorCode, "");
            URSdkHelper.reportError(URSAPI.CHECK_TOKEN, ErrorInfo.ERR_URS_LOGIN_401.errorCode, "info == null", 0, "");
            return;
        }
        showLoading();
        URSAPICallback apiCallback = new URSAPICallback() {
            @Override
            public void onError(URSAPI ursapi, int type, int code, String s, Object error, Object o1) {
                callback.onFailure(code, error + "");
                URSdkHelper.reportError(ursapi, code, error + "", type, s);
                hideLoading();
            }

            @Override
            public void onSuccess(URSAPI ursapi, Object o, Object o1) {
                notifyLoginSuccess(info);
                hideLoading();
            }
        };
        URSAPIs ursAPI = URSdk.attach(appName, apiCallback);
        ursAPI.requestCheckToken(info.accountType, info.token);
    }

    /**
     * Same flow as checkToken, but takes the account directly. A null account or an empty token
     * fails before any request is made.
     */
    public void checkAccountToken(final UrsAccountInfo info, final TokenCheckCallback callback) {
        this.callback = callback;
        if (info == null || TextUtils.isEmpty(info.token)) {
            callback.onFailure(ErrorInfo.ERR_URS_TOKEN_CHECK_400.errorCode, "");
            URSdkHelper.reportError(URSAPI.CHECK_TOKEN, ErrorInfo.ERR_URS_LOGIN_401.errorCode, "info == null", 0, "");
            return;
        }
        showLoading();
        URSAPICallback apiCallback = new URSAPICallback() {
            @Override
            public void onError(URSAPI ursapi, int type, int code, String s, Object error, Object o1) {
                callback.onFailure(code, error + "");
                URSdkHelper.reportError(ursapi, code, error + "", type, s);
                hideLoading();
            }

            @Override
            public void onSuccess(URSAPI ursapi, Object o, Object o1) {
                notifyLoginSuccess(info);
                hideLoading();
            }
        };
        URSAPIs ursAPI = URSdk.attach(appName, apiCallback);
        ursAPI.requestCheckToken(info.accountType, info.token);
    }

    private void showLoading() {
        if (!loadingEnabled) {
            return;
        }
        // The dialog is created for the current live Activity and reused while that Activity stays
        // attached. If no Activity was ever attached, loadingDialog stays null and the show call
        // throws into the catch below.
        Activity activity = activityRef != null ? activityRef.get() : null;
        // A new dialog is built when none exists or the live Activity differs from the one it was
        // built for. For example, if a dialog was built for Activity A and Activity B is attached
        // later, the next call builds a new dialog for B.
        if (activity != null && (loadingDialog == null || loadingActivityRef.get() != activity)) {
            loadingDialog = new ProgressDialog2(activity, null);
            // Not cancelable, so it leaves the screen only through hideLoading or through the
            // destroy observer.
            loadingDialog.setCancelable(false);
            loadingActivityRef = new WeakReference<>(activity);
        }
        try {
            loadingDialog.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Called after every request outcome. Exceptions are ignored, so calling it before any dialog
     * exists has no effect.
     */
    public void hideLoading() {
        if (!loadingEnabled) {
            return;
        }
        try {
            loadingDialog.dismiss();
        } catch (Exception ignored) {

        }
    }

    /**
     * On success a new UNKNOWN-type account is filled from the SDK result and handed straight to
     * the callback, not through notifySuccess, so the account store is not updated.
     */
    public void exchangeTicket(String crossAppId, String token, final BaseLoginCallback callback) {
        this.callback = callback;
        showLoading();
        URSAPICallback apiCallback = new URSAPICallback() {
            @Override
            public void onError(URSAPI ursapi, int type, int code, String s, Object error, Object o) {
                callback.onFailure(code, error + "");
                URSdkHelper.reportError(ursapi, code, error + "", type, s);
                hideLoading();
            }

            @Override
            public void onSuccess(URSAPI ursapi, Object object, Object o) {
                UrsAccountInfo info = new UrsAccountInfo(LoginOptions.AccountType.UNKNOWN);
                info.update(object);
                callback.onSuccess3(info);
                hideLoading();
            }
        };
        URSAPIs api = URSdk.attach(appName, apiCallback);
        api.exchangeTokenByCrossAppTicket(crossAppId, token);
    }


    /**
     * A device id is filled in on the stored account before it is returned. No account gives null.
     */
    public UrsAccountInfo getCurrentAccount() {
        UrsAccountInfo info = UrsAccountStore.getInstance(context).getCurrentAccount();
        if (info != null) {
            info.refreshUrsDevIdIfNotExist();
        }
        return info;
    }

    /**
     * attachContext, loginConfig and the builder are updated on every call, even when already
     * initialized. A repeated init with a new config changes what getNEConfig and resetConfig
     * build, but does not recreate the SDK.
     */
    public void init(Context context, LoginConfig config) {
        attachContext(context);
        loginConfig = config;
        neConfigBuilder = new NEConfig.NEConfigBuilder()
                .product(config.product)
                .setPrivacyLevel(PrivacyLevel.STRICT)
                .setLocalSecurityMode(URSConfig.LocalSecurityMode.PERFORMANCE_PREFER)
                .accessId(config.accessId)
                .setUrsServerPublicDatPath(config.ursServerPublicDatPath)
                .setUrsClientPrivateDatPath(config.ursClientPrivateDatPath)
                .setAppSign(config.appSign)
                .setHttpDnsEnable(true);

        if (initialized || initializing) {
            return;
        }
        initializing = true;
        try {
            // Uses the application context. The two lambdas route completion to onInitSuccess or
            // onInitFailure.
            URSdk.createAPIAsync(this.context, true, neConfigBuilder.build(), launchMode -> {
                onInitSuccess(config, launchMode);
            }, (launchMode, msg, e) -> {
                onInitFailure(launchMode, msg, e);
            });
        } catch (Exception e) {
            e.printStackTrace();
            initialized = false;
            initializing = false;
            if (eventListener != null) {
                eventListener.onError2(URSAPI.SDK_INIT, 0, "SDK 初始化失败" + Log.getStackTraceString(e), 0, "");
            }
        }

    }

    /**
     * If the error carries a url, a message and a button text, all non-empty, a dialog is shown
     * whose button passes the url to callback. Otherwise the SDK's own processAllError handles it.
     * For example, a URSException with a url but an empty button text falls through to the SDK.
     */
    public static void handleError(Activity activity, URSAPI api, int type, int code, String message, Object errorInfo, ValueCallback<String> callback) {
        URSErrorInfo ursErrorInfo = null;
        if (errorInfo instanceof URSErrorInfo) {
            ursErrorInfo = (URSErrorInfo) errorInfo;
        } else if (errorInfo instanceof URSException) {
            ursErrorInfo = ((URSException) errorInfo).getUrsErrorInfo();
        }
        if (ursErrorInfo != null) {
            final String url = ursErrorInfo.getUrl();
            String cnMsg = ursErrorInfo.getCnMsg();
            String btn = ursErrorInfo.getBtn();
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cnMsg) && !TextUtils.isEmpty(btn)) {
                AlertHelper.showDialog(activity, cnMsg, btn, (dialog, which) -> invokeCallback(callback, url, dialog, which));
                return;
            }
        }
        URSdk.customize(appName, null).build().processAllError(activity,
                api, type, code, message, errorInfo);
    }

    /**
     * dialog and which are ignored. callback must be non-null whenever the dialog path is taken.
     */
    private static void invokeCallback(ValueCallback<String> callback, String url, DialogInterface dialog, int which) {
        callback.onResult(url);
    }

    /**
     * The config is read first, so syncUrsLoginId, run last, gets the SDK's stored config and not
     * a freshly built one.
     */
    private void onInitSuccess(LoginConfig config, SDKLaunchMode launchMode) {
        this.neConfig = URSdk.getConfig(appName);
        URSAPIs ursapi = URSdk.customize(appName, null).build();
        ursapi.requestInitMobApp();

        initOnePass(config);

        this.initialized = true;
        this.initializing = false;
        syncUrsLoginId();
    }

    private void onInitFailure(SDKLaunchMode launchMode, String msg, Exception e) {
        initialized = false;
        initializing = false;
        if (eventListener != null) {
            eventListener.onError2(URSAPI.SDK_INIT, 0, "SDK 初始化失败", 0, msg);
        }
    }

    /**
     * Only runs from resetConfig. It refreshes the cached config and lets the store react to the
     * reset.
     */
    private void onResetSuccess(SDKLaunchMode launchMode) {
        this.neConfig = URSdk.getConfig(appName);
        UrsAccountStore.getInstance(context).onConfigReset();
    }


    /**
     * The change is reported only when both IDs are non-empty and differ. A non-empty new ID is
     * stored whenever it differs from the stored one, including when none was stored yet.
     */
    private void syncUrsLoginId() {
        String newUrsLoginId = getNEConfig().getId();
        String lastUrsLoginId = new UrsSettingInfo(context).lastUrsLoginId.get();
        // If the stored id is B and the new id is C, C is reported and stored. If nothing is
        // stored yet and the new id is C, C is stored silently. If the new id is empty, nothing
        // changes.
        if (!TextUtils.isEmpty(newUrsLoginId)
                && !TextUtils.equals(newUrsLoginId, lastUrsLoginId)) {
            if (eventListener != null && !TextUtils.isEmpty(lastUrsLoginId)) {
                eventListener.onError2(URSAPI.SDK_INIT, 0, "urs_login_id_change", 0, "newUrsLoginId = " + newUrsLoginId + ", lastUrsLoginId = " + lastUrsLoginId);
            }
            new UrsSettingInfo(context).lastUrsLoginId.set(newUrsLoginId);
        }
    }

    /**
     * The one-pass SDK is set up only when a key is configured. The product string is shared with
     * the main config.
     */
    private void initOnePass(LoginConfig config) {
        if (!TextUtils.isEmpty(config.onePassSdkKey)) {
            OnePassSdkFactory.init(config.product, new OnePassSdkConfig(config.onePassSdkKey));
            Logger.info("OnePassSdk", "OnePassSdkFactory.init");
        }
    }

    /**
     * Before init completes it returns the last id saved by syncUrsLoginId. After that it returns
     * the live id from the config.
     */
    public String getUrsLoginId() {
        return !initialized ? new UrsSettingInfo(context).lastUrsLoginId.get() : getNEConfig().getId();
    }


    public String getDeviceId() {
        return UrsAccountStore.getInstance(context).getDeviceId();
    }

    public static void setLoginHandler(LoginHandler loginHandlerValue) {
        loginHandler = loginHandlerValue;
    }

    public static void setDialogHandler(DialogHandler dialogHandlerValue) {
        dialogHandler = dialogHandlerValue;
    }

    public static void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public static void setThirdLoginBridge(ThirdLoginBridge thirdLoginBridge1) {
        thirdLoginBridge = thirdLoginBridge1;
    }

    public static void setAccountProvider(AccountProvider accountProviderValue) {
        accountProvider = accountProviderValue;
    }

    public static void setUiHandler(UiHandler uiHandlerValue) {
        uiHandler = uiHandlerValue;
    }

    public static String getCurrentAccountId() {
        if (accountProvider != null) {
            return accountProvider.getAccountId();
        }
        return null;
    }

    public static boolean isAccountLoggedIn() {
        return accountProvider != null
                && accountProvider.isAccountValid();
    }

    /**
     * loginConfig is set by init, so this needs init to have run.
     */
    public String getProduct() {
        return loginConfig.product;
    }

    public NEConfig getNEConfig() {
        return neConfig == null ? neConfigBuilder.build() : neConfig;
    }


    /**
     * Builds a captcha configuration for the given Activity with a timeout of 10000. It does not
     * touch the stored captchaConfiguration field.
     */
    public static URSCaptchaConfiguration createCaptchaConfig(Activity context) {
        return URSCaptchaConfiguration.createCaptchaConfigurationBuilder(new CaptchaConfiguration.Builder()
                .timeout(10000L), context);
    }

    public LoginConfig getLoginConfig() {
        return loginConfig;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getErrorTypeCode() {
        return errorTypeCode;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public int getErrorMode() {
        return errorMode;
    }

    public URSCaptchaConfiguration getCaptchaConfiguration() {
        return captchaConfiguration;
    }

    public void setCaptchaConfiguration(URSCaptchaConfiguration captchaConfiguration) {
        this.captchaConfiguration = captchaConfiguration;
    }

    /**
     * When false, showLoading and hideLoading return at once, including for requests already in
     * flight.
     */
    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    /**
     * Instance method that clears the static hook, so it affects every user of the helper.
     */
    public void clearLoginHandler() {
        URSdkHelper.loginHandler = null;
    }

    public void setNavIconRes(int navIconRes) {
        this.navIconRes = navIconRes;
    }

    public LoginHandler getLoginHandler() {
        return loginHandler;
    }

    /**
     * Does nothing, and never calls callback, when no bridge is set.
     */
    public static void launchThirdLogin(Activity activity, ResultCallback callback) {
        if (thirdLoginBridge != null) {
            thirdLoginBridge.launchAuth(activity, callback);
        }
    }

    public static void addThirdLoginButtons(LinearLayout llContainer) {
        if (thirdLoginBridge != null) {
            thirdLoginBridge.addButtons(llContainer);
        }
    }

    /**
     * Fluent setters return this for chaining. product, accessId, appSign and the two dat paths go
     * into the SDK config. onePassSdkKey is optional and gates initOnePass.
     */
    public static class LoginConfig {
        public String product;
        public String accessId;
        public String appSign;
        public String onePassSdkKey;
        public String ursServerPublicDatPath;
        public String ursClientPrivateDatPath;

        public LoginConfig setAccessId(String accessId) {
            this.accessId = accessId;
            return this;
        }

        public LoginConfig setProduct(String product) {
            this.product = product;
            return this;
        }

        public LoginConfig setAppSign(String appSign) {
            this.appSign = appSign;
            return this;
        }

        public LoginConfig setOnePassSdkKey(String onePassSdkKey) {
            this.onePassSdkKey = onePassSdkKey;
            return this;
        }

        public LoginConfig setUrsClientPrivateDatPath(String ursClientPrivateDatPath) {
            this.ursClientPrivateDatPath = ursClientPrivateDatPath;
            return this;
        }

        public LoginConfig setUrsServerPublicDatPath(String ursServerPublicDatPath) {
            this.ursServerPublicDatPath = ursServerPublicDatPath;
            return this;
        }
    }

    // 可以让外部实现的相关联口
    public interface WebTicketCallback {
        void onSuccess2(WebTicket ticket);

        void onFailure(int code, String error);
    }

    /**
     * Used for the one-shot result chain set up by loginWithAccount, and by third-party auth.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * handleError passes the error's url through this callback.
     */
    public interface ValueCallback<T> {
        void onResult(T value);
    }

    /**
     * Supplies optional third-party and one-key login. The static wrappers above turn each query
     * into false, null or a no-op when no bridge is set.
     */
    public interface ThirdLoginBridge {

        void onThirdLoginClick(View view, ThirdLoginUrsAccountInfo info);

        void startAuth(String packageName, String className, Activity context, ResultCallback callback);

        JSONArray getLoginInfoArray();

        void launchAuth(Activity activity, ResultCallback callback);

        boolean isOneKeyEnabled();

        boolean isThirdLoginAvailable();

        void addButtons(LinearLayout llContainer);
    }

    public interface UiHandler {
        void showPrompt(Activity activity, String msg);

        void showConfirm(Activity activity, CharSequence message, DialogInterface.OnClickListener okListener);
    }


    /**
     * onError2 receives the type before the message and the code after it. reportError reorders
     * its arguments to match.
     */
    public interface EventListener {
        void onActivityEvent(Activity activity, String type, String statistic);

        void onViewEvent(View view, String type, String statistic);

        void onError2(URSAPI urs, int type, String msg, int code, String subMsg);

        void onEvent(String tag);
    }


    public interface AccountProvider {
        String getAccountId();

        boolean isAccountValid();
    }


    public interface DialogHandler {
        void showDialog(Activity activity, DialogParams dialogParams);

        /**
         * Plain holder of texts, flags and button listeners passed to the host's dialog
         * implementation.
         */
        class DialogParams {
            public String title;
            public CharSequence message;
            public String positiveText;
            public String negativeText;
            public boolean cancelable;
            public DialogInterface.OnClickListener positiveListener;
            public DialogInterface.OnClickListener negativeListener;
        }
    }


    /**
     * Hook that the host sets for its own handling of a completed login. This class only stores it
     * and hands it out.
     */
    public interface LoginHandler {
        boolean isEnabled();

        void onLoginSuccess(@NonNull Activity activity, @NonNull LoginDelegate delegate, @Nullable UrsAccountInfo
                accountInfo);
    }

    public interface IntentHandler {
        void handleIntent(Intent intent);
    }


    public interface LoginCallback {
        void onSuccess3(UrsAccountInfo info);

        void onFailure(int code, String msg);

        void onCancel();
    }

    /**
     * Supplies an empty onCancel so subclasses need only handle success and failure.
     */
    public abstract static class BaseLoginCallback implements LoginCallback {
        @Override
        public void onCancel() {
        }
    }


    /**
     * A successful login is handed to handleAccount together with the result callback set through
     * setResultCallback. loginWithAccount sets that to the helper's invokeResultCallback.
     */
    public abstract static class AccountCheckCallback extends BaseLoginCallback {
        private ResultCallback resultCallback;

        public abstract void handleAccount(UrsAccountInfo info, ResultCallback callback);

        @Override
        public void onSuccess3(UrsAccountInfo info) {
            handleAccount(info, resultCallback);
        }

        public void setResultCallback(ResultCallback resultCallback) {
            this.resultCallback = resultCallback;
        }
    }

    /**
     * Marker subtype that adds nothing. It only restricts which callbacks the token-check methods
     * accept.
     */
    public abstract static class TokenCheckCallback extends BaseLoginCallback {

    }

    /**
     * Sets up the result chain and the shared callback before launching, so results from the login
     * screen reach this caller.
     */
    public final void loginWithAccount(String account, AccountCheckCallback callback) {
        callback.setResultCallback(this::invokeResultCallback);
        this.callback = callback;
        Intent intent = new Intent(context, UrsLoginActivity.class);
        // 如果是在application 初始化的sdk，需要设置这个标签
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_to_login_account", account);
        intent.putExtra("key_to_login_account_type", 1);
        // A live attached Activity is preferred. Otherwise the application context starts the
        // screen, which is why the new-task flag is set above.
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * The callback is cleared after its first result. If handleAccount answers twice, only the
     * first answer is delivered.
     */
    private void invokeResultCallback(boolean success) {
        if (resultCallback != null) {
            resultCallback.onResult(success);
            resultCallback = null;
        }
    }

    /**
     * Resets a freshly built default config and reports the call. It then recreates the SDK from
     * the stored builder, with no failure callback, so it relies on init having set
     * neConfigBuilder.
     */
    public void resetConfig() {
        new NEConfig.NEConfigBuilder().build().reset();
        if (eventListener != null) {
            eventListener.onError2(URSAPI.SDK_INIT, 0, "SDK resetConfig 不应该应该被调用", 0, "");
        }
        if (context != null) {
            URSdk.createAPIAsync(context, true, neConfigBuilder.build(), launchMode -> onResetSuccess(launchMode), null);
        }
    }

    public final void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Arguments are passed on in the listener's order (api, type, msg, code, uniqueId). For
     * example, reportError(api, 401, "m", 0, "") delivers type 0 and code 401.
     */
    public static void reportError(URSAPI api, int code, String msg, int type, String uniqueId) {
        if (eventListener != null) {
            eventListener.onError2(api, type, msg, code, uniqueId);
        }
    }
}
