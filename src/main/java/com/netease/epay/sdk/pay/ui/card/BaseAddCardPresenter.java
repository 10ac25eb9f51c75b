/*
 * Drives the detailed add-card step of bind-card payment, with subclasses supplying the phone
 * number, CVV2, holder name, certificate number and tracking sink. requestSupportBindPay asks
 * is_support_quick_and_pay.htm, and its listener stores the answer in isSupportPay. It then sends
 * an SMS code through send_sign_pay_authcode.htm (bind and pay) or send_sign_authcode.htm (bind
 * only). A successful SMS response opens PayAddCard3Fragment in AddCardDialogActivity together
 * with the saved request body for resending. Failures are tracked, and certain codes either fall
 * back to bind-only or go through face verification before retrying. isSupportPay, discountLogic
 * and reSendSmsJson are shared by all these steps.
 */
package com.netease.epay.sdk.pay.ui.card;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.model.PrefillMobilePhone;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.ui.SuggestActionFragment;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.RedirectHandler;
import com.netease.epay.sdk.base_card.model.GetDeductionByBankMsg;
import com.netease.epay.sdk.base_card.ui.AddCardDialogActivity;
import com.netease.epay.sdk.base_card.ui.IAddCardView;
import com.netease.epay.sdk.pay.model.AddCardInfoPay;
import com.netease.epay.sdk.base_pay.model.IsSupportBindPay;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.pay.biz.LocalPhoneChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实现绑卡支付的详细绑卡
 * 实现流程：
 * 1.银行卡信息，默认手机号查询接口：is_support_quick_and_pay.htm
 * 2.绑卡并支付短验发送接口：send_sign_pay_authcode.htm
 * 3.仅绑卡短验发送接口：send_sign_authcode.htm
 */
public abstract class BaseAddCardPresenter<T extends IAddCardView> {
    protected T host;
    /**
     * Created up front so sendAddCardSms can read phoneType and quickPayId (sent as phoneType and
     * prefillQuickPayId) even when nothing has filled them.
     */
    protected PrefillMobilePhone prefillMobilePhone = new PrefillMobilePhone();
    protected SdkActivity actv;
    /**
     * cardNum and bankId go into every SMS request, while creditExpire is only sent when
     * isCreditCard is true.
     */
    protected String cardNum, accountName, creditExpire, bankId;
    protected boolean isCreditCard;

    /**
     * Stays false until the support query answers. It picks the SMS endpoint, mode 1 or 2 of
     * PayAddCard3Fragment, and whether the local phone check runs. It is reset to false by the
     * 017110/017109/017111 fallback.
     */
    protected boolean isSupportPay = false;
    /**
     * Created lazily by showDiscount. While it is null, no hongbao, voucher or promotion ids are
     * sent.
     */
    protected DiscountLogic discountLogic;

    protected static final String PREFILL_PHONE_TYPE_QUICKPAY = "QuickPay";

    /**
     * JSON body of the latest SMS request, overwritten on each send and handed to
     * PayAddCard3Fragment so it can resend the same request.
     */
    private String reSendSmsJson;

    protected abstract String getMobilePhone();

    protected abstract String getCVV2();

    protected abstract String getCardAccountName();

    protected abstract String getCertNo();

    protected abstract void trackData(Map<String, String> map);

    /**
     * Queries the bank's deduction offer for the current "pay" order. Success is forwarded to
     * callback only when callback is non-null, and failures fall to NetCallback's own handling.
     */
    protected void requestDeductionByBank(String bankId, NetCallback<GetDeductionByBankMsg> callback, boolean needCancel) {
        JSONObject json = new JsonBuilder().build();
        LogicUtil.jsonPut(json, "bankId", bankId);
        LogicUtil.jsonPut(json, "orderId", ControllerRouter.getBusByCtrlKey("pay").orderId);
        String cardNumEncrypted = DigestUtil.aesEncode(cardNum, ControllerRouter.getTopBus());
        // A result equal to the plain number is treated as "not encrypted". For example, if
        // aesEncode returns its input unchanged, cardNo is sent raw with encrypted=false.
        boolean isCardNumEncrypted = !TextUtils.equals(cardNumEncrypted, cardNum);
        LogicUtil.jsonPut(json, "cardNo", isCardNumEncrypted ? cardNumEncrypted : cardNum);
        LogicUtil.jsonPut(json, "encrypted", isCardNumEncrypted);
        HttpClient.startRequest(
                "get_deduction_by_bank.htm",
                json,
                false,
                actv,
                new NetCallback<GetDeductionByBankMsg>() {
                    @Override
                    public void success(FragmentActivity activity, GetDeductionByBankMsg result) {
                        if (callback != null) {
                            callback.success(activity, result);
                        }
                    }
                },
                needCancel);
    }

