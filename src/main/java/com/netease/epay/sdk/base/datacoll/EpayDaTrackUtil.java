package com.netease.epay.sdk.base.datacoll;

import com.netease.epay.sdk.datac.DATrackUtil;

import java.util.HashMap;
import java.util.Map;

/** Page events of the SDK: business, sub-business, page, element and action. */
public class EpayDaTrackUtil {

    public static void trackEvent(String biz, String subBiz, String page, String element, String action, Map<String, String> extra) {
        Map<String, String> attrs = extra == null ? new HashMap<String, String>() : new HashMap<>(extra);
        attrs.put("subBiz", subBiz);
        if (page != null) attrs.put("page", page);
        if (element != null) attrs.put("element", element);
        attrs.put("action", action);
        DATrackUtil.trackEvent(action, biz, element != null ? element : page, attrs);
    }
}
