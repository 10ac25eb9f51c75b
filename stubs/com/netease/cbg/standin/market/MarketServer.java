// Stand-in for the trading (market) server: the cgi acts and app-api/ paths the app sends, answered from one small data file on this machine.
package com.netease.cbg.standin.market;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads {@code market-data.json} (beside this file) and answers each request from it, doing the work on that data:
 * the signed-in role's acts in {@link MarketAccountActs}, the lists and single equips here; any other act gets the
 * plain success answer with no data.
 */
public class MarketServer {
    private static final SecureRandom RANDOM = new SecureRandom();
    public static final File DATA = new File("stubs/com/netease/cbg/standin/market/market-data.json");

    /** One request: its path, act, query and form fields, and cookies. */
    public static class Request {
        public final String path;
        public final String act;
        public final Map<String, String> params;
        public final Map<String, String> cookies;
        final Map<String, String> setCookies = new HashMap<>();

        Request(String path, Map<String, String> params, Map<String, String> cookies) {
            this.path = path;
            this.params = params;
            this.cookies = cookies;
            this.act = params.get("act");
        }

        public String param(String name) {
            return params.get(name);
        }

        /** Sets a cookie on the answer. */
        public void setCookie(String name, String value) {
            setCookies.put(name, value);
        }
    }

