/*
 * Keeps one NetCore connection alive for the chat SDK. It opens the connection, sends a heartbeat
 * every 30 s and treats a reply still missing after 10 s as a drop. After a drop, a close or a
 * connectivity change it reconnects on a worker thread. NetManager forwards NetCore's connect and
 * close events to onConnect and onClose, and heartbeat replies to onRecvHearts. Timer threads, the
 * reconnect thread and the caller share state through atomic flags, and app callbacks are posted
 * to the main looper; disconnect stops all of it and unregisters the receiver.
 */
package com.netease.ntunisdk.ingamechat.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.netease.ntunisdk.ingamechat.InGameChatCore;
import com.netease.ntunisdk.ingamechat.handlers.ConnectHandler;
import com.netease.ntunisdk.ingamechat.handlers.ReConnectHandler;
import com.netease.ntunisdk.ingamechat.log.L;
import com.netease.ntunisdk.ingamechat.models.TokenInfo;
import com.netease.ntunisdk.ingamechat.tools.NetUtil;
import com.netease.ntunisdk.ngnetcore.NetCore;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class KeepAliveManager {

    /**
     * Heartbeat request command; the server answers with 156, which NetManager routes to
     * onRecvHearts.
     */
    public final static int CMD_KEEPALIVE = 155;

    private static final String TAG = "NET";

    /**
     * Pause between reconnect attempts; the loop makes at most 10 attempts, so it gives up about
     * 100 s after it starts.
     */
    private final static int RECONNECT_PER_TIME = 1000 * 10;
    private static final int MAX_RECONNECT_COUNT = 10;
    /**
     * How long a heartbeat reply may take before the connection is treated as dead.
     */
    private final static int WAIT_HEART_PACK_TIME = 1000 * 10;
    private final static int SEND_HEART_PERIOD_TIME = 1000 * 30;
    /**
     * Id from the latest netCoreConnect call, or 0 when none is current; onConnect and onClose
     * ignore events carrying any other id.
     */
    private volatile AtomicInteger mConnectId = new AtomicInteger(0);

    private volatile AtomicBoolean mConnected = new AtomicBoolean(false);
    private volatile AtomicBoolean mHeartRunning = new AtomicBoolean(false);
    /**
     * True while a reconnect loop runs; onConnect uses it to tell a reconnect from the first
     * connect, and clearing it makes the loop exit at its next check.
     */
    private volatile AtomicBoolean mReconnecting = new AtomicBoolean(false);
    /**
     * Cleared before each heartbeat is sent and set by onRecvHearts; the check 10 s later reads
     * it.
     */
    private volatile AtomicBoolean mRecvHeartPackTag = new AtomicBoolean(false);


    private TokenInfo mTokenInfo;
    private NetManager mNetManager;

    private Timer sendHeartTimer;

    private NetworkChangeReceiver mNetworkChangeReceiver;
    private Context mContext;

    /**
     * Posts app callbacks to the main thread, since they are raised from Timer and reconnect
     * threads.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * False until the first connectivity broadcast after registering; that broadcast only sets it.
     */
    private boolean mNetworkChangeonReceived = false;

    public KeepAliveManager(Context context, TokenInfo tokenInfo) {
        mContext = context;
        this.mTokenInfo = tokenInfo;
        mNetManager = InGameChatCore.getInstance().getNetManager();
    }

    /**
     * Only starts the attempt: the result arrives later through onConnect or onClose with the id
     * stored here, and overwriting the id makes events from older attempts mismatch.
     */
    public void connect() {
        L.d(TAG, "connect to " + mTokenInfo.host + ":" + mTokenInfo.port);
        int connectid = NetCore.netCoreConnect(mTokenInfo.host, mTokenInfo.port);
        L.d(TAG, "connect " + connectid);
        mConnectId.set(connectid);
    }

    /**
     * Returns 0 while not connected even if an attempt is pending; NetManager.request uses 0 to
     * answer with a disconnected error instead of sending.
     */
    public int getConnectId() {
        if (mConnected.get()) {
            return mConnectId.get();
        }
        return 0;
    }

    /**
     * Guarded by mHeartRunning so repeated calls, such as on each reconnect, keep a single timer.
     */
    public void startHeart() {
        if (mHeartRunning.get()) {
            return;
        }

        if (sendHeartTimer != null) {
            sendHeartTimer.cancel();
            sendHeartTimer = null;
        }

        sendHeartTimer = new Timer();
        // The first tick runs at once (delay 0), then every 30 s. Each tick sends with RpcId(0),
        // which TimeoutManager skips, and arms a one-shot 10 s check of the reply flag.
        sendHeartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                L.d(TAG, "send heart");
                mRecvHeartPackTag.set(false);
                mNetManager.request(CMD_KEEPALIVE, new JSONObject(), new RpcId(0));
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!mRecvHeartPackTag.get()) {
                            L.d(TAG, "heart not back");
                            //主动断连接
                            mConnected.set(false);
                            // Zeroing the id here means a later onClose for the dropped id no
                            // longer matches, so it cannot report the drop and start reconnecting
                            // a second time.
                            dropConnectId();
                            final ConnectHandler connectionHandler = InGameChatCore.getInstance().getConnectHandler();
                            if (connectionHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        connectionHandler.onDisconnected();
                                    }
                                });
                            }
                            InGameChatCore.getInstance().setSdkStatus(1);
                            // Stops the periodic timer before reconnecting; onConnect restarts it
                            // once a reconnect succeeds.
                            stopHeart();
                            startReconnect();
                        }
                    }
                }, WAIT_HEART_PACK_TIME);
            }
        }, 0, SEND_HEART_PERIOD_TIME);
        mHeartRunning.set(true);
    }

    /**
     * Clears mHeartRunning so the next startHeart builds a fresh timer.
     */
    private void stopHeart() {
        if (!mHeartRunning.get() || sendHeartTimer == null) {
            return;
        }
        sendHeartTimer.cancel();
        sendHeartTimer = null;
        mHeartRunning.set(false);
    }

    private void startReconnect() {

        // mReconnecting is claimed here before the thread starts, so of two calls close together
        // only one starts a loop.
        if (!mReconnecting.compareAndSet(false, true)) {
            return;
        }

        //开启自动定时重连线程
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Runs up to 11 passes 10 s apart: passes 0 to 9 call connect() while still
                // disconnected, and pass 10 gives up. A pass that finds mConnected set by
                // onConnect ends the loop, and a mReconnecting cleared by disconnect ends it
                // without a callback.
                for (int i = 0; i <= 10; i++) {
                    if (!mReconnecting.get()) {
                        break;
                    }
                    if (!mConnected.get()) {
                        if (i == 10) {
                            L.d(TAG, "Reconnect failed, cancel heart beats");
                            //镶嵌业务回调
                            mReconnecting.set(false);
                            final ReConnectHandler reconnectHandler = InGameChatCore.getInstance().getReconnectHandler();
                            if (reconnectHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        reconnectHandler.onReConnect(0);
                                    }
                                });
                            }
                            break;
                        }
                        L.d(TAG, (i) + " times " + " startReconnect");
                        // Replaces mConnectId, so only the newest attempt's onConnect counts.
                        connect();
                    } else {
                        mReconnecting.set(false);
                        break;
                    }
                    try {
                        Thread.sleep(RECONNECT_PER_TIME);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }).start();

        // Reports the start of reconnecting with 1; success later reports 2 from onConnect, and
        // giving up reports 0 from the loop.
        final ReConnectHandler reconnectHandler = InGameChatCore.getInstance().getReconnectHandler();
        if (reconnectHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    reconnectHandler.onReConnect(1);
                }
            });
        }

    }

    /**
     * The reconnect branch restarts the heartbeat that stopHeart ended on the drop. The
     * first-connect branch instead registers the connectivity receiver and leaves the heartbeat to
     * an explicit startHeart call.
     */
    public void onConnect(int connnectid) {
        L.d(TAG, "onConnect " + connnectid);
        if (mConnectId.get() == connnectid) {
            if (mReconnecting.get()) {
                mConnected.set(true);
                startHeart();
                final ReConnectHandler reconnectHandler = InGameChatCore.getInstance().getReconnectHandler();
                if (reconnectHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            reconnectHandler.onReConnect(2);
                        }
                    });
                }
                InGameChatCore.getInstance().setSdkStatus(2);
            } else {
                mConnected.set(true);
                final ConnectHandler connectionHandler = InGameChatCore.getInstance().getConnectHandler();
                if (connectionHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            connectionHandler.onConnected();
                        }
                    });
                }
                InGameChatCore.getInstance().setSdkStatus(2);
                registerNetworkChangeReceiver();
            }
            InGameChatCore.getInstance().setSdkStatus(2);
        }
    }

    /**
     * A close for the current id reports the drop and starts reconnecting; closes for older or
     * already dropped ids are ignored.
     */
    public void onClose(int connectid) {
        L.d(TAG, "onClose " + connectid);
        if (mConnectId.get() == connectid) {
            final ConnectHandler connectionHandler = InGameChatCore.getInstance().getConnectHandler();
            if (connectionHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        connectionHandler.onDisconnected();
                    }
                });
            }
            InGameChatCore.getInstance().setSdkStatus(1);
            mConnectId.set(0);
            mConnected.set(false);
            stopHeart();
            startReconnect();
        }
    }

    public void onRecvHearts() {
        L.d(TAG, "recv heart");
        mRecvHeartPackTag.set(true);
    }

    /**
     * getAndSet swaps atomically, so when several paths drop at once only one of them calls
     * netCoreDisconnect for the old id.
     */
    private void dropConnectId() {
        int oldId = mConnectId.getAndSet(0);
        if (oldId != 0) {
            NetCore.netCoreDisconnect(oldId);
        }
    }

    /**
     * Done only on the first successful connect; the null check stops a second registration, and
     * disconnect unregisters and clears it.
     */
    private void registerNetworkChangeReceiver() {
        if (mNetworkChangeReceiver != null) {
            return;
        }

        // CONNECTIVITY_CHANGE is a sticky broadcast, so registering delivers the current state at
        // once; resetting the flag here makes the receiver ignore that delivery.
        mNetworkChangeonReceived = false;

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        mContext.registerReceiver(mNetworkChangeReceiver, filter);
    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.d(TAG, "connectivity change");
            // Any later change, even back to a working network, drops the connection. It then
            // reconnects if a network is available, and otherwise only reports the drop, with no
            // reconnect until another change.
            if (mNetworkChangeonReceived) {
                stopHeart();
                mConnected.set(false);
                dropConnectId();
                if (NetUtil.isNetworkAvailable(context)) {
                    startReconnect();
                } else {
                    final ConnectHandler connectionHandler = InGameChatCore.getInstance().getConnectHandler();
                    if (connectionHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                connectionHandler.onDisconnected();
                            }
                        });
                    }
                }
            }
            mNetworkChangeonReceived = true;
        }

    }

    public void disconnect() {
        // Cleared first so a running reconnect loop exits at its next check instead of
        // reconnecting.
        mReconnecting.set(false);
        if (mConnected.get()) {
            NetCore.netCoreDisconnect(mConnectId.get());
            stopHeart();
            mConnected.set(false);
            mConnectId.set(0);
        }
        if (mNetworkChangeReceiver != null) {
            mContext.unregisterReceiver(mNetworkChangeReceiver);
            mNetworkChangeReceiver = null;
        }
    }
}
