/*
 * Shared base for the presenters of DepositWithdrawActivity. It keeps the activity reference and
 * maps DWData.validateType to the next validation screen.
 */
package com.netease.epay.sdk.depositwithdraw.presenter;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.depositwithdraw.model.DWData;
import com.netease.epay.sdk.depositwithdraw.ui.DepositWithdrawActivity;
import com.netease.epay.sdk.depositwithdraw.ui.LongPwdFragment;
import com.netease.epay.sdk.depositwithdraw.ui.ShortPwdFragment;
import com.netease.epay.sdk.depositwithdraw.ui.SmsFragment;

/**
 * 仅服务于DepositWithdrawActivity
 */
public abstract class DepositWithdrawBasePresenter implements DepositWithdrawActivity.Presenter {

    DepositWithdrawActivity activity;

    public DepositWithdrawBasePresenter(DepositWithdrawActivity activity) {
        this.activity = activity;
    }

    /**
     * Accepts "sms", "shortPwd" or "pwd", and any other value, including null, opens nothing. It
     * is static and takes any FragmentActivity, so network callbacks such as
     * PwdValidatePresenter's can reuse it with the activity they receive.
     */
    public static void showValidateFragment(FragmentActivity activity) {
        if ("sms".equals(DWData.validateType)) {
            LogicUtil.showFragmentInActivity(SmsFragment.newInstance(), activity);
        } else if ("shortPwd".equals(DWData.validateType)) {
            LogicUtil.showFragmentInActivity(ShortPwdFragment.newInstance(), activity);
        } else if ("pwd".equals(DWData.validateType)) {
            LogicUtil.showFragmentInActivity(LongPwdFragment.newInstance(), activity);
        }
    }

    @Override
    public void onChooseCard() {
        activity.showChooseCardSheet();
    }
}