    private final JSONObject data;
    public final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public MarketServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < data.getJSONArray("equips").length(); i++) { // the name as the newer list rows show it (getDisplayEquipName)
            JSONObject equip = data.getJSONArray("equips").getJSONObject(i);
            if (!equip.has("format_equip_name")) equip.put("format_equip_name", equip.getString("equip_name"));
        }
    }

    /** The loaded data; changes to it (orders, sales, favourites) last while the server runs. */
    public JSONObject data() {
        return data;
    }

    public MarketServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.createContext("/static/", exchange -> MarketUpdateActs.serveStatic(exchange, this));
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        Map<String, String> cookies = new HashMap<>();
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        Request request = new Request(exchange.getRequestURI().getPath(), params, cookies);
        asked.add(request.path + " " + params);
        JSONObject answer = null;
        String page = null;
        try {
            synchronized (data) {
                page = MarketContentActs.page(request, this); // a web page the app opens (plain HTML), else an act's answer
                if (page == null) answer = answer(request);
            }
        } catch (JSONException e) {
            answer = new JSONObject();
            try {
                answer.put("status_code", "ERR").put("msg", String.valueOf(e.getMessage()));
            } catch (JSONException ignored) {
            }
        }
        for (Map.Entry<String, String> c : request.setCookies.entrySet()) {
            exchange.getResponseHeaders().add("Set-Cookie", c.getKey() + "=" + c.getValue() + "; Path=/");
        }
        byte[] body = (page != null ? page : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", (page != null ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JSONObject answer(Request request) throws JSONException {
        JSONObject answer = MarketChannelActs.answer(request, this);
        if (answer == null) answer = MarketAccountActs.answer(request, this);
        if (answer == null) answer = GameCenterData.answer(request, this);
        if (answer == null) answer = answerLists(request);
        if (answer == null) answer = MarketContentActs.answer(request, this);
        if (answer == null) answer = MarketTradeActs.answer(request, this);
        if (answer == null) answer = MarketPhoneActs.answer(request, this);
        if (answer == null) answer = MarketOtherActs.answer(request, this);
        if (answer == null) answer = MarketUpdateActs.answer(request, this);
        return answer != null ? answer : ok();
    }

    /** The lists and single equips; null for an act that is not one of them. */
    JSONObject answerLists(Request request) throws JSONException {
        String act = request.act != null ? request.act : request.path.substring(request.path.lastIndexOf('/') + 1);
        switch (act) {
            case "recommd_home": // the home's recommendations: the most collected equips on sale of the server asked for
                return page(request, listed(request, "collect_num DESC"));
            case "recommd_by_role": // the equip list of a kind, a search, the filter drawer's conditions
                return page(request, listed(request, orderBy(request)))
                        .put("advance_search_type", "overall_equip_search")
                        .put("order_headers", new JSONArray()
                                .put(header("价格", "price", "ASC", "DESC"))
                                .put(header("上架时间", "selling_time", "DESC"))
                                .put(header("收藏数", "collect_num", "DESC")))
                        .put("order_field", orderBy(request).split(" ")[0])
                        .put("order_direction", orderBy(request).endsWith("ASC") ? "ASC" : "DESC");
            case "get_hot_search_words": // the most collected equips on sale
                return ok().put("hot_search_words", names(listed(request, "collect_num DESC"), 5));
            case "get_hotwords": // names of kinds and equips holding the typed word
                return ok().put("hotwords", hotwords(request.param("keyword")));
            case "get_transaction_list": // sold equips (is_on_sale=0) or those on sale, newest first
                return page(request, "1".equals(request.param("is_on_sale"))
                        ? listed(request, "selling_time DESC") : sold(request));
            case "get_bidding_equips": // equips being bid for
                return page(request, atAuction(1));
            case "get_open_buy_equips": // equips whose auction is open to the first buyer who pays (抢付中)
                return page(request, atAuction(4));
            case "get_best_equips": { // 精选: the most collected on sale (of the server, when asked for), num_per_page of them, shuffled when get_random
                List<JSONObject> best = listed(request, "collect_num DESC");
                best = new ArrayList<>(best.subList(0, Math.min(best.size(), parseInt(request.param("num_per_page"), 15))));
                if ("1".equals(request.param("get_random"))) Collections.shuffle(best, RANDOM);
                return ok().put("equip_list", new JSONArray(best));
            }
            case "get_equip_detail":
            case "get_equip_by_eid":
            case "get_equip_detail_by_eid": {
                JSONObject equip = findEquip(request.param("eid"), request.param("game_ordersn"), request.param("serverid"));
                return equip == null ? notFound() : ok().put("equip", detail(equip, request));
            }
            case "query_by_eid": // comma-joined ids of a shown list, as the collect counts come back
            case "query_by_ordersn": {
                String[] ids = String.valueOf(request.param("query_by_eid".equals(act) ? "eid" : "game_ordersn")).split(",");
                String[] servers = String.valueOf(request.param("serverid")).split(",");
                JSONArray list = new JSONArray();
                for (int i = 0; i < ids.length; i++) {
                    String server = i < servers.length ? servers[i] : null;
                    JSONObject equip = "query_by_eid".equals(act) ? findEquip(ids[i], null, server) : findEquip(null, ids[i], server);
                    if (equip != null) list.put(equip);
                }
                return ok().put("equip_list", list);
            }
            default:
                return null;
        }
    }

    /** The equip of that eid (else of that game_ordersn), on that server when one is given; null when none. */
    public JSONObject findEquip(String eid, String gameOrdersn, String serverid) throws JSONException {
        JSONArray equips = data.getJSONArray("equips");
        for (int i = 0; i < equips.length(); i++) {
            JSONObject equip = equips.getJSONObject(i);
            boolean same = eid != null && !eid.isEmpty() ? eid.equals(equip.optString("eid"))
                    : gameOrdersn != null && gameOrdersn.equals(equip.optString("game_ordersn"));
            if (same && (serverid == null || serverid.isEmpty() || "0".equals(serverid)
                    || serverid.equals(String.valueOf(equip.optInt("serverid"))))) {
                return equip;
            }
        }
        return null;
    }

    /** The answer the request layer shows for a failed act (any status but OK, with its msg). */
    public static JSONObject notFound() throws JSONException {
        return new JSONObject().put("status_code", "ERR").put("msg", "物品不存在或已下架");
    }

    /** An equip as the detail page reads it: the stored entry with its state for the one asking. */
    JSONObject detail(JSONObject equip, Request request) throws JSONException {
        JSONObject answer = new JSONObject(equip.toString());
        int status = equip.optInt("status");
        boolean mine = isMine(equip, request);
        answer.put("is_my_equip", mine);
        answer.put("status_desc", status == 1 ? "未上架" : status == 2 ? "上架中" : status == 3 ? "被下单" : "已售出");
        answer.put("can_buy", status == 2 && !mine && equip.optInt("auction_status") == 0);
        answer.put("can_change_price", status == 2 && mine);
        answer.put("allow_urs_bargain", equip.optBoolean("allow_bargain")); // the equips that take offers (收到的还价, the bargain mark)
        answer.put("pass_fair_show", equip.optInt("pass_fair_show", 1)); // the data's equips are past their fair show unless they say
        answer.put("price_desc", String.format("%.2f", equip.optLong("price") / 100.0));
        JSONArray crossBuy = new JSONArray();
        JSONArray servers = data.getJSONArray("servers");
        for (int i = 0; i < servers.length(); i++) {
            if (servers.getJSONObject(i).optInt("areaid") == equip.optInt("areaid")) {
                crossBuy.put(servers.getJSONObject(i).optInt("serverid"));
            }
        }
        answer.put("cross_buy_serverids", crossBuy);
        boolean more = false; // the detail's seller line links to the seller's other equips on sale (seller_equips)
        for (int i = 0; i < data.getJSONArray("equips").length(); i++) {
            JSONObject other = data.getJSONArray("equips").getJSONObject(i);
            more |= other != equip && other.optInt("status") == 2 && other.optString("seller_roleid").equals(equip.optString("seller_roleid"));
        }
        answer.put("if_seller_have_more_equips", more);
        answer.put("support_cross_buy", crossBuy.length() > 1);
        return answer;
    }

    /** Sessions of signed-in roles: a cookie value the sign-in set, and the role id it stands for. */
    public final Map<String, String> sessions = new java.util.concurrent.ConcurrentHashMap<>();

    /** The role id of the request's session, or null when it has none. */
    public String roleOf(Request request) {
        for (String value : request.cookies.values()) {
            if (sessions.containsKey(value)) return sessions.get(value);
        }
        return null;
    }

    boolean isMine(JSONObject equip, Request request) {
        String role = roleOf(request);
        return role != null && role.equals(equip.optString("seller_roleid"));
    }

    /** The equips on sale (not at auction) that match the request's kind, server (or the servers it may buy from), keyword, price, level and conditions, in the order given. */
    List<JSONObject> listed(Request request, String orderBy) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray equips = data.getJSONArray("equips");
        for (int i = 0; i < equips.length(); i++) {
            JSONObject equip = equips.getJSONObject(i);
            if (equip.optInt("status") == 2 && equip.optInt("auction_status") == 0 && matches(equip, request)) {
                found.add(equip);
            }
        }
        sort(found, orderBy);
        return found;
    }

    private boolean matches(JSONObject equip, Request request) throws JSONException {
        String kind = request.param("kindid");
        if (kind != null && !kind.isEmpty() && !kind.equals(String.valueOf(equip.optInt("kindid")))
                && !kind.equals(String.valueOf(kindOf(equip).optInt("parent_kindid")))) {
            return false;
        }
        String server = request.param("serverid");
        if (server != null && !server.isEmpty() && !"0".equals(server) && !server.equals(String.valueOf(equip.optInt("serverid")))) {
            return false;
        }
        String crossBuy = request.param("cross_buy_serverid"); // the servers that one may buy from: those of its area (the detail's cross_buy_serverids)
        JSONArray servers = data.getJSONArray("servers");
        boolean buyable = crossBuy == null || crossBuy.isEmpty();
        for (int i = 0; !buyable && i < servers.length(); i++) {
            buyable = crossBuy.equals(String.valueOf(servers.getJSONObject(i).optInt("serverid")))
                    && servers.getJSONObject(i).optInt("areaid") == equip.optInt("areaid");
        }
        if (!buyable) return false;
        String keyword = request.param("keyword");
        if (keyword != null && !keyword.isEmpty()) {
            JSONObject kind2 = kindOf(equip);
            String text = equip.optString("equip_name") + " " + equip.optString("desc_sumup") + " "
                    + kind2.optString("kind_name") + " " + kind2.optString("parent_kind_name");
            if (!text.contains(keyword)) return false;
        }
        if (!within(equip.optLong("price"), request.param("price_min"), request.param("price_max"))) return false;
        if (!within(equip.optLong("equip_level"), request.param("level_min"), request.param("level_max"))) return false;
        return !"1".equals(request.param("can_bargain")) || equip.optBoolean("allow_bargain");
    }

    private static boolean within(long value, String min, String max) {
        return (min == null || min.isEmpty() || value >= Long.parseLong(min)) && (max == null || max.isEmpty() || value <= Long.parseLong(max));
    }

    /** The kind entry of an equip (kind name and its parent), an empty one when the data has none. */
    JSONObject kindOf(JSONObject equip) throws JSONException {
        JSONArray kinds = data.getJSONArray("kinds");
        for (int i = 0; i < kinds.length(); i++) {
            if (kinds.getJSONObject(i).optInt("kindid") == equip.optInt("kindid")) return kinds.getJSONObject(i);
        }
        return new JSONObject();
    }

    /** The sold equips matching the request, the latest paid first, each with its sale time. */
    private List<JSONObject> sold(Request request) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray equips = data.getJSONArray("equips");
        for (int i = 0; i < equips.length(); i++) {
            JSONObject equip = equips.getJSONObject(i);
            if (equip.optInt("status") == 4 && matches(equip, request)) found.add(equip);
        }
        sort(found, "pay_date DESC");
        return found;
    }

    /** The equips on sale in that auction state (1 bid for, 4 open to the first buyer who pays). */
    private List<JSONObject> atAuction(int auctionStatus) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray equips = data.getJSONArray("equips");
        for (int i = 0; i < equips.length(); i++) {
            JSONObject equip = equips.getJSONObject(i);
            if (equip.optInt("status") == 2 && equip.optInt("auction_status") == auctionStatus) found.add(equip);
        }
        return found;
    }

    /** "field DIR" of the request's order_by; the default (综合排序, "recommd") ranks by collect count. */
    private static String orderBy(Request request) {
        String order = request.param("order_by");
        return order == null || order.isEmpty() || order.startsWith("recommd") ? "collect_num DESC" : order;
    }

    private static void sort(List<JSONObject> equips, String orderBy) {
        String[] parts = orderBy.trim().split("\\s+");
        String field = parts[0];
        boolean desc = parts.length > 1 && "DESC".equalsIgnoreCase(parts[1]);
        Comparator<JSONObject> order = Comparator.comparing(e -> {
            Object v = e.opt(field);
            return v instanceof Number ? String.format("%020d", ((Number) v).longValue()) : String.valueOf(v == null ? "" : v);
        });
        equips.sort(desc ? order.reversed() : order);
    }

    /** One page of a list: "page" (from 1) of "count" entries (15 unless asked), with is_last_page. */
    static JSONObject page(Request request, List<JSONObject> all) throws JSONException {
        int count = parseInt(request.param("count"), 15);
        int page = Math.max(1, parseInt(request.param("page"), 1));
        JSONArray equips = new JSONArray();
        for (int i = (page - 1) * count; i < Math.min(all.size(), page * count); i++) equips.put(all.get(i));
        boolean last = page * count >= all.size();
        return ok().put("equips", equips).put("equip_list", equips).put("is_last_page", last).put("total_num", all.size())
                .put("paging", new JSONObject().put("page", page).put("is_last_page", last).put("total_num", all.size()));
    }

    private static int parseInt(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JSONObject header(String name, String field, String... directions) throws JSONException {
        JSONArray dirs = new JSONArray();
        for (String d : directions) dirs.put(d);
        return new JSONObject().put("name", name).put("field", field).put("direction", dirs);
    }

    private static JSONArray names(List<JSONObject> equips, int max) {
        JSONArray names = new JSONArray();
        for (int i = 0; i < equips.size() && names.length() < max; i++) names.put(equips.get(i).optString("equip_name"));
        return names;
    }

    private JSONArray hotwords(String keyword) throws JSONException {
        java.util.Set<String> words = new java.util.LinkedHashSet<>();
        JSONArray kinds = data.getJSONArray("kinds");
        for (int i = 0; i < kinds.length(); i++) {
            words.add(kinds.getJSONObject(i).optString("kind_name"));
            words.add(kinds.getJSONObject(i).optString("parent_kind_name"));
        }
        JSONArray equips = data.getJSONArray("equips");
        for (int i = 0; i < equips.length(); i++) {
            if (equips.getJSONObject(i).optInt("status") == 2) words.add(equips.getJSONObject(i).optString("equip_name"));
        }
        JSONArray found = new JSONArray();
        for (String word : words) {
            if (keyword != null && !keyword.isEmpty() && word.contains(keyword)) found.put(word);
        }
        return found;
    }

    public static JSONObject ok() throws JSONException {
        return new JSONObject().put("status_code", "OK");
    }

    /** A refused act: any status but OK, with its msg. */
    static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("status_code", "ERR").put("msg", message);
    }

    /** The not-signed-in answer the request layer handles (the signed-in role's acts give it). */
    static JSONObject notSignedIn() throws JSONException {
        return new JSONObject().put("status_code", "SESSION_TIMEOUT").put("msg", "登录超时，请重新登录");
    }

    /** Random hex of the given bytes (sessions, tokens, order ids). */
    static String hex(int bytes) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes; i++) out.append(String.format("%02x", RANDOM.nextInt(256)));
        return out.toString();
    }

    /** A six-digit code, as an SMS would carry it. */
    static String smsCode() {
        return String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
