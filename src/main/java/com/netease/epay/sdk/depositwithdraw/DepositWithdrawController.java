package com.netease.epay.sdk.depositwithdraw;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.depositwithdraw.model.DepositWithdraw;
import com.netease.epay.sdk.depositwithdraw.ui.DepositWithdrawActivity;
import com.netease.epay.sdk.depositwithdraw.ui.DepositWithdrawHomeRequest;

import org.json.JSONObject;

/**
 * Deposit or withdraw (CoreData.biz tells which): loads the cards and limits in the calling SDK
 * screen, then opens the deposit/withdraw page.
 */
public class DepositWithdrawController extends BaseController {
    /** The card chosen on the page, and the one checked before (-1 none). */
    public static int selectedCardIndex = -1;
    public static int lastCheckIndex = -1;

    private final boolean showBankList;
    private final String quickPayId;
    private final DepositWithdraw dwData;
    private final JSONObject cbgBalanceInfo;
    private final JSONObject merchantWalletInfo;

    @Keep
    public DepositWithdrawController(JSONObject params, ControllerCallback callback) {
        super(params, callback);
        showBankList = params.optBoolean("showBankList", true);
        quickPayId = params.optString("quickPayId", null);
        JSONObject dw = params.optJSONObject("dwData");
        dwData = dw == null ? null : SdkGson.toObject(dw.toString(), DepositWithdraw.class);
        cbgBalanceInfo = params.optJSONObject("cbgBalanceInfo");
        merchantWalletInfo = params.optJSONObject("merchantWalletInfo");
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        selectedCardIndex = -1;
        lastCheckIndex = -1;
        if (context instanceof SdkActivity) {
            new DepositWithdrawHomeRequest((SdkActivity) context, quickPayId).execute();
        } else {
            Intent intent = new Intent(context, DepositWithdrawActivity.class);
            intent.putExtra("showBankList", showBankList);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        if (callback == null) {
            exitSDK(event);
        } else {
            exitByCallBack(new ControllerResult(event.code, event.msg, null, event.activity));
        }
        if (event.activity != null && !event.activity.isFinishing()) {
            event.activity.finish();
        }
    }

    /** The amounts the caller passed for a withdraw to check, null when none. */
    public DepositWithdraw getDwData() {
        return dwData;
    }

    /** The cbg balance the caller passed (withdrawing from cbg), null when none. */
    public JSONObject getCbgBalanceInfo() {
        return cbgBalanceInfo;
    }

    public JSONObject getMerchantWalletInfo() {
        return merchantWalletInfo;
    }
}
