/*
 * Sends login and logout requests over the shared TcpHelper and routes the replies to a single
 * LoginCallback. Credentials are read from LoginController's public fields at send time, so the
 * controller must set them before universalLogin runs. One response handler handles both login
 * replies (sid 2, cid 1) and kick-out broadcasts (sid 6144, cid 20). A login timeout calls the
 * callback, which may schedule retryTask after 500 ms. retryCount and retrying track the automatic
 * retry and are reset after every login reply that reaches a callback.
 */
package com.netease.ccgroomsdk.controller.login;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.ccgroomsdk.CCGRoomSDKInitHelper;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.controller.login.callback.LoginCallback;
import com.netease.ccgroomsdk.controller.login.helper.LoginCredentialCache;
import com.netease.ccgroomsdk.controller.login.helper.LoginReporter;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTcpHelper {
    private static final String TAG = "TAG_LOGIN";
    static final String TAG_LOGIN = "TAG_LOGIN";
    static final String TAG_USER_INFO = "TAG_USER_INFO";

    /**
     * Set by LoginController's constructor and cleared by cancelAll. The reply handlers check it
     * for null before use.
     */
    private LoginCallback loginCallback;

    // 自动登录次数
    private int retryCount = 1;

    // 是否自动重连
    private boolean retrying = false;


    void cancelAll() {
        // Removes the queued retry and cancels requests under both tags, then drops the callback
        // and handler so later events do not reach the released controller.
        CCGRoomSDKInitHelper.removeRunnable(retryTask);

        TcpHelper.getInstance().cancel(TAG_USER_INFO);
        TcpHelper.getInstance().cancel(TAG_LOGIN);

        loginCallback = null;
        responseHandler = null;
    }

    void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    boolean isRetrying() {
        return retrying;
    }

    void registerBroadcast() {
        // Subscribes responseHandler to sid 6144, cid 20 under TAG_USER_INFO. The handler passes
        // those messages to onKickedOutReceived.
        TcpHelper.getInstance().recvBroadcast(TAG_USER_INFO,
                (short) 6144,
                (short) 20,
                true, responseHandler); // 检测用户是否被踢
    }

    boolean retryLogin() {

        // Returns true only when a retry was scheduled. With the starting count of 1, the first
        // timeout schedules retryTask, which lowers the count to 0, so a second timeout with no
        // reply in between returns false.
        if (retryCount <= 0) {
            Log.info(TAG, String.format(Locale.getDefault(), "retryLogin > retry count: %d", retryCount), true);
            return false;
        }

        if (!canRetry()) {
            // When a retry is not allowed, any retry already queued is removed as well.
            CCGRoomSDKInitHelper.removeRunnable(retryTask);
            return false;
        }

        CCGRoomSDKInitHelper.postRunnableDelayed(retryTask, 500L);
        return true;
    }

    boolean canRetry() {
        return !LoginController.getInstance().isLoggedIn() && SDKConfig.getInstance().isEnabled();
    }

    private void restoreAndLogin() {
        // 需选restore一次登录态
        LoginCredentialCache.restoreCredentials();
        // restoreCredentials runs before universalLogin reads the controller's credential fields.
        universalLogin();
    }

    void startUpAutoLogin() {
        // Does nothing when the SDK is disabled. Otherwise it resets the budget to 1 and logs in
        // again only if already logged in or a login is pending. retrying is false when a login is
        // pending, so the host's isAutoLogin flag separates a deferred user login from a
        // reconnect.
        if (!SDKConfig.getInstance().isEnabled()) {
            return;
        }

        Log.info("TAG_DEBUG_AUTO_LOGIN", "startUpAutoLogin", true);
        retryCount = 1;
        if (LoginController.getInstance().isLoggedIn() || LoginController.getInstance().hasLoginTask()) {
            Log.info("TAG_DEBUG_AUTO_LOGIN", "startUpAutoLogin 已登录（断线重连）:" + LoginController.getInstance().isLoggedIn() + " or 有登录task：" + LoginController.getInstance().hasLoginTask(), true);
            retrying = !LoginController.getInstance().hasLoginTask();
            restoreAndLogin();
        }
    }

    /**
     * 重连自动登录task
     */
    private Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            // Marks the login as automatic before sending, then uses up one unit of the budget.
            Log.info(TAG, " retry login... mLoginRetryCount:" + retryCount, true);
            retrying = true;
            restoreAndLogin();
            retryCount--;
        }
    };

    /**
     * 各种方式统一登录
     */
    void universalLogin() {
        int loginType = LoginController.getInstance().loginType;
        try {
            String userName = LoginController.getInstance().userName;
            String password = LoginController.getInstance().password;
            Log.debug(TAG, String.format("universalLogin > userName = %s  password = %s loginType = %s",
                    userName, "***", loginType));

            // Types other than 0 and 7 send nothing, but the begin report below is still sent. It
            // marks the login as user-started when retrying is false.
            switch (loginType) {
                case 0:
                    sendPwdLogin(userName, password);
                    break;
                case 7:
                    sendTokenLogin(userName, password);
                    break;
                default:
                    break;
            }
            // 开始登陆上报
            LoginReporter.reportLoginBegin(CCGRoomSDKMgr.mContext, !isRetrying(), loginType);
        } catch (Exception e) {
            Log.info(TAG, "universalLogin > ", e, true);
        }
    }

    /**
     * pwd 登录
     *
     * @param username 用户名
     * @param pwd      密码
     */
    private void sendPwdLogin(String username, String pwd) {
        JsonData jsonData = new JsonData();
        try {
            jsonData.mJsonData.put("urs", username);
            jsonData.mJsonData.put("pwd", pwd);
            // Password and token logins both use sid 2, cid 1 under TAG_LOGIN. Replies go to the
            // shared responseHandler, and a timeout calls onLoginStart, which the controller
            // handles as a timeout.
            TcpHelper.getInstance().send(TAG_LOGIN, (short) 2,
                    (short) 1, jsonData, true, new TcpResponseHandler() {
                        @Override
                        public void onResponse(String cookie, short sid, short cid, JsonData jsonData) {
                            responseHandler.onResponse(cookie, sid, cid, jsonData);
                        }

                        @Override
                        public void onTimeout(String cookie, short sid, short cid) {
                            if (null != loginCallback) {
                                loginCallback.onLoginStart();
                            }
                        }
                    });
        } catch (JSONException e) {
            Log.info(TAG, "loginWithPwd > ", e, true);
        }
    }

    /**
     * token 登录
     *
     * @param urs   用户名
     * @param token token
     */
    private void sendTokenLogin(String urs, String token) {
        JsonData jsonData = new JsonData();
        try {
            jsonData.mJsonData.put("urs", urs);
            jsonData.mJsonData.put("token", token);
            // Same request as the password path, with the secret sent under "token" instead of
            // "pwd".
            TcpHelper.getInstance().send(TAG_LOGIN, (short) 2,
                    (short) 1, jsonData, true, new TcpResponseHandler() {
                        @Override
                        public void onResponse(String cookie, short sid, short cid, JsonData jsonData) {
                            responseHandler.onResponse(cookie, sid, cid, jsonData);
                        }

                        @Override
                        public void onTimeout(String cookie, short sid, short cid) {
                            if (null != loginCallback) {
                                loginCallback.onLoginStart();
                            }
                        }
                    });
        } catch (JSONException e) {
            Log.info(TAG, "loginWithToken > ", e, true);
        }
    }

    void sendLogoutRequest() {
        JsonData jsonData = new JsonData();
        // Sends an empty body on sid 6144, cid 8. responseHandler acts only on cid 20 for that
        // sid, so any reply is ignored.
        TcpHelper.getInstance().send(TAG_LOGIN, (short) 6144,
                (short) 8, jsonData, true, responseHandler);
    }


    private void onLoginInfoReceived(JsonData jsonData) {
        // Without a callback it returns before the retry state is reset. A null reply is reported
        // as a failure with an empty object, which the controller reads as result -1.
        if (null == loginCallback) {
            Log.warn(TAG, "onReceiverLoginInfo > mLoginCallback is null", true);
            return;
        }
        if (null == jsonData) {
            Log.warn(TAG, "onReceiverLoginInfo > jsonData is null", true);
            loginCallback.onLoginFailure(new JSONObject());
            return;
        }
        if (null == jsonData.mJsonData) {
            Log.warn(TAG, "onReceiverLoginInfo > jsonData.mJsonData is null", true);
            loginCallback.onLoginFailure(new JSONObject());
            return;
        }

        // Only result 0 counts as success; a missing result counts as -1, which is a failure.
        if (jsonData.mJsonData.optInt("result", -1) == 0) {
            loginCallback.onLoginSuccess(jsonData.mJsonData);
        } else {
            loginCallback.onLoginFailure(jsonData.mJsonData);
        }

        // 重置自动登录
        retrying = false;
        // Cleared after the callback has run, so the controller still sees isTcpRetrying as true
        // while it handles a retry's reply. The budget returns to 1 and any queued retry is
        // dropped.
        resetRetryState();
    }

    private void onKickedOutReceived(JsonData jsonData) {
        if (null == loginCallback) {
            Log.warn(TAG, "onKickedOut > mLoginCallback is null", true);
            return;
        }
        // Unlike login replies, a null kick-out message is only logged and not reported to the
        // callback.
        if (null == jsonData) {
            Log.warn(TAG, "onKickedOut > jsonData is null", true);
            return;
        }
        if (null == jsonData.mJsonData) {
            Log.warn(TAG, "onKickedOut > jsonData.mJsonData is null", true);
            return;
        }
        loginCallback.onLogout(jsonData.mJsonData);
    }

    /**
     * 重置重连状态
     */
    private void resetRetryState() {
        retryCount = 1;
        CCGRoomSDKInitHelper.removeRunnable(retryTask);
    }

    private TcpResponseHandler responseHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String cookie, short sid, short cid, JsonData jsonData) {
            // Routes by sid and then by cid, ignoring every other pair. cancelAll sets this field
            // to null.
            switch (sid) {
                case 2:
                    if (cid == 1) {
                        onLoginInfoReceived(jsonData);
                    }
                    break;
                case 6144:
                    if (cid == 20) {
                        Log.info(TAG_LOGIN, "CID_BE_LOGOUTED");
                        onKickedOutReceived(jsonData);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
