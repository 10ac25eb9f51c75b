/*
 * Builds one DataPointV1 through chained setters: the constructor creates the point, attaches
 * FIXED_PARAM as its constants and fills default attributes from the BaseData session state, then
 * callers chain category, eventId, module, page and the other setters in any order before calling
 * build. Each setter writes straight into the single dataPoint and returns this. build hands back
 * that same mutable object, so setter calls made after build still change what the caller holds.
 */
package com.netease.epay.sdk.base.datacoll;

import com.netease.epay.sdk.base.core.BaseData;

import java.util.Map;
import java.util.UUID;

public class DataPointWrapperV1 extends BaseDataPointWrapper {

    protected DataPointV1 dataPoint;

    public DataPointWrapperV1() {
        dataPoint = new DataPointV1();
        dataPoint.constants = FIXED_PARAM;
        appendDefaultAttrs();
    }

    private void appendDefaultAttrs() {
        // Defaults go through appendAttrs, which drops null values, so a default whose session
        // value is null is simply absent. eid is a fresh UUID for every point; epayTraceId falls
        // back to a new random UUID when BaseData.traceId is null, so such points share no trace
        // id.
        appendAttrs("bizNo", BaseData.getBus().orderId)
                .appendAttrs("platformId", BaseData.getBus().orderPlatformId)
                .appendAttrs("terminal", "sdk")
                .appendAttrs("terminalVersion", "android7.12.29")
                .appendAttrs("containerAppName", BaseData.appNameFromSelf)
                .appendAttrs("containerAppId", BaseData.appId)
                .appendAttrs("containerAppVersion", BaseData.appVersionFromSelf)
                .appendAttrs("eid", UUID.randomUUID().toString())
                .appendAttrs("epayTraceId", BaseData.traceId == null ? UUID.randomUUID().toString() : BaseData.traceId)
                .appendAttrs("version", "v1")
                .appendAttrs("crosId", BaseData.getCrosId())
                .appendAttrs("ssid", BaseData.getBus().ssid)
                .appendAttrs("coreId", BaseData.getBus().coreAccountId);

        // outerId is added only when both the credentials object and its outerAccountId are
        // present.
        if (BaseData.getBus().userCredentials != null && BaseData.getBus().userCredentials.outerAccountId != null) {
            appendAttrs("outerId", BaseData.getBus().userCredentials.outerAccountId);
        }
    }

    @Override
    public DataPointWrapperV1 appendAttrs(String key, String value) {
        // A null value removes the key instead of storing null, so appendAttrs("ssid", null) also
        // erases the ssid default set in the constructor.
        if (value == null) {
            dataPoint.attributes.remove(key);
            return this;
        }
        dataPoint.attributes.put(key, value);
        return this;
    }

    @Override
    public DataPointWrapperV1 attrs(Map<String, String> attrsMap) {
        // Entries in the map overwrite any same-named attributes, defaults included; a null map
        // leaves the attributes unchanged.
        if (attrsMap != null) {
            dataPoint.attributes.putAll(attrsMap);
        }
        return this;
    }

    @Override
    public DataPointWrapperV1 category(String category) {
        dataPoint.category = category;
        return this;
    }

    @Override
    public DataPointWrapperV1 eventId(String eventId) {
        dataPoint.eventId = eventId;
        return this;
    }

    @Override
    public DataPoint build() {
        return dataPoint;
    }

    public DataPointWrapperV1 eventTrackingMap(Map<String, Object> eventTrackingMap) {
        dataPoint.eventTrackingMap = eventTrackingMap;
        return this;
    }

    public DataPointWrapperV1 module(String module) {
        dataPoint.module = module;
        return this;
    }

    public DataPointWrapperV1 page(String page) {
        dataPoint.page = page;
        return this;
    }

    public DataPointWrapperV1 postion(String postion) {
        dataPoint.postion = postion;
        return this;
    }
}
