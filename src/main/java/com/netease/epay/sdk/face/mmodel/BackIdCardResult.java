package com.netease.epay.sdk.face.mmodel;

import java.util.Map;

/** id_card_ocr_back.data's reading of the emblem side: issueAuthority, validPeriod. */
public class BackIdCardResult {
    public Map<String, String> fields;

    public BackIdCardResult(Map<String, String> fields) {
        this.fields = fields;
    }
}
