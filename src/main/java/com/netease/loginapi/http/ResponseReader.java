package com.netease.loginapi.http;

import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.http.comms.HttpCommsBuilder;
import com.netease.urs.android.http.HttpResponse;

/**
 * Turns a response into the builder's result class.
 */
public interface ResponseReader {

    Object read(HttpCommsBuilder<?, ?> builder, HttpResponse response) throws URSException;

    /**
     * A business error the response carries outside its result, or null.
     */
    Object findBizError(HttpResponse response) throws URSException;
}
