/*
 * Shows small gift messages from the chat list one at a time in a banner view. Chat list events
 * arrive on a background thread, and each message is posted to the handler, so the queue, the show
 * gate and the views are handled on the handler's thread. A new message is enqueued and shown at
 * once if the gate is open. The banner's dismiss callback reopens the gate and asks for the next
 * message, and the container is hidden when the queue runs dry. onStop drops everything pending,
 * and onDestroyView releases the view.
 */
package com.netease.ccgroomsdk.activity.room;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.cc.common.log.Log;
import com.netease.cc.utils.EventBusUtils;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.chat.events.ChatListEvent;
import com.netease.ccgroomsdk.activity.chat.model.ChatMessage;
import com.netease.ccgroomsdk.activity.chat.view.SmallGiftMsgView;
import com.netease.ccgroomsdk.controller.roomplugin.RoomPlugin;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小礼物横幅
 */
public class SmallGiftPlugin extends RoomPlugin {
    /**
     * Closed by showNextMsg while a banner is on screen; reopened only by the dismiss callback or
     * by onDestroyView.
     */
    private boolean canShowNext = true;
    /**
     * LinkedBlockingQueue built without a capacity, so offer never rejects a message for lack of
     * room.
     */
    private BlockingQueue<ChatMessage> msgQueue = new LinkedBlockingQueue<>();

    private FrameLayout giftMsgContainer;
    private SmallGiftMsgView giftMsgView;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // What 1 comes from a dismissed banner and only tries the next message; what 2 carries
            // a new message, which is enqueued first.
            switch (msg.what) {
                case 1:
                    showNextMsg();
                    break;
                case 2:
                    ChatMessage chatMsg = (ChatMessage) msg.obj;
                    if (chatMsg != null) {
                        enqueueMsg(chatMsg);
                        showNextMsg();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        EventBusUtils.unregister(this);

        // Pending messages are dropped; the view is kept for the next start and released only
        // with the view in onDestroyView.
        handler.removeCallbacksAndMessages(null);
        msgQueue.clear();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Releasing drops the banner's pending dismiss, so the gate is reopened for the next view.
        if (giftMsgView != null) {
            giftMsgView.release();
            giftMsgView = null;
        }
        canShowNext = true;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        bindViews(rootView);
    }

    @Override
    public void onDirectionChanged(boolean isLandscape) {
        super.onDirectionChanged(isLandscape);
    }

    /**
     * Runs off the main thread, so it touches neither the queue nor the views; each message
     * becomes its own handler message, which keeps arrival order.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ChatListEvent event) {
        // A null or empty list posts nothing.
        if (event.items == null || event.items.size() <= 0) {
            return;
        }

        List<ChatMessage> msgList = event.items;
        if (msgList != null) {
            for (ChatMessage msg : msgList) {
                Message.obtain(handler, 2, msg).sendToTarget();
            }
        }
    }

    private void bindViews(View rootView) {
        // Both views must exist in the layout, because setTextColor below dereferences the banner
        // view without a check.
        giftMsgView = (SmallGiftMsgView) rootView.findViewById(R.id.ccgroomsdk__view_small_gift_msg);
        giftMsgContainer = (FrameLayout) rootView.findViewById(R.id.ccgroomsdk__layout_small_gift_msg);

        giftMsgView.setTextColor(Color.WHITE);
        giftMsgView.setGiftMagLandListener(new SmallGiftMsgView.GiftMsgListener() {
            @Override
            public void onDismiss() {
                // The gate is reopened before the request is posted, so showNextMsg does not
                // return early.
                canShowNext = true;
                Message.obtain(handler, 1).sendToTarget();
            }
        });
    }

    private void enqueueMsg(ChatMessage msg) {
        try {
            msgQueue.offer(msg);
        } catch (Exception e) {
            Log.error("TAG_ROOM_SMALL_GIFT_MSG", "_addSmallMsgToQueue() error :" + e.getMessage(), false);
        }
    }

    /**
     * While the gate is closed, messages stay queued. Example: three messages arrive together, the
     * first is shown and closes the gate, and the other two wait. Each dismiss shows the next one,
     * and after the third dismiss poll returns null and the container is hidden.
     */
    private void showNextMsg() {
        if (!canShowNext) {
            return;
        }

        ChatMessage chatMsg = msgQueue.poll();
        if (chatMsg != null) {
            Log.info("TAG_ROOM_SMALL_GIFT_MSG", "_showSmallGiftMsg()", false);

            giftMsgContainer.setVisibility(View.VISIBLE);
            canShowNext = false;
            giftMsgView.showGift(chatMsg);
        } else {
            giftMsgContainer.setVisibility(View.GONE);
        }
    }
}
