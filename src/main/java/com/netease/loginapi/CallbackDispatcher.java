package com.netease.loginapi;

import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;

/**
 * Hands a success to the callback's full form, which carries the api's code as request id.
 */
public class CallbackDispatcher {

    public static void dispatchSuccess(URSAPICallback callback, URSAPI api, Object responseData, Object tag) {
        if (callback != null) {
            callback.onSuccess(api, api == null ? 0 : api.code, responseData, tag);
        }
    }
}
