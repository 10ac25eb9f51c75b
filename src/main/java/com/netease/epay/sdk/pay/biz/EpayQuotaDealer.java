/*
 * Turns pay-limit and no-usable-card error responses into a two-button dialog, or, for installment
 * payments, into a toast plus a hand-off to the pay controller. deal picks one of three callback
 * shapes by retcode. Each callback builds its message from response.retdesc. Its buttons reopen
 * the pay-method chooser, restart PayingActivity after finishing the current activity, route to
 * the face controller with a promote_limit request, or pass the error to PayController or
 * ExitUtil. Before some relaunches CoreData.biz is switched from type 802 to BIZ_Epay, and after
 * the 017109 face flow a non-empty quickPayId is copied onto the pay controller.
 */
package com.netease.epay.sdk.pay.biz;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.BizType;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.ui.PayChooserFragment;
import com.netease.epay.sdk.pay.ui.PayingActivity;

/**
 * 处理支付过程中额度错误相关逻辑
 */
public class EpayQuotaDealer {

    /**
     * Optional card id from the second constructor; it is read only in the 017109
     * face-verification callback, and copied there only when non-empty.
     */
    private String quickPayId;

    /**
     * Runs before PayingActivity is relaunched from a non-PayingActivity host and after the 017109
     * face flow, so the restarted payment runs under BIZ_Epay instead of biz type 802; any other
     * biz type is left unchanged.
     */
    private void setBizTypeAddCardPay2Pay() {
        if (CoreData.biz.type() == 802)
            CoreData.biz = BizType.BIZ_Epay;
    }

    public EpayQuotaDealer() {
    }

    public EpayQuotaDealer(String quickPayId) {
        this.quickPayId = quickPayId;
    }


