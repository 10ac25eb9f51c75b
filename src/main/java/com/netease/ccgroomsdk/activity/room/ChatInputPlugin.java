/*
 * Connects the room's chat list, the chat input text and the bottom bar to the room's event flow
 * and login state. onViewCreated binds the views, attaches the shared ChatMessageController
 * adapter and starts a NewMessageHint on the list. onStart and onStop register and unregister the
 * EventBus handlers, release the hint and clear the saved input text. Tapping the input opens
 * RoomMessageDialogFragment only for a logged-in user. The dialog's show and dismiss listeners
 * hide and then restore the chat list, the activity focus state and the portrait icons.
 * ChatStateEvent and ChatPanelConfig events toggle list visibility, stop effects or clear the
 * input.
 */
package com.netease.ccgroomsdk.activity.room;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.EventBusUtils;
import com.netease.cc.utils.FragmentUtil;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.ViewClickListener;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.CCGRoomActivity;
import com.netease.ccgroomsdk.activity.chat.events.ChatStateEvent;
import com.netease.ccgroomsdk.activity.chat.fragment.RoomMessageDialogFragment;
import com.netease.ccgroomsdk.activity.chat.hint.NewMessageHint;
import com.netease.ccgroomsdk.activity.effect.MarqueeEffectManager;
import com.netease.ccgroomsdk.activity.emotion.model.EmotionManager;
import com.netease.ccgroomsdk.activity.emotion.view.EmotionPreviewPopup;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.config.ChannelInfo2;
import com.netease.ccgroomsdk.controller.chat.ChatMessageController;
import com.netease.ccgroomsdk.controller.chat.ChatPanelConfig;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.controller.roomplugin.RxRoomPlugin;
import com.netease.ccgroomsdk.controller.roomplugin.event.RoomPluginEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:  (横/竖屏) 房间聊天输入相关插件
 */

public class ChatInputPlugin extends RxRoomPlugin {

    /**
     * 聊天区域根视图
     */
    private ListView chatList;
    /**
     * 全局 礼物弹幕特效 视图
     */
    private RelativeLayout giftEffectLayout;
    /**
     * 聊天输入文本（点击打开聊天输入对话框）
     */
    private TextView chatInput;

    /**
     * Target view for NewMessageHint. onStart rebuilds the hint only when this button was found,
     * so a plugin whose view was never created gets no hint.
     */
    private Button newMsgButton;

    // 聊天控制器
    private NewMessageHint chatPresenter;

    // 礼物/坐骑特效控制器
    private MarqueeEffectManager effectController;

    /**
     * Bottom bar under the chat area; its visibility depends on the chat mode and orientation, see
     * initViews and onVisibilityChanged.
     */
    private View bottomLayout;

    /**
     * Filters by view id, so only the chat input opens the message dialog; a user who is not
     * logged in gets the unlogin notice instead.
     */
    private ViewClickListener inputClickListener = new ViewClickListener() {

        @Override
        public void onViewClick(View view) {
            if (view.getId() == R.id.ccgroomsdk__input_chat) {
                if (LoginController.getInstance().isLoggedIn()) {
                    showMessageDialog();
                } else {
                    LoginController.notifyUnLogin();
                }
            }
        }
    };

