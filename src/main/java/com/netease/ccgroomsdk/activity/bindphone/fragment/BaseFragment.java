/*
 * A base fragment that routes handler messages and local network-state broadcasts into two
 * abstract hooks, and offers helpers for toasts, a loading dialog and background tasks. Every
 * Message sent to handler goes to handleMessage2. The network receiver is registered in onStart
 * and unregistered in onStop on the LocalBroadcastManager for CCGRoomSDKMgr.mContext, so
 * onNetworkStateChanged fires only between those two calls. onDestroy drops pending handler
 * messages and cancels any listed tasks, so no queued work reaches the fragment after it is
 * destroyed.
 */
package com.netease.ccgroomsdk.activity.bindphone.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cc.common.ui.DialogUtils;
import com.netease.cc.common.ui.NiftyProgressDialog;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;

import java.util.List;

public abstract class BaseFragment extends BaseRxFragment {
    private long startTime = 0;
    /**
     * When true, each lifecycle callback logs the concrete class name at error level.
     */
    public boolean debugLog = false;  // 打印调试log
    private boolean visibleFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // visibleFlag is reset to false each time the fragment is created.
        setVisibleFlag(false);

        if (debugLog) {
            Log.e("BaseFragment", "onCreate:" + getClass().getName());
        }
    }

    public void setVisibleFlag(boolean flag) {
        this.visibleFlag = flag;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (debugLog) {
            Log.e("BaseFragment", "onSaveInstanceState:" + getClass().getName());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (debugLog) {
            Log.e("BaseFragment", "onStart:" + getClass().getName());
        }

        // The filter's action string must match the one checked in onReceive, or every broadcast
        // is ignored.
        LocalBroadcastManager.getInstance(CCGRoomSDKMgr.mContext).registerReceiver(networkReceiver, new IntentFilter("com.netease.ccgroomsdk.network.state.change"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // This unregister pairs with the registration in onStart, so the receiver is registered at
        // most once per start/stop cycle.
        LocalBroadcastManager.getInstance(CCGRoomSDKMgr.mContext).unregisterReceiver(networkReceiver);

        if (debugLog) {
            Log.e("BaseFragment", "onStop:" + getClass().getName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (debugLog) {
            Log.e("BaseFragment", "onDestroyView:" + getClass().getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (debugLog) {
            Log.e("BaseFragment", "onResume:" + getClass().getName());
        }
    }

    /**
     * 销毁时，清理数据
     */
    @Override
    public void onDestroy() {
        if (debugLog) {
            Log.e("BaseFragment", "onDestroy:" + getClass().getName());
        }

        super.onDestroy();

        // removeCallbacksAndMessages(null) clears every pending message, including countdown
        // ticks, so handleMessage2 is not called after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // Each task is cancelled with interruption allowed and the list is emptied; if the list is
        // null, this step is skipped.
        if (tasks != null) {
            for (BackgroundTask<?> task : tasks) {
                task.cancel(true);
            }

            tasks.clear();
        }
    }

    /**
     * 处理Message
     */
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            handleMessage2(msg);
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // on a plain Handler.
            return false;
        }
    });

    public abstract void handleMessage2(Message msg);

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the network-state action passes; anything else received is dropped.
            if (!action.equals("com.netease.ccgroomsdk.network.state.change")) {
                return;
            }

            // A broadcast without the network_state extra reports -1.
            int netState = intent.getIntExtra("network_state", -1);
            onNetworkStateChanged(netState);
        }
    };

    public abstract void onNetworkStateChanged(int netState);

    // 工具方法

    public void showToastResId(int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public void showToast(int resId, int duration) {
        // getActivity() is null once the fragment is detached, and then the toast is skipped
        // rather than shown with no context.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, duration).show();
        }
    }

    public void showToastText(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    private NiftyProgressDialog loadingDialog;

    protected void showLoading() {
        // The dialog shows only while an activity is attached and not finishing, and one dialog
        // instance is reused across calls.
        if (getActivity() != null && getActivity() instanceof Activity && !getActivity().isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new NiftyProgressDialog(getActivity());
                // Clearing the field on dismiss makes the next showLoading build a fresh dialog
                // instead of reusing a dismissed one.
                loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        loadingDialog = null;
                    }
                });
            }

            DialogUtils.showProgressDialog(loadingDialog, null, true);
        }
    }

    protected void hideLoading() {
        // Calling this with no dialog open does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // 后台任务

    private List<BackgroundTask<?>> tasks;

    /**
     * compute runs on the AsyncTask worker thread, and onResult runs on the main thread with the
     * task's id.
     */
    public interface TaskCallback2<T> {
        T compute();

        void onResult(long id, T result);
    }

    /**
     * It is an inner, non-static class so it can reach the fragment's tasks list.
     */
    public class BackgroundTask<T> extends AsyncTask<Void, Void, T> {
        private long taskId;
        private TaskCallback2<T> callback;

        @Override
        protected T doInBackground(Void... params) {
            return compute(params);
        }

        /**
         * With no callback the result is null, and onPostExecute then does nothing.
         */
        protected T compute(Void... params) {
            if (callback != null) {
                T result = callback.compute();
                return result;
            }

            return null;
        }

        @Override
        protected void onPostExecute(T result) {
            if (callback != null) {
                callback.onResult(taskId, result);
                if (tasks != null) {
                    tasks.remove(callback);
                }
            }
        }
    }
}
