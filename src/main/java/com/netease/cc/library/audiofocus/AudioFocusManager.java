package com.netease.cc.library.audiofocus;

import android.content.Context;
import android.media.AudioManager;

/**
 * Requests and gives back the music-stream audio focus for the room's player, and reports focus
 * changes to the listener AudioFocusHelper set.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private static final AudioFocusManager instance = new AudioFocusManager();

    private AudioManager audioManager;
    private AudioFocusListener listener;
    private boolean hasFocus;

    public static AudioFocusManager getInstance() {
        return instance;
    }

    void init(Context context, AudioFocusListener listener) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    /** Returns true when the focus is held afterwards. */
    public boolean requestAudioFocus() {
        if (audioManager == null) {
            return false;
        }
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        hasFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        return hasFocus;
    }

    public boolean requestFocus() {
        return requestAudioFocus();
    }

    public void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
        hasFocus = false;
    }

    public boolean hasFocus() {
        return hasFocus;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        hasFocus = focusChange == AudioManager.AUDIOFOCUS_GAIN;
        if (listener != null) {
            listener.onAudioFocusChange(new AudioFocusEvent(focusChange));
        }
    }
}
