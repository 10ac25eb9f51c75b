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
}
