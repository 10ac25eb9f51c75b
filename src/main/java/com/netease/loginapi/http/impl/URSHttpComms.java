package com.netease.loginapi.http.impl;

import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.http.HttpComms;
import com.netease.loginapi.http.ResponseReader;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.http.comms.HttpCommsBuilder;
import com.netease.loginapi.http.reader.URSJsonReader;
import com.netease.loginapi.http.tool.HttpUtils;
import com.netease.loginapi.library.URSBaseParam;
import com.netease.loginapi.library.URSBaseResponse;
import com.netease.loginapi.library.URSJsonResponse;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.IOs;
import com.netease.loginapi.util.Trace;
import com.netease.urs.android.http.Header;
import com.netease.urs.android.http.HttpConfig;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.HttpResponse;
import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.entity.JsonEntity;
import com.netease.urs.android.http.utils.parameter.ParameterUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends a request over HttpURLConnection as the builder says (headers, accepted codes, reader,
 * result class). An URS response is given the api's config, decoded, and turned into a business
 * URSException when its code is not one of the accepted codes.
 */
public class URSHttpComms implements HttpComms {

    private final HttpCommsBuilder<?, ?> mBuilder;
    private HttpConfig mConfig = new HttpConfig();

    public URSHttpComms(HttpCommsBuilder<?, ?> builder) {
        this.mBuilder = builder;
    }

    @Override
    public void setHttpConfig(HttpConfig config) {
        this.mConfig = config;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T read(HttpMethod method, String url, Object data) throws IOException {
        String body = null;
        com.netease.urs.android.http.Compress compress = null;
        String contentType = "application/x-www-form-urlencoded; charset=" + mConfig.getCharset();
        if (data instanceof JsonEntity) {
            body = ((JsonEntity) data).toJson();
            contentType = ((JsonEntity) data).getContentType();
            compress = ((JsonEntity) data).getCompress();
        } else {
            List<NameValuePair> pairs = data instanceof URSBaseParam ? ((URSBaseParam) data).serialize()
                    : ParameterUtils.toNameValuePairs(data);
            if (method == HttpMethod.GET) {
                url = HttpUtils.appendGetURL(url, pairs);
            } else {
                body = HttpUtils.getURLParameter(pairs);
            }
        }
        Trace.p(getClass(), "%s %s", method, url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn instanceof HttpsURLConnection && mConfig.getHttpsHostnameVerify() != null) {
                ((HttpsURLConnection) conn).setHostnameVerifier(mConfig.getHttpsHostnameVerify());
            }
            conn.setConnectTimeout(mConfig.getConnectTimeout());
            conn.setReadTimeout(mConfig.getReadTimeout());
            conn.setRequestMethod(method.name());
            List<Header> headers = new ArrayList<>(mConfig.getDefaultHeaders());
            headers.addAll(mBuilder.getHeaders());
            for (Header h : headers) {
                if (!h.getName().startsWith(URSHttp.LOCAL_HEADER_NAME_PREFIX)) {
                    conn.setRequestProperty(h.getName(), h.getValue());
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                byte[] bytes = body.getBytes(mConfig.getCharset());
                if (compress != null) {
                    conn.setRequestProperty("Content-Encoding", compress.name());
                    bytes = compress.compress(bytes);
                }
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw URSException.ofIO(status, "Http Status " + status);
            }
            ResponseReader reader = mBuilder.getReader() == null ? new URSJsonReader() : mBuilder.getReader();
            HttpResponse response = new ConnectionResponse(conn, status);
            Object bizError = reader.findBizError(response);
            if (bizError instanceof URSException) {
                throw (URSException) bizError;
            }
            Object result = reader.read(mBuilder, response);
            if (result instanceof URSBaseResponse) {
                checkResponse((URSBaseResponse) result);
            }
            return (T) result;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The answer of an open connection.
     */
    private static class ConnectionResponse implements HttpResponse {
        private final HttpURLConnection conn;
        private final int status;

        ConnectionResponse(HttpURLConnection conn, int status) {
            this.conn = conn;
            this.status = status;
        }

        @Override
        public int getStatusCode() {
            return status;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return conn.getInputStream();
        }

        @Override
        public String getResponseAsString(String charset) throws IOException {
            return IOs.readAsString(conn.getInputStream(), charset);
        }

        @Override
        public void close() {
            conn.disconnect();
        }
    }

    private void checkResponse(URSBaseResponse response) {
        if (mBuilder.getURSAPIBuilder() != null) {
            response.setConfig(mBuilder.getURSAPIBuilder().getConfig());
        }
        boolean accepted = Commons.inArray(response.getCode(), mBuilder.getAcceptCode());
        if (accepted) {
            response.onResponseDecoded();
            return;
        }
        // A refused response may still turn its code into a richer error while decoding; any
        // other decoding failure is left behind the server's own code and message.
        try {
            response.onResponseDecoded();
        } catch (URSException e) {
            throw e;
        } catch (RuntimeException e) {
            Trace.p(getClass(), "decode of refused response failed: %s", e);
        }
        URSException error = URSException.ofBisuness(response.getCode(), response.getMessage());
        if (response instanceof URSJsonResponse) {
            error.setUrsErrorInfo(((URSJsonResponse) response).getErrorInfo());
        }
        throw error;
    }
}
