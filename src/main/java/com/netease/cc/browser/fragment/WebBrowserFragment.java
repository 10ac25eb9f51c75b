/*
 * Shows a web page from a BrowserInfo inside a fragment, using a Tencent X5 WebView plus a
 * WebHelper JavaScript bridge. newInstance stores the BrowserInfo as arguments; onViewCreated
 * posts a v36 event, parses those arguments back into browserInfo, starts resolving the share
 * picture, then wires the buttons, WebView, helper and both web clients before loading the URL.
 * Page events from ChromeClient and RedirectWebViewClient go through pageCallback, which drives
 * the progress bar, the first-load fade-in, share-button visibility and the failure view. Bridge
 * calls arrive in jsCallback and go on to the host's BrowserListener. browserInfo is shared
 * mutable state that page finishes and setShareData both rewrite.
 */
package com.netease.cc.browser.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.bitmap.BitmapUtil;
import com.netease.cc.browser.callback.BrowserListener;
import com.netease.cc.browser.callback.PageLoadCallback;
import com.netease.cc.browser.util.BrowserArgsUtil;
import com.netease.cc.common.log.CLog;
import com.netease.cc.common.tcp.event.SID2Event;
import com.netease.cc.common.ui.UIHelper;
import com.netease.cc.component.recharge.service.RechargeService;
import com.netease.cc.config.AppConfig;
import com.netease.cc.image.listener.ImageLoadingListener;
import com.netease.cc.image.loader.ImageDisplayUtil;
import com.netease.cc.image.loader.ImageLoader;
import com.netease.cc.js.WebHelper;
import com.netease.cc.js.WebHelperListener;
import com.netease.cc.js.webview.BaseWebChromeClient;
import com.netease.cc.js.webview.BaseWebViewClient;
import com.netease.cc.js.webview.WebViewUtil;
import com.netease.cc.js.webview.WebWindowHandler;
import com.netease.cc.room.RoomContext;
import com.netease.cc.roomdata.micqueue.MicQueueEvent;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.rx2.BaseObserver;
import com.netease.cc.rx2.DisposableUtil;
import com.netease.cc.rx2.schedulers.RxSchedulers;
import com.netease.cc.sdkwrapper.R;
import com.netease.cc.services.global.model.BrowserInfo;
import com.netease.cc.services.locator.ServiceLocator;
import com.netease.cc.share.ShareUtil;
import com.netease.cc.util.CCProtocolUtil;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.util.UrlUtil;
import com.netease.cc.utils.AppContext;
import com.netease.cc.utils.AppVersionUtil;
import com.netease.cc.utils.DensityUtil;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.anim.AnimUtil;
import com.netease.loginapi.qz0;
import com.netease.loginapi.sm3;
import com.netease.loginapi.v36;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 网页通用容器
 */
public class WebBrowserFragment extends BaseRxFragment implements WebHelper.PageDataDeliverListener, View.OnClickListener {

    /**
     * Also used by the static RedirectWebViewClient for its log lines.
     */
    private static final String TAG = "WebBrowserFragment";

    private WebView webView;
    private WebHelper webHelper;
    private ChromeClient chromeClient;
    private ProgressBar progressBar;

    /**
     * Absolute path of the resolved share picture; while a download is pending it holds
     * ShareUtil's default path instead.
     */
    private String sharePicPath = "";
    private ImageView shareButton;
    private ImageView closeButton;
    /**
     * Filled one by one by imageLoadCallback as each custom icon arrives; a button's drawable is
     * replaced only once both its normal and pressed bitmaps are present.
     */
    private Bitmap shareIconNormal = null;
    private Bitmap shareIconPressed = null;
    private Bitmap closeIconNormal = null;
    private Bitmap closeIconPressed = null;
    /**
     * Cleared by the first onPageStarted, so only the first load hides the WebView; later reloads,
     * such as after a login event, stay visible.
     */
    private boolean initialHide = true;

    private BrowserInfo browserInfo;

    private View loadingFailView;

    /**
     * Host callbacks set through setListener; every forward null-checks it, so the fragment works
     * without a host listener.
     */
    private BrowserListener listener;
    /**
     * Must be set before the view is created, because createChromeClient reads it during
     * initViews; if it is null, no WebWindowHandler is attached.
     */
    private Window window;

