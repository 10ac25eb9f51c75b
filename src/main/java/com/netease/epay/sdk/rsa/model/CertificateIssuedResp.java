/*
 * Response model carrying the issued certificate in one x509Certificate string.
 */
package com.netease.epay.sdk.rsa.model;

public class CertificateIssuedResp {
    public String x509Certificate;
}
