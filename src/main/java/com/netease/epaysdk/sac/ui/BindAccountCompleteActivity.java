/*
 * Screen where the user completes account details with a phone number and SMS code and confirms a
 * binding, with the requests delegated to BindAccountPresenter through the BindAccountView
 * callbacks. When started with a MobileAccountInfo extra, the phone field shows the masked number
 * and is locked, and requests use the encrypted number; without one, the typed number is used.
 * Every text, checkbox and send action re-runs updateButtonStates, which gates the send and
 * confirm buttons.
 */
package com.netease.epaysdk.sac.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.network.LoadingHandler;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.simpleimpl.SimpleTextWatcher;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.base.view.LongCommonButton;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.base.view.SimpleEditText;
import com.netease.epaysdk.sac.R;
import com.netease.epaysdk.sac.model.MobileAccountInfo;
import com.netease.loginapi.MobileValidator;
import com.netease.loginapi.TipHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 完善账号信息，绑定易付通账号
 */
public class BindAccountCompleteActivity extends SdkActivity implements BindAccountPresenter.BindAccountView {

    private SimpleEditText phoneInput;

    private SimpleEditText smsInput;

    private CheckBox agreeCheckBox;

    private SendSmsButton sendSmsButton;

    private TextView agreementText;

    private LongCommonButton submitButton;

    private BindAccountPresenter presenter;
    /**
     * Null when no extra was given or after resetInput; whether it is set decides which phone
     * value is shown, sent and treated as valid.
     */
    private MobileAccountInfo accountInfo;

    /**
     * The account info travels under the mobileInfo key that onCreateSdkActivity reads back; a
     * null accountInfo gives the manual-entry mode.
     */
    public static void start(FragmentActivity fa, MobileAccountInfo accountInfo) {
        Intent intent = new Intent();
        intent.putExtra("mobileInfo", accountInfo);
        intent.setClass(fa, BindAccountCompleteActivity.class);
        fa.startActivity(intent);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        trackEvent(null, null, "enter", null);
        // The presenter and accountInfo must exist before initViews, which reads the agreements
        // from the presenter and prefills the phone from accountInfo.
        presenter = new BindAccountPresenter(this);
        if (getIntent() != null) {
            accountInfo = (MobileAccountInfo) getIntent().getParcelableExtra("mobileInfo");
        }

        initViews();
        bindListeners();
    }

    private void initViews() {
        setContentView(R.layout.epaysdk_sac_activity_complete_account);
        ((ActivityTitleBar) findViewById(com.netease.epay.sdk.base.R.id.atb)).setBackListener(v -> onBackClick(v));

        phoneInput = (SimpleEditText) findViewById(R.id.etInputPhone);
        phoneInput.setTextBold();
        if (accountInfo != null) {
            phoneInput.setText(accountInfo.mobileMask);
            phoneInput.setEnabled(false);
        }


        smsInput = (SimpleEditText) findViewById(R.id.etInputSms);
        smsInput.setTextBold();

        sendSmsButton = (SendSmsButton) findViewById(R.id.btnSendSms);
        if (accountInfo != null) {
            // The prefilled text is set before any listener is bound, so updateButtonStates never
            // runs for it and the send button is enabled here directly.
            sendSmsButton.setEnabled(true);
        }

        agreeCheckBox = (CheckBox) findViewById(R.id.cb_addcard_agree_pact);
        agreementText = (TextView) findViewById(R.id.tv_bind_agreement);
        // The agreement text is built as links from presenter.getAgreements; LinkMovementMethod
        // makes those spans respond to taps, and the transparent highlight hides the tap colour.
        agreementText.setText(SignAgreementInfo.toLinkableText(getActivity(), "阅读并同意", presenter.getAgreements()));
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(Color.TRANSPARENT);
        submitButton = (LongCommonButton) findViewById(R.id.btn_done);
    }

    private void onBackClick(View v) {
        back(v);
    }

