package com.netease.ccgroomsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.base.BaseActivity;
import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;

/**
 * Hosts one CCGRoomFragment for the room given in the intent. The room plugins reach this activity
 * through RoomPlugin.getRoomActivity().
 */
public class CCGRoomActivity extends BaseActivity {
    private static final String KEY_ROOM_ID = "room_id";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_ANCHOR_CCID = "anchor_ccid";
    private static final String TAG_ROOM_FRAGMENT = "CCGRoomFragment";

    private CCGRoomFragment roomFragment;
    /** False while the chat input has the focus; back then closes the input instead of the room. */
    private boolean focusState = true;

    public static Intent intentFor(Context context, int roomId, int channelId, int anchorCcid) {
        Intent intent = new Intent(context, CCGRoomActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_CHANNEL_ID, channelId);
        intent.putExtra(KEY_ANCHOR_CCID, anchorCcid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ccgroomsdk__activity_room);
        roomFragment = (CCGRoomFragment) getSupportFragmentManager().findFragmentByTag(TAG_ROOM_FRAGMENT);
        if (roomFragment == null) {
            Intent intent = getIntent();
            roomFragment = CCGRoomFragment.newInstance(intent.getIntExtra(KEY_ROOM_ID, 0),
                    intent.getIntExtra(KEY_CHANNEL_ID, 0), intent.getIntExtra(KEY_ANCHOR_CCID, 0));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ccgroomsdk__layout_room_container, roomFragment, TAG_ROOM_FRAGMENT)
                    .commitNow();
        }
    }

    public void setFocusState(boolean focusState) {
        this.focusState = focusState;
    }

    public boolean getFocusState() {
        return focusState;
    }

    public CCGRoomFragment getRoomFragment() {
        return roomFragment;
    }

    @Override
    public void onBackPressed() {
        if (roomFragment != null && roomFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
