package com.netease.android.extension.servicekeeper;

/**
 * The lifecycle of the service keeper parts (controllers, keepers, IPC client binders): set up
 * with initialize, torn down with destroy.
 */
public interface SKLifecycle {

    void initialize();

    void destroy();
}
