/*
 * Builds a request whose params are filled at construction from the crash kit's current params
 * JSON and from device info. Its reply body is read as UTF-8 text and handed to the registered
 * callback. call() passes the request to NetProxy.sendRequest and returns 1, so it can run as a
 * Callable. onResponseHandle reports the status and text, or -2 with EXCEPTION_ERROR for a null
 * response. onInterruptHandle only logs, so NetCenter's POST body holds just the params string.
 */
package com.netease.androidcrashhandler.net;

import android.os.Build;
import android.text.TextUtils;

import com.netease.androidcrashhandler.NTCrashHunterKit;
import com.netease.androidcrashhandler.entity.di.DiInfo;
import com.netease.androidcrashhandler.entity.di.DiProxy;
import com.netease.androidcrashhandler.entity.param.ParamsInfo;
import com.netease.androidcrashhandler.init.InitProxy;
import com.netease.androidcrashhandler.util.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 请求
 */
public class NetStringRequest extends NetRequest {


    /**
     * Charset used to decode the reply stream in onResponseHandle.
     */
    private static final String CHARSET = "utf-8"; //设置编码
    private String PREFIX = "--";
    private String LINE_END = "\r\n";
    private String CONTENT_TYPE = "multipart/form-data";

    private static final String TAG = "NetStringRequest";

    public NetStringRequest() {
        LogUtils.w("trace", "NetStringRequest [NetStringRequest] mUrl=" + mUrl);


        // mUrl here is the inherited default, so this guard stops setup only when that default is
        // empty. setmUrl then stores the same value again and logs it.
        if (TextUtils.isEmpty(mUrl)) {
            LogUtils.w("trace", "NetStringRequest [NetStringRequest] param error");
            return;
        }

        setmUrl(mUrl);

        // Params are filled only when the kit has current params info; otherwise the map stays as
        // the base class left it.
        ParamsInfo lcurrentParamsInfo = NTCrashHunterKit.sharedKit().getmCurrentParamsInfo();

        LogUtils.i("trace", "NetStringRequest [NetStringRequest] [mCurrentParamsInfo] key11 =");
        if (lcurrentParamsInfo != null) {
            LogUtils.i("trace", "NetStringRequest [NetStringRequest] [mCurrentParamsInfo] key22 =");
            JSONObject mjson = lcurrentParamsInfo.getmParamsJson();
            if (mjson != null && mjson.length() > 0) {
                LogUtils.i("trace", "NetStringRequest [NetStringRequest] [mCurrentParamsInfo] key33 =");

                Iterator<String> keys = mjson.keys();
                String key = "";
                String value = "";
                while (keys.hasNext()) {
                    key = keys.next();
                    value = mjson.optString(key);
                    // Only these six keys are copied, each as its optString text; any other key in
                    // the JSON is ignored.
                    if (key.equals("project")
                            || key.equals("appkey")
                            || key.equals("os_type")
                            || key.equals("client_v")
                            || key.equals("transid")
                            || key.equals("channel")) {
                        getmParams().put(key, value);
                    }


                }
            }
            // client_v is replaced by engine version and resource version, e.g. engine 1.2 and
            // resource 34 give 1.2(34), so a client_v copied from the JSON is never kept.
            getmParams().put("client_v","" + InitProxy.getInstance().getEngineVersion() + "(" + InitProxy.getInstance().getResVersion() + ")");

            // Device fields are added only when DI info JSON exists, and the channel put here
            // overwrites any channel copied from the JSON. If a call throws part way, the fields
            // already put stay in the map.
            try {
                JSONObject mDiInfoJson = DiProxy.getInstance().getDiInfoJson();
                if (mDiInfoJson != null) {
                    getmParams().put("model", Build.MODEL);
                    getmParams().put("cpu", DiInfo.getRoBoardPlatform());
                    // Checked first because getString throws when the key is missing.
                    if(mDiInfoJson.has("gpu")){
                        getmParams().put("gpu", mDiInfoJson.getString("gpu"));
                    }
                    getmParams().put("channel", DiInfo.getChannel());
                    getmParams().put("bundle_version", DiInfo.getBundleVersion(NTCrashHunterKit.sharedKit().getContext()));
                    getmParams().put("version_code", DiInfo.getVersionCode(NTCrashHunterKit.sharedKit().getContext()));
                }
            } catch (Exception m) {
                LogUtils.i("trace", "NetStringRequest [NetStringRequest] [mCurrentParamsInfo] Exception =" + m.toString());
                m.toString();
            }
        }

        LogUtils.i("trace", "NetStringRequest [NetStringRequest] [mCurrentParamsInfo] mParamsMap = " + getmParams().toString());

    }

    @Override
    public void onResponseHandle(NetResponse response) {
        LogUtils.i("trace", "NetStringRequest [onResponseHandle]");

        // The callback may be null; the body is still read, but the result then goes nowhere.
        NetCallbackImpl callbackImpl = getmNetCallbackImpl();
        if (response != null) {
            int code = response.getmStatusCode();
            LogUtils.i("trace", "NetStringRequest [onResponseHandle] code=" + code);
            InputStream inputStream = response.getmInputStream();
            String result = "";
            if (inputStream != null) {
                try {
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, CHARSET);
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    StringBuilder tmpString = new StringBuilder();
                    String line;
                    // readLine drops line breaks, so a body of a, newline, b comes out as ab.
                    while ((line = reader.readLine()) != null) {
                        tmpString.append(line);
                    }
                    result = tmpString.toString();
                    LogUtils.i("trace", "NetStringRequest [onResponseHandle] 请求结果=" + result);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                LogUtils.i("trace", "NetStringRequest [onResponseHandle] 请求内容");
            }
            if (callbackImpl != null) {
                callbackImpl.onNetCallback(code, result);
            }
        } else {
            // -2 with EXCEPTION_ERROR marks a null response, which is what NetCenter returns after
            // any failure.
            if (callbackImpl != null) {
                callbackImpl.onNetCallback(-2, "EXCEPTION_ERROR");
            }
        }
    }

    @Override
    public Integer call() throws Exception {
        LogUtils.i("trace", "NetZipRequest [call]");
        NetProxy.getInstance().sendRequest(NetStringRequest.this);
        return 1;
    }

    @Override
    public void onInterruptHandle(String tag, Object object) {
        LogUtils.i("trace", "NetStringRequest [onInterruptHandle]");

    }

}
