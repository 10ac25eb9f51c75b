/*
 * Gates an action on the account's security state and runs the verification dialogs when the
 * server flags the account. Responses with sid -24289 are parsed into one shared SecurityInfo.
 * checkSecurityVerify then blocks locked or frozen accounts, and for abnormal ones opens either
 * the phone dialog through PhoneVerifyController or a card or token dialog built here.
 * Verification results are turned into handler messages, so the dialog updates run on the main
 * looper. After a successful verification securityInfo becomes null, and checks pass until new
 * info is parsed.
 */
package com.netease.ccgroomsdk.controller.security;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.common.ui.DialogUtils;
import com.netease.cc.common.ui.NiftyProgressDialog;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.dialog.EffectDialog;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.controller.d.GuessSecurityClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecurityVerifyManager implements VerifyResultListener {
    @SuppressLint("HandlerLeak")
    private final Handler mMyHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                handleSendResult(msg.arg1);
            } else if (msg.what == 2) {
                updateVerifyState(msg.arg1, msg.arg2);
            } else if (msg.what == 3) {
                fillVerifyCodes();
            }
        }
    };

    public interface SecurityInfoListener {
        void onSecurityInfo(SecurityInfo info);
    }

    private SecurityInfo securityInfo;
    private EffectDialog verifyDialog = null;
    private NiftyProgressDialog loadingDialog;
    private PhoneVerifyController phoneVerifyController;
    private GuessSecurityClient verifyRequester;
    private SecurityInfoListener securityInfoListener;

    private Activity activity;

    // 安全验证协议: sid -24289, cmd 1 安全信息, 3 提交验证, 5 发送短信验证码
    private TcpResponseHandler responseHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String cid, short sid, short cmd, final JsonData response) {
            if (sid != -24289) {
                return;
            }

            switch (cmd) {
                case 1:
                    // Only a successful response carrying a data object updates the state.
                    // parseSecurityInfo then reads data again from the full JSON.
                    if (response.isSuccess() && response.optData() != null) {
                        parseSecurityInfo(response.mJsonData);
                    }
                    break;
                case 5:
                    mMyHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (phoneVerifyController != null) {
                                phoneVerifyController.onSendCodeResponse(response);
                            }
                        }
                    });
                    break;
                case 3:
                    hideLoading();
                    if (response.isSuccess() && response.optData() != null) {
                        handleVerifyResult(response.optData());
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onTimeout(String cid, short sid, short cmd) {
            super.onTimeout(cid, sid, cmd);
            if (sid != -24289) {
                return;
            }

            if (cmd == 5) {
                if (phoneVerifyController != null) {
                    phoneVerifyController.showTimeoutTip();
                }
                return;
            }

            if (cmd != 3) {
                return;
            }
            hideLoading();
            ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__txt_guess_verify_network_timeout_toast, 0);
            if (phoneVerifyController != null) {
                phoneVerifyController.enableSubmit();
            }
        }
    };

    public SecurityVerifyManager(Activity activity) {
        this.activity = activity;
        // A new SecurityInfo has every flag at 0, so checkSecurityVerify returns true until real
        // info has been parsed.
        securityInfo = new SecurityInfo();
        phoneVerifyController = new PhoneVerifyController(this.activity, this);
        verifyRequester = new GuessSecurityClient();
    }

    /**
     * After this call securityInfo is null, so checkSecurityVerify returns true.
     */
    public void destroy() {
        Log.error("SecurityVerifyMgr", "destroy", false);
        if (phoneVerifyController != null) {
            phoneVerifyController.release();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (verifyDialog != null) {
            verifyDialog.dismiss();
            verifyDialog = null;
        }
        mMyHandler.removeCallbacksAndMessages(null);
        activity = null;
        securityInfo = null;
    }

    @Override
    public void requestCode() {
        verifyRequester.fetchGuessSecurityState(responseHandler);
    }

    @Override
    public void submitVerifyCode(String code) {
        // The phone path submits with verify type 3 and no card codes.
        verifyRequester.sendGuessSecurityVerify2(code, 3, null, responseHandler);
    }

    public void requestVerifyCode(int hint) {
        verifyRequester.fetchGuessSecurityInfo2(hint, responseHandler);
    }

    /**
     * Returns true when the action may proceed. Checks run in the order lock, freeze, abnormal,
     * and each failing step shows a toast or a dialog and returns false. A frozen account with no
     * binding shows no toast but is still blocked.
     */
    public boolean checkSecurityVerify() {
        Log.info("SecurityVerifyMgr", "check security verify ==> " + securityInfo, false);
        if (securityInfo != null) {
            if (securityInfo.isLocked()) {// 账号锁
                ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__txt_guess_canyu_security_locked_toast, 1);
                return false;
            }

            if (securityInfo.isFrozen()) {// 冻结
                if (securityInfo.isPhoneBound()) {// 手机号冻结
                    ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__txt_guess_canyu_phone_num_security_freeze_toast, 1);
                } else if (securityInfo.isGeneralTokenBound()) {// 将军令冻结
                    ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__txt_guess_canyu_jjl_security_freeze_toast, 1);
                } else if (securityInfo.isMibaoCardBound()) {// 密保卡冻结
                    ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__txt_guess_canyu_mb_security_freeze_toast, 1);
                }
                return false;
            }

            // isAbnormalAccount requires a binding, so one of the branches below always sets
            // verifyType.
            if (securityInfo.isAbnormalAccount()) {// 异常账号,要进行验证
                // 优先级: 手机号(3) > 将军令(2) > 密保卡(1)
                if (securityInfo.isPhoneBound()) {
                    securityInfo.verifyType = 3;
                } else if (securityInfo.isGeneralTokenBound()) {
                    securityInfo.verifyType = 2;
                } else if (securityInfo.isMibaoCardBound()) {
                    securityInfo.verifyType = 1;
                }
                if (securityInfo.verifyType == 3) {
                    showPhoneVerify();
                } else {
                    showVerifyDialog();
                }
                return false;
            }
        }
        return true;
    }

    private CharSequence buildVerifyTitle() {
        String title = ResourceUtils.getString(R.string.ccgroomsdk__txt_guess_security_verify);
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_31a7e5)), 0, title.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Missing keys read as 0, and a missing mobile as an empty string. A securityInfo cleared
     * after a successful verification is recreated here. The verifying and verifyType fields keep
     * their old values.
     */
    private void parseSecurityInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        Log.error("SecurityVerifyMgr", "parse security info ==> " + json.toString(), false);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            if (securityInfo == null) {
                this.securityInfo = new SecurityInfo();
            }

            // 异常账号判断
            securityInfo.abnormalState = data.optInt("abnormal", 0);
            // 密保卡是否绑定
            securityInfo.mibaoCardBound = data.optInt("mb");
            // 将军令是否绑定
            securityInfo.generalTokenBound = data.optInt("jjl");
            // 账号锁判断
            securityInfo.locked = data.optInt("lock");
            // 账号冻结判断
            securityInfo.frozen = data.optInt("freeze");
            // 手机号是否绑定
            securityInfo.phoneBound = data.optInt("dx");
            // 获取关联的手机号
            securityInfo.phoneNumber = data.optString("mobile");
            // 发送验证码间隔时间
            securityInfo.waitInterval = data.optInt("wait_interval");

            // A sec array may also refresh the card codes and notify securityInfoListener.
            parseVerifyCodes(data.optJSONArray("sec"));

            if (phoneVerifyController != null) {
                phoneVerifyController.setSecurityInfo(securityInfo);
            }
        }
    }

    /**
     * A type of 3 marks a phone result and goes to handleSendResult through message 1. Any other
     * type goes to updateVerifyState through message 2, with code and remain as arguments.
     * Example: type 1, code 1, remain 2 sends message 2 with arg1 1 and arg2 2.
     */
    private void handleVerifyResult(JSONObject result) {
        if (result != null) {
            Log.debug("SecurityVerifyMgr", String.format("parse security verify result ==> %s", result.toString()), false);
            int type = result.optInt("type");
            int code = result.optInt("code");
            int retryCount = result.optInt("remain");
            if (code == 6) {// 需要在客户端展示动态密保的验证码框
                parseVerifyCodes(result.optJSONArray("sec"));
            }
            mMyHandler.obtainMessage(type == 3 ? 1 : 2, code, retryCount).sendToTarget();
        }
    }

    /**
     * The list is cleared first and refilled only if the array has at least three entries, so a
     * two-entry array leaves it empty. Entries that are not valid strings become empty strings.
     * The listener is notified whenever an array is given, even when nothing was stored.
     */
    private void parseVerifyCodes(JSONArray codes) {
        if (codes == null || securityInfo == null || securityInfo.verifyCodes == null) {
            return;
        }
        securityInfo.verifyCodes.clear();
        if (codes.length() >= 3) {
            for (int i = 0; i < codes.length(); i++) {
                String code = codes.optString(i);
                securityInfo.verifyCodes.add(StringUtil.isValidString(code) ? code : "");
            }
            mMyHandler.sendEmptyMessage(3);
        }
        if (securityInfoListener != null) {
            securityInfoListener.onSecurityInfo(securityInfo);
        }
    }

    /**
     * Relies on the view fields bound by showVerifyDialog.
     */
    private void updateVerifyState(int code, int retryCount) {
        if (verifyDialog == null || securityInfo == null) {
            return;
        }
        switch (code) {
            case 0:// 验证成功，则关闭弹窗
                View view = LayoutInflater.from(activity).inflate(R.layout.ccgroomsdk__layout_guess_security_verify_success, null);
                TextView titleView = (TextView) view.findViewById(R.id.title_verify);
                titleView.setText(securityInfo.verifyType == 2 ? R.string.ccgroomsdk__txt_guess_jjl_security_verify_title : R.string.ccgroomsdk__txt_guess_mb_security_verify_title);
                verifyDialog.setCustomView(view);
                verifyDialog.setButtonVisibilities(View.GONE, View.GONE, View.GONE);
                // The success view stays up for 2 s before the dialog closes.
                mMyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (verifyDialog != null) {
                            verifyDialog.dismiss();
                        }
                    }
                }, 2000);
                // With securityInfo null, later checkSecurityVerify calls pass until new info is
                // parsed.
                securityInfo = null;
                break;
            case 1:// 验证失败
            case 2:// 账号已冻结
                // Code 2 marks the account frozen, and code 1 clears the flag.
                securityInfo.frozen = code == 2 ? 1 : 0;
                if (retryCount > 0) {
                    // Setting verifying to true makes the next confirm click put the dialog back
                    // into input mode instead of submitting, as confirmVerify shows.
                    securityInfo.verifying = true;
                    errorTipView.setVisibility(View.VISIBLE);
                    showRetryRemain(retryCount);
                    inputLayout.setVisibility(View.GONE);
                    showRetryButton();
                } else {// 最终锁定
                    // With no retries left, the dialog switches to the freeze tip and a close
                    // button, and the input stays hidden.
                    securityInfo.verifying = false;
                    tipView.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_guess_security_verify_freeze_tip));
                    errorTipView.setVisibility(View.GONE);
                    inputLayout.setVisibility(View.GONE);
                    showCloseButton();
                }
                break;

            case 6:// 附带新的验证码，按验证失败处理
                // Code is 6 here, so frozen is cleared to 0. The new codes were stored before this
                // message was sent.
                securityInfo.frozen = code == 2 ? 1 : 0;
                if (retryCount > 0) {
                    securityInfo.verifying = true;
                    errorTipView.setVisibility(View.VISIBLE);
                    showRetryRemain(retryCount);
                    inputLayout.setVisibility(View.GONE);
                    showRetryButton();
                } else {// 最终锁定
                    securityInfo.verifying = false;
                    tipView.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_guess_security_verify_freeze_tip));
                    errorTipView.setVisibility(View.GONE);
                    inputLayout.setVisibility(View.GONE);
                    showCloseButton();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Highlights the first occurrence of the count in the formatted tip. For example, retryCount 2
     * colours the first "2" found in the text.
     */
    private void showRetryRemain(int retryCount) {
        String hint = String.valueOf(retryCount);
        String text = ResourceUtils.getString(R.string.ccgroomsdk__txt_guess_security_verify_retry_tip, hint);
        SpannableString spannableString = new SpannableString(text);
        int startIndex = text.indexOf(hint, 0);
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_ea5151)), startIndex,
                startIndex + hint.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tipView.setText(spannableString);
    }

    /**
     * Relabels as retry the negative-slot button, which confirmVerify also uses for its title
     * label.
     */
    private void showRetryButton() {
        String text = ResourceUtils.getString(R.string.ccgroomsdk__txt_retry);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_31a7e5)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        verifyDialog.setNegativeButtonText(spannableString);
    }

    private void showCloseButton() {
        String text = ResourceUtils.getString(R.string.ccgroomsdk__txt_close);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_31a7e5)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        verifyDialog.setPositiveButtonText(spannableString);
        verifyDialog.setButtonVisibilities(View.VISIBLE, View.GONE, View.GONE);
    }

    /**
     * View references bound by the latest showVerifyDialog call, and used later by
     * updateVerifyState and confirmVerify.
     */
    private TextView errorTipView;
    private TextView tipView;
    private LinearLayout codeBoxLayout;
    private RelativeLayout inputLayout;
    private EditText codeInput;

    private void fillVerifyCodes() {
        // securityInfo may have been cleared before message 3 is handled, so nothing is filled
        // then.
        if (codeBoxLayout == null || securityInfo == null || securityInfo.verifyCodes == null || securityInfo.verifyCodes.size() < 3) {
            return;
        }
        TextView codeView1 = (TextView) codeBoxLayout.findViewById(R.id.mb_verify_code1);
        TextView codeView2 = (TextView) codeBoxLayout.findViewById(R.id.mb_verify_code2);
        TextView codeView3 = (TextView) codeBoxLayout.findViewById(R.id.mb_verify_code3);
        // Only the first three codes are shown, even if more were stored.
        codeView1.setText(securityInfo.verifyCodes.get(0));
        codeView2.setText(securityInfo.verifyCodes.get(1));
        codeView3.setText(securityInfo.verifyCodes.get(2));
    }

    /**
     * Bound to the confirm button. In retry mode (verifying true) it only restores the hint, the
     * title label and the input, then leaves retry mode. Otherwise it submits the typed code with
     * verifyType and the card codes, and shows loading until the cmd 3 response or its timeout.
     */
    private void confirmVerify(CharSequence title, int hint) {
        if (securityInfo == null) {
            return;
        }
        if (securityInfo.verifying) {
            errorTipView.setVisibility(View.GONE);
            tipView.setText(hint);
            verifyDialog.setNegativeButtonText(title);
            inputLayout.setVisibility(View.VISIBLE);
            securityInfo.verifying = false;
        } else {
            String code = codeInput.getText().toString();
            if (StringUtil.isEmptyOrNull(code)) {
                ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__txt_guess_verify_empty_toast, 0);
            } else {
                showLoading();
                verifyRequester.sendGuessSecurityVerify2(code, securityInfo.verifyType, securityInfo.verifyCodes, responseHandler);
            }
        }
    }

    // 手机验证
    private void showPhoneVerify() {
        if (phoneVerifyController != null) {
            phoneVerifyController.showDialog();
        }
    }

    private void showVerifyDialog() {
        // Needs a chosen verifyType. Each call inflates a new content view and rebinds the view
        // fields, so nothing from an earlier dialog view survives.
        if (activity == null || securityInfo == null || securityInfo.verifyType == 0) {
            return;
        }
        if (verifyDialog == null) {
            verifyDialog = new EffectDialog(activity);
        }
        final View view = LayoutInflater.from(activity).inflate(R.layout.ccgroomsdk__layout_guess_security_verify, null);
        TextView titleView = (TextView) view.findViewById(R.id.title_verify);
        errorTipView = (TextView) view.findViewById(R.id.text_verify_error_tip);
        tipView = (TextView) view.findViewById(R.id.text_verify_tip);
        codeBoxLayout = (LinearLayout) view.findViewById(R.id.layout_mb_verify_code);
        inputLayout = (RelativeLayout) view.findViewById(R.id.layout_mb_verify_input);
        codeInput = (EditText) view.findViewById(R.id.edit_verify_input);
        // Defaults to the token hint. A type other than 1 or 2 keeps the layout's own title.
        int hint = R.string.ccgroomsdk__txt_guess_jjl_security_verify_tip1;
        if (securityInfo.verifyType == 2) {
            titleView.setText(R.string.ccgroomsdk__txt_guess_jjl_security_verify_title);
            hint = R.string.ccgroomsdk__txt_guess_jjl_security_verify_tip1;
        } else if (securityInfo.verifyType == 1) {
            titleView.setText(R.string.ccgroomsdk__txt_guess_mb_security_verify_title);
            hint = R.string.ccgroomsdk__txt_guess_mb_security_verify_tip1;
            codeBoxLayout.setVisibility(View.VISIBLE);
            // Fills codes that are already stored; codes arriving later are filled by message 3.
            fillVerifyCodes();
        }
        tipView.setText(hint);

        final CharSequence title = buildVerifyTitle();
        final int tipRes = hint;
        String cancel = ResourceUtils.getString(R.string.ccgroomsdk__txt_cancel);
        DialogUtils.showViewWithThreeButtons(verifyDialog, view, cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel leaves retry mode, so the next confirm click on a reopened dialog
                        // submits.
                        if (securityInfo != null) {
                            securityInfo.verifying = false;
                        }
                        verifyDialog.dismiss();
                    }
                }, title,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmVerify(title, tipRes);
                    }
                }, "", null, false);
    }

    private void showLoading() {
        if (activity == null) {
            return;
        }
        // The progress dialog is created once and then reused.
        if (loadingDialog == null) {
            loadingDialog = new NiftyProgressDialog(activity);
        }
        DialogUtils.showProgressDialog(loadingDialog, null, true);
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Passes the phone result to the controller. A result of 0 also clears securityInfo, so later
     * checks pass.
     */
    private void handleSendResult(int result) {
        if (phoneVerifyController != null) {
            phoneVerifyController.onSendCodeResult(result);
        }
        if (result == 0) {
            securityInfo = null;
        }
    }
}
