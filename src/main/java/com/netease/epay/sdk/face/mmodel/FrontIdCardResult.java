package com.netease.epay.sdk.face.mmodel;

import java.util.Map;

/** id_card_ocr_front.data's reading of the portrait side: realName, gender, ethnic, identityNo, addr. */
public class FrontIdCardResult {
    public Map<String, String> fields;

    public FrontIdCardResult(Map<String, String> fields) {
        this.fields = fields;
    }
}
