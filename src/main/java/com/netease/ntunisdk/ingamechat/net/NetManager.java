/*
 * Sends chat requests over NetCore and routes what comes back. Replies pass the timeout check and
 * go to InGameChatCore, while heartbeat replies and connect and close events go to
 * KeepAliveManager. init must run before any other call, since it installs the callback, starts
 * NetCore and creates the timeout manager, keep-alive manager and request header. request and the
 * reply path share rpcid strings as keys, so each reply is matched to the timer started when its
 * request was sent.
 */
package com.netease.ntunisdk.ingamechat.net;

import android.content.Context;
import android.text.TextUtils;

import com.netease.ntunisdk.ingamechat.InGameChatCore;
import com.netease.ntunisdk.ingamechat.log.L;
import com.netease.ntunisdk.ingamechat.models.TokenInfo;
import com.netease.ntunisdk.ingamechat.net.lobby.Request;
import com.netease.ntunisdk.ingamechat.net.lobby.RequestBody;
import com.netease.ntunisdk.ingamechat.net.lobby.RequestHeader;
import com.netease.ntunisdk.ingamechat.net.lobby.Response;
import com.netease.ntunisdk.ingamechat.net.lobby.ResponseBody;
import com.netease.ntunisdk.ngnetcore.NetCore;
import com.netease.ntunisdk.ngnetcore.NetCoreCallback;

import org.json.JSONObject;

public class NetManager {

    private TimeoutManager mTimeoutManager;
    private KeepAliveManager mKeepAliveManager;

    private TokenInfo mTokenInfo;

    private RequestHeader mRequestHeader;

    /**
     * Set as NetCore's static callback in init, so the NetManager initialised last receives every
     * NetCore event.
     */
    private NetCoreCallback mNetCoreCallback = new NetCoreCallback() {
        @Override
        public void onConnect(int connectionId) {
            mKeepAliveManager.onConnect(connectionId);
        }

        @Override
        public void onRecv(String data) {

            L.d("Recv : " + data);
            Response response = Response.build(data);
            // A reply that fails to parse is still passed on, as null.
            if (response == null) {
                InGameChatCore.getInstance().handleBizResponse(null);
                return;
            }
            // The latest non-empty streamid from any reply is copied into the shared header and
            // sent with later requests.
            if (!TextUtils.isEmpty(response.header.streamid)) {
                L.d("##setStreamid : " + response.header.streamid);
                mRequestHeader.setStreamid(response.header.streamid);
            }
            // True means a timeout response for this rpcid was already delivered, so the late
            // reply is dropped and the request is answered only once.
            if (mTimeoutManager.checkResponseTimeout(response)) {
                return;
            }
            String rpcid = response.header.rpcid;
            int cmd = response.body.cmd;
            // heartbeat reply: rpcid 0 and the keep-alive command + 1
            if ("0".equals(rpcid) && cmd == 156) {
                mKeepAliveManager.onRecvHearts();
                return;
            }

            InGameChatCore.getInstance().handleBizResponse(response);
        }

        @Override
        public void onClose(int connectionId) {
            mKeepAliveManager.onClose(connectionId);
        }
    };

    public void netPoll() {
        NetCore.netCorePoll();
    }

    public void init(Context context, TokenInfo tokenInfo) {
        this.mTokenInfo = tokenInfo;
        NetCore.netCoreCallback = mNetCoreCallback;
        NetCore.netCoreInit();
        mTimeoutManager = new TimeoutManager();
        mKeepAliveManager = new KeepAliveManager(context, tokenInfo);
        mRequestHeader = new RequestHeader();
        mRequestHeader.setAid(mTokenInfo.aid);
        mRequestHeader.setToken(mTokenInfo.token);
    }

    public void connect() {
        mKeepAliveManager.connect();
    }

    public void request(int cmd, JSONObject body, RpcId rpcid) {
        int connectionId = mKeepAliveManager.getConnectId();
        // When not connected, the caller still gets one response, built here without starting a
        // timer.
        if (connectionId == 0) {
            Response resp = buildDisconnectedResponse(rpcid, cmd);
            InGameChatCore.getInstance().handleBizResponse(resp);
            return;
        }

        JSONObject header = mRequestHeader.toJson(rpcid);
        JSONObject body1 = new RequestBody(cmd, body).toJson();

        Request request = new Request(header, body1);


        String send = request.toString();
        L.d("cmd[" + cmd + "] : " + send);
        // The timer starts before sending so even a very fast reply finds its entry; the
        // heartbeat's rpcid 0 starts none.
        mTimeoutManager.handleTimeout(String.valueOf(rpcid.getRpcId()), cmd);
        NetCore.netCoreSendData(connectionId, send, send.length(), true);
    }

    private Response buildDisconnectedResponse(RpcId rpcId, int cmd) {
        Response resp = new Response();

        resp.header.errorcode = 10011;
        resp.header.errormsg = "disconnected";
        resp.header.rpcid = String.valueOf(rpcId.getRpcId());

        ResponseBody body = new ResponseBody();
        // Replies use the request command + 1, as in RequestTimer's timeout response.
        body.cmd = cmd + 1;
        resp.body = body;

        return resp;
    }

    public void startHeart() {
        if (mKeepAliveManager != null) {
            mKeepAliveManager.startHeart();
        }
    }

    public void exit() {
        disconnect();
        NetCore.netCoreShutdown();
    }

    public void disconnect() {
        if (mKeepAliveManager != null) {
            mKeepAliveManager.disconnect();
        }
    }
}
