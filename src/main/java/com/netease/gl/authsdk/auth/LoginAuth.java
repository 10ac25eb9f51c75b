/*
 * Verifies a login through one of two authenticator apps, in one of two ways. The caller can get
 * activity intents, launch one and pass the activity result back through handleResult. Or each
 * candidate app's service is bound in turn. resolveIntents picks the candidates from what is
 * installed and from authType, and buildIntent and buildLoginUrl pack the credentials. In the
 * service path, bindAuthService keeps the connection, callback and handler in static fields, so
 * only one binding is tracked at a time. Each service result is posted to a Handler, which
 * unbinds, clears those fields, and then reports or tries the next candidate through AuthSession.
 */
package com.netease.gl.authsdk.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Pair;

import com.netease.gl.authsdk.exception.AuthException;
import com.netease.mkey.ILoginAuthService;
import com.netease.mkey.ILoginAuthServiceCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 将军令验证的主类,使用的全部都是static方法
 */
public class LoginAuth {

    /**
     * Request code given to startActivityForResult; handleResult ignores results that carry any
     * other code.
     */
    private static final int REQUEST_CODE_1 = 4097;
    // 将军令app返回结果时附带的校验值
    private static final String SALT = "AUTH_RESULT_SALT_PLACEHOLDER";
    /**
     * Application context used to bind and unbind the service; the result handler sets it back to
     * null.
     */
    private static Context appContext;
    /**
     * Interface to the bound service, set in onServiceConnected and cleared when a result arrives.
     */
    private static ILoginAuthService authService;
    /**
     * Binder callback handed to uploadOtp; the service reports its result through it.
     */
    private static ILoginAuthServiceCallback authCallback;
    /**
     * Connection for the current binding; the handler needs it in order to unbind.
     */
    private static ServiceConnection serviceConnection;
    /**
     * Handler for the current binding; service results are posted here so they leave the binder
     * thread.
     */
    private static Handler callbackHandler;

    /**
     * 将军令验证主方法(带选项版本)
     * <ul>
     * <li>检查系统中是否装有网易大神或者手机将军令，如果都没有安装，则回调错误</li>
     * <li>根据安装状况和参数{@code authType}组合成可选的验证intent，通过{@link AuthListener#onChoose}返回</li>
     * </ul>
     *
     * @param activity  activity对象
     * @param appId     appId
     * @param appName   appName
     * @param uuid      uuid
     * @param token     token
     * @param options   目标应用提供的参数, 可为null
     * @param authType  验证时使用哪个应用: 1 网易大神, 2 手机将军令, 3 两者, 4 优先网易大神
     * @param appCallback 验证结果的回调处理
     */
    public static void authenticateWithChoice(final Activity activity, final String appId, final String appName,
                                              final String uuid, final String token, final LoginOptions2 options,
                                              final int authType, final AuthListener appCallback) {
        // authType matters only when both apps are installed. If only one is installed, that app
        // is the single candidate.
        try {
            List<Intent> queryIntents = resolveIntents(activity, appId, appName, uuid, token, options, authType, false);
            if (queryIntents != null && appCallback != null) {
                appCallback.onChoose(queryIntents);
            }
        } catch (AuthException e) {
            // Both branches report with isViaService false, which puts false in any AuthResult
            // built here.
            notifyError(appCallback, e.getErrorCode(), e.getMessage(), false);
        } catch (Exception e) {

            notifyError(appCallback, 9, "未知错误", false);

        }
    }

