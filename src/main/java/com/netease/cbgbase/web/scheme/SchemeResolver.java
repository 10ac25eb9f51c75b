package com.netease.cbgbase.web.scheme;

import java.util.ArrayList;
import java.util.List;

/**
 * URL schemes of other apps that web pages may open: a link whose URL starts with one of
 * sPsuedoSchemeList is handed to the system instead of being loaded in the page.
 */
public class SchemeResolver {
    public static final List<String> sPsuedoSchemeList = new ArrayList<>();

    public static boolean isPsuedoScheme(String url) {
        if (url == null) {
            return false;
        }
        synchronized (sPsuedoSchemeList) {
            for (String scheme : sPsuedoSchemeList) {
                if (scheme != null && !scheme.isEmpty() && url.startsWith(scheme)) {
                    return true;
                }
            }
        }
        return false;
    }
}
