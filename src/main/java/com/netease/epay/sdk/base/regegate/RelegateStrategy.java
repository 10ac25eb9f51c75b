package com.netease.epay.sdk.base.regegate;

import android.content.Context;

/** One reason to fall back from the native crypto to the Java one. */
public interface RelegateStrategy {
    void load(Context context);

    /** True when this reason applies now. */
    boolean check();
}
