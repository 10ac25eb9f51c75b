/*
 * A caller supplies existing login data (token, SSN and app id) to the migration module through
 * this interface.
 */
package com.netease.urs.modules.migration;

import com.netease.urs.annotation.SDKExport;

@SDKExport
public interface MetaLoginDataFromBusiness {
    String getToken();
    String getSSN();
    String getAppId();
}
