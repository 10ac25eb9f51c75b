/*
 * Helpers for the patch loader: building the private save path for a patch, and computing a
 * stream's MD5 as lowercase hex.
 */
package com.netease.xyqcbg.kylin;

import android.content.Context;

import com.netease.cbgbase.util.StreamUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PatchUtil {

    /**
     * Returns <filesDir>/kylin/<name> and creates the kylin directory if needed; the file itself
     * is not created here.
     */
    public static String createPatchFile(Context context, String patchFileName){
        File dir = new File(context.getFilesDir().getPath(), "kylin");
        if(!dir.exists()){
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator + patchFileName;
    }

    /**
     * Returns the hex MD5 of everything left in the stream, or null if MD5 is unavailable or
     * reading fails. The stream is closed on every path, so callers must reopen it to read it
     * again.
     */
    public static String fileMD5(InputStream ins) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            StreamUtil.closeQuietly(ins);
            return null;
        }

        DigestInputStream dis = null;
        try {
            dis = new DigestInputStream(ins, md);
            byte[] buffer = new byte[256 * 1024];
            // Reading through the DigestInputStream updates md; the buffer contents are discarded.
            while (dis.read(buffer) > 0) {
                ;
            }
            md = dis.getMessageDigest();
            byte[] bytes = md.digest();
            return toHex(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }finally {
            StreamUtil.closeQuietly(dis);
            StreamUtil.closeQuietly(ins);
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first. Masking before the shift
     * keeps negative bytes in range; for example, (byte)0xA3 gives 10 and 3, so "a3".
     */
    public static String toHex(byte[] data) {
        StringBuilder result = new StringBuilder(2 * data.length);
        for (int i = 0; i < data.length; i++) {
            result.append(Character.forDigit((data[i] & 0xf0) >> 4, 16));
            result.append(Character.forDigit(data[i] & 0x0f, 16));
        }
        return result.toString();
    }
}
