/*
 * Runs a one-time-password check through an installed authenticator app or a typed code, and
 * reports the result to an AuthCallback. startVerify fetches auth parameters from the server,
 * stores them in fields, and opens a VerifyDialog whose choices depend on which apps are installed
 * and on the returned active status. Picking an app calls LoginAuth.authenticate; the SDK answers
 * through authListener, directly or through handleActivityResult, and on success submitAutoAuth
 * posts uuid, urs and the extras to the server. A typed code goes to checkMibaoCode instead. Most
 * methods first ask ThunderUtil whether hotfixThunder takes over the call; when it does, that
 * result is used and the rest of the body is skipped.
 */
package com.netease.xyqcbg.net.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.network.check.ActivityRequest;
import com.netease.cbg.util.AppInstallChecker;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.gl.authsdk.auth.AuthListener;
import com.netease.gl.authsdk.auth.ErrorListener;
import com.netease.gl.authsdk.auth.LoginAuth;
import com.netease.xyqcbg.dialog.VerifyDialog;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * 通过将军令或网易大神进行 OTP 校验
 */
public class AuthSdkVerifier extends ActivityRequest implements VerifyDialog.ChoiceListener, VerifyDialog.CodeListener {
    /**
     * Static hook shared by all instances; while it is null every guarded method runs its own
     * body.
     */
    public static Thunder hotfixThunder;
    /**
     * Raw response of get_otp_auto_auth_param; submitAutoAuth reads uuid and urs from it and sends
     * nothing while it is still null.
     */
    private JSONObject authParams;
    /**
     * This field and the next three are copied from that response by fetchAuthParams and passed
     * unchanged to LoginAuth.authenticate.
     */
    private String urs;
    private String pid;
    private String uuid;
    private String sign;
    /**
     * Built on the first showVerifyDialog and reused after that; onChoose and the check_mibao
     * callbacks call it without a null check, so they must only run once the dialog has been
     * shown.
     */
    private VerifyDialog verifyDialog;
    /**
     * App name set by onChoose and compared with LoginAuth.getAppName of each intent the SDK
     * offers.
     */
    private String authType;
    /**
     * Extra request fields merged into the auto_auth_otp and check_mibao request bodies.
     */
    private Bundle extras;
    private AuthCallback listener;
    private Bundle savedBundle;

