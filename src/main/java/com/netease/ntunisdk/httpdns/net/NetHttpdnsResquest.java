/*
 * Turns the HTTP response to an HTTPDNS query into a callback on a NetResponseHandler. For status
 * 200, handle reads the body as text and passes it on with the code. Any other status is passed on
 * with a null body. A null response, a read failure or an empty body are reported as code 1 with a
 * null body. The handler normally comes from the request stored inside the response; only when the
 * response itself is null is this instance's own handler used.
 */
package com.netease.ntunisdk.httpdns.net;

import android.net.http.Headers;
import android.text.TextUtils;

import com.netease.ntunisdk.httpdns.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class NetHttpdnsResquest extends NetRequest {
    private static final String TAG = "NetHttpdnsResquest";

    public NetHttpdnsResquest(String url, String host, String method, Headers headers, String body) {
        super(url, host, method, headers, body);
    }

    public NetHttpdnsResquest(String url, String host, String method, HashMap<String, Object> map, String body) {
        super(url, host, method, map, body);
    }

    /**
     * Only the 200 branch reads and closes the response stream. The handler is looked up through
     * response.getmRequest(), so the response must carry its request before this runs.
     */
    @Override
    public void handle(NetResponse response) {
        // NetRequest.handle has an empty body, so this call adds no behaviour at present.
        super.handle(response);
        LogUtil.i(TAG, "NetStringRequest [handle] start");
        if(response != null){
            int code = response.getmStatusCode();
            LogUtil.i(TAG, "NetStringRequest [handle] code=" + code);
            NetRequest request = response.getmRequest();
            if(200 == code){//请求成功
                InputStream in = response.getmInputStream();
                String jsonStr;
                StringBuffer sBufferInfo = new StringBuffer();
                try {
                    // The body is always decoded as UTF-8; no charset sent by the server is
                    // consulted here.
                    InputStreamReader inputStreamReader = new InputStreamReader(in, "utf-8");
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    String line = "" ;

                    // readLine strips line terminators, so a multi-line body is joined with no
                    // separators: the lines {"a": and 1} become {"a":1}.
                    while((line = reader.readLine())!=null){
                        sBufferInfo.append(line);
                    }

                    jsonStr = sBufferInfo.toString();
                    // An empty body is reported like a read failure: code 1 with a null body.
                    if(TextUtils.isEmpty(jsonStr)){
                        if(null != request.getmNetResponseHandler()){
                            request.getmNetResponseHandler().onHandle(1, null);
                        }
                    }else{
                        LogUtil.i(TAG, "NetHttpdnsResquest [handle] 网络内容="+jsonStr);
                        if(null != request.getmNetResponseHandler()){
                            request.getmNetResponseHandler().onHandle(code, jsonStr);
                        }else{
                            LogUtil.i(TAG, "NetHttpdnsResquest [handle] NetResponseHandler is null");
                        }

                    }
                } catch (UnsupportedEncodingException e) {
                    LogUtil.i(TAG, "NetHttpdnsResquest [handle] UnsupportedEncodingException="+e.toString());
                    e.printStackTrace();
                    request.getmNetResponseHandler().onHandle(1, null);
                } catch (IOException e) {
                    LogUtil.i(TAG, "NetHttpdnsResquest [handle] IOException="+e.toString());
                    e.printStackTrace();
                    request.getmNetResponseHandler().onHandle(1, null);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else{
                //其他错误代码，直接回调
                request.getmNetResponseHandler().onHandle(code, null);
            }
        }else{
            LogUtil.i(TAG, "NetStringRequest [handle] response is null");
            // With no response there is no stored request to consult, so this instance's own
            // handler receives code 1.
            this.getmNetResponseHandler().onHandle(1, null);
        }
    }
}
