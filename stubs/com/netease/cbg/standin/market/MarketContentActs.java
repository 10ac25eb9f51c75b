// Part of the trading (market) server stand-in: the home's content (topics and their equips, headlines, the advertise
// feed) and the signed-in role's appointed equips and message group lists, answered from market-data.json's "content".
package com.netease.cbg.standin.market;

import static com.netease.cbg.standin.market.MarketServer.notSignedIn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Topics ({@code auto_topic_list_v2}; {@code query_topic_equips} / {@code center_topic_equip_query}: the equips on sale
 * that a topic's rule selects), headlines ({@code article/center_first}, {@code article/kind_detail}), the advertise
 * feed ({@code app_advertise/<app>/<product>.json}), the circle entrance ({@code query_cxq_config}), {@code appointed_equips} and a message group's
 * {@code group_msg_list}.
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
                return MarketServer.ok().put("article_top", articles(content, request, content.getInt("headline_top_count")));
            case "kind_detail": { // a headline column: its kind and its articles
                String flag = request.param("kind_flag");
                JSONArray kinds = content.getJSONArray("article_kinds");
                JSONObject kind = flag == null || flag.isEmpty() ? kinds.getJSONObject(0) : find(kinds, "kind_flag", flag);
                if (kind == null) return MarketServer.notFound();
                return MarketServer.ok().put("result", new JSONObject().put("kind_info", kind)
                        .put("article_list", articles(content, request, Integer.MAX_VALUE)));
            }
            case "query_cxq_config": { // the game circle's entrance on the home (app-api/cxq_query.py), for a signed-in role
                String role = server.roleOf(request);
                if (role == null || role.isEmpty()) return notSignedIn();
                return MarketServer.ok().put("is_open", content.getJSONObject("circle").optBoolean("is_open"))
                        .put("display_list", content.getJSONObject("circle").getJSONArray("display_list"));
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

    /** The product's articles of the kind asked for (all kinds when none) up to max_card_type, newest first, at most max. */
    private static JSONArray articles(JSONObject content, MarketServer.Request request, int max) throws JSONException {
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
                    .put("publish_time", a.optString("publish_time")).put("content_url", a.optString("content_url"))
                    .put("card_meta", meta));
        }
        return cards;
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
