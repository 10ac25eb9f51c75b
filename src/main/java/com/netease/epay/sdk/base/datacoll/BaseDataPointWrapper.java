package com.netease.epay.sdk.base.datacoll;

import android.os.Build;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds a data point; the default format is v1 (DataPointWrapperV1), apps may plug their own. */
public class BaseDataPointWrapper {
    /** Fields every point carries: the device and system. */
    protected static final Map<String, String> FIXED_PARAM;

    static {
        HashMap<String, String> m = new HashMap<>();
        m.put("platform", "android");
        m.put("osVersion", Build.VERSION.RELEASE);
        m.put("model", Build.MODEL);
        m.put("brand", Build.BRAND);
        FIXED_PARAM = Collections.unmodifiableMap(m);
    }

    private DataPointWrapperV1 delegate;

    private DataPointWrapperV1 v1() {
        if (this instanceof DataPointWrapperV1) {
            return (DataPointWrapperV1) this;
        }
        if (delegate == null) {
            delegate = new DataPointWrapperV1();
        }
        return delegate;
    }

    public BaseDataPointWrapper category(String category) {
        v1().category(category);
        return this;
    }

    public BaseDataPointWrapper label(String label) {
        v1().page(label);
        return this;
    }

    public BaseDataPointWrapper eventId(String eventId) {
        v1().eventId(eventId);
        return this;
    }

    public BaseDataPointWrapper attrs(Map<String, String> attrs) {
        v1().attrs(attrs);
        return this;
    }

    public BaseDataPointWrapper appendAttrs(String key, String value) {
        v1().appendAttrs(key, value);
        return this;
    }

    public DataPoint build() {
        return v1().build();
    }
}
