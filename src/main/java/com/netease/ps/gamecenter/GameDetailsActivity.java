/*
 * Shows a detail screen for one app that the opener passes as a serialized AppInfo. The screen
 * holds its name and extra info, its icon, a description that can expand and collapse,
 * screenshots, a button that either launches the installed package or opens its download URL, and
 * an inline video player. onCreate looks up views and then calls setupContent, which runs
 * measureScreen, sizeScreenshots, bindAppInfo and setupVideos in that order before setting
 * initialized. Playback is driven by a PlayerState value kept in videoState. Surface callbacks,
 * advanceState, waitForSurface, startVideo and the MediaPlayer listeners move it from INIT through
 * surface preparation to PLAYER_READY, and most control code checks isPlayerReady before touching
 * the player. onPause saves the playback position into resumeState, which advanceState and
 * resumePlayback consume when the screen comes back.
 */
package com.netease.ps.gamecenter;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.netease.ps.widget.Alerters;
import com.netease.ps.widget.ImageLoader;
import com.netease.ps.widget.ListAdapting;
import com.netease.ps.widget.Logger;
import com.netease.ps.widget.Task;
import com.netease.ps.widget.TimeUtils;
import com.netease.ps.widget.ViewUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Subclasses can override getDetailClass, onDownloadStart and onDownloadFinished. These choose
 * which class opens for a linked app and react when a download is started or a video starts
 * playing.
 */
@SuppressLint("ClickableViewAccessibility")
public class GameDetailsActivity extends BaseGameCenterActivity {
    /**
     * Set only at the end of setupContent. onPostResume, onResume, onPause and onBackPressed skip
     * their download-button and video work while it is false, because videoState views and the
     * player listener are not wired before then.
     */
    private boolean initialized = false;

    /**
     * Read from the "app_info" extra in onCreate, which assumes both the extras bundle and this
     * entry are present. Nearly every method and listener in the class reads it afterwards.
     */
    protected DataStructure.AppInfo appInfo;
    /** The tool bar's colour when the opener gives one ("key_theme-color"), else 0. */
    protected int themeColor;
    /**
     * Created in bindAppInfo. setupVideos builds its cover and preview callbacks from it, so
     * bindAppInfo must run before setupVideos.
     */
    private ImageLoader imageLoader;

    private LinearLayout screenshotLandscapeContainer;
    private HorizontalScrollView screenshotPortraitScroll;
    private ViewPager screenshotPager;
    private LinearLayout screenshotPortraitContainer;
    private View emptyView;
    private VerticalScrollView scrollContainer;

    private Handler handler;
    private Alerters alerters;
    /**
     * Filled by measureScreen as the smaller and larger of the display's width and height, so they
     * stay the same in either orientation. Screenshot sizes, the preview height and every
     * fullscreen box are derived from them.
     */
    private int shortSide, longSide;
    /**
     * Computed in sizeScreenshots. Used both as the requested decode size in image loads and as
     * the final layout size in ScreenshotCallback.onLoaded.
     */
    private int screenshotWidth;
    private int screenshotHeight;

    private IconCallback iconCallback;
    private ScreenshotCallback screenshotImageCallback;

    /**
     * True from onPostResume until onPause. The fullscreen resize loop in startResizeLoop stops
     * polling as soon as this is false.
     */
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras();
        setContentView(R.layout.cbg_ntes_activity_game_detail);

        appInfo = (DataStructure.AppInfo) extras.getSerializable("app_info");

        // The toolbar has to exist before setupContent, which recolours it through getToolbar.
        setupToolbar();

        handler = new Handler();
        alerters = new Alerters(this, R.style.NtesPsGameCenter_DialogTheme);

        screenshotPager = (ViewPager) findViewById(R.id.ntes_ps_gamecenter__screenshot_landscape);
        screenshotLandscapeContainer = (LinearLayout) findViewById(R.id.ntes_ps_gamecenter__screenshot_landscape_container);
        screenshotPortraitScroll = (HorizontalScrollView) findViewById(R.id.ntes_ps_gamecenter__screenshot_portrait_scroll);
        screenshotPortraitContainer = (LinearLayout) findViewById(R.id.ntes_ps_gamecenter__screenshot_portrait);
        emptyView = findViewById(R.id.empty_view);

        // Draws the strip's scroll bar over its edge instead of insetting it into the padding, so
        // the screenshots keep their computed height.
        screenshotPortraitScroll
                .setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        scrollContainer = (VerticalScrollView) findViewById(R.id.ntes_ps_gamecenter__scroll);

