package com.netease.epay.sdk.rsa.epay_certificate;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.epay.sdk.base.crypto.Base64Wrapper;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Keeps the NetEase certificate and its private key in the app's private preferences
 * ("epay_certificate"): the key as PKCS#8 and the certificate as DER, both base64.
 */
class SecureKeyStorage {
    static final String PREFS = "epay_certificate";
    static final String KEY_PRIVATE_KEY = "private_key";
    static final String KEY_CERTIFICATE = "certificate";

    static void savePrivateKey(Context context, PrivateKey privateKey) {
        prefs(context).edit().putString(KEY_PRIVATE_KEY, Base64Wrapper.encode(privateKey.getEncoded())).apply();
    }

    static void saveCertificateToPrefs(Context context, X509Certificate certificate) throws CertificateEncodingException {
        prefs(context).edit().putString(KEY_CERTIFICATE, Base64Wrapper.encode(certificate.getEncoded())).apply();
    }

    /** The saved key, made by the provider that made it (an EC key), null when none is saved. */
    static PrivateKey restorePrivateKey(Context context, Provider provider) throws Exception {
        String encoded = context == null ? null : prefs(context).getString(KEY_PRIVATE_KEY, null);
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        KeyFactory factory = KeyFactory.getInstance("EC", provider);
        return factory.generatePrivate(new PKCS8EncodedKeySpec(Base64Wrapper.decode(encoded)));
    }

    /** The saved certificate (base64 DER), null when none is saved. */
    static String loadCertificateFromPrefs(Context context) {
        return context == null ? null : prefs(context).getString(KEY_CERTIFICATE, null);
    }

    static void delete(Context context) {
        if (context != null) {
            prefs(context).edit().remove(KEY_PRIVATE_KEY).remove(KEY_CERTIFICATE).apply();
        }
    }

    /** Whether a key and its certificate are both saved. */
    static boolean isContain(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = prefs(context);
        return !TextUtils.isEmpty(prefs.getString(KEY_PRIVATE_KEY, null))
                && !TextUtils.isEmpty(prefs.getString(KEY_CERTIFICATE, null));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
