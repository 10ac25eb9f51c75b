// Stand-in for the epay OCR kit's scan launcher (com.netease.epay.brick.ocrkit, SenseTime bank-card OCR),
// which is not on Maven Central.
package com.netease.epay.brick.ocrkit;

import android.app.Activity;
import android.content.Intent;

import com.netease.epay.brick.ocrkit.callback.BillCollector;

/**
 * Prepares the scan (licence path, the SDK's callback class, the card keeper's name) and opens the
 * scanner for a result; the scanner answers the calling activity's onActivityResult.
 */
public class ModelCopyTask {
    public static final int REQUEST_CODE_SCAN = 0x0C2;
    public static final int SCAN_BANK_CARD = 1;

    private final Activity activity;
    private final String licPath;
    private final int scanType;
    private Class<? extends BillCollector> callbackClass;
    private String cardKeeper;

    public ModelCopyTask(Activity activity, String licPath) {
        this(activity, SCAN_BANK_CARD, licPath);
    }

    /** scanType: what the scanner reads (SCAN_BANK_CARD, the one kind this kit scans). */
    public ModelCopyTask(Activity activity, int scanType, String licPath) {
        this.activity = activity;
        this.scanType = scanType;
        this.licPath = licPath;
    }

    public ModelCopyTask setCallbackClass(Class<? extends BillCollector> callbackClass) {
        this.callbackClass = callbackClass;
        return this;
    }

    public ModelCopyTask setCardKeeper(String cardKeeper) {
        this.cardKeeper = cardKeeper;
        return this;
    }

    public void execute() {
        Intent intent = new Intent(activity, OcrScanActivity.class);
        intent.putExtra(OcrScanActivity.EXTRA_LIC_PATH, licPath);
        intent.putExtra(OcrScanActivity.EXTRA_CARD_KEEPER, cardKeeper);
        intent.putExtra(OcrScanActivity.EXTRA_SCAN_TYPE, scanType);
        if (callbackClass != null) {
            intent.putExtra(OcrScanActivity.EXTRA_CALLBACK_CLASS, callbackClass.getName());
        }
        activity.startActivityForResult(intent, REQUEST_CODE_SCAN);
    }
}
