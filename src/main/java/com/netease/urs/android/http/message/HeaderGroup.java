package com.netease.urs.android.http.message;

import com.netease.urs.android.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of headers; names are compared without case.
 */
public class HeaderGroup {

    private final List<Header> headers = new ArrayList<>();

    public List<Header> getAllHeaders() {
        return new ArrayList<>(headers);
    }

    public List<Header> getHeaders(String name) {
        List<Header> result = new ArrayList<>();
        for (Header h : headers) {
            if (h.getName().equalsIgnoreCase(name)) {
                result.add(h);
            }
        }
        return result;
    }

    public void addHeader(Header header) {
        if (header != null) {
            headers.add(header);
        }
    }

    public void removeHeader(Header header) {
        headers.remove(header);
    }

    public void setHeaders(List<Header> list) {
        headers.clear();
        if (list != null) {
            headers.addAll(list);
        }
    }

    public Header getFirstHeader(String name) {
        for (Header h : headers) {
            if (h.getName().equalsIgnoreCase(name)) {
                return h;
            }
        }
        return null;
    }

    public Header getLastHeader(String name) {
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.get(i).getName().equalsIgnoreCase(name)) {
                return headers.get(i);
            }
        }
        return null;
    }
}
