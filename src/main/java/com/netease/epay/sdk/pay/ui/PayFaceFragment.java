/*
 * Confirms a face-recognition payment in the dialog-style layout. pay does not call the inherited
 * step; it hands control to PayingActivity.gotoFacePay and does nothing under any other host
 * activity. The pay button text and the protocol line follow the pay controller's
 * open-password-free selection.
 */
package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.epay.sdk.base.ui.IPayDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base_pay.model.PayTableShowConfig;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;

public class PayFaceFragment extends PayFragment implements IPayDialogFragment {

    public static PayFaceFragment getInstance() {
        return new PayFaceFragment();
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater,
                                                 ViewGroup container,
                                                 Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_ebank, null);
        method = 8;
        initView(view);
        return new MockDialogFragmentLayout(getActivity(), view);
    }

    @Override
    public void initView(View view, PayTableShowConfig tradeInfo) {
        super.initView(view, tradeInfo);
        // Runs after the inherited setup, so the fingerprint area is adjusted on the finished
        // view.
        refreshFingerprintPayView(view);
    }

    @Override
    void pay() {
        if (getActivity() instanceof PayingActivity) {
            ((PayingActivity) getActivity()).gotoFacePay();
        }
    }

    @Override
    protected void refreshPayBtn(View mView) {
        PayController controller = (PayController) ControllerRouter.getController("pay");
        // When that option is selected, the button asks the user to agree to the protocol and pay
        // by face, and the protocol line shows. Otherwise the button offers plain face pay and the
        // protocol stays hidden. A missing controller counts as not selected.
        if (controller != null && controller.selectedOpenPasswordFreeButton) {
            if (btnPay != null) {
                btnPay.setText("同意协议并刷脸支付");
            }
            // mView must contain tv_protocol, because the lookup result is used without a null
            // check; btnPay, by contrast, may be null.
            mView.findViewById(R.id.tv_protocol).setVisibility(View.VISIBLE);
        } else {
            if (btnPay != null) {
                btnPay.setText("刷脸支付");
            }
            mView.findViewById(R.id.tv_protocol).setVisibility(View.GONE);
        }
    }
}
