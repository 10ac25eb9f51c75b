package com.netease.loginapi.util.encryption;

import android.util.Base64;

import com.netease.loginapi.SDKManager;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA (PKCS1) with the server public key the app gave the SDK (Base64 X.509); Base64 result.
 */
public class RSAUtils {

    public static String rsaEncode(String text) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        try {
            String publicKey = SDKManager.obtain().getConfig().getURSServerPublicKey();
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (java.security.spec.InvalidKeySpecException | IllegalArgumentException e) {
            throw new InvalidKeyException("server public key is not an RSA key", e);
        }
    }
}
