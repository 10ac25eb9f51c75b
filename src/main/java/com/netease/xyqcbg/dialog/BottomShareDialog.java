/*
 * Shows a bottom share panel: a preview built by a ShareContentView, an optional QR code of the
 * share URL, and a grid of share targets. The static create checks storage permission and then
 * builds the dialog. The caller fills in the share data and switches, and setShareMode or refresh
 * (also run from show when refreshOnShow is set) builds the targets and sizes the grid. onStart
 * lays out the preview. Picking a target sends tracking, adds view_loc to the URL, redraws the QR
 * code and renders the shared view to an image file through shareWithView. The methods share state
 * through the inherited shareInfo, which holds the ShareData, and through shareProvider; dismiss
 * recycles the data's bitmap.
 */
package com.netease.xyqcbg.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.zxing.WriterException;
import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.BuildTypeHelper;
import com.netease.cbg.common.Callback2;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.dialog.ShareDialog;
import com.netease.cbg.helper.BikeHelper;
import com.netease.cbg.helper.LoadingHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.share.GenLongScreenShotProvider;
import com.netease.cbg.share.GenPosterProvider;
import com.netease.cbg.share.PosterShareContentView;
import com.netease.cbg.share.ScreenShotShareContentView;
import com.netease.cbg.share.ShareContentView;
import com.netease.cbg.share.TiebaProvider;
import com.netease.cbg.util.PermissionHelper;
import com.netease.cbg.util.QrcodeUtils;
import com.netease.cbg.widget.RoundLinearLayout;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.FileUtil2;
import com.netease.cbgbase.util.PermissionUtil;
import com.netease.cbgbase.util.ScreenUtils;
import com.netease.cbgbase.util.SystemInfo;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.ps.unisharer.CopyUrlShareTarget;
import com.netease.ps.unisharer.QqFriendShareTarget;
import com.netease.ps.unisharer.QqZoneShareTarget;
import com.netease.ps.unisharer.SaveToGalleryProvider;
import com.netease.ps.unisharer.ShareActionProvider;
import com.netease.ps.unisharer.ShareData;
import com.netease.ps.unisharer.ShareGridChooserView;
import com.netease.ps.unisharer.ShareManager;
import com.netease.ps.unisharer.ShareTargetCollector;
import com.netease.ps.unisharer.ShareTargetProvider;
import com.netease.ps.unisharer.SystemShareProvider;
import com.netease.ps.unisharer.WeiboShare;
import com.netease.ps.unisharer.WeixinFriendShare;
import com.netease.ps.unisharer.WeixinTimelineShare;
import com.netease.xyqcbg.statis.action.ScanAction;
import com.netease.xyqcbg.utils.ScreenshotHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BottomShareDialog extends ShareDialog implements ShareManager.ShareListener, ShareActionProvider.ShareTargetListener {
    /**
     * Static hook checked at the top of many methods: when it is set and ThunderUtil.canDrop
     * accepts the call, the call is handed to ThunderUtil (drop or dropVoid) and the method body
     * is skipped.
     */
    public static Thunder thunder;
    /**
     * Collector of the share targets, rebuilt on each initShareTargets and handed to the grid as
     * its resolver.
     */
    private ShareTargetCollector shareResolver;
    private ShareGridChooserView shareGrid;
    private Activity activity2;
    /**
     * Builds the preview and the image that is shared; when null, onStart shows no preview and
     * shareWithView falls back to capturing the passed view.
     */
    ShareContentView shareProvider;
    /**
     * Looked up lazily in onStart and then reused, so a later onStart clears its old preview
     * first.
     */
    private ViewGroup previewContainer;
    /**
     * Can only be narrowed by the global config in setShareContent, so setEnableQrCode(true) after
     * setShareContent can turn it back on.
     */
    private boolean enableQrCode = true;
    private String placeholder = "";
    /** Whether the system share sheet is one of the targets (setShowMore). */
    private boolean showMore = true;
    /** A fixed column count of the target grid, or 0 for one row of all targets (setColumns). */
    private int columns = 0;

    /**
     * Inflates the layout and looks up the grid right away, so setters that touch shareGrid can be
     * called before the dialog is shown.
     */
    public BottomShareDialog(@NonNull Activity context) {
        super(context);
        activity2 = context;
        setContentView(R.layout.dialog_bottom_share);
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Guard as described at the thunder field; the argument types and the numeric key are
        // passed along with the arguments.
        if (thunder != null) {
            Class[] paramTypes = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 5536)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 5536);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // Stretches the window to fill the screen in both directions so the layout, not the
        // window, decides where the panel sits.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        ImageView imgQrcode = findViewById(R.id.img_qrcode);
        final View qrcodeView = findViewById(R.id.qr_code_container);
        if (enableQrCode) {
            qrcodeView.setVisibility(View.VISIBLE);
            // Posted so the QR view has been laid out and reports a non-zero width and height for
            // the bitmap size.
            imgQrcode.post(() -> loadQrCode(imgQrcode, qrcodeView));
        } else {
            qrcodeView.setVisibility(View.GONE);
        }
        // Registering even an empty listener makes these views clickable, so taps on them are
        // taken by them; a tap on the content view schedules a dismiss.
        findViewById(R.id.share_container).setOnClickListener(BottomShareDialog::onShareContainerClick);
        findViewById(R.id.ll_check_poster).setOnClickListener(BottomShareDialog::onPosterClick);
        findViewById(R.id.dialog_content_view).setOnClickListener(this::onContentClick);
    }

    /**
     * Encodes the current share URL into a bitmap sized from the image view; if encoding throws,
     * the whole QR container is hidden rather than left blank.
     */
    private void loadQrCode(ImageView imgQrcode, View qrcodeView) {
        if (thunder != null) {
            Class[] paramTypes = {ImageView.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{imgQrcode, qrcodeView}, paramTypes, this, thunder, false, 5550)) {
                ThunderUtil.dropVoid(new Object[]{imgQrcode, qrcodeView}, paramTypes, this, thunder, false, 5550);
                return;
            }
        }
        try {
            // Each side is padded by 10 dp, so a 100 px view at density 3 gets a 130 by 130 px
            // code.
            final Bitmap bitmap = QrcodeUtils.INSTANCE.createQrcode(getContext(), shareInfo.getShareData().url, imgQrcode.getWidth() + DimenUtils.dpToPx(getContext(), 10), imgQrcode.getHeight() + DimenUtils.dpToPx(getContext(), 10));
            imgQrcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            //不应该会生成不过来
            qrcodeView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * No action: these static handlers exist only so the listener can be set.
     */
    private static void onPosterClick(View view) {
    }

    private static void onShareContainerClick(View view) {
    }

    /**
     * Tap on the content area closes the dialog through the inherited scheduleDismiss.
     */
    private void onContentClick(View view) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, paramTypes, this, thunder, false, 5549)) {
                ThunderUtil.dropVoid(new Object[]{view}, paramTypes, this, thunder, false, 5549);
                return;
            }
        }
        scheduleDismiss();
    }

    @Override
    protected void onStart() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5537)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5537);
            return;
        }
        super.onStart();
        // Only with a content provider is a preview built; the grid stays hidden and a loading
        // view shows until the provider reports through the callback.
        if (shareProvider != null) {
            final RoundLinearLayout roundContentLayout = findViewById(2131297724);
            final LoadingHelper loadingHelper = new LoadingHelper(findViewById(R.id.v_loading));
            roundContentLayout.setCornerRadius(DimenUtils.dpToPx(getContext(), 10));
            // On a later onStart the old preview views are removed so the provider's layout is not
            // added twice.
            if (previewContainer != null) {
                previewContainer.removeAllViews();
            } else {
                previewContainer = findViewById(R.id.preview_container);
            }
            final ViewGroup shareContainer = findViewById(R.id.share_container);
            shareContainer.setVisibility(View.INVISIBLE);
            // The provider may adjust the hidden share container before its view is made.
            shareProvider.updateContainerBeforeGenerate(shareContainer);
            loadingHelper.mView.setVisibility(View.VISIBLE);
            // Hides the loading view, then either reveals the share targets or shows a failure
            // toast when generation reports false.
            Callback2<Boolean> shareViewCreateCallback = new Callback2<Boolean>() {
                public static Thunder thunder;

                @Override
                public void onResult(Boolean aBoolean) {
                    handleResult2(aBoolean);
                }

                public void handleResult2(Boolean result) {
                    if (thunder != null) {
                        Class[] paramTypes = {Boolean.class};
                        if (ThunderUtil.canDrop(new Object[]{result}, paramTypes, this, thunder, false, 5530)) {
                            ThunderUtil.dropVoid(new Object[]{result}, paramTypes, this, thunder, false, 5530);
                            return;
                        }
                    }
                    loadingHelper.mView.setVisibility(View.GONE);
                    if (result) {
                        shareContainer.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToast(getContext(), "生成失败，请稍后重试");
                    }
                }
            };
            // The callback is registered before getLayout so a result reported during layout
            // creation is not missed.
            shareProvider.waitForShareViewLoad(shareViewCreateCallback);
            View previewView = shareProvider.getLayout(previewContainer);
            // A view that already has a parent cannot be added again in Android, so the provider's
            // view is attached only when it is free.
            if (previewView.getParent() == null) {
                previewContainer.addView(previewView);
            }
        }
    }

    /**
     * Runs from the constructor: keeps the grid reference, sets the default 10 dp corners and
     * wires the cancel button to a dismiss.
     */
    private void initViews() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5538)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5538);
            return;
        }
        shareGrid = findViewById(R.id.share);
        ((RoundLinearLayout) findViewById(2131297724)).setCornerRadius(DimenUtils.dpToPx(getContext(), 10)); //默认圆角
        ((TextView) findViewById(R.id.tv_cancel)).setOnClickListener(this::onCancelClick);
    }

    /**
     * Cancel closes the dialog the same way as a tap on the content area.
     */
    private void onCancelClick(View view) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, paramTypes, this, thunder, false, 5548)) {
                ThunderUtil.dropVoid(new Object[]{view}, paramTypes, this, thunder, false, 5548);
                return;
            }
        }
        scheduleDismiss();
    }

    /**
     * 相关事件统计
     */
    @Override
    public void onShareTargetSelected(ShareTargetProvider provider, boolean isSuccess) {
        if (thunder != null) {
            Class[] paramTypes = {ShareTargetProvider.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{provider, new Boolean(isSuccess)}, paramTypes, this, thunder, false, 5539)) {
                ThunderUtil.dropVoid(new Object[]{provider, new Boolean(isSuccess)}, paramTypes, this, thunder, false, 5539);
                return;
            }
        }
        // The parent handling and the registered listeners run first, so even the poster, tieba
        // and long image targets that return next are reported.
        super.onShareTargetSelected(provider, isSuccess);
        notifyTargetSelected(provider, isSuccess);
        // Poster, tieba and long image are made by the page itself (its listeners), not from this panel.
        if (provider instanceof GenPosterProvider || provider instanceof TiebaProvider || provider instanceof GenLongScreenShotProvider) {
            return;
        }
        // Posts true for save to gallery and false for any other target, under a fixed key,
        // through BikeHelper.
        boolean isSaveToGallery = provider instanceof SaveToGalleryProvider;
        if (isSaveToGallery) {
            BikeHelper.INSTANCE.post("KEY_SCREENSHOT_BY_MYSELF", Boolean.valueOf(true));
        } else {
            BikeHelper.INSTANCE.post("KEY_SCREENSHOT_BY_MYSELF", Boolean.valueOf(false));
        }
        // The parent's scan action for the target is reworked by this class's applyScanAction to
        // fit the content kind.
        ScanAction scanAction = applyScanAction(ScanAction.fromShareTarget(provider));

        //事件上报
        if (scanAction != null) {
            String statAction = scanAction.getAction();
            // With a provider identifier, the stat name gets it as prefix, so identifier "poster"
            // and action "wx" give "poster_wx".
            if (shareProvider != null && !TextUtils.isEmpty(shareProvider.getIdentifier())) {
                statAction = String.format("%s_%s", shareProvider.getIdentifier(), scanAction.getAction());
            }

            PageTracker.getInstance().trackEventWithParam(ClickEvent.shareLongImage.copy()
                    .putParam("share_from", String.valueOf(shareInfo.getShareFrom()))
                    .putParam("share_type", String.valueOf(shareInfo.getShareType()))
                    .putParam("share_source", shareInfo.getShareSource()), statAction);
        }
        // Only a non-empty URL and a non-empty view_loc lead to a rewrite; the view_loc is empty
        // whenever the provider is neither a poster nor a screenshot content view.
        if (!TextUtils.isEmpty(shareInfo.getShareData().url) && scanAction != null
                && !TextUtils.isEmpty(scanAction.getViewLoc())) {
            Map<String, String> params = new HashMap<>();
            params.put("view_loc", scanAction.getViewLoc());
            // The rewritten URL replaces the share URL only when buildUrl returns non-empty text,
            // and this happens on every selection.
            final String url = buildUrl(shareInfo.getShareData().url, params);
            if (!TextUtils.isEmpty(url)) {
                shareInfo.getShareData().url = url;
            }
            LogHelper.log("share", "mUrl=" + shareInfo.getShareData().url);
            // The QR code is redrawn so it carries the rewritten URL, using the view's present
            // size without the padding added in loadQrCode; save to gallery leaves it as is.
            if (!isSaveToGallery && enableQrCode) {
                try {
                    ImageView imgQrcode = (ImageView) findViewById(R.id.img_qrcode);
                    Bitmap bitmap = QrcodeUtils.INSTANCE.createQrcode(getContext(), shareInfo.getShareData().url, imgQrcode.getWidth(), imgQrcode.getHeight());
                    imgQrcode.setImageBitmap(bitmap);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        }

        // The content root loses its rounded corners (0 dp) before it goes to getSharedView, which
        // picks the view to render.
        if (getWindow() != null) {
            final RoundLinearLayout rootView = (RoundLinearLayout) getWindow().getDecorView().findViewById(2131297724);
            rootView.setCornerRadius(DimenUtils.dpToPx(getContext(), 0));
            if (shareProvider != null) {

                shareWithView(provider, shareProvider.getSharedView((View) rootView));
            }
        }

    }

    /**
     * Turns the view into an image file and stores its path in the share data's imagePath;
     * screenshot content makes a long screenshot, other content a single bitmap.
     */
    public void shareWithView(final ShareTargetProvider provider, View view) {
        if (thunder != null) {
            Class[] paramTypes = {ShareTargetProvider.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{provider, view}, paramTypes, this, thunder, false, 5540)) {
                ThunderUtil.dropVoid(new Object[]{provider, view}, paramTypes, this, thunder, false, 5540);
                return;
            }
        }
        // Long screenshot path: the result arrives in the listener below, and the success and
        // failure toasts depend on the target.
        if (shareProvider instanceof ScreenShotShareContentView) {
            ((ScreenShotShareContentView) shareProvider).genLongScreenShot(activity2, view, new ScreenshotHelper.ScreenshotListener() {
                public static Thunder thunder;

                @Override
                public void onScreenshot() {

                }

                @Override
                public void onSaved(String file, Bitmap bitmap) {
                    if (thunder != null) {
                        Class[] paramTypes = {String.class, Bitmap.class};
                        if (ThunderUtil.canDrop(new Object[]{file, bitmap}, paramTypes, this, thunder, false, 5531)) {
                            ThunderUtil.dropVoid(new Object[]{file, bitmap}, paramTypes, this, thunder, false, 5531);
                            return;
                        }
                    }
                    // A new file that differs from the stored path replaces it, and the old file
                    // is deleted so earlier shots do not pile up.
                    if ((file != null) && (shareInfo.getShareData().imagePath != null) && (!file.equals(shareInfo.getShareData().imagePath))) {
                        FileUtil2.delete(new File(shareInfo.getShareData().imagePath));
                    }
                    shareInfo.getShareData().imagePath = file;
                    if (provider instanceof SaveToGalleryProvider) {
                        ToastUtils.showToast(activity2, "成功保存到相册");
                    }
                }

                @Override
                public void onSaveFailed() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5532)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5532);
                        return;
                    }
                    if (provider instanceof SaveToGalleryProvider) {
                        ToastUtils.showToast(activity2, "保存到相册失败");
                    } else {
                        ToastUtils.showToast(activity2, "分享长图失败");
                    }
                }
            });
        } else {
            // Single image path: the provider's own bitmap is used first.
            Bitmap bitmap = null;
            if (shareProvider != null) {
                bitmap = shareProvider.genBitmap();
            }
            // When the provider gives no bitmap, the view is captured directly, with the WebView
            // overload for web content.
            if (bitmap == null) { //异常情况下
                if (view instanceof WebView) {
                    bitmap = ScreenshotHelper.captureBitmap((WebView) view);
                } else {
                    bitmap = ScreenshotHelper.captureBitmap(null, view);
                }
            }
            ScreenshotHelper.saveBitmapToFile(activity2, bitmap, new ScreenshotHelper.ScreenshotListener() {
                public static Thunder thunder;

                @Override
                public void onScreenshot() {

                }

                @Override
                public void onSaved(String file, Bitmap bitmap) {
                    if (thunder != null) {
                        Class[] paramTypes = {String.class, Bitmap.class};
                        if (ThunderUtil.canDrop(new Object[]{file, bitmap}, paramTypes, this, thunder, false, 5533)) {
                            ThunderUtil.dropVoid(new Object[]{file, bitmap}, paramTypes, this, thunder, false, 5533);
                            return;
                        }
                    }
                    // This path stores the new path without deleting any earlier file.
                    shareInfo.getShareData().imagePath = file;
                    if (provider instanceof SaveToGalleryProvider) {
                        ToastUtils.showToast(activity2, "成功保存到相册");
                    }
                }

                @Override
                public void onSaveFailed() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5534)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5534);
                        return;
                    }
                    if (provider instanceof SaveToGalleryProvider) {
                        ToastUtils.showToast(activity2, "保存到相册失败");
                    } else {
                        ToastUtils.showToast(activity2, "分享失败");
                    }
                }
            });
        }
    }

    /**
     * Applies the share mode and rebuilds the share targets.
     */
    public BottomShareDialog setShareMode(int shareMode) {
        if (thunder != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(shareMode)}, paramTypes, this, thunder, false, 5541)) {
                return (BottomShareDialog) ThunderUtil.drop(new Object[]{new Integer(shareMode)}, paramTypes, this, thunder, false, 5541);
            }
        }
        // Mode 1 sets the data type to 1 and share count to 0, mode 2 sets count 1, and any other
        // value only rebuilds the targets.
        switch (shareMode) {
            case 1:
                if (shareInfo.getShareData() != null) {
                    shareInfo.getShareData().type = 1;
                }
                setShareCount(0);
                break;
            case 2:
                setShareCount(1);
                break;
            default:
                break;
        }
        // The targets are built after the mode is set, and the grid is sized after them because
        // its width uses the adapter's count.
        initShareTargets();
        updateGridLayout();
        return this;
    }

    /**
     * Returns null for null input; otherwise a new action with the same action name and a view_loc
     * fitted to the content kind.
     */
    @Override
    protected ScanAction applyScanAction(ScanAction scanAction) {
        if (thunder != null) {
            Class[] paramTypes = {ScanAction.class};
            if (ThunderUtil.canDrop(new Object[]{scanAction}, paramTypes, this, thunder, false, 5542)) {
                return (ScanAction) ThunderUtil.drop(new Object[]{scanAction}, paramTypes, this, thunder, false, 5542);
            }
        }
        if (scanAction == null) {
            return null;
        }
        // Stays empty for other providers or a null view_loc, so a hypothetical "detail_link"
        // becomes "detail_poster" for a poster, "detail_picture" for a screenshot, and "" for
        // anything else.
        String viewLoc = "";
        if (scanAction.getViewLoc() != null) {
            if (shareProvider instanceof PosterShareContentView) { //海报
                viewLoc = scanAction.getViewLoc().replace("link", "poster");
            } else if(shareProvider instanceof ScreenShotShareContentView) { //长截屏
                viewLoc = scanAction.getViewLoc().replace("link", "picture");
            }
        }
        return new ScanAction(viewLoc, scanAction.getAction());
    }


    /**
     * Builds a fresh collector each time, so showMore, shareProvider and the app type are read
     * again on every rebuild.
     */
    private void initShareTargets() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5543)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5543);
            return;
        }
        // Every addProvider below goes through this filter, including those from
        // addOptionalProviders.
        shareResolver = new ShareTargetCollector(activity2.getApplication()) {
            @Override
            public void addProvider(ShareTargetProvider provider) {
                // Only the channels of the page's channel groups (all without groups).
                if (isInChannelGroups(provider)) {
                    super.addProvider(provider);
                }
            }
        };
        shareResolver.addProvider(new SaveToGalleryProvider(activity2.getApplication()));
        shareResolver.addProvider(new WeixinFriendShare(activity2.getApplication(), SystemInfo.getMetaData(getContext(), "ntes_ps_unisharer__weixin_appId")));
        shareResolver.addProvider(new WeixinTimelineShare(activity2.getApplication(), SystemInfo.getMetaData(getContext(), "ntes_ps_unisharer__weixin_appId")));
        shareResolver.addProvider(new QqFriendShareTarget(activity2));
        shareResolver.addProvider(new QqZoneShareTarget(activity2));
        if (showMore) {
            shareResolver.addProvider(new SystemShareProvider(activity2));
        }
        // Copying a link is left out for screenshot content.
        if (!(shareProvider instanceof ScreenShotShareContentView)) {
            shareResolver.addProvider(new CopyUrlShareTarget(activity2));
        }
        // Weibo is left out when the app type is xy2.
        if (!AppType.getInstance().isXy2()) {
            shareResolver.addProvider(new WeiboShare(activity2, SystemInfo.getMetaData(getContext(), "ntes_ps_unisharer__weibo_appKey")));
        }
        addOptionalProviders(shareResolver, activity2);
        shareResolver.setCustomOnly(true);
        // The dialog listens to the grid, so a tapped target ends up in onShareTargetSelected.
        shareGrid.setOnShareTargetSelectedListener(this);
        shareGrid.setResolver(shareResolver);
    }

    /**
     * Needs the grid's adapter, which exists once targets are built; the columns field wins over
     * the adapter's count when positive.
     */
    private void updateGridLayout() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5544)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5544);
            return;
        }
        final int count = columns > 0 ? columns : shareGrid.getAdapter().getCount();
        final ViewGroup.LayoutParams layoutParams = shareGrid.getLayoutParams();
        // A cell is a fifth and a half of the screen: on a 1080 px screen 1080 / 5.5 = 196 after
        // truncation, so 7 targets give 1372 px, wider than the screen.
        layoutParams.width = ((int) (ScreenUtils.getScreenWidth(getContext()) / 5.5)) * count; //按照一屏5.5个格子计算宽度
        shareGrid.setLayoutParams(layoutParams);
        shareGrid.setNumColumns(count);
        shareGrid.requestLayout();
        shareGrid.invalidate();
    }

    /**
     * Stores the data in shareInfo and the grid; call setEnableQrCode(false) before this for
     * content without a URL.
     */
    public void setShareContent(ShareData shareData) {
        if (thunder != null) {
            Class[] paramTypes = {ShareData.class};
            if (ThunderUtil.canDrop(new Object[]{shareData}, paramTypes, this, thunder, false, 5545)) {
                ThunderUtil.dropVoid(new Object[]{shareData}, paramTypes, this, thunder, false, 5545);
                return;
            }
        }
        // The QR code stays on only if both this dialog and the global switch allow it.
        enableQrCode &= GlobalManualConfig.getInstance().enableShareQrcode.value();
        // In non-online builds an empty URL with the QR code on throws here; online builds go on
        // without the check.
        if (enableQrCode && !BuildTypeHelper.isOnlineBuild() && TextUtils.isEmpty(shareData.url)) {
            throw new IllegalArgumentException("分享url不能为空，用于生成二维码或者调用setEnableQrCode()方法屏蔽生成二维码");
        }
        // The body text is always cleared before the data is stored.
        shareData.body = "";

        shareInfo.setShareData(shareData);
        shareGrid.setShareContent(shareData);
    }

    /** The page the share comes from, sent with the share's tracking. */
    public void setSource(String source) {
        shareInfo.setShareSource(source);
    }

    /** Must be called before the targets are built (setShareMode). */
    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    /**
     * With no adapter yet, the value is only stored and used by the next setShareMode or refresh.
     */
    public void setColumns(int columns) {
        this.columns = columns;
        if (shareGrid.getAdapter() != null) {
            updateGridLayout();
        }
    }

    /**
     * Set this before setShareMode and before showing, as target building and onStart both read
     * it.
     */
    public void setShareProvider(ShareContentView shareProvider) {
        this.shareProvider = shareProvider;
    }

    /**
     * Takes effect only if called before onCreate, where the QR container is shown or hidden.
     */
    public void setEnableQrCode(boolean isEnable) {
        this.enableQrCode = isEnable;
    }

    @Override
    public void dismiss() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5546)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5546);
            return;
        }
        // The share bitmap is recycled once and set to null, so a later dismiss skips it.
        if (shareInfo.getShareData() != null && shareInfo.getShareData().image != null &&!shareInfo.getShareData().image.isRecycled()) {
            shareInfo.getShareData().image.recycle();
            shareInfo.getShareData().image = null;
        }
        // Listeners are told about the close before the dialog goes away.
        notifyClosed();
        super.dismiss();
    }

    @Override
    public void show() {
        // The flag comes from the parent, and when set the targets are rebuilt before each
        // showing.
        if (refreshOnShow) {
            refresh();
        }
        super.show();
    }

    /** Rebuilds the channels with the current switches and share data. */
    @Override
    public void refresh() {
        // Same rebuild as setShareMode, then the grid gets the stored data again since the rebuilt
        // grid may not hold it.
        initShareTargets();
        updateGridLayout();
        if (shareInfo.getShareData() != null) {
            shareGrid.setShareContent(shareInfo.getShareData());
        }
    }

    /**
     * The dialog reaches the callback only with storage permission; if permission has to be asked,
     * it arrives later and only when granted.
     */
    public static void create(final Activity activity, @NonNull final BottomShareDialog.ResultCallback callback) {
        if (thunder != null) {
            Class[] paramTypes = {Activity.class, BottomShareDialog.ResultCallback.class};
            if (ThunderUtil.canDrop(new Object[]{activity, callback}, paramTypes, null, thunder, true, 5547)) {
                ThunderUtil.dropVoid(new Object[]{activity, callback}, paramTypes, null, thunder, true, 5547);
                return;
            }
        }
        // With permission already held, the dialog is built and passed on at once.
        if (!PermissionUtil.hasStoragePermissions(activity)) {
            PermissionHelper.INSTANCE.requestReadWritePermission(activity, 37, new PermissionUtil.PermissionCallback() {
                public static Thunder thunder;

                @Override
                public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                    if (thunder != null) {
                        Class[] paramTypes = {int.class, String[].class, int[].class};
                        if (ThunderUtil.canDrop(new Object[]{new Integer(requestCode), permissions, grantResults}, paramTypes, this, thunder, false, 5535)) {
                            ThunderUtil.dropVoid(new Object[]{new Integer(requestCode), permissions, grantResults}, paramTypes, this, thunder, false, 5535);
                            return;
                        }
                    }
                    // Results for any other request code are ignored; a refusal shows a message
                    // and no dialog is made.
                    if (requestCode == 37) {
                        if (!PermissionUtil.isGranted(permissions, grantResults)) {
                            DialogUtils.showMessage(activity, "您没有给予藏宝阁读取外部存储的权限，无法分享");
                            return;
                        } else {
                            // The activity may have closed while the permission prompt was open,
                            // so no dialog is made then.
                            if (activity != null && !activity.isFinishing()) {
                                callback.onResult(new BottomShareDialog(activity));
                            }
                        }
                    }
                }
            });
        } else {
            callback.onResult(new BottomShareDialog(activity));
        }
    }

    /**
     * Receives the dialog that create builds, never null.
     */
    public interface ResultCallback {
        void onResult(@NonNull BottomShareDialog bottomShareDialog);
    }
}
