package com.netease.epay.sdk.risk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.base.view.SmsErrorTextView;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.risk.R;
import com.netease.epay.sdk.risk.RiskController;
import com.netease.epay.sdk.risk.presenter.EpayRiskSmsPresenter;

import org.json.JSONObject;

/**
 * The risk check's SMS code page: the code goes to the number in the arguments ("epaysdk_sms_mobile",
 * or the URS account's for "urs_sms"); the typed code is the answer to the check.
 */
public class RiskSmsFragment extends RiskBaseFragment implements SendSmsButton.ISendSmsListener {

    /** Sends the code and checks the typed one (the risk check's, or a pay's verify item). */
    public interface IRiskSmsPresenter {
        void sendSms();

        void verifySms(String smsCode);
    }

    protected SmsErrorTextView tvSmsError;
    protected TextView tvTitle;
    protected TextView tvMessage;
    protected EditText etSms;
    protected SendSmsButton btnSendSms;
    private IRiskSmsPresenter riskSmsPresenter;

    public static RiskSmsFragment newInstance(Bundle args) {
        RiskSmsFragment fragment = new RiskSmsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.epaysdk_frag_risk_sms, null);
        FragmentTitleBar ftb = rootView.findViewById(R.id.ftb);
        setupTitleBarAction(ftb);
        tvTitle = rootView.findViewById(R.id.tv_sms_title);
        tvMessage = rootView.findViewById(R.id.tv_sms_message);
        etSms = rootView.findViewById(R.id.et_input_sms);
        btnSendSms = rootView.findViewById(R.id.btn_send_sms);
        btnSendSms.setListener(this);
        tvSmsError = rootView.findViewById(R.id.tv_sms_error);
        tvSmsError.setPhoneNum(getMobile());
        setNoSmsType();
        rootView.findViewById(R.id.btn_done).setOnClickListener(v -> {
            String code = etSms.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(getActivity(), "请输入验证码");
            } else {
                verifySms(code);
            }
        });
        if (riskSmsPresenter == null) {
            riskSmsPresenter = new EpayRiskSmsPresenter(this);
        }
        btnSendSms.sendSms(false);
        return new MockDialogFragmentLayout(getActivity(), rootView);
    }

    /** The title bar's close leaves the check. */
    protected void setupTitleBarAction(FragmentTitleBar ftb) {
        ftb.setCloseListener(v -> {
            dismissAllowingStateLoss();
            abortRisk();
        });
    }

    /** The user left the check. */
    protected void abortRisk() {
        RiskController controller = (RiskController) ControllerRouter.getController("risk");
        if (controller != null) {
            controller.deal(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT));
        }
    }

    /** Who sent the code, for the "no code?" help; the bank when it went to the card's number. */
    protected void setNoSmsType() {
        tvSmsError.setIsBankSend(getArguments() != null && getArguments().getBoolean("epaysdk_sms_isquickpaymobile"));
    }

    @Override
    public void sendSms() {
        riskSmsPresenter.sendSms();
    }

    protected void verifySms(String code) {
        riskSmsPresenter.verifySms(code);
    }

    /** Where the code went (or will go); a failed send lets the user send again at once. */
    public void initSendSmsView(String message, boolean sent, boolean startCountDown) {
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
        if (!sent && btnSendSms != null) {
            btnSendSms.resetColdTime();
        }
    }

    /** The typed code as the check's answer ({"challengeInfo": {...}}). */
    public void onVerifyRisk(JSONObject json) {
        submitChallengeInfo(json);
    }

    /** The URS account's code was right: its login token answers the check. */
    public void onVerifySuccess(JSONObject json) {
        submitChallengeInfo(json);
    }

    public boolean isUrsSms() {
        return "urs_sms".equals(getArgument("epaysdk_sms_riskType"));
    }

    public String getRiskAccountId() {
        return getArgument("epaysdk_sms_accountId");
    }

    public String getDisplayAccountId() {
        return getArgument("epaysdk_sms_displayAccountId");
    }

    protected String getMobile() {
        return getArgument("epaysdk_sms_mobile");
    }

    private String getArgument(String key) {
        return getArguments() == null ? null : getArguments().getString(key);
    }
}
