// Stand-in for Huawei HMS Push / AppGallery Connect (vendor SDK, not on Maven Central)
package com.huawei.agconnect.config;

import android.content.Context;

import java.io.InputStream;

/** Supplies a configuration stream only when it is first needed. */
public abstract class LazyInputStream {
    private final Context mContext;
    private InputStream mStream;

    public LazyInputStream(Context context) { mContext = context; }

    public abstract InputStream get(Context context);

    public final InputStream loadInputStream() {
        if (mStream == null) mStream = get(mContext);
        return mStream;
    }
}

