/*
 * Hosts a web page in a WebView and connects it to native code. Fragment arguments are parsed into
 * a WebBrowserBundle, which supplies the link, the close and share button setup, and the share
 * metadata. The page pushes data through deliverData2, which updates that bundle and the back-key
 * interception flag. obtainData2 and the WebSizeListener forward the page's requests to the
 * NativeBridge set by the host. Load progress is simulated: a Timer posts ticks to a main-thread
 * Handler, which steps the bar up to 90, and real progress above 90 then takes over. Registration
 * with the event bus in onCreate is undone in onDestroy, which also stops the timer and destroys
 * the helper.
 */
package com.netease.ccgroomsdk.activity.browser.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.netease.cc.common.anim.ViewAnimations;
import com.netease.cc.common.log.Log;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.utils.DensityUtil;
import com.netease.cc.utils.EventBusUtil;
import com.netease.cc.utils.ImageLoadCompleteListener;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.ShareImageUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.UrlUtil;
import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.cc.utils.action.ImageUtils;
import com.netease.cc.utils.rx.SimpleObserver;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.browser.helper.BrowserHelper;
import com.netease.ccgroomsdk.activity.browser.js.WebHelper;
import com.netease.ccgroomsdk.activity.browser.js.WebSizeListener;
import com.netease.ccgroomsdk.activity.browser.jsbridge.BrowserCallback;
import com.netease.ccgroomsdk.activity.browser.jsbridge.NativeBridge;
import com.netease.ccgroomsdk.activity.browser.model.WebBrowserBundle;
import com.netease.ccgroomsdk.activity.browser.webview.BrowserWebViewClient;
import com.netease.ccgroomsdk.activity.browser.webview.WebHelper2;
import com.netease.ccgroomsdk.controller.login.event.LoginEvent;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the WebHelper's page-data listener, so the page can push metadata through deliverData2
 * and pull native answers through obtainData2; clicks on the fail overlay, share and close buttons
 * all route through onClick.
 */
public class WebBrowserFragment extends BaseRxFragment implements View.OnClickListener, WebHelper.PageDataListener {
    private ProgressBar progressBar;
    private WebView webView;
    private ImageView shareButton;
    private ImageView closeButton;
    private View loadFailView;

    /**
     * Local path of the share image; it stays empty until loadSharePic resolves it to a disk-cache
     * file or to the default share image path.
     */
    private String sharePicPath = "";
    /**
     * Normal and pressed bitmaps for the custom buttons; a button's drawable is replaced only once
     * both bitmaps of its pair have arrived.
     */
    private Bitmap shareBtnBitmap = null;
    private Bitmap shareBtnPressBitmap = null;
    private Bitmap closeBtnBitmap = null;
    private Bitmap closeBtnPressBitmap = null;

    /**
     * Shared by every progress run; cancelTimer nulls it and getTimer then builds a new one,
     * because a cancelled Timer cannot schedule again.
     */
    private Timer timer = new Timer();
    private ProgressTask progressTask;

    /**
     * Parsed from the fragment arguments by loadArguments; it stays null if no arguments were set,
     * and most methods check for that.
     */
    protected WebBrowserBundle bundle;
    /**
     * While true, the back key is handed to the page instead of navigating. Page data or
     * fullscreen sets it, and each loadPage clears it.
     */
    private boolean handleGoBack = false;
    /**
     * Copied into the WebHelper only inside initViews, so setParameter2 has an effect only if
     * called before the view is created.
     */
    private JSONObject parameter = null;
    public static WebBrowserFragment newInstance(WebBrowserBundle targetBundle) {
        WebBrowserFragment f = new WebBrowserFragment();
        // The built Bundle becomes the arguments, which loadArguments parses back into a
        // WebBrowserBundle when the view is created.
        f.setArguments(targetBundle.build());
        return f;
    }

    private void  updateButton( final  boolean isVisible,final int topMargin, final int rightMargin, final String url, ImageView button, int resId) {
        if (button != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
            // Margins are written back only when they differ, which avoids a layout request when
            // the page resends the same config.
            if (params.topMargin != topMargin || params.rightMargin != rightMargin) {
                params.topMargin = topMargin;
                params.rightMargin = rightMargin;
                button.setLayoutParams(params);
            }
            setCloseButtonVisible(isVisible);
            ImageLoaderUtils.displayImageWithOptions(button, url, resId);

        }
    }

