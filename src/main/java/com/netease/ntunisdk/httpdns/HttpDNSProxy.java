/*
 * Entry point for DNS lookups over HTTP, shared through one lazily created instance. init must run
 * first: it registers a connectivity-change receiver, stores the context, starts the Dispatcher
 * and reads the project code, token and server URL from the config file. httpdns then checks a
 * JSON request, builds a Task from those config values plus the request's options, starts
 * AnyCastProxy and hands the Task to Filter. Bad input or a config that failed to parse is
 * reported at once through the callback, with code 5 or 4; results of a lookup arrive later
 * through the Task.
 */
package com.netease.ntunisdk.httpdns;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.netease.ntunisdk.httpdns.anycast.AnyCastProxy;
import com.netease.ntunisdk.httpdns.dispatcher.Dispatcher;
import com.netease.ntunisdk.httpdns.net.ConnectionChangeReceiver;
import com.netease.ntunisdk.httpdns.utils.LogUtil;
import com.netease.ntunisdk.httpdns.utils.Utils;

import org.json.JSONObject;

/**
 * core work class
 *
 */
public class HttpDNSProxy {

    private static final String TAG = "HttpDNSProxy";

    // instance
    private static HttpDNSProxy sHttpDNSProxy;

    // contex
    private Context mContext = null;

    // local config params
    private String mProjectCode = null;
    /**
     * Set only by parseConfigParams and copied into each Task that httpdns builds.
     */
    private String mToken = null;
    /**
     * Server address from the config file, passed to each Task as its server domain.
     */
    private String mHttpdnsUrl = null;

    // request params
    private String mDoamin = null;
    private String mHttpDnsOnly = "false";
    private String mTimeout = "10";
    /**
     * Overwritten by any httpdns request with a non-empty "oversea" value and read back through
     * getmArea; it is kept on the proxy, not copied into the Task.
     */
    private String mOversea = "0";

    /**
     * Set before the init steps run, so a repeated init call skips them all, even if a step threw
     * the first time.
     */
    private boolean mHasInit = false;
    /**
     * Checked together with the static mReceiver so the connectivity receiver is registered at
     * most once per registration cycle.
     */
    private boolean mHasReceiver = false;

    /**
     * True only after all three config keys were read; until then httpdns answers every request
     * with code 4.
     */
    private boolean mParseParamsSuccessed = false;

    // broadcast
    private static ConnectionChangeReceiver mReceiver;

