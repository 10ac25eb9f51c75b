/*
 * Runs the payment verification flow inside PayingActivity. It picks the verification page for the
 * chosen payment method, then walks that method's list of base verify policies one item at a time.
 * Each non-SMS result is posted to base_verify.htm, and the order is finally sent to pay.htm,
 * signed first when required. Progress is shared through static PayData fields (nowPayChooser,
 * baseVerifyItemList, nowVerifyPolicyIndex, nowBaseVerifyItem, combineQuickPayId) and the
 * payMethod field here. The call order is showCurrentPayFragment, gotoCurrentPayByQueryVerifyItem,
 * gotoCurrentPayFragment, then a show*VerifyFragment that resets the index and list before any
 * result arrives; each success then runs finishCurrentVerify, finishAllVerify, sendPayRequest,
 * startPayWithSign and startPayRequest.
 */
package com.netease.epay.sdk.pay.presenter;

import android.text.TextUtils;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.api.ErrorMsgReportBiz;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.BaseVerifyPolicy;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.model.RiskChallengeType;
import com.netease.epay.sdk.base.model.RiskNotice;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.util.UIDispatcher;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base_pay.PayConstants;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.biz.FreePayOpenSelectTrackEventBiz;
import com.netease.epay.sdk.base_pay.biz.PayChooserImpl;
import com.netease.epay.sdk.base_pay.biz.TrackEventBiz;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.BankJifenDto;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.PayCard;
import com.netease.epay.sdk.base_pay.model.PayingResponse;
import com.netease.epay.sdk.base_pay.model.VerifyPolicys;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.pay.PayCallback;
import com.netease.epay.sdk.pay.PayCombineHelper;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.biz.BankSendSmsCheck;
import com.netease.epay.sdk.pay.biz.EpayCashierDaTrackUtil;
import com.netease.epay.sdk.pay.biz.GetPayMethodVerifyItemsBiz;
import com.netease.epay.sdk.pay.biz.SendRiskPrePay;
import com.netease.epay.sdk.pay.ui.PayBlockFragment;
import com.netease.epay.sdk.pay.ui.PayChooserFragment;
import com.netease.epay.sdk.pay.ui.PayEbankFragment;
import com.netease.epay.sdk.pay.ui.PayFaceFragment;
import com.netease.epay.sdk.pay.ui.PayFingerFragment;
import com.netease.epay.sdk.pay.ui.PayFragment;
import com.netease.epay.sdk.pay.ui.PayPasswdFreeFragment;
import com.netease.epay.sdk.pay.ui.PayPwdFragment;
import com.netease.epay.sdk.pay.ui.PayRiskVerifyFaceFragment;
import com.netease.epay.sdk.pay.ui.PayPasswordFragment;
import com.netease.epay.sdk.pay.ui.PaySmsFragment;
import com.netease.epay.sdk.pay.ui.PayValidateFreeFragment;
import com.netease.epay.sdk.pay.ui.PayingActivity;
import com.netease.epay.sdk.pay.ui.VerifyFingerFragment;
import com.netease.epay.sdk.pay.ui.VerifyPwdFragment;
import com.netease.epay.sdk.pay.ui.VerifyShortyFragment;
import com.netease.epay.sdk.pay.ui.VerifySmsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter behind PayingActivity that holds no verification state of its own except payMethod;
 * everything else lives in PayData, so any method here may see state left by an earlier step or an
 * earlier payment.
 */
public class EpayPayActvPresenter implements PayingActivity.IPayingPresenter {
    /**
     * Host activity: fragments are shown in it, network requests use it as context, and
     * startPayRequest reads its current content fragment to route pay callbacks.
     */
    private PayingActivity actv;
    /**
     * 验证时使用的payMethod，可能与PayData.nowPayChooser对应的支付方式不同
     */
    protected String payMethod = null;

    public EpayPayActvPresenter(PayingActivity activity) {
        actv = activity;
    }

    /**
     * Takes the output of one verify page: either ready-made parameters in obj, or a raw
     * fingerprint token or password in snOrPwd when obj is null. SMS results go straight to the
     * pay request; every other item is confirmed with base_verify.htm first, and only its success
     * moves the flow on through finishCurrentVerify.
     */
    @Override
    public void baseVerifyResult(JSONObject obj, String snOrPwd) {
        // Read once into a local so the async success callback reports the item that was actually
        // verified, even if PayData.nowBaseVerifyItem changes while the request is in flight.
        String nowVerifyItem = PayData.nowBaseVerifyItem;
        if (TextUtils.isEmpty(nowVerifyItem)) {
            ExceptionUtil.uploadSentry("EP1961", "切换验证项实际为空");
            return;
        }
        //SMS不走全流程
        if (PayData.isSMSVerifyPolicy(nowVerifyItem)){
            // The bounds check stops a stale index from writing past the array. The recorded item
            // later appears in the baseVerifyItemList that finishAllVerify sends, and the SMS
            // parameters in obj become the base params of the pay request itself.
            if(PayData.baseVerifyItemList != null && PayData.nowVerifyPolicyIndex < PayData.baseVerifyItemList.length) {
                PayData.baseVerifyItemList[PayData.nowVerifyPolicyIndex] = nowVerifyItem;
            }
            finishAllVerify(obj);
            return;
        }

        // Built as final because the success callback hands this same object to
        // finishCurrentVerify, so it may end up as the base params of the pay request.
        final JSONObject json = new JsonBuilder().addBizType().build();
        // obj不为空时复制其参数，为空时在此拼装指纹或密码参数
        if (obj != null) {
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                LogicUtil.jsonPut(json, key, obj.opt(key));
            }
        } else {
            // snOrPwd is read by item: a fingerprint token (with RSA2 encryption type) for
            // BIOMETRICS, otherwise a payment password.
            if ("BIOMETRICS".equals(nowVerifyItem)) {
                LogicUtil.jsonPut(json, "fingerprintPayToken", snOrPwd);
                LogicUtil.jsonPut(json, "encryptType", "RSA2");
            } else {
                LogicUtil.jsonPut(json, "payPwd", snOrPwd);
            }
        }

