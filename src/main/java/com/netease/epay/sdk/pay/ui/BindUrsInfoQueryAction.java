/*
 * Pre-check step of the pay flow that asks, through ControllerRouter's queryAccountBind route,
 * whether the account binding lets payment go on. A success result, or an FC1642 result whose
 * otherParams set bindUrsAccountFlag, resumes payment through the PayController and closes the
 * activity. An FC1642 result without that flag shows a message dialog with the configured demotion
 * tip, and dismissing it passes an FC1006 event to the controller. Any other code goes straight to
 * the controller as an event.
 */
package com.netease.epay.sdk.pay.ui;

import androidx.annotation.Keep;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.qconfig.BindAccountDemotionConfig;
import com.netease.epay.sdk.base.ui.AbsPreCheckAction;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.PayController;

@Keep
public class BindUrsInfoQueryAction extends AbsPreCheckAction {
    /**
     * The same controller the superclass receives, cast to PayController, so constructing this
     * action with another controller type throws ClassCastException.
     */
    final PayController controller;

    @Keep
    public BindUrsInfoQueryAction(SdkActivity sdkActivity, BaseController controller) {
        super(sdkActivity, controller);
        this.controller = (PayController) controller;
    }

    @Override
    public void execute() {
        // The remote demotion-tips switch is read on each execute and sent in the route's JSON.
        boolean isPayDemotionSwitchOn = BindAccountDemotionConfig.query().isPayDemotionTips();
        ControllerRouter.route("queryAccountBind", act,
                ControllerJsonBuilder.getPayDemotionJson(isPayDemotionSwitchOn), new ControllerCallback() {
                    @Override
                    public void dealResult(ControllerResult controllerResult) {
                        if (controllerResult.isSuccess) {
                            controller.continuePay(act);
                            act.finish();
                        } else {
                            if ("FC1642".equals(controllerResult.code)) {
                                if(controllerResult.otherParams.optBoolean("bindUrsAccountFlag")) {
                                    controller.continuePay(act);
                                    act.finish();
                                }else {
                                    handleDemotion();
                                }
                            } else {
                                controller.deal(new BaseEvent(controllerResult.code, controllerResult.msg, act));
                            }
                        }
                    }
                });
    }

    private void handleDemotion() {
        showDialogTips("FC1006", BindAccountDemotionConfig.query().getPayDemotionTips());
    }

    /**
     * The dialog callback ignores the code and message it receives and forwards the failCode and
     * descMsg given here; from handleDemotion these are FC1006 and the configured tip text.
     */
    private void showDialogTips(String failCode, String descMsg) {
        // 显示弹窗
        LogicUtil.showFragmentInActivity(OnlyMessageFragment.getInstance(failCode, descMsg, (code, msg) -> {
            // With no controller there is nothing to receive the event, so the error is reported
            // and the SDK exits with FC1002.
            if (controller == null) {
                ExceptionUtil.uploadSentry("EP1953");
                ExitUtil.failCallback("FC1002", "SDK内部出现错误退出");
                return;
            }
            controller.deal(new BaseEvent(failCode, descMsg, act));
        }), act);
    }
}