    /**
     * Both install flags are read once when the object is created; showVerifyDialog uses these
     * cached values, while onChoose checks again at the moment of choosing.
     */
    boolean mkeyInstalled = AppInstallChecker.isAppInstalled(activity, "com.netease.mkey");
    boolean godlikeInstalled = AppInstallChecker.isAppInstalled(activity, "com.netease.gl");
    private int requestCode = 1005;
    /**
     * Server value read by showVerifyDialog when both apps are installed: 1 enables only the
     * com.netease.gl choice, 2 only the com.netease.mkey choice, 3 both, and any other value
     * neither.
     */
    private int activeStatus;
    /**
     * Receives the SDK's results: success leads to the server submit, while an error, a cancel or
     * an empty choice list ends in notifyCancelled.
     */
    private AuthListener authListener = new ErrorListener() {
        @Override
        public void onChoose(List<Intent> options) {
            if (hotfixThunder != null) {
                Class[] parameterTypes = new Class[]{List.class};
                if (ThunderUtil.canDrop(new Object[]{options}, parameterTypes, this, hotfixThunder, false, 4759)) {
                    ThunderUtil.dropVoid(new Object[]{options}, parameterTypes, this, hotfixThunder, false, 4759);
                    return;
                }
            }
            try {
                // With no intent to launch, the flow ends as cancelled.
                if (options == null || options.size() == 0) {
                    notifyCancelled();
                    return;
                }
                // Every intent whose app name equals authType is launched with this listener as
                // the receiver; if none match, nothing launches and no callback fires.
                for (Intent option : options) {
                    if (authType.equals(LoginAuth.getAppName(option))) {
                        LoginAuth.launchAuthIntent((Activity) getContext3(), option, this);
                    }
                }
            } catch (Exception e) {
                notifyCancelled();
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess() {
            if (hotfixThunder != null) {
                Class[] parameterTypes = null;
                if (ThunderUtil.canDrop(new Object[]{}, parameterTypes, this, hotfixThunder, false, 4760)) {
                    ThunderUtil.dropVoid(new Object[]{}, parameterTypes, this, hotfixThunder, false, 4760);
                    return;
                }
            }
            // Passes the stored extras so the auto-auth request carries the same fields as the
            // rest of the flow.
            submitAutoAuth((Activity) getContext3(), extras);
        }

        @Override
        public void onError(int status, String message) {
            if (hotfixThunder != null) {
                Class[] parameterTypes = new Class[]{int.class, String.class};
                if (ThunderUtil.canDrop(new Object[]{status, message}, parameterTypes, this, hotfixThunder, false,
                        4761)) {
                    ThunderUtil.dropVoid(new Object[]{status, message}, parameterTypes, this,
                            hotfixThunder, false, 4761);
                    return;
                }
            }
            ToastUtils.showToast(getContext3(), message);
            notifyCancelled();
        }

        @Override
        public void onCancel() {
            if (hotfixThunder != null) {
                Class[] parameterTypes = null;
                if (ThunderUtil.canDrop(new Object[]{}, parameterTypes, this, hotfixThunder, false, 4762)) {
                    ThunderUtil.dropVoid(new Object[]{}, parameterTypes, this, hotfixThunder, false,
                            4762);
                    return;
                }
            }
            notifyCancelled();
        }
    };

    /**
     * Also assigns the activity field, which launchSdkAuth, the toasts and the requests use.
     */
    public AuthSdkVerifier(CbgBaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setSavedBundle(Bundle savedBundle) {
        this.savedBundle = savedBundle;
    }

    public void setListener(AuthCallback listener) {
        this.listener = listener;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Entry point: it only starts the parameter request, and the dialog opens later from that
     * request's success callback.
     */
    public void startVerify() {
        if (hotfixThunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, parameterTypes, this, hotfixThunder, false, 4764)) {
                ThunderUtil.dropVoid(new Object[]{}, parameterTypes, this, hotfixThunder, false,
                        4764);
                return;
            }
        }
        fetchAuthParams((Activity) getContext3());
    }

    private void showVerifyDialog() {
        if (hotfixThunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, parameterTypes, this, hotfixThunder, false, 4765)) {
                ThunderUtil.dropVoid(new Object[]{}, parameterTypes, this, hotfixThunder, false,
                        4765);
                return;
            }
        }
        if (verifyDialog == null) {
            // When only one app is installed, its install flag is used as it is and activeStatus
            // is ignored.
            boolean tempMkey = mkeyInstalled;
            boolean tempGl = godlikeInstalled;
            // 两个应用都已安装时，按激活状态决定可选的方式
            if (godlikeInstalled && mkeyInstalled) {
                // Example: activeStatus 2 gives tempMkey true and tempGl false; 3 gives both true;
                // 0 gives both false.
                tempMkey = 3 == activeStatus || activeStatus == 2;
                tempGl = 3 == activeStatus || activeStatus == 1;
            }
            verifyDialog = new VerifyDialog((Activity) getContext3(), tempMkey, tempGl);
            verifyDialog.setCodeListener(this);
            verifyDialog.setChoiceListener(this);
        }
        verifyDialog.show();
    }

