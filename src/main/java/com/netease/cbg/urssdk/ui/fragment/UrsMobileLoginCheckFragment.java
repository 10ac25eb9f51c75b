package com.netease.cbg.urssdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.netease.cbg.urssdk.R;
import com.netease.cbg.urssdk.UrsTips;
import com.netease.cbg.urssdk.UrsValidator;
import com.netease.loginapi.expose.vo.URSAccount;

/**
 * The mobile login's first step (the login type screen's "mobile" choice): the user enters the
 * mobile number (filled in when the login activity is started for a mobile account); a valid one goes on to UrsMobileLoginFragment, shown in this screen, which asks
 * the sign-in server for an SMS code (or takes the password).
 */
public class UrsMobileLoginCheckFragment extends UrsBaseFragment {

    /** The account an upstream-SMS login (SmsVerifyFragment) signed in, kept for the login flow. */
    public static URSAccount ursAccount;

    private EditText phoneInput;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.urs_fragment_mobile_login_check, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("手机帐号登录");
        pageTracker.onPageShow(null);
        phoneInput = findView(R.id.et_phone);
        // the login activity starts here with the account to log in as a mobile number
        if (getArguments() != null && getArguments().getString("key_phone_number_default") != null) {
            phoneInput.setText(getArguments().getString("key_phone_number_default"));
        }
        findView(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPhone();
            }
        });
    }

    private void checkPhone() {
        String phone = phoneInput.getText().toString().trim();
        if (!UrsValidator.isValidMobile(phone)) {
            UrsTips.showWarning(getContext(), "请输入正确的手机号");
            return;
        }
        UrsMobileLoginFragment login = new UrsMobileLoginFragment();
        login.setPhone(phone);
        login.setLoginType(2);
        findView(R.id.layout_phone_input).setVisibility(View.GONE);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.layout_mobile_login, login)
                .commitNow();
    }
}
