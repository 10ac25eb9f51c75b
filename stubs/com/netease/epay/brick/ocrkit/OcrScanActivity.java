// Stand-in for the epay OCR kit's camera scanner (com.netease.epay.brick.ocrkit, SenseTime bank-card OCR),
// which is not on Maven Central.
package com.netease.epay.brick.ocrkit;

import android.app.Activity;
import android.os.Bundle;

/**
 * The card scanner. There is no OCR engine here, so it reads no card: it answers at once as a
 * scan the user left (RESULT_CANCELED). A read card would come back as "extra_card_number".
 */
public class OcrScanActivity extends Activity {
    public static final String EXTRA_LIC_PATH = "extra_lic_path";
    public static final String EXTRA_CARD_KEEPER = "extra_card_keeper";
    public static final String EXTRA_CALLBACK_CLASS = "extra_callback_class";
    public static final String EXTRA_CARD_NUMBER = "extra_card_number";
    /** What to scan (ModelCopyTask.SCAN_BANK_CARD). */
    public static final String EXTRA_SCAN_TYPE = "extra_scan_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
