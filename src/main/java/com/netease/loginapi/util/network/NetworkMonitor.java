/*
 * Watches for connectivity-change broadcasts and, on each one, queues a refresh of NetworkUtils'
 * cached network state on one background thread, keeping onReceive short. start stores the context
 * and registers the receiver. If registration throws, registerFailed is set, and
 * NetworkUtils.getNetworkTypeInMobile checks it through isRegisterFailed to decide whether to
 * detect again on each read. stop unregisters the receiver and clears the context, so a refresh
 * still queued after stop sees a null context and does nothing.
 */
package com.netease.loginapi.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络状态监测
 */
public class NetworkMonitor {

    private Context context;
    // 创建线程池
    private final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    // 异步同步网络类型的任务
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the field once, so a stop() that runs mid-task cannot null it between the
            // check and the call.
            Context ctx = context;
            if (ctx != null) {
                NetworkUtils.synNetworkTypeInMobile(ctx);
            }
        }
    };
    private ConnectionChangeReceiver connectionReceiver ;

    private boolean registerFailed = false;

    public void start(Context context) {
        this.context = context;
        connectionReceiver = new ConnectionChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//网络状态监听
       try {
           context.registerReceiver(connectionReceiver, filter);
       }catch (Exception e ){
           // The receiver is dropped so that stop() does not try to unregister something that was
           // never registered.
           registerFailed = true;
           connectionReceiver = null;
           MamLog.logConsole(e.getMessage());
       }
    }

    public void stop() {
       if (context != null) {
           if(connectionReceiver != null ) {
               context.unregisterReceiver(connectionReceiver);
               connectionReceiver = null;
           }
       }
       context = null;
    }

    boolean isRegisterFailed(){
        return registerFailed;
    }

    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
           String action = intent.getAction();
           if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
               singleThreadExecutor.submit(mRunnable);
        }
    }
}
