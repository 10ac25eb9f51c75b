/*
 * Sends refresh requests by broadcast to this app's own package and runs a handler for each one.
 * The two send methods put a typed BroadcastRequest into an intent with an app-specific action.
 * onReceive checks the action and passes the intent to a small background pool. There,
 * syncProcessData picks a handler by the request's type and runs it. register must run first,
 * because it fills the handler map and registers the single static receiver instance; unregister
 * clears the map and detaches that receiver.
 */
package com.netease.httpdns.provider.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.provider.receiver.handler.IReceiveHandler;
import com.netease.httpdns.provider.receiver.handler.RefreshDNSItemsBroadcastReceiveHandler;
import com.netease.httpdns.provider.receiver.handler.RefreshServerIpBroadcastReceiveHandler;
import com.netease.httpdns.provider.receiver.request.BroadcastRequest;
import com.netease.httpdns.provider.receiver.request.RefreshDNSItemsBroadcastRequest;
import com.netease.httpdns.provider.receiver.request.RefreshServerIpBroadcastRequest;
import com.netease.httpdns.util.NAppUtil;
import com.netease.httpdns.util.S;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * DNS广播事件接收器
 *
 */
@Deprecated
public class DNSEventReceiver extends BroadcastReceiver {

    private static final String ACTION_EVENT_BROADCAST = "ACTION_EVENT_BROADCAST";

    /**
     * With an app name the action is that name followed by the constant, e.g. "Foo" gives
     * "FooACTION_EVENT_BROADCAST"; with an empty name only the constant is used. Sending,
     * registering and checking must all compute the same value.
     */
    public static String getActionEventBroadcast() {
        String appName = NAppUtil.getAppNameLazy();

        return TextUtils.isEmpty(appName) ? ACTION_EVENT_BROADCAST : (appName + ACTION_EVENT_BROADCAST);
    }

    /**
     * 处理线程
     */
    private static final ExecutorService SYNC_EXECUTOR_SERVICE = new ThreadPoolExecutor(1, 3, 2L,
            TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10),
            new ThreadFactory() {
                // Numbers the pool's threads from 1 in their names. The pool keeps one core thread
                // and grows to three only once its ten-slot queue is full; when both are
                // exhausted, the oldest queued request is dropped so newer ones still run.
                private final AtomicInteger mCount = new AtomicInteger(1);

                public Thread newThread(@NonNull Runnable r) {
                    return new Thread(r, "HTTPDNS-PROCESS-SYNC-THREAD-" + mCount.getAndIncrement());
                }
            }, new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * Intent extra key for the Parcelable request; the send methods and syncProcessData must use
     * the same key.
     */
    private static final String PARAM_REQUEST = "PARAM_REQUEST";

    /**
     * 接收处理映射表 key: type
     */
    private static final HashMap<String, IReceiveHandler<? extends BroadcastRequest>> RECEIVER_HANDLERS =
            new HashMap<String, IReceiveHandler<? extends BroadcastRequest>>();

    /**
     * A single instance created in the static block is shared by register and unregister, so
     * unregister detaches the same object that register attached.
     */
    private static BroadcastReceiver receiver;

    static {
        receiver = new DNSEventReceiver();
    }

    /**
     * 同步执行广播
     */
    private static void syncProcessData(Intent intent) {

        // This runs on a pool thread; an intent without the extra yields null and is ignored.
        BroadcastRequest broadcastRequest = intent.getParcelableExtra(PARAM_REQUEST);
        if (S.LOG.showLog()) {
            S.LOG.i("[DNSEventReceiver]syncProcessData, broadcastRequest: " + broadcastRequest);
        }
        if (broadcastRequest == null) {
            return;
        }
        // The handler is chosen by the request subclass's getType(), which must match a key put in
        // register; an unknown type is logged and dropped. The raw handler type lets the request
        // be passed without a cast.
        IReceiveHandler receiverHandler = RECEIVER_HANDLERS.get(broadcastRequest.getType());
        if (receiverHandler == null) {
            S.LOG.w("[DNSEventReceiver]syncProcessData, receiveHandler is not found.");
            return;
        }

        try {
            // Errors are caught and logged here because submit would otherwise hold them in a
            // Future that nothing reads.
            receiverHandler.handle(broadcastRequest);
        } catch (Throwable e) {
            S.LOG.e("[DNSEventReceiver]syncProcessData, receiveHandler.handle error: ", e);
        }

    }

    public static void register(Context context) {

        if (S.LOG.showLog()) {
            S.LOG.i("[DNSEventReceiver]register");
        }

        try {
            // Clearing first makes a repeated register rebuild the map instead of keeping old
            // entries.
            if (!RECEIVER_HANDLERS.isEmpty()) {
                RECEIVER_HANDLERS.clear();
            }
            // 刷新服务地址
            RECEIVER_HANDLERS.put("TYPE_REFRESH_SERVER", new RefreshServerIpBroadcastReceiveHandler());
            // 刷新DNS解析
            RECEIVER_HANDLERS.put("TYPE_REFRESH_DNS_ITEMS", new RefreshDNSItemsBroadcastReceiveHandler());

            IntentFilter filter = new IntentFilter(getActionEventBroadcast());
            // On Android 13 and later the receiver is registered as not exported, so other apps
            // cannot send to it; earlier versions use the plain overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        } catch (Throwable e) {
            S.LOG.e("[DNSEventReceiver]register, error", e);
        }
    }

    /**
     * Builds a request carrying the hosts to reload for one network type. HttpDnsService must
     * already hold a context, and setPackage limits delivery to this app.
     */
    public static void sendRefreshHostDNSAction(String networkType, List<String> syncDNS) {
        Intent intent = new Intent(getActionEventBroadcast());
        RefreshDNSItemsBroadcastRequest refreshDNSItemsBroadcastRequest = new RefreshDNSItemsBroadcastRequest(networkType);
        refreshDNSItemsBroadcastRequest.setHosts(syncDNS);
        intent.putExtra(PARAM_REQUEST, refreshDNSItemsBroadcastRequest);

        Context context = HttpDnsService.getInstance().getContext();
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Same delivery path as sendRefreshHostDNSAction, carrying only the network type.
     */
    public static void sendRefreshServerAction(String networkType) {
        Intent intent = new Intent(getActionEventBroadcast());
        intent.putExtra(PARAM_REQUEST, new RefreshServerIpBroadcastRequest(networkType));

        Context context = HttpDnsService.getInstance().getContext();
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void unregister(Context context) {

        if (receiver != null) {
            // Errors, such as unregistering a receiver that was never registered, are caught and
            // logged.
            try {
                RECEIVER_HANDLERS.clear();
                context.unregisterReceiver(receiver);
            } catch (Throwable e) {
                S.LOG.e("[DNSEventReceiver]unregister, error", e);
            }
        }
    }

    @Override
    public void onReceive(Context context, final Intent intent) {

        if (S.LOG.showLog()) {
            S.LOG.i("[DNSEventReceiver]onReceive, intent: " + intent);
        }

        String action = intent.getAction();
        // Intents with any other action are ignored; the handling is moved to the pool so that it
        // does not run on the thread that calls onReceive.
        if (!getActionEventBroadcast().equals(action)) {
            return;
        }

        SYNC_EXECUTOR_SERVICE.submit(new Runnable() {
            @Override
            public void run() {
                syncProcessData(intent);
            }
        });
    }
}
