/*
 * Abstract base for outgoing requests: it holds the URL, method, timeouts, headers, params and
 * callback that NetCenter reads when it runs the request. Subclasses supply the interrupt,
 * response and Callable methods of the interfaces it implements. Defaults are POST, 5000 ms
 * connect and read timeouts and empty header and param maps. The map setters replace the whole map
 * instead of merging into it.
 */
package com.netease.androidcrashhandler.net;

import com.netease.androidcrashhandler.util.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 请求
 */
public abstract class NetRequest implements NetInterrupterImpl, NetResponseImpl, Callable<Integer> {


    //请求基础属性
    protected String mUrl = "https://appdump.crashreport.example/upload";                      //请求地址

    protected String mMethod = "POST";                       //请求类型：默认为post

    /**
     * Milliseconds, passed unchanged to setConnectTimeout; under HttpURLConnection rules 0 means
     * wait without limit.
     */
    protected int mConnectTimeOut = 5000;                       //连接超时时间

    protected int mReadTimeOut = 5000;                             //读超时时间
    protected HashMap<String, Object> mHeaderMap = new HashMap<>();   //请求头键值对

    //params
    protected Map<String, Object> mParamsMap = new HashMap<>();   //请求参数键值对

    /**
     * Shared token that NetCenter's http path puts in its multipart Content-Type header.
     */
    public static final String BOUNDARY = "--------------------------THISISBOUNDARYTOKEN";
    private static final String TAG = "NOne_Request";

    //mCallback
    private NetCallbackImpl mNetCallbackImpl = null; //请求回调



    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {

        LogUtils.i("trace", "NetRequest [setmUrl] url = " + mUrl);
        this.mUrl = mUrl;
    }

    public String getmMethod() {
        return mMethod;
    }

    public void setmMethod(String mMethod) {
        this.mMethod = mMethod;
    }

    public int getmConnectTimeOut() {
        return mConnectTimeOut;
    }

    public void setmConnectTimeOut(int mConnectTimeOut) {
        this.mConnectTimeOut = mConnectTimeOut;
    }

    public int getmReadTimeOut() {
        return mReadTimeOut;
    }

    public void setmReadTimeOut(int mReadTimeOut) {
        this.mReadTimeOut = mReadTimeOut;
    }

    public Map<String, Object> getmParams() {
        // Returns the live map, so callers such as NetStringRequest fill it in place through this
        // getter.
        return mParamsMap;
    }

    /**
     * Replaces the whole map; with null, NetCenter sends no params and toString leaves them out.
     */
    public void setmParams(Map<String,Object> mParamsMap) {
        this.mParamsMap = mParamsMap;
    }

    public HashMap<String, Object> getmHeaderMap() {
        return mHeaderMap;
    }

    /**
     * Replaces the whole map; with null, NetCenter adds no extra headers and toString leaves them
     * out.
     */
    public void setmHeaderMap(HashMap<String, Object> mHeaderMap) {
        this.mHeaderMap = mHeaderMap;
    }

    public NetCallbackImpl getmNetCallbackImpl() {
        return mNetCallbackImpl;
    }

    public void setmNetCallbackImpl(NetCallbackImpl mNetCallbackImpl) {
        this.mNetCallbackImpl = mNetCallbackImpl;
    }


    @Override
    public String toString() {
        // Builds a log line from the URL and method, then each map whose reference is not null.
        String description = "NetRequest mUrl=" + mUrl + ", mMethod=" + mMethod;
        if (mHeaderMap != null) {
            description += ", mHeaderMap=" + mHeaderMap.toString();
        }
        if (mParamsMap != null) {
            description += ", mParams=" + mParamsMap.toString();
        }
        return description;
    }

}
