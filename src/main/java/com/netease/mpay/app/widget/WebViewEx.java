/*
 * WebView whose constructors all remove the interface named "searchBoxJavaBridge_" on API levels
 * 11 to 16. addJavascriptInterface has an effect only on API 17 and above.
 */
package com.netease.mpay.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

@SuppressLint("NewApi")
public class WebViewEx extends WebView {

    public WebViewEx(Context context) {
        super(context);
        removeSearchBoxJavaBridge();

    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeSearchBoxJavaBridge();
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        removeSearchBoxJavaBridge();
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        removeSearchBoxJavaBridge();
    }

    private void removeSearchBoxJavaBridge() {
        // Runs only on levels 11 to 16; other levels skip the removal.
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
            removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        // Below API 17 the call is silently dropped, so pages get no bridge object and the caller
        // gets no error.
        if (Build.VERSION.SDK_INT >= 17) {
            super.addJavascriptInterface(object, name);
        }
    }

}
