/*
 * Names two scenes, each carrying the channel string sent for it.
 */
package com.netease.epay.sdk.base.model;

public enum EpayScenes {

    KAOLA("KAOLA"),
    NEPAY("EPAY");
    public String channel;

    EpayScenes(String channel) {
        this.channel = channel;
    }

}
