package com.netease.epay.sdk.pay.ui;

import android.text.TextUtils;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;

/**
 * The fingerprint check that opens fingerprint pay, asked for from the result page's invitation
 * ("open now"): the "finger" business shows its fingerprint check and opens the pay; a failure
 * other than the user's leaving is told as a toast.
 */
public class FingerprintAuthenticationFragment {

    public static void show(final SdkActivity activity) {
        if (activity == null) {
            return;
        }
        ControllerRouter.route("finger", activity, ControllerJsonBuilder.getFingerOpenDirectly("PAY_SUCCESS_DIALOG"), new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                if (!result.isSuccess && !"FC0000".equals(result.code) && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.show(activity, result.msg);
                }
            }
        });
    }
}
