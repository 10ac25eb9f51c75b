/*
 * Debug screen where toggles and dialogs write developer settings into AppConfigSetting and items
 * open test tools. onCreate copies the stored settings into the toggles before setupListeners
 * attaches any listener, so the initial setChecked calls write nothing and show no alert. Each
 * toggle listener stores its setting on change, and the HTTPS one also refreshes the two server
 * sub texts and shows the resulting URLs. The plain items all route to onClick, which clears
 * cookies, opens crash, server, URL and web screens, resets static files, or copies them to
 * external storage behind a progress dialog. Each method first asks ThunderUtil.canDrop whether to
 * run dropVoid instead of its body.
 */
package com.netease.cbg.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.syrotec.qpm.library.activity.SentryCrashActivity;
import com.netease.cbg.common.ActionDispatcher;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.ServerUrls;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbg.dialog.UpdateStaticDialog;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.util.FileUtil;
import com.netease.xyqcbg.widget.HorizontalItem;
import com.netease.cbgbase.common.TaskExecutor;
import com.netease.cbgbase.base.ProgressDialog2;
import com.netease.cbgbase.resource.ResourceManager;
import com.netease.cbgbase.util.SystemInfo;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.util.MainThreadHandler;
import com.netease.cbgbase.util.StorageUtil;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.TestSeverActivity;
import com.netease.xyqcbg.model.ActionEvent;

import java.io.File;

/**
 * Debug screen whose toggles and dialogs write AppConfigSetting values; several take effect only
 * after a restart.
 */
public class DebugActivity extends CbgBaseActivity implements View.OnClickListener {

    /**
     * Item whose sub text shows the current API base URL; a tap opens TestSeverActivity.
     */
    private HorizontalItem testServerItem;
    /**
     * Item whose sub text shows the current CGI URL; a tap opens TestSeverActivity with
     * key_is_change_center set to true.
     */
    private HorizontalItem testServerCenterItem;
    private ToggleButton httpsToggle;
    private ToggleButton leakCanaryToggle;
    private ToggleButton urlFixToggle;
    private ToggleButton conditionToggle;
    /**
     * Created on first use by showProgressDialog and reused for every later message; it stays null
     * if no copy was ever started.
     */
    private ProgressDialog2 progressDialog;

