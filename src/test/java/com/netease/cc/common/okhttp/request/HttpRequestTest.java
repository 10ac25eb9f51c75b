package com.netease.cc.common.okhttp.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.netease.cc.common.okhttp.callback.ResponseCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/** A CC request against a server on this machine: what its caller is told, on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestTest {

    @Test
    public void requestCancelledAfterItsAnswerCameButBeforeTheMainThreadRanReportsNothing() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"code\":\"OK\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            final List<String> told = new ArrayList<>();
            HttpRequest request = new HttpRequest(new Request.Builder()
                    .url("http://localhost:" + server.getAddress().getPort() + "/videos").build());
            request.enqueue(new ResponseCallback<String>() {
                @Override
                public String parseNetworkResponse(Response response, int id) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onResponse(String response, int id) {
                    told.add("response " + response);
                }

                @Override
                public void onError(Exception e, int id) {
                    told.add("error " + e);
                }
            });
            // the answer has come and its report waits for the main thread
            long until = System.currentTimeMillis() + 10000;
            while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < until) {
                Thread.sleep(10);
            }
            assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
            request.cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(new ArrayList<String>(), told);
        } finally {
            server.stop(0);
        }
    }
}
