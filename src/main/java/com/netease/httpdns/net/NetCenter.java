/*
 * Performs one blocking HTTP or HTTPS request described by a NetRequest and wraps the status and
 * body stream in a NetResponse. excute() chooses excuteHttp or excuteHttps by URL prefix. Both
 * then join the params into a key=value string, put it in the query for GET or the body for POST,
 * rewrite the domain when the area setting is not "0", and set custom headers, Range and Host
 * before connecting. The HTTPS path also installs a TlsSniSocketFactory and checks the certificate
 * against the Host header. Any failure gives null, and closeFailed() releases the connection.
 */
package com.netease.httpdns.net;

import android.text.TextUtils;

import com.netease.ntunisdk.httpdns.HttpDNSProxy;
import com.netease.httpdns.utils.LogUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class NetCenter {
    private static final String TAG = "Net";

    public static NetResponse excute(NetRequest request) {
        LogUtil.i(TAG,"NetCenter [excute]");
        if (request == null) {
            LogUtil.i(TAG,"NetCenter [excute] request error");
            return null;
        }

        String url = request.getmUrl();
        LogUtil.i(TAG,"NetCenter [excute] oriUrl="+url);
        if (TextUtils.isEmpty(url)) {
            LogUtil.i(TAG, "NetCenter [excute] oriUrl error");
            return null;
        }

        NetResponse response = null;
        if(url.startsWith("https")){
            LogUtil.i(TAG,"NetCenter [excute] excuteHttps");
            response = excuteHttps(request);
        }else if(url.startsWith("http")){
            LogUtil.i(TAG,"NetCenter [excute] excuteHttp");
            response = excuteHttp(request);
        }

        return response;
    }


    /**
     * Runs on the caller's thread and can block for up to the connect and read timeouts; errors
     * raised inside the try are logged and give a null return.
     */
    public static NetResponse excuteHttp(NetRequest request) {
        LogUtil.i(TAG,"NetCenter [excuteHttp]");

        if (request == null) {
            LogUtil.i(TAG, "NetCenter [excuteHttp] request error");
            return null;
        }

        String oriUrl = request.getmUrl();
        String mHost = request.getmHost();
        String method = request.getmMethod();
        request.getmHeaders();
        int connectTimeOut = request.getmConnectTimeOut();
        int readTimeOut = request.getmReadTimeOut();
        // The area comes from the shared HttpDNSProxy and decides the domain rewrite for both the
        // URL and the Host header.
        String mArea = HttpDNSProxy.getInstance().getmArea();
        Map<String, Object> mParams = request.getmParams();

        LogUtil.i(TAG, "NetCenter [excuteHttp] oriUrl=" + oriUrl+", host="+mHost+", method="+method+", connectTimeOut="+connectTimeOut+", readTimeOut="+readTimeOut);

        // An empty URL is only logged here; it then fails in new URL(), which gives a null result.
        if (TextUtils.isEmpty(oriUrl)) {
            LogUtil.i(TAG, "NetCenter [excuteHttp] oriUrl error");
        }

        // An empty method is likewise only logged; setRequestMethod() then throws and the result
        // is null.
        if (TextUtils.isEmpty(method)) {
            LogUtil.i(TAG, "NetCenter [excuteHttp] method error");
        }

        // Values are appended as their string form with no URL encoding, in the map's iteration
        // order: {a=1, b=x} gives "a=1&b=x".
        StringBuilder mParamTemp = new StringBuilder();
        if (mParams != null && mParams.size() > 0) {
            LogUtil.i(TAG, "NetCenter [excuteHttp] mParam="+mParams.toString());
            for (Map.Entry<String, Object> param : mParams.entrySet()) {
                if (mParamTemp.length() > 0) {
                    mParamTemp.append("&");
                }
                mParamTemp.append(param.getKey());
                mParamTemp.append("=");
                mParamTemp.append(param.getValue());
            }

            if ("GET".equalsIgnoreCase(method)) {
                if (mParamTemp.length() > 0) {
                    if (oriUrl.endsWith("?")) {
                        oriUrl += mParamTemp.toString();
                    } else if (oriUrl.contains("?")) {
                        oriUrl = oriUrl + "&" + mParamTemp.toString();
                    } else {
                        oriUrl = oriUrl + "?" + mParamTemp.toString();
                    }
                }
            }
        }

        // outside the default area, switch to the overseas domain
        if (!TextUtils.isEmpty(mArea) && !"0".equals(mArea)) {
            oriUrl = oriUrl.replaceAll("provider.example", "provider-global.example");
            LogUtil.i(TAG, "NetCenter [excute] oriUrl easebar oriUrl="+oriUrl);
        }

        NetResponse response = null;
        HttpURLConnection conn = null;
        try {
            URL curl = new URL(oriUrl);
            conn = (HttpURLConnection) curl.openConnection();
            // Redirects are not followed, so a 3xx status reaches the caller as the response code.
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(connectTimeOut);
            conn.setReadTimeout(readTimeOut);
            // Output is enabled only for POST, whose body is written before connect().
            conn.setDoOutput("POST".equalsIgnoreCase(method));
            conn.setRequestProperty("Accept-Encoding", "");
            conn.setRequestMethod(method);

            HashMap<String, Object> mHeaderMap = request.getmHeaderMap();
            if (mHeaderMap!=null&&mHeaderMap.size() > 0) {
                for (Map.Entry<String, Object> entry : mHeaderMap.entrySet()) {
                    // Values are cast to String; a value of any other type throws
                    // ClassCastException, which is caught below and gives a null result.
                    LogUtil.i(TAG, "NetCenter [excuteHttp] entry.getKey()="+entry.getKey()+", entry.getValue()="+(String) entry.getValue());
                    conn.setRequestProperty(entry.getKey(), (String) entry.getValue());
                }
            }

            // byte range for resumed downloads
            String mStart = request.getmStart();
            String mEnd = request.getmEnd();
            // Start "100" with end "199" gives "bytes=100-199"; an empty or "-1" end gives the
            // open range "bytes=100-"; an empty or "-1" start sends no Range header.
            if (!TextUtils.isEmpty(mStart) && !"-1".equals(mStart)) {
                LogUtil.i(TAG, "NetCenter [excuteHttp] set start&end");
                StringBuilder sbRange = new StringBuilder();
                sbRange.append("bytes=");
                sbRange.append(mStart);
                sbRange.append("-");
                if (!TextUtils.isEmpty(mEnd) && !"-1".equals(mEnd)) {
                    sbRange.append(mEnd);
                }
                conn.setRequestProperty("Range", sbRange.toString());
            }

            // A non-empty Host replaces the header derived from the URL and gets the same area
            // rewrite as the URL.
            if (!TextUtils.isEmpty(mHost)) {
                if(!TextUtils.isEmpty(mArea) && !"0".equals(mArea)){
                    mHost = mHost.replaceAll("provider.example", "provider-global.example");
                    LogUtil.i(TAG, "NetCenter [excute] host easebar host="+mHost);
                }
                conn.setRequestProperty("Host", mHost);
            }

            if ("POST".equalsIgnoreCase(method)) {
                LogUtil.i(TAG,"NetCenter [excuteHttp] post");
                // The body is the joined params encoded as UTF-8; no Content-Type is set here
                // unless the header map supplies one.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(mParamTemp.toString());
                writer.flush();
                writer.close();
                os.close();
            } else {
                // Any method other than POST is sent as GET, so a "PUT" set above is replaced
                // here.
                conn.setRequestMethod("GET");
            }

            LogUtil.i(TAG, "NetCenter [excuteHttp] connect");
            conn.connect();
            LogUtil.i(TAG, "NetCenter [excuteHttp] connect finished");
            // getInputStream() throws for statuses of 400 and above, so those requests end in the
            // IOException branch with a null result rather than a NetResponse.
            response = new NetResponse(conn.getResponseCode(),request,conn.getInputStream());
        } catch (MalformedURLException e) {
            LogUtil.i(TAG, "NetCenter [excuteHttp] MalformedURLException="+e);
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.i(TAG, "NetCenter [excuteHttp] IOException="+e);
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.i(TAG, "NetCenter [excuteHttp] Exception="+e);
            e.printStackTrace();
        }
        // Only a failed request is cleaned up here; on success the connection stays open behind
        // the response stream.
        if (response == null) {
            closeFailed(conn);
        }
        return response;
    }

    /**
     * Same steps as excuteHttp, plus a TlsSniSocketFactory and a hostname check based on the Host
     * header.
     */
    public static NetResponse excuteHttps(NetRequest request) {
        LogUtil.i(TAG,"NetCenter [excuteHttps]");
        if (request == null) {
            LogUtil.i(TAG, "NetCenter [excuteHttps] request error");
            return null;
        }

        String oriUrl = request.getmUrl();
        String mHost = request.getmHost();
        String method = request.getmMethod();
        request.getmHeaders();
        int connectTimeOut = request.getmConnectTimeOut();
        int readTimeOut = request.getmReadTimeOut();
        String mArea = HttpDNSProxy.getInstance().getmArea();
        Map<String, Object> mParams = request.getmParams();

        LogUtil.i(TAG, "NetCenter [excuteHttps] oriUrl=" + oriUrl+", host="+mHost+", method="+method+", connectTimeOut="+connectTimeOut+", readTimeOut="+readTimeOut);

        if (TextUtils.isEmpty(oriUrl)) {
            LogUtil.i(TAG, "NetCenter [excuteHttps] oriUrl error");
        }

        if (TextUtils.isEmpty(method)) {
            LogUtil.i(TAG, "NetCenter [excuteHttps] method error");
        }

        StringBuilder mParamTemp = new StringBuilder();
        if (mParams != null && mParams.size() > 0) {
            LogUtil.i(TAG, "NetCenter [excuteHttps] mParam="+mParams.toString());
            for (Map.Entry<String, Object> param : mParams.entrySet()) {
                if (mParamTemp.length() > 0) {
                    mParamTemp.append("&");
                }
                mParamTemp.append(param.getKey());
                mParamTemp.append("=");
                mParamTemp.append(param.getValue());
            }

            if ("GET".equalsIgnoreCase(method)) {
                if (mParamTemp.length() > 0) {
                    if (oriUrl.endsWith("?")) {
                        oriUrl += mParamTemp.toString();
                    } else if (oriUrl.contains("?")) {
                        oriUrl = oriUrl + "&" + mParamTemp.toString();
                    } else {
                        oriUrl = oriUrl + "?" + mParamTemp.toString();
                    }
                }
            }
        }

        // outside the default area, switch to the overseas domain
        if (!TextUtils.isEmpty(mArea) && !"0".equals(mArea)) {
            oriUrl = oriUrl.replaceAll("provider.example", "provider-global.example");
            LogUtil.i(TAG, "NetCenter [excute] oriUrl easebar oriUrl="+oriUrl);
        }

        // tconn is final so the verifier below can read it; openedConn is the copy the cleanup
        // uses, because tconn may be unassigned when an exception is caught.
        final HttpsURLConnection tconn;
        HttpsURLConnection openedConn = null;
        NetResponse response = null;
        try {
            URL curl = new URL(oriUrl);
            tconn = (HttpsURLConnection) curl.openConnection();
            openedConn = tconn;
            tconn.setInstanceFollowRedirects(false);
            tconn.setConnectTimeout(connectTimeOut);
            tconn.setReadTimeout(readTimeOut);
            tconn.setDoOutput("POST".equalsIgnoreCase(method));
            tconn.setRequestProperty("Accept-Encoding", "");
            tconn.setRequestMethod(method);

            HashMap<String, Object> mHeaderMap = request.getmHeaderMap();
            if (mHeaderMap!=null&&mHeaderMap.size() > 0) {
                for (Map.Entry<String, Object> entry : mHeaderMap.entrySet()) {
                    LogUtil.i(TAG, "NetCenter [excuteHttps] entry.getKey()="+entry.getKey()+", entry.getValue()="+(String) entry.getValue());
                    tconn.setRequestProperty(entry.getKey(), (String) entry.getValue());
                }
            }

            // byte range for resumed downloads
            String mStart = request.getmStart();
            String mEnd = request.getmEnd();
            if (!TextUtils.isEmpty(mStart) && !"-1".equals(mStart)) {
                LogUtil.i(TAG, "NetCenter [excuteHttps] set start&end");
                StringBuilder sbRange = new StringBuilder();
                sbRange.append("bytes=");
                sbRange.append(mStart);
                sbRange.append("-");
                if (!TextUtils.isEmpty(mEnd) && !"-1".equals(mEnd)) {
                    sbRange.append(mEnd);
                }
                tconn.setRequestProperty("Range", sbRange.toString());
            }

            if (!TextUtils.isEmpty(mHost)) {
                if(!TextUtils.isEmpty(mArea) && !"0".equals(mArea)){
                    mHost = mHost.replaceAll("provider.example", "provider-global.example");
                    LogUtil.i(TAG, "NetCenter [excute] host easebar host="+mHost);
                }
                tconn.setRequestProperty("Host", mHost);
            }

            // The factory receives this connection and is set before connect() opens the socket.
            tconn.setSSLSocketFactory(new TlsSniSocketFactory(tconn));
            // The name checked is the Host header when set, else the URL host, so a URL addressed
            // by IP with a domain in Host is matched against that domain's certificate.
            tconn.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // verify against the Host header, falling back to the URL host
                    String peerHost=null;
                    try {
                        peerHost = tconn.getRequestProperty("Host");
                        if (TextUtils.isEmpty(peerHost)) {
                            peerHost = tconn.getURL().getHost();
                        }
                    } catch (Exception e) {
                        LogUtil.i(TAG, "NetCenter [excuteHttps] verify Exception="+e.toString());
                        e.printStackTrace();
                    }

                    // The platform's default verifier does the actual certificate match, using the
                    // name chosen above.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(peerHost, session);
                }
            });

            if ("POST".equalsIgnoreCase(method)) {
                LogUtil.i(TAG,"NetCenter [excuteHttps] post");
                OutputStream os = tconn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(mParamTemp.toString());
                writer.flush();
                writer.close();
                os.close();
            } else {
                tconn.setRequestMethod("GET");
            }

            // For POST, getOutputStream() has already connected, so this call then has no further
            // effect.
            tconn.connect();
            LogUtil.i(TAG, "NetCenter [excuteHttps] connect");
            // As in excuteHttp, a status of 400 or above makes getInputStream() throw, so the
            // result is null.
            response = new NetResponse(tconn.getResponseCode(),request,tconn.getInputStream());
        } catch (MalformedURLException e) {
            LogUtil.i(TAG, "NetCenter [excuteHttps] MalformedURLException="+e);
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.i(TAG, "NetCenter [excuteHttps] IOException="+e);
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.i(TAG, "NetCenter [excuteHttps] Exception="+e);
            e.printStackTrace();
        }
        if (response == null) {
            closeFailed(openedConn);
        }
        return response;
    }

    /**
     * Closes any error body and then disconnects; a null connection, as when new URL() fails
     * before one is opened, is skipped.
     */
    private static void closeFailed(HttpURLConnection conn) {
        if (conn == null) {
            return;
        }
        InputStream es = conn.getErrorStream();
        if (es != null) {
            try {
                es.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        conn.disconnect();
    }

}
