/*
 * Serial playback queue for combo SVGA effects, run on the looper passed to the constructor. Every
 * change arrives as a message: ENQUEUE adds an item and starts it if the queue was empty, END_ONE
 * drops the finished head and starts the next, RESET empties everything, and SKIP_HISTORY thins
 * the backlog. The head of the queue is the item now playing and stays there until its END_ONE.
 * Subclasses start effects in playItem and hear of an empty queue in onIdle.
 */
package com.netease.ccgroomsdk.activity.comboeffect.playback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.ccgroomsdk.activity.comboeffect.model.ComboEffectItem;

import java.util.LinkedList;

/**
 * 连击svga动画效果的播放队列
 */
public abstract class ComboTaskHandler extends Handler {

    private LinkedList<ComboEffectItem> queue = new LinkedList<>();
    private boolean running = false;

    protected abstract void playItem(ComboEffectItem item);

    protected abstract void onIdle();

    protected void onReset() { }

    public ComboTaskHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HandlerEvent.ENQUEUE:
                enqueue((ComboEffectItem) msg.obj);
                setRunning(true);
                break;

            case HandlerEvent.END_ONE:
                // Guards pop, which throws on an empty LinkedList; with nothing left to drop, the
                // queue simply goes idle.
                if (queue.isEmpty()) {
                    setRunning(false);
                    return;
                }
                queue.pop();
                playNext();
                break;
            case HandlerEvent.RESET:
                removeCallbacksAndMessages(null);
                queue.clear();
                setRunning(false);
                onReset();
                break;

            case HandlerEvent.SKIP_HISTORY:
                keepLatestOnly();
                break;
        }

    }

    public boolean isRunning() {
        return running;
    }

    /**
     * onIdle runs every time this is set false, even when the queue was already idle.
     */
    private void setRunning(boolean running) {

        this.running = running;

        if (!this.running) {
            onIdle();
        }
    }

    private void playNext() {
        if (!queue.isEmpty()) {
            ComboEffectItem item = queue.peek();
            playItem(item);
        } else {
            setRunning(false);
        }
    }

    /**
     * 只保留正在播放的效果和队列中最后一个效果，然后继续播放
     */
    private void keepLatestOnly() {

        // With up to two items the queue stays as is; an empty queue goes idle.
        if (queue.size() <= 2) {
            if (queue.isEmpty()) {
                playNext();
            }
            return;
        }

        // Example: [A playing, B, C, D] becomes [A, D], so D plays right after A ends.
        ComboEffectItem head = queue.peek();
        ComboEffectItem last = queue.getLast();
        queue.clear();
        queue.add(head);
        queue.add(last);
    }

    private void enqueue(ComboEffectItem item) {
        boolean wasEmpty = queue.isEmpty();
        queue.add(item);
        if (wasEmpty) {
            playItem(queue.peek());
        }
    }
}
