/*
 * Starts the push client and publishes its device id once initialization succeeds. init only
 * forwards to initPush, which calls PushManager.init with the shared static callback. On
 * onInitSuccess the callback sets the push mode, starts the service, stores the device id as the
 * "device_token" common router parameter and pings; onInitFailed only logs. When thunder is set
 * and ThunderUtil.canDrop accepts a call, ThunderUtil handles it in place of the method body.
 */
package com.netease.cbg.common;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.CrashReporter;
import com.netease.cbg.util.PingHelper;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.router.handler.SystemRouterHandler;
import com.netease.pushclient.PushManager;

public class PushHelper {
    public static Thunder thunder;

    /**
     * One callback instance is shared by every initPush call; its own static thunder field is
     * separate from PushHelper.thunder.
     */
    private static PushManager.PushManagerCallback callback = new PushManager.PushManagerCallback() {
        public static Thunder thunder;

        @Override
        public void onInitSuccess() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2545)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2545);
                return;
            }
            // Any exception from the SDK calls is printed and sent to CrashReporter, not thrown
            // out of the callback.
            try {
                PushManager.setNiepushMode(1);
                PushManager.startService();
                // Read through PushHelper.getDeviceId, so that method's ThunderUtil check also
                // applies here.
                String deviceId = getDeviceId();
                // A null or empty id skips both the device_token parameter and the ping.
                if (!TextUtils.isEmpty(deviceId)) {
                    SystemRouterHandler.INSTANCE.getCommonParams().put("device_token", deviceId);
                    LogHelper.log("ngpush_devid", "onInitSuccess:ping-->" + deviceId);
                    PingHelper.ping(com.netease.cbg.CbgApp.getContext(), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.reportThrowable(e);
            }
        }

        @Override
        public void onInitFailed(String s) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{String.class};
                if (ThunderUtil.canDrop(new Object[]{s}, argTypes, this, thunder, false, 2546)) {
                    ThunderUtil.dropVoid(new Object[]{s}, argTypes, this, thunder, false, 2546);
                    return;
                }
            }
            LogHelper.log("ngpush_devid", "onInitFailed:" + s);
        }
    };

    public static String getDeviceId() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 2594)) {
            return (String) ThunderUtil.drop(new Object[0], null, null, thunder, true, 2594);
        }
        // Returns whatever PushManager reports right now, with no caching in this class.
        return PushManager.getDevId();
    }

    public static void init(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 2596)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunder, true, 2596);
                return;
            }
        }
        initPush(context);
    }

    public static void initPush(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 2597)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunder, true, 2597);
                return;
            }
        }
        // An init failure is reported but not rethrown, and the log line below runs whether or not
        // init threw.
        try {
            PushManager.init(context, callback);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportThrowable(e);
        }
        LogHelper.log("ngpush_devid", "start:" + PushManager.getDevId() + ":end");
    }
}
