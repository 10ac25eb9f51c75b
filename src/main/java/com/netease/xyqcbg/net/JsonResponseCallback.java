package com.netease.xyqcbg.net;

import android.content.Context;

/**
 * The callback of HttpRequester: a request callback whose context may be left out, in which case
 * the requester gives it the context the request is sent from. Shows the loading dialog unless
 * told otherwise.
 */
public abstract class JsonResponseCallback extends ProgressNetCallback {

    public JsonResponseCallback() {
        this(null, true);
    }

    public JsonResponseCallback(boolean showProgress) {
        this(null, showProgress);
    }

    public JsonResponseCallback(Context context, boolean showProgress) {
        super(context, showProgress);
    }

    public JsonResponseCallback(Context context) {
        super(context);
    }

    /** Shows the loading dialog with the given text. */
    public JsonResponseCallback(Context context, String loadingText) {
        super(context, loadingText);
    }
}
