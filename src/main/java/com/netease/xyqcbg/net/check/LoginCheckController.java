/*
 * Routes the login-related checks that network callbacks report through CheckListener: session
 * timeout, captcha, OTP or MibaoCodeDialog verification, mobile verification and maintenance. A
 * request that fails a check is parked in one of three sets (timeoutSessions, captchaSessions,
 * checkSuccessSessions). Once the check passes, runSessions calls runAgain on each parked callback
 * and empties the set. A local broadcast receiver, registered in the constructor and removed in
 * release, replays sessions when login becomes invalid or when another controller instance reports
 * a passed OTP check. The host activity has to forward onResume and onActivityResult (through
 * handleActivityResult), and call release to unregister the receiver and free the dialogs.
 */
package com.netease.xyqcbg.net.check;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.network.check.VerifyMobileCheckHelper;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbg.util.DebugUtil;
import com.netease.cbg.util.LocalBroadcastHelper;
import com.netease.cbgbase.common.ActivityLifecycleHandler;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;
import com.netease.xyqcbg.common.CollectToastUtil;
import com.netease.xyqcbg.common.ContextHolder;
import com.netease.xyqcbg.dialog.MaintainDialog;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.net.ResponseHandler;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Bound to one CbgBaseActivity, which supplies the HTTP client, the login flow and the
 * isFinishing/finish checks. The ContextHolder base supplies getContext, which is used when
 * broadcasting a check success.
 */
public class LoginCheckController extends ContextHolder implements CheckListener {
    /**
     * When non-null, every method first asks ThunderUtil.canDrop whether to divert the call. If it
     * agrees, the arguments and their types go to drop or dropVoid, and the normal body is
     * skipped. Each anonymous class below has its own static field of the same name, used the same
     * way.
     */
    public static Thunder thunder;
    private final CbgBaseActivity activity;

    /**
     * Random id for this instance, sent with the check-success broadcast. It lets the receiver
     * tell a broadcast this controller sent from one sent by another instance.
     */
    private String sessionTag = UUID.randomUUID().toString();
    /**
     * Reacts to the two local actions registered in the constructor. Sessions are replayed only on
     * the conditions checked inside.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        public static Thunder thunder;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Context.class, Intent.class};
                if (ThunderUtil.canDrop(new Object[]{context, intent}, argTypes, this, thunder, false, 4707)) {
                    ThunderUtil.dropVoid(new Object[]{context, intent}, argTypes, this, thunder, false, 4707);
                    return;
                }
            }
            String action = intent.getAction();
            if (BroadcastActions.loginStatusInvalidAction.equals(action)) {
                // On an invalid-login broadcast, the timeout dialog is closed and the timed-out
                // requests are replayed only while the current role is the fake one. Otherwise the
                // broadcast is ignored.
                if (AccountManager.getInstance().isFakeRoleCurrent()) {
                    // The dialog sits behind a WeakReference, so it may already have been
                    // collected. It is dismissed only if it still exists.
                    if (dialogRef != null && dialogRef.get() != null)
                        dialogRef.get().dismiss();
                    runSessions(timeoutSessions);
                }
            } else if ("local.action_opt_check_success".equals(action)) {
                String tag = intent.getStringExtra("tag");
                // A tag equal to sessionTag is this instance's own broadcast, and
                // notifyCheckSuccess has already replayed its sessions. A broadcast from another
                // instance instead drops this instance's verify dialogs, which
                // ensureOtpDialog/ensurePpcDialog recreate on demand, and replays this instance's
                // own waiting requests.
                if (!sessionTag.equals(tag)) {
                    if (otpDialog != null) {
                        otpDialog.release();
                        otpDialog = null;
                    }
                    if (ppcDialog != null) {
                        ppcDialog.release();
                        ppcDialog = null;
                    }
                    runSessions(checkSuccessSessions);
                }
            }
        }
    };

    /**
     * Requests that hit a session timeout, waiting for re-login. Because these are HashSets, the
     * same callback object is queued at most once.
     */
    private Set<ProgressNetCallback> timeoutSessions; // 超时的session
    /**
     * Requests blocked by a captcha. Duplicates are filtered by request key through captchaKeys,
     * not just by object identity.
     */
    private Set<ProgressNetCallback> captchaSessions;
    /**
     * Requests waiting for OTP or MibaoCodeDialog verification. They are replayed by
     * notifyCheckSuccess or by another instance's success broadcast.
     */
    private Set<ProgressNetCallback> checkSuccessSessions;
    private MibaoCodeDialog ppcDialog; // 保密弹窗
    private AuthSdkVerifier otpDialog;
    /** The request code the verify dialogs report their result with (onActivityResult of the host). */
    private int requestCode = 1005;
    /**
     * Handles mobile verification end to end. This class only forwards the need-verify callback
     * and the activity result to it.
     */
    private VerifyMobileCheckHelper mobileVerifier;
    /**
     * Weak so the timeout dialog can be reused while alive without this controller keeping it from
     * collection. It is rebuilt when the reference is cleared.
     */
    private WeakReference<Dialog> dialogRef;
    /**
     * Request keys of the queued captcha sessions. The same request reported twice is queued once.
     */
    private HashSet<String> captchaKeys;
    /**
     * Wall-clock time of the last captcha display. showCaptcha uses it to keep displays at least
     * 2000 ms apart.
     */
    private long lastCaptchaTime;
    /**
     * Set when a captcha was due while another activity was on top. onResume then schedules
     * another attempt.
     */
    private boolean captchaPending;
    /**
     * Becomes true the first time this controller initialises the captcha SDK. release destroys
     * the shared captcha instance only in that case.
     */
    private boolean captchaShown;
    /**
     * True while a get_mibao_info request is in flight. Further OTP checks only queue their
     * session and do not send a second request.
     */
    private boolean otpRequesting = false;

