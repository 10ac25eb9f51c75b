// Stand-in for the Yidun SDK's China Mobile helper (com.netease.nis.quicklogin.helper): see AuthHelper.
package com.netease.nis.quicklogin.helper;

import com.cmic.sso.sdk.auth.AuthnHelper;

public class CmccAuthHelper extends AuthHelper {

    private final AuthnHelper authnHelper;
    private final String appId;
    private final String appKey;

    public CmccAuthHelper(AuthnHelper authnHelper, String appId, String appKey) {
        super("China Mobile");
        this.authnHelper = authnHelper;
        this.appId = appId;
        this.appKey = appKey;
    }
}
