/*
 * Reads a package's signing certificates from the package manager and turns the first one into a
 * lowercase hex digest for the chosen algorithm.
 */
package com.netease.cbg.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {

    /**
     * Hashes only the first signature. Returns "" when the package is not found, when the
     * algorithm is neither "SHA1" nor "SHA256" or when there are no signatures.
     */
    @NonNull
    public static String getSignatureHash(Context context, String pkgName, String alg) {
        Signature[] signatures = getSignatures(context, pkgName);
        if (signatures == null) {
            return "";
        }
        String hash = "";
        // With "SHA1" or "SHA256" the loop breaks on the first signature. With any other alg it
        // goes through every signature without hashing, and hash stays "".
        for (Signature signature : signatures) {
            if ("SHA1".equals(alg)) {
                hash = digestSignature(signature, "SHA1");
                break;
            }
            if ("SHA256".equals(alg)) {
                hash = digestSignature(signature, "SHA256");
                break;
            }
        }
        return hash;
    }

    public static Signature[] getSignatures(Context context, String pkgName) {
        Signature[] signatures = null;
        try {
            // When the package is not found, the exception is logged and null is returned.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            signatures = packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return signatures;
    }

    public static String digestSignature(Signature signature, String algorithm) {
        byte[] cert = signature.toByteArray();
        // The result stays "error!" when the algorithm is unavailable, and getSignatureHash passes
        // that string on.
        String result = "error!";
        try {
            MessageDigest digester = MessageDigest.getInstance(algorithm);
            if (digester != null) {
                byte[] digests = digester.digest(cert);
                StringBuilder sb = new StringBuilder();
                for (byte b : digests) {
                    // OR-ing with 0x100 forces three hex digits, and substring keeps the last two,
                    // which preserves leading zeros. For example, 0x0A becomes "10a" and then
                    // "0a", and -1 becomes "1ff" and then "ff". Each byte gives two characters, so
                    // SHA1 yields 40 characters and SHA256 yields 64.
                    sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(
                            1, 3));
                }
                result = sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
