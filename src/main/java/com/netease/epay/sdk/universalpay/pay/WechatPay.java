/*
 * Presents WeChat as one payment option in the universal pay flow, adding any realFee surcharge to
 * the amount shown. toPay may first require SMS verification, then toWechatPay picks one of two
 * routes. For the "HuiFu" channel with an unionxOrderUrl, it fetches channel order data, launches
 * a WeChat mini program and asks the user to confirm the outcome in a dialog. Otherwise it routes
 * to the "otherpay" controller with the payToken and the "wx" type. BaseData.subBizType is set to
 * "weChatPay" only for that second route and cleared once its result is handled.
 */
package com.netease.epay.sdk.universalpay.pay;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.qconfig.SdkDebugConfig;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.PayTableShowConfig;
import com.netease.epay.sdk.base_pay.model.WechatPayInfo;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.universalpay.UniversalPayController;
import com.netease.epay.sdk.universalpay.biz.GetChannelPayInfoBiz;
import com.netease.epay.sdk.universalpay.biz.OtherPayInfoBiz;
import com.netease.epay.sdk.universalpay.biz.WechatPayInfoBiz;
import com.netease.epay.sdk.universalpay.model.ChannelOrderInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

public class WechatPay extends OtherPay {
    /**
     * Surcharge from the pay method model as a decimal string; an empty value leaves the
     * calculated amount unchanged.
     */
    private String realFee;
    public String channel;//支付渠道标识，如HuiFu
    public String unionxOrderUrl;//微信跳小程序免密支付地址

    public WechatPay(HomeData homeData, WechatPayInfo payMethodModel, String payToken) {
        super(homeData, payMethodModel, payToken);
        realFee = payMethodModel.realFee;
        channel = payMethodModel.channel;
        unionxOrderUrl = payMethodModel.unionxOrderUrl;
    }

    @Override
    public PayTableShowConfig calculate(FragmentActivity activity) {
        // Adds the surcharge on top of whatever the base class computed, e.g. realPayAmount 10.00
        // with realFee "0.60" gives 10.60; a null config from the base class is passed back
        // untouched.
        PayTableShowConfig payTableShowConfig = super.calculate(activity);
        if (payTableShowConfig != null && !TextUtils.isEmpty(realFee)) {
            payTableShowConfig.realPayAmount = payTableShowConfig.realPayAmount.add(new BigDecimal(realFee));
        }
        return payTableShowConfig;
    }

    public String getRealFee() {
        return realFee;
    }

    @Override
    public int index() {
        return 1;
    }

    @Override
    protected OtherPayInfoBiz getPayInfoBiz() {
        return new WechatPayInfoBiz();
    }

    @Override
    public void getAmount(FragmentActivity activity, IPay.GetAmountCallback callback) {
        // For this channel the model passed to the constructor already holds the amount data, so
        // it is returned as is; a null model or callback means the callback is never called.
        if ("HuiFu".equals(channel)) {//不需再发渠道请求
            if (payMethodModel != null && callback != null) {
                callback.onResult(payMethodModel);
            }
        } else {
            super.getAmount(activity, callback);
        }
    }

