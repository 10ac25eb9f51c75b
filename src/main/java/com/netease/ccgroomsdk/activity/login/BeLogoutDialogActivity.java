/*
 * Dialog-style screen shown after the user is kicked from login; it reads the kick code from the
 * "code" intent extra and shows LoginKickManager's message for that code. Pressing relogin swaps
 * the notice panel for a progress panel and hands the screen to
 * LoginKickManager.notifyLoginCallback. The result comes back as a LoginEvent on EventBus and is
 * relayed through messageHandler to onLoginSucceeded or onLoginFailed. Pressing ignore finishes
 * every activity through AppActivityManager. The EventBus registration made in onCreate is undone
 * in onDestroy.
 */
package com.netease.ccgroomsdk.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.widget.CircleProgressBar;
import com.netease.cc.utils.AppActivityManager;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.statusbar.StatusBarUtil;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.base.BaseActivity;
import com.netease.ccgroomsdk.controller.e.LoginKickManager;
import com.netease.ccgroomsdk.controller.login.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeLogoutDialogActivity extends BaseActivity implements View.OnClickListener {
    private CircleProgressBar progressBar;
    private View belogoutContainer;
    private View reloginContainer;
    /**
     * Fallback kick code, used when the starting intent carries no "code" extra.
     */
    private int kickCode = 1542;

    public static void launch(Context context) {
        // Skips the launch while LoginKickManager reports that a kick dialog is already shown.
        if (LoginKickManager.kickDialogShown) {
            Log.info("TAG_LOGIN", "launch BeLogoutDialogActivity but BE_KICK_OUT_CHANNEL:true!");
            return;
        }

        if (null != context) {
            Intent intent = new Intent(context, BeLogoutDialogActivity.class);
            // A non-Activity context, such as an application context, needs FLAG_ACTIVITY_NEW_TASK
            // to start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ccgroomsdk__activity_force_loginout);
        if (null != getIntent()) {
            kickCode = getIntent().getIntExtra("code", 1542);
        }

        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressBar.stop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left empty so the back key cannot dismiss the dialog; the user must choose relogin or
     * ignore.
     */
    @Override
    public void onBackPressed() {
    }


    private void initViews() {
        progressBar = findViewById(R.id.ccgroomsdk__progressbar);
        belogoutContainer = findViewById(R.id.ccgroomsdk__container_belogout);
        reloginContainer = findViewById(R.id.ccgroomsdk__container_relogin);
        ((TextView)findViewById(R.id.ccgroomsdk__tv_msg)).setText(LoginKickManager.getKickMessage(kickCode));
        findViewById(R.id.ccgroomsdk__btn_relogin).setOnClickListener(this);
        findViewById(R.id.ccgroomsdk__btn_ignore).setOnClickListener(this);

        FrameLayout dialogContainer = findViewById(R.id.ccgroomsdk__container_dialog);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)dialogContainer.getLayoutParams();
        // The dialog width is the shorter screen side less 50dp, centred in its parent. For
        // example, 1080 px minus 150 px at density 3 gives 930 px.
        int width = Math.min(DeviceInfo.getScreenWidth(this), DeviceInfo.getScreenHeight(this));
        layoutParams.width = width - DimenUtils.dpToPx(this, 50);
        layoutParams.gravity = Gravity.CENTER;
        dialogContainer.setLayoutParams(layoutParams);

        StatusBarUtil.setLightStatusBar(this, false);
    }

    protected void showReloginPanel() {
        progressBar.start();
        // INVISIBLE keeps the notice panel's space in the layout while the relogin panel shows;
        // onLoginFailed restores the notice panel and hides the relogin panel with GONE.
        belogoutContainer.setVisibility(View.INVISIBLE);
        reloginContainer.setVisibility(View.VISIBLE);
        LoginKickManager.notifyLoginCallback(this);
    }

    protected void onLoginSucceeded() {
        ToastUtil2.show(this, R.string.ccgroomsdk__txt_login_succeed, Toast.LENGTH_SHORT);
        this.finish();
    }

    protected void onLoginFailed() {
        belogoutContainer.setVisibility(View.VISIBLE);
        reloginContainer.setVisibility(View.GONE);
        ToastUtil2.show(this, R.string.ccgroomsdk__txt_login_fail, Toast.LENGTH_SHORT);
    }

    /**
     * Created on the main thread while the activity is constructed, so both callbacks run there.
     * Message 1 means success, -1 means failure, and any other code does nothing.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    onLoginSucceeded();
                    break;
                case -1:
                    onLoginFailed();
                    break;
            }
            return false;
        }
    }
    );

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // LoginEvent types other than success and failure are ignored; the result is passed on to
        // messageHandler rather than handled here.
        if (event.type == LoginEvent.Type.LOGIN_SUCCESS) {
            messageHandler.sendEmptyMessage(1);
        } else if (event.type == LoginEvent.Type.LOGIN_FAILURE) {
            messageHandler.sendEmptyMessage(-1);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ccgroomsdk__btn_relogin) {
            showReloginPanel();
            // The kick state is reset only after the relogin panel is shown.
            LoginKickManager.reset();
        } else if (id == R.id.ccgroomsdk__btn_ignore) {
            this.finish();
            AppActivityManager.getInstance().finishAllActivities();
        }
    }
}
