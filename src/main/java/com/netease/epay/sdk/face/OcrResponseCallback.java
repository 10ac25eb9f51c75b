package com.netease.epay.sdk.face;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.face.mmodel.BackIdCardResult;
import com.netease.epay.sdk.face.mmodel.FrontIdCardResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The answer of an ID card OCR request (id_card_ocr_front.data / id_card_ocr_back.data): its text
 * fields, as a BackIdCardResult when it reads the emblem side (issueAuthority or validPeriod),
 * else as a FrontIdCardResult.
 */
public abstract class OcrResponseCallback extends NetCallback<Object> {

    @Override
    public Object onBodyJson(String json) {
        Map<String, String> fields = new HashMap<>();
        try {
            JSONObject body = new JSONObject(json);
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = body.get(key);
                if (value instanceof String) {
                    fields.put(key, (String) value);
                }
            }
        } catch (JSONException e) {
            ExceptionUtil.handleException(e, "EP01A2");
            return null;
        }
        if (fields.containsKey("issueAuthority") || fields.containsKey("validPeriod")) {
            return new BackIdCardResult(fields);
        }
        return new FrontIdCardResult(fields);
    }
}
