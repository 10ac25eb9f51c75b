/*
 * Chooses a TCP server address and opens the connection, preferring addresses from an LBS lookup
 * that are cached in shared preferences. A non-empty ipInfo marks the user as overseas: those
 * users walk the cached list in order via lbsIndex and request LBS again once every entry was
 * tried, while others take a random cached entry. When no entry is usable, a default server
 * address is used instead. A broadcast receiver registered by the singleton either triggers a
 * reconnect or forwards a pushed response to TcpEvents. disconnect closes the socket, unregisters
 * that receiver and drops the singleton, so the next getInstance registers a fresh receiver.
 */
package com.netease.ccgroomsdk.controller.f;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.callback.JsonResponseCallback;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.tcpclient.TcpClientManager;
import com.netease.cc.tcpclient.TcpEvents;
import com.netease.cc.tcpclient.TcpReporter;
import com.netease.cc.utils.HttpClient2;
import com.netease.cc.utils.UrlBuilder;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.constants.ServerUrls;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 管理LBS返回列表，当连接失败后，随机取下一个地址进行连接
 */
public class TcpLinkController {

    /**
     * Created lazily by getInstance and cleared by disconnect.
     */
    private static TcpLinkController instance;

    private BroadcastReceiver receiver;

    /**
     * Its emptiness decides isOverseasUser; it is set from the LBS response or from the cached
     * "lbs_ip_info" value, and reset to empty before each new LBS request.
     */
    public String ipInfo = "";
    /**
     * Starts at the configured defaults and is overwritten by every address selection in
     * connectWithCachedLbs.
     */
    public String tcpHost = ServerUrls.serverHost;
    public int tcpPort = ServerUrls.serverPort;

    /** 按顺序获取lbs地址的下标 */
    private int lbsIndex = 0;

    /**
     * Registering here ties the receiver's lifetime to this instance.
     */
    private TcpLinkController() {
        registerReconnectReceiver();
    }

    /**
     * The TCP disconnect happens even if no instance exists; the receiver is only unregistered
     * when there is both an instance and a context.
     */
    public static void disconnect() {
        TcpClientManager.getInstance(CCGRoomSDKMgr.mContext).disconnect("【退出房间】断开tcp连接");

        if (instance != null) {
            if (CCGRoomSDKMgr.mContext != null) {
                CCGRoomSDKMgr.mContext.unregisterReceiver(instance.receiver);
            }
            instance.receiver = null;
            instance = null;
        }
    }

