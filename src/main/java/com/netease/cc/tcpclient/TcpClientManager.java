/*
 * Manages one native TCP connection for the SDK. connect opens the link and arms a connect
 * timeout. onConnectResult then either registers the device or schedules a reconnect. The
 * registration reply (sid 6144, cid 105) installs the RC4 key, marks the link ready and starts a
 * 40-second heartbeat. Every outgoing frame goes through sendAsync on one shared single-thread
 * executor, and each can arm a TimeoutAlarms alarm that onMessage cancels when the matching reply
 * arrives. A registration timeout forces a disconnect and a fresh connect, while other timeout
 * events are queued and flushed on the next incoming message.
 */
package com.netease.cc.tcpclient;

import android.annotation.SuppressLint;
import android.content.Context;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.MessageHeader;
import com.netease.cc.common.tcp.TCPConstants;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.thread.MainThread;
import com.netease.cc.common.thread.ThreadPool2;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.EventBusUtil;
import com.netease.cc.utils.NetworkUtil2;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKInitHelper;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.config.InstallState;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.controller.f.TcpLinkController;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TcpClientManager {

    /**
     * Static and overwritten by each new instance; connect, registration, timeouts and network
     * checks all read it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private final TCPNativeInterface nativeInterface;
    /**
     * onEvent enqueues timeout events here and onMessage flushes them while holding a lock on this
     * object.
     */
    private final PendingEvents pendingEvents = new PendingEvents();
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile TcpClientManager instance;
    /**
     * Sends a heartbeat and reposts itself 40000 ms later, so once started it repeats every 40
     * seconds until stopHeartbeat removes it.
     */
    private final Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            sendHeartbeat();
            CCGRoomSDKInitHelper.postRunnableDelayed(this, 40000L);
        }
    };

    /**
     * Set only after the server accepts device registration, and cleared by every connect result,
     * disconnect and destroy; isReady also requires the native link to be connected.
     */
    private static volatile boolean ready = false;
    /**
     * A single thread, so frames from sendAsync are written in the order they were submitted.
     */
    private static ScheduledExecutorService executor;

    /**
     * Hands itself to the native interface, registers on the event bus for TimeoutEvent and routes
     * TcpHelper sends through sendAsync.
     */
    private TcpClientManager(Context context) {
        appContext = context;
        nativeInterface = new TCPNativeInterface();
        nativeInterface.setTCPClient(this);
        EventBusUtil.register(this);
        initTcpHandler();
    }

    private void initTcpHandler() {
        TcpHelper.getInstance().setTcpHandler(new TcpHelper.TcpHandler() {
            @Override
            public void send(short sid, short cid, short timeoutSid, short timeoutCid, JsonData jsonData, boolean isTimeoutEvent, boolean useRc4) {
                sendAsync(sid, cid, timeoutSid, timeoutCid, jsonData, isTimeoutEvent, useRc4);
            }
        });
    }

    /**
     * The context from the first call is kept; later calls ignore their argument until destroy
     * clears the instance.
     */
    public static TcpClientManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TcpClientManager.class) {
                if (instance == null) {
                    instance = new TcpClientManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * After this, getInstance builds a fresh manager with new registrations.
     */
    public static void destroy() {
        if (instance != null) {
            EventBusUtil.unregister(instance);
            instance.disconnect("【销毁】断开tcp连接");
            ready = false;
            instance = null;
        }
    }

    /**
     * Returns -1 without doing anything when already connected; otherwise it returns the native
     * connect code, which is also reported as the start event's error_code.
     */
    public int connect(String ip, int port, int connectType) {
        if (nativeInterface.isConnected()) {
            return -1;
        }

        Log.info("TAG_TCP_CONNECTION", String.format(Locale.getDefault(), "开始建立TCP连接，ip：%s，port：%d", ip, port), false);

        nativeInterface.ip = ip;
        nativeInterface.port = port;
        int connect = nativeInterface.connect(ip, port, connectType);

        //开启连接超时定时器
        if (NetworkUtil2.isNetworkAvailable(appContext)) {
            Log.info("TAG_TCP_CONNECTION", "当前网络正常，启动TCP连接定时器,默认10秒", false);
            // The connect timeout uses sid 0 and cid 0. onConnectResult cancels it on success, and
            // TimeoutAlarms.cancelAll never turns it into a TimeoutEvent.
            TimeoutAlarms.scheduleTimeout(appContext, 0, 0, JsonData.obtain().toString());
        }

        TcpReporter.reportConnectStart(CCGRoomSDKMgr.mContext, nativeInterface.ip, nativeInterface.port, connect,
                "");
        return connect;
    }


    /**
     * 发送心跳
     */
    private void sendHeartbeat() {
        Log.info("TAG_TCP_CONNECTION", "发送心跳", true);
        // The heartbeat is sid 6144, cid 5 with an empty body, sent with a timeout alarm keyed on
        // the same pair that the reply cancels in onMessage.
        sendAsync(Short.parseShort("6144"), Short.parseShort("5"),
                Short.parseShort("6144"), Short.parseShort("5"),
                new JsonData(), true, false);

    }

    /**
     * Sends the registration payload as sid 6144, cid 105 with a timeout; if it times out, onEvent
     * disconnects and reconnects. Keys put twice, such as status and isp, keep the later value, so
     * status ends up as the install type name.
     */
    private void registerDevice() {
        Log.info("TAG_TCP_CONNECTION", "获取服务端Rc4Key并注册设备", true);
        String clientType = SDKConfig.getInstance().getClientType();
        String platform = SDKConfig.getInstance().getPlatform();
        String appChannel = SDKConfig.getInstance().getAppChannel();

        JsonData jsonData = new JsonData();
        try {
            String iCCCID = AppConfig.getDeviceId3();
            String mDeviceId1 = AppConfig.getDeviceId1();
            // Joins manufacturer, model, CPU name, core count, max frequency and a config setting,
            // separated by '#'.
            String deviceModel = StringUtil.joinStrings(new String[]{DeviceInfo.getManufacturer(), "#",
                    DeviceInfo.getModel(), "#", DeviceInfo.getCpuName(), "#",
                    String.valueOf(DeviceInfo.getCpuCoreCount()), "#",
                    DeviceInfo.getCpuMaxFreq(), "#", AppConfig.getSettingStringC()});

            jsonData.mJsonData.put("status", "install");
            jsonData.mJsonData.put("sn", iCCCID);
            jsonData.mJsonData.put("mac", mDeviceId1);
            jsonData.mJsonData.put("isp", "0");
            jsonData.mJsonData.put("dev_type", DeviceInfo.getModel());
            jsonData.mJsonData.put("os_type", "1");
            jsonData.mJsonData.put("os_ver", DeviceInfo.getSdkVersion());
            jsonData.mJsonData.put("phone_num", "13100000001");
            jsonData.mJsonData.put("app_version", DeviceInfo.getVersionName(appContext));
            jsonData.mJsonData.put("device_token", iCCCID);
            jsonData.mJsonData.put("ipinfo", TcpLinkController.getInstance().ipInfo);
            jsonData.mJsonData.put("udid", DeviceInfo.getAndroidId(appContext));
            jsonData.mJsonData.put("status", InstallState.getInstallTypeName());

            jsonData.mJsonData.put("clienttype", clientType);
            jsonData.mJsonData.put("platform", platform);
            jsonData.mJsonData.put("isp", "0");
            jsonData.mJsonData.put("device_model", deviceModel);
            jsonData.mJsonData.put("device_height", ResourceUtils.getScreenHeight());
            jsonData.mJsonData.put("device_width", ResourceUtils.getScreenWidth());
            jsonData.mJsonData.put("os_name", "android");
            jsonData.mJsonData.put("network", NetworkUtil2.getNetworkType(appContext));
            jsonData.mJsonData.put("app_channel", appChannel);
            jsonData.mJsonData.put("role_name", InstallState.getInstallTypeName());

            sendAsync(Short.parseShort("6144"), Short.parseShort("105"),
                    Short.parseShort("6144"), Short.parseShort("105"),
                    jsonData, true, true);
            Log.info("TAG_TCP_CONNECTION", String.format("注册设备信息:%s", jsonData.mJsonData.toString()), true);
        } catch (Exception e) {
            // A failure while building the payload lands here, and then nothing is sent.
            Log.error("TAG_TCP_CONNECTION", "sendRc4RequestAndRegisterDevice error", e, true);
        }
    }


    /**
     * 0 means the native connect succeeded. ready is cleared on both paths because a new link must
     * register again before isReady can return true.
     */
    public void onConnectResult(int connectResult, int connectErrno, int transferId) {
        Log.info("TAG_TCP_CONNECTION", "TCP连接状态: " + connectResult, true);
        ready = false;

        if (connectResult == 0) {
            Log.info("TAG_TCP_CONNECTION", "TCP连接成功,取消TCP连接定时器", true);
            // Cancels the (0, 0) connect timeout armed in connect.
            TcpEvents.cancelTimeout(0, 0, appContext);
            registerDevice();
            TcpReporter.reportConnectSuccess(CCGRoomSDKMgr.mContext, nativeInterface.ip, nativeInterface.port, connectResult, "");
        } else {
            TcpReporter.reportConnectFailed(CCGRoomSDKMgr.mContext, nativeInterface.ip, nativeInterface.port, connectResult, "");
            Log.info("TAG_TCP_CONNECTION", "TCP连接断开,当前网络环境:" + NetworkUtil2.isNetworkAvailable(appContext), true);
            stopHeartbeat();
            LoginController.notifyLinkFailed();
            // A reconnect is scheduled only while the network is available.
            if (NetworkUtil2.isNetworkAvailable(appContext)) {
                Log.info("TAG_TCP_CONNECTION", "TCP连接断开,当前有网环境,reConnect", true);
                scheduleReconnect();
            }
        }
    }

    /**
     * Waits TCP_TIMEOUT on the main thread, then runs the connection check on a pool thread so it
     * stays off the main thread.
     */
    private void scheduleReconnect() {
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                ThreadPool2.execute(new Runnable() {
                    @Override
                    public void run() {
                        TcpLinkController.getInstance().checkConnectState();
                    }
                });
            }
        }, TCPConstants.TCP_TIMEOUT);
    }

    /**
     * Queues the frame on the single send thread. jsonData is recycled in finally whether or not
     * the send succeeded, so callers must not touch it after this call.
     */
    public void sendAsync(final short sid, final short cid, final short timeoutSid, final short timeoutCid, final JsonData jsonData, final boolean isTimeoutEvent, final boolean useRc4) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MessageHeader messageHeader = new MessageHeader(sid, cid, 0, jsonData);

                // The JSON text is captured before marshalling so the timeout alarm carries the
                // request body.
                String json = jsonData.toString();
                try {

                    byte[] data = messageHeader.marshal();
                    nativeInterface.send(data, data.length);
                    // The alarm is armed only after send returns without an exception, so a failed
                    // send leaves no timeout behind.
                    if (isTimeoutEvent) {
                        TimeoutAlarms.scheduleTimeout(appContext, timeoutSid, timeoutCid, json);
                    }

                } catch (IOException e) {
                    Log.error("TAG_TCP_CONNECTION", "SEND DATA ERROR", e, true);
                } catch (Exception e) {
                    Log.error("TAG_TCP_CONNECTION", "SEND DATA ERROR", e, true);
                } finally {
                    JsonData.recycle(jsonData);
                    Log.info("JsonData", "sendAsync execute finally jsonData recycle " + Thread.currentThread().toString());
                }
            }
        });
    }

    /**
     * The order matters. The pending timeout for this sid and cid is cancelled first. Sid 6144
     * system replies then update connection state before TcpHelper's listeners see them. Queued
     * timeout events are flushed last.
     */
    public void onMessage(short sid, short cid, JsonData jsonData) {

        TcpEvents.cancelTimeout(sid, cid, appContext);

        if (sid == 6144) {
            handleSystemMessage(cid, jsonData);
        }

        TcpHelper.getInstance().processTcpRecv(sid, cid, jsonData);

        synchronized (pendingEvents) {
            if (pendingEvents.hasPending) {
                Log.info("TAG_TCP_CONNECTION", StringUtil.format("dispatch sid: %d, cid: %d", sid, cid), false);
                pendingEvents.flush();
            }
        }
    }


    /**
     * Handles replies to the heartbeat (cid 5) and device registration (cid 105); other cids do
     * nothing here.
     */
    private void handleSystemMessage(short cid, JsonData data) {
        switch (cid) {
            //心跳
            case 5:
                Log.info("TAG_TCP_CONNECTION", "tcp连接心跳返回", true);
                break;


            //注册设备sn
            case 105:

                try {
                    Log.info("TAG_TCP_CONNECTION", String.format("获取服务端返回的Rc4key和注册设备结果：%s", data.toString()), false);

                    // A missing result reads as -1, which counts as failure.
                    int result = data.mJsonData.optInt("result", -1);
                    String key = data.mJsonData.optString("key");

                    StringBuilder sb = new StringBuilder();
                    // Each character is lowered by one code point, e.g. 'b' becomes 'a'. An empty
                    // key gives an empty byte array, and the bytes use the platform default
                    // charset.
                    for (int i = 0; i < key.length(); i++) {
                        char temp = (char) (key.charAt(i) - 1);
                        sb.append(temp);
                    }

                    byte[] byteData = sb.toString().getBytes();
                    // The key is installed whatever the result code is.
                    nativeInterface.setRc4Key(byteData, byteData.length);

                    Log.debug("PUSH", "tcp_connection", false);

                    if (result == 0) {
                        Log.info("TAG_TCP_CONNECTION", "TCP连接建立成功，启动心跳连接", true);

                        ready = true;

                        startHeartbeat();

                        UserInfoController.getInstance().registerReceivers();
                        LoginController.getInstance().init();
                    }

                    // Posted for every result code, so subscribers see failures as well as
                    // success.
                    EventBus.getDefault().post(new ConnectResultEvent(result));
                } catch (Throwable e) {
                    Log.error("TAG_TCP_CONNECTION", "获取服务端返回的Rc4key和注册设备 error", e, true);
                }
                break;
        }
    }

    /**
     * reason only goes into the disconnect report; the heartbeat is stopped before the native link
     * closes.
     */
    public void disconnect(String reason) {
        TcpReporter.reportDisconnect(CCGRoomSDKMgr.mContext, nativeInterface.ip, nativeInterface.port, reason);
        stopHeartbeat();
        nativeInterface.disconnect();
        ready = false;
        TcpHelper.getInstance().cancelAll();
    }

    public boolean isConnected() {
        return nativeInterface.isConnected();
    }

    public boolean isReady() {
        return isConnected() && ready;
    }

    /**
     * Runs on an event-bus background thread. A registration timeout tears the link down and
     * starts a new connect through TcpLinkController; every other timeout waits in pendingEvents
     * until the next incoming message flushes it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TimeoutEvent event) {
        if (6144 == event.sid && 105 == event.cid) {//注册设备
            Log.error("TAG_TCP_CONNECTION", StringUtil.format("TCPTimeoutEvent sid: %d, cid: %d", event.sid, event.cid), true);
            disconnect("【注册设备】超时-断开tcp连接");
            TcpLinkController.getInstance().connect(appContext);

        } else {
            this.pendingEvents.enqueue(event);
        }
    }


    /**
     * Removing first keeps a single heartbeat chain alive across repeated calls, and the first
     * heartbeat is posted right away.
     */
    public void startHeartbeat() {
        CCGRoomSDKInitHelper.removeRunnable(heartbeatTask);
        CCGRoomSDKInitHelper.postRunnable(heartbeatTask);
    }

    private void stopHeartbeat() {
        CCGRoomSDKInitHelper.removeRunnable(heartbeatTask);
    }

    public String getIp() {
        return nativeInterface.ip;
    }

    public int getPort() {
        return nativeInterface.port;
    }

    static {
        // The native library must load before any TCPNativeInterface call, and the executor is
        // shared by every instance.
        System.loadLibrary("csimpletcp");
        executor = Executors.newSingleThreadScheduledExecutor();
    }
}