        // challengeType follows the presence of a fingerprint token rather than the item name, so
        // a token supplied in obj still yields BIOMETRICS.
        if(json.has("fingerprintPayToken")){
            LogicUtil.jsonPut(json, "challengeType", "BIOMETRICS");
        } else {
            LogicUtil.jsonPut(json, "challengeType", nowVerifyItem);
        }

        // Same payMethod choice as sendPayRequest makes for the balance choosers: wallet-balance
        // combine first, then balance combine with the combined card id and balance amount, else
        // the method picked when the verify page was shown.
        if (PayData.selectWalletBalanceCombinePay()) {
            PayData.jsonPutWalletBalanceCombinePayMethod(json);
        } else if (PayData.selectBalanceCombinePay()) {
            LogicUtil.jsonPut(json, "payMethod", "balanceCombinePay");
            LogicUtil.jsonPut(json, "quickPayId", PayData.combineQuickPayId);
            LogicUtil.jsonPut(json, "balanceAmount", ((BalanceInfo) PayData.nowPayChooser).amount);
        } else {
            LogicUtil.jsonPut(json, "payMethod", payMethod);
        }

        //多次风险传递数据
        if(PayData.riskVerifyDataCollectInfo != null){
            // Risk data fetched with the verify policies is appended to every verify and pay
            // request for as long as it is set.
            PayData.riskVerifyDataCollectInfo.jsonPutObj(json);
        }
        HttpClient.startRequest("base_verify.htm", json, false, actv, new NetCallback<Object>() {

            @Override
            public void onResponseArrived() {
                super.onResponseArrived();
                // Runs for every arrived response, success or failure, so needValidateFree is
                // raised even when verification is rejected.
                BaseData.needValidateFree = true;
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                // For this return code the visible PayFragment gets first chance to show the
                // result; if none is attached or showPayResult returns false, default failure
                // handling runs.
                if ("060006".equals(response.retcode)) {
                    Fragment frag = actv.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
                    if (frag instanceof PayFragment && frag.isAdded()) {
                        return ((PayFragment) frag).showPayResult(response.retcode, response.retdesc);
                    }

                }
                return super.parseFailureBySelf(response);
            }

            @Override
            public void onLaterDeal(FragmentActivity act, NewBaseResponse response) {
                // 重新拉起支付页面
               PayingActivity.startActivity(act);
            }

            @Override
            public void onUIChanged(FragmentActivity act, NewBaseResponse response) {
                ((PayingActivity) act).showCurrentPayFragment();
            }

            @Override
            public void success(FragmentActivity activity, Object response) {
                // Server accepted the item; finishCurrentVerify decides whether another item
                // follows or payment starts with this json.
                finishCurrentVerify(nowVerifyItem, json);
            }
        });
    }


    /**
     * Sends the final pay request once no further verify items are needed. A null argument gets a
     * fresh biz-type object, frontSwitchedVerifyItem is always false here, and the recorded items
     * are copied skipping empty slots: {"PAY_PASSWORD", null} becomes ["PAY_PASSWORD"].
     */
    private void finishAllVerify(JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JsonBuilder().addBizType().build();
        }
        LogicUtil.jsonPut(jsonObject, "frontSwitchedVerifyItem", false);
        if (PayData.baseVerifyItemList != null) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < PayData.baseVerifyItemList.length; i++) {
                if (!TextUtils.isEmpty(PayData.baseVerifyItemList[i])) {
                    jsonArray.put(PayData.baseVerifyItemList[i]);
                }
            }
            LogicUtil.jsonPut(jsonObject, "baseVerifyItemList", jsonArray);
        }

        // challengeType survives only when the current item is SMS and the caller already set one;
        // otherwise it becomes "none". After base_verify this replaces the item name json carried,
        // because the server has already accepted that item.
        if(!PayData.isSMSVerifyPolicy(PayData.nowBaseVerifyItem) || !jsonObject.has("challengeType")){
            LogicUtil.jsonPut(jsonObject, "challengeType", "none");
        }

        sendPayRequest(jsonObject);
    }


    /**
     * Records the verified item in the current slot, then pays when there is no policy list, when
     * the current policy is an UPGRADES switch and the verified item is its switch item, or when
     * this was the last policy. Otherwise it advances: with policies [PAY_PASSWORD, BIOMETRICS] at
     * index 0, the index becomes 1, nowBaseVerifyItem becomes BIOMETRICS and VerifyFingerFragment
     * is shown.
     */
    @Override
    public void finishCurrentVerify(String nowVerifyItem, JSONObject json) {
        if(PayData.baseVerifyItemList != null && PayData.nowVerifyPolicyIndex < PayData.baseVerifyItemList.length) {
           PayData.baseVerifyItemList[PayData.nowVerifyPolicyIndex] = nowVerifyItem;
        }
        ArrayList<BaseVerifyPolicy> baseVerifyPolicyList = PayData.nowPayChooser.getBaseVerifyPolicy();
        if (baseVerifyPolicyList == null) {
            finishAllVerify(json);
        //升级类型的切换验证项验证成功后不再进行后续验证项的验证
        } else if (PayData.nowVerifyPolicyIndex < baseVerifyPolicyList.size() &&
                "UPGRADES".equals(baseVerifyPolicyList.get(PayData.nowVerifyPolicyIndex).switchVerifyItemType) &&
                !TextUtils.isEmpty(nowVerifyItem) &&
                nowVerifyItem.equals(baseVerifyPolicyList.get(PayData.nowVerifyPolicyIndex).switchVerifyItem)){
            finishAllVerify(json);
        } else {
            if (PayData.nowVerifyPolicyIndex < baseVerifyPolicyList.size() - 1) {
                PayData.nowVerifyPolicyIndex++;
                updateNowBaseVerifyItem(baseVerifyPolicyList);

                // Tracks the new item before its page appears, so the event reflects any
                // fingerprint-once substitution done by updateNowBaseVerifyItem.
                new TrackEventBiz().execute(actv, PayData.nowBaseVerifyItem);

                // A risk notice has no page of its own and goes through the risk route; later
                // steps otherwise use the Verify* pages, not the first-step Pay* pages.
                if ("RISK_NOTICE".equals(PayData.nowBaseVerifyItem)) {
                    gotoRiskNotice();
                } else {
                    LogicUtil.showFragmentInActivity(getRiskVerifyItemFragment(), actv);
                }
            } else {
                finishAllVerify(json);
            }
        }
    }

    //获取验证项fragment
    public SdkFragment getCurrentVerifyItemFragment() {
        if (PayData.baseVerifyItemList == null) {
            return PayValidateFreeFragment.getInstance();
        }

        SdkFragment payFragment = null;

        if ("PAY_PASSWORD".equals(PayData.nowBaseVerifyItem)) {
            payFragment = PayPwdFragment.newInstance();

        } else if ("SHORT_PAY_PASSWORD".equals(PayData.nowBaseVerifyItem)) {
            payFragment = PayPasswordFragment.newInstance();

        } else if (PayData.isSMSVerifyPolicy(PayData.nowBaseVerifyItem)) {
            payFragment = PaySmsFragment.getInstance(actv.isPayingCardFromChosen());

        } else if ("BIOMETRICS".equals(PayData.nowBaseVerifyItem)) {
            payFragment = PayFingerFragment.getInstance(BaseData.getPK(), !PayData.isCanUseFingerprintPay);
        } else if ("FACE_RECOGNITION".equals(PayData.nowBaseVerifyItem)) {
            payFragment = PayFaceFragment.getInstance();
        } else if ("RISK_VERIFY_FACE_RECOGNITION".equals(PayData.nowBaseVerifyItem)){
            payFragment = PayRiskVerifyFaceFragment.getInstance();
        }
        return payFragment;
    }

    //获取风险验证fragment
    public SdkFragment getRiskVerifyItemFragment() {

        SdkFragment frag = null;
        if ("PAY_PASSWORD".equals(PayData.nowBaseVerifyItem)) {
            frag = VerifyPwdFragment.newInstance();
        } else if ("SHORT_PAY_PASSWORD".equals(PayData.nowBaseVerifyItem)) {
            frag = VerifyShortyFragment.newInstance();
        } else if (PayData.isSMSVerifyPolicy(PayData.nowBaseVerifyItem)) {
            frag = VerifySmsFragment.getInstance();
        } else if ("BIOMETRICS".equals(PayData.nowBaseVerifyItem)) {
            frag = VerifyFingerFragment.newInstance();
        } else {
            ExceptionUtil.uploadSentry("EP1970", PayData.nowBaseVerifyItem);
        }
        return frag;
    }

    @Override
    public void gotoCurrentPayByQueryVerifyItem() {
        // 需要查询验证项且当前无验证策略或为组合支付时，先查询验证项再进入支付
        if (needQueryVerifyItem()){
            if(PayData.getNowVerifyPolicy() == null || PayData.selectWalletBalanceCombinePay() || PayData.selectBalanceCombinePay()){
                new GetPayMethodVerifyItemsBiz().execute(actv, PayData.nowPayChooser, new NetCallback<VerifyPolicys>() {
                    @Override
                    public void success(FragmentActivity activity, VerifyPolicys verifyPolicys) {
                        // Risk data is taken even when the response has no policies, so it is
                        // attached to later requests either way.
                        if (verifyPolicys != null) {
                            PayData.riskVerifyDataCollectInfo = verifyPolicys.riskVerifyDataCollectInfo;
                        }
                        if(verifyPolicys != null && verifyPolicys.baseVerifyPolicy != null){
                            PayData.nowPayChooser.setBaseVerifyPolicy(verifyPolicys.baseVerifyPolicy);
                            gotoCurrentPayFragment();
                        }else {
                            ExceptionUtil.uploadSentry("EP1983", "verifyPolicys is null");

                            // Without policies the flow cannot continue, so the chooser is reset
                            // and showCurrentPayFragment shows the payment chooser again when the
                            // pay controller is registered.
                            PayData.nowPayChooser = PayChooserImpl.newInstance();
                            showCurrentPayFragment();
                        }

                    }

                    @Override
                    public boolean parseFailureBySelf(NewBaseResponse response) {
                        // Any failure blocks payment on PayBlockFragment; returning true reports
                        // the failure as handled here.
                        LogicUtil.showFragmentInActivity(PayBlockFragment.getInstance(), actv);
                        return true;
                    }
                });
            } else {
                gotoCurrentPayFragment();
            }
        } else {
            gotoCurrentPayFragment();
        }


    }

    /**
     * Dispatches on the chooser type. Balance, wallet balance and ordinary cards go through the
     * verify policies; online banking and password-free choosers have their own pages; a chooser
     * of any other type shows nothing.
     */
    @Override
    public void gotoCurrentPayFragment() {
        if(PayData.nowPayChooser instanceof HomeData.WalletBalanceInfo){
            showCurrentVerifyFragment();
        } else if (PayData.nowPayChooser instanceof BalanceInfo) {
            showCurrentVerifyFragment();
        } else if (PayData.nowPayChooser instanceof HomeData.EbankInfo.Ebank) {
            LogicUtil.showFragmentInActivity(PayEbankFragment.getInstance(), actv);
        } else if (PayData.nowPayChooser instanceof Card) {
            //需短信校验的银行卡直接进入短信支付，并清空验证项信息
            if (BankSendSmsCheck.getBankCheck((Card) PayData.nowPayChooser) == 1) {
                // Cards flagged by BankSendSmsCheck go straight to SMS payment. The verify state
                // is cleared so no list or index from an earlier method carries over, and
                // finishAllVerify then omits baseVerifyItemList.
                new TrackEventBiz().execute(actv, "SMS");
                PayData.baseVerifyItemList = null;
                PayData.nowVerifyPolicyIndex = 0;
                PayData.nowBaseVerifyItem = null;
                LogicUtil.showFragmentInActivity(PaySmsFragment.getInstance(actv.isPayingCardFromChosen()), actv);
            } else {
                showCurrentVerifyFragment();
            }
        } else if (PayData.nowPayChooser instanceof HomeData.PasswdFreePayInfo) {
            new TrackEventBiz().execute(actv, "freeVerify");

            LogicUtil.showFragmentInActivity(PayPasswdFreeFragment.getInstance(), actv);
        }
    }


    /**
     * Starts face verification through the face route. autoSwitch is true when switchVerifyItem
     * chose face automatically; then a failed or cancelled check switches back to the previous
     * item. Without it, a failure leaves nowBaseVerifyItem as FACE_RECOGNITION and shows nothing
     * new.
     */
    @Override
    public void gotoFacePay(final boolean autoSwitch) {
        PayController controller = (PayController) ControllerRouter.getController("pay");
        if (controller != null && controller.selectedOpenPasswordFreeButton) {
            new FreePayOpenSelectTrackEventBiz().execute(actv, "payOpen", true);
        }

        EpayCashierDaTrackUtil.trackData(null, "faceButton", "click", null);
        new TrackEventBiz().execute(actv, "FACE_RECOGNITION");
        JSONObject json = ControllerJsonBuilder.getFaceJson("base_verify", null);
        // The face page offers a close button only when it replaces fingerprint verification.
        LogicUtil.jsonPut(json, "isShowClose", "BIOMETRICS".equals(PayData.nowBaseVerifyItem));
        if (!autoSwitch) {
            // Biometrics info is attached only when the user picked face explicitly, not on an
            // automatic switch.
            PayData.addBiometricsInfo(json);
        }
        if(PayData.riskVerifyDataCollectInfo != null){
            PayData.riskVerifyDataCollectInfo.jsonPutObj(json);
        }
        final String originVerify = PayData.nowBaseVerifyItem;
        // Set before routing so finishCurrentVerify and the pay request's authCodeType report
        // face; originVerify keeps the previous item for rollback.
        PayData.nowBaseVerifyItem = "FACE_RECOGNITION";

        ControllerRouter.route("face", actv, json, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                if (result.isSuccess) {
                    // No parameters come back from the face route, so finishAllVerify builds a
                    // fresh object if this was the last item.
                    finishCurrentVerify("FACE_RECOGNITION", null);
                }else if (autoSwitch){
                    switchVerifyItem(originVerify,false);
                }
            }
        });

    }


    /**
     * Copies the item of the policy at the current index into nowBaseVerifyItem. With a null,
     * empty or too-short list it returns early and leaves the previous item untouched.
     */
    private void updateNowBaseVerifyItem( ArrayList<BaseVerifyPolicy> baseVerifyPolicyList) {
        if (baseVerifyPolicyList == null
                || baseVerifyPolicyList.isEmpty()
                || PayData.nowVerifyPolicyIndex >= baseVerifyPolicyList.size()) {
            return;
        }
        PayData.nowBaseVerifyItem = baseVerifyPolicyList.get(PayData.nowVerifyPolicyIndex).baseVerifyItem;
        // 指纹只可使用一次时，当前验证项为指纹则改用可切换的验证项
        if(PayData.isUseFingerprintOnce  && "BIOMETRICS".equals(PayData.nowBaseVerifyItem)){
            // Fingerprint-once substitution uses the policy's switch item; if none exists,
            // BIOMETRICS stays and the gap is reported with code EP1987.
            String switchVerify = getSwitchVerifyItem();
            if(!TextUtils.isEmpty(switchVerify)){
                PayData.nowBaseVerifyItem = switchVerify;
            }else {
                ExceptionUtil.uploadSentry("EP1987","指纹降级场景，未下发可切换验证项");
            }
        }
    }

 // 处于首个验证项时展示订单信息
    private boolean showOrderInfo() {
        // Index 0 is the first step, which uses the Pay* pages with order info; later steps use
        // the Verify* pages.
        return PayData.nowVerifyPolicyIndex < 1;
    }

    /**
     * Changes the item for the current step without moving nowVerifyPolicyIndex, so
     * finishCurrentVerify stores the switched item in the same slot. An empty argument means
     * switching to the current policy's alternate. Face with autoSwitch goes through gotoFacePay,
     * switching to the item already shown does nothing, and the tracking event fires first in
     * every case.
     */
    @Override
    public void switchVerifyItem(String nowVerifyItem, boolean autoSwitch) {
        new TrackEventBiz().execute(actv, nowVerifyItem);
        if (TextUtils.isEmpty(nowVerifyItem)) {
            // getSwitchVerifyItem gives the alternate of the current item. For a policy with base
            // PAY_PASSWORD and switch BIOMETRICS, it returns BIOMETRICS while PAY_PASSWORD is
            // current and PAY_PASSWORD while BIOMETRICS is current.
            if (autoSwitch && "FACE_RECOGNITION".equals(getSwitchVerifyItem())) {
                gotoFacePay(true);
                return;
            }else {
                PayData.nowBaseVerifyItem = getSwitchVerifyItem();
                if (TextUtils.isEmpty(PayData.nowBaseVerifyItem)) {
                    ExceptionUtil.uploadSentry("EP1964", "切换验证项实际为空");
                    return;
                }
            }
        } else {
            if (autoSwitch && "FACE_RECOGNITION".equals(nowVerifyItem)) {
                gotoFacePay(true);
                return;
            }
            if(nowVerifyItem.equals(PayData.nowBaseVerifyItem)){
                return; // 切换到相同的验证项无意义
            }else {
                PayData.nowBaseVerifyItem = nowVerifyItem;
            }
        }

        SdkFragment fragment = showOrderInfo()? getCurrentVerifyItemFragment():getRiskVerifyItemFragment();
        // A null page, from an item no getter handles, is skipped and the current page stays.
        if (fragment != null) {
            LogicUtil.showFragmentInActivity(fragment, actv);
        }
    }


    /**
     * Prepares the first verify step for balance, wallet balance and card choosers. It sets
     * payMethod, clears combineQuickPayId unless a combined payment is selected, allocates one
     * empty slot per policy, resets the index to 0 and picks the first item. Two policies give a
     * String[2] with index 0.
     */
    private void showCurrentVerifyFragment() {
        ArrayList<BaseVerifyPolicy> baseVerifyList = PayData.nowPayChooser.getBaseVerifyPolicy();
        if (PayData.nowPayChooser instanceof BalanceInfo) {
            payMethod = "balance";
            //余额与银行卡组合支付目前用的payMethod是balanceCombinePay，和balance不同
            if(PayData.selectBalanceCombinePay()) {payMethod = "balanceCombinePay";}
            else {PayData.combineQuickPayId = null;}
        }else if (PayData.nowPayChooser instanceof Card){
            payMethod = "bindQuick";
            PayData.combineQuickPayId = null;
        }else if (PayData.nowPayChooser instanceof HomeData.WalletBalanceInfo){
            payMethod = "walletBalance";
            if(PayData.selectWalletBalanceCombinePay()){
                payMethod = "walletBalanceCombinePay";
                if (TextUtils.isEmpty(PayData.combineQuickPayId) && PayData.combineBalanceInfo != null) {
                    // 余额与默认卡组合支付，验证项策略改为balanceCombineBaseVerifyPolicy
                    baseVerifyList = PayData.walletBalanceInfo.balanceCombineBaseVerifyPolicy;
                }
            } else {
                PayData.combineQuickPayId = null;
            }
        }
        // An empty policy list leaves the item list null, which getCurrentVerifyItemFragment turns
        // into the no-verification page.
        if (baseVerifyList == null || baseVerifyList.isEmpty()) {
            PayData.baseVerifyItemList = null;
        } else {
            PayData.baseVerifyItemList = new String[baseVerifyList.size()];
        }
        PayData.nowVerifyPolicyIndex = 0;
        updateNowBaseVerifyItem(baseVerifyList);
        SdkFragment payFragment = getCurrentVerifyItemFragment();
        // A null page means the first item has no first-step page; it is reported with code EP1960
        // and SMS payment is shown instead.
        if (payFragment == null) {
            ExceptionUtil.uploadSentry("EP1960", "当前支付方式无验证项:" + PayData.nowBaseVerifyItem);
            payFragment = PaySmsFragment.getInstance(actv.isPayingCardFromChosen());
            new TrackEventBiz().execute(actv, "SMS");
        } else if (payFragment instanceof PayValidateFreeFragment) {
            new TrackEventBiz().execute(actv, "freeVerify");
        } else {
            new TrackEventBiz().execute(actv, PayData.nowBaseVerifyItem);
        }
        LogicUtil.showFragmentInActivity(payFragment, actv);

    }

    /**
     * 是否需要先查询验证项，网银与免密支付不需要
     */
    private boolean needQueryVerifyItem(){
        return PayData.needQueryVerifyItem && !(PayData.nowPayChooser instanceof HomeData.EbankInfo.Ebank) && !(PayData.nowPayChooser instanceof HomeData.PasswdFreePayInfo);
    }

    /**
     * 是否包含余额支付的组合支付
     */
    private boolean isCombinePay() {
        // Reads the chooser's own balanceCombinePay flag, not the PayData.select*CombinePay checks
        // used elsewhere, to decide whether the combined-payment page comes first.
        return (PayData.nowPayChooser instanceof BalanceInfo && ((BalanceInfo) PayData.nowPayChooser).balanceCombinePay)
                || (PayData.nowPayChooser instanceof HomeData.WalletBalanceInfo && ((HomeData.WalletBalanceInfo)PayData.nowPayChooser).balanceCombinePay);
    }

    /**
     * Verify setup for a combined balance payment. It uses the same combineQuickPayId and
     * combineBalanceInfo test as showCurrentVerifyFragment to pick the policy list, and always
     * shows a later-step Verify* page even for the first item. With no policies it pays at once
     * with challengeType none.
     */
    @Override
    public void showBalanceCombineVerifyFragment() {
        ArrayList<BaseVerifyPolicy> baseVerifyList;
        if(PayData.nowPayChooser instanceof HomeData.WalletBalanceInfo){
            payMethod = "walletBalanceCombinePay";
            if(!TextUtils.isEmpty(PayData.combineQuickPayId) || PayData.combineBalanceInfo == null){
                baseVerifyList = PayData.walletBalanceInfo.getBaseVerifyPolicy();
            } else {
                // 余额与默认卡组合支付，验证项策略改为balanceCombineBaseVerifyPolicy
                baseVerifyList = PayData.walletBalanceInfo.balanceCombineBaseVerifyPolicy;
            }
        }else {
            baseVerifyList = PayData.nowPayChooser.getBaseVerifyPolicy();
            payMethod = "balanceCombinePay";
        }
        if (baseVerifyList == null || baseVerifyList.isEmpty()) {
            //无验证策略，直接发起支付
            JSONObject param = new JSONObject();
            // Built by hand rather than with JsonBuilder, so only these two keys go in as base
            // params.
            LogicUtil.jsonPut(param, "challengeType", "none");
            LogicUtil.jsonPut(param, "bizType", "order");

            sendPayRequest(param);
            return;
        }
        PayData.baseVerifyItemList = new String[baseVerifyList.size()];
        PayData.nowVerifyPolicyIndex = 0;
        updateNowBaseVerifyItem(baseVerifyList);

        SdkFragment payFragment = getRiskVerifyItemFragment();
        if (payFragment == null) {
            ExceptionUtil.uploadSentry("EP1977", "当前支付方式无验证项:" + PayData.nowBaseVerifyItem);
        }
        // Tracks and shows the page even when it is null after the EP1977 report.
        new TrackEventBiz().execute(actv, PayData.nowBaseVerifyItem);
        LogicUtil.showFragmentInActivity(payFragment, actv);
    }

    /**
     * Entry point for showing the right payment page. A missing chooser or a controller marked as
     * not supporting payment resets to PayChooserImpl and re-enables support. foceToPayChooser is
     * consumed once, and a PayChooserImpl chooser always leads to the chooser page while the
     * controller exists.
     */
    @Override
    public void showCurrentPayFragment() {
        PayController controller = (PayController) ControllerRouter.getController("pay");
        if (PayData.nowPayChooser == null || (controller != null && !controller.isSupportPay)) {
            if (controller != null) {
                controller.isSupportPay = true;
            }
            PayData.nowPayChooser = PayChooserImpl.newInstance();
        }
        if (controller != null && (controller.foceToPayChooser || PayData.nowPayChooser instanceof PayChooserImpl)) {
            controller.foceToPayChooser = false;
            PayChooserFragment.showPayChooserFragment(actv);
            return;
        }
        if (isCombinePay()) {
            // Combined payments show the combine page first; its callback continues with the
            // verify-item query.
            PayCombineHelper.showPayBalanceCombineFragment(actv, PayData.nowPayChooser, () -> gotoCurrentPayByQueryVerifyItem());
        } else {
            gotoCurrentPayByQueryVerifyItem();
        }
    }

    /**
     * Assembles the pay.htm parameters. Base params, when given, trigger the risk pre-pay upload
     * and are copied after the password-free info. Coupon, voucher, promotion and additional info
     * are always added. payMethod is chosen by chooser type; a pending second-pay guide leaves it
     * unset, and that flag is cleared so it applies once.
     */
    @Override
    public void sendPayRequest(JSONObject basePayParams) {
        final JSONObject json = new JsonBuilder().addBizType().build();
        BankJifenDto bankJifenDto = null;
        String challengeType = null;
        if (basePayParams != null) {
            challengeType = basePayParams.optString("challengeType");
            uploadPwdType(challengeType);
            PayController.addPasswordFreePayInfo(json);
            Iterator<String> it = basePayParams.keys();
            while (it.hasNext()) {
                String key = it.next();
                LogicUtil.jsonPut(json, key, basePayParams.opt(key));
            }
        }

        // Added whether or not base params were given, so the no-verification path also carries
        // the selected discounts.
        LogicUtil.jsonPut(json, "hongbaoIds", PayConstants.getSelectedRedPaperId());
        LogicUtil.jsonPut(json, "voucherId", PayConstants.getSelectedVoucherId());
        LogicUtil.jsonPut(json, "promotionId", PayConstants.getSelectedPromotionId());
        LogicUtil.jsonPut(json, "payAdditionalInfo", BaseData.payAdditionalInfo);


        if (PayData.nowPayChooser instanceof HomeData.WalletBalanceInfo){
            PayController controller = (PayController) ControllerRouter.getController("pay");
            if (controller != null && controller.isSecondPayGuide) {
                // 二次支付引导，不设置payMethod
                controller.isSecondPayGuide = false;
            } else if (PayData.selectWalletBalanceCombinePay()) {
                PayData.jsonPutWalletBalanceCombinePayMethod(json);
            } else {
                LogicUtil.jsonPut(json, "payMethod", "walletBalance");
            }
            startPayWithSign(challengeType,json);
        }else if (PayData.nowPayChooser instanceof BalanceInfo) {
            if(PayData.selectBalanceCombinePay()){

                PayController controller = (PayController) ControllerRouter.getController("pay");
                if (controller != null && controller.isSecondPayGuide) {
                    // 二次支付引导，不设置payMethod
                    controller.isSecondPayGuide = false;
                }else {
                    LogicUtil.jsonPut(json,"payMethod","balanceCombinePay");
                    LogicUtil.jsonPut(json,"quickPayId",PayData.combineQuickPayId);
                    LogicUtil.jsonPut(json,"balanceAmount", ((BalanceInfo)PayData.nowPayChooser).amount);
                }
            } else {
                LogicUtil.jsonPut(json, "payMethod", "balance");


            }
            startPayWithSign(challengeType,json);
        } else {
            // Only PayCard choosers can carry bank points; any other chooser in this branch is
            // sent as quickpay without them.
            if (PayData.nowPayChooser instanceof PayCard){
                PayCard payCard = (PayCard)PayData.nowPayChooser;
                bankJifenDto = payCard.getJifen();
            }
            if (bankJifenDto != null && bankJifenDto.isMark) {
                LogicUtil.jsonPut(json, "bankJifenInfo", bankJifenDto.toJson());
            }
            LogicUtil.jsonPut(json, "payMethod", "quickpay");
            // 配置了证书提供方且支付方式需要签名时，先签名再发起支付
            startPayWithSign(challengeType, json);
        }
    }

    /**
     * 在标题栏右侧显示切换验证项入口
     */
    @Override
    public void setVerifyChangeVisible(FragmentTitleBar titleBar, final VerifyChangeListener listener) {
        // Shows the switch entry only when a title bar with right text, a listener, a chooser, a
        // current item, a switch item and a display name for it all exist, and fingerprint is not
        // being offered after its single use. The click passes the switch item computed now, not
        // one recomputed at click time.
        if (titleBar == null || titleBar.getRightText() == null || listener == null || PayData.nowPayChooser == null) {
            return;
        }

        if (TextUtils.isEmpty(PayData.nowBaseVerifyItem)){
            return;
        }
        String switchVerifyItem = getSwitchVerifyItem();
        if (TextUtils.isEmpty(switchVerifyItem)){
            return;
        }
        if (PayData.isUseFingerprintOnce && "BIOMETRICS".equals(switchVerifyItem)) {
            // 指纹只可使用一次，不提供切换到指纹
            return;
        }
        String verifyItemName = BaseVerifyPolicy.getVerifyItemName(switchVerifyItem);
        if(TextUtils.isEmpty(verifyItemName)){
            return;
        }
        // Shown as a 14 dip link-coloured label; the help entry is hidden so the two do not share
        // the title bar's right side.
        titleBar.getRightText().show().setText(verifyItemName).setTextColor(actv.getResources().getColor(R.color.epaysdk_v3_Text_Link)).setTextSize(TypedValue.COMPLEX_UNIT_DIP,14).setOnClickListener(v -> listener.onVerifyChange(switchVerifyItem));
        titleBar.setHelpShow(false);
    }

    /**
     * Returns null when there is no chooser (reported with code EP1980), no policy list, or no
     * switch item on the current policy. For the wallet balance with default card combination it
     * reads balanceCombineBaseVerifyPolicy, the same list the verify setup used.
     */
    private String getSwitchVerifyItem() {
        String switchVerifyItem = null;
        IPayChooser payChooser = PayData.nowPayChooser;
        if(payChooser == null){
            ExceptionUtil.uploadSentry("EP1980", "当前支付方式为空");
            return switchVerifyItem;
        }
        ArrayList<BaseVerifyPolicy> baseVerifyPolicyList = payChooser.getBaseVerifyPolicy();
        // walletBalance与默认卡组合支付，验证项策略改为balanceCombineBaseVerifyPolicy
        if (PayData.selectWalletBalanceCombinePay() && TextUtils.isEmpty(PayData.combineQuickPayId) && PayData.combineBalanceInfo != null) {
            baseVerifyPolicyList = PayData.walletBalanceInfo.balanceCombineBaseVerifyPolicy;
        }
        if (baseVerifyPolicyList != null && !baseVerifyPolicyList.isEmpty()){
            BaseVerifyPolicy baseVerifyPolicy = baseVerifyPolicyList.get(PayData.nowVerifyPolicyIndex);
            if(!TextUtils.isEmpty(baseVerifyPolicy.switchVerifyItem)){
                if(!baseVerifyPolicy.switchVerifyItem.equals(PayData.nowBaseVerifyItem)){
                    switchVerifyItem = baseVerifyPolicy.switchVerifyItem;
                } else {
                    switchVerifyItem = baseVerifyPolicy.baseVerifyItem;
                }
            }
        }
        return switchVerifyItem;
    }
