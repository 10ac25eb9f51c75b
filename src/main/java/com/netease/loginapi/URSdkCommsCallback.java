/*
 * Turns the results of asynchronous HTTP calls into SDK callbacks. onSuccess lets a subclass
 * intercept first, then feeds the legacy callback and the request's URSAPICallback; onError picks
 * the API, runs the global handlers registered in URSdk, and falls back to the request's callback
 * when none of them handles the error. Both paths pass messages carrying a device-info header to
 * DeviceInfoUploader for a fixed set of APIs, and an error whose root cause is an encryption or
 * decryption failure resets the request's NEConfig.
 */
package com.netease.loginapi;

import android.content.Context;
import android.util.SparseArray;

import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPIBuilder;
import com.netease.loginapi.expose.URSErrorHandler;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.http.AsyncHttpComms;
import com.netease.loginapi.http.PretaskException;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.http.comms.AsyncCommsBuilder;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.library.exception.DecryptionException;
import com.netease.loginapi.library.exception.EncryptionException;
import com.netease.loginapi.util.CodeMerge;
import com.netease.loginapi.util.Commons;
import com.netease.urs.android.http.Header;
import com.netease.urs.android.http.HttpMessage;

public abstract class URSdkCommsCallback implements AsyncHttpComms.AsyncCommsCallback {
    /**
     * APIs whose errors skip the global handlers, stored per error type; onError looks up the list
     * for the failing error's type.
     */
    private static SparseArray<URSAPI[]> IGNORES = new SparseArray<URSAPI[]>();

    /**
     * Return true to keep a success from reaching the legacy and builder callbacks; the
     * device-info upload in onSuccess still runs.
     */
    protected abstract boolean onIntercept(Object ctx, URSAPIBuilder builder, int serial, Object tag);

    @Override
    public void onSuccess(Object result, AsyncCommsBuilder builder, int serial, Object tag) {
        URSAPI api = URSAPI.from(serial);
        URSAPIBuilder ursapiBuilder = builder.getURSAPIBuilder();
        boolean intercepted = onIntercept(result, ursapiBuilder, serial, tag);
        if(!intercepted) {
            compatCallback(api, result);

            if (ursapiBuilder != null && ursapiBuilder.getCallback() != null) {
                Object data = null;
                if(result instanceof Exposed) {
                    // The builder callback gets getExposedData(false), while compatCallback asks
                    // for getExposedData(true); results that aren't Exposed arrive as null.
                    data = ((Exposed) result).getExposedData(false);
                }

                ursapiBuilder.getCallback().onSuccess(api, data, ursapiBuilder.getTag());
            }
        }

        // Only HttpMessage results carry headers, and the upload also needs a config from the
        // builder.
        if(result instanceof HttpMessage) {
            NEConfig config = null;
            if(ursapiBuilder != null) {
                config = ursapiBuilder.getConfig();
            }

            if(config != null){
                uploadDeviceInfo(SDKManager.getContext(), api, (HttpMessage)result, config.getId(), config.getProduct(), ursapiBuilder);
            }
        }
    }

    private void resetConfigWithCryptoException(NEConfig config, Throwable e) {
        Throwable rootCause = getRootCause(e);
        if(rootCause instanceof EncryptionException ||
                rootCause instanceof DecryptionException) {
            config.reset();
        }
    }

    /**
     * Walks getCause for at most 10 steps, stopping at a throwable with no cause or one that
     * points back to t. For example a RuntimeException wrapping an IOException wrapping an
     * EncryptionException yields the EncryptionException.
     */
    private Throwable getRootCause(Throwable t) {
        int depth = 10;
        Throwable tmp, cause = t;
        while(cause != null && depth > 0
                && cause.getCause() != null) {
            tmp = cause.getCause();
            cause = tmp;
            if(tmp == t) break;
            depth --;
        }

        return cause;
    }

