/*
 * Carries a short event id plus an optional Bundle of named int and boolean values, built with
 * chained put calls and posted on the default EventBus by send. The Bundle is made on the first
 * put, so an event with no values keeps data null.
 */
package com.netease.ccgroomsdk.controller.roomplugin.event;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * 房间插件事件，通过EventBus分发。
 *
 */

public class RoomPluginEvent implements Serializable {
    public short eventId;

    @Nullable
    public Bundle data;

    public static RoomPluginEvent create(short eventId) {
        RoomPluginEvent event = new RoomPluginEvent();
        event.eventId = eventId;
        return event;
    }

    public RoomPluginEvent put(@NonNull String name, int value) {
        makeSureHasData();
        data.putInt(name, value);
        return this;
    }

    public RoomPluginEvent put(@NonNull String name, boolean value) {
        makeSureHasData();
        data.putBoolean(name, value);
        return this;
    }

    /**
     * Gives 0 both when data is null and when the key is absent, so a stored 0 looks the same as a
     * missing one.
     */
    public int getInt(@NonNull String name) {
        return data != null && data.containsKey(name) ? data.getInt(name) : 0;
    }

    public boolean getBoolean(@NonNull String name) {
        return data != null && data.containsKey(name) && data.getBoolean(name);
    }

    public void send() {
        EventBus.getDefault().post(this);
    }

    private void makeSureHasData() {
        if (data == null) {
            data = new Bundle();
        }
    }
}