    public LoginCheckController(CbgBaseActivity activity) {
        super(activity);
        this.activity = activity;
        timeoutSessions = new HashSet<>();
        captchaSessions = new HashSet<>();
        checkSuccessSessions = new HashSet<>();
        captchaKeys = new HashSet<>();
        mobileVerifier = new VerifyMobileCheckHelper(activity);
        // Registers for both actions at once. release must unregister the receiver, or it stays
        // registered against the activity.
        LocalBroadcastHelper.registerActions(this.activity, actionReceiver, BroadcastActions.loginStatusInvalidAction, "local.action_opt_check_success");
    }

    /**
     * Creates the shared verifier if needed and changes its request code. It does not start
     * verification; onXyqNeedCheckOtp does that with startVerify. The requestCode field is left
     * unchanged.
     */
    public void showOtpDialog(int requestCode) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{requestCode}, argTypes, this, thunder, false, 4725)) {
                ThunderUtil.dropVoid(new Object[]{requestCode}, argTypes, this, thunder, false, 4725);
                return;
            }
        }
        ensureOtpDialog();
        otpDialog.setRequestCode(requestCode);
    }

    /**
     * Lazily creates the verifier with its success listener, so callers always get a non-null
     * instance unless the call is diverted.
     */
    public AuthSdkVerifier getOtpDialog() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4726)) {
                return (AuthSdkVerifier) ThunderUtil.drop(new Object[]{}, argTypes, this, thunder, false, 4726);
            }
        }
        ensureOtpDialog();
        return otpDialog;
    }

    /**
     * Same lazy creation as getOtpDialog, for the MibaoCodeDialog whose success also ends in
     * notifyCheckSuccess.
     */
    public MibaoCodeDialog getPpcDialog() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4727)) {
                return (MibaoCodeDialog) ThunderUtil.drop(new Object[]{}, argTypes, this, thunder, false, 4727);
            }
        }
        ensurePpcDialog();
        return ppcDialog;
    }

    /**
     * Replays every parked request through runAgain, then empties the collection, so each queued
     * request is replayed once per passed check. Null or empty input does nothing.
     */
    private void runSessions(Collection<ProgressNetCallback> sessions) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Collection.class};
            if (ThunderUtil.canDrop(new Object[]{sessions}, argTypes, this, thunder, false, 4728)) {
                ThunderUtil.dropVoid(new Object[]{sessions}, argTypes, this, thunder, false, 4728);
                return;
            }
        }
        if (sessions != null && sessions.size() > 0) {
            for (ProgressNetCallback callback : sessions) {
                callback.runAgain();
            }
            sessions.clear();
        }
    }

    /**
     * Undoes the constructor's registration and releases whichever verify dialogs were created.
     * Dialogs that were never created are skipped.
     */
    public void release() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4729)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4729);
                return;
            }
        }
        LocalBroadcastHelper.unregisterReceiver2(activity, actionReceiver);
        if (ppcDialog != null)
            ppcDialog.release();
        if (otpDialog != null)
            otpDialog.release();
        // The captcha SDK is a shared singleton, so it is destroyed only when this controller was
        // the one that showed it.
        if (captchaShown) {
            Captcha.getInstance().destroy();
            LogHelper.log("Captcha", "release....." + activity);
        }
    }

    /**
     * Must be called from the host's onResume. This is what lets a captcha deferred while the
     * activity was in the background appear once it is back on top.
     */
    public void onResume() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4730)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4730);
                return;
            }
        }
        // 之前因页面不在前台未能显示验证码时，重新尝试显示
        if (captchaPending) {
            // Waits 500 ms before retrying. showCaptcha checks again that this activity is on top
            // and sets captchaPending again if it still is not.
            HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null) {
                        Class[] argTypes = null;
                        if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4708)) {
                            ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4708);
                            return;
                        }
                    }
                    showCaptcha();
                }
            }, 500);
        }
    }

    /**
     * Wraps activity.isFinishing so the timeout path can bail out before logging out or queueing.
     */
    private boolean isActivityFinishing() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4731)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{}, argTypes, this, thunder, false, 4731)).booleanValue();
            }
        }
        return activity.isFinishing();
    }

    @Override
    public void onXyqSessionTimeout(final ProgressNetCallback session) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ProgressNetCallback.class};
            if (ThunderUtil.canDrop(new Object[]{session}, argTypes, this, thunder, false, 4732)) {
                ThunderUtil.dropVoid(new Object[]{session}, argTypes, this, thunder, false, 4732);
                return;
            }
        }
        // A finishing activity ignores the timeout entirely: no logout, no queueing, no dialog.
        if (isActivityFinishing())
            return;
        AccountManager.getInstance().logout();
        if (session != null)
            timeoutSessions.add(session);
        // A dialog is built only when none is alive. If DebugUtil.showSessionTimeOutDialog returns
        // true, it has taken over the prompt and the method stops here, with the session already
        // queued.
        if (dialogRef == null || dialogRef.get() == null) {
            if (DebugUtil.showSessionTimeOutDialog(activity, session instanceof ResponseHandler ? (ResponseHandler) session : null))
                return;
            // Cancel only closes the prompt. Confirm starts the host's login flow with a null
            // argument.
            Dialog dialog = DialogUtils.createBuilder(activity)
                    .setMessage("距离你上次登录过了很长时间了，请重新登录")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public static Thunder thunder;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (thunder != null) {
                                Class[] argTypes = new Class[]{DialogInterface.class, Integer.TYPE};
                                if (ThunderUtil.canDrop(new Object[]{dialog, Integer.valueOf(which)}, argTypes, this, thunder, false, 4709)) {
                                    ThunderUtil.dropVoid(new Object[]{dialog, Integer.valueOf(which)}, argTypes, this, thunder, false, 4709);
                                    return;
                                }
                            }
                            activity.login(null);
                        }
                    }).create();
            // Stored weakly, so a later timeout reuses this dialog while it lives and builds a
            // fresh one after it is gone.
            dialogRef = new WeakReference<Dialog>(dialog);
        }
        if (dialogRef == null) return;
        Dialog dialog = dialogRef.get();
        // Skips show when the dialog is already visible, so a burst of timeouts leaves one prompt
        // on screen.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onXyqNeedCaptcha(final ProgressNetCallback session) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ProgressNetCallback.class};
            if (ThunderUtil.canDrop(new Object[]{session}, argTypes, this, thunder, false, 4733)) {
                ThunderUtil.dropVoid(new Object[]{session}, argTypes, this, thunder, false, 4733);
                return;
            }
        }
        String captchaKey = session.getCbgHttpRequest().getRequestKey();
        // 如果为空或者这个session已经加入过也不再加入
        if (!TextUtils.isEmpty(captchaKey) && !captchaKeys.contains(captchaKey)) {
            captchaSessions.add(session);
            captchaKeys.add(captchaKey);
        }
        // 延迟500毫秒后显示验证码
        HandlerUtil.getMainHandler().postDelayed(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null) {
                    Class[] argTypes = null;
                    if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4710)) {
                        ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4710);
                        return;
                    }
                }
                showCaptcha();
            }
        }, 500);
    }

    /**
     * Runs only on the main handler. Before opening a new captcha it checks, in order: the
     * activity is not finishing, the activity is on top, at least 2000 ms have passed since the
     * last display, and some session is queued.
     */
    private void showCaptcha() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4734)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4734);
                return;
            }
        }
        if (activity.isFinishing())
            return;
        // If another activity is in front, the captcha is deferred: captchaPending makes onResume
        // try again.
        if (ActivityLifecycleHandler.getInstance().getTopActivity() != activity) {
            captchaPending = true;
            return;
        }
        // Example: a captcha shown at t=10000 and a call at t=11200 gives 1200 < 2000, so it
        // retries at 11700 (1700, still too soon) and at 12200 (2200), which passes. Math.abs also
        // treats a clock moved backwards as too soon.
        if (Math.abs(System.currentTimeMillis() - lastCaptchaTime) < 2000) {
            HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null) {
                        Class[] argTypes = null;
                        if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4711)) {
                            ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4711);
                            return;
                        }
                    }
                    showCaptcha();
                }
            }, 500);
            return;
        }
        // With nothing queued there is nothing to unlock, for example after onClose cleared the
        // sets, so no captcha is shown.
        if (captchaSessions.size() == 0)
            return;
        // These fields are updated before the SDK call. A deferred attempt is no longer pending,
        // and the throttle window starts now.
        lastCaptchaTime = System.currentTimeMillis();
        captchaPending = false;
        captchaShown = true;
        LogHelper.log("Captcha", "showCaptcha....." + activity);
        // Destroys any previous instance of the singleton before init, so a new configuration and
        // listener replace the old ones.
        Captcha.getInstance().destroy();
        // Intelligent no-sense mode with a 15000 ms timeout. The user cannot dismiss it by
        // touching outside or with a close button. SDK debug output follows
        // LogHelper.debugEnabled.
        CaptchaConfiguration config = new CaptchaConfiguration.Builder()
                .captchaId("YOUR_CAPTCHA_ID")
                .mode(CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)  // 无感知模式
                .timeout(15000)
                .touchOutsideDisappear(false)
                .debug(LogHelper.debugEnabled)
                .listener(captchaListener)
                .hideCloseButton(true)
                .build(activity);
        Captcha.getInstance().init(config).validate();
    }

    /**
     * Drops every queued captcha request without replaying it, and resets the key filter so the
     * same requests can be queued again later.
     */
    private void clearCaptchaSessions() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4735)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4735);
                return;
            }
        }
        captchaSessions.clear();
        captchaKeys.clear();
    }

    // Captcha......................................
    private CaptchaListener captchaListener = new CaptchaListener() {
        public static Thunder thunder;

        @Override
        public void onReady() {
            if (thunder != null) {
                Class[] argTypes = null;
                if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4715)) {
                    ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4715);
                    return;
                }
            }
            LogHelper.log("Captcha", "onReady");
        }

        // A non-empty validate token is sent to the server through verifyCaptcha. An empty one
        // shows a failure toast and logs an app_captcha_error event carrying msg.
        @Override
        public void onValidate(String result, final String validate, final String msg) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{String.class, String.class, String.class};
                if (ThunderUtil.canDrop(new Object[]{result, validate, msg}, argTypes, this, thunder, false, 4716)) {
                    ThunderUtil.dropVoid(new Object[]{result, validate, msg}, argTypes, this, thunder, false, 4716);
                    return;
                }
            }
            LogHelper.log("Captcha", "onValidate| result--> " + result
                    + " validate--> " + validate
                    + " msg--> " + msg);
            HandlerUtil.getMainHandler().post(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null) {
                        Class[] argTypes = null;
                        if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4712)) {
                            ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4712);
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(validate)) {
                        verifyCaptcha(validate);
                    } else {
                        ToastUtils.showToast(activity, "验证失败");
                        PageTracker.getInstance().logEvent("app_captcha_error", "validate:" + msg);
                    }
                }
            });
        }

        // SDK errors show a toast and log an app_captcha_error event with code and message. The
        // queued sessions stay in place.
        @Override
        public void onError(final int code, final String errorMsg) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Integer.TYPE, String.class};
                if (ThunderUtil.canDrop(new Object[]{Integer.valueOf(code), errorMsg}, argTypes, this, thunder, false, 4717)) {
                    ThunderUtil.dropVoid(new Object[]{Integer.valueOf(code), errorMsg}, argTypes, this, thunder, false, 4717);
                    return;
                }
            }
            LogHelper.log("Captcha", "onError| code--> " + code
                    + " errormsg--> " + errorMsg);
            HandlerUtil.getMainHandler().post(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null) {
                        Class[] argTypes = null;
                        if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4713)) {
                            ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4713);
                            return;
                        }
                    }
                    ToastUtils.showToast(activity, "验证码请求失败");
                    PageTracker.getInstance().logEvent("app_captcha_error", "errormsg:" + errorMsg + " code:" + code);
                }
            });
        }

        @Override
        public void onClose(Captcha.CloseType closeType) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Captcha.CloseType.class};
                if (ThunderUtil.canDrop(new Object[]{closeType}, argTypes, this, thunder, false, 4718)) {
                    ThunderUtil.dropVoid(new Object[]{closeType}, argTypes, this, thunder, false, 4718);
                    return;
                }
            }
            LogHelper.log("Captcha", "onClose" + closeType);
            // Any close other than VERIFY_SUCCESS_CLOSE abandons the queued requests. After a
            // successful close they stay queued until verifyCaptcha's response replays them.
            if (closeType != Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                HandlerUtil.getMainHandler().post(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null) {
                            Class[] argTypes = null;
                            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4714)) {
                                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4714);
                                return;
                            }
                        }
                        clearCaptchaSessions();
                    }
                });
            }
        }
    };

    /**
     * Long, centred toast used for the server's error message after a failed captcha check.
     */
    private void showToast(String message) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{message}, argTypes, this, thunder, false, 4736)) {
                ThunderUtil.dropVoid(new Object[]{message}, argTypes, this, thunder, false, 4736);
                return;
            }
        }
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Posts the SDK's validate token with version v2 to the captcha_auth endpoint. Only a
     * successful response replays the queued requests.
     */
    private void verifyCaptcha(String validate) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{validate}, argTypes, this, thunder, false, 4737)) {
                ThunderUtil.dropVoid(new Object[]{validate}, argTypes, this, thunder, false, 4737);
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("version", "v2");
        bundle.putString("validate_str", validate);
        activity.getProductFactory().getHttpClient().request("app-api/login.py?act=captcha_auth", CbgHttpUtil.instance.bundleToBodyMap(bundle), new ProgressNetCallback(activity, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject result) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, argTypes, this, thunder, false, 4719)) {
                        ThunderUtil.dropVoid(new Object[]{result}, argTypes, this, thunder, false, 4719);
                        return;
                    }
                }
                // runSessions empties captchaSessions. Clearing captchaKeys as well lets the same
                // requests queue again if they hit another captcha.
                runSessions(captchaSessions);
                captchaKeys.clear();
            }

            @Override
            protected void onErrorResponse(JSONObject error) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{error}, argTypes, this, thunder, false, 4720)) {
                        ThunderUtil.dropVoid(new Object[]{error}, argTypes, this, thunder, false, 4720);
                        return;
                    }
                }
                // Host activities that implement CheckHost are closed when the server rejects the
                // captcha. Others stay open. In both cases the server's msg is shown and the full
                // error JSON is logged.
                if (activity != null && activity instanceof CheckHost) {
                    activity.finish();
                }
                showToast(error.optString("msg"));
                PageTracker.getInstance().logEvent("app_captcha_error", error.toString());
            }
        });
    }

    /**
     * Builds the shared verifier once, with the current requestCode. Later changes to the field do
     * not reach an existing instance.
     */
    private void ensureOtpDialog() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4738)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4738);
                return;
            }
        }
        if (otpDialog == null) {
            otpDialog = new AuthSdkVerifier(activity);
            // Request code 1005 unless setRequestCode chose another; showOtpDialog changes it on the
            // same shared instance.
            otpDialog.setRequestCode(requestCode);
            // Success goes through notifyCheckSuccess. Cancel does nothing, so the waiting
            // requests stay in checkSuccessSessions until a later success.
            otpDialog.setListener(new AuthSdkVerifier.AuthCallback() {
                public static Thunder thunder;

                @Override
                public void onVerified() {
                    if (thunder != null) {
                        Class[] argTypes = null;
                        if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4721)) {
                            ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4721);
                            return;
                        }
                    }
                    notifyCheckSuccess();
                }

                @Override
                public void onCancelled() {

                }
            });
        }
    }

    /**
     * Builds the MibaoCodeDialog once. Its failure callback does nothing, leaving the waiting
     * requests queued.
     */
    private void ensurePpcDialog() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4739)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4739);
                return;
            }
        }
        if (ppcDialog == null) {
            ppcDialog = new MibaoCodeDialog(activity);
            ppcDialog.setListener(new MibaoCodeDialog.MibaoCallback() {
                public static Thunder thunder;

                @Override
                public void onVerified() {
                    if (thunder != null) {
                        Class[] argTypes = null;
                        if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4722)) {
                            ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4722);
                            return;
                        }
                    }
                    notifyCheckSuccess();
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    @Override
    public void onXyqNeedCheckOtp(ProgressNetCallback session, JSONObject error) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ProgressNetCallback.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{session, error}, argTypes, this, thunder, false, 4740)) {
                ThunderUtil.dropVoid(new Object[]{session, error}, argTypes, this, thunder, false, 4740);
                return;
            }
        }
        checkSuccessSessions.add(session);
        if (otpRequesting) {
            return;
        }
        otpRequesting = true;
        activity.getProductFactory().getHttpClient().request("app-api/login.py?act=get_mibao_info", new HashMap<String, String>(), new ProgressNetCallback(activity, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject result) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, argTypes, this, thunder, false, 4723)) {
                        ThunderUtil.dropVoid(new Object[]{result}, argTypes, this, thunder, false, 4723);
                        return;
                    }
                }
                // Example: {"is_otp_user":true} starts the OTP verifier.
                // {"is_ppc_user":true,"ppccoord":"…"} shows the MibaoCodeDialog with that
                // coordinate string. If neither flag is true, an error message is shown. If both
                // are true, OTP wins.
                if (result.optBoolean("is_otp_user")) {
                    ensureOtpDialog();
                    otpDialog.startVerify();
                } else if (result.optBoolean("is_ppc_user")) {
                    ensurePpcDialog();
                    ppcDialog.setCoordinate(result.optString("ppccoord"));
                    ppcDialog.show();
                } else {
                    DialogUtils.showMessage(activity, "密保类型错误");
                }
            }

            @Override
            protected void onFinish() {
                if (thunder != null) {
                    Class[] argTypes = null;
                    if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4724)) {
                        ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4724);
                        return;
                    }
                }
                super.onFinish();
                // Cleared after super.onFinish so the next OTP check can send a new info request.
                otpRequesting = false;
            }
        });
    }

    @Override
    public void onNeedVerifyMobile(ProgressNetCallback session, JSONObject error) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ProgressNetCallback.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{session, error}, argTypes, this, thunder, false, 4741)) {
                ThunderUtil.dropVoid(new Object[]{session, error}, argTypes, this, thunder, false, 4741);
                return;
            }
        }
        // Mobile verification is handled entirely by the helper. Its outcome comes back through
        // handleActivityResult.
        mobileVerifier.onNeedVerifyMobile(session, error);
    }

    /**
     * Replays this instance's own waiting requests, then broadcasts with sessionTag. Other
     * controller instances replay theirs, while this instance's receiver ignores its own tag.
     */
    private void notifyCheckSuccess() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4742)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4742);
                return;
            }
        }
        runSessions(checkSuccessSessions);
        Bundle bundle = new Bundle();
        bundle.putString("tag", sessionTag);
        CollectToastUtil.sendOptCheckSuccess(getContext(), bundle);
    }

    /**
     * Returns true when the result was consumed, so the host can skip its own handling. Request
     * code 26 goes to the mobile verifier: resultCode -1 (Activity.RESULT_OK) clears its pending
     * request, any other result restarts it. Other codes are offered to the OTP verifier, if one
     * exists.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE, Integer.TYPE, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, argTypes, this, thunder, false, 4743)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, argTypes, this, thunder, false, 4743)).booleanValue();
            }
        }
        if (requestCode == 26) {
            if (resultCode == -1) {
                mobileVerifier.clearRequest();
            } else {
                mobileVerifier.restartRequest();
            }
            return true;
        }
        if (otpDialog != null && otpDialog.handleActivityResult(requestCode, resultCode, data)) {
            return true;
        }
        return false;
    }

    /**
     * Created on first maintenance notice and reused afterwards. Marked non-cancelable, so the
     * back key does not dismiss it.
     */
    private MaintainDialog maintainDialog;
    @Override
    public void onXyqMaintain(ProgressNetCallback session, JSONObject data) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ProgressNetCallback.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{session, data}, argTypes, this, thunder, false, 4744)) {
                ThunderUtil.dropVoid(new Object[]{session, data}, argTypes, this, thunder, false, 4744);
                return;
            }
        }
        if (maintainDialog == null) {
            maintainDialog = new MaintainDialog(activity);
            maintainDialog.setCancelable(false);
        }
        // The dialog message is set to the maintain_url value, or an empty string when the key is
        // missing, then the reused dialog is shown.
        maintainDialog.setMessage(data.optString("maintain_url"));
        maintainDialog.show();
    }

    /**
     * Marker for host activities. A host that implements it is finished when the server rejects a
     * captcha.
     */
    public interface CheckHost {}

    /**
     * Affects only a verifier created after this call, because ensureOtpDialog reads the field at
     * creation. Use showOtpDialog to change an existing one.
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
