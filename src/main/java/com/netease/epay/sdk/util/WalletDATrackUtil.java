package com.netease.epay.sdk.util;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.datac.DATrackUtil;

import java.util.HashMap;
import java.util.Map;

/** Events of the wallet's pages: the event on its category and label, with the wallet's common fields. */
public class WalletDATrackUtil {

    public static void trackCommonData(String eventId, String category, String label, Map additionalData) {
        Map<String, String> attrs = new HashMap<>();
        if (additionalData != null) {
            for (Object key : additionalData.keySet()) {
                Object value = additionalData.get(key);
                attrs.put(String.valueOf(key), value == null ? null : String.valueOf(value));
            }
        }
        attrs.put("isRealName", String.valueOf(BaseData.isRealName()));
        attrs.put("biz", "wallet");
        DATrackUtil.trackEvent(eventId, category, label, attrs);
    }
}
