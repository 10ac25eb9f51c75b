/*
 * Declares a single no-argument release operation for implementers to supply.
 */
package com.netease.ccgroomsdk.activity.playvideo.control;

public interface ControlsReleaser {

    void release();

}
