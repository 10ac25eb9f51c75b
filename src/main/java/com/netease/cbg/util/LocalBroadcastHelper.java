/*
 * Static wrappers around LocalBroadcastManager that send broadcasts inside this process and
 * register or unregister receivers by action name. Each method first checks the static thunder
 * hook. When the hook is set and ThunderUtil.canDrop accepts the arguments, ThunderUtil.dropVoid
 * handles the call and the normal body is skipped. Receivers added here are removed through
 * unregisterReceiver2 with the same receiver object.
 */
package com.netease.cbg.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class LocalBroadcastHelper {

    /**
     * While this hook is null, every method always runs its LocalBroadcastManager body.
     */
    public static Thunder thunder;

    public static void sendBroadcast2(Context context, Intent intent) {
        if (thunder != null) {
            Class[] types = {Context.class, Intent.class};
            // Static methods pass null as the target and true as the flag, and each method passes
            // its own distinct number to ThunderUtil.
            if (ThunderUtil.canDrop(new Object[]{context, intent}, types, null, thunder, true, 3340)) {
                ThunderUtil.dropVoid(new Object[]{context, intent}, types, null, thunder, true, 3340);
                return;
            }
        }
        // Delivery reaches only receivers registered with LocalBroadcastManager in this process,
        // such as those added by registerAction or registerActions.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void registerActions(Context context, BroadcastReceiver user, String... actions) {
        if (thunder != null) {
            Class[] types = {Context.class, BroadcastReceiver.class, String[].class};
            if (ThunderUtil.canDrop(new Object[]{context, user, actions}, types, null, thunder, true, 3341)) {
                ThunderUtil.dropVoid(new Object[]{context, user, actions}, types, null, thunder, true, 3341);
                return;
            }
        }
        // With null or zero actions, nothing is registered at all; no filter that matches no
        // action is added.
        if (actions != null && actions.length > 0) {
            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);

            // One filter carries every action. A call with "a" and "b" registers the receiver
            // once, and it fires for either action.
            IntentFilter intentFilter = new IntentFilter();

            for (String action : actions) {
                //广播的过滤条件
                intentFilter.addAction(action);
            }

            instance.registerReceiver(user, intentFilter);
        }
    }

    /**
     * Each call adds another filter for the receiver, so calling it twice for the same receiver
     * leaves two registrations.
     */
    public static void registerAction(Context context, BroadcastReceiver user, String action) {
        if (thunder != null) {
            Class[] types = {Context.class, BroadcastReceiver.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, user, action}, types, null, thunder, true, 3342)) {
                ThunderUtil.dropVoid(new Object[]{context, user, action}, types, null, thunder, true, 3342);
                return;
            }
        }
        //获取一个本地广播的实例
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);

        //广播的过滤条件
        IntentFilter intentFilter = new IntentFilter(action);

        //注册广播接收器
        instance.registerReceiver(user, intentFilter);
    }

    public static void unregisterReceiver2(Context context, BroadcastReceiver receiver) {
        if (thunder != null) {
            Class[] types = {Context.class, BroadcastReceiver.class};
            if (ThunderUtil.canDrop(new Object[]{context, receiver}, types, null, thunder, true, 3343)) {
                ThunderUtil.dropVoid(new Object[]{context, receiver}, types, null, thunder, true, 3343);
                return;
            }
        }
        // LocalBroadcastManager drops every filter held for this receiver, so registrations from
        // several actions or several calls all go in one call.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

}
