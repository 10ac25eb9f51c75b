/*
 * Sends SDK API calls through one shared OkHttp client and delivers each result to a single static
 * parse callback on the UI thread. Each startRequest overload may show a loading indicator, wraps
 * the URL and parameters in an EpayNetRequest, and hands off to doRequest. doRequest stamps
 * headers, enqueues the call, and on completion dismisses the loading according to the chosen
 * mode. Successful bodies are decoded by gsonConvert into a NewBaseResponse whose result is typed
 * from the callback, and decode failures become FC0004 failures that may be retried. The client is
 * built lazily once, and each time it is fetched network monitoring is started if it is not
 * running and the network is available.
 */
package com.netease.epay.sdk.base.network;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.netcookie.JavaNetCookieJar;
import com.netease.epay.sdk.base.npm.NetworkChecker;
import com.netease.epay.sdk.base.npm.NpmDataListener;
import com.netease.epay.sdk.base.npm.NpmManager;
import com.netease.epay.sdk.base.npm.NpmObserver;
import com.netease.epay.sdk.base.speed.SpeedManager;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.base.util.UIDispatcher;
import com.netease.epay.sdk.datac.ExpiredSoldierOver;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.SoldierOver;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.datac.soldier.Watch;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

import org.json.JSONObject;

public class HttpClient {

    /**
     * Set to a random UUID each time a request is built; read back for retry telemetry and copied
     * to AbsNetCallback.clientRequestId.
     */
    public static final String X_EPAY_REQUEST_ID = "X-EpayReqestId";
    /**
     * Sent only when BaseData.traceId is non-empty, see addCommonHeaders.
     */
    public static final String X_EPAY_TRACE_ID = "X-EPay-Tid";

    /**
     * The show steps test isProgressShow >= 1, but the dismiss steps match only LOADING_SHOW and
     * LOADING_SHOW_MISS_RN exactly.
     */
    public static final int LOADING_NO = 0;
    public static final int LOADING_SHOW = 1;//will sleep for a short time before dismissing the loadingView,in order to avoiding repeatedly show and hide
    public static final int LOADING_SHOW_MISS_RN = 2;//请求结束后loading指示器立刻消失

    /**
     * Single process-wide handler for every request's outcome; while it is null, requests still
     * run and the loading is still dismissed, but results go nowhere.
     */
    private static IParseCallback parseCallback;
    private static Map<String, Method> methodCache = new ConcurrentHashMap<>();

    /**
     * Created together with the client in InstanceHolder and null until the first getClient call,
     * so observer registration before that does nothing.
     */
    private static NpmManager npmManager;


    public static boolean isCallbackNull() {
        return parseCallback == null;
    }

    public static Class getParseClassType() {
        return parseCallback == null ? null : parseCallback.getClass();
    }

    /**
     * The handler is replaced only by an instance of a different class; another instance of the
     * same class is ignored, so the first one stays. A null argument while a handler is set throws
     * NullPointerException from getClass().
     */
    public static void setParseCallback(IParseCallback callback) {
        if (parseCallback == null) {
            parseCallback = callback;
        } else if (parseCallback.getClass() != callback.getClass()) {
            parseCallback = callback;
        }
    }

    /**
     * Shows the loading with the given text resource before the request is built; if building
     * throws, doRequest's catch dismisses it again.
     */
    public static <T> void startRequest(@NonNull String url, @NonNull JSONObject params, boolean isEncrypt, FragmentActivity activity, @NonNull INetCallback<T> callback, int loadingTextRes, int isProgressShow) {
        if (isProgressShow >= 1) {
            LoadingHandler.getInstance().showLoading(loadingTextRes, activity);
        }
        doRequest(new EpayNetRequest(url, isEncrypt, params, null), activity, callback, isProgressShow);
    }

