/*
 * Keeps the anycast IP configuration, a JSON object with mainland and oversea IP arrays, for the
 * rest of the SDK. start() does its work once per instance. It finds a config file in the app's
 * external cache directory and loads it into mConfigContent if the file exists; otherwise it
 * writes built-in defaults there. It then starts a background GET to the update endpoint. The
 * response handler overwrites the file on a 200 reply but leaves mConfigContent unchanged, so
 * getConfigContent keeps returning what start loaded, or the defaults when that is empty.
 */
package com.netease.ntunisdk.httpdns.anycast;

import android.content.Context;
import android.text.TextUtils;

import com.netease.ntunisdk.httpdns.HttpDNSProxy;
import com.netease.ntunisdk.httpdns.net.NetProxy;
import com.netease.ntunisdk.httpdns.net.NetRequest;
import com.netease.ntunisdk.httpdns.net.NetResponseHandler;
import com.netease.ntunisdk.httpdns.net.NetStringRequest;
import com.netease.ntunisdk.httpdns.utils.LogUtil;
import com.netease.ntunisdk.httpdns.utils.Utils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责从dns update接口获取ip列表
 *
 */
public class AnyCastProxy {
    private static final String TAG = "AnyCastProxy";

    /**
     * Ensures exec is started from start at most once; retries from the handler do not go through
     * this flag.
     */
    private boolean mHasUpdate = false;
    /**
     * Set before any other check in start, so every call after the first returns early, even when
     * the first found no context.
     */
    private boolean mHasStart = false;
    /**
     * Null until start runs; holds the file text or the default JSON string.
     */
    private String mConfigContent = null;

    private static AnyCastProxy sAnyCastProxy = null;

    /**
     * Creates the single instance on first use; the constructor is private so this is the only way
     * in.
     */
    public static AnyCastProxy getInstance() {
        if (sAnyCastProxy == null) {
            sAnyCastProxy = new AnyCastProxy();
        }
        return sAnyCastProxy;
    }

    private AnyCastProxy() {
    }

    /**
     * 开始获取云端IP列表
     */
    public void start() {
        LogUtil.i(TAG, "AnyCastProxy [start] start");
        LogUtil.i(TAG, "AnyCastProxy [start] hasStart=" + mHasStart);
        if (mHasStart) {
            LogUtil.w(TAG, "AnyCastProxy [Thread] 配置文件已经获取，无需再次获取，直接跳过AnyCast ip流程");
            LogUtil.i(TAG, "AnyCastProxy [start] mConfigContent=" + mConfigContent);
            return;
        }
        // Set ahead of the context check, so a start that finds no context is still never
        // repeated.
        mHasStart = true;
        Context ctx = HttpDNSProxy.getInstance().getmContext();
        if (ctx == null) {
            LogUtil.i(TAG, "AnyCastProxy [start] context error");
            return;
        }
        // app外部缓存目录
        File mFile = null;
        try {
            // Android returns null here when shared storage is unavailable, which leaves mFile
            // null.
            File mExternalDirPath = ctx.getExternalCacheDir();
            if (mExternalDirPath != null && mExternalDirPath.exists()) {
                mFile = new File(mExternalDirPath.getAbsolutePath() + File.separator + "netease_httpdns_config_file.txt");
                LogUtil.i(TAG, "AnyCastProxy [start]  mFile path=" + mFile.getAbsolutePath());
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "AnyCastProxy [start] Exception=" + e.toString());
        }
        // 文件为null
        if (null == mFile) {
            // No usable path: defaults stay in memory only, and the return skips the network
            // fetch.
            mConfigContent = getDefaultConfigContent().toString();
            LogUtil.w(TAG, "AnyCastProxy [start] mFile is null");
            return;
        }
        // 文件存在，读取内容
        if (mFile.exists()) {
            LogUtil.i(TAG, "AnyCastProxy [start] 读取配置文件内容");
            // If the file is empty, mConfigContent is empty and getConfigContent falls back to the
            // defaults.
            mConfigContent = Utils.file2Info(mFile.getAbsolutePath());
        }
        // 文件不存在
        if (!mFile.exists()) {
            LogUtil.i(TAG, "AnyCastProxy [start] 文件不存在，使用默认数据落地文件");
            JSONObject mdObj = getDefaultConfigContent();
            if (!TextUtils.isEmpty(mdObj.toString())) {
                mConfigContent = mdObj.toString();
            }
            // Persists the defaults so that a later start finds a file to read.
            Utils.info2File(mdObj.toString(), mFile.getAbsolutePath(), false);
        }
        // 如果当前没有更新过才进行异步更新，防止exec方法多次进入
        if (!mHasUpdate) {
            mHasUpdate = true;
            //异步拉取最新数据
            this.exec();
        }
        LogUtil.i(TAG, "AnyCastProxy [start] mConfigContent=" + mConfigContent);
    }

