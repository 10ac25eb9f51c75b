package com.netease.cbg.util;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

/**
 * The file behind a picked picture or document uri (see VideoPathResolver for how it is found).
 */
public class UriPathResolver {
    private final Context context;

    public UriPathResolver(Context context) {
        this.context = context;
    }

    public String resolve(Uri uri) throws IOException {
        return com.netease.cbgbase.util.VideoPathResolver.resolveAny(context, uri);
    }
}
