// Stand-in for the trading (market) server: the cgi acts and app-api/ paths the app sends, answered from one small data file on this machine.
package com.netease.cbg.standin.market;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads {@code market-data.json} (beside this file) and answers each request from it, doing the work on that data:
 * the signed-in role's acts in {@link MarketAccountActs}, the lists and single equips here; any other act gets the
 * plain success answer with no data.
 */
public class MarketServer {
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
    }

    /** The loaded data; changes to it (orders, sales, favourites) last while the server runs. */
    public JSONObject data() {
        return data;
    }

    public MarketServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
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
        JSONObject answer;
        try {
            synchronized (data) {
                answer = answer(request);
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
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JSONObject answer(Request request) throws JSONException {
        JSONObject answer = MarketAccountActs.answer(request, this);
        if (answer == null) answer = GameCenterData.answer(request, this);
        if (answer == null) answer = answerLists(request);
        return answer != null ? answer : ok();
    }

    /** The lists and single equips; null for an act that is not one of them. */
    JSONObject answerLists(Request request) throws JSONException {
        return null;
    }

    public static JSONObject ok() throws JSONException {
        return new JSONObject().put("status_code", "OK");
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
