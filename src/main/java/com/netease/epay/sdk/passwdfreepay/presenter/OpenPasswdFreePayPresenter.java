/*
 * Runs the screen that opens passwordless payment. It keeps the OpenBaseInfo and the chosen pay
 * limit, and it answers the view's questions about pay sequence and limit. A hosting activity that
 * implements IPayLimitListener or IPaySequenceListener can supply its own values; otherwise the
 * values come from openBaseInfo. open() builds the request from the password, the pay-sequence
 * ids, the quota code and the h5c scene. On success it may run a risk check and then reports
 * through the controller. The failure callbacks shown here all route to onOpenFail. requestData or
 * setOpenBaseInfo must run first, or the getters only see the activity's values or nothing.
 */
package com.netease.epay.sdk.passwdfreepay.presenter;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.AbsNetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.passwdfreepay.OpenPasswdFreePayController;
import com.netease.epay.sdk.passwdfreepay.PasswdFreeOpenAndPayController;
import com.netease.epay.sdk.passwdfreepay.R;
import com.netease.epay.sdk.passwdfreepay.biz.VerifyRiskBiz;
import com.netease.epay.sdk.passwdfreepay.model.DefaultPaySequence;
import com.netease.epay.sdk.passwdfreepay.model.OpenBaseInfo;
import com.netease.epay.sdk.passwdfreepay.model.OpenResponseInfo;
import com.netease.epay.sdk.passwdfreepay.model.PasswdFreePayInfo;
import com.netease.epay.sdk.passwdfreepay.model.PayLimitInfo;
import com.netease.epay.sdk.passwdfreepay.ui.IOpenPasswdFreePayView;
import com.netease.epay.sdk.passwdfreepay.ui.IPayLimitListener;
import com.netease.epay.sdk.passwdfreepay.ui.IPaySequenceListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenPasswdFreePayPresenter implements IOpenPasswdFreePayPresenter {

    /**
     * 引用对应的controller和view
     */
    final OpenPasswdFreePayController controller;
    final IOpenPasswdFreePayView openPasswdFreePayView;
    /**
     * Set by requestData from the intent extra or by setOpenBaseInfo; it stays null until then,
     * and each reader here null-checks it.
     */
    private OpenBaseInfo openBaseInfo;

    /**
     * Picked only in setOpenBaseInfo; while it is null, getPayLimitInfo asks the hosting activity
     * instead.
     */
    private PayLimitInfo payLimitInfo;

    public OpenPasswdFreePayPresenter(IOpenPasswdFreePayView openPasswdFreePayView) {
        this.openPasswdFreePayView = openPasswdFreePayView;
        // Resolved once, at construction, from ControllerRouter under the key "openPasswdFreePay";
        // later calls reuse this reference.
        controller = (OpenPasswdFreePayController) ControllerRouter.getController("openPasswdFreePay");
    }

    /**
     * Maps entries to their ids in list order, so entries with ids "a" and "b" give ["a", "b"]. A
     * null list gives an empty list, never null.
     */
    private List<String> collectPaySequence(List<DefaultPaySequence> defaultPaySequencesList) {
        if (defaultPaySequencesList == null) {
            return new ArrayList<>();
        }
        List<String> paySequence = new ArrayList<>();
        for (DefaultPaySequence defaultPaySequence : defaultPaySequencesList) {
            paySequence.add(defaultPaySequence.id);
        }
        return paySequence;
    }

    @Override
    public void exit() {
        // Stops when the view or its activity is gone; isAbnormalExit has already reported the
        // failure.
        if (isAbnormalExit()) {
            return;
        }

        // Records the rejection in the shared BaseData before the reject request, which is sent
        // with no callback, so its result is not awaited.
        BaseData.hasRejectFreePay = true;
        HttpClient.startRequest("reject_free_pay.htm", new JsonBuilder().build(), false, openPasswdFreePayView.getFragmentActivity(), null, false);
        // Closes the screen first, then reports the user exit code FC0000 to the controller.
        openPasswdFreePayView.finishActivity();
        controller.deal(new BaseEvent("FC0000", "用户手动退出该业务"));
    }

    @Override
    public DefaultPaySequence getDefaultOnlyPaySequence() {
        // Only a list with exactly one entry counts; an empty list or one with several entries
        // returns null.
        if (openBaseInfo != null && openBaseInfo.passwdFreePayInfo != null && openBaseInfo.passwdFreePayInfo.defaultPaySequenceList != null && openBaseInfo.passwdFreePayInfo.defaultPaySequenceList.size() == 1) {
            return openBaseInfo.passwdFreePayInfo.defaultPaySequenceList.get(0);
        }
        return null;
    }

    @Override
    public PayLimitInfo getPayLimitInfo() {
        // A limit chosen in setOpenBaseInfo wins; otherwise the activity supplies one if it
        // implements IPayLimitListener, and in every other case the result is null.
        if (payLimitInfo != null) {
            return payLimitInfo;
        }
        return (openPasswdFreePayView != null && openPasswdFreePayView.getFragmentActivity() instanceof IPayLimitListener) ?
                ((IPayLimitListener) openPasswdFreePayView.getFragmentActivity()).getPayLimitInfo() : null;
    }

    private List<String> getDefaultPaySequence() {
        if (openBaseInfo != null && openBaseInfo.passwdFreePayInfo != null && openBaseInfo.passwdFreePayInfo.defaultPaySequenceList != null) {
            return collectPaySequence(openBaseInfo.passwdFreePayInfo.defaultPaySequenceList);
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public List<String> getPaySequence() {
        // A non-empty sequence from the activity takes priority; a null or empty one falls back to
        // the server default from openBaseInfo.
        if (openPasswdFreePayView != null && openPasswdFreePayView.getFragmentActivity() instanceof IPaySequenceListener) {
            List<DefaultPaySequence> defaultPaySequencesList = ((IPaySequenceListener) openPasswdFreePayView.getFragmentActivity()).getPaySequence();
            if (defaultPaySequencesList != null && defaultPaySequencesList.size() > 0) {
                return collectPaySequence(defaultPaySequencesList);
            }
        }
        return getDefaultPaySequence();
    }

    /**
     * Returns true when there is no view or activity, after it has reported EP2103 and sent the
     * FC2201 fail callback; callers must return at once, because they go on to use the activity.
     */
    boolean isAbnormalExit() {
        if ((openPasswdFreePayView == null || openPasswdFreePayView.getFragmentActivity() == null)) {
            ExceptionUtil.uploadSentry("EP2103", "免密支付异常退出");
            ExitUtil.failCallback("FC2201", "SDK内部出现错误退出");
            return true;
        }
        return false;
    }

    @Override
    public void open(String pwd) {
        if (isAbnormalExit()) {
            return;
        }

        // The base request body comes from JsonBuilder, and the fields below are added to it.
        JSONObject JsonObject = new JsonBuilder().build();

        // The password and the challenge type are sent together, and only for a non-empty pwd; an
        // empty pwd sends neither field.
        if (!TextUtils.isEmpty(pwd)) {
            LogicUtil.jsonPut(JsonObject, "payPwdAes", pwd);
            LogicUtil.jsonPut(JsonObject, "challengeType", "paypwd");
        }
        // 增加defaultPaySequence参数
        LogicUtil.jsonPut(JsonObject, "defaultPaySequence", new JSONArray(getPaySequence()));
        // quotaCode is left out when neither setOpenBaseInfo nor the activity gives a limit.
        PayLimitInfo limitInfo = getPayLimitInfo();
        if (limitInfo != null) {
            LogicUtil.jsonPut(JsonObject, "quotaCode", limitInfo.id);
        }
        // h5cScene is added only when the controller exists and useH5cScene is set;
        // updateRiskParam adds the same scene to the risk parameters.
        if (controller != null && controller.useH5cScene) {
            LogicUtil.jsonPut(JsonObject, "h5cScene", controller.getH5cScene());
        }

        HttpClient.startRequest("open_passwd_free_pay.htm", JsonObject, false, openPasswdFreePayView.getFragmentActivity(), new AbsNetCallback<OpenResponseInfo>() {

            @Override
            public void success(FragmentActivity activity, OpenResponseInfo openResponseInfo) {
                // In plugin mode a risk check runs before the success is reported, and an error
                // from it is handled as a failed open.
                if (ControllerRouter.supportPluginMode()) {
                    new VerifyRiskBiz().execute(activity, new VerifyRiskBiz.Callback() {
                        @Override
                        public void onSuccess() {
                            finishOpenPasswdFreePay(activity, openResponseInfo);
                        }

                        @Override
                        public void onError(NewBaseResponse response) {
                            onOpenFail(activity);
                        }
                    });
                } else {
                    finishOpenPasswdFreePay(activity, openResponseInfo);
                }
            }

            private void onOpenFail(FragmentActivity activity) {
                // Open-and-pay fails with FC22A1, and every other mode fails with FC2205.
                String statusCode = controller.isOpenAndPay ? "FC22A1" : "FC2205";
                BaseEvent openEvent = new BaseEvent(statusCode, activity.getString(R.string.epaysdk_open_fail), activity);
                // Open-after-pay flows show no toast; instead the event carries
                // passwdFreePayStatus "fail" for the caller.
                if (!controller.isOpenAfterPay) {
                    ToastUtil.show(activity, R.string.epaysdk_open_fail);
                } else {
                    JSONObject dataJson = new JSONObject();
                    LogicUtil.jsonPut(dataJson, "passwdFreePayStatus", "fail");     // 开通失败
                    openEvent.obj = dataJson;
                }
                controller.deal(openEvent);
            }

            @Override
            public JSONObject updateRiskParam(FragmentActivity activity, JSONObject jsonObject) {

                if (controller != null && controller.useH5cScene) {
                    LogicUtil.jsonPut(jsonObject, "useH5cScene", Boolean.TRUE);
                    LogicUtil.jsonPut(jsonObject, "h5cScene", controller.getH5cScene());
                }
                return super.updateRiskParam(activity, jsonObject);
            }

            @Override
            public void onRiskBlock(FragmentActivity activity, NewBaseResponse newBaseResponse) {
                onOpenFail(activity);
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse newBaseResponse) {
                onOpenFail(activity);
            }

        });
    }

    /**
     * Open-and-pay hands control to the "passwdFreeOpenAndPay" controller and sends no event here;
     * if that controller is not found, nothing is reported.
     */
    private void finishOpenPasswdFreePay(FragmentActivity activity, OpenResponseInfo openResponseInfo) {
        // 免密一站式需要将状态交由控制器
        if (controller.isOpenAndPay) {
            PasswdFreeOpenAndPayController openAndPayController = (PasswdFreeOpenAndPayController) ControllerRouter.getController("passwdFreeOpenAndPay");
            if (openAndPayController != null) {
                openAndPayController.toPasswdFreePay(activity, controller);
            }
        } else {
            // The other modes report success as 000000, with the result data attached as JSON.
            BaseEvent openEvent = new BaseEvent("000000", activity.getString(R.string.epaysdk_open_success), activity);
            JSONObject dataJson = new JSONObject();
            // Open-after-pay passes on the server's status; a plain open updates the view, sets
            // isOpenStatus to 1 and shows a toast.
            if (controller.isOpenAfterPay) {
                LogicUtil.jsonPut(dataJson, "passwdFreePayStatus", openResponseInfo.passwdFreePayStatus);
            } else {
                openPasswdFreePayView.showOpenStatus();
                LogicUtil.jsonPut(dataJson, "isOpenStatus", 1);
                if (!controller.isOpenAndPay) {
                    ToastUtil.show(activity, R.string.epaysdk_open_success);
                }
            }
            // passwdFreePayId is added in both of these modes.
            LogicUtil.jsonPut(dataJson, "passwdFreePayId", openResponseInfo.passwdFreePayId);
            openEvent.obj = dataJson;
            controller.deal(openEvent);
        }
    }

    @Override
    public void requestData() {
        if (isAbnormalExit()) {
            return;
        }

        Intent intent = openPasswdFreePayView.getFragmentActivity().getIntent();

        // A missing intent reports EP2104 and fails with FC2201 without refreshing the view.
        if (intent == null) {
            ExceptionUtil.uploadSentry("EP2104", "免密支付开通数据请求失败，intent为空");
            ExitUtil.failCallback("FC2201", "SDK内部出现错误退出");
            return;
        }

        // Unlike setOpenBaseInfo, this path chooses no payLimitInfo, so getPayLimitInfo falls back
        // to the activity. A missing extra gives null, and refreshView receives that null.
        openBaseInfo = (OpenBaseInfo) intent.getSerializableExtra("extra_key_base_pay_info");
        openPasswdFreePayView.refreshView(openBaseInfo);
    }

    /**
     * Picks the first limit flagged isChoose, or else the first in the list. For example, [A,
     * B(isChoose), C] picks B, and [A, B] with no flag picks A. A null or empty list leaves any
     * earlier payLimitInfo unchanged.
     */
    public void setOpenBaseInfo(OpenBaseInfo openBaseInfo) {
        this.openBaseInfo = openBaseInfo;

        if (openBaseInfo != null && openBaseInfo.payLimitInfoList != null && !openBaseInfo.payLimitInfoList.isEmpty()) {
            List<PayLimitInfo> payLimitInfoList = openBaseInfo.payLimitInfoList;
            for (PayLimitInfo payLimitInfo1 : payLimitInfoList) {
                if (payLimitInfo1.isChoose) {
                    payLimitInfo = payLimitInfo1;
                    return;
                }
            }
            payLimitInfo = payLimitInfoList.get(0);
        }
    }

    @Override
    public void showPayLimit() {
        // Does nothing unless the activity implements IPayLimitListener.
        if (openPasswdFreePayView != null && openPasswdFreePayView.getFragmentActivity() instanceof IPayLimitListener) {
            ((IPayLimitListener) openPasswdFreePayView.getFragmentActivity()).showPayLimit();
        }
    }

    @Override
    public void showPaySequence() {
        // Shows the activity's own sequence when it is non-empty, or else the server default list.
        // With neither, or when the activity does not implement IPaySequenceListener, nothing is
        // shown.
        if (openPasswdFreePayView != null && openPasswdFreePayView.getFragmentActivity() instanceof IPaySequenceListener) {
            IPaySequenceListener paySequenceListener = (IPaySequenceListener) openPasswdFreePayView.getFragmentActivity();
            if (paySequenceListener.getPaySequence() != null && paySequenceListener.getPaySequence().size() > 0) {
                paySequenceListener.showPaySequence(paySequenceListener.getPaySequence());
            } else if (openBaseInfo != null && openBaseInfo.passwdFreePayInfo != null && openBaseInfo.passwdFreePayInfo.defaultPaySequenceList != null) {
                ((IPaySequenceListener) openPasswdFreePayView.getFragmentActivity()).showPaySequence(openBaseInfo.passwdFreePayInfo.defaultPaySequenceList);
            }
        }
    }
}
