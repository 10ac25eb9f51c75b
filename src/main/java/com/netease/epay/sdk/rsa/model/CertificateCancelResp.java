/*
 * Response model whose only field, cencelPersonalCert, is a boolean result flag.
 */
package com.netease.epay.sdk.rsa.model;

public class CertificateCancelResp{
    public boolean cencelPersonalCert;
}