    /**
     * 开启网络请求，并完成数据更新
     */
    private void exec() {
        // Runs the blocking request on a named background thread so start returns at once.
        Thread exeT = new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.w(TAG, "AnyCastProxy [Thread] 发起网络请求，请求配置，并更新到本地");
                NetRequest request = new NetStringRequest(
                        "https://dns.update.provider.example/hdserver", "", "GET", null, null);
                // Every attempt, retries included, reports to the same handler and so shares
                // reStartCount.
                request.setmNetResponseHandler(handler);
                LogUtil.i(TAG, "AnyCastProxy [Thread] request=" + request.toString());
                NetProxy.getInstance().sendRequest(request);
            }
        });
        exeT.setName("AnyCastProxy");
        exeT.start();
    }

    /**
     * Retry budget shared by all failures and never reset, so a chain has at most four requests.
     */
    private int reStartCount = 3;

    /**
     * Handles each update reply: a 200 with a non-empty body is written to the config file, and
     * any other code triggers a limited retry.
     */
    NetResponseHandler handler = new NetResponseHandler() {

        @Override
        public void onHandle(int code, String info) {
            LogUtil.i(TAG, "AnyCastProxy [handler] [onHandle] code=" + code + ", info=" + info);
            if (200 == code) {
                if (!TextUtils.isEmpty(info)) {
                    // app外部缓存目录
                    File mFile = null;
                    File mExternalDirPath = HttpDNSProxy.getInstance().getmContext().getExternalCacheDir();
                    if (mExternalDirPath != null && mExternalDirPath.exists()) {
                        LogUtil.i(TAG, "AnyCastProxy [handler] [onHandle] 落地配置文件");
                        mFile = new File(mExternalDirPath.getAbsolutePath() + File.separator + "netease_httpdns_config_file.txt");
                        // Writes to the same path that start reads; mConfigContent in memory is
                        // not updated.
                        Utils.info2File(info, mFile.getAbsolutePath(), true);
                    }
                }
            } else {
                // Trace: first failure sees 3, calls exec and drops to 2. After the fourth failure
                // the count is 0, so no further request follows.
                if (reStartCount > 0) {
                    exec();
                    reStartCount--;
                }
                LogUtil.i(TAG, "AnyCastProxy [handler] [onHandle] 落地配置文件");
            }
        }
    };

    /******************************
     * 构造默认云端ip数据
     ******************************/
    private JSONObject getDefaultConfigContent() {
        // Builds the fallback: "mainland" and "oversea" each map to a one-element IP array.
        // Returns null if JSONException is thrown.
        JSONObject mainObj = null;
        try {
            mainObj = new JSONObject();
            JSONArray china = new JSONArray();
            china.put("203.0.113.4");
            mainObj.put("mainland", china);
            JSONArray foreign = new JSONArray();
            foreign.put("203.0.113.28");
            mainObj.put("oversea", foreign);
        } catch (JSONException e) {
            LogUtil.w(TAG, "AnyCastProxy [getDefaultConfigContent] JSONException=" + e.toString());
            mainObj=null;
        }
        return mainObj;
    }

    /*****************************
     *
     * 获取最终配置数据
     *****************************/
    public String getConfigContent() {
        LogUtil.w(TAG, "AnyCastProxy [getConfigContent]");
        String data;
        // Both null (start never ran or had no context) and an empty file read lead to a freshly
        // built default.
        if (TextUtils.isEmpty(mConfigContent)) {
            LogUtil.w(TAG, "AnyCastProxy [getConfigContent] 结果为空，直接采用默认配置数据");
            data = getDefaultConfigContent().toString();
        } else {
            data = mConfigContent;
        }
        return data;
    }
}
