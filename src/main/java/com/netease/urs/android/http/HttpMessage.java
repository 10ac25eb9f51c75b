package com.netease.urs.android.http;

import java.util.List;

/**
 * Something that carries http headers (a request, a response, or an error made from one).
 */
public interface HttpMessage {

    List<Header> getAllHeaders();

    List<Header> getHeaders(String name);

    void addHeader(Header header);

    void addHeader(String name, String value);

    void removeHeader(Header header);

    void setHeaders(List<Header> headers);

    Header getFirstHeader(String name);

    Header getLastHeader(String name);
}
