// Stand-in for the CFCA HKE SDK (cn.com.cfca.sdk.hke, the CFCA certificate key service), which no public
// registry serves. The HKE service is a remote certificate service and is not rebuilt here: every call
// answers its callback with an HKEException saying the service is not available.
package cn.com.cfca.sdk.hke.data;

import java.util.Date;

/** A certificate the HKE service keeps for the user. */
public class CFCACertificate {
    private final String serialNumber;
    private final String issuerDN;
    private final String subjectCN;
    private final String subjectDN;
    private final Date notBefore;
    private final Date notAfter;

    public CFCACertificate(String serialNumber, String issuerDN, String subjectCN, String subjectDN, Date notBefore, Date notAfter) {
        this.serialNumber = serialNumber;
        this.issuerDN = issuerDN;
        this.subjectCN = subjectCN;
        this.subjectDN = subjectDN;
        this.notBefore = notBefore;
        this.notAfter = notAfter;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getIssuerDN() {
        return issuerDN;
    }

    public String getSubjectCN() {
        return subjectCN;
    }

    public String getSubjectDN() {
        return subjectDN;
    }

    public Date getNotBefore() {
        return notBefore;
    }

    public Date getNotAfter() {
        return notAfter;
    }
}
