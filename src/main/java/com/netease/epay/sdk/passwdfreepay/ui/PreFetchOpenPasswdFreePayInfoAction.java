/*
 * Decides how to start opening password-free payment and, unless it hands off to an h5c web page,
 * fetches the opening info from the server before showing a page. execute chooses among an h5c
 * route, a combined-order query for merchant e-wallet open-and-pay, and a direct fetch. The
 * callback of preFetchOpenPasswdFreePayInfo then opens a page via gotoOpenPage, switches to
 * reset-password or risk verification on specific return codes, or reports failure. The
 * controller's isOpenAfterPay, isOpenAndPay and isOpenDefault flags choose the request type, the
 * page and how errors end, and most outcomes reach controller.deal as a BaseEvent.
 */
package com.netease.epay.sdk.passwdfreepay.ui;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.AbsNetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.qconfig.PasswdFreePayDemotionConfig;
import com.netease.epay.sdk.base.ui.AbsPreCheckAction;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.biz.QueryCombinationEpayOrder;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.h5c.H5cRouteUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.passwdfreepay.OpenPasswdFreePayController;
import com.netease.epay.sdk.passwdfreepay.PasswdFreeOpenAndPayController;
import com.netease.epay.sdk.passwdfreepay.R;
import com.netease.epay.sdk.passwdfreepay.biz.VerifyRiskBiz;
import com.netease.epay.sdk.passwdfreepay.model.OpenBaseInfo;
import com.netease.epay.sdk.passwdfreepay.presenter.OpenPasswdFreePayPresenter;
import com.netease.epay.sdk.passwdfreepay.presenter.OpenPasswordFreePayAfterPayPresenter;
import com.netease.epay.sdk.passwdfreepay.util.PasswordFreePayCheckHelper;

import org.json.JSONObject;

@Keep
public class PreFetchOpenPasswdFreePayInfoAction extends AbsPreCheckAction {
    /**
     * Same object as the base-class controller, cast once so the flags and h5c scene accessors of
     * OpenPasswdFreePayController can be read; the constructor throws ClassCastException for any
     * other controller type.
     */
    final OpenPasswdFreePayController controller;

    @Keep
    public PreFetchOpenPasswdFreePayInfoAction(SdkActivity act, BaseController controller) {
        super(act, controller);
        this.controller = (OpenPasswdFreePayController) controller;
    }

    @Override
    public void execute() {
        // When not opening after a payment and not in default mode, an enabled demotion switch in
        // config sends the user to the h5c page instead of the native flow.
        if (!controller.isOpenAfterPay && PasswdFreePayDemotionConfig.query().openDemotion() && !controller.isOpenDefault) {
            openViaH5c();
            return;
        }

        // The native flow is also skipped when the scene is exactly pay.passwdFree.open and h5c
        // scenes are enabled.
        if(TextUtils.equals("pay.passwdFree.open", controller.getH5cScene()) && controller.useH5cScene) {
            openViaH5c();
            return;
        }

        boolean isMerChantEwallet = BaseData.getBus().isMerChantEwallet();
        // For open-and-pay with a merchant e-wallet, the combined order is queried first; the
        // fetch starts only on query success, and a query failure ends the flow with the response
        // code and message.
        if (controller.isOpenAndPay && isMerChantEwallet) {
            QueryCombinationEpayOrder queryCombinationEpayOrder = new QueryCombinationEpayOrder() {
                @Override
                protected void querySuccess() {
                    preFetchOpenPasswdFreePayInfo();
                }

                @Override
                protected void queryFailed(NewBaseResponse response) {
                    controller.deal(new BaseEvent(response.retcode, response.retdesc, act));
                }
            };
            queryCombinationEpayOrder.query(act, controller);
            // Returning here keeps the fetch from also starting at once; it runs from querySuccess
            // instead.
            return;
        }
        preFetchOpenPasswdFreePayInfo();
    }


