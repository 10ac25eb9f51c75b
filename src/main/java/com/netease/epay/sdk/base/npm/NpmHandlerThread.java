/*
 * Runs a background looper that receives finished NpmInfo records. dispatch() posts each record as
 * a message; the handler first passes the record's JSON to the data listener, then hands the
 * record to the manager for its observers. startHandler() must run before dispatch(), because
 * messages sent while handler is null are dropped.
 */
package com.netease.epay.sdk.base.npm;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class NpmHandlerThread extends HandlerThread implements NpmDispatcher {

    private Handler handler;
    private NpmManager manager;
    private NpmDataListener dataListener;

    public NpmHandlerThread(NpmManager manager, NpmDataListener dataListener) {
        super("OkHttpNpmHandlerThread");
        this.manager = manager;
        this.dataListener = dataListener;
    }

    @Override
    public void startHandler() {
        // Second and later calls return early, since a thread can be started only once.
        if (isAlive()) {
            return;
        }
        start();

        // getLooper() waits until the started thread has prepared its looper, so handleMessage
        // runs on this thread.
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                NpmInfo info = (NpmInfo) msg.obj;
                if (dataListener != null) {
                    dataListener.onData(info.toJSON());
                }
                if (manager != null) {
                    manager.dispatchInfo(info);
                }
            }
        };
    }

    @Override
    public boolean isRunning() {
        return isAlive();
    }

    @Override
    public void dispatch(NpmInfo info) {
        if (handler != null) {
            Message msg = new Message();
            msg.obj = info;
            handler.sendMessage(msg);
        }
    }
}