    /**
     * True maps to LOADING_SHOW (delayed dismiss) and false to LOADING_NO.
     */
    public static <T> void startRequest(@NonNull String url, @NonNull JSONObject params, boolean isEncrypt, FragmentActivity activity, @NonNull INetCallback<T> callback, boolean isProgressShow) {
        if (isProgressShow) {
            LoadingHandler.getInstance().showLoading(activity);
        }
        doRequest(new EpayNetRequest(url, isEncrypt, params, null), activity, callback, isProgressShow ? LOADING_SHOW : LOADING_NO);
    }

    public static <T> void startRequest(@NonNull String url, @NonNull JSONObject params, boolean isEncrypt, FragmentActivity activity, @NonNull INetCallback<T> callback, int isProgressShow) {
        if (isProgressShow >= 1) {
            LoadingHandler.getInstance().showLoading(activity);
        }
        doRequest(new EpayNetRequest(url, isEncrypt, params, null), activity, callback, isProgressShow);
    }


    /**
     * Always shows the loading and uses the delayed-dismiss mode.
     */
    public static <T> void startRequest(@NonNull String url, @NonNull JSONObject params, boolean isEncrypt, FragmentActivity activity, @NonNull INetCallback<T> callback) {
        LoadingHandler.getInstance().showLoading(activity);
        doRequest(new EpayNetRequest(url, isEncrypt, params, null), activity, callback, LOADING_SHOW);
    }

    /**
     * Parameters come from an IParamsCallback instead of a JSONObject; defaults to LOADING_SHOW.
     */
    public static <T> void startRequest(@NonNull String url, @NonNull IParamsCallback paramsCallback, boolean isEncrypt, FragmentActivity activity, @NonNull INetCallback<T> callback) {
        startRequest(url, paramsCallback, isEncrypt, activity, callback, LOADING_SHOW);
    }

    public static <T> void startRequest(@NonNull String url, @NonNull IParamsCallback paramsCallback, boolean isEncrypt, FragmentActivity activity, @NonNull INetCallback<T> callback, int isProgressShow) {
        if (isProgressShow >= 1) {
            LoadingHandler.getInstance().showLoading(activity);
        }
        doRequest(new EpayNetRequest(url, isEncrypt, null, paramsCallback), activity, callback, isProgressShow);
    }

