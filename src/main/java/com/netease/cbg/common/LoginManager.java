/*
 * Drives account login on top of the shared UrsLoginManager SDK. The constructor configures the
 * SDK. Public entry points (interactive login, stored-account check, cross-app ticket, token
 * check, third-party account) obtain a UrsAccountInfo and hand it to handleLoginAccount,
 * onThirdLoginResult or ThirdLoginHelper. doLogin queues logout requests for any current session
 * ahead of the server login request. On completion it updates AccountManager and fires the stored
 * loginCallback once, as success or failure. The loginCallback field links an entry point to that
 * completion, so a new login replaces a pending callback. Static setup registers process-wide SDK
 * event and third-login hooks, and most methods first offer their call to ThunderUtil through a
 * Thunder field, skipping their own body when it is taken.
 */
package com.netease.cbg.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.LoginAuthActivity;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.helper.ThirdLoginHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.network.CbgHttpRequest;
import com.netease.cbg.network.handler.CbgRequestHandler;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.setting.LoginInfo;
import com.netease.cbg.tracker.action.ErrorEvent;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.urssdk.UrsAccountStore;
import com.netease.cbg.urssdk.UrsLoginManager;
import com.netease.cbg.urssdk.model.ErrorInfo;
import com.netease.cbg.urssdk.model.ThirdLoginUrsAccountInfo;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.cbg.util.ActionDialog;
import com.netease.cbg.util.CrashReporter;
import com.netease.cbg.util.PingHelper;
import com.netease.cbg.utilbox.extension.DimenExt;
import com.netease.cbg.yhp.CbgYhpHelper;
import com.netease.cbgbase.common.ActivityLifecycleHandler;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.utils.JsonUtils;
import com.netease.cbgbase.util.PermissionUtil;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.vo.WebTicket;
import com.netease.xyqcbg.callback.CancelSelectAdapter;
import com.netease.xyqcbg.callback.SelectCallback;
import com.netease.xyqcbg.callback.SelectStartListener;
import com.netease.xyqcbg.net.MultiRequestCallback;
import com.netease.xyqcbg.net.MultiRequestUtil;
import com.netease.xyqcbg.net.ProgressDialogHelper;
import com.netease.xyqcbg.net.RequestResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every instance works on the same UrsLoginManager singleton, so SDK settings made here (loading
 * flag, callback, retry count, account name) are shared by all instances.
 */
public class LoginManager {
    /**
     * Checked before most method bodies; while it is null every call runs its normal code.
     */
    public static Thunder thunderState;
    /**
     * Maps a configured login-way name to a bit: "urs" is 1 and "mobile" is 2, so distinct ways
     * can be combined with OR in initUrsSdk.
     */
    public static final HashMap<String, Integer> loginTypeFlags;
    private UrsLoginManager ursSdk;
    /**
     * Set by the entry points and cleared after invokeSuccessCallback or invokeFailCallback fires
     * it. Error paths inside SDK callbacks call their own captured callback instead and leave this
     * field set.
     */
    private SelectCallback loginCallback;
    /**
     * Only assigned when the context is a CbgBaseActivity. When it is null, the SDK account name
     * is not set, the xyq override is skipped and getCurrentAccount has no stored-account
     * fallback.
     */
    private GameContext productFactory;
    private Context context;

    static {
        // Runs once when the class is loaded, before any instance exists, so the SDK listener and
        // delegate are in place for every later login.
        initUrsEventListener();
        initThirdLoginDelegate();
        loginTypeFlags = new HashMap<>();
        loginTypeFlags.put("urs", 1);
        loginTypeFlags.put("mobile", 2);
    }

    /**
     * Each construction re-runs initUrsSdk, which calls init again on the shared SDK with this
     * instance's context.
     */
    public LoginManager(Context context) {
        if (context instanceof CbgBaseActivity) {
            this.productFactory = ((CbgBaseActivity) context).getProductFactory();
        }
        this.context = context;
        initUrsSdk();
    }