    /**
     * return true表示已经处理了这个response
     *
     */
    public boolean deal(final NewBaseResponse response, final FragmentActivity activity) {

        // A null response or activity cannot be handled, so it is reported and false is returned,
        // leaving the caller to handle the error itself.
        if (response == null || activity == null) {
            ExceptionUtil.uploadSentry("EP1904_P", "支付失败，内部参数错误");
            return false;
        }

        // Stays null for any retcode not matched below, which makes deal return false without
        // showing anything.
        TwoButtonMessageFragment.ITwoBtnFragCallback callback = null;

        // For 017109 the right button goes to face verification to raise the limit, and the left
        // button switches the pay method.
        if ("017109".equals(response.retcode)) {//充值超限
            callback = new TwoButtonMessageFragment.ITwoBtnFragCallback() {
                @Override
                public String getMsg() {
                    return response.retdesc;
                }

                @Override
                public String getRight() {
                    return activity.getResources().getString(R.string.epaysdk_up_limit);
                }

                @Override
                public String getLeft() {
                    return activity.getResources().getString(R.string.epaysdk_change_paymethod);
                }

                @Override
                public void leftClick() {
                    // Inside PayingActivity the chooser fragment is shown in place. From any other
                    // activity, that activity is finished and the payment is restarted in
                    // PayingActivity.
                    if (activity instanceof PayingActivity) {
                        PayChooserFragment.showPayChooserFragment(activity);
                    } else {
                        setBizTypeAddCardPay2Pay();
                        activity.finish();
                        PayingActivity.startActivity(activity);
                    }
                }

                @Override
                public void rightClick() {
                    // Starts the face controller in promote_limit mode; the callback relaunches
                    // the payment whatever the result's success flag is.
                    ControllerRouter.route("face", activity, ControllerJsonBuilder.getFaceJson("promote_limit",null), new ControllerCallback() {
                        @Override
                        public void dealResult(ControllerResult controllerResult) {
                            PayController controller = (PayController) ControllerRouter.getController("pay");
                            // The saved quickPayId is placed on the pay controller before the
                            // relaunch so the new PayingActivity can read it; an empty or null id
                            // leaves the controller's value unchanged.
                            if (controller != null && !TextUtils.isEmpty(quickPayId)) {
                                controller.quickPayId = quickPayId;
                            }
                            setBizTypeAddCardPay2Pay();
                            activity.finish();
                            PayingActivity.startActivity(activity);
                        }
                    });

                }
            };

        } else if ("017110".equals(response.retcode)//无可用卡
                || "017111".equals(response.retcode) /*所属用户无可用卡*/
                || ErrorConstant.changeBankList.contains(response.retcode) /*更换支付方式*/
                || ErrorConstant.changeBankNeedUpdateList.contains(response.retcode) /* 更换支付方式，且强制更新支付方式列表 */) {
            // For no usable card or a change-pay-method code, the left button ends the payment
            // with this error and the right button moves to another pay method.
            callback = new TwoButtonMessageFragment.ITwoBtnFragCallback() {
                @Override
                public String getMsg() {
                    return response.retdesc;
                }

                @Override
                public String getRight() {
                    return activity.getResources().getString(R.string.epaysdk_change_paymethod);
                }

                @Override
                public void leftClick() {
                    // Finishes first, then hands retcode and retdesc to PayController.deal; if no
                    // pay controller is registered, the SDK caller is told of the failure through
                    // ExitUtil.failCallback instead.
                    activity.finish();
                    PayController controller = (PayController) ControllerRouter.getController("pay");
                    if (controller != null)
                        controller.deal(new BaseEvent(response.retcode, response.retdesc, activity));
                    else
                        ExitUtil.failCallback(response.retcode, response.retdesc);
                }

                @Override
                public void rightClick() {
                    if (activity instanceof PayingActivity) {
                        // Codes in changeBankNeedUpdateList restart PayingActivity with
                        // foceToPayChooser set on the controller instead of reusing the current
                        // page's chooser fragment.
                        if (ErrorConstant.changeBankNeedUpdateList.contains(response.retcode)) {//error:强制重新拉取配置
                            activity.finish();
                            PayController controller = (PayController) ControllerRouter.getController("pay");
                            if (controller != null) controller.foceToPayChooser = true;
                            PayingActivity.startActivity(activity);
                        } else {
                            PayChooserFragment.showPayChooserFragment(activity);
                        }
                    } else {
                        // Outside PayingActivity the flag is set after finish but before
                        // startActivity, so the new PayingActivity sees it.
                        setBizTypeAddCardPay2Pay();
                        activity.finish();
                        if (ErrorConstant.changeBankNeedUpdateList.contains(response.retcode)) {//error:强制重新拉取配置
                            PayController controller = (PayController) ControllerRouter.getController("pay");
                            if (controller != null) controller.foceToPayChooser = true;
                        }
                        PayingActivity.startActivity(activity);
                    }
                }
            };

        } else if ("017130".equals(response.retcode)) { //首次支付超限
            // For 017130 the right button starts face verification, and the left button ends the
            // payment with this error.
            callback = new TwoButtonMessageFragment.ITwoBtnFragCallback() {
                @Override
                public String getMsg() {
                    return response.retdesc;
                }

                @Override
                public String getRight() {
                    return activity.getResources().getString(R.string.epaysdk_face_verify);
                }

                @Override
                public void leftClick() {
                    activity.finish();
                    PayController controller = (PayController) ControllerRouter.getController("pay");
                    if (controller != null)
                        controller.deal(new BaseEvent(response.retcode, response.retdesc, activity));
                    else
                        ExitUtil.failCallback(response.retcode, response.retdesc);
                }

                @Override
                public void rightClick() {
                    // Unlike the 017109 branch, no quickPayId is restored and the biz type is not
                    // switched before the relaunch.
                    ControllerRouter.route("face", activity, ControllerJsonBuilder.getFaceJson("promote_limit", null), new ControllerCallback() {
                        @Override
                        public void dealResult(ControllerResult controllerResult) {
                            // 人脸流程结束后重新走支付的通路
                            activity.finish();
                            PayingActivity.startActivity(activity);
                        }
                    });
                }
            };
        }

        // 统一显示 Fragment
        if (callback != null) {
            // For installment payments, every matched code except 017130 skips the dialog: the
            // description is toasted and the whole response is passed to the controller. 017130
            // always gets the dialog, and so does any payment when no pay controller is
            // registered.
            PayController controller = (PayController) ControllerRouter.getController("pay");
            // 在首次支付超限情况下，分期无法直接报错，需要弹框处理
            if (controller != null && "installment".equals(BaseData.payType) && !"017130".equals(response.retcode)) {
                ToastUtil.show(activity, response.retdesc);
                controller.deal(new BaseEvent(response, activity));
            } else {
                LogicUtil.showFragmentInActivity(TwoButtonMessageFragment.getInstance(callback), activity);
            }
            // true is returned both when the dialog was shown and when the response went to the
            // controller.
            return true;
        } else {
            return false;
        }
    }
}
