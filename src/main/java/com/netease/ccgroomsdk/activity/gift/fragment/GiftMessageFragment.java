/*
 * Gift panel variant that shows the room chat list behind a blurred background. Subclasses call
 * initMessageViews with their root view, which binds the chat adapter held by
 * ChatMessageController, a new-message button and the blur view. The message area is shown after
 * the enter animation only when the activity requests portrait, and is hidden as soon as the exit
 * animation starts.
 */
package com.netease.ccgroomsdk.activity.gift.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.ResourceUtils;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.chat.action.MessageAdapter;
import com.netease.ccgroomsdk.activity.chat.hint.NewMessageHint;
import com.netease.ccgroomsdk.activity.chat.listeners.ChatRefreshListener;
import com.netease.ccgroomsdk.activity.effect.MarqueeEffectManager;
import com.netease.ccgroomsdk.controller.chat.ChatMessageController;

/**
 * 带消息列表的礼物面板.
 */
public abstract class GiftMessageFragment extends GiftBaseFragment implements ChatRefreshListener {

    //消息列表
    private RelativeLayout messageLayout; //消息列表
    /**
     * Sized and offset by topMargin in initMessageViews, with blurBitmap as its background.
     */
    private View blurBackground; //模糊背景
    private ListView messageList; //消息列表.
    private NewMessageHint newMessageHint;

    private MessageAdapter messageAdapter; //消息列表适配器.
    private Bitmap blurBitmap;
    private int topMargin;

    private MarqueeEffectManager effectPopup; //礼物特效

    /*
     * 初始化消息列表
     */
    protected void initMessageViews(View view) {
        messageLayout = view.findViewById(R.id.ccgroomsdk__layout_room_message);
        blurBackground = view.findViewById(R.id.bg_blur);

        //消息列表.
        messageList = view.findViewById(R.id.ccgroomsdk__lv_chat);
        // A tap on any message is forwarded with the ListView itself, whose id ccgroomsdk__lv_chat
        // makes containerClickListener close an open popup or the panel.
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                containerClickListener.onClick(parent);
            }
        });

        Button newMsgBtn = view.findViewById(R.id.ccgroomsdk__btn_new_msg);
        newMsgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the last message.
                messageList.setSelection(messageList.getCount());
            }
        });

        // Uses the adapter instance held by the controller; onDestroy only drops this reference.
        messageAdapter = ChatMessageController.getInstance().adapter;
        messageList.setAdapter(messageAdapter);
        // Opens scrolled to the newest message.
        messageList.setSelection(messageAdapter.getCount());
        newMessageHint = new NewMessageHint(newMsgBtn, messageList);
        newMessageHint.start();

        // topMargin serves as both the blur view's height and its top margin.
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                topMargin);
        topParams.setMargins(0, topMargin, 0, 0);
        blurBackground.setLayoutParams(topParams);
        UiUtils.setBackgroundCompat(blurBackground, new BitmapDrawable(ResourceUtils.getResources(), blurBitmap));

        applyTopPadding();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (newMessageHint != null) {
            newMessageHint.release();
            newMessageHint = null;
        }
        // Unregisters this ChatRefreshListener from the controller.
        ChatMessageController.getInstance().removeListener(this);
        messageAdapter = null;
    }

    @Override
    public void onEnterAnimationEnd() {

        // Checks the activity's requested orientation, not the current configuration.
        if (Configuration.ORIENTATION_PORTRAIT == DeviceInfo.getRequestedOrientation(getActivity())) {
            messageLayout.setVisibility(View.VISIBLE);
            blurBackground.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismissStart() {

        // The marquee effect is released and nulled, so a repeated call skips it.
        if (effectPopup != null) {
            effectPopup.release();
            effectPopup = null;
        }

        messageLayout.setVisibility(View.GONE);
        blurBackground.setVisibility(View.GONE);

        // The dismiss listener is notified with the dialog as the exit begins.
        if (dismissListener != null) {
            dismissListener.onDismiss(getDialog());
        }
    }

    /**
     * 消息列表顶部留出房间顶部栏的高度.
     */
    private void applyTopPadding() {
        if (messageLayout != null) {
            // Only the top padding changes, set to the room top bar height; the other sides are
            // kept.
            int top = ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_top_height);
            messageLayout.setPadding(messageLayout.getPaddingLeft(), top, messageLayout.getPaddingRight(), messageLayout.getPaddingBottom());
        }
    }


}
