package com.netease.ccgroomsdk.activity.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.netease.ccgroomsdk.config.AppConfig;

import org.greenrobot.eventbus.EventBus;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A tiny GL surface that reads the GPU's renderer name when its surface is created, stores it as
 * the device's GPU setting and posts a GlSurfaceCreatedEvent; it draws nothing.
 */
public class GlSurfaceView extends GLSurfaceView {

    public GlSurfaceView(Context context) {
        super(context);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                String renderer = gl.glGetString(GL10.GL_RENDERER);
                if (renderer != null) {
                    AppConfig.setSettingStringC(renderer);
                }
                EventBus.getDefault().post(new GlSurfaceCreatedEvent(renderer));
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                gl.glViewport(0, 0, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            }
        });
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }
}