    /**
     * Guarded by the null check so the same instance never registers twice.
     */
    private void registerReconnectReceiver() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.netease.ccgroomsdk.tcp.re-connect".equals(intent.getAction())) {
                        try {
                            // A request code of 0, also the default when the extra is absent,
                            // means reconnect; any other value forwards the carried sid, cid and
                            // data as a TCP response.
                            int tempRequestCode = intent.getIntExtra("param_requestCode", 0);

                            int s = intent.getIntExtra("param_sid", -1);
                            int c = intent.getIntExtra("param_cid", -1);

                            JsonData tempPullData = new JsonData();
                            String jsonData = intent.getStringExtra("param_data");

                            // An absent or invalid data string leaves the forwarded JsonData with
                            // its default payload.
                            if (StringUtil.isValidString(jsonData)) {
                                tempPullData.mJsonData = new JSONObject(jsonData);
                            }

                            if (tempRequestCode == 0) {
                                reconnectSocket();
                            } else {
                                // The response is attributed to the configured default server host
                                // and port, not to the currently chosen tcpHost and tcpPort.
                                TcpEvents.onResponse(CCGRoomSDKMgr.mContext, s, c, ServerUrls.serverHost, ServerUrls.serverPort, tempPullData);
                            }
                        } catch (Exception e) {
                            Log.logException("TCPService", e, true);
                        }
                    }
                }
            };

            IntentFilter pullIntentFilter = new IntentFilter();
            pullIntentFilter.addAction("com.netease.ccgroomsdk.tcp.re-connect");

            // Without a context the receiver is built but never registered.
            if (CCGRoomSDKMgr.mContext != null) {
                // From Android 13 the platform flag keeps the receiver unexported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    CCGRoomSDKMgr.mContext.registerReceiver(receiver, pullIntentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    // Below Android 13 a signature permission only this app holds keeps other apps' broadcasts out.
                    CCGRoomSDKMgr.mContext.registerReceiver(receiver, pullIntentFilter,
                            CCGRoomSDKMgr.mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                }
            }
        }
    }

    /**
     * Picks the next address and connects before reporting the failure of the previous connection.
     */
    private void reconnectSocket() {
        connectWithCachedLbs(CCGRoomSDKMgr.mContext);
        TcpReporter.reportConnectFailed(CCGRoomSDKMgr.mContext, TcpClientManager.getInstance(CCGRoomSDKMgr.mContext).getIp(), TcpClientManager.getInstance(CCGRoomSDKMgr.mContext).getPort(), 3, "");
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build one instance.
     */
    public static TcpLinkController getInstance() {
        if (instance == null) {
            synchronized (TcpLinkController.class) {
                if (instance == null) {
                    instance = new TcpLinkController();
                    Log.info("TAG_TCP_CONNECTION", "link controller initialized", true);
                }
            }
        }

        return instance;
    }

    /**
     * Overseas users skip the LBS request and connect from the cache; others request LBS first and
     * connect from the cache in both the success and error callbacks.
     */
    public void connect(final Context context) {
        boolean isOverseasUser = isOverseasUser();

        Log.info("TAG_TCP_CONNECTION", String.format("connectTCP, 海外用户: %s",
                isOverseasUser), true);

        if (isOverseasUser) {
            connectWithCachedLbs(context);
        } else {
            // 正常请求LBS
            ipInfo = "";
            Log.info("TAG_TCP_CONNECTION", "请求LBS", true);

            // ipInfo was cleared just before, so if the request fails, the following cache lookup
            // treats the user as non-overseas and picks a random entry.
            HttpClient2.request(UrlBuilder.buildUrl(ServerUrls.mlbsPath), buildLbsParams(context), new JsonResponseCallback() {
                @Override
                public void onError(Exception e, int statusCode) {
                    Log.error("TAG_TCP_CONNECTION", String.format(Locale.getDefault(), "获取LBS地址组返回失败结果: %d",
                            statusCode), true);
                    Log.logException("TAG_TCP_CONNECTION", e, true);

                    connectWithCachedLbs(context);
                }

                @Override
                public void onResponse(String jsonStr, int statusCode) {
                    Log.info("TAG_TCP_CONNECTION", String.format(Locale.getDefault(), "获取LBS地址组返回结果: %d %s",
                            statusCode, jsonStr), true);

                    // Only a 200 with a non-empty body is parsed; otherwise the previously cached
                    // list is used.
                    if (statusCode == 200 && StringUtil.isValidString(jsonStr)) {
                        parseLbsResponse(jsonStr);
                    }
                    connectWithCachedLbs(context);
                }
            });
        }
    }

    /**
     * Picks an address in priority order: debug override, then cached LBS entries, then the
     * default address; it then starts the TCP connection.
     */
    private void connectWithCachedLbs(Context context) {
        SharedPreferences lbsSharedPreferences = AppConfig.getPreferences("com.netease.cc.lbsconfig");

        // A missing preferences object counts as an empty cache, which leads to the default
        // address.
        int lbsResult = 0;
        if (lbsSharedPreferences != null) {
            lbsResult = lbsSharedPreferences.getInt("lbs_result", 0);
        }

        Log.info("TAG_TCP_CONNECTION", String.format(Locale.getDefault(), "初始化TCP完成," +
                        "准备建立TCP连接，LBS地址组: %d", lbsResult), true);

        // The debug override bypasses LBS entirely and leaves lbsIndex untouched.
        if (AppConfig.isDebugTcpConnectValid()) {
            String ip = AppConfig.getDebugTcpConnectIp();
            int port = AppConfig.getDebugTcpConnectPort();

            tcpHost = ip;
            tcpPort = port;

            Log.info("TAG_TCP_CONNECTION", String.format(Locale.getDefault(),
                    "本地开启连接指定的mobilelink功能，尝试建立TCP连接===%s:%d", ip, port), true);
        } else {
            if (lbsResult > 0) {
                // 海外用户按顺序遍历LBS地址组，遍历完后重新请求LBS
                boolean isOverseasUser = isOverseasUser();
                if (isOverseasUser) {
                    // With 3 cached entries, calls use indices 0, 1 and 2; the fourth call finds
                    // lbsIndex at 3, resets it and ipInfo, and requests LBS again.
                    if (lbsIndex >= lbsResult) {
                        Log.info("TAG_TCP_CONNECTION", "海外用户，所有地址已连接过，重新请求LBS", true);
                        lbsIndex = 0;
                        ipInfo = "";
                        // ipInfo is empty at this point, so connect takes the LBS request branch
                        // instead of recursing back here.
                        connect(context);

                        return;
                    }

                    pickOrderedLbsAddress(lbsSharedPreferences, lbsResult);
                } else {
                    pickRandomLbsAddress(lbsSharedPreferences, lbsResult);
                }
            } else {
                useDefaultAddress();
            }

            Log.info("TAG_TCP_CONNECTION", String.format(Locale.getDefault(),
                    "尝试建立TCP连接===%s:%d", tcpHost, tcpPort), true);
        }

        // Every path except the re-request branch above ends with this connection attempt.
        int result = TcpClientManager.getInstance(CCGRoomSDKMgr.mContext).connect(tcpHost, tcpPort, 2);
        Log.info("TAG_TCP_CONNECTION", String.format(Locale.getDefault(),
                "TCP连接结果: %d", result), true);
    }

    /**
     * Reads the entry stored under the key equal to lbsIndex, for example "1" for the second
     * address.
     */
    private void pickOrderedLbsAddress(SharedPreferences lbsSharedPreferences, int lbsResult) {
        String hostAndPort = "";
        // An index outside 0 to lbsResult-1 yields an empty string and so the default address.
        if (lbsIndex < lbsResult && lbsIndex >= 0) {
            hostAndPort = lbsSharedPreferences.getString("" + lbsIndex, "");
        }

        if (StringUtil.isValidString(hostAndPort) && hostAndPort.contains(":")) {
            Log.info("TAG_TCP_CONNECTION", String.format(Locale.getDefault(),
                    "按顺序获取lbs中的第%d个TCP连接地址组：%s，准备建立TCP连接", lbsIndex, hostAndPort), true);

            // An entry such as "host:8000" splits into host "host" and port text "8000"; only the
            // first two parts are used.
            String[] array = hostAndPort.split(":");
            String host = array[0];
            int port = StringUtil.safeParseInt(array[1]);

            tcpHost = host;
            tcpPort = port;

            // The index only advances after a well-formed entry; a malformed entry falls back to
            // the default address and is read again on the next call.
            lbsIndex++;
        } else {
            useDefaultAddress();
        }
    }

    /**
     * The host comes from ServerUrls.pickServerHost while the port is always the configured server
     * port.
     */
    private void useDefaultAddress() {
        tcpHost = ServerUrls.pickServerHost();
        tcpPort = ServerUrls.serverPort;

        Log.info("TAG_TCP_CONNECTION", String.format(Locale.getDefault(),
                "随机使用本地默认的TCP连接地址组：%s:%d，准备建立TCP连接", tcpHost, tcpPort), true);
    }

    private void pickRandomLbsAddress(SharedPreferences lbsSharedPreferences, int lbsResult) {
        Random random = new Random();
        // nextInt() % lbsResult lies between -(lbsResult-1) and lbsResult-1, so the absolute value
        // is a valid key; with 4 entries, -7 % 4 is -3, which gives key "3".
        String hostAndPort = lbsSharedPreferences.getString("" + Math.abs(random.nextInt() % lbsResult), "");

        if (StringUtil.isValidString(hostAndPort) && hostAndPort.contains(":")) {
            Log.info("TAG_TCP_CONNECTION", String.format("随机获取lbs中的TCP连接地址组：%s，准备建立TCP连接",
                    hostAndPort), true);

            String[] array = hostAndPort.split(":");
            String host = array[0];
            int port = StringUtil.safeParseInt(array[1]);

            tcpHost = host;
            tcpPort = port;

            // Reloading ipInfo from the cache can mark the user as overseas for the next connect.
            ipInfo = lbsSharedPreferences.getString("lbs_ip_info", "");
        } else {
            useDefaultAddress();
        }
    }

    /**
     * Errors while gathering device data are logged at warn level, and the map is returned with
     * whatever fields were set before the failure.
     */
    private Map<String, String> buildLbsParams(Context context) {
            Map<String, String> params = new HashMap<>();
        try {
            params.put("sn", DeviceInfo.getDeviceId());
            // Account and uid are sent as empty strings when no user is logged in.
            params.put("urs", UserInfoHelper.isLoggedIn() ? UserInfoHelper.getAccount() : "");
            params.put("uid", UserInfoHelper.isLoggedIn() ? UserInfoHelper.getUid() : "");

            params.put("isp", String.valueOf(DeviceInfo.getCarrierType(context)));
            params.put("app_version", DeviceInfo.getVersionName(context));

            TimeZone tz = TimeZone.getDefault();
            // The raw offset in milliseconds becomes whole hours, truncated toward zero: 28800000
            // gives +8, and -12600000 (3.5 hours behind) gives -3, formatted as "-3" followed by
            // the zone id.
            int t = tz.getRawOffset() / 1000 / 60 / 60;
            String deviceinfo = String.format(Locale.getDefault(), "%s%d %s", t >= 0 ? "+" : "-", Math.abs(t), tz.getID());
            params.put("deviceinfo", deviceinfo);

            String deviceInfo = DeviceInfo.getDeviceName();
            if (StringUtil.isValidString(deviceInfo)) {
                // Spaces are replaced with underscores in the device name and OS version; empty
                // values are left out.
                params.put("dev_type", deviceInfo.replaceAll(" ", "_"));
            }
            String osVersion = DeviceInfo.getOsVersion();
            if (StringUtil.isValidString(osVersion)) {
                params.put("os_version", osVersion.replaceAll(" ", "_"));
            }
        } catch (Throwable e) {
            Log.warn("TAG_TCP_CONNECTION", StringUtil.format("getParams() exception! %s",
                    new Object[]{e.getMessage()}), false);
        }
        return params;
    }

    /**
     * The commit writes synchronously, so the cache is complete before connectWithCachedLbs reads
     * it right after this returns.
     */
    @SuppressLint("ApplySharedPref")
    private void parseLbsResponse(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // A missing or non-integer "code" throws and skips caching; a non-zero code leaves the
            // cache and ipInfo unchanged.
            int errno = jsonObject.getInt("code");
            if (errno == 0) {
                SharedPreferences lbsSharedPreferences = AppConfig.getPreferences("com.netease.cc.lbsconfig");
                if (lbsSharedPreferences == null) {
                    return;
                }

                // The editor is obtained before the old LBS config is cleared, and all new values
                // are committed together at the end.
                SharedPreferences.Editor editor = lbsSharedPreferences.edit();

                JSONArray dataArray = jsonObject.getJSONArray("data");
                int lbs_result = dataArray.length();
                // An empty "data" array keeps the previously cached addresses but still updates
                // ipInfo.
                if (lbs_result > 0) {
                    AppConfig.clearLbsConfig();

                    editor.putInt("lbs_result", lbs_result);
                    for (int i = 0; i < lbs_result; i++) {
                        String hostAndPort = dataArray.getString(i);
                        Log.info("TAG_TCP_CONNECTION", String.format(Locale.getDefault(), "服务端LBS地址：%d<==>%s",
                                i, hostAndPort), true);
                        // Entries are stored under the keys "0" to "n-1", with the count under
                        // "lbs_result", matching how both pick methods read them.
                        editor.putString(String.valueOf(i), hostAndPort);
                    }
                }

                // A missing "ipinfo" field yields an empty string, so the user is then treated as
                // non-overseas.
                ipInfo = jsonObject.optString("ipinfo", "");
                editor.putString("lbs_ip_info", ipInfo).commit();

                boolean isOverasUser = isOverseasUser();
                Log.info("TAG_TCP_CONNECTION", String.format("LBS返回，海外用户：%s, IPINFO：%s",
                        isOverasUser, ipInfo), true);
            }
        } catch (JSONException e) {
            // Parse failures are only printed; the caller still connects using whatever the cache
            // holds.
            e.printStackTrace();
        }
    }

    /**
     * An empty ipInfo means non-overseas.
     */
    private boolean isOverseasUser() {
        return !ipInfo.equals("");
    }

    /**
     * Reconnects only when the socket is down and the SDK is enabled; otherwise it just logs.
     */
    public void checkConnectState() {
        Log.info("TAG_TCP_CONNECTION", "checkTcpConnectState", true);
        if (!TcpClientManager.getInstance(CCGRoomSDKMgr.mContext).isConnected() && SDKConfig.getInstance().isEnabled()) {
            Log.info("TAG_TCP_CONNECTION", "checkTcpConnectState reconnect tcp", true);
            connect(CCGRoomSDKMgr.mContext);
        }
    }
}
