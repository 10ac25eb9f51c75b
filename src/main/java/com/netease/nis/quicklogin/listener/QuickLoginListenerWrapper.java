/*
 * Wraps a QuickLoginListener and reposts each of the four result callbacks to the main thread
 * through one shared Handler. The wrapped listener therefore always runs on the UI thread, and it
 * runs after the wrapper method has already returned. onExtendMsg is not forwarded.
 */
package com.netease.nis.quicklogin.listener;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class QuickLoginListenerWrapper implements QuickLoginListener {

    /**
     * Created once, when the class loads, and shared by every wrapper.
     */
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A null base is not rejected here. It fails only when a posted Runnable runs on the main
     * thread.
     */
    QuickLoginListener mBase;

    public QuickLoginListenerWrapper(QuickLoginListener base){
        mBase = base;
    }

    @Override
    public void onGetMobileNumberSuccess(final String YDToken, final String mobileNumber) {

        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mBase.onGetMobileNumberSuccess(YDToken, mobileNumber);
            }
        });
    }

    @Override
    public void onGetMobileNumberError(final String YDToken, final String msg) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mBase.onGetMobileNumberError(YDToken, msg);
            }
        });
    }

    @Override
    public void onGetTokenSuccess(final String YDToken, final String accessCode) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mBase.onGetTokenSuccess(YDToken, accessCode);
            }
        });
    }

    @Override
    public void onGetTokenError(final String YDToken, final String msg) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mBase.onGetTokenError(YDToken, msg);
            }
        });
    }

    /**
     * The wrapped listener is never asked, and callers always get false.
     */
    @Override
    public boolean onExtendMsg(JSONObject jsonObject) {
        return false;
    }
}