    @Override
    public void toPay(Activity activity) {
        // Combined wallet payments must pass SMS verification first; a null or failed result ends
        // the flow with no further callback from this class.
        if(payMethodModel.walletCombinedPay){
            // A fresh random UUID is passed on each attempt, and the extra "isCbgCombinePay" flag
            // is added to the JSON before routing.
            JSONObject json = ControllerJsonBuilder.getSMSJson(UUID.randomUUID().toString(),null,false);
            LogicUtil.jsonPut(json,"isCbgCombinePay",true);
            ControllerRouter.route("verifySms", activity, json, new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult result) {
                    if(result!=null && result.isSuccess){
                        toWechatPay(activity);
                    }
                }
            });
        }else {
            toWechatPay(activity);
        }
    }

    /*********************************  private  ************************************/

    //微信免密支付
    private void toWechatPay(Activity activity) {
        // Both conditions are needed for the mini program route; a "HuiFu" channel with an empty
        // unionxOrderUrl falls through to the generic "otherpay" route below.
        if ("HuiFu".equals(channel) && !TextUtils.isEmpty(unionxOrderUrl)) {//微信免密跳小程序
            GetChannelPayInfoBiz biz = new GetChannelPayInfoBiz();
            // The cast requires the caller to pass a FragmentActivity; any other Activity throws
            // ClassCastException here.
            biz.execute((FragmentActivity) activity, unionxOrderUrl, "huiFuWxPay", new GetChannelPayInfoBiz.Callback<ChannelOrderInfo>() {
                @Override
                public ChannelOrderInfo onBodyJson(JSONObject response) throws IOException {
                    //汇付走小程序免密支付
                    ChannelOrderInfo orderInfo = new ChannelOrderInfo();
                    // channelBizData arrives as a JSON string inside the response, so it is parsed
                    // with its own Gson adapter, while appId is read directly from the top level.
                    orderInfo.channelBizData = SdkGson.getGson().getAdapter(ChannelOrderInfo.ChannelBizData.class).fromJson(response.optString("channelBizData"));
                    orderInfo.appId = response.optString("appId");
                    return orderInfo;
                }

                @Override
                public void onSuccess(ChannelOrderInfo orderInfo) {
                    if (orderInfo != null && orderInfo.channelBizData != null) {
                        try {
                            // The API object uses the top-level appId, whereas the mini program to
                            // open is named by channelBizData.appId; the mini program type comes
                            // from the debug configuration.
                            IWXAPI api = WXAPIFactory.createWXAPI(activity, orderInfo.appId);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = orderInfo.channelBizData.appId;
                            req.path = orderInfo.channelBizData.path;
                            req.miniprogramType = SdkDebugConfig.query().miniprogramType;
                            api.sendReq(req);
                            // The dialog appears as soon as the request is sent, because no
                            // payment result is returned to this callback; if sendReq or anything
                            // before it throws, the exception is reported under "EP1215" and no
                            // dialog is shown.
                            showConfirmDialog((FragmentActivity) activity);
                        } catch (Exception e) {
                            ExceptionUtil.handleException(e, "EP1215");
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.show(activity, msg);
                }

                @Override
                public void onRisk(String riskUrl) {
                    // 无风险跳转
                }
            });
        } else {
            // Without a token there is nothing to send, so the call returns with no callback and
            // no message.
            if (TextUtils.isEmpty(payToken)) {
                return;
            }
            BaseData.subBizType = "weChatPay";
            ControllerRouter.route("otherpay", activity, ControllerJsonBuilder.getOtherPayJson("wx", payToken), new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult result) {
                    UniversalPayController.handlePayResult(activity, result);
                    // The flag is cleared only after the result has been passed to the controller,
                    // so it covers the whole "otherpay" round trip.
                    BaseData.subBizType = null;
                }
            });
        }
    }

    /**
     * 拉起小程序后提示用户确认是否完成支付
     */
    private void showConfirmDialog(final FragmentActivity activity) {
        // Success here rests on the user's own answer rather than an order query. Only rightClick
        // is overridden in this callback, so only "已完成支付" reports a result from this code, using
        // code "000000" with an empty message.
        if (activity == null) {
            return;
        }
        TwoButtonMessageFragment fragmentDialog = TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {
            @Override
            public String getTitle() {
                return "支付确认";
            }

            @Override
            public String getMsg() {
                return "请确认是否完成支付，如果您已支付完成，请点击\"已完成支付\"按钮；\n\n如未完成支付，点击\"重新支付\"。";
            }

            @Override
            public String getLeft() {
                return "重新支付";
            }

            @Override
            public String getRight() {
                return "已完成支付";
            }

            @Override
            public void rightClick() {
                UniversalPayController.handlePayResult(activity, new ControllerResult("000000", ""));
            }
        });
        LogicUtil.showFragmentKeepAll(fragmentDialog, "HuiFu", activity);
    }
}
