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

            keyStore.load(null);

            SecretKey key = (SecretKey) keyStore.getKey("", null);

            if (key == null) {
                return null;
            }

            Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");
            if (encrypt) {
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

        if (keyStore == null) {
            return false;
        }

        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");

            keyStore.load(null);

            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("", KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT);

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
            return keyStore.containsAlias("");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

}