    /**
     * Registers for events first, then rebuilds the new-message hint if onStop released it. The
     * first start after initViews finds chatPresenter already set and skips the rebuild.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.register(this);
        if (chatPresenter == null && newMsgButton != null) {
            chatPresenter = new NewMessageHint(newMsgButton, chatList);
            chatPresenter.start();
        }
    }

    /**
     * Stops event delivery before releasing the hint and effect objects, so no handler runs
     * against a released presenter.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
        // The presenter and effect manager are released here; the presenter is created again in
        // onStart when the view already exists.
        if (chatPresenter != null) {
            chatPresenter.release();
            chatPresenter = null;
        }
        if (effectController != null) {
            effectController.release();
            effectController = null;
        }

        // Clears the stored input text, so restoreChatHint shows the default hint after the next
        // start.
        AppConfig.setInputMsg(""); // 不保存草稿

        EmotionPreviewPopup.dismissInstance();
        EmotionManager.release(); // 释放图片内存
    }

    /**
     * Calls the superclass first, then finds and wires every view this plugin uses; the other
     * methods rely on these fields being set.
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        initViews(rootView);
    }

    /**
     * 回正视图通知事件
     *
     * @param event 回正视图事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomPluginEvent event) {
        // Only eventId 1 reloads the chat history; MicStatePlugin creates such an event when the
        // mic-queue state changes.
        if (event.eventId == 1) {
            ChatMessageController.getInstance().requestChatHistory();
        }
    }

    /**
     * 视图可见性 改变
     *
     * @param visibility 可见性
     */
    @Override
    public void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);
        // 处理底部栏 可见性
        if (!ChannelInfo2.useChatDialog) {
            // The bottom bar follows the plugin's visibility only in non-dialog chat mode; in
            // dialog mode initViews keeps it visible.
            bottomLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置聊天区域可见性
     *
     * @param isVisible ture/false
     */
    private void setChatListVisible(boolean isVisible) {
        // The chat list and bottom bar always share one state: true shows both, false sets both to
        // GONE rather than INVISIBLE.
        UiUtils.setVisibilityWithReset(chatList, isVisible ? View.VISIBLE : View.GONE);
        UiUtils.setVisibilityWithReset(bottomLayout, isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 停止 礼物特效、坐骑特效 动画播放
     */
    private void stopEffect() {
        // Null-checked because effectController is released and cleared to null in onStop.
        if (effectController != null) {
            effectController.clearAll();
        }
    }

    @Override
    public void onLoginStateChange(int state) {
        super.onLoginStateChange(state);
        // On login state 0 any open message dialog is closed, because the dialog is only opened
        // for logged-in users.
        if (state == 0) {
            dismissMessageDialog();
        }
    }

    /**
     * 聊天界面配置信息改变
     *
     * @param event 聊天面板 配置信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatPanelConfig event) {
        // Any chat panel config change clears the input text, whatever the event carries.
        chatInput.setText(""); // clear input text
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatStateEvent event) {
        // Type 2 shows or hides the list and bottom bar using event.flag; type 3 stops the running
        // effects; other types are ignored.
        if (event.type == 2) {
            setChatListVisible(event.flag);
        } else if (event.type == 3) {
            stopEffect();
        }
    }

    /**
     * The ListView and TextView are dereferenced without null checks, so the layout must contain
     * ccgroomsdk__lv_chat and ccgroomsdk__input_chat.
     */
    private void initViews(View rootView) {
        chatList = rootView.findViewById(R.id.ccgroomsdk__lv_chat);
        chatInput = rootView.findViewById(R.id.ccgroomsdk__input_chat);
        newMsgButton = rootView.findViewById(R.id.ccgroomsdk__btn_new_msg);
        bottomLayout = rootView.findViewById(R.id.ccgroomsdk__layout_room_bottom);
        giftEffectLayout = rootView.findViewById(R.id.ccgroomsdk__layout_send_gift_effect_anim);

        // The list uses the adapter held by the ChatMessageController singleton, so messages added
        // there show up in this list.
        chatList.setAdapter(ChatMessageController.getInstance().adapter);
        chatInput.setOnClickListener(inputClickListener);

        // First creation of the hint; onStart skips creating it again while chatPresenter is
        // non-null.
        chatPresenter = new NewMessageHint(newMsgButton, chatList);
        chatPresenter.start();

        // 根据聊天模式 设置聊天输入框及底部栏可见性
        if (!ChannelInfo2.useChatDialog) {
            // Non-dialog mode hides the input. The bottom bar is shown only in landscape: portrait
            // gives GONE, landscape gives VISIBLE.
            boolean isPortrait = DeviceInfo.isPortrait(getRoomActivity());
            chatInput.setVisibility(View.GONE);
            bottomLayout.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        } else {
            // Dialog mode shows either the stored text or the hint in the input, and always shows
            // the bottom bar.
            restoreChatHint();

            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示消息对话框
     */
    private void showMessageDialog() {
        // Builds a new dialog on each tap. The listeners capture this plugin so the room views can
        // be changed around the dialog's life.
        RoomMessageDialogFragment dialogFragment = RoomMessageDialogFragment.newInstance();
        dialogFragment.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // set visibility of unnecessary views
                UiUtils.setVisibilityWithReset(chatList, View.GONE);

                // set room activity state
                CCGRoomActivity activity = getRoomActivity();
                // Focus is turned off while the dialog is open; onDismiss turns it back on. Both
                // are skipped when the activity is null.
                if (activity != null) {
                    activity.setFocusState(false);
                }

                // hide fullscreen button
                LandscapePlugin plugin = (LandscapePlugin)getPlugin("com.netease.ccgroomsdk.activity.plugin.RoomDirectionPlugin");
                // Hides the landscape controls through the direction plugin when one is
                // registered.
                if (plugin != null) {
                    plugin.animateControls(false);
                }
                // In portrait, sends plugin event 4 with show=false to hide the portrait icons;
                // onDismiss sends the same event with show=true.
                if (DeviceInfo.isPortrait(getRoomActivity())) {
                    RoomPluginEvent.create((short) 4).put("show", false).send();
                }
            }
        });
        dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // set visibility of necessary views

                UiUtils.setVisibilityWithReset(chatList, View.VISIBLE);
                // After the dialog closes, the input shows the stored text or the default hint
                // again.
                restoreChatHint();

                // set room activity state
                CCGRoomActivity activity = getRoomActivity();
                if (activity != null) {
                    activity.setFocusState(true);
                }
                // show portrait icons
                if (DeviceInfo.isPortrait(getRoomActivity())) {
                    // Mirrors the onShow step, so the portrait icons come back only when the
                    // device is still in portrait.
                    RoomPluginEvent.create((short) 4).put("show", true).send();
                }
            }
        });
        // The dialog is attached to the room fragment's child fragment manager.
        FragmentUtil.showDialogIfAbsent(getRoomFragment().getChildFragmentManager(), dialogFragment);
    }

    /**
     * Looks up the open message dialog and closes it only when it is active, hiding the soft
     * keyboard at the same time.
     */
    private void dismissMessageDialog() {
        // Looks the dialog up by class, so only an instance that is already attached can be found.
        RoomMessageDialogFragment dialogFragment = FragmentUtil.findFragment(getChildFragmentManager2(), RoomMessageDialogFragment.class);
        // dismissAllowingStateLoss lets the close run even after the fragment state has been
        // saved, for example when login changes in the background.
        if (FragmentUtil.isFragmentActive(dialogFragment)) {
            dialogFragment.dismissAllowingStateLoss();
            UiUtils.hideSoftInput(getRoomActivity(), chatInput);
        }
    }

    /**
     * 还原 输入框状态（保存草稿）
     */
    private void restoreChatHint() {
        // Null when the views have not been bound yet, for example when the dialog is dismissed
        // before initViews ran.
        if (chatInput == null) {
            return;
        }

        String s = AppConfig.getInputMsg();
        // A valid stored text is put back into the input; anything else falls back to the chat
        // hint string resource.
        if (StringUtil.isValidString(s)) {
            chatInput.setText(s);
        } else {
            chatInput.setText(R.string.ccgroomsdk__txt_room_chat_hint);
        }
    }

}
