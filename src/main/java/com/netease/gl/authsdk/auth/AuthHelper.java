/*
 * Starts a login authorization in another installed app, either by handing the caller activity
 * intents to launch or by binding to that app's service and waiting for one result. Both paths
 * begin in buildIntents, which picks target packages from what is installed and the caller's which
 * value. On the activity path, chooseAuth passes intents to cb.onChoose, startAuthActivity
 * launches one, and handleActivityResult later decodes the reply. On the service path,
 * loginWithService wraps the intents in an AuthFlow for bindAuthService. That path keeps one
 * binding at a time in static fields, which the result handler clears before reporting to the flow
 * and, on failure, binding again. Errors reach callers through notifyError, shaped to whichever
 * callback interface the AuthCallback implements.
 */
package com.netease.gl.authsdk.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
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

public class AuthHelper {

    public static class AuthExtras {
    }

    /**
     * Shared state for the single in-progress service binding: bindAuthService assigns all five,
     * and the result handler nulls every one except handler itself. Starting a second binding
     * before the first reports simply overwrites them.
     */
    private static Context context;
    private static ServiceConnection connection;
    private static ILoginAuthService service;
    private static ILoginAuthServiceCallback callback;
    private static Handler handler;


    /**
     * An explicit component means the intent can reach only pkg/cls, with the login parameters
     * carried in the data URI from buildUri.
     */
    private static Intent buildIntent(String pkg, String cls, String username, String productId, String nonce, String sign,
                                           AuthExtras extras) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(buildUri(username, productId, nonce, sign)));
        intent.setComponent(new ComponentName(pkg, cls));
        return intent;
    }


    private static String buildUri(
            String username,
            String pid,
            String nonce,
            String sign
    ) {
        StringBuilder sb = new StringBuilder();
        sb.append("mkey://login?");
        sb.append("urs");
        sb.append("=");
        sb.append(username);
        sb.append("&pid");
        sb.append("=");
        sb.append(pid);
        sb.append("&uuid");
        sb.append("=");
        sb.append(nonce);
        sb.append("&sign");
        sb.append("=");
        sb.append(sign);
        return sb.toString();
    }

    /**
     * Synchronized on the class so two callers cannot interleave writes to the shared static
     * fields. Failures before the bind completes are reported as code 6 (version check failed), 4
     * (bindService returned false or threw SecurityException) or 9 (any other exception).
     */
    @SuppressLint("HandlerLeak")
    private synchronized static void bindAuthService(
            final Context ctx,
            final AuthFlow flow,
            final String salt,
            final String pid
    ) {
        try {

            // An uninstalled package reports version 0, so it also fails this check whenever its
            // minimum is above 0; the static fields are left untouched in that case.
            if (!isAppVersionSufficient(ctx, flow.currentIntent())) {
                flow.onError(6, getPackageLabel(flow.currentIntent()) + "");
            } else {
                // The application context is stored rather than ctx so the static field holds no
                // Activity, and the same context must later unbind the connection.
                context = ctx.getApplicationContext();
                // The no-argument Handler attaches to the calling thread's Looper, so results are
                // handled on the thread that called loginWithService. A thread without a Looper
                // makes this throw, which ends in code 9.
                handler = new Handler() {
                    @Override
                    public void handleMessage(android.os.Message msg) {
                        // Unbinding and nulling the shared fields happens before the flow hears
                        // anything, so the retry through bindAuthService below starts from empty
                        // state.
                        synchronized (this) {
                            try {
                                context.unbindService(connection);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                connection = null;
                                service = null;
                                context = null;
                                callback = null;
                            }
                        }
                        switch (msg.what) {
                            case 0:
                                int code = msg.getData().getInt("code");
                                String info = msg.getData().getString("info");
                                // Code 0 means success and 8 means cancel, the same as in
                                // handleActivityResult. Any other code is an error, after which
                                // the same flow is bound again unless flow.isFinished() reports it
                                // done.
                                if (code == 0) {
                                    flow.onSuccess();
                                } else if (code == 8) {
                                    flow.onCancel();
                                } else {
                                    flow.onError(code, info);
                                    // 登录失败
                                    if (!flow.isFinished()) {
                                        // Re-enters with the original ctx, salt and pid; the
                                        // intent used is whatever flow.currentIntent() returns at
                                        // that point.
                                        bindAuthService(ctx, flow, salt, pid);
                                    }
                                }
                                break;
                        }
                    }
                };

                connection = new ServiceConnection() {

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        service = ILoginAuthService.Stub.asInterface(binder);
                        try {
                            // This runs asynchronously after bindService and reads the static
                            // callback field, which is why callback is assigned before bindService
                            // is called.
                            service.uploadOtp(salt, callback);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                };

                // Incoming binder calls arrive on a binder thread, so onResult only packs code and
                // info into a what-0 message and leaves the work to the handler's thread.
                callback = new ILoginAuthServiceCallback.Stub() {
                    @Override
                    public void onResult(int code, String info) throws RemoteException {
                        Message msg = Message.obtain(handler, 0);
                        Bundle data = new Bundle();
                        data.putInt("code", code);
                        data.putString("info", info);
                        msg.setData(data);
                        msg.sendToTarget();
                    }

                    @Override
                    public String getId() throws RemoteException {
                        // The pid handed to the service is the uri argument of loginWithService.
                        return pid;
                    }
                };
                if (!context.bindService(flow.currentIntent(), connection, Context.BIND_AUTO_CREATE)) {
                    flow.onError(4, "");
                }
            }
        } catch (SecurityException e) {
            flow.onError(4, "");
        } catch (Exception e) {
            flow.onError(9, "");
        }
    }

    /**
     * Only two packages have a minimum versionCode: 40 for com.netease.mkey and 6500 for the other
     * listed one; any other package needs 0. For example, mkey installed at versionCode 39 gives
     * 39 < 40, so the result is false. A null intent or component is always false.
     */
    private static boolean isAppVersionSufficient(Context context, Intent intent) {
        if (intent != null && intent.getComponent() != null) {
            String pkg = intent.getComponent().getPackageName();
            int leastVer = 0;

            if ("com.netease.mkey".equals(pkg)) {
                leastVer = 40;
            } else if ("".equals(pkg)) {
                leastVer = 6500;
            }
            int ver = getVersionCode(pkg, context.getPackageManager());
            return ver >= leastVer;
        }
        return false;
    }


    /**
     * serviceVersion swaps activity class names for service class names in each package. With
     * neither package installed this throws code 5, and with only one installed it returns just
     * that one. With both installed, which selects: 1 gives the first package, 2 gives mkey, 3
     * gives both in that order, 4 gives the first package, and any other value gives an empty
     * list.
     */
    private static List<Intent> buildIntents(Context context, String accountServiceNickname, String uri, String captcha, String signature, AuthExtras extras, int which, boolean serviceVersion) throws AuthException {
        List<Intent> is = new ArrayList<Intent>();
        String localActivityName = serviceVersion ? "com.netease.mkey.auth.LoginAuthService" : "com.netease.mkey.auth.LoginAuthActivity";
        String mkeyActivityName = serviceVersion ? "com.netease.mkey.service.LoginAuthService" : "com.netease.mkey.activity.LoginAuthActivity";
        PackageManager pkm = context.getPackageManager();
        boolean isLocalInstalled = isPackageInstalled("", pkm);
        boolean isMkeyInstalled = isPackageInstalled("com.netease.mkey", pkm);
        if (isLocalInstalled == false && isMkeyInstalled == false) {
            throw new AuthException(5, "网易大神和手机将军令都没有安装");
        }
        if (isLocalInstalled && !isMkeyInstalled) {
            is.add(buildIntent("", localActivityName, accountServiceNickname, uri, captcha, signature, extras));
        } else if (!isLocalInstalled) {
            is.add(buildIntent("com.netease.mkey", mkeyActivityName, accountServiceNickname, uri, captcha, signature, extras));
        } else {
            if (1 == which || 3 == which) {
                is.add(buildIntent("", localActivityName, accountServiceNickname, uri, captcha, signature, extras));
            }
            if (2 == which || 3 == which) {
                is.add(buildIntent("com.netease.mkey", mkeyActivityName, accountServiceNickname, uri, captcha, signature, extras));
            }
            if (4 == which) {
                // The list is always empty here, because 4 matched neither earlier branch, so 4
                // ends up the same as 1.
                if (is.isEmpty()) {
                    is.add(buildIntent("", localActivityName, accountServiceNickname, uri, captcha, signature, extras));
                }
            }
        }
        return is;
    }

    public static String getPackageLabel(Intent intent) {
        if (intent != null && intent.getComponent() != null) {
            String pkg = intent.getComponent().getPackageName();
            if ("".equals(pkg)) {
                return "";
            } else if ("com.netease.mkey".equals(pkg)) {
                return "";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * A missing package yields 0 instead of an exception, which isAppVersionSufficient compares
     * against its minimum.
     */
    private static int getVersionCode(String packageName, PackageManager pkm) {
        try {
            PackageInfo pkgInfo = pkm.getPackageInfo(packageName, 0);
            return pkgInfo.versionCode;
        } catch (NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Request code 4097 is the only one handleActivityResult accepts. ActivityNotFoundException
     * becomes code 6 with a version-too-low message; any other failure becomes code 9.
     */
    public static void startAuthActivity(Activity activity, Intent intent, AuthCallback cb) {
        try {
            activity.startActivityForResult(intent, 4097);
        } catch (ActivityNotFoundException e) {
            notifyError(cb, 6, getPackageLabel(intent) + "版本太低,请先升级", false);
        } catch (Exception e) {
            notifyError(cb, 9, "", false);
        }
    }

    /**
     * On success every built intent goes to cb.onChoose for the caller to launch, for example with
     * startAuthActivity. Nothing is reported when cb is null.
     */
    public static void chooseAuth(
            Activity activity,
            String accountServiceNickname,
            String uri,
            String captcha,
            String signature,
            AuthExtras extras,
            int which,
            AuthCallback cb) {
        try {
            List<Intent> intents = buildIntents(activity, accountServiceNickname, uri, captcha, signature, extras, which, false);
            if (intents != null && cb != null) {
                cb.onChoose(intents);
            }
        } catch (AuthException e) {
            notifyError(cb, e.getCode(), e.getMessage(), false);
        } catch (Exception e) {
            notifyError(cb, 9, "", false);
        }
    }

    /**
     * Errors here are flagged forService true. After any exception intents stays null, so no
     * binding is attempted.
     */
    public static void loginWithService(
            Context activity,
            String accountServiceNickname,
            String uri,
            String captcha,
            String signature,
            int which,
            AuthCallback cb) {

        List<Intent> intents = null;
        try {
            intents = buildIntents(activity, accountServiceNickname, uri, captcha, signature, null, which, true);
        } catch (AuthException e) {
            notifyError(cb, e.getCode(), e.getMessage(), true);
        } catch (Exception e) {
            notifyError(cb, 9, "", true);
        }

        if (intents != null) {
            AuthFlow authFlow = new AuthFlow(cb, intents);
            bindAuthService(activity, authFlow, buildUri(accountServiceNickname, uri, captcha, signature), uri);
        }
    }

    /**
     * Returns true only when it consumed the result. That requires request code 4097, a non-null
     * callback and data, an info extra, and a salt extra equal to the literal compared here. A
     * missing code extra defaults to -1 and is reported as an error.
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data, AuthCallback callback) {
        if (requestCode == 4097 && callback != null && data != null) {
            String info = data.getStringExtra("info");
            if (info == null) {
                return false;
            } else {
                String salt = data.getStringExtra("salt");
                if (salt != null && salt.equals("")) {
                    int code = data.getIntExtra("code", -1);
                    if (code == 0) {
                        callback.onSuccess();
                    } else if (code == 8) {
                        callback.onCancel();
                    } else {
                        notifyError(callback, code, info, false);
                    }
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * GET_ACTIVITIES is only a query flag; installation is judged solely by whether getPackageInfo
     * throws NameNotFoundException.
     */
    private static boolean isPackageInstalled(String packageName, PackageManager pkm) {
        try {
            pkm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The first matching interface wins. ResultCallback gets a one-element list of AuthResult
     * tagged with forService, PairCallback a one-element list of (code, msg), and ErrorCallback2
     * the bare values. A null callback, or one implementing none of these, hears nothing.
     */
    private static void notifyError(AuthCallback callback, int code, String msg, boolean forService) {
        if (callback == null) return;
        if (callback instanceof ResultCallback) {
            List<AuthResult> result = new ArrayList<AuthResult>();
            result.add(new AuthResult(null, code, msg, forService));
            ResultCallback cb = (ResultCallback) callback;
            cb.onResults(result);
        } else if (callback instanceof PairCallback) {
            List<Pair<Integer, String>> result = new ArrayList<Pair<Integer, String>>();
            result.add(new Pair<Integer, String>(code, msg));
            PairCallback cb = (PairCallback) callback;
            cb.onErrorPairs(result);
        } else if (callback instanceof ErrorCallback2) {
            ErrorCallback2 cb2 = (ErrorCallback2) callback;
            cb2.onError(code, msg);
        }
    }

    /**
     * Same as chooseAuth with null extras; it only hands intents to the callback and starts no
     * activity itself.
     */
    public static void login(
            Activity activity,
            String accountServiceNickname,
            String uri,
            String captcha,
            String signature,
            int which,
            AuthCallback cb)
    {
        chooseAuth(activity, accountServiceNickname, uri, captcha, signature, null, which, cb);
    }


}
