// Stand-in for the CFCA HKE SDK (cn.com.cfca.sdk.hke, the CFCA certificate key service), which no public
// registry serves. The HKE service is a remote certificate service and is not rebuilt here: every call
// answers its callback with an HKEException saying the service is not available.
package cn.com.cfca.sdk.hke;

import android.content.Context;

import cn.com.cfca.sdk.hke.data.AuthenticateInfo;
import cn.com.cfca.sdk.hke.data.CFCACertificate;

/** The HKE entry: initialized once with the organization's ids and the service to use. */
public class HKEApi {
    private static HKEApi instance;
    private final String organization;
    private final String app;
    private final HKEServiceType serviceType;

    private HKEApi(String organization, String app, HKEServiceType serviceType) {
        this.organization = organization;
        this.app = app;
        this.serviceType = serviceType;
    }

    public static synchronized void initialize(Context context, String organization, String app, HKEServiceType serviceType) {
        instance = new HKEApi(organization, app, serviceType);
    }

    public static synchronized HKEApi getInstance() {
        if (instance == null) {
            throw new IllegalStateException("HKEApi is not initialized");
        }
        return instance;
    }

    private HKEException unavailable() {
        return new HKEException("HKE service (" + serviceType + ") is not available for " + organization + "/" + app);
    }

    public void requestHKEServerRandom(String deviceId, String headerRandom, String business, String organization,
                                       String organizationName, Callback<String> callback) {
        callback.onError(unavailable());
    }

    public void authenticateWithServerSignature(String serverSignature, Callback<AuthenticateInfo> callback) {
        callback.onError(unavailable());
    }

    public void downloadCertificate(Callback<CFCACertificate> callback) {
        callback.onError(unavailable());
    }

    public void signMessageWithBusinessMessage(String dataToBeSigned, String businessMessage, Callback<String> callback) {
        callback.onError(unavailable());
    }
}
