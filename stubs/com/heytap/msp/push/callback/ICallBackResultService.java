// Stand-in for OPPO / HeyTap push SDK (com.heytap.msp.push) (vendor SDK, not on Maven Central)
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);
    void onUnRegister(int responseCode);
    void onGetPushStatus(int responseCode, int status);
    void onGetNotificationStatus(int responseCode, int status);
    void onSetPushTime(int responseCode, String pushTime);
}

