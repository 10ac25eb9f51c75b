/*
 * Gives one request a 10 s deadline. If the deadline passes first, a Timeout response carrying the
 * request's rpcid and command + 1 goes to InGameChatCore. The timer thread and stop() race on
 * mIsTimeOut with compareAndSet, so only one of timeout or reply wins.
 */
package com.netease.ntunisdk.ingamechat.net;

import com.netease.ntunisdk.ingamechat.InGameChatCore;
import com.netease.ntunisdk.ingamechat.net.lobby.Response;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class RequestTimer {


    private static final int OUT_TIME_MILLIS = 10 * 1000;
    /**
     * Set once, by whichever of the timer task or stop() claims the request first.
     */
    private volatile AtomicBoolean mIsTimeOut = new AtomicBoolean(false);
    private Timer mTimer = new Timer();

    private int mCmd;
    private String mRpcid;

    public RequestTimer(String rpcid, int cmd) {
        mRpcid = rpcid;
        mCmd = cmd;
    }

    public void start() {
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!mIsTimeOut.compareAndSet(false, true)) {
                    return;
                }
                // Ends this timer's thread; each RequestTimer owns its own Timer.
                mTimer.cancel();
                timeOutCallBack();
            }
        }, OUT_TIME_MILLIS);
    }

    private void timeOutCallBack() {

        Response resp = new Response();

        resp.header.errorcode = 10008;
        resp.header.errormsg = "Timeout";
        resp.header.rpcid = mRpcid;
        resp.body.cmd = mCmd +1;

        InGameChatCore.getInstance().handleBizResponse(resp);
    }

    /**
     * Claims the request for its reply; returns true when the timeout response was already sent.
     */
    public boolean stop() {
        boolean timedOut = !mIsTimeOut.compareAndSet(false, true);
        try {
            mTimer.cancel();
        } catch (Exception ex) {
        }
        return timedOut;
    }

}
