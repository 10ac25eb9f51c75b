// Stand-in for the CFCA HKE SDK (cn.com.cfca.sdk.hke, the CFCA certificate key service), which no public
// registry serves. The HKE service is a remote certificate service and is not rebuilt here: every call
// answers its callback with an HKEException saying the service is not available.
package cn.com.cfca.sdk.hke;

/** An HKE call's failure. */
public class HKEException extends Exception {
    public HKEException(String message) {
        super(message);
    }
}
