package com.netease.ccgroomsdk.activity.gl;

/**
 * Posted once a GlSurfaceView has read the GPU's renderer name.
 */
public class GlSurfaceCreatedEvent {

    public final String renderer;

    public GlSurfaceCreatedEvent(String renderer) {
        this.renderer = renderer;
    }
}
