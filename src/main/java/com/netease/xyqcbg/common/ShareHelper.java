/*
 * Runs a share started from a web page. share() records a click event, loads an optional preview
 * image behind a loading dialog, and hands off to showShareChooser. showShareChooser either opens
 * the channel chooser built by getShareDialog or, for share type 1, checks storage permission and
 * opens a bottom dialog laid out by setupShareDialog. The last chooser is kept in shareDialog,
 * which share() and the activity-result hook registered in the constructor both read; once a
 * chooser is shown, awaitingResult lets that hook chain a server pick into a role pick for a share
 * to the game. Share outcomes go to reportShareResult, which posts them to the page through the
 * callback given to setJsCallback, and most methods first offer the call to ThunderUtil when the
 * static thunder field is set.
 */
package com.netease.xyqcbg.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.activities.ChoseRoleActivity;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.GsonProvider;
import com.netease.cbg.common.JsBridge;
import com.netease.cbg.common.ShareIdManager;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.dialog.ShareDialog;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.share.WebViewPosterShareContentView;
import com.netease.cbg.util.CrashReporter;
import com.netease.cbg.util.PosterShareUtil;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.cbgbase.util.PermissionUtil;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.web.CustomWebActivity;
import com.netease.cbgbase.web.CustomWebView;
import com.netease.ps.unisharer.ShareTargetProvider;
import com.netease.ps.unisharer.ShareData;
import com.netease.ps.unisharer.SharePanel;
import com.netease.xyqcbg.dialog.BottomShareDialog;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享帮助类
 * 使用示例：
 * ShareHelper shareHelper = new ShareHelper(this, webView);
 * shareHelper.share(shareInfo);
 */
public class ShareHelper {
    /**
     * When this is set and ThunderUtil.canDrop accepts a call, each guarded method returns
     * whatever ThunderUtil.drop gives (or returns nothing, for void methods) instead of running
     * its own body; each method passes its own integer alongside its arguments.
     */
    public static Thunder thunder;
    /**
     * Context for dialogs, permissions, resources and the role picker; in this class only the
     * cover-image path checks isDestroyed or isFinishing before using it.
     */
    private Activity activity;
    /**
     * Set to true only in showShareChooser, after a chooser is shown; until then the result hook
     * passes every activity result straight to the default handling. Nothing in this class sets it
     * back to false.
     */
    private boolean awaitingResult = false;
    /**
     * Most recent chooser built by getShareDialog, null until the first one is built; share() and
     * the result hook read its share content extras, and onShareItemSelected passes it to
     * shareToChannel.
     */
    private ShareDialog shareDialog;
    /**
     * Page callback set by setJsCallback; while it is null, reportShareResult sends nothing.
     */
    private JsBridge.JsCallback jsBridge;
    /**
     * Sent back to the page both as the callback key and as the callback field inside the result
     * object.
     */
    private String callbackName;

    /**
     * Holder filled by the caller. shareType 1 selects the bottom-dialog path and any other value
     * the channel chooser; imageUrl, coverUrl and qrUrl each turn on an optional image or poster
     * step, and extraJson together with gameInfo shapes the chooser's channel groups.
     */
    public static class ShareInfo {
        public String text;          // 分享文本
        public String content;       // 分享内容
        public String url;          // 分享链接
        public String source;       // 分享来源
        /**
         * Becomes the content's imageUrl only when imageUrl is empty.
         */
        public String altImageUrl;  // 备用图片链接
        public String qrUrl;        // 二维码链接
        public String coverUrl;     // 封面链接
        public String imageUrl;     // 图片链接
        public String icon;         // 图标
        /**
         * Only the value 1 is tested: it routes showShareChooser to the permission check and the
         * bottom dialog.
         */
        public int shareType;       // 分享类型
        public String trackText;    // 统计文本
        public String pageKey;      // 页面标识
        /**
         * Copied into the content extras only when an extraJson group contains the entry game.
         */
        public String gameInfo;     // 游戏信息
        /**
         * JSON array of strings, each a comma-separated list of channel entries; getShareDialog
         * strips every space and writes the stripped text back into this field.
         */
        public String extraJson;    // 额外信息
    }

