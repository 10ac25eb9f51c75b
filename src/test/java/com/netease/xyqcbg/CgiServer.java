package com.netease.xyqcbg;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.config.ProductConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's cgi server on this machine: answers each act (or "app-api" path, by its last part) with the JSON
 * given for it, records what was asked.
 */
public class CgiServer implements AutoCloseable {
    public final List<String> asked = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final HttpServer server;
    // held here: GameContext keeps its instances only weakly
    private final GameContext game = ProductFactory.forProduct("xyq");
    private final String root = game.getBaseConfig().cgiRootUrlAndroid;
    // the "app-api/" paths go to the product's API root (ProductConfig.rootUrlAndroid, set only from the config)
    private final Field apiRootField = ProductConfig.class.getDeclaredField("rootUrlAndroid");
    private final Object apiRoot;

    public CgiServer() throws Exception {
        apiRootField.setAccessible(true);
        apiRoot = apiRootField.get(game.getBaseConfig());
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().toString()
                    + "&" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            asked.add(query);
            String answer = "{\"status_code\":\"OK\"}";
            for (Map.Entry<String, String> e : answers.entrySet()) {
                if (query.contains("act=" + e.getKey()) || exchange.getRequestURI().getPath().endsWith("/" + e.getKey())) {
                    answer = e.getValue();
                }
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        game.getBaseConfig().cgiRootUrlAndroid = "http://localhost:" + server.getAddress().getPort();
        apiRootField.set(game.getBaseConfig(), game.getBaseConfig().cgiRootUrlAndroid);
    }

    public CgiServer answer(String act, String json) {
        answers.put(act, json);
        return this;
    }

    public String askedFor(String act) {
        for (String q : asked) {
            if (q.contains("act=" + act)) return q;
        }
        return null;
    }

    @Override
    public void close() {
        game.getBaseConfig().cgiRootUrlAndroid = root;
        try {
            apiRootField.set(game.getBaseConfig(), apiRoot);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        server.stop(0);
    }
}
