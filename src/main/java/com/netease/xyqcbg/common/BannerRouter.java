package com.netease.xyqcbg.common;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.common.ActionRouter;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.util.WebViewUtil;
import com.netease.cbgbase.model.Banner;
import com.netease.cbgbase.model.PageInfoBannerInfo;

/**
 * Opens what a tapped banner links to (the category tab's banners, the my-equips page banner):
 * a web page in the app's web view, any other link as an action of the current product.
 */
public class BannerRouter {

    private static final BannerRouter instance = new BannerRouter();

    public static BannerRouter getInstance() {
        return instance;
    }

    public void open(Context context, Banner banner) {
        if (banner != null && banner.data != null) {
            open(context, banner.data.optString("url"), banner.title);
        }
    }

    public void open(Context context, PageInfoBannerInfo info) {
        if (info != null) {
            open(context, info.url, info.title);
        }
    }

    private void open(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            WebViewUtil.INSTANCE.openUrl(context, url, title);
        } else {
            GameContext product = ProductFactory.getInstance();
            ActionRouter.getInstance().openAction(context, product, url);
        }
    }
}
