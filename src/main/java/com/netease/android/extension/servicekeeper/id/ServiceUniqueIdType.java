package com.netease.android.extension.servicekeeper.id;

/**
 * The kind of service a unique id names; each kind has its own service keeper in a controller.
 */
public enum ServiceUniqueIdType {
    STARTER_SERVICE_UNIQUE_ID,
    PROXY_SERVICE_UNIQUE_ID,
    OBSERVABLE_SERVICE_UNIQUE_ID,
    IPC_OBSERVABLE_SERVICE_UNIQUE_ID,
    IPC_LOCK_UNIQUE_ID
}
