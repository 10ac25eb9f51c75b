package com.netease.xyqcbg.common;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.LazyValue;
import com.netease.cbg.dialog.OnlineServiceDialogFragment;

public class OnlineServiceLinkHandler {
    public static Thunder thunder;
    /**
     * Created on the first getInstance call through LazyValue.init; callers of getInstance share
     * this one object and the view it stores.
     */
    private static LazyValue<OnlineServiceLinkHandler> instance;
    /**
     * Last WebView whose link reached the name check; each such call overwrites it, and it is
     * passed to the dialog.
     */
    private WebView webView;
    private Context context;

    static {
        instance = new LazyValue<OnlineServiceLinkHandler>() {
            public static Thunder thunder;

            @Override
            protected OnlineServiceLinkHandler init() {
                if (thunder != null) {
                    Thunder thunder1 = thunder;
                    if (ThunderUtil.canDrop(new Object[0], null, this, thunder1, false, 4898)) {
                        return (OnlineServiceLinkHandler) ThunderUtil.drop(new Object[0], null, this, thunder1, false, 4898);
                    }
                }
                return new OnlineServiceLinkHandler();
            }
        };
    }

    public static OnlineServiceLinkHandler getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 4899)) {
            return (OnlineServiceLinkHandler) ThunderUtil.drop(new Object[0], null, null, thunder, true, 4899);
        }
        return instance.get();
    }

    public boolean handleOnlineServiceUrl(WebView view, String url) {
        if (thunder != null) {
            Class[] clsArr = {WebView.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{view, url}, clsArr, this, thunder, false, 4900)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{view, url}, clsArr, this, thunder, false, 4900)).booleanValue();
            }
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            if (view == null) {
                return false;
            }
            if (!url.contains("://")) {
                return false;
            }
            String scheme = url.substring(0, url.indexOf("://"));
            if (TextUtils.isEmpty(scheme)) {
                return false;
            }
            // The scheme is trimmed and compared case-insensitively, so " OnlineService" also
            // matches.
            if (!scheme.trim().equalsIgnoreCase("onlineservice")) {
                return false;
            }
            String pathQueryAnchorString = url.substring(url.indexOf("://") + "://".length());
            if (TextUtils.isEmpty(pathQueryAnchorString)) {
                return false;
            }
            if (!pathQueryAnchorString.contains("=")) {
                return false;
            }
            // limit -1 keeps a trailing empty value so "key=" yields an empty name instead of failing
            String queryName = pathQueryAnchorString.split("=", -1)[1].trim();
            if (TextUtils.isEmpty(queryName)) {
                return false;
            }
            // Stored before the name is checked, so an unknown name still replaces the previous
            // view and context while returning false.
            this.context = view.getContext();
            this.webView = view;
            if (queryName.equalsIgnoreCase("orderQuery")) {
                showOnlineServiceDialog(2);
                return true;
            } else if (!queryName.equalsIgnoreCase("recentViewed")) {
                return false;
            } else {
                showOnlineServiceDialog(1);
                return true;
            }
        }
    }

    private void showOnlineServiceDialog(int type) {
        if (thunder != null) {
            Class[] clsArr = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(type)}, clsArr, this, thunder, false, 4901)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(type)}, clsArr, this, thunder, false, 4901);
                return;
            }
        }
        // Nothing is shown, and nothing reported, when the context is not a FragmentActivity or is
        // finishing. The fragment tag is the type as a string, for example "2".
        if (this.context instanceof FragmentActivity) {
            if (!((FragmentActivity) this.context).isFinishing()) {
                OnlineServiceDialogFragment dialog = OnlineServiceDialogFragment.newInstance(type);
                dialog.setWebView(this.webView);
                dialog.show(((FragmentActivity) this.context).getSupportFragmentManager(), String.valueOf(type));
            }
        }
    }
}