    /**
     * 查询能否支持支付
     */
    protected void requestSupportBindPay(String bankid) {
        // Uses the shared listener, so a successful answer chains straight into sending the SMS
        // code.
        requestSupportBindPay(bankid, listener);
    }

    /**
     * 发送默认短验接口
     */
    protected void sendAddCardSms() {
        // Skips the support query and picks the endpoint from whatever isSupportPay currently
        // holds.
        sendAddCardSms((isSupportPay ? "send_sign_pay_authcode.htm" : "send_sign_authcode.htm"), smsResponseListener);
    }

    private NetCallback<IsSupportBindPay> listener = new NetCallback<IsSupportBindPay>() {
        @Override
        public boolean parseFailureBySelf(NewBaseResponse response) {
            Map<String, String> map = new HashMap<>();
            map.put("result", "FAILED");
            map.put("errorSource", "after");
            map.put("errorCode", response.retcode);
            map.put("errorMsg", response.retdesc);
            map.put("frid", clientRequestId);
            trackData(map);
            return super.parseFailureBySelf(response);
        }

        @Override
        public void success(FragmentActivity activity, IsSupportBindPay result) {
            // The stored flag is also read later by goNext and the fallback logic, so it must be
            // set before the SMS send.
            isSupportPay = result.isSupport;
            sendAddCardSms((isSupportPay ? "send_sign_pay_authcode.htm" : "send_sign_authcode.htm"), smsResponseListener);
        }
    };


    private NetCallback<AddCardInfoPay> smsResponseListener = new NetCallback<AddCardInfoPay>() {

        @Override
        public void success(FragmentActivity activity, AddCardInfoPay result) {
            // Tracks success with the returned quickPayId before moving to the code-entry screen.
            Map<String, String> map = new HashMap<>();
            map.put("result", "SUCCESS");
            map.put("frid", clientRequestId);
            map.put("quickPayId", result.quickPayId);
            trackData(map);

            goNext(result);
        }

        private void goNext(AddCardInfoPay result) {
            String quickPayId = result.quickPayId, attach = result.attach, chargeId = result.chargeId;
            AddCardInfoPay.Amount amount = result.amount;

            // 前端设定prepayAmount为预扣金额，没有时为空
            if (amount != null) {
                AddCardInfoPay.PrepayInfo precardInfo = amount.precardInfo;
                // When precardInfo is absent, prepayAmount becomes an empty string rather than
                // staying null.
                amount.prepayAmount = precardInfo != null ? precardInfo.deductionAmount : "";
            }
            String sms = getMobilePhone();

            // 绑卡并支付 预先短验
            if (isSupportPay) {
                // Runs only in bind-and-pay mode. It passes quickPayId, or chargeId when
                // quickPayId is empty.
                new LocalPhoneChecker(actv).check("bindCardAndPay", TextUtils.isEmpty(quickPayId) ? chargeId : quickPayId);
            }

            // Mode 1 means bind and pay, and mode 2 means bind only.
            PayAddCard3Fragment payAddCard3Fragment = PayAddCard3Fragment.newInstance(isSupportPay ? 1 : 2,
                    bankId, sms, quickPayId, attach, chargeId, amount, reSendSmsJson, result.paySchemaId);
            AddCardDialogActivity.startActivity(actv, payAddCard3Fragment);
        }

        @Override
        public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
            // Codes in changeBankList show a message-only fragment instead of the default failure
            // display.
            if (ErrorConstant.changeBankList.contains(response.retcode)) {
                LogicUtil.showFragmentInActivity(OnlyMessageFragment.getInstance(response.retcode, response.retdesc, null), activity);
            } else {
                super.onUnhandledFail(activity, response);
            }
        }