//进入风险提示验证
    private void gotoRiskNotice(){
        // Returns without routing when the current policy has no risk notice token. Otherwise it
        // wraps the token and message in a synthetic risk response flagged fromBaseVerify and
        // routes it to the risk module.
        final BaseVerifyPolicy baseVerifyPolicy = PayData.getNowVerifyPolicy();
        if(baseVerifyPolicy == null || baseVerifyPolicy.baseItemRelateInfo == null || baseVerifyPolicy.baseItemRelateInfo.riskNoticeToken == null){
            return ;
        }
        NewBaseResponse<RiskChallengeType> response = new NewBaseResponse<>();
        response.riskType =  new RiskChallengeType();
        response.riskType.riskNotice = new RiskNotice();
        response.riskType.riskNotice.riskNoticeToken = baseVerifyPolicy.baseItemRelateInfo.riskNoticeToken;
        response.riskType.riskNotice.riskNoticeMsg = baseVerifyPolicy.baseItemRelateInfo.riskNoticeMsg;
        response.riskType.fromBaseVerify = true;
        JSONObject extraParams = new JsonBuilder().build();
        JSONObject json = ControllerJsonBuilder.getRiskJson(extraParams, response, null);
        ControllerRouter.route("risk", actv, json, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                if (result.isSuccess){
                    JSONObject param = new JSONObject();
                    LogicUtil.jsonPut(param, "riskNoticeToken",baseVerifyPolicy.baseItemRelateInfo.riskNoticeToken);
                    if(actv != null) {
                        // On success the token goes back through the activity as a base verify
                        // result, so the normal next-item logic runs.
                        actv.baseVerifyResult(param, null);
                    }
                } else {
                    // On failure verification restarts from the first step, because
                    // showCurrentVerifyFragment resets the index to 0.
                    showCurrentVerifyFragment();
                }
            }
        });
    }



    /**
     * Signs the order before paying only when a chooser exists, a certificate provider is
     * configured and the chooser needs a signature; otherwise it pays directly. The json's
     * payMethod is preferred, with the field as fallback, for instance after a second-pay guide
     * left it unset.
     */
    private void startPayWithSign(String challengeType ,JSONObject json) {

        if ( PayData.nowPayChooser != null && !TextUtils.isEmpty(BaseData.certificateProvider) && PayData.nowPayChooser.needPaySignature() ) {
            JSONObject extraParams = ControllerJsonBuilder.getRsaJson(3, challengeType, json.optString("payMethod",payMethod), ControllerRouter.getTopBus());
            ControllerRouter.route("rsa", actv, extraParams, new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult result) {
                    // Signature fields are copied before success is checked; on failure a toast
                    // and an error report replace the pay request, and a null result does nothing.
                    if (result != null) {
                        JSONObject dataJsonObj = result.otherParams;
                        if (dataJsonObj != null) {
                            LogicUtil.jsonPut(json, "paySign", dataJsonObj.optString("pay_rca_sign_data"));
                            LogicUtil.jsonPut(json, "serverCertificateProvider", BaseData.certificateProvider);
                        }
                    }
                    if (result != null) {
                        if (result.isSuccess) {
                            startPayRequest(json);
                        } else {
                            ToastUtil.show(actv, result.msg);
                            new ErrorMsgReportBiz("PAY_SIGN_FAILED", result.code, result.msg).execute();
                        }
                    }
                }
            });
        } else {
            startPayRequest(json);
        }
    }

    private void startPayRequest(final JSONObject json) {
        // Captured at send time, so callbacks target the fragment that was showing when payment
        // started, even if it is later replaced.
        final Fragment frag = actv.getSupportFragmentManager().findFragmentById(R.id.fragment_content);

        LogicUtil.jsonPut(json, "invokeByH5", BaseData.invokeByH5);
        if ("installment".equals(BaseData.payType)) {
            LogicUtil.jsonPut(json, "payMethodInfos", PayConstants.getPayMethodInfos());

            LogicUtil.jsonPut(json, "payType", "installment");
        } else if ("preAuth".equals(BaseData.payType)) {//预授权
            LogicUtil.jsonPut(json, "payType", "preAuth");
        }

        // A card chooser supplies its quick pay id only when the combined-payment branch has not
        // already set one.
        if(!json.has("quickPayId") && PayData.nowPayChooser instanceof Card) {
            LogicUtil.jsonPut(json, "quickPayId", ((Card) PayData.nowPayChooser).getBankQuickPayId());
        }

        LogicUtil.jsonPut(json,"localFingerPrintUsable",LogicUtil.isSupportFingerPrint(actv));
        // Reports the item verified last; it is null after the direct SMS card path, which clears
        // nowBaseVerifyItem.
        LogicUtil.jsonPut(json, "authCodeType", PayData.nowBaseVerifyItem);

        if(PayData.riskVerifyDataCollectInfo != null) {
            PayData.riskVerifyDataCollectInfo.jsonPutObj(json);
        }
        HttpClient.startRequest("pay.htm", json, false, actv,
                new PayCallback<PayingResponse>() {

                    @Override
                    protected void other_toast_issue(final NewBaseResponse response, final FragmentActivity activity) {
                        super.other_toast_issue(response, activity);
                        if (!(frag instanceof PayFragment)) {
                            return;
                        }

                        UIDispatcher.runOnUiThread(frag, () -> {
                            if (frag != null && frag.isAdded()) {
                                ((PayFragment) frag).payResponse(response.flagAuthCodeEffective);
                            } else {
                                PayController controller = (PayController) ControllerRouter.getController("pay");
                                if (controller != null) {
                                    BaseEvent event = new BaseEvent(response, activity);
                                    controller.deal(event);
                                }
                            }

                        }, 1000);

                    }

                    @Override
                    protected void beforeSecondPay() {
                        if (frag instanceof PayFragment && frag.isAdded()) {
                            ((PayFragment) frag).payResponse(false);
                        }
                    }

                    @Override
                    public void success(FragmentActivity activity, PayingResponse response) {
                        // Success tracking needs an attached PayFragment; super.success runs
                        // either way.
                        if (frag instanceof PayFragment && frag.isAdded()) {
                            Map<String, String> extraMap = new HashMap<>();
                            extraMap.put("result", "SUCCESS");
                            extraMap.put("frid", clientRequestId);
                            ((PayFragment) frag).trackData(null, null, "callResult", extraMap);
                        }
                        super.success(activity, response);
                    }

                    @Override
                    public void onRiskBlock(FragmentActivity activity, NewBaseResponse response) {
                        if (frag instanceof PayFragment && frag.isAdded()) {
                            ((PayFragment) frag).payResponse(false);
                        }

                    }

                    @Override
                    public boolean parseFailureBySelf(NewBaseResponse response) {
                        if (frag instanceof PayFragment && frag.isAdded()) {
                            Map<String, String> extraMap = new HashMap<>();
                            extraMap.put("result", "FAILED");
                            extraMap.put("errorSource", "after");
                            extraMap.put("errorCode", response.retcode);
                            extraMap.put("errorMsg", response.retdesc);
                            extraMap.put("frid", clientRequestId);
                            ((PayFragment) frag).trackData(null, null, "callResult", extraMap);

                        }
                        return super.parseFailureBySelf(actv, response);
                    }

                });
    }

    /**
     * Maps the challenge type to the risk pre-pay label: fingerprintPay gives pay_fp, sms gives
     * pay_sms, and any other value, including null or none, gives pay_pwd.
     */
    private void uploadPwdType(String challengeType) {
        String pwdType;
        if (TextUtils.equals(challengeType, "fingerprintPay")) {
            pwdType = "pay_fp";
        } else if (TextUtils.equals(challengeType, "paypwd") || !TextUtils.equals(challengeType, "sms")) {
            pwdType = "pay_pwd";
        } else {
            pwdType = "pay_sms";
        }
        (new SendRiskPrePay()).upload(actv, pwdType);
    }

    /**
     * Callback for the title-bar switch entry; it receives the item to switch to, as computed when
     * the entry was shown.
     */
    public interface VerifyChangeListener {
        void onVerifyChange(String verifyItem);
    }
}
