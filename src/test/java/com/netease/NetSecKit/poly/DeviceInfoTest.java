package com.netease.NetSecKit.poly;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

/** RSA signature check of DeviceInfo. */
public class DeviceInfoTest {

    @Test
    public void genuineSignatureOfTheMessagePasses() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        byte[] message = "device-check".getBytes(StandardCharsets.UTF_8);
        Cipher signer = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        signer.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
        byte[] signature = signer.doFinal(message);

        assertEquals(1, DeviceInfo.verifyRsaSignature(message, signature, pair.getPublic().getEncoded()));
    }
}
