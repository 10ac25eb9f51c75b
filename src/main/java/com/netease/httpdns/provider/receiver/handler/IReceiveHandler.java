package com.netease.httpdns.provider.receiver.handler;

import com.netease.httpdns.provider.receiver.request.BroadcastRequest;

/**
 * Handles one type of broadcast request received by DNSEventReceiver.
 */
public interface IReceiveHandler<T extends BroadcastRequest> {

    void handle(T broadcastRequest);
}
