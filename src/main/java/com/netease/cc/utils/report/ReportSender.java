/*
 * Sends one report as a form POST. sendReport puts fixed fields (id, timestamp, platform, app
 * version, channel, device id, account, network type) ahead of the caller's key=value strings,
 * joins them all with ",," into an "info" field and enqueues the request asynchronously. Nothing
 * is sent when the network is down or when AppConfig reports online log reporting as disabled. A
 * failed request clears that switch and schedules a ResumeHandler message, which turns it back on
 * ten minutes later on the main looper.
 */
package com.netease.cc.utils.report;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.HttpManager;
import com.netease.cc.common.okhttp.action.PostRequest;
import com.netease.cc.common.okhttp.callback.JsonResponseCallback;
import com.netease.cc.utils.DateUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.NetworkUtil2;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.UrlBuilder;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.constants.ServerUrls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ReportSender {

    /**
     * Created lazily by the first pauseReport call and then kept; every later resume message goes
     * through this one instance.
     */
    private static Handler resumeHandler = null;
    /**
     * This SimpleDateFormat instance is shared and is not thread-safe, so all
     * formatting goes through formatTime, which synchronizes on it.
     */
    private static SimpleDateFormat dateFormat = DateUtils.newFormat("yyyy/MM/dd HH:mm:ss.SSS");

    private static String formatTime(Date d) {
        synchronized (dateFormat) {
            return dateFormat.format(d);
        }
    }

    /**
     * params may be null, and then only the fixed fields are sent. When either check below fails
     * the method returns without queuing anything, so reports made while offline or paused are
     * dropped rather than retried.
     */
    static void sendReport(final Context context, String id, List<String> params) {
        Log.info("TAG_REPORT_DEBUG", "begin sendReport id: " + id + ", " + StringUtil.join(params, ",,"), true);
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            return;
        }
        if (!AppConfig.isOnlineLogReportEnabled()) {
            return;
        }
        // Fixed fields come first so the caller's params follow them in the joined string; e.g.
        // params [a=1] give "id=X,,time=...,,network=...,,a=1".
        List<String> info = new ArrayList<String>();
        info.add("id=" + id);
        info.add("time=" + formatTime(new Date()));
        info.add("src=android");
        info.add("version=" + DeviceInfo.getVersionName(context));
        info.add("app_name=" + DeviceInfo.getChannelId(context));
        info.add("deviceid=" + AppConfig.getDeviceId3());
        info.add("urs=" + UserInfoHelper.getAccount());
        info.add("network=" + NetworkUtil2.getNetworkType(context));
        if (params != null) {
            info.addAll(params);
        }
        Log.info("ReportUtil", "sendReport info: " + StringUtil.join(info, ",,"), true);

        Map<String, String> map = new HashMap<>();
        map.put("info", StringUtil.join(info, ",,"));
        map.put("app", "cc_room");
        ((PostRequest) HttpManager.getInstance().post(UrlBuilder.build(ServerUrls.errorReportPath))).params(map).build().enqueue(new JsonResponseCallback() {
            // A failure pauses all later reports, not only this one, until the resume message
            // fires.
            @Override
            public void onError(Exception e, int i) {
                Log.error("ReportUtil", "sendReport onError", e, false);
                pauseReport(context);
            }

            @Override
            public void onResponse(String s, int i) {
                Log.info("ReportUtil", "sendReport onResponse  " + s, true);
            }
        });
    }

    /**
     * context is only used to take the application context the first time the handler is built.
     */
    private static void pauseReport(Context context) {
        Log.debug("pauseReport", "pauseReport", false);
        AppConfig.setOnlineLogReportSwitch(false);
        if (resumeHandler == null) {
            resumeHandler = new ResumeHandler(context.getApplicationContext());
        }
        // Reporting is paused for 10 minutes (1000 * 60 * 10 ms). The handler is created only
        // once, with the application context of the first context passed in. Each further error
        // queues another resume message, and the earliest one to fire turns reporting back on.
        resumeHandler.sendEmptyMessageDelayed(0, 1000 * 60 * 10);
    }


    /**
     * Bound to the main looper of the context it is given. Only message code 0 is acted on; other
     * codes reach the base Handler without changing the switch.
     */
    public static class ResumeHandler extends Handler {
        public Context context;

        public ResumeHandler(Context context) {
            super(context.getMainLooper());
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.debug("pauseReport", "resetReport", false);
                    AppConfig.setOnlineLogReportSwitch(true);
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
