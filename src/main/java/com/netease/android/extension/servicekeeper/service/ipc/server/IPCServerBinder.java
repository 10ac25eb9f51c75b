/*
 * Serves the cross-process channel. Client binders subscribe and unsubscribe by SKC name, messages
 * go to a message controller together with the live subscriber map, and lock requests go to a
 * process lock controller whose result returns through a callback. attach records each client in a
 * CopyOnWriteArraySet under its name and links a death recipient so that a dead client drops out,
 * and detach undoes both. Changes to the subscribers map and to deathRecipients are made while
 * holding the subscribers lock, which keeps the two in step.
 */
package com.netease.android.extension.servicekeeper.service.ipc.server;

import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.netease.android.extension.ext.CollectionExt;
import com.netease.android.extension.ext.MapExt;
import com.netease.android.extension.func.NFunc0R;
import com.netease.android.extension.func.NFunc1R;
import com.netease.android.extension.servicekeeper.service.ipc.server.lock.IProcessLockController;
import com.netease.android.extension.servicekeeper.service.ipc.server.lock.ProcessLockController;
import com.netease.android.extension.servicekeeper.service.ipc.server.message.IMessageController;
import com.netease.android.extension.servicekeeper.service.ipc.server.message.MessageController;
import com.netease.android.extension.servicekeeper.service.ipc.tx.ClientBinderWrapper;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCFunc;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCFuncB;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCServer;
import com.netease.android.extension.servicekeeper.service.ipc.tx.SKCSerial;
import com.netease.android.extension.usage.NLazy;
import com.netease.android.extension.util.ELog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 跨进程通信服务Binder的实现类
 * <p>
 * 并发编码问题：
 * 采用并发Map来持有监听者的引用，节约锁资源
 * 1.1 采用Set保证唯一的ClientBinder保存在Map中
 * 1.2 由于ClientBinder有序性及并发读写的要求，这里Set采用CopyOnWriteArraySet
 *
 */
public class IPCServerBinder extends IPCServer.Stub {
    private static final String TAG = "IPCServerBinder";

    /**
     * Maps each SKC name to its subscribed client wrappers. detach removes a name once its set
     * becomes empty.
     */
    private final ConcurrentHashMap<String, Set<ClientBinderWrapper>> subscribers = new ConcurrentHashMap<>();

    /**
     * Death recipients linked in attach, keyed by SKC name and then by client binder. Guarded by subscribers.
     */
    private final Map<String, Map<ClientBinderWrapper, IBinder.DeathRecipient>> deathRecipients = new HashMap<>();

    /**
     * The function given here builds the MessageController that send uses, and the lock controller
     * below is set up the same way for tryLock and release.
     */
    private final NLazy<IMessageController> messageController = new NLazy<>(new NFunc0R<IMessageController>() {
        @Override
        public IMessageController call() {
            return new MessageController();
        }
    });
    private final NLazy<IProcessLockController> processLockController = new NLazy<>(new NFunc0R<IProcessLockController>() {
        @Override
        public IProcessLockController call() {
            return new ProcessLockController();
        }
    });

    /**
     * 添加订阅者
     *
     * @param serial        SKCSerial
     * @param binderWrapper 被添加的订阅者(Binder对象)
     * @param func          添加订阅后的操作
     */
    @Override
    public void attach(SKCSerial serial, final ClientBinderWrapper binderWrapper, @Nullable IPCFunc func) throws RemoteException {
        final String skcName = serial.getSkcName();
        synchronized (subscribers) {
            //并发编码问题，使用computeIfAbsent原子操作
            final Set<ClientBinderWrapper> clientBinderWrappers = MapExt.computeIfAbsent(subscribers, skcName, new NFunc1R<String, Set<ClientBinderWrapper>>() {
                @Override
                public Set<ClientBinderWrapper> call(String o) {
                    //采用CopyOnWriteArraySet，保证唯一性及插入顺序(方便调用监听的顺序)，并允许并发读写
                    return new CopyOnWriteArraySet<>();
                }
            });
            // Uniqueness follows ClientBinderWrapper's equals. A second attach of an equal wrapper
            // under the same name throws SecurityException before any death link is made and
            // without running func. SecurityException is one of the exceptions that a Binder call
            // passes back to the calling process.
            boolean added = clientBinderWrappers.add(binderWrapper);
            if (!added) {
                throw new SecurityException("[" + TAG + "]Duplicate skcSerial in multi binderWrapper !");
            }
            // 监听客户端Binder是否被杀死disconnect
            try {
                // When the client dies, the wrapper is removed from the set captured here without
                // taking the lock, because that set allows concurrent writes. Its recorded
                // recipient is then dropped under the lock, and the link is undone.
                IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {

                    @Override
                    public void binderDied() {
                        ELog.w("[" + TAG + "]ClientBinder died, removed from subscribers! " + binderWrapper);
                        clientBinderWrappers.remove(binderWrapper);
                        synchronized (subscribers) {
                            removeDeathRecipient(skcName, binderWrapper);
                        }
                        try {
                            binderWrapper.getBinder().unlinkToDeath(this, 0);
                        } catch (Throwable e) {
                            ELog.e("[" + TAG + "]ClientBinder died, unlinkToDeath error: ", e);
                        }
                    }
                };
                // The recipient is recorded only after linkToDeath succeeds. If linking throws,
                // for example because the client is already dead, the error is logged and the
                // wrapper stays in the set with no recipient recorded.
                binderWrapper.getBinder().linkToDeath(deathRecipient, 0);
                Map<ClientBinderWrapper, IBinder.DeathRecipient> recipients = deathRecipients.get(skcName);
                if (recipients == null) {
                    recipients = new HashMap<>();
                    deathRecipients.put(skcName, recipients);
                }
                // Example: attaching A and then B under "x" gives subscribers {x: [A, B]} and
                // deathRecipients {x: {A: rA, B: rB}}.
                recipients.put(binderWrapper, deathRecipient);
            } catch (Throwable e) {
                ELog.e("[" + TAG + "]attach, linkToDeath error: ", e);
            }
        }
        if (ELog.showLog()) {
            // size() counts SKC names, not clients, so two clients under one name log a size of 1.
            ELog.i("[" + TAG + "]ipcServerBinder.attach, clientBinders(size: " + subscribers.size() + "): " + subscribers);
        }
        // func runs after the lock is released, so the lock is not held while it executes.
        if (func != null) {
            func.onCall();
        }
    }

