// Stand-in for the kylin patch server (check_patch, the patch download, patch_callback): a small http server on this machine.
package com.netease.cbg.kylin.standin;

import com.netease.cbg.kylin.util.Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Offers one patch, the given jar (built from the patch folders), as version {@code patchVersion}; an app that
 * reports a lower version gets its address and md5, one that reports this version or a higher one gets no newer
 * patch (only the version, which the loader does not download), a discarded patch answers {@code patch_discard}.
 * Start it, then point the loader at {@link #getRootUrl()}.
 */
public class PatchServer {
    private final File patchJar;
    private final int patchVersion;
    private final int patchId;
    private boolean discarded;
    private final List<Integer> reportedPatchIds = new ArrayList<>();
    private HttpServer server;

    public PatchServer(File patchJar, int patchVersion, int patchId) {
        this.patchJar = patchJar;
        this.patchVersion = patchVersion;
        this.patchId = patchId;
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app/kylin/check_patch", exchange -> answer(exchange, checkPatch(exchange).toString().getBytes(StandardCharsets.UTF_8)));
        server.createContext("/app/kylin/patch.jar", exchange -> answer(exchange, Files.readAllBytes(patchJar.toPath())));
        server.createContext("/app/kylin/patch_callback", exchange -> {
            synchronized (reportedPatchIds) {
                reportedPatchIds.add(Integer.parseInt(param(exchange, "patch_id")));
            }
            answer(exchange, "{}".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return getRootUrl();
    }

    public String getRootUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void setDiscarded(boolean discarded) {
        this.discarded = discarded;
    }

    public List<Integer> getReportedPatchIds() {
        synchronized (reportedPatchIds) {
            return new ArrayList<>(reportedPatchIds);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject checkPatch(HttpExchange exchange) throws IOException {
        JSONObject json = new JSONObject();
        try {
            if (discarded) {
                return json.put("patch_discard", true);
            }
            json.put("patch_version", patchVersion);
            // the loader reports its patch_version in the query (cbg.kylin) or the form body (xyqcbg.kylin)
            String reported = param(exchange.getRequestURI().getRawQuery() + "&"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "patch_version");
            if (!reported.isEmpty() && Integer.parseInt(reported) >= patchVersion) {
                // no newer patch: the loader downloads only a higher patch_version
                return json;
            }
            json.put("patch_id", patchId);
            json.put("md5", Utils.getMd5(patchJar));
            json.put("url", getRootUrl() + "/app/kylin/patch.jar");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static String param(HttpExchange exchange, String name) {
        return param(exchange.getRequestURI().getQuery(), name);
    }

    private static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
