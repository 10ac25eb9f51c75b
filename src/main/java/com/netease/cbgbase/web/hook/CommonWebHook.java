package com.netease.cbgbase.web.hook;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands the page's phone, sms and mail links to the system apps instead of loading them.
 */
public class CommonWebHook extends BaseWebHook {

    @Override
    public boolean handleUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }
        Intent intent;
        switch (scheme.toLowerCase()) {
            case "tel":
                intent = new Intent(Intent.ACTION_DIAL, uri);
                break;
            case "sms":
            case "smsto":
            case "mailto":
                intent = new Intent(Intent.ACTION_SENDTO, uri);
                break;
            default:
                return false;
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
            // no app for this link: it counts as handled, the page stays where it is
            e.printStackTrace();
        }
        return true;
    }
}
