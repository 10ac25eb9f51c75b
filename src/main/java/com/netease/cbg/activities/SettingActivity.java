package com.netease.cbg.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.netease.cbg.R;
import com.netease.cbg.common.BuildTypeHelper;
import com.netease.cbg.fragment.PaySettingFragment;
import com.netease.cbg.fragments.EquipDescSettingFragment;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.upgrade.UpgradeChecker;
import com.netease.xyqcbg.activities.AboutActivity;
import com.netease.xyqcbg.widget.HorizontalItem;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Settings of the multi-game app: version and upgrade check, cache size and clearing, the push
 * message switch, dark mode, goods settings, about, the debug tools (test builds) and logout.
 */
public class SettingActivity extends CbgBaseActivity implements View.OnClickListener {
    /** Set by the patch loader to the patch of this class (cbg.kylin.internal.InternalPatchEntrance). */
    public static Thunder thunder;

    /** Preferences read by the push receiver to decide whether to show a message. */
    public static final String prefName = "cbg_setting";
    public static final String acceptMessageKey = "accept_message";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final int MSG_CACHE_SIZE = 1;
    private static final int MSG_CACHE_CLEARED = 2;

    private HorizontalItem mItemVersionInfo;
    private HorizontalItem mItemCheckUpgrade;
    private HorizontalItem mItemClearCache;
    private HorizontalItem mItemPushMsg;
    private HorizontalItem mItemSwitchDarkMode;
    private HorizontalItem mItemEquipSetting;
    private HorizontalItem mItemDebugTool;
    private boolean mIsClearCache;
    private final MyHandler mHandler = new MyHandler(this);

    private static class MyHandler extends Handler {
        private final WeakReference<SettingActivity> mActivity;

        MyHandler(SettingActivity activity) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            SettingActivity activity = mActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (msg.what == MSG_CACHE_CLEARED) {
                activity.mIsClearCache = false;
                activity.showToast("缓存已清除");
            }
            activity.mItemClearCache.setSubText(Formatter.formatFileSize(activity, (Long) msg.obj));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupToolbar();
        setTitle("设置");
        initView();
        initEvents();
    }

    private void initView() {
        mItemVersionInfo = findViewById(R.id.item_version_info);
        mItemCheckUpgrade = findViewById(R.id.item_check_upgrade);
        mItemClearCache = findViewById(R.id.item_clear_cache);
        mItemPushMsg = findViewById(R.id.item_push_msg);
        mItemSwitchDarkMode = findViewById(R.id.item_dark_mode_switch);
        mItemEquipSetting = findViewById(R.id.item_set_equip);
        mItemDebugTool = findViewById(R.id.item_debug_tool);
        mItemVersionInfo.setText("版本信息");
        mItemCheckUpgrade.setText("检查更新");
        mItemClearCache.setText("清除缓存");
        mItemPushMsg.setText("消息推送");
        mItemSwitchDarkMode.setText("深色模式");
        mItemEquipSetting.setText("商品设置");
        mItemDebugTool.setText("调试工具");
        ((HorizontalItem) findViewById(R.id.view_about_us)).setText("关于藏宝阁");
        HorizontalItem itemPaySetting = findViewById(R.id.item_pay_setting);
        itemPaySetting.setText("支付设置");
        itemPaySetting.setVisibility(View.VISIBLE);
        mItemDebugTool.setVisibility(BuildTypeHelper.isNonProdBuild() ? View.VISIBLE : View.GONE);
        try {
            mItemVersionInfo.setSubText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            mItemVersionInfo.setSubText("");
        }
        initAbout();
        initClearCache();
        refreshSwitch();
        updateSwitchDarkModeText();
    }

    private void initEvents() {
        mItemCheckUpgrade.setOnClickListener(this);
        mItemClearCache.setOnClickListener(this);
        mItemPushMsg.setOnClickListener(this);
        mItemSwitchDarkMode.setOnClickListener(this);
        mItemEquipSetting.setOnClickListener(this);
        mItemDebugTool.setOnClickListener(this);
        findViewById(R.id.view_about_us).setOnClickListener(this);
        findViewById(R.id.item_pay_setting).setOnClickListener(this);
        findViewById(R.id.logout_view).setOnClickListener(this);
    }

    private void initAbout() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 0)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 0);
                return;
            }
        }
        findViewById(R.id.view_about_us).setVisibility(View.VISIBLE);
    }

    private void initClearCache() {
        new Thread(() -> mHandler.obtainMessage(MSG_CACHE_SIZE, calculateCache()).sendToTarget()).start();
    }

    private long calculateCache() {
        return sizeOf(getCacheDir()) + calculateImageCache();
    }

    private long calculateImageCache() {
        return getExternalCacheDir() == null ? 0 : sizeOf(getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }

    private void clearCache() {
        if (mIsClearCache) {
            return;
        }
        mIsClearCache = true;
        new Thread(() -> {
            deleteChildren(getCacheDir());
            clearImageDiskCache();
            mHandler.obtainMessage(MSG_CACHE_CLEARED, calculateCache()).sendToTarget();
        }).start();
    }

    private void clearImageDiskCache() {
        deleteChildren(getExternalCacheDir());
    }

    private SharedPreferences settings() {
        return getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    private void refreshSwitch() {
        updateSwitchText(settings().getBoolean(acceptMessageKey, true));
    }

    private void updateSwitchText(boolean accept) {
        mItemPushMsg.setSubText(accept ? "已开启" : "已关闭");
    }

    private void toggleMsgPushSwitch() {
        boolean accept = !settings().getBoolean(acceptMessageKey, true);
        settings().edit().putBoolean(acceptMessageKey, accept).apply();
        updateSwitchText(accept);
    }

    private void updateSwitchDarkModeText() {
        int mode = settings().getInt(KEY_NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        mItemSwitchDarkMode.setSubText(mode == AppCompatDelegate.MODE_NIGHT_YES ? "深色"
                : mode == AppCompatDelegate.MODE_NIGHT_NO ? "浅色" : "跟随系统");
    }

    private void switchDarkMode() {
        final int[] modes = {AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES};
        new AlertDialog.Builder(this)
                .setTitle("深色模式")
                .setItems(new String[]{"跟随系统", "浅色", "深色"}, (dialog, which) -> {
                    settings().edit().putInt(KEY_NIGHT_MODE, modes[which]).apply();
                    AppCompatDelegate.setDefaultNightMode(modes[which]);
                    updateSwitchDarkModeText();
                })
                .show();
    }

    private void tipLogout() {
        new AlertDialog.Builder(this)
                .setMessage("确定退出登录吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出登录", (dialog, which) -> logout(this::finish))
                .show();
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 0)) {
                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 0);
                return;
            }
        }
        int id = v.getId();
        if (id == R.id.item_check_upgrade) {
            UpgradeChecker.getInstance().checkUpgrade(this, true);
        } else if (id == R.id.item_clear_cache) {
            clearCache();
        } else if (id == R.id.item_push_msg) {
            toggleMsgPushSwitch();
        } else if (id == R.id.item_dark_mode_switch) {
            switchDarkMode();
        } else if (id == R.id.item_set_equip) {
            ContainerActivity.showFragment(this, EquipDescSettingFragment.class);
        } else if (id == R.id.item_pay_setting) {
            ContainerActivity.showFragment(this, PaySettingFragment.class);
        } else if (id == R.id.item_debug_tool) {
            startActivity(new Intent(this, DebugActivity.class));
        } else if (id == R.id.view_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.logout_view) {
            tipLogout();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshSwitch();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
