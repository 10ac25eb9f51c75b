package com.netease.xyqcbg.common;

import android.content.Context;

import com.netease.cbg.network.CbgHttpRequest;
import com.netease.xyqcbg.model.RollMessage;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * Loads the rolling messages (e.g. the recent deals of the auction page) of one API path and
 * hands them to its listener: the parsed messages, or a failure.
 */
public class RollMessageLoader {

    /** Told of each answer of the loader. */
    public interface OnMessageLoadListener {
        void onMessageLoad(List<RollMessage> datas);

        void onError();
    }

    private final String apiPath;
    private OnMessageLoadListener listener;
    private CbgHttpRequest request;

    public RollMessageLoader(String apiPath) {
        this.apiPath = apiPath;
    }

    public void setOnMessageLoadListener(OnMessageLoadListener listener) {
        this.listener = listener;
    }

    /** Asks the server for the messages (without a loading dialog); a request still running is dropped. */
    public void load(Context context) {
        if (request != null) {
            request.cancel();
        }
        request = HttpRequester.request(context, apiPath, new JsonResponseCallback(false) {
            @Override
            protected void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onMessageLoad(RollMessage.parse(response));
                }
            }

            @Override
            protected void onError(ErrorInfo2 errorInfo) {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /** Stops for good: a pending answer is dropped and the listener is let go. */
    public void release() {
        listener = null;
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
