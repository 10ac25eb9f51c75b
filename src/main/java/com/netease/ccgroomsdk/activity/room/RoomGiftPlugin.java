/*
 * Handles the gift button and the gift dialog in the room, plus the security verification tied to
 * the login session. onViewCreated sets up the button, starts verification and registers for
 * EventBus; onDestroy undoes both. A tap opens the portrait or landscape gift fragment for a
 * logged-in user, hiding other buttons through ChatStateEvent until the dialog closes. onResume
 * refreshes the priority config, the white list and the currency. Login changes and game-type
 * events close the open gift fragment. getHandler and release forward to that fragment, found by
 * the current orientation.
 */
package com.netease.ccgroomsdk.activity.room;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.EventBusUtils;
import com.netease.cc.utils.FragmentUtil;
import com.netease.cc.utils.ViewClickListener;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.chat.events.ChatStateEvent;
import com.netease.ccgroomsdk.activity.gift.listener.HandlerHost;
import com.netease.ccgroomsdk.activity.gift.effect.GiftCurrencyFetcher;
import com.netease.ccgroomsdk.activity.gift.fragment.GiftBaseFragment;
import com.netease.ccgroomsdk.activity.gift.fragment.GiftFragment;
import com.netease.ccgroomsdk.activity.gift.fragment.GiftLandScapeFragment;
import com.netease.ccgroomsdk.config.FeatureConfig;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.controller.gift.GiftController;
import com.netease.ccgroomsdk.controller.gift.GiftPriorityDisplayController;
import com.netease.ccgroomsdk.controller.gift.GiftWhiteListController;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.controller.login.event.LoginEvent;
import com.netease.ccgroomsdk.controller.join.RoomStateController;
import com.netease.ccgroomsdk.controller.roomplugin.RoomPlugin;
import com.netease.ccgroomsdk.controller.roomplugin.event.RoomPluginEvent;
import com.netease.ccgroomsdk.controller.security.SecurityVerifyManager;
import com.netease.ccgroomsdk.controller.state.GameTypeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
* Description:  房间礼物处理插件
 */
public class RoomGiftPlugin extends RoomPlugin implements HandlerHost {
    /**
     * 礼物安全验证管理器
     */
    private SecurityVerifyManager giftController;
    /**
     * 输入区域 礼物按钮 点击事件处理器
     */
    private ViewClickListener giftClickListener = new ViewClickListener() {

        @Override
        public void onViewClick(View view) {
            // Only the gift button id opens the dialog; a user who is not logged in is sent to the
            // unlogin notice.
            if (view.getId() == R.id.ccgroomsdk__btn_gift) {
                if (LoginController.getInstance().isLoggedIn()) {
                    showGiftDialog();
                } else {
                    LoginController.notifyUnLogin();
                }
            }
        }
    };

    /**
     * Releases the currency fetcher; onResume calls getInstance on it again before the next fetch.
     */
    @Override
    public void onStop() {
        super.onStop();
        // 礼物余额
        GiftCurrencyFetcher.release();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Sets up the button before verification starts, so the click listener exists as soon as
        // the view is shown.
        setupGiftButton(rootView);

        // 启动礼物证书验证控制器
        startGiftController();

        // Registered here and unregistered in onDestroy, so events arrive across stop/start cycles
        // for the whole view lifetime.
        EventBusUtils.register(this);
    }

