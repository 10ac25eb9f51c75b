package com.netease.epay.sdk.passwdfreepay.presenter;

import android.content.Intent;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.passwdfreepay.model.OpenBaseInfo;
import com.netease.epay.sdk.passwdfreepay.ui.IOpenPasswdFreePayView;

import org.json.JSONObject;

/**
 * The presenter of the open dialog shown after (or together with) a payment. Leaving the dialog
 * there does not end a failed business: the payment already went its way, so the result carries
 * passwdFreePayStatus "cancel" for the pay flow, as a failed open carries "fail". The dialog
 * offers the server's chosen limit.
 */
public class OpenPasswordFreePayAfterPayPresenter extends OpenPasswdFreePayPresenter {

    public OpenPasswordFreePayAfterPayPresenter(IOpenPasswdFreePayView openPasswdFreePayView) {
        super(openPasswdFreePayView);
    }

    /**
     * The dialog has no limit page of its own, so the limit the server marks (or its first one)
     * is taken before the page is drawn.
     */
    @Override
    public void requestData() {
        if (openPasswdFreePayView != null && openPasswdFreePayView.getFragmentActivity() != null
                && openPasswdFreePayView.getFragmentActivity().getIntent() != null) {
            Intent intent = openPasswdFreePayView.getFragmentActivity().getIntent();
            setOpenBaseInfo((OpenBaseInfo) intent.getSerializableExtra("extra_key_base_pay_info"));
        }
        super.requestData();
    }

    @Override
    public void exit() {
        if (controller == null || !controller.isOpenAfterPay) {
            super.exit();
            return;
        }
        if (isAbnormalExit()) {
            return;
        }
        BaseData.hasRejectFreePay = true;
        HttpClient.startRequest("reject_free_pay.htm", new JsonBuilder().build(), false, openPasswdFreePayView.getFragmentActivity(), null, false);
        openPasswdFreePayView.finishActivity();
        BaseEvent event = new BaseEvent("FC0000", "用户手动退出该业务");
        JSONObject dataJson = new JSONObject();
        LogicUtil.jsonPut(dataJson, "passwdFreePayStatus", "cancel");
        event.obj = dataJson;
        controller.deal(event);
    }
}
