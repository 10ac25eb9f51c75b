/*
 * Contract for asynchronous HTTP calls by GET, POST or any HttpMethod, taking parameters as
 * name-value pairs, a Parameterizable or an arbitrary object.
 */
package com.netease.loginapi.http;

import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.http.comms.AsyncCommsBuilder;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.Reserved;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;

import java.util.List;

public interface AsyncHttpComms extends Reserved {

    /**
     * Results arrive through this callback together with the issuing AsyncCommsBuilder, the
     * request id and an extra argument, so one callback can tell several requests apart.
     */
    interface AsyncCommsCallback {
        void onError(URSException error, AsyncCommsBuilder builder, int requestId, Object arg);

        void onSuccess(Object result, AsyncCommsBuilder builder, int requestId, Object arg);
    }

    void get(String url, List<NameValuePair> parameters);

    void get(String url, Parameterizable parameters);

    void post(String url, Object parameters);

    void request(HttpMethod method, String url, Object parameters);

}
