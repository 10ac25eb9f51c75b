/*
 * Logs a known mobile number in through URSdk, either with a password (login type 1) or with an
 * SMS code (type 2), reusing one text field for whichever secret the mode needs. setPhone and
 * setLoginType may run before the view exists; they store their values, and onViewCreated replays
 * them once the views are found. Switching to SMS mode requests a code at once, and a main-thread
 * handler then counts down 60 seconds before the resend link is enabled again. Each network call
 * shows a loading dialog, and its callback either reports success to loginManager and finishes
 * with true, or maps the error code to a message through ErrorInfo.
 */
package com.netease.cbg.urssdk.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cbg.urssdk.R;
import com.netease.cbg.urssdk.UrsErrorHelper;
import com.netease.cbg.urssdk.UrsTips;
import com.netease.cbg.urssdk.UrsToast;
import com.netease.cbg.urssdk.UrsValidator;
import com.netease.cbg.urssdk.model.ErrorInfo;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.cbgbase.common.SimpleTextWatcher;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.SmsUnlockCode;

public class UrsMobileLoginFragment extends UrsBaseFragment implements View.OnClickListener {

    private EditText passwordInput;
    private View deletePwdIcon;
    private TextView phoneText;
    private View pwdLoginButton;
    private View pwdLoginErrorButton;
    private TextView requestSmsText;
    private Button loginButton;
    // 1: password login, 2: SMS code login
    private int loginType = 1;
    private String phone;
    /**
     * Time in milliseconds of the last successful SMS send; setLoginType resets it to 0, which the
     * countdown treats as long expired.
     */
    private long lastSmsTime;
    /**
     * Its account is set by setPhone, and the rest is filled from the SDK result on a successful
     * login before it goes to loginManager.
     */
    private UrsAccountInfo loginInfo = new UrsAccountInfo(LoginOptions.AccountType.MOBILE);
    /**
     * Set in onViewCreated; setPhone and setLoginType touch views only after this is true.
     */
    private boolean viewCreated;
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Each message 1 recomputes the whole seconds since lastSmsTime. While that is
                // under 60, it shows the remainder and reposts itself after 500 ms; for example,
                // 12.3 s after sending, period is 12 and the link reads "48s". At 60 s or more, or
                // when the clock went backwards and period is negative, the link shows its resend
                // text, is enabled, and the loop stops.
                int period = (int) ((System.currentTimeMillis() - lastSmsTime) / 1000);
                if (period < 0 || period >= 60) {
                    requestSmsText.setText(Html.fromHtml("<font color=\"#C6252D\">重新获取</font>"));
                    requestSmsText.setEnabled(true);
                } else {
                    requestSmsText.setText(Html.fromHtml(String.format("<font color=\"#C6252D\">%ss</font>后重新获取", 60 - period)));
                    countdownHandler.sendEmptyMessageDelayed(1, 500);
                }
            }
        }
    };
    private ImageView checkbox;
    private View agreementLayout;
    private boolean pwdLoginVisible;
    /**
     * Built on first use in showLoginErrorDialog and reused afterwards.
     */
    private Dialog loginErrorDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.urs_fragment_mobile_login, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        titleBar.setTitle("示例手机帐号登录");
        agreementLayout = findView(R.id.layout_agreement);
        deletePwdIcon = findView(R.id.iv_delete_pwd);
        passwordInput = (EditText) findView(R.id.et_pwd);
        phoneText = (TextView) findView(R.id.tv_phone);
        pwdLoginButton = findView(R.id.btn_pwd_login);
        pwdLoginErrorButton = findView(R.id.btn_pwd_login_error);
        requestSmsText = (TextView) findView(R.id.tv_request_sms);
        checkbox = (ImageView) findView(R.id.iv_checkbox);
        requestSmsText.setText(Html.fromHtml("<font color=\"#C6252D\">重新获取</font>"));
        loginButton = (Button) findView(R.id.btn_login);
        loginButton.setOnClickListener(this);
        findView(R.id.tv_tips1).setOnClickListener(this);
        findView(R.id.btn_pwd_login).setOnClickListener(this);
        findView(R.id.btn_pwd_login_error).setOnClickListener(this);
        requestSmsText.setOnClickListener(this);
        // Replays a phone number given before the view existed, so the label shows it.
        if (!TextUtils.isEmpty(phone)) {
            setPhone(phone);
        }
        // Applies the stored mode now that the views exist; for type 2 this also requests an SMS
        // code.
        setLoginType(loginType);
        passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateButtonState();
            }
        });
        updateButtonState();
        deletePwdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordInput.setText("");
            }
        });
        // The agreement starts checked; a tap on an already-checked box shows a tip and then
        // unchecks it.
        checkbox.setSelected(true);
        agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox.isSelected()) {
                    UrsTips.showTip(getContext(), "");
                }
                checkbox.setSelected(!checkbox.isSelected());
                updateButtonState();
            }
        });
    }

    private void updateButtonState() {
        deletePwdIcon.setVisibility(TextUtils.isEmpty(passwordInput.getText()) ? View.GONE : View.VISIBLE);
        // Login needs a non-empty input and either a checked agreement or a hidden agreement row,
        // which is the case in password mode, so there the checkbox state does not matter.
        loginButton.setEnabled(!TextUtils.isEmpty(passwordInput.getText()) && (checkbox.isSelected() || agreementLayout.getVisibility() == View.GONE));
    }

    public void setPhone(String phone) {
        this.phone = phone;
        loginInfo.account = phone;
        // Before the view exists, only the field and loginInfo are updated.
        if (viewCreated) {
            phoneText.setText(String.format("即将登录手机号+86 %s", phone));
        }
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
        // Clearing the stamp makes a pending countdown tick end at once and re-enable the resend
        // link.
        lastSmsTime = 0;
        // A value other than 1 or 2 throws only when the views exist; before that it is stored,
        // and it throws when onViewCreated replays it.
        if (viewCreated) {
            // The same input holds either the password or the code, so it is cleared on every mode
            // switch, which also disables the login button.
            passwordInput.setText("");
            updateButtonState();
            if (loginType == 1) {
                passwordInput.setHint("");
                pwdLoginButton.setVisibility(View.GONE);
                requestSmsText.setVisibility(View.GONE);
                pwdLoginErrorButton.setVisibility(View.VISIBLE);
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                agreementLayout.setVisibility(View.GONE);
            } else if (loginType == 2) {
                passwordInput.setHint("");
                pwdLoginErrorButton.setVisibility(View.GONE);
                // pwdLoginVisible decides whether a way back to password login is shown in SMS
                // mode.
                pwdLoginButton.setVisibility(pwdLoginVisible ? View.VISIBLE : View.GONE);
                requestSmsText.setVisibility(View.VISIBLE);
                agreementLayout.setVisibility(View.VISIBLE);
                passwordInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_CLASS_TEXT);
                requestSmsCode();
            } else {
                throw new IllegalArgumentException("");
            }
        }
    }

    /**
     * Shows a loading dialog until the SDK answers; success starts the 60-second countdown, and
     * errors are sorted by the ErrorInfo matchers.
     */
    private void requestSmsCode() {
        showLoadingDialog();
        URSAPICallback smsCallback = new URSAPICallback() {
            @Override
            public void onSuccess(URSAPI api, Object type, Object msg) {
                hideLoadingDialog();
                UrsToast.show(getActivity(), "手机验证码已发送，请注意查收");
                startCountdown();

            }

            @Override
            public void onError(URSAPI api, int type, int msg, Object content, Object queue) {
                Log.d("urstest", "onError" + type + ":" + msg);
                hideLoadingDialog();
                String text = "";
                boolean shouldRetry = false;
                if (ErrorInfo.ERR_MOBILE_SMS_SEND_411.match(msg)) {
                    // For this code, content is cast to SmsUnlockCode, whose unlock text and
                    // target number are shown so the user can send the SMS by hand.
                    SmsUnlockCode smsUnlockCode = (SmsUnlockCode) content;
                    text = String.format("免费验证码短信已用完，请编辑短信%s发送到%s获取验证码，短信费用由运营商收取", smsUnlockCode.getUnlockCode(), smsUnlockCode.getNumber());
                } else if (ErrorInfo.ERR_MOBILE_SMS_SEND_MATCHER.match(msg)) {
                    ErrorInfo errorInfo = ErrorInfo.ERR_MOBILE_SMS_SEND_MATCHER.matchInfo(msg);
                    text = errorInfo.getDesc();
                    // The second showError argument comes from showByToast of the matched entry;
                    // it stays false for the 411 case and for unmatched codes.
                    shouldRetry = errorInfo.showByToast();
                    // Error 427 also clears the stored login state and closes the flow with a
                    // failed result, after which the message is still reported and shown.
                    if (ErrorInfo.ERR_COMMON_427.match(msg)) {
                        loginManager.clearLoginState();
                        finishLogin(false);
                    }
                } else {
                    text = String.format("", msg);
                }
                UrsErrorHelper.report(api, msg, text);
                showError(text, shouldRetry);
            }
        };
        URSdk.attach(smsCallback)
                .aquireSmsCode(phone);
    }

    /**
     * Empty input is refused with a warning before any request; the phone and password then go to
     * requestURSLogin with mobile account options.
     */
    private void loginWithPassword() {
        if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            UrsTips.showWarning(getContext(), "");
            return;
        }
        showLoadingDialog();
        LoginOptions options = new LoginOptions(LoginOptions.AccountType.MOBILE);
        URSAPICallback loginCallback = new URSAPICallback() {
            @Override
            public void onSuccess(URSAPI api, Object type, Object msg) {
                hideLoadingDialog();
                // loginInfo is updated from the result before loginManager receives it, and then
                // the flow finishes successfully.
                loginInfo.update(type);
                UrsMobileLoginFragment.this.loginManager.onLoginSuccess(loginInfo);
                finishLogin(true);
            }

            @Override
            public void onError(URSAPI api, int type, int msg, Object content, Object queue) {
                hideLoadingDialog();
                Log.d("urstest", "onError" + type + ":" + msg);
                String text = "";
                boolean shouldRetry = false;
                // Errors here are sorted with the SMS-login matcher; 427 again clears the login
                // state and finishes with false.
                if (ErrorInfo.ERR_SMS_LOGIN_MATCHER.match(msg)) {
                    ErrorInfo errorInfo = ErrorInfo.ERR_SMS_LOGIN_MATCHER.matchInfo(msg);
                    shouldRetry = errorInfo.showByToast();
                    text = errorInfo.getDesc();
                    if (ErrorInfo.ERR_COMMON_427.match(msg)) {
                        UrsMobileLoginFragment.this.loginManager.clearLoginState();
                        finishLogin(false);
                    }
                } else {
                    text = String.format("", msg);
                }
                showError(text, shouldRetry);
                UrsErrorHelper.report(api, msg, text);
            }
        };
        URSdk.attach(loginCallback)
                .requestURSLogin(phone, passwordInput.getText().toString(), options);

    }

    private void loginWithSmsCode() {
        if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            UrsTips.showWarning(getContext(), "");
            return;
        }
        // The code must be non-empty and pass UrsValidator before vertifySmsCode is called, so
        // malformed input never reaches the SDK.
        if (!UrsValidator.isValidSmsCode(passwordInput.getText().toString(), "")) {
            UrsTips.showWarning(getContext(), "");
            return;
        }
        showLoadingDialog();
        URSAPICallback loginCallback = new URSAPICallback() {
            @Override
            public void onSuccess(URSAPI api, Object type, Object msg) {
                hideLoadingDialog();
                loginInfo.update(type);
                UrsMobileLoginFragment.this.loginManager.onLoginSuccess(loginInfo);
                finishLogin(true);
            }

            @Override
            public void onError(URSAPI api, int type, int msg, Object content, Object queue) {
                hideLoadingDialog();
                Log.d("urstest", "onError" + type + ":" + msg);
                String text = "";
                boolean shouldRetry = false;
                if (ErrorInfo.ERR_VERIFY_SMS_CODE_MATCHER.match(msg)) {
                    ErrorInfo errorInfo = ErrorInfo.ERR_VERIFY_SMS_CODE_MATCHER.matchInfo(msg);
                    text = errorInfo.getDesc();
                    shouldRetry = errorInfo.showByToast();
                    if (ErrorInfo.ERR_COMMON_427.match(msg)) {
                        UrsMobileLoginFragment.this.loginManager.clearLoginState();
                        finishLogin(false);
                    }
                } else {
                    text = String.format("", msg);
                }
                showError(text, shouldRetry);
                UrsErrorHelper.report(api, msg, text);
            }
        };
        URSdk.attach(loginCallback)
                .vertifySmsCode(phone, passwordInput.getText().toString(), new LoginOptions(LoginOptions.AccountType.MOBILE));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            // Any loginType other than 1 takes the SMS path.
            if (loginType == 1) {
                loginWithPassword();
            } else {
                loginWithSmsCode();
            }
        } else if (R.id.tv_tips1 == id) {
            openUrl("https://accounts.example/agreement_mobile_wap.shtml", "");
        } else if (R.id.btn_pwd_login == id) {
            setLoginType(1);
        } else if (R.id.btn_pwd_login_error == id) {
            showLoginErrorDialog();
        } else if (R.id.tv_request_sms == id) {
            // A disabled view receives no clicks, so resending is possible only once the countdown
            // has re-enabled the link.
            requestSmsCode();
        }
    }

    private void showLoginErrorDialog() {
        // The dialog and its three button listeners are created once, then shown again on later
        // calls.
        if (loginErrorDialog == null) {
            View loginErrorContentView = LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_urs_moble_login_error, null);
            loginErrorDialog = new Dialog(getContext(), R.style.Urs_WhiteRoundDialogTheme);
            loginErrorDialog.setContentView(loginErrorContentView);
            loginErrorContentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginErrorDialog.dismiss();
                }
            });
            loginErrorContentView.findViewById(R.id.btn_forget_pwd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The forgot-password page gets the config id in its query, along with
                    // module=offline.
                    openUrl(String.format("%s?id=%s&module=offline", "https://security.accounts.example/yd/appin", loginManager.getNeConfig().getId()), (String) null);
                    loginErrorDialog.dismiss();
                }
            });
            loginErrorContentView.findViewById(R.id.btn_login_by_sms).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching to SMS mode here also requests a code immediately.
                    setLoginType(2);
                    loginErrorDialog.dismiss();
                }
            });
        }
        loginErrorDialog.show();
    }

    private void startCountdown() {
        requestSmsText.setEnabled(false);
        lastSmsTime = System.currentTimeMillis();
        // Dropping pending ticks keeps a single polling loop running, even when a new code is
        // requested before the previous countdown ended.
        countdownHandler.removeMessages(1);
        countdownHandler.sendEmptyMessage(1);
    }
}
