// Stand-in for the CFCA HKE SDK (cn.com.cfca.sdk.hke, the CFCA certificate key service), which no public
// registry serves. The HKE service is a remote certificate service and is not rebuilt here: every call
// answers its callback with an HKEException saying the service is not available.
package cn.com.cfca.sdk.hke.data;

import java.util.List;

/** What an authentication with the HKE service gives: the user's certificates there. */
public class AuthenticateInfo {
    private final List<CFCACertificate> certificates;

    public AuthenticateInfo(List<CFCACertificate> certificates) {
        this.certificates = certificates;
    }

    public List<CFCACertificate> getCertificates() {
        return certificates;
    }
}
