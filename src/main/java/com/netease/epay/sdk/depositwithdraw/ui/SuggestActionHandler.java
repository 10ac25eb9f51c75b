/*
 * Decides whether a failed response should be turned into an offer to add a bank card. Only
 * retcodes 080003 and 040090 qualify; for those it records the event and shows a two-button dialog
 * with the response text. The right button opens the card controller, and the left button tracks a
 * close; both end by forwarding the original retcode and retdesc to the "dw" controller. The
 * boolean result tells the caller whether the response was taken over.
 */
package com.netease.epay.sdk.depositwithdraw.ui;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.wallet.R;

public class SuggestActionHandler {

    public static SuggestActionHandler create() {
        return new SuggestActionHandler();
    }

    /**
     * Returns true once the dialog is shown, so the caller can skip its own error handling; for
     * any other retcode it does nothing and returns false.
     */
    protected boolean handleSuggestion(final FragmentActivity activity, final NewBaseResponse response) {
        if ("080003".equals(response.retcode) || "040090".equals(response.retcode)) {
            DATrackUtil.trackSuggestActionOccur("triggerSuggestAction", response.retcode, response.retdesc);
            TwoButtonMessageFragment tbm = TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {
                @Override
                public void rightClick() {
                    DATrackUtil.trackSuggestActionOccur("addCard", response.retcode, response.retdesc);
                    ControllerRouter.route("card", activity,
                            ControllerJsonBuilder.getCardJson(false, 4, null),
                            new ControllerCallback() {
                                @Override
                                public void dealResult(ControllerResult result) {
                                    DepositWithdrawController controller = (DepositWithdrawController) ControllerRouter.getController("dw");
                                    if (controller != null) {
                                        // The original error is forwarded whatever the card result
                                        // was; unlike the cancel path, this event is built without
                                        // the activity.
                                        controller.deal(new BaseEvent(response.retcode, response.retdesc));
                                    }
                                }
                            });
                }

                @Override
                public void leftClick() {
                    DATrackUtil.trackSuggestActionOccur("close", response.retcode, response.retdesc);
                    DepositWithdrawController controller = (DepositWithdrawController) ControllerRouter.getController("dw");
                    if (controller != null) {
                        // Cancelling passes the activity along with the original code and message.
                        controller.deal(new BaseEvent(response.retcode, response.retdesc, activity));
                    }
                }

                @Override
                public String getMsg() {
                    return response.retdesc;
                }

                @Override
                public String getLeft() {
                    return activity.getString(R.string.epaysdk_cancel);
                }

                @Override
                public String getRight() {
                    return activity.getString(R.string.epaysdk_add_bankcard);
                }
            });
            tbm.show(activity.getSupportFragmentManager(), TwoButtonMessageFragment.class.getSimpleName());
            return true;
        }
        return false;
    }
}
