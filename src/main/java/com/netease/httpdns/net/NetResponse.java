/*
 * Carries the result of one request: the status code, the request it answers, and the body stream.
 * The handle methods in NetHttpdnsResquest and NetStringRequest read the stream and close it only
 * when the code is 200.
 */
package com.netease.httpdns.net;

import java.io.InputStream;

/**
 * 网络返回对象
 * 
 */
public class NetResponse {
    private static final String TAG = "NOne_Response";
    // 请求对象
    private NetRequest mRequest;
    // 请求返回码
    private int mStatusCode;
    // 请求返回的inputstream
    private InputStream mInputStream;

    /**
     * The request given here is where those handle methods look up the NetResponseHandler.
     */
    public NetResponse(int code, NetRequest request, InputStream input) {
        this.mStatusCode = code;
        this.mRequest = request;
        this.mInputStream = input;
    }

    public int getmStatusCode() {
        return mStatusCode;
    }

    public void setmStatusCode(int mStatusCode) {
        this.mStatusCode = mStatusCode;
    }

    public NetRequest getmRequest() {
        return mRequest;
    }

    public void setmRequest(NetRequest mRequest) {
        this.mRequest = mRequest;
    }

    public InputStream getmInputStream() {
        return mInputStream;
    }

    public void setmInputStream(InputStream mInputStream) {
        this.mInputStream = mInputStream;
    }

}
