// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): EventDispatcher
package com.facebook.react.uimanager.events;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers events of one React instance. With no JavaScript engine, events and JavaScript module
 * calls go to the registered listeners and are kept (the last 100) for whoever asks.
 */
public class EventDispatcher {
    public interface Listener {
        void onEvent(String module, String method, Object[] args);
    }

    private final List<Listener> mListeners = new ArrayList<>();
    private final List<Object[]> mDelivered = new ArrayList<>();

    public synchronized void addListener(Listener listener) { mListeners.add(listener); }

    public synchronized void removeListener(Listener listener) { mListeners.remove(listener); }

    public void dispatchEvent(Event event) {
        event.dispatch(new RCTEventEmitter() {
            @Override
            public void receiveEvent(int targetTag, String eventName, com.facebook.react.bridge.WritableMap data) {
                onJSModuleCall("RCTEventEmitter", "receiveEvent", new Object[]{targetTag, eventName, data});
            }

            @Override
            public void receiveTouches(String eventName, com.facebook.react.bridge.WritableArray touches, com.facebook.react.bridge.WritableArray changedIndices) {
                onJSModuleCall("RCTEventEmitter", "receiveTouches", new Object[]{eventName, touches, changedIndices});
            }
        });
    }

    public void onJSModuleCall(String module, String method, Object[] args) {
        List<Listener> listeners;
        synchronized (this) {
            mDelivered.add(new Object[]{module, method, args});
            if (mDelivered.size() > 100) mDelivered.remove(0);
            listeners = new ArrayList<>(mListeners);
        }
        for (Listener l : listeners) l.onEvent(module, method, args);
    }

    public synchronized List<Object[]> getDelivered() { return new ArrayList<>(mDelivered); }
}
