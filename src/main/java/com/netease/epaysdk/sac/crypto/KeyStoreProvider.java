/*
 * Keeps an AES key under a fixed alias in the Android key store, available from API 23, and hands
 * out CBC ciphers with PKCS7 padding for it. The key stays in the store, and getCipher looks it up
 * on each call. It returns null if the key is absent or any step fails. For encryption the cipher
 * picks the IV, which the caller reads from it, and decryption needs that IV back.
 */
package com.netease.epaysdk.sac.crypto;

import android.annotation.TargetApi;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

@TargetApi(23)
public class KeyStoreProvider implements KeyProvider {

    // The alias of the key in the Android key store.
    private static final String KEY_ALIAS = "epaysdk_sac_key";

    private KeyStore keyStore;

    protected KeyStoreProvider() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Cipher getCipher(boolean encrypt, byte[] iv) {

        try {

            // The AndroidKeyStore must be loaded before use; null means no load parameters.
            keyStore.load(null);

            SecretKey key = (SecretKey) keyStore.getKey(KEY_ALIAS, null);

            if (key == null) {
                return null;
            }

            Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");
            if (encrypt) {
                // No IV is given here; the cipher generates a random one, which the caller must
                // read from it.
                c.init(Cipher.ENCRYPT_MODE, key);
            } else {
                c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            }

            return c;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean generateKey() {

        // Fails when the key store could not be obtained in the constructor.
        if (keyStore == null) {
            return false;
        }

        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");

            keyStore.load(null);

            // The key serves both directions, limited to CBC with PKCS7 padding to match the
            // transformation in getCipher.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT);

            builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

            generator.init(builder.build());
            generator.generateKey();

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public boolean hasKey() {

        if (keyStore == null) {
            return false;
        }

        try {
            keyStore.load(null);
            // True if any entry exists under the alias.
            return keyStore.containsAlias(KEY_ALIAS);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

}
