package com.netease.epay.sdk.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.HomePageRequest;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.presenter.EpayPayActvPresenter;

import org.json.JSONObject;

/**
 * The cashier screen: loads the order's pay data (cards, balance, offers), then shows the page of
 * the current pay method and its verification; the presenter runs verification and the pay request.
 */
public class PayingActivity extends SdkActivity {

    /** The verification and pay steps the cashier's pages ask for. */
    public interface IPayingPresenter {
        void baseVerifyResult(JSONObject obj, String snOrPwd);

        void finishCurrentVerify(String nowVerifyItem, JSONObject json);

        void gotoCurrentPayByQueryVerifyItem();

        void gotoCurrentPayFragment();

        void gotoFacePay(boolean autoSwitch);

        void switchVerifyItem(String nowVerifyItem, boolean autoSwitch);

        void showBalanceCombineVerifyFragment();

        void showCurrentPayFragment();

        void sendPayRequest(JSONObject basePayParams);

        void setVerifyChangeVisible(FragmentTitleBar titleBar, EpayPayActvPresenter.VerifyChangeListener listener);
    }

    private IPayingPresenter presenter;
    /** The pay page was left for the chooser and the card to pay with comes from it. */
    private boolean payingCardFromChosen;

    /** Opens the cashier, or reloads the one that is open. */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PayingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context) {
        startActivity(context);
    }

    public static void launch(Context context) {
        startActivity(context);
    }

    /** The password was reset from the cashier: the pay starts again with the new one. */
    public static void onResetPwdSuccess(FragmentActivity activity) {
        if (activity != null) {
            startActivity(activity);
        }
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_paying);
        presenter = new EpayPayActvPresenter(this);
        refreshHomeData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshHomeData();
    }

    /** Loads the order's pay data; without it the pay cannot go on and ends with the server's answer. */
    public void refreshHomeData() {
        new HomePageRequest(this).refreshHomeData(new NetCallback<HomeData>() {
            @Override
            public void success(FragmentActivity activity, HomeData data) {
                if (data != null) {
                    data.initHomeData(activity);
                }
                showCurrentPayFragment();
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                super.onUnhandledFail(activity, response);
                endPay(new BaseEvent(response, PayingActivity.this));
            }
        });
    }

    private void endPay(BaseEvent event) {
        PayController controller = (PayController) ControllerRouter.getController("pay");
        if (controller != null) {
            controller.deal(event);
        } else {
            finish();
        }
    }

    public boolean isPayingCardFromChosen() {
        return payingCardFromChosen;
    }

    public void setPayingCardFromChosen() {
        payingCardFromChosen = true;
    }

    /** Back from the chooser or selector to the current method's page. */
    public void backToPaying() {
        showCurrentPayFragment();
    }

    /** The prepaid-card page was closed: pay with the current method. */
    public void onPrepayBack() {
        showCurrentPayFragment();
    }

    public void showCurrentPayFragment() {
        presenter.showCurrentPayFragment();
    }

    public void gotoCurrentPayFragment() {
        presenter.gotoCurrentPayFragment();
    }

    public void gotoCurrentPayByQueryVerifyItem() {
        presenter.gotoCurrentPayByQueryVerifyItem();
    }

    public void baseVerifyResult(JSONObject obj, String snOrPwd) {
        presenter.baseVerifyResult(obj, snOrPwd);
    }

    public void finishCurrentVerify(String verifyItem, JSONObject json) {
        presenter.finishCurrentVerify(verifyItem, json);
    }

    public void sendPayRequest(JSONObject json) {
        presenter.sendPayRequest(json);
    }

    public void gotoFacePay() {
        presenter.gotoFacePay(false);
    }

    public void switchVerifyItem(String verifyItem, boolean autoSwitch) {
        presenter.switchVerifyItem(verifyItem, autoSwitch);
    }

    public void showBalanceCombineVerifyFragment() {
        presenter.showBalanceCombineVerifyFragment();
    }

    public void setVerifyChangeVisible(FragmentTitleBar titleBar, EpayPayActvPresenter.VerifyChangeListener listener) {
        presenter.setVerifyChangeVisible(titleBar, listener);
    }

    @Override
    public void onBackPressed() {
        endPay(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, this));
    }
}
