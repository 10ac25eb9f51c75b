/*
 * Runs the steps the pay page needs before it opens, chained through callbacks. First comes an
 * optional certificate check through the rsa controller, then the merchant-wallet order swap in
 * QueryCombinationEpayOrderAction, and finally the caller's callback. The certificate check writes
 * its results into the H5C controller's calling parameters, so the page receives them.
 */
package com.netease.epay.sdk.h5c.mapper;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.h5c.ControllerUrlMapping;
import com.netease.epay.sdk.h5c.H5CController;

import org.json.JSONObject;

public class PayPreAction implements ControllerUrlMapping.PreAction<H5CController> {
    private final ControllerUrlMapping mapper;

    public PayPreAction(ControllerUrlMapping mapper) {
        this.mapper = mapper;
    }

    private void updateByRSAStats(final Context context, H5CController preController, Runnable callback) {
        // With no certificate provider configured, the rsa step is skipped and the chain continues
        // directly.
        if (!TextUtils.isEmpty(BaseData.certificateProvider)) {
            ControllerRouter.route("rsa", context, ControllerJsonBuilder.getRsaJson(2, null, null, null), new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult result) {
                    // callback runs whether or not the rsa route succeeds. Only a success with
                    // otherParams writes pay_hasCertificate, which is false when rsa_has_ca is
                    // missing, along with the provider name.
                    if (result.isSuccess && result.otherParams != null) {
                        LogicUtil.jsonPut(preController.getCallingParams(), "pay_hasCertificate", result.otherParams.optBoolean("rsa_has_ca", false));
                        LogicUtil.jsonPut(preController.getCallingParams(), "serverCertificateProvider", BaseData.certificateProvider);
                    }
                    callback.run();
                }
            });
        } else {
            callback.run();
        }
    }

    @Override
    public void execute(Context context, H5CController preController, JSONObject callingParam, Runnable callback) {
        // context must be a FragmentActivity, because it is cast for the order query step.
        updateByRSAStats(context, preController, () -> queryCombinationEpayOrder((FragmentActivity) context, preController, callback));
    }

    private void queryCombinationEpayOrder(FragmentActivity context, H5CController preController, Runnable callback) {
        QueryCombinationEpayOrderAction action = new QueryCombinationEpayOrderAction(preController, callback);
        action.execute(context);
    }
}
