package com.netease.cbgbase.web.hook;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Set;

/**
 * Opens "intent:" links and links of the allowed app schemes (e.g. "weixin") in the app that
 * handles them. Other links are left to the web view.
 */
public class IntentWebHook extends SimpleWebHook {
    /** App schemes the page may open; add to it before the hook is used. */
    public static final Set<String> allowedSchemes = new HashSet<>();

    @Override
    public boolean handleUrlLoading(String url) {
        if (url == null) {
            return super.handleUrlLoading(url);
        }
        String scheme = Uri.parse(url).getScheme();
        Intent intent = null;
        if ("intent".equalsIgnoreCase(scheme)) {
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } catch (URISyntaxException e) {
                return true;
            }
        } else if (scheme != null && allowedSchemes.contains(scheme.toLowerCase())) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        if (intent == null) {
            return super.handleUrlLoading(url);
        }
        Context context = getContext();
        if (context == null) {
            return false;
        }
        if (mActivity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // the app is not installed: the link is still kept out of the web view
            e.printStackTrace();
        }
        return true;
    }
}