    /**
     * Bridge supplied by the host. Each forwarded call checks it for null, so before
     * setPageListener those calls do nothing and obtainData2 returns null.
     */
    private NativeBridge pageListener;
    private WebHelper webHelper;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to LoginEvent so that a login reloads the page; the matching unregister is in
        // onDestroy.
        EventBusUtil.register(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // enableSlowWholeDocumentDraw must run before any WebView is created, so it is called
        // here, before the layout holding the WebView is inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        return inflater.inflate(R.layout.ccgroomsdk__layout_room_anywhere_browser, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are parsed first because initViews reads bundle.
        initShareData();
        initViews(view);
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        // Stops the progress timer so no further ticks are posted once the fragment is gone.
        cancelTimer();
        //destory the webHelper
        if(webHelper!=null){
            webHelper.destroy();
        }
        super.onDestroy();

    }

    @Override
    public void deliverData2(JSONObject param) {
        if(param!=null){
            String title= param.optString("title");
            if(StringUtil.isNotEmpty(title)){
                if(bundle!=null) {
                    bundle.setTitle(title);
                    bundle.setShareEnabled(1);
                }

                if(shareButton!=null){
                    shareButton.setVisibility(View.VISIBLE);
                }

            }
            String desc= param.optString("content");
            if(StringUtil.isNotEmpty(desc) && bundle!=null) {
                bundle.setDescription(desc);
            }

            String pic= param.optString("pic");
            if(StringUtil.isNotEmpty(pic)){
                loadSharePic(pic);
            }

            String url = param.optString("url","");
            if(StringUtil.isNotEmpty(url)){
                bundle.setLink(url);
            }

            if(param.optInt("pageHandleGoBack")==1){
                handleGoBack = true;
            }else{
                handleGoBack = false;
            }

        }

    }

    @Override
    public JSONObject obtainData2(JSONObject param) {
        // A JavaScript request is answered by the bridge, or gets null when no bridge is set.
        return pageListener==null?null:pageListener.handleJsCall(param);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Close calls the bridge's onReload; the fragment does not remove itself here.
        if (viewId == R.id.btn_close) {
            if (pageListener != null) {
                pageListener.onReload();
            }

        } else if (viewId == R.id.btn_share) {
            onShare();

        } else if (viewId == R.id.layout_loading_fail) {
            // Tapping the fail overlay hides it and retries the same link.
            loadFailView.setVisibility(View.GONE);
            loadPage();
        }
    }


    /**
     * Delivered on the main thread, so loadPage can touch the WebView directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        loadPage();
    }

    private void setCloseButtonVisible(boolean visible) {
        if (closeButton != null) {
            closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setPageListener(NativeBridge pageListener) {
        this.pageListener = pageListener;
    }

    public void setParameter2(JSONObject param) {
        parameter = param;
    }


    /**
     * Does nothing until the WebView exists and the link is non-empty. Interception is cleared
     * because the new page has not asked for it yet; the link is formatted and loaded with Referer
     * headers built from the WebView.
     */
    protected void loadPage() {
        if (webView != null && bundle != null && StringUtil.isNotEmpty(bundle.getLink())) {
            handleGoBack = false;
            WebHelper2.loadUrlWithHeaders(webView, UrlUtil.formatUrl(bundle.getLink()), BrowserWebViewClient.buildRefererHeaders(webView));
        }
    }

    private Timer getTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        return timer;
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Each tick adds one. Once the bar has reached 90, the next tick cancels the timer, and the
     * bar waits there for real progress. For example, starting from 0 with a 10 ms period, 90
     * ticks take about 0.9 s.
     */
    private void incrementProgress() {
        if (progressBar != null) {
            int progress = progressBar.getProgress() + 1;
            if (progress <= 90) {
                progressBar.setProgress(progress);
            } else {
                cancelTimer();
            }
        }
    }

