/*
 * Extracts connection details from a dot-separated token whose middle piece is base64url JSON. It
 * reads aid, the tcp host and port, and the rc4 and tls flags, and keeps the whole token string.
 * Any failure, including a null token, is logged and returns null.
 */
package com.netease.ntunisdk.ingamechat.models;

import android.util.Base64;

import com.netease.ntunisdk.ingamechat.log.L;

import org.json.JSONObject;

public class TokenInfo {

    public String host;
    public int port;
    public String aid;
    public boolean rc4;
    public boolean tls;
    public String token;

    public static TokenInfo parseToken(String token) {
        try {
            String[] pieces = token.split("\\.");
            if (pieces.length < 3)
                return null;
            String payload = pieces[1];
            String base64UrlSegment = payload;
            base64UrlSegment = base64UrlSegment.replace("-", "+");
            base64UrlSegment = base64UrlSegment.replace("_", "/");
            // Base64url drops padding, so = is appended up to a multiple of four; for example, a
            // 22-character segment has remainder 2 and gets two = signs.
            int padding = base64UrlSegment.length() % 4;
            if (padding != 0) {
                for (int i = 0; i < 4 - padding; i++) {
                    base64UrlSegment += "=";
                }
            }
            base64UrlSegment = base64UrlSegment.replace("\r\n", "");
            String payloadJson = new String(Base64.decode(base64UrlSegment, Base64.DEFAULT));
            JSONObject jsonObject = new JSONObject(payloadJson);
            TokenInfo tokenInfo = new TokenInfo();
            tokenInfo.aid = jsonObject.optString("aid");
            JSONObject tcpJsonObject = jsonObject.optJSONObject("tcp");
            // addr must have the form host:port; for example, h:80 gives host h and port 80. A
            // missing tcp object or a missing port throws, and the method returns null.
            String addrString = tcpJsonObject.optString("addr");
            String[] addrPieces = addrString.split(":");
            tokenInfo.host = addrPieces[0];
            tokenInfo.port = Integer.valueOf(addrPieces[1]);
            tokenInfo.token = token;
            tokenInfo.rc4 = tcpJsonObject.optBoolean("rc4");
            tokenInfo.tls = tcpJsonObject.optBoolean("tls");
            return tokenInfo;
        } catch (Exception e) {
            L.e("TOKEN","[parseToken] :: "+e.getMessage());
        }
        return null;
    }
}
