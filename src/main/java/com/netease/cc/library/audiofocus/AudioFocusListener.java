package com.netease.cc.library.audiofocus;

public interface AudioFocusListener {
    void onAudioFocusChange(AudioFocusEvent event);
}
