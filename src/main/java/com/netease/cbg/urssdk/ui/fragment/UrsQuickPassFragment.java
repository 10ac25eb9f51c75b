package com.netease.cbg.urssdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import com.netease.cbg.urssdk.OperatorAgreements;
import com.netease.cbg.urssdk.R;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.loginapi.expose.OnePassLoginTicket;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSAccount;
import com.netease.urs.android.sfl.OnePassSdk;
import com.netease.urs.android.sfl.OnePassSdkFactory;
import com.netease.urs.android.sfl.SdkHelper;
import com.netease.urs.android.sfl.callback.Callback;

/**
 * One-click login with the phone's own number (the login type screen sends "operator_type" and
 * the masked "mobile" the carrier gave): the button gets a one-pass ticket from the carrier SDK
 * and logs in with it; "other number" goes to the mobile login form.
 */
public class UrsQuickPassFragment extends UrsBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.urs_fragment_quick_pass, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("本机号码一键登录");
        pageTracker.onPageShow(null);
        Bundle args = requireArguments();
        ((TextView) findView(R.id.tv_phone)).setText(args.getString("mobile"));
        String operator = args.getString("operator_type");
        TextView agreement = findView(R.id.tv_agreement);
        if (operator != null) {
            SdkHelper.OperatorType type = SdkHelper.OperatorType.valueOf(operator);
            final String title = OperatorAgreements.agreementTitles.get(type);
            final String url = OperatorAgreements.agreementUrls.get(type);
            agreement.setText(title);
            agreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(url)) {
                        openUrl(url, title);
                    }
                }
            });
        }
        findView(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findView(R.id.btn_other_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHostFragment.findNavController(UrsQuickPassFragment.this).navigate(R.id.ursMobileLoginCheckFragment);
            }
        });
    }

    private void login() {
        final OnePassSdk sdk = OnePassSdkFactory.getInstance(loginManager.getProduct());
        showLoadingDialog();
        sdk.getOnePassLoginTicket(new Callback<OnePassLoginTicket>() {
            @Override
            public void onSuccess(OnePassLoginTicket ticket) {
                sdk.doTicketLogin(ticket.getTicket(), new LoginOptions(LoginOptions.AccountType.MOBILE), new Callback<URSAccount>() {
                    @Override
                    public void onSuccess(URSAccount account) {
                        hideLoadingDialog();
                        UrsAccountInfo info = new UrsAccountInfo(LoginOptions.AccountType.MOBILE);
                        info.update(account);
                        loginManager.onLoginSuccess(info);
                        finishLogin(true);
                    }

                    @Override
                    public void onError(int code, String message) {
                        onLoginFailed(code, message);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                onLoginFailed(code, message);
            }
        });
    }

    private void onLoginFailed(int code, String message) {
        hideLoadingDialog();
        showError(TextUtils.isEmpty(message) ? "一键登录失败，请使用其他手机号登录" : message, true);
    }
}
