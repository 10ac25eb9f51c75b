package com.netease.epay.sdk.h5c.ui;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.ui.WebViewFragmentDelegate;

/**
 * Loads an H5C page and runs its bridge (as the SDK's web pages do), and counts how the page's
 * resources were served from the offline packages.
 */
public class H5CWebViewDelegate extends WebViewFragmentDelegate {
    /** resources served from an older offline package / from the current one */
    public int offlineOldSourceHitTimes;
    public int offlineSourceHitTimes;
    /** the page itself (its entry html) came from an offline package */
    public boolean offlineSourceEntryHit;

    public H5CWebViewDelegate(Fragment fragment, String url, String html) {
        super(fragment, url, html, "", "", false);
    }

    /** The offline package hits of this page, for the diagnosis dialog. */
    public String offlinePkgHitInfo() {
        return "入口命中：" + offlineSourceEntryHit
                + "\n旧包资源命中：" + offlineOldSourceHitTimes
                + "\n资源命中：" + offlineSourceHitTimes;
    }
}
