/*
 * Handles a web page's risk confirmation by starting face verification from the hosting
 * SdkActivity. When the face check succeeds, it reports an empty challenge answer to the routed
 * "risk" controller and closes the activity. The web callback is confirmed with code 0 right away.
 * That happens before the face flow finishes, and it happens even when no SdkActivity hosts the
 * WebView and no face flow starts.
 */
package com.netease.epay.sdk.risk.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.risk.RiskController;

import org.json.JSONObject;

public class RiskConfirmHandler extends FinanceHandler<BaseMsg> {

    @Override
    protected BaseMsg buildMsgFromJson(JSONObject json) {
        return null;
    }

    private void startFace(SdkActivity activity) {
        final RiskController controller = (RiskController) ControllerRouter.getController("risk");
        // The face type is "fraud_base_verify" only when a risk controller exists and came from
        // base verification; in every other case it is "fraud_verify".
        String type = "fraud_verify";
        if (controller != null && controller.fromBaseVerify)
            type = "fraud_base_verify";
        ControllerRouter.route("face", activity, ControllerJsonBuilder.getFaceJson(type, null), new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                // A failed or cancelled face check does nothing here: the activity stays open and
                // the controller gets no answer.
                if (result.isSuccess) {
                    if (controller != null) {
                        controller.onChallengeAnswered(activity, new JSONObject());
                    }
                    activity.finish();
                }
            }
        });
    }

    @Override
    protected void handleRequest(WebView webview, Context context, BaseMsg msg, JsCallback callback) {
        SdkActivity activity = null;

        // Only a WebView hosted directly by an SdkActivity can start the face flow.
        if (webview != null && (webview.getContext() instanceof SdkActivity))
            activity = (SdkActivity) webview.getContext();

        if (activity != null)
            startFace(activity);

        // The reply goes back to the page whether or not the face flow started.
        callback.confirm(createRep(0, null));
    }
}
