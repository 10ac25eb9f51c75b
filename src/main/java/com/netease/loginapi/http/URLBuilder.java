/*
 * Turns a path into a full request URL, plain or HTTPS.
 */
package com.netease.loginapi.http;

import com.netease.urs.android.http.Reserved;

public interface URLBuilder extends Reserved {
    String getHttpsURL(String path);

    String getURL(String path);

}