    private HttpDNSProxy() {
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Only the first stored context sticks; later calls are ignored while one is held.
     */
    public void setmContext(Context mContext) {
        if (this.mContext == null)
            this.mContext = mContext;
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

    public String getmHttpDnsOnly() {
        return mHttpDnsOnly;
    }

    public void setmHttpDnsOnly(String mHttpDnsOnly) {
        this.mHttpDnsOnly = mHttpDnsOnly;
    }

    public String getmTimeout() {
        return mTimeout;
    }

    public void setmTimeout(String mTimeout) {
        this.mTimeout = mTimeout;
    }

    public String getmArea() {
        return mOversea;
    }

    public void setmArea(String mOversea) {
        this.mOversea = mOversea;
    }

    /**
     * get current instance
     */
    public static HttpDNSProxy getInstance() {
        // Created on first use and then reused; there is no locking around the null check.
        if (sHttpDNSProxy == null) {
            sHttpDNSProxy = new HttpDNSProxy();
        }
        return sHttpDNSProxy;
    }

    /**
     * init
     */
    public void init(Context context) {

        LogUtil.i(TAG, "HttpDNSProxy [init]");
        if (!mHasInit) {
            LogUtil.i(TAG, "HttpDNSProxy [init] 初始化");
            mHasInit = true;
            // register network change receiver
            registerReceiver(context);
            // init params
            getInstance().setmContext(context);
            // start dispacher
            Dispatcher.getInstance().start();
            // parse config file params
            parseConfigParams(context);
        } else {
            LogUtil.i(TAG, "HttpDNSProxy [init] 已初始化，无需重复初始化");
        }
    }

    /**
     * httpdns entry
     */
    public void httpdns(JSONObject params, HttpDnsCallBack callback) {

        LogUtil.i(TAG, "HttpDNSProxy [httpdns]");
        // judge params
        if (params == null) {
            LogUtil.w(TAG, "HttpDNSProxy [httpdns] param error");
            callback.onResult(5, new JSONObject());
            return;
        }

        // local params
        if (!mParseParamsSuccessed) {
            LogUtil.w(TAG, "HttpDNSProxy [httpdns] parse config file error");
            callback.onResult(4, new JSONObject());
            return;
        }

        Task task = new Task();
        task.setmProjectCode(mProjectCode);
        task.setmToken(mToken);

        // Defaults to "false"; a missing key or an empty value is only logged, and an empty string
        // is still passed on to the Task as is.
        String httpdnsonly = "false";
        if (params.has("httpdnsonly")) {
            httpdnsonly = params.optString("httpdnsonly");
            if (TextUtils.isEmpty(httpdnsonly)) {
                LogUtil.w(TAG, "HttpDNSProxy [httpdns] httpdnsonly null");
            }
        } else {
            LogUtil.w(TAG, "HttpDNSProxy [httpdns] httpdnsonly error");
        }
        LogUtil.i(TAG, "HttpDNSProxy [httpdns] httpdnsonly=" + httpdnsonly);
        task.setmHttpDnsOnly(httpdnsonly);

        // A value that does not parse as an int is logged and the Task keeps its default timeout
        // of 10.
        if (params.has("timeout")) {
            String timeout = params.optString("timeout");
            if (!TextUtils.isEmpty(timeout)) {
                LogUtil.i(TAG, "HttpDNSProxy [httpdns] timeout=" + timeout);
                try {
                    task.setmTimeout(Integer.parseInt(timeout));
                } catch (Exception e) {
                    LogUtil.i(TAG, "HttpDNSProxy [httpdns] Exception=" + e.toString());
                    e.printStackTrace();
                }
            } else {
                LogUtil.w(TAG, "HttpDNSProxy [httpdns] timeout null");
            }
        } else {
            LogUtil.w(TAG, "HttpDNSProxy [httpdns] timeout error");
        }

        if (params.has("domain")) {
            String domain = params.optString("domain");
            if (!TextUtils.isEmpty(domain)) {
                LogUtil.i(TAG, "HttpDNSProxy [httpdns] domain=" + domain);
                String host = domain;
                if (domain.contains("http")) {
                    String[] str = domain.split("\\/\\/|\\/");
                    if (str != null && str.length > 1) {
                        LogUtil.i(TAG, "HttpDNSProxy [httpdns] domain http形式，最终域名=" + domain);
                        host = str[1];
                    }
                }
                // The host is both the task's domain and the only entry in its domain list, which
                // is what later produces Call objects.
                task.setmDoamin(host);
                task.addDomain(host);
            } else {
                // An empty or absent domain ends the request with code 5, after the Task was built
                // but before it is queued.
                callback.onResult(5, new JSONObject());
                LogUtil.w(TAG, "HttpDNSProxy [httpdns] domain null");
                return;
            }
        } else {
            callback.onResult(5, new JSONObject());
            LogUtil.w(TAG, "HttpDNSProxy [httpdns] domain error");
            return;
        }

        if (params.has("oversea")) {
            String area = params.optString("oversea");
            if (!TextUtils.isEmpty(area)) {
                LogUtil.i(TAG, "HttpDNSProxy [httpdns] area=" + area);
                mOversea = area;
            } else {
                LogUtil.w(TAG, "HttpDNSProxy [httpdns] area null");
            }
        } else {
            LogUtil.w(TAG, "HttpDNSProxy [httpdns] area error");
        }

        task.setmServerDomain(mHttpdnsUrl);

        if (callback != null) {
            task.setmCallBack(callback);
        }
        // AnyCastProxy is started on every request, before the Task reaches Filter.
        AnyCastProxy.getInstance().start();
        Filter.getInstance().add(task);
    }

    /**
     * register BroadcastReceiver
     */
    public void registerReceiver(Context context) {
        LogUtil.i(TAG, "HttpDNSProxy [registerReceiver]");
        LogUtil.i(TAG, "HttpDNSProxy [registerReceiver] 注册网络广播监听器");
        // mReceiver is static while mHasReceiver belongs to the instance; both must show no
        // registration before a new receiver is created.
        if (mReceiver == null && !mHasReceiver) {
            try {
                mReceiver = new ConnectionChangeReceiver();
                context.registerReceiver(mReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                mHasReceiver = true;
            } catch (Exception e) {
                LogUtil.i(TAG, "HttpDNSProxy [registerReceiver] Exception=" + e);
            }
        } else {
            LogUtil.i(TAG, "HttpDNSProxy [registerReceiver] 已注册网络广播监听器，无法重复注册");
        }
    }

    /**
     * unregister BroadcastReceiver
     */
    public void unregisterReceiver() {
        LogUtil.i(TAG, "HttpDNSProxy [unregisterReceiver]");
        LogUtil.i(TAG, "HttpDNSProxy [unregisterReceiver] 注销网络广播监听器");
        // mContext is stored during init, so nothing is unregistered before init has run.
        if (mContext != null && mReceiver != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
                // Clearing both markers lets registerReceiver register again later.
                mReceiver = null;
                mHasReceiver = false;
            } catch (Exception e) {
                LogUtil.i(TAG, "HttpDNSProxy [unregisterReceiver] Exception=" + e);
            }
        }
    }

    /**
     * parse config params
     */
    public void parseConfigParams(Context context) {

        LogUtil.i(TAG, "HttpDNSProxy [parseConfigParams] start");
        // A null context leaves mParseParamsSuccessed false, which blocks every httpdns call.
        if (context == null)
            return;

        JSONObject config = Utils.getCfgFileContent(context);
        if (config != null && config.length() > 0) {
            try {
                // getString throws on a missing key, so keys read before it keep their new values
                // while the success flag stays false; for example, with "project" present and
                // "token" absent, mProjectCode is set but httpdns still returns code 4.
                mProjectCode = config.getString("project");
                mToken = config.getString("token");
                mHttpdnsUrl = config.getString("httpdns_url");
                mParseParamsSuccessed = true;
                LogUtil.i(TAG, "HttpDNSProxy [parseConfigParams] mParseParamsSuccessed=" + mParseParamsSuccessed);
            } catch (Exception e) {
                LogUtil.i(TAG, "HttpDNSProxy [parseConfigParams] Exception=" + e.toString());
                e.printStackTrace();
            }
        }
        LogUtil.i(TAG, "HttpDNSProxy [parseConfigParams] mProjectCode=" + mProjectCode);
        // the token itself is kept out of the log
        LogUtil.i(TAG, "HttpDNSProxy [parseConfigParams] mToken=" + (TextUtils.isEmpty(mToken) ? mToken : "***"));
        LogUtil.i(TAG, "HttpDNSProxy [parseConfigParams] mHttpdnsUrl=" + mHttpdnsUrl);
    }

}
