package com.netease.xyqcbg.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.common.BaseActivity;
import com.netease.cbgbase.upgrade.UpgradeChecker;
import com.netease.xyqcbg.R;

import java.io.File;

/**
 * The XYQ settings: message settings, clearing the cache (with its size), checking for a new
 * version and the eye-care filter. The about item stays hidden (a hot-fix patch shows it). The
 * member names are the ones the patches of SettingActivity match (InternalPatchEntrance).
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /** Set by the patch loader to the patch of this class. */
    public static Thunder thunder;

    private static final int MSG_CACHE_SIZE = 1;
    /** Glide's default folder for pictures, inside the cache folder. */
    private static final String IMAGE_CACHE_DIR = "image_manager_disk_cache";
    private static final String KEY_EYE_CARE = "key_eye_care_on";

    private View mItemClearCache;
    private View mItemCheckUpgrade;
    /** Shows the cache size the background count reports (msg.obj: bytes). */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CACHE_SIZE && !isFinishing()) {
                TextView sizeView = (TextView) findViewById(R.id.tv_cache_size);
                sizeView.setText(Formatter.formatFileSize(SettingActivity.this, (Long) msg.obj));
            }
        }
    };
    /** The warm filter laid over the whole window while eye care is on. */
    private View mEyeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_setting);
        setupToolbar();
        setTitle("设置");
        mItemClearCache = findViewById(R.id.item_clear_cache);
        mItemCheckUpgrade = findViewById(R.id.item_check_upgrade);
        initEyeHelper();
        initEvents();
        initClearCache();
    }

    private SharedPreferences settings() {
        return getSharedPreferences("xyq_setting", Context.MODE_PRIVATE);
    }

    private void initEyeHelper() {
        mEyeHelper = new View(this);
        mEyeHelper.setBackgroundColor(getResources().getColor(R.color.xyq_eye_care_filter));
        mEyeHelper.setClickable(false);
        ((ViewGroup) getWindow().getDecorView()).addView(mEyeHelper,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        boolean on = settings().getBoolean(KEY_EYE_CARE, false);
        mEyeHelper.setVisibility(on ? View.VISIBLE : View.GONE);
        CompoundButton eyeSwitch = (CompoundButton) findViewById(R.id.switch_eye_care);
        eyeSwitch.setChecked(on);
        eyeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CompoundButton) v).isChecked();
                settings().edit().putBoolean(KEY_EYE_CARE, checked).apply();
                mEyeHelper.setVisibility(checked ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initEvents() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 0)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 0);
                return;
            }
        }
        mItemClearCache.setOnClickListener(this);
        mItemCheckUpgrade.setOnClickListener(this);
        findViewById(R.id.item_message_setting).setOnClickListener(this);
        findViewById(R.id.item_about).setOnClickListener(this);
    }

    private void initClearCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long size = calculateCache() + calculateImageCache();
                mHandler.obtainMessage(MSG_CACHE_SIZE, size).sendToTarget();
            }
        }, "setting-cache-size").start();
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

    private static void deleteContents(File dir, File keep) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.equals(keep)) {
                continue;
            }
            if (child.isDirectory()) {
                deleteContents(child, null);
            }
            child.delete();
        }
    }

    /** Bytes in the cache folders, pictures not counted. */
    private long calculateCache() {
        return sizeOf(getCacheDir()) - calculateImageCache() + sizeOf(getExternalCacheDir());
    }

    private long calculateImageCache() {
        return sizeOf(new File(getCacheDir(), IMAGE_CACHE_DIR));
    }

    private void clearCache() {
        deleteContents(getCacheDir(), new File(getCacheDir(), IMAGE_CACHE_DIR));
        deleteContents(getExternalCacheDir(), null);
    }

    private void clearImageDiskCache() {
        deleteContents(new File(getCacheDir(), IMAGE_CACHE_DIR), null);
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
        if (id == R.id.item_clear_cache) {
            new AlertDialog.Builder(this)
                    .setMessage("确定清除缓存吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("清除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    clearCache();
                                    clearImageDiskCache();
                                    initClearCache();
                                }
                            }, "setting-clear-cache").start();
                        }
                    }).show();
        } else if (id == R.id.item_check_upgrade) {
            UpgradeChecker.getInstance().checkUpgrade(this, true);
        } else if (id == R.id.item_message_setting) {
            startActivity(new Intent(this, MessageSettingActivity.class));
        } else if (id == R.id.item_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
    }
}
