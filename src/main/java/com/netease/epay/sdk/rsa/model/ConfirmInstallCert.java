/*
 * Response model with one string flag telling whether a daily limit applies.
 */
package com.netease.epay.sdk.rsa.model;

public class ConfirmInstallCert{

    public String limitPerDay; //日限额标志，1：有日限额；0：无日限额

}
