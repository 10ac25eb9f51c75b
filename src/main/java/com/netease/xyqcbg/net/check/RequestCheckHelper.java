/*
 * Reacts to what requests report for one activity (captcha challenges, login timeouts, error
 * replies, maintenance and auth results) and reruns the affected requests once the obstacle is
 * cleared. Requests that need a captcha are queued by URL in retryRequests. A captcha is shown
 * when the activity is on top, and when the server accepts its validate string the queue is rerun.
 * Requests hit by a login timeout go to pendingRequests; early in the app's life a single silent
 * login may be tried, otherwise the session is logged out and the user is asked to log in again,
 * and a login-changed broadcast reruns that queue. Each method body except the constructor's first
 * lets ThunderUtil take the call over through the static thunder field, and the owner must call
 * release to unregister the receiver and free the captcha.
 */
package com.netease.xyqcbg.net.check;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.netease.cbg.BaseApp;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.AppConfig2;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.SilentLoginHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbgbase.common.ActivityStack;
import com.netease.cbgbase.common.Logger;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.utils.JsonUtils;
import com.netease.cbgbase.utils.ToastUtil2;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.model.Role;
import com.netease.xyqcbg.net.ApiErrorInfo;
import com.netease.xyqcbg.net.ApiRequest2;

import apputil.DialogHelper;
import apputil.EntranceListUtils;
import apputil.ExceptionLogger;
import apputil.LocalBroadcast;
import apputil.ParamEncoder;

import appconfig.Config;

import appcore.IntentActions;
import com.netease.cbg.tracker.TrackerManager;

import authcheck.AuthDelegate;

import checkbase.BaseCheckHelper;
import checkbase.LoginHelper;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import logincallback.LoginCallback;

import loginerror.LoginErrorHandler;

import logupload.LogUploader;

import maintain.MaintainDialog;

import org.json.JSONException;
import org.json.JSONObject;

import requestcheck.AuthHandler;
import requestcheck.LoginState;
import requestcheck.RequestListener;

import rolelogin.RoleLoginManager;

import tracking.Action;

public class RequestCheckHelper extends BaseCheckHelper implements RequestListener {
    /**
     * Static hook checked at the top of each method: when it is non-null and ThunderUtil.canDrop
     * accepts the arguments, the call goes to ThunderUtil's drop methods and the rest of the body
     * is skipped. Each nested anonymous class declares its own field of the same name, which it
     * checks instead.
     */
    public static Thunder thunder;

    /**
     * Host activity, used as the context for dialogs, toasts and the captcha, and compared with
     * the top of the activity stack in showCaptcha.
     */
    private final CbgBaseActivity activity;
    /**
     * Requests that hit a login timeout. They are rerun when a login-changed broadcast arrives
     * while logged in, or dropped when the user cancels the timeout dialog.
     */
    private Set<ApiRequest2> pendingRequests;
    /**
     * Requests waiting for a captcha to be passed. They are rerun after the server accepts the
     * validate string and dropped when the captcha closes without success.
     */
    private Set<ApiRequest2> retryRequests;
    /**
     * URLs of the queued captcha requests, so that only the first request per URL enters
     * retryRequests; it must be cleared whenever that queue is, or those URLs could never be
     * queued again.
     */
    private HashSet<String> retryUrls;
    private LoginErrorHandler loginHelper;
    private AuthDelegate authDelegate;
    /**
     * Time in ms of the last captcha shown, used by showCaptcha to keep successive captchas at
     * least 2000 ms apart.
     */
    private long lastCaptchaTime;
    private SilentLoginHelper silentLoginHelper;
    /**
     * Held weakly so the timeout dialog is reused while it lives; once it has been collected,
     * onLoginTimeout builds a new one.
     */
    private WeakReference<Dialog> dialogRef;
    private MaintainDialog maintainDialog;
    /**
     * Set by the first captcha shown and never reset, so release destroys the captcha instance
     * only if this helper ever created one.
     */
    private boolean captchaShown;
    /**
     * Set when showCaptcha ran while another activity was on top; retryPendingCaptcha reads it to
     * try again once this page is back in front.
     */
    private boolean pendingCaptcha;

