package com.netease.loginapi.library.vo.export;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the login info the server returned for each checked QR code, keyed by the scanned text.
 */
public class NEQRCodeInfoManager {
    private static final Map<String, String> sQRCodeInfos = new ConcurrentHashMap<String, String>();

    public static void saveQRCodeInfo(String qrCode, String info) {
        if (qrCode == null) {
            return;
        }
        if (info == null) {
            sQRCodeInfos.remove(qrCode);
        } else {
            sQRCodeInfos.put(qrCode, info);
        }
    }
}
