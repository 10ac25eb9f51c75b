// Stand-in for the epay OCR kit's callback interface (com.netease.epay.brick.ocrkit, SenseTime bank-card OCR),
// which is not on Maven Central.
package com.netease.epay.brick.ocrkit.callback;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

/** What the kit calls back into the SDK for: its own server requests and its data points. */
public interface BillCollector {
    void call(FragmentActivity activity, String requestURL, Map param);

    void dataCollect(String category, String eventId, String label, Map<String, String> param);
}
