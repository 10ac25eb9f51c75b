/*
 * Query response giving a certificate's provider, number and status, all as strings.
 */
package com.netease.epay.sdk.rsa.model;

public class CertificateQueryResp {
    public String certProvider;
    public String certNo;
    public String certStatus;
}
