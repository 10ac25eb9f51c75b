package com.netease.xyqcbg.net;

import android.content.Context;

/**
 * The request callback the newer screens pass to the product's request sender; the same handling
 * as ResponseHandler, with the loading dialog shown unless told otherwise.
 */
public abstract class ApiRequest2 extends ResponseHandler {

    public ApiRequest2(Context context) {
        super(context, true);
    }

    public ApiRequest2(Context context, boolean showProgress) {
        super(context, showProgress);
    }

    /**
     * A callback for requests whose caller acts on errors and the end only (the video feed's like,
     * shown at once and undone on error): a success leaves the screen as it already is.
     */
    public abstract static class RequestCallback extends ApiRequest2 {

        public RequestCallback(Context context, boolean showProgress) {
            super(context, showProgress);
        }

        @Override
        protected void onSuccess(org.json.JSONObject response) {
            // the caller already shows the requested state
        }
    }
}
