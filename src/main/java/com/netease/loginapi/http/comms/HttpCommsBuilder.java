/*
 * Provides the generic base for request builders. It stores the result type, headers, from code,
 * compression, response reader, accepted status codes and API builder. Setters return the subclass
 * type B through an unchecked cast, so calls chain on the concrete builder. want and wantString
 * record the result type and then call the subclass's create, which ends the chain.
 */
package com.netease.loginapi.http.comms;

import com.netease.loginapi.expose.MethodReserved;
import com.netease.loginapi.expose.URSAPIBuilder;
import com.netease.loginapi.http.ResponseReader;
import com.netease.loginapi.http.reader.URSTextReader;
import com.netease.loginapi.library.URSTextResponse;
import com.netease.loginapi.util.Commons;
import com.netease.urs.android.http.Compress;
import com.netease.urs.android.http.Header;
import com.netease.urs.android.http.message.BasicHttpHeader;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * a generic http-comms builder
 *
 * @param <T> concrete api object
 * @param <B> builder itself
 */
public abstract class HttpCommsBuilder<T, B> implements MethodReserved, Cloneable {

    protected Class<?> resultClass;
    private final List<Header> headers = new ArrayList<Header>(5);
    /**
     * Stays -1 until a subclass or caller sets a from code.
     */
    protected int from = -1;
    private Compress compress;
    private ResponseReader reader;
    /**
     * Defaults to accepting 201 and 200.
     */
    private int acceptCode[] = new int[]{HttpURLConnection.HTTP_CREATED, HttpURLConnection.HTTP_OK};

    public int getFrom() {
        return from;
    }

    public T wantString() {
        this.resultClass = String.class;
        return create();
    }

    public T want(Class<?> cls) {
        this.resultClass = cls;
        // When cls counts as a URSTextResponse type, any reader set earlier is replaced by a
        // URSTextReader before create runs.
        if (Commons.classInstanceOf(cls, URSTextResponse.class)) {
            setResponseReader(new URSTextReader());
        }
        return create();
    }

    public B setAcceptCode(int... code) {
        // Keeps the varargs array itself; calling with no arguments stores an empty array.
        this.acceptCode = code;
        // Unchecked cast; it holds only while B is the concrete subclass's own type.
        return (B) this;
    }

    public B setResponseReader(ResponseReader reader) {
        this.reader = reader;
        return (B) this;
    }

    protected abstract T create();

    public B setURSAPIBuilder(URSAPIBuilder apiBuilder) {
        this.apiBuilder = apiBuilder;
        return (B) this;
    }

    public B enableCompress(Compress compress) {
        this.compress = compress;
        return (B) this;
    }

    public Compress getCompress() {
        return compress;
    }

    public ResponseReader getReader() {
        return reader;
    }

    public int[] getAcceptCode() {
        return acceptCode;
    }

    public URSAPIBuilder getURSAPIBuilder() {
        return apiBuilder;
    }

    public HttpCommsBuilder<T, B> addHeader(String name, String value) {
        Header h = new BasicHttpHeader(name, value);
        // Duplicates are judged by BasicHttpHeader's equals. The return type is HttpCommsBuilder
        // rather than B, so a chain continued after this call loses the subclass methods.
        if (!headers.contains(h)) {
            headers.add(h);
        }
        return this;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public Class<?> getResultClass() {
        return resultClass;
    }

    private URSAPIBuilder apiBuilder;
}
