/*
 * Carries the outcome of one request: the HTTP status code, the NetRequest it answers and the
 * stream of its body. NetHttpdnsResquest.handle takes the handler from the stored request and, for
 * code 200, reads and closes the stream, so both should be set before handle is called.
 */
package com.netease.ntunisdk.httpdns.net;

import java.io.InputStream;

public class NetResponse {
    private static final String TAG = "NOne_Response";

    private int mStatusCode;
    private NetRequest mRequest;
    private InputStream mInputStream;

    public NetResponse(int mStatusCode, NetRequest mRequest, InputStream mInputStream) {
        this.mStatusCode = mStatusCode;
        this.mRequest = mRequest;
        this.mInputStream = mInputStream;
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
