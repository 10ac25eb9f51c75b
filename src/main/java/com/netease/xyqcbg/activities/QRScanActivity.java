package com.netease.xyqcbg.activities;

import android.os.Bundle;

import com.netease.cbg.urssdk.UrsLoginManager;
import com.netease.loginapi.qrcode.CaptureInterface;
import com.netease.loginapi.qrcode.URSCaptureActivity;

/**
 * The app's scanner, opened by the home title's scan button and the more menu: the URS SDK's
 * capture screen for the product the app signs in with. A scanned login code is verified by the
 * SDK and confirmed on its auth screen with the signed-in account's token. An action handling a
 * scanned code (QrPayAction) pauses the scan while it works and restarts it afterwards.
 */
public class QRScanActivity extends URSCaptureActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The callers open the screen with a plain intent; the capture screen looks its SDK
        // config up by the product flag.
        if (getIntent().getStringExtra(PRODUCT_FLAG) == null) {
            getIntent().putExtra(PRODUCT_FLAG, UrsLoginManager.getInstance().getProduct());
        }
        super.onCreate(savedInstanceState);
    }

    /** No further code is decoded until restartScan. */
    public void pauseScan() {
        captureInterface.getHandler().removeMessages(CaptureInterface.MSG_RESTART_PREVIEW);
    }

    /** Decodes the next code the camera sees. */
    public void restartScan() {
        restartPreviewAfterDelay(0);
    }
}
