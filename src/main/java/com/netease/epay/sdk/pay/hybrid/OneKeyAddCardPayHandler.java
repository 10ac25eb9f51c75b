/*
 * Handles the web page's report that a one-key add-card flow has finished. handleRequest checks
 * the parsed OneKeyAddCardResult. On success it sets a shared flag, broadcasts the new card
 * locally and stores its quickPayId on the "pay" controller. It then calls next, which broadcasts
 * completion and finishes the hosting activity. On failure it reports and shows the error
 * description, then still calls next with a null id.
 */
package com.netease.epay.sdk.pay.hybrid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.OneKeyAddCardResult;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base_pay.PayCrossModuleData;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.PayController;

import org.json.JSONObject;

public class OneKeyAddCardPayHandler extends FinanceHandler<OneKeyAddCardResult> {
    /**
     * Does nothing without an activity, so neither the finish broadcast nor finish happens. The
     * broadcast's quickPayId is null on every failure path, which lets receivers tell success from
     * failure.
     */
    private void next(FragmentActivity activity, String quickPayId) {
        if (activity != null) {
            // 将成功与否广播给外界
            Intent intent = new Intent("action_one_key_add_card_finish");
            intent.putExtra("quickPayId", quickPayId);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);


            activity.finish();
        }
    }

    @Override
    protected OneKeyAddCardResult buildMsgFromJson(JSONObject jsonObject) {
        return new OneKeyAddCardResult(jsonObject);
    }

    @Override
    protected void handleRequest(WebView webView, Context context, OneKeyAddCardResult msg, JsCallback jsCallback) {
        FragmentActivity activity = null;
        // The activity comes from the WebView's context, not from the context parameter. It stays
        // null when that context is not a FragmentActivity.
        if (webView != null && webView.getContext() instanceof FragmentActivity) {
            activity = (FragmentActivity) webView.getContext();
        }
        // Success needs both the success flag and a non-empty quickPayId. A successful result with
        // an empty id goes down the failure branch, and a toast appears there only if errorDesc is
        // set.
        if (msg != null && msg.isSuccess() && !TextUtils.isEmpty(msg.quickPayId)) {
            // Set before the controller lookup, so the flag is raised even when no "pay"
            // controller exists.
            PayCrossModuleData.isOnlyAddCardSucc = true;

            if (activity != null) {
                Intent intent = new Intent("com.netease.epay.sdk.add.card.suc");
                intent.putExtra("quickPayId", msg.quickPayId);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }

            PayController payController = (PayController) ControllerRouter.getController("pay");
            if (payController != null) {
                payController.quickPayId = msg.quickPayId;
                // This return skips the fallback below, which would otherwise send a second finish
                // broadcast carrying a null id.
                next(activity, payController.quickPayId);
                jsCallback.confirm(createRep(0, null));
                return;
            }
        } else if (activity != null) {
            if (msg != null && !TextUtils.isEmpty(msg.errorDesc)) {
                ExceptionUtil.uploadSentry("EP1911_P", msg.errorDesc);
                ToastUtil.show(activity, msg.errorDesc);
            }
        }
        // Reached on failure, and also on success when no "pay" controller is registered. In the
        // second case the add-card broadcast has already gone out, and the finish broadcast then
        // carries a null id.
        jsCallback.confirm(createRep(0, null));
        next(activity, null);
    }
}
