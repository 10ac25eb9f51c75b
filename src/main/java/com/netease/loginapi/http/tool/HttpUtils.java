/*
 * Static helpers that build request URLs. Name/value pairs are joined into a query string, which
 * is then appended to a base URL. A path can also be resolved to a full address through
 * URSURLBuilder, using HTTPS or plain HTTP as NEConfig selects.
 */
package com.netease.loginapi.http.tool;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.http.impl.URSURLBuilder;
import com.netease.urs.android.http.HttpRequest;
import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.utils.Strings;

import java.util.Collection;

public class HttpUtils {

    public static void setupParameters(HttpRequest request, String url, Object param) {

        switch (request.getMethod()) {
            case GET: {

            }
            break;
            case POST: {

            }
            break;
        }

    }

    /**
     * Uses "&" when the URL already holds a "?", so "a?x=1" with pair y=2 becomes "a?x=1&y=2",
     * while "a" becomes "a?y=2".
     */
    public static String appendGetURL(String url, Collection<NameValuePair> pairs) {
        String param = getURLParameter(pairs);
        if (!Strings.isEmpty(param)) {
            if (url.contains("?"))
                url += "&" + param;
            else {
                url += "?" + param;
            }
        }
        return url;
    }

    public static String getURLParameter(Collection<NameValuePair> pairs) {
        if (pairs != null) {
            // Each pair becomes "name=value" exactly as given, with no encoding, in the
            // collection's iteration order; a null collection yields null.
            String[] strs = new String[pairs.size()];
            int c = 0;
            for (NameValuePair pair : pairs) {
                strs[c] = pair.getName() + "=" + pair.getValue();
                c++;
            }

            return Strings.implode("&", strs);
        }
        return null;
    }

    public static String getURL(String url) {
        return NEConfig.isUseHTTPS() ? new URSURLBuilder().getHttpsURL(url) : new URSURLBuilder().getURL(url);
    }

}
