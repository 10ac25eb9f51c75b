package com.netease.epay.sdk.base_pay.biz;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

/**
 * Reports a step of the cashier to the pay server ("data_collect.htm"): which pay method or verify
 * item the user chose. Subclasses name their event in prepareParams.
 */
public class TrackEventBiz {
    /** the pay method chosen now, as acquirePayMethodInfo reads it (null when none is chosen) */
    protected String payMethod;
    protected String bankId;
    protected String quickPayId;

    /** The user chose this pay method / verify item. */
    public void execute(FragmentActivity activity, String payMethod) {
        JSONObject extraInfo = new JSONObject();
        LogicUtil.jsonPut(extraInfo, "payMethod", payMethod);
        startRequest(activity, extraInfo);
    }

    /** The user went on to bind a new card from this scene. */
    public void enterBindCard(FragmentActivity activity, String scene) {
        JSONObject extraInfo = new JSONObject();
        LogicUtil.jsonPut(extraInfo, "payMethod", "newCard");
        LogicUtil.jsonPut(extraInfo, "scene", scene);
        startRequest(activity, extraInfo);
    }

    /** The user chose this pay method (bank, card) and verify item. */
    public void execute(FragmentActivity activity, String payMethod, String bankId, String quickPayId, String verifyItem) {
        JSONObject extraInfo = new JSONObject();
        LogicUtil.jsonPut(extraInfo, "payMethod", payMethod);
        LogicUtil.jsonPut(extraInfo, "bankId", bankId);
        LogicUtil.jsonPut(extraInfo, "quickPayId", quickPayId);
        LogicUtil.jsonPut(extraInfo, "verifyItem", verifyItem);
        startRequest(activity, extraInfo);
    }

    /** Reads the pay method chosen now (PayData.nowPayChooser) into payMethod, bankId and quickPayId. */
    protected void acquirePayMethodInfo() {
        payMethod = null;
        bankId = null;
        quickPayId = null;
        IPayChooser chooser = PayData.nowPayChooser;
        if (chooser instanceof Card) {
            payMethod = "bindQuick";
            bankId = ((Card) chooser).bankId;
            quickPayId = ((Card) chooser).getBankQuickPayId();
        } else if (chooser instanceof HomeData.WalletBalanceInfo) {
            payMethod = "walletBalance";
        } else if (chooser instanceof BalanceInfo) {
            payMethod = "balance";
        }
    }

    /** Adds the pay method chosen now to the event's extra info, when one is chosen. */
    protected void addPayExtraInfo(JSONObject extraInfo) {
        acquirePayMethodInfo();
        if (payMethod != null) {
            LogicUtil.jsonPut(extraInfo, "payMethod", payMethod);
            LogicUtil.jsonPut(extraInfo, "bankId", bankId);
            LogicUtil.jsonPut(extraInfo, "quickPayId", quickPayId);
        }
    }

    protected void startRequest(FragmentActivity activity, JSONObject extraInfo) {
        JSONObject body = prepareParams();
        LogicUtil.jsonPut(body, "monitorData", extraInfo);
        HttpClient.startRequest("data_collect.htm", body, false, activity, null, false);
    }

    protected JSONObject prepareParams() {
        JSONObject body = new JsonBuilder().build();
        LogicUtil.jsonPut(body, "event", "SELECT_PAYMETHOD");
        return body;
    }
}
