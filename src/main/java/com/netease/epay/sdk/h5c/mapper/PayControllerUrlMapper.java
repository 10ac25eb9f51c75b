/*
 * Maps payment scenes to local H5c routes and prepares the parameters the pay page needs. The
 * constructor installs a PayPreAction, so before the page opens the flow can check certificate
 * status and swap the order id for a merchant-wallet sub-order. convert copies the scene, strips
 * two entries and adds pay_-prefixed copies of flags. getH5cUrl accepts only whitelisted h5cScene
 * values and appends display flags to the routed URL.
 */
package com.netease.epay.sdk.h5c.mapper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.h5c.ControllerUrlMapping;
import com.netease.epay.sdk.h5c.H5CController;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PayControllerUrlMapper extends ControllerUrlMapping {

    /**
     * Whitelist checked by getH5cUrl. An h5cScene not listed here yields no URL, even if a route
     * exists for it.
     */
    private static final List<String> SUPPORT_PAY_SCENE = Arrays.asList("card.pay",
            "pay.instal",
            "pay.common",
            "pay.qr",
            "pay.card",
            "pay.method.switch",
            "pay.account.bind");

    public PayControllerUrlMapper(String preController) {
        super(preController);
        // action is the superclass hook run before the page opens. It is bound to this mapper
        // instance.
        action = new PayPreAction(this);
    }

    @NonNull
    @Override
    public JSONObject convert(JSONObject scene) {

        // callingParam is built from this copy, so it holds both the raw key names and their pay_
        // aliases.
        JSONObject param = LogicUtil.cloneJsonObject(scene);

        if (param.has("payMethodJson")) {
            param.remove("payMethodJson");
        }

        if (param.has("payAmountJson")) {
            param.remove("payAmountJson");
        }

        // Taken from the shared bus, so it reflects whatever orderId the bus holds when convert
        // runs.
        LogicUtil.jsonPut(param, "pay_orderId", BaseData.getBus().orderId);

        if (param.has("quickPayId")) {
            LogicUtil.jsonPut(param, "pay_quickPayId", param.optString("quickPayId"));
        }
        if (param.has(("isShowPaymentDetail"))) {
            // Copied as a string, so a boolean true arrives as "true".
            LogicUtil.jsonPut(param, "pay_showPaymentDetail", param.optString("isShowPaymentDetail"));
        }
        if (param.has(("isFakeUnion"))) {
            LogicUtil.jsonPut(param, "pay_isFakeUnion", param.optBoolean("isFakeUnion"));
        }
        if (param.has("isCreditPay")) {
            LogicUtil.jsonPut(param, "pay_isCreditPay", param.optBoolean("isCreditPay"));
        }
        if (param.has("bankStyleId")) {
            LogicUtil.jsonPut(param, "pay_bankStyleId", param.optString("bankStyleId"));
        }
        if (param.has("supportSwitchAccount")) {
            // Applied only when the key exists. A value that cannot be read as a boolean becomes
            // true here, while the other flags fall back to false.
            LogicUtil.jsonPut(param, "pay_supportSwitchAccount", param.optBoolean("supportSwitchAccount", true));
        }
        if (param.has("switchMethodPay")) {
            LogicUtil.jsonPut(param, "pay_switchMethodPay", param.optBoolean("switchMethodPay"));
        }
        if (param.has("bindAccount")) {
            LogicUtil.jsonPut(param, "pay_bindAccount", param.optBoolean("bindAccount"));
        }
        if (param.has("openAutoRenewalSilent")) {
            LogicUtil.jsonPut(param, "pay_openAutoRenewalSilent", param.optBoolean("openAutoRenewalSilent"));
        }
        if (param.has("isValidateFreePay")) {
            LogicUtil.jsonPut(param, "pay_isValidateFreePay", param.optBoolean("isValidateFreePay"));
        }
        if (param.has("isScanPay")) {
            LogicUtil.jsonPut(param, "pay_isScanPay", param.optBoolean("isScanPay"));
        }
        if (param.has("isFromPasswdFreePay")) {
            LogicUtil.jsonPut(param, "pay_isFromPasswdFreePay", param.optBoolean("isFromPasswdFreePay"));
        }

        LogicUtil.jsonPut(scene, "callingParam", param);
        return scene;
    }

    @Nullable
    @Override
    public String getH5cUrl(@NonNull JSONObject scene) {
        String url;
        // The scene must already carry h5cScene. An empty or unlisted value returns null before
        // any route lookup.
        String h5cScene = scene.optString("h5cScene", "");
        if (TextUtils.isEmpty(h5cScene)) {
            return null;
        }
        if (!SUPPORT_PAY_SCENE.contains(h5cScene)) {
            return null;
        }
        Map<String, String> hashMap = getLocalRouteMapping();
        if (hashMap == null || hashMap.isEmpty()) {
            return null;
        }
        url = hashMap.get(h5cScene);
        // A missing or empty route is returned as-is, without parameters.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Example: isShowPaymentDetail true and a non merchant-wallet bus give showOrderDetail=Y
        // and merchantWalletPayStrategy=N. Without the key, showOrderDetail is N.
        if (scene.has("isShowPaymentDetail")) {
            url = LogicUtil.addUrlParam(url, "showOrderDetail", scene.optBoolean("isShowPaymentDetail") ? "Y" : "N");
        } else {
            url = LogicUtil.addUrlParam(url, "showOrderDetail", "N");
        }
        url = LogicUtil.addUrlParam(url, "merchantWalletPayStrategy", !BaseData.getBus().isMerChantEwallet() ? "N" : "Y");
        return url;
    }

    @Override
    public boolean hasBeforeAction() {
        // Returns false when no controller is registered under h5c; otherwise the superclass
        // decides. The cast requires any registered h5c controller to be an H5CController.
        H5CController preController = (H5CController) ControllerRouter.getController("h5c");
        if (preController == null)
            return false;
        return super.hasBeforeAction();
    }
}
