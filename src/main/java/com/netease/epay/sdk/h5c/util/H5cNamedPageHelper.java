/*
 * Builds a page name "SimpleClassName/scene" for an object. The scene comes from the h5c
 * controller: its own scene first, then "h5cScene" in the original params, then in the calling
 * params, otherwise "default". Null input gives null, and no controller gives just the class name.
 */
package com.netease.epay.sdk.h5c.util;

import android.text.TextUtils;

import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.h5c.H5CController;

import java.util.Locale;

import org.json.JSONObject;

public class H5cNamedPageHelper {

    /**
     * 生成页面名，格式为 类名/场景。
     */
    public static String getPageName(Object whatPage) {
        if (whatPage == null) {
            return null;
        }
        // For example, an H5CWebViewActivity with no scene set anywhere yields
        // "H5CWebViewActivity/default".
        String vc = whatPage.getClass().getSimpleName();

        H5CController controller = (H5CController) ControllerRouter.getController("h5c");
        if (controller == null) {
            return vc;
        }
        String scene = controller.getH5cScene();
        if (TextUtils.isEmpty(scene)) {
            JSONObject joOriginal = controller.getOriginalParams();
            if (joOriginal != null) {
                // optString returns "" for a missing key, so the next source is still tried.
                scene = joOriginal.optString("h5cScene");
            }
        }
        if (TextUtils.isEmpty(scene)) {
            JSONObject jo = controller.getCallingParams();
            if (jo != null) {
                scene = jo.optString("h5cScene");
            }
        }
        scene = TextUtils.isEmpty(scene) ? "default" : scene;
        return String.format(Locale.ENGLISH, "%s/%s", vc, scene);
    }
}
