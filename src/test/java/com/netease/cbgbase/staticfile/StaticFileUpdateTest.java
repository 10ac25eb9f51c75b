package com.netease.cbgbase.staticfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.util.FileUtil2;
import com.netease.cbgbase.util.Md5Util;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** A changed file of the server's md5 index is downloaded, checked and then applied into the updatable dir. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StaticFileUpdateTest {

    private HttpServer server;

    /** Files the server holds, by path. */
    private final Map<String, byte[]> served = new HashMap<>();

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static String md5(String content) throws Exception {
        return Md5Util.md5(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void changedFileIsDownloadedCheckedAndApplied() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContext.init(context);
        // The manager is an app-wide singleton; an earlier test's app start may have built it on that
        // test's context, so let it be built again on this one.
        StaticFileManager.instanceHolder.release();
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = served.get(exchange.getRequestURI().getPath());
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        final String root = "http://localhost:" + server.getAddress().getPort();

        StaticFileConfig config = new StaticFileConfig(context) {
            public String getAppName() { return "cbg"; }
            public int getAppVersionCode() { return 1; }
            public String getVersionName() { return "1.0"; }
            protected String getProductName() { return root; }
        };
        config.setEnabled(true);
        // The device holds the old a.json and its index.
        FileUtil2.writeString(config.getStaticFile("a.json"), "old");
        FileUtil2.writeString(new File(context.getFilesDir(), config.getMd5FileName()),
                "{\"global\":{\"a.json\":\"" + md5("old") + "\"},\"products\":{}}");
        served.put("/android/cbg-1.0/file_md5s.json",
                ("{\"global\":{\"a.json\":\"" + md5("new") + "\"},\"products\":{}}").getBytes(StandardCharsets.UTF_8));
        served.put("/android/cbg-1.0/updatable/a.json", "new".getBytes(StandardCharsets.UTF_8));

        StaticFileManager manager = StaticFileManager.getInstance();
        manager.setConfig(config);
        manager.downloadStaticFiles();

        assertTrue(manager.isDownloadPending());
        assertEquals("old", FileUtil2.readString(config.getStaticFile("a.json")));
        assertTrue(manager.applyDownloadFiles());
        assertEquals("new", FileUtil2.readString(config.getStaticFile("a.json")));
        assertFalse(manager.isDownloadPending());
    }

    @Test
    public void aLostIndexIsCopiedAgainFromTheBundle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContext.init(context);
        StaticFileManager.instanceHolder.release();
        StaticFileConfig config = new StaticFileConfig(context) {
            public String getAppName() { return "cbg"; }
            public int getAppVersionCode() { return 1; }
            public String getVersionName() { return "1.0"; }
            protected String getProductName() { return "http://localhost"; }
        };
        StaticFileManager.getInstance().setConfig(config);
        assertTrue(StaticFileManager.getInstance().init4());
        // The bundle was copied and its flag stored; then the saved index is lost before the next start.
        File index = new File(context.getFilesDir(), config.getMd5FileName());
        assertTrue(index.delete());
        StaticFileManager.instanceHolder.release();
        StaticFileManager.getInstance().setConfig(config);
        assertTrue(StaticFileManager.getInstance().init4());
        assertTrue(index.exists());
    }
}