        @Override
        public boolean parseFailureBySelf(NewBaseResponse response) {
            Map<String, String> map = new HashMap<>();
            map.put("result", "FAILED");
            map.put("errorSource", "after");
            map.put("errorCode", response.retcode);
            map.put("errorMsg", response.retdesc);
            map.put("frid", clientRequestId);
            trackData(map);

            // A redirect recognised by the activity takes priority, and returning true stops every
            // later check and the default handling.
            if (actv instanceof RedirectHandler) {
                RedirectHandler handler = (RedirectHandler) actv;
                if (handler.isRedirectOccur(response.retcode)) {
                    handler.handleRedirect(response.retcode, response.retdesc);
                    return true;
                }
            }
            // For these three codes, a bind-and-pay attempt is downgraded to bind-only and resent.
            // When isSupportPay is already false, the response falls through to the later checks.
            if ("017110".equals(response.retcode) || "017109".equals(response.retcode) || "017111".equals(response.retcode)) {
                if (isSupportPay) {
                    isSupportPay = false;
                    sendAddCardSms("send_sign_authcode.htm", smsResponseListener);
                    return true;
                }
            }
            if ("017212".equals(response.retcode)) {
                // Face verification uses the quickPayId from the failed response. Success resends
                // the SMS with the current mode, and failure shows the response's suggested
                // actions only if it has any.
                ControllerRouter.route("face", actv,
                        ControllerJsonBuilder.getFaceJson("verify", null, response.quickPayId),
                        new ControllerCallback() {
                            @Override
                            public void dealResult(ControllerResult controllerResult) {
                                if (controllerResult.isSuccess) {
                                    sendAddCardSms( (isSupportPay ? "send_sign_pay_authcode.htm" : "send_sign_authcode.htm"), smsResponseListener);
                                } else {
                                    if(response!=null) {
                                        List suggestActions = response.suggestActions;
                                        if (suggestActions != null && suggestActions.size() > 0) {
                                            SuggestActionFragment fragment = SuggestActionFragment.newInstance(null, response.suggestActions, response.retcode, response.retdesc, false);
                                            LogicUtil.showFragmentWithConfig(fragment, fragment.getClass().getSimpleName(), actv, false, true);
                                        }
                                    }
                                }
                            }
                        });
                // The face route replaces the default error handling, even though its outcome
                // arrives later.
                return true;
            }
            return super.parseFailureBySelf(response);
        }
    };


    /**
     * Intercepting requests is the default for callers that do not choose.
     */
    protected void requestSupportBindPay(String bankId, NetCallback<IsSupportBindPay> callback) {
        requestSupportBindPay(bankId, callback, true);
    }

    protected void requestSupportBindPay(String bankId, NetCallback<IsSupportBindPay> callback, boolean interceptable) {
        JSONObject json = new JsonBuilder().addBizType().build();
        LogicUtil.jsonPut(json, "bankId", bankId);
        // payType is only added for "preAuth", so other pay types send just bankId and the biz
        // type.
        if ("preAuth".equals(BaseData.payType)) {
            LogicUtil.jsonPut(json, "payType", BaseData.payType);
        }
        HttpClient.startRequest(
                "is_support_quick_and_pay.htm",
                json,
                false,
                actv,
                callback,
                interceptable);
    }


    /**
     * Each call re-initialises the same DiscountLogic with the new TextView and result, so later
     * SMS sends use the latest discount choice.
     */
    public void showDiscount(TextView tv, GetDeductionByBankMsg result) {
        if (discountLogic == null) {
            discountLogic = new DiscountLogic();
        }
        discountLogic.init(tv, result);
    }

    private void sendAddCardSms(String api, NetCallback callback) {
        JSONObject jsonObject = new JsonBuilder().build();
        LogicUtil.jsonPut(jsonObject, "bizType", "order");

        // Discount and additional pay info are only sent on the bind-and-pay endpoint.
        if (TextUtils.equals(api, "send_sign_pay_authcode.htm")) {// 绑卡并支付时带上优惠信息
            LogicUtil.jsonPut(jsonObject, "payAdditionalInfo", BaseData.payAdditionalInfo);
            if (discountLogic != null) {
                LogicUtil.jsonPut(jsonObject, "hongbaoIds", discountLogic.hongbaoIds());
                LogicUtil.jsonPut(jsonObject, "voucherId", discountLogic.voucherId());
                LogicUtil.jsonPut(jsonObject, "promotionId", discountLogic.promotionId());
            }
        }

        // Sensitive fields are gathered in this map and handed to encryptSignParams instead of
        // being put on the JSON directly. validDate and cvv2 are added for credit cards only.
        Map<String, String> params = new HashMap<>();
        params.put("cardNo", cardNum);
        params.put("mobilePhone", getMobilePhone());
        params.put("cardAccountName", getCardAccountName());
        params.put("certNo", getCertNo());
        if (isCreditCard) {
            params.put("validDate", creditExpire);
            params.put("cvv2", getCVV2());
        }
        // 敏感参数加密
        LogicUtil.encryptSignParams(jsonObject, params);

        LogicUtil.jsonPut(jsonObject, "bankId", bankId);
        // This request always reports a short password as already set.
        LogicUtil.jsonPut(jsonObject, "setedShortPwd", Boolean.TRUE);
        LogicUtil.jsonPut(jsonObject, "phoneType", prefillMobilePhone.phoneType);
        LogicUtil.jsonPut(jsonObject, "prefillQuickPayId", prefillMobilePhone.quickPayId);
        HttpClient.startRequest(
                api,
                jsonObject,
                false,
                actv,
                callback);

        // Saved after the request is started, and goNext hands this string to PayAddCard3Fragment
        // for resending.
        reSendSmsJson = jsonObject.toString();
    }
}
