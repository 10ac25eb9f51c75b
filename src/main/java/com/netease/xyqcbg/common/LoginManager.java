/*
 * Starts login and performs logout for the default game. Login calls pass through
 * loginWithCallback, which fills in the server, and then reach loginWithOptions. That method
 * either lets a CbgBaseActivity log in itself or checks handleMobileAccountRestriction and then
 * starts LoginActivity. Logout builds an optional game logout request and a device logout request
 * and sends them together. On completion it clears the auth flag, logs out of CbgYhpHelper when
 * needed, and calls AccountManager.logout on the main thread. Token and account access creates a
 * new com.netease.cbg.common.LoginManager on each call. Every method, including those of the
 * anonymous classes, first offers the call to ThunderUtil through its own static thunder hook.
 */
package com.netease.xyqcbg.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.BuildTypeHelper;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PushHelper;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.helper.ThirdLoginHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.CbgLoginOptions;
import com.netease.cbg.network.CbgHttpRequest;
import com.netease.cbg.setting.LoginInfo;
import com.netease.cbg.urssdk.UrsLoginManager.WebTicketCallback;
import com.netease.cbg.urssdk.model.ThirdLoginUrsAccountInfo;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.cbg.util.CbgUtil;
import com.netease.cbg.yhp.CbgYhpHelper;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.LazyValue;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.xyqcbg.activities.LoginActivity;
import com.netease.xyqcbg.callback.CancelSelectAdapter;
import com.netease.xyqcbg.callback.FullSelectAdapter;
import com.netease.xyqcbg.callback.SelectCallback;
import com.netease.xyqcbg.callback.SelectStartListener;
import com.netease.xyqcbg.net.MultiRequestCallback;
import com.netease.xyqcbg.net.MultiRequestUtil;
import com.netease.xyqcbg.net.RequestResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginManager {
    public static Thunder thunder;
    /**
     * Shared holder read by getInstance. Its init builds a new LoginManager unless its own thunder
     * hook supplies one, and LazyValue decides when init is called.
     */
    private static LazyValue<LoginManager> instance = new LazyValue<LoginManager>() {
        public static Thunder thunder;

        @Override
        protected LoginManager init() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5042)) {
                return (LoginManager)ThunderUtil.drop(new Object[0], null, this, thunder, false, 5042);
            }
            return new LoginManager();
        }
    };

    public static LoginManager getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 5048)) {
            return (LoginManager)ThunderUtil.drop(new Object[0], null, null, thunder, true, 5048);
        }
        return instance.get();
    }

    /**
     * When the default game is already logged in, onSelectStart fires at once and no login screen
     * opens. Otherwise the listener becomes the login callback. listener must be non-null on the
     * logged-in path.
     */
    public static void loginWithListener(Context context, FullSelectAdapter listener) {
        if (thunder != null){
            Class[] argTypes = new Class[]{Context.class, FullSelectAdapter.class};
            if (ThunderUtil.canDrop(new Object[]{context, listener},argTypes, null, thunder,true,5049)){
                ThunderUtil.dropVoid(new Object[]{context, listener},argTypes, null, thunder,true,5049);
                return;
            }
        }
        if (AccountManager.getInstance().isLoggedInTo(GameContext.getDefaultGameName())) {
            listener.onSelectStart();
        } else {
            loginWithCallback(context, listener);
        }
    }

    /**
     * Starts login with a null callback, so the outcome is not reported back to the caller.
     */
    public static void login(Context context) {
        if (thunder != null){
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context},argTypes, null, thunder,true,5050)){
                ThunderUtil.dropVoid(new Object[]{context},argTypes, null, thunder,true,5050);
                return;
            }
        }
        loginWithCallback(context, null);
    }

    /**
     * The server is read from the activity's product factory when context is a CbgBaseActivity, or
     * else from the default GameContext if one exists. Any exception while reading it is printed,
     * and login goes on with the server left unset.
     */
    public static void loginWithCallback(Context context, SelectCallback callback) {
        if (thunder != null){
            Class[] argTypes = new Class[]{Context.class, SelectCallback.class};
            if (ThunderUtil.canDrop(new Object[]{context, callback},argTypes, null, thunder,true,5051)){
                ThunderUtil.dropVoid(new Object[]{context, callback},argTypes, null, thunder,true,5051);
                return;
            }
        }
        CbgLoginOptions options = new CbgLoginOptions();
        try {
            if (context instanceof CbgBaseActivity) {
                options.setServer(((CbgBaseActivity) context).getProductFactory().getGameData().getServer());
            } else if (GameContext.getDefault() != null) {
                options.setServer(GameContext.getDefault().getGameData().getServer());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loginWithOptions(context, options, callback);
    }

    /**
     * CbgBaseActivity handles login itself and skips the mobile-account check. Other contexts go
     * through that check and then start LoginActivity with the options as an extra.
     */
    public static void loginWithOptions(Context context, CbgLoginOptions options, SelectCallback callback) {
        if (thunder != null){
            Class[] argTypes = new Class[]{Context.class, CbgLoginOptions.class, SelectCallback.class};
            if (ThunderUtil.canDrop(new Object[]{context, options, callback},argTypes, null, thunder,true,5052)){
                ThunderUtil.dropVoid(new Object[]{context, options, callback},argTypes, null, thunder,true,5052);
                return;
            }
        }
        if (context instanceof CbgBaseActivity) {
            ((CbgBaseActivity) context).login(options, callback);
        } else {
            // A true result means a toast or dialog has taken over. In that case LoginActivity is
            // not started here, and the dialog's email choice re-enters this method.
            if (handleMobileAccountRestriction(context, options, callback)) return;

            // Stored statically before startActivity so the callback is already registered when
            // LoginActivity starts.
            LoginActivity.setOnLoginSuccessListener(callback);
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("key_login_option", options);
            context.startActivity(intent);
        }
    }

    /**
     * Returns true when it has taken over the flow and the caller must stop; false lets normal
     * login continue. It acts only when all of these hold: openSdkDirectly is unset, an account is
     * present, the default game is xyq, that game is not logged in, and the saved account is
     * MOBILE. Example: a saved MOBILE account with an Activity context shows a dialog and returns
     * true. The same case with an Application context shows a toast and also returns true.
     */
    public static boolean handleMobileAccountRestriction(Context context, CbgLoginOptions options, SelectCallback callback) {
        if (thunder != null){
            Class[] argTypes = new Class[]{Context.class, CbgLoginOptions.class, SelectCallback.class};
            if (ThunderUtil.canDrop(new Object[]{context, options, callback},argTypes, null, thunder,true,5063)){
                return (Boolean)ThunderUtil.drop(new Object[]{context, options, callback},argTypes, null, thunder,true,5063);
            }
        }
        // A null options is replaced with a new object so the flag check below can run.
        if (options == null) {
            options = new CbgLoginOptions();
        }
        // onEmailLoginSelected sets this flag, so the login re-entered from the dialog skips this
        // check and the dialog does not reappear.
        if (options.isOpenSdkDirectly()) return false;
        GameContext gameContext = GameContext.getDefault();
        if (AccountManager.getInstance().isAccountPresent()
                && gameContext != null && gameContext.isXyqGame()
                && !AccountManager.getInstance().isLoggedInTo(GameContext.getDefaultGameName())) {

            UrsAccountInfo savedAccount = LoginManager.getInstance().getSavedAccount(context);
            if (savedAccount != null
                    && savedAccount.accountType == LoginOptions.AccountType.MOBILE) {
                // Without an Activity no dialog is built, so only a toast is shown, and login
                // stops by returning true.
                if (!(context instanceof Activity)) {
                    ToastUtils.showToast(context, "当前登录账号为手机号，不能在梦幻西游电脑版中使用。如您的账号为“手机号@163.com”的形式，请选择“网易邮箱”方式登录");
                    return true;
                }
                // Wraps the caller's callback, which may be null. On start it reads the saved
                // account again and reports cancel if the account is still MOBILE, otherwise
                // start. Cancel and finish are passed straight through.
                FullSelectAdapter listener = new FullSelectAdapter() {
                    public static Thunder thunder;

                    @Override
                    public void onSelectStart() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5045)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5045);
                            return;
                        }
                        UrsAccountInfo savedAccount = LoginManager.getInstance().getSavedAccount(context);
                        if (savedAccount != null
                                && savedAccount.accountType == LoginOptions.AccountType.MOBILE) {
                            if (callback != null) {
                                callback.onSelectCancel();
                            }
                        } else if (callback != null) {
                            callback.onSelectStart();
                        }
                    }

                    @Override
                    public void onSelectCancel() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5046)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5046);
                            return;
                        }
                        if (callback != null) {
                            callback.onSelectCancel();
                        }
                    }

                    @Override
                    public void onSelectFinish() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5047)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5047);
                            return;
                        }
                        if (callback != null) {
                            callback.onSelectFinish();
                        }
                    }
                };
                // A separate variable is needed because options may be reassigned above, so it is
                // not effectively final and the lambda cannot capture it.
                CbgLoginOptions dialogOptions = options;
                DialogUtils.createBuilder(context)
                        .setTitle("提示")
                        .setMessage("当前登录账号为手机号，不能在梦幻西游电脑版中使用。如您的账号为“手机号@163.com”的形式，请选择“网易邮箱”方式登录")
                        .setNegativeButton("取消", LoginManager::onDialogCancel)
                        .setPositiveButton("前往登录邮箱账号", (dialog, which) ->
                                onEmailLoginSelected(context, dialogOptions, listener, dialog, which))
                        .create().show();
                return true;
            }
        }
        return false;
    }

    /**
     * Empty body: choosing cancel only closes the dialog, and the caller's callback is not told.
     */
    private static void onDialogCancel(DialogInterface dialog, int which) {
    }

    /**
     * Logs in on options.clone() rather than on options itself. openSdkDirectly is set so
     * handleMobileAccountRestriction returns false on re-entry, and the wrapping listener receives
     * the result.
     */
    private static void onEmailLoginSelected(Context context, CbgLoginOptions options, FullSelectAdapter listener, DialogInterface dialog, int which) {
        if (thunder != null){
            Class[] argTypes = new Class[]{Context.class, CbgLoginOptions.class, FullSelectAdapter.class, DialogInterface.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{context, options, listener, dialog, new Integer(which)},argTypes, null, thunder,true,5064)){
                ThunderUtil.dropVoid(new Object[]{context, options, listener, dialog, new Integer(which)},argTypes, null, thunder,true,5064);
                return;
            }
        }
        loginWithOptions(context, options.clone().setOpenSdkDirectly(true), listener);
    }

    /**
     * Logs out with an empty progress text.
     */
    public void logout(Context context, SelectStartListener listener) {
        if (thunder != null){
            Class[] argTypes = new Class[]{Context.class, SelectStartListener.class};
            if (ThunderUtil.canDrop(new Object[]{context, listener},argTypes, this, thunder,false,5053)){
                ThunderUtil.dropVoid(new Object[]{context, listener},argTypes, this, thunder,false,5053);
                return;
            }
        }
        sendLogoutRequests(context, listener, "");
    }

    /**
     * hasProgress true passes the logging-out message; false passes an empty string, the same as
     * logout.
     */
    public void logoutWithProgress(Context context, SelectStartListener listener, boolean hasProgress) {
        if (thunder != null){
            Class[] argTypes = new Class[]{Context.class, SelectStartListener.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{context, listener, new Boolean(hasProgress)},argTypes, this, thunder,false,5054)){
                ThunderUtil.dropVoid(new Object[]{context, listener, new Boolean(hasProgress)},argTypes, this, thunder,false,5054);
                return;
            }
        }
        sendLogoutRequests(context, listener, hasProgress ? "正在退出登录..." : "");
    }

    /**
     * Builds the game-side logout request for gameName. device_token is added only when it is
     * non-null, so an empty token is still sent; the other builders skip empty tokens.
     */
    public CbgHttpRequest buildLogoutRequest(Context context, String gameName) {
        if (thunder != null){
            Class[] argTypes = new Class[]{Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, gameName},argTypes, this, thunder,false,5055)){
                return (CbgHttpRequest)ThunderUtil.drop(new Object[]{context, gameName},argTypes, this, thunder,false,5055);
            }
        }
        Map<String, String> paramMap = new HashMap<>();
        String deviceToken = PushHelper.getDeviceId();
        if (deviceToken != null) {
            paramMap.put("device_token", deviceToken);
        }
        return new CbgHttpRequest(GameContext.obtain(gameName).getApiClient().getUrl("login.py?act=logout"), paramMap, null);
    }

    /**
     * app_type is always sent; device_token is sent only when it is non-empty.
     */
    public CbgHttpRequest buildDeviceLogoutRequest(Context context) {
        if (thunder != null){
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context},argTypes, this, thunder,false,5056)){
                return (CbgHttpRequest)ThunderUtil.drop(new Object[]{context},argTypes, this, thunder,false,5056);
            }
        }
        Map<String, String> paramMap = new HashMap<>();
        String deviceToken = PushHelper.getDeviceId();
        paramMap.put("app_type", AppType.getInstance().getChannelName());
        if (!TextUtils.isEmpty(deviceToken)) {
            paramMap.put("device_token", deviceToken);
        }
        return new CbgHttpRequest(GlobalManualConfig.getInstance().requestHelper.getUrl("logout"), paramMap, null);
    }

    /**
     * Third-party accounts are built entirely by ThirdLoginHelper, and none of the fields below
     * are added for them. For other accounts, EMAIL maps to normal and every other account type
     * maps to mobile.
     */
    public CbgHttpRequest buildUrsLoginRequest(Context context, UrsAccountInfo account, HashMap<String, String> addParam) {
        if (thunder != null){
            Class[] argTypes = new Class[]{Context.class, UrsAccountInfo.class, HashMap.class};
            if (ThunderUtil.canDrop(new Object[]{context, account, addParam},argTypes, this, thunder,false,5057)){
                return (CbgHttpRequest)ThunderUtil.drop(new Object[]{context, account, addParam},argTypes, this, thunder,false,5057);
            }
        }
        if (account instanceof ThirdLoginUrsAccountInfo) {
            return ThirdLoginHelper.Companion.buildLoginRequest((ThirdLoginUrsAccountInfo) account, context, addParam);
        }
        Map<String, String> data = new HashMap<>();
        data.put("device_id", CbgUtil.getDeviceId2(context));
        data.put("urs_device_id", account.ursDevId);
        data.put("urs_token", account.token);
        String accountType = account.accountType == LoginOptions.AccountType.EMAIL ? "normal" : "mobile";
        data.put("account_type", accountType);
        data.put("type", "3");
        data.put("app_type", AppType.getInstance().getChannelName());
        String deviceToken = PushHelper.getDeviceId();
        if (!TextUtils.isEmpty(deviceToken)) {
            data.put("device_token", deviceToken);
        }
        // Merged last, so addParam overrides any key set above. For example, an addParam holding
        // type=5 replaces type=3.
        if (addParam != null && !addParam.isEmpty()) {
            data.putAll(addParam);
        }

        return new CbgHttpRequest(GlobalManualConfig.getInstance().requestHelper.getUrl("urs_sdk_login"), data, null);
    }

    /**
     * Only an Activity context sends network requests. The list order is the game logout first,
     * when present, and then the device logout, both passed with the QUEUE strategy.
     */
    public void sendLogoutRequests(final Context context, final SelectStartListener listener, final String logoutText) {
        if (thunder != null){
            Class[] argTypes = new Class[]{Context.class, SelectStartListener.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, listener, logoutText},argTypes, this, thunder,false,5058)){
                ThunderUtil.dropVoid(new Object[]{context, listener, logoutText},argTypes, this, thunder,false,5058);
                return;
            }
        }
        if (context instanceof Activity) {
            List<CbgHttpRequest> requests = new ArrayList<>();
            GameContext gameContext = GameContext.getDefault();
            // The game logout request is added only when the default game's data says a role is
            // logged in.
            if (gameContext != null && gameContext.getGameData().hasLoginRole.isTrue()) {
                requests.add(buildLogoutRequest(context, gameContext.getGameName()));
            }
            requests.add(buildDeviceLogoutRequest(context));
            MultiRequestUtil.send(context, MultiRequestUtil.SendStrategy.QUEUE, logoutText, requests, new MultiRequestCallback() {
                public static Thunder thunder;

                @Override
                public void onComplete(Map<CbgHttpRequest, RequestResult> requestResultMap) {
                    if (thunder != null){
                        Class[] argTypes = new Class[]{Map.class};
                        if (ThunderUtil.canDrop(new Object[]{requestResultMap},argTypes, this, thunder,false,5044)){
                            ThunderUtil.dropVoid(new Object[]{requestResultMap},argTypes, this, thunder,false,5044);
                            return;
                        }
                    }
                    // The flag is read once before it is cleared, so the postDelayed call below
                    // still uses its earlier value to choose the delay.
                    final boolean hadEverAuth = LoginInfo.getInstance().hasEverAuth.isTrue();
                    if (hadEverAuth) {
                        LoginInfo.getInstance().hasEverAuth.clear();
                        CbgYhpHelper.INSTANCE.logout(context);
                    }
                    // Delay example: when hasEverAuth was true, CbgYhpHelper logout runs first and
                    // this Runnable waits 50 ms. Otherwise it is posted with no delay.
                    HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                        public static Thunder thunder;
                        @Override
                        public void run() {
                            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5043)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5043);
                                return;
                            }
                            // Here the listener is told before AccountManager.logout. In the
                            // non-Activity branch below, the order is reversed.
                            if (listener != null) {
                                listener.onSelectStart();
                            }
                            AccountManager.getInstance().logout();
                        }
                    }, hadEverAuth ? 50L : 0L);
                }
            });
        } else {
            // No requests are sent for a non-Activity context. Only online builds still clear the
            // local login and notify the listener; other builds just log the error.
            LogHelper.logError("方法调用异常，退出逻辑异常，请检查调用代码");
            if (BuildTypeHelper.isOnlineBuild()) {
                AccountManager.getInstance().logout();
                if (listener != null) {
                    listener.onSelectStart();
                }
            }
        }
    }

    /**
     * Builds a new com.netease.cbg.common.LoginManager from context on each call and reads its URS
     * token; nothing is cached in this class.
     */
    public String getSavedToken(Context context) {
        if (thunder != null){
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context},argTypes, this, thunder,false,5059)){
                return (String)ThunderUtil.drop(new Object[]{context},argTypes, this, thunder,false,5059);
            }
        }
        return new com.netease.cbg.common.LoginManager(context).getUrsToken();
    }

    /**
     * Returns that LoginManager's current account. It may be null, and
     * handleMobileAccountRestriction checks for null before reading accountType.
     */
    public UrsAccountInfo getSavedAccount(Context context) {
        if (thunder != null){
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context},argTypes, this, thunder,false,5060)){
                return (UrsAccountInfo)ThunderUtil.drop(new Object[]{context},argTypes, this, thunder,false,5060);
            }
        }
        return new com.netease.cbg.common.LoginManager(context).getCurrentAccount();
    }

    /**
     * Hands token and callback to requestWebTicket on a new per-call LoginManager.
     */
    public void saveAccount(Context context, String token, WebTicketCallback callback) {
        if (thunder != null){
            Class[] argTypes = new Class[]{Context.class, String.class, WebTicketCallback.class};
            if (ThunderUtil.canDrop(new Object[]{context, token, callback},argTypes, this, thunder,false,5061)){
                ThunderUtil.dropVoid(new Object[]{context, token, callback},argTypes, this, thunder,false,5061);
                return;
            }
        }
        new com.netease.cbg.common.LoginManager(context).requestWebTicket(token, callback);
    }

    /**
     * Like saveAccount, but goes through loginWithDialog with a CancelSelectAdapter callback.
     */
    public void saveAccountWithCallback(Context context, String token, CancelSelectAdapter callback) {
        if (thunder != null){
            Class[] argTypes = new Class[]{Context.class, String.class, CancelSelectAdapter.class};
            if (ThunderUtil.canDrop(new Object[]{context, token, callback},argTypes, this, thunder,false,5062)){
                ThunderUtil.dropVoid(new Object[]{context, token, callback},argTypes, this, thunder,false,5062);
                return;
            }
        }
        new com.netease.cbg.common.LoginManager(context).loginWithDialog(token, callback);
    }
}
