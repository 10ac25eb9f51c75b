package com.netease.cbg.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.util.LocalBroadcastHelper;
import com.netease.xyqcbg.callback.ChannelLoginCallback;
import com.netease.xyqcbg.callback.SelectStartListener;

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

    /** True when no one is logged in: the login is started and the tap goes no further. */
    protected boolean needLogin() {
        return interceptIfNotLogin();
    }

    /** Starts the host's login. */
    protected void login() {
        if (getActivity() instanceof CbgBaseActivity) {
            ((CbgBaseActivity) getActivity()).login();
        }
    }

    /** Logs out through the host; the callback hears of it once the logout has been done. */
    protected void logout(final ChannelLoginCallback callback) {
        if (!(getActivity() instanceof CbgBaseActivity)) {
            return;
        }
        ((CbgBaseActivity) getActivity()).logout(new SelectStartListener() {
            @Override
            public void onSelectStart() {
                if (callback != null) {
                    callback.onLogout();
                }
            }
        });
    }
}
