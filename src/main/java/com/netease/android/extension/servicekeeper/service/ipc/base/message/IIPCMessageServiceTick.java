/*
 * Declares a message-style service tick that carries Parcelable payloads, either bare or wrapped
 * in an IPCPack. Outgoing traffic uses send or sendOrDispatch. Only the send variants declare
 * SDKIPCServerNotConnectedException. Incoming packs arrive through dispatchMessage, which the
 * client binder calls for packs whose service id matches.
 */
package com.netease.android.extension.servicekeeper.service.ipc.base.message;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.id.IServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.ipc.base.IIPCServiceTick;
import com.netease.android.extension.servicekeeper.service.ipc.error.SDKIPCServerNotConnectedException;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;

/**
 * 消息型
 */
public interface IIPCMessageServiceTick<Emit extends Parcelable, ServiceUniqueId extends IServiceUniqueId> extends IIPCServiceTick<ServiceUniqueId> {

    /**
     * 发送
     *
     * @return 不论成功失败都不提示
     */
    boolean sendOrDispatch(@Nullable Emit p);

    /**
     * Overload for a caller that already holds an IPCPack; like the bare-payload form, it declares
     * no checked exception.
     */
    boolean sendOrDispatch(@NonNull IPCPack<Emit> pack);

    /**
     * 接收消息
     */
    void dispatchMessage(@NonNull IPCPack<Emit> pack);

    /**
     * 发送
     */
    boolean send(@Nullable Emit p) throws SDKIPCServerNotConnectedException;

    /**
     * 发送
     */
    boolean send(@NonNull IPCPack<Emit> pack) throws SDKIPCServerNotConnectedException;
}
