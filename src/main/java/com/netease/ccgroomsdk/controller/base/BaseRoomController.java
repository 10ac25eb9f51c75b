package com.netease.ccgroomsdk.controller.base;

import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;

/**
 * Simple controller base class. Provides basic lifecycle operations.
 */
public class BaseRoomController {

    public void attachFragment(CCGRoomFragment ccgRoomFragment) {
        onAttached();
    }

    protected void release() {
        onReleased();
    }

    /**
     * Override for on-attach inits.
     */
    public void onAttached() {
    }

    /**
     * Override for on-release cleanups.
     */
    public void onReleased() {
    }
}