    /**
     * 订阅者解除绑定
     *
     * @param serial  SKCSerial
     * @param binder  要解除的订阅者(Binder对象)
     * @param unbound 解除绑定后的操作
     */
    @Override
    public void detach(SKCSerial serial, final ClientBinderWrapper binder, @Nullable IPCFunc unbound) throws RemoteException {
        String skcName = serial.getSkcName();
        synchronized (subscribers) {
            Set<ClientBinderWrapper> binders = subscribers.get(skcName);
            if (binders != null) {
                // The DeathRecipient registered in attach is unlinked here, so it no longer fires.
                binders.remove(binder);
                // Continuing the example, detaching A leaves [B] and unlinks rA. Detaching B then
                // empties the set, so "x" leaves both maps.
                IBinder.DeathRecipient recipient = removeDeathRecipient(skcName, binder);
                if (recipient != null) {
                    try {
                        binder.getBinder().unlinkToDeath(recipient, 0);
                    } catch (Throwable e) {
                        ELog.e("[" + TAG + "]detach, unlinkToDeath error: ", e);
                    }
                }
                //清理空的binders防止内存泄露
                if (CollectionExt.isEmpty(binders)) {
                    subscribers.remove(skcName);
                }
            }
        }
        if (ELog.showLog()) {
            ELog.i("[" + TAG + "]ipcServerBinder.detach, clientBinders(size: " + subscribers.size() + "): " + subscribers);
        }
        // unbound runs outside the lock, and it is called even when no subscribers exist for the
        // name.
        if (unbound != null) {
            unbound.onCall();
        }
    }

    /**
     * Callers must hold the subscribers lock, as the death callback and detach do. Returns the
     * removed recipient, or null if none was recorded, and drops the name's inner map once it is
     * empty.
     */
    private IBinder.DeathRecipient removeDeathRecipient(String skcName, ClientBinderWrapper binderWrapper) {
        Map<ClientBinderWrapper, IBinder.DeathRecipient> recipients = deathRecipients.get(skcName);
        if (recipients == null) {
            return null;
        }
        IBinder.DeathRecipient recipient = recipients.remove(binderWrapper);
        if (recipients.isEmpty()) {
            deathRecipients.remove(skcName);
        }
        return recipient;
    }

    @Override
    public void send(String from, String name, IPCPack data) throws RemoteException {
        // The live subscriber map is passed rather than a snapshot, so the controller sees
        // attaches and detaches as they happen.
        messageController.get().handleMessage(subscribers, from, name, data);
    }

    @Override
    public void tryLock(IPCPack info, IPCFuncB cb) throws RemoteException {
        // The controller decides whether the lock is granted. The outcome reaches the client only
        // through cb, so with a null cb it is dropped.
        boolean success = this.processLockController.get().tryLock(info);
        if (cb != null) {
            cb.onCall(success);
        }
    }

    @Override
    public void release(IPCPack info, IPCFuncB cb) throws RemoteException {
        // Works like tryLock, reporting through cb whether the release succeeded.
        boolean success = this.processLockController.get().release(info);
        if (cb != null) {
            cb.onCall(success);
        }
    }
}
