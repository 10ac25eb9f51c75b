package com.netease.xyqcbg.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.common.BaseActivity;
import com.netease.xyqcbg.R;

/**
 * Message settings: the push setting (kept on the server, SubscribeMessageSettingActivity), and how a
 * message makes itself noticed (sound, vibration). onResume shows the current choice; a hot-fix patch matches onResume and
 * R.id.tv_notice_pick_mode.
 */
public class MessageSettingActivity extends BaseActivity {
    /** Set by the patch loader to the patch of this class. */
    public static Thunder thunder;

    public static final String PREF_NAME = "xyq_message_setting";
    public static final String KEY_NOTICE_MODE = "key_notice_mode";
    private static final String[] NOTICE_MODES = {"声音和振动", "仅声音", "仅振动", "静音"};

    private TextView noticeModeView;

    private SharedPreferences settings() {
        return getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_message_setting);
        setupToolbar();
        setTitle("消息设置");
        noticeModeView = (TextView) findViewById(R.id.tv_notice_pick_mode);
        findViewById(R.id.item_push_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MessageSettingActivity.this, SubscribeMessageSettingActivity.class));
            }
        });
        findViewById(R.id.item_notice_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickNoticeMode();
            }
        });
    }

    @Override
    protected void onResume() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 0)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 0);
                return;
            }
        }
        super.onResume();
        noticeModeView.setText(NOTICE_MODES[settings().getInt(KEY_NOTICE_MODE, 0)]);
    }

    private void pickNoticeMode() {
        new AlertDialog.Builder(this)
                .setTitle("提醒方式")
                .setSingleChoiceItems(NOTICE_MODES, settings().getInt(KEY_NOTICE_MODE, 0), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settings().edit().putInt(KEY_NOTICE_MODE, which).apply();
                        noticeModeView.setText(NOTICE_MODES[which]);
                        dialog.dismiss();
                    }
                }).show();
    }
}