    /**
     * 启动选中的将军令验证intent
     *
     * @param activity
     * @param intent
     * @param listener
     */
    public static void launchAuthIntent(Activity activity, Intent intent, AuthListener listener) {
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_1);
        } catch (ActivityNotFoundException e) {

            // A missing activity is reported as code 6 (app too old), naming the app that owns the
            // intent.
            notifyError(listener, 6, getAppName(intent) + "版本太低,请先升级", false);


        } catch (Exception e) {
            notifyError(listener, 9, "未知错误", false);
        }
    }

    public static void authenticate(Activity appContext, String appId, String appName, String uuid, String appScheme, int authType, AuthListener appCallback) {

        // The string passed as appScheme takes the token position, and no options are sent.
        LoginAuth.authenticateWithChoice(appContext, appId, appName, uuid, appScheme, null, authType, appCallback);

    }

    /**
     * 将军令验证主方法(Service版本)
     * <ul>
     * <li>选择合适的将军令app，处理逻辑同{@link #authenticate}</li>
     * <li>绑定将军令app的验证服务，验证结果由服务回调返回</li>
     * <li>验证成功则回调{@link AuthListener#onSuccess}，取消则回调{@link AuthListener#onCancel}，
     * 失败时依次尝试下一个将军令app，全部失败后回调错误</li>
     * <li>收到结果后即会解绑服务</li>
     * </ul>
     *
     * @param appContext  appContext
     * @param appId       appId
     * @param appName     appName
     * @param uuid        uuid
     * @param token       token
     * @param authType    验证时使用哪个应用
     * @param appCallback 验证结果的回调处理
     */
    public static void authenticateViaService(final Context appContext, final String appId, final String appName, final String uuid, final String token, final int authType, final AuthListener appCallback) {
        // If resolving throws, the list stays null: the error is reported and nothing is bound.
        List<Intent> queryIntents = null;
        try {
            queryIntents = resolveIntents(appContext, appId, appName, uuid, token, null, authType, true);
        } catch (AuthException e) {

            notifyError(appCallback, e.getErrorCode(), e.getMessage(), true);


        } catch (Exception e) {

            notifyError(appCallback, 9, "未知错误", true);

        }

        if (queryIntents != null) {

            AuthSession authSession = new AuthSession(appCallback, queryIntents);
            // The URL is built without options, because the service path sends only the login
            // fields to uploadOtp.
            final String loginUrl = buildLoginUrl(appId, appName, uuid, token);
            bindAuthService(appContext, authSession, loginUrl, appName);
        }
    }

    /**
     * 绑定当前将军令app的验证服务并上传登录信息，结果经Handler回到主线程处理
     *
     * @param appContext  appContext
     * @param authSession 本次验证的会话
     * @param loginUrl    登录信息
     * @param appName     回调中返回的id
     */
    @SuppressLint("HandlerLeak")
    private synchronized static void bindAuthService(Context appContext, final AuthSession authSession, final String loginUrl, final String appName) {
        // This static synchronized method locks on LoginAuth.class, so it may call itself and is
        // also re-entered from the handler on retries. Each call works on the intent at the
        // session's current index.
        try {
            Intent firstIntent = authSession.currentIntent();// 当前尝试的将军令app
            boolean isNotTooLow = isVersionSupported(appContext, firstIntent);
            // An app below its minimum version counts as a failure. The next candidate is tried
            // without binding, and once every candidate has failed, AuthSession reports the
            // collected errors.
            if (!isNotTooLow) {
                authSession.addError(6, getAppName(authSession.currentIntent()) + "版本太低，请先升级");
                if (!authSession.isAllDone()) {
                    bindAuthService(appContext, authSession, loginUrl, appName);
                }
                return;
            }
            LoginAuth.appContext = appContext.getApplicationContext();
            // The no-argument Handler uses the looper of the thread that calls this method, so
            // results are handled on that thread.
            callbackHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The unbinding must finish before the retry below, because the retry stores
                    // new static connection objects that this finally block would otherwise set to
                    // null.
                    synchronized (this) {
                        try {
                            LoginAuth.appContext.unbindService(serviceConnection);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {

                            serviceConnection = null;
                            authService = null;
                            LoginAuth.appContext = null;
                            authCallback = null;

                        }
                    }

                    // Only what 0 means is read here; sendServiceResult always uses that value.
                    // Result code 0 means success and 8 means cancel. Any other code is recorded,
                    // and the next candidate app is tried.
                    if (msg.what == 0) {
                        final int code = msg.getData().getInt("code");
                        String info = msg.getData().getString("info");
                        if (code == 0) {

                            authSession.notifySuccess();

                        } else if (code == 8) {

                            authSession.notifyCancel();

                        } else {

                            authSession.addError(code, info);
                            if (!authSession.isAllDone()) {
                                bindAuthService(appContext, authSession, loginUrl, appName);
                            }


                        }
                    }
                }
            };
            serviceConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {

                    authService = ILoginAuthService.Stub.asInterface(service);
                    try {
                        // The service gets the login URL and authCallback; its answer comes back
                        // later through onResult.
                        authService.uploadOtp(loginUrl, authCallback);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        // Failures of the call itself go through the handler too, so they are
                        // unbound and retried the same way as errors the service reports.
                        sendServiceResult(callbackHandler, 9, "未知错误");
                    } catch (SecurityException se) {
                        se.printStackTrace();
                        sendServiceResult(callbackHandler, 4, "调用将军令服务失败,请检查权限设置");
                    }

                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
            authCallback = new ILoginAuthServiceCallback.Stub() {

                @Override
                public void onResult(int code, String errorInfo) throws RemoteException {
                    sendServiceResult(callbackHandler, code, errorInfo);
                }

                @Override
                public String getId() throws RemoteException {
                    return appName;
                }
            };
            // BIND_AUTO_CREATE starts the service if it isn't running; false means the service
            // could not be bound.
            boolean ret = LoginAuth.appContext.bindService(authSession.currentIntent(), serviceConnection, Context.BIND_AUTO_CREATE);

            if (!ret) {

                authSession.addError(4, "调用将军令服务失败,请检查权限设置");
                if (!authSession.isAllDone()) {
                    bindAuthService(appContext, authSession, loginUrl, appName);
                }

            }

        } catch (SecurityException se) {

            // These catches record the error but start no further attempt.
            authSession.addError(4, "调用将军令服务失败,请检查权限设置");


        } catch (Exception e) {

            authSession.addError(9, "未知错误");

        }
    }

    /**
     * Candidates follow what is installed. With neither app, code 5 is thrown. With exactly one,
     * only that app is used, whatever authType is. With both, authType decides: 1 gives the first
     * app, 2 the second, 3 both in that order, and 4 the first app alone. Any other value gives an
     * empty list. The isService flag picks service class names instead of activity class names.
     */
    private static List<Intent> resolveIntents(Context appContext, String appId, String appName, String uuid,
                                               String appScheme, LoginOptions2 options, int authType, boolean isService) throws AuthException {
        List<Intent> queryIntents = new ArrayList<Intent>();

        String A_PKGNAME = "com.netease.gl";
        String M_PKGNAME = "com.netease.mkey";

        String A_ACTIVITY_CONTEXT = "com.netease.mkey.auth.LoginAuthActivity";
        String M_ACTIVITY_CONTEXT = "com.netease.mkey.activity.LoginAuthActivity";

        String A_SERVICE_CONTEXT = "com.netease.mkey.auth.LoginAuthService";
        String M_SERVICE_CONTEXT = "com.netease.mkey.service.LoginAuthService";

        final String className_a = isService ? A_SERVICE_CONTEXT : A_ACTIVITY_CONTEXT;
        final String className_m = isService ? M_SERVICE_CONTEXT : M_ACTIVITY_CONTEXT;

        PackageManager pm = appContext.getPackageManager();

        boolean isInstallA = isPackageInstalled(A_PKGNAME, pm);
        boolean isInstallB = isPackageInstalled(M_PKGNAME, pm);

        if (!isInstallA && !isInstallB) {

            throw new AuthException(5, "网易大神和手机将军令都没有安装");

        } else if (isInstallA && !isInstallB) {
            queryIntents.add(buildIntent(A_PKGNAME, className_a, appId, appName, uuid, appScheme, options));
            return queryIntents;
        } else if (!isInstallA) {
            queryIntents.add(buildIntent(M_PKGNAME, className_m, appId, appName, uuid, appScheme, options));
            return queryIntents;
        } else {
            // authType: 1 网易大神, 2 手机将军令, 3 两者, 4 仅在列表为空时使用网易大神
            if (1 == authType || 3 == authType) {
                queryIntents.add(buildIntent(A_PKGNAME, className_a, appId, appName, uuid, appScheme, options));
            }
            if (2 == authType || 3 == authType) {
                queryIntents.add(buildIntent(M_PKGNAME, className_m, appId, appName, uuid, appScheme, options));
            }
            // With both installed, types 1–3 never reach here with an empty list, so this applies
            // only to type 4.
            if (4 == authType && queryIntents.isEmpty()) {
                queryIntents.add(buildIntent(A_PKGNAME, className_a, appId, appName, uuid, appScheme, options));
            }
        }

        return queryIntents;
    }

    private static boolean isPackageInstalled(String packageName, PackageManager pm) {
        try {
            // Only whether the lookup throws NameNotFoundException matters; the flag value has no
            // effect on that.
            pm.getPackageInfo(packageName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns 0 when the package isn't installed.
     */
    private static int getVersionCode(String packageName, PackageManager pm) {
        int versionCode = 0;
        try {
            versionCode = pm.getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    private static String buildLoginUrl(String appId, String appName, String uuid, String appScheme) {
        StringBuilder sb = new StringBuilder();
        sb.append("mkey://login?urs=");
        sb.append(appId);
        sb.append("&pid=");
        sb.append(appName);
        sb.append("&uuid=");
        sb.append(uuid);
        sb.append("&sign=");
        sb.append(appScheme);
        return sb.toString();
    }

    /**
     * The login URL goes in the intent data, the options go in extras only when options is
     * non-null, and an explicit component names the target app.
     */
    private static Intent buildIntent(String packageName, String activityClass, String appId, String appName,
                                      String uuid, String appScheme, LoginOptions2 options) {
        final String mLoginUrl = buildLoginUrl(appId, appName, uuid, appScheme);
        Intent intent = new Intent();
        intent.setData(Uri.parse(mLoginUrl));
        if (null != options) {
            intent.putExtra("op", options.op);
            intent.putExtra("op_target_title", options.targetTitle);
            intent.putExtra("op_target_subtitle", options.targetSubtitle);
            intent.putExtra("op_target_title_remark", options.targetTitleRemark);
            intent.putExtra("op_highlight", options.highlight);
            intent.putExtra("op_img_url", options.imgUrl);
        }
        intent.setComponent(new ComponentName(packageName, activityClass));
        return intent;
    }

    /**
     * 将军令验证结果回调
     *
     * @param requestCode
     * @param resultCode
     * @param data        intent data
     * @param appCallback 验证结果的回调处理
     * @return true表明是验证结果回调,false不是
     */
    public static boolean handleResult(int requestCode, int resultCode, Intent data, AuthListener appCallback) {
        // The result counts only when the request code matches, the listener is non-null, and the
        // data has an info extra plus a salt equal to SALT; otherwise false tells the caller it
        // wasn't handled.
        if (requestCode == REQUEST_CODE_1 && appCallback != null) {
            if (data == null) {
                return false;
            }
            final String errorInfo = data.getStringExtra("info");
            if (errorInfo == null) {
                return false;
            }

            String salt = data.getStringExtra("salt");
            if (salt == null || !salt.equals(SALT)) {
                return false;
            }

            // A missing code extra becomes -1 and is reported as an error; 0 means success and 8
            // means cancel.
            int errorCode = data.getIntExtra("code", -1);
            if (errorCode == 0) {
                appCallback.onSuccess();
            } else if (errorCode == 8) {
                appCallback.onCancel();
            } else {
                notifyError(appCallback, errorCode, errorInfo, false);
            }
            return true;
        } else {
            return false;
        }
    }



    /**
     * Returns an empty string for a null intent, an intent with no component, or any other
     * package.
     */
    public static String getAppName(final Intent intent) {
        if (intent != null && intent.getComponent() != null) {
            final String packageName = intent.getComponent().getPackageName();
            if ("com.netease.gl".equals(packageName)) {
                return "网易大神";
            } else if ("com.netease.mkey".equals(packageName)) {
                return "手机将军令";
            }
        }
        return "";
    }

    /**
     * 判断当前将军令版本是否符合最低要求<br><br>
     * <p>
     * 网易大神的versionCode需大于等于6500<br>
     * 手机将军令的versionCode需大于等于40<br>
     *
     * @param context
     * @param intent
     * @return
     */
    private static boolean isVersionSupported(Context context, final Intent intent) {
        int lowestSupportedVersion = 0; // lowest supported version
        int currentVersion = 0; //current version in device
        // A package matching neither name keeps a minimum of 0. If it is also not installed, its
        // version is read as 0, and 0 >= 0 passes. A null intent or component always fails the
        // check.
        if (intent != null && intent.getComponent() != null) {
            final String packageName = intent.getComponent().getPackageName();
            if ("com.netease.gl".equals(packageName)) {
                lowestSupportedVersion = 6500;
            } else if ("com.netease.mkey".equals(packageName)) {
                lowestSupportedVersion = 40;
            }
            currentVersion = getVersionCode(packageName, context.getPackageManager());
            return currentVersion >= lowestSupportedVersion;
        }
        return false;
    }

    private static void sendServiceResult(Handler handler, int code, String info) {
        // Uses the value 0 that handleMessage checks for. The code and info travel in a Bundle
        // under the keys the handler reads.
        Message msg = Message.obtain(handler, 0);
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("info", info);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    /**
     * Wraps a single error in whatever form the listener accepts, checking ResultListener first,
     * then PairListener, then ErrorListener. A plain AuthListener gets nothing.
     */
    private static void notifyError(AuthListener appCallback, int errorCode, String errorInfo, boolean isViaService) {
        if (appCallback == null) {
            return;
        }

        if (appCallback instanceof ResultListener) {
            List<AuthResult> results = new ArrayList<>();
            // The intent is null here because no candidate intent exists when this path is
            // reached.
            results.add(new AuthResult(null, errorCode, errorInfo, isViaService));
            ((ResultListener) appCallback).onResults(results);
        } else if (appCallback instanceof PairListener) {
            List<Pair<Integer, String>> pairs = new ArrayList<>();
            pairs.add(new Pair<>(errorCode, errorInfo));
            ((PairListener) appCallback).onPairs(pairs);
        } else if (appCallback instanceof ErrorListener) {
            ((ErrorListener) appCallback).onError(errorCode, errorInfo);
        }
    }

    /**
     * Optional display fields for the authenticator app. buildIntent copies each one to the intent
     * extra named in its comment, and all of them are sent only when the object is non-null.
     */
    public static class LoginOptions2 {
        /**
         * op
         */
        public String op;
        /**
         * #op_target_title
         */
        public String targetTitle;
        /**
         * #op_target_title_remark
         */
        public String targetTitleRemark;
        /**
         * #op_target_subtitle
         */
        public String targetSubtitle;
        /**
         * #op_highlight
         */
        public String highlight;
        /**
         * op_img_url
         */
        public String imgUrl;
    }

}
