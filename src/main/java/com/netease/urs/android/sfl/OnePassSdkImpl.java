/*
 * Implements one-click login for one product by combining the QuickLogin SDK with URSdk calls.
 * tryGetPhoneNumber initializes URSdk on a background thread when needed, then prefetches the
 * phone number and caches it in a static map shared by all instances. getOnePassLoginTicket
 * fetches QuickLogin tokens and exchanges them, together with that cached number, for a ticket,
 * and doTicketLogin trades a ticket for an account. Phone-number results and token errors reach
 * the callback on the main thread via callbackOnUIThread, while ticket and login results are
 * passed on directly from the URSdk callbacks. Each step writes a trace record through errorLog.
 */
package com.netease.urs.android.sfl;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.OnePassLoginTicket;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.URSExports;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSAccount;
import com.netease.loginapi.impl.task.SdkInitTask;
import com.netease.loginapi.util.SdkErrorTraceInfo;
import com.netease.loginapi.util.SdkErrorTraceLogger;
import com.netease.loginapi.util.SdkUtils;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.netease.urs.android.sfl.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * OnePassSdk实现
 */
class OnePassSdkImpl implements ErrorCodes, OnePassSdk {
    /**
     * Supplies the bizId used both to create QuickLogin and in the ticket request.
     */
    private OnePassSdkConfig sdkConfig;
    /**
     * Last prefetched phone number per product, static so it is shared by every instance; each
     * read and write holds the OnePassSdkImpl class lock.
     */
    private static Map<String, String> prePhoneNumbers = new HashMap<String, String>();
    private String product;

    /**
     * Rejects a null config. The product is not checked, and without a URSdk config for it,
     * tryGetPhoneNumber and errorLog return without doing anything.
     */
    OnePassSdkImpl(final String product, final OnePassSdkConfig sdkConfig) {
        if (sdkConfig == null) throw new IllegalArgumentException("Sdk config is null");
        this.sdkConfig = sdkConfig;
        this.product = product;
    }

