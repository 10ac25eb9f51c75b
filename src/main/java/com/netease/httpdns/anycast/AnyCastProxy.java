/*
 * Keeps an AnyCast IP configuration string in memory, backed by a file in the app's external cache
 * directory. start() does its work once per instance: it reads the file into mConfigContent, or
 * writes the built-in default to the file when the file is missing, and then exec() fetches fresh
 * config on a background thread. The response handler writes a successful body to the same file
 * but never updates mConfigContent, so fetched config only matters when some later load reads the
 * file. getConfigContent() returns mConfigContent, or the default when that is empty.
 */
package com.netease.httpdns.anycast;

import android.content.Context;
import android.text.TextUtils;

import com.netease.ntunisdk.httpdns.HttpDNSProxy;
import com.netease.httpdns.net.NetProxy;
import com.netease.httpdns.net.NetRequest;
import com.netease.httpdns.net.NetResponseHandler;
import com.netease.httpdns.net.NetStringRequest;
import com.netease.httpdns.utils.LogUtil;
import com.netease.ntunisdk.httpdns.utils.Utils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the AnyCast IP configuration, caching it in a local file.
 */
public class AnyCastProxy {
    private static final String TAG="AnyCastProxy";

    /**
     * Created by the first getInstance() call and shared afterwards, so mHasStart and the retry
     * count are shared by every caller.
     */
    private static AnyCastProxy sAnyCastProxy;

    //whether the config request has already been sent
    private boolean mHasUpdate=false;

    /**
     * Set before any other step of start(), so a start that returns early for a missing context or
     * cache directory is not repeated either.
     */
    private boolean mHasStart = false;

    /**
     * Written only inside start(); stays null if start() was never called or returned at the
     * context check.
     */
    private String mConfigContent = null;

    //remaining retries for the config request
    private int reStartCount=3;

    private AnyCastProxy(){
    }

    public static AnyCastProxy getInstance(){
        if(sAnyCastProxy == null){
            sAnyCastProxy = new AnyCastProxy();
        }
        return sAnyCastProxy;
    }

    public void start(){
        LogUtil.i(TAG,"AnyCastProxy [start] start");
        LogUtil.i(TAG,"AnyCastProxy [start] hasStart="+mHasStart);
        if(!mHasStart){
            mHasStart=true;

            // Without a context no file is read and nothing is fetched; getConfigContent() then
            // serves the default.
            Context context=HttpDNSProxy.getInstance().getmContext();
            if(context == null){
                LogUtil.i(TAG,"AnyCastProxy [start] context error");
                return;
            }
            
            File mFile=null;
            try {
                // getExternalCacheDir() can return null when external storage is unavailable; that
                // case, like any exception here, leaves mFile null.
                File file=context.getExternalCacheDir();
                if(file != null && file.exists()){
                    mFile=new File(file.getAbsolutePath()+ File.separator + "netease_httpdns_config_file.txt");
                    LogUtil.i(TAG,"AnyCastProxy [start]  mFile path="+mFile.getAbsolutePath());
                }
            } catch (Exception e) {
                LogUtil.w(TAG,"AnyCastProxy [start] Exception="+e.toString());
            }

            if(mFile == null){
                //no cache file available, fall back to the built-in config
                mConfigContent = getDefaultConfigContent().toString();
                LogUtil.w(TAG,"AnyCastProxy [start] mFile is null");
                // Returning here also skips exec(), so no network fetch happens without a cache
                // directory.
                return;
            }


            if(mFile.exists()){
                LogUtil.i(TAG,"AnyCastProxy [start] \u8bfb\u53d6\u914d\u7f6e\u6587\u4ef6\u5185\u5bb9");
                mConfigContent = Utils.file2Info(mFile.getAbsolutePath());
            }


            // Checks existence again rather than using else; for a missing file the default is
            // both kept in memory and written out, so the next load reads it back.
            if(!mFile.exists()){
                LogUtil.i(TAG,"AnyCastProxy [start] \u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u4f7f\u7528\u9ed8\u8ba4\u6570\u636e\u843d\u5730\u6587\u4ef6");
                JSONObject mJsonObject = getDefaultConfigContent();

                mConfigContent = mJsonObject.toString();

                Utils.info2File(mJsonObject.toString(),mFile.getAbsolutePath(),false);
            }

            // Guards the fetch separately from mHasStart, so exec() is started from this method at
            // most once per instance.
            if(!mHasUpdate){
                mHasUpdate=true;

                exec();
            }

        }else{
            LogUtil.w(TAG,"AnyCastProxy [Thread] \u914d\u7f6e\u6587\u4ef6\u5df2\u7ecf\u83b7\u53d6\uff0c\u65e0\u9700\u518d\u6b21\u83b7\u53d6\uff0c\u76f4\u63a5\u8df3\u8fc7AnyCast ip\u6d41\u7a0b");
        }
    }

