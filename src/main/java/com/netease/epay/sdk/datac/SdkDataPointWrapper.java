package com.netease.epay.sdk.datac;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.datacoll.DataPointWrapper;
import com.netease.epay.sdk.base.datacoll.DataPointWrapperV1;

import java.util.Map;

/** The SDK's own points: v1 format plus the running business and its sub-business. */
public class SdkDataPointWrapper extends DataPointWrapperV1 implements DataPointWrapper {

    public SdkDataPointWrapper() {
        super();
        if (CoreData.biz != null) {
            appendAttrs("epayBizType", CoreData.biz.getBizDesc());
        }
        appendAttrs("subBizType", BaseData.subBizType);
    }

    @Override
    public SdkDataPointWrapper category(String category) {
        super.category(category);
        return this;
    }

    @Override
    public SdkDataPointWrapper eventId(String eventId) {
        super.eventId(eventId);
        return this;
    }

    @Override
    public SdkDataPointWrapper label(String label) {
        super.label(label);
        return this;
    }

    @Override
    public SdkDataPointWrapper appendAttrs(String key, String value) {
        super.appendAttrs(key, value);
        return this;
    }

    @Override
    public SdkDataPointWrapper attrs(Map<String, String> attrs) {
        super.attrs(attrs);
        return this;
    }
}
