package com.netease.cbg.config;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.activities.WebActivity;
import com.netease.cbgbase.staticfile.config.JsonConfig;
import com.netease.cbgbase.util.StringUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The product's page routes ("routes" of the product config), grouped by business, e.g.
 * {"order": {"report_page": "https://..."}}; a route opens its page in the app's web screen.
 */
public class ProductRoutes {
    private final JsonConfig config;

    public ProductRoutes(JsonConfig config) {
        this.config = config;
    }

    public OrderRouter getOrderRouter() {
        JSONObject routes = config.value();
        return new OrderRouter(routes == null ? null : routes.optJSONObject("order"));
    }

    /** The order pages. */
    public static class OrderRouter {
        private final JSONObject pages;

        OrderRouter(JSONObject pages) {
            this.pages = pages;
        }

        /** The verification report of an order's equip. */
        public PageRoute reportPage() {
            return new PageRoute(pages == null ? "" : pages.optString("report_page"));
        }
    }

    /** One page and the query parameters it is opened with. */
    public static class PageRoute {
        private final String url;
        private final Map<String, String> params = new HashMap<>();

        PageRoute(String url) {
            this.url = url;
        }

        public PageRoute withOrderId(String orderId) {
            params.put("orderid", orderId);
            return this;
        }

        /** Opens the page; a product without this route opens nothing. */
        public void start(Context context) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            WebActivity.start(context, StringUtils.appendParams(url, params));
        }
    }
}
