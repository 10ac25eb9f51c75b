package com.netease.xyqcbg.common;

import android.net.Uri;

import java.io.Serializable;

/**
 * A link into the app (the cbg scheme) passed from the launch screen to the home screen: its
 * host names the action, its query the parameters.
 */
public class CbgScheme implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String uri;

    public CbgScheme(Uri uri) {
        this.uri = uri.toString();
    }

    public Uri getUri() {
        return Uri.parse(uri);
    }

    public String getAction() {
        return getUri().getHost();
    }

    public String getParam(String name) {
        return getUri().getQueryParameter(name);
    }

    @Override
    public String toString() {
        return uri;
    }
}
