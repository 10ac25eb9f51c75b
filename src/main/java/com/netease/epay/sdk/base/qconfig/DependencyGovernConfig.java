package com.netease.epay.sdk.base.qconfig;

import org.json.JSONObject;

/**
 * Remote switches that protect the pay flows from outside services which are down, filled from the
 * JSON config "EP_SDK_AOS_Dependency_Govern_Config": when a protection is open, the SDK keeps away
 * from that service (URS sign-in for switching accounts, the HKE certificate check of the balance,
 * Yidun's one-tap phone check). All are closed unless configured.
 */
public class DependencyGovernConfig implements IConfigFromJson {
    private boolean ursLoginProtected;
    private boolean hkeVerifyProtected;
    private String hkeVerifyProtectedDesc;
    private boolean yidunQuickpassProtected;

    public static DependencyGovernConfig query() {
        DependencyGovernConfig config = new DependencyGovernConfig();
        ConfigQuery.getInstance().queryCfg("EP_SDK_AOS_Dependency_Govern_Config", config);
        return config;
    }

    public boolean ursLoginProtectedOpen() {
        return ursLoginProtected;
    }

    public boolean hkeVerifyProtectedOpen() {
        return hkeVerifyProtected;
    }

    /** What the balance item says while its certificate check is kept away. */
    public String hkeVerifyProtectedDesc() {
        return hkeVerifyProtectedDesc;
    }

    public boolean yidunQuickpassProtectedOpen() {
        return yidunQuickpassProtected;
    }

    @Override
    public IConfigFromJson json(JSONObject jsonObject) {
        if (jsonObject != null) {
            ursLoginProtected = jsonObject.optBoolean("ursLoginProtected", ursLoginProtected);
            hkeVerifyProtected = jsonObject.optBoolean("hkeVerifyProtected", hkeVerifyProtected);
            hkeVerifyProtectedDesc = jsonObject.optString("hkeVerifyProtectedDesc", hkeVerifyProtectedDesc);
            yidunQuickpassProtected = jsonObject.optBoolean("yidunQuickpassProtected", yidunQuickpassProtected);
        }
        return this;
    }
}
