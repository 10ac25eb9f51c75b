/*
 * Builds a new CertificateService on each call. The Hke implementation is chosen when the manager
 * reports that provider, else the other one when that certificate exists, else the none
 * implementation; the order of the checks sets the priority.
 */
package com.netease.epay.sdk.rsa.cert;

import com.netease.epay.sdk.rsa.epay_certificate.CertificateManager;

public class CertificateServiceFactory {

    public static CertificateService getService() {
        if (CertificateManager.getInstance().isCfCaProvider()) {
            return new HkeCertificateServiceImpl();
        } else if (CertificateManager.getInstance().hasNeteaseCertificate()) {
            return new NetEaseCertificateServiceImpl();
        } else {
            return new NoneCertificateServiceImpl();
        }
    }

}
