/*
 * Starts the deposit/withdraw flow. loadQuickPayList requests the card list chosen by biz type and
 * stores the cards and limits in the static BaseData and DWData state. Type 3 then opens the page
 * directly, while other types first load the charge quota and pass it on as intent extras.
 * openDepositWithdraw preselects a card, starts DepositWithdrawActivity and finishes the launching
 * activity. A failed list request goes first to SuggestActionHandler; if that does not handle it,
 * it goes to the "dw" controller.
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

/**
 * Loads the quick-pay card list for deposit or withdraw (and the charge quota for deposit),
 * then opens the deposit/withdraw page.
 */
public class DepositWithdrawLauncher {

    /**
     * Used for the requests, local broadcasts, starting the page and finishing.
     */
    private SdkActivity activity;
    /**
     * Optional id used to preselect a card; it is ignored when empty.
     */
    private String quickPayId;

    public DepositWithdrawLauncher(SdkActivity activity, String quickPayId) {
        this.activity = activity;
        this.quickPayId = quickPayId;
    }

    public void loadQuickPayList() {
        JSONObject json = new JsonBuilder()
                .addBizType()
                .build();
        // Only types 3 and 2 select an endpoint.
        String api = "";
        if (CoreData.biz.type() == 3)
            api = "get_withdraw_quickPay_list.htm";
        else if (CoreData.biz.type() == 2)
            api = "get_charge_quickPay_list.htm";

        // The loading indicator is suppressed outside wallet mode when the host is the Epay app.
        // The final copy carries this choice into the quota request.
        boolean showLoading = true;
        if (!CoreData.isOnWalletMode && AppUtils.isEpayApp(activity))
            showLoading = false;
        final boolean finalShowLoading = showLoading;
        HttpClient.startRequest(api, json, true, activity, new NetCallback<WalletCard>() {
            @Override
            public void success(FragmentActivity activity, WalletCard response) {
                applyWalletCard(activity, response);
            }

            // All fields are stored before the page is opened so that the page can read them.
            // hasShortPwd is true only when validateType equals "shortPwd".
            public void applyWalletCard(FragmentActivity activity, WalletCard response) {
                //set cards
                BaseData.cardInfos = response.cardInfos;

                //set some fields
                DWData.note = response.note;
                // Amount strings are converted to BigDecimal through LogicUtil.
                DWData.minAmount = LogicUtil.getBigDecimalFromString(response.minAmount);
                DWData.canWithdrawAmount = LogicUtil.getBigDecimalFromString(response.canWithdrawAmount);
                DWData.limitPerDeal = LogicUtil.getBigDecimalFromString(response.limitPerDeal);
                DWData.withdrawHandFee = LogicUtil.getBigDecimalFromString(response.handleFee);
                DWData.validateType = response.validateType;
                BaseData.hasShortPwd = "shortPwd".equals(DWData.validateType);
                BaseData.accountMobile = response.mobilePhone;

                // Type 3 opens with no extras; any other type loads the quota first.
                if (CoreData.biz.type() == 3) openDepositWithdraw(null);
                else
                    loadChargeQuota(finalShowLoading);
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse res) {
                // Broadcasts pay.start before asking SuggestActionHandler. The result tells
                // NetCallback whether the failure was handled here.
                LocalBroadcastManager.getInstance(DepositWithdrawLauncher.this.activity).sendBroadcast(new Intent("com.netease.epay.sdk.pay.start"));
                boolean showedSuggestActivity = SuggestActionHandler.create().handleSuggestion(DepositWithdrawLauncher.this.activity, res);
                return showedSuggestActivity;
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                super.onUnhandledFail(activity, response);
                // If the "dw" controller is registered, it is given the failure's retcode and
                // retdesc.
                DepositWithdrawController controller = (DepositWithdrawController) ControllerRouter.getController("dw");
                if (controller != null) {
                    controller.deal(new BaseEvent(response.retcode, response.retdesc, DepositWithdrawLauncher.this.activity));
                }
            }
        }, showLoading);
    }

    /**
     * The page opens whether this request succeeds or fails. On failure all quota values are null
     * and true is returned.
     */
    private void loadChargeQuota(boolean showLoading) {
        JSONObject data = new JsonBuilder()
                .build();

        HttpClient.startRequest("get_charge_quota.htm", data, false, activity, new NetCallback<GetQuota>() {
            @Override
            public void success(FragmentActivity activity, GetQuota response) {
                applyQuota(activity, response);
            }

            public void applyQuota(FragmentActivity activity, GetQuota response) {
                String totalQuota = null;
                String totalQuotaDesc = null;
                String restQuota = null;
                String restQuotaDesc = null;
                // A null response or a missing chargeQuota leaves all four values null.
                if (response != null && response.chargeQuota != null) {
                    totalQuota = response.chargeQuota.totalQuota;
                    totalQuotaDesc = response.chargeQuota.totalQuotaDesc;
                    restQuota = response.chargeQuota.restQuota;
                    restQuotaDesc = response.chargeQuota.restQuotaDesc;
                }
                openDepositWithdraw(buildQuotaBundle(totalQuota, totalQuotaDesc, restQuota, restQuotaDesc));
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse res) {
                openDepositWithdraw(buildQuotaBundle(null, null, null, null));
                return true;
            }
        }, showLoading);
    }

    /**
     * These keys are read by the page. Null values are stored as well.
     */
    private Bundle buildQuotaBundle(String totalQuota, String totalQuotaDesc, String restQuota, String restQuotaDesc) {
        Bundle bundle = new Bundle();
        bundle.putString("totalQuota", totalQuota);
        bundle.putString("totalQuotaDesc", totalQuotaDesc);
        bundle.putString("restQuota", restQuota);
        bundle.putString("restQuotaDesc", restQuotaDesc);

        return bundle;
    }

    private void openDepositWithdraw(Bundle bundle) {
        // Sent before the new activity starts.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.netease.epay.sdk.pay.start"));

        // -1 means no card is selected and stays that way when there are no cards.
        DepositWithdrawController.selectedCardIndex = -1;

        // preselect the card matching quickPayId, otherwise the first one
        if (Card.hasCards()) {
            // The first card is the default. The loop then picks the first card whose quickPayId
            // matches; for example, a match at position 2 sets the index to 2.
            DepositWithdrawController.selectedCardIndex = 0;
            if (!TextUtils.isEmpty(quickPayId)) {
                for (int i = 0; i < Card.cardsLength(); i++) {
                    if (quickPayId.equals(Card.getSelectedCardBankQuickPayId(i))) {
                        DepositWithdrawController.selectedCardIndex = i;
                        break;
                    }
                }
            }
            if (!Card.isSelectedCardUsable(0))
                DepositWithdrawController.selectedCardIndex = -1;
        }

        Intent intent = new Intent(activity, DepositWithdrawActivity.class);
        // CLEAR_TOP removes any activities above an existing DepositWithdrawActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null)
            intent.putExtras(bundle);
        activity.startActivity(intent);

        // The launching activity is finished right after the page starts.
        activity.finish();
    }
}
