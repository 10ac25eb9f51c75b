/*
 * Holds one domain's answer as a JSON object with the keys "domain", "httpdnsips" and "dnsips".
 * When the HTTP DNS answer carries a non-zero "ttl" and a Call has been attached, setmTTL
 * schedules a timer that later removes this domain's entry from Filter's shared result map.
 * Because of this, setmCall has to come before addHttpDnsIps for expiry to be scheduled.
 */
package com.netease.ntunisdk.httpdns;

import com.netease.ntunisdk.httpdns.utils.LogUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  result encapsulation
 *
 */
public class Result {

    private static final String TAG = "Result";

    /**
     * Key under which this result is looked up and evicted in Filter's result map.
     */
    private String mDomain = null;
    private String mTaskId = null;

    private JSONObject result = new JSONObject();

    private int mCode = 0;

    /**
     * Must be non-null when setmTTL runs, otherwise no eviction timer is scheduled.
     */
    private Call mCall = null;

    private int mTtl = 0;

    public Result() {

    }

    public String getmDomain() {
        return mDomain;
    }

    public void setmDomain(String mDomain) {
        this.mDomain = mDomain;
    }

    public String getmTaskId() {
        return mTaskId;
    }

    public void setmTaskId(String mTaskId) {
        this.mTaskId = mTaskId;
    }

    public Call getmCall() {
        return mCall;
    }

    public void setmCall(Call mCall) {
        this.mCall = mCall;
    }

    /**
     * Returns the int TTL widened to long.
     */
    public long getmTTL() {
        return mTtl;
    }

    public void setmTTL(int ttl) {
        // set TTL
        mTtl = ttl;
        LogUtil.i(TAG, "Result [setmTTL] mTtl=" + mTtl);

        // Delay in seconds: a ttl of 300 gives 300 - 30 = 270 s (270000 ms); any ttl of 30 or
        // less, such as 20, falls back to 100 s.
        int delayTime = 100;
        if (ttl > 30)
            delayTime = ttl - 30;
        LogUtil.i(TAG, "Result [setmTTL] delayTime=" + delayTime);
        //clear overdue ip in cache
        if (mCall != null) {
            // Each setmTTL call makes its own Timer; cancelling it inside run lets its thread end
            // after the single eviction.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    LogUtil.i(TAG, "Result [Timer] [schedule] ttl过期后，清除缓存");
                    Map<String, Result> map = Filter.getInstance().getmResultMap();
                    // Removal happens while holding the map's monitor, so code that also locks on
                    // this map cannot observe it mid-change.
                    synchronized (map) {
                        if (map != null && map.containsKey(mDomain)) {
                            Filter.getInstance().getmResultMap().remove(mDomain);
                        }
                        if (timer != null) {
                            timer.cancel();
                        }
                    }
                }
            }, delayTime * 1000);
        }
    }

    /**
     * set domain
     */
    public void addDomain(String domain) {
        LogUtil.i(TAG, "Result [setDomain]");
        // If setResult was given null, this and the other add methods change nothing.
        if (result != null) {
            try {
                result.put("domain", domain);
            } catch (JSONException e) {
                LogUtil.i(TAG, "Result [setDomain] JSONException=" + e);
            }
        }
    }

    /**
     * set httpdns ips
     */
    public void addHttpDnsIps(JSONObject httpdnsips) {
        LogUtil.i(TAG, "Result [setHttpDnsIps]");

        if (result != null) {
            try {
                result.put("httpdnsips", httpdnsips);
            } catch (JSONException e) {
                LogUtil.i(TAG, "Result [setHttpDnsIps] JSONException=" + e);
            }
            // optInt gives 0 for a value that is not a number, and a 0 TTL schedules no eviction.
            if (httpdnsips.has("ttl")) {
                int ttl = httpdnsips.optInt("ttl");
                if (ttl != 0)
                    setmTTL(ttl);
            }
        }
    }

    /**
     * set dns ips
     */
    public void addDnsIps(JSONObject info) {
        LogUtil.i(TAG, "Result [setHttpDnsIps]");
        LogUtil.i(TAG, "Result [setHttpDnsIps] info=" + info.toString());

        if (result != null) {
            try {
                result.put("dnsips", info);
            } catch (JSONException e) {
                LogUtil.i(TAG, "Result [setHttpDnsIps] JSONException=" + e);
            }
        }
    }

    public JSONObject getResult() {
        return result;
    }

    /**
     * Replaces the whole object, dropping any keys added earlier.
     */
    public void setResult(JSONObject result) {
        this.result = result;
    }

    public int getmCode() {
        return mCode;
    }

    public void setmCode(int mCode) {
        this.mCode = mCode;
    }

    @Override
    public String toString() {
        return "result:" + result;
    }

}
