/*
 * Builds and shows home-screen popup advertisements as a sequence of guide pages.
 * showHomeAdvertise applies a 30-minute throttle kept in a PopupAdShowRecord and calls
 * buildGuideView for up to two Advertise objects. buildGuideView inflates an svga, image or web
 * layout, sized either for full screen or as a dialog. showGuideSteps then builds a GuideHelper
 * whose listener records exposure and loads web content when a page shows, and destroys the
 * WebView when the page is dismissed. The static guideView field holds the running GuideManager so
 * that isGuideShowing and dismissGuide can query or close it.
 */
package com.netease.xyqcbg.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.netease.cbg.R;
import com.netease.cbg.common.UserSession;
import com.netease.cbg.common.DefaultAdvertiseLauncher;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.common.PopupAdShowRecord;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.helper.guideView.GuideHelper;
import com.netease.cbg.helper.guideView.GuideManager;
import com.netease.cbg.helper.guideView.GuidePage;
import com.netease.cbg.helper.guideView.GuideStateChangedListener;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.widget.ExposureManager;
import com.netease.cbg.util.ExposureUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbg.web.WebHookUtil;
import com.netease.cbg.web.hooks.LocalH5ResHook;
import com.netease.cbg.widget.RoundLinearLayout;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.ScreenUtils;
import com.netease.cbgbase.web.CustomWebView;
import com.netease.cbgbase.web.WebHookDispatcher;
import com.netease.cbgbase.web.hook.BaseWebHook;
import com.netease.cbgbase.widget.SizeLimitFrameLayout;
import com.opensource.svgaplayer.SVGAImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdvertiseGuideHelper {
    /**
     * Shared by every static method here. When it is non-null, each method first asks
     * ThunderUtil.canDrop and, if the call is accepted, returns ThunderUtil's result instead of
     * running its own body.
     */
    public static Thunder thunder;

    /**
     * Parses the SVGA resource at url asynchronously. When parsing completes, it sets the result
     * as the view's drawable and starts playback; onError does nothing, so on failure the view
     * keeps only its transparent background.
     */
    private static void loadSvgaImage(final SVGAImageView vh, String url) {
        if (thunder != null) {
            Class[] paramTypes = {SVGAImageView.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{vh, url}, paramTypes, null, thunder, true, 5199)) {
                ThunderUtil.dropVoid(new Object[]{vh, url}, paramTypes, null, thunder, true, 5199);
                return;
            }
        }
        // Color 0 is fully transparent, so only the animation shows.
        vh.setBackgroundColor(0);
        com.opensource.svgaplayer.g parser = new com.opensource.svgaplayer.g(vh.getContext());
        try {
            // A malformed url throws while the URL object is being constructed, before the parser
            // runs, so nothing is loaded and only the stack trace is printed.
            parser.a(new URL(url), new com.opensource.svgaplayer.g.c() {
                public static Thunder thunder;

                @Override
                public void onComplete(com.opensource.svgaplayer.n videoItem) {
                    if (thunder != null) {
                        Class[] paramTypes = {com.opensource.svgaplayer.n.class};
                        if (ThunderUtil.canDrop(new Object[]{videoItem}, paramTypes, this, thunder, false, 5192)) {
                            ThunderUtil.dropVoid(new Object[]{videoItem}, paramTypes, this, thunder, false, 5192);
                            return;
                        }
                    }
                    // The parsed item is wrapped in a drawable first, so that startAnimation has
                    // content to play.
                    vh.setImageDrawable(new com.opensource.svgaplayer.d(videoItem));
                    vh.startAnimation();
                }

                @Override
                public void onError(Exception e) {
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by the listener's onGuideShow and cleared by onGuideDismiss or dismissGuide. Only one
     * manager is held, so showing a second guide overwrites the reference to the first.
     */
    private static GuideManager guideView;

    /**
     * True from the moment a guide reports itself shown until dismissGuide clears it or the guide
     * reports itself dismissed.
     */
    public static boolean isGuideShowing() {
        return guideView != null;
    }

    /**
     * Calls dismissGuide(false) on the held manager and clears the reference. Does nothing when no
     * guide is held.
     */
    public static void dismissGuide() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, null, thunder, true, 5200)) {
                ThunderUtil.dropVoid(new Object[]{}, null, null, thunder, true, 5200);
                return;
            }
        }
        if (guideView != null) {
            guideView.dismissGuide(false);
            // Cleared here as well as in onGuideDismiss, so isGuideShowing returns false at once
            // whether or not the listener callback has run yet.
            guideView = null;
        }
    }

    /**
     * The ui types buildGuideView has branches for. Any other value, including an empty one, is
     * logged, yet the layout is still inflated before buildGuideView returns null.
     */
    public static final List<String> supportedUiTypes =
            Arrays.asList("svga", "activity_webview", "image");

    /**
     * Reads ui_type from extraConfig. When it is empty, it infers svga if svga_img is set,
     * otherwise image if icon is set, otherwise it returns the empty value. Example:
     * {svga_img:"a.svga"} gives svga, while {ui_type:"activity_webview", icon:"b"} gives
     * activity_webview because an explicit type wins.
     */
    private static String getUiType(Advertise advertise) {
        if (thunder != null) {
            Class[] paramTypes = {Advertise.class};
            if (ThunderUtil.canDrop(new Object[]{advertise}, paramTypes, null, thunder, true, 5201)) {
                return (String) ThunderUtil.drop(new Object[]{advertise}, paramTypes, null, thunder, true, 5201);
            }
        }
        String uiType = advertise.extraConfig.optString("ui_type");
        if (TextUtils.isEmpty(uiType)) {
            String svgaImg = advertise.extraConfig.optString("svga_img");
            if (!TextUtils.isEmpty(svgaImg)) {
                uiType = "svga";
            } else if (!TextUtils.isEmpty(advertise.extraConfig.optString("icon"))) {
                uiType = "image";
            }
        }
        return uiType;
    }

    /**
     * Returns null for a null advertise or for an unhandled ui type. Otherwise it inflates the
     * popup layout, sizes the ad container, inflates the single ViewStub that matches the ui type,
     * and wraps the view in a GuidePage configured by setupGuidePage.
     */
    private static GuidePage buildGuideView(Activity activity, final Advertise advertise) {
        if (thunder != null) {
            Class[] paramTypes = {Activity.class, Advertise.class};
            if (ThunderUtil.canDrop(new Object[]{activity, advertise}, paramTypes, null, thunder, true, 5202)) {
                return (GuidePage) ThunderUtil.drop(new Object[]{activity, advertise}, paramTypes, null, thunder, true, 5202);
            }
        }
        if (advertise == null) {
            return null;
        }
        String uiType = getUiType(advertise);
        if (!supportedUiTypes.contains(uiType)) {
            PageTracker.getInstance().logEvent("advertise", "ui_type not support:" + uiType);
        }
        final View view = LayoutInflater.from(activity).inflate(
                R.layout.xyq_dialog_main_home_advertise, null);
        RoundLinearLayout layoutAd = view.findViewById(R.id.layout_ad);
        // Used by the image and svga branches. The web branch closes through the listener stored
        // under tag_close_webview_listener instead.
        View.OnClickListener onAdClick = v -> {
            onAdClick(advertise, activity, view, v);
        };

        // A missing key reads as false, which selects the rounded dialog layout.
        boolean isFullScreen = advertise.extraConfig.optBoolean("is_full_screen");

        int listWidth;
        int listHeight;
        ViewGroup.LayoutParams layoutAdParams = layoutAd.getLayoutParams();
        // In full screen the container takes the screen width and matches its parent's height, the
        // top close button shows, and corners are square. As a dialog it gets 10dp corners and the
        // bottom close button; web content is 80% of screen width with wrapped height, and other
        // types get a fixed 250x300dp box. Example: on a 1080px-wide screen a web dialog is 864px
        // wide.
        if (isFullScreen) {
            listWidth = ScreenUtils.getScreenWidth(activity);
            listHeight = ScreenUtils.getScreenHeight(activity);
            layoutAdParams.width = listWidth;
            layoutAdParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            view.findViewById(R.id.iv_close_top).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_close).setVisibility(View.GONE);
            layoutAd.setCornerRadius(DimenUtils.dipToPx(activity, 0f));
            layoutAd.setRoundMode(0);
        } else {
            layoutAd.setCornerRadius(DimenUtils.dipToPx(activity, 10f));
            layoutAd.setRoundMode(1);

            if ("activity_webview".equals(uiType)) {
                listWidth = (int) (ScreenUtils.getScreenWidth(activity) * 0.8);
                listHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                listWidth = DimenUtils.dpToPx(activity, 250f);
                listHeight = DimenUtils.dpToPx(activity, 300f);
            }
            layoutAdParams.width = listWidth;
            layoutAdParams.height = listHeight;
            view.findViewById(R.id.iv_close_top).setVisibility(View.GONE);
            view.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
        }
        layoutAd.setLayoutParams(layoutAdParams);

        if ("activity_webview".equals(uiType)) {
            ViewStub webViewStub = view.findViewById(R.id.stub_webview);
            SizeLimitFrameLayout layoutWebView =
                    (SizeLimitFrameLayout) webViewStub.inflate();

            final CustomWebView webView = layoutWebView.findViewById(R.id.webview);
            // The tag value tells full-screen and dialog web views apart for any code that reads
            // tag_webview_home_dialog.
            webView.setTag(R.id.tag_webview_home_dialog,
                    isFullScreen ? "cbg_wv_fullscreen" : "cbg_wv_dialog");
            // Stays invisible until onPageFinished below or the 1000 ms delay in onPageShow makes
            // it visible, whichever happens first.
            webView.setVisibility(View.INVISIBLE);
            // Stored as a tag for code that holds the web view to invoke. It records one click and
            // then performs a click on the hidden close button, which setupGuidePage registers as
            // the guide's close id.
            webView.setTag(R.id.tag_close_webview_listener, new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] paramTypes = {View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 5193)) {
                            ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 5193);
                            return;
                        }
                    }
                    advertise.recordClickOneTime(UserSession.getUserId());
                    view.findViewById(R.id.iv_close_hided).performClick();
                }
            });
            if (!isFullScreen) {
                // Caps the dialog height relative to screen width. On a 1080px-wide screen the
                // maximum is (int)(1080 × 1.263333) = 1364px.
                layoutWebView.setMaxHeight((int) (ScreenUtils.getScreenWidth(activity) * 1.263333));
            } else {
                // -1 equals the value of MATCH_PARENT, so the frame, its inner layout and the web
                // view all fill the container.
                ViewHelper.setViewSize(layoutWebView, -1, -1);
                ViewHelper.setViewSize(layoutWebView.findViewById(R.id.layout_increase_only), -1, -1);
                ViewHelper.setViewSize(webView, -1, -1);
            }
            LogHelper.log("devtest", "show_web");
            // Hooks are added to the dispatcher before setWebHookDispatcher attaches it to the
            // view.
            final WebHookDispatcher dispatcher = WebHookUtil.INSTANCE.createDispatcher(webView);
            dispatcher.addHook(new BaseWebHook() {
                public static Thunder thunder;

                @Override
                public void onPageFinished(String url) {
                    if (thunder != null) {
                        Class[] paramTypes = {String.class};
                        if (ThunderUtil.canDrop(new Object[]{url}, paramTypes, this, thunder, false, 5194)) {
                            ThunderUtil.dropVoid(new Object[]{url}, paramTypes, this, thunder, false, 5194);
                            return;
                        }
                    }
                    super.onPageFinished(url);
                    LogHelper.log("devtest", "load_finish");
                    // Only the first finish while the view is hidden takes effect. It sets a
                    // minimum height of 0.763333 of screen width (824px on a 1080px-wide screen)
                    // and reveals the view.
                    if (webView.getVisibility() != View.VISIBLE) {
                        webView.setMinimumHeight((int) (ScreenUtils.getScreenWidth(activity) * 0.763333));
                        webView.setVisibility(View.VISIBLE);
                    }
                }
            });
            // LocalH5ResHook is added only when the enableLocalH5Res flag in GlobalManualConfig is
            // enabled.
            if (GlobalManualConfig.getInstance().enableLocalH5Res.isEnabled()) {
                dispatcher.addHook(new LocalH5ResHook());
            }
            webView.setWebHookDispatcher(dispatcher);
        } else if ("image".equals(uiType)) {
            ViewStub imageViewStub = view.findViewById(R.id.stub_image);
            ImageView imgView = (ImageView) imageViewStub.inflate();
            imgView.setOnClickListener(onAdClick);
            // Requests the icon at the container size. In full screen listHeight is the screen
            // height, not the MATCH_PARENT value used for layout.
            ImageLoader2.getInstance()
                    .loadRequest(new ImageLoader2.ImageRequest(imgView, advertise.icon)
                            .reset()
                            .setOverrideSize((int) (listWidth * 1f), (int) (listHeight * 1f)));
        } else if ("svga".equals(uiType)) {
            ViewStub svgaViewStub = view.findViewById(R.id.stub_svga);
            SVGAImageView svgaVh = (SVGAImageView) svgaViewStub.inflate();
            svgaVh.setOnClickListener(onAdClick);
            String svgaImg = advertise.extraConfig.optString("svga_img");
            loadSvgaImage(svgaVh, svgaImg);
        } else {
            // For an unhandled ui type the inflated view is discarded and no page is produced.
            return null;
        }
        // setupGuidePage runs when GuidePage.create invokes the lambda.
        return GuidePage.Companion.create(guidePage -> setupGuidePage(view, advertise, guidePage));
    }

    /**
     * Records one click for the current user, launches the advertise's target through
     * DefaultAdvertiseLauncher, and then clicks the hidden close button. The guide therefore
     * closes by the same path the web close listener uses.
     */
    private static void onAdClick(Advertise advertise, Activity activity, View view, View v) {
        if (thunder != null) {
            Class[] paramTypes = {Advertise.class, Activity.class, View.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{advertise, activity, view, v}, paramTypes, null, thunder, true, 5207)) {
                ThunderUtil.dropVoid(new Object[]{advertise, activity, view, v}, paramTypes, null, thunder, true, 5207);
                return;
            }
        }
        advertise.recordClickOneTime(UserSession.getUserId());
        DefaultAdvertiseLauncher.getInstance().launch(activity, advertise);
        view.findViewById(R.id.iv_close_hided).performClick();
    }

    /**
     * Attaches the inflated view and stores the Advertise as the page label, which the listener
     * callbacks read back. It registers iv_close_hided as a close-guide id and iv_close and
     * iv_close_top as dismiss ids, and sets fade animations for enter and exit. Returns null as
     * the kotlin.Unit the builder lambda expects.
     */
    private static kotlin.Unit setupGuidePage(View view, Advertise advertise, GuidePage guidePage) {
        if (thunder != null) {
            Class[] paramTypes = {View.class, Advertise.class, GuidePage.class};
            if (ThunderUtil.canDrop(new Object[]{view, advertise, guidePage}, paramTypes, null, thunder, true, 5206)) {
                return (kotlin.Unit) ThunderUtil.drop(new Object[]{view, advertise, guidePage}, paramTypes, null, thunder, true, 5206);
            }
        }
        guidePage.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.transparent));
        guidePage.setGuideView(view);
        guidePage.setLabel(advertise);
        guidePage.addCloseGuideId(R.id.iv_close_hided);
        guidePage.addDismissId(R.id.iv_close, R.id.iv_close_top);
        Animation enterAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in);
        Animation exitAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_out);
        guidePage.setEnterAnimation(enterAnim);
        guidePage.setExitAnimation(exitAnim);
        return null;
    }

    /**
     * Shows at most one popup round per 30-minute window; record must be non-null. The first
     * advertise is required and the second is an optional following page. When showAd is true, an
     * exposure event for the first advertise is tracked right after show is requested.
     */
    public static void showHomeAdvertise(Activity activity,
                                         Advertise oneTimeAdvertise,
                                         Advertise showTimeAdvertise,
                                         PopupAdShowRecord record,
                                         boolean showAd) {
        if (thunder != null) {
            Class[] paramTypes = {Activity.class, Advertise.class, Advertise.class, PopupAdShowRecord.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{activity, oneTimeAdvertise, showTimeAdvertise, record, showAd}, paramTypes, null, thunder, true, 5203)) {
                ThunderUtil.dropVoid(new Object[]{activity, oneTimeAdvertise, showTimeAdvertise, record, showAd}, paramTypes, null, thunder, true, 5203);
                return;
            }
        }
        // Math.abs also triggers the reset when the stored time is ahead of the clock. Example: a
        // popup last shown 31 minutes ago clears the flag and may show again, while one shown 10
        // minutes ago keeps the flag and the method returns.
        if (record.checkHasShowPopupAdvertise() &&
                Math.abs(record.getLastAdvertiseShowTime() - System.currentTimeMillis()) > 1800000) { // 如果距离上次看广告已经过去30分钟，重置状态
            record.setHasShowPopupAdvertise(false);
        }
        if (record.checkHasShowPopupAdvertise()) { // 如果已经完成看广告
            return; // 单位时间内，只看一次
        }
        // Without a first page nothing is shown, even if the second advertise could be built.
        GuidePage guidePage1 = buildGuideView(activity, oneTimeAdvertise);
        if (guidePage1 == null) {
            return;
        }
        List<GuidePage> pages = new ArrayList<>();
        pages.add(guidePage1);

        GuidePage guidePage2 = buildGuideView(activity, showTimeAdvertise);

        if (guidePage2 != null) {
            pages.add(guidePage2);
        }

        // The record is not marked here. onPageShow sets the shown flag and time once a page
        // actually appears.
        showGuideSteps(activity, pages, record);

        // 完成曝光
        if (showAd) {
            PageTracker.getInstance().trackEvent(ExposureUtil.INSTANCE
                    .createAdExposureAction(oneTimeAdvertise));
        }
    }

    /**
     * Creates a GuideHelper whose builder is filled by setupGuideCallbacks, then shows it.
     */
    private static void showGuideSteps(Activity activity, List<GuidePage> pages, PopupAdShowRecord record) {
        if (thunder != null) {
            Class[] paramTypes = {Activity.class, List.class, PopupAdShowRecord.class};
            if (ThunderUtil.canDrop(new Object[]{activity, pages, record}, paramTypes, null, thunder, true, 5204)) {
                ThunderUtil.dropVoid(new Object[]{activity, pages, record}, paramTypes, null, thunder, true, 5204);
                return;
            }
        }
        GuideHelper.Companion.create(activity,
                builder -> setupGuideCallbacks(pages, activity, record, builder))
                .show();
    }

    /**
     * 设置指引页面及页面状态监听
     */
    private static kotlin.Unit setupGuideCallbacks(List pages, Activity activity, PopupAdShowRecord record, GuideHelper.GuideBuilder builder) {
        if (thunder != null) {
            Class[] paramTypes = {List.class, Activity.class, PopupAdShowRecord.class, GuideHelper.GuideBuilder.class};
            if (ThunderUtil.canDrop(new Object[]{pages, activity, record, builder}, paramTypes, null, thunder, true, 5205)) {
                return (kotlin.Unit) ThunderUtil.drop(new Object[]{pages, activity, record, builder}, paramTypes, null, thunder, true, 5205);
            }
        }
        // Adds the pages as an array in list order, with the one-time advertise first.
        builder.addPages(((List<GuidePage>) pages).toArray(new GuidePage[0]));
        builder.setListener(new GuideStateChangedListener() {
            public static Thunder thunder;

            @Override
            public void onGuideShow(GuideManager gm) {
                if (thunder != null) {
                    Class[] paramTypes = {GuideManager.class};
                    if (ThunderUtil.canDrop(new Object[]{gm}, paramTypes, this, thunder, false, 5196)) {
                        ThunderUtil.dropVoid(new Object[]{gm}, paramTypes, this, thunder, false, 5196);
                        return;
                    }
                }
                // Keeps the manager so that isGuideShowing and dismissGuide can reach the running
                // guide.
                guideView = gm;
            }

            @Override
            public void onPageShow(final GuidePage guidePage) {
                if (thunder != null) {
                    Class[] paramTypes = {GuidePage.class};
                    if (ThunderUtil.canDrop(new Object[]{guidePage}, paramTypes, this, thunder, false, 5197)) {
                        ThunderUtil.dropVoid(new Object[]{guidePage}, paramTypes, this, thunder, false, 5197);
                        return;
                    }
                }
                // For each shown page, it checks exposure on the page's exposure view and records
                // one show for the current user. It then marks the record as shown and stamps the
                // time that the 30-minute check in showHomeAdvertise reads.
                View exposureView = guidePage.getGuideView().findViewById(R.id.exposure_view);
                ExposureManager.getInstance().checkExposure(activity, exposureView);
                ((Advertise) guidePage.getLabel()).recordShowOneTime(UserSession.getUserId()); // 广告曝光
                record.setHasShowPopupAdvertise(true);
                record.setLastAdvertiseShowTime(System.currentTimeMillis());
                Advertise label = (Advertise) guidePage.getLabel();
                ExposureManager.getInstance().setExposureTag(exposureView, label);
                // The web page is loaded only when its page shows, not when it is built, and the
                // load start time is stored as a tag. After 1000 ms the web view is made visible
                // even if onPageFinished has not fired.
                if ("activity_webview".equals(getUiType(label))) {
                    try {
                        final CustomWebView wv = guidePage.getGuideView().findViewById(R.id.webview);
                        wv.loadUrl(label.url);
                        wv.setTag(R.id.tag_webview_real_init_time,
                                System.currentTimeMillis());
                        // 延迟显示 WebView
                        wv.postDelayed(new Runnable() {
                            public static Thunder thunder;

                            @Override
                            public void run() {
                                if (thunder != null) {
                                    if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 5195)) {
                                        ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 5195);
                                        return;
                                    }
                                }
                                LogHelper.log("devtest", "load_finish---2");
                                wv.setVisibility(View.VISIBLE);
                            }
                        }, 1000);
                    } catch (Exception e) {
                        // Any exception while finding or loading the web view is printed, and the
                        // page stays shown.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageDismiss(GuidePage guidePage) {
                if (thunder != null) {
                    Class[] paramTypes = {GuidePage.class};
                    if (ThunderUtil.canDrop(new Object[]{guidePage}, paramTypes, this, thunder, false, 5198)) {
                        ThunderUtil.dropVoid(new Object[]{guidePage}, paramTypes, this, thunder, false, 5198);
                        return;
                    }
                }
                // Destroys the page's WebView when the page is dismissed; other ui types get no
                // cleanup here.
                Advertise label = (Advertise) guidePage.getLabel();
                if ("activity_webview".equals(getUiType(label))) {
                    try {
                        WebView wv = guidePage.getGuideView().findViewById(R.id.webview);
                        ViewHelper.destroyWebView(wv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onGuideDismiss() {
                // Clears the reference so that isGuideShowing turns false when the guide ends
                // without dismissGuide being called.
                guideView = null;

            }

            @Override
            public void onGuideStateChanged(GuideManager gm, boolean isShowing) {

            }
        });
        return null;
    }
}
