/*
 * Builds and sends CbgHttpRequest objects for one product, turning short API paths into full URLs.
 * resolveUrl picks a root from the UrlProvider and joinUrl glues root and path. sendGet, sendPost
 * and buildRequest resolve their URL this way, while sendRawGet, buildGetRequest and full URLs in
 * sendPostSimple use the URL as given. Each request the unpatched code builds is given the product
 * fixed at construction. The methods down to joinUrl first offer their call to the static thunder
 * patch hook, and the short methods after them mostly forward to them.
 */
package com.netease.cbg.network;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbgbase.net.HttpClient;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.Map;

public class RequestSender {

    // 热修复补丁入口，非空时补丁可接管下列方法
    public static Thunder thunder;

    /**
     * Queried on each resolveUrl and getDefaultBaseUrl call rather than cached, so a provider
     * whose roots change is picked up by the next request.
     */
    private UrlProvider urlProvider;
    private String product;

    /**
     * Supplies the two roots resolveUrl chooses from: getApiUrl for paths starting with app-api/
     * or /app-api/, and getBaseUrl for all other paths and for an empty one.
     */
    public interface UrlProvider {
        String getBaseUrl();
        String getApiUrl();
    }

    public RequestSender(UrlProvider urlProvider, String product) {
        this.urlProvider = urlProvider;
        this.product = product;
    }

    /**
     *
     * todo 这种方法后面要废弃
     */
    @Deprecated
    public void requestWithBundle(Context context, String apiUrl, Bundle bundle, ProgressNetCallback callback) {
        // When a patch is installed and canDrop accepts these arguments and types, dropVoid runs
        // the patch instead and the method returns at once; otherwise the body below runs. The
        // same guard, each time with its own number, opens every method down to joinUrl, and
        // methods that return a value use drop and cast its result.
        if (thunder != null) {
            Class[] cs = {Context.class, String.class, Bundle.class, ProgressNetCallback.class};
            if (ThunderUtil.canDrop(new Object[]{context, apiUrl, bundle, callback}, cs, this, thunder, false, 2999)) {
                ThunderUtil.dropVoid(new Object[]{context, apiUrl, bundle, callback}, cs, this, thunder, false, 2999);
                return;
            }
        }
        // The Bundle becomes a string map through bundleToBodyMap and is passed to sendGet, so the
        // path is resolved there and sendGet's own patch guard is consulted as well.
        sendGet(apiUrl, CbgHttpUtil.instance.bundleToBodyMap(bundle), callback);
    }

    /**
     *
     * todo 这种方法后面要废弃
     */
    @Deprecated
    public void postWithBundle(Context context, String apiUrl, Bundle bundle, ProgressNetCallback callback) {
        if (thunder != null) {
            Class[] cs = {Context.class, String.class, Bundle.class, ProgressNetCallback.class};
            if (ThunderUtil.canDrop(new Object[]{context, apiUrl, bundle, callback}, cs, this, thunder, false, 3000)) {
                ThunderUtil.dropVoid(new Object[]{context, apiUrl, bundle, callback}, cs, this, thunder, false, 3000);
                return;
            }
        }
        // Same conversion as requestWithBundle, but routed to sendPost, so the request goes out as
        // a POST to the resolved URL.
        sendPost(apiUrl, CbgHttpUtil.instance.bundleToBodyMap(bundle), callback);
    }

    /**
     * 发送get请求
     */
    public void sendGet(String apiUrl, Map<String, String> bodyMap, ProgressNetCallback callback) {
        if (thunder != null) {
            Class[] cs = {String.class, Map.class, ProgressNetCallback.class};
            if (ThunderUtil.canDrop(new Object[]{apiUrl, bodyMap, callback}, cs, this, thunder, false, 3001)) {
                ThunderUtil.dropVoid(new Object[]{apiUrl, bodyMap, callback}, cs, this, thunder, false, 3001);
                return;
            }
        }
        // Built with the resolved URL and no explicit method, then sent at once; sendPost instead
        // uses the five-argument constructor to set POST.
        new CbgHttpRequest(resolveUrl(apiUrl), bodyMap, callback).setProduct(product).send();
    }

