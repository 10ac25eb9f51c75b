package com.netease.ntunisdk.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.netease.ntunisdk.httpdns.net.NetCenter;
import com.netease.ntunisdk.httpdns.net.NetResponse;
import com.netease.ntunisdk.httpdns.net.NetStringRequest;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** HttpDns result cache: a cached domain is answered at once, a newer result replaces the old one; a POST lookup sends its parameters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FilterTest {

    @Before
    public void clear() {
        Filter.getInstance().clearResultMap();
    }

    @Test
    public void cachedDomainIsAnsweredFromTheCache() throws Exception {
        Result old = new Result();
        old.setmDomain("game.example");
        old.setmCode(1);
        Filter.getInstance().cacheResult(old);
        Result fresh = new Result();
        fresh.setmDomain("game.example");
        fresh.setmCode(0);
        JSONObject ips = new JSONObject().put("game.example", "10.0.0.1");
        fresh.setResult(ips);
        Filter.getInstance().cacheResult(fresh);
        assertEquals(1, Filter.getInstance().getmResultMap().size());

        AtomicInteger code = new AtomicInteger(-1);
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        Task task = new Task();
        task.setmDoamin("game.example");
        task.setmCallBack((c, json) -> {
            code.set(c);
            answer.set(json);
        });
        Filter.getInstance().add(task);

        assertEquals(0, code.get());
        assertSame(ips, answer.get());
    }

    @Test
    public void resultWithoutDomainIsNotCached() {
        Filter.getInstance().cacheResult(new Result());
        assertTrue(Filter.getInstance().getmResultMap().isEmpty());
    }

    @Test
    public void postRequestSendsItsParameters() throws Exception {
        AtomicReference<String> body = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/d", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream is = exchange.getRequestBody();
            byte[] buf = new byte[256];
            for (int n; (n = is.read(buf)) != -1; ) in.write(buf, 0, n);
            body.set(in.toString("UTF-8"));
            byte[] ok = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, ok.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(ok);
            }
        });
        server.start();
        try {
            NetStringRequest request = new NetStringRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/d",
                    null, "POST", (android.net.http.Headers) null, null);
            Map<String, Object> params = new HashMap<>();
            params.put("domain", "game.example");
            request.setmParams(params);
            NetResponse response = NetCenter.excuteHttp(request);
            assertEquals(200, response.getmStatusCode());
            response.getmInputStream().close();
            assertEquals("domain=game.example", body.get());
        } finally {
            server.stop(0);
        }
    }
}