    /**
     * Builds and enqueues one attempt. A retry calls it again with the same EpayNetRequest, so the
     * retry count carries over, while headers, including the request id, are generated anew.
     */
    private static <T> void doRequest(final EpayNetRequest request, final FragmentActivity activity, @NonNull final INetCallback<T> callback, final int isProgressShow) {
        final String url = request.url;
        try {
            SpeedManager.getInstance().onApiLoadStart(url);

            // Overwritten on every attempt, so after a retry it holds the latest send time.
            request.sentRequestAtMillis = System.currentTimeMillis();
            Request.Builder builder = new Request.Builder();
            // The EpayNetRequest rides along as the OkHttp tag; onResponse reads its reqParams
            // back from response.request().tag().
            builder.url(SdkConfig.mergeUrl(url)).tag(request);
            addCommonHeaders(builder);

            // The application feeds the pre-Lollipop cookie jar and the network check; a null
            // activity yields null here.
            Application application = null;
            if (activity != null) {
                application = activity.getApplication();
            }
            Request httpRequest = builder.build();
            // Tells the callback which id this attempt carries; each retry overwrites it.
            if (callback instanceof AbsNetCallback) {
                ((AbsNetCallback<T>) callback).clientRequestId = httpRequest.header(X_EPAY_REQUEST_ID);
            }
            // Both callbacks run on an OkHttp worker thread; any UI work is posted through
            // UIDispatcher.
            InstanceHolder.getClient(application).newCall(httpRequest).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    // Defaults to FC0002 with a fixed message; a final array lets the Runnable
                    // below read values changed after creation.
                    final String[] codes = new String[]{"FC0002", "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5"};
                    // gsonConvert throws IOExceptions whose message starts with "FC0004:" when a
                    // body cannot be decoded, and onResponse forwards them here.
                    if (e != null && e.getMessage() != null && e.getMessage().startsWith("FC0004")) {
                        codes[0] = "FC0004";
                        codes[1] = "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u6709\u8bef";
                    }
                    LogUtil.e("onFailure:" + codes[0]);
                    // Only FC0004 decode failures can be retried, and only while
                    // request.canRetry() allows; connection errors go straight to the caller.
                    if (("FC0004".equals(codes[0]) || "000001".equals(codes[0])) && request.canRetry()) {
                        LogUtil.e("onFailure:retry http request");
                        request.incrementRetryCount();
                        try {
                            // Waits 300 ms on the worker thread before resending; an interrupt is
                            // only printed and the retry still proceeds.
                            Thread.sleep(300);
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                        String requestId = null;
                        if (call != null && call.request() != null) {
                            requestId = call.request().header("X-EpayReqestId");
                        }
                        // Reports each retry, with the failed attempt's request id and the running
                        // retry count, before resending.
                        SoldierOver s = new ExpiredSoldierOver();
                        s.baseParams("sdkNetErrorRetry", url, codes[0], codes[1] + ",retry times:" + request.getRetryCount());
                        s.addExtraInfo("requestId", requestId);
                        s.upload();
                        // Re-enters doRequest with the same loading mode, so the indicator stays
                        // up and is dismissed only by the final attempt.
                        doRequest(request, activity, callback, isProgressShow);
                        return;
                    }
                    // The loading is dismissed first; a null callback then stops here, before
                    // SpeedManager and parseCallback are reached.
                    if (dismissLoadingAndIsCallbackNull(activity, callback, isProgressShow)) {
                        return;
                    }
                    UIDispatcher.runOnUiThread(null, new Runnable() {
                        @Override
                        public void run() {
                            SpeedManager.getInstance().onApiLoadEnd(url);
                            callback.onResponseArrived();
                            // On this path result stays null; only the code and message are set.
                            NewBaseResponse mResponse = new NewBaseResponse<T>(codes[0], codes[1]);
                            LogUtil.e("HttpClient onFailure", e);
                            if (parseCallback != null) {
                                // This path passes null request params, unlike HTTP errors in
                                // onResponse.
                                parseCallback.parseFailure(activity, mResponse, call.request(), null, callback, e);
                            }
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    // Three outcomes: a 2xx decoded by gsonConvert, a non-2xx mapped to FC0003
                    // plus the status code, and a null response mapped to FC0003. The last two
                    // carry an HttpException that routes them to parseFailure.
                    NewBaseResponse mResponse;
                    JSONObject requestParam = null;
                    final HttpException exception;
                    if (response != null) {
                        if (response.isSuccessful()) {
                            try {
                                mResponse = gsonConvert(url, response, callback);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A decode failure is handed to onFailure on this same thread,
                                // where it may be retried.
                                onFailure(call, e);
                                return;
                            }
                            exception = null;
                        } else {
                            Headers header = response.headers();
                            String headerNote = header == null ? "" : header.toString();
                            // The fixed message is suffixed with the status, so a 502 gives a
                            // message ending in 502.
                            mResponse = new NewBaseResponse("FC0003", "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff1a"
                                    + response.code());
                            // Records the status and every header, e.g.
                            // "_httpErrorCode_502_httpErrorHead_" followed by the header block.
                            exception = new HttpException("_httpErrorCode_" + response.code()
                                    + "_httpErrorHead_" + headerNote);
                            // Non-2xx bodies are never read, so they are closed here to release
                            // the connection.
                            if (response.body() != null) {
                                response.body().close();
                            }
                        }
                        // Request params come back from the tag set in doRequest; they stay null
                        // if the tag is not an EpayNetRequest.
                        if (response.request() != null && response.request().tag() instanceof EpayNetRequest) {
                            requestParam = ((EpayNetRequest) response.request().tag()).reqParams;
                        }
                    } else {
                        mResponse = new NewBaseResponse("FC0003", "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        exception = new HttpException("okhttp3.Response is null");
                    }
                    if (dismissLoadingAndIsCallbackNull(activity, callback, isProgressShow)) {
                        return;
                    }
                    // Copied into an effectively final local so the Runnable can capture it.
                    JSONObject finalRequestParam = requestParam;
                    UIDispatcher.runOnUiThread(null, new Runnable() {
                        @Override
                        public void run() {
                            SpeedManager.getInstance().onApiLoadEnd(url);
                            if (callback != null) {
                                callback.onResponseArrived();
                            }
                            if (parseCallback != null) {
                                if (exception != null) {
                                    parseCallback.parseFailure(activity, mResponse, call.request(), finalRequestParam, callback, exception);
                                } else {
                                    // A success after at least one retry is reported with code
                                    // 000000 and the retry count.
                                    if (request.getRetryCount() > 0) {
                                        String requestId = null;
                                        if (call.request() != null) {
                                            requestId = call.request().header("X-EpayReqestId");
                                        }
                                        SoldierOver s = new ExpiredSoldierOver();
                                        s.baseParams("sdkNetErrorRetry", url, "000000", "retry successful." + "retry times:" + request.getRetryCount());
                                        s.addExtraInfo("requestId", requestId);
                                        s.upload();
                                        LogUtil.d("https request retry successful");
                                    }
                                    parseCallback.parse(activity, mResponse, call.request(), finalRequestParam, callback);
                                }
                            }
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // If building or enqueueing throws, the loading is dismissed by the same mode rules
            // and no callback is called.
            if (isProgressShow == LOADING_SHOW) {
                LoadingHandler.getInstance().dismissLoading(activity);
            } else if (isProgressShow == LOADING_SHOW_MISS_RN) {
                LoadingHandler.getInstance().dismissRightNow(activity);
            }
        }
    }

    /**
     * Shared by both completion paths, so the loading is dismissed before the null-callback check;
     * modes other than 1 and 2 dismiss nothing.
     */
    private static <T> boolean dismissLoadingAndIsCallbackNull(FragmentActivity activity, @NonNull INetCallback<T> callback, int isProgressShow) {
        if (isProgressShow == LOADING_SHOW) {
            LoadingHandler.getInstance().dismissLoading(activity);
        } else if (isProgressShow == LOADING_SHOW_MISS_RN) {
            LoadingHandler.getInstance().dismissRightNow(activity);
        }
        return callback == null;
    }

    /**
     * Decodes the same string twice: first into NewBaseResponse for the envelope fields, then into
     * T for result. T comes from callback.onBodyJson, then targetResponseClass(), then the first
     * type argument of the callback's generic superclass or first generic interface. For example,
     * new AbsNetCallback<Foo>(){} resolves Foo from its superclass.
     */
    @SuppressWarnings("unchecked")
    @Keep
    public static <T> NewBaseResponse gsonConvert(String url, Response response, @NonNull INetCallback<T> callback) throws IOException {
        if (callback == null) {
            return null;
        }
        // This call is outside the try, so an IOException from it reaches onFailure without the
        // FC0004 prefix and is not retried.
        String dataString = Base64DataConverter.convert(url, response);
        try {
            Gson gson = SdkGson.getGson();
            TypeAdapter<NewBaseResponse> adapter = gson.getAdapter(NewBaseResponse.class);
            NewBaseResponse mResponse = adapter.fromJson(dataString);

            // A non-null value here skips the reflective type lookup entirely.
            T t = callback.onBodyJson(dataString);
            if (t != null) {
                mResponse.result = t;
                return mResponse;
            } else {
                Type clazz = null;
                Class c = callback.targetResponseClass();
                if (c != null) {
                    mResponse.result = gson.getAdapter(c).fromJson(dataString);
                } else {
                    // The first generic interface is used only when the superclass is not
                    // parameterized; a class implementing INetCallback<Foo> directly resolves Foo
                    // this way.
                    Type originType = callback.getClass().getGenericSuperclass();
                    if (!(originType instanceof ParameterizedType)) {
                        if (callback.getClass().getGenericInterfaces().length >= 1) {
                            originType = callback.getClass().getGenericInterfaces()[0];
                        }
                    }
                    if (originType instanceof ParameterizedType) {
                        ParameterizedType clzz = (ParameterizedType) originType;
                        if (clzz.getActualTypeArguments().length >= 1) {
                            clazz = clzz.getActualTypeArguments()[0];
                        }
                    }

                    // If no type can be resolved, result stays null and the envelope is still
                    // returned.
                    if (clazz != null) {
                        mResponse.result = gson.getAdapter(TypeToken.get(clazz)).fromJson(dataString);
                    }
                }
                return mResponse;
            }
        } catch (Exception e) {
            // The raw body is embedded after the FC0004 prefix that onFailure matches on.
            throw new IOException("FC0004:" + dataString, e);
        }
    }

    /**
     * Builds the single OkHttpClient lazily with double-checked locking on HttpClient.class; only
     * the application passed on the first call reaches the cookie jar.
     */
    private static class InstanceHolder {
        private static OkHttpClient client;

        private static OkHttpClient getClient(Application application) {
            if (client == null) {
                synchronized (HttpClient.class) {
                    if (client == null) {
                        OkHttpClient.Builder clientBuilder =
                                new OkHttpClient.Builder()
                                        .connectTimeout(10, TimeUnit.SECONDS)
                                        .writeTimeout(40, TimeUnit.SECONDS)
                                        .readTimeout(40, TimeUnit.SECONDS)
                                        .addInterceptor(new UrlSuffixInterceptor())
                                        .hostnameVerifier(OkHostnameVerifier.INSTANCE);
                        // From Lollipop on, the cookie jar needs no context; below that it needs
                        // the application, and with a null application no cookie jar is set.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            clientBuilder.cookieJar(new JavaNetCookieJar());
                        } else if (application != null) {
                            clientBuilder.cookieJar(new JavaNetCookieJar(application));
                        }
                        // Monitoring is attached to the builder before build() so it covers this
                        // client; its data is uploaded as sdkOkhttpNpm events.
                        npmManager = new NpmManager();
                        npmManager.attach(clientBuilder, new NpmDataListener() {
                            @Override
                            public void onData(String data) {
                                Watch.Builder builder2 = new SWBuilder();
                                builder2.action("sdkOkhttpNpm").errorDes(data);
                                PacManHelper.eat(builder2.build());
                            }
                        });
                        client = clientBuilder.build();
                    }
                }
            }
            // Runs on every getClient call, so monitoring starts on a later request once the
            // network is available.
            if (npmManager != null && !npmManager.isRunning() && isNetworkAvailable(application)) {
                npmManager.start();
            }
            return client;
        }
    }

    /**
     * Builds the client if needed, then cancels every queued and running call; OkHttp reports
     * cancelled enqueued calls through onFailure.
     */
    public static void cancelAll() {
        InstanceHolder.getClient(null).dispatcher().cancelAll();
    }

    public static void registerNpmObserver(NpmObserver observer) {
        if (npmManager != null) {
            npmManager.addObserver(observer);
        }
    }

    public static void unRegisterNpmObserver(NpmObserver observer) {
        if (npmManager != null) {
            npmManager.removeObserver(observer);
        }
    }

    private static boolean isNetworkAvailable(Context context) {
        return NetworkChecker.getInstance().isAvailable(context);
    }

    /**
     * Runs once per attempt, so every retry gets a fresh request id; the trace id is read from
     * BaseData when the request is built.
     */
    private static void addCommonHeaders(Request.Builder builder) {
        builder.addHeader(X_EPAY_REQUEST_ID, UUID.randomUUID().toString());
        if (!TextUtils.isEmpty(BaseData.traceId)) {
            builder.addHeader(X_EPAY_TRACE_ID, BaseData.traceId);
        }
    }
}
