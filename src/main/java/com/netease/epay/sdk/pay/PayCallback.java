package com.netease.epay.sdk.pay;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.PayingResponse;
import com.netease.epay.sdk.base_pay.ui.PayResultFragment;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerRouter;

/**
 * The callback of the cashier's pay request ("pay.htm"). A done payment keeps its answer for the
 * result page (PayData.payingResp) and shows that page (unless the app turned it off), which ends the
 * pay business with success; other answers end it with success at once; a refusal whose
 * suggested action (another way to pay) was taken sets the page back to take input again
 * ({@link #beforeSecondPay}) for the second pay; any other refusal nobody handles is shown as a
 * toast ({@link #other_toast_issue}).
 */
public abstract class PayCallback<T> extends NetCallback<T> {

    @Override
    public void success(FragmentActivity activity, T response) {
        if (response instanceof PayingResponse) {
            PayData.payingResp = (PayingResponse) response;
            if (activity != null && (BaseData.appConfig == null || BaseData.appConfig.isShowPayResult())) {
                // the result page ends the pay business with success when the user leaves it (PayResultFragment.exit)
                LogicUtil.showFragmentInActivity(PayResultFragment.getInstance(true, "pay"), activity);
                return;
            }
        }
        BaseController controller = ControllerRouter.getController("pay");
        if (controller != null) {
            BaseEvent event = new BaseEvent("000000", null, activity);
            event.obj = response;
            controller.deal(event);
        }
    }

    /** The pay-specific part of parseFailureBySelf: the server suggests another way to pay. */
    public boolean parseFailureBySelf(FragmentActivity activity, NewBaseResponse response) {
        if (response.suggestActions != null && !response.suggestActions.isEmpty()
                && onSuggestionError(activity, response.retcode, response, false)) {
            beforeSecondPay();
            return true;
        }
        return super.parseFailureBySelf(response);
    }

    /** The pay page is set back before the user pays a second time. */
    protected abstract void beforeSecondPay();

    @Override
    public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
        other_toast_issue(response, activity);
    }

    /** A refusal no one handled: its message as a toast. */
    protected void other_toast_issue(NewBaseResponse response, FragmentActivity activity) {
        super.onUnhandledFail(activity, response);
    }
}
