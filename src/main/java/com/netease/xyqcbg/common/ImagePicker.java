package com.netease.xyqcbg.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Picks an image for a web page of the app and uploads it (FeedbackImageHelper): pickImage opens
 * the gallery (result request code 100), onImagePicked uploads the chosen file and hands its url
 * to the page's cbgUploadFileCallback.
 */
public class ImagePicker {

    public static void pickImage(Activity activity) {
        new FeedbackImageHelper(findWebView(activity.getWindow().getDecorView())).openImagePicker(activity);
    }

    public static void onImagePicked(Activity activity, String imagePath) {
        new FeedbackImageHelper(findWebView(activity.getWindow().getDecorView())).uploadImage(activity, imagePath);
    }

    /** The page's web view: the first WebView in the activity's views. */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView webView = findWebView(group.getChildAt(i));
                if (webView != null) {
                    return webView;
                }
            }
        }
        return null;
    }
}