    //判断是否已经触发过一次静默登录了，如果触发过就不进行了
    private static volatile boolean silentLoginStarted;
    /**
     * True from the start of the silent login until one of its callbacks ends it. While it is set,
     * further login timeouts only queue their request and do nothing else.
     */
    private static volatile boolean silentLoginInProgress;

    /**
     * Registered in the constructor for two local actions. On a login change while logged in, it
     * dismisses the timeout dialog and reruns every timed-out request; a change to logged out
     * leaves that queue as it is. The opt-check success action is forwarded unchanged to
     * authDelegate.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        public static Thunder thunder;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Context.class, Intent.class};
                if (ThunderUtil.canDrop(new Object[]{context, intent}, argTypes, this, thunder, false, 21823)) {
                    ThunderUtil.dropVoid(new Object[]{context, intent}, argTypes, this, thunder, false, 21823);
                    return;
                }
            }
            ThunderUtil.canTrace(21823);
            String action = intent.getAction();
            if (IntentActions.ACTION_LOGIN_CHANGED.equals(action)) {
                if (AppConfig2.getInstance().isLogin()) {
                    if (dialogRef != null && dialogRef.get() != null) {
                        dialogRef.get().dismiss();
                    }
                    runAndClear(pendingRequests);
                }
            } else if ("local.action_opt_check_success".equals(action)) {
                authDelegate.onOptCheckSuccess(intent);
            }
        }
    };
    /**
     * Captcha SDK callbacks. Validate, error and failed-close results are posted to the main
     * thread before they touch the UI or the queues.
     */
    private CaptchaListener captchaListener = new CaptchaListener() {
        public static Thunder thunder;

        @Override
        public void onReady() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21837)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21837);
                return;
            }
            ThunderUtil.canTrace(21837);
            Logger.log("Captcha", "onReady");
        }

        @Override
        public void onValidate(final String result, String validate, final String msg) {
            Thunder localThunder = thunder;
            if (localThunder != null) {
                Class[] argTypes = new Class[]{String.class, String.class, String.class};
                if (ThunderUtil.canDrop(new Object[]{result, validate, msg}, argTypes, this, localThunder, false, 21838)) {
                    ThunderUtil.dropVoid(new Object[]{result, validate, msg}, argTypes, this, thunder, false, 21838);
                    return;
                }
            }
            ThunderUtil.canTrace(21838);
            Logger.log("Captcha", "onValidate| result--> " + result + " validate--> " + validate + " msg--> " + msg);
            // An empty validate string counts as a failed check: only a toast and a tracking event
            // follow, and the queued requests are left in place.
            HandlerUtil.getMainHandler().post(new Runnable() {
                public static Thunder thunder;

                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21834)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21834);
                        return;
                    }
                    ThunderUtil.canTrace(21834);
                    if (!TextUtils.isEmpty(validate)) {
                        submitCaptchaValidate(validate);
                    } else {
                        ToastUtil2.show(activity, "验证失败");
                        TrackerManager.getInstance().logEvent("app_captcha_error", "validate:" + msg);
                    }
                }
            });
        }

        @Override
        public void onError(final int code, final String message) {
            Thunder localThunder = thunder;
            if (localThunder != null) {
                Class[] argTypes = new Class[]{int.class, String.class};
                if (ThunderUtil.canDrop(new Object[]{code, message}, argTypes, this, localThunder, false, 21839)) {
                    ThunderUtil.dropVoid(new Object[]{code, message}, argTypes, this, thunder, false, 21839);
                    return;
                }
            }
            ThunderUtil.canTrace(21839);
            Logger.log("Captcha", "onError| code--> " + code + " errormsg--> " + message);
            // SDK errors only toast and track; the retry queue is not cleared on this path.
            HandlerUtil.getMainHandler().post(new Runnable() {
                public static Thunder thunder;

                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21835)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21835);
                        return;
                    }
                    ThunderUtil.canTrace(21835);
                    ToastUtil2.show(activity, "验证码请求失败");
                    TrackerManager.getInstance().logEvent("app_captcha_error", "errormsg:" + message + " code:" + code);
                }
            });

        }

        @Override
        public void onClose(Captcha.CloseType closeType) {
            Thunder localThunder = thunder;
            if (localThunder != null) {
                Class[] argTypes = new Class[]{Captcha.CloseType.class};
                if (ThunderUtil.canDrop(new Object[]{closeType}, argTypes, this, localThunder, false, 21840)) {
                    ThunderUtil.dropVoid(new Object[]{closeType}, argTypes, this, thunder, false, 21840);
                    return;
                }
            }
            ThunderUtil.canTrace(21840);
            Logger.log("Captcha", "onClose" + closeType);
            // Any close other than a successful verification drops all queued captcha requests
            // without running them, so a later captcha request starts a fresh queue.
            if (closeType != Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                HandlerUtil.getMainHandler().post(new Runnable() {
                    public static Thunder thunder;

                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21836)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21836);
                            return;
                        }
                        ThunderUtil.canTrace(21836);
                        clearRetryQueues();
                    }
                });
            }
        }
    };

    /**
     * Creates empty queues and the error and auth helpers, then registers actionReceiver; release
     * must be called later to unregister it.
     */
    public RequestCheckHelper(CbgBaseActivity activity) {
        super(activity);
        this.activity = activity;
        this.pendingRequests = new HashSet<>();
        this.retryRequests = new HashSet<>();
        this.retryUrls = new HashSet<>();
        this.loginHelper = new LoginErrorHandler(activity);
        this.authDelegate = new AuthDelegate(activity);

        LocalBroadcast.register(activity, actionReceiver, IntentActions.ACTION_LOGIN_CHANGED, "local.action_opt_check_success");
    }

    /**
     * Shows the captcha for the queued requests after gates checked in order. A finishing activity
     * stops here. An activity not on top of the stack only sets pendingCaptcha. A call within 2000
     * ms of the last captcha is retried every 500 ms. An empty retry queue stops here. Only after
     * all of these is the time stamped and the captcha started.
     */
    private void showCaptcha() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21851)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21851);
            return;
        }
        ThunderUtil.canTrace(21851);
        if (activity.isFinishing()) {
            return;
        }
        // 不在栈顶时，等页面恢复后再弹出验证码
        if (ActivityStack.getInstance().getTopActivity() != activity) {
            this.pendingCaptcha = true;
            return;
        }
        // Math.abs also covers a clock set backwards. Example: a captcha is shown at t=0 and
        // another call comes at t=800, so it is reposted for 1300 and then 1800; at 2300 the gap
        // reaches 2000 and the call goes on.
        if (Math.abs(System.currentTimeMillis() - lastCaptchaTime) < 2000L) {
            HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21833)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21833);
                        return;
                    }
                    ThunderUtil.canTrace(21833);
                    showCaptcha();
                }
            }, 500L);
            return;
        }
        // An empty queue means there is nothing to unblock, for example because an earlier captcha
        // already reran or cleared it, so no captcha is shown.
        if (retryRequests.size() == 0) {
            return;
        }
        lastCaptchaTime = System.currentTimeMillis();
        this.pendingCaptcha = false;
        captchaShown = true;
        Logger.log("Captcha", "showCaptcha....." + activity);
        // The device id is sent as extra data; if putting it fails, the captcha still starts with
        // an empty JSON object.
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", EntranceListUtils.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
            ExceptionLogger.log(e);
        }
        // The shared instance is destroyed first and then initialised with this activity's
        // configuration and listener.
        Captcha.getInstance().destroy();
        // The user can dismiss it neither by touching outside nor with a close button, and it
        // times out after 15000 ms.
        CaptchaConfiguration configuration = new CaptchaConfiguration.Builder()
                .captchaId(Config.getInstance().captchaSetting.getValue())
                .mode(CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
                .timeout(15000)
                .touchOutsideDisappear(false)
                .debug(Logger.debug)
                .listener(captchaListener)
                .extraData(json.toString())
                .hideCloseButton(true)
                .build(activity);
        Captcha.getInstance().init(configuration).validate();
    }

    /**
     * Posts the validate string with version v3 to the captcha auth endpoint. On success the
     * captcha queue is rerun and emptied. On an error not intercepted elsewhere, the activity is
     * finished if it implements FinishableHost and the server's msg is shown in a long, centred
     * toast.
     */
    private void submitCaptchaValidate(final String validate) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{validate}, argTypes, this, thunder, false, 21854)) {
                ThunderUtil.dropVoid(new Object[]{validate}, argTypes, this, thunder, false, 21854);
                return;
            }
        }
        ThunderUtil.canTrace(21854);
        Bundle args = new Bundle();
        args.putString("version", "v3");
        args.putString("validate_str", validate);
        activity.getProductFactory().getHttp().post("app-api/login.py?act=captcha_auth", ParamEncoder.Companion.encode(args), new ApiRequest2(activity, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject object) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{object}, argTypes, this, thunder, false, 21841)) {
                        ThunderUtil.dropVoid(new Object[]{object}, argTypes, this, thunder, false, 21841);
                        return;
                    }
                }
                ThunderUtil.canTrace(21841);
                // runAndClear empties retryRequests, and retryUrls is cleared too so that
                // onCaptchaRequired accepts later requests to the same URLs.
                runAndClear(retryRequests);
                retryUrls.clear();
            }

            @Override
            protected void onErrorWithoutIntercepted(JSONObject object) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{object}, argTypes, this, thunder, false, 21842)) {
                        ThunderUtil.dropVoid(new Object[]{object}, argTypes, this, thunder, false, 21842);
                        return;
                    }
                }
                ThunderUtil.canTrace(21842);
                // The queues are not cleared on this path; they stay until a later successful
                // check or a captcha close other than success.
                if (RequestCheckHelper.this.activity != null && RequestCheckHelper.this.activity instanceof FinishableHost) {
                    RequestCheckHelper.this.activity.finish();
                }
                showToast(object.optString("msg"));
                TrackerManager.getInstance().logEvent("app_captcha_error", object.toString());
            }
        });
    }

    /**
     * Called once the page is back in front. If a captcha was deferred because the activity was
     * not on top, it is retried after 500 ms and goes through showCaptcha's gates again.
     */
    public void retryPendingCaptcha() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21847)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21847);
            return;
        }
        ThunderUtil.canTrace(21847);
        if (this.pendingCaptcha) {
            HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21824)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21824);
                        return;
                    }
                    ThunderUtil.canTrace(21824);
                    showCaptcha();
                }
            }, 500L);
        }
    }

    /**
     * Unregisters the broadcast receiver and releases authDelegate; the captcha instance is
     * destroyed only if this helper ever showed one.
     */
    public void release() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21846)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21846);
            return;
        }
        ThunderUtil.canTrace(21846);
        LocalBroadcast.unregister(activity, actionReceiver);
        authDelegate.release();
        if (captchaShown) {
            Captcha.getInstance().destroy();
            Logger.log("Captcha", "release....." + activity);
        }
    }

    /**
     * Drops the queued captcha requests without running them, together with their URLs, so the
     * same URLs can be queued again.
     */
    private void clearRetryQueues() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21852)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21852);
            return;
        }
        ThunderUtil.canTrace(21852);
        retryRequests.clear();
        retryUrls.clear();
    }

    /**
     * Lets onLoginTimeout stop early for a finishing activity, before the request is queued.
     */
    private boolean isActivityFinishing() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21848)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 21848);
        } else {
            ThunderUtil.canTrace(21848);
            return activity.isFinishing();
        }
    }

    /**
     * Calls runAgain on each request and then empties the given collection; null or empty input
     * does nothing. Both pendingRequests and retryRequests are rerun through this method.
     */
    private void runAndClear(Collection<ApiRequest2> requests) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Collection.class};
            if (ThunderUtil.canDrop(new Object[]{requests}, argTypes, this, thunder, false, 21845)) {
                ThunderUtil.dropVoid(new Object[]{requests}, argTypes, this, thunder, false, 21845);
                return;
            }
        }
        ThunderUtil.canTrace(21845);
        if (requests != null && requests.size() > 0) {
            for (ApiRequest2 request : requests) {
                request.runAgain();
            }
            requests.clear();
        }
    }

    private void showToast(final String msg) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{msg}, argTypes, this, thunder, false, 21853)) {
                ThunderUtil.dropVoid(new Object[]{msg}, argTypes, this, thunder, false, 21853);
                return;
            }
        }
        ThunderUtil.canTrace(21853);
        // Long, screen-centred toast, used for the server's message after a failed captcha check.
        final Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onCaptchaRequired(ApiRequest2 request) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ApiRequest2.class};
            if (ThunderUtil.canDrop(new Object[]{request}, argTypes, this, thunder, false, 21850)) {
                ThunderUtil.dropVoid(new Object[]{request}, argTypes, this, thunder, false, 21850);
                return;
            }
        }
        ThunderUtil.canTrace(21850);
        final String url = request.getCbgHttpRequest().getUrl();
        if (!TextUtils.isEmpty(url) && !retryUrls.contains(url)) {
            retryRequests.add(request);
            retryUrls.add(url);
        }
        HandlerUtil.getMainHandler().postDelayed(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21832)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21832);
                    return;
                }
                ThunderUtil.canTrace(21832);
                showCaptcha();
            }
        }, 500L);
    }

    @Override
    public void onRequestError(ApiRequest2 request, JSONObject json) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ApiRequest2.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{request, json}, argTypes, this, thunder, false, 21856)) {
                ThunderUtil.dropVoid(new Object[]{request, json}, argTypes, this, thunder, false, 21856);
                return;
            }
        }
        ThunderUtil.canTrace(21856);
        loginHelper.handleError(request, json);
    }

    @Override
    public void onLoginTimeout(ApiRequest2 request) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ApiRequest2.class};
            if (ThunderUtil.canDrop(new Object[]{request}, argTypes, this, thunder, false, 21849)) {
                ThunderUtil.dropVoid(new Object[]{request}, argTypes, this, thunder, false, 21849);
                return;
            }
        }
        ThunderUtil.canTrace(21849);
        if (isActivityFinishing()) {
            return;
        }

        if (request != null) {
            Logger.log("RequestCheckHelper", "登录超时，添加请求到队列");
            pendingRequests.add(request);
        }

        final ProductFactory product = activity.getProductFactory();
        Logger.log("RequestCheckHelper", "静默登录条件：" + " isLogin = " + AppConfig2.getInstance().isLogin() + ", aliveSeconds = " + BaseApp.getAppAliveSeconds());

        if (silentLoginInProgress) {
            Logger.log("RequestCheckHelper", "静默登录中，忽视登录超时");
        } else if (AppConfig2.getInstance().isLogin() && BaseApp.getAppAliveSeconds() <= 10 && !silentLoginStarted && product != null) {
            Logger.log("RequestCheckHelper", "开始静默登录中");
            silentLoginStarted = true;
            silentLoginInProgress = true;
            silentLoginHelper = new SilentLoginHelper(getContext());

            // The role to restore is read only when role login is enabled; otherwise loginRole is
            // null and only the account login is done.
            final LoginRole loginRole = product.getProductConfig().isRoleLoginEnabled() ? JsonUtils.fromJson(AppConfig2.getInstance().getLoginRoleJson(), LoginRole.class) : null;
            silentLoginHelper.login(new LoginCallback() {
                public static Thunder thunder;

                @Override
                public void onLoginSuccess() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21827)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21827);
                        return;
                    }
                    ThunderUtil.canTrace(21827);
                    Logger.log("RequestCheckHelper", "静默登录中，urs登录成功");

                    // The tracking event is sent only when the silent login fully completes,
                    // either after the account login alone or after a successful role login.
                    Action action = new Action(
                            "misc", "启动登录超时后的静默登录成功日志", true);
                    action.put("misc_type", "silent_login");

                    // On the account-only path silentLoginInProgress is cleared here.
                    if (loginRole == null || loginRole.role == null) {
                        silentLoginInProgress = false;
                        TrackerManager.getInstance().track(action);
                    } else {
                        final Server server = product.getServerHolder().getCurrentServer();
                        // The stored role is logged back in only when it belongs to the server
                        // that is current now. On a mismatch only silentLoginInProgress is
                        // cleared, so later timeouts are handled normally again.
                        if (loginRole.server.serverid == server.serverid) {
                            // Role login with the stored role and server; silentLoginInProgress is
                            // cleared on success and on error alike.
                            RoleLoginManager.Companion.login(product, loginRole, new ApiRequest2.Callback(RequestCheckHelper.this.activity) {
                                public static Thunder thunder;

                                @Override
                                protected void onSuccess(JSONObject data) {
                                    if (thunder != null) {
                                        Class[] argTypes = new Class[]{JSONObject.class};
                                        if (ThunderUtil.canDrop(new Object[]{data}, argTypes, this, thunder, false, 21825)) {
                                            ThunderUtil.dropVoid(new Object[]{data}, argTypes, this, thunder, false, 21825);
                                            return;
                                        }
                                    }
                                    ThunderUtil.canTrace(21825);
                                    super.onSuccess(data);
                                    Logger.log("RequestCheckHelper", "静默登录中，角色登录成功");
                                    silentLoginInProgress = false;
                                    // 角色登录成功逻辑
                                    Role role = JsonUtils.fromJson(data.optString("role_data"), Role.class);
                                    // The new login role joins the role parsed from role_data with
                                    // the stored server, the current urs and the login account,
                                    // and the kindids from the reply refresh the server holder.
                                    String urs = AppConfig2.getInstance().getUrs();
                                    String loginAccount = LoginHelper.getInstance().getLoginAccount(RequestCheckHelper.this.activity);
                                    AppConfig2.getInstance().saveLoginRole(
                                            RequestCheckHelper.this.activity, data.optString("role_login_id"),
                                            new LoginRole(role, loginRole.server).setUrs(urs).setLoginAccount(loginAccount));
                                    product.getServerHolder().kindIds.update(data.optString("kindids"));
                                    TrackerManager.getInstance().track(action);
                                }

                                @Override
                                protected void onError(@NonNull ApiErrorInfo errorInfo) {
                                    if (thunder != null) {
                                        Class[] argTypes = new Class[]{ApiErrorInfo.class};
                                        if (ThunderUtil.canDrop(new Object[]{errorInfo}, argTypes, this, thunder, false, 21826)) {
                                            ThunderUtil.dropVoid(new Object[]{errorInfo}, argTypes, this, thunder, false, 21826);
                                            return;
                                        }
                                    }
                                    ThunderUtil.canTrace(21826);
                                    super.onError(errorInfo);
                                    Logger.log("RequestCheckHelper", "静默登录中，角色登录失败");
                                    silentLoginInProgress = false;
                                }
                            });
                        } else {
                            silentLoginInProgress = false;
                        }
                    }
                }

                @Override
                public void onLoginFailed() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21828)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21828);
                        return;
                    }
                    ThunderUtil.canTrace(21828);
                    // Both failure callbacks only clear the in-progress flag; silentLoginStarted
                    // stays set, so the next timeout takes the logout branch.
                    silentLoginInProgress = false;
                    Logger.log("RequestCheckHelper", "静默登录中，urs登录失败");
                }

                @Override
                public void onLoginError() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21829)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21829);
                        return;
                    }
                    ThunderUtil.canTrace(21829);
                    super.onLoginError();
                    silentLoginInProgress = false;
                    Logger.log("RequestCheckHelper", "静默登录中，urs登录失败");
                }
            });
        } else {
            // Logout parameters are built from a new Throwable. When the request carries an HTTP
            // request, its start stack, the current stack, its URL and that URL's cookie are
            // added, all tagged SESSION_TIMEOUT.
            Logger.log("RequestCheckHelper", "真登录超时");
            Throwable t = new Throwable();
            HashMap<String, String> params = AppConfig2.getInstance().buildLogoutParams(t);
            if (request != null && request.getCbgHttpRequest() != null) {
                params.put("start_stack", EntranceListUtils.getStackTrace(request.getCbgHttpRequest().getStartStack()));
                params.put("direct_stack", EntranceListUtils.getStackTrace(t));
                String url = request.getCbgHttpRequest().getUrl();
                if (!TextUtils.isEmpty(url)) {
                    params.put("url", url);
                    LogUploader.getInstance().record(url);
                    params.put("cookie", AppConfig2.getCookie(url));
                }
            }
            params.put("logout_custom_code", "SESSION_TIMEOUT");
            // Logout happens before the dialog is considered, so it applies even when DialogHelper
            // takes over the timeout.
            AppConfig2.getInstance().logout(params);

            // A dialog is built only when none is held; an existing one is reused and shown again
            // if it is hidden.
            if (dialogRef == null || dialogRef.get() == null) {
                // When DialogHelper takes over the timeout, no dialog is created or shown and the
                // request stays in pendingRequests.
                if (DialogHelper.interceptLoginTimeout(activity, request)) {
                    return;
                }
                Dialog dialog = DialogUtil.builder(activity)
                        .setMessage("距离你上次登录过了很长时间了，请重新登录")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public static Thunder thunder;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (thunder != null) {
                                    Class[] argTypes = new Class[]{DialogInterface.class, int.class};
                                    if (ThunderUtil.canDrop(new Object[]{dialog, which}, argTypes, this, thunder, false, 21831)) {
                                        ThunderUtil.dropVoid(new Object[]{dialog, which}, argTypes, this, thunder, false, 21831);
                                        return;
                                    }
                                }
                                ThunderUtil.canTrace(21831);
                                // Cancel drops every request waiting for re-login, so a later
                                // login reruns none of them.
                                pendingRequests.clear();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public static Thunder thunder;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (thunder != null) {
                                    Class[] argTypes = new Class[]{DialogInterface.class, int.class};
                                    if (ThunderUtil.canDrop(new Object[]{dialog, which}, argTypes, this, thunder, false, 21830)) {
                                        ThunderUtil.dropVoid(new Object[]{dialog, which}, argTypes, this, thunder, false, 21830);
                                        return;
                                    }
                                }
                                ThunderUtil.canTrace(21830);
                                // Confirm starts the login flow; actionReceiver reruns the queued
                                // requests once the login-changed broadcast reports a logged-in
                                // state.
                                activity.startLogin(null);
                            }
                        })
                        .create();
                dialogRef = new WeakReference<>(dialog);
            }
            if (dialogRef == null) {
                return;
            }
            Dialog dialog = dialogRef.get();
            // The isShowing check keeps several timeouts arriving together from showing the same
            // dialog more than once.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void onMaintenance(ApiRequest2 request, JSONObject json) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ApiRequest2.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{request, json}, argTypes, this, thunder, false, 21858)) {
                ThunderUtil.dropVoid(new Object[]{request, json}, argTypes, this, thunder, false, 21858);
                return;
            }
        }
        ThunderUtil.canTrace(21858);
        if (maintainDialog == null) {
            this.maintainDialog = new MaintainDialog(activity);
            maintainDialog.setCancelable(false);
        }
        maintainDialog.setUrl(json.optString("maintain_url"));
        maintainDialog.show();
        maintainDialog.load();
    }

    @Override
    public void onAuthResult(ApiRequest2 request, JSONObject json, Boolean authorized) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ApiRequest2.class, JSONObject.class, Boolean.class};
            if (ThunderUtil.canDrop(new Object[]{request, json, authorized}, argTypes, this, thunder, false, 21855)) {
                ThunderUtil.dropVoid(new Object[]{request, json, authorized}, argTypes, this, thunder, false, 21855);
                return;
            }
        }
        ThunderUtil.canTrace(21855);
        authDelegate.handle(request, json, authorized);
    }

    public LoginState getLoginState() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21843)) {
            return (LoginState) ThunderUtil.drop(new Object[0], null, this, thunder, false, 21843);
        } else {
            ThunderUtil.canTrace(21843);
            return authDelegate.getLoginState();
        }
    }

    public AuthHandler getAuthHandler() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21844)) {
            return (AuthHandler) ThunderUtil.drop(new Object[0], null, this, thunder, false, 21844);
        } else {
            ThunderUtil.canTrace(21844);
            return authDelegate.getAuthHandler();
        }
    }

    /**
     * Request code 26 is handled here: loginHelper gets whether the result was RESULT_OK, and true
     * is returned. Any other code goes to authDelegate, whose answer tells the caller whether the
     * result was handled.
     */
    public boolean handleActivityResult(final int requestCode, final int resultCode, Intent data) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE, Integer.TYPE, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{requestCode, resultCode, data}, argTypes, this, thunder, false, 21857)) {
                return (boolean) ThunderUtil.drop(new Object[]{requestCode, resultCode, data}, argTypes, this, thunder, false, 21857);
            }
        }
        ThunderUtil.canTrace(21857);
        if (requestCode == 26) {
            loginHelper.onActivityResult(resultCode == Activity.RESULT_OK, data);
            return true;
        }
        return authDelegate.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Marker interface with no members: an activity that implements it is finished when the server
     * rejects the captcha check.
     */
    public interface FinishableHost {
    }
}
