/*
 * A chat message fragment built on BaseRoomMessageFragment. show creates a new instance and hands
 * it, with the optional action listener, to the base class's showFragment. The view inflates this
 * fragment's own layout, and initViews runs only after the base onViewCreated has finished.
 */
package com.netease.ccgroomsdk.activity.chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.chat.listeners.ChatActionListener;

public class RoomMessageFragment extends BaseRoomMessageFragment {

    public static void show(@NonNull FragmentManager fm, @Nullable ChatActionListener actionListener) {
        BaseRoomMessageFragment.showFragment(fm, actionListener, new RoomMessageFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ccgroomsdk__layout_room_message, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }
}
