package com.netease.cc.library.audiofocus;

import android.content.Context;

public class AudioFocusHelper {
    /** Sets up AudioFocusManager; focus changes go to the listener. */
    public static void init(Context context, AudioFocusListener listener) {
        AudioFocusManager.getInstance().init(context, listener);
    }
}