    /**
     * If URSdk has no config for the product, this returns without ever invoking the callback.
     * When the stored id and key already validate, the prefetch starts on the calling thread;
     * otherwise SDK initialization and then the prefetch run in that order on a new thread.
     */
    public void tryGetPhoneNumber(final Callback<String> callback) {
        final NEConfig config = URSdk.getConfig(product);
        if (config == null) return;

        if (SdkUtils.validateIdAndKey(config.getId(), config.getKey())) {//已经初始化过，直接获取手机号码
            innerGetPhoneNumber(callback);
        } else {
            //新起线程，执行sdk初始化，然后获取手机号码
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Any exception from initialization or from starting the prefetch is reported
                    // as code 500 with the exception message, on the main thread.
                    try {
                        new SdkInitTask(config).execute();
                        innerGetPhoneNumber(callback);
                    } catch (final Exception e) {
                        //callback抛出异常
                        callbackOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(500, e.getMessage());
                            }
                        });
                    }
                }
            }, "sdk-init-thread").start();
        }
    }

    /**
     * On token success, both tokens go to innerGetTicket and a success record is logged right
     * after that request starts, before its result arrives. On token failure, code 502 with the
     * SDK message is reported on the main thread and -71 is logged.
     */
    public void getOnePassLoginTicket(final Callback<OnePassLoginTicket> callback) {
        //获取ydToken,accessToken
        getQuickLogin().onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(String token, String accessToken) {
                innerGetTicket(token, accessToken, callback);
                errorLog(null, null, "getOnePassLoginTicket");
            }

            @Override
            public void onGetTokenError(String code, final String msg) {
                callbackOnUIThread(() -> {
                            callback.onError(502, msg);
                        }
                );
                errorLog(String.valueOf(-71), msg, "getOnePassLoginTicket");
            }

            // Accepts every extended message unconditionally, unlike the retCode check in
            // innerGetPhoneNumber.
            @Override
            public boolean onExtendMsg(JSONObject jsonObject) {
                return true;
            }
        });
    }

    /**
     * Writes one trace record through the logger of the config's product; callers pass null code
     * and message after a successful step. Without a URSdk config for this product, nothing is
     * logged.
     */
    private void errorLog(String errorCode, String msg, String function) {
        final NEConfig config = URSdk.getConfig(product);
        if (config == null) return;

        SdkErrorTraceInfo sdkErrorTraceInfo = new SdkErrorTraceInfo(config);
        sdkErrorTraceInfo.setErrorCode(errorCode);
        sdkErrorTraceInfo.setMsg(msg);
        sdkErrorTraceInfo.setFunction(function);
        SdkErrorTraceLogger.INSTANCE(config.getProduct()).log(sdkErrorTraceInfo);
    }

    /**
     * A null loginOptions is replaced by a fresh one, and the account type is always forced to
     * MOBILE, overwriting any value set on the caller's object.
     */
    public void doTicketLogin(String ticket, LoginOptions loginOptions, final Callback<URSAccount> callback) {
        if (loginOptions == null) {
            loginOptions = new LoginOptions();
        }
        loginOptions.setAccountType(LoginOptions.AccountType.MOBILE);
        URSdk.attach(product, new URSAPICallback() {
            @Override
            public void onSuccess(URSAPI ursapi, Object response, Object initiator) {
                String errorMsg = null;
                String errorCode = null;
                // A success whose response is not a URSAccount becomes error 500 carrying the
                // response text, and is logged with -73.
                if (!(response instanceof URSAccount)) {
                    errorMsg = "Invalid response data." + response;
                    callback.onError(500, errorMsg);
                    errorCode = String.valueOf(-73);
                } else {
                    callback.onSuccess((URSAccount) response);
                }

                errorLog(errorCode, errorMsg, "doTicketLogin");
            }

            @Override
            public void onError(URSAPI ursapi, int requestId, int code, String message, Object response, Object initiator) {
                // The error text comes from the response object, not from the message argument, so
                // a null response yields the text "null".
                String errorMsg = "" + response;
                callback.onError(code, errorMsg);
                String errorCode = String.valueOf(-73);
                errorLog(errorCode, errorMsg, "doTicketLogin");
            }
        }).onePassTicketLogin(ticket, loginOptions);
    }

    /**
     * 获取一键登录ticket
     */
    private void innerGetTicket(final String ydToken, final String accessToken, final Callback<OnePassLoginTicket> callback) {
        // Reads the cached number under the class lock. It is null when no prefetch for this
        // product has succeeded yet, and is passed as-is to the ticket request.
        String tmpPhoneNumber = null;
        synchronized (OnePassSdkImpl.class) {
            tmpPhoneNumber = prePhoneNumbers.get(product) != null ? prePhoneNumbers.get(product) : null;
        }
        final String mobileNumber = tmpPhoneNumber;
        URSdk.attach(product, new URSAPICallback() {
            @Override
            public void onSuccess(URSAPI ursapi, Object response, Object initiator) {
                String errorMsg = null;
                String errorCode = null;

                // A success whose response is not an OnePassLoginTicket becomes error 500, logged
                // with -72.
                if (!(response instanceof OnePassLoginTicket)) {
                    errorMsg = "Invalid response data." + response;
                    callback.onError(500, errorMsg);
                    errorCode = String.valueOf(-72);
                } else {
                    callback.onSuccess((OnePassLoginTicket) response);
                }

                errorLog(errorCode, errorMsg, "innerGetTicket");
            }

            @Override
            public void onError(URSAPI ursapi, int requestId, int code, String message, Object response, Object initiator) {
                String responseMsg = "" + response;
                String retMsg = responseMsg;
                retMsg += "\r\nydToken:" + ydToken;
                retMsg += "\r\naccessToken:" + accessToken;
                retMsg += "\r\n";

                callback.onError(code, retMsg);
                String errorCode = String.valueOf(-72);
                errorLog(errorCode, responseMsg, "innerGetTicket");
            }
        }).getOnePassLoginTicket(sdkConfig.getBizId(), ydToken, accessToken, mobileNumber);
    }

    /**
     * 获取手机信息
     * 缓存预先查询的手机号码
     */
    private void innerGetPhoneNumber(final Callback<String> callback) {
        // Sets the pre-check URL and the device extension data on the shared QuickLogin instance
        // before starting the prefetch.
        QuickLogin quickLogin = getQuickLogin();
        String url = URSExports.getURL("/yd/login/client/oneClickCheck.do");
        quickLogin.setPreCheckUrl(url);
        quickLogin.setExtendData(ursExtData());
        quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String s, final String mobileNumber) {
                // The number is cached before the callback fires, so a ticket request started from
                // inside onSuccess already sees it.
                synchronized (OnePassSdkImpl.class) {
                    prePhoneNumbers.put(product, mobileNumber);
                }
                callbackOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(mobileNumber);
                    }
                });
                errorLog(null, null, "innerGetPhoneNumber");
            }

            @Override
            public void onGetMobileNumberError(String s, final String msg) {
                // Prefetch failure reports 502 with the SDK message on the main thread and logs
                // -70; any number cached earlier stays in the map.
                callbackOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(502, msg);
                    }
                });
                errorLog(String.valueOf(-70), msg, "innerGetPhoneNumber");
            }

            @Override
            public boolean onExtendMsg(final JSONObject jsonObject) {
                // Only a null JSON or a retCode of 201 returns true. Otherwise the code (510 when
                // retCode is absent) and retMsg (defaulting to "server error") go to onError on
                // the main thread, and false is returned. For example, {"retCode":403} yields
                // onError(403, "server error").
                int code = 510;
                if (jsonObject != null) {
                    code = jsonObject.optInt("retCode", 510);
                }
                if (jsonObject == null || code == 201) {
                    return true;
                }
                final int _code = code;
                //异常错误，需要终止流程
                callbackOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(_code, jsonObject.optString("retMsg", "server error"));
                    }
                });
                return false;
            }
        });
    }

    /**
     * 回调，并确保在UI线程被执行
     */
    private void callbackOnUIThread(Runnable runnable) {
        // Runs the task inline when already on the main thread, comparing thread ids; otherwise it
        // posts the task as message 1 to the main-looper handler.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            runnable.run();
        } else {
            handler.obtainMessage(1, runnable).sendToTarget();
        }
    }

    /**
     * Bound to the main looper when the instance is built; it runs any Runnable carried in msg.obj
     * and ignores other messages.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.obj instanceof Runnable) {
                ((Runnable) msg.obj).run();
            }
            return false;
        }
    });

    private QuickLogin quickLogin;

    /**
     * 获取一键登陆实例
     */
    private QuickLogin getQuickLogin() {
        // Created on first use with the URSdk context and the config's bizId, then reused by this
        // instance.
        if (quickLogin == null) {
            quickLogin = QuickLogin.getInstance(URSdk.getContext(), sdkConfig.getBizId());
        }
        return quickLogin;
    }

    /**
     * Builds the app and device data sent with the pre-check request. Without a URSdk config it
     * returns an empty object, and any exception while filling it is swallowed, keeping the keys
     * already added.
     */
    private JSONObject ursExtData() {
        JSONObject data = new JSONObject();
        try {
            final NEConfig config = URSdk.getConfig(product);
            if (config != null) {
                data.put("appid", config.getId());
                data.put("platform", "android");
                // SDK_INT is sent as a string, so an API level of 29 becomes "29".
                data.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
                data.put("model", Build.MODEL);
                data.put("sdkVersion", "2.4.7.3");
            }
        } catch (Exception ignored) {
        }
        return data;
    }
}
