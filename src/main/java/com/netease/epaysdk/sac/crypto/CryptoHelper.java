/*
 * Encrypts and decrypts strings with an AES key from a KeyProvider chosen by platform level: the
 * Android key store from API 23, a key file below that. Each call first makes sure a key exists,
 * generating one if needed, then obtains a cipher and works in base64 text. When no cipher is
 * available the data is only base64-encoded, and decrypt decodes it back the same way.
 */
package com.netease.epaysdk.sac.crypto;

import android.content.Context;
import android.os.Build;

import com.netease.epay.sdk.base.util.SdkBase64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class CryptoHelper {

    private static final byte[] EMPTY = {};

    KeyProvider provider;

    public CryptoHelper(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            provider = new KeyStoreProvider();

        } else {

            provider = new FileKeyProvider(context);
        }
    }

    /**
     * Returns ciphertext and IV as base64; the IV comes from the cipher, so it must be stored and
     * handed back to decrypt.
     */
    public String[] encrypt(String text) {

        Cipher cipher = null;
        if (isReady()) {
            cipher = provider.getCipher(true, null);
        }

        byte[] bytes = text.getBytes(KeyProvider.utf8);

        return encryptBytes(cipher, bytes);
    }

    public String decrypt(String text, String iv) {

        Cipher cipher = null;
        if (isReady()) {
            cipher = provider.getCipher(false, SdkBase64.decode(iv));
        }

        byte[] data = SdkBase64.decode(text);

        return decryptBytes(cipher, data);

    }

    /**
     * True when a key already exists or one was just generated; false leaves the caller with a
     * null cipher.
     */
    private boolean isReady() {
        boolean isReady = false;

        isReady = provider.hasKey();

        if (!isReady) {
            isReady = provider.generateKey();
        }

        return isReady;

    }

    String[] encryptBytes(Cipher cipher, byte[] data) {
        String[] resultText = new String[2];
        if (cipher != null) {
            try {
                resultText[1] = SdkBase64.encode(cipher.getIV());
                resultText[0] = SdkBase64.encode(cipher.doFinal(data));
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            }
        } else {
            // Without a cipher the IV slot holds the encoding of an empty array.
            resultText[0] = SdkBase64.encode(data);
            resultText[1] = SdkBase64.encode(EMPTY);
        }

        return resultText;

    }

    String decryptBytes(Cipher cipher, byte[] data) {

        if (cipher != null) {
            try {
                data = cipher.doFinal(data);
                return new String(data, KeyProvider.utf8);
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            }

        }

        // Reached when there is no cipher or doFinal threw; data then still holds the bytes
        // decoded from the input.
        return new String(data, KeyProvider.utf8);
    }


}
