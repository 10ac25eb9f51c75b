/*
 * Watches connectivity through ConnectivityManager callbacks and turns each gain or loss of a
 * network into a local broadcast carrying the current network state. registerNetworkCallback
 * installs a callback on Lollipop and later. Its onAvailable and onLost both pass the state from
 * NetworkUtil2 to postNetworkState. That method removes any broadcast still waiting and schedules
 * a new one 300 ms later through MainThread.postDelayed, so changes that arrive close together
 * send only the last state. The callback and the pending runnable are shared fields, and
 * unregisterNetworkCallback clears both.
 */
package com.netease.cc.utils.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.thread.MainThread;
import com.netease.cc.utils.NetworkUtil2;

public class NetworkChangeManager {
    /**
     * Used to look up the connectivity service and, inside the delayed runnable, to reach
     * LocalBroadcastManager; a null context makes registration a logged no-op.
     */
    private Context context;
    /**
     * Holds the broadcast not yet sent, so a newer state or unregistration can remove it before it
     * fires.
     */
    private Runnable pendingBroadcast;
    /**
     * Set when registration builds the callback and cleared by unregistration, which returns early
     * while it is null.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    public NetworkChangeManager(Context context) {
        this.context = context;
    }

    public void registerNetworkCallback() {

        if (context == null) {
            Log.warn("CCNetworkChangeManager", "registerNetworkBroadcast() mContext can't be null!", true);
            return;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Below Lollipop, or when the service is unavailable, nothing is registered and
        // networkCallback keeps its previous value.
        if (connectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        // The state is read when the callback fires, not taken from the Network
                        // argument, so the broadcast reflects what NetworkUtil2 reports at that
                        // moment.
                        postNetworkState(NetworkUtil2.getNetworkState(context));
                        Log.debug("CCNetworkChangeManager", "onAvailable:" + NetworkUtil2.getNetworkState(context), true);
                    }

                    @Override
                    public void onLost(Network network) {
                        postNetworkState(NetworkUtil2.getNetworkState(context));
                        Log.debug("CCNetworkChangeManager", "onLost:" + NetworkUtil2.getNetworkState(context), true);
                    }
                };
                // The request is built with no added settings; an exception from requestNetwork is
                // logged and not passed to the caller.
                connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), networkCallback);
            } catch (Exception e) {
                Log.error("CCNetworkChangeManager", "request network error:", e, true);
            }
        }
    }

    public void unregisterNetworkCallback() {
        // The callback registered above is handed back, and a broadcast still pending is not sent.
        if (pendingBroadcast != null) {
            MainThread.removeCallbacks(pendingBroadcast);
            pendingBroadcast = null;
        }
        if (networkCallback == null) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } catch (Exception e) {
            Log.error("CCNetworkChangeManager", "unregister network error:", e, true);
        }
        // Cleared even when unregistering threw, so a second call returns at the null check.
        networkCallback = null;
    }

    /**
     * Debounces by replacing the waiting runnable: if onLost fires and onAvailable follows 100 ms
     * later, only the state captured by onAvailable is sent, 300 ms after that call.
     */
    private void postNetworkState(final int state) {
        if (pendingBroadcast != null) {
            MainThread.removeCallbacks(pendingBroadcast);
        }

        pendingBroadcast = new Runnable() {
            @Override
            public void run() {
                // Receivers register for this action with LocalBroadcastManager and read the int
                // extra network_state.
                Intent intent = new Intent("com.netease.cc.network.inner.state.change");
                intent.putExtra("network_state", state);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };

        MainThread.postDelayed(pendingBroadcast, 300L);
    }
}
