/*
 * Adapts the short-password risk check to the paying flow. The entered code is forwarded to the
 * hosting PayingActivity for base verification, and the title bar lets the user switch
 * verification items. Cancelling goes back to the combined-balance screen or the current pay
 * fragment. Calls that use PayingActivity are skipped when the host is some other activity.
 */
package com.netease.epay.sdk.pay.ui;

import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.pay.PayCombineHelper;
import com.netease.epay.sdk.risk.ui.RiskShortPwdFragment;

public class VerifyShortyFragment extends RiskShortPwdFragment {

    @Override
    public boolean handleInputCompleted(String pwd) {
        // Only a PayingActivity host receives the code, as the second argument with null first;
        // the result is true in either case.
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
        // Both balance and wallet-balance combined payments rebuild the combine fragment rather
        // than returning to the plain pay screen.
        if (PayData.selectBalanceCombinePay() || PayData.selectWalletBalanceCombinePay()) {
            PayCombineHelper.updatePayBalanceCombineFragment(getActivity(), null);
        } else {
            if (getActivity() instanceof PayingActivity) {
                ((PayingActivity) getActivity()).gotoCurrentPayFragment();
            }
        }
    }

    public static VerifyShortyFragment newInstance() {
        VerifyShortyFragment fragment = new VerifyShortyFragment();
        return fragment;
    }
}
