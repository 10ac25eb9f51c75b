/*
 * Provides SM2/SM3 cryptography through the bundled Bouncy Castle provider held in REPACK_BC: key
 * pair generation, PKCS#10 CSR creation in PEM form, one-time tokens, certificate storage and
 * detached CMS signing. Enrollment runs generateKeyPair, then generatePemCSR, then saveCertificate
 * once the issued certificate arrives. signData later restores the stored private key and
 * certificate through SecureKeyStorage. Signing, deletion and the presence check use the current
 * top activity from FrameworkActivityManager as their Context, while saveCertificate takes one as
 * a parameter. Failures in key generation, CSR building, token creation, saving and signing go to
 * ExceptionUtil with a code and become a null, false or fallback return instead of an exception.
 */
package com.netease.epay.sdk.rsa.epay_certificate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.crypto.Base64Wrapper;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.Collections;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.MiscPEMGenerator;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.util.io.pem.PemWriter;

/**
 * bc国密工具类，已做重打包处理
 */
public class BouncyCastleHelper {
    /**
     * Named explicitly as the provider for every key, digest, signature and certificate operation
     * here, and also registered globally by initialize.
     */
    private static final Provider REPACK_BC = new BouncyCastleProvider();
    /**
     * generatePemCSR and signData write this algorithm name out literally instead of reading the
     * constant.
     */
    public static final String ALGORITHM = "SM3withSM2";

    /**
     * 生成密钥对
     */
    public static KeyPair generateKeyPair() {
        try {
            // EC generator on the standard SM2 named curve; if the provider cannot supply it, the
            // error is logged and null is returned, so callers must check for null.
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC", REPACK_BC);
            ECGenParameterSpec ecSpec = new ECGenParameterSpec("sm2p256v1");
            keyPairGenerator.initialize(ecSpec);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            return keyPair;
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP0518");
        }
        return null;
    }

    /**
     * 生成pem格式的csr文件
     *
     * @param keyPair    密钥对
     * @param subjectStr 证书申请主体
     * @return pem格式的csr
     */
    public static String generatePemCSR(KeyPair keyPair, String subjectStr) {
        String pemRequest = null;
        try {
            PublicKey publicKey = keyPair.getPublic();
            // A malformed distinguished name throws here and a null keyPair throws just above;
            // both are caught below, and the method returns null.
            X500Principal subject = new X500Principal(subjectStr); //证书申请主体
            // 构建CSR
            PKCS10CertificationRequest csr = new JcaPKCS10CertificationRequestBuilder(subject, publicKey)
                    .build(new JcaContentSignerBuilder("SM3withSM2")
                            .setProvider(REPACK_BC)
                            .build(keyPair.getPrivate()));
            StringWriter stringWriter = new StringWriter();
            PemWriter pemWriter = new PemWriter(stringWriter);
            pemWriter.writeObject(new MiscPEMGenerator(csr));
            // Closing flushes the PEM text into the StringWriter, so the string must be read only
            // after this call.
            pemWriter.close();
            pemRequest = stringWriter.toString();
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP0519");
        }
        return pemRequest;
    }

    /**
     * 生成一次性随机数
     *
     * @return 大写的MD5摘要
     */
    public static String generateToken() {
        String digest = "";
        try {
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            // A single random long, as decimal text, is what gets hashed; for example a draw of 42
            // hashes the string "42".
            long random = secureRandom.nextLong();
            digest = String.valueOf(random);
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP0523");
            // If SHA1PRNG is unavailable, the current account id is hashed instead, so the token
            // then stays the same for that account on every call.
            digest = BaseData.getCurrentAccountId(); //异常情况兜底方案
        }
        digest = DigestUtil.getMD5(digest).toUpperCase();
        return digest;
    }

