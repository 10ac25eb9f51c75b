/*
 * Base for modules that send requests through a shared NetManager, claim request ids via canHandle
 * and process replies in handleResponse.
 */
package com.netease.ntunisdk.ingamechat.biz;

import com.netease.ntunisdk.ingamechat.net.NetManager;
import com.netease.ntunisdk.ingamechat.net.lobby.Response;

public abstract class BaseBiz {

    protected NetManager mNetManager;
    public BaseBiz(NetManager net) {
        mNetManager = net;
    }

    public abstract void handleResponse(int requestid,Response rsp,Object obj);

    public abstract boolean canHandle(int requestid);

}
