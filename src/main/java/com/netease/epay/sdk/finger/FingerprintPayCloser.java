/*
 * Asks the server to turn off fingerprint pay and reports the result to the "finger" controller.
 * On success it deletes the local fingerprint token when an activity is available and the device
 * runs Android 6.0 or later, then reports an empty code. A server failure reports its retcode and
 * retdesc instead. Nothing is reported when no "finger" controller is registered.
 */
package com.netease.epay.sdk.finger;

import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.fingerprint.FingerPrintHelper;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;

class FingerprintPayCloser {

    public FingerprintPayCloser() {
    }

    public void close(Context context) {
        // Only an SdkActivity is passed through as the request's activity; any other context
        // becomes null.
        HttpClient.startRequest("close_fingerprint_pay.htm", new JsonBuilder().build(), false, context instanceof SdkActivity ? (SdkActivity) context : null, closeCallback);
    }

    private NetCallback closeCallback = new NetCallback<Object>() {
        @Override
        public void success(FragmentActivity activity, Object s) {
            if (activity != null) {
                // The fingerprint API arrived in API level 23, so token deletion is limited to
                // that level and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FingerPrintHelper.deleteToken(activity);
                }
            }
            // Success is reported with an empty code, not "000000".
            notifyResult("", null);
        }

        @Override
        public boolean parseFailureBySelf(NewBaseResponse response) {
            notifyResult(response.retcode, response.retdesc);
            return true;
        }

        public void notifyResult(String code, String msg) {
            FingerController fingerController = (FingerController) ControllerRouter.getController("finger");
            if (fingerController != null) {
                fingerController.deal(new FingerEvent(code, msg));
            }
        }
    };
}