    private static X509Certificate getX509Certificate(String base64Cert) throws CertificateException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509", REPACK_BC);
        // The input is Base64 text decoded to certificate bytes; parse errors reach the caller as
        // CertificateException.
        X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(Base64Wrapper.decode(base64Cert)));
        return cert;
    }

    /**
     * 初始化加密提供者
     */
    public static void initialize() {
        // 移除已注册的 EpayBC 提供者
        if (Security.getProvider("EpayBC") != null) {
            // Any provider registered under that name is removed first, and REPACK_BC is then
            // inserted at position 1, giving it top priority for lookups that name no provider.
            Security.removeProvider("EpayBC");
        }
        // 添加自定义提供者
        Security.insertProviderAt(REPACK_BC, 1);
    }

    /**
     * 是否支持sm3算法
     */
    public static boolean isSm3Supported() {
        try {
            // Only checks that the provider can create an SM3 digest; the instance is discarded.
            MessageDigest digest = MessageDigest.getInstance("SM3", REPACK_BC);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 保存证书
     *
     * @param context       上下文
     * @param keyPair       密钥对
     * @param base64Cert Base64格式证书
     * @return 是否保存成功
     */
    public static boolean saveCertificate(Context context, KeyPair keyPair, String base64Cert) {
        // Null or empty certificate text returns false without touching storage.
        if (!TextUtils.isEmpty(base64Cert)) {
            try {
                // 验证证书和密钥对是否匹配
                X509Certificate cert = getX509Certificate(base64Cert);
                // Throws on a mismatch, so nothing is saved unless the issued certificate carries
                // this key pair's public key.
                validateKeyPair(keyPair, cert);
                // 保存密钥和证书
                SecureKeyStorage.savePrivateKey(context, keyPair.getPrivate());
                // The key is written before the certificate; an exception from either write makes
                // the method return false.
                SecureKeyStorage.saveCertificateToPrefs(context, cert);
                return true;
            } catch (Exception e) {
                ExceptionUtil.handleException(e, "EP0520");
            }
        }
        return false;
    }

    /**
     * 使用存储的密钥对消息进行签名
     * @param plainData 签名的数据
     * @return Base64编码的CMS签名结果
     */
    public static String signData(byte[] plainData) {
        try {
            Activity topActivity = FrameworkActivityManager.getInstance().currentActivity();
            // 1. 重建私钥
            PrivateKey privateKey = SecureKeyStorage.restorePrivateKey(topActivity, REPACK_BC);
            // Both the key and the certificate are read with the current top activity as Context.
            X509Certificate cert = getX509Certificate(SecureKeyStorage.loadCertificateFromPrefs(FrameworkActivityManager.getInstance().currentActivity()));

            // A missing key or certificate returns null, which NetEaseCertificateServiceImpl.sign
            // reports as a signing failure.
            if (privateKey == null || cert == null) {
                return null;
            }

            // 2. 创建签名器
            ContentSigner contentSigner = new JcaContentSignerBuilder("SM3withSM2")
                    .setProvider(REPACK_BC)
                    .build(privateKey);
            // 3. 创建CMS签名生成器
            CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
            // Direct signature means no signed attributes: the SM2 signature covers the SM3 digest
            // of the content itself, and the certificate identifies the signer.
            gen.addSignerInfoGenerator(
                    new JcaSignerInfoGeneratorBuilder(
                            new JcaDigestCalculatorProviderBuilder()
                                    .setProvider(REPACK_BC)
                                    .build())
                            .setDirectSignature(true)
                            .build(contentSigner, cert));

            // 4. 添加证书链
            JcaCertStore certs = new JcaCertStore(Collections.singletonList(cert));
            // Embeds the signer's certificate in the CMS output, so a verifier can get the public
            // key from the signature itself.
            gen.addCertificates(certs);

            // 5. 生成签名
            CMSProcessableByteArray msg = new CMSProcessableByteArray(plainData);
            // false makes the signature detached: plainData is not encapsulated, so the verifier
            // needs the original data alongside the result.
            CMSSignedData signedData = gen.generate(msg, false);
            byte[] signedDataBytes = signedData.toASN1Structure().getEncoded();
            // The ContentInfo is DER-encoded and then turned into Base64 text.
            return Base64Wrapper.encode(signedDataBytes);

        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP0524");
        }
        return null;
    }

    /**
     * 验证密钥对是否匹配
     */
    private static boolean validateKeyPair(KeyPair keyPair, X509Certificate cert) {
        PublicKey publicKey = keyPair.getPublic();
        PublicKey certPublicKey = cert.getPublicKey();

        // Compares the encoded public keys byte for byte; the method never returns false, because
        // a mismatch throws instead.
        boolean matches = Arrays.equals(certPublicKey.getEncoded(), publicKey.getEncoded());
        if (!matches) {
            throw new IllegalArgumentException("Certificate public key does not match private key");
        }
        return true;
    }

    /**
     * 删除证书
     */
    public static void deleteCertificate() {
        // Both deletion and the presence check below use the current top activity as the storage
        // Context.
        Activity activity = FrameworkActivityManager.getInstance().currentActivity();
        SecureKeyStorage.delete(activity);
    }

    /**
     * 判断是否安装证书
     */
    public static boolean hasCertificateInstalled () {
        Activity activity = FrameworkActivityManager.getInstance().currentActivity();
        return SecureKeyStorage.isContain(activity);
    }
}