    private void preFetchOpenPasswdFreePayInfo() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        JSONObject bodyJson = jsonBuilder.build();
        // Defaults to openOnly; after-pay uses payOpen and sends the merchant's chosen pay method
        // and quick-pay id, while open-and-pay uses openPay with payMethod none. After-pay is
        // checked first, so it wins if both flags are set.
        String freePayType = "openOnly";
        if (controller.isOpenAfterPay) {
            freePayType = "payOpen";
            LogicUtil.jsonPut(bodyJson, "payMethod", controller.merchantSelectedPayMethod);
            LogicUtil.jsonPut(bodyJson, "quickPayId", controller.merchantSelectedQuickPayId);
        } else if (controller.isOpenAndPay) {
            freePayType = "openPay";
            LogicUtil.jsonPut(bodyJson, "payMethod", "none");
        }
        // freePayType is stored into the shared event info before that info is put into the body,
        // so the request carries it.
        BaseData.setDataEventInfo("freePayType", freePayType);
        LogicUtil.jsonPut(bodyJson, "dataEventInfo", BaseData.dataEventInfo);
        // True whenever the controller is not in default-open mode.
        LogicUtil.jsonPut(bodyJson, "isOldMoudlePasswordFreeCheck", !controller.isOpenDefault);
        LogicUtil.jsonPut(bodyJson, "h5cScene", controller.getH5cScene());