    /**
     * Each call starts a new named thread, including every retry from the handler; the result
     * arrives through handler, not as a return value.
     */
    private void exec(){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.w(TAG,"AnyCastProxy [Thread] \u53d1\u8d77\u7f51\u7edc\u8bf7\u6c42\uff0c\u8bf7\u6c42\u914d\u7f6e\uff0c\u5e76\u66f4\u65b0\u5230\u672c\u5730");
                NetRequest request = new NetStringRequest("https://dns.update.provider.example/hdserver","",
                        "GET",null,null);
                request.setmNetResponseHandler(handler);
                LogUtil.i(TAG,"AnyCastProxy [Thread] request="+request.toString());

                NetProxy.getInstance().sendRequest(request);
            }
        });
        thread.setName(TAG);
        thread.start();
    }

    /**
     * Called when the request completes; only status 200 with a non-empty body is stored.
     */
    NetResponseHandler handler = new NetResponseHandler() {
        @Override
        public void onHandle(int code, String info) {
            LogUtil.i(TAG,"AnyCastProxy [handler] [onHandle] code="+code+ ", info="+info);
            if(200 == code){
                if(!TextUtils.isEmpty(info)){
                    Context context=HttpDNSProxy.getInstance().getmContext();
                    File file = context.getExternalCacheDir();
                    if(file != null && file.exists()){
                        LogUtil.i(TAG,"AnyCastProxy [handler] [onHandle] \u843d\u5730\u914d\u7f6e\u6587\u4ef6");
                        // Uses the same file path as start(), so the next load that finds the file
                        // reads this body.
                        Utils.info2File(info,new File(file.getAbsolutePath()+ File.separator + "netease_httpdns_config_file.txt").getAbsolutePath(),true);
                    }
                }
            }else{
                // With reStartCount starting at 3, the counts 3, 2 and 1 each start one more
                // request, and at 0 a failure is only logged, so at most four requests are made in
                // total.
                if(reStartCount>0){
                    //retry the request
                    exec();
                    reStartCount--;
                }
                LogUtil.i(TAG,"AnyCastProxy [handler] [onHandle] \u843d\u5730\u914d\u7f6e\u6587\u4ef6");
            }
        }
    };


    /**
     * Returns the built-in default config.
     */
    private JSONObject getDefaultConfigContent(){
        // Builds {"mainland":[one address],"oversea":[one address]}, the shape written to the
        // cache file when it is missing; returns null if building throws.
        JSONObject mJSONObject = new JSONObject();
        try {
            JSONArray mainland=new JSONArray();
            mainland.put("203.0.113.1");
            mJSONObject.put("mainland",mainland);
            JSONArray oversea = new JSONArray();
            oversea.put("203.0.113.2");
            mJSONObject.put("oversea",oversea);

        } catch (JSONException e) {
            LogUtil.w(TAG,"AnyCastProxy [getDefaultConfigContent] JSONException="+e.toString());
            mJSONObject = null;
        }
        return mJSONObject;
    }


    /**
     * Returns the loaded config, or the default one if none was loaded.
     */
    public String getConfigContent(){
        LogUtil.w(TAG,"AnyCastProxy [getConfigContent]");
        // Reads the field once so the emptiness check and the return use the same value.
        String mConfig = mConfigContent;
        if(TextUtils.isEmpty(mConfig)){
            LogUtil.w(TAG,"AnyCastProxy [getConfigContent] \u7ed3\u679c\u4e3a\u7a7a\uff0c\u76f4\u63a5\u91c7\u7528\u9ed8\u8ba4\u914d\u7f6e\u6570\u636e");
            mConfig =getDefaultConfigContent().toString();
        }
        return mConfig;
    }
}
