package com.netease.epay.sdk.datac.soldier;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One monitoring record of the SDK (an api error, a slow request ...): the action, error and the
 * device, app and order it happened with. Registered interceptors may take a record over (e.g.
 * to send it to sentry) before it is uploaded.
 */
public class Watch {

    /** Takes a record over; true means it is handled and not uploaded on the usual way. */
    public interface Interceptor {
        boolean intercept(Watch watch);
    }

    /** Free key/value pairs of a record. */
    public static class Extra {
        public Map<String, String> extraPairs = new HashMap<>();
    }

    private static final List<Interceptor> interceptors = new ArrayList<>();

    public String action;
    public String category;
    public String errorCode;
    public String errorDes;
    public Map<String, String> mainPairs = new HashMap<>();
    public Map<String, String> extraInfo = new HashMap<>();
    private final HashMap<String, Object> interceptParams = new HashMap<>();

    public static synchronized void addInterceptor(Interceptor interceptor) {
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    /** True when an interceptor took this record over. */
    public boolean intercepted() {
        List<Interceptor> copy;
        synchronized (Watch.class) {
            copy = new ArrayList<>(interceptors);
        }
        for (Interceptor i : copy) {
            if (i.intercept(this)) {
                return true;
            }
        }
        return false;
    }

    public Map<String, String> getMainPairs() {
        return mainPairs;
    }

    public Extra getExtraInfo() {
        if (extraInfo == null || extraInfo.isEmpty()) {
            return null;
        }
        Extra e = new Extra();
        e.extraPairs = extraInfo;
        return e;
    }

    public HashMap<String, Object> getInterceptParams() {
        return interceptParams;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("action", action);
            json.put("category", category);
            json.put("errorCode", errorCode);
            json.put("errorDes", errorDes);
            for (Map.Entry<String, String> e : mainPairs.entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
            if (extraInfo != null && !extraInfo.isEmpty()) {
                json.put("extraInfo", new JSONObject(extraInfo));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public String toJsonString() {
        return toJson().toString();
    }

    /** Fills a record; subclasses (SWBuilder) preset the device and order fields. */
    public static class Builder {
        protected String longitude;
        protected String latitude;
        protected String appChannel;
        protected String sdkChannel;
        protected String hostAppVer;
        protected String hostAppId;
        protected String deviceModel = Build.MODEL;
        protected String sdkVer;
        protected String netWorkType;
        protected String orderPID;
        private String sessionId;
        private String orderId;
        private String timeStamp;
        private String userName;
        private String action;
        private String category;
        private String errorCode;
        private String errorDes;
        private final Map<String, String> extras = new HashMap<>();
        private final HashMap<String, Object> interceptParams = new HashMap<>();

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder orderID(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder timeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        /** The page the record happened on. */
        public Builder actionURL(String url) {
            return extra("actionURL", url);
        }

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder errorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder errorDes(String errorDes) {
            this.errorDes = errorDes;
            return this;
        }

        public Builder extra(String key, String value) {
            if (key != null && value != null) {
                extras.put(key, value);
            }
            return this;
        }

        /** The record's severity (1 info ... 3 error), read by the sentry interceptor. */
        public Builder setLevel(int level) {
            interceptParams.put("hz_sentry_interceptor_level", level);
            return this;
        }

        public Builder interceptParams(Map<String, Object> params) {
            if (params != null) {
                interceptParams.putAll(params);
            }
            return this;
        }

        public Watch build() {
            Watch w = newWatch();
            w.action = action;
            w.category = category;
            w.errorCode = errorCode;
            w.errorDes = errorDes;
            put(w.mainPairs, "longitude", longitude);
            put(w.mainPairs, "latitude", latitude);
            put(w.mainPairs, "appChannel", appChannel);
            put(w.mainPairs, "sdkChannel", sdkChannel);
            put(w.mainPairs, "hostAppVer", hostAppVer);
            put(w.mainPairs, "hostAppId", hostAppId);
            put(w.mainPairs, "deviceModel", deviceModel);
            put(w.mainPairs, "sdkVer", sdkVer);
            put(w.mainPairs, "netWorkType", netWorkType);
            put(w.mainPairs, "orderPID", orderPID);
            put(w.mainPairs, "sessionId", sessionId);
            put(w.mainPairs, "orderId", orderId);
            put(w.mainPairs, "timeStamp", timeStamp);
            put(w.mainPairs, "userName", userName);
            w.extraInfo.putAll(extras);
            w.interceptParams.putAll(interceptParams);
            return w;
        }

        /** The record type to fill; ExpandWatch builders return their own. */
        protected Watch newWatch() {
            return new Watch();
        }

        private static void put(Map<String, String> m, String k, String v) {
            if (v != null) {
                m.put(k, v);
            }
        }
    }
}