    /**
     * Does nothing when no listener is set.
     */
    private void notifyCancelled() {
        if (hotfixThunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, parameterTypes, this, hotfixThunder, false, 4766)) {
                ThunderUtil.dropVoid(new Object[]{}, parameterTypes, this, hotfixThunder, false,
                        4766);
                return;
            }
        }
        // 验证操作取消
        if (listener != null) {
            listener.onCancelled();
        }
    }

    /**
     * Passes the activity result to LoginAuth.handleResult with authListener, so SDK outcomes land
     * in the same callbacks as a direct authenticate; the method itself returns false.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (hotfixThunder != null) {
            Class[] parameterTypes = new Class[]{int.class, int.class, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{requestCode, resultCode, data}, parameterTypes, this,
                    hotfixThunder, false, 4767)) {
                return (Boolean) ThunderUtil.drop(new Object[]{requestCode, resultCode, data}, parameterTypes, this,
                        hotfixThunder, false, 4767);
            }
        }
        LoginAuth.handleResult(requestCode, resultCode, data, authListener);
        return false;
    }

    //获取授权参数
    public void fetchAuthParams(final Activity activity) {
        if (hotfixThunder != null) {
            Class[] parameterTypes = new Class[]{Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, parameterTypes, this, hotfixThunder, false, 4768)) {
                ThunderUtil.dropVoid(new Object[]{activity}, parameterTypes, this, hotfixThunder, false, 4768);
                return;
            }
        }
        // On success the parameters are stored and the dialog opens; errors fall through to
        // ProgressNetCallback's own handling, and no AuthCallback method is called.
        getProductFactory().getHttpClient().request("app-api/login.py?act=get_otp_auto_auth_param",
                null, new ProgressNetCallback(activity, true) {
                    public static Thunder hotfixThunder;

                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (hotfixThunder != null) {
                            Class[] parameterTypes = new Class[]{JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{jsonObject}, parameterTypes, this, hotfixThunder, false, 4755)) {
                                ThunderUtil.dropVoid(new Object[]{jsonObject}, parameterTypes, this, hotfixThunder, false, 4755);
                                return;
                            }
                        }
                        authParams = jsonObject;
                        urs = jsonObject.optString("urs");
                        pid = jsonObject.optString("pid");
                        uuid = jsonObject.optString("uuid");
                        sign = jsonObject.optString("sign");
                        // A missing active_status counts as 3, which enables both choices when
                        // both apps are installed.
                        activeStatus = jsonObject.optInt("active_status", 3);
                        showVerifyDialog();
                    }

                    @Override
                    protected void onError(ErrorInfo2 error) {
                        if (hotfixThunder != null) {
                            Class[] parameterTypes = new Class[]{ErrorInfo2.class};
                            if (ThunderUtil.canDrop(new Object[]{error}, parameterTypes, this, hotfixThunder, false, 4756)) {
                                ThunderUtil.dropVoid(new Object[]{error}, parameterTypes, this, hotfixThunder, false, 4756);
                                return;
                            }
                        }
                        super.onError(error);
                    }
                });
    }

    //发起授权请求
    public void launchSdkAuth() {
        if (hotfixThunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, parameterTypes, this, hotfixThunder, false, 4769)) {
                ThunderUtil.dropVoid(new Object[]{}, parameterTypes, this, hotfixThunder, false, 4769);
                return;
            }
        }
        // Uses the values stored by fetchAuthParams; called before that request succeeds, it
        // passes nulls and a zero status.
        LoginAuth.authenticate(activity, urs, pid, uuid, sign, activeStatus, authListener);
    }

    //提交授权请求
    private void submitAutoAuth(Activity activity, Bundle extra) {
        if (hotfixThunder != null) {
            Class[] parameterTypes = new Class[]{Activity.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{activity, extra}, parameterTypes, this, hotfixThunder, false, 4770)) {
                ThunderUtil.dropVoid(new Object[]{activity, extra}, parameterTypes, this, hotfixThunder, false, 4770);
                return;
            }
        }
        Bundle params = new Bundle();
        // Without stored parameters the method returns silently and no callback fires.
        if (null == authParams) {
            return;
        }
        params.putString("uuid", authParams.optString("uuid"));
        params.putString("urs", authParams.optString("urs"));
        // Extras are merged after uuid and urs, so an extras bundle holding either key replaces
        // the stored value.
        if (null != extra) {
            params.putAll(extra);
        }
        getProductFactory().getHttpClient().request("app-api/login.py?act=auto_auth_otp",
                CbgHttpUtil.instance.bundleToBodyMap(params), new ProgressNetCallback(activity, true) {
                    public static Thunder hotfixThunder;
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (hotfixThunder != null) {
                            Class[] parameterTypes = new Class[]{JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{jsonObject}, parameterTypes, this, hotfixThunder, false, 4757)) {
                                ThunderUtil.dropVoid(new Object[]{jsonObject}, parameterTypes, this, hotfixThunder, false, 4757);
                                return;
                            }
                        }
                        // By now onChoose has already dismissed the dialog, so success only
                        // informs the listener; server errors use the default ProgressNetCallback
                        // handling.
                        if (listener != null) {
                            listener.onVerified();
                        }
                    }

                    @Override
                    protected void onError(ErrorInfo2 error) {
                        if (hotfixThunder != null) {
                            Class[] parameterTypes = new Class[]{ErrorInfo2.class};
                            if (ThunderUtil.canDrop(new Object[]{error}, parameterTypes, this, hotfixThunder, false, 4758)) {
                                ThunderUtil.dropVoid(new Object[]{error}, parameterTypes, this, hotfixThunder, false, 4758);
                                return;
                            }
                        }
                        super.onError(error);
                    }
                });
    }

    // 校验密保卡
    @Override
    public void onSubmit(String code) {
        if (hotfixThunder != null) {
            Class[] parameterTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{code}, parameterTypes, this, hotfixThunder, false, 4771)) {
                ThunderUtil.dropVoid(new Object[]{code}, parameterTypes, this, hotfixThunder, false,
                        4771);
                return;
            }
        }
        // Code typed into the dialog's input field.
        checkMibaoCode(code);
    }

    private void checkMibaoCode(String mibaoCode) {
        if (hotfixThunder != null) {
            Class[] parameterTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{mibaoCode}, parameterTypes, this, hotfixThunder, false, 4763)) {
                ThunderUtil.dropVoid(new Object[]{mibaoCode}, parameterTypes, this, hotfixThunder, false,
                        4763);
                return;
            }
        }
        // An empty or null code shows a toast and returns, leaving the dialog open with no request
        // sent.
        if (TextUtils.isEmpty(mibaoCode)) {
            ToastUtils.showCenteredToast(activity, "将军令不能为空");
            return;
        }
        Bundle params = new Bundle();
        // Extras go in first and mibao_code after, so the typed code always wins over a mibao_code
        // key in extras.
        if (extras != null) {
            params.putAll(extras);
        }
        params.putString("mibao_code", mibaoCode);
        getProductFactory().getHttpClient().request("app-api/login.py?act=check_mibao", CbgHttpUtil.instance.bundleToBodyMap(params),
                new ProgressNetCallback(activity, true) {
                    public static Thunder hotfixThunder;

                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (hotfixThunder != null) {
                            Class[] parameterTypes = new Class[]{JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{jsonObject}, parameterTypes, this, hotfixThunder, false, 4753)) {
                                ThunderUtil.dropVoid(new Object[]{jsonObject}, parameterTypes, this, hotfixThunder, false, 4753);
                                return;
                            }
                        }
                        // The dialog is dismissed before onVerified, so the listener sees it
                        // already closed.
                        verifyDialog.dismiss();
                        if (listener != null) {
                            listener.onVerified();
                        }
                    }

                    @Override
                    protected void onError(ErrorInfo2 error) {
                        if (hotfixThunder != null) {
                            Class[] parameterTypes = new Class[]{ErrorInfo2.class};
                            if (ThunderUtil.canDrop(new Object[]{error}, parameterTypes, this, hotfixThunder, false, 4754)) {
                                ThunderUtil.dropVoid(new Object[]{error}, parameterTypes, this, hotfixThunder, false, 4754);
                                return;
                            }
                        }
                        // A failed check keeps the dialog open, shows the error text and clears
                        // the input so the user can retry.
                        verifyDialog.getErrorView().setVisibility(View.VISIBLE);
                        verifyDialog.getErrorView().setText(R.string.msg_opt_error);
                        verifyDialog.resetInput();
                    }
                });
    }

    @Override
    public void onCancel() {
        if (hotfixThunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, parameterTypes, this, hotfixThunder, false, 4772)) {
                ThunderUtil.dropVoid(new Object[]{}, parameterTypes, this, hotfixThunder, false, 4772);
                return;
            }
        }
        notifyCancelled();
    }

    @Override
    public void onChoose(String type) {
        if (hotfixThunder != null) {
            Class[] parameterTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{type}, parameterTypes, this, hotfixThunder, false, 4773)) {
                ThunderUtil.dropVoid(new Object[]{type}, parameterTypes, this, hotfixThunder, false, 4773);
                return;
            }
        }
        // Only "godlike" and "mkey" start an SDK request; any other type just dismisses the
        // dialog.
        if (type.equals("godlike")) {
            // Checks the install state again here, because the cached flags were read when the
            // object was created.
            if (!AppInstallChecker.isAppInstalled(getContext3(), "com.netease.gl")) {
                ToastUtils.showToast(activity, "没有安装网易大神或网易大神版本过低");
            } else {
                // authType must be set before launchSdkAuth so authListener.onChoose can match the
                // offered intents against it.
                authType = "网易大神";
                launchSdkAuth();
            }
        } else if (type.equals("mkey")) {
            if (!AppInstallChecker.isAppInstalled(getContext3(), "com.netease.mkey")) {
                ToastUtils.showToast(activity, "没有安装将军令或将军令版本过低");
            } else {
                authType = "手机将军令";
                launchSdkAuth();
            }
        }
        // The dialog closes in every branch, including when the app is missing, and no
        // AuthCallback fires in that case.
        verifyDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        if (hotfixThunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, parameterTypes, this, hotfixThunder, false, 4774)) {
                ThunderUtil.dropVoid(new Object[]{}, parameterTypes, this, hotfixThunder, false,
                        4774);
                return;
            }
        }
        try {
            if (verifyDialog != null) {
                verifyDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onVerified follows a successful server check; onCancelled follows a dialog cancel, an SDK
     * error or cancel, or an empty or failed choice.
     */
    public interface AuthCallback {
        void onVerified();

        void onCancelled();
    }
}
