package com.netease.epay.sdk.pay.ui;

import android.view.View;
import android.widget.TextView;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base_pay.PayTableShowConfigHelper;
import com.netease.epay.sdk.base_pay.model.PayTableShowConfig;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;

import org.json.JSONObject;

import java.util.Map;

/**
 * The older base of the cashier's password and online-bank pages: the title bar (close leaves the
 * pay), the amount to pay and the done button, which submits the typed password (submitPwd) or, on
 * the bank page (pageType 5), opens the bank (payEbank). A password page's answer goes to onResult.
 */
public class PayBaseFragment extends SdkFragment implements View.OnClickListener {
    /** 1 short password, 2 full password, 5 online bank. */
    protected int pageType;
    /** The password field's kind (2: the full pay password typed in plain text). */
    protected int tf;
    protected View doneButton;

    public void initView(View view) {
        FragmentTitleBar titleBar = view.findViewById(R.id.ftb);
        if (titleBar != null) {
            titleBar.setCloseListener(v -> closePay());
            if (getActivity() instanceof PayingActivity && pageType != 5) {
                ((PayingActivity) getActivity()).setVerifyChangeVisible(titleBar,
                        item -> ((PayingActivity) getActivity()).switchVerifyItem(item, false));
            }
        }
        TextView tvAmount = view.findViewById(R.id.tv_paymethod_order_amount);
        if (tvAmount != null) {
            PayTableShowConfigHelper.Params params = new PayTableShowConfigHelper.Params();
            params.activity = getActivity();
            params.config = new PayTableShowConfig();
            PayTableShowConfigHelper.calculate(params);
            tvAmount.setText("¥ " + params.config.realPayAmount);
        }
        doneButton = view.findViewById(R.id.btn_done);
        if (doneButton != null) {
            doneButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_done) {
            if (pageType == 5) {
                payEbank();
            } else {
                submitPwd();
            }
        }
    }

    /** Sends the typed password; a page that takes it another way (the short password's grid) asks for it. */
    protected void submitPwd() {
        ToastUtil.show(getActivity(), "请输入支付密码");
    }

    /** Opens the chosen online bank; only the bank page can, any other ends the pay as an SDK error. */
    void payEbank() {
        PayController controller = (PayController) ControllerRouter.getController("pay");
        if (controller != null) {
            controller.deal(new BaseEvent("FC1005", "SDK内部出现错误退出"));
        }
    }

    /** The password was taken (or refused): the page takes input again. */
    public void clearInput(Boolean delCUKey) {
        if (doneButton != null) {
            doneButton.setEnabled(true);
        }
    }

    public void clearPasswordInput(Boolean isSuccess) {
        clearInput(isSuccess);
    }

    /** The password's answer ({challengeType, payPwd, ...}): verified as the current verify item, then paid. */
    public void onResult(JSONObject json) {
        if (getActivity() instanceof PayingActivity) {
            ((PayingActivity) getActivity()).baseVerifyResult(json, null);
        }
    }

    protected void trackEvent(String event, Map<String, String> params) {
        DATrackUtil.trackEvent(event, "pay", getClass().getSimpleName(), params);
    }

    /** The close button: the user leaves the pay. */
    protected void closePay() {
        PayController controller = (PayController) ControllerRouter.getController("pay");
        if (controller != null) {
            controller.deal(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, getActivity()));
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
