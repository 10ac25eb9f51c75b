package com.netease.epay.sdk.depositwithdraw.model;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.depositwithdraw.ui.WithdrawSuccActivity;

/**
 * The callback of a deposit/withdraw submit. A done withdraw shows its result page, a done deposit
 * ends the business; a refusal nobody handles is shown as a toast ({@link #other_toast_issue}).
 */
public abstract class PayCallback<T> extends NetCallback<T> {

    @Override
    public void success(FragmentActivity activity, T response) {
        if (CoreData.biz != null && CoreData.biz.type() == 3) {
            Intent intent = new Intent(activity, WithdrawSuccActivity.class);
            if (BaseData.orderAmount != null) {
                intent.putExtra("totalAmount", BaseData.orderAmount.toString());
            }
            if (DWData.withdrawHandFee != null) {
                intent.putExtra("handFee", DWData.withdrawHandFee.toString());
            }
            if (response instanceof DepositWithdraw && !TextUtils.isEmpty(((DepositWithdraw) response).withdrawAmount)) {
                intent.putExtra("actualAmount", ((DepositWithdraw) response).withdrawAmount);
            }
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        DepositWithdrawController controller = (DepositWithdrawController) ControllerRouter.getController("dw");
        if (controller != null) {
            controller.deal(new BaseEvent("000000", null, activity));
        }
    }

    @Override
    public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
        other_toast_issue(response, activity);
    }

    /** A refusal no one handled: its message as a toast. */
    protected void other_toast_issue(NewBaseResponse response, FragmentActivity activity) {
        super.onUnhandledFail(activity, response);
    }
}