    /**
     * Runs on the Timer's background thread, so it only posts message 3 and leaves the ProgressBar
     * to the handler.
     */
    public class ProgressTask extends TimerTask {
        @Override
        public void run() {
            progressHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so incrementProgress runs
     * there, not on the Timer thread.
     */
    private final Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 3) {
                incrementProgress();
            }
            return false;
        }
    });

    /**
     * Subclasses may override this. It returns null while the fragment has no activity.
     */
    protected  WebHelper createWebHelper(WebView wbv){
        if(getActivity()!=null) {
            WebHelper webHelper = new WebHelper(getActivity(), wbv);
            webHelper.registerHandle();
            return webHelper;
        }
        return null;
    }

    protected WebChromeClient createChromeClient() {
        // The callback is passed in so that page progress reaches the fragment's progress logic.
        return new WebChromeEventClient(browserCallback);
    }
    /**
     * 函数
     * 返回自定义WebViewClient
     */
    protected WebViewClient createWebViewClient() {
        return new BrowserWebViewClient(browserCallback);
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The local variable shadows the field, so this. is needed to store the parsed result.
            this.bundle = BrowserHelper.parseBundle(bundle);
        }
    }

    private void initShareData() {
        loadArguments();
        if (bundle != null) {
            // Resolution of the share image starts early, before any view exists.
            loadSharePic(bundle.getSharePic());
        }
    }

    protected void initViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progress_webload);
        loadFailView = view.findViewById(R.id.layout_loading_fail);
        if (loadFailView != null) {
            loadFailView.setOnClickListener(this);
        }
        View contentView = view.findViewById(R.id.layout_web_content);
        if (contentView != null) {
            contentView.setOnClickListener(this);
        }
        shareButton = (ImageView) view.findViewById(R.id.btn_share);
        if (shareButton != null) {
            shareButton.setOnClickListener(this);
        }
        closeButton = (ImageView) view.findViewById(R.id.btn_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        if (bundle != null) {
            boolean isLandscape = DeviceInfo.isLandscape(CCGRoomSDKMgr.mContext);
            // The close button is shown unless it is always hidden, or it is hidden in landscape
            // and the device is currently in landscape.
            setCloseButtonVisible(!bundle.isHideCloseBtn() && !(isLandscape && bundle.isHideCloseBtnOnLandscape()));
            // With the close button gone, the share button's right margin is set to zero.
            if (closeButton.getVisibility() == View.GONE) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
                params.rightMargin = 0;
                shareButton.setLayoutParams(params);
            }
        }

        loadButtonImages();

        webView = (WebView) view.findViewById(R.id.webview_banner);
        if (webView != null) {
            // Colour 0 and alpha 0 make the WebView transparent until the page paints.
            webView.setBackgroundColor(0);
            webView.getBackground().setAlpha(0);
            if (bundle != null && bundle.isSupportZoom()) {
                WebHelper.supportZoom(webView);
            }
            // The back key goes to the page only while handleGoBack is true; the page then
            // receives an onCallBack named pageHandleGoBack instead of a history step.
            WebHelper2.bindBackKeyListener(webView, new WebHelper2.BackKeyHandler() {
                @Override
                public boolean interceptsBack() {
                    return handleGoBack;
                }

                @Override
                public void onBackIntercepted() {
                    if(webHelper!=null){
                        webHelper.callHandler("onCallBack","pageHandleGoBack",new JSONObject());
                    }

                }
            });

            // The helper gets the size listener, the parameter and this fragment as page-data
            // listener before the clients are set and the page loads.
            webHelper=createWebHelper(webView);
            webHelper.setWebHelperListener(webHelperListener);
            webHelper.setParameter(parameter);

            if(webHelper!=null) {
                webHelper.setPageDataDeliverListener(this);
            }
            // A null client from an overriding subclass leaves the WebView's current client in
            // place.
            WebChromeClient wcc = createChromeClient();
            if(wcc!=null) {
                webView.setWebChromeClient(wcc);
            }
            WebViewClient wvc = createWebViewClient();
            if(wvc!=null) {
                webView.setWebViewClient(wvc);
            }
            loadPage();
        }
    }

    /**
     * A pair is fetched only when both its normal and pressed URLs exist, because
     * imageLoadingListener builds a state drawable only from a complete pair.
     */
    private void loadButtonImages() {
        if (bundle != null) {
            if (StringUtil.isNotEmpty(bundle.getShareBtnPicUrl()) && StringUtil.isNotEmpty(bundle.getShareBtnPressPicUrl())) {
                ImageLoaderUtils.loadImage2(bundle.getShareBtnPicUrl(), imageLoadingListener);
                ImageLoaderUtils.loadImage2(bundle.getShareBtnPressPicUrl(), imageLoadingListener);
            }

            if (StringUtil.isNotEmpty(bundle.getCloseBtnPicUrl()) && StringUtil.isNotEmpty(bundle.getCloseBtnPressPicUrl())) {
                ImageLoaderUtils.loadImage2(bundle.getCloseBtnPicUrl(), imageLoadingListener);
                ImageLoaderUtils.loadImage2(bundle.getCloseBtnPressPicUrl(), imageLoadingListener);
            }
        }
    }

    private void loadSharePic(String url) {
        if (StringUtil.isNotEmpty(url)) {
            // A cache hit and an error both end in onSharePicLoaded; on error the file is null,
            // which forces the download path.
            ImageLoaderUtils.getDiskCacheFileAsync(url, WebBrowserFragment.this).subscribe(new SimpleObserver() {
                @Override
                public void onNext(Object data) {
                    onFileLoaded((File) data);
                }

                public void onFileLoaded(File file) {
                    onSharePicLoaded(url, file);
                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    onSharePicLoaded(url, null);
                }
            });

        }
    }

    /**
     * A cached file that exists is used directly. Otherwise the default share image path is set at
     * once, the image is downloaded, and the path switches to its disk-cache file when loading
     * completes. A failed download is only logged, so the default path remains.
     */
    private void onSharePicLoaded(String url, File file) {
        if (file != null && file.exists()) {
            sharePicPath = file.getAbsolutePath();
        } else {
            sharePicPath = ShareImageUtils.getDefaultShareImagePath();
            ImageLoaderUtils.loadImage2(url, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    Log.e("WebBrowserFragment", String.format("initSharePicPath onLoadingFailed: %s", url), true);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null && StringUtil.isNotEmpty(url)) {
                        DiskCache imageFile = ImageLoader.getInstance().getDiskCache();
                        File image = null;
                        if (imageFile != null) {
                            image = imageFile.get(url);
                        }
                        if (image != null && image.exists()) {
                            sharePicPath = image.getAbsolutePath();
                        }
                    }
                }
            });
        }
    }


    /**
     * Static and holding the callback weakly, so the WebView's client does not keep the callback,
     * and through it the fragment, reachable.
     */
    private static class WebChromeEventClient extends WebChromeClient {
        private WeakReference<BrowserCallback> callbackRef;

        WebChromeEventClient(BrowserCallback bcb) {
            callbackRef = new WeakReference<>(bcb);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            android.util.Log.e("WebBrowserFragment", "onJsAlert " + message);
            Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            if (callbackRef != null) {
                BrowserCallback bcb = callbackRef.get();
                if (bcb != null) {
                    bcb.onProgressChanged(view, newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private void onShare() {
    }


    /**
     * Each loaded image is resized to a 44dp square and matched by URL against the four bundle
     * URLs in order, so a URL shared by two slots fills only the first. Whenever a pair is
     * complete, a normal/pressed state drawable is set on its button.
     */
    private ImageLoadCompleteListener imageLoadingListener = new ImageLoadCompleteListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null && StringUtil.isNotEmpty(imageUri) && bundle != null) {
                Bitmap resteredBitmap = ImageUtils.resizeBitmap2(loadedImage, DensityUtil.dp(44.0f), DensityUtil.dp(44.0f));
                if (imageUri.equals(bundle.getShareBtnPicUrl())) {
                    shareBtnBitmap = resteredBitmap;
                } else if (imageUri.equals(bundle.getShareBtnPressPicUrl())) {
                    shareBtnPressBitmap = resteredBitmap;
                } else if (imageUri.equals(bundle.getCloseBtnPicUrl())) {
                    closeBtnBitmap = resteredBitmap;
                } else if (imageUri.equals(bundle.getCloseBtnPressPicUrl())) {
                    closeBtnPressBitmap = resteredBitmap;
                }

                if (shareBtnBitmap != null && shareBtnPressBitmap != null) {
                    if (shareButton != null) {
                        StateListDrawable sd = ImageUtils.createStateDrawableFromBitmaps(shareBtnBitmap, shareBtnPressBitmap);
                        shareButton.setImageDrawable(sd);
                    }
                }
                if (closeBtnBitmap != null && closeBtnPressBitmap != null) {
                    if (closeButton != null) {
                        StateListDrawable sd = ImageUtils.createStateDrawableFromBitmaps(closeBtnBitmap, closeBtnPressBitmap);
                        closeButton.setImageDrawable(sd);
                    }
                }

            }
        }
    };

    private final BrowserCallback browserCallback = new BrowserCallback() {


        @Override
        public void onLoadStart() {
            // Shows the fail overlay and replaces the WebView content with an empty HTML document.
            if (loadFailView != null) {
                loadFailView.setVisibility(View.VISIBLE);
            }
            if (webView != null) {
                webView.loadData("", "text/html", "UTF-8");
            }
        }

        @Override
        public void onPageTitleReceived(WebView view, String title) {
            if (bundle != null && view != null) {
                if (StringUtil.isEmpty(bundle.getTitle())) {
                    String viewTitle = view.getTitle();
                    bundle.setTitle(StringUtil.isNotEmpty(viewTitle) ? view.getTitle() : "");
                    if (StringUtil.isEmpty(bundle.getDescription())) {
                        bundle.setDescription(bundle.getTitle());
                    }
                }

                if (bundle.getShareEnabled() == 1) {
                    if (shareButton != null) {
                        shareButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (shareButton != null) {
                        shareButton.setVisibility(View.GONE);
                    }
                }
            }

            if (webView != null && webView.getVisibility() != View.VISIBLE) {
                ViewAnimations.fadeIn(webView, 200L, 0L);
            }
        }

        @Override
        public Activity getHostActivity() {
            return getActivity();
        }

        @Override
        public void onBackPressed() {
            // webViewShown makes this a one-time hide; later calls do nothing.
            if (webView != null && webViewShown) {
                webView.setVisibility(View.GONE);
                webViewShown = false;
            }
        }

        @Override
        public void dismissView() {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
            }

            if (progressTask != null) {
                progressTask.cancel();
                progressTask = null;
            }

            progressTask = new ProgressTask();
            getTimer().schedule(progressTask, 10, 10);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                cancelTimer();
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            } else if (newProgress > 90) {
                cancelTimer();
                if (progressBar != null) {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        }


        @Override
        public void setFullscreen(boolean isFullscreen) {
            // Fullscreen also routes the back key to the page.
            handleGoBack = isFullscreen;
        }

    };

    private boolean webViewShown = true;


    /**
     * Receives requests from the WebHelper. openUrl, onReload and updateLayout go to the bridge
     * when one is set, while the close-button requests are handled by the fragment.
     */
    private com.netease.ccgroomsdk.activity.browser.js.WebSizeListener  webHelperListener = new WebSizeListener() {
        @Override
        public void openUrl(String url) {
            if(pageListener!=null){
                pageListener.openUrl(url);
            }

        }

        @Override
        public void setCloseButtonVisible(boolean isFullscreen) {
            // The flag passed in is used directly as the close button's visibility.
            WebBrowserFragment.this.setCloseButtonVisible(isFullscreen);

        }

        @Override
        public void setCloseButtonConfig(boolean isVisible,int topMargin, int rightMargin, String url) {
            // The close button's selector drawable is passed to the image loader together with the
            // page-supplied url.
            WebBrowserFragment.this.updateButton(isVisible,topMargin, rightMargin, url, closeButton, R.drawable.ccgroomsdk__selector_btn_game_browser_close);
        }

        @Override
        public void onReload() {
            if(pageListener!=null) {
                pageListener.onReload();
            }

        }

        @Override
        public void updateLayout(int  position, int width, int height,int bottomMargin){
            if(pageListener!=null){
                pageListener.updateLayout(position,width,height,bottomMargin);
            }
        }
    };



}
