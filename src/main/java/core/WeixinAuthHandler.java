package core;

import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The WeChat channel of the auth module: WeChat's answer intents go through the WeChat API to the
 * callback screen, and the auth code (or the refusal) it reads goes to the listener.
 */
public class WeixinAuthHandler {

    /** Gets the outcome of the WeChat authorization. */
    public interface ResultListener {
        void onResult(AuthResult result);
    }

    private final IWXAPI api;
    private final ResultListener listener;

    public WeixinAuthHandler(IWXAPI api, ResultListener listener) {
        this.api = api;
        this.listener = listener;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api.handleIntent(intent, handler);
    }

    public void onAuthCode(String authCode) {
        deliverResult(AuthResult.success(authCode));
    }

    public void deliverResult(AuthResult result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