    /**
     * Destroys and clears the verifier before unregistering, then calls the superclass last.
     */
    @Override
    public void onDestroy() {
        if (giftController != null) {
            giftController.destroy();
            giftController = null;
        }
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoginStateChange(int state) {
        super.onLoginStateChange(state);
        // On login state 0 the cached gift data is reset and an open gift fragment is closed.
        if (state == 0) {
            GiftController.resetCache();
            dismissGiftFragment();
        }
    }

    /**
     * Runs on every resume so the priority config, white list and currency reflect the current
     * session.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 重置礼物优先级配置
        GiftPriorityDisplayController.getInstance().requestPriorityDisplay();
        // 加载礼物白名单
        GiftWhiteListController.getInstance().loadWhiteListFromServer();
        // 更新礼物余额
        GiftCurrencyFetcher.getInstance().fetchGameCurrency();
    }

    /**
     * Returns the open gift fragment's handler, or null when no fragment for the current
     * orientation is attached.
     */
    @Override
    public Handler getHandler() {
        // The lookup goes by the current orientation, so a fragment opened in the other
        // orientation is not found.
        GiftBaseFragment fragment = getGiftFragment();
        return fragment != null ? fragment.getHandler() : null;
    }

    /**
     * Forwards release to the open gift fragment; does nothing when none is found.
     */
    @Override
    public void release() {
        GiftBaseFragment fragment = getGiftFragment();
        if (fragment != null) {
            fragment.release();
        }
    }

    /**
     * 查询 礼物安全验证 状态
     *
     * @return true/false
     */
    public boolean isGiftShowing() {
        // True only when a verifier exists and its checkSecurityVerify reports true; false before
        // login or after onDestroy.
        return (giftController != null) && giftController.checkSecurityVerify();
    }

    /**
     * 游戏类型更新事件通知（用于重置礼物对话框界面）
     *
     * @param event 游戏类型改变事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent event) {
        // A game type change closes the gift dialog so it is built again with the new data.
        Log.i("TAG_GIFT", "onEvent() " + event);
        dismissGiftFragment();
    }

    /**
     * 登录状态变化通知
     *
     * @param event 登录状态变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Restarts verification on every successful login; startGiftController reuses an existing
        // verifier.
        if (event != null && event.isLoginSuccess()) {
            // 启动礼物证书验证控制器
            startGiftController();
        }
    }

    /**
     * Visibility follows FeatureConfig.isSendGiftEnabled. The listener is attached even when the
     * button is hidden, and nothing happens if the layout lacks the button.
     */
    private void setupGiftButton(View parent) {
        ImageView giftButton = parent.findViewById(R.id.ccgroomsdk__btn_gift);
        if (giftButton != null) {
            // With sending disabled the button is GONE, so it takes no space in the layout.
            UiUtils.setVisibilityWithReset(giftButton, FeatureConfig.isSendGiftEnabled() ? View.VISIBLE : View.GONE);
            giftButton.setOnClickListener(giftClickListener);
        }
    }

    /**
     * Builds a landscape or portrait gift fragment from three ids and sets a dismiss listener that
     * shows the hidden buttons again.
     */
    private void showGiftDialog() {
        // appId is the SDK's top cid and yyCid its sub cid, while ccCid comes from
        // RoomStateController's room state.
        int appId = SDKConfig.getInstance().getTopCid();
        int yyCid = SDKConfig.getInstance().getSubCid();
        int ccCid = RoomStateController.getInstance().topCid;

        // post event to hide something
        setGiftButtonsVisible(false);
        // Posts a chat-state reset before the dialog opens.
        resetChatState();

        // Orientation is checked once here; the fragment class and theme stay fixed for this
        // dialog.
        if (DeviceInfo.isLandscape(getRoomActivity())) {
            GiftLandScapeFragment fragment = GiftLandScapeFragment.newInstance2(appId, ccCid, yyCid);
            fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setGiftButtonsVisible(true);
                }
            });
            // Landscape uses the fullscreen translucent no-title theme; the portrait branch uses
            // plain translucent.
            fragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            FragmentUtil.showDialog(getRoomActivity(), getChildFragmentManager2(), fragment, fragment.getClass().getSimpleName());
        } else {
            GiftFragment fragment = GiftFragment.newInstance(appId, ccCid, yyCid);
            fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setGiftButtonsVisible(true);
                }
            });
            // Each fragment is tagged with its simple class name.
            fragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent);
            FragmentUtil.showDialog(getRoomActivity(), getChildFragmentManager2(), fragment, fragment.getClass().getSimpleName());
        }
    }

    /**
     * Posts a ChatStateEvent with the flag; in portrait only, also sends plugin event 4 with the
     * same show value.
     */
    private void setGiftButtonsVisible(boolean visible) {
        // post event to show/hide other buttons
        ChatStateEvent.postWithFlag(visible);
        // In landscape no event 4 is sent.
        if (DeviceInfo.isPortrait(getRoomActivity())) {
            RoomPluginEvent.create((short) 4).put("show", visible).send();
        }
    }

    /**
     * Closes the gift fragment of the current orientation when it is active; allowing state loss
     * lets this run after the state is saved.
     */
    private void dismissGiftFragment() {
        GiftBaseFragment fragment = getGiftFragment();
        // An inactive or missing fragment is left alone.
        if (FragmentUtil.isFragmentActive(fragment)) {
            fragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Wraps ChatStateEvent.post4, called before each gift dialog opens.
     */
    private void resetChatState() {
        // reset chat input state
        ChatStateEvent.post4();
    }

    @Nullable
    private GiftBaseFragment getGiftFragment() {
        // Orientation is read from the SDK context, not from the room activity, and picks
        // GiftFragment in portrait and GiftLandScapeFragment otherwise.
        boolean portrait = DeviceInfo.isPortrait(CCGRoomSDKMgr.mContext);
        return FragmentUtil.findFragment(getRoomFragment().getChildFragmentManager(), portrait ? GiftFragment.class : GiftLandScapeFragment.class);
    }

    /**
     * Does nothing unless logged in; otherwise creates the verifier once per plugin and asks for a
     * verify code on every call.
     */
    private void startGiftController() {
        if (LoginController.getInstance().isLoggedIn()) {
            if (giftController == null) {
                giftController = new SecurityVerifyManager(getRoomActivity());
            }
            // The same fixed code value is requested on every call.
            giftController.requestVerifyCode(41016);
        }
    }

}
