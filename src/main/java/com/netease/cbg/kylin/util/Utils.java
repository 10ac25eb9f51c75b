/*
 * Static helpers: fetching a URL's body over HTTP GET, reading and copying streams, hashing a file
 * or stream to an MD5 hex string, reading the app's version from the package manager, and building
 * query strings. No method keeps state. The stream methods close the streams they are given, so
 * callers must not reuse those streams afterwards.
 */
package com.netease.cbg.kylin.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utils {

    /**
     * Opens a GET connection with caching off and returns the whole response body; a failed
     * connection or an error response status surfaces as an IOException from getInputStream.
     */
    public static byte[] requestGetByte(String url) throws IOException {
        URL urlObject = new URL(url);

        HttpURLConnection conn = (HttpURLConnection) urlObject.openConnection();
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.connect();
        return readBytes(conn.getInputStream());
    }

    /**
     * Reads in 1 KB chunks until read returns -1; the stream is closed in finally even when
     * reading fails.
     */
    public static byte[] readBytes(InputStream is) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        int len;
        try {
            while ((len = is.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
        } finally {
            is.close();
        }

        byte[] data = byteArrayOutputStream.toByteArray();

        is.close();
        byteArrayOutputStream.close();

        return data;
    }

    public static String requestGet(String url) throws IOException {
        byte[] bytes = requestGetByte(url);
        // Decodes with the platform default charset.
        return bytes != null ? new String(bytes) : null;
    }

    public static String getVersionName(Context context) {
        // Returned when the package info can't be read.
        String versionName = "1.0.0";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        // Returned when the package info can't be read.
        int versionCode = 1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getMd5(File file) {
        // Returns an empty string for a missing file or an open failure, whereas the stream
        // variant returns null when hashing fails.
        if (!file.exists()) {
            return "";
        }
        try {
            return getMd5(new FileInputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getMd5(InputStream is) {
        DigestInputStream dis = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            dis = new DigestInputStream(is, md);
            byte[] buffer = new byte[1024 * 256];
            while (dis.read(buffer) > 0) ;
            return toHex(dis.getMessageDigest().digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (dis != null) {
                    dis.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chunk size for stream copies, 8192 bytes.
     */
    private static final int BUFFER_SIZE = 8 * 1024;

    public static boolean copy(InputStream aInputStream, File aDestinationFile) throws IOException {
        // Any existing file is replaced; the result is whether the file exists after the copy.
        if (aDestinationFile.exists()) {
            aDestinationFile.delete();
        }
        aDestinationFile.createNewFile();

        OutputStream outStream =
                new FileOutputStream(aDestinationFile);
        try {
            copy(aInputStream, outStream);
        } finally {
            outStream.close();
        }
        return aDestinationFile.exists();
    }

    public static boolean copy(InputStream aInputStream, OutputStream aOutputStream)
            throws IOException {
        int bytesRead = 0;
        byte[] buffer = new byte[BUFFER_SIZE];

        while ((bytesRead = aInputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
            aOutputStream.write(buffer, 0, bytesRead);
        }

        // Both streams are closed here, the caller's included; the method returns true or throws.
        aOutputStream.close();
        aInputStream.close();
        return true;
    }

    public static String toHex(byte[] data) {
        final StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            // Each byte becomes two lowercase hex digits, high nibble first. Masking before the
            // shift keeps negative bytes in range, so -1 (0xFF) gives ff and 0x3A gives 3a.
            sb.append(Character.forDigit((data[i] & 0xf0) >> 4, 16));
            sb.append(Character.forDigit((data[i] & 0x0f), 16));
        }
        return sb.toString();
    }

    public static String join(List<String> list, String delim) {
        int len = list.size();
        // An empty list gives an empty string; otherwise delim goes only between items, so [a, b]
        // with & gives a&b.
        if (len == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(list.get(0));
        for (int i = 1; i < len; i++) {
            sb.append(delim)
              .append(list.get(i));
        }
        return sb.toString();
    }

    public static String joinUrlParams(Map<String, String> params) {
        // Copying into a HashMap makes the pair order follow hashing, not the input map's order.
        Map<String, String> newParams = new HashMap<>();
        newParams.putAll(params);

        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> stringStringEntry : newParams.entrySet()) {
            try {
                // Only values are URL-encoded as UTF-8 and keys are written as given, so {q=a b}
                // gives q=a+b; a pair whose encoding fails is dropped.
                String p = String.format("%s=%s", stringStringEntry.getKey(),
                                         URLEncoder.encode(stringStringEntry.getValue(), "UTF-8"));
                pairs.add(p);
            } catch (UnsupportedEncodingException e) {
            }
        }
        return join(pairs, "&");
    }

    public static String appendUrlParams(String url, String params) {
        if (url.indexOf("?") > 0) {
            // contains args
            return url + "&" + params;
        } else {
            // only path info
            return url + "?" + params;
        }
    }

}
