package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.epay.sdk.base.ui.IPayDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.RSA;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.util.fingerprint.FingerPrintHelper;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.R;

/**
 * The cashier's fingerprint pay page: the pay button asks for the finger; the device's fingerprint
 * token (sealed with the SDK's public key) is the BIOMETRICS item's answer. When fingerprint pay
 * can't be used here, or the finger fails for good, the page switches to the policy's other item.
 */
public class PayFingerFragment extends PayFragment implements IPayDialogFragment, FingerPrintHelper.SimpleAuthenticationCallback {
    private static final String ARG_PK = "pk";
    private static final String ARG_CANNOT_USE = "cannotUseFinger";
    private FingerPrintHelper helper;

    public static PayFingerFragment getInstance(String pk, boolean cannotUseFinger) {
        PayFingerFragment fragment = new PayFingerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PK, pk);
        args.putBoolean(ARG_CANNOT_USE, cannotUseFinger);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_ebank, null);
        method = 4;
        initView(view);
        if (btnPay != null) {
            btnPay.setText("指纹支付");
        }
        return new MockDialogFragmentLayout(getActivity(), view);
    }

    @Override
    protected void setupTitleBar(FragmentTitleBar titleBar) {
        if (getActivity() instanceof PayingActivity) {
            ((PayingActivity) getActivity()).setVerifyChangeVisible(titleBar,
                    item -> ((PayingActivity) getActivity()).switchVerifyItem(item, false));
        }
    }

    @Override
    void pay() {
        super.pay();
        boolean cannotUse = getArguments() != null && getArguments().getBoolean(ARG_CANNOT_USE);
        if (!cannotUse) {
            helper = new FingerPrintHelper(getActivity());
            helper.setPurpose(2);
            helper.setCallback(this);
            if (helper.authenticate()) {
                ToastUtil.show(getActivity(), "请验证指纹");
                return;
            }
        }
        switchToOtherItem();
    }

    @Override
    public void onAuthenticationSucceeded(String token) {
        String pk = getArguments() == null ? null : getArguments().getString(ARG_PK);
        String sealed = RSA.encode(pk, token + ControllerRouter.getTopBus().sessionId);
        PayData.isUseFingerprintOnce = true;
        if (getActivity() instanceof PayingActivity) {
            ((PayingActivity) getActivity()).baseVerifyResult(null, sealed);
        }
    }

    @Override
    public void onAuthenticationFail(boolean stop, FingerPrintHelper.ErrorInfo errorInfo) {
        if (stop) {
            ToastUtil.show(getActivity(), "指纹验证失败，请使用其他方式");
            switchToOtherItem();
        } else {
            ToastUtil.show(getActivity(), "再试一次");
        }
    }

    private void switchToOtherItem() {
        payResponse(false);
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