    /**
     * Subscription of the running simulated-progress timer, kept so it can be disposed on restart,
     * when it reaches 90, or when real progress passes 90.
     */
    private qz0 progressTimer;

    /**
     * Both nested clients hold this callback only weakly; this strong field is what keeps it alive
     * for as long as the fragment lives.
     */
    private PageLoadCallback pageCallback = new PageLoadCallback() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The page title is a fallback used only when no title was configured; share content
            // defaults to the title only inside this branch, so a preset title with empty content
            // leaves the content empty.
            if (browserInfo != null && view != null) {
                if (StringUtil.isEmpty(browserInfo.getTitle())) {
                    //  标题为空时，设置网页的标题
                    browserInfo.setTitle(StringUtil.isNotEmpty(view.getTitle()) ? view.getTitle() : "");
                    //  设置分享内容
                    if (StringUtil.isEmpty(browserInfo.getShareContent())) {
                        browserInfo.setShareContent(browserInfo.getTitle());
                    }
                }

                // Share type 1 shows the button and any other value hides it; this is re-evaluated
                // on every page finish, so a type set to 1 by setShareData keeps the button
                // visible on later loads.
                if (browserInfo.getShareType() == 1) {
                    if (shareButton != null) {
                        shareButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (shareButton != null) {
                        shareButton.setVisibility(View.GONE);
                    }
                }
            }

            // On the first load onPageStarted hid the view, so it is shown here with AnimUtil;
            // later finishes skip this because the view is already visible.
            if (webView != null && webView.getVisibility() != View.VISIBLE) {
                AnimUtil.showWithAnimation(webView, 200L, 0L);
            }
        }

        @Override
        public Activity getActivity() {
            // Lets RedirectWebViewClient reach the activity without holding the fragment; this
            // returns null once the fragment is detached.
            return WebBrowserFragment.this.getActivity();
        }

        @Override
        public void onLoadError() {
            // The failure view is clickable; onClick hides it and calls loadShareUrl to retry.
            if (loadingFailView != null) {
                loadingFailView.setVisibility(View.VISIBLE);
            }

            if (webView != null) {
                webView.loadData("", "text/html", "UTF-8");
            }
        }

