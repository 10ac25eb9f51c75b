package com.netease.cbg.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.netease.cbg.util.LocalBroadcastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A home tab that follows some local broadcasts (login, logout, ...) while it exists: subclasses
 * name them in addTrackedKeys and get each one in onAccountChanged.
 */
public abstract class BaseReceiverFragment extends BaseHomeFragment {
    private BroadcastReceiver mReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> keys = new ArrayList<>();
        addTrackedKeys(keys);
        if (keys.isEmpty()) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onAccountChanged(intent.getAction(), intent);
            }
        };
        LocalBroadcastHelper.registerActions(requireContext(), mReceiver, keys.toArray(new String[0]));
    }

    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            LocalBroadcastHelper.unregisterReceiver2(requireContext(), mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    /** Adds the broadcast actions this tab follows. */
    protected abstract void addTrackedKeys(List<String> keys);

    /** One of the followed broadcasts arrived. */
    protected abstract void onAccountChanged(String key, Intent intent);
}
