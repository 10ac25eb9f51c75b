/*
 * Signs text with an RSA private key using SHA1withRSA and returns the signature in Base64, which
 * AuthInfoUtils needs for its request string.
 */
package com.netease.oauth.alipay;

import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.jsbridge.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils implements Reserved {

    public static final String ALGORITHM = "RSA";

    public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    public static final String DEFAULT_CHARSET = "UTF-8";

    public static String sign(String content, String privateKey) {
        try {
            // The key must be Base64 text of a PKCS#8-encoded RSA private key, and the content is
            // signed as its UTF-8 bytes.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            PrivateKey priKey = keyFactory.generatePrivate(priPKCS8);

            Signature signature = Signature
                    .getInstance(SIGN_ALGORITHMS);

            signature.initSign(priKey);
            signature.update(content.getBytes(DEFAULT_CHARSET));

            byte[] signed = signature.sign();

            return Base64.encode(signed);
        } catch (Exception e) {
            return null;
        }
    }
}
