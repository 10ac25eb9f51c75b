/*
 * Intercepts two specific retcodes from a failed deposit or withdraw home request and shows a
 * two-button dialog offering to cancel or add a bank card; any other response is left to the
 * caller. Both buttons end by handing the "dw" controller a BaseEvent built from the original
 * retcode and retdesc. The add-card branch swaps the global CoreData.biz while the card flow runs
 * and puts it back in that flow's callback.
 */
package com.netease.epay.sdk.depositwithdraw.ui;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.EpayBiz;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.model.BizType;
import com.netease.epay.sdk.wallet.R;

public class DWHomeErrorDeal {

    public static DWHomeErrorDeal newInstance() {
        return new DWHomeErrorDeal();
    }

    /**
     * Returns true when the response was consumed by showing the dialog, and false when the
     * retcode did not match, so the caller's default failure handling runs instead.
     */
    protected boolean deal(final FragmentActivity actv, final NewBaseResponse response) {
        if ("080003".equals(response.retcode) || "040090".equals(response.retcode)) {
            DATrackUtil.trackSuggestActionOccur("triggerSuggestAction", response.retcode, response.retdesc);
            TwoButtonMessageFragment frag = TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {

                @Override
                public void leftClick() {
                    DATrackUtil.trackSuggestActionOccur("close", response.retcode, response.retdesc);
                    // The controller is looked up at click time and may no longer be registered,
                    // hence the null check.
                    DepositWithdrawController depositWithdrawController = (DepositWithdrawController) ControllerRouter.getController("dw");
                    if (depositWithdrawController != null)
                        depositWithdrawController.deal(new BaseEvent(response.retcode, response.retdesc, actv));
                }

                @Override
                public void rightClick() {
                    DATrackUtil.trackSuggestActionOccur("addCard", response.retcode, response.retdesc);
                    // Saves the current biz so it can be restored afterwards; between these points
                    // the card flow runs under BIZ_UPGRADE_IDENTITY.
                    final EpayBiz epayBiz = CoreData.biz;
                    CoreData.biz = BizType.BIZ_UPGRADE_IDENTITY;
                    ControllerRouter.route("card", actv, ControllerJsonBuilder.getCardJson(false, 4, null), new ControllerCallback() {
                        @Override
                        public void dealResult(ControllerResult result) {
                            // Restored whatever the card flow's result is, and before the event is
                            // passed on, so the dw controller sees the original biz again.
                            CoreData.biz = epayBiz;
                            DepositWithdrawController depositWithdrawController = (DepositWithdrawController) ControllerRouter.getController("dw");
                            if (depositWithdrawController != null)
                                depositWithdrawController.deal(new BaseEvent(response.retcode, response.retdesc));
                        }
                    });
                }


                @Override
                public String getMsg() {
                    return response.retdesc;
                }

                @Override
                public String getLeft() {
                    return actv.getString(R.string.epaysdk_cancel);
                }

                @Override
                public String getRight() {
                    return actv.getString(R.string.epaysdk_add_bankcard);
                }
            });

            frag.show(actv.getSupportFragmentManager(), TwoButtonMessageFragment.class.getSimpleName());
            return true;
        }
        return false;
    }
}
