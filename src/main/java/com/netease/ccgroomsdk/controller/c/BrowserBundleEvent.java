/*
 * Wraps a non-null WebBrowserBundle in an event and posts it on the default EventBus; a null
 * bundle is dropped without posting anything.
 */
package com.netease.ccgroomsdk.controller.c;

import com.netease.ccgroomsdk.activity.browser.model.WebBrowserBundle;

import org.greenrobot.eventbus.EventBus;

public class BrowserBundleEvent {

    public WebBrowserBundle bundle;

    public static void postBundle(WebBrowserBundle bundle){
        if(bundle == null){
            return;
        }

        BrowserBundleEvent event = new BrowserBundleEvent();
        event.bundle = bundle;
        EventBus.getDefault().post(event);
    }
}
