/*
 * Adapts the SMS risk check to the paying flow. getInstance reads the shared PayData state to pick
 * a phone number, whether that number belongs to a quick-pay card, and a risk type, and places
 * them in the fragment arguments. Once the view exists, sending and verifying codes are delegated
 * to an EpayVerifySmsPresenter. Switching items and aborting go through the hosting PayingActivity
 * or PayCombineHelper, as in the password fragments.
 */
package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.BaseVerifyPolicy;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.PayCard;
import com.netease.epay.sdk.pay.PayCombineHelper;
import com.netease.epay.sdk.pay.presenter.EpayVerifySmsPresenter;
import com.netease.epay.sdk.risk.ui.RiskSmsFragment;

public class VerifySmsFragment extends RiskSmsFragment {
    /**
     * Null until onCreateView runs; sendSms and verifySms check for this and report instead of
     * throwing.
     */
    private EpayVerifySmsPresenter presenter;

    @Override
    protected void abortRisk() {
        if (PayData.selectBalanceCombinePay() || PayData.selectWalletBalanceCombinePay()) {
            PayCombineHelper.updatePayBalanceCombineFragment(getActivity(), null);
        } else {
            if (getActivity() instanceof PayingActivity) {
                ((PayingActivity) getActivity()).gotoCurrentPayFragment();
            }
        }
    }

    @Override
    public void sendSms() {
        if (presenter != null) {
            // Without a presenter the user sees a toast and an error report is uploaded with its
            // own code, so the send and verify failures can be told apart.
            presenter.sendSms();
        } else {
            ToastUtil.show(getActivity(), "出错了");
            ExceptionUtil.uploadSentry("EP1963","VerifySmsFragment presenter is null");
        }
    }

    @Override
    protected void setNoSmsType() {
        super.setNoSmsType();
        // Narrows the no-SMS hint by the current verify item after the superclass default; any
        // other item, such as plain "SMS", keeps the default.
        if ("QUICK_PAY_SMS".equals(PayData.nowBaseVerifyItem)) {
            tvSmsError.setNoSmsType(2);
        } else if ("MOBILE_SMS".equals(PayData.nowBaseVerifyItem)) {
            tvSmsError.setNoSmsType(1);
        } else if ("QUICK_PAY_VVC".equals(PayData.nowBaseVerifyItem)) {
            tvSmsError.setNoSmsType(8);
        } else if ("MOBILE_VVC".equals(PayData.nowBaseVerifyItem)) {
            tvSmsError.setNoSmsType(7);
        }
    }

    @Override
    protected void setupTitleBarAction(FragmentTitleBar fragmentTitleBar) {
        super.setupTitleBarAction(fragmentTitleBar);
        if(getActivity() instanceof PayingActivity) {
            ((PayingActivity) getActivity()).setVerifyChangeVisible(fragmentTitleBar, type -> {
                ((PayingActivity) getActivity()).switchVerifyItem(type,true);
            });
        }
    }

    @Override
    protected void verifySms(String code) {
        if (presenter != null) {
            presenter.verifySms(code);
        } else {
            ToastUtil.show(getActivity(), "出错了");
            ExceptionUtil.uploadSentry("EP1962","VerifySmsFragment presenter is null");
        }
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new presenter is built each time the view is created, before the superclass builds the
        // layout.
        presenter = new EpayVerifySmsPresenter(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static VerifySmsFragment getInstance() {
        // Precedence for the number shown: start with the account mobile, replace it with the
        // card's phone when a card applies, then let a non-empty maskMobile in the verify policy
        // override both. Example: card phone set and maskMobile non-empty gives maskMobile, with
        // isQuickPayMobile still true.
        String mobile = BaseData.accountMobile;

        IPayChooser iPayChooser = PayData.nowPayChooser;
        Card payCard = null;
        boolean isQuickPayMobile = false;
        // A PayCard chooser wins over the combined-pay card, which is consulted only when the
        // chooser is not a PayCard.
        if (iPayChooser instanceof PayCard) {
            payCard = (PayCard) iPayChooser;
        } else if (PayData.selectBalanceCombinePay() || PayData.selectWalletBalanceCombinePay()) {
            payCard = PayData.getCombineCardInfo();
        }
        if(payCard != null){
            // The card's phone replaces the account mobile even if it is null, which sets the
            // quick-pay flag.
            mobile = payCard.getMobilePhone();
            isQuickPayMobile = true;
        }

        /**
         * 直接读取verifyPolicy的mobile
         */
        BaseVerifyPolicy verifyPolicy = PayData.getNowVerifyPolicy();
        if (verifyPolicy != null && verifyPolicy.baseItemRelateInfo != null && !TextUtils.isEmpty(verifyPolicy.baseItemRelateInfo.maskMobile)) {
            mobile = verifyPolicy.baseItemRelateInfo.maskMobile;
        }

        VerifySmsFragment fragment = new VerifySmsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("epaysdk_sms_isquickpaymobile", isQuickPayMobile);
        bundle.putString("epaysdk_sms_mobile", mobile);
        // Only the three SMS items map to "sms"; every other value, including the VVC items and
        // null, maps to "sms_mobile_vvc".
        if("SMS".equals(PayData.nowBaseVerifyItem) || "MOBILE_SMS".equals(PayData.nowBaseVerifyItem) || "QUICK_PAY_SMS".equals(PayData.nowBaseVerifyItem)) {
            bundle.putString("epaysdk_sms_riskType", "sms");
        }else{
            bundle.putString("epaysdk_sms_riskType", "sms_mobile_vvc");
        }
        fragment.setArguments(bundle);

        return fragment;
    }

}
