package com.netease.cc.library.audiofocus;

import android.media.AudioManager;

/**
 * The SDK lost or got back the audio focus; focusChange is an AudioManager.AUDIOFOCUS_* value.
 */
public class AudioFocusChangedEvent {
    public final int focusChange;

    public AudioFocusChangedEvent(int focusChange) {
        this.focusChange = focusChange;
    }

    public boolean isFocusGained() {
        return focusChange == AudioManager.AUDIOFOCUS_GAIN;
    }

    public boolean isFocusLost() {
        return focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
    }

    @Override
    public String toString() {
        return "AudioFocusChangedEvent{focusChange=" + focusChange + '}';
    }
}
