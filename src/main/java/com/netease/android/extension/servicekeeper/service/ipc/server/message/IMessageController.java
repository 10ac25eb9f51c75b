package com.netease.android.extension.servicekeeper.service.ipc.server.message;

import com.netease.android.extension.servicekeeper.service.ipc.tx.ClientBinderWrapper;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;

import java.util.Map;
import java.util.Set;

/**
 * Passes a message a client sent to the IPC server on to the attached clients.
 */
public interface IMessageController {

    /**
     * @param subscribers the attached client binders by the name of their controller
     * @param from        the type of the service that sent
     * @param name        the unique id (name) of the service
     * @param data        the message
     */
    void handleMessage(Map<String, Set<ClientBinderWrapper>> subscribers, String from, String name, IPCPack data);
}
