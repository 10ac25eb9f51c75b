/*
 * Carries one lookup request built by HttpDNSProxy.httpdns: credentials, server domain, options,
 * the domains to resolve and the app's callback. addToHttpdnsQueue turns each listed domain into a
 * Call that points back to this task and puts it on the Dispatcher queue. Results come back
 * through mTaskCallback, which first passes each Result to Filter for caching and then forwards
 * its JSON to the app callback.
 */
package com.netease.ntunisdk.httpdns;

import android.text.TextUtils;

import com.netease.ntunisdk.httpdns.callback.TaskCallback;
import com.netease.ntunisdk.httpdns.dispatcher.Dispatcher;
import com.netease.ntunisdk.httpdns.utils.LogUtil;

import java.util.ArrayList;

/**
 * The encapsulation a task for the app launch manually
 *
 */
public class Task {

    public static final String TAG = "Task";

    // task id
    private String mTaskId = null;
    // project code
    private String mProjectCode = null;
    // token
    private String mToken = null;
    // site domain param
    private String mDoamin = null;
    // httpdns server domain
    private String mServerDomain = null;
    // only httpdns query
    private String mHttpDnsOnly = "false";
    // timeout
    private int mTimeout = 10;
    // host domain list
    private ArrayList<String> mDomainArray = new ArrayList<>();
    // domain results
    private ArrayList<Result> mResultArray = new ArrayList<>();

    // callback
    private HttpDnsCallBack mCallBack = null;

    private TaskCallback mTaskCallback = new TaskCallback() {
        // Caching through Filter happens before the app is notified, for every result, including
        // ones that are not forwarded.
        public void onResult(int errorNum, Call call, Result result) {
            LogUtil.i(TAG, "Task [onResult]"
                    + " code=" + errorNum
                    + ", mTaskId=" + mTaskId
                    + ", result=" + result
                    + ", 收到回调=" + call.toString());

            // cache results
            Filter.getInstance().cacheResult(result);

            // Forwarding is skipped when no app callback was set or the result is null.
            if (mCallBack != null && result != null) {
                mCallBack.onResult(errorNum, result.getResult());
            }
        }
    };

    public ArrayList<String> getmDomainArray() {
        return mDomainArray;
    }

    public void setmDomainArray(ArrayList<String> mDomainArray) {
        this.mDomainArray = mDomainArray;
    }

    public ArrayList<Result> getmResultArray() {
        return mResultArray;
    }

    public void setmResultArray(ArrayList<Result> mResultArray) {
        this.mResultArray = mResultArray;
    }

    public void addResult(Result result) {
        mResultArray.add(result);
    }

    public String getmTaskId() {
        return mTaskId;
    }

    public void setmTaskId(String mTaskId) {
        this.mTaskId = mTaskId;
    }

    public String getmProjectCode() {
        return mProjectCode;
    }

    public void setmProjectCode(String mProjectCode) {
        this.mProjectCode = mProjectCode;
    }

    public String getmToken() {
        return mToken;
    }

    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    public String getmDoamin() {
        return mDoamin;
    }

    public void setmDoamin(String mDoamin) {
        this.mDoamin = mDoamin;
    }

    public String getmServerDomain() {
        return mServerDomain;
    }

    public void setmServerDomain(String mServerDomain) {
        this.mServerDomain = mServerDomain;
    }

    public String getmHttpDnsOnly() {
        return mHttpDnsOnly;
    }

    public void setmHttpDnsOnly(String mHttpDnsOnly) {
        this.mHttpDnsOnly = mHttpDnsOnly;
    }

    public int getmTimeout() {
        return mTimeout;
    }

    /**
     * Value in the units the caller parsed from the request's "timeout" string; the default is 10.
     */
    public void setmTimeout(int mTimeout) {
        this.mTimeout = mTimeout;
    }

    public TaskCallback getmTaskCallback() {
        return mTaskCallback;
    }

    public void setmTaskCallback(TaskCallback mTaskCallback) {
        this.mTaskCallback = mTaskCallback;
    }

    public HttpDnsCallBack getmCallBack() {
        return mCallBack;
    }

    public void setmCallBack(HttpDnsCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }


    /**
     * add task
     */
    public void addToHttpdnsQueue() {
        // A null or empty domain list queues nothing.
        if (mDomainArray == null || mDomainArray.size() <= 0) {
            return;
        }

        // put task
        for (String domain : mDomainArray) {
            // One Call per list entry, so a domain added twice yields two Calls.
            Call call = new Call();
            // Each Call holds a link back to this task.
            call.setmParentTask(this);
            Dispatcher.getInstance().put(call);
        }
    }

    /**
     * add domains
     */
    public void addDomain(String domain) {
        // Null or empty domains are dropped; duplicates are kept.
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        mDomainArray.add(domain);
    }

    @Override
    public String toString() {
        // Lists both the domain and result lists along with the request fields.
        return "mTaskId=" + mTaskId
                + ", mProjectCode=" + mProjectCode
                + ", mToken=" + mToken
                + ", mDoamin=" + mDoamin
                + ", mServerDomain=" + mServerDomain
                + ", mDomainArray=" + mDomainArray.toString()
                + ", mResultArray=" + mResultArray.toString();
    }

}