    /**
     * Only a CustomWebView gets the result hook, so with any other WebView the server and role
     * picker results are not handled by this class. The activity is stored as given and used by
     * every later call.
     */
    public ShareHelper(Activity activity, WebView webView) {
        this.activity = activity;
        if (webView instanceof CustomWebView) {
            ((CustomWebView) webView).getWebHookDispatcher().addHook(new com.netease.cbgbase.web.hook.WebHook() {
                public static Thunder thunder;

                // Chains the server pick into the role pick: a successful result for request 35
                // opens ChoseRoleActivity under request 34, and a successful 34 carrying a role
                // saves it and resumes the game share. Returning true marks the result as
                // consumed; every other case falls through to the default handler.
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{requestCode, resultCode, data}, new Class[]{int.class, int.class, Intent.class}, this, thunder, false, 4993)) {
                        return (Boolean) ThunderUtil.drop(new Object[]{requestCode, resultCode, data}, new Class[]{int.class, int.class, Intent.class}, this, thunder, false, 4993);
                    } else if (!awaitingResult) {
                        return super.onActivityResult(requestCode, resultCode, data);
                    } else {
                        // -1 is Activity.RESULT_OK, so a cancelled pick skips this block.
                        if (requestCode == 35 && resultCode == -1) {
                            try {
                                Intent intent = new Intent(activity, ChoseRoleActivity.class);
                                // The picker returns the chosen servers as a JSON array; a null
                                // data intent or bad JSON throws here, is reported by the catch
                                // below, and the result then goes to the default handler.
                                String data1 = data.getStringExtra("selected_servers");
                                List<Server> list = JsonUtil.fromJsonList(data1, Server[].class);
                                // An empty list falls through without opening the role picker.
                                if (!CollectionUtils.isEmpty(list)) {
                                    if (shareDialog != null && shareDialog.getShareContent() != null) {
                                        // Flags the pending content as having a chosen server;
                                        // share() clears this flag again when a new share starts.
                                        shareDialog.getShareContent().getExtras().putBoolean("has_chosen_server", true);
                                    }
                                    // Only the first selected server is passed on, serialised with
                                    // the shared Gson instance.
                                    Server server = list.get(0);
                                    intent.putExtra("product", GameContext.getDefault().getGameName());
                                    intent.putExtra("server_info", GsonProvider.getGson().toJson(server));
                                    // Request code 34 brings the role picker's result back into
                                    // the branch below.
                                    activity.startActivityForResult(intent, 34);
                                    return true;
                                }
                            } catch (Exception e) {
                                // Reports a newly made exception rather than the caught one, so
                                // the original stack trace is not included.
                                CrashReporter.reportThrowable(new IllegalArgumentException("h5分享到游戏选区服失败"));
                            }
                        }
                        // data is null-checked here because getStringExtra runs outside any try in
                        // this branch.
                        if (requestCode == 34 && data != null && resultCode == -1) {
                            String role = data.getStringExtra("role");
                            // The role is saved and the share resumed only when the role is
                            // non-empty, a chooser exists and a default game context exists;
                            // otherwise the result falls through.
                            if (!TextUtils.isEmpty(role) && shareDialog != null && GameContext.getDefault() != null) {
                                // Stores the role under the current account name before the
                                // chooser continues the share to the game.
                                GameContext.getDefault().getGameData().saveRole(AccountManager.getCurrentAccountName(), role);
                                shareDialog.continueShareToGame();
                                return true;
                            }
                        }
                        return super.onActivityResult(requestCode, resultCode, data);
                    }
                }
            });
        }
    }

    /**
     * Must be set before a share completes for its result to reach the page; a later call replaces
     * the earlier callback and name.
     */
    public void setJsCallback(JsBridge.JsCallback jsCallback, String callbackName) {
        this.jsBridge = jsCallback;
        this.callbackName = callbackName;
    }

    /**
     * Entry point from the page: records the click, then shows the chooser with either a cropped
     * preview of imageUrl or no image. The loading dialog is dismissed on every path: at once when
     * there is no image, after the chooser appears on success, and before it on failure or a
     * thrown exception.
     */
    public void share(final ShareInfo shareInfo) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{shareInfo}, new Class[]{ShareInfo.class}, this, thunder, false, 5000)) {
            ThunderUtil.dropVoid(new Object[]{shareInfo}, new Class[]{ShareInfo.class}, this, thunder, false, 5000);
            return;
        }
        // Clears the server-picked flag left on the previous chooser's content before a new share
        // begins.
        if (shareDialog != null && shareDialog.getShareContent() != null) {
            shareDialog.getShareContent().getExtras().putBoolean("has_chosen_server", false);
        }
        if (activity != null) {
            // Page title for tracking: the web title inside a CustomWebActivity, otherwise the
            // activity title.
            String title = activity.getTitle().toString();
            if (activity instanceof CustomWebActivity) {
                title = ((CustomWebActivity) activity).getWebTitle().toString();
            }
            // Example: with trackText null, source equip and title Detail, the text is
            // equip|Detail.
            final String text = shareInfo.trackText != null ? shareInfo.trackText : shareInfo.source + "|" + title;
            // share_from and share_type are both sent as 0 from this path.
            PageTracker.getInstance().trackEvent(ClickEvent.shareButton.copy()
                    .setText(text)
                    .putParam("share_from", String.valueOf(0))
                    .putParam("share_type", String.valueOf(0))
                    .putParam("share_source", shareInfo.source));
        }
        // Shown before the branch, so even the synchronous no-image path shows it briefly.
        final ProgressDialog progressDialog = createLoadingDialog();
        progressDialog.show();
        try {
            // With no image to load, the chooser opens directly with a null bitmap, which
            // buildImageShare replaces with a bundled icon.
            if (shareInfo == null || TextUtils.isEmpty(shareInfo.imageUrl)) {
                progressDialog.dismiss();
                showShareChooser(null, shareInfo);
            } else {
                // Loads asynchronously, so share() returns before either callback runs and the
                // chooser appears later.
                com.netease.cbgbase.net.ImageLoader.getInstance().load(shareInfo.imageUrl, new com.netease.cbgbase.net.ImageLoader.Callback() {
                    public static Thunder thunder;

                    @Override
                    public void onLoaded(final Bitmap bitmap) {
                        if (thunder != null && ThunderUtil.canDrop(new Object[]{bitmap}, new Class[]{Bitmap.class}, this, thunder, false, 4995)) {
                            ThunderUtil.dropVoid(new Object[]{bitmap}, new Class[]{Bitmap.class}, this, thunder, false, 4995);
                            return;
                        }
                        // 确保在主线程中执行UI操作
                        activity.runOnUiThread(new Runnable() {
                            public static Thunder thunder;

                            @Override
                            public void run() {
                                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4994)) {
                                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4994);
                                } else {
                                    // Crops the loaded image to a centred square whose side is 75
                                    // dp in pixels, for example 225 px at density 3.
                                    Bitmap scaled = EquipNavHelper.cropCenterSquare(
                                            bitmap,
                                            DimenUtils.dpToPx(activity, 75.0F)
                                    );
                                    showShareChooser(scaled, shareInfo);
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(Object error) {
                        if (thunder != null && ThunderUtil.canDrop(new Object[]{error}, new Class[]{Object.class}, this, thunder, false, 4996)) {
                            ThunderUtil.dropVoid(new Object[]{error}, new Class[]{Object.class}, this, thunder, false, 4996);
                        } else {
                            // A failed load still shares, only without a preview image.
                            progressDialog.dismiss();
                            showShareChooser(null, shareInfo);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while starting the load also falls back to a share without an image.
            e.printStackTrace();
            progressDialog.dismiss();
            showShareChooser(null, shareInfo);
        }
    }

    /**
     * Returns the dialog without showing it; callers show it and must dismiss it on each outcome.
     */
    private ProgressDialog createLoadingDialog() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5001)) {
            return (ProgressDialog) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5001);
        }
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("加载中，请稍候...");
        return progressDialog;
    }

    /**
     * Content for the bottom dialog: type 6 with a fixed invitation text, and only url taken from
     * shareInfo; the topic tag depends on whether the app type is xyq. The shown body never
     * returns null.
     */
    public ShareData buildTextShare(ShareInfo shareInfo) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{shareInfo}, new Class[]{ShareInfo.class}, this, thunder, false, 5002)) {
            return (ShareData) ThunderUtil.drop(new Object[]{shareInfo}, new Class[]{ShareInfo.class}, this, thunder, false, 5002);
        }
        ShareData shareContent = new ShareData("");
        shareContent.type = 6;
        shareContent.text = "我搭配了一套精美的锦衣！你也来试试吧~";
        String string;
        if (AppType.getInstance().isXyq()) {
            string = "#梦幻藏宝阁#";
        } else {
            string = "#藏宝阁#";
        }
        shareContent.topic = string;
        shareContent.url = shareInfo.url;
        return shareContent;
    }

    /**
     * Content for the channel chooser and for poster shares. A null bitmap is replaced by a
     * bundled icon, the xyq one when the default game is xyq and the cbg one otherwise, falling
     * back to the xyq icon if that check throws. The icon is decoded before the text check, so an
     * empty text still costs a decode.
     */
    public ShareData buildImageShare(Bitmap bitmap, ShareInfo shareInfo) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{bitmap, shareInfo}, new Class[]{Bitmap.class, ShareInfo.class}, this, thunder, false, 5003)) {
            return (ShareData) ThunderUtil.drop(new Object[]{bitmap, shareInfo}, new Class[]{Bitmap.class, ShareInfo.class}, this, thunder, false, 5003);
        }
        if (bitmap == null) {
            try {
                bitmap = BitmapFactory.decodeResource(activity.getResources(), 
                    GameContext.getDefault().isXyqGame() ? R.drawable.app_icon_share : R.drawable.app_icon_share_cbg);
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_icon_share);
            }
        }

        ShareData shareContent = new ShareData("");
        shareContent.type = 1;
        // text is required: with it empty a share-failed toast appears and null is returned, which
        // callers must handle.
        if (TextUtils.isEmpty(shareInfo.text)) {
            ToastUtils.showToast(activity, "分享失败");
            return null;
        }

        shareContent.text = shareInfo.text;
        // The topic is set inside a try, so if the game check throws, the content is built without
        // a topic.
        try {
            String tag;
            if (GameContext.getDefault().isXyqGame()) {
                tag = "#梦幻藏宝阁#";
            } else {
                tag = "#藏宝阁#";
            }
            shareContent.topic = tag;
        } catch (Exception e) {
            e.printStackTrace();
        }

        shareContent.setBitmap(bitmap);
        // Example: imageUrl empty and altImageUrl set gives the alternate URL; both empty leaves
        // it empty.
        shareContent.imageUrl = TextUtils.isEmpty(shareInfo.imageUrl) ? shareInfo.altImageUrl : shareInfo.imageUrl;
        shareContent.description = shareInfo.content;
        shareContent.url = shareInfo.url;
        // summary copies description, so both carry shareInfo.content.
        shareContent.summary = shareContent.description;
        // Applied last, once every other field has been filled in.
        ShareIdManager.appendShareId(shareContent);

        return shareContent;
    }

    /**
     * Storage permission gate for the bottom-dialog path; it asks for external storage read and
     * write together under request code 29, and opens the dialog at once when both are already
     * granted.
     */
    public void checkPermissionAndShare(final ShareInfo shareInfo) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{shareInfo}, new Class[]{ShareInfo.class}, this, thunder, false, 5004)) {
            ThunderUtil.dropVoid(new Object[]{shareInfo}, new Class[]{ShareInfo.class}, this, thunder, false, 5004);
        } else if (!PermissionUtil.hasStoragePermissions(activity)) {
            PermissionUtil.requestPermissions(
                activity,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                29,
                new PermissionUtil.PermissionCallback() {
                    public static Thunder thunder;

                    @Override
                    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                        if (thunder != null && ThunderUtil.canDrop(new Object[]{requestCode, permissions, grantResults}, new Class[]{int.class, String[].class, int[].class}, this, thunder, false, 4997)) {
                            ThunderUtil.dropVoid(new Object[]{requestCode, permissions, grantResults}, new Class[]{int.class, String[].class, int[].class}, this, thunder, false, 4997);
                        } else if (PermissionUtil.hasStoragePermissions(activity)) {
                            showShareDialog(shareInfo);
                        } else {
                            // The message says the app was not given permission to read external
                            // storage and cannot share.
                            DialogUtils.showMessage(activity, "您没有给予藏宝阁读取外部存储的权限，无法分享");
                        }
                    }
                }
            );
        } else {
            showShareDialog(shareInfo);
        }
    }

    /**
     * Builds the text content and passes it to BottomShareDialog.create, whose callback receives
     * the dialog that setupShareDialog then configures and shows.
     */
    private void showShareDialog(final ShareInfo shareInfo) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{shareInfo}, new Class[]{ShareInfo.class}, this, thunder, false, 5005)) {
            ThunderUtil.dropVoid(new Object[]{shareInfo}, new Class[]{ShareInfo.class}, this, thunder, false, 5005);
            return;
        }
        final ShareData shareContent = buildTextShare(shareInfo);
        if (shareContent != null) {
            BottomShareDialog.create(activity, dialog -> {
                setupShareDialog(shareInfo, shareContent, dialog);
            });
        }
    }

    /**
     * Configures the bottom dialog and shows it in one of three ways, tested in order: a loaded
     * cover image, else a QR poster, else the icon alone. The dialog cannot be dismissed by
     * touching outside or by back, its built-in QR code is off, and results go to
     * reportShareResult.
     */
    private void setupShareDialog(
            final ShareInfo shareInfo, 
            final ShareData shareContent,
            final BottomShareDialog dialog) {
        if (thunder != null && ThunderUtil.canDrop(
                new Object[]{shareInfo, shareContent, dialog},
                new Class[]{ShareInfo.class, ShareData.class, BottomShareDialog.class},
                this,
                thunder,
                false,
                5012
        )) {
            ThunderUtil.dropVoid(
                    new Object[]{shareInfo, shareContent, dialog},
                    new Class[]{ShareInfo.class, ShareData.class, BottomShareDialog.class},
                    this,
                    thunder,
                    false,
                    5012
            );
            return;
        }
        // Marks this share as clothes in the dialog extras; a non-empty source becomes the share
        // text.
        dialog.putExtra("share_type", "clothes");
        if (!TextUtils.isEmpty(shareInfo.source)) {
            dialog.setShareText(shareInfo.source);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setEnableQrCode(false);
        dialog.setShareContent(shareContent);
        dialog.setShareMode(2);
        dialog.setShareCallback((status, channel) -> {
            reportShareResult(status, channel);
        });

        // Example: with coverUrl and qrUrl both set, this branch runs and qrUrl is ignored.
        if (!TextUtils.isEmpty(shareInfo.coverUrl)) {
            final ProgressDialog progressDialog = createLoadingDialog();
            progressDialog.show();
            com.netease.cbgbase.net.ImageLoader.getInstance().load(
                    shareInfo.coverUrl, new com.netease.cbgbase.net.ImageLoader.Callback() {
                        public static Thunder thunder;

                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            if (thunder != null && ThunderUtil.canDrop(new Object[]{bitmap}, new Class[]{Bitmap.class}, this, thunder, false, 4998)) {
                                ThunderUtil.dropVoid(new Object[]{bitmap}, new Class[]{Bitmap.class}, this, thunder, false, 4998);
                            } else if (activity.isDestroyed() || activity.isFinishing()) {
                                // 页面已关闭，不再展示
                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                                // The cover bitmap and the icon are drawn by
                                // PureImageShareContentView, and the dialog is shown only after
                                // the image arrives.
                                dialog.setShareProvider(new com.netease.cbg.share.PureImageShareContentView(bitmap, shareInfo.icon));
                                dialog.show();
                            }
                        }

                        @Override
                        public void onFailed(Object error) {
                            if (thunder != null && ThunderUtil.canDrop(new Object[]{error}, new Class[]{Object.class}, this, thunder, false, 4999)) {
                                ThunderUtil.dropVoid(new Object[]{error}, new Class[]{Object.class}, this, thunder, false, 4999);
                            } else {
                                progressDialog.dismiss();
                                // On failure the dialog is never shown; only a share-failed toast
                                // appears.
                                ToastUtils.showToast(CbgApp.getContext(), "分享失败");
                            }
                        }
                    }
            );
        } else if (!TextUtils.isEmpty(shareInfo.qrUrl)) {
            // Turns the text content into a poster (type 4) with a fixed title and subtitle, then
            // sets it on the dialog again after the change.
            shareContent.type = 4;
            shareContent.setPosterTitle("邀请下载藏宝阁");
            shareContent.setPosterSubtitle("扫码查看");
            dialog.setShareContent(shareContent);
            // The poster body is rendered from qrUrl by WebViewPosterShareContentView.
            dialog.setShareProvider(new com.netease.cbg.share.WebViewPosterShareContentView(shareInfo.qrUrl));
            dialog.show();
        } else {
            // With no cover and no QR URL, the icon is shown with a null bitmap.
            dialog.setShareProvider(new com.netease.cbg.share.PureImageShareContentView(null, shareInfo.icon));
            dialog.show();
        }
    }

    /**
     * Routes by shareType: 1 goes through the permission check to the bottom dialog; any other
     * value, or a null shareInfo, opens the channel chooser with the given bitmap, which may be
     * null.
     */
    public void showShareChooser(Bitmap bitmap, ShareInfo shareInfo) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{bitmap, shareInfo}, new Class[]{Bitmap.class, ShareInfo.class}, this, thunder, false, 5006)) {
            ThunderUtil.dropVoid(new Object[]{bitmap, shareInfo}, new Class[]{Bitmap.class, ShareInfo.class}, this, thunder, false, 5006);
        } else if (shareInfo == null || shareInfo.shareType != 1) {
            final ShareData shareContent = buildImageShare(bitmap, shareInfo);
            // Nothing is shown when buildImageShare returned null because the text was empty.
            if (shareContent != null) {
                // Builds a new chooser for this shareInfo and stores it in shareDialog before the
                // content is set.
                final ShareDialog chooserDialog = getShareDialog(shareInfo, shareContent);
                chooserDialog.setShareContent(shareContent);
                if (!TextUtils.isEmpty(shareInfo.source)) {
                    chooserDialog.setShareSource(shareInfo.source);
                }
                chooserDialog.setShareCallback((ShareDialog.OnShareCallback) (status, channel) -> {
                    reportShareResult(status, channel);
                });
                chooserDialog.show();
                // Set only after show, so the result hook starts handling the server and role
                // picker results from here on.
                awaitingResult = true;
            }
        } else {
            checkPermissionAndShare(shareInfo);
        }
    }

    /**
     * Builds {action: goto_my_share, callback: name, result: {status, view_loc}} and hands it to
     * the page callback under callbackName. view_loc is added only when ScanAction maps the
     * channel; JSON errors or a failing callback are reported rather than thrown.
     */
    private void reportShareResult(int status, ShareTargetProvider channel) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{status, channel}, new Class[]{int.class, ShareTargetProvider.class}, this, thunder, false, 5007)) {
            ThunderUtil.dropVoid(new Object[]{status, channel}, new Class[]{int.class, ShareTargetProvider.class}, this, thunder, false, 5007);
            return;
        }
        try {
            // 将分享结果回传给页面
            if (this.jsBridge != null) {
                String callback = this.callbackName;
                JSONObject data = new JSONObject();
                data.put("action", "goto_my_share");
                data.put("callback", callback);
                JSONObject object = new JSONObject();
                object.put("status", status);
                // Example: a channel that ScanAction does not map gives a result holding status
                // alone.
                if (ScanAction.fromShareProvider(channel) != null) {
                    object.put("view_loc", ScanAction.fromShareProvider(channel).getViewLoc());
                }
                data.put("result", object);
                this.jsBridge.onResult(callback, data);
            }
        } catch (Exception exception) {
            ExceptionReporter.report(exception);
        }
    }

    /**
     * Poster share for the generate-poster channel. With storage permission it builds content with
     * the bundled icon, switches it to type 4 and shares a poster rendered from qrUrl; without
     * permission it only requests it under code 31 and does not retry the share in this class.
     */
    private void shareToChannel(ShareDialog dialog, @NonNull ShareInfo shareInfo) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{dialog, shareInfo}, new Class[]{ShareDialog.class, ShareInfo.class}, this, thunder, false, 5008)) {
            ThunderUtil.dropVoid(new Object[]{dialog, shareInfo}, new Class[]{ShareDialog.class, ShareInfo.class}, this, thunder, false, 5008);
            return;
        }
        if (PermissionUtil.hasStoragePermissions(activity)) {
            // Only a non-null dialog is required; nothing is read from it.
            if (dialog != null) {
                ShareData posterContent = buildImageShare(null, shareInfo);
                posterContent.type = 4;
                PosterShareUtil.Companion.sharePoster(activity, posterContent, new com.netease.cbg.share.WebViewPosterShareContentView(shareInfo.qrUrl), false);
            }
        } else {
            ActivityCompat.requestPermissions(
                activity,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                31
            );
        }
    }

    /**
     * Creates the chooser for this share and stores it in shareDialog. pageKey picks the
     * activity-page or headline factory method, with the default factory as fallback; a non-empty
     * qrUrl turns on the poster and TiebaProvider entries, and extraJson defines the channel
     * groups.
     */
    private ShareDialog getShareDialog(@NonNull ShareInfo shareInfo, @NonNull ShareData shareContent) {
        if (thunder != null && ThunderUtil.canDrop(
                new Object[]{shareInfo, shareContent},
                new Class[]{ShareInfo.class, ShareData.class},
                this,
                thunder,
                false,
                5009
        )) {
            return (ShareDialog) ThunderUtil.drop(
                    new Object[]{shareInfo, shareContent},
                    new Class[]{ShareInfo.class, ShareData.class},
                    this,
                    thunder,
                    false,
                    5009
            );
        }

        // The dialog is built again for every share, so pageKey, qrUrl and extraJson are read from
        // the current ShareInfo, together with its channels and listener.
        shareDialog = null;
        if (shareDialog == null) {
            if ("key_share_activity_page".equals(shareInfo.pageKey)) {
                shareDialog = ShareDialog.factory.createActivityPageDialog(activity, GameContext.getDefault());
            } else if ("key_share_type_headline".equals(shareInfo.pageKey)) {
                shareDialog = ShareDialog.factory.createHeadlineDialog(activity, GameContext.getDefault());
            }

            // Also covers a special-page factory method that returns null.
            if (shareDialog == null) {
                shareDialog = ShareDialog.factory.create(activity, GameContext.getDefault());
            }

            if (!TextUtils.isEmpty(shareInfo.qrUrl)) {
                shareDialog.setGenPosterEnabled(true);
                shareDialog.setTiebaEnabled(true);
            }

            if (!TextUtils.isEmpty(shareInfo.extraJson)) {
                // Strips every space before parsing and writes the result back into the caller's
                // ShareInfo.
                shareInfo.extraJson = shareInfo.extraJson.replaceAll(" ", "");
                SparseArray<List<String>> itemsList = new SparseArray<>();

                try {
                    // Example: ["a,b","game"] gives group 1 = [a, b] and group 2 = [game]; when
                    // gameInfo is set, the game group also puts share_to_game_type 1 and
                    // share_to_game_info into the content extras.
                    JSONArray jsonArray = new JSONArray(shareInfo.extraJson);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String item = jsonArray.getString(i);
                        // Empty entries are skipped but still use up their position, so keys
                        // follow array positions from 1; for example ["a","","b"] gives keys 1 and
                        // 3.
                        if (!TextUtils.isEmpty(item)) {
                            String[] split = item.split(",");
                            List<String> list = new ArrayList<>(Arrays.asList(split));
                            if (list.contains("game") && !TextUtils.isEmpty(shareInfo.gameInfo)) {
                                shareContent.getExtras().putInt("share_to_game_type", 1);
                                shareContent.getExtras().putString("share_to_game_info", shareInfo.gameInfo);
                            }
                            itemsList.put(i + 1, list);
                        }
                    }
                } catch (JSONException e) {
                    // Groups parsed before the error are kept and still applied below.
                    ExceptionReporter.report(e);
                }

                // With no usable groups the dialog keeps the channels its factory gave it.
                if (itemsList.size() > 0) {
                    shareDialog.setChannelGroups(itemsList);
                }
            }

            // The listener captures this call's shareInfo.
            shareDialog.setOnShareItemClickListener((SharePanel.OnItemClickListener) (channel, checked) -> {
                onShareItemSelected(shareInfo, channel, checked);
            });
        }
        return shareDialog;
    }

    /**
     * Both channel checks run independently. Generate-poster goes through shareToChannel with the
     * stored chooser, while TiebaProvider shares a poster rendered from qrUrl directly, using
     * image content that keeps type 1.
     */
    private void onShareItemSelected(ShareInfo shareInfo, ShareTargetProvider channel, boolean checked) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{shareInfo, channel, checked}, new Class[]{ShareInfo.class, ShareTargetProvider.class, boolean.class}, this, thunder, false, 5011)) {
            ThunderUtil.dropVoid(new Object[]{shareInfo, channel, checked}, new Class[]{ShareInfo.class, ShareTargetProvider.class, boolean.class}, this, thunder, false, 5011);
        } else {
            if (channel instanceof com.netease.cbg.share.GenPosterProvider) {
                shareToChannel(shareDialog, shareInfo);
            }

            if (channel instanceof com.netease.cbg.share.TiebaProvider) {
                ShareData shareContent = buildImageShare(null, shareInfo);
                PosterShareUtil.Companion.sharePoster(activity, shareContent, new com.netease.cbg.share.WebViewPosterShareContentView(shareInfo.qrUrl), false);
            }
        }
    }
}
