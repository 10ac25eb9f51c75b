package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.SmsCode;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.IPayDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.pay.R;

import org.json.JSONObject;

/**
 * The cashier's SMS pay page: the order and pay method, a code sent for this pay (to the card's
 * number when the bank sends it) and the pay button, which pays with the typed code. With the card
 * just picked in the chooser the code is sent at once.
 */
public class PaySmsFragment extends PayFragment implements IPayDialogFragment, SendSmsButton.ISendSmsListener {
    private static final String ARG_FROM_CHOSEN = "isPayingCardFromChosen";
    private EditText etSms;
    private SendSmsButton btnSendSms;

    public static PaySmsFragment getInstance(boolean isPayingCardFromChosen) {
        PaySmsFragment fragment = new PaySmsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_FROM_CHOSEN, isPayingCardFromChosen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_ebank, null);
        method = 3;
        initView(view);
        View smsRow = inflater.inflate(R.layout.epaysdk_view_pay_sms_input, null);
        LinearLayout root = (LinearLayout) view;
        int at = btnPay == null ? root.getChildCount() : root.indexOfChild(btnPay);
        root.addView(smsRow, at);
        etSms = smsRow.findViewById(R.id.et_input_sms);
        btnSendSms = smsRow.findViewById(R.id.btn_send_sms);
        btnSendSms.setListener(this);
        if (getArguments() != null && getArguments().getBoolean(ARG_FROM_CHOSEN)) {
            btnSendSms.sendSms(false);
        }
        return new MockDialogFragmentLayout(getActivity(), view);
    }

    /** Sends the code of this pay: the current verify item's, or the bank's for a card whose bank sends it. */
    @Override
    public void sendSms() {
        JSONObject json = new JsonBuilder().addBizType().build();
        LogicUtil.jsonPut(json, "smsType", TextUtils.isEmpty(PayData.nowBaseVerifyItem) ? "QUICK_PAY_SMS" : PayData.nowBaseVerifyItem);
        if (PayData.nowPayChooser instanceof Card) {
            LogicUtil.jsonPut(json, "quickPayId", ((Card) PayData.nowPayChooser).getBankQuickPayId());
        }
        HttpClient.startRequest("send_auth_code.htm", json, false, getActivity(), new NetCallback<SmsCode>() {
            @Override
            public void success(FragmentActivity activity, SmsCode data) {
                ToastUtil.show(activity, "验证码已发送");
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                if (btnSendSms != null) {
                    btnSendSms.resetColdTime();
                }
                return false;
            }
        });
    }

    @Override
    void pay() {
        String code = etSms == null ? null : etSms.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(getActivity(), "请输入验证码");
            return;
        }
        super.pay();
        JSONObject json = new JSONObject();
        LogicUtil.jsonPut(json, "challengeType", "sms");
        LogicUtil.jsonPut(json, "authCode", code);
        LogicUtil.jsonPut(json, "bizType", "order");
        if (!(getActivity() instanceof PayingActivity)) {
            return;
        }
        if (PayData.baseVerifyItemList == null) {
            // the bank's code: no verify items, the pay goes straight out
            ((PayingActivity) getActivity()).sendPayRequest(json);
        } else {
            ((PayingActivity) getActivity()).baseVerifyResult(json, null);
        }
    }

    /** A code that no longer holds is typed again (and may be sent again at once). */
    @Override
    public void payResponse(Boolean flagAuthCodeEffective) {
        super.payResponse(flagAuthCodeEffective);
        if (!Boolean.TRUE.equals(flagAuthCodeEffective)) {
            if (etSms != null) {
                etSms.setText("");
            }
            if (btnSendSms != null) {
                btnSendSms.resetColdTime();
            }
        }
    }
}
