// Stands in for react-native-webview's RNCWebView (an npm package, not on Maven Central): the web
// view the React Native <WebView> component mounts, made in the page's ThemedReactContext.
package com.reactnativecommunity.webview;

import android.webkit.WebView;

import com.facebook.react.uimanager.ThemedReactContext;

public class RNCWebView extends WebView {
    public RNCWebView(ThemedReactContext reactContext) {
        super(reactContext);
    }
}
