/*
 * Gets a payment token from the server and hands it to OtherPayController, which launches WeChat
 * or UnionPay payment. Then it works out the outcome when the user comes back. For merchant
 * e-wallet orders, execute first runs the combination order query and asks for the token only if
 * that query succeeds. After the launch, isOtherPayCalled makes onResume check the order, unless
 * the controller already has a pay result. The first such resume queries the order status once. A
 * later resume exits with the user-cancel response.
 */
package com.netease.epay.sdk.otherpay;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.OtherPayInfo;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.AbsPreCheckAction;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.biz.QueryCombinationEpayOrder;
import com.netease.epay.sdk.base_pay.model.QueryOrderInfo;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

/**
 * @desc 第三方支付流程：
 * 1、吊起pay准备
 * 2、tn值
 */
@Keep
public class GetOtherPayTokenAction extends AbsPreCheckAction {
    /**
     * Holds the constructor's controller cast to OtherPayController. A null controller passes the
     * cast and is caught in execute. Any other controller type throws ClassCastException in the
     * constructor.
     */
    OtherPayController otherPayController;
    /**
     * Set only after the token is handed to the controller, so resumes before the launch do
     * nothing.
     */
    private boolean isOtherPayCalled = false;
    /**
     * Limits the order query to one run. Any resume after it starts exits instead of querying
     * again.
     */
    private boolean isOrderStatusChecked = false;

    @Keep
    public GetOtherPayTokenAction(SdkActivity act, BaseController controller) {
        super(act, controller);
        otherPayController = (OtherPayController) controller;
    }

    @Override
    public void execute() {
        // Stops before any network request when the constructor got no controller.
        if (otherPayController == null) {
            exit(new NewBaseResponse<>("FC2802", "支付控制器异常"));
            return;
        }
        // Only a successful combination query leads on to the token request. A failed query exits
        // with the query's own response.
        if (BaseData.getBus().isMerChantEwallet()) {
            QueryCombinationEpayOrder queryCombinationEpayOrder = new QueryCombinationEpayOrder() {
                @Override
                protected void querySuccess() {
                    getOtherPayToken();
                }

                @Override
                protected void queryFailed(NewBaseResponse newBaseResponse) {
                    exit(newBaseResponse);
                }
            };
            queryCombinationEpayOrder.query(act,otherPayController);
        } else {
            getOtherPayToken();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOtherPayCalled) {
            checkOrderStatus();
        }
    }

    private void checkOrderStatus() {
        // When the pay result already came back through the controller, the resume needs no order
        // check.
        if (otherPayController != null && otherPayController.hasReceivedPayResult) {
            return;
        }
        if (isOrderStatusChecked) {
            // 已查询过一次订单状态，直接退出
            exit(new NewBaseResponse<>("FC0000", "用户手动退出该业务"));
        } else {
            doCheckOrderStatus();
        }
    }

    private void doCheckOrderStatus() {
        // Set before the request is sent, so a resume while the query is still running exits
        // instead of starting a second query.
        isOrderStatusChecked = true;
        JSONObject jsonObject = new JsonBuilder().build();
        NetCallback<QueryOrderInfo> queryOrderInfoNetCallback = new NetCallback<QueryOrderInfo>() {
            @Override
            public void success(FragmentActivity activity, QueryOrderInfo data) {
                // Only a non-null result that reports pay success counts as paid. A null result or
                // any other status is treated as the user leaving.
                if (data != null && data.isPaySuccess()) {
                    exit(new NewBaseResponse<>("000000", "支付成功"));
                } else {
                    exit(new NewBaseResponse<>("FC0000", "用户手动退出该业务"));
                }
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                // A failed query ends the action with the server's response rather than the
                // user-cancel code.
                exit(response);
                return true;
            }
        };
        HttpClient.startRequest("query_order_info.htm", jsonObject, false, act, queryOrderInfoNetCallback, false);
    }

    private void getOtherPayToken() {

        JSONObject jsonObject = new JsonBuilder().build();
        LogicUtil.jsonPut(jsonObject, "appName", BaseData.appType);

        LogicUtil.jsonPut(jsonObject, "invokeByH5",BaseData.invokeByH5);

        // Held in one variable assigned once, so the anonymous callback below can capture the
        // scene.
        String finalH5cScene;
        // The controller type picks the pay method and the risk scene. For example, "wx" sends
        // payMethod wxPay with scene pay.wx, and "union" sends quickpass with pay.union. Any other
        // type sends no payMethod and an empty scene.
        if ("wx".equals(otherPayController.type)) {
            LogicUtil.jsonPut(jsonObject, "payMethod", "wxPay");
            finalH5cScene = "pay.wx";
        } else if ("union".equals(otherPayController.type)) {
            LogicUtil.jsonPut(jsonObject, "payMethod", "quickpass");
            finalH5cScene = "pay.union";
        } else {
            finalH5cScene = "";
        }

        NetCallback<OtherPayInfo> payTokenNetCallback = new NetCallback<OtherPayInfo>() {
            @Override
            public void success(FragmentActivity activity, OtherPayInfo data) {
                // A missing or empty token ends the flow, because there is nothing to launch.
                if (data == null || TextUtils.isEmpty(data.token)) {
                    exit(new NewBaseResponse<>("FC2801", "获取支付要素失败"));
                    return;
                }
                if (otherPayController == null) {
                    exit(new NewBaseResponse<>("FC2802", "支付控制器异常"));
                    return;
                }
                otherPayController.setPayTokenAndExecute(activity, data.token);
                // Set after the launch call, so the next onResume runs checkOrderStatus.
                isOtherPayCalled = true;
            }

            @Override
            public void onRiskBlock(FragmentActivity act, NewBaseResponse response) {
                exit(response);
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                exit(response);
            }

            @Override
            public JSONObject updateRiskParam(FragmentActivity activity, JSONObject riskInfo) {
                // riskInfo is expected to hold a NewBaseResponse under "response". The scene
                // fields are added only when that response carries h5cRisk, and they use the scene
                // chosen above.
                NewBaseResponse data = (NewBaseResponse) riskInfo.opt("response");
                if (data != null && data.h5cRisk != null){
                    LogicUtil.jsonPut(riskInfo, "useH5cScene", true);
                    LogicUtil.jsonPut(riskInfo, "h5cScene", finalH5cScene);
                }
                return super.updateRiskParam(activity, riskInfo);
            }
        };
        HttpClient.startRequest("get_back_pay_token.htm", jsonObject, false, act, payTokenNetCallback);
    }
}
