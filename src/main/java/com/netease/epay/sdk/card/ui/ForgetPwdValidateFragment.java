package com.netease.epay.sdk.card.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.model.AddCardInfo;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.CreditCardDatePickDialog;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.base.view.bankinput.InputItem;
import com.netease.epay.sdk.base.view.bankinput.InputLayout;
import com.netease.epay.sdk.base_card.ui.AddCardDialogActivity;
import com.netease.epay.sdk.card.AddOrVerifyCardController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Checks the user by one of their cards (e.g. for a forgotten payment password): the holder's name,
 * id number and the bank's phone (a credit card also its security code and expiry date); next sends
 * the code to the phone and opens the SMS page (mode 3). The card's bank phone is checked by SMS
 * here even when the caller's phone was checked before (isSmsVerified).
 */
public class ForgetPwdValidateFragment extends FullSdkFragment {
    private static final String KEY_BANK_ID = "forget_pwd_bank_id";
    private static final String KEY_QUICKPAY_ID = "forget_pwd_quickpay_id";
    private static final String KEY_IS_CREDIT = "forget_pwd_is_credit";
    private static final String KEY_CARD_DESC = "forget_pwd_card_desc";
    private static final String KEY_ACCOUNT_NAME = "forget_pwd_account_name";

    private InputLayout inputLayout;
    private String creditExpire;

    public static ForgetPwdValidateFragment newInstance(String bankId, String quickPayId, boolean isCredit, String cardDesc,
                                                        String accountName, boolean isSmsVerified) {
        Bundle args = new Bundle();
        args.putString(KEY_BANK_ID, bankId);
        args.putString(KEY_QUICKPAY_ID, quickPayId);
        args.putBoolean(KEY_IS_CREDIT, isCredit);
        args.putString(KEY_CARD_DESC, cardDesc);
        args.putString(KEY_ACCOUNT_NAME, accountName);
        ForgetPwdValidateFragment fragment = new ForgetPwdValidateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ActivityTitleBar atb = new ActivityTitleBar(getContext());
        atb.setTitle("验证银行卡信息");
        atb.setBackListener(this::back);
        root.addView(atb);
        TextView tvCard = new TextView(getContext());
        tvCard.setText(args.getString(KEY_CARD_DESC));
        root.addView(tvCard);

        inputLayout = new InputLayout(getContext());
        InputItem name = inputLayout.createItem(InputLayout.TYPE_NAME);
        String accountName = args.getString(KEY_ACCOUNT_NAME);
        if (!TextUtils.isEmpty(accountName)) {
            name.hint = accountName;
        }
        inputLayout.add(name);
        inputLayout.add(InputLayout.TYPE_CERT_NO);
        if (args.getBoolean(KEY_IS_CREDIT)) {
            inputLayout.add(InputLayout.TYPE_CVV2);
            InputItem expire = inputLayout.createItem(InputLayout.TYPE_EXPIRE);
            expire.listener = v -> CreditCardDatePickDialog.show(getActivity(), (displayDate, expireDate) -> {
                inputLayout.getItem(InputLayout.TYPE_EXPIRE).setContent(displayDate);
                creditExpire = expireDate;
            });
            inputLayout.add(expire);
        }
        inputLayout.add(InputLayout.TYPE_PHONE);
        inputLayout.inflate();
        root.addView(inputLayout);

        Button btnNext = new Button(getContext());
        btnNext.setText("下一步");
        btnNext.setOnClickListener(v -> sendSms());
        root.addView(btnNext);
        inputLayout.bindButton(new EditBindButtonUtil(btnNext));
        rootView = root;
        return root;
    }

    private void sendSms() {
        Bundle args = getArguments();
        final String name = inputLayout.getContent(InputLayout.TYPE_NAME);
        final String certNo = inputLayout.getContent(InputLayout.TYPE_CERT_NO);
        final String phone = inputLayout.getContent(InputLayout.TYPE_PHONE);
        final String cvv2 = inputLayout.getContent(InputLayout.TYPE_CVV2);
        if (LogicUtil.checkPhoneInvalid(getActivity(), phone)) {
            return;
        }
        final String bankId = args.getString(KEY_BANK_ID);
        final String quickPayId = args.getString(KEY_QUICKPAY_ID);
        JSONObject json = AddOrVerifyCardController.getJsonForCard().build();
        Map<String, String> sensitive = new HashMap<>();
        sensitive.put("cardAccountName", name);
        sensitive.put("certNo", certNo);
        sensitive.put("mobilePhone", phone);
        if (args.getBoolean(KEY_IS_CREDIT)) {
            sensitive.put("validDate", creditExpire);
            sensitive.put("cvv2", cvv2);
        }
        LogicUtil.encryptSignParams(json, sensitive);
        LogicUtil.jsonPut(json, "bankId", bankId);
        LogicUtil.jsonPut(json, "quickPayId", quickPayId);
        LogicUtil.jsonPut(json, "businessType", "forgetPwdVerifyCard");
        HttpClient.startRequest("send_auth_code.htm", json, false, getActivity(), new NetCallback<AddCardInfo>() {
            @Override
            public void success(FragmentActivity activity, AddCardInfo info) {
                OnlyAddCard3Fragment fragment = OnlyAddCard3Fragment.newInstance(3, bankId, null, phone, certNo, name,
                        creditExpire, cvv2, quickPayId, info != null ? info.attach : null, null,
                        false, null, null);
                AddCardDialogActivity.startActivity(activity, fragment);
            }
        });
    }
}