        @Override
        public void startProgress() {
            // Called by RedirectWebViewClient on every page start, right after onPageStarted;
            // visibility is set from isHideProgressBar first, so the simulated timer runs only
            // when the bar is shown.
            if (progressBar != null) {
                //  支持配置是否显示进度条
                progressBar.setVisibility(browserInfo.isHideProgressBar() ? View.GONE : View.VISIBLE);
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setProgress(0);

                    // 用定时器缓慢推进进度条
                    DisposableUtil.dispose(progressTimer);
                    // Any earlier timer was disposed just above, so a redirect that starts a new
                    // page never leaves two timers incrementing the same bar; bindToLifecycle ties
                    // the subscription to the fragment's lifecycle.
                    progressTimer = sm3
                            .D(10L, 10L, TimeUnit.MILLISECONDS)
                            .c(RxSchedulers.applySchedulers())
                            .c(bindToLifecycle())
                            .P(this::advanceProgress);
                }
            }
        }

        // Each tick adds 1; for example, a bar at 89 becomes 90, and the next tick computes 91,
        // which fails the check and disposes the timer. Simulated progress therefore stops at 90,
        // leaving the rest for real progress.
        private void advanceProgress(Long aLong) {
            int progress = progressBar.getProgress();
            progress++;
            if (progress <= 90) {
                progressBar.setProgress(progress);
            } else {
                DisposableUtil.dispose(progressTimer);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Real progress above 90 stops the simulated timer; lower real values only move the bar
            // forward, so the bar never moves backwards after the page reports its own number.
            if (progress > 90) {
                DisposableUtil.dispose(progressTimer);
            }
            // Worked cases: 100 hides the bar; 95 while the bar is GONE restores visibility from
            // the config and sets 95; 40 while the simulated bar sits at 60 changes nothing.
            if (progress == 100) {
                UIHelper.setVisibility(progressBar, View.GONE);
            } else if (progress > 90 && progressBar != null) {
                // The bar can be GONE here if an earlier report of 100 hid it; visibility still
                // follows the hide-progress config.
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(browserInfo.isHideProgressBar() ? View.GONE : View.VISIBLE);
                }
                progressBar.setProgress(progress);
            } else if (progressBar != null && progress > progressBar.getProgress()) {
                progressBar.setProgress(progress);
            }
        }

        @Override
        public void onPageStarted() {
            // Hides the view only on the first page start so that onPageFinished can fade it in
            // once loaded.
            if (webView != null && initialHide) {
                webView.setVisibility(View.GONE);
                initialHide = false;
            }
        }
    };

    /**
     * Passing the data through the arguments Bundle lets Android rebuild browserInfo when it
     * recreates the fragment.
     */
    public static WebBrowserFragment newInstance(BrowserInfo browserInfo) {
        WebBrowserFragment fragment = new WebBrowserFragment();
        Bundle bundle = browserInfo.toBundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns this so it can be chained after newInstance; it must run before onViewCreated to
     * have any effect.
     */
    public WebBrowserFragment setWindow(Window window) {
        this.window = window;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so both @Subscribe handlers receive events for
        // the fragment's whole lifetime, not just while its view exists.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusRegisterUtil.unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_room_anywhere_browser, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().post(new v36(true));
        // initData must run before initViews, because initViews reads browserInfo for
        // close-button, icon, zoom and URL settings.
        initData();
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper and chrome client are torn down with the view, while the EventBus
        // registration stays until onDestroy.
        if (webHelper != null) {
            webHelper.destroy();
        }
        if (chromeClient != null) {
            chromeClient.destroy();
        }
    }

    /**
     * 加载启动参数
     */
    private void loadArguments() {
        // Without arguments, browserInfo stays null and initViews skips close-button setup, icon
        // loading and the URL load.
        Bundle bundle = getArguments();
        if (bundle != null) {
            browserInfo = BrowserArgsUtil.parse(bundle);
        }
    }

    private void initData() {
        loadArguments();
        if (browserInfo != null) {
            // Share-picture resolution starts before any view exists; it writes only sharePicPath.
            loadSharePic(browserInfo.getSharePicUrl());
        }
    }

    /**
     * Subclasses can override this to supply another helper; it returns null when the fragment has
     * no activity, and registerHandle runs before the helper is returned.
     */
    protected WebHelper createWebHelper(WebView webView) {
        if (getActivity() != null) {
            WebHelper webHelper = new WebHelper(getActivity(), webView);
            webHelper.registerHandle();
            return webHelper;
        }
        return null;
    }

    protected void initViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progress_webload);
        loadingFailView = view.findViewById(R.id.layout_loading_fail);
        if (loadingFailView != null) {
            loadingFailView.setOnClickListener(this);
        }
        // Setting a listener makes the content layout clickable; onClick has no branch for its id,
        // so taps on it do nothing further.
        RelativeLayout layoutContent = (RelativeLayout) view.findViewById(R.id.layout_web_content);
        if (layoutContent != null) {
            layoutContent.setOnClickListener(this);
        }
        shareButton = (ImageView) view.findViewById(R.id.btn_share);
        if (shareButton != null) {
            shareButton.setOnClickListener(this);
        }

        closeButton = (ImageView) view.findViewById(R.id.btn_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        if (browserInfo != null) {
            boolean isHideCloseBtn;
            // The close button is hidden when the config always hides it, or when this app version
            // is in the hide-page list and the page opts in; for example, false, true and true
            // gives a hidden button.
            boolean isInHidePageList = AppVersionUtil.isInHidePageList(AppContext.getApplication());
            isHideCloseBtn = browserInfo.isHideCloseButton() || (isInHidePageList && browserInfo.isHideCloseInPageList());
            setCloseButtonVisible(!isHideCloseBtn);
            // With no close button beside it, the share button's right margin is set to 0.
            if (closeButton.getVisibility() == View.GONE) {
                // 设置分享按钮的间距
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
                layoutParams.rightMargin = 0;
                shareButton.setLayoutParams(layoutParams);
            }
        }

        // Custom icons are only requested here; the bitmaps arrive later in imageLoadCallback.
        loadShareImages();

        webView = (WebView) view.findViewById(R.id.webview_banner);
        if (webView != null) {
            // A transparent background with zero alpha lets the host show through until the page,
            // or the bridge's setBackgroundColor, paints a color.
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getBackground().setAlpha(0);
            if (browserInfo != null && browserInfo.isSupportZoom()) {
                WebHelper.supportZoom(webView);
            }
            WebViewUtil.initSettings(webView);
            webHelper = createWebHelper(webView);
            // The fragment is handed over as the activity-result subscriber; onActivityResult also
            // forwards results to the helper explicitly.
            webHelper.setActivityResultSubscriber(this);
            webHelper.setWebHelperListener(jsCallback);
            if (webHelper != null) {
                webHelper.setPageDataDeliverListener(this);
            }
            // Clients are built after webHelper because RedirectWebViewClient captures the helper
            // reference in its constructor.
            chromeClient = createChromeClient();
            webView.setWebChromeClient(chromeClient);
            WebViewClient redirectClient = createWebViewClient();
            webView.setWebViewClient(redirectClient);
            // The load comes last, once both clients are attached, so the first onPageStarted and
            // its progress updates reach pageCallback.
            loadShareUrl();
        }
    }

    /**
     * 创建ChromeClient
     */
    private ChromeClient createChromeClient() {
        Activity activity = getActivity();
        ChromeClient chromeClient = new ChromeClient(activity, window, pageCallback);
        // A window handler is attached only when a window was supplied and AppConfig enables web
        // windows.
        if (window != null && AppConfig.isWebWindowEnabled()) {
            chromeClient.setWindowHandler(new WebWindowHandler(window));
        }
        // Chooser results come back through onActivityResult, which forwards them to this client.
        chromeClient.setSupportFileChooser(true);
        return chromeClient;
    }

    /**
     * 创建处理页面跳转的WebViewClient
     */
    private WebViewClient createWebViewClient() {
        return new RedirectWebViewClient(pageCallback, webHelper);
    }

    private void loadShareImages() {
        String url;
        if (browserInfo != null) {
            // Each pair is requested only when both URLs are set, because a state selector needs
            // both states; all four loads share one callback, which tells them apart by URI.
            if (StringUtil.isNotEmpty(browserInfo.getShareIconUrl()) && StringUtil.isNotEmpty(browserInfo.getShareIconPressedUrl())) {
                url = browserInfo.getShareIconUrl();
                ImageLoader.loadImage(url, imageLoadCallback);
                url = browserInfo.getShareIconPressedUrl();
                ImageLoader.loadImage(url, imageLoadCallback);
            }
            if (StringUtil.isNotEmpty(browserInfo.getCloseIconUrl()) && StringUtil.isNotEmpty(browserInfo.getCloseIconPressedUrl())) {
                url = browserInfo.getCloseIconUrl();
                ImageLoader.loadImage(url, imageLoadCallback);
                url = browserInfo.getCloseIconPressedUrl();
                ImageLoader.loadImage(url, imageLoadCallback);
            }
        }
    }

    public WebHelper getWebHelper() {
        return webHelper;
    }

    /**
     * Shared by the first load, the failure-view retry and both event handlers; the URL is
     * normalised with UrlUtil.formatUrl. It does nothing when the view, the info or the URL is
     * missing.
     */
    public void loadShareUrl() {
        if (webView != null && browserInfo != null && StringUtil.isNotEmpty(browserInfo.getUrl())) {
            WebViewUtil.loadUrl(webView, UrlUtil.formatUrl(browserInfo.getUrl()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID2Event event) {
        // Reloads after a SID2Event unless the helper's noRefreshWithLogin flag is set.
        if (!webHelper.noRefreshWithLogin) {
            loadShareUrl();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicQueueEvent event) {
        // Only MicQueueEvent type 3 reloads the page; other types are ignored.
        if (event.type == 3) {
            loadShareUrl();
        }
    }

    /**
     * The cache is checked first; a cached file that exists gives the path directly, while a
     * missing file or an error starts a download.
     */
    private void loadSharePic(String shareUrl) {
        if (StringUtil.isNotEmpty(shareUrl)) {
            // After a successful download, downloadSharePic calls loadSharePic again, so the path
            // is finally taken from the freshly cached file.
            ImageDisplayUtil.loadCachedFile(shareUrl)
                    .c(bindToLifecycle())
                    .c(RxSchedulers.applySchedulers())
                    .a(new BaseObserver<Pair<String, File>>() {
                        @Override
                        public void onNext(Pair<String, File> result) {
                            if (result.second == null || !result.second.exists()) {
                                downloadSharePic(shareUrl);
                            } else {
                                sharePicPath = result.second.getAbsolutePath();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            downloadSharePic(shareUrl);
                        }
                    });
        }
    }

    private void downloadSharePic(final String url) {
        // The default path is set at once so a share started before the download finishes still
        // has a picture path.
        sharePicPath = ShareUtil.getDefaultSharePicPath();

        ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // An empty URL or a null bitmap ends here without a second cache lookup.
                if (loadedImage == null || !StringUtil.isNotEmpty(url)) {
                    return;
                }
                loadSharePic(url);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, Throwable failReason) {
                CLog.e(TAG, String.format("initSharePicPath onLoadingFailed: %s", url));
            }
        };

        ImageLoader.loadImage(url, imageLoadingListener);
    }

    private void onShare() {
    }

    /**
     * The page's JavaScript calls arrive through WebHelper; most are forwarded to the host
     * listener, and the button calls update views here.
     */
    private WebHelperListener jsCallback = new WebHelperListener() {
        @Override
        public void openUrl(String url) {
            if (listener != null) {
                listener.openUrl(url);
            }
        }

        @Override
        public void closeWebView() {
            if (listener != null) {
                listener.close();
            }
        }

        @Override
        public void onLayoutChanged(int lineNum, int num, int visible, int gone) {
            if (listener != null) {
                listener.onLayoutChanged(lineNum, num, visible, gone);
            }
        }

        @Override
        public void onLoadResult(boolean isLoadSuccess) {
            if (listener != null) {
                listener.onLoadResult(isLoadSuccess);
            }
        }

        @Override
        public void setBackgroundColor(String colorValue) {
            if (webView != null && StringUtil.isNotEmpty(colorValue)) {

                // For example, "ff0000" becomes "#ff0000" before parsing.
                if (!colorValue.startsWith("#")) {
                    //  自动补上十六进制颜色起始
                    colorValue = "#".concat(colorValue);
                }

                int color = StringUtil.parseColor(colorValue);

                webView.setBackgroundColor(color);

                if (listener != null) {
                    // The host receives the parsed color, so it can match its own background to
                    // the page.
                    listener.onBackgroundColorChanged(color);
                }
            }
        }

        @Override
        public void showCloseButton(boolean show) {
            setCloseButtonVisible(show);
        }

        @Override
        public void setCloseButton(boolean visible, int top, int right, String imageUrl) {
            updateButton(visible, top, right, imageUrl, closeButton, R.drawable.selector_btn_game_browser_close);
        }

        @Override
        public void setShareButton(boolean visible, int top, int right, String imageUrl, JSONObject json) {
            // Share data is applied first; setShareData may make the button VISIBLE, and
            // updateButton then sets its final visibility from the visible argument.
            WebBrowserFragment.this.setShareData(json);
            updateButton(visible, top, right, imageUrl, shareButton, R.drawable.selector_btn_share_game_browser);
        }
    };

    private void updateButton(boolean visible, int top, int right, String imageUrl, ImageView imgView, int imageDefaultResId) {
        if (imgView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
            // Layout params are reassigned only when a margin actually changed; top and right are
            // applied as given, with no unit conversion.
            if (params.topMargin != top || params.rightMargin != right) {
                params.topMargin = top;
                params.rightMargin = right;
                imgView.setLayoutParams(params);
            }
            imgView.setVisibility(visible ? View.VISIBLE : View.GONE);
            ImageDisplayUtil.displayImage(imgView, imageUrl, imageDefaultResId);
        }
    }

    /**
     * One listener serves all four icons; it compares imageUri with each configured URL to pick
     * which bitmap slot to fill.
     */
    private ImageLoadingListener imageLoadCallback = new ImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage == null || !StringUtil.isNotEmpty(imageUri) || browserInfo == null) {
                return;
            }

            // Each icon is scaled to a 44 dp square in pixels, about 132 px on a density-3 screen.
            Bitmap resultBitmap = BitmapUtil.scaleBitmap(loadedImage, DensityUtil.dip2px(AppContext.getApplication(), 44.0f),
                    DensityUtil.dip2px(AppContext.getApplication(), 44.0f));

            if (imageUri.equals(browserInfo.getShareIconUrl())) {
                shareIconNormal = resultBitmap;
            } else if (imageUri.equals(browserInfo.getShareIconPressedUrl())) {
                shareIconPressed = resultBitmap;
            } else if (imageUri.equals(browserInfo.getCloseIconUrl())) {
                closeIconNormal = resultBitmap;
            } else if (imageUri.equals(browserInfo.getCloseIconPressedUrl())) {
                closeIconPressed = resultBitmap;
            }

            // This runs after every icon, so the second bitmap of a pair to arrive is the one that
            // builds the selector.
            if (shareIconNormal != null && shareIconPressed != null && shareButton != null) {
                StateListDrawable stateListDrawable = BitmapUtil.createStateListDrawable(shareIconNormal, shareIconPressed);
                shareButton.setImageDrawable(stateListDrawable);
            }

            if (closeIconNormal != null && closeIconPressed != null && closeButton != null) {
                StateListDrawable stateListDrawable = BitmapUtil.createStateListDrawable(closeIconNormal, closeIconPressed);
                closeButton.setImageDrawable(stateListDrawable);
            }

        }
    };

    /**
     * Applies share details sent by the page; each key is handled on its own, and org.json's
     * optString returns "" for missing keys, so absent fields change nothing.
     */
    @Override
    public void setShareData(JSONObject data) {
        if (data != null) {
            String title = data.optString("title");
            // A non-empty title also sets share type 1, so later page finishes keep the share
            // button visible.
            if (StringUtil.isNotEmpty(title)) {
                if (browserInfo != null) {
                    browserInfo.setTitle(title);
                    browserInfo.setShareType(1);
                }
                if (shareButton != null) {
                    shareButton.setVisibility(View.VISIBLE);
                }
            }

            String content = data.optString("content");
            if (StringUtil.isNotEmpty(content)) {
                if (browserInfo != null) {
                    browserInfo.setShareContent(content);
                }
            }
            String pic = data.optString("pic");
            if (StringUtil.isNotEmpty(pic)) {
                // A new picture URL restarts the cache-then-download lookup, which replaces
                // sharePicPath.
                loadSharePic(pic);
            }

            String url = data.optString("url", "");
            if (StringUtil.isNotEmpty(url)) {
                browserInfo.setShareUrl(url);
            }
        }
    }

    @Override
    public JSONObject getPageData() {
        // Hands the request to the host; the result is null when no listener is set.
        return listener == null ? null : listener.getPageData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            if (listener != null) {
                listener.close();
            }
        } else if (id == R.id.btn_share) {
            onShare();
        } else if (id == R.id.layout_loading_fail) {
            // Hides the failure view before retrying; a new error shows it again through
            // onLoadError.
            loadingFailView.setVisibility(View.GONE);
            loadShareUrl();
        }
    }

    @Override
    public JSONObject deliverPageData(JSONObject params) {
        return listener == null ? null : listener.deliverPageData(params);
    }

    /**
     * Shared by the startup config and the bridge's showCloseButton, so the page can override the
     * configured visibility later.
     */
    private void setCloseButtonVisible(boolean show) {
        if (closeButton != null) {
            closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the helper and the chrome client receive every result; the chrome client is the one
        // that handles file-chooser results.
        if (webHelper != null) {
            webHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setListener(BrowserListener listener) {
        this.listener = listener;
    }

    /**
     * Static and weakly referencing the callback, so the WebView's client does not keep
     * pageCallback, and with it the fragment, alive.
     */
    private static class ChromeClient extends BaseWebChromeClient {

        private WeakReference<PageLoadCallback> callbackRef;

        ChromeClient(Activity activity, Window window, PageLoadCallback callback) {
            super(activity, window);
            this.callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // The fragment's progress logic runs before the base class handles the same value.
            if (callbackRef != null) {
                PageLoadCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onProgressChanged(webView, progress);
                }
            }
            super.onProgressChanged(webView, progress);
        }
    }

    /**
     * Routes custom URL schemes to native handlers, reports page start, finish and error through
     * the weak callback, and cancels on SSL errors.
     */
    private static class RedirectWebViewClient extends BaseWebViewClient {

        private WeakReference<PageLoadCallback> callbackRef;
        private WebHelper webHelper;

        RedirectWebViewClient(PageLoadCallback callback, WebHelper webHelper) {
            this.callbackRef = new WeakReference<>(callback);
            this.webHelper = webHelper;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (callbackRef != null) {
                PageLoadCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onPageFinished(view, url);
                }
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // super runs first; then onPageStarted handles the one-time hide, and then
            // startProgress resets and restarts the bar.
            super.onPageStarted(webView, s, bitmap);
            if (callbackRef != null) {
                PageLoadCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onPageStarted();
                    callback.startProgress();
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty URL returns false, leaving it to the WebView.
            if (!StringUtil.isNotEmpty(url)) {
                return false;
            }

            CLog.i(TAG, String.format("跳转到: %s", url));
            if (url.startsWith("cc://")) {
                if (RoomContext.getInstance().isInRoom()) {
                    CCProtocolUtil.open(getHostActivity(), url);
                    return true;
                }
                //  区分 cc协议原生跳转 和跳转到网页
                if (webHelper.authWithProxy(url)) {
                    return true;
                }

                return processRedirect(url);
            } else if (url.startsWith("mqqopensdkapi://")) { //qq的授权跳转
                return UIHelper.openUrlByIntent(getHostActivity(), url, true);
            } else if ("ccwebview://recharge".equals(url)) {
                RechargeService service = ServiceLocator.getService(RechargeService.class);
                if (service != null) {
                    // The host activity must be a FragmentActivity here, because of the cast.
                    service.openRecharge((FragmentActivity) getHostActivity());
                }

                return true;
            }
            return handleDefaultUrl(view, url);
        }

        // 用外部应用打开链接，失败时提示
        private boolean processRedirect(String url) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            // With flags 0, this checks that at least one installed activity accepts the VIEW
            // intent before trying to start it.
            if (!AppContext.getContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                try {
                    Activity activity = getHostActivity();
                    if (activity != null) {
                        activity.startActivity(intent);
                    }

                    // Returns true even when the activity is gone and nothing was started.
                    return true;
                } catch (Exception e) {
                    CLog.e(TAG, "processCommonRedirection", e);
                    //  跳转失败提示没有安装
                    showNotInstalledToast(url);
                }
            } else {
                // 客户端没有安装
                CLog.i(TAG, "processCommonRedirection: handle redirect failure");
                //  提示未安装应用
                showNotInstalledToast(url);
            }
            // False lets the WebView try to load the URL itself after the toast.
            return false;
        }

        private void showNotInstalledToast(String url) {
            // The prefix picks the message: weixin and alipays schemes get app-specific text, and
            // anything else gets a generic failure text.
            if (url.startsWith("weixin")) {
                ToastUtil2.showToast(AppContext.getContext(), "您尚未安装微信客户端", Toast.LENGTH_SHORT);
            } else if (url.startsWith("alipays")) {
                ToastUtil2.showToast(AppContext.getContext(), "您尚未安装支付宝客户端", Toast.LENGTH_SHORT);
            } else {
                ToastUtil2.showToast(AppContext.getContext(), "应用跳转失败", Toast.LENGTH_SHORT);
            }
        }

        /**
         * Returns null when the callback has been collected or the fragment is detached.
         */
        private Activity getHostActivity() {
            if (callbackRef != null) {
                PageLoadCallback callback = callbackRef.get();
                if (callback != null) {
                    return callback.getActivity();
                }
            }

            return null;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书校验失败时不继续加载
            if (sslErrorHandler != null) {
                sslErrorHandler.cancel();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Logs after the base class runs, then shows the failure view through onLoadError.
            CLog.e(TAG, "onReceivedError");
            if (callbackRef != null) {
                PageLoadCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onLoadError();
                }
            }
        }
    }

}
