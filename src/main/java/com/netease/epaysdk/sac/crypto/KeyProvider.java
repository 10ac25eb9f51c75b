/*
 * Source of AES ciphers that can report, create and use a stored key.
 */
package com.netease.epaysdk.sac.crypto;

import java.nio.charset.Charset;

import javax.crypto.Cipher;

public interface KeyProvider {

    Charset utf8 = Charset.forName("UTF-8");

    Cipher getCipher(boolean encrypt, byte[] iv);

    boolean generateKey();

    boolean hasKey();

}
