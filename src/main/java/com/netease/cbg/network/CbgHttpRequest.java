/*
 * Builds one API call, sends it on the app's shared HttpClient and records how it went. Arguments
 * come from the device fields in commonParams, the tracker's session ids, the interceptor and the
 * caller. send() turns them into a query string or a POST body, signs requests that the
 * interceptor marks as its own, and then enqueues or executes the request. The anonymous
 * ApiRequest from createRequest gets the outcome, fills in the RequestReport that send() creates,
 * and posts the callback's dispatch methods to the main thread. Many methods first let the static
 * thunder hook take over through ThunderUtil.canDrop; when it does, ThunderUtil.drop's result
 * replaces the method body.
 */
package com.netease.cbg.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.netease.cbg.CbgApp;
import com.netease.cbg.clicktrack.RequestReport;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.common.SecurityHelper;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.network.handler.BaseRequest;
import com.netease.cbg.network.handler.CbgRequestHandler;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbg.util.CbgUtil;
import com.netease.cbg.util.CrashReporter;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.net.HttpClient;
import com.netease.cbgbase.net.HttpDns;
import com.netease.cbgbase.net.RequestBodies;
import com.netease.cbgbase.net.request.ApiRequest;
import com.netease.cbgbase.net.request.HttpRequest;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.Md5Util;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.SystemInfo;
import com.netease.cbg.opentracing.TracingHelper;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.jaegertracing.internal.JaegerSpan;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class CbgHttpRequest {
    /**
     * Checked at the start of many methods; while it is null those checks are skipped and each
     * method runs its own body.
     */
    public static Thunder thunder;
    private Context context;
    private HttpClient.Method method;
    private String url;
    /**
     * The static block fills this once with device and app fields. Each new request copies it into
     * commonArgs, so later changes here reach only requests built afterwards.
     */
    public static Map<String, String> commonParams = new HashMap<String, String>();
    private ApiRequest httpRequest;
    private ProgressNetCallback callback;
    /**
     * A per-request copy of commonParams, extended with session ids and by the interceptor. It is
     * merged into headers, and buildUrl appends it as the query for POST.
     */
    private HashMap<String, String> commonArgs = new HashMap<String, String>(commonParams);
    /**
     * Caller headers overlaid by commonArgs. send() uses them as query arguments for GET (through
     * buildUrl) and as form fields in a non-JSON POST body.
     */
    private HashMap<String, String> headers = new HashMap<String, String>();
    /**
     * Body values. Only buildBody reads them for sending, so for GET they reach the report and
     * getRequestKey but not the URL.
     */
    private HashMap<String, Object> params = new HashMap<String, Object>();
    private BaseRequest interceptor;
    private boolean useAltClient;
    private boolean jsonBody;
    /**
     * Created anew on each send(). The response, error and finish hooks write into it, so it is
     * null before the first send.
     */
    private RequestReport requestLog;
    private JaegerSpan traceSpan;
    /**
     * When true, send() enqueues the request; when false, it calls execute instead.
     */
    private boolean useDefaultClient = true;
    /**
     * createInterceptor fills this with the default game name when it is empty, so it normally has
     * a value even without setProduct.
     */
    private String product;

    static {
        // Runs once when the class loads and needs CbgApp.getContext() to be ready at that point.
        // The values stay as they were read then.
        Context context = CbgApp.getContext();
        commonParams.put("device_id", CbgUtil.getDeviceId2(context));
        commonParams.put("platform", "android");
        commonParams.put("app_version", SystemInfo.getVersionName(context));
        commonParams.put("app_version_code", String.valueOf(SystemInfo.getVersionCode(context)));
        commonParams.put("device_name", SystemInfo.getModel());
        commonParams.put("os_name", SystemInfo.getProduct());
        commonParams.put("os_version", SystemInfo.getOsVersion());
        commonParams.put("os_version_code", SystemInfo.getSdkVersion());
        commonParams.put("package_name", context.getPackageName());
        commonParams.put("app_type", AppType.getInstance().getChannelName());
    }

    public CbgHttpRequest(String url, Map<String, String> headers, ProgressNetCallback callback) {
        this(null, url, HttpClient.Method.GET, headers, callback);
    }

    /**
     * Order matters. Field initializers have already copied commonParams into commonArgs; session
     * ids and the interceptor's params are added next, and only then is commonArgs merged into
     * headers. So a caller header with the same key is overwritten: a caller header platform=ios
     * ends up as platform=android.
     */
    public CbgHttpRequest(Context context, String url, HttpClient.Method method, Map<String, String> headers, ProgressNetCallback callback) {
        this.context = context;
        // This runs before setProduct can be called, so it sees an empty product and stores the
        // default game name.
        this.interceptor = createInterceptor();
        this.url = url;
        this.method = method;
        addSessionArgs();
        interceptor.addCommonParams(commonArgs);
        if (headers != null && headers.size() > 0) {
            this.headers.putAll(headers);
        }
        this.headers.putAll(commonArgs);
        // setCallback also links the callback back to this request.
        setCallback(callback);
    }

    private static boolean debugLog = LogHelper.isDebug;

    public CbgHttpRequest setMethod(HttpClient.Method method) {
        this.method = method;
        return this;
    }

    /**
     * Updates both the interceptor and the product that send() logs. The common args the
     * interceptor added in the constructor are not recomputed here.
     */
    public CbgHttpRequest setProduct(String product) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            // If the hook claims this call, its return value replaces this builder's own result.
            if (ThunderUtil.canDrop(new Object[]{product}, argTypes, this, thunder, false, 3025)) {
                return (CbgHttpRequest)ThunderUtil.drop(new Object[]{product}, argTypes, this, thunder, false, 3025);
            }
        }

        interceptor.setProduct(product);
        this.product = product;
        return this;
    }

    public BaseRequest createInterceptor() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3026)) {
            return (BaseRequest)ThunderUtil.drop(new Object[0], null, this, thunder, false, 3026);
        }

        // A null or empty product falls back to the default game name, and that name is stored in
        // the field as well.
        if (TextUtils.isEmpty(product)) {
            product = GameContext.getDefaultGameName();
        }
        return new CbgRequestHandler(product);
    }

    public void setCallback(ProgressNetCallback callback) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ProgressNetCallback.class};
            if (ThunderUtil.canDrop(new Object[]{callback}, argTypes, this, thunder, false, 3027)) {
                ThunderUtil.dropVoid(new Object[]{callback}, argTypes, this, thunder, false, 3027);
                return;
            }
        }

        // Passing null clears the callback; send() and the response hooks then skip their callback
        // steps.
        this.callback = callback;
        if (this.callback != null) {
            this.callback.setCbgHttpRequest(this);
        }
    }

    public CbgHttpRequest setUseAltClient(boolean useAltClient) {
        this.useAltClient = useAltClient;
        return this;
    }

    public CbgHttpRequest setJsonBody(boolean jsonBody) {
        this.jsonBody = jsonBody;
        return this;
    }

    public CbgHttpRequest addParams(Map<String, Object> params) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Map.class};
            if (ThunderUtil.canDrop(new Object[]{params}, argTypes, this, thunder, false, 3029)) {
                return (CbgHttpRequest)ThunderUtil.drop(new Object[]{params}, argTypes, this, thunder, false, 3029);
            }
        }

        // A null or empty map leaves params unchanged; for duplicate keys the new value wins.
        if (params == null || params.size() == 0) {
            return this;
        }
        this.params.putAll(params);
        return this;
    }

    /** One body param (a text, number, JSONObject or JSONArray); a later value for the key replaces it. */
    public CbgHttpRequest addParam(String key, Object value) {
        this.params.put(key, value);
        return this;
    }

    public void addHeaders(Map<String, String> headers) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Map.class};
            if (ThunderUtil.canDrop(new Object[]{headers}, argTypes, this, thunder, false, 3030)) {
                ThunderUtil.dropVoid(new Object[]{headers}, argTypes, this, thunder, false, 3030);
                return;
            }
        }

        // Because these are added after construction, they can replace common args of the same
        // key, unlike headers passed to the constructor.
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    /** The tracing span (of the page scene the request belongs to) its sending is logged into; null for none. */
    public CbgHttpRequest setTraceSpan(JaegerSpan span) {
        traceSpan = span;
        return this;
    }

    /**
     * Sets up the report and the callback, builds the URL and body, signs the request and hands it
     * to the client. Any exception on the way is reported to the callback as a failure instead of
     * being thrown.
     */
    public void send() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3031)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3031);
            return;
        }

        // Shares one context between request and callback: the request's context fills a callback
        // that has none, otherwise a request without one takes the callback's.
        if (callback != null) {
            if (callback.getContext() == null) {
                callback.setContext(context);
            } else if (context == null) {
                context = callback.getContext();
            }
        }

        // A fresh report for each send, so sending the same object again starts a new log. It must
        // exist before createRequest's hooks can run.
        requestLog = new RequestReport();
        // For GET, buildUrl drops empty-valued entries from headers itself, which changes the map
        // that the report and the body see next.
        String url = buildUrl(this.url, method, headers);
        requestLog.setUrl(url);
        requestLog.setArgs(headers, params);
        if (!TextUtils.isEmpty(product)) {
            requestLog.putExtra("product", product);
        }
        requestLog.start();

        if (callback != null) {
            callback.onStart();
            callback.setRequestInterceptor(interceptor);
        }
        if (interceptor != null) {
            interceptor.setCallback(callback);
            interceptor.setContext(context);
        }

        LogHelper.debug("CbgHttpRequest", "getUrl=" + url);
        TracingHelper.INSTANCE.logMessage(traceSpan, "send " + url);

        RequestBody body = null;

        try {
            httpRequest = createRequest(url);
            // Only POST gets a body; GET and other methods are sent without one.
            if (method == HttpClient.Method.POST) {
                body = buildBody();
                httpRequest.post(body);
            }
            // Signing has to come after the body is built because the body bytes are part of the
            // signed text.
            if (interceptor != null && interceptor.isCbgUrl(url)) {
                addSignHeaders(httpRequest, url, body);
            }
            // The tag is the callback's context when there is a callback, otherwise the request's
            // own context, which may be null.
            httpRequest.tag(callback == null ? context : callback.getContext());
            // Requests to this host are marked for server-time syncing.
            if (!TextUtils.isEmpty(url) && url.contains("cbg.163.com")) {
                httpRequest.setSyncServerTime(true);
            }

            // useAltClient picks the alternate shared client; useDefaultClient picks enqueue over
            // execute.
            if (useDefaultClient) {
                if (useAltClient) {
                    HttpClient.getAltInstance().enqueue(httpRequest);
                } else {
                    HttpClient.getInstance().enqueue(httpRequest);
                }
            } else {
                if (useAltClient) {
                    HttpClient.getAltInstance().execute(httpRequest);
                } else {
                    HttpClient.getInstance().execute(httpRequest);
                }
            }
        } catch (Exception e) {
            // A failure before the client takes the request gets the same error code 2 as
            // onException, followed by dispatchFinish. These calls run on the calling thread and
            // are not posted to the main handler.
            CrashReporter.reportThrowable(e);
            if (callback != null) {
                callback.dispatchFail(ErrorInfo2.create(2, e));
                callback.dispatchFinish();
            }
            PageTracker.getInstance().logEvent("app_request_error", CbgHttpUtil.INSTANCE.volleyErrorMsg(e));
        }
    }

    /**
     * JSON mode writes every param and leaves headers out. Form mode keeps only String params,
     * then adds headers, so a header replaces a param with the same key. For example, params
     * {page: "2", n: 5} with headers {platform: "android"} give the form fields page=2 and
     * platform=android; n is reported and dropped.
     */
    public RequestBody buildBody() throws JSONException {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3032)) {
            return (RequestBody)ThunderUtil.drop(new Object[0], null, this, thunder, false, 3032);
        }

        RequestBody body;
        if (jsonBody) {
            JSONObject objForJsonBody = new JSONObject();
            if (this.params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // JSONObject.put removes the key when the value is null, so null params are
                    // left out here too.
                    objForJsonBody.put(entry.getKey(), entry.getValue());
                }
            }
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), objForJsonBody.toString());
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            if (this.params != null) {
                for (Map.Entry<String, Object> entry : this.params.entrySet()) {
                    Object value = entry.getValue();
                    if (value == null) {
                        continue;
                    }
                    // Non-String values such as numbers are reported and skipped, not converted.
                    if (!(value instanceof String)) {
                        String msg = "非json参数的post请求，value应该是string：" + String.valueOf(value);
                        ExceptionReporter.report(new IllegalArgumentException(msg));
                        continue;
                    }
                    params.put(entry.getKey(), String.valueOf(value));
                }
            }

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String value = entry.getValue();
                    if (value == null) {
                        continue;
                    }
                    params.put(entry.getKey(), String.valueOf(value));
                }
            }
            body = RequestBodies.formBody(params);
        }
        return body;
    }

    /**
     * Records the body's outcome in the report. status_code defaults to "ERR" when absent, so a
     * body without it is logged with its msg text.
     */
    private void handleResponse(JSONObject jsonObject) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonObject}, argTypes, this, thunder, false, 3033)) {
                ThunderUtil.dropVoid(new Object[]{jsonObject}, argTypes, this, thunder, false, 3033);
                return;
            }
        }

        String jsonStatus = jsonObject.optString("status_code", "ERR");
        int checkSignCode = jsonObject.optInt("check_sign_code", 0);
        // A positive check_sign_code is tracked as a signing error, and the report gets the code,
        // the encrypted version name and the package MD5.
        if (checkSignCode > 0) {
            TrackEvent event = new TrackEvent("app_error", "app_error", true);
            event.putParam("error_type", "security_sign_error");
            event.putParam("errStatus", "" + checkSignCode);
            PageTracker.getInstance().trackEvent(event);
            requestLog.putExtra("check_sign_code", checkSignCode + "");
            requestLog.putExtra("secure_version_name", SecurityHelper.encryptString(CbgApp.getContext(), SystemInfo.getVersionName(CbgApp.getContext())));
            requestLog.putExtra("package_md5", CbgUtil.getApkMd5());
        }

        // has() is checked first because optInt returns 0 for a missing key, which would look like
        // an empty result.
        if (jsonObject.has("total_pages") && jsonObject.optInt("total_pages") == 0) {
            requestLog.putExtra("total_pages", "0");
        }
        if (jsonObject.has("empty_status")) {
            requestLog.putExtra("empty_status", jsonObject.optInt("empty_status") + "");
        }

        requestLog.putExtra("json_status", jsonStatus);
        // Both branches use code -1; only the message separates an OK body from a failed one.
        if ("OK".equals(jsonStatus)) {
            requestLog.setError(-1, "None error.");
        } else {
            requestLog.setError(-1, jsonObject.optString("msg"));
        }
    }

    private void addSessionArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3034)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3034);
            return;
        }

        // session_id and external_origin are skipped when empty, while page_session_id is added
        // whenever it is non-null, even if it is empty.
        if (!TextUtils.isEmpty(PageTracker.getInstance().getSessionId())) {
            commonArgs.put("session_id", PageTracker.getInstance().getSessionId());
        }
        if (!TextUtils.isEmpty(PageTracker.getInstance().getExternalOrigin())) {
            commonArgs.put("external_origin", PageTracker.getInstance().getExternalOrigin());
        }
        if (PageTracker.getInstance().getPageSessionId() != null) {
            commonArgs.put("page_session_id", PageTracker.getInstance().getPageSessionId());
        }
    }

    // Signs path, query and POST body together with the server timestamp and a random salt.
    private void addSignHeaders(ApiRequest request, String url, RequestBody body) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ApiRequest.class, String.class, RequestBody.class};
            if (ThunderUtil.canDrop(new Object[]{request, url, body}, argTypes, this, thunder, false, 3035)) {
                ThunderUtil.dropVoid(new Object[]{request, url, body}, argTypes, this, thunder, false, 3035);
                return;
            }
        }

        // Declared outside the try so the failure event can include it; it is still null if the
        // failure comes before encryption.
        String sign = null;
        try {
            Uri uri = Uri.parse(url);
            String source = uri.getEncodedPath();
            // Without a path, no headers are added and the request goes out unsigned.
            if (TextUtils.isEmpty(source)) {
                return;
            }

            if (!TextUtils.isEmpty(uri.getEncodedQuery())) {
                source += "?" + uri.getEncodedQuery();
            }
            // The body is written into an okio Buffer and read back as text in the platform
            // charset. For example, path /api/x, query a=1 and form body b=2 give the source
            // /api/x?a=1b=2; with timestamp 1000 and salt s, the MD5 input is /api/x?a=1b=21000s.
            if (method == HttpClient.Method.POST && body != null) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                buffer.buffer().copyTo(os);
                source += new String(os.toByteArray());
            }

            String salt = UUID.randomUUID().toString();
            Map<String, String> headers = new HashMap<String, String>();
            // The timestamp comes from the default client even when useAltClient sends the
            // request.
            long timestamp = HttpClient.getInstance().getServerTime();
            sign = SecurityHelper.encryptString(CbgApp.getContext(), Md5Util.md5(source + timestamp + salt));
            headers.put("cbg-auth-salt", salt);
            headers.put("cbg-auth-timestamp", timestamp + "");
            headers.put("cbg-auth-sign", sign);
            request.addHeaders(headers);
        } catch (Exception e) {
            e.printStackTrace();
            PageTracker.getInstance().logEvent("sdk_sign_error", "sdk_sign_error" + sign);
            PageTracker.getInstance().logException(e);
        }
    }

    private void addHostError(String url, Throwable volleyError) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, Throwable.class};
            if (ThunderUtil.canDrop(new Object[]{url, volleyError}, argTypes, this, thunder, false, 3036)) {
                ThunderUtil.dropVoid(new Object[]{url, volleyError}, argTypes, this, thunder, false, 3036);
                return;
            }
        }

        // Adds the resolved host IP and an error to the report: error 3 with the body for a bad
        // HTTP code, otherwise error 1 with the stack trace text. Exceptions are caught here so
        // reporting problems don't stop onException from reaching the callback.
        try {
            String ip = HttpDns.getInstance().getIp(url);
            requestLog.putExtra("host_ip", ip);
            if (volleyError instanceof HttpRequest.BadHttpCodeException) {
                final HttpRequest.BadHttpCodeException e = (HttpRequest.BadHttpCodeException) volleyError;
                requestLog.putExtra("http_code", e.httpCode + "");
                requestLog.setError(3, e.content);
            } else {
                requestLog.setError(1, CbgUtil.getStackTraceText(volleyError));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ApiRequest createRequest(final String url) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{url}, argTypes, this, thunder, false, 3037)) {
                return (ApiRequest)ThunderUtil.drop(new Object[]{url}, argTypes, this, thunder, false, 3037);
            }
        }

        // This anonymous ApiRequest, and each Runnable it posts, holds its own static thunder
        // field, separate from the outer one. Its hooks finish writing to the report before any
        // callback dispatch is posted to the main thread.
        ApiRequest httpRequest = new ApiRequest(url) {
            public static Thunder thunder;

            @Override
            public void onResponse(final JSONObject response) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{response}, argTypes, this, thunder, false, 3020)) {
                        ThunderUtil.dropVoid(new Object[]{response}, argTypes, this, thunder, false, 3020);
                        return;
                    }
                }

                LogHelper.debug("CbgHttpRequest", "response=" + response.toString());
                // checkResponse and null-field removal run before handleResponse and before the
                // callback sees the object, so both get the cleaned body.
                ErrorInfo2.checkResponse(response, product);
                JsonUtil2.removeNullFields(response);
                handleResponse(response);
                if (callback == null) return;
                // The callback runs on the main thread, after the report has already been updated
                // on the current thread.
                HandlerUtil.getMainHandler().post(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3017)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3017);
                            return;
                        }

                        callback.dispatchJSONResponse(response);
                    }
                });
            }

            @Override
            public void onException(final Throwable e) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{Throwable.class};
                    if (ThunderUtil.canDrop(new Object[]{e}, argTypes, this, thunder, false, 3021)) {
                        ThunderUtil.dropVoid(new Object[]{e}, argTypes, this, thunder, false, 3021);
                        return;
                    }
                }

                super.onException(e);
                // HttpDns is refreshed when it says this URL needs it, so later requests can
                // resolve again.
                if (HttpDns.getInstance().shouldRefresh(url)) {
                    HttpDns.getInstance().refresh();
                }
                addHostError(url, e);
                if (callback == null) return;
                HandlerUtil.getMainHandler().post(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3018)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3018);
                            return;
                        }

                        callback.dispatchFail(ErrorInfo2.create(2, e));
                        callback.dispatchFinish();
                    }
                });
            }

            @Override
            public void onCancel() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3022)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3022);
                    return;
                }

                // A cancel is logged as error 4, and the callback gets only dispatchFinish, with
                // no dispatchFail.
                requestLog.setError(4, "Error with cancel.");
                if (callback == null) return;
                HandlerUtil.getMainHandler().post(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3019)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3019);
                            return;
                        }

                        callback.dispatchFinish();
                    }
                });
            }

            @Override
            protected void onFinish() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3023)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3023);
                    return;
                }

                super.onFinish();
                // Adds the duration to the report after the base finish work has run.
                requestLog.putExtra("duration", getDuration() + "");
            }

            @Nullable
            @Override
            protected Map<String, String> getExtraUploadArgs() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3024)) {
                    return (Map<String, String>)ThunderUtil.drop(new Object[0], null, this, thunder, false, 3024);
                }

                // The report's extras, filled by handleResponse, addHostError and onFinish, become
                // the extra upload args.
                return requestLog.getExtras();
            }

            @Override
            protected boolean isAutoUploadRequestArgs() {
                return false;
            }
        };
        return httpRequest;
    }

    public void addRequestArg(String appArg, String cbgArg) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{appArg, cbgArg}, argTypes, this, thunder, false, 3038)) {
                ThunderUtil.dropVoid(new Object[]{appArg, cbgArg}, argTypes, this, thunder, false, 3038);
                return;
            }
        }

        // Writes into the report that send() creates, so this must be called after send; before
        // that, requestLog is null.
        requestLog.addArg(appArg, cbgArg);
    }

    /**
     * GET appends every non-empty entry of the given map and removes the empty ones from that same
     * map. POST appends only commonArgs, since the rest goes in the body. Other methods leave the
     * URL unchanged. For example, GET with {a: "1", b: ""} appends only a=1 and leaves the map as
     * {a: "1"}.
     */
    public String buildUrl(String url, HttpClient.Method method, Map<String, String> params) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, HttpClient.Method.class, Map.class};
            if (ThunderUtil.canDrop(new Object[]{url, method, params}, argTypes, this, thunder, false, 3039)) {
                return (String)ThunderUtil.drop(new Object[]{url, method, params}, argTypes, this, thunder, false, 3039);
            }
        }

        String newUrl;
        if (method == HttpClient.Method.GET && params != null) {
            // Keys are collected first and removed afterwards, because removing while iterating
            // keySet would throw ConcurrentModificationException.
            Set<String> keyRemove = new HashSet<String>();
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (TextUtils.isEmpty(value)) {
                    keyRemove.add(key);
                    LogHelper.info("suntest", "empty value:" + key);
                }
            }
            for (String key : keyRemove) {
                params.remove(key);
            }
            newUrl = StringUtils.appendParams(url, params);
        } else if (method == HttpClient.Method.POST) {
            newUrl = StringUtils.appendParams(url, commonArgs);
        } else {
            newUrl = url;
        }
        return newUrl;
    }

    public void cancel() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3040)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3040);
            return;
        }

        // Before send(), httpRequest is null and this does nothing.
        if (httpRequest != null) {
            httpRequest.cancel();
        }
    }

    public String getUrl() {
        // Returns the URL as it was given, without the args that buildUrl appends.
        return url;
    }

    /**
     * Tells requests apart: the address with its arguments (common args left out), so the same
     * request sent again has the same key.
     */
    public String getRequestKey() {
        // The TreeMap copies sort both maps, so the key doesn't depend on HashMap iteration order.
        // headers here already includes the common args merged in by the constructor.
        return url + "|" + new java.util.TreeMap<>(headers) + "|" + new java.util.TreeMap<>(params);
    }
}
