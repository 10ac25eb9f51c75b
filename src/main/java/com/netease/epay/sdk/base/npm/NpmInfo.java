/*
 * Holds one call's raw event timestamps, connection details and byte counts, and derives phase
 * durations from pairs of timestamps. Every duration goes through useTime, which returns -1
 * (ERROR) when either end is unset or the two are out of order. toJSON() serializes the durations,
 * the details and the summed sizes, but not the raw timestamps.
 */
package com.netease.epay.sdk.base.npm;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NpmInfo {

    /**
     * Marks a duration that could not be measured; toJSON emits it for phases that never happened.
     */
    public static final long ERROR = -1;

    public String url;
    public long callStart;
    public long callFailed;
    public long callEnd;

    public long dnsStart;
    public long dnsEnd;

    public long connectStart;
    public long connectEnd;
    public long connectFailed;

    public long secureConnectStart;
    public long secureConnectEnd;

    public long connectionAcquired;
    public long connectionReleased;

    public long requestHeadersStart;
    public long requestHeadersEnd;

    public long requestBodyStart;
    public long requestBodyEnd;

    public long responseHeadersStart;
    public long responseHeadersEnd;

    public long responseBodyStart;
    public long responseBodyEnd;

    /**
     * Uses callStart to callEnd. When that pair is invalid, as for a failed call whose callEnd is
     * still 0, it falls back to callStart to callFailed.
     */
    public long callTime() {
        long callTime = useTime(callStart, callEnd);
        return callTime == ERROR ? useTime(callStart, callFailed) : callTime;
    }

    public long dnsTime() {
        return useTime(dnsStart, dnsEnd);
    }

    public long connectTime() {
        return useTime(connectStart, connectEnd);
    }

    public long secureConnectTime() {
        return useTime(secureConnectStart, secureConnectEnd);
    }

    /**
     * Time the connection was held by the call, from acquire to release, not the time to set it
     * up.
     */
    public long connectionTime() {
        return useTime(connectionAcquired, connectionReleased);
    }

    public long requestHeadersTime() {
        return useTime(requestHeadersStart, requestHeadersEnd);
    }

    public long requestBodyTime() {
        return useTime(requestBodyStart, requestBodyEnd);
    }

    public long responseHeadersTime() {
        return useTime(responseHeadersStart, responseHeadersEnd);
    }

    public long responseBodyTime() {
        return useTime(responseBodyStart, responseBodyEnd);
    }

    public String domainName;
    public List<String> ipList;
    public String inetSocketAddress;
    public String proxy;
    public String protocol;

    /**
     * Set from the body-end byte counts and the header byteCount values; each stays 0 when its
     * event never fired.
     */
    public long upwardBodySize;
    public long upwardHeadersSize;
    public long downwardBodySize;
    public long downwardHeadersSize;

    public String callFailIOException;
    public String connectFailIOException;

    public String toJSON() {
        JSONObject object = new JSONObject();
        try {
            object.put("url", url);
            object.put("callTime", callTime());
            object.put("dnsTime", dnsTime());
            object.put("connectTime", connectTime());
            object.put("secureConnectTime", secureConnectTime());
            object.put("connectionTime", connectionTime());
            object.put("requestHeadersTime", requestHeadersTime());
            object.put("requestBodyTime", requestBodyTime());
            object.put("responseHeadersTime", responseHeadersTime());
            object.put("responseBodyTime", responseBodyTime());

            object.put("domainName", domainName);
            // ipList is left out when no DNS result was recorded, and JSONObject.put drops null
            // String fields, so absent details leave no key.
            if (ipList != null) {
                JSONArray ipArray = new JSONArray();
                for (String ip : ipList) {
                    ipArray.put(ip);
                }
                object.put("ipList", ipArray);
            }
            object.put("inetSocketAddress", inetSocketAddress);
            object.put("proxy", proxy);
            object.put("protocol", protocol);

            // Example: 120 header bytes plus 300 body bytes give an upwardDataSize of 420; a part
            // that was never recorded adds 0.
            object.put("upwardDataSize", upwardBodySize + upwardHeadersSize);
            object.put("downwardDataSize", downwardHeadersSize + downwardBodySize);

            object.put("callFailIOException", callFailIOException);
            object.put("connectFailIOException", connectFailIOException);

        } catch (Exception e) {
            // Any exception is printed, and the fields put so far are still returned.
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Timestamps stay 0 until their event fires, hence the <= 0 check. Example: start 1000 and end
     * 1250 give 250; start 1000 and end 0 give -1; start 1250 and end 1000 give -1.
     */
    public long useTime(long start, long end) {
        if (start <= 0 || end <= 0) {
            return ERROR;
        }
        if (end < start) {
            return ERROR;
        }
        return end - start;
    }

}
