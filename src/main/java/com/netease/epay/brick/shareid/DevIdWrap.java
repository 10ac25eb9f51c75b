/*
 * Builds an encrypted device fingerprint JSON. getFp gathers caller fields, the device model and
 * OS level, coordinates and the persistent ids from SharedId, then passes the object to
 * buildEncryptedJson. That method seals the JSON with a fresh AES key, and the key itself is
 * RSA-encrypted with the key string returned by native getPk.
 */
package com.netease.epay.brick.shareid;

import android.content.Context;
import android.os.Build;

import com.netease.epay.brick.shareid.crypto.Base64Util;
import com.netease.epay.brick.shareid.crypto.CryptoHelper;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevIdWrap {
    /**
     * Hybrid encryption: a 16-byte random content key encrypts the UTF-8 JSON, and only that key
     * goes through RSA. Any exception is printed and the partly filled object is returned,
     * possibly empty, instead of throwing.
     */
    private static JSONObject buildEncryptedJson(String json) {
        JSONObject jsonResult = new JSONObject();

        try {
            Random random = new SecureRandom();
            byte[] cek = new byte[16];
            random.nextBytes(cek);

            byte[] jsonBytes = json.getBytes(Charset.forName("UTF-8"));
            byte[] encJson = CryptoHelper.aesEncrypt(jsonBytes, cek);
            String encCek = CryptoHelper.rsaEncrypt(SharedId.getPk(0), cek);
            String base64EncJson = Base64Util.encode(encJson);

            jsonResult.put("rk", encCek);
            jsonResult.put("rpv", "1");
            jsonResult.put("data", base64EncJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonResult;
    }

    private static JSONObject buildEncryptedJson(JSONObject jsonObject) {
        return buildEncryptedJson(jsonObject.toString());
    }

    public static JSONObject getFp(Context context, String lat, String lon) {
        return getFp(context, lat, lon, null);
    }

    public static JSONObject getFp(Context context, String lat, String lon, Map customMap) {
        JSONObject result;
        // Custom entries go in first, so the fixed keys below overwrite any custom entry with the
        // same name.
        if (customMap != null && customMap.size() > 0) {
            result = new JSONObject(customMap);
        } else {
            result = new JSONObject();
        }
        try {
            result.put("deviceModel", Build.MODEL); // 机型
            result.put("deviceName", Build.DEVICE); // 设备名
            result.put("deviceOSVersion", Build.VERSION.SDK_INT); // 操作系统
            // org.json removes a key when it is put with null, so a null coordinate is simply
            // absent from the result.
            result.put("latitude", lat); // 纬度
            result.put("longitude", lon); // 经度
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SharedId sharedId = SharedId.getInstance(context.getApplicationContext());
        if (sharedId == null) {
            return buildEncryptedJson(result);
        }
        DeviceIdInfo idInfo = sharedId.getDeviceIdInfo();

        if (idInfo == null || idInfo.deviceId == null || idInfo.deviceId.size() == 0) {
            return buildEncryptedJson(result);
        }

        try {
            result.put("version", sharedId.getVersion());
            // The first id is the current uuid and the rest become history; for example, ids [A,
            // B] give uuid A and uuidHistory [B]. case carries the storage state code from
            // getDeviceIdInfo.
            result.put("uuid", idInfo.deviceId.get(0));
            int deviceIdSize = idInfo.deviceId.size();
            JSONArray uuidHistory = new JSONArray();
            for (int i = 1; i < deviceIdSize; i++) {
                uuidHistory.put(idInfo.deviceId.get(i));
            }
            result.put("uuidHistory", uuidHistory);
            result.put("case", idInfo.caseInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildEncryptedJson(result);
    }

    public static String getUuidMd5(Context context) {
        SharedId sharedId = SharedId.getInstance(context.getApplicationContext());

        if (sharedId != null) {
            return sharedId.getUuidMd5();
        }

        return null;
    }
}
