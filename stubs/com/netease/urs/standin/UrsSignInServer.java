// Stand-in for the URS sign-in servers (sdk.reg.163.com): a small http server on this machine.
package com.netease.urs.standin;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the URS SDK's requests: app registration (id and key), mail and mobile password login,
 * SMS code login, token check (with the account the token was given for) and web tickets. It holds
 * the accounts added to it; a wrong password or SMS code is refused. SMS codes are not sent anywhere: lastSmsCode reads the code the
 * phone would get. Point the SDK at it with NEConfig.setHost(server.host()) and
 * NEConfig.setUseHTTPS(false).
 */
public class UrsSignInServer {

    private final Map<String, String> passwords = new ConcurrentHashMap<>();   // account -> md5(password)
    private final Map<String, String> appKeys = new ConcurrentHashMap<>();     // app id -> key
    private final Map<String, String> tokens = new ConcurrentHashMap<>();      // token -> account
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();    // mobile -> code
    private final Map<String, Boolean> qrCodes = new ConcurrentHashMap<>();    // QR login code -> already shown to the app
    private final SecureRandom random = new SecureRandom();
    private ServerSocket serverSocket;
    private Thread thread;

    public UrsSignInServer addAccount(String account, String password) {
        passwords.put(account, md5(password));
        return this;
    }

    /**
     * A QR login code as a web page would show it; the app scans it, verifies it and confirms the
     * login with its token. A code logs in once.
     */
    public String newQrCode() {
        String code = hex(16);
        qrCodes.put(code, Boolean.FALSE);
        return code;
    }

    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized UrsSignInServer start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        Socket socket = serverSocket.accept();
                        serve(socket);
                    } catch (IOException e) {
                        if (!serverSocket.isClosed()) {
                            System.err.println("UrsSignInServer: " + e);
                        }
                    }
                }
            }
        }, "urs-sign-in-server");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    /** host:port to give NEConfig.setHost. */
    public String host() {
        return "localhost:" + serverSocket.getLocalPort();
    }

    public synchronized void stop() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
        }
    }

    private void serve(Socket socket) throws IOException {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null) {
                return;
            }
            int length = 0;
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    length = Integer.parseInt(line.substring(colon + 1).trim());
                }
            }
            byte[] body = new byte[length];
            int read = 0;
            while (read < length) {
                int n = in.read(body, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String[] parts = requestLine.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            Map<String, String> params = parse(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
            params.putAll(parse(new String(body, 0, read, StandardCharsets.UTF_8)));
            JSONObject answer = answer(path, params);
            byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
            OutputStream os = s.getOutputStream();
            os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            os.write(out);
            os.flush();
        } catch (Exception e) {
            System.err.println("UrsSignInServer: " + e);
        }
    }

    JSONObject answer(String path, Map<String, String> p) throws Exception {
        if (path.endsWith("/initSdk.do")) {
            String id = hex(16);
            String key = hex(16);
            appKeys.put(id, key);
            return ok().put("id", id).put("key", key);
        }
        String key = appKeys.get(String.valueOf(p.get("id")));
        if (key == null) {
            return fail(401, "应用未初始化");
        }
        if (path.endsWith("/safeUserLoginForMob")) {
            String account = p.get("username");
            JSONObject refused = checkPassword(account, p.get("password"));
            if (refused != null) {
                return refused;
            }
            return ok().put("ssn", account).put("username", account).put("token", newToken(account));
        }
        if (path.endsWith("/yd/pwdlogin.do")) {
            String mobile = p.get("mobile");
            JSONObject refused = checkPassword(mobile, p.get("password"));
            if (refused != null && refused.getInt("retCode") == 460) {
                // the mobile password login tells a wrong password with 413 (its error table)
                refused = fail(413, "密码不正确");
            }
            return refused != null ? refused : mobileAccount(mobile, key);
        }
        if (path.endsWith("/yd/login1.do")) {
            String mobile = p.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return fail(413, "手机号格式错误");
            }
            smsCodes.put(mobile, String.valueOf(100000 + random.nextInt(900000)));
            return ok();
        }
        if (path.endsWith("/yd/login2.do")) {
            String mobile = p.get("mobile");
            String code = smsCodes.get(String.valueOf(mobile));
            if (code == null || !code.equals(p.get("smscode"))) {
                return fail(413, "验证码错误");
            }
            smsCodes.remove(mobile);
            return mobileAccount(mobile, key);
        }
        if (path.endsWith("/yd/directLogin.do")) {
            // the upstream-SMS login: no phone network reaches this machine, so no message from the mobile ever arrives
            return fail(413, "未收到短信，请发送后再试");
        }
        if (path.endsWith("/checkToken.do")) {
            String account = tokens.get(String.valueOf(p.get("token")));
            return account != null ? ok().put("username", account) : fail(401, "登录已过期");
        }
        if (path.endsWith("/sharelg/view.do")) {
            String account = tokens.get(String.valueOf(p.get("token")));
            if (account == null) {
                return fail(401, "登录已过期");
            }
            return ok().put("ticket", hex(16)).put("recommendUrl", p.get("url"));
        }
        if (path.endsWith("/qrcode/qrcodenotify")) {
            String code = String.valueOf(p.get("uuid"));
            if (!qrCodes.containsKey(code)) {
                return fail(404, "二维码已失效");
            }
            if ("login".equals(p.get("type"))) {
                if (!tokens.containsKey(String.valueOf(p.get("token")))) {
                    return fail(401, "登录已过期");
                }
                qrCodes.remove(code);
            } else {
                qrCodes.put(code, Boolean.TRUE);
            }
            return ok();
        }
        return fail(404, "未知接口 " + path);
    }

    private JSONObject checkPassword(String account, String passwordMd5) throws Exception {
        String held = account == null ? null : passwords.get(account);
        if (held == null) {
            return fail(420, "用户不存在");
        }
        if (!held.equalsIgnoreCase(String.valueOf(passwordMd5))) {
            return fail(460, "密码错误");
        }
        return null;
    }

    private JSONObject mobileAccount(String mobile, String key) throws Exception {
        String query = "ydAccount=" + URLEncoder.encode(mobile, "utf-8") + "&ssn=" + URLEncoder.encode(mobile + "@mobile", "utf-8")
                + "&token=" + newToken(mobile) + "&flag_pass=" + (passwords.containsKey(mobile) ? 1 : 0);
        return new JSONObject().put("retCode", 201).put("retDesc", encrypt(query, key));
    }

    private String newToken(String account) {
        String token = hex(20);
        tokens.put(token, account);
        return token;
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("retCode", 201).put("retDesc", "成功");
    }

    private static JSONObject fail(int code, String message) throws Exception {
        return new JSONObject().put("retCode", code).put("retDesc", message);
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "utf-8"), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
            }
        }
        return map;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString("utf-8");
    }

    private String hex(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        return toHex(raw);
    }

    private static String toHex(byte[] raw) {
        StringBuilder sb = new StringBuilder();
        for (byte b : raw) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** The SDK's AES: ECB/PKCS5 with the 16 bytes of a 32-digit hex key, upper-case hex out. */
    private static String encrypt(String text, String hexKey) throws Exception {
        byte[] raw = new byte[16];
        for (int i = 0; i < 16; i++) {
            raw[i] = (byte) Integer.parseInt(hexKey.substring(i * 2, i * 2 + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
        return toHex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
