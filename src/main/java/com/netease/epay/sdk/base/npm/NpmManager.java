/*
 * Wires network-performance monitoring into an OkHttp client and passes finished records on to
 * observers. attach() installs the event listener on the builder, so it must run before the client
 * is built. start() must follow attach() before any call is measured. The handler thread calls
 * dispatchInfo(), which delivers each record to every observer whose focus URLs occur in the
 * record's URL.
 */
package com.netease.epay.sdk.base.npm;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class NpmManager {

    private NpmDispatcher dispatcher;
    private List<NpmObserver> observers;

    /**
     * 获取网络性能 info 数据
     *
     * @param okHttpBuilder OkHttp client builder
     * @param listener      info数据回调
     */
    public void attach(OkHttpClient.Builder okHttpBuilder, NpmDataListener listener) {
        // Calling attach() again replaces this reference, but a listener already installed on an
        // earlier builder keeps the old dispatcher.
        dispatcher = new NpmHandlerThread(this, listener);
        okHttpBuilder.eventListener(new NpmEventListener(dispatcher));
    }

    public void start() {
        if (dispatcher != null) {
            dispatcher.startHandler();
        }
    }

    public boolean isRunning() {
        return dispatcher != null && dispatcher.isRunning();
    }

    public void addObserver(NpmObserver observer) {
        if (observer == null) {
            return;
        }
        // Locks on the class object, so the observer list is guarded across all NpmManager
        // instances.
        synchronized (NpmManager.class) {
            if (observers == null) {
                observers = new ArrayList<>();
            }
            observers.add(observer);
        }
    }


    public void removeObserver(NpmObserver observer) {
        synchronized (NpmManager.class) {
            if (observers == null || observer == null) {
                return;
            }
            observers.remove(observer);
        }
    }

    public void dispatchInfo(NpmInfo info) {
        if (info == null) {
            return;
        }
        synchronized (NpmManager.class) {
            if (observers == null) {
                return;
            }
            // Iterates over a copy, and the observer callbacks run while the class lock is held.
            for (NpmObserver observer : new ArrayList<>(observers)) {
                if (matchesFocusUrl(observer, info.url)) {
                    observer.onNpmInfo(info);
                }
            }
        }
    }

    private boolean matchesFocusUrl(NpmObserver observer, String url) {
        List<String> focusUrls = observer.focusUrls();
        if (url == null || focusUrls == null) {
            return false;
        }
        for (String focusUrl : focusUrls) {
            // Substring match: a focus of "/pay" matches a URL containing "/pay/order", and an
            // empty focus string matches every URL.
            if (url.contains(focusUrl)) {
                return true;
            }
        }
        return false;
    }
}
