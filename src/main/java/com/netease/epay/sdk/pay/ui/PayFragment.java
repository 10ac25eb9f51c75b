package com.netease.epay.sdk.pay.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.PayTableShowConfigHelper;
import com.netease.epay.sdk.base_pay.model.PayTableShowConfig;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.biz.EpayCashierDaTrackUtil;

/**
 * Base of the cashier's first pages (one per pay method and verify item): the order's amount and
 * discounts, the chosen pay method (a tap opens the chooser), the account row and the pay button,
 * which runs the page's pay(). The page sits in PayingActivity's frame, drawn as its bottom dialog.
 */
public class PayFragment extends SdkFragment {
    /** Which page this is (5 online bank, 6 already verified, 8 face / blocked ...), set before initView. */
    protected int method;
    protected TextView btnPay;
    protected View rootView;
    protected PayTableShowConfig tableShowConfig;

    /** Works out what the order part shows for the chosen pay method and binds the page. */
    public void initView(View view) {
        PayTableShowConfigHelper.Params params = new PayTableShowConfigHelper.Params();
        params.activity = getActivity();
        params.config = new PayTableShowConfig();
        PayTableShowConfigHelper.calculate(params);
        initView(view, params.config);
    }

    public void initView(View view, PayTableShowConfig tradeInfo) {
        rootView = view;
        tableShowConfig = tradeInfo;
        FragmentTitleBar titleBar = view.findViewById(R.id.ftb);
        if (titleBar != null) {
            titleBar.setCloseListener(v -> closePay());
            setupTitleBar(titleBar);
        }
        PayUiHelper.initOrderInfoView(this, view, tradeInfo);
        if (getActivity() instanceof SdkActivity) {
            PayUiHelper.wrapSwitchAccountConfig((SdkActivity) getActivity(), tradeInfo);
        }
        PayUiHelper.initSwitchAccountView(this, view, tradeInfo);

        TextView tvPayMethod = view.findViewById(R.id.tv_pay_method);
        if (tvPayMethod != null) {
            tvPayMethod.setText(!TextUtils.isEmpty(tradeInfo.ebankCardLabel) ? tradeInfo.ebankCardLabel : tradeInfo.bankCardDesc);
        }
        View payMethodRow = view.findViewById(R.id.rl_pay_method);
        if (payMethodRow != null) {
            payMethodRow.setOnClickListener(v -> showPayChooser());
        }
        btnPay = view.findViewById(R.id.btn_pay);
        if (btnPay != null) {
            btnPay.setOnClickListener(v -> pay());
        }
        refreshPayBtn(view);
    }

    /** The page's own title bar actions (e.g. switching the verify item). */
    protected void setupTitleBar(FragmentTitleBar titleBar) {
    }

    /** The pay button: the base notes the click and holds the button until the answer. */
    void pay() {
        EpayCashierDaTrackUtil.trackData(null, "payButton", "click", null);
        if (btnPay != null) {
            btnPay.setEnabled(false);
        }
    }

    /** The pay button's text; with "open password-free pay" ticked the user agrees to its protocol too. */
    protected void refreshPayBtn(View mView) {
        PayController controller = (PayController) ControllerRouter.getController("pay");
        boolean withProtocol = controller != null && controller.selectedOpenPasswordFreeButton;
        if (btnPay != null) {
            btnPay.setText(withProtocol ? "同意协议并支付" : "确认付款");
        }
        View protocol = mView.findViewById(R.id.tv_protocol);
        if (protocol != null) {
            protocol.setVisibility(withProtocol ? View.VISIBLE : View.GONE);
        }
    }

    /** The offer to open fingerprint pay: shown when this device may set it and it is not on yet. */
    protected void refreshFingerprintPayView(View mView) {
        View fingerprintTip = mView.findViewById(R.id.tv_open_fingerprint);
        if (fingerprintTip != null) {
            fingerprintTip.setVisibility(PayData.isCanSetFingerprintPay && !PayData.isOpenFingerprintPay ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows a result the server gave this page (e.g. 060006); true when shown here. */
    public boolean showPayResult(String code, String msg) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        payResponse(false);
        LogicUtil.showFragmentKeepAll(OnlyMessageFragment.getInstance(code, msg, null), "payResult", activity);
        return true;
    }

    /** The pay request came back without paying: the page takes input again (the server may leave the code's flag out). */
    public void payResponse(Boolean flagAuthCodeEffective) {
        if (btnPay != null) {
            btnPay.setEnabled(true);
        }
    }

    /** Opens the pay method chooser (the pay goes on from there). */
    protected void showPayChooser() {
        PayController controller = (PayController) ControllerRouter.getController("pay");
        if (controller != null) {
            controller.foceToPayChooser = true;
        }
        if (getActivity() instanceof PayingActivity) {
            ((PayingActivity) getActivity()).showCurrentPayFragment();
        }
    }

    /** The close button: the user leaves the pay. */
    protected void closePay() {
        PayController controller = (PayController) ControllerRouter.getController("pay");
        if (controller != null) {
            controller.deal(new com.netease.epay.sdk.base.event.BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, getActivity()));
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean handleBackPressed() {
        closePay();
        return true;
    }
}
