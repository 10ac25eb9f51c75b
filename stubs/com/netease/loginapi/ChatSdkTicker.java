// Stand-in for the SocialMatrix SDK's ticker (vendor SDK, not on Maven Central).
package com.netease.loginapi;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK answers its calls on the app's ticks: each client queues its answers here and the
 * app's heartbeat (tick, once a second on the main thread) delivers them.
 */
public class ChatSdkTicker {
    private static final ChatSdkTicker INSTANCE = new ChatSdkTicker();
    private final List<Runnable> pending = new ArrayList<>();

    public static ChatSdkTicker getInstance() {
        return INSTANCE;
    }

    synchronized void post(Runnable answer) {
        pending.add(answer);
    }

    /** Delivers the answers queued since the last tick, in order. */
    public void tick() {
        List<Runnable> due;
        synchronized (this) {
            if (pending.isEmpty()) {
                return;
            }
            due = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable answer : due) {
            answer.run();
        }
    }
}
