/*
 * Shows a redeem-code prompt view in the room and opens the anchor gift dialog from it, either
 * when tapped or automatically. Entering the room or changing login asks AnchorGiftController for
 * a redeem code. The resulting AnchorGiftEvent decides whether the prompt is shown, and it may
 * schedule message 0 on dialogHandler for one minute later. promptShown is the state that
 * orientation changes and dialog dismissal reapply. While the dialog is open the prompt is hidden.
 * Pending handler work is cleared on unload so nothing fires after the plugin goes away.
 */
package com.netease.ccgroomsdk.activity.room;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.EventBusHelper;
import com.netease.cc.utils.FragmentUtil;
import com.netease.cc.utils.ViewClickListener;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.controller.anchorgift.AnchorGiftController;
import com.netease.ccgroomsdk.controller.anchorgift.AnchorGiftDialogFragment;
import com.netease.ccgroomsdk.controller.anchorgift.AnchorGiftEvent;
import com.netease.ccgroomsdk.controller.anchorgift.RedeemCodeModel;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.controller.roomplugin.RxRoomPlugin;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主播礼包弹框
 */
public class AnchorGiftPlugin extends RxRoomPlugin {
    /**
     * Records whether the latest redeem-code result allows the prompt. It is reset to false on
     * login change and reapplied after orientation changes and after the dialog is dismissed.
     */
    private boolean promptShown = false;
    private View portraitPromptView;
    private View landscapePromptView;
    private boolean landscape;
    /**
     * True for one second after onAppear sends a redeem-code request, so repeated appear calls
     * within that window send no new request.
     */
    private boolean enterCooldown;
    private RedeemCodeModel redeemCode;
    //主播礼包弹框
    private AnchorGiftDialogFragment giftDialog;

    /**
     * Handler on the looper of the thread that creates the plugin. Message 0 opens the dialog, and
     * the giftDialog null check makes a second queued 0 do nothing while a dialog is open.
     */
    private Handler dialogHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 显示兑换码弹框
                    if (giftDialog == null) {
                        giftDialog = AnchorGiftDialogFragment.newInstance();
                        giftDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Restores the prompt to promptShown and clears the reference, so
                                // the next message 0 can build a new dialog.
                                updatePromptVisibility(promptShown);
                                giftDialog = null;
                            }
                        });
                        FragmentUtil.showDialog(getRoomActivity(), getChildFragmentManager2(), giftDialog, "AnchorGiftDialogFragment");
                        updatePromptVisibility(false);
                        // Marks the automatic dialog as shown, so later redeem-code events stop
                        // scheduling it. This also runs when the dialog was opened by a tap.
                        if (UserInfoHelper.shouldShowAnchorGiftDialog()) {
                            UserInfoHelper.markAnchorGiftDialogShown();
                        }
                    }
                    return false;
            }
            return false;
        }
    });

    @Override
    public void loadPlugin() {
        super.loadPlugin();
        EventBusHelper.register(this);
        Log.info("AnchorGiftPlugin", "loadPlugin");
    }

    @Override
    public void unloadPlugin() {
        EventBusHelper.unregister(this);
        // Drops any pending auto-show message and the cooldown reset runnable, so neither runs
        // after unload.
        dialogHandler.removeCallbacksAndMessages(null);
        super.unloadPlugin();
        Log.info("AnchorGiftPlugin", "unloadPlugin");
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        landscapePromptView = root.findViewById(R.id.view_anchor_gift_prompt_landscape);
        if (landscapePromptView != null) {
            landscapePromptView.setOnClickListener(promptClickListener);
        }
        // Read once from the requested orientation; onDirectionChanged keeps it current
        // afterwards.
        landscape = DeviceInfo.isLandscapeOrientation(getRoomActivity().getRequestedOrientation());
        Log.info("AnchorGiftPlugin", "onRoomViewCreated");
    }

    @Override
    public void onMsgViewCreated(View root, Bundle savedInstanceState) {
        // This calls the parent's onViewCreated, not onMsgViewCreated.
        super.onViewCreated(root, savedInstanceState);
        portraitPromptView = root.findViewById(R.id.view_anchor_gift_prompt_portrait);
        if (portraitPromptView != null) {
            portraitPromptView.setOnClickListener(promptClickListener);
        }
        Log.info("AnchorGiftPlugin", "onRoomMsgViewCreated");
    }

    @Override
    public void onAppear() {
        // 进房间成功之后，调用主播兑换码接口
        if (!enterCooldown) {
            AnchorGiftController.getInstance().requestRedeemCode();
            enterCooldown = true;
            // 1秒内不重复请求
            dialogHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterCooldown = false;
                }
            }, 1000);
        }
        Log.info("AnchorGiftPlugin", "onEnterRoomSuccess");
    }

    @Override
    public void onDirectionChanged(boolean landscape) {
        this.landscape = landscape;
        updatePromptVisibility(promptShown);
    }

    @Override
    public void onLoginStateChange(int loginUid) {
        super.onLoginStateChange(loginUid);
        // Clears the prompt and cancels a scheduled auto-show, so nothing from the previous
        // account's code remains before the new request answers.
        promptShown = false;
        updatePromptVisibility(promptShown);
        dialogHandler.removeMessages(0);
        if (giftDialog != null) {
            giftDialog.dismissAllowingStateLoss();
        }
        // 切换登录重新获取兑换码
        AnchorGiftController.getInstance().requestRedeemCode();
        Log.info("AnchorGiftPlugin", "onLoginStateChange");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnchorGiftEvent event) {
        // Only type 0 events are handled; any other type leaves the prompt and the schedule
        // unchanged.
        if (event.type != 0) {
            return;
        }
        redeemCode = AnchorGiftController.getInstance().getRedeemCodeModel();
        if (redeemCode != null && redeemCode.isShowPlugin()) {
            Log.info("AnchorGiftPlugin", "FETCH_CODE_SUCCESS isShowPrompt = true");
            promptShown = true;
            ///////////// 自动弹出兑换码对话框 /////////////
            //条件：(登录用户) && (支持自动弹出) && (允许自动弹出)，等待1分钟
            if (UserInfoHelper.isLoggedIn() && redeemCode.isAutoShowDialog() && UserInfoHelper.shouldShowAnchorGiftDialog()) {
                // Removing before sending keeps a single pending auto-show: a repeated event
                // restarts the 60000 ms wait instead of queueing a second message.
                dialogHandler.removeMessages(0);
                dialogHandler.sendEmptyMessageDelayed(0, 60000); // 1分钟后自动弹出
            }
        } else {
            Log.info("AnchorGiftPlugin", "FETCH_CODE_SUCCESS isShowPrompt = false");
            promptShown = false;
        }
        updatePromptVisibility(promptShown);
    }

    private void updatePromptVisibility(boolean show) {
        Log.info("AnchorGiftPlugin", "showOrHidePromptView show = " + show);
        UiUtils.setVisibilityWithReset(portraitPromptView, show ? View.VISIBLE : View.GONE);
        // The landscape prompt needs both flags. With show true and landscape false, the portrait
        // view becomes VISIBLE while the landscape view stays GONE.
        UiUtils.setVisibilityWithReset(landscapePromptView, landscape && show ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener promptClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (UserInfoHelper.isLoggedIn()) {
                // Cancels any pending automatic show and opens the dialog at once through the same
                // message 0 path.
                dialogHandler.removeMessages(0);
                dialogHandler.sendEmptyMessage(0);
            } else {
                LoginController.notifyUnLogin();
            }
        }
    };
}
