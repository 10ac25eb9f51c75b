/*
 * Pre-apply response with certificate DN, provider, algorithm name and length, and a sign string.
 */
package com.netease.epay.sdk.rsa.model;

public class CertificatePreApplyResp {
    public String certDn;
    public String certProvider;
    public String certAlgorithmLength;
    public String certAlgorithmName;
    public String sign;
}
