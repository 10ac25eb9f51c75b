/*
 * Loads the data the deposit or withdraw home screen needs, then opens DepositWithdrawActivity and
 * finishes the calling activity. execute() fetches the quick-pay card list for the current biz
 * type and copies the response into static BaseData and DWData fields. For the withdraw type it
 * goes straight to responseSucc; otherwise it first queries the deposit quota and passes that on
 * in a Bundle. Card selection is written into static DepositWithdrawController fields before the
 * screen starts. Failures are offered to DWHomeErrorDeal first and otherwise reach the "dw"
 * controller.
 */
package com.netease.epay.sdk.depositwithdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.depositwithdraw.model.DWData;
import com.netease.epay.sdk.depositwithdraw.model.GetQuota;
import com.netease.epay.sdk.depositwithdraw.model.WalletCard;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

public class DepositWithdrawHomeRequest {
    private SdkActivity actv;
    /**
     * Quick-pay id of the card to preselect; it may be empty, in which case the first card is
     * chosen.
     */
    private String quickPayId;

    public DepositWithdrawHomeRequest(SdkActivity actv, String quickPayId) {
        this.actv = actv;
        this.quickPayId = quickPayId;
    }

    /**
     * Null arguments are stored as null values, so the keys always exist in the extras even when
     * the quota is unknown.
     */
    private Bundle getBundle(String totalQuota, String totalQuotaDesc, String restQuota, String restQuotaDesc) {
        Bundle bundle = new Bundle();
        bundle.putString("totalQuota", totalQuota);
        bundle.putString("totalQuotaDesc", totalQuotaDesc);
        bundle.putString("restQuota", restQuota);
        bundle.putString("restQuotaDesc", restQuotaDesc);
        return bundle;
    }

    /**
     * Any failure of the quota query is absorbed: parseFailureBySelf opens the home screen with
     * all-null quota and returns true, so a quota error never blocks the deposit screen.
     */
    private void queryDepositQuota(boolean needLoading) {
        HttpClient.startRequest("get_charge_quota.htm", new JsonBuilder().build(), false, actv, new NetCallback<GetQuota>() {

            @Override
            public void success(FragmentActivity activity, GetQuota quota) {
                if (quota != null && quota.chargeQuota != null)
                    responseSucc(getBundle(quota.chargeQuota.totalQuota, quota.chargeQuota.totalQuotaDesc, quota.chargeQuota.restQuota, quota.chargeQuota.restQuotaDesc));
                else
                    responseSucc(getBundle(null, null, null, null));
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                responseSucc(getBundle(null, null, null, null));
                return true;
            }
        }, needLoading);
    }

    /**
     * Chooses the preselected card before the screen opens. For example, with three cards and
     * quickPayId equal to the third card's id, lastCheckIndex becomes 2; with no match it stays 0;
     * with no cards it stays -1.
     */
    private void responseSucc(Bundle bundle) {
        // The same broadcast is also sent in execute's parseFailureBySelf, so listeners receive it
        // on both the success path and the self-handled failure path.
        LocalBroadcastManager.getInstance(actv).sendBroadcast(new Intent("com.netease.epay.sdk.pay.start"));

        DepositWithdrawController.lastCheckIndex = -1;
        if (Card.hasCards()) {
            DepositWithdrawController.lastCheckIndex = 0;
            if (!TextUtils.isEmpty(quickPayId)) {
                for (int i = 0; i < Card.cardsLength(); i++) {
                    if (quickPayId.equals(Card.getSelectedCardBankQuickPayId(i))) {
                        DepositWithdrawController.lastCheckIndex = i;
                        break;
                    }
                }
            }
            if (!Card.isSelectedCardUsable(0))//第一个卡不可用则索引置为-1
                DepositWithdrawController.lastCheckIndex = -1;
        }
        // Both indexes start out equal; code elsewhere may change them separately.
        DepositWithdrawController.selectedCardIndex = DepositWithdrawController.lastCheckIndex;


        Intent intent = new Intent(actv, DepositWithdrawActivity.class);
        // CLEAR_TOP reuses an existing DepositWithdrawActivity in the task and clears the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        actv.startActivity(intent);
        actv.finish();
    }

    public void execute() {
        JSONObject json = new JsonBuilder().addBizType().build();
        String requestUrl = "";
        // The URL follows the biz type: type 2 requests the charge list and type 3 the withdraw
        // list. Any other type leaves the URL empty.
        if (CoreData.biz.type() == 2) {
            requestUrl = "get_charge_quickPay_list.htm";
        } else if (CoreData.biz.type() == 3) {
            requestUrl = "get_withdraw_quickPay_list.htm";
        }

        // The loading indicator is shown in wallet mode or when the host app is not the Epay app;
        // the same flag is passed on to the quota query.
        final boolean needLoading = CoreData.isOnWalletMode || !AppUtils.isEpayApp(actv);

        HttpClient.startRequest(requestUrl, json, true, actv, new NetCallback<WalletCard>() {

            @Override
            public void onUnhandledFail(FragmentActivity activity,
                                        NewBaseResponse response) {
                // After the default failure handling, the error is forwarded with the activity so
                // the controller can end the flow.
                super.onUnhandledFail(activity, response);
                DepositWithdrawController depositWithdrawController = (DepositWithdrawController) ControllerRouter.getController("dw");
                if (depositWithdrawController != null) {
                    depositWithdrawController.deal(new BaseEvent(response.retcode, response.retdesc, actv));
                }
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                LocalBroadcastManager.getInstance(actv).sendBroadcast(new Intent("com.netease.epay.sdk.pay.start"));
                // Its return value decides whether the default failure handling is skipped.
                return DWHomeErrorDeal.newInstance().deal(actv, response);
            }

            @Override
            public void success(FragmentActivity activity, WalletCard card) {
                // Copies the response into global state that the home screen reads. Amount strings
                // are converted to BigDecimal through LogicUtil, and hasShortPwd is true only when
                // validateType is exactly "shortPwd".
                BaseData.cardInfos = card.cardInfos;
                DWData.note = card.note;
                DWData.minAmount = LogicUtil.getBigDecimalFromString(card.minAmount);
                DWData.canWithdrawAmount = LogicUtil.getBigDecimalFromString(card.canWithdrawAmount);
                DWData.limitPerDeal = LogicUtil.getBigDecimalFromString(card.limitPerDeal);
                DWData.withdrawHandFee = LogicUtil.getBigDecimalFromString(card.handleFee);
                DWData.validateType = card.validateType;
                BaseData.hasShortPwd = "shortPwd".equals(DWData.validateType);
                BaseData.accountMobile = card.mobilePhone;
                // Only type 3 skips the quota query; every other type fetches the deposit quota
                // before opening the screen.
                if (CoreData.biz.type() == 3) {
                    responseSucc(null);
                } else {
                    queryDepositQuota(needLoading);
                }
            }

        }, needLoading);
    }
}
