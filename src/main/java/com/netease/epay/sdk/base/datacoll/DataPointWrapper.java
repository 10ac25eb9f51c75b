package com.netease.epay.sdk.base.datacoll;

import java.util.Map;

/** A data point builder a module can fill without knowing the format behind it. */
public interface DataPointWrapper {
    DataPointWrapper category(String category);

    DataPointWrapper eventId(String eventId);

    DataPointWrapper label(String label);

    DataPointWrapper appendAttrs(String key, String value);

    DataPointWrapper attrs(Map<String, String> attrs);

    DataPoint build();
}
