package com.netease.xyqcbg.net;

import android.content.Context;

import com.netease.cbg.network.CbgHttpRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a batch of requests and reports all their results together. QUEUE sends them one after
 * another in list order (the next goes out when the previous one finished); PARALLEL sends all at
 * once. A loading dialog with the given text shows while each request runs.
 */
public class MultiRequestUtil {

    public enum SendStrategy {
        QUEUE,
        PARALLEL
    }

    public static void send(Context context, SendStrategy strategy, String loadingText,
                            List<CbgHttpRequest> requests, MultiRequestCallback callback) {
        final Batch batch = new Batch(context, loadingText, new ArrayList<>(requests), callback);
        if (requests.isEmpty()) {
            batch.complete();
        } else if (strategy == SendStrategy.QUEUE) {
            batch.sendAt(0, true);
        } else {
            for (int i = 0; i < requests.size(); i++) {
                batch.sendAt(i, false);
            }
        }
    }

    private static class Batch {
        private final Context context;
        private final String loadingText;
        private final List<CbgHttpRequest> requests;
        private final MultiRequestCallback callback;
        private final Map<CbgHttpRequest, RequestResult> results = new HashMap<>();

        Batch(Context context, String loadingText, List<CbgHttpRequest> requests, MultiRequestCallback callback) {
            this.context = context;
            this.loadingText = loadingText;
            this.requests = requests;
            this.callback = callback;
        }

        void sendAt(final int index, final boolean queue) {
            final CbgHttpRequest request = requests.get(index);
            request.setCallback(new ProgressNetCallback(context, loadingText) {
                // a response finishes its callback more than once (dispatchSuccess, then dispatchJSONResponse):
                // the batch goes on once, else the next request goes out again with a second loading dialog
                private boolean finished;

                @Override
                protected void onSuccess(JSONObject response) {
                    results.put(request, RequestResult.ofSuccess(response));
                }

                @Override
                protected void onError(ErrorInfo2 errorInfo) {
                    // The batch's caller decides what a failure means, so it is only recorded.
                    results.put(request, RequestResult.ofError(errorInfo));
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    if (finished) {
                        return;
                    }
                    finished = true;
                    if (!results.containsKey(request)) {
                        results.put(request, RequestResult.ofError(null));
                    }
                    if (queue && index + 1 < requests.size()) {
                        sendAt(index + 1, true);
                    } else if (results.size() == requests.size()) {
                        complete();
                    }
                }
            });
            request.send();
        }

        void complete() {
            if (callback != null) {
                callback.onComplete(results);
            }
        }
    }
}
