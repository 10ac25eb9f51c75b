package com.netease.cbg.config;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.util.WebViewUtil;
import com.netease.cbgbase.staticfile.config.StringConfig;
import com.netease.cbgbase.utils.MoneyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The product's help pages: each is a URL of the product config, opened in the app's web page with
 * the query parameters the caller gives (e.g. the order a help page is about).
 */
public class HelpLinks {
    /** The help on the seller's highlights of an order (EditDescribeV2Activity's feedback link). */
    private final StringConfig diyDescHelp;

    public HelpLinks(ProductConfig config) {
        diyDescHelp = new StringConfig("diy_desc_help_url", config);
    }

    public Link getDiyDescHelp() {
        return new Link(diyDescHelp);
    }

    /** One help page. */
    public static class Link {
        private final StringConfig url;

        Link(StringConfig url) {
            this.url = url;
        }

        public Route route() {
            return new Route(url.value());
        }
    }

    /** A help page about to be opened, with its query parameters. */
    public static class Route {
        private final String url;
        private final Map<String, String> params = new HashMap<>();

        Route(String url) {
            this.url = url;
        }

        public Route withParams(Map<String, String> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        /** Opens the page; a product without this help page opens nothing. */
        public void open(Context context) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            WebViewUtil.INSTANCE.openUrl(context, params.isEmpty() ? url : MoneyUtil.appendUrlParams(url, params));
        }
    }
}
