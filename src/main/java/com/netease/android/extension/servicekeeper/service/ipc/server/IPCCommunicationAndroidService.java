package com.netease.android.extension.servicekeeper.service.ipc.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCServer;
import com.netease.android.extension.util.ELog;

/**
 * 跨进程通信Service
 */
public class IPCCommunicationAndroidService extends Service {

    private static final String TAG = "IPCCommunicationAndroidService";

    /**
     * A single binder instance is shared by every client that binds, so all subscribers live in
     * one map.
     */
    private IPCServer.Stub ipcServerBinder = new IPCServerBinder();

    /**
     * 绑定 IPCCommunicationService
     */
    public static void bindServerService(Context context, ServiceConnection connection, int flags) {
        Intent intent = new Intent(context, IPCCommunicationAndroidService.class);
        // The call returns without waiting for the connection. The binder arrives later through
        // the connection's onServiceConnected.
        context.bindService(intent, connection, flags);
    }

    /**
     * 解绑定 IPCCommunicationService
     */
    public static void unbindServerService(Context context, ServiceConnection connection) {
        // The same connection object used in bindServerService must be passed, or the system
        // throws IllegalArgumentException.
        context.unbindService(connection);
    }

    /**
     * When the binding Activity is opened, this function will be called (binding for the first time)
     * <p/>
     * 绑定Activity打开时，会调用此函数（第一次绑定时）
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (ELog.showLog()) {
            ELog.i("[" + TAG + "]onBind, intent: " + intent);
        }
        if (ELog.showLog()) {
            ELog.i("[" + TAG + "]onBind, pid: " + android.os.Process.myPid());
        }
        // The system caches this binder per intent, so later bindings with an equal intent may
        // receive it without calling onBind again.
        return ipcServerBinder;
    }

    /**
     * 在onUnbind()被调用且在onDestroy()被调用之前，如果有新的Activity连接至Service，则此方法被调用；
     * <p>
     * Ps: Only if the previous onUnbind() method returns true will there be onRebind
     *
     * @param intent the Intent that was used to bind to this service,
     *               as given to {@link android.content.Context#bindService
     *               Context.bindService}.  Note that any extras that were included with
     *               the Intent at that point will <em>not</em> be seen here.
     */
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        if (ELog.showLog()) {
            ELog.i("[" + TAG + "]onRebind, intent: " + intent);
        }
    }

    /**
     * When the activity is bound to the service, this method is called when the activity unbinds
     * <p/>
     * 当activity和服务绑定时，此方法在activity解除绑定时被调用
     *
     * @param intent The Intent that was used to bind to this service,
     *               as given to {@link android.content.Context#bindService
     *               Context.bindService}.  Note that any extras that were included with
     *               the Intent at that point were used to bind, but will <em>not</em>
     *               be seen here.
     *               <p/>
     * @return Returning true if you would like to have the service's
     * {@link #onRebind} method later called when new clients bind to it.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        if (ELog.showLog()) {
            ELog.i("[" + TAG + "]onUnbind, intent: " + intent);
        }
        if (ELog.showLog()) {
            ELog.i("[" + TAG + "]onUnbind, pid: " + android.os.Process.myPid());
        }
        // The default returns false, so onRebind is not invoked for later clients. onBind is also
        // not called again for a matching intent.
        return super.onUnbind(intent);
    }
}