    /**
     * Checked at the start of each method of this class; each anonymous listener below declares
     * its own thunderState, which shadows this one inside it.
     */
    public static Thunder thunderState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunderState, false, 482)) {
            ThunderUtil.dropVoid(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunderState, false, 482);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        setupToolbar();
        setTitle("调试工具");
        httpsToggle = (ToggleButton) findViewById(R.id.toggle_https);
        leakCanaryToggle = (ToggleButton) findViewById(R.id.toggle_leak_cannary);
        urlFixToggle = (ToggleButton) findViewById(R.id.toggle_url_fix);
        // The toggles get their saved states here, before setupListeners runs, so these setChecked
        // calls fire no listener that would write settings or show the HTTPS alert.
        urlFixToggle.setChecked(AppConfigSetting.getInstance().fixUrl.isEnabled());
        testServerItem = (HorizontalItem) findViewById(R.id.item_test_server_new);
        testServerCenterItem = (HorizontalItem) findViewById(R.id.item_test_server_center_new);
        conditionToggle = (ToggleButton) findViewById(R.id.toggle_condition);
        conditionToggle.setChecked(AppConfigSetting.getInstance().conditionUiDebug.isEnabled());
        // item_open_url is wired here and the other items in setupListeners; all of them end in
        // onClick.
        findViewById(R.id.item_open_url).setOnClickListener(this);
        httpsToggle.setChecked(AppConfigSetting.getInstance().testServerHttps2.isEnabled());
        leakCanaryToggle.setChecked(AppConfigSetting.getInstance().toggleLeakCanary.get());
        setupListeners();
    }

    private void setupListeners() {
        if (thunderState == null || !ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 484)) {
            // The static-update item is the only item with its own listener, which opens
            // UpdateStaticDialog; the remaining items share this activity's onClick.
            findViewById(R.id.item_update_static).setOnClickListener(new View.OnClickListener() {
                public static Thunder thunderState;

                @Override
                public void onClick(View view) {
                    if (thunderState == null || !ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class}, this, thunderState, false, 473)) {
                        new UpdateStaticDialog(DebugActivity.this).show();
                    } else {
                        ThunderUtil.dropVoid(new Object[]{view}, new Class[]{View.class}, this, thunderState, false, 473);
                    }
                }
            });

            findViewById(R.id.tv_html_url_setting).setOnClickListener(this);
            findViewById(R.id.item_test_server_new).setOnClickListener(this);
            findViewById(R.id.item_test_server_center_new).setOnClickListener(this);
            findViewById(R.id.item_static_copy_to_sdcard).setOnClickListener(this);
            findViewById(R.id.item_reset_static).setOnClickListener(this);
            findViewById(R.id.item_clear_cookie).setOnClickListener(this);
            findViewById(R.id.item_open_crash).setOnClickListener(this);

            // The HTTPS toggle uses the field listener below, which besides storing the value
            // refreshes the sub texts and shows an alert.
            httpsToggle.setOnCheckedChangeListener(httpsCheckedListener);
            leakCanaryToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static Thunder thunderState;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (thunderState == null || !ThunderUtil.canDrop(new Object[]{buttonView, new Boolean(isChecked)}, new Class[]{CompoundButton.class, Boolean.TYPE}, this, thunderState, false, 474)) {
                        // The restart toast is shown only when the option is turned on; the
                        // setting is stored in both directions.
                        if (isChecked) {
                            ToastUtil.show(getContext(), "重启app生效");
                        }
                        AppConfigSetting.getInstance().toggleLeakCanary.set(isChecked);
                    } else {
                        ThunderUtil.dropVoid(new Object[]{buttonView, new Boolean(isChecked)}, new Class[]{CompoundButton.class, Boolean.TYPE}, this, thunderState, false, 474);
                    }
                }
            });

            urlFixToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static Thunder thunderState;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (thunderState == null || !ThunderUtil.canDrop(new Object[]{buttonView, new Boolean(isChecked)}, new Class[]{CompoundButton.class, Boolean.TYPE}, this, thunderState, false, 475)) {
                        // The fixUrl setting is stored right away; no toast, refresh or dialog
                        // follows.
                        AppConfigSetting.getInstance().fixUrl.set(isChecked);
                    } else {
                        ThunderUtil.dropVoid(new Object[]{buttonView, new Boolean(isChecked)}, new Class[]{CompoundButton.class, Boolean.TYPE}, this, thunderState, false, 475);
                    }
                }
            });

            conditionToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static Thunder thunderState;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (thunderState == null || !ThunderUtil.canDrop(new Object[]{buttonView, new Boolean(isChecked)}, new Class[]{CompoundButton.class, Boolean.TYPE}, this, thunderState, false, 476)) {
                        // Stores conditionUiDebug the same way, with no further action.
                        AppConfigSetting.getInstance().conditionUiDebug.set(isChecked);
                    } else {
                        ThunderUtil.dropVoid(new Object[]{buttonView, new Boolean(isChecked)}, new Class[]{CompoundButton.class, Boolean.TYPE}, this, thunderState, false, 476);
                    }
                }
            });

        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 484);
        }
    }

    private void showProgressDialog(String msg) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{msg}, new Class[]{String.class}, this, thunderState, false, 485)) {
            ThunderUtil.dropVoid(new Object[]{msg}, new Class[]{String.class}, this, thunderState, false, 485);
        } else {
            // The message given to the constructor matters only on the first call; setTip below
            // applies the message on every call, including reuses.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog2(this, msg);
            }
            // Not cancelable, so the dialog stays until hideProgressDialog is posted after the
            // copy.
            progressDialog.setCancelable(false);
            progressDialog.setTip(msg);
            progressDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 486)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 486);
        } else {
            // Does nothing if the progress dialog was never created.
            if (progressDialog == null) return;
            progressDialog.hide();
        }
    }

    public void showUrlSettingDialog() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 487)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 487);
        } else {
            final EditText editText = new EditText(getContext());
            editText.setHint("请输入链接地址,为空使用本地资源");
            // A stored testHtmlUrl is shown for editing; otherwise the field is prefilled with a
            // default built from fileUpdateRootUrl and the app version name, e.g. root R and
            // version V give R/android/cbg-V/updatable/.
            if (!AppConfigSetting.getInstance().testHtmlUrl.isEmpty()) {
                editText.setText(AppConfigSetting.getInstance().testHtmlUrl.get());
            } else {
                editText.setText(String.format("%s/android/cbg-%s/updatable/", GlobalManualConfig.getInstance().fileUpdateRootUrl.getValue(), SystemInfo.getVersionName(getContext())));
            }
            editText.setTextColor(Color.BLACK);
            DialogUtil.showViewDialog(getContext(), editText, "确定", "取消", new DialogInterface.OnClickListener() {
                public static Thunder thunderState;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (thunderState == null || !ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, new Class[]{DialogInterface.class, Integer.TYPE}, this, thunderState, false, 478)) {
                        // The text is stored exactly as typed, with no trimming or checks; the
                        // hint tells the user that an empty value means local resources are used.
                        AppConfigSetting.getInstance().testHtmlUrl.set(editText.getText().toString());
                    } else {
                        ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, new Class[]{DialogInterface.class, Integer.TYPE}, this, thunderState, false, 478);
                    }
                }
            });
        }
    }

    /**
     * Kept as a field so it already exists when setupListeners attaches it, after the toggle has
     * its initial state.
     */
    private CompoundButton.OnCheckedChangeListener httpsCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        public static Thunder thunderState;

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (thunderState == null || !ThunderUtil.canDrop(new Object[]{buttonView, new Boolean(isChecked)}, new Class[]{CompoundButton.class, Boolean.TYPE}, this, thunderState, false, 477)) {
                // The setting is written first, so the sub texts and the alert both show URLs read
                // from ServerUrls after the change.
                AppConfigSetting.getInstance().testServerHttps2.set(isChecked);
                refreshSubTexts();
                String host = ServerUrls.getApiBaseUrl(getContext());
                String hostCenter = ServerUrls.getCgiUrl(getContext());
                DialogUtil.showAlertDialog(DebugActivity.this, String.format("测试地址切换为:\n%s\n%s", host, hostCenter));
            } else {
                ThunderUtil.dropVoid(new Object[]{buttonView, new Boolean(isChecked)}, new Class[]{CompoundButton.class, Boolean.TYPE}, this, thunderState, false, 477);
            }
        }
    };


    /**
     * Reads both server URLs from ServerUrls and shows them under the two test server items.
     */
    private void refreshSubTexts() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 488)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 488);
        } else {
            testServerItem.setSubText(ServerUrls.getApiBaseUrl(this));
            testServerCenterItem.setSubText(ServerUrls.getCgiUrl(this));
        }
    }

    @Override
    protected void onResume() {
        if (thunderState == null || !ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 489)) {
            super.onResume();
            // Runs on every resume, so URLs changed in TestSeverActivity appear as soon as this
            // screen is back in front.
            refreshSubTexts();
        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 489);
        }
    }

    @Override
    protected boolean shouldCheckLoginLimit() {
        // This screen answers false to the base class's login limit query.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunderState, false, 490)) {
            ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunderState, false, 490);
        } else {
            switch (v.getId()) {
                case R.id.item_clear_cookie: {
                    // Clears the web cookies through AccountManager; no confirmation or toast
                    // follows.
                    AccountManager.getInstance().clearWebCookies();
                }
                break;
                case R.id.item_open_crash: {
                    Intent intent = new Intent(getContext(), SentryCrashActivity.class);
                    startActivity(intent);
                }
                break;

                case R.id.item_open_url: {
                    showOpenUrlDialog();
                }
                break;

                case R.id.tv_html_url_setting: {
                    showUrlSettingDialog();
                }
                break;
                case R.id.item_test_server_new: {
                    Intent intent = new Intent(getContext(), TestSeverActivity.class);
                    startActivity(intent);
                }
                break;
                case R.id.item_test_server_center_new: {
                    Intent intent = new Intent(getContext(), TestSeverActivity.class);
                    // Same screen as the plain test server item, but with key_is_change_center set
                    // to true; this item's sub text shows the CGI URL.
                    intent.putExtra("key_is_change_center", true);
                    startActivity(intent);
                }
                break;
                case R.id.item_static_copy_to_sdcard: {
                    // The non-cancelable progress dialog is shown before the copy is handed to
                    // TaskExecutor.
                    showProgressDialog("拷贝中");
                    TaskExecutor.getInstance().execute(new Runnable() {
                        public static Thunder thunderState;

                        @Override
                        public void run() {
                            if (thunderState == null || !ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 480)) {
                                ToastUtil.show(getContext(), "拷贝中，请稍等...");
                                // Copies the current static file directory into an updatable
                                // folder under the external directory; the returned boolean picks
                                // the success or failure toast.
                                boolean result = FileUtil.copyDirectory(StaticFileManager.getInstance().getStaticDir(), new File(StorageUtil.getExternalDir(), "updatable"));
                                if (result) {
                                    ToastUtil.show(getContext(), "拷贝成功，请到以下目录查看" + StorageUtil.getExternalDir());
                                } else {
                                    ToastUtil.show(getContext(), "拷贝失败");
                                }
                                // The hide is posted to MainThreadHandler, so the dialog is closed
                                // from the main thread rather than the executor's thread, after
                                // the copy and its toast.
                                MainThreadHandler.getHandler().post(new Runnable() {
                                    public static Thunder thunderState;

                                    @Override
                                    public void run() {
                                        if (thunderState == null || !ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 479)) {
                                            hideProgressDialog();
                                        } else {
                                            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 479);
                                        }
                                    }
                                });
                            } else {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 480);
                            }
                        }
                    });
                }
                break;

                case R.id.item_reset_static: {
                    // Resets the resource config and then the static files; the toast says the
                    // change applies only after a restart.
                    ResourceManager.getInstance().resetConfig();
                    StaticFileManager.getInstance().resetStaticFiles();
                    ToastUtil.show(this, "静态文件已重置，重启生效");
                }
                break;
            }
        }
    }

    public void showOpenUrlDialog() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 491)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 491);
        } else {
            final EditText editText = new EditText(this);
            editText.setHint("请输入网址");
            // Prefilled with the last URL entered in this dialog.
            editText.setText(AppConfigSetting.getInstance().lastTestUrlOpen.get());
            DialogUtil.createBuilder(this).setView(editText).setPositiveButton("打开", new DialogInterface.OnClickListener() {
                public static Thunder thunderState;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (thunderState == null || !ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, new Class[]{DialogInterface.class, Integer.TYPE}, this, thunderState, false, 481)) {
                        // An empty field only shows a toast; nothing is stored or opened.
                        if (TextUtils.isEmpty(editText.getText().toString())) {
                            ToastUtil.show(getContext(), "请输入网址");
                        } else {
                            // Stored before dispatch, so it becomes the prefilled value next time
                            // whatever happens to the URL.
                            AppConfigSetting.getInstance().lastTestUrlOpen.set(editText.getText().toString());
                            String url = editText.getText().toString();
                            // In both product branches an ActionDispatcher that can handle the URL
                            // takes it, and the method returns before any web page opens.
                            if (mProductFactory.isDefaultProduct()) {
                                if (ActionDispatcher.getInstance().canHandle(getContext(), new ActionEvent(url))) {
                                    ActionDispatcher.getInstance().handle(getContext(), new ActionEvent(url));
                                    return;
                                }
                            } else {
                                if (ActionDispatcher.getInstance().canHandle(getContext(), new ActionEvent(url))) {
                                    ActionDispatcher.getInstance().handle(getContext(), new ActionEvent(url));
                                    return;
                                }
                            }
                            // URLs that no action handles are opened in the web page
                            WebActivity.start(DebugActivity.this, editText.getText().toString());
                        }
                    } else {
                        ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, new Class[]{DialogInterface.class, Integer.TYPE}, this, thunderState, false, 481);
                    }
                }
            }).setNegativeButton("取消", null).create().show();
        }
    }
}
