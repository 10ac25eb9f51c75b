// Part of the trading (market) server stand-in: the app's update check and its static-file update root, from market-data.json's "updates".
package com.netease.cbg.standin.market;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <ul>
 * <li>{@code app/android_check_update} (app_version_code, as UpgradeChecker's url carries it): whether the data's
 * {@code newest_version} is newer than the version sent, with that version's code, name, description, download
 * address and the oldest version still allowed (the fields UpgradeChecker.VersionInfo reads);</li>
 * <li>the static-file update root ({@code /static}, the global config's file_update_root_url_android): under
 * {@code [<product>/]android/<app>-<version>/} the md5 index {@code file_md5s.json} of the bundled static files
 * ({@code static_dir}; files under a {@code static_products} folder are that product's) and each file as
 * {@code updatable/<name>}, with Last-Modified (the newest file's time; an index not changed since If-Modified-Since
 * answers 304), as StaticFileDownloader asks them; and at the newest version's download address
 * ({@code portal_path}) its package, the data's {@code apk_file} (the build's resource package), as UpgradeChecker downloads it;</li>
 * <li>{@code install/md5} (version), the start's refresh of the static-file index on its host: that index.</li>
 * </ul>
 */
final class MarketUpdateActs {

    private static final Pattern STATIC_PATH = Pattern.compile("/android/[^/]+/(file_md5s\\.json|updatable/(.+))$");

    private MarketUpdateActs() {
    }

    /** The answer to one of these acts, or null when the request is not one of them. */
    static JSONObject answer(MarketServer.Request request, MarketServer server) throws JSONException {
        JSONObject updates = server.data().getJSONObject("updates");
        if (request.path.endsWith("/app/android_check_update")) {
            JSONObject newest = updates.getJSONObject("newest_version");
            int sent;
            try {
                sent = Integer.parseInt(String.valueOf(request.param("app_version_code")));
            } catch (NumberFormatException e) {
                sent = 0;
            }
            return MarketServer.ok().put("has_new_version", newest.getInt("version_code") > sent)
                    .put("new_version_code", newest.getInt("version_code"))
                    .put("new_version_name", newest.getString("version_name"))
                    .put("new_version_desc", newest.getString("desc"))
                    .put("new_version_portal", server.url() + newest.getString("portal_path"))
                    .put("min_version_code", newest.optInt("min_version_code"));
        }
        if (request.path.endsWith("/install/md5")) return index(updates);
        return null;
    }

    /** Serves a path under the static-file update root. */
    static void serveStatic(HttpExchange exchange, MarketServer server) throws IOException {
        String path = exchange.getRequestURI().getPath();
        server.asked.add(path + " {}");
        Matcher m = STATIC_PATH.matcher(path);
        byte[] body = null;
        long modified = 0;
        try {
            JSONObject updates;
            synchronized (server.data()) {
                updates = server.data().getJSONObject("updates");
            }
            File dir = new File(updates.getString("static_dir"));
            modified = newest(dir);
            JSONObject newest = updates.getJSONObject("newest_version");
            if (path.equals(newest.getString("portal_path"))) {
                body = Files.readAllBytes(new File(newest.getString("apk_file")).toPath());
            } else if (m.find()) {
                File file = m.group(2) == null ? null : new File(dir, m.group(2));
                if (file == null) body = index(updates).toString().getBytes(StandardCharsets.UTF_8);
                else if (file.isFile()) body = Files.readAllBytes(file.toPath());
            }
        } catch (JSONException e) {
            body = null;
        }
        exchange.getResponseHeaders().add("Last-Modified", httpDate(modified));
        String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        int code = body == null ? 404 : since != null && modified / 1000 <= parseHttpDate(since) / 1000 ? 304 : 200;
        exchange.sendResponseHeaders(code, code == 200 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (code == 200) out.write(body);
        }
    }

    /** The md5 index of the bundled static files: {"global": {name: md5}, "products": {product: {name: md5}}}. */
    private static JSONObject index(JSONObject updates) throws JSONException {
        File dir = new File(updates.getString("static_dir"));
        JSONObject products = new JSONObject();
        for (int i = 0; i < updates.getJSONArray("static_products").length(); i++) {
            products.put(updates.getJSONArray("static_products").getString(i), new JSONObject());
        }
        JSONObject index = new JSONObject().put("global", new JSONObject()).put("products", products);
        try (java.util.stream.Stream<java.nio.file.Path> walk = Files.walk(dir.toPath())) {
            for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) walk.filter(Files::isRegularFile)::iterator) {
                String name = dir.toPath().relativize(file).toString().replace(File.separatorChar, '/');
                String top = name.contains("/") ? name.substring(0, name.indexOf('/')) : "";
                (products.has(top) ? products.getJSONObject(top) : index.getJSONObject("global"))
                        .put(name, String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file)))));
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new JSONException(String.valueOf(e));
        }
        return index;
    }

    /** The newest modification time of the files under the folder, in ms. */
    private static long newest(File dir) {
        long newest = dir.lastModified();
        File[] children = dir.listFiles();
        for (int i = 0; children != null && i < children.length; i++) newest = Math.max(newest, newest(children[i]));
        return newest;
    }

    private static String httpDate(long ms) {
        return DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneOffset.UTC));
    }

    private static long parseHttpDate(String date) {
        try {
            return ZonedDateTime.parse(date, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
