/*
 * Queries the server for the user's fingerprint pay permissions and forwards them to the "finger"
 * controller as a FingerEvent with its three flags set. On success the code is "000000",
 * canSetFingerprintPay and openFingerprintPay copy the server flags, and fingerprintOn is computed
 * by FingerController.isFingerprintOn from the stored context and both flags. An unhandled failure
 * carries the server's retcode and retdesc, with every flag false.
 */
package com.netease.epay.sdk.finger;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.model.FingerprintStatus;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;

class FingerprintStatusQuery {
    private Context context;

    public FingerprintStatusQuery(Context context) {
        this.context = context;
    }

    public void query() {
        // The request runs with no activity attached.
        HttpClient.startRequest("query_fingerprint.htm", new JsonBuilder().build(), false, null, statusCallback);
    }


    private NetCallback<FingerprintStatus> statusCallback = new NetCallback<FingerprintStatus>() {
        @Override
        public void success(FragmentActivity activity, FingerprintStatus status) {
            handleStatus(activity, status);
        }

        @Override
        public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
            dealStatus(response.retcode, response.retdesc, false, false, false);
        }

        public void handleStatus(FragmentActivity activity, FingerprintStatus status) {
            // Reads status.fingerprintPermissionDto with no null check.
            boolean fingerOn = FingerController.isFingerprintOn(context, status.fingerprintPermissionDto.isOpenFingerprintPay, status.fingerprintPermissionDto.isCanSetFingerprintPay);
            dealStatus("000000", null, status.fingerprintPermissionDto.isCanSetFingerprintPay, fingerOn, status.fingerprintPermissionDto.isOpenFingerprintPay);
        }

        // The enable argument becomes canSetFingerprintPay and open becomes openFingerprintPay;
        // without a registered controller, the event is dropped.
        private void dealStatus(String code, String msg, boolean enable, boolean fingerprintOn, boolean open) {
            final FingerController fingerController = (FingerController) ControllerRouter.getController("finger");
            if (fingerController != null) {
                FingerEvent event = new FingerEvent(code, msg);
                event.canSetFingerprintPay = enable;
                event.fingerprintOn = fingerprintOn;
                event.openFingerprintPay = open;
                fingerController.deal(event);
            }
        }
    };

}
