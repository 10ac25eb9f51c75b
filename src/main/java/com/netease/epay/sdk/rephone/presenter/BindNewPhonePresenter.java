package com.netease.epay.sdk.rephone.presenter;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.rephone.ui.BindNewPhoneActivity;
import com.netease.epay.sdk.rephone.ui.VerifyPhoneActivity;

/**
 * The new number: the SMS code is sent to it, then the code page (VerifyPhoneActivity) takes the
 * code and changes the number.
 */
public class BindNewPhonePresenter extends BasePresenter<BindNewPhoneActivity> {

    @Keep
    public BindNewPhonePresenter(BindNewPhoneActivity view) {
        super(view);
    }

    @Override
    boolean checkParams(String... params) {
        // phone and the check uuid
        return params != null && params.length == 2 && !TextUtils.isEmpty(params[0]) && !TextUtils.isEmpty(params[1]);
    }

    public void bindNewPhone(final String phone, final String uuid) {
        if (!checkParams(phone, uuid)) {
            view.showToast("请输入手机号");
            return;
        }
        sendPhoneAuthCode(phone, new NetCallback<Object>() {
            @Override
            public void success(FragmentActivity activity, Object data) {
                VerifyPhoneActivity.start(activity, phone, uuid);
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                showFailure(response);
                return true;
            }
        });
    }
}
