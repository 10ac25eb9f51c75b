package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.RSA;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.util.fingerprint.FingerPrintHelper;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.R;

/**
 * A later verify step of a pay by fingerprint (after the first item): the finger's token is the
 * BIOMETRICS item's answer; "use the password" or a finger that fails for good switches to the
 * policy's other item, and close goes back to the pay page.
 */
public class VerifyFingerFragment extends SdkFragment implements FingerPrintHelper.SimpleAuthenticationCallback {
    private FingerPrintHelper helper;

    public static VerifyFingerFragment newInstance() {
        return new VerifyFingerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_risk_fingerprint, null);
        FragmentTitleBar titleBar = view.findViewById(R.id.ftb);
        titleBar.setCloseListener(v -> {
            dismissAllowingStateLoss();
            if (getActivity() instanceof PayingActivity) {
                ((PayingActivity) getActivity()).gotoCurrentPayFragment();
            }
        });
        view.findViewById(R.id.bntSwitchPwd).setOnClickListener(v -> switchToOtherItem());
        helper = new FingerPrintHelper(getActivity());
        helper.setPurpose(2);
        helper.setCallback(this);
        if (!helper.authenticate()) {
            switchToOtherItem();
        }
        return view;
    }

    @Override
    public void onAuthenticationSucceeded(String token) {
        PayData.isUseFingerprintOnce = true;
        String sealed = RSA.encode(BaseData.getPK(), token + ControllerRouter.getTopBus().sessionId);
        if (getActivity() instanceof PayingActivity) {
            ((PayingActivity) getActivity()).baseVerifyResult(null, sealed);
        }
    }

    @Override
    public void onAuthenticationFail(boolean stop, FingerPrintHelper.ErrorInfo errorInfo) {
        if (stop) {
            switchToOtherItem();
        } else {
            ToastUtil.show(getActivity(), "再试一次");
        }
    }

    private void switchToOtherItem() {
        if (getActivity() instanceof PayingActivity) {
            ((PayingActivity) getActivity()).switchVerifyItem(null, true);
        }
    }

    @Override
    public void onDestroy() {
        if (helper != null) {
            helper.stopAuthenticate();
        }
        super.onDestroy();
    }
}
