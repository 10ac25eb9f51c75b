package com.netease.xyqcbg.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.netease.xyqcbg.common.RefreshHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A page that listens to local broadcasts while it exists: subclasses name the actions in
 * collectReceiverActions and get each one in onReceiveAction.
 */
public abstract class BaseReceiverFragment extends XyqBaseFragment {
    private BroadcastReceiver actionReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> actions = new ArrayList<>();
        collectReceiverActions(actions);
        if (actions.isEmpty()) {
            return;
        }
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveAction(intent.getAction(), intent);
            }
        };
        RefreshHelper.registerReceiver(requireContext(), actionReceiver, actions.toArray(new String[0]));
    }

    @Override
    public void onDestroy() {
        if (actionReceiver != null) {
            RefreshHelper.unregisterReceiver(requireContext(), actionReceiver);
            actionReceiver = null;
        }
        super.onDestroy();
    }

    /** Adds the actions this page listens to. */
    protected abstract void collectReceiverActions(List<String> actions);

    /** One of the collected actions arrived. */
    protected abstract void onReceiveAction(String action, Intent intent);
}
