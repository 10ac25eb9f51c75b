/*
 * Runs a second security check for the login flow, chosen by the "mbtype" field passed to
 * handleAuthType. Type 1 opens a coordinate-code dialog whose entry is checked with
 * act=check_mibao. Type 2 opens a password dialog whose entry is checked the same way, or lets the
 * user pick the "godlike" or "mkey" app. Picking an app fetches OTP parameters, runs
 * LoginAuth.authenticate with authCallback, and on success posts act=auto_auth_otp. Several fields
 * tie these steps together: mibaoAuthType goes with every check request, otpResponse carries uuid
 * and urs from the OTP fetch to the final submit, selectedApp filters the app intents, and
 * ppcCoordinate is reused on retry. Each successful path calls the listener set by
 * setResultListener. The host activity must pass its onActivityResult calls here so LoginAuth can
 * report to authCallback.
 */
package com.netease.cbg.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.AppInstallChecker;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.gl.authsdk.auth.AuthListener;
import com.netease.gl.authsdk.auth.ErrorListener;
import com.netease.gl.authsdk.auth.LoginAuth;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MibaoAuthHelper {
    /**
     * When non-null, each method first passes its arguments, its instance and a method-specific
     * number to ThunderUtil.canDrop; if that accepts, the call goes to ThunderUtil.drop or
     * dropVoid and the body is skipped.
     */
    public static Thunder thunder;
    /**
     * Filled by the OTP parameter request; submitAutoAuth reads uuid and urs from it and does
     * nothing while it is still null.
     */
    private JSONObject otpResponse;
    /**
     * Coordinate from the last type-1 response; reused to reopen the code dialog after a rejected
     * code.
     */
    private String ppcCoordinate;
    private Activity activity;
    private GameContext apiClient;
    /**
     * org.json's optString returns "" for a missing key, so an absent type makes every later
     * isEmpty check leave mibao_auth_type out of the request.
     */
    private String mibaoAuthType;

    /**
     * Called after the server accepts a password, a coordinate code or an app-based check.
     */
    public interface AuthResultListener {
        void onDone();
    }

    private AuthResultListener resultListener;

    public MibaoAuthHelper(Activity activity, GameContext apiClient) {
        this.activity = activity;
        this.apiClient = apiClient;
    }

    /**
     * Returns false only when mbtype is 1 and ppc_coordinate is missing, since getString then
     * throws. Every other case returns true, including mbtype 0 (also used when the field is
     * absent), which opens no dialog. For example {"mbtype":2} opens the password dialog and
     * returns true.
     */
    public boolean handleAuthType(JSONObject response) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{response}, clsArray, this, thunder, false, 4414)) {
                return (Boolean) ThunderUtil.drop(new Object[]{response}, clsArray, this, thunder, false, 4414);
            }
        }
        int mbType = response.optInt("mbtype", 0);
        mibaoAuthType = response.optString("mibao_auth_type");
        if (mbType == 1) {
            try {
                ppcCoordinate = response.getString("ppc_coordinate");
            } catch (JSONException ignored) {
                return false;
            }
            showCodeDialog(ppcCoordinate);
        } else if (mbType == 2) {
            showAuthMethods();
        }
        return true;
    }

    private void showAuthMethods() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4415)) {
            // Availability of each app is checked by package name, so the dialog can enable only
            // the options that are installed.
            boolean hasMkey = AppInstallChecker.isAppInstalled(activity, "com.netease.mkey");
            boolean hasGodlike = AppInstallChecker.isAppInstalled(activity, "com.netease.gl");
            showAuthDialog(hasMkey, hasGodlike);
        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4415);
        }
    }

    /**
     * Created once on first use and then reused; its listeners are attached only when it is
     * created.
     */
    private com.netease.cbgbase.widget.pswdialog.PasswordDialog passwordDialog;

    private void showAuthDialog(boolean hasMkey, boolean hasGodlike) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Boolean.TYPE, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{hasMkey, hasGodlike}, clsArray, this, thunder, false, 4416)) {
                ThunderUtil.dropVoid(new Object[]{hasMkey, hasGodlike}, clsArray, this, thunder, false, 4416);
                return;
            }
        }
        if (passwordDialog == null) {
            passwordDialog = new com.netease.cbgbase.widget.pswdialog.PasswordDialog(activity);
            passwordDialog.setOnPasswordListener(new com.netease.cbgbase.widget.pswdialog.PasswordDialog.OnPasswordListener() {
                public static Thunder thunder;

                @Override
                public void onPasswordEntered(String password) {
                    if (thunder == null || !ThunderUtil.canDrop(new Object[]{password}, new Class[]{String.class}, this, thunder, false, 4399)) {
                        passwordDialog.hide();
                        checkMibao(password);
                    } else {
                        ThunderUtil.dropVoid(new Object[]{password}, new Class[]{String.class}, this, thunder, false, 4399);
                    }
                }

                @Override
                public void onVerifyFailed() {
                    if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4400)) {
                        ToastUtils.showToast(activity, "验证失败");
                    } else {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4400);
                    }
                }
            });
            passwordDialog.setOnAuthAppSelectListener(new com.netease.cbgbase.widget.pswdialog.PasswordDialog.OnAuthAppSelectListener() {
                public static Thunder thunder;

                @Override
                public void onAuthAppSelected(String app) {
                    if (thunder == null || !ThunderUtil.canDrop(new Object[]{app}, new Class[]{String.class}, this, thunder, false, 4401)) {
                        if (app.equals("godlike")) {
                            boolean installed = AppInstallChecker.isAppInstalled(activity, "com.netease.gl");
                            if (!installed) {
                                ToastUtils.showToast(activity, "没有安装网易大神或网易大神版本过低");
                            } else {
                                selectedApp = "网易大神";
                                requestOtpAuth();
                            }
                        } else if (app.equals("mkey")) {
                            boolean installed = AppInstallChecker.isAppInstalled(activity, "com.netease.mkey");
                            if (!installed) {
                                ToastUtils.showToast(activity, "没有安装将军令或将军令版本过低");
                            } else {
                                selectedApp = "手机将军令";
                                requestOtpAuth();
                            }
                        }
                        // The dialog is dismissed in every case, including when the app is missing
                        // or the string matches neither option.
                        passwordDialog.dismiss();
                    } else {
                        ThunderUtil.dropVoid(new Object[]{app}, new Class[]{String.class}, this, thunder, false, 4401);
                    }
                }
            });
        }
        // The availability flags are set on every call, after show(), so a reused dialog shows the
        // current install state.
        passwordDialog.show();
        passwordDialog.setMkeyAvailable(hasMkey);
        passwordDialog.setGodlikeAvailable(hasGodlike);
    }

    /**
     * Sends no parameters. The response is kept in otpResponse, and its urs, pid, uuid and sign
     * fields go to LoginAuth.authenticate along with the constant 3 and authCallback.
     */
    private void requestOtpAuth() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4417)) {
            HashMap<String, String> params = new HashMap<>();
            apiClient.getApiClient().request("app-api/login.py?act=get_otp_auto_auth_param", params, new ProgressNetCallback(activity, "处理中...") {
                public static Thunder thunder;

                @Override
                public void onSuccess(JSONObject response) {
                    if (thunder == null || !ThunderUtil.canDrop(new Object[]{response}, new Class[]{JSONObject.class}, this, thunder, false, 4402)) {
                        otpResponse = response;
                        LoginAuth.authenticate(activity, response.optString("urs"), response.optString("pid"), response.optString("uuid"), response.optString("sign"), 3, authCallback);
                    } else {
                        ThunderUtil.dropVoid(new Object[]{response}, new Class[]{JSONObject.class}, this, thunder, false, 4402);
                    }
                }
            });
        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4417);
        }
    }

    /**
     * Called by authCallback.onSuccess; it sends uuid and urs from the earlier OTP response, plus
     * mibao_auth_type when it is known.
     */
    private void submitAutoAuth() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4418)) {
            if (otpResponse == null) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("act", "auto_auth_otp");
            params.put("uuid", otpResponse.optString("uuid"));
            params.put("urs", otpResponse.optString("urs"));
            if (!TextUtils.isEmpty(mibaoAuthType)) {
                params.put("mibao_auth_type", mibaoAuthType);
            }
            apiClient.getApiClient().request("login.py", params, new ProgressNetCallback(activity, "处理中...") {
                public static Thunder thunder;

                @Override
                public void onSuccess(JSONObject result) {
                    if (thunder == null || !ThunderUtil.canDrop(new Object[]{result}, new Class[]{JSONObject.class}, this, thunder, false, 4407)) {
                        if (resultListener != null) {
                            resultListener.onDone();
                        }
                    } else {
                        ThunderUtil.dropVoid(new Object[]{result}, new Class[]{JSONObject.class}, this, thunder, false, 4407);
                    }
                }

                @Override
                public void onErrorResponse(JSONObject result) {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{result}, new Class[]{JSONObject.class}, this, thunder, false, 4408)) {
                        ThunderUtil.dropVoid(new Object[]{result}, new Class[]{JSONObject.class}, this, thunder, false, 4408);
                    } else {
                        // Errors not taken over above fall through to ProgressNetCallback's own
                        // error handling.
                        super.onErrorResponse(result);
                    }
                }
            });
        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4418);
        }
    }

    /**
     * Sends the typed password as mibao_code. On success it notifies the listener and dismisses
     * the dialog. On failure it shows the dialog again with an error text and a cleared field so
     * the user can retry.
     */
    private void checkMibao(String authCode) {
        if (thunder == null || !ThunderUtil.canDrop(new Object[]{authCode}, new Class[]{String.class}, this, thunder, false, 4419)) {
            Map<String, String> params = new HashMap<>();
            params.put("act", "check_mibao");
            params.put("mibao_code", authCode);
            if (!TextUtils.isEmpty(mibaoAuthType)) {
                params.put("mibao_auth_type", mibaoAuthType);
            }
            apiClient.getApiClient().request("login.py", params, new ProgressNetCallback(activity, "处理中...") {
                public static Thunder thunder;

                @Override
                public void onSuccess(JSONObject result) {
                    if (thunder == null || !ThunderUtil.canDrop(new Object[]{result}, new Class[]{JSONObject.class}, this, thunder, false, 4409)) {
                        if (resultListener != null) {
                            resultListener.onDone();
                        }
                        passwordDialog.dismiss();
                    } else {
                        ThunderUtil.dropVoid(new Object[]{result}, new Class[]{JSONObject.class}, this, thunder, false, 4409);
                    }
                }

                @Override
                public void onErrorResponse(JSONObject result) {
                    if (thunder == null || !ThunderUtil.canDrop(new Object[]{result}, new Class[]{JSONObject.class}, this, thunder, false, 4410)) {
                        passwordDialog.show();
                        passwordDialog.getErrorView().setVisibility(View.VISIBLE);
                        passwordDialog.getErrorView().setText(R.string.msg_opt_error);
                        passwordDialog.clearPassword();
                    } else {
                        ThunderUtil.dropVoid(new Object[]{result}, new Class[]{JSONObject.class}, this, thunder, false, 4410);
                    }
                }
            });
        } else {
            ThunderUtil.dropVoid(new Object[]{authCode}, new Class[]{String.class}, this, thunder, false, 4419);
        }
    }

    /**
     * Created on first use with its listener; later calls update the coordinate and clear the
     * input instead of building a new dialog.
     */
    private com.netease.cbg.widget.MibaoCodeDialog codeDialog;

    private void showCodeDialog(String coordinate) {
        if (thunder == null || !ThunderUtil.canDrop(new Object[]{coordinate}, new Class[]{String.class}, this, thunder, false, 4420)) {
            if (codeDialog == null) {
                com.netease.cbg.widget.MibaoCodeDialog.OnCodeListener listener = new com.netease.cbg.widget.MibaoCodeDialog.OnCodeListener() {
                    public static Thunder thunder;

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onCodeEntered(String coordinate) {
                        if (thunder == null || !ThunderUtil.canDrop(new Object[]{coordinate}, new Class[]{String.class}, this, thunder, false, 4411)) {
                            verifyMibaoCodeRetry(coordinate);
                        } else {
                            ThunderUtil.dropVoid(new Object[]{coordinate}, new Class[]{String.class}, this, thunder, false, 4411);
                        }
                    }
                };
                codeDialog = new com.netease.cbg.widget.MibaoCodeDialog(activity, listener, coordinate);
            } else {
                codeDialog.setCoordinate(coordinate);
                codeDialog.resetInput();
            }
            codeDialog.showDialog();
        } else {
            ThunderUtil.dropVoid(new Object[]{coordinate}, new Class[]{String.class}, this, thunder, false, 4420);
        }
    }

    /**
     * Sends the same check_mibao request, but with the coordinate code entered in the code dialog.
     */
    private void verifyMibaoCodeRetry(final String codeCoordinate) {
        if (thunder == null || !ThunderUtil.canDrop(new Object[]{codeCoordinate}, new Class[]{String.class}, this, thunder, false, 4421)) {
            Map<String, String> params = new HashMap<>();
            params.put("act", "check_mibao");
            params.put("mibao_code", codeCoordinate);
            if (!TextUtils.isEmpty(mibaoAuthType)) {
                params.put("mibao_auth_type", mibaoAuthType);
            }
            apiClient.getApiClient().request("login.py", params, new ProgressNetCallback(activity, "处理中...") {
                public static Thunder thunder;

                @Override
                public void onSuccess(JSONObject result) {
                    if (thunder == null || !ThunderUtil.canDrop(new Object[]{result}, new Class[]{JSONObject.class}, this, thunder, false, 4412)) {
                        if (resultListener != null) {
                            resultListener.onDone();
                        }
                    } else {
                        ThunderUtil.dropVoid(new Object[]{result}, new Class[]{JSONObject.class}, this, thunder, false, 4412);
                    }
                }

                @Override
                public void onErrorResponse(JSONObject result) {
                    // If the error has no "msg", get throws and a generic toast is shown without
                    // reopening the dialog. Otherwise the message is shown and the code dialog
                    // reopens with the stored ppcCoordinate.
                    if (thunder == null || !ThunderUtil.canDrop(new Object[]{result}, new Class[]{JSONObject.class}, this, thunder, false, 4413)) {
                        String message;
                        try {
                            message = (String) result.get("msg");
                        } catch (JSONException ex) {
                            ToastUtils.showToast(activity, "服务繁忙，请稍候重试");
                            return;
                        }
                        ToastUtils.showToast(activity, message);
                        showCodeDialog(ppcCoordinate);
                    } else {
                        ThunderUtil.dropVoid(new Object[]{result}, new Class[]{JSONObject.class}, this, thunder, false, 4413);
                    }
                }
            });
        } else {
            ThunderUtil.dropVoid(new Object[]{codeCoordinate}, new Class[]{String.class}, this, thunder, false, 4421);
        }
    }

    public void setResultListener(AuthResultListener listener) {
        resultListener = listener;
    }

    private String selectedApp;
    /**
     * Receives LoginAuth events for the app-based check. onChoose launches the intent whose app
     * name matches selectedApp and passes this callback again. onSuccess goes on to
     * submitAutoAuth. Errors and cancellation only show a toast.
     */
    private AuthListener authCallback = new ErrorListener() {
        public static Thunder thunder;

        @Override
        public void onChoose(List<Intent> intents) {
            if (thunder == null || !ThunderUtil.canDrop(new Object[]{intents}, new Class[]{List.class}, this, thunder, false, 4403)) {
                try {
                    // An empty or null intent list and any exception while launching end in the
                    // same failure toast; if no intent matches selectedApp, nothing is launched.
                    if (intents != null && intents.size() != 0) {
                        for (Intent intent : intents) {
                            if (selectedApp.equals(LoginAuth.getAppName(intent))) {
                                LoginAuth.launchAuthIntent(activity, intent, this);
                            }
                        }
                    } else {
                        ToastUtils.showToast(activity, "验证失败");
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(activity, "验证失败");
                    e.printStackTrace();
                }
            } else {
                ThunderUtil.dropVoid(new Object[]{intents}, new Class[]{List.class}, this, thunder, false, 4403);
            }
        }

        @Override
        public void onSuccess() {
            if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4404)) {
                submitAutoAuth();
            } else {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4404);
            }
        }

        @Override
        public void onError(int code, String message) {
            if (thunder == null || !ThunderUtil.canDrop(new Object[]{code, message}, new Class[]{Integer.TYPE, String.class}, this, thunder, false, 4405)) {
                ToastUtils.showToast(activity, message);
            } else {
                ThunderUtil.dropVoid(new Object[]{code, message}, new Class[]{Integer.TYPE, String.class}, this, thunder, false, 4405);
            }
        }

        @Override
        public void onCancel() {
            if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4406)) {
                ToastUtils.showToast(activity, "取消验证");
            } else {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4406);
            }
        }
    };

    /**
     * Must be called from the host activity's onActivityResult; LoginAuth.handleResult then
     * reports the app's answer to authCallback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder == null || !ThunderUtil.canDrop(new Object[]{requestCode, resultCode, data}, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, this, thunder, false, 4422)) {
            LoginAuth.handleResult(requestCode, resultCode, data, authCallback);
        } else {
            ThunderUtil.dropVoid(new Object[]{requestCode, resultCode, data}, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, this, thunder, false, 4422);
        }
    }
}
