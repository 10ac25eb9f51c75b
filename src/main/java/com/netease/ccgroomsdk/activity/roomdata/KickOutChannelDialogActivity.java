/*
 * Shows the dialog-style screen that tells the user they were removed from a room or channel. The
 * static launcher records in LoginKickManager that the dialog was shown, then starts the screen.
 * The screen reads three intent extras, picks the message and buttons from them, and sizes its
 * container. Re-enter rejoins the room and channel last stored in AppConfig. Confirm clears those
 * stored ids and closes every activity that AppActivityManager tracks.
 */
package com.netease.ccgroomsdk.activity.roomdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.cc.common.log.Log;
import com.netease.cc.utils.AppActivityManager;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.DimenUtils;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.base.BaseActivity;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.controller.e.LoginKickManager;
import com.netease.ccgroomsdk.controller.join.RoomStateController;

public class KickOutChannelDialogActivity extends BaseActivity
        implements View.OnClickListener {

    private TextView messageView;

    private Button confirmButton;

    private boolean canReEnter = true;

    private boolean isKickOutByUser = false;

    private int kickOutType = 2;

    /**
     * Can be called from any Context. A null intent is replaced by a bare one with no extras, so
     * onCreate keeps its defaults: re-entry allowed, not kicked by a user, type 2.
     */
    public static void launch(Context context, Intent intent) {
        // The flag is set before the early returns below, so it stays true even when no screen is
        // opened.
        LoginKickManager.kickDialogShown = true;

        if (LoginKickManager.loginKicked) {
            Log.info("TAG_KICK_OUT", "launch KickOutChannelDialogActivity but BE_LOGOUT:true!");
            return;
        }

        if (context == null) {
            Log.warn("TAG_KICK_OUT", "launch KickOutChannelDialogActivity ctx can't be null!");
            return;
        }

        if (intent == null) {
            intent = new Intent(context, KickOutChannelDialogActivity.class);
        }

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ccgroomsdk__activity_kick_out_channel);

        Intent intent = getIntent();
        if (intent != null) {
            canReEnter = intent.getBooleanExtra("can_re_enter", canReEnter);
            isKickOutByUser = intent.getBooleanExtra("is_kick_out_by_user", isKickOutByUser);
            // Type 2 picks the channel message in setupViews. Any other value picks the room
            // message.
            kickOutType = intent.getIntExtra("kick_out_type", 2);
            Log.warn("TAG_KICK_OUT", "canReEnter:" + canReEnter + ", isKickOutByUser:" + isKickOutByUser + ", type:" + kickOutType);
        }

        messageView = (TextView) findViewById(R.id.ccgroomsdk__tv_msg);
        confirmButton = (Button) findViewById(R.id.ccgroomsdk__btn_confirm);

        setupViews();
    }

    private void setupViews() {
        FrameLayout containerLayout = (FrameLayout) findViewById(R.id.ccgroomsdk__container_dialog);

        // For a removal by a user, the text depends on the type and re-entry is always turned off.
        // For other removals the message view's text is not set here.
        if (isKickOutByUser) {
            messageView.setText(
                    kickOutType == 2 ?
                            R.string.ccgroomsdk__tip_kick_out_channel : R.string.ccgroomsdk__tip_kick_out_room);
            if (canReEnter) {
                canReEnter = false;//用户手动操作踢出不能重进
            }
        }

        // Without re-entry, the re-enter button and its separator are hidden and the confirm
        // button is relabelled as ignore. In both cases confirm still gets the click listener.
        if (canReEnter) {
            findViewById(R.id.ccgroomsdk__btn_re_enter).setOnClickListener(this);
        } else {
            findViewById(R.id.ccgroomsdk__btn_re_enter).setVisibility(View.GONE);
            findViewById(R.id.ccgroomsdk__seperator).setVisibility(View.GONE);
            confirmButton.setText(com.netease.ccgroomsdk.R.string.ccgroomsdk__txt_ignore);
        }
        confirmButton.setOnClickListener(this);

        //设置宽度和屏幕长度保持一致减去左右间距
        int containerWidth;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        // Using the shorter screen side keeps the width the same in portrait and landscape. For
        // example, a 1080×1920 screen at density 3 gives 1080 - 150 = 930 px.
        containerWidth = Math.min(DeviceInfo.getScreenWidth(this), DeviceInfo.getScreenHeight(this)) - DimenUtils.dp2px(this, 50.0F);
        lp.width = containerWidth;
        lp.gravity = Gravity.CENTER;
        containerLayout.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ccgroomsdk__btn_re_enter) {
            // These ids are cleared to 0 by the confirm branch. Re-enter reads whatever was stored
            // last.
            int roomId = AppConfig.getLastKickOutRoomId();
            int channelId = AppConfig.getLastKickOutChannelId();
            Log.info("TAG_ENTER_ROOM", "enterRoom From onClick reEnter");
            // When a login kick is pending, the login callback is notified before the room entry
            // is started. reset() then clears the kick state, including the flags set in launch.
            if (LoginKickManager.loginKicked) {
                LoginKickManager.notifyLoginCallback(this);
            }

            RoomStateController.getInstance().enterRoom("TAG_ENTER_ROOM", roomId, channelId, null);
            LoginKickManager.reset();
            finish();
        } else if (id == R.id.ccgroomsdk__btn_confirm) {
            // The stored room and channel are cleared first, so a later re-enter has no previous
            // room to return to. Then this screen and every tracked activity are closed.
            AppConfig.setLastKickOutRoomId(0);
            AppConfig.setLastKickOutChannelId(0);
            finish();
            AppActivityManager.getInstance().finishAllActivities();
        }
    }

}
