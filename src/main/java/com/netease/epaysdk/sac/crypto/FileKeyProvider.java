/*
 * Keeps a 32-byte AES key in a file under the app's files directory and builds
 * AES/CBC/PKCS7Padding ciphers from it. The key is held in memory after the first load.
 * generateKey writes fresh random bytes to both memory and the file. Encryption draws a random
 * 16-byte IV, which callers read back through the cipher, and decryption takes the IV the caller
 * saved.
 */
package com.netease.epaysdk.sac.crypto;

import android.content.Context;

import com.netease.epay.sdk.base.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileKeyProvider implements KeyProvider {

    Random random;

    private String keyDir;

    private File keyFile;

    private byte[] keyBytes;

    protected FileKeyProvider(Context context) {

        random = new SecureRandom();

        File dir = context.getFilesDir();

        if (dir != null) {
            // Key files live in an epaySdk folder under the app's private files directory.
            keyDir = dir.getAbsolutePath() + File.separator + "epaySdk" + File.separator;
        }

        keyFile = new File(keyDir, "");

        // 32 bytes give an AES-256 key; the array starts all zero, which isKeyZeroed reads as not
        // loaded yet.
        keyBytes = new byte[32];
    }

    @Override
    public Cipher getCipher(boolean encrypt, byte[] iv) {

        Cipher c = null;
        // Loads lazily on the first cipher request; loadKey generates a new key if the file is
        // missing or not exactly 32 bytes long.
        if (isKeyZeroed()) {
            loadKey();
        }

        SecretKeySpec spec = new SecretKeySpec(keyBytes, "AES");

        try {
            c = Cipher.getInstance("AES/CBC/PKCS7Padding");
            if (encrypt) {
                //生成随机IV
                iv = new byte[16];
                // A fresh IV of one AES block for each encryption, so the same text encrypts
                // differently each time.
                random.nextBytes(iv);
                c.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(iv));
            } else {
                c.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(iv));
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        return c;
    }

    @Override
    public boolean generateKey() {

        File dir = new File(keyDir);
        // Creates the epaySdk folder before the key file is written.
        dir.mkdirs();

        // The old key file is removed so the new key replaces it; data encrypted under the old key
        // no longer decrypts here.
        if (keyFile.exists()) {
            keyFile.delete();
        }

        SecureRandom random = new SecureRandom();
        random.nextBytes(keyBytes);

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(keyFile);
            fos.write(keyBytes);
            fos.flush();
            // True only after all 32 bytes were written and flushed; the in-memory key has already
            // changed even when writing fails.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtil.closeStream(fos);
        }

        return false;
    }

    @Override
    public boolean hasKey() {

        // A key counts as present only if the file holds exactly 32 bytes, the length generateKey
        // writes.
        return keyFile.exists() && keyFile.length() == 32;

    }

    private void loadKey() {
        if (keyFile.exists() && keyFile.length() == 32) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(keyFile);
                fis.read(keyBytes);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtil.closeStream(fis);
            }
        } else {
            generateKey();
        }
    }

    private boolean isKeyZeroed() {
        // Checks only the first four bytes of the key.
        return keyBytes[0] == 0 && keyBytes[1] == 0 && keyBytes[2] == 0 && keyBytes[3] == 0;
    }

}