    public CbgHttpRequest buildGetRequest(String apiUrl, Map<String, String> bodyMap, ProgressNetCallback callback) {
        if (thunder != null) {
            Class[] cs = {String.class, Map.class, ProgressNetCallback.class};
            if (ThunderUtil.canDrop(new Object[]{apiUrl, bodyMap, callback}, cs, this, thunder, false, 3002)) {
                return (CbgHttpRequest) ThunderUtil.drop(new Object[]{apiUrl, bodyMap, callback}, cs, this, thunder, false,
                        3002);
            }
        }
        // Unlike buildRequest, the URL is not resolved, so callers must pass a complete URL; the
        // request is returned unsent and goes out only when the caller calls send().
        return new CbgHttpRequest(apiUrl, bodyMap, callback).setProduct(product);
    }

    /**
     * 构建get请求
     */
    public CbgHttpRequest buildRequest(String apiUrl, Map<String, String> bodyMap, ProgressNetCallback callback) {
        if (thunder != null) {
            Class[] cs = {String.class, Map.class, ProgressNetCallback.class};
            if (ThunderUtil.canDrop(new Object[]{apiUrl, bodyMap, callback}, cs, this, thunder, false, 3003)) {
                return (CbgHttpRequest) ThunderUtil.drop(new Object[]{apiUrl, bodyMap, callback}, cs, this, thunder, false,
                        3003);
            }
        }
        // Resolves the path and returns the request unsent; request, post and the other API-path
        // helpers below all start from here.
        return new CbgHttpRequest(resolveUrl(apiUrl), bodyMap, callback).setProduct(product);
    }

    /**
     * 直接发送get请求，不走apiUrl的完整配置
     */
    public void sendRawGet(String rawUrl, Map<String, String> bodyMap, ProgressNetCallback callback) {
        if (thunder != null) {
            Class[] cs = {String.class, Map.class, ProgressNetCallback.class};
            if (ThunderUtil.canDrop(new Object[]{rawUrl, bodyMap, callback}, cs, this, thunder, false, 3004)) {
                ThunderUtil.dropVoid(new Object[]{rawUrl, bodyMap, callback}, cs, this, thunder, false, 3004);
                return;
            }
        }
        // rawUrl is used exactly as given with no root prefixed, so the caller passes the full
        // address.
        new CbgHttpRequest(rawUrl, bodyMap, callback).setProduct(product).send();
    }

    /**
     * 发送post请求
     */
    public void sendPost(String apiUrl, Map<String, String> bodyMap, ProgressNetCallback callback) {
        if (thunder != null) {
            Class[] cs = {String.class, Map.class, ProgressNetCallback.class};
            if (ThunderUtil.canDrop(new Object[]{apiUrl, bodyMap, callback}, cs, this, thunder, false, 3005)) {
                ThunderUtil.dropVoid(new Object[]{apiUrl, bodyMap, callback}, cs, this, thunder, false, 3005);
                return;
            }
        }
        new CbgHttpRequest(null, resolveUrl(apiUrl), HttpClient.Method.POST, bodyMap, callback).setProduct(product).send();
    }

    public void sendPostSimple(String rawUrl, Map<String, String> bodyMap, ProgressNetCallback callback) {
        if (thunder != null) {
            Class[] cs = {String.class, Map.class, ProgressNetCallback.class};
            if (ThunderUtil.canDrop(new Object[]{rawUrl, bodyMap, callback}, cs, this, thunder, false, 3006)) {
                ThunderUtil.dropVoid(new Object[]{rawUrl, bodyMap, callback}, cs, this, thunder, false, 3006);
                return;
            }
        }
        // A full URL is posted as it is; a relative path still passes through resolveUrl inside
        // sendPost, so it gets a host prefixed.
        if (rawUrl != null && (rawUrl.startsWith("http://") || rawUrl.startsWith("https://"))) {
            new CbgHttpRequest(null, rawUrl, HttpClient.Method.POST, bodyMap, callback).setProduct(product).send();
            return;
        }
        sendPost(rawUrl, bodyMap, callback);
    }