        // Runs after every findViewById above, because setupContent and the methods it calls use
        // emptyView, the screenshot containers and scrollContainer.
        setupContent();
    }

    /**
     * Overridable. The call order matters: measureScreen must come before sizeScreenshots (which
     * needs shortSide), sizeScreenshots before bindAppInfo (whose loads use screenshotWidth), and
     * bindAppInfo before setupVideos (which needs imageLoader).
     */
    protected void setupContent() {
        // A value of 0 means the opener gave no colour, and the toolbar keeps its themed
        // background in that case.
        themeColor = getIntent().getIntExtra("key_theme-color", 0);
        if (themeColor != 0 && getToolbar() != null) {
            toolbar.setBackgroundColor(themeColor);
        }
        // The string concatenation turns a null name into the text "null" rather than throwing
        // inside setTitle.
        setTitle("" + appInfo.name);

        new AppReporter(this).report(appInfo.packageName);

        // The empty view is hidden as soon as content is bound.
        emptyView.setVisibility(View.INVISIBLE);

        measureScreen();
        sizeScreenshots();

        bindAppInfo();

        setupVideos();

        // Set last, so lifecycle callbacks only touch the download button and the video state once
        // everything above has finished without throwing.
        initialized = true;
    }

    /**
     * Binds the name, extra info, download button, icon, screenshots and description. It also
     * creates the image loader and the callbacks that the screenshot and video code share later.
     */
    private void bindAppInfo() {
        final TextView name = (TextView) findViewById(R.id.ntes_ps_gamecenter__app_name),
                extraInfo = (TextView) findViewById(R.id.ntes_ps_gamecenter__app_info_extra);

        // Both strings go through Html.fromHtml, so they may carry simple markup.
        name.setText(Html.fromHtml(appInfo.name));
        extraInfo.setText(Html.fromHtml(appInfo.extraInfo));

        updateDownloadButton();

        // Maps the icon URL to a bundled icon when localIcon is non-empty, so the loader can use
        // that image for the URL. With no local icon the map stays empty.
        HashMap localIconMap = new HashMap<>();
        if (appInfo.localIcon != null && !appInfo.localIcon.equals("")) {
            localIconMap.put(appInfo.iconUrl,
                    GameCenterStore.loadLocalIcon(appInfo.localIcon));
        }
        // The loader is backed by the shared GameCenterStore.imageCache, which onDestroy clears.
        imageLoader = new ImageLoader(this, ConfigDefaults.CacheSettings.ImageLoading.memoryCacheSize,
                ConfigDefaults.CacheSettings.ImageLoading.diskCacheSize,
                ConfigDefaults.CacheSettings.ImageLoading.cacheDir, GameCenterStore.imageCache)
                .setLocalIcons(localIconMap);
        iconCallback = new IconCallback(imageLoader);
        screenshotImageCallback = new ScreenshotCallback(imageLoader);

        final ImageView icon = (ImageView) findViewById(R.id.ntes_ps_gamecenter__app_icon);
        icon.setTag("app_icon");

        // The icon of the installed package is preferred. NameNotFoundException means the package
        // is not installed, and then iconUrl is loaded at the detail icon dimensions through
        // iconCallback.
        final PackageManager pm = getPackageManager();
        try {
            final Drawable iconDr = pm.getPackageInfo(appInfo.packageName, 0).applicationInfo
                    .loadIcon(pm);
            icon.setImageDrawable(iconDr);
        } catch (final PackageManager.NameNotFoundException e) {
            imageLoader.load(icon, appInfo.iconUrl,
                    getResources().getDimensionPixelSize(
                            R.dimen.ntes_ps_gamecenter__detail_icon_width),
                    getResources().getDimensionPixelSize(
                            R.dimen.ntes_ps_gamecenter__detail_icon_height), iconCallback, true, null);
        }

        // This is the same isLandscape choice that sizeScreenshots used to size the pager or the
        // strip, so the two must agree.
        if (appInfo.isLandscape) {
            setupLandscapeScreenshots();
        } else {
            setupPortraitScreenshots();
        }

        setupDescription();
    }

    /**
     * Fills the description text and wires the expand/collapse toggle. It also starts the
     * background visit report.
     */
    private void setupDescription() {
        final ViewGroup container = (ViewGroup) findViewById(
                R.id.ntes_ps_gamecenter__app_description_container);

        final TextView textView = (TextView) findViewById(R.id.ntes_ps_gamecenter__app_description),
                toggle = (TextView) findViewById(R.id.ntes_ps_gamecenter__app_description_more);
        ViewUtils.prepare(textView);
        // The collapsed line count comes from a string resource. A value that is not numeric falls
        // back to 5 lines.
        final String lineText = getString(R.string.ntes_ps_gamecenter__details_desc_default_lines);

        int lines;
        try {
            lines = Integer.parseInt(lineText);
        } catch (final NumberFormatException e) {
            lines = 5;
        }

        final int collapsedLines = lines;

        // Runs after every layout of the container. It hides the toggle when the whole text fits
        // in the collapsed line count, and it never makes the toggle visible again.
        container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                    int oldTop, int oldRight, int oldBottom) {
                if (textView.getLineCount() <= collapsedLines) {
                    toggle.setVisibility(View.GONE);
                }
            }
        });
        textView.setText(Html.fromHtml(appInfo.desc));
        // Removing the movement method stops the text from scrolling or handling links inside
        // itself. scrollTo(0, 0) in expand and collapse resets any leftover offset.
        textView.setMovementMethod(null);
        textView.setMaxLines(lines);
        // The toggle's own collapsed flag starts true, matching setMaxLines(lines) above.
        // expandedLines is a cap of 1000 lines that stands in for showing everything.
        toggle.setOnClickListener(new ViewUtils.SafeClickListener(200) {
            private boolean collapsed = true;
            private final int expandedLines = 1000;

            @Override
            protected void onSafeClick(View v) {
                if (collapsed) {
                    expand();
                } else {
                    collapse();
                }
            }

            private void expand() {
                textView.setMaxLines(expandedLines);
                toggle.setText(R.string.ntes_ps_gamecenter__app_detail_collapse);
                textView.scrollTo(0, 0);
                collapsed = false;
            }

            private void collapse() {
                textView.setMaxLines(collapsedLines);
                toggle.setText(R.string.ntes_ps_gamecenter__app_detail_expand);
                textView.scrollTo(0, 0);
                collapsed = true;
            }
        });

        // Posts appInfo.visitUrl once per setupDescription call, off the main thread.
        new ServerTask().execute();
    }

    /**
     * In landscape the width is shortSide minus both paddings and the height is 9/16 of that,
     * rounded to nearest; for example shortSide 1080 with padding 24 gives width 1032 and height
     * (9288 + 8) / 16 = 581. In portrait, 1032 / 1.7 + 0.5 gives width 607 and (9712 + 4) / 9
     * gives height 1079.
     */
    private void sizeScreenshots() {
        final Resources res = getResources();
        final int hPadding = res
                .getDimensionPixelOffset(R.dimen.ntes_ps_gamecenter__detail_screenshot_padding_horizontal);
        final int vPadding = res
                .getDimensionPixelOffset(R.dimen.ntes_ps_gamecenter__detail_screenshot_padding_vertical);

        if (appInfo.isLandscape) {
            screenshotWidth = shortSide - (hPadding * 2);
            screenshotHeight = ((screenshotWidth * 9) + 8) / 16;

            // -1 is MATCH_PARENT. The pager is the screenshot height plus vertical padding on both
            // sides.
            screenshotPager.setLayoutParams(
                    new LinearLayout.LayoutParams(-1, screenshotHeight + vPadding * 2));
        } else {
            screenshotWidth = (int) ((shortSide - (hPadding * 2)) / 1.7f + 0.5);
            screenshotHeight = ((screenshotWidth * 16) + 4) / 9;
            // The portrait strip adds the vertical padding only once.
            screenshotPortraitScroll.setLayoutParams(
                    new LinearLayout.LayoutParams(-1, screenshotHeight + vPadding * 1));
        }
    }

    /**
     * Shows the pager, hides the portrait strip and builds one page indicator per screenshot, with
     * the first one turned on.
     */
    private void setupLandscapeScreenshots() {
        screenshotLandscapeContainer.setVisibility(View.VISIBLE);
        screenshotPortraitScroll.setVisibility(View.GONE);

        // Pages are built on demand. Each page inflates its own item and requests the preview at
        // the computed screenshot size.
        screenshotPager.setAdapter(new ListAdapting.SimplePagerAdapter() {
            @Override
            public View createView(ViewGroup container, int position) {
                final View view = View.inflate(GameDetailsActivity.this,
                        R.layout.ntes_ps_gamecenter__app_screenshot_item_landscape, null);
                final ImageView screenshot = (ImageView) view
                        .findViewById(R.id.ntes_ps_gamecenter__app_screenshot);

                final String url = appInfo.screenshots.get(position).previewUrl;

                imageLoader.load(screenshot, url,
                        screenshotWidth, screenshotHeight,
                        screenshotImageCallback);

                // The click listener keeps the page position, so the full-screen viewer opens at
                // the same screenshot.
                screenshot.setOnClickListener(new ScreenshotClickListener(position));

                return view;
            }

            @Override
            public int getCount() {
                return appInfo.screenshots.size();
            }
        });

        final LinearLayout indicators = (LinearLayout) findViewById(
                R.id.ntes_ps_gamecenter__screenshot_landscape_indicators);
        final LayoutInflater inflater = getLayoutInflater();

        // One indicator child is appended for each screenshot, in list order. onPageSelected
        // relies on this to match child i to page i.
        for (int i = 0; i < appInfo.screenshots.size(); ++i) {
            inflater.inflate(R.layout.ntes_ps_gamecenter__app_screenshot_indicator, indicators);
        }

        // An empty list leaves no indicator child, so there is no first indicator to turn on.
        if (indicators.getChildCount() > 0) {
            final ImageView firstIndicator = (ImageView) indicators.getChildAt(0)
                    .findViewById(R.id.ntes_ps_gamecenter__screenshot_landscape_indicator);
            firstIndicator.setImageResource(R.drawable.ntes_ps_gamecenter__app_screenshot_indicator_on);
        }

        screenshotPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every indicator is reset on each selection, so exactly one shows the "on"
                // drawable. For example, selecting page 2 of 4 turns on child 2 and turns off
                // children 0, 1 and 3.
                for (int i = 0; i < appInfo.screenshots.size(); ++i) {
                    final ImageView indicator = (ImageView) indicators.getChildAt(i)
                            .findViewById(R.id.ntes_ps_gamecenter__screenshot_landscape_indicator);

                    final int resId = i == position ?
                            R.drawable.ntes_ps_gamecenter__app_screenshot_indicator_on :
                            R.drawable.ntes_ps_gamecenter__app_screenshot_indicator_off;
                    indicator.setImageResource(resId);
                }
            }
        });
    }

    /**
     * Both screenshot containers start hidden. ScreenshotCallback.onLoaded reveals the strip when
     * an image arrives, so the strip stays hidden if no image ever loads.
     */
    @SuppressLint("InflateParams")
    private void setupPortraitScreenshots() {
        screenshotLandscapeContainer.setVisibility(View.GONE);
        screenshotPortraitScroll.setVisibility(View.GONE);

        // The container is cleared first, so running this again does not add duplicates.
        screenshotPortraitContainer.removeAllViews();

        for (int i = 0; i < appInfo.screenshots.size(); ++i) {
            // A separator goes before the first item and another after each item. Three
            // screenshots therefore give four separators.
            if (i == 0) {
                getLayoutInflater().inflate(R.layout.ntes_ps_gamecenter__app_screenshot_portrait_sep,
                        screenshotPortraitContainer);
            }

            final DataStructure.ScreenshotInfo screenshot = appInfo.screenshots.get(i);

            // Inflated without a parent and added explicitly below, which is why the InflateParams
            // lint warning is suppressed.
            final FrameLayout screenshotContainer = (FrameLayout) getLayoutInflater()
                    .inflate(R.layout.ntes_ps_gamecenter__app_screenshot_item_portrait,
                            null);
            final ImageView screenshotView = (ImageView) screenshotContainer
                    .findViewById(R.id.ntes_ps_gamecenter__app_screenshot);

            screenshotView.setOnClickListener(new ScreenshotClickListener(i));

            final String url = screenshot.previewUrl;
            imageLoader.load(screenshotView, url, screenshotWidth,
                    screenshotHeight, screenshotImageCallback);

            screenshotPortraitContainer.addView(screenshotContainer);

            getLayoutInflater().inflate(R.layout.ntes_ps_gamecenter__app_screenshot_portrait_sep,
                    screenshotPortraitContainer);
        }
    }

    /**
     * Reads the default display's metrics and keeps orientation-independent short and long sides.
     */
    private void measureScreen() {
        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(metrics);

        shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Runs from bindAppInfo and again on each onPostResume, so an install or uninstall made while
     * away is reflected. getPackageInfo succeeding means the package is installed and the button
     * launches it; NameNotFoundException switches to the download label and downloadClickListener.
     */
    protected void updateDownloadButton() {
        final PackageManager pm = getPackageManager();
        final TextView download = (TextView) findViewById(R.id.ntes_ps_gamecenter__app_download);
        final Resources resources = getResources();

        try {
            pm.getPackageInfo(appInfo.packageName, 0);
            download.setText(resources.getString(R.string.ntes_ps_gamecenter__app_installed_launch));
            download.setBackgroundResource(R.drawable.ntes_ps_gamecenter__stroke_bg);
            download.setTextColor(getResources().getColor(R.color.gamebox_color_text_color));
            download.setOnClickListener(new ViewUtils.SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    final Intent launchIntent = getPackageManager()
                            .getLaunchIntentForPackage(appInfo.packageName);
                    // A package with no launcher activity gives a null intent, and then the click
                    // does nothing.
                    if (launchIntent != null && launchIntent.resolveActivity(pm) != null) {
                        startActivity(launchIntent);
                    }
                }
            });
        } catch (final PackageManager.NameNotFoundException e) {
            download.setBackgroundResource(R.drawable.ntes_ps_gamecenter__stroke_bg);
            download.setTextColor(getResources().getColor(R.color.gamebox_color_text_color));
            download.setText("下载");
            download.setOnClickListener(downloadClickListener);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Skipped before setupContent completes, because the button's listeners depend on appInfo.
        if (initialized) {
            updateDownloadButton();
        }
        resumed = true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    // begin video handling
    private enum PlayerState {
        INIT, PREPARING_SURFACE, SURFACE_PREPARED, SURFACE_PREPARED_STARTING_VIDEO, PREPARING_PLAYER, PLAYER_READY
    }

    /**
     * Holds every video view together with the player and its state in one object, so every video
     * method reads and writes the same shared fields.
     */
    private class VideoState {
        /**
         * The delay in milliseconds before controls hide, counted from the last
         * scheduleHideControls call.
         */
        public final int hideControlsDelay = 3500;
        /**
         * A fitted dimension that comes within 15% of its box is snapped to the full box by
         * pickDimension.
         */
        public final float fitMargin = 0.15f;

        public FrameLayout blockContainer;
        public FrameLayout videoContainer;

        public SurfaceView surfaceView;
        public View background;
        public View controls;
        public ImageView playPauseButton;
        public ProgressBar progressBar;
        public View progressSeeker;
        public ImageView fullscreenButton;
        public View controlBarPlaceholder;
        public View blackOverlay;
        public View previousButton, nextButton;
        public TextView timeLeft, timeRight;
        public ViewGroup overlays;
        public ImageView coverOverlay;
        public ImageView overlayPlayPause;
        public TextView overlayCc;
        public TextView comingNext;
        public View controlBarMirrorPlaceholder;

        public View pagerContainer;
        public InterceptableViewPager pager;
        public CirclePageIndicator indicator;
        public PreviewPager previewPager;

        public PlaceholderCallback previewCallback;
        public CoverCallback coverCallback;

        /**
         * Non-null only between startVideo's background task and the next releasePlayer.
         */
        public MediaPlayer player;
        public SurfaceHolder surfaceHolder;
        public VideoPlayerListener playerListener;
        public ProgressUpdater progressUpdater;
        public Runnable hideControlsRunnable;

        public DataStructure.VideoInfo currentVideo;
        /**
         * An index into appInfo.videos. It is used for previous/next, the coming-next label and
         * resumeState matching.
         */
        public int currentIndex;

        public boolean fullscreen = false;
        /**
         * Set by setFullscreenOrientation and cleared in onConfigurationChanged.
         */
        public boolean orientationRequested = false;
        /**
         * Captured in onPause while the player is ready. advanceState uses wasPlaying to decide
         * whether to restart automatically, and resumePlayback seeks to position only when
         * videoIndex still matches.
         */
        public ResumeState resumeState = null;
        public PlayerState state = PlayerState.INIT;

        /**
         * The inline height of the preview pager and the video container, derived in setupVideos.
         */
        public int previewHeight;
        /**
         * The pixel size of the loaded cover bitmap. It stays null until a cover loads, and
         * updateCoverScale does nothing until then.
         */
        public Point coverSize;
    }

    private VideoState videoState = new VideoState();

    private static final class ResumeState {
        public int position;
        public int videoIndex;
        public boolean wasPlaying;
    }

    /**
     * Below API 11 nothing is changed. On API 11 to 15 the transitions are removed entirely. On
     * API 16 and above they are kept, but the videoContainer appearing animation and the overlays
     * disappearing animation are cleared.
     */
    @TargetApi(11)
    private void disableLayoutAnimations() {
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }

        if (Build.VERSION.SDK_INT < 16) {
            videoState.videoContainer.setLayoutTransition(null);
            videoState.overlays.setLayoutTransition(null);
            return;
        }

        final LayoutTransition vfTransition = videoState.videoContainer.getLayoutTransition();
        if (vfTransition != null) {
            vfTransition.setAnimator(LayoutTransition.APPEARING, null);
            videoState.videoContainer.setLayoutTransition(vfTransition);
        }

        final LayoutTransition orTransition = videoState.overlays.getLayoutTransition();
        if (orTransition != null) {
            orTransition.setAnimator(LayoutTransition.DISAPPEARING, null);
        }
    }

    /**
     * Loads the finale cover. It shows a transparent drawable while loading, leaves the view alone
     * on error, and records the bitmap size before applying it so the scale type can be chosen.
     */
    private class CoverCallback extends ImageLoader.ImageLoadCallback {
        public CoverCallback(ImageLoader imageLoader) {
            imageLoader.super();
        }

        @Override
        public void onError(ImageView image, int resId, Object tag) {
        }

        @Override
        public void onLoaded(ImageView image, Bitmap bitmap, Object tag) {
            // The size must be stored before updateCoverScale, which returns early while coverSize
            // is null.
            videoState.coverSize = new Point(bitmap.getWidth(), bitmap.getHeight());
            updateCoverScale();
            image.setImageBitmap(bitmap);
        }

        @Override
        public void onLoading(ImageView image, Object tag) {
            image.setImageDrawable(
                    new ColorDrawable(getResources().getColor(R.color.ntes_ps_gamecenter__transparent)));
        }
    }

    /**
     * Used for video preview pages. It shows the loading placeholder until the cover bitmap
     * arrives.
     */
    private class PlaceholderCallback extends ImageLoader.ImageLoadCallback {
        public PlaceholderCallback(ImageLoader imageLoader) {
            imageLoader.super();
        }

        @Override
        public void onError(ImageView image, int resId, Object tag) {
        }

        @Override
        public void onLoaded(ImageView image, Bitmap bitmap, Object tag) {
            image.setImageBitmap(bitmap);
        }

        @Override
        public void onLoading(ImageView image, Object tag) {
            image.setImageResource(R.drawable.ntes_ps_gamecenter__loading_placeholder);
        }
    }

    /**
     * While playing, run updates the progress and reposts itself every 300 ms. Removing pending
     * copies first keeps at most one queued. Once paused it stops reposting, and resumePlayback
     * starts it again.
     */
    private class ProgressUpdater implements Runnable {
        @Override
        public void run() {
            if (isPlayerReady()) {
                update();
                if (videoState.player.isPlaying()) {
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 300);
                }
            } else {
                videoState.comingNext.setVisibility(View.INVISIBLE);
            }
            refreshControls();
        }

        public void update() {
            if (!isPlayerReady()) {
                videoState.comingNext.setVisibility(View.INVISIBLE);

                return;
            }

            final int duration = videoState.player.getDuration();
            final int position = videoState.player.getCurrentPosition();

            if (duration != 0) {
                // Progress is scaled to the bar's 0 to 10000 range, and the long product avoids
                // int overflow on long videos. For example, position 45000 of duration 180000
                // gives 2500. A zero duration is skipped to avoid dividing by zero.
                videoState.progressBar.setProgress((int) ((long) position * 10000 / duration));
            }

            // The black overlay is hidden once playback moves past 0. releasePlayer shows it
            // again.
            if (position != 0 && videoState.blackOverlay.getVisibility() != View.GONE) {
                videoState.blackOverlay.setVisibility(View.GONE);
            }

            // The coming-next label applies only when another video follows. Seconds are rounded
            // up, so 4200 ms left shows 5 and 1 ms left shows 1.
            if (videoState.currentIndex < appInfo.videos.size() - 1) {
                final long timeLeft = duration - position;

                if (timeLeft < 5000) {
                    videoState.comingNext.setVisibility(View.VISIBLE);

                    final int seconds = (int) ((timeLeft + 999) / 1000);
                    final String text = String.format(
                            getResources().getString(R.string.ntes_ps_gamecenter__video_coming_up_next),
                            "" + seconds);
                    videoState.comingNext.setText(text);
                } else {
                    videoState.comingNext.setVisibility(View.INVISIBLE);
                }
            }

            videoState.timeLeft.setText(formatTime(position, false));
            videoState.timeRight.setText(formatTime(duration, true));
        }

        /**
         * When ceil is true the value is rounded up to the next second. For example, 61500 ms
         * gives 01:01 when floored and 01:02 when ceiled. Minutes are not capped, so an hour shows
         * as 60:00, and Locale.ENGLISH keeps the digits ASCII.
         */
        private String formatTime(long millis, boolean ceil) {
            millis += ceil ? 999 : 0;

            final int totalSeconds = (int) (millis / 1000);
            final int minutes = totalSeconds / 60;
            final int seconds = totalSeconds % 60;

            return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Serves both as the MediaPlayer listener set in startVideo and as the SurfaceHolder callback
     * added in attachSurface, so player events and surface events both feed the same state field.
     */
    private class VideoPlayerListener implements MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
            MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            Logger.log("setting sec progress " + videoState.progressBar.getMax() * percent / 100);
            // Buffering percent is scaled to the bar maximum; for example, 40 percent of 10000
            // gives 4000.
            videoState.progressBar.setSecondaryProgress(videoState.progressBar.getMax() * percent / 100);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Playback advances to the next video if one exists. After the last video it leaves
            // fullscreen, shows the finale cover that startVideo preloaded if a URL is set, and
            // shows the overlay and controls.
            if (videoState.currentIndex + 1 < appInfo.videos.size()) {
                playVideoAt(videoState.currentIndex + 1);
            } else {
                if (videoState.fullscreen) {
                    toggleFullscreen();
                }

                if (videoState.currentVideo.finaleUrl != null && !videoState.currentVideo.finaleUrl.equals("")) {
                    videoState.coverOverlay.setVisibility(View.VISIBLE);
                }
                setOverlayVisible(true);

                showControls();
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // The state returns to SURFACE_PREPARED so the play button can start the video again.
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion.
            releasePlayer();
            videoState.state = PlayerState.SURFACE_PREPARED;
            showPlaybackError();
            refreshControls();

            setOverlayVisible(true);

            return true;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // The state is set before updateVideoSize and resumePlayback, because both return
            // early unless the player is ready.
            videoState.state = PlayerState.PLAYER_READY;

            Logger.log("entered state PLAYER_READY");
            updateVideoSize();

            resumePlayback();

            showControlsAndSchedule();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // advanceState only continues from here when resumeState says playback was running.
            // Otherwise waitForSurface, which polls for this state, picks it up.
            videoState.state = PlayerState.SURFACE_PREPARED;
            advanceState();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Back to INIT, so the next advanceState (for example from onResume) attaches the
            // surface again.
            releasePlayer();
            videoState.state = PlayerState.INIT;
        }
    }

    /**
     * In landscape the image is made INVISIBLE while loading, which keeps the page's space. In
     * portrait it is GONE, so the strip collapses the slot. On load the image gets its computed
     * size, and in portrait the first load reveals the strip.
     */
    private class ScreenshotCallback extends ImageLoader.ImageLoadCallback {
        public ScreenshotCallback(ImageLoader imageLoader) {
            imageLoader.super();
        }

        @Override
        public void onError(ImageView image, int resId, Object tag) {
        }

        @Override
        public void onLoaded(ImageView image, Bitmap bitmap, Object tag) {
            image.setVisibility(View.VISIBLE);
            image.setImageBitmap(bitmap);

            if (!appInfo.isLandscape) {
                screenshotPortraitScroll.setVisibility(View.VISIBLE);
            }

            image.setLayoutParams(new FrameLayout.LayoutParams(screenshotWidth, screenshotHeight));
        }

        @Override
        public void onLoading(ImageView image, Object tag) {
            if (appInfo.isLandscape) {
                image.setVisibility(View.INVISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }
        }
    }

    private class IconCallback extends ImageLoader.ImageLoadCallback {
        public IconCallback(ImageLoader imageLoader) {
            imageLoader.super();
        }

        @Override
        public void onError(ImageView image, int resId, Object tag) {
            // Shows the resource id supplied by the loader when the icon URL fails.
            image.setImageResource(resId);
        }

        @Override
        public void onLoaded(ImageView image, Bitmap bitmap, Object tag) {
            image.setImageBitmap(bitmap);
        }

        @Override
        public void onLoading(ImageView image, Object tag) {
        }
    }

    /**
     * Plays the video at videoIndex when a preview page is tapped. Without Wi-Fi it asks for
     * confirmation first.
     */
    private class VideoClickListener extends ViewUtils.SafeClickListener {
        private int videoIndex;
        private DataStructure.VideoInfo videoInfo;

        public VideoClickListener(int videoIndex, DataStructure.VideoInfo video) {
            super(300);

            this.videoIndex = videoIndex;
            this.videoInfo = video;
        }

        @Override
        protected void onSafeClick(View v) {
            // Defaults to true, so a SecurityException from the connectivity query plays without
            // the dialog. A null result (no active network) or false shows the dialog.
            Boolean wifi = true;
            try {
                wifi = checkNetwork();
            } catch (final SecurityException e) {
                Logger.log(e);
            }

            if (wifi != null && wifi) {
                playSelected();
            } else {
                alerters.showDialog(getText(R.string.ntes_ps_gamecenter__video_network_alert),
                        getText(R.string.ntes_ps_gamecenter__video_network_alert_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                playSelected();
                            }
                        }, getText(R.string.ntes_ps_gamecenter__video_network_alert_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, true, null);
            }
        }

        /**
         * Returns null when there is no active network, true on Wi-Fi and false on any other type.
         */
        private Boolean checkNetwork() {
            final NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (activeNetwork == null) {
                return null;
            }

            return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
        }

        /**
         * Swaps the preview pager for the player, stops the preview pager and records the chosen
         * video. It scrolls to the top and then waits for the surface before starting.
         */
        private void playSelected() {
            videoState.pagerContainer.setVisibility(View.GONE);
            videoState.videoContainer.setVisibility(View.VISIBLE);

            if (videoState.previewPager != null) {
                videoState.previewPager.stop();
            }
            videoState.currentVideo = videoInfo;
            videoState.currentIndex = videoIndex;

            scrollContainer.scrollTo(0, 0);
            waitForSurface();

            setOverlayVisible(false);
            refreshControls();
        }
    }

    /**
     * Opens the detail screen for the app whose id is in a string resource, using getDetailClass.
     * It does nothing when AppRegistry does not find that app.
     */
    private class InfoClickListener extends ViewUtils.SafeClickListener {
        public InfoClickListener() {
            super(300);
        }

        @Override
        protected void onSafeClick(View v) {
            final DataStructure.AppInfo app = AppRegistry.findApp(getApplicationContext(),
                    getString(R.string.ntes_ps_gamecenter__app_id_cc));
            if (app == null) {
                return;
            }

            final Intent intent = new Intent(GameDetailsActivity.this, getDetailClass());
            intent.putExtra("app_info", app);

            startActivity(intent);
        }
    }

    /**
     * Wires all video views and listeners. The block is hidden when there are no videos, paging is
     * disabled for a single video, and the first video either starts automatically or is shown in
     * a preview pager.
     */
    private void setupVideos() {
        videoState.blockContainer = (FrameLayout) findViewById(R.id.ntes_ps_gamecenter__video_block_container);
        videoState.videoContainer = (FrameLayout) findViewById(R.id.ntes_ps_gamecenter__video_container);

        videoState.surfaceView = (SurfaceView) findViewById(R.id.ntes_ps_gamecenter__video);
        videoState.background = findViewById(R.id.ntes_ps_gamecenter__video_background);

        videoState.pagerContainer = findViewById(R.id.ntes_ps_gamecenter__video_pager_container);
        videoState.pager = (InterceptableViewPager) findViewById(R.id.ntes_ps_gamecenter__video_pager);
        videoState.indicator = (CirclePageIndicator) findViewById(R.id.ntes_ps_gamecenter__indicator);
        videoState.previewCallback = new PlaceholderCallback(imageLoader);

        videoState.controls = findViewById(R.id.ntes_ps_gamecenter__video_control);
        videoState.playPauseButton = (ImageView) findViewById(R.id.ntes_ps_gamecenter__video_play_pause);
        videoState.progressBar = (ProgressBar) findViewById(R.id.ntes_ps_gamecenter__video_progress);
        videoState.progressSeeker = findViewById(R.id.ntes_ps_gamecenter__video_progress_seeker);
        videoState.fullscreenButton = (ImageView) findViewById(R.id.ntes_ps_gamecenter__video_fullscreen);
        videoState.previousButton = findViewById(R.id.ntes_ps_gamecenter__video_previous);
        videoState.nextButton = findViewById(R.id.ntes_ps_gamecenter__video_next);
        videoState.controlBarPlaceholder = findViewById(R.id.ntes_ps_gamecenter__video_control_bar_placeholder);
        videoState.timeLeft = (TextView) findViewById(R.id.ntes_ps_gamecenter__video_time_left);
        videoState.timeRight = (TextView) findViewById(R.id.ntes_ps_gamecenter__video_time_right);

        videoState.blackOverlay = findViewById(R.id.ntes_ps_gamecenter__video_overlay_black);
        videoState.overlays = (ViewGroup) findViewById(R.id.ntes_ps_gamecenter__video_overlays);
        videoState.overlayPlayPause = (ImageView) findViewById(R.id.ntes_ps_gamecenter__video_overlay_play_pause);
        videoState.comingNext = (TextView) findViewById(R.id.ntes_ps_gamecenter__video_overlay_coming_next);
        videoState.overlayCc = (TextView) findViewById(R.id.ntes_ps_gamecenter__video_overlay_cc);
        videoState.controlBarMirrorPlaceholder = findViewById(R.id.ntes_ps_gamecenter__video_overlay_control_bar_mirror_placeholder);

        videoState.coverOverlay = (ImageView) findViewById(R.id.ntes_ps_gamecenter__video_overlay_cover);
        videoState.coverCallback = new CoverCallback(imageLoader);

        videoState.playerListener = new VideoPlayerListener();

        // For example, shortSide 1080 with a 16:9 video config gives 1080 * 9 / 16 = 607. The long
        // product avoids int overflow.
        videoState.previewHeight = (int) ((long) shortSide * appInfo.videoConfig.height / appInfo.videoConfig.width);

        // Runs before the empty-list return, so the containers get the inline preview height in
        // every case.
        updateVideoLayout();

        if (appInfo.videos.size() == 0) {
            videoState.blockContainer.setVisibility(View.GONE);

            return;
        } else if (appInfo.videos.size() == 1) {
            videoState.pager.setNoScroll(true);
        }

        // The block becomes INVISIBLE, keeping its space, once the page is scrolled past the
        // preview height, and becomes visible again when scrolled back.
        scrollContainer.setOnScrollChangedListener(new VerticalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(VerticalScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (scrollContainer.getScrollY() >= videoState.previewHeight) {
                    videoState.blockContainer.setVisibility(View.INVISIBLE);
                } else {
                    videoState.blockContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        videoState.background.setOnClickListener(new ViewUtils.SafeClickListener(80) {
            @Override
            protected void onSafeClick(View v) {
                toggleControls();
            }
        });

        if (appInfo.videos.get(0).autoStart) {
            // Posting defers the automatic start until the pager has been attached and laid out.
            // onSafeClick is called directly with a null view, which it does not use.
            videoState.pager.post(new Runnable() {
                @Override
                public void run() {
                    new VideoClickListener(0, appInfo.videos.get(0)).onSafeClick(null);
                }
            });
        } else {
            videoState.previewPager = new PreviewPager(videoState.pager, videoState.indicator,
                    new ListAdapting.SimplePagerAdapter() {
                @Override
                public View createView(ViewGroup container, int position) {
                    final View view = View.inflate(getApplicationContext(),
                            R.layout.ntes_ps_gamecenter__video_preview_item, null);

                    final DataStructure.VideoInfo video = appInfo.videos.get(position);

                    view.setOnClickListener(
                            new VideoClickListener(position, video));

                    final View infoButton = view
                            .findViewById(R.id.ntes_ps_gamecenter__video_preview_cc);
                    infoButton.setOnClickListener(new InfoClickListener());

                    final ImageView previewImageView = (ImageView) view
                            .findViewById(R.id.ntes_ps_gamecenter__preview_image);
                    imageLoader.load(previewImageView, video.coverUrl, shortSide, videoState.previewHeight,
                            videoState.previewCallback);

                    return view;
                }

                @Override
                public int getCount() {
                    return appInfo.videos.size();
                }
            });
        }

        videoState.playPauseButton.setOnClickListener(playPauseClickListener);
        videoState.overlayPlayPause.setOnClickListener(playPauseClickListener);

        // Matches the 0 to 10000 scale used by ProgressUpdater and onBufferingUpdate.
        videoState.progressBar.setMax(10000);
        videoState.progressUpdater = new ProgressUpdater();

        // Touches are consumed but ignored until the player is ready. On move and up, playback
        // pauses and the touch x is mapped to a time; for example, width 1000, x 250 and duration
        // 200000 give 50000. The result is clamped to 0 through duration - 1.
        videoState.progressSeeker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                if (!isPlayerReady()) {
                    return true;
                }

                final int action = event.getAction() & MotionEvent.ACTION_MASK;

                if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
                    if (videoState.player.isPlaying()) {
                        videoState.player.pause();
                    }

                    final float x = event.getX();
                    final int width = videoState.progressBar.getWidth();
                    final int duration = videoState.player.getDuration();
                    int seekTo = (int) (duration * x / width);
                    seekTo = Math.min(seekTo, duration - 1);
                    seekTo = Math.max(seekTo, 0);

                    videoState.player.seekTo(seekTo);
                    videoState.progressUpdater.update();

                    setOverlayVisible(false);
                    scheduleHideControls();
                    // Scroll interception is turned off during the drag so the scroll view does
                    // not take the gesture. On ACTION_UP, updateInterception restores it to match
                    // fullscreen.
                    scrollContainer.setInterceptionEneabled(false);
                }

                if (action == MotionEvent.ACTION_UP) {
                    resumePlayback();
                    scheduleHideControls();
                    updateInterception();
                }

                return true;
            }
        });

        videoState.fullscreenButton.setOnClickListener(new ViewUtils.SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                toggleFullscreen();
                scheduleHideControls();
            }
        });

        // Returning false lets touches on the overlays fall through to the views beneath.
        videoState.overlays.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        videoState.hideControlsRunnable = new Runnable() {
            @Override
            public void run() {
                // Controls hide only while ready and either playing or fullscreen. A paused inline
                // video keeps its controls.
                if (isPlayerReady() && (videoState.player.isPlaying() || videoState.fullscreen)) {
                    videoState.controls.setVisibility(View.GONE);
                }
            }
        };

        videoState.previousButton.setOnClickListener(new ViewUtils.SafeClickListener(500) {

            @Override
            protected void onSafeClick(View v) {
                // The bounds check makes the button do nothing on the first video.
                final int index = videoState.currentIndex - 1;
                if (index >= 0 && index < appInfo.videos.size()) {
                    playVideoAt(index);
                }
            }
        });

        videoState.nextButton.setOnClickListener(new ViewUtils.SafeClickListener(500) {

            @Override
            protected void onSafeClick(View v) {
                final int index = videoState.currentIndex + 1;
                if (index >= appInfo.videos.size()) {
                    return;
                }

                playVideoAt(index);
            }
        });

        videoState.overlayCc.setOnClickListener(new InfoClickListener());

        disableLayoutAnimations();
    }

    /**
     * Takes one step per call. INIT attaches the surface. SURFACE_PREPARED goes on only when
     * resumeState says playback was running. SURFACE_PREPARED_STARTING_VIDEO starts loading.
     * PREPARING_SURFACE, PREPARING_PLAYER and PLAYER_READY do nothing here.
     */
    private void advanceState() {
        Logger.log("entered state " + videoState.state);

        if (videoState.state == PlayerState.INIT) {
            Logger.log("entered state INIT");

            // The surface callback registered here reports surfaceCreated, which moves the state
            // to SURFACE_PREPARED.
            attachSurface();
            videoState.state = PlayerState.PREPARING_SURFACE;
            Logger.log("entered state PREPARING_SURFACE");
        } else if (videoState.state == PlayerState.SURFACE_PREPARED) {
            Logger.log("entered state SURFACE_PREPARED, waiting for further instruction");

            // if instructed to resume playback, keep going
            if (videoState.resumeState == null) {
                return;
            }
            if (!videoState.resumeState.wasPlaying) {
                return;
            }

            videoState.state = PlayerState.SURFACE_PREPARED_STARTING_VIDEO;
            advanceState();
        } else if (videoState.state == PlayerState.SURFACE_PREPARED_STARTING_VIDEO) {
            Logger.log("entered state SURFACE_PREPARED_STARTING_VIDEO");

            startVideo();
            refreshControls();

            videoState.state = PlayerState.PREPARING_PLAYER;
            Logger.log("entered state PREPARING_PLAYER");
        }
    }

    /**
     * In fullscreen a separate Alerters with the fullscreen dialog theme is used. Otherwise the
     * shared one is used.
     */
    private void showPlaybackError() {
        final Alerters playbackErrorAlerters;
        if (videoState.fullscreen) {
            playbackErrorAlerters = new Alerters(this,
                    R.style.NtesPsGameCenter_DialogTheme_FullScreen);
        } else {
            playbackErrorAlerters = alerters;
        }

        playbackErrorAlerters.showDialog(getString(R.string.ntes_ps_gamecenter__video_playback_error), "返回");
    }

    private void playVideoAt(int index) {
        // releasePlayer leaves the state at SURFACE_PREPARED, so the new video goes through
        // SURFACE_PREPARED_STARTING_VIDEO and starts loading at once.
        releasePlayer();
        videoState.currentVideo = appInfo.videos.get(index);
        videoState.currentIndex = index;
        if (videoState.state == PlayerState.PREPARING_PLAYER
                || videoState.state == PlayerState.PLAYER_READY
                || videoState.state == PlayerState.SURFACE_PREPARED
                || videoState.state == PlayerState.SURFACE_PREPARED_STARTING_VIDEO) {
            videoState.state = PlayerState.SURFACE_PREPARED_STARTING_VIDEO;
            advanceState();
        }

        // Fullscreen is applied again so the orientation and size follow the new video's landscape
        // flag.
        if (videoState.fullscreen) {
            enterFullscreen();
        }

        setOverlayVisible(false);
        refreshControls();
    }

    private boolean isPlayerReady() {
        return videoState.state == PlayerState.PLAYER_READY;
    }

    /**
     * Any pending hide is removed first, so only the latest call's timer is active.
     */
    private void scheduleHideControls() {
        handler.removeCallbacks(videoState.hideControlsRunnable);
        handler.postDelayed(videoState.hideControlsRunnable, videoState.hideControlsDelay);
    }

    /**
     * A landscape video in fullscreen gets a container height of shortSide. A portrait video gets
     * longSide below API 19 and otherwise follows the resize loop. Inline, both containers use
     * previewHeight.
     */
    private void updateVideoLayout() {
        if (videoState.fullscreen) {
            if (videoState.currentVideo.landscape) {
                videoState.videoContainer.setLayoutParams(
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, shortSide));
            } else {
                if (Build.VERSION.SDK_INT < 19) {
                    videoState.videoContainer.setLayoutParams(
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, longSide));
                }
                startResizeLoop();
            }
        } else {
            videoState.pagerContainer.setLayoutParams(
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, videoState.previewHeight));
            videoState.videoContainer.setLayoutParams(
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, videoState.previewHeight));
        }
    }

    /**
     * Starts at longSide and then polls the scroll container's height, copying each change into
     * the video container. check returns false to keep polling and true once fullscreen has ended,
     * the activity is finishing or it is paused. The limit is 5 * 60 * 1000 ms.
     */
    private void startResizeLoop() {
        videoState.videoContainer.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, longSide));


        final int initialHeight = scrollContainer.getHeight();

        new TimeUtils.RepeatTask(10, 5 * 60 * 1000) {
            private int lastHeight = 0;

            @Override
            public boolean check() {
                if (videoState.fullscreen && !isFinishing() && resumed) {
                    if (lastHeight == 0) {
                        lastHeight = initialHeight;
                    }

                    final int height = scrollContainer.getHeight();
                    // The polling interval grows with elapsed time and is capped: 500 ms elapsed
                    // gives 50 ms, and from 2500 ms on it stays at 250 ms.
                    setInterval(Math.min(getElapsed() / 10, 250));

                    if (height == lastHeight) {
                        return false;
                    } else {
                        lastHeight = height;
                        videoState.videoContainer.setLayoutParams(
                                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
                    }
                } else {
                    return true;
                }

                return false;
            }

            @Override
            public void onDone() {
            }
        };
    }

    /**
     * The exit order is: scroll to top, return to portrait if the video is landscape, clear flags
     * and layout, rescale the cover, show the action bar, then resize the surface. Entering
     * delegates to enterFullscreen.
     */
    private void toggleFullscreen() {
        if (videoState.fullscreen) {
            scrollContainer.scrollTo(0, 0);

            if (videoState.currentVideo.landscape) {
                setFullscreenOrientation(false);
            }
            exitFullscreen();

            updateCoverScale();
            getSupportActionBar().show();

            updateVideoSize();
        } else {
            enterFullscreen();
        }
    }

    /**
     * applyFullscreenFlags sets fullscreen to true before updateVideoSize and updateCoverScale
     * run, so both use the fullscreen box.
     */
    private void enterFullscreen() {
        if (videoState.currentVideo.landscape) {
            setFullscreenOrientation(true);
        } else {
            setFullscreenOrientation(false);
        }

        scrollContainer.scrollTo(0, 0);
        applyFullscreenFlags();

        getSupportActionBar().hide();

        updateVideoSize();
        updateCoverScale();
    }

    /**
     * The placeholders become INVISIBLE here, which keeps their space in fullscreen, and
     * exitFullscreen makes them GONE again.
     */
    private void applyFullscreenFlags() {
        videoState.fullscreen = true;

        scrollContainer.setVerticalScrollBarEnabled(false);

        if (Build.VERSION.SDK_INT >= 16) {
            setImmersiveFlags();
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        videoState.controlBarMirrorPlaceholder.setVisibility(View.INVISIBLE);
        videoState.controlBarPlaceholder.setVisibility(View.INVISIBLE);
        updateVideoLayout();
        updateInterception();
    }

    @TargetApi(16)
    private void setImmersiveFlags() {
        if (Build.VERSION.SDK_INT >= 19) {
            setImmersiveFlagsKitKat();
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // On API 16 to 18 the window fullscreen flag and the status-bar system UI flag are
            // both set.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @TargetApi(19)
    private void setImmersiveFlagsKitKat() {
        // Sticky immersive mode hides both the status bar and the navigation bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void exitFullscreen() {
        videoState.fullscreen = false;

        if (Build.VERSION.SDK_INT >= 16) {
            clearImmersiveFlags();
        }

        // A value of 0 under the FLAG_FULLSCREEN mask clears just that bit.
        getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        updateVideoLayout();

        videoState.controlBarMirrorPlaceholder.setVisibility(View.GONE);
        videoState.controlBarPlaceholder.setVisibility(View.GONE);
        updateInterception();
    }

    @TargetApi(16)
    private void clearImmersiveFlags() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * In fullscreen the scroll view stops intercepting touches, so gestures stay on the video
     * views.
     */
    private void updateInterception() {
        if (videoState.fullscreen) {
            scrollContainer.setInterceptionEneabled(false);
        } else {
            scrollContainer.setInterceptionEneabled(true);
        }
    }

    private void attachSurface() {
        videoState.surfaceHolder = videoState.surfaceView.getHolder();
        videoState.surfaceHolder.addCallback(videoState.playerListener);

        // deprecated setting, only applied before API 11
        if (Build.VERSION.SDK_INT < 11) {
            videoState.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * The player is detached from the surface before reset and release, and is then nulled. Labels
     * and the state are reset even when no player exists.
     */
    private void releasePlayer() {
        if (videoState.player != null) {
            videoState.player.setDisplay(null);
            videoState.player.reset();
            videoState.player.release();
            videoState.player = null;
            videoState.blackOverlay.setVisibility(View.VISIBLE);
        }

        videoState.comingNext.setVisibility(View.INVISIBLE);
        videoState.timeLeft.setText("0:00");
        videoState.timeRight.setText("0:00");

        videoState.state = PlayerState.SURFACE_PREPARED;
        Logger.log("entered state SURFACE_PREPARED");
    }

    /**
     * The surface is always made visible. Sizing waits until the player is ready and reports
     * non-zero video dimensions.
     */
    private void updateVideoSize() {
        videoState.surfaceView.setVisibility(View.VISIBLE);

        if (videoState.state != PlayerState.PLAYER_READY) {
            return;
        }

        final int videoWidth = videoState.player.getVideoWidth();
        final int videoHeight = videoState.player.getVideoHeight();
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }

        // The inline box is shortSide by previewHeight. In fullscreen it is longSide by shortSide
        // for a landscape video and shortSide by longSide for a portrait one.
        int maxWidth = shortSide;
        int maxHeight = videoState.previewHeight;
        if (videoState.fullscreen) {
            if (videoState.currentVideo.landscape) {
                maxWidth = longSide;
                maxHeight = shortSide;
            } else {
                maxWidth = shortSide;
                maxHeight = longSide;
            }
        }

        final Point size = fitSizeWithMargin(videoWidth, videoHeight, maxWidth, maxHeight,
                videoState.fitMargin);
        videoState.surfaceView.setLayoutParams(new FrameLayout.LayoutParams(size.x, size.y, Gravity.CENTER));
    }

    /**
     * Fits the source aspect ratio into the box using integer math. For example, 1920x1080 into
     * 1080x607 gives hNormal 607, so the result is (1080, 607). 720x1280 into 1080x607 gives
     * hNormal 1920, which is above 607, so width becomes 341 and the result is (341, 607). The
     * caller must keep fromWidth and fromHeight non-zero.
     */
    private Point fitSize(int fromWidth, int fromHeight, int maxWidth, int maxHeight) {
        int width = maxWidth;
        int hNormal = maxWidth * fromHeight / fromWidth;
        int height = maxHeight;

        if (hNormal > maxHeight) {
            width = fromWidth * maxHeight / fromHeight;
        } else {
            height = hNormal;
        }

        return new Point(width, height);
    }

    private Point fitSizeWithMargin(int fromWidth, int fromHeight, int maxWidth, int maxHeight,
                                    float marginFraction) {
        final Point fitSize = fitSize(fromWidth, fromHeight, maxWidth, maxHeight);
        final int x = pickDimension(fitSize.x, maxWidth, marginFraction);
        final int y = pickDimension(fitSize.y, maxHeight, marginFraction);

        return new Point(x, y);
    }

    private int pickDimension(int value, int max, float marginFraction) {
        // A dimension within marginFraction of max snaps to max. With 0.15, value 1000 against max
        // 1080 (ratio 0.93) returns 1080, while 341 against 1080 (ratio 0.32) stays 341.
        if (1.0 * Math.min(value, max) / Math.max(value, max) > 1.0f - marginFraction) {
            return max;
        } else {
            return value;
        }
    }

    /**
     * Starts at once if the surface is ready. Otherwise it polls every 100 ms for up to 10000 ms:
     * onDone calls this method again to start, and onTimeout forces SURFACE_PREPARED and steps the
     * machine.
     */
    private void waitForSurface() {
        Logger.log("current state: " + videoState.state);

        if (videoState.state == PlayerState.SURFACE_PREPARED) {
            Logger.log("current state: " + videoState.state);
            videoState.state = PlayerState.SURFACE_PREPARED_STARTING_VIDEO;
            advanceState();
            return;
        }

        new TimeUtils.RepeatTask(100, 10000) {
            @Override
            public boolean check() {
                Logger.log("checking surface: " + videoState.state);
                return videoState.state == PlayerState.SURFACE_PREPARED;
            }

            @Override
            public void onDone() {
                waitForSurface();
            }

            @Override
            public void onTimeout() {
                videoState.state = PlayerState.SURFACE_PREPARED;
                advanceState();
            }
        };
    }

    private String getVideoSource(DataStructure.VideoInfo video) {
        // The low-quality URL is chosen when total memory is below the fixed threshold, when the
        // screen's pixel count is below the fixed count, or below API 16.
        if (NetworkUtil.getTotalMemory() < 734003200L || longSide * shortSide < 384000
                || Build.VERSION.SDK_INT < 16) {
            return video.videoLoUrl;
        }

        return video.videoUrl;
    }

    /**
     * Runs only when a video is chosen and the state is still SURFACE_PREPARED_STARTING_VIDEO. For
     * the last video it preloads the finale cover, and it then builds and prepares the player on a
     * background task.
     */
    private void startVideo() {
        if (videoState.currentVideo == null) {
            return;
        }

        // check if state has changed before execution
        if (videoState.state != PlayerState.SURFACE_PREPARED_STARTING_VIDEO) {
            return;
        }

        // load finale screen if deemed necessary
        if (videoState.currentIndex == appInfo.videos.size() - 1) {
            if (videoState.currentVideo.finaleUrl != null && !videoState.currentVideo.finaleUrl.equals("")) {
                imageLoader.load(videoState.coverOverlay, videoState.currentVideo.finaleUrl,
                        shortSide, videoState.previewHeight, videoState.coverCallback);
            }
        }

        // cache current video
        final DataStructure.VideoInfo video = videoState.currentVideo;

        new Task() {
            @Override
            public void perform() {
                // The video captured before the task is compared by URL. If another video was
                // picked meanwhile, the task stops without creating a player.
                if (!video.videoUrl.equals(videoState.currentVideo.videoUrl)) {
                    Logger.log("video url changed: " + video.videoUrl + " -> "
                            + videoState.currentVideo.videoUrl);
                    return;
                }

                boolean success = true;
                try {
                    videoState.player = new MediaPlayer();
                    videoState.player.setOnBufferingUpdateListener(videoState.playerListener);
                    videoState.player.setOnErrorListener(videoState.playerListener);
                    videoState.player.setOnCompletionListener(videoState.playerListener);
                    videoState.player.setOnPreparedListener(videoState.playerListener);

                    final String source = getVideoSource(video);
                    Logger.log("video source = " + source);
                    videoState.player.setDataSource(source);

                    videoState.player.setDisplay(videoState.surfaceHolder);
                    videoState.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    videoState.player.setScreenOnWhilePlaying(true);
                    // Preparation finishes asynchronously in onPrepared or onError.
                    videoState.player.prepareAsync();
                } catch (final IOException e) {
                    success = false;
                    Logger.log(e);
                } catch (final IllegalArgumentException e) {
                    success = false;
                    Logger.log(e);
                }

                // On a setup failure the error is shown and the state returns to SURFACE_PREPARED.
                // advanceState then restarts only if resumeState says playback was running.
                if (success == false) {
                    showPlaybackError();
                    videoState.state = PlayerState.SURFACE_PREPARED;
                    Logger.log("entered state SURFACE_PREPARED");
                    advanceState();
                } else {
                    Logger.log("entered state PREPARING_PLAYER");
                }
            }
        }.runAsync();
    }

    private void toggleControls() {
        if (videoState.controls.getVisibility() == View.VISIBLE) {
            videoState.controls.setVisibility(View.GONE);
        } else {
            showControlsAndSchedule();
        }
    }

    private void showControls() {
        videoState.controls.setVisibility(View.VISIBLE);
        refreshControls();
    }

    /**
     * Previous and next appear only when there is a video in that direction. The pause icon shows
     * while playing or on the way to playing. Progress is cleared whenever the player is not
     * ready.
     */
    private void refreshControls() {
        if (videoState.currentIndex > 0) {
            videoState.previousButton.setVisibility(View.VISIBLE);
        } else {
            videoState.previousButton.setVisibility(View.GONE);
        }

        if (videoState.currentIndex < appInfo.videos.size() - 1) {
            videoState.nextButton.setVisibility(View.VISIBLE);
        } else {
            videoState.nextButton.setVisibility(View.GONE);
        }

        if ((isPlayerReady() && videoState.player.isPlaying())
                || videoState.state == PlayerState.PREPARING_SURFACE
                || videoState.state == PlayerState.SURFACE_PREPARED_STARTING_VIDEO
                || videoState.state == PlayerState.PREPARING_PLAYER) {
            videoState.playPauseButton.setImageResource(R.drawable.ntes_ps_gamecenter__pause);
        } else {
            videoState.playPauseButton.setImageResource(R.drawable.ntes_ps_gamecenter__play);
        }

        if (videoState.fullscreen) {
            videoState.fullscreenButton.setImageResource(R.drawable.ntes_ps_gamecenter__fullscreen_exit);
        } else {
            videoState.fullscreenButton.setImageResource(R.drawable.ntes_ps_gamecenter__fullscreen);
        }

        if (!isPlayerReady()) {
            videoState.progressBar.setSecondaryProgress(0);
            videoState.progressBar.setProgress(0);
        }
    }

    private void showControlsAndSchedule() {
        showControls();
        scheduleHideControls();
    }

    /**
     * When not ready, one state step is taken instead; for example, from INIT this attaches the
     * surface.
     */
    private void togglePlayPause() {
        if (!isPlayerReady()) {
            advanceState();
        } else {
            if (!videoState.player.isPlaying()) {
                resumePlayback();
            } else {
                setOverlayVisible(true);
                videoState.player.pause();
                showControlsAndSchedule();
            }
        }
    }

    /**
     * Shared by the control-bar button and the overlay button. From SURFACE_PREPARED it starts
     * loading directly and hides the overlay.
     */
    View.OnClickListener playPauseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.log("current state " + videoState.state);
            if (videoState.state == PlayerState.SURFACE_PREPARED) {
                videoState.state = PlayerState.SURFACE_PREPARED_STARTING_VIDEO;
                advanceState();
                setOverlayVisible(false);
            } else {
                scheduleHideControls();
                togglePlayPause();
            }
        }
    };

    /**
     * The saved position is applied only when resumeState refers to the current video, and it is
     * cleared after use. Each start also calls the onDownloadFinished hook and restarts the
     * progress loop.
     */
    private void resumePlayback() {
        if (!isPlayerReady()) {
            return;
        }

        setOverlayVisible(false);
        if (!videoState.player.isPlaying()) {
            if (videoState.resumeState != null && videoState.resumeState.videoIndex == videoState.currentIndex) {
                videoState.player.seekTo(videoState.resumeState.position);
                videoState.resumeState = null;
            }

            videoState.player.start();
            onDownloadFinished(appInfo);
        }

        videoState.progressUpdater.run();
        showControlsAndSchedule();
    }

    /**
     * Hiding also removes the cover. Showing does not bring the cover back; onCompletion does that
     * separately.
     */
    private void setOverlayVisible(boolean visible) {
        final int visibility = visible ? View.VISIBLE : View.INVISIBLE;

        videoState.overlayPlayPause.setVisibility(visibility);
        videoState.overlayCc.setVisibility(visibility);

        if (!visible) {
            videoState.coverOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same box as updateVideoSize. FIT_XY is chosen only when both fitted dimensions
     * snapped to the box, and FIT_CENTER otherwise.
     */
    private void updateCoverScale() {
        if (videoState.coverSize == null) {
            return;
        }

        int maxWidth = shortSide;
        int maxHeight = videoState.previewHeight;
        if (videoState.fullscreen) {
            if (videoState.currentVideo.landscape) {
                maxWidth = longSide;
                maxHeight = shortSide;
            } else {
                maxWidth = shortSide;
                maxHeight = longSide;
            }
        }

        final Point size = fitSizeWithMargin(videoState.coverSize.x, videoState.coverSize.y,
                maxWidth, maxHeight, videoState.fitMargin);

        if (size.x == maxWidth && size.y == maxHeight) {
            videoState.coverOverlay.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            videoState.coverOverlay.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back leaves fullscreen instead of closing the screen.
        if (!initialized || !videoState.fullscreen) {
            super.onBackPressed();
        } else {
            toggleFullscreen();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (initialized) {
            // After surfaceDestroyed the state is INIT, so this attaches the surface again.
            // Fullscreen is then reapplied to restore orientation, flags and sizes.
            advanceState();

            if (videoState.fullscreen) {
                enterFullscreen();
            }
        }
    }

    /**
     * Set the orientation of the current window.
     */
    public void setFullscreenOrientation(boolean landscape) {
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        videoState.orientationRequested = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Clears orientationRequested on every configuration change.
        super.onConfigurationChanged(newConfig);
        final boolean wasRequested = videoState.orientationRequested;
        final int orientation = newConfig.orientation;
        videoState.orientationRequested = false;
    }

    // end video handling

    // begin screenshots

    private class ScreenshotClickListener implements View.OnClickListener {
        /**
         * The index and appInfo are passed to the screenshot viewer, so it opens at the tapped
         * screenshot.
         */
        private int index;

        public ScreenshotClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            final Intent intent = new Intent(GameDetailsActivity.this, GameScreenshotActivity.class);
            final Bundle extras = new Bundle();
            extras.putInt("screenshot_index", index);
            extras.putSerializable("app_info", appInfo);
            intent.putExtras(extras);
            startActivity(intent);

            // Called right after startActivity so the custom animations apply to that transition.
            overridePendingTransition(R.anim.ntes_ps_gamecenter__screenshot_in,
                    R.anim.ntes_ps_gamecenter__screenshot_stay);
        }
    }

    // end screenshots

    // begin Interaction tracking

    private class ServerTask extends AsyncTask<Void, Integer, Void> {
        /**
         * The API is created on the main thread in onPreExecute and used in doInBackground.
         * Failures are only logged, and there is no result or progress.
         */
        private ServerApi api;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            api = new ServerApi(GameDetailsActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                api.post(appInfo.visitUrl);
            } catch (final ServerApi.ServerApiException e) {
                Logger.log(e);
            }

            return null;
        }
    }

    /**
     * Subclasses return their own class so InfoClickListener opens linked apps with the same
     * screen type.
     */
    protected Class<? extends GameDetailsActivity> getDetailClass() {
        return GameDetailsActivity.class;
    }

    /**
     * Hook called just before the download URL is opened.
     */
    protected void onDownloadStart(DataStructure.AppInfo appInfo) {

    }

    /**
     * Hook called by resumePlayback each time playback starts.
     */
    protected void onDownloadFinished(DataStructure.AppInfo appInfo) {

    }

    // end

    // begin download
    private View.OnClickListener downloadClickListener = new ViewUtils.SafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            // On Wi-Fi the hook runs and the download URL, built by ServerApi.buildUrl, opens
            // through a VIEW intent. Otherwise a dialog asks first and does the same on confirm.
            if (NetworkUtil.isWifiConnected(getApplicationContext())) {
                onDownloadStart(appInfo);

                final Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(ServerApi.buildUrl(appInfo.downloadUrl, GameDetailsActivity.this)));
                startActivity(intent);
            } else {
                alerters.showDialog(getText(R.string.ntes_ps_gamecenter__download_network_alert),
                        getText(R.string.ntes_ps_gamecenter__download_network_alert_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onDownloadStart(appInfo);

                                final Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(
                                        Uri.parse(ServerApi.buildUrl(appInfo.downloadUrl, GameDetailsActivity.this)));
                                startActivity(intent);
                            }
                        }, getText(R.string.ntes_ps_gamecenter__download_network_alert_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, true, null);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared image cache that imageLoader was built on.
        GameCenterStore.imageCache.clear();
    }

    @Override
    protected void onPause() {
        // Clearing resumed stops the fullscreen resize loop.
        resumed = false;

        if (initialized) {
            // Any old snapshot is dropped, so a new one exists only if the player is ready now. It
            // records the index, the position and whether the video was playing.
            videoState.resumeState = null;

            if (isPlayerReady()) {
                videoState.resumeState = new ResumeState();
                videoState.resumeState.videoIndex = videoState.currentIndex;
                videoState.resumeState.position = videoState.player.getCurrentPosition();
                videoState.resumeState.wasPlaying = videoState.player.isPlaying();
            }
        }
        super.onPause();
    }
    // end download
}