    private void bindListeners() {
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Tracks only edits that insert at position 0 and replace nothing, such as the
                // first character typed into an empty field; typing a second character has start 1
                // and is not tracked.
                if (start == 0 && before == 0) {
                    trackEvent(null, "mobileInput", "input", null);
                }
                updateButtonStates();
            }
        });
        smsInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (start == 0 && before == 0) {
                    trackEvent(null, "codeInput", "input", null);
                }
                updateButtonStates();
            }
        });
        sendSmsButton.setListener(() -> onGetCodeClick());
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreeChanged(buttonView, isChecked));
        submitButton.setOnClickListener(v -> onConfirmClick(v));
    }

    private void onConfirmClick(View v) {
        trackEvent(null, "confirmButton", "click", null);
        presenter.confirmBind(getPhoneForRequest(), smsInput.getText().toString());
    }

    private void onGetCodeClick() {
        trackEvent(null, "getCodeButton", "click", null);
        presenter.sendSmsCode(getPhoneForRequest());
        // Re-evaluated right after the request so the send button turns off whenever it reports
        // isTicking.
        updateButtonStates();
    }

    private void onAgreeChanged(CompoundButton buttonView, boolean isChecked) {
        updateButtonStates();

    }


    /**
     * Only the length is checked: 123456 passes, while 12345 or a null text fails.
     */
    static boolean isValidSmsCode(String text) {
        return text != null && text.length() == 6;
    }

    private String getPhoneInputText() {
        // Spaces are removed so a number entered with spaces is validated and sent without them.
        return phoneInput.getText().toString().replace(" ", "");
    }

    private String getPhoneForRequest() {
        if (accountInfo != null) {
            return accountInfo.mobileEncrypt;
        } else {
            return getPhoneInputText();
        }
    }

    private void updateButtonStates() {
        String phoneText = getPhoneInputText();
        boolean phoneValid = accountInfo != null || MobileValidator.isValid(phoneText);

        // While the countdown is ticking the send button stays disabled even when the phone is
        // valid.
        sendSmsButton.setEnabled(!sendSmsButton.isTicking() && phoneValid);

        // A prefilled mask cannot pass validation, so the prefilled account counts as a valid phone.
        boolean isEnabled = agreeCheckBox.isChecked()
                && phoneValid
                && isValidSmsCode(smsInput.getText().toString());
        submitButton.setEnabled(isEnabled);
    }

    public void trackEvent(String frid, String element, String action, Map<String, String> extra) {
        // Every event is logged with regist as both of the first two tracking arguments.
        EpayDaTrackUtil.trackEvent("regist", "regist", frid, element, action, extra);
    }

    @Override
    public void back(View v) {
        trackEvent(null, "back", "click", null);
        // The superclass back runs before the presenter reports the FC0000 user-exit result.
        super.back(v);
        presenter.exitWithResult("FC0000", "用户手动退出该业务");
    }

    @Override
    public void showLoading() {
        LoadingHandler.getInstance().showLoading(getActivity());
    }


    @Override
    public void dismissLoading() {
        LoadingHandler.getInstance().dismissLoading(getActivity());
    }

    @Override
    public void showTip(String key, Object value) {
        TipHelper.show(getActivity(), String.valueOf(key), value);
    }

    @Override
    public void trackBindResult(String frid, boolean isSuccess, NewBaseResponse response) {
        // On failure, response must be non-null because its retcode and retdesc fill the error
        // fields; frid travels inside extra, not as trackEvent's frid argument.
        Map<String, String> extra = new HashMap<>();
        extra.put("frid", frid);
        if (isSuccess) {
            extra.put("result", "SUCCESS");
        } else {
            extra.put("result", "FAILED");
            extra.put("errorSource", "after");
            extra.put("errorCode", response.retcode);
            extra.put("errorMsg", response.retdesc);
        }
        trackEvent(null, "confirmButton", "callResult", extra);
    }

    @Override
    public void resetInput() {
        // Clearing accountInfo switches every phone lookup and the validity check to the typed
        // field, which is emptied and unlocked for new input.
        accountInfo = null;
        phoneInput.setText("");
        phoneInput.setEnabled(true);
        smsInput.setText("");
    }

    @Override
    public String getRequestPhone() {
        if (accountInfo != null) {
            return accountInfo.mobileEncrypt;
        } else {
            return getPhoneInputText();
        }
    }

    @Override
    public String getDisplayPhone() {
        // Returns the masked number when prefilled; otherwise a valid typed number is formatted by
        // LogicUtil.formatPhoneNumber and an invalid one is returned as typed.
        if (accountInfo != null) {
            return accountInfo.mobileMask;
        } else {
            String text = getPhoneInputText();
            if (MobileValidator.isValid(text)) {
                return LogicUtil.formatPhoneNumber(text);
            } else {
                return text;
            }
        }
    }

    @Override
    public boolean isAlive() {
        // Always true; no lifecycle state is consulted.
        return true;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }
}
