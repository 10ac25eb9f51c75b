package com.netease.ccgroomsdk.activity.chat.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.rx.BaseRxFragment;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.chat.action.MessageAdapter;
import com.netease.ccgroomsdk.activity.chat.hint.NewMessageHint;
import com.netease.ccgroomsdk.activity.chat.listeners.ChatActionListener;
import com.netease.ccgroomsdk.controller.chat.ChatMessageController;

/**
 * Base of the room's message area: it is placed into the room's message container, and initViews
 * binds the shared chat list and then tells the action listener that the message views exist.
 */
public class BaseRoomMessageFragment extends BaseRxFragment {

    @Nullable
    private ChatActionListener actionListener;
    private NewMessageHint newMessageHint;

    /** Puts fragment into the room's message container, replacing the one there. */
    public static void showFragment(@NonNull FragmentManager fm, @Nullable ChatActionListener actionListener, @NonNull BaseRoomMessageFragment fragment) {
        fragment.setChatActionListener(actionListener);
        fm.beginTransaction()
                .replace(R.id.ccgroomsdk__layout_room_message, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public static void show(@NonNull FragmentManager fm, @Nullable ChatActionListener actionListener, @NonNull BaseRoomMessageFragment fragment) {
        showFragment(fm, actionListener, fragment);
    }

    public void setChatActionListener(@Nullable ChatActionListener listener) {
        this.actionListener = listener;
    }

    @Nullable
    public ChatActionListener getActionListener() {
        return actionListener;
    }

    protected void initViews() {
        View root = getView();
        if (root == null) {
            return;
        }
        ListView chatList = root.findViewById(R.id.ccgroomsdk__lv_chat);
        Button newMsgButton = root.findViewById(R.id.ccgroomsdk__btn_new_msg);
        MessageAdapter adapter = ChatMessageController.getInstance().adapter;
        if (chatList != null && adapter != null) {
            chatList.setAdapter(adapter);
            chatList.setSelection(adapter.getCount());
            if (newMsgButton != null) {
                newMessageHint = new NewMessageHint(newMsgButton, chatList);
                newMessageHint.start();
            }
        }
        if (actionListener != null) {
            actionListener.onAction();
        }
    }

    @Override
    public void onDestroyView() {
        if (newMessageHint != null) {
            newMessageHint.release();
            newMessageHint = null;
        }
        super.onDestroyView();
    }
}
