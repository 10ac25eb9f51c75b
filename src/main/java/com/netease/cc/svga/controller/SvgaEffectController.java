package com.netease.cc.svga.controller;

import com.netease.cc.svga.model.SvgaEffectItem;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Plays queued effects one after another: an item is handed to playItem when nothing plays and the
 * channel accepts it; a finished or failed item lets the next one start.
 */
public abstract class SvgaEffectController {

    private final Deque<Object> queue = new ArrayDeque<>();
    private boolean playing;

    protected abstract void playItem(Object item);

    protected abstract void stopAndClearView();

    protected abstract boolean isChannelPlaying();

    protected abstract boolean canPlayItem(SvgaEffectItem item);

    public void enqueue(Object item) {
        if (item == null) {
            return;
        }
        queue.addLast(item);
        playNext();
    }

    /** Puts an item back at the head of the queue, to be played before the others. */
    public void requeue(Object item) {
        if (item != null) {
            queue.addFirst(item);
        }
    }

    public void onItemStarted() {
        playing = true;
    }

    public void onItemFinished() {
        playing = false;
        playNext();
    }

    public void onItemFailed() {
        playing = false;
        playNext();
    }

    public void release() {
        queue.clear();
        playing = false;
        stopAndClearView();
    }

    private void playNext() {
        if (playing || isChannelPlaying() || queue.isEmpty()) {
            return;
        }
        Object next = queue.peekFirst();
        if (next instanceof SvgaEffectItem && !canPlayItem((SvgaEffectItem) next)) {
            queue.pollFirst();
            playNext();
            return;
        }
        queue.pollFirst();
        playing = true;
        playItem(next);
    }
}
