// Stand-in for the NetEase Pay (epay) SDK server: a small http server on this machine that answers every call unpaid/refused.
package com.netease.epay.standin;

import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.SdkBase64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Takes the SDK's signed form posts ("sign" and base64 "msg") and answers each api with the
 * SDK's envelope: base64 "msg" holding operationResp/detailMsg, and "sign". No payment is made
 * here, so every call is refused and a payment stays unpaid; only a test's own answer(...) call
 * sets another answer for one api. Point the SDK at it with
 * SdkConfig.setEpaySdkUrl(context, server.url()).
 */
public class EpayServerStandIn {
    public static final String REFUSED_CODE = "999999";
    public static final String REFUSED_MSG = "支付服务暂不可用，订单未支付";

    private final Map<String, JSONObject> answers = new ConcurrentHashMap<>();
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final Map<String, JSONObject> lastParams = new ConcurrentHashMap<>();
    private ServerSocket serverSocket;

    public synchronized EpayServerStandIn start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try (Socket socket = serverSocket.accept()) {
                        serve(socket);
                    } catch (IOException e) {
                        // closed, or the client went away: wait for the next call
                    }
                }
            }
        }, "epay-server-stand-in");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    /** The SDK's base url on this server. */
    public String url() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/sdk_api/v1/";
    }

    /** For tests only: the answer for one api ("000000" and a result object, or another refusal). */
    public void answer(String api, String code, String msg, JSONObject result) throws JSONException {
        JSONObject body = result == null ? new JSONObject() : new JSONObject(result.toString());
        body.put("operationResp", code);
        body.put("detailMsg", msg);
        answers.put(api, body);
    }

    /** The apis called so far, in order. */
    public List<String> calls() {
        return calls;
    }

    /** The decoded params of the last call of an api. */
    public JSONObject lastParams(String api) {
        return lastParams.get(api);
    }

    private void serve(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        String requestLine = readLine(in);
        if (requestLine == null) {
            return;
        }
        int length = 0;
        for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        for (int read = 0; read < length; ) {
            int n = in.read(body, read, length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        String[] parts = requestLine.split(" ");
        String path = parts.length > 1 ? parts[1] : "/";
        int query = path.indexOf('?');
        String api = path.substring(path.lastIndexOf('/', query < 0 ? path.length() - 1 : query) + 1, query < 0 ? path.length() : query);

        JSONObject params = decodeParams(new String(body, StandardCharsets.UTF_8));
        calls.add(api);
        lastParams.put(api, params);

        JSONObject reply = answers.get(api);
        if (reply == null) {
            reply = new JSONObject();
            try {
                reply.put("operationResp", REFUSED_CODE);
                reply.put("detailMsg", REFUSED_MSG);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        String msg = SdkBase64.encode(reply.toString().getBytes(StandardCharsets.UTF_8));
        // signed as the SDK checks it: with the request's session, else the answer's (none for device_regist.htm)
        String sessionId = params.optString("sessionId");
        if (sessionId.isEmpty() && !api.contains("device_regist.htm")) {
            sessionId = reply.optString("sessionId");
        }
        String sign = DigestUtil.getMd5WithSecret(msg, DigestUtil.getFlexibleSecret(sessionId));
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("msg", msg);
            envelope.put("sign", sign);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] out = envelope.toString().getBytes(StandardCharsets.UTF_8);
        OutputStream os = socket.getOutputStream();
        os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=UTF-8\r\nContent-Length: " + out.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        os.write(out);
        os.flush();
    }

    private static JSONObject decodeParams(String form) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "msg".equals(pair.substring(0, eq))) {
                try {
                    String msg = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    return new JSONObject(new String(SdkBase64.decode(msg), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    return new JSONObject();
                }
            }
        }
        return new JSONObject();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString("UTF-8");
    }
}