    public String resolveUrl(String apiUrl) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{apiUrl}, cs, this, thunder, false, 3007)) {
                return (String) ThunderUtil.drop(new Object[]{apiUrl}, cs, this, thunder, false, 3007);
            }
        }
        if (TextUtils.isEmpty(apiUrl)) return urlProvider.getBaseUrl();
        else if (apiUrl.startsWith("app-api/") || apiUrl.startsWith("/app-api/")) {
            return joinUrl(urlProvider.getApiUrl(), apiUrl);
        } else {
            return joinUrl(urlProvider.getBaseUrl(), apiUrl);
        }
    }

    public String getDefaultBaseUrl() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3008)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3008);
        }
        return urlProvider.getBaseUrl();
    }

    public static String joinUrl(String baseUrl, String apiUrl) {
        if (thunder != null) {
            Class[] cs = {String.class, String.class};
            // joinUrl is static, so the guard passes null in place of this and true for the flag
            // the instance methods set to false.
            if (ThunderUtil.canDrop(new Object[]{baseUrl, apiUrl}, cs, null, thunder, true, 3009)) {
                return (String) ThunderUtil.drop(new Object[]{baseUrl, apiUrl}, cs, null, thunder, true, 3009);
            }
        }
        if (baseUrl != null && null != apiUrl && (baseUrl.endsWith("/") || apiUrl.startsWith("/"))) {
            return baseUrl + apiUrl;
        } else {
            return baseUrl + "/" + apiUrl;
        }
    }

    // ---- the names the screens call the sender's jobs by ----
    // (the suspending forms of these calls, for coroutines, are in ConfigAsyncHttpExtKt)

    /**
     * Sends a GET to the API path (resolved against the product's root URL) and returns the request.
     */
    public CbgHttpRequest request(String apiUrl, Map<String, String> params, ProgressNetCallback callback) {
        // The request is sent before it is returned, so the caller gets a handle to a request that
        // has already been sent.
        CbgHttpRequest request = buildRequest(apiUrl, params, callback);
        request.send();
        return request;
    }

    /** A GET to the API path, not sent yet (the caller adds params, sets the method, then sends it). */
    public CbgHttpRequest newRequest(String apiUrl, Map<String, String> params, ProgressNetCallback callback) {
        return buildRequest(apiUrl, params, callback);
    }

    /** Sends a GET to the API path and returns the request (same as request). */
    public CbgHttpRequest get(String apiUrl, Map<String, String> params, ProgressNetCallback callback) {
        return request(apiUrl, params, callback);
    }

    public CbgHttpRequest sendRequest(String apiUrl, Map<String, String> params, ProgressNetCallback callback) {
        return request(apiUrl, params, callback);
    }

    /**
     * Sends a POST (form body) to the API path and returns the request.
     */
    public CbgHttpRequest post(String apiUrl, Map<String, String> params, ProgressNetCallback callback) {
        // buildRequest makes a GET; setMethod switches it to POST, and this has to happen before
        // send, because send is what puts the request out.
        CbgHttpRequest request = buildRequest(apiUrl, params, callback).setMethod(HttpClient.Method.POST);
        request.send();
        return request;
    }

    /**
     * A GET to the API path, not sent yet (the caller may change the method, then sends it).
     */
    public CbgHttpRequest requestUrl(String apiUrl, Map<String, String> params, ProgressNetCallback callback) {
        return buildRequest(apiUrl, params, callback);
    }

    public CbgHttpRequest createRequest(String apiUrl, Map<String, String> params, ProgressNetCallback callback) {
        return buildRequest(apiUrl, params, callback);
    }

    /**
     * A GET to a full URL, not sent yet.
     */
    public CbgHttpRequest requestFullUrl(String fullUrl, Map<String, String> params, ProgressNetCallback callback) {
        return buildGetRequest(fullUrl, params, callback);
    }

    /**
     * Same as requestFullUrl: the URL is not resolved and the request is returned unsent.
     */
    public CbgHttpRequest createFullUrlRequest(String fullUrl, Map<String, String> params, ProgressNetCallback callback) {
        return buildGetRequest(fullUrl, params, callback);
    }

    /**
     * getUrl, getFullUrl and getHttpUrl all return resolveUrl's result unchanged, so each follows
     * its app-api and empty-path rules.
     */
    public String getUrl(String apiUrl) {
        return resolveUrl(apiUrl);
    }

    public String getFullUrl(String apiUrl) {
        return resolveUrl(apiUrl);
    }

    public String getHttpUrl(String apiUrl) {
        return resolveUrl(apiUrl);
    }

    public String getBaseUrl() {
        return getDefaultBaseUrl();
    }

    /** The address of an H5 page of the product: a path under the product's root, a full URL as it is. */
    public String getH5Url(String path) {
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            return path;
        }
        return joinUrl(getDefaultBaseUrl(), path);
    }
}
