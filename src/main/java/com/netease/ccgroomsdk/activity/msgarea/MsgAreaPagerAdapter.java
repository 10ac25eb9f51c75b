/*
 * Supplies the three message-area pages to a pager: room chat, highlights and favorites. Tab
 * titles come from a string array resource. Only the room-chat page receives the chat action
 * listener passed to the constructor.
 */
package com.netease.ccgroomsdk.activity.msgarea;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.utils.ResourceUtils;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.chat.fragment.RoomMessageFragment;
import com.netease.ccgroomsdk.activity.chat.listeners.ChatActionListener;
import com.netease.ccgroomsdk.activity.highlights.HighlightsFragment;
import com.netease.ccgroomsdk.activity.myfavorite.MyFavoriteFragment;

public class MsgAreaPagerAdapter extends FragmentPagerAdapter {

    // 记录消息回调
    private ChatActionListener messageCallback;
    /**
     * Read once per adapter. Its length sets the page count, so the array has to line up with the
     * three cases in getItem.
     */
    private final String[] tabTitles = ResourceUtils.getStringArray(R.array.ccgroomsdk__tabs_msg_area);


    public MsgAreaPagerAdapter(@NonNull FragmentManager fm, @NonNull ChatActionListener callback) {
        super(fm);
        messageCallback = callback;
    }

    /**
     * Creates a new fragment on each call; positions other than 0, 1 and 2 yield null.
     */
    @Override
    public Fragment getItem(int i) {
        BaseRxFragment fragment = null;
        switch (i) {
            case 0:
                fragment = new RoomMessageFragment();
                ((RoomMessageFragment) fragment).setChatActionListener(messageCallback);
                break;
            case 1:
                fragment = new HighlightsFragment();
                break;
            case 2:
                fragment = new MyFavoriteFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
