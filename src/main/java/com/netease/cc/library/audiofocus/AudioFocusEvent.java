package com.netease.cc.library.audiofocus;

/**
 * The event AudioFocusHelper hands to its listener; subscribers of AudioFocusChangedEvent get it too.
 */
public class AudioFocusEvent extends AudioFocusChangedEvent {
    public AudioFocusEvent(int focusChange) {
        super(focusChange);
    }
}
