package com.netease.android.extension.servicekeeper.service.ipc.server.message;

import com.netease.android.extension.servicekeeper.service.ipc.tx.ClientBinderWrapper;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCClient;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;
import com.netease.android.extension.util.ELog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Delivers each message to every attached client binder, the sender's own process included, in
 * the order they attached; the client hands it to its service of the same unique id. A client
 * whose process died is skipped (its binder's death removes it).
 */
public class MessageController implements IMessageController {

    private static final String TAG = "MessageController";

    @Override
    public void handleMessage(Map<String, Set<ClientBinderWrapper>> subscribers, String from, String name, IPCPack data) {
        List<ClientBinderWrapper> targets = new ArrayList<>();
        for (Set<ClientBinderWrapper> binders : subscribers.values()) {
            synchronized (binders) {
                targets.addAll(binders);
            }
        }
        if (ELog.showLog()) {
            ELog.i("[" + TAG + "]handleMessage, from: " + from + ", name: " + name + ", clients: " + targets.size());
        }
        for (ClientBinderWrapper target : targets) {
            try {
                IPCClient.Stub.asInterface(target.getBinder()).onReceive(name, data);
            } catch (Throwable e) {
                ELog.e("[" + TAG + "]handleMessage, send to " + target.getSkcSerial() + " error: ", e);
            }
        }
    }
}
