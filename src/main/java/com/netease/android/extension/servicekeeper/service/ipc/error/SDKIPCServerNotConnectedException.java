package com.netease.android.extension.servicekeeper.service.ipc.error;

import com.netease.android.extension.servicekeeper.error.SDKServiceKeeperException;

/** An IPC service was used while the connection to the IPC server process is not up. */
public class SDKIPCServerNotConnectedException extends SDKServiceKeeperException {

    public SDKIPCServerNotConnectedException() {
    }

    public SDKIPCServerNotConnectedException(String message) {
        super(message);
    }

    public SDKIPCServerNotConnectedException(String message, Throwable cause) {
        super(message, cause);
    }
}
