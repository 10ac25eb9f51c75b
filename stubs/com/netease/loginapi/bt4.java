// Stands in for the SocialMatrix SDK's obfuscated connection manager (com.netease.loginapi.bt4;
// vendor SDK, not served). p() is the manager; r() reconnects after a network change. There is no
// social service in this build, so each reconnect is reported to the registered net clients as
// started and then failed, as SocialMatrixNetWrapper.OnReconnect reports the native layer's states.
package com.netease.loginapi;

import com.netease.unisdk.socialmatrix.SocialMatrixNet.SocialMatrixNetWrapper;
import com.netease.unisdk.socialmatrix.SocialMatrixNet.state.ReconnectStatus;

public class bt4 {
    private static final bt4 INSTANCE = new bt4();

    public static bt4 p() {
        return INSTANCE;
    }

    public void r() {
        SocialMatrixNetWrapper.OnReconnect(ReconnectStatus.Reconnecting.ordinal());
        SocialMatrixNetWrapper.OnReconnect(ReconnectStatus.ReconnectFailed.ordinal());
    }
}
