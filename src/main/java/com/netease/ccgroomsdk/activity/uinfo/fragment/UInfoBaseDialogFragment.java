/*
 * A base for the user-info dialogs. It forwards handler messages to an overridable dispatchMessage
 * and keeps one reusable info dialog and one reusable loading dialog, each created lazily. It is
 * registered on the event bus from onCreate to onDestroy, and a LoginPromptEvent dismisses the
 * fragment. Both helper dialogs are dismissed when the view is destroyed.
 */
package com.netease.ccgroomsdk.activity.uinfo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.ui.DialogUtils;
import com.netease.cc.common.ui.NiftyProgressDialog;
import com.netease.cc.utils.EventBusUtil;
import com.netease.cc.utils.dialog.EffectDialog;
import com.netease.ccgroomsdk.controller.login.event.LoginPromptEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UInfoBaseDialogFragment extends DialogFragment {

    private NiftyProgressDialog loadingDialog;

    private EffectDialog infoDialog;

    /**
     * Bound to the looper of the thread that builds the fragment. Subclasses post to it from
     * network callbacks so the result is handled on that looper.
     */
    protected Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            UInfoBaseDialogFragment.this.dispatchMessage(msg);
        }
    };
    
    /**
     * Ignores every message by default. Subclasses override it to handle their own message codes.
     */
    protected void dispatchMessage(Message message) {

    }

    protected void showInfoDialog(String message, View.OnClickListener onPositiveClick) {
        if (getActivity() == null) {
            Log.error("TAG_USER_INFO", "showInfoDialog > activity is null", true);
            return;
        }
        // Created once, on first use, and reused for each later message. The same holds for the
        // loading dialog below.
        if (infoDialog == null) {
            infoDialog = new EffectDialog(getActivity());
        }
        DialogUtils.showConfirmDialog(infoDialog, message, onPositiveClick, true);
    }

    protected void dismissInfoDialog() {
        if (infoDialog != null) {
            infoDialog.dismiss();
        }
    }

    protected void showLoadingDialog(@NonNull String message) {
        if (getActivity() == null) {
            Log.error("TAG_USER_INFO", "showLoadingDialog > activity is null", true);
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new NiftyProgressDialog(getActivity());
        }
        DialogUtils.showProgressDialog(loadingDialog, message, false);
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Delivered on the main thread. Any non-null login prompt closes the fragment, even with state
     * already saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginPromptEvent event) {
        if (event != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so events can arrive between onDestroyView and
        // onDestroy.
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Closes the helper dialogs so they do not stay on screen after the fragment's view is
        // gone.
        dismissInfoDialog();
        dismissLoadingDialog();
        super.onDestroyView();
    }
}