    @Override
    public void onError(URSException e, AsyncCommsBuilder builder, int serial, Object tag) {
        URSAPI api = URSAPI.UNKNOWN;
        URSAPIBuilder ursapiBuilder = builder.getURSAPIBuilder();
        // A PretaskException names its API directly; other errors map the serial number through
        // URSAPI.from.
        if(e instanceof PretaskException) {
            api = ((PretaskException)e).getAPI();
        }else {
            api = URSAPI.from(serial);
        }

        NEConfig config = ursapiBuilder != null ? ursapiBuilder.getConfig() : null;
        if(config != null){
            // The upload must run before setHeaders(null) below, because it reads the device-info
            // header from the exception.
            uploadDeviceInfo(SDKManager.getContext(), api, e, config.getId(), config.getProduct(), builder.getURSAPIBuilder());
        }
        e.setHeaders(null);
        compatCallback(api, e);

        Context ctx = SDKManager.getContext();
        int type = e.getType();
        if(ursapiBuilder != null) {
            // The payload prefers the exposed error response, then the URS error info, and falls
            // back to the exception itself, so data is never null.
            Object data = e.getExposedErrorResponse() == null ? e.getUrsErrorInfo() : e.getExposedErrorResponse();
            if(data == null) {
                data = e;
            }

            // 被忽略的API的错误不交给全局错误处理器处理
            boolean handled = false;
            URSAPI[] ignores = IGNORES.get(type, null);

            final String msg = e.getUrsMsg();

            // The handler under type 7 sees every error type first, and the type-specific handler
            // runs only when it returns false. Both are skipped when the builder disallows
            // interruption or the API is listed in IGNORES for this type.
            final URSErrorHandler globalHandler = URSdk.getGlobalErrorHandler(7);
            if (!handled && globalHandler != null && !ursapiBuilder.isInterruptErrorDisallowed()
                    && !Commons.inArray(api, ignores)) {
                handled = globalHandler.handle(ctx, api, type, e.getCode(), msg, data);
            }

            final URSErrorHandler errorHandler = URSdk.getGlobalErrorHandler(type);
            if (!handled && errorHandler != null && !ursapiBuilder.isInterruptErrorDisallowed()
                    && !Commons.inArray(api, ignores)) {
                handled = errorHandler.handle(ctx, api, type, e.getCode(), msg, data);
            }

            // The request's own callback gets the error only when no global handler returned true.
            if (!handled && ursapiBuilder.getCallback() != null) {
                ursapiBuilder.getCallback().onError(api, type, e.getCode(), msg, data, ursapiBuilder.getTag());
            }
        }

        try {
            // Runs after all callbacks, so a config reset never happens before the caller hears of
            // the error; the catch keeps a failure here inside onError.
            resetConfigWithCryptoException(config, e);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * CodeMerge splits api.code into a high and a low part, and an API with either part zero has
     * no legacy callback. For an error the low part replaces the type and the exception's code
     * plus its message or exposed response are passed; for a success the code stays 0 and the data
     * is the Exposed form.
     */
    protected final void compatCallback(URSAPI api, Object result) {
        int type = CodeMerge.getHighCode(api.code);
        int legacyCode = CodeMerge.getLowCode(api.code);
        if(type == 0 || legacyCode == 0) return;

        int code = 0; Object data = null; int uratCode = api.code;
        if(result instanceof URSException) {
            URSException ex = (URSException)result;
            code = ex.getCode();
            data = ex.getExposedErrorResponse() == null ? ex.getMessage() : ex.getExposedErrorResponse();
            type = CodeMerge.getLowCode(api.code);
        }else if(result instanceof Exposed) {
            data = ((Exposed)result).getExposedData(true);
        }

        AbstractURSSdk.compatCallback(type, code, uratCode, data);
    }

    /**
     * Only initialisation, token checks, logins and third-party authorisation forward the header
     * value to DeviceInfoUploader; other APIs and messages without the header do nothing.
     */
    private void uploadDeviceInfo(Context ctx, URSAPI api, HttpMessage message, String configID, String product, URSAPIBuilder ursapiBuilder) {
        try {
            Header deviceInfoHeader = message.getFirstHeader(URSHttp.getLocalHeaderName("LH_DeviceInfo"));
            if(deviceInfoHeader == null) {
                return;
            }


            switch (api) {
                case SDK_INIT:
                case CHECK_TOKEN:
                case CHECK_MOBILE_TOKEN:
                case LOGIN:
                case MOBILE_LOGIN:
                case AUTH_ALIPAY:
                case AUTH_ALIPY_V2:
                case AUTH_QQ:
                case AUTH_QQ_UNIONID:
                case AUTH_SINA_WEIBO:
                case AUTH_WX:
                    DeviceInfoUploader.INSTANCE.requestUpload(ctx.getApplicationContext(),deviceInfoHeader.getValue(),configID,product ,ursapiBuilder);
                    break;
                default:break;
            }
        }catch (Throwable e) {
            // NOT allow exception throws out
        }
    }
}
