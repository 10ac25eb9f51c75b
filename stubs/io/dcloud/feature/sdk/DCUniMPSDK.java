// Stands in for DCloud's uni-app mini-program SDK entry DCUniMPSDK (not served). There is no
// mini-program runtime here, so its service (mServer, read by reflection) stays unset.
package io.dcloud.feature.sdk;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private IDCUniMPServer mServer;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }
}