    /**
     * Configures the shared SDK in order: product and keys, a build-specific one-pass key, UI
     * resources and sizes, then the login-way mask.
     */
    private void initUrsSdk() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2296)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 2296);
            return;
        }
        ursSdk = UrsLoginManager.getInstance();
        UrsLoginManager.LoginConfig loginConfig = new UrsLoginManager.LoginConfig()
                .setProduct("cbg")
                .setServerPublicKey("30819f300d06092a864886f70d010101050003818d00308189028181008f3a5a907b7421800bde2bdb2162d0dbd79971f389120da681b39b11937936a8abcceb4baf7e83814e2aeabbfb0d00b0f22eb760fb9c5c36b49c9ba84db94413903d22f8c310520be5405a94f1a6eb3cba8bca2157f1bd745fea5d39c3a6cdb5aedfee1163e1cfa167f1a532b4a143145bc1d281e95bf1bf608ebb32032d82090203010001")
                .setClientPrivateKey("YOUR_CLIENT_PRIVATE_KEY");
        // The one-pass key is set only for the cbg app type; online builds and test builds get
        // different keys, and other app types leave it unset.
        if (AppType.getInstance().isCbg()) {
            if (BuildTypeHelper.isOnlineBuild()) {
                loginConfig.setOnePassAppKey("YOUR_ONEPASS_APP_KEY_ONLINE");
            } else {
                loginConfig.setOnePassAppKey("YOUR_ONEPASS_APP_KEY_TEST");
            }
        }
        // init runs before the UI setters and before any login call made through this instance.
        ursSdk.init(context, loginConfig);
        ursSdk.setLogoResId(R.drawable.icon_logo_login);
        ursSdk.setNavigationIconResId(R.drawable.ic_back_black);
        ursSdk.setTitleBarHeight(DimenExt.dpToPx(200));
        ursSdk.setDialogWidth(DimenExt.dpToPx(70));

        // Only set when a product context is known; otherwise the SDK keeps whatever account name
        // it already had.
        if (productFactory != null) {
            ursSdk.setAccountName(productFactory.getBaseConfig().accountName.value());
        }
        int loginMask = 0;

        // Combine the configured login ways into a bit mask
        ArrayList<String> loginWays = GlobalManualConfig.getInstance().getLoginWaysForPlatform();
        // Unknown names are skipped. Example: ["urs", "mobile"] gives 1 | 2 = 3, ["mobile",
        // "other"] gives 2, and a null or empty list leaves the mask at 0.
        if (loginWays != null) {
            for (int i = 0; i < loginWays.size(); i++) {
                String loginWay = loginWays.get(i);
                if (loginTypeFlags.containsKey(loginWay)) {
                    loginMask |= loginTypeFlags.get(loginWay);
                }
            }
        }

        // A zero mask, meaning no known way was configured, leaves the SDK value untouched.
        if (loginMask > 0) {
            ursSdk.setRetryCount(loginMask);
        }

        // For the xyq game in the cbg app this overrides any mask with 1, the "urs" bit, whatever
        // the config listed.
        if (productFactory != null && AppType.getInstance().isCbg() && "xyq".equals(productFactory.getGameName())) {
            ursSdk.setRetryCount(1);
        }
    }

    /** The callback of the login in progress, or null. */
    public SelectCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * Starts an interactive login with no preselected account by passing null as the account name.
     */
    public void login(SelectCallback callback) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{callback}, new Class[]{SelectCallback.class}, this, thunderState, false, 2297)) {
            ThunderUtil.dropVoid(new Object[]{callback}, new Class[]{SelectCallback.class}, this, thunderState, false, 2297);
        } else {
            loginWithAccount(null, callback);
        }
    }

    /**
     * Channel app types hand the whole flow to LoginAuthActivity and never set loginCallback or
     * call the SDK. Otherwise accountName, which may be null, is passed to the SDK login page.
     */
    public void loginWithAccount(String accountName, SelectCallback callback) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{accountName, callback}, new Class[]{String.class, SelectCallback.class}, this, thunderState, false, 2298)) {
            ThunderUtil.dropVoid(new Object[]{accountName, callback}, new Class[]{String.class, SelectCallback.class}, this, thunderState, false, 2298);
        } else if (AppType.getInstance().isChannel()) {
            LoginAuthActivity.Companion.start(context, callback);
        } else {
            // Stored so the completion in doLogin can report the final result to this caller.
            this.loginCallback = callback;
            ursSdk.loginWithAccount(accountName, new UrsLoginManager.LoginCallback() {
                public static Thunder thunder;

                @Override
                public void onSuccess(UrsAccountInfo accountInfo) {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{accountInfo}, new Class[]{UrsAccountInfo.class}, this, thunder, false, 2263)) {
                        ThunderUtil.dropVoid(new Object[]{accountInfo}, new Class[]{UrsAccountInfo.class}, this, thunder, false, 2263);
                    } else if (accountInfo instanceof ThirdLoginUrsAccountInfo) {
                        ThirdLoginHelper.Companion.handleThirdLogin((ThirdLoginUrsAccountInfo) accountInfo, LoginManager.this, context);
                    } else {
                        // The true flag is passed through doLogin to
                        // AccountManager.onLoginSuccess.
                        handleLoginAccount(accountInfo, true);
                    }
                }

                @Override
                public void onError(int code, String error) {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{Integer.valueOf(code), error}, new Class[]{Integer.TYPE, String.class}, this, thunder, false, 2264)) {
                        ThunderUtil.dropVoid(new Object[]{Integer.valueOf(code), error}, new Class[]{Integer.TYPE, String.class}, this, thunder, false, 2264);
                    } else if (callback != null) {
                        callback.onSelectFinish();
                    }
                }

                @Override
                public void onCancel() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2265)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2265);
                    } else if (callback != null) {
                        callback.onSelectCancel();
                    }
                }
            });
        }
    }

    /** Logs in to the given URS account (its login page); the callback hears the outcome. */
    public void login(String targetUrs, SelectCallback callback) {
        loginWithAccount(targetUrs, callback);
    }

    /**
     * Logs in with a stored account without the SDK's own loading view: the app's progress dialog
     * is shown instead, and success goes on to doLogin with showDialog false.
     */
    public void loginWithDialog(String accountName, CancelSelectAdapter cancelSelectAdapter) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{accountName, cancelSelectAdapter}, new Class[]{String.class, CancelSelectAdapter.class}, this, thunderState, false, 2299)) {
            ThunderUtil.dropVoid(new Object[]{accountName, cancelSelectAdapter}, new Class[]{String.class, CancelSelectAdapter.class}, this, thunderState, false, 2299);
            return;
        }
        this.loginCallback = cancelSelectAdapter;
        final Dialog progressDialog = ProgressDialogHelper.createLoadingDialog(context, true, 0);
        // The SDK loading indicator is off while the app dialog is up. Both callbacks dismiss the
        // dialog and turn the indicator back on, so each outcome must pass through one of them.
        ursSdk.setLoadingEnabled(false);
        progressDialog.show();
        final CancelSelectAdapter adapter = cancelSelectAdapter;
        ursSdk.checkStoredAccount(accountName, new UrsLoginManager.AccountLoginCallback() {
            public static Thunder thunder;

            @Override
            public void onError(int code, String message) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{Integer.valueOf(code), message}, new Class[]{Integer.TYPE, String.class}, this, thunder, false, 2266)) {
                    ThunderUtil.dropVoid(new Object[]{Integer.valueOf(code), message}, new Class[]{Integer.TYPE, String.class}, this, thunder, false, 2266);
                    return;
                }
                ProgressDialogHelper.dismissDialog(progressDialog, context, true);
                ursSdk.setLoadingEnabled(true);
                // No cancel path exists here; an error ends the selection with onSelectFinish on
                // the adapter.
                if (adapter != null) {
                    adapter.onSelectFinish();
                }
            }

            @Override
            public void onSuccess(UrsAccountInfo accountInfo) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{accountInfo}, new Class[]{UrsAccountInfo.class}, this, thunder, false, 2267)) {
                    ThunderUtil.dropVoid(new Object[]{accountInfo}, new Class[]{UrsAccountInfo.class}, this, thunder, false, 2267);
                    return;
                }
                ProgressDialogHelper.dismissDialog(progressDialog, context, true);
                ursSdk.setLoadingEnabled(true);
                handleLoginAccount(accountInfo, false);
            }
        });
    }

    /**
     * Fetches a web ticket for gameName and forwards the result; callback must be non-null, since
     * both branches call it unconditionally.
     */
    public void requestWebTicket(String gameName, UrsLoginManager.WebTicketCallback callback) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{gameName, callback}, new Class[]{String.class, UrsLoginManager.WebTicketCallback.class}, this, thunderState, false, 2302)) {
            ThunderUtil.dropVoid(new Object[]{gameName, callback}, new Class[]{String.class, UrsLoginManager.WebTicketCallback.class}, this, thunderState, false, 2302);
            return;
        }
        ursSdk.acquireWebTicket(gameName, new UrsLoginManager.WebTicketCallback() {
            public static Thunder thunder;

            @Override
            public void onError(int code, String error) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{Integer.valueOf(code), error}, new Class[]{Integer.TYPE, String.class}, this, thunder, false, 2276)) {
                    ThunderUtil.dropVoid(new Object[]{Integer.valueOf(code), error}, new Class[]{Integer.TYPE, String.class}, this, thunder, false, 2276);
                    return;
                }
                // An invalid-token error logs the user out before the caller hears of it, so the
                // caller already sees a logged-out state.
                if (ErrorInfo.ERROR_URS_TOKEN_CHECK_MATCHER_TOKEN_INVALID.match(code)) {
                    AccountManager.getInstance().logout();
                }
                callback.onError(code, error);
                // The event text joins the code and message with a colon.
                PageTracker.getInstance().logEvent("app_get_ticket_error", String.format("%s:%s", new Object[]{Integer.valueOf(code), error}));
            }

            @Override
            public void onSuccess(WebTicket webTicket) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{webTicket}, new Class[]{WebTicket.class}, this, thunder, false, 2277)) {
                    ThunderUtil.dropVoid(new Object[]{webTicket}, new Class[]{WebTicket.class}, this, thunder, false, 2277);
                    return;
                }
                callback.onSuccess(webTicket);
            }
        });
    }

    /**
     * Logs in with a third-party account by registering a one-off SDK callback and then selecting
     * the account in the SDK.
     */
    public void loginThirdParty(ThirdLoginUrsAccountInfo accountInfo, CancelSelectAdapter cancelSelectAdapter) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{accountInfo, cancelSelectAdapter}, new Class[]{ThirdLoginUrsAccountInfo.class, CancelSelectAdapter.class}, this, thunderState, false, 2303)) {
            ThunderUtil.dropVoid(new Object[]{accountInfo, cancelSelectAdapter}, new Class[]{ThirdLoginUrsAccountInfo.class, CancelSelectAdapter.class}, this, thunderState, false, 2303);
            return;
        }
        final CancelSelectAdapter adapter = cancelSelectAdapter;
        final ThirdLoginUrsAccountInfo thirdLoginUrsAccountInfo = accountInfo;
        // setCallback replaces the shared SDK callback and has to come before onAccountSelected so
        // that the selection result reaches this callback.
        ursSdk.setCallback(new UrsLoginManager.LoginCallback() {
            public static Thunder thunder;

            @Override
            public void onSuccess(UrsAccountInfo accountInfo) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{accountInfo}, new Class[]{UrsAccountInfo.class}, this, thunder, false, 2278)) {
                    ThunderUtil.dropVoid(new Object[]{accountInfo}, new Class[]{UrsAccountInfo.class}, this, thunder, false, 2278);
                } else {
                    // The account passed in by the SDK is ignored; the original third-login info
                    // captured above is what gets logged in.
                    onThirdLoginResult(thirdLoginUrsAccountInfo, adapter);
                }
            }

            // Cancel and error are ignored, so the adapter receives no notification in those
            // cases.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
        ursSdk.onAccountSelected(accountInfo);
    }

    /**
     * Returns the SDK's current account, falling back to the stored third-party account list when
     * the SDK has none.
     */
    public UrsAccountInfo getCurrentAccount() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2304)) {
            return (UrsAccountInfo) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 2304);
        }
        UrsAccountInfo accountInfo = ursSdk.getCurrentAccount();
        // The fallback runs only when the SDK returns null, productFactory is set and
        // AccountManager still reports an account; in any other case the SDK value, possibly null,
        // is returned.
        if (accountInfo != null || productFactory == null || !AccountManager.getInstance().isAccountPresent()) {
            return accountInfo;
        }
        JSONArray jsonArray = ThirdLoginHelper.Companion.getStoredAccounts(productFactory);
        if (jsonArray == null) {
            return null;
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // An entry matches when its nickName equals the current account name, and a
                // UrsAccountInfo is rebuilt from that entry's JSON; with no match the loop ends
                // and null is returned.
                if (AccountManager.getCurrentAccountName().equals(jsonObject.optString("nickName"))) {
                    return JsonUtils.fromJson(jsonObject.toString(), UrsAccountInfo.class);
                }
            }
            return null;
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return null;
        }
    }

    /**
     * Reads the accounts saved on the device through UrsAccountStore, passing exceptUrsAccountType
     * through unchanged.
     */
    public List<UrsAccountInfo> getAccountList(int exceptUrsAccountType) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{Integer.valueOf(exceptUrsAccountType)}, new Class[]{Integer.TYPE}, this, thunderState, false, 2305)) {
            return (List) ThunderUtil.drop(new Object[]{Integer.valueOf(exceptUrsAccountType)}, new Class[]{Integer.TYPE}, this, thunderState, false, 2305);
        }
        return UrsAccountStore.getInstance(context).getAccounts(exceptUrsAccountType);
    }

    public String getUrsToken() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2306)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 2306);
        }
        return ursSdk.getCurrentAccountName();
    }

    /**
     * Success is reported through onSelectStart. The field is then cleared so that a later
     * completion cannot fire the same callback twice.
     */
    private void invokeSuccessCallback() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2307)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 2307);
        } else if (this.loginCallback != null) {
            this.loginCallback.onSelectStart();
            this.loginCallback = null;
        }
    }

    /**
     * Failure is reported through onSelectFinish, then the field is cleared in the same way as on
     * the success path.
     */
    private void invokeFailCallback() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2308)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 2308);
        } else if (this.loginCallback != null) {
            this.loginCallback.onSelectFinish();
            this.loginCallback = null;
        }
    }

    /**
     * Logs in with a ticket issued by another app for gameName; success continues to doLogin with
     * showDialog true.
     */
    public void loginWithToken(String token, String gameName, CancelSelectAdapter cancelSelectAdapter) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{token, gameName, cancelSelectAdapter}, new Class[]{String.class, String.class, CancelSelectAdapter.class}, this, thunderState, false, 2309)) {
            ThunderUtil.dropVoid(new Object[]{token, gameName, cancelSelectAdapter}, new Class[]{String.class, String.class, CancelSelectAdapter.class}, this, thunderState, false, 2309);
            return;
        }
        this.loginCallback = cancelSelectAdapter;
        final CancelSelectAdapter adapter = cancelSelectAdapter;
        ursSdk.loginByCrossAppTicket(token, gameName, new UrsLoginManager.DefaultLoginCallback() {
            public static Thunder thunder;

            @Override
            public void onSuccess(UrsAccountInfo accountInfo) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{accountInfo}, new Class[]{UrsAccountInfo.class}, this, thunder, false, 2280)) {
                    ThunderUtil.dropVoid(new Object[]{accountInfo}, new Class[]{UrsAccountInfo.class}, this, thunder, false, 2280);
                } else {
                    handleLoginAccount(accountInfo, true);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{Integer.valueOf(code), message}, new Class[]{Integer.TYPE, String.class}, this, thunder, false, 2279)) {
                    ThunderUtil.dropVoid(new Object[]{Integer.valueOf(code), message}, new Class[]{Integer.TYPE, String.class}, this, thunder, false, 2279);
                } else if (adapter != null) {
                    adapter.onSelectFinish();
                }
            }
        });
    }

    /**
     * Revalidates a saved account's token before logging in. With a null or empty token nothing is
     * sent and no callback fires, though loginCallback is still replaced.
     */
    public void loginWithAccountInfo(UrsAccountInfo accountInfo, SelectCallback callback) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{accountInfo, callback}, new Class[]{UrsAccountInfo.class, SelectCallback.class}, this, thunderState, false, 2310)) {
            ThunderUtil.dropVoid(new Object[]{accountInfo, callback}, new Class[]{UrsAccountInfo.class, SelectCallback.class}, this, thunderState, false, 2310);
            return;
        }
        this.loginCallback = callback;
        if (!TextUtils.isEmpty(accountInfo.token)) {
            // The account type is derived from the token by the SDK config before checkToken is
            // called, so the check runs with a type matching the token.
            accountInfo.accountType = ursSdk.getNeConfig().getAccountTypeByToken(accountInfo.token);
            final SelectCallback selectCallback = callback;
            ursSdk.checkToken(accountInfo, new UrsLoginManager.AccountLoginCallback() {
                public static Thunder thunder;

                @Override
                public void onSuccess(UrsAccountInfo accountInfo) {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{accountInfo}, new Class[]{UrsAccountInfo.class}, this, thunder, false, 2281)) {
                        ThunderUtil.dropVoid(new Object[]{accountInfo}, new Class[]{UrsAccountInfo.class}, this, thunder, false, 2281);
                    } else {
                        handleLoginAccount(accountInfo, true);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{Integer.valueOf(code), message}, new Class[]{Integer.TYPE, String.class}, this, thunder, false, 2282)) {
                        ThunderUtil.dropVoid(new Object[]{Integer.valueOf(code), message}, new Class[]{Integer.TYPE, String.class}, this, thunder, false, 2282);
                    } else if (selectCallback != null) {
                        selectCallback.onSelectFinish();
                    }
                }
            });
        }
    }

    /**
     * Records the adapter as loginCallback, then runs doLogin with showDialog true and no extra
     * request parameters.
     */
    public void onThirdLoginResult(ThirdLoginUrsAccountInfo accountInfo, CancelSelectAdapter cancelSelectAdapter) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{accountInfo, cancelSelectAdapter}, new Class[]{ThirdLoginUrsAccountInfo.class, CancelSelectAdapter.class}, this, thunderState, false, 2311)) {
            ThunderUtil.dropVoid(new Object[]{accountInfo, cancelSelectAdapter}, new Class[]{ThirdLoginUrsAccountInfo.class, CancelSelectAdapter.class}, this, thunderState, false, 2311);
            return;
        }
        this.loginCallback = cancelSelectAdapter;
        doLogin(accountInfo, true, null);
    }

    /**
     * Forwards SDK results to doLogin with a null parameter map, keeping the caller's dialog flag.
     */
    private void handleLoginAccount(UrsAccountInfo accountInfo, boolean showDialog) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{accountInfo, Boolean.valueOf(showDialog)}, new Class[]{UrsAccountInfo.class, Boolean.TYPE}, this, thunderState, false, 2312)) {
            ThunderUtil.dropVoid(new Object[]{accountInfo, Boolean.valueOf(showDialog)}, new Class[]{UrsAccountInfo.class, Boolean.TYPE}, this, thunderState, false, 2312);
        } else {
            doLogin(accountInfo, showDialog, null);
        }
    }

    /**
     * Replaces any current session with accountInfo by sending logout requests and the login
     * request as one queued batch. hashMap goes to buildUrsLoginRequest and may be null; every
     * caller in this class passes null.
     */
    private void doLogin(UrsAccountInfo accountInfo, boolean showDialog, HashMap<String, String> hashMap) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{accountInfo, Boolean.valueOf(showDialog), hashMap}, new Class[]{UrsAccountInfo.class, Boolean.TYPE, HashMap.class}, this, thunderState, false, 2313)) {
            ThunderUtil.dropVoid(new Object[]{accountInfo, Boolean.valueOf(showDialog), hashMap}, new Class[]{UrsAccountInfo.class, Boolean.TYPE, HashMap.class}, this, thunderState, false, 2313);
            return;
        }
        // The hasEverAuth record is cleared and CbgYhpHelper logged out only when an account is
        // already present.
        if (AccountManager.getInstance().isAccountPresent() && LoginInfo.getInstance().hasEverAuth.get()) {
            LoginInfo.getInstance().hasEverAuth.clear();
            CbgYhpHelper.INSTANCE.logout(this.context);
        }
        // The login flag stays true from here until onComplete resets it on each handled outcome.
        AccountManager.getInstance().setLoginFlag(true);

        // Requests are sent in the QUEUE order built here, with logouts first and the login last.
        // Example: with an account present and a logged-in role the list is role logout, device
        // logout, login; with no account it holds only the login request.
        final List<CbgHttpRequest> retryRequests = new ArrayList<>();
        final GameContext ctx = GameContext.getDefault();

        if (AccountManager.getInstance().isAccountPresent()) {
            if (ctx != null && ctx.getGameData().hasLoginRole.get()) {
                // The role logout uses the default context's game name, and that context's main
                // helper is cleared right away, before the batch is even sent.
                retryRequests.add(com.netease.xyqcbg.common.LoginManager.getInstance().buildLogoutRequest(context, ctx.getGameName()));
                ctx.getMainHelper().clear();
            }
            retryRequests.add(com.netease.xyqcbg.common.LoginManager.getInstance().buildDeviceLogoutRequest(context));
        }

        // Only this request's result decides the outcome; the results of the logout requests are
        // never read.
        final CbgHttpRequest request = com.netease.xyqcbg.common.LoginManager.getInstance().buildUrsLoginRequest(context, accountInfo, hashMap);
        retryRequests.add(request);

        final UrsAccountInfo loginAccountInfo = accountInfo;
        final boolean isShowDialog = showDialog;
        // Old login data and web cookies are wiped before sending so that no state from the
        // previous session carries into the new one.
        LoginInfo.getInstance().lastLoginData.set("");
        AccountManager.getInstance().clearWebCookies();
        MultiRequestUtil.send(context,
                MultiRequestUtil.SendStrategy.QUEUE,
                "登录中，请稍后...",
                retryRequests,
                new MultiRequestCallback() {
                    public static Thunder thunder;

                    @Override
                    public void onComplete(Map<CbgHttpRequest, RequestResult> results) {
                        if (thunder == null || !ThunderUtil.canDrop(new Object[]{results}, new Class[]{Map.class}, this, thunder, false, 2284)) {
                            if (results.containsKey(request)) {
                                RequestResult result = results.get(request);
                                if (result.success) {
                                    // A JSONException from onLoginSuccess is handled like a server
                                    // failure: it is reported and logged, the user is logged out
                                    // and the callback hears a failure, while the success callback
                                    // is never fired.
                                    try {
                                        AccountManager.getInstance().onLoginSuccess(result.data, isShowDialog, loginAccountInfo.account);
                                        // Fired right after AccountManager accepts the response
                                        // data, before the ping and the tracking below.
                                        LoginManager.this.invokeSuccessCallback();
                                        // After a delayed ping, the agreement dialog appears only
                                        // when a context exists, its config does not skip login
                                        // follow-up, and the response's need_check_license is
                                        // false or absent, since optBoolean defaults to false.
                                        PingHelper.pingDelayed(context, true, new Callback2() {
                                            public static Thunder thunder;

                                            @Override
                                            public void onResult(Object data) {
                                                onPingResult((JSONObject) data);
                                            }

                                            public void onPingResult(JSONObject data) {
                                                if (thunder == null || !ThunderUtil.canDrop(new Object[]{data}, new Class[]{JSONObject.class}, this, thunder, false, 2283)) {
                                                    boolean flag = true;
                                                    if (ctx == null || ctx.getBaseConfig().skipLoginFollowUp()) {
                                                        flag = false;
                                                    }
                                                    if (flag && !data.optBoolean("need_check_license")) {
                                                        showAgreementDialog();
                                                        return;
                                                    }
                                                    return;
                                                }
                                                ThunderUtil.dropVoid(new Object[]{data}, new Class[]{JSONObject.class}, this, thunder, false, 2283);
                                            }
                                        });
                                        if (ctx != null) {
                                            PingHelper.login(context, ctx);
                                        }
                                        if (ctx != null) {
                                            AppConfigSetting.getInstance().recordRecentLoginGame(ctx.getGameName());
                                        }
                                        // Login use is tracked unless a present context's config
                                        // skips follow-up; when there is no context it is still
                                        // tracked.
                                        if (ctx == null || !ctx.getBaseConfig().skipLoginFollowUp()) {
                                            LoginManager.trackLoginUse();
                                        }
                                    } catch (JSONException e) {
                                        CrashReporter.reportThrowable(e);
                                        PageTracker.getInstance().logEvent("cbg_login_error", "onError: " + result.response);
                                        AccountManager.getInstance().logout();
                                        LoginManager.this.invokeFailCallback();
                                    }
                                } else {
                                    // The error response is passed to
                                    // CbgRequestHandler.handleError with this context. If the
                                    // account came from a third-party login, it is then removed
                                    // from the stored list.
                                    CbgRequestHandler requestHandler = new CbgRequestHandler("");
                                    requestHandler.setContext(context);
                                    requestHandler.handleError(result.response);
                                    if (loginAccountInfo instanceof ThirdLoginUrsAccountInfo) {
                                        ThirdLoginHelper.Companion.removeThirdAccount(ctx, (ThirdLoginUrsAccountInfo) loginAccountInfo, null);
                                    }
                                    PageTracker.getInstance().logEvent("cbg_login_error", "onError: " + result.response);
                                    AccountManager.getInstance().logout();
                                    LoginManager.this.invokeFailCallback();
                                }
                            } else {
                                // A result missing from the map is treated as a failed login as
                                // well.
                                LoginManager.this.invokeFailCallback();
                                PageTracker.getInstance().logEvent("cbg_login_error", "onError: no callback");
                                AccountManager.getInstance().logout();
                            }
                            // Reached on all three handled paths, so the flag set at the start of
                            // doLogin does not stay true after the batch completes.
                            AccountManager.getInstance().setLoginFlag(false);
                            return;
                        }
                        ThunderUtil.dropVoid(new Object[]{results}, new Class[]{Map.class}, this, thunder, false, 2284);
                    }
                });
    }

    /**
     * Shows an ActionDialog on this instance's context; it is called only from the ping result in
     * doLogin.
     */
    private void showAgreementDialog() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2314)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 2314);
        } else {
            new ActionDialog(this.context).show(true, null);
        }
    }

    /**
     * Records one app_use tracking event whose use_action parameter is "login".
     */
    public static void trackLoginUse() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, null, thunderState, true, 2315)) {
            ThunderUtil.dropVoid(new Object[0], null, null, thunderState, true, 2315);
            return;
        }
        TrackEvent trackEvent = new TrackEvent("app_use", "登录", true);
        trackEvent.putParam("use_action", "login");
        PageTracker.getInstance().trackEvent(trackEvent);
    }

    /**
     * Installs one static SDK listener. Errors and click events go to PageTracker, permission
     * requests go to PermissionUtil, and some log messages trigger a logout.
     */
    private static void initUrsEventListener() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, null, thunderState, true, 2318)) {
            ThunderUtil.dropVoid(new Object[0], null, null, thunderState, true, 2318);
            return;
        }
        UrsLoginManager.setEventListener(new UrsLoginManager.UrsEventListener() {
            public static Thunder thunder;

            @Override
            public void onUrsError(URSAPI ursapi, int code, String description) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{ursapi, Integer.valueOf(code), description}, new Class[]{URSAPI.class, Integer.TYPE, String.class}, this, thunder, false, 2287)) {
                    ThunderUtil.dropVoid(new Object[]{ursapi, Integer.valueOf(code), description}, new Class[]{URSAPI.class, Integer.TYPE, String.class}, this, thunder, false, 2287);
                    return;
                }
                // The error event carries the code as a string and the name of the URSAPI enum
                // constant.
                TrackEvent event = new ErrorEvent("urs_sdk_login_error", description).build();
                event.putParam("error_code", String.valueOf(code));
                event.putParam("ursapi", ursapi.name());
                PageTracker.getInstance().trackEvent(event);
            }

            @Override
            public void onLogMessage(String message) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{message}, new Class[]{String.class}, this, thunder, false, 2288)) {
                    ThunderUtil.dropVoid(new Object[]{message}, new Class[]{String.class}, this, thunder, false, 2288);
                    return;
                }
                // A message equal to the last server key logs the session out through the top
                // activity, and the logout is skipped when there is no top activity. The
                // third-party account matching the message is removed in every case.
                if (TextUtils.equals(AccountManager.getInstance().getLastServerKey(), message)) {
                    Activity activity = ActivityLifecycleHandler.getInstance().getTopActivity();
                    if (activity != null) {
                        com.netease.xyqcbg.common.LoginManager.getInstance().logout((Context) activity, (SelectStartListener) null);
                    }
                }
                ThirdLoginHelper.Companion.removeThirdAccount(GameContext.getDefault(), null, message);
            }

            @Override
            public void onEvent(String action, String label) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{action, label}, new Class[]{String.class, String.class}, this, thunder, false, 2289)) {
                    ThunderUtil.dropVoid(new Object[]{action, label}, new Class[]{String.class, String.class}, this, thunder, false, 2289);
                    return;
                }
                // Each SDK click becomes a ClickEvent with the action as its name and the label as
                // its text.
                TrackEvent event = new ClickEvent(action, "登录相关点击").build();
                event.setText(label);
                PageTracker.getInstance().trackEvent(event);
            }

            @Override
            public void onOpenPage(Activity activity, String permission, int requestCode) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{activity, permission, Integer.valueOf(requestCode)}, new Class[]{Activity.class, String.class, Integer.TYPE}, this, thunder, false, 2290)) {
                    ThunderUtil.dropVoid(new Object[]{activity, permission, Integer.valueOf(requestCode)}, new Class[]{Activity.class, String.class, Integer.TYPE}, this, thunder, false, 2290);
                } else {
                    PermissionUtil.requestPermission(activity, permission, requestCode);
                }
            }
        });
    }

    /**
     * Installs one static delegate that routes the SDK's third-party login hooks to
     * ThirdLoginHelper, using the default game context for stored data.
     */
    private static void initThirdLoginDelegate() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, null, thunderState, true, 2319)) {
            ThunderUtil.dropVoid(new Object[0], null, null, thunderState, true, 2319);
            return;
        }
        UrsLoginManager.setThirdLoginDelegate(new UrsLoginManager.ThirdLoginDelegate() {
            public static Thunder thunder;

            @Override
            public void startThirdLogin(Activity activity) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{activity}, new Class[]{Activity.class}, this, thunder, false, 2292)) {
                    ThunderUtil.dropVoid(new Object[]{activity}, new Class[]{Activity.class}, this, thunder, false, 2292);
                    return;
                }
                ThirdLoginHelper.Companion.startThirdLogin(activity);
                // The SDK's activity is finished once the third-party flow has been started.
                activity.finish();
            }

            @Override
            public void bindAccount(View view, ThirdLoginUrsAccountInfo ursAccountInfo) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{view, ursAccountInfo}, new Class[]{View.class, ThirdLoginUrsAccountInfo.class}, this, thunder, false, 2294)) {
                    ThunderUtil.dropVoid(new Object[]{view, ursAccountInfo}, new Class[]{View.class, ThirdLoginUrsAccountInfo.class}, this, thunder, false, 2294);
                } else {
                    ThirdLoginHelper.Companion.bindAccountView(view, ursAccountInfo);
                }
            }

            @Override
            public void launchThirdLogin(String gameName, String type, Activity activity) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{gameName, type, activity}, new Class[]{String.class, String.class, Activity.class}, this, thunder, false, 2295)) {
                    ThunderUtil.dropVoid(new Object[]{gameName, type, activity}, new Class[]{String.class, String.class, Activity.class}, this, thunder, false, 2295);
                } else if (!type.equals(ThirdLoginHelper.Companion.getPendingCode())) {
                    LogHelper.log("third_cacount_tag", "透传code不匹配");
                } else {
                    ThirdLoginHelper.Companion.onThirdLoginCode(gameName, activity);
                }
            }

            @Override
            public JSONObject getLoginInfo() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2291)) {
                    return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2291);
                }
                // Supplies the SDK with login info built from the default game context.
                return ThirdLoginHelper.Companion.getLoginInfo(GameContext.getDefault());
            }

            @Override
            public JSONArray getThirdLoginList() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2293)) {
                    return (JSONArray) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2293);
                }
                // Supplies the same stored third-party list that getCurrentAccount searches, read
                // from the default game context.
                return ThirdLoginHelper.Companion.getStoredAccounts(GameContext.getDefault());
            }
        });
    }
}
