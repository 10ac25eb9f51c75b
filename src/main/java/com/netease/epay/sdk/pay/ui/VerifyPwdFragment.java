/*
 * Adapts the long-password risk check to the paying flow. A completed password goes to the hosting
 * PayingActivity as the base verification result, and the title bar gets an action for switching
 * to another verification item. Aborting returns to the combined-balance screen or to the current
 * pay fragment. Each PayingActivity call is guarded by an instanceof check, so under any other
 * host those steps do nothing.
 */
package com.netease.epay.sdk.pay.ui;

import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.pay.PayCombineHelper;
import com.netease.epay.sdk.risk.ui.RiskLongPwdFragment;

public class VerifyPwdFragment extends RiskLongPwdFragment {

    @Override
    public boolean handleInputCompleted(String pwd) {
        // Null is passed as the first argument and the raw password as the second; true is
        // returned even when no host received the password.
        if (getActivity() instanceof PayingActivity) {
            ((PayingActivity) getActivity()).baseVerifyResult(null, pwd);
        }
        return true;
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
    protected void abortRisk() {
        // Either combined mode (balance or wallet balance) goes back through PayCombineHelper
        // instead of the single pay fragment.
        if (PayData.selectBalanceCombinePay() || PayData.selectWalletBalanceCombinePay()) {
            PayCombineHelper.updatePayBalanceCombineFragment(getActivity(), null);
        } else {
            if (getActivity() instanceof PayingActivity) {
                ((PayingActivity) getActivity()).gotoCurrentPayFragment();
            }
        }
    }

    public static VerifyPwdFragment newInstance() {
        VerifyPwdFragment fragment = new VerifyPwdFragment();
        return fragment;
    }
}
