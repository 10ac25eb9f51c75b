/*
 * On creation this activity starts whatever activity in its own package answers a MAIN intent with
 * the LAUNCHER category, and logs any failure instead of letting it crash the app.
 */
package com.netease.pushclient;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class NgpushActvity extends Activity {
    @Override
    protected void onNewIntent(Intent intent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Relaunch this app's own launcher activity
            Intent launchIntent = new Intent("android.intent.action.MAIN", null);
            launchIntent.addCategory("android.intent.category.LAUNCHER");
            // Restricting the intent to this package keeps it from resolving to another app's
            // launcher.
            launchIntent.setPackage(getPackageName());
            getPackageManager().queryIntentActivities(launchIntent, 0);
            startActivity(launchIntent);
        } catch (Throwable throwable) {
            // Catching Throwable also covers ActivityNotFoundException when nothing in the package
            // declares a launcher entry.
            Log.e("NgpushActvity", "get Activity error", throwable);
        }
    }

    /**
     * Opens url with a VIEW intent; if no installed app handles the URI, the exception is logged,
     * not thrown.
     */
    private void jumpOtherChannelUrl(String url) {
        try {
            Log.i("NgpushActvity", "NgpushActvity receiver jumpOtherChannelUrl targetActivity :" + url);
            Uri uri = Uri.parse(url);
            Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
            startActivity(viewIntent);
        } catch (Throwable throwable) {
            Log.e("NgpushActvity", "openUrl error.", throwable);
        }
    }
}
