package com.netease.epay.sdk.router.biz;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Business handlers that claim an opened url for a native flow instead of the web page. Each
 * registered handler is asked in turn; the first that claims the url ends the search.
 */
public class UrlBizManager {
    /** One business that may take over a url. */
    public interface UrlBiz {
        boolean handle(Activity activity, String url);
    }

    private static final UrlBizManager INST = new UrlBizManager();
    private final List<UrlBiz> bizList = new ArrayList<>();

    public static UrlBizManager getInst() {
        return INST;
    }

    public synchronized void register(UrlBiz biz) {
        if (biz != null && !bizList.contains(biz)) {
            bizList.add(biz);
        }
    }

    public synchronized void unregister(UrlBiz biz) {
        bizList.remove(biz);
    }

    /** True when a registered business took the url. */
    public synchronized boolean handleBiz(Activity activity, String url) {
        for (UrlBiz biz : bizList) {
            if (biz.handle(activity, url)) {
                return true;
            }
        }
        return false;
    }
}