        HttpClient.startRequest("open_passwd_free_pay_check_with_info.htm", bodyJson, false, act, new AbsNetCallback<OpenBaseInfo>() {

            @Override
            public OpenBaseInfo onBodyJson(String result) {
                try {
                    // Coupon info is pulled from the raw body before the normal parse and copied
                    // onto the passwdFreeOpenAndPay controller if one is registered; any exception
                    // here is only reported, so parsing still goes on.
                    PasswordFreePayCheckHelper.extractPasswordFreePayCouponInfo(result, (couponType, couponIdList) -> {
                        PasswdFreeOpenAndPayController controller = (PasswdFreeOpenAndPayController) ControllerRouter.getController("passwdFreeOpenAndPay");
                        if (controller != null) {
                            controller.couponIdList = couponIdList;
                            controller.couponType = couponType;
                        }
                    });
                } catch (Exception e) {
                    ExceptionUtil.handleException(e, "EP2115");
                }
                return super.onBodyJson(result);
            }


            @Override
            public void success(FragmentActivity act, OpenBaseInfo result) {
                // An invalid result ends the flow: in after-pay mode through controller.deal with
                // FC2203, otherwise by reporting EP2101 and calling the global fail callback.
                if (!OpenBaseInfo.validateForOpen(result)) {
                    if (exitToPayAbnormal("FC2203", "服务器返回数据有误"))
                        return;
                    ExceptionUtil.uploadSentry("EP2101", "openBaseInfo不合法");
                    ExitUtil.failCallback("FC2203", "服务器返回数据有误");
                    return;
                }
                gotoOpenPage(result);
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                // Return code 069045 switches to the reset-password flow, which repeats this fetch
                // on success; returning true stops the default failure handling.
                if (TextUtils.equals("069045", response.retcode)) {
                    gotoSetShortPwd();
                    return true;
                } else if (TextUtils.equals("069044", response.retcode)) {
                    // For 069044 in plugin mode, a risk check runs and its result becomes an open
                    // success or an FC2205 failure. Without plugin mode, open-and-pay goes on to
                    // the open-and-pay controller's password-free pay, and other modes report
                    // success directly.
                    boolean supportPluginMode = ControllerRouter.supportPluginMode();
                    if (supportPluginMode) {
                        VerifyRiskBiz biz = new VerifyRiskBiz();
                        biz.execute(act, new VerifyRiskBiz.Callback() {
                            @Override
                            public void onError(NewBaseResponse response) {
                                BaseEvent event = new BaseEvent("FC2205", act.getString(R.string.epaysdk_open_fail), act);
                                controller.deal(event);
                            }

                            @Override
                            public void onSuccess() {
                                BaseEvent event = new BaseEvent("000000", act.getString(R.string.epaysdk_open_success), act);
                                controller.deal(event);
                            }
                        });
                        return true;
                    } else {
                        if (controller.isOpenAndPay) {
                            PasswdFreeOpenAndPayController pmController = (PasswdFreeOpenAndPayController) ControllerRouter.getController("passwdFreeOpenAndPay");
                            // When the controller lookup returns null, nothing further is called
                            // here.
                            if (pmController != null)
                                pmController.toPasswdFreePay(act, controller);
                        } else {
                            BaseEvent event = new BaseEvent("000000", act.getString(R.string.epaysdk_open_success), act);
                            controller.deal(event);
                        }
                        return true;
                    }
                }
                return super.parseFailureBySelf(response);

            }

            @Override
            public void onUnhandledFail(FragmentActivity act, NewBaseResponse response) {
                if (exitToPayAbnormal(response.retcode, response.retdesc)) return;
                // Other failures end after-pay mode directly; otherwise a dialog shows the server
                // description, or a fixed fallback text when it is empty.
                String errorDesc = TextUtils.isEmpty(response.retdesc) ? "网易支付免密能力尚在测试阶段，未对全部用户开放，敬请期待！" : response.retdesc;
                showDialogTips(response.retcode, errorDesc);
            }
        });
    }

    /**
     * After-pay opens the dialog activity. Open-and-pay uses the default presenter when allowed,
     * else the h5c route, else the dialog activity. Plain open uses the default presenter in
     * default mode, else OpenPasswdFreePayActivity. The host activity is finished after a page
     * launch, but not on the default-presenter paths, which return first.
     */
    private void gotoOpenPage(OpenBaseInfo openBaseInfo) {
        if (controller.isOpenAfterPay) {
            OpenPasswdFreePayDialogActivity.startActivity(act, openBaseInfo);
        } else if (controller.isOpenAndPay) {
            if (shouldOpenPasswdFreePayDefault(openBaseInfo)) {
                openAndPayPasswdFreeDefault(openBaseInfo);
                return;
            }
            if (!openViaH5c(act, openBaseInfo)) {
                OpenPasswdFreePayDialogActivity.startActivity(act, openBaseInfo);
            }
        } else {
            if (controller.isOpenDefault) {
                openPasswdFreePayDefault(openBaseInfo);
                return;
            }
            OpenPasswdFreePayActivity.startActivity(act, openBaseInfo);
        }
        act.finish();
    }

    /**
     * The dismissal callback ignores its own arguments and reports the original code and message
     * to the controller.
     */
    private void showDialogTips(String code, String msg) {
        LogicUtil.showFragmentInActivity(OnlyMessageFragment.getInstance(code, msg, (resultCode, resultMsg) -> controller.deal(new BaseEvent(code, msg, act))), act);
    }

    /**
     * Returns true, after handing the error to the controller, only in after-pay mode; callers
     * then skip their own error handling.
     */
    private boolean exitToPayAbnormal(String retCode, String msg) {
        if (controller.isOpenAfterPay) {
            controller.deal(new BaseEvent(retCode, msg, act));
            return true;
        }
        return false;
    }

    private void gotoSetShortPwd() {
        // The h5c scene is added to the resetPwd params when the controller uses h5c scenes, so
        // the result can come back with it.
        JSONObject jsonObject = ControllerJsonBuilder.getResetPwdJsonForResult(false, 2, true);
        if (controller.useH5cScene) {
            LogicUtil.jsonPut(jsonObject, "useH5cScene", Boolean.TRUE);
            LogicUtil.jsonPut(jsonObject, "h5cScene", controller.getH5cScene());
        }
        ControllerRouter.route("resetPwd", act, jsonObject, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult res) {
                // For results carrying a non-empty h5cScene, failure is reported; success stores
                // payPwdAes via setA, then finishes with the whole otherParams when finishAllBiz
                // is true or repeats the fetch.
                if (res.otherParams != null && !TextUtils.isEmpty(res.otherParams.optString("h5cScene"))) {
                    BaseEvent event = new BaseEvent(res.code, res.msg, act);
                    if (!res.isSuccess) {
                        controller.deal(event);
                    } else {
                        controller.setA(res.otherParams.optString("payPwdAes"));
                        if (res.otherParams.optBoolean("finishAllBiz")) {
                            event.obj = res.otherParams;
                            controller.deal(event);
                        } else {
                            preFetchOpenPasswdFreePayInfo();
                        }

                    }
                } else {
                    // For plain results, success stores psw via setA when extras exist and repeats
                    // the fetch; failure is reported.
                    if (res.isSuccess) {
                        if (res.otherParams != null) {
                            controller.setA(res.otherParams.optString("psw"));
                        }
                        preFetchOpenPasswdFreePayInfo();
                    } else {
                        controller.deal(new BaseEvent(res.code, res.msg, act));
                    }
                }
            }

        });
    }

    //是否使用打开并支付的默认界面
    private boolean shouldOpenPasswdFreePayDefault(OpenBaseInfo openBaseInfo) {
        // The default page is used only in default mode and when the server does not ask for the
        // guide popup.
        return controller.isOpenDefault && !openBaseInfo.needPopGuide;
    }

    private void openPasswdFreePayDefault(OpenBaseInfo openBaseInfo) {
        // Marks the guide type as default in the event info, then lets the presenter with the
        // default view run the open call with controller.getA().
        BaseData.setDataEventInfo("freePayOpenGuideType", "default");
        OpenPasswdFreePayPresenter openPasswordFreePayPresenter = new OpenPasswdFreePayPresenter(new OpenPasswdFreePayDefaultView(act));
        openPasswordFreePayPresenter.setOpenBaseInfo(openBaseInfo);
        openPasswordFreePayPresenter.open(controller.getA());
    }

    /**
     * Same as the plain default open, but uses the after-pay presenter for the open-and-pay case.
     */
    private void openAndPayPasswdFreeDefault(OpenBaseInfo openBaseInfo) {
        BaseData.setDataEventInfo("freePayOpenGuideType", "default");
        OpenPasswordFreePayAfterPayPresenter openAndPayPresenter = new OpenPasswordFreePayAfterPayPresenter(new OpenPasswdFreePayDefaultView(act));
        openAndPayPresenter.setOpenBaseInfo(openBaseInfo);
        openAndPayPresenter.open(controller.getA());
    }

    /**
     * Returns false, so the caller shows the native dialog, when h5c scenes are off or no demote
     * URL exists for the scene; otherwise routes to h5c with orderId and h5cScene appended to the
     * URL and returns true.
     */
    private boolean openViaH5c(Context context, OpenBaseInfo openBaseInfo) {
        if (!controller.useH5cScene) return false;
        String h5cUrl = H5cRouteUtil.getDemoteH5cUrl(controller.getH5cScene());
        if (TextUtils.isEmpty(h5cUrl)) return false;
        h5cUrl = LogicUtil.addUrlParam(h5cUrl, "orderId", BaseData.getBus().orderId);
        h5cUrl = LogicUtil.addUrlParam(h5cUrl, "h5cScene", controller.getH5cScene());

        JSONObject jsonObject = new JSONObject();
        LogicUtil.jsonPut(jsonObject, "h5cScene", controller.getH5cScene());
        LogicUtil.jsonPut(jsonObject, "h5cUrl", h5cUrl);

        JSONObject otherParams = new JSONObject();
        LogicUtil.jsonPut(otherParams, "h5cScene", controller.getH5cScene());
        LogicUtil.jsonPut(jsonObject, "callingParam", otherParams);

        ControllerRouter.route("h5c", context, jsonObject, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                // Unlike the other routes, this event is built without the activity.
                BaseEvent baseEvent = new BaseEvent(controllerResult.code, controllerResult.msg);
                baseEvent.obj = controllerResult.otherParams;
                controller.deal(baseEvent);
            }
        });
        return true;
    }

    /**
     * Used by execute before any fetch: with no h5c URL for the scene it shows FC2204 with the
     * config's demotion tips or a bundled fallback string; otherwise it routes to the h5c page and
     * relays the result with otherParams attached.
     */
    private void openViaH5c() {
        JSONObject jsonObject = new JSONObject();
        String h5cUrl = H5cRouteUtil.getH5cUrl(act, controller.getH5cScene());
        if (TextUtils.isEmpty(h5cUrl)) {
            String openDemotionTips = PasswdFreePayDemotionConfig.query().getOpenDemotionTips();
            showDialogTips("FC2204",
                    TextUtils.isEmpty(openDemotionTips)
                            ? act.getString(R.string.epaysdk_open_passwd_free_fail_tips)
                            : openDemotionTips);
            return;
        }

        h5cUrl = LogicUtil.addUrlParam(h5cUrl, "orderId", BaseData.getBus().orderId);
        h5cUrl = LogicUtil.addUrlParam(h5cUrl, "h5cScene", controller.getH5cScene());
        LogicUtil.jsonPut(jsonObject, "h5cUrl", h5cUrl);
        LogicUtil.jsonPut(jsonObject, "h5cScene", controller.getH5cScene());

        JSONObject otherParams = new JSONObject();
        LogicUtil.jsonPut(otherParams, "h5cScene", controller.getH5cScene());
        LogicUtil.jsonPut(jsonObject, "callingParam", otherParams);

        ControllerRouter.route("h5c", act, jsonObject, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult csr) {
                BaseEvent event = new BaseEvent(csr.code, csr.msg, act);
                event.obj = csr.otherParams;
                controller.deal(event);
            }
        });
    }
}
