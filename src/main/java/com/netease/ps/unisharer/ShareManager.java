/*
 * Process-wide hub that relays share results from providers to registered listeners and holds one
 * current provider. The holder class creates the instance lazily on the first getInstance call.
 */
package com.netease.ps.unisharer;

import java.util.ArrayList;
import java.util.List;

public class ShareManager {

    public interface ShareListener
    {
        void onShareResult(ShareTargetProvider provider, int resultCode);
    }

    private ShareTargetProvider provider;
    private List<ShareListener> listeners = new ArrayList<ShareListener>();

    public void setProvider(ShareTargetProvider provider) {
        this.provider = provider;
    }

    public static ShareManager getInstance() {
        return InstanceHolder.instance;
    }

    public ShareTargetProvider getProvider() {
        return provider;
    }

    private ShareManager() {
    }

    public void addListener(ShareListener listener)
    {
        synchronized (listeners)
        {
            // Duplicates are ignored, so a listener is called once per result however often it
            // registers.
            if (!listeners.contains(listener))
                listeners.add(listener);
        }
    }

    public void removeListener(ShareListener listener)
    {
        synchronized (listeners)
        {
            listeners.remove(listener);
        }
    }

    public void notifyResult(ShareTargetProvider provider, int resultCode)
    {
        synchronized (listeners)
        {
            // Iterates over a copy, so a listener may remove itself during the call. The lock is
            // reentrant, so a callback on this thread can add or remove listeners without
            // blocking.
            for(ShareListener listener:new ArrayList<ShareListener>(listeners))
            {
                listener.onShareResult(provider, resultCode);
            }
        }
    }

    private static class InstanceHolder {
        private static ShareManager instance = new ShareManager();
    }
}
