/*
 * Handles the 016011 response by offering to re-sign the card or change the pay method. The
 * constructor only copies retcode and retdesc. deal declines other codes, a null activity and a
 * CardPayActivity host. It sends installment payments straight to the pay controller with a toast,
 * and otherwise shows a two-button dialog. Both buttons read the current card from
 * PayData.nowPayChooser and record a tracking event; re-signing goes through the card controller
 * and, on success, restarts PayingActivity with the new quickPayId.
 */
package com.netease.epay.sdk.pay.biz;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.ui.PayChooserFragment;
import com.netease.epay.sdk.pay.ui.PayingActivity;
import com.netease.epay.sdk.pay.ui.card.CardPayActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 处理支付过程中，因为卡签约关系失效引起的错误
 */
public class ReSignQuickPayDealer {

    /**
     * Both stay null when the response is null, so deal then returns false.
     */
    String errorDesc;
    String errorCode;
    TwoButtonMessageFragment.ITwoBtnFragCallback twoBtnFragCallback;

    public ReSignQuickPayDealer(NewBaseResponse response) {
        if (response != null) {
            this.errorCode = response.retcode;
            this.errorDesc = response.retdesc;
        }
    }

    /**
     * return true表示已经处理了这个response
     */
    public boolean deal(final FragmentActivity activity) {

        if (activity == null || !"016011".equals(errorCode))
            return false;

        // Returning false leaves the response to the caller's own handling.
        if (activity instanceof CardPayActivity) { // CardPayActivity 中不处理
            return false;
        }

        PayController controller = (PayController) ControllerRouter.getController("pay");
        // For installment payments no dialog is offered: the description is toasted, the error is
        // handed to the controller, and the response counts as handled.
        if (controller != null && "installment".equals(BaseData.payType)) {
            ToastUtil.show(activity, errorDesc);
            controller.deal(new BaseEvent(errorCode, errorDesc, activity));
            return true;
        }

        twoBtnFragCallback = new TwoButtonMessageFragment.ITwoBtnFragCallback() {
            @Override
            public String getMsg() {
                return errorDesc;
            }

            @Override
            public String getRight() {
                return activity.getResources().getString(R.string.epaysdk_go_re_add_card);
            }

            @Override
            public String getLeft() {
                return activity.getResources().getString(R.string.epaysdk_change_paymethod);
            }

            @Override
            public void leftClick() {
                // Outside PayingActivity the left button does nothing but record the tracking
                // event.
                if (activity instanceof PayingActivity) {
                    PayChooserFragment.showPayChooserFragment(activity);
                }

                // nowPayChooser may be a non-card method; in that case bankid and quickpayid are
                // tracked as empty strings.
                IPayChooser paychooserTmp = PayData.nowPayChooser;
                Card card = null;
                if (paychooserTmp instanceof Card)
                    card = (Card) paychooserTmp;

                // 埋点
                HashMap<String, String> detail = new HashMap<>();
                detail.put("bankid", card != null ? card.bankId : "");
                detail.put("quickpayid", card != null ? card.getBankQuickPayId() : "");
                detail.put("resultdesc", errorDesc);
                DATrackUtil.trackEvent("transferPaytypeClick", "pay", "payInfo", detail);
            }

            // Reports the error to the pay controller, or to the SDK caller through ExitUtil when
            // no controller is registered; it is used only when re-signing fails.
            private void quit() {
                PayController controller = (PayController) ControllerRouter.getController("pay");
                if (controller != null)
                    controller.deal(new BaseEvent(errorCode, errorDesc, activity));
                else
                    ExitUtil.failCallback(errorCode, errorDesc);
            }

            @Override
            public void rightClick() {
                IPayChooser paychooserTmp = PayData.nowPayChooser;
                Card card = null;
                if (paychooserTmp instanceof Card)
                    card = (Card) paychooserTmp;

                // getReSignCardJson receives null when the current chooser is not a Card.
                ControllerRouter.route("card", activity, ControllerJsonBuilder.getReSignCardJson(card), new ControllerCallback() {
                    @Override
                    public void dealResult(ControllerResult result) {
                        if (result.isSuccess) {
                            // A non-JSON result gives a null quickPayId, which still overwrites
                            // the controller's value before the payment restarts.
                            String quickPayId = result.obj instanceof JSONObject ? ((JSONObject) result.obj).optString("quickPayId") : null;
                            PayController controller = (PayController) ControllerRouter.getController("pay");
                            if (controller != null) controller.quickPayId = quickPayId;
                            activity.finish();
                            PayingActivity.startActivity(activity);
                        } else {
                            quit();
                        }
                    }

                });

                // 埋点
                HashMap<String, String> detail = new HashMap<>();
                // The addCardClick event is sent as soon as routing starts, not after the card
                // flow finishes.
                detail.put("bankid", card != null ? card.bankId : "");
                detail.put("quickpayid", card != null ? card.getBankQuickPayId() : "");
                detail.put("resultdesc", errorDesc);
                DATrackUtil.trackEvent("addCardClick", "pay", "payInfo", detail);
            }
        };
        LogicUtil.showFragmentInActivity(TwoButtonMessageFragment.getInstance(twoBtnFragCallback), activity);
        return true;
    }
}
