package com.netease.epay.sdk.controller;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;

import org.json.JSONObject;

/** The arguments of each business controller, in the keys the controllers read. */
public class ControllerJsonBuilder {

    private static JSONObject json(Object... kv) {
        JSONObject j = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                LogicUtil.jsonPut(j, (String) kv[i], kv[i + 1]);
            }
        }
        return j;
    }

    public static JSONObject getRegisterJson(boolean isNewUser, boolean isUnionh5Ui) {
        return json("isNewUser", isNewUser, "isUnionh5Ui", isUnionh5Ui, "isNeedUI", true, "isNeedLoading", true);
    }

    public static JSONObject getPayJson(String orderId) {
        return json("orderId", orderId);
    }

    public static JSONObject getPayJson(String orderId, boolean bankCardPayEnable, boolean noNeedPwd, boolean removeBankCardEnable,
                                        boolean removeAnonymousCard, String iconUrl, int cardType) {
        return json("orderId", orderId, "bankCardPayEnable", bankCardPayEnable, "noNeedPwd", noNeedPwd,
                "removeBankCardEnable", removeBankCardEnable, "removeAnonymousCard", removeAnonymousCard,
                "iconUrl", iconUrl, "cardType", cardType);
    }

    public static JSONObject getPayJson(String orderId, boolean noNeedPwd, boolean removeBankCardEnable, boolean removeAnonymousCard,
                                        boolean bankCardPayEnable, String iconUrl, int cardType, String cardIconUrl) {
        JSONObject j = getPayJson(orderId, bankCardPayEnable, noNeedPwd, removeBankCardEnable, removeAnonymousCard, iconUrl, cardType);
        LogicUtil.jsonPut(j, "cardIconUrl", cardIconUrl);
        return j;
    }

    public static JSONObject getDcepPayJson(String orderId) {
        return json("orderId", orderId, "payMethod", "dcep");
    }

    public static JSONObject getPayDemotionJson(boolean isPayDemotionSwitchOn) {
        return json("isPayDemotionSwitchOn", isPayDemotionSwitchOn);
    }

    /** type: what the add-card flow is for (3 add a card, 4 upgrade real name, 5 add card for pay ...). */
    public static JSONObject getCardJson(boolean isNeedActivity, int type, String bankQuickPayId) {
        return json("isNeedActivity", isNeedActivity, "type", type, "quickPayId", bankQuickPayId);
    }

    /** Adds a card for a page that tells the user why (e.g. deposit 9, withdraw 10), with its warning lines. */
    public static JSONObject getAddCardCtrlJson(boolean isNeedActivity, int type, String bankQuickPayId, String warning, String warningDetail) {
        JSONObject j = getCardJson(isNeedActivity, type, bankQuickPayId);
        LogicUtil.jsonPut(j, "warning", warning);
        LogicUtil.jsonPut(j, "warningDetail", warningDetail);
        return j;
    }

    /** Signs an existing card again. */
    public static JSONObject getReSignCardJson(Card card) {
        JSONObject j = json("isNeedActivity", true, "type", 6);
        if (card != null) {
            LogicUtil.jsonPut(j, "quickPayId", card.getBankQuickPayId());
            LogicUtil.jsonPut(j, "bankId", card.bankId);
            LogicUtil.jsonPut(j, "cardNoTail", card.cardNoTail);
            LogicUtil.jsonPut(j, "cardType", card.cardType);
        }
        return j;
    }

    public static JSONObject getBankScanJson(String name) {
        return json("name", name, "onlyScan", false);
    }

    /** type: what the face check is for ("verify", "promote_limit", "base_verify" ...). */
    public static JSONObject getFaceJson(String type, String faceId) {
        return json("faceDetectBizType", type, "faceId", faceId);
    }

    public static JSONObject getFaceJson(String type, String faceId, String token) {
        JSONObject j = getFaceJson(type, faceId);
        LogicUtil.jsonPut(j, "faceToken", token);
        return j;
    }

    public static JSONObject getFaceJson(String type, String faceId, String token, String sceneType) {
        JSONObject j = getFaceJson(type, faceId, token);
        LogicUtil.jsonPut(j, "sceneType", sceneType);
        return j;
    }

    public static JSONObject getVerifyFaceJson(String realName, String certNo) {
        return json("faceDetectBizType", "verify", "trueName", realName, "certNo", certNo);
    }

    /** passwordType 1 short, 2 long; scene 2 from the api, 3 inside a flow. */
    public static JSONObject getVerifyPwdJson(int passwordType, int scene, String token) {
        return json("passwordType", passwordType, "scene", scene, "token", token);
    }

    public static JSONObject getVerifyPwdJson(int passwordType, int scene, String token, String orderId) {
        JSONObject j = getVerifyPwdJson(passwordType, scene, token);
        LogicUtil.jsonPut(j, "orderId", orderId);
        return j;
    }

    /** type 1 forgot the password, 2 set one. */
    public static JSONObject getResetPwdJson(boolean isLongPwd, int type) {
        return json("isLongPwd", isLongPwd, "type", type);
    }

    public static JSONObject getResetPwdJsonForResult(boolean isLongPwd, int type, boolean needResult) {
        JSONObject j = getResetPwdJson(isLongPwd, type);
        LogicUtil.jsonPut(j, "needResult", needResult);
        return j;
    }

    public static JSONObject getSetPwdJson(boolean isLongPwd, boolean canSkip, String warning) {
        return json("isLongPwd", isLongPwd, "canSkip", canSkip, "warning", warning);
    }

    public static JSONObject getSMSJson(String token, String orderId, boolean fromApi) {
        return json("token", token, "orderId", orderId, "fromApi", fromApi);
    }

    public static JSONObject getQuickJson(String token, String orderId, boolean fromApi, String smsToken, String quickToken) {
        JSONObject j = getSMSJson(token, orderId, fromApi);
        LogicUtil.jsonPut(j, "smsToken", smsToken);
        LogicUtil.jsonPut(j, "quickToken", quickToken);
        return j;
    }

    public static JSONObject getUrsVerifySendJson(String accountId) {
        return json("accountId", accountId, "action", "send");
    }

    public static JSONObject getUrsVerifySmsJson(String accountId, String code) {
        return json("accountId", accountId, "action", "verify", "smsCode", code);
    }

    /** businessType 2 manage, 3 sign a payment with the certificate. */
    public static JSONObject getRsaJson(int businessType, String challengeType, String payMethod, CustomerDataBus bus) {
        return json("businessType", businessType, "challengeType", challengeType, "payMethod", payMethod, "customDataBus", bus);
    }

    public static JSONObject getRiskJson(JSONObject extraParams, NewBaseResponse response, Object riskExtra) {
        JSONObject j = json("extraParams", extraParams, "riskExtra", riskExtra);
        if (response != null) {
            LogicUtil.jsonPut(j, "retcode", response.retcode);
            LogicUtil.jsonPut(j, "retdesc", response.retdesc);
            LogicUtil.jsonPut(j, "riskType", response.riskType);
        }
        return j;
    }

    public static JSONObject getCloseRiskJson(int type) {
        return json("type", type, "close", true);
    }

    public static JSONObject getH5OnLineBankJson(String url, String extra) {
        return json("url", url, "extra", extra);
    }

    /** type 1 open, 2 close, 4 pay with the fingerprint. */
    public static JSONObject getFingerJson(int type, boolean offer, String orderId) {
        return json("type", type, "offer", offer, "orderId", orderId);
    }

    public static JSONObject getFingerOpenDirectly(String scene) {
        return json("type", 1, "offer", true, "openDirectly", true, "scene", scene);
    }

    public static JSONObject getDepositWithdrawJson(boolean showBankList) {
        return json("showBankList", showBankList);
    }

    public static JSONObject getOtherPayJson(String channel, String payToken) {
        return json("channel", channel, "payToken", payToken);
    }

    public static JSONObject getOtherPayInnerJson(String channel) {
        return json("channel", channel, "inner", true);
    }

    /** type 1 wallet with flags, 2 the wallet page only. */
    public static JSONObject getWalletJson(int type) {
        return json("type", type);
    }

    public static JSONObject getPasswdFreePayJson(String orderId) {
        return json("orderId", orderId);
    }

    public static JSONObject getPasswdFreePayRiskJson(Object riskParam) {
        return json("riskParam", riskParam);
    }

    public static JSONObject getSetPasswdFreePaySequenceJson(Object paySequence) {
        return json("paySequence", paySequence);
    }

    public static JSONObject getSetAutoRenewalPaySequenceJson(Object autoRenewal) {
        return json("paySequence", autoRenewal);
    }

    public static JSONObject getOpenAutoRenewalJson(Object input) {
        return json("input", input);
    }

    public static JSONObject getOpenH5Json(Object openH5Param) {
        return json("openH5Param", openH5Param);
    }
}
