/*
 * Destroys a WebView when used as a Consumer: it detaches the view from its parent, pauses it,
 * removes its child views and destroys it, ignoring the value passed to accept.
 */
package com.netease.xyqcbg.common;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.common.Callbacks.Consumer;

public class WebViewDestroyer implements Consumer {
    public static Thunder thunder;
    private WebView webView;

    public WebViewDestroyer(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void accept(Object obj) {
        if (thunder != null) {
            Class[] argTypes = {Object.class};
            if (ThunderUtil.canDrop(new Object[]{obj}, argTypes, this, thunder, false, 5027)) {
                ThunderUtil.dropVoid(new Object[]{obj}, argTypes, this, thunder, false, 5027);
                return;
            }
        }
        if (this.webView == null) {
            return;
        }
        // Detaching comes first so the destroyed view is no longer in the layout. Any exception in
        // these steps is printed, and the remaining steps are skipped.
        try {
            ViewGroup viewGroup = (ViewGroup) this.webView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this.webView);
            }
            this.webView.onPause();
            this.webView.removeAllViews();
            this.webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
