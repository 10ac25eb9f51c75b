// Part of the trading (market) server stand-in: the home's content (topics and their equips, headlines, the advertise
// feed), the signed-in role's appointed equips and message group lists, answered from market-data.json's "content", and
// the web pages the app opens (articles, customer service, 藏宝阁精灵, an equip's page).
package com.netease.cbg.standin.market;

import static com.netease.cbg.standin.market.MarketServer.notSignedIn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Topics ({@code auto_topic_list_v2}; {@code query_topic_equips} / {@code center_topic_equip_query}: the equips on sale
 * that a topic's rule selects), headlines ({@code article/center_first}, {@code article/kind_detail}), the advertise
 * feed ({@code app_advertise/<app>/<product>.json}), the circle entrance ({@code query_cxq_config}), {@code appointed_equips}, a message group's
 * {@code group_msg_list}, the customer service page's address ({@code get_kefu_url}) and the web pages the app opens
 * ({@link #page}: articles, customer service, 藏宝阁精灵, an equip's page).
 */
final class MarketContentActs {
    private MarketContentActs() {
    }

    /** The answer to a content act, or null when the request is not one of them. */
    static JSONObject answer(MarketServer.Request request, MarketServer server) throws JSONException {
        JSONObject content = server.data().getJSONObject("content");
        if (request.path.contains("/app_advertise/")) { // the feed of the product the file is named after
            String product = request.path.substring(request.path.lastIndexOf('/') + 1).replace(".json", "");
            JSONObject feed = content.getJSONObject("advertise").optJSONObject(product);
            return feed != null ? new JSONObject(feed.toString()) : new JSONObject();
        }
        String act = request.act != null ? request.act : request.path.substring(request.path.lastIndexOf('/') + 1);
        switch (act) {
            case "auto_topic_list_v2": { // the topics that have equips on sale on the server asked for, with their count
                JSONArray topics = content.getJSONArray("topics");
                JSONArray shown = new JSONArray();
                for (int i = 0; i < topics.length(); i++) {
                    JSONObject topic = topics.getJSONObject(i);
                    int count = topicEquips(server, request, topic, topic.getString("order_by")).size();
                    if (count == 0) continue;
                    JSONObject info = new JSONObject(topic.toString());
                    info.remove("rule");
                    info.remove("order_by");
                    shown.put(info.put("sub_title", String.format(topic.getString("sub_title"), count)));
                }
                return MarketServer.ok().put("topic_info", shown);
            }
            case "query_topic_equips":
            case "center_topic_equip_query": {
                JSONObject topic = find(content.getJSONArray("topics"), "topic_id", request.param("topic_id"));
                if (topic == null) return MarketServer.notFound();
                String order = request.param("orderby");
                if (order == null || !order.matches("(price|selling_time|collect_num) (ASC|DESC)")) order = topic.getString("order_by");
                return MarketServer.page(request, topicEquips(server, request, topic, order))
                        .put("order_headers", new JSONArray()
                                .put(header("价格", "price", "ASC", "DESC"))
                                .put(header("上架时间", "selling_time", "DESC"))
                                .put(header("收藏数", "collect_num", "DESC")))
                        .put("order_field", order.split(" ")[0]).put("order_direction", order.split(" ")[1]);
            }
            case "center_first": // the newest headlines of the product (of the kind asked for), up to the card type asked for
                return MarketServer.ok().put("article_top", articles(content, request, content.getInt("headline_top_count"), server.url()));
            case "kind_detail": { // a headline column: its kind and its articles
                String flag = request.param("kind_flag");
                JSONArray kinds = content.getJSONArray("article_kinds");
                JSONObject kind = flag == null || flag.isEmpty() ? kinds.getJSONObject(0) : find(kinds, "kind_flag", flag);
                if (kind == null) return MarketServer.notFound();
                return MarketServer.ok().put("result", new JSONObject().put("kind_info", kind)
                        .put("article_list", articles(content, request, Integer.MAX_VALUE, server.url())));
            }
            case "query_cxq_config": { // the game circle's entrance on the home (app-api/cxq_query.py), for a signed-in role
                String role = server.roleOf(request);
                if (role == null || role.isEmpty()) return notSignedIn();
                return MarketServer.ok().put("is_open", content.getJSONObject("circle").optBoolean("is_open"))
                        .put("display_list", content.getJSONObject("circle").getJSONArray("display_list"));
            }
            case "get_kefu_url": { // user_info.py: the signed-in role's customer service page (of the equip's tag, when sent)
                String role = server.roleOf(request);
                if (role == null || role.isEmpty()) return notSignedIn();
                String tag = request.param("tag");
                return MarketServer.ok().put("kefu_url", server.url() + "/kefu"
                        + (tag == null || tag.isEmpty() ? "" : "?tag=" + URLEncoder.encode(tag, StandardCharsets.UTF_8)));
            }
            case "appointed_equips": { // the equips on sale whose seller appointed the signed-in role as buyer
                String role = server.roleOf(request);
                if (role == null || role.isEmpty()) return notSignedIn();
                List<JSONObject> found = new ArrayList<>();
                JSONArray equips = server.data().getJSONArray("equips");
                for (int i = 0; i < equips.length(); i++) {
                    JSONObject equip = equips.getJSONObject(i);
                    if (equip.optInt("status") == 2 && role.equals(equip.optString("appointed_roleid"))) found.add(equip);
                }
                return MarketServer.page(request, found);
            }
            case "group_msg_list": { // the signed-in role's messages of a group (kept under account_state), newest first
                String role = server.roleOf(request);
                if (role == null || role.isEmpty()) return notSignedIn();
                JSONObject state = server.data().optJSONObject("account_state");
                JSONArray messages = state == null ? new JSONArray() : state.optJSONArray("messages");
                JSONArray rows = new JSONArray();
                int group = request.param("group") == null ? 1 : Integer.parseInt(request.param("group"));
                for (int i = messages == null ? -1 : messages.length() - 1; i >= 0; i--) {
                    JSONObject message = messages.getJSONObject(i);
                    if (message.optInt("group", 1) != group) continue;
                    rows.put(new JSONObject().put("msgid", message.optString("msgid")).put("msg_sn", message.optString("msg_sn"))
                            .put("title", message.optString("title")).put("subtitle", message.optString("message"))
                            .put("send_time", message.optString("send_time")).put("new_msg", !message.optBoolean("read")));
                }
                return MarketServer.ok().put("msg_list", rows);
            }
            default:
                return null;
        }
    }

    /** The equips on sale matching the request (server, filters) that the topic's rule selects, in the order given. */
    private static List<JSONObject> topicEquips(MarketServer server, MarketServer.Request request, JSONObject topic, String order)
            throws JSONException {
        JSONObject rule = topic.getJSONObject("rule");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject equip : server.listed(request, order)) {
            if (rule.has("parent_kindid") && server.kindOf(equip).optInt("parent_kindid") != rule.getInt("parent_kindid")) continue;
            if (rule.has("price_max") && equip.optLong("price") > rule.getLong("price_max")) continue;
            if (rule.has("allow_bargain") && equip.optBoolean("allow_bargain") != rule.getBoolean("allow_bargain")) continue;
            found.add(equip);
        }
        return found;
    }

    /**
     * The product's articles of the kind asked for (all kinds when none) up to max_card_type, newest first, at most max;
     * each one's content_url is its page on this server (root).
     */
    private static JSONArray articles(JSONObject content, MarketServer.Request request, int max, String root) throws JSONException {
        String product = request.param("product");
        String flag = request.param("kind_flag");
        int maxType = request.param("max_card_type") == null ? Integer.MAX_VALUE : Integer.parseInt(request.param("max_card_type"));
        List<JSONObject> found = new ArrayList<>();
        JSONArray articles = content.getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) {
            JSONObject article = articles.getJSONObject(i);
            if ((product == null || product.isEmpty() || product.equals(article.optString("product")))
                    && (flag == null || flag.isEmpty() || flag.equals(article.optString("kind_flag")))
                    && article.getInt("card_type") <= maxType) {
                found.add(article);
            }
        }
        found.sort((a, b) -> b.optString("publish_time").compareTo(a.optString("publish_time")));
        JSONArray cards = new JSONArray();
        for (int i = 0; i < found.size() && i < max; i++) {
            JSONObject a = found.get(i);
            JSONObject meta = new JSONObject().put("card_type", a.getInt("card_type")).put("title", a.optString("title"))
                    .put("content", a.optString("content")).put("unique_id", a.optString("aid"))
                    .put("image", a.optJSONArray("image") != null ? a.getJSONArray("image") : new JSONArray());
            if (a.has("video_cover")) meta.put("video_info", new JSONObject().put("cover", a.getString("video_cover")));
            cards.put(new JSONObject().put("aid", a.optString("aid")).put("card_type", a.getInt("card_type"))
                    .put("publish_time", a.optString("publish_time")).put("content_url", root + "/article/" + a.optString("aid"))
                    .put("card_meta", meta));
        }
        return cards;
    }

    /**
     * The web page at the request's path as plain HTML (title and text), or null when the path is none of them: an
     * article ({@code /article/<aid>}, as content_url gives it), the customer service page ({@code /kefu}, the data's
     * "kefu"), 藏宝阁精灵 ({@code /sprite}, the data's "sprite", as the XYQ config's sprite_url gives it) and an equip's
     * page ({@code /equip/<serverid>/<eid>}, as the XYQ config's eid_share_url gives it: name, server, summary and price).
     */
    static String page(MarketServer.Request request, MarketServer server) throws JSONException {
        String[] parts = request.path.split("/");
        JSONObject page = null;
        switch (parts.length > 1 ? parts[1] : "") {
            case "article": {
                JSONObject article = parts.length == 3 ? find(server.data().getJSONObject("content").getJSONArray("articles"), "aid", parts[2]) : null;
                if (article != null) page = new JSONObject().put("title", article.optString("title")).put("text", article.optString("content"));
                break;
            }
            case "kefu":
            case "sprite":
                page = server.data().optJSONObject(parts[1]);
                break;
            case "equip": {
                JSONObject equip = parts.length == 4 ? server.findEquip(parts[3], null, parts[2]) : null;
                if (equip != null) {
                    page = new JSONObject().put("title", equip.optString("equip_name")).put("text", equip.optString("area_name") + " "
                            + equip.optString("server_name") + "  " + equip.optString("desc_sumup")
                            + String.format("  ¥%.2f", equip.optLong("price") / 100.0));
                }
                break;
            }
            default:
                return null;
        }
        if (page == null) page = new JSONObject().put("title", "页面不存在").put("text", "");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(page.optString("title"))
                + "</title></head><body><h1>" + escape(page.optString("title")) + "</h1><p>" + escape(page.optString("text"))
                + "</p></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JSONObject find(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(key).equals(value)) return list.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject header(String name, String field, String... directions) throws JSONException {
        JSONArray dirs = new JSONArray();
        for (String d : directions) dirs.put(d);
        return new JSONObject().put("name", name).put("field", field).put("direction", dirs);
    }

}
