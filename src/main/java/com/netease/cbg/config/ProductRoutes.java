package com.netease.cbg.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

    /** The seller's selling-point settings page (module/onsale HighlightSettingViewHolder), under "onsale". */
    public PageRoute sellerPointSetting() {
        JSONObject routes = config.value();
        JSONObject pages = routes == null ? null : routes.optJSONObject("onsale");
        return new PageRoute(pages == null ? "" : pages.optString("seller_point_setting"));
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

        public PageRoute builder() {
            return this;
        }

        public PageRoute putParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        /** Opens the page for a result (the page's answer comes back to the activity's onActivityResult). */
        public void startForResult(Context context, int requestCode) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("key_param_url", StringUtils.appendParams(url, params));
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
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
