/*
 * Drives SDK login over the TCP link through a single process-wide controller. Public entry points
 * check the credentials and store them in the public loginType, userName and password fields, then
 * either start a login through LoginTcpHelper or mark one as pending until the link is ready.
 * LoginTcpHelper reports back through the LoginCallback methods, which save session data, post a
 * LoginEvent, update the logged-in flag and pass a result code to the host's login callback.
 * Logout and kick-out both go through postLoginEvent, which clears user info and tells the host
 * before the flag changes. Host callbacks fire only when the SDK is initialized and SDKConfig is
 * enabled.
 */
package com.netease.ccgroomsdk.controller.login;

import android.app.Activity;

import com.netease.cc.common.thread.MainThread;
import com.netease.cc.common.log.Log;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.db.DaoManager;
import com.netease.cc.tcpclient.TcpClientManager;
import com.netease.cc.utils.ClickEventUtil;
import com.netease.cc.utils.FileNameHash;
import com.netease.cc.utils.NetworkUtil2;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.jwt.JwtManager;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.login.BeLogoutDialogActivity;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.controller.bindphone.BindPhoneController;
import com.netease.ccgroomsdk.controller.e.LoginKickManager;
import com.netease.ccgroomsdk.controller.f.TcpLinkController;
import com.netease.ccgroomsdk.controller.join.enter.EnterRoomDialogs;
import com.netease.ccgroomsdk.controller.login.callback.LoginCallback;
import com.netease.ccgroomsdk.controller.login.helper.LoginReporter;
import com.netease.ccgroomsdk.controller.login.helper.LoginTypeNames;
import com.netease.ccgroomsdk.controller.login.event.LoginEvent;
import com.netease.ccgroomsdk.controller.login.event.LoginPromptEvent;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginController implements LoginCallback {
    private static final String TAG = "TAG_LOGIN";

    /**
     * Created with the controller and cancelled in release. It reads the credential fields below
     * back through getInstance() when it sends a login.
     */
    private LoginTcpHelper tcpHelper = new LoginTcpHelper();

    /**
     * Built lazily by getInstance. release() sets it back to null, so the next getInstance creates
     * a fresh controller.
     */
    private static LoginController mInstance = null;


    /**
     * Normally changed through setLoggedIn, which keeps UserInfoHelper in step. resetLoginState
     * clears it directly, and logout then resyncs it through postLoginEvent.
     */
    private boolean loggedIn = false;

    /**
     * Set when doLogin runs before TcpClientManager is ready. It is cleared by every login reply
     * except result 1554, by resetLoginState and by notifyLinkFailed. startUpAutoLogin reads it
     * through hasLoginTask.
     */
    private boolean loginTaskPending = false;

    /**
     * Passed to the host callbacks and to the 1554 error dialog. It stays null until setActivity
     * is called.
     */
    private Activity activity = null;

    /**
     * Read by LoginTcpHelper.universalLogin: 0 sends a password login, 7 sends a token login, and
     * any other value sends nothing. password holds either the hashed password or the token.
     */
    public int loginType;
    public String userName;
    public String password;

    private LoginController() {
        // Makes this instance the helper's callback, so TCP login replies and timeouts reach the
        // methods below.
        tcpHelper.setLoginCallback(this);
    }

    public static LoginController getInstance() {
        if (mInstance == null) {
            mInstance = new LoginController();
        }
        return mInstance;
    }


    public static void release() {
        if (null != mInstance) {
            // Removes the helper's queued retry and its TCP requests, and detaches its callback,
            // before the instance is dropped.
            mInstance.tcpHelper.cancelAll();
            mInstance.activity = null;
            mInstance = null;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void postLoginEvent(LoginEvent.Type type, int result) {
        // For LOGOUT, user info is cleared and the host is told first, then the code picks the
        // follow-up: -204596 records the kick in LoginKickManager and opens
        // BeLogoutDialogActivity, and -204597 posts a LoginPromptEvent.
        if (type == LoginEvent.Type.LOGOUT) {
            UserInfoController.getInstance().clear();

            notifyBeLogout();

            switch (result) {
                case -204596:
                    LoginKickManager.loginKicked = true;
                    LoginKickManager.kickCode = result;
                    BeLogoutDialogActivity.launch(CCGRoomSDKMgr.mContext);
                    break;

                case -204597:
                    EventBus.getDefault().post(new LoginPromptEvent());
                    break;

                default:
                    break;
            }
        }

        // Every type except LOGIN_SUCCESS clears the flag, so both failure and logout leave
        // loggedIn false before the event is posted.
        setLoggedIn(type == LoginEvent.Type.LOGIN_SUCCESS);
        LoginEvent.post(type, result);
    }

    private boolean isTcpRetrying() {
        return tcpHelper.isRetrying();
    }

    public void init() {
        // The kick-out broadcast is registered before the auto-login attempt, so kicks are handled
        // from the start.
        tcpHelper.registerBroadcast();

        tcpHelper.startUpAutoLogin();
    }


    private void startTcpLogin() {
        tcpHelper.universalLogin();
    }

    public void logout() {
        // Does nothing when not logged in. State is reset before the request is sent, and -204597
        // then routes postLoginEvent to the LoginPromptEvent branch.
        if (getInstance().isLoggedIn()) {
            resetLoginState();
            tcpHelper.sendLogoutRequest();
            postLoginEvent(LoginEvent.Type.LOGOUT, -204597);
        }
    }

    public void loginWithToken(String userName, String token) {
        // 7 selects the token branch in universalLogin.
        doLogin(userName, token, 7);
    }

    @Deprecated
    public void loginWithPassword(String userName, String pwd) {
        // The password is hashed before it is stored or sent, and 0 selects the password branch.
        doLogin(userName, FileNameHash.hash(pwd), 0);
    }

    /**
     * sdk统一登录入口，兼容pwd/token登录
     *
     * @param urs         account
     * @param tokenOrPwd  token or pwd
     * @param loginType 登录类型
     */
    private void doLogin(String urs, String tokenOrPwd, int loginType) {
        Log.info(TAG, StringUtil.format("login urs:%s, tokenOrPwd:%s, loginType:%s", urs, "***", loginType));
        // Each rejection below reports a negative code to the host and leaves the stored
        // credentials unchanged: -1 for an empty account, -2 for an empty secret, -3 for no
        // network. An uninitialized SDK is only logged.
        if (!CCGRoomSDKMgr.hasInitSDK()) {
            Log.warn(TAG, StringUtil.format("login(%s, %s) but sdk has not init!", urs, "***"), true);
            return;
        }
        if (StringUtil.isEmptyOrNull(urs)) {
            notifyLoginCallback(isTcpRetrying(), -1, "urs can't empty!");
            return;
        }
        if (StringUtil.isEmptyOrNull(tokenOrPwd)) {
            notifyLoginCallback(isTcpRetrying(), -2, "tokenOrPwd can't empty!");
            return;
        }
        if (!NetworkUtil2.isNetworkAvailable(CCGRoomSDKMgr.mContext)) {
            notifyLoginCallback(isTcpRetrying(), -3, "hasn't network connection!");
            return;
        }

        // Stored only after every check passes, because universalLogin and onLoginSuccess read
        // these fields rather than parameters.
        this.loginType = loginType;
        this.userName = urs;
        this.password = tokenOrPwd;

        // If the link is not ready the login is only marked pending. startUpAutoLogin sends it
        // later, or notifyLinkFailed fails it with -3.
        if (TcpClientManager.getInstance(CCGRoomSDKMgr.mContext).isReady()) {
            Log.info(TAG, "login() has tcp connect and register device!", true);
            startTcpLogin();
        } else {
            Log.info(TAG, "login() has not tcp connect and set mHasLoginTask=true!", true);
            loginTaskPending = true;
        }
    }

    private void resetLoginState() {
        loggedIn = false;
        loginTaskPending = false;
        loginType = 0;
        userName = "";
        password = "";

        // Also closes the database through DaoManager, but leaves UserInfoHelper's login state for
        // setLoggedIn to update.
        DaoManager.getInstance().close();
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }


    public boolean hasLoginTask() {
        return loginTaskPending;
    }

    private void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;

        // Mirrors every flag change into UserInfoHelper's stored login state.
        UserInfoHelper.setLoginState(loggedIn);
    }


    @Override
    public void onLoginSuccess(final JSONObject json) {
        Log.info(TAG, "onLoginSuccess: ", true);

        // Cleared before the init check, so the pending flag is dropped even when the reply
        // arrives after the SDK was torn down.
        loginTaskPending = false;


        if (!CCGRoomSDKMgr.hasInitSDK()) {
            return;
        }


        // Persists the credentials from this controller's fields, the ones that produced this
        // success.
        UserInfoHelper.saveLoginCredentials(userName, password, loginType);

        JwtManager.clearJwt();

        // 保存session
        String uid = json.optString("uid");
        String eid = json.optString("eid");
        String sessionId2 = json.optString("2");
        String sessionId4 = json.optString("4");
        // optString turns a missing key into an empty string, so the session is still updated when
        // the reply lacks a field.
        UserInfoController.getInstance().updateSession(uid, eid, sessionId2, sessionId4);
        UserInfoController.getInstance().refreshUserInfo();

        String json23 = json.optString("23");
        UserInfoHelper.saveLoginData(json23);

        // The address is TcpLinkController's host and port joined as host:port.
        String address = StringUtil.format("%s:%s", TcpLinkController.getInstance().tcpHost, TcpLinkController.getInstance().tcpPort);
        LoginReporter.reportLoginOk(CCGRoomSDKMgr.mContext, 0, address, LoginTypeNames.getLoginTypeName(loginType));

        // Posted before the bind-phone request and the host callback, so loggedIn is already true
        // when they run.
        postLoginEvent(LoginEvent.Type.LOGIN_SUCCESS, 0);

        BindPhoneController.getInstance().requestBindInfo();

        ClickEventUtil.postCustomClick("clk_mob_12_1", null);
        // Code 0 means success. isTcpRetrying is still true here for a retried login, because the
        // helper resets it only after this callback returns.
        notifyLoginCallback(isTcpRetrying(), 0, "login successful!");
    }


    @Override
    public void onLoginFailure(final JSONObject json) {
        // A missing result counts as -1.
        int result = json.optInt("result", -1);
        String reason;
        // Result 1554 only shows an error dialog on the main thread. The pending flag, the login
        // event and the host callback are left alone, and the raw 1554 is reported below.
        if (result == 1554) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    EnterRoomDialogs.showErrorDialog(activity, ResourceUtils.getString(R.string.ccgroomsdk__tip_enter_room_account_living));
                }
            });
        } else {
            loginTaskPending = false;
            Log.info(TAG, "onLoginFailure result: " + result, true);


            postLoginEvent(LoginEvent.Type.LOGIN_FAILURE, result);

            // The host gets -2 for server result 770 and -99 for anything else, so result 5 gives
            // -99. The mapped value, not the server's, is then reported.
            int errorCode = -99;
            if (result == 770) {
                errorCode = -2;
            }

            notifyLoginCallback(isTcpRetrying(), errorCode, "result:" + result);
            result = errorCode;
        }


        // Uses the server's reason when present; otherwise it builds text such as "result:-99".
        reason = json.optString("reason", StringUtil.format("result:%s", result));

        LoginReporter.reportLoginFailed(CCGRoomSDKMgr.mContext, "", result, reason,
                getInstance().loginType, "2-1");
    }


    @Override
    public void onLoginStart() {
        // Reached from the helper's timeout handlers. retryLogin schedules a delayed retry while
        // the budget lasts and the user is not logged in. LOGIN_FAILURE with -204595 is posted
        // only when no retry was scheduled, but the host gets -4 either way.
        boolean retryLogin = tcpHelper.retryLogin();
        Log.info(TAG, "onLoginTimeout  retryLogin：" + retryLogin + ", isAutoLogin:" + isTcpRetrying(), true);

        if (!retryLogin) {
            Log.warn(TAG, "onLoginTimeout > login failure", true);
            postLoginEvent(LoginEvent.Type.LOGIN_FAILURE, -204595);
        }
        notifyLoginCallback(isTcpRetrying(), -4, "login timeout!");

        // A timeout is reported with code -1 and reason "timeout".
        LoginReporter.reportLoginFailed(CCGRoomSDKMgr.mContext, "", -1, "timeout",
                getInstance().loginType, "2-1");
    }


    // 被踢下线
    @Override
    public void onLogout(JSONObject json) {
        // Code -204596 sends postLoginEvent down the kick path, which records the kick and opens
        // the logged-out dialog.
        Log.info(TAG, "onKickedOut: postevent", true);

        // 踢下线
        postLoginEvent(LoginEvent.Type.LOGOUT, -204596);
    }

    private void notifyLoginCallback(boolean isAutoLogin, int code, String message) {
        // Exceptions thrown by the host's callback are caught and logged, so they do not interrupt
        // the login flow that called this.
        if (!canNotifyCallback()) {
            Log.warn(TAG, String.format(Locale.getDefault(), "onLoginCallBack(%s, %s, %s) but sdk has not init or not in room!",
                            isAutoLogin, code, message),
                    true);
            return;
        }

        try {
            // 在直播间且setEnable，才可回调登录接口
            if ((null != CCGRoomSDKMgr.getInstance().mCCLoginCallback) && SDKConfig.getInstance().isEnabled()) {
                // normal-登录接口
                CCGRoomSDKMgr.getInstance().mCCLoginCallback.onLoginCallBack(activity, isAutoLogin, code, message);
            }
        } catch (Exception e) {
            Log.warn(TAG, "onLoginCallBack exception!", true);
        }
    }

    private void notifyBeLogout() {
        if (!canNotifyCallback()) {
            Log.warn(TAG, "onBeLogoutNotify() not need callback!", true);
            return;
        }

        try {
            if ((null != CCGRoomSDKMgr.getInstance().mCCLoginCallback) && SDKConfig.getInstance().isEnabled()) {
                // normal-登录接口
                CCGRoomSDKMgr.getInstance().mCCLoginCallback.onBeLogoutNotify(activity);
            }
        } catch (Exception e) {
            Log.warn(TAG, "onBeLogoutNotify exception!", true);
        }
    }

    public static void notifyUnLogin() {
        if (!canNotifyCallback()) {
            Log.warn(TAG, "unLogin() not need callback!", true);
            return;
        }

        // With no host callback registered, a toast tells the user instead.
        if (CCGRoomSDKMgr.getInstance().mCCLoginCallback != null) {
            CCGRoomSDKMgr.getInstance().mCCLoginCallback.onUnLoginNotify(mInstance.activity);
        } else {
            ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__tip_unlogin, 0);
        }
    }

    /**
     * Called from the link's thread when the TCP link fails: a login still waiting for the link
     * fails as one without a network does (-3), so the host can tell the user.
     */
    public static void notifyLinkFailed() {
        // Runs on the main thread. A pending login is failed once with -3. Nothing happens when
        // there is no instance or no pending login.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (mInstance != null && mInstance.loginTaskPending) {
                    mInstance.loginTaskPending = false;
                    mInstance.notifyLoginCallback(mInstance.isTcpRetrying(), -3, "hasn't network connection!");
                }
            }
        });
    }

    private static boolean canNotifyCallback() {
        // Each refusal logs its reason. Both notify methods and notifyUnLogin rely on this check.
        if (!CCGRoomSDKMgr.hasInitSDK()) {
            Log.warn(TAG, "sdk has not init!", true);
            return false;
        }
        if (!SDKConfig.getInstance().isEnabled()) {
            Log.warn(TAG, "not in room!", true);
            return false;
        }
        return true;
    }
}
