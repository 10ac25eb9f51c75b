/*
 * Builds and sends signed HTTPS requests to a fixed cloud host. The two sync methods follow the
 * same path. Each hashes the request body with SHA-256 and gives that hash, a bundle id and the
 * sign version to a native signer. The signer's results, the SDK name and version, and the
 * platform then become request headers. Finally the body, the headers and the trailing strings go
 * to sendRequestSync from AbstractHttpUtils. Two helpers build JSON bodies: one for anti-hack
 * detection and one for content with a signed payload.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.sensetime.senseid.sdk.liveness.interactive.common.network.AbstractHttpUtils;
import com.sensetime.senseid.sdk.liveness.interactive.common.network.HttpListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.StringHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class InteractiveLivenessHttpUtils extends AbstractHttpUtils {

    @WorkerThread
    public void checkAntihackSync(HttpListener httpListener, String antihack,
                                  String bundleId, String sdkName,
                                  String sdkVersion) {
        sendRequestSync(httpListener, antihack, generateProperties(bundleId,
                sdkName,
                sdkVersion,
                generateMessageDigest(antihack)),
                "v4",
                "mobile",
                "liveness",
                "antihack_detection");
    }

    @WorkerThread
    public void checkLivenessIdSync(HttpListener httpListener, final String livenessId,
                                    String livenessIdToken,
                                    String sdkName,
                                    String sdkVersion) {
        // This follows the same flow as the anti-hack request. Here the liveness id token takes
        // the bundle-id slot of generateProperties, so it is what the native signer receives and
        // what the sign-tag header is hashed from.
        sendRequestSync(httpListener, livenessId, generateProperties(livenessIdToken,
                sdkName,
                sdkVersion,
                generateMessageDigest(livenessId)),
                "v4",
                "mobile",
                "resource",
                "liveness_data",
                "file");
    }

    /**
     * Builds the anti-hack body. biz_no is left out when it is empty or null. Per org.json, a put
     * with a null value removes the key, so a null liveness id or file request id leaves that key
     * out as well. A JSONException is only printed, and the object is returned with whatever keys
     * were set before the failure.
     */
    protected JSONObject generateAntihackJson(final String livenessId,
                                              final boolean silentMode, final String sdkVersion,
                                              @NonNull final String bizNo,
                                              final String fileRequestId) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("liveness_id", livenessId);
            mJSONObject.put("silent_mode", silentMode);
            mJSONObject.put("sdk_ver", sdkVersion);
            if (!TextUtils.isEmpty(bizNo))
                mJSONObject.put("biz_no", bizNo);
            mJSONObject.put("file_request_id", fileRequestId);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return mJSONObject;
    }

    /**
     * The score argument goes under the "duration" key, and platform is always 1. When maskObject
     * is null, both data and data_signature are sent as empty strings.
     */
    protected JSONObject generateContentJson(final SignedObject maskObject, final long score,
                                             final int result, final String sdkVersion, @NonNull final String bizNo) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("platform", 1);
            if (!TextUtils.isEmpty(bizNo))
                mJSONObject.put("biz_no", bizNo);
            mJSONObject.put("duration", score);
            mJSONObject.put("result", result);

            String dataContent = "";
            if (null != maskObject) {
                // Content that is not null, including an empty array, is Base64-encoded with
                // DEFAULT flags, which wrap long output and add a trailing newline. Null content
                // leaves data as an empty string.
                if (null != maskObject.getContent() && maskObject.getContent().length >= 0) {
                    dataContent = Base64.encodeToString(maskObject.getContent(),
                            Base64.DEFAULT);
                }
                mJSONObject.put("data", dataContent);
                mJSONObject.put("data_signature", maskObject.getSignature());
            } else {
                mJSONObject.put("data", "");
                mJSONObject.put("data_signature", "");
            }
            mJSONObject.put("sdk_ver", sdkVersion);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return mJSONObject;
    }

    @Override
    protected boolean isHttps() {
        return true;
    }

    @Override
    protected String getHost() {
        return "v2-auth-api.visioncloudapi.com";
    }

    protected String getCloudSignVersion() {
        return "v4s";
    }

    protected String getBundleId() {
        return nativeGetBundleId();
    }

    protected Map<String, String> getSignature(String bundleId, String cloudSignVersion,
                                               String md5Digest) {
        return nativeGetSignature(bundleId, cloudSignVersion, md5Digest);
    }

    private Map<String, String> generateProperties(String bundleId,
                                                   String sdkName, String sdkVersion, String sha256Checksum) {
        final Map<String, String> properties = new HashMap<>();
        properties.put("Content-Type", "application/json");
        properties.put("X-SenseTime-App-Sign-Version", getCloudSignVersion());
        // The native signer returns a map. Its sn, timestamp, nonce, signature and signature_extra
        // entries become headers, and any key the map lacks yields a null header value. The third
        // parameter receives the SHA-256 hex from generateMessageDigest.
        Map<String, String> signatures = getSignature(bundleId, getCloudSignVersion(), sha256Checksum);
        properties.put("X-SenseTime-Sn", signatures.get("sn"));
        properties.put("X-SenseTime-Timestamp", signatures.get("timestamp"));
        properties.put("X-SenseTime-Nonce", signatures.get("nonce"));
        properties.put("X-SenseTime-Signature", signatures.get("signature"));
        properties.put("X-SenseTime-Signature-Extra", signatures.get("signature_extra"));
        // The client-source header comes from the native bundle id, not from the bundleId
        // argument, so the two can differ.
        properties.put("X-SenseTime-Client-Source", getBundleId());
        properties.put("X-SenseTime-App-Sign-Tag", getSignatureTag(bundleId));
        properties.put("X-SenseTime-Info-Sdk-Version", sdkVersion);
        properties.put("X-SenseTime-Info-Sdk-Name", sdkName);
        properties.put("X-SenseTime-Info-Platform", "android");
        return properties;
    }

    /**
     * Returns the hex-formatted SHA-256 of the string's bytes in the platform default charset. A
     * null or empty input returns "" without hashing, and so does a missing algorithm.
     */
    private String generateMessageDigest(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        final String checksum = "SHA-256";
        try {
            MessageDigest digest = MessageDigest.getInstance(checksum);
            digest.update(data.getBytes());
            return StringHelper.byte2HexFormatted(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Takes the SHA-1 of the bundle id, writes two lowercase hex digits per byte and keeps the
     * first 6 characters, which cover the first three bytes. The b & 255 mask stops a negative
     * byte from printing as eight digits. A digest starting with 0x0a, 0xff, 0x3c gives "0aff3c".
     * Null is returned for an empty id or when SHA-1 is unavailable.
     */
    private String getSignatureTag(String bundleId) {
        if (TextUtils.isEmpty(bundleId)) {
            return null;
        }
        final String fingerCheckSum = "SHA1";
        try {
            byte[] digest = MessageDigest.getInstance(fingerCheckSum).digest(bundleId.getBytes());
            if (digest != null && digest.length > 0) {
                String str = "";
                for (byte b : digest) {
                    str = str + String.format("%02x", b & 255);
                }
                return str.substring(0, 6);
            }
        } catch (final NoSuchAlgorithmException e) {
        }
        return null;
    }

    private static native Map<String, String> nativeGetSignature(String bundleId, String cloudSignVersion,
                                                                 String md5Digest);

    private static native String nativeGetBundleId();

}
